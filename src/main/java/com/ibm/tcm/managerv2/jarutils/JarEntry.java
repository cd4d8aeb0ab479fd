/*
 * Describes one entry of a jar, keeping the entry's name and size along with the JarFile it came
 * from. Its type starts as unknown and is set by setManifest, which can be called once per
 * manifest kind. With no manifest, or with a JAR manifest, the type comes from the file extension
 * or the manifest's bean flag. A JCT manifest supplies per-entry properties, the page tab and the
 * HTML type. Property lookups check the entry's own properties first and then the whole JCT
 * manifest.
 */
package com.ibm.tcm.managerv2.jarutils;

import com.ibm.tcm.ras.TCMLogger;

import java.util.Hashtable;
import java.util.zip.ZipEntry;

public class JarEntry implements JCTManifestConstants {
	private static final String copyright =
		"\n\n5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";
	public static final int TYPE_UNKNOWN = 0;
	public static final int TYPE_BEAN = 1;
	public static final int TYPE_HTML = 2;
	public static final int TYPE_CLASS = 3;
	public static final int TYPE_RESOURCE = 4;
	
	// Fields
	private int type;
	private String entryName;
	private long entrySize;
	private JarFile jarFile;
	private JCTManifest jctManifest;
	/**
	 * This entry's own table within the JCT manifest's "Entry-Properties"; stays null if no such
	 * table exists.
	 */
	private Hashtable jctEntryProps;
	private String pageTab;

JarEntry(ZipEntry entry, JarFile jarFile) {
	super();

	if ( TCMLogger.traceLogger.isLogging )
		TCMLogger.traceLogger.entry
			(256L,this,
			 "JarEntry(ZipEntry,JarFile)",entryName);
	entryName = entry.getName();
	entrySize = entry.getSize();
	this.jarFile = jarFile;
	type = TYPE_UNKNOWN;
	jctEntryProps = null;
	jctManifest = null;
	pageTab = null;
	if ( TCMLogger.traceLogger.isLogging )
		TCMLogger.traceLogger.exit
			(256L,this,
			 "JarEntry(ZipEntry,JarFile)");
}
public Hashtable getJctEntryProps() {
	return jctEntryProps;
}
public String getPageTab() {
	// Returns " " when no JCT entry properties were found, and "--" when they exist but carry no
	// PageTab.
	return (pageTab == null) ? " " : pageTab;
}
public JarFile getJarFile() {
	return jarFile;
}
public void setManifest(Manifest manifest) {
	if ( TCMLogger.traceLogger.isLogging )
		TCMLogger.traceLogger.entry
			(256L,this,
			 "setManifest",entryName);
	if (manifest == null) {
		// Only an entry whose type is still unknown is classified here, so an earlier bean or HTML
		// type is kept.
		if (type==TYPE_UNKNOWN) {
			if (entryName.endsWith(".class") ||
				entryName.endsWith(".CLASS")) {
				type=TYPE_CLASS;
			} else {
				type=TYPE_RESOURCE;
			}
		}
	} else if (manifest instanceof JCTManifest) {
		jctManifest = (JCTManifest) manifest;

		Hashtable epht = (Hashtable) jctManifest.get("Entry-Properties");
		if (epht != null) {
			jctEntryProps = (Hashtable) epht.get(entryName);
			if (jctEntryProps != null) {
				pageTab = (String) jctEntryProps.get("PageTab");
				if (null == pageTab) {
					pageTab = "--";
				}
			}
		}
		
		// Marks the entry as HTML whatever its earlier type, but only when a JCT manifest is
		// supplied.
		if (entryName.endsWith(".HTML") || entryName.endsWith(".HTM")
			|| entryName.endsWith(".html") || entryName.endsWith(".htm")) {
			type = TYPE_HTML;
		}
	} else if (manifest instanceof JARManifest) {
		String s = (String) ((JARManifest) manifest).get(entryName);
		if ( TCMLogger.traceLogger.isLogging )
			TCMLogger.traceLogger.trace
				(256L,this,
				 "setManifest","EntryType",entryName,s);
		// new Boolean(s) is true only for "true", in any case, so values such as "yes" do not make
		// a bean. A true flag overrides any earlier type.
		if (s != null && new Boolean(s).booleanValue()) { // make sure you actually have a bean
			type = TYPE_BEAN;
		}
		if (type == TYPE_UNKNOWN) {
			if (entryName.endsWith(".class") ||
				entryName.endsWith(".CLASS")) {
				type=TYPE_CLASS;
			} else {
				type=TYPE_RESOURCE;
			}
		}
	}
	if ( TCMLogger.traceLogger.isLogging )
		TCMLogger.traceLogger.exit
			(256L,this,
			 "setManifest",new Integer(type));
}
public String getZipEntryName() {
	return entryName;
}
public long getZipEntrySize() {
	return entrySize;
}
public ZipEntry getZipEntry() {
	// Asks jarFile for the entry by name each time this is called, rather than keeping the
	// ZipEntry passed to the constructor.
	return jarFile.getEntry(entryName);
}
public int getType() {
	return type;
}
public String getName() {
	return entryName;
}
public Object getJCTMEntryProperty(String key) {
	return (jctEntryProps != null) ? jctEntryProps.get(key) : null;
}
public Object getJCTMEntryProperty(String key, Object def) {
	Object foo = getJCTMEntryProperty(key);
	return foo != null ? foo : def;
}
public Object getJCTMProperty(String key) {
	Object foo = (jctEntryProps != null) ? jctEntryProps.get(key) : null;
	// When the entry's own properties lack the key, this reads jctManifest, so a JCT manifest must
	// have been set by then.
	return foo != null ? foo : jctManifest.get(key);
}
public Object getJCTMProperty(String key, Object def) {
	Object foo = getJCTMProperty(key);
	return foo != null ? foo : def;
}
public String getJCTMEntryPreferenceMap(String key) {
	String pref = null;
	Hashtable prefMap = null;
	if (jctEntryProps != null) {
		prefMap = (Hashtable) jctEntryProps.get("PreferenceMap");
		if (prefMap != null) {
			// Only a leading "..": for example "..color" looks up "color", and a stored "blue"
			// comes back as "..blue". A key that merely contains ".." later on is looked up as
			// given.
			if (key.indexOf("..") == 0) {
				pref = (String) prefMap.get(key.substring(2));
				//
				// Need to return the same string they started with
				//
				if (null != pref) {
					pref = ".." + pref;
				}
			}
			else {
				pref = (String) prefMap.get(key);
			}
		}
	}
	return pref;
}
public String getJCTMEntryPreferenceMap(String key, String def) {
	String foo = getJCTMEntryPreferenceMap(key);
	return foo == null ? def : foo;
}
public String toString() {
	// Compares type with TYPE_BEAN (1) to decide between "is a bean" and "is not a bean".
	return entryName + " is"
		+ (1 == type ? "" : " not")
		+ " a bean.";
}
public String toStringVerbose() {
	return toString()
		+ "has the following properties: "
		+ (jctEntryProps != null ? jctEntryProps.toString() : "none");
}
}
