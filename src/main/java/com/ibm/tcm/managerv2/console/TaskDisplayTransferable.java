/*
 * Wraps dragged tasks as a Vector for transfer within the same JVM. It offers exactly one flavor,
 * a local object reference to TaskDisplay, and refuses any other.
 */
package com.ibm.tcm.managerv2.console;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.Arrays;
import java.util.Vector;

/**
 * Creates the ability to transfer TaskDisplay objects
 */

class TaskDisplayTransferable implements Transferable {
   private Vector list;
   public static DataFlavor localTaskDisplayFlavor = null;

   static {
      try {
         localTaskDisplayFlavor = new DataFlavor(
            "application/x-java-jvm-local-objectref; class=com.ibm.tcm.managerv2.console.TaskDisplay", "Local TaskDisplay");
      } catch (Exception e) {
         System.err.println(e);
      }
   }

   public TaskDisplayTransferable(Object tasks[]) {
      // The new Vector copies the array's elements, so later changes to the array do not reach the
      // list.
      list = new Vector(Arrays.asList(tasks));
   }

   public synchronized Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
      if (flavor.equals(localTaskDisplayFlavor)) {
         // The receiver gets this same Vector instance.
         return list;
      } else {
         throw new UnsupportedFlavorException(flavor);
      }
   }

   public DataFlavor [] getTransferDataFlavors()  {
      return ( new DataFlavor [] { localTaskDisplayFlavor });
   }

   public boolean isDataFlavorSupported (DataFlavor flavor)  {
        if (flavor.equals(localTaskDisplayFlavor))
            return (true);
        else
            return (false);
    }
}
