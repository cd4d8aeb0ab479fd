/*
 * Holds the descriptive settings of one package jar: its type, contexts, name, about text,
 * categories, small and large icons, inflation mode, page order and a configured flag. Apart from
 * jarName, which is fixed by the constructor, every value is assigned through setters. The context
 * and category setters split a space-separated string into an array. The icon setters build Swing
 * ImageIcons from raw image bytes.
 */
package com.ibm.tcm.managerv2.jarutils;

import com.ibm.tcm.managerv2.jce.JCEConstants;
import com.ibm.tcm.ras.TCMLogger;

import java.io.Serializable;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;

public class JarLabel implements JCEConstants, Serializable {
	private static final String copyright =
		"\n\n5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";
	// Inflation modes
	public static final int PREFERENCE_INFLATE = 0;
	public static final int RESOURCE_INFLATE = 1;
	public static final int PREFERENCE_NO_INFLATE = 2;
	public static final int RESOURCE_NO_INFLATE = 3;
	
	// Global
	private String jarName;
	private String packageType;

	// Pack
	private String[] packageContext;
	/**
	 * The unsplit context string, kept as given because toString prints it.
	 */
	private String allPackageContexts;
	private String packageName;
	private String packageAbout;
	private boolean hasAFactory = false;

	// Taskpad
	private String[] packageCategory;
	private ImageIcon packageSmallImageIcon;
	private ImageIcon packageLargeImageIcon;

	// Properties
	private int mode = PREFERENCE_INFLATE; // default
	private String pageDisplayOrder;

	// Not loaded by default
	private boolean isConfigured = false;

	public JarLabel(String jName) {
		super();

		if ( TCMLogger.traceLogger.isLogging )
			TCMLogger.traceLogger.entry
				(256L,this,
				 "JarLabel",jName);
		this.jarName = jName;
		if ( TCMLogger.traceLogger.isLogging )
			TCMLogger.traceLogger.exit
				(256L,this,
				 "JarLabel");
	}
	public String getJarName() {
		return jarName;
	}
	public String getPackageType() {
		return packageType;
	}
	public void setPackageType(String v) {
		packageType = v;
	}
	public String[] getPackageContext() {
		return packageContext;
	}
	public void setPackageContext(String v) {
		allPackageContexts = v;
		// Runs of spaces count as one separator: "admin  user" gives {"admin","user"}. A null
		// value throws NullPointerException from StringTokenizer, unlike setPackageCategory, which
		// accepts null.
		StringTokenizer tokens = new StringTokenizer(v, " ");
		packageContext = new String[tokens.countTokens()];
		for (int i = 0; i < packageContext.length; ++i) {
			packageContext[i] = tokens.nextToken();
		}
	}
	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String v) {
		packageName = v;
	}
	public String getPackageAbout() {
		return packageAbout;
	}
	public void setPackageAbout(String v) {
		packageAbout = v;
	}
	public String[] getPackageCategory() {
		return packageCategory;
	}
	public void setPackageCategory(String v) {
		// A null value clears the categories, and an empty string gives an empty array.
		if (v != null) {
			StringTokenizer temp = new StringTokenizer(v, " ");
			packageCategory = new String[temp.countTokens()];
			for (int i = 0; i < packageCategory.length; ++i) {
				packageCategory[i] = temp.nextToken();
			}
		} else {
			packageCategory = null;
		}
	}
	public void setSmallImageIcon(byte[] v) {
		// A null array leaves any earlier icon in place rather than clearing it.
		if (v != null) {
			this.packageSmallImageIcon = new ImageIcon(v);
		}
	}
	public ImageIcon getSmallImageIcon() {
		return packageSmallImageIcon;
	}
	public void setLargeImageIcon(byte[] v) {
		// A null array leaves any earlier icon in place rather than clearing it.
		if (v != null) {
			this.packageLargeImageIcon = new ImageIcon(v);
		}
	}
	public ImageIcon getLargeImageIcon() {
		return packageLargeImageIcon;
	}
	public boolean hasAFactory() {
		return hasAFactory;
	}
	public int getMode() {
		return mode;
	}
	public void setMode(int v) {
		// Not checked against the four inflation constants, so any int is stored.
		mode = v;
	}
	public String getPageDisplayOrder() {
		return pageDisplayOrder;
	}
	public void setPageDisplayOrder(String v) {
		pageDisplayOrder = v;
	}
	public void setConfigured(boolean v) {
		isConfigured = v;
	}
	public boolean isConfigured() {
		return isConfigured;
	}
	public String toString() {
		return packageName + " " + allPackageContexts;
	}
}
