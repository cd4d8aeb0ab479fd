package com.ibm.tcm.managerv2.console;

import java.util.Comparator;

/**
 * Comparator to compare the text in the description of item in the TaskDisplay list.
 */

class TaskDisplaySearchComparator implements Comparator {
   /**
    * Prefix match ignoring case. The second argument is the search String, not a TaskDisplay.
    * "Restart" against "res" compares "Res" with "res" and gives 0. Search text longer than the
    * description always gives -1.
    */
   public int compare(Object target, Object searchText) {
      String t_desciption = ((TaskDisplay)target).getDescription();
      String s_text = (String)searchText;
      int result = 0;

      if ( s_text.length() > t_desciption.length() ) {
         result = -1;
      } else {
         t_desciption = t_desciption.substring(0, s_text.length());
         result = t_desciption.compareToIgnoreCase(s_text);
      }
      return(result);
   }

   public boolean equals (Object t)   {
      return true;
   }
}
