package com.ibm.tcm.profiles;

/**
 * Definitions of the constants used in Profile applications.
 */
public interface ProfileConstants
{
	/**
	 * Interface fields are implicitly public, static and final, so constants declared here without
	 * public are still visible everywhere, and implementing classes use them unqualified.
	 * PROFILES_BASE_PATH is relative to the working directory. Where the separator is "/", it is
	 * "./profiles/", which makes the manifest path "./profiles/manifest.properties".
	 * ZIP_FILE_DOT_EXTENSION is compared case-sensitively. USER and MACHINE must equal the
	 * literals returned by ProfileComponentType.convertToProfileType.
	 */
	static final String copyright = "\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";


	/**
	 * The platform dependent file separator.
	 */
	public static final String FILE_SEPARATOR = System.getProperty("file.separator");
	
	
	/**
	 * The base path for all profiles.
	 */
	public static final String PROFILES_BASE_PATH = "." + FILE_SEPARATOR + "profiles" + FILE_SEPARATOR;
	
	
	/**
	 * The name of the manifest file that defines the component types.
	 */
	public static final String COMPONENT_TYPE_MANIFEST_FILE_NAME = "manifest.properties";


	/**
	 * The path and file name of the manifest used to define each component type.
	 */
	public static final String COMPONENT_TYPE_MANIFEST_PATH_AND_FILE_NAME = ProfileConstants.PROFILES_BASE_PATH + ProfileConstants.COMPONENT_TYPE_MANIFEST_FILE_NAME;


	/**
	 * The name of the entry in the manifest zip file
	 */
	public static final String ZIP_ENTRY_NAME = "manifest";
	
	
	/**
	 * The file extension of the ZIP files.
	 */
	public static final String ZIP_FILE_DOT_EXTENSION = ".ZIP";
	


	/**
	 * The former prepension prefexed to the name of attributes uniquely assigned to a manifest 
	 * file, wherever the manifest is defined.
	 */
	public static final String	OLD_ATTRIBUTE_NAME_PREPENSION = "PCC_";


	/**
	 * The prepension prefexed to the name of attributes uniquely assigned to a manifest 
	 * file, wherever the manifest is defined.
	 */
	public static final String	ATTRIBUTE_NAME_PREPENSION = "PC_";


	/**
	 * The String for user. 
	 */
	public static final String	USER = "user";


	/**
	 * The String for machine. 
	 */
	public static final String	MACHINE = "machine";
	
	
	/**
	 * The column heading for the table model used by particular GUI and their attributes
	 * - ATTRIBUTE_NAME displays the attribute name
	 */
	static final String	ATTRIBUTE_NAME      = "ATTRIBUTE_NAME";


	/**
	 * The column heading for the table model used by particular GUI and their attributes
	 * - COMPONENT_TYPE displays the name of a component type defined in a manifest file
	 */
	static final String	COMPONENT_TYPE      = "COMPONENT_TYPE";


	/**
	 * The column heading for the table model used by particular GUI and their attributes
	 * - DATE displays the date that a file was created
	 */
	static final String	DATE                = "DATE";


	/**
	 * The column heading for the table model used by particular GUI and their attributes
	 * - DESCRIPTION displays the description of an attribute from a manifest file
	 */
	static final String	DESCRIPTION         = "DESCRIPTION";


	/**
	 * The column heading for the table model used by particular GUI and their attributes
	 * - DISPLAYABLE_NAME displays the name of an attribute displayed to the user
	 */
	static final String	DISPLAYABLE_NAME    = "DISPLAYABLE_NAME";


	/**
	 * The column heading for the table model used by particular GUI and their attributes
	 * - FILE_NAME displays the name of a file
	 */
	static final String	FILE_NAME           = "FILE_NAME";


	/**
	 * The column heading for the table model used by particular GUI and their attributes
	 * - NAME displays the the name of an attribute defined in a manifest file
	 */
	static final String	NAME                = "NAME";


	/**
	 * The column heading for the table model used by particular GUI and their attributes
	 * - TCM_DISPLAY_NAME displays the name of an attribute type as per TCM
	 */
	static final String	TCM_DISPLAY_NAME    = "TCM_DISPLAY_NAME";


	/**
	 * The column heading for the table model used by particular GUI and their attributes
	 * - VERSION displays the version of an attribute type as per TCM
	 */
	static final String	VERSION             = "VERSION";


	/**
	 * The name of the special default component.
	 */
	static final String	DEFAULT_COMPONENT_NAME = "$$DEFAULT$$";


	/**
	 * The name of the special none component.
	 */
	static final String	NONE_COMPONENT_NAME = "$$NONE$$";


	/**
	 * The version of TCM 3.2.
	 */
	static final String	V3R2M0S0 = "V3R2M0S0";

}
