/*
 * Defines the extended attributes a task can set, as three parallel arrays: entry i of taskVar,
 * MAX_WIDTHS and taskOids all refer to the same attribute. The parent task maps each lowercase
 * taskVar key to the processed OID at the same index. The GUI collects panel values under the same
 * keys.
 */
package com.ibm.tcm.tasks.setextattributes;

public interface SetExtAttributesConstants {
	public static final String copyright = "\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";

	/**
	 * Twelve parameter keys, all lowercase. Incoming keys are lowercased and trimmed before they
	 * are compared with these, and reordering this array means reordering the other two arrays as
	 * well.
	 */
	public static final String taskVar[] = { "alias", "serialnumber", "location", "contact",
		                                   "userlabel1", "uservalue1", "userlabel2", "uservalue2",
		                                   "userlabel3", "uservalue3", "userlabel4", "uservalue4" };
	
	/**
	 * Alias and serial number have the short limits of 30 and 15; every other attribute allows
	 * 255.
	 */
	public static final int ALIAS_NAME_MAX_WIDTH = 30;
	public static final int SERIAL_NUMBER_MAX_WIDTH = 15;
	public static final int SYS_LOCATION_MAX_WIDTH = 255;
	public static final int SYS_CONTACT_MAX_WIDTH = 255;

	public static final int USER_LABEL1_MAX_WIDTH = 255;
	public static final int USER_VALUE1_MAX_WIDTH = 255;
	public static final int USER_LABEL2_MAX_WIDTH = 255;
	public static final int USER_VALUE2_MAX_WIDTH = 255;
	public static final int USER_LABEL3_MAX_WIDTH = 255;
	public static final int USER_VALUE3_MAX_WIDTH = 255;
	public static final int USER_LABEL4_MAX_WIDTH = 255;
	public static final int USER_VALUE4_MAX_WIDTH = 255;

	public static final int MAX_WIDTHS[] = { ALIAS_NAME_MAX_WIDTH,
	                                         SERIAL_NUMBER_MAX_WIDTH,
	                                         SYS_LOCATION_MAX_WIDTH,
	                                         SYS_CONTACT_MAX_WIDTH,
	                                         USER_LABEL1_MAX_WIDTH,
	                                         USER_VALUE1_MAX_WIDTH,
	                                         USER_LABEL2_MAX_WIDTH,
	                                         USER_VALUE2_MAX_WIDTH,
	                                         USER_LABEL3_MAX_WIDTH,
	                                         USER_VALUE3_MAX_WIDTH,
	                                         USER_LABEL4_MAX_WIDTH,
	                                         USER_VALUE4_MAX_WIDTH };

	/**
	 * Index 1 pairs "serialnumber" with width 15 and "tcSerialNumber". These names are passed
	 * through the OID service before use.
	 */
	public static final String[] taskOids = {
	                                            "tcAliasName",
	                                            "tcSerialNumber",
	                                            "sysLocation",
	                                            "sysContact",
	                                            "tcUserDefLabel1",
	                                            "tcUserDefValue1",
	                                            "tcUserDefLabel2",
	                                            "tcUserDefValue2",
	                                            "tcUserDefLabel3",
	                                            "tcUserDefValue3",
	                                            "tcUserDefLabel4",
	                                            "tcUserDefValue4"
	                                        };


}
