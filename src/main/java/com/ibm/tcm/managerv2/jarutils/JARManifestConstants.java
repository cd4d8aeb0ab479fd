package com.ibm.tcm.managerv2.jarutils;

/**
 * Constants for the JAR manifest parser.
 */
public interface JARManifestConstants
{
	static final String copyright =
	"\n\n5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";

	/* Default names of manifest files */
	static final String JAR_MANIFEST_DEFAULT = "META-INF/MANIFEST.MF";
	/**
	 * Bare file name; the default above includes the META-INF directory.
	 */
	static final String JAR_MANIFEST = "MANIFEST.MF";

	/* Manifest entry keys */
	static final String JAR_NAME = "Name";
	static final String JAR_BEAN = "Java-Bean";
}
