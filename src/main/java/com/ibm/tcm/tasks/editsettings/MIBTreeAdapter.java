package com.ibm.tcm.tasks.editsettings;

import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.services.snmp.MIBValidation;
import com.ibm.tcm.services.snmp.OidService;
import com.ibm.tcm.tasks.TaskManager;

import java.util.ResourceBundle;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * This class is used to provide data in a tree view of the mib tree
 * 
 * 
 */

public class MIBTreeAdapter {

	private static final String copyright = "\n\n5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";

	public static final String READ_WRITE = "read-write";

	protected final MIBValidation validator;

	protected final WorkstationSettingsSortFilterTableModel model;

	protected final ResourceBundle rb;

	protected TaskManager taskManager;

	protected OidService oidService;

	/**
	 * Not to be used; the public constructor has to be called instead.
	 * 
	 */

	private MIBTreeAdapter() {
		// The final fields must be assigned in every constructor, so this one sets them to null.
		validator = null;
		model = null;
		rb = null;
	}

	/**
	 * Construct using a mib validator, the model of the variables already
	 * selected by the user and the resource bundle for the module names. The
	 * oidService is taken from the taskmanager.
	 * 
	 * @param mibValidator mibValidation used in constructing the tree
	 * @param modelin model used to notate
	 *            variables currently selected for menus
	 * @param resourceBundle bundle holding the display names of the modules
	 */

	public MIBTreeAdapter(MIBValidation mibValidator, WorkstationSettingsSortFilterTableModel modelin,
			ResourceBundle resourceBundle) {
		String currentMethod = "MIBTreeAdapter";
		if (TCMLogger.traceLogger.isLogging) {
			Object[] arguments = new Object[3];
			arguments[0] = mibValidator;
			arguments[1] = modelin;
			arguments[2] = resourceBundle;
			TCMLogger.traceLogger.entry(256L, this, currentMethod, arguments);
		}
		validator = mibValidator;
		model = modelin;
		rb = resourceBundle;
		// The oid service is fetched once here and kept for the life of this adapter.
		taskManager = TaskManager.getTaskManager();
		oidService = taskManager.getOidService();
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, currentMethod);
		}
	}

	/**
	 * getRoots returns one node per MIB module, used as the roots of the
	 * tree view of the MIB
	 * 
	 * @return the module nodes
	 */

	public DefaultMutableTreeNode[] getRoots() {
		String currentMethod = "getRoots";
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this, currentMethod);
		}
		String moduleNames[];
		moduleNames = oidService.getModules();
		DefaultMutableTreeNode[] children = new DefaultMutableTreeNode[moduleNames.length];
		// The module list is only formatted when tracing is on.
		if (TCMLogger.traceLogger.isLogging) {
			StringBuffer buf = new StringBuffer();
			buf.append("ModuleNames: ");
			for (int i = 0; i < moduleNames.length; i++) {
				buf.append("[" + i + "] = " + moduleNames[i]);
			}
			TCMLogger.traceLogger.trace(16L, this, currentMethod, buf.toString());
		}
		for (int i = 0; i < moduleNames.length; i++) {
			String displayName;
			boolean writable = false;
			try {
				// A module named M is looked up under the key "MIBTreeAdapter.moduleName.M".
				String key = new String("MIBTreeAdapter.moduleName." + moduleNames[i]);
				displayName = rb.getString(key);
			}
			catch (Exception e) {
				// A missing key or any other lookup failure is logged and the raw module name is
				// shown, so no module is dropped for lack of a translation.
				TCMLogger.log(4L, this, currentMethod, "TCM1036E", e);
				displayName = moduleNames[i];
			}
			MIBVariableInfo moduleVar = new MIBVariableInfo(moduleNames[i], // value
																			// of
																			// the
																			// node
					displayName, // displayname of module name
					writable, // module is never writable
					moduleNames[i], // name of module
					true // module is a module name, not a variable
			);
			children[i] = new DefaultMutableTreeNode(moduleVar);
			// Module nodes always allow children, so they appear expandable before getChildren has
			// been asked for them.
			children[i].setAllowsChildren(true);
		}
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, currentMethod, children);
		}
		return children;
	}

	/**
	 * getChildren returns the children nodes for a given node, an empty array
	 * if none
	 * 
	 * @param parent
	 *            treenode to generate children for
	 * @return Tree nodes for treeviewer
	 */

	public DefaultMutableTreeNode[] getChildren(DefaultMutableTreeNode parent) {
		String currentMethod = "getChildren";
		if (TCMLogger.traceLogger.isLogging) {
			Object[] arguments = new Object[1];
			arguments[0] = parent;
			TCMLogger.traceLogger.entry(256L, this, currentMethod, arguments);
		}
		// The parent must carry a MIBVariableInfo as its user object, as built by getRoots or by
		// this method. Anything else fails the cast.
		MIBVariableInfo parentObject = (MIBVariableInfo) parent.getUserObject();
		String rootName = parentObject.getName();
		String childNames[];
		// a module node gets the root objects of the module, a variable node
		// its children in the MIB
		if (parentObject.isModule()) {
			childNames = oidService.getRootObjects(rootName);
		}
		else {
			childNames = validator.getChildrenNames(rootName);
		}
		if (TCMLogger.traceLogger.isLogging) {
			StringBuffer buf = new StringBuffer();
			buf.append("childNames: ");
			for (int i = 0; i < childNames.length; i++) {
				buf.append("[" + i + "] = " + childNames[i]);
			}
			TCMLogger.traceLogger.trace(16L, this, currentMethod, buf.toString());
		}
		// Sized for every name; excluded names are skipped below, so the array may be only partly
		// filled.
		DefaultMutableTreeNode[] children = new DefaultMutableTreeNode[childNames.length];
		int nodeIter = 0;
		for (int i = 0; i < childNames.length; i++) {
			// Every child takes the module name of its parent, so all nodes below a module report
			// that module.
			String moduleName = parentObject.getModuleName();
			boolean writable = false;
			if (oidService.isExcludeObject(moduleName, childNames[i])) {
				// this is an excluded variable, we don't want to allow
				// selection anyway do nothing
			}
			else {
				String access = null;
				String displayName = null;
				String varType = null;
				boolean correspondingObject = false;
				if (validator.hasCorrespondingObject(childNames[i])) {
					correspondingObject = true;
				}
				if (correspondingObject) {
					access = validator.getAccess(childNames[i]);
					varType = validator.getObjectType(childNames[i]);
					writable = false;
					// Only the exact access string "read-write" makes a node writable. Any other
					// access, or a name the validator has no object for, leaves it false.
					if (access != null && access.equals(READ_WRITE)) writable = true;
				}
				// Variables are always shown under their MIB name; only module nodes get
				// translated names.
				displayName = childNames[i];
				MIBVariableInfo childObject = new MIBVariableInfo(childNames[i], // value
																							// of
																							// the
																							// node
						displayName, // displayname of module name
						writable, // determined from above
						moduleName, // name of module
						false // variable is never a module
				);
				children[nodeIter] = new DefaultMutableTreeNode(childObject);
				// A node whose object has a type is a leaf. Without a type it keeps the default of
				// allowing children, so it can still be expanded.
				if (varType != null) {
					children[nodeIter].setAllowsChildren(false);
				}
				nodeIter++;
			}
		}
		// Excluded names leave the tail of children empty, so the filled prefix is copied into an
		// exact-size array. With 5 names and 2 excluded, nodeIter is 3 and 3 nodes are returned,
		// never a null slot.
		if (nodeIter < childNames.length) { // downsize array because we deleted
											// excluded variables
			DefaultMutableTreeNode[] tempArray = new DefaultMutableTreeNode[nodeIter];
			for (int i = 0; i < nodeIter; i++)
				tempArray[i] = children[i];
			children = tempArray;
		}
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, currentMethod, children);
		}
		return children;
	}

	/**
	 * This class contains information on the MIB variables
	 * 
	 * 
	 */

	public class MIBVariableInfo {

		private String name;

		private String displayName; // used for displaying MIB names in
									// translation

		private boolean writable;

		private String moduleName;

		private boolean module;

		/**
		 * Constuctor for a MIBVariableObject
		 * 
		 * @param inName name of the variable
		 * @param inDisplayName name shown for the variable
		 * @param writ whether the variable is writable
		 * @param modName name of the module of the variable
		 * @param mod whether this is a module rather than a variable
		 */

		public MIBVariableInfo(String inName, String inDisplayName, boolean writ, String modName, boolean mod) {
			name = inName;
			displayName = inDisplayName;
			writable = writ;
			moduleName = modName;
			module = mod;
		}

		/**
		 * get the name of the variable
		 * 
		 * @return String that has the name of the variable
		 */

		public String getName() {
			return name;
		}

		/**
		 * get the display name of the variable
		 * 
		 * @return String that has the display name of the variable
		 */

		public String getDisplayName() {
			return displayName;
		}

		/**
		 * check if the variable is in the model
		 * 
		 * @return boolean- true if the model contains the variable
		 */

		public boolean getInTable() {
			// Asks the outer model on every call, so the result follows the current selection. The
			// node stores no flag of its own.
			return model.contains(name);
		}

		/**
		 * check if the variable is writable
		 * 
		 * @return boolean- true for writable variables
		 */
		public boolean getWritable() {
			return writable;
		}

		/**
		 * get the module name applicable to this variable
		 * 
		 * @return String of the modulename
		 */
		public String getModuleName() {
			return moduleName;
		}

		/**
		 * is this node a module based node
		 * 
		 * @return boolean- if this is not a module based node then it is a
		 *         variable node.
		 */
		public boolean isModule() {
			return module;
		}

		/**
		 * DefaultMutableTreeNode renders through toString of its user object, so a plain renderer
		 * shows the raw name, not the display name.
		 */
		public String toString() {
			return name;
		}
	}
}
