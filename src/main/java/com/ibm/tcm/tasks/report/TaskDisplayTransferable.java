package com.ibm.tcm.tasks.report;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.Arrays;
import java.util.Vector;

/**
  *  		Transfer object holding a list of objects
  **/

class TaskDisplayTransferable implements Transferable
{

	/** Local data **/
	private Vector list;

	/** data flavor definition **/
	public static DataFlavor localTaskDisplayFlavor = new DataFlavor(Vector.class, "Task display list");

	/**
	   *         Constructor
	   *  Pre-Condition:
	   *       Takes an array of objects.
	   *  Post-Condition:
	   *       Data object for copy
	   **/
	public TaskDisplayTransferable(Object[] list)
	{

		 // The elements are copied into a new Vector, so later changes to the caller's array do
		 // not affect the transfer data.
		 this.list = new Vector(Arrays.asList(list));

     }

	/**
	   *         getTransferData()
	   *  Pre-Condition:
	   *       Flavor of the transfer object.
	   *  Post-Condition:
	   *       Throws an exception if the flavor is incorrect
	   **/
	synchronized public Object getTransferData(DataFlavor flavor)
							throws UnsupportedFlavorException
	{
		//local flavor?
		if(flavor.equals(localTaskDisplayFlavor))
		{
				// Returns the internal Vector itself, so a receiver that changes it changes this
				// transferable's data.
				return list;

		}
		else // Generate exception
		{
				throw new UnsupportedFlavorException(flavor);
		}
	}


	/**
	   *         getTransferDataFlavors()
	   *  Pre-Condition:
	   *       Works against an internally defined dataflavor.
	   *  Post-Condition:
	   *       Return the supported flavor (i.e., the task list Vector)
	   **/
	public DataFlavor[] getTransferDataFlavors()
	{
			// Exactly one flavor is offered. Both isDataFlavorSupported and getTransferData accept
			// only that flavor.
			return new DataFlavor[]{localTaskDisplayFlavor};
	}


	/**
	   *         isDataFlavorSupported()
	   *  Pre-Condition:
	   *       The dataflavor supported.
	   *  Post-Condition:
	   *       Returns a boolean to indicate whether this flavor is supported
	   **/
	public boolean isDataFlavorSupported(DataFlavor flavor)
	{
			if(flavor.equals(localTaskDisplayFlavor))
			{
					return true;
			}
			else
			{
					return false;
			}
	}

}
