package com.ibm.tcm.managerv2.editors;

/**
* This interface should be implemented by the TextField and ComboBox wrappers.
* It allows for the removing of the listeners which is needed to stop any
* unwanted events from being fired.
*/
public interface DisableListeners {
	/** 
	* disableListeners removes the listeners so unwanted events won't be fired
	*/
	abstract public void disableListeners();
}
