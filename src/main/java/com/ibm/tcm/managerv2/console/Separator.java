package com.ibm.tcm.managerv2.console;

import javax.swing.ImageIcon;

/**
 * Creates an object for a separator
 *
 */

class Separator extends TaskDisplay
{           
      
   /**
     * Constructs the separator object.
     */
     public Separator()
     {
         // Reads statics that TaskDisplayHandler.readResources fills in, so a handler must be
         // constructed before any Separator.
         super ("", new ImageIcon(TaskDisplayHandler.classLoader.getResource(TaskDisplayHandler.SEPARATOR_ICON_LOC)),
                              TaskDisplayHandler.SEPARATOR_ACTION, TaskDisplayHandler.SEPARATOR_NAME );
         // Every separator reports isRemovable() false.
         setRemovable(false);
     }               
}
