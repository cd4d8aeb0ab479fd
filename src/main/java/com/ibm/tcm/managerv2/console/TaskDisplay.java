package com.ibm.tcm.managerv2.console;

import java.io.Serializable;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Creates an object for storing information about a button to be displayed in
 * the task list for a container.
 */

class TaskDisplay implements Serializable {
   String resType;
   /**
    * Tasks are removable by default. Separator clears this flag.
    */
   boolean removable = true;
   ImageIcon image;
   JButton taskButton;
   String actionNumber;
   String description;

   /**
    * resType is the resource type the task came from, such as "WORKSTATION" or "USERGROUP".
    * Separators pass "".
    */
   public TaskDisplay(String inResType, ImageIcon inImage, String inActionNumber, String inDescription) {
      resType = inResType;
      image = inImage;
      actionNumber = inActionNumber;
      description = inDescription;
      // The button is built once from the icon given at construction.
      taskButton = new JButton(image);
   }

   public String getResourceType() {
      return(resType);
   }

   public ImageIcon getImageIcon() {
      return(image);
   }

   public String getDescription() {
      return(description);
   }

   public String getActionNumber() {
      return(actionNumber);
   }

   public JButton getTaskButton() {
      return(taskButton);
   }

   public void setRemovable(boolean yesno) {
      removable = yesno;
   }

   public boolean isRemovable() {
      return(removable);
   }

   /**
    * Method toString
    * Sets up a string with information for printing.
    * @return Object as a String of information.
    */
   public String toString() {
      // image must be non-null, or toString throws NullPointerException.
      return ( new StringBuffer().append("ResourceType = ").append(resType).
               append(" description = ").append(description).
               append(" action number = ").append(actionNumber).
               append(" image.toString = ").append(image.toString()).toString());
   }
}
