/*
 * Orders TaskDisplay items by description, ignoring case, for TaskListModel.sortByDescription; for
 * example "copy" sorts before "Delete".
 */
package com.ibm.tcm.managerv2.console;

import java.util.Comparator;

/**
 * Comparator to compare the description of TaskDisplay items.
 */

class TaskDisplayDescComparator implements Comparator {
   public int compare(Object o1, Object o2) {
      String s1 = ((TaskDisplay)o1).getDescription();
      String s2 = ((TaskDisplay)o2).getDescription();
      int result = s1.compareToIgnoreCase(s2);
      return(result);
   }

   public boolean equals (Object o) {
      return this == o;
   }
}
