/*
 * Holds a workstation's extended descriptive attributes (system location, system contact and four
 * user-defined label/value pairs) as bean properties for a bean-context-hosted editor. The
 * constructor loads locale-specific default strings from a resource bundle. Once the bean is
 * placed in a context, setBeanContext looks up the session, and only for event code 13 copies each
 * attribute from the session's WorkstationResource, replacing empty values with the matching
 * default. Before a context is set, or for any other event code, every getter except the
 * instruction getter returns null.
 */
package com.ibm.tcm.resource.workstation;

import com.ibm.tcm.managerv2.JceSession;
import com.ibm.tcm.managerv2.console.EventValues;
import com.ibm.tcm.resource.common.WorkstationConstants;

import java.beans.PropertyVetoException;
import java.beans.beancontext.BeanContext;
import java.beans.beancontext.BeanContextChildSupport;
import java.io.Serializable;
import java.util.ResourceBundle;

public class ExtendedAttributes extends BeanContextChildSupport
    implements Serializable, WorkstationConstants
{

    private static final String copyright = "\n\n5648-D85 (C) Copyright IBM Corp. 2000, 2001.\n\n";

	private String extAttribInstruction;
	private String sysLocation;
	private String sysContact;
	private String userDefLabel1;
	private String userDefValue1;
	private String userDefLabel2;
	private String userDefValue2;
	private String userDefLabel3;
	private String userDefValue3;
	private String userDefLabel4;
	private String userDefValue4;
	
	private String defaultSysLocation;
	private String defaultSysContact;
	private String defaultUserDefLabel1;
	private String defaultUserDefValue1;
	private String defaultUserDefLabel2;
	private String defaultUserDefValue2;
	private String defaultUserDefLabel3;
	private String defaultUserDefValue3;
	private String defaultUserDefLabel4;
	private String defaultUserDefValue4;
 
	/**
	 * Session, bundle and resource are transient, so only the string fields are written when the
	 * bean is serialized.
	 */
	private transient JceSession contextSession;
	private transient ResourceBundle rb;
	private transient WorkstationResource resource = null;

    public ExtendedAttributes() {

		// All lookups share one try block, so a missing key stops at that key: it and every later
		// default stay null. The failure is logged as TCM0100E naming workstation.jar rather than
		// thrown to the caller.
		try {
			loadBundle();
			extAttribInstruction = rb.getString("instruction.ExtendedAttributes");
			defaultSysLocation = rb.getString("sysLocation.sysLocationUnknown");
			defaultSysContact = rb.getString("sysContact.sysContactUnknown");
			defaultUserDefLabel1 = rb.getString("userDefLabel1.userDefLabel1Unknown");
			defaultUserDefValue1 = rb.getString("userDefValue1.userDefValue1Unknown");
			defaultUserDefLabel2 = rb.getString("userDefLabel2.userDefLabel2Unknown");
			defaultUserDefValue2 = rb.getString("userDefValue2.userDefValue2Unknown");
			defaultUserDefLabel3 = rb.getString("userDefLabel3.userDefLabel3Unknown");
			defaultUserDefValue3 = rb.getString("userDefValue3.userDefValue3Unknown");
			defaultUserDefLabel4 = rb.getString("userDefLabel4.userDefLabel4Unknown");
			defaultUserDefValue4 = rb.getString("userDefValue4.userDefValue4Unknown");
		} catch (Exception ex) {
			JceSession.log(
					4L,
					this,
					"constructor",
					"TCM0100E",
					new String[] { "workstation.jar" },
					ex);
		}
    }
	
	public void setBeanContext(BeanContext bc) throws PropertyVetoException {
		// The superclass call records the new context before the session for this bean is looked
		// up.
		super.setBeanContext(bc);
		contextSession = JceSession.getSession(this);
		
		String operation = contextSession.getOperation();
		// The operation name maps to a numeric string. An unmapped operation keeps the code at -1,
		// so nothing is filled in. A mapped value that is not a decimal integer makes parseInt
		// throw NumberFormatException out of this method.
		String code = (String) EventValues.stringEvents.get(operation);
		int eventCode = -1;
		if (code != null) {
			eventCode = Integer.parseInt(code);
		}
		
		// Attributes are only filled in from the resource for event code 13
		if (eventCode == 13) {
			//	Get resource associated with event
			resource = (WorkstationResource)contextSession.getResource();
			// The session's resource must be a WorkstationResource, or the cast above throws
			// ClassCastException. It is kept in a field and initialized before any of its values
			// are read.
			resource.initialize();

			// Each attribute follows the same rule: a zero-length value from the resource is
			// replaced by its bundle default. For example, an empty system contact becomes the
			// defaultSysContact text loaded in the constructor.
			sysLocation = resource.getSystemLocation();
			if ((sysLocation == "") || (sysLocation.length() == 0)) {
				sysLocation = defaultSysLocation;
			}
			sysContact = resource.getSystemContact();
			if ((sysContact == "") || (sysContact.length() == 0)) {
				sysContact = defaultSysContact;
			}
			userDefLabel1 = resource.getUserDefLabel1();
			if ((userDefLabel1 == "") || (userDefLabel1.length() == 0)) {
				userDefLabel1 = defaultUserDefLabel1;
			}
			userDefValue1 = resource.getUserDefValue1();
			if ((userDefValue1 == "") || (userDefValue1.length() == 0)) {
				userDefValue1 = defaultUserDefValue1;
			}
			userDefLabel2 = resource.getUserDefLabel2();
			if ((userDefLabel2 == "") || (userDefLabel2.length() == 0)) {
				userDefLabel2 = defaultUserDefLabel2;
			}
			userDefValue2 = resource.getUserDefValue2();
			if ((userDefValue2 == "") || (userDefValue2.length() == 0)) {
				userDefValue2 = defaultUserDefValue2;
			}
			userDefLabel3 = resource.getUserDefLabel3();
			if ((userDefLabel3 == "") || (userDefLabel3.length() == 0)) {
				userDefLabel3 = defaultUserDefLabel3;
			}
			userDefValue3 = resource.getUserDefValue3();
			if ((userDefValue3 == "") || (userDefValue3.length() == 0)) {
				userDefValue3 = defaultUserDefValue3;
			}
			userDefLabel4 = resource.getUserDefLabel4();
			if ((userDefLabel4 == "") || (userDefLabel4.length() == 0)) {
				userDefLabel4 = defaultUserDefLabel4;
			}
			userDefValue4 = resource.getUserDefValue4();
			if ((userDefValue4 == "") || (userDefValue4.length() == 0)) {
				userDefValue4 = defaultUserDefValue4;
			}
		}
	}

	/**
	 * @return The instruction to the user on entering extended attributes data
	 */
	public String getExtendedAttributesInstruction() {
		return extAttribInstruction;
	}

	/**
	 * Each setter exists because the BeanInfo's PropertyDescriptor(name, class) constructor
	 * requires a write method for every property; the value passed in is discarded.
	 */
	public void setExtendedAttributesInstruction(String value) {};

	/**
	 * @return The physical location of the system
	 */
	public String getSYS_LOCATION() {
		return sysLocation;
	}

	public void setSYS_LOCATION(String value) {};

	/**
	 * @return The name of a contact person for the system
	 */
	public String getSYS_CONTACT() {
		return sysContact;
	}
	
	public void setSYS_CONTACT(String value) {};

	/**
	 * @return The user definable label for the value 1
	 */
	public String getUSER_DEF_LABEL1() {
		return userDefLabel1;
	}

	public void setUSER_DEF_LABEL1(String value) {};

	/**
	 * @return The user definable value 1
	 */
	public String getUSER_DEF_VALUE1() {
		return userDefValue1;
	}

	
	public void setUSER_DEF_VALUE1(String value) {};
	
	/**
	 * @return The user definable label for value 2
	 */
	public String getUSER_DEF_LABEL2() {
		return userDefLabel2;
	}

	
	public void setUSER_DEF_LABEL2(String value) {};
	
	/**
	 * @return The user definable value 2
	 */
	public String getUSER_DEF_VALUE2() {
		return userDefValue2;
	}
	
	public void setUSER_DEF_VALUE2(String value) {};

	/**
	 * @return The user definable label for value 3
	 */
	public String getUSER_DEF_LABEL3() {
		return userDefLabel3;
	}
	
	public void setUSER_DEF_LABEL3(String value) {};
	
	/**
	 * @return The user definable value 3
	 */
	public String getUSER_DEF_VALUE3() {
		return userDefValue3;
	}
	
	public void setUSER_DEF_VALUE3(String value) {};
	
	/**
	 * @return The user definable label for value 4
	 */
	public String getUSER_DEF_LABEL4() {
		return userDefLabel4;
	}
	
	public void setUSER_DEF_LABEL4(String value) {};
	
	/**
	 * @return The user definable value 4
	 */
	public String getUSER_DEF_VALUE4() {
		return userDefValue4;
	}
	
	public void setUSER_DEF_VALUE4(String value) {};
	
	private void loadBundle() {
		// Loads the beans bundle for the session's locale only when none is held yet, so repeated
		// calls reuse the same bundle.
		if (rb == null)  {
			rb = ResourceBundle.getBundle(
				"com.ibm.tcm.resource.workstation.resources.beans",
				JceSession.getLocale());
		}
	}	
}
