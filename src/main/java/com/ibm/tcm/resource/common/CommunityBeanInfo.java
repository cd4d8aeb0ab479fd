/*
 * Describes Community to the JavaBeans introspector with a bean descriptor that has no customizer
 * and eight property descriptors, most with localized labels. The Community class and the editor
 * class are resolved through loadClass and cached in static fields, so each is looked up once.
 * getPropertyDescriptors reloads the bundle and builds fresh descriptors on every call, and it
 * returns null if any step fails.
 */
package com.ibm.tcm.resource.common;

import com.ibm.tcm.managerv2.JceSession;
import com.ibm.tcm.managerv2.editors.RestrictedTextField;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.ResourceBundle;

public class CommunityBeanInfo extends SimpleBeanInfo {
	private static final String copyright = "\n\n"
		+ "5648-D85 (C) Copyright Example Vendor 2000, 2001."
		+ "\n\n";

	private static final Class cl;
	private BeanDescriptor beanDescriptor;

	static {
			// Runs once at class initialization; if Community cannot be found, loadClass turns
			// that into NoClassDefFoundError and this class fails to initialize.
			cl = (CommunityBeanInfo.communityClass == null)? (CommunityBeanInfo.communityClass = loadClass("com.ibm.tcm.resource.common.Community")) : CommunityBeanInfo.communityClass;
	}
	
		public CommunityBeanInfo() {
			beanDescriptor = new BeanDescriptor(cl);
		}
	
		public BeanDescriptor getBeanDescriptor() {
			return beanDescriptor;
		}
	
		/**
		 * Index 0 selects the first entry of the array returned by getPropertyDescriptors, which
		 * is the instruction text.
		 */
		public int getDefaultPropertyIndex() {
			return 0;
		}
	
		public PropertyDescriptor[] getPropertyDescriptors() {
	
			try {
				ResourceBundle rb = ResourceBundle.getBundle("com.ibm.tcm.resource.common.resources.community", JceSession.getLocale());
	
				// The two-argument constructor capitalizes the first letter to find the accessors,
				// so "instruction" binds to getInstruction and setInstruction, and READ_COMMUNITY
				// binds to getREAD_COMMUNITY and setREAD_COMMUNITY. A missing accessor throws
				// IntrospectionException, which the catch below turns into a null result.
				PropertyDescriptor instruction = new PropertyDescriptor("instruction", cl);
				// The three instruction properties carry TextProperty and Transient flags and an
				// empty short description; unlike the five value properties, they get no display
				// name or editor.
				instruction.setValue("TextProperty", new Boolean(true));
				instruction.setValue("Transient", new Boolean(true));
				instruction.setShortDescription("");
	
				PropertyDescriptor communityInstruction = new PropertyDescriptor("communityInstruction", cl);
				communityInstruction.setValue("TextProperty", new Boolean(true));
				communityInstruction.setValue("Transient", new Boolean(true));
				communityInstruction.setShortDescription("");
	
				PropertyDescriptor unitGlobalPasswordInstruction = new PropertyDescriptor("unitGlobalPasswordInstruction", cl);
				unitGlobalPasswordInstruction.setValue("TextProperty", new Boolean(true));
				unitGlobalPasswordInstruction.setValue("Transient", new Boolean(true));
				unitGlobalPasswordInstruction.setShortDescription("");
	
				// Create readCommunityName property
				PropertyDescriptor readCommunityName = new PropertyDescriptor("READ_COMMUNITY", cl);
				// Display name and short description come from the bundle; a missing key throws
				// MissingResourceException, and the whole method then returns null.
				readCommunityName.setDisplayName(rb.getString("readCommunityName.DisplayName"));
				readCommunityName.setShortDescription(rb.getString("readCommunityName.ShortDescription"));
				// The editor class is loaded for the first value property and reused from the
				// static field for the other four.
				readCommunityName.setPropertyEditorClass((restrictedTextFieldEditorClass == null) ? 
					(restrictedTextFieldEditorClass = loadClass("com.ibm.tcm.managerv2.editors.RestrictedCharacterSetTextFieldEditor")) :
					restrictedTextFieldEditorClass);
				// Each value property passes the BASIC_LATIN character-set id to its editor
				// through the CharacterSetId attribute.
				readCommunityName.setValue("CharacterSetId", RestrictedTextField.BASIC_LATIN);
				readCommunityName.setValue("Transient", new Boolean(true));
	
				// Create readAltCommunityName property
				PropertyDescriptor readAltCommunityName = new PropertyDescriptor("READ_ALT_COMMUNITY", cl);
				readAltCommunityName.setDisplayName(rb.getString("readAltCommunityName.DisplayName"));
				readAltCommunityName.setShortDescription(rb.getString("readAltCommunityName.ShortDescription"));
				readAltCommunityName.setPropertyEditorClass((restrictedTextFieldEditorClass == null) ? 
					(restrictedTextFieldEditorClass = loadClass("com.ibm.tcm.managerv2.editors.RestrictedCharacterSetTextFieldEditor")) :
					restrictedTextFieldEditorClass);
				readAltCommunityName.setValue("CharacterSetId", RestrictedTextField.BASIC_LATIN);
				readAltCommunityName.setValue("Transient", new Boolean(true));
	
				// Create writeCommunityName property
				PropertyDescriptor writeCommunityName = new PropertyDescriptor("WRITE_COMMUNITY", cl);
				writeCommunityName.setDisplayName(rb.getString("writeCommunityName.DisplayName"));
				writeCommunityName.setShortDescription(rb.getString("writeCommunityName.ShortDescription"));
				writeCommunityName.setPropertyEditorClass((restrictedTextFieldEditorClass == null) ? 
					(restrictedTextFieldEditorClass = loadClass("com.ibm.tcm.managerv2.editors.RestrictedCharacterSetTextFieldEditor")) :
					restrictedTextFieldEditorClass);
				writeCommunityName.setValue("CharacterSetId", RestrictedTextField.BASIC_LATIN);
				writeCommunityName.setValue("Transient", new Boolean(true));
	
				// Create writeAltCommunityName property
				PropertyDescriptor writeAltCommunityName = new PropertyDescriptor("WRITE_ALT_COMMUNITY", cl);
				writeAltCommunityName.setDisplayName(rb.getString("writeAltCommunityName.DisplayName"));
				writeAltCommunityName.setShortDescription(rb.getString("writeAltCommunityName.ShortDescription"));
				writeAltCommunityName.setPropertyEditorClass((restrictedTextFieldEditorClass == null) ? 
					(restrictedTextFieldEditorClass = loadClass("com.ibm.tcm.managerv2.editors.RestrictedCharacterSetTextFieldEditor")) :
					restrictedTextFieldEditorClass);
				writeAltCommunityName.setValue("CharacterSetId", RestrictedTextField.BASIC_LATIN);
				writeAltCommunityName.setValue("Transient", new Boolean(true));
	
				// Create unitGlobalPassword property
				PropertyDescriptor unitGlobalPassword = new PropertyDescriptor("UNIT_GLOBAL_PASSWORD", cl);
				unitGlobalPassword.setDisplayName(rb.getString("unitGlobalPassword.DisplayName"));
				unitGlobalPassword.setShortDescription(rb.getString("unitGlobalPassword.ShortDescription"));
				unitGlobalPassword.setPropertyEditorClass((restrictedTextFieldEditorClass == null) ? 
					(restrictedTextFieldEditorClass = loadClass("com.ibm.tcm.managerv2.editors.RestrictedCharacterSetTextFieldEditor")) :
					restrictedTextFieldEditorClass);
				unitGlobalPassword.setValue("CharacterSetId", RestrictedTextField.BASIC_LATIN);
				unitGlobalPassword.setValue("Transient", new Boolean(true));
	
				// Return property descriptors
				return new PropertyDescriptor[] { 
					instruction,
					communityInstruction,
					readCommunityName,
					readAltCommunityName,
					writeCommunityName,
					writeAltCommunityName,
					unitGlobalPasswordInstruction,
					unitGlobalPassword 
				};
			} catch (Exception ex) {
				// Any failure, such as a missing bundle key or accessor, is logged and null is
				// returned; to the Introspector a null array means no explicit descriptors, so it
				// falls back to reflection on Community.
				JceSession.log(4L, this, "getPropertyDescriptors", "TCM0100E", 
					new String[] {"workstationlib.jar"}, ex);
				return null;
			}
		}


	/**
	 * Static caches filled on first use by loadClass; null means not loaded yet.
	 */
	static Class communityClass;
	static Class restrictedTextFieldEditorClass;

	/**
	 * Resolves a class by name and rethrows ClassNotFoundException as NoClassDefFoundError, so
	 * callers, including the static initializer, need no checked-exception handling.
	 */
	static Class loadClass(String s) 
	{
		try {
			return Class.forName(s);
		}
		catch (ClassNotFoundException x) {
			throw new NoClassDefFoundError(x.getMessage());
		}
	}
}
