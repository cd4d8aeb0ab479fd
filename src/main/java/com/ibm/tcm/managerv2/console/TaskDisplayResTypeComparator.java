/*
 * Orders TaskDisplay items by resource type, ignoring case, so "user" sorts before "WORKSTATION"
 * because u comes before w.
 */
package com.ibm.tcm.managerv2.console;

import java.util.Comparator;

/**
 * Comparator to compare the resourcetype of TaskDisplay items.
 */

class TaskDisplayResTypeComparator implements Comparator {

   public int compare(Object o1, Object o2) {
      String s1 = ((TaskDisplay)o1).getResourceType();
      String s2 = ((TaskDisplay)o2).getResourceType();
      int result = s1.compareToIgnoreCase(s2);
      return(result);

   }

   public boolean equals (Object o) {
      return true;
   }
}
