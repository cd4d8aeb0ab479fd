package com.ibm.tcm.managerv2.jarutils;

/**
 * The manifest parser for JAR's.
 */
public class JARManifest extends Manifest implements JARManifestConstants
{
	private static final String copyright =
	"\n\n5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";

	/**
	 * Current bean is for associating the bean name to the
	 * package java subpackage.classname form as stored in
	 * the hash table.
	 */
	private String currentBean=null;

	/**
	 * Process a single line of the manifest file.
	 *
	 * @param	inText	text off current manifest line
	 * @return			always true
	 */
	public boolean processLine(String inText)
	{
		boolean rc = true;

		if(inText == null)
			return(rc);

		// Case-sensitive prefix match, so a NameX line also counts as a Name line.
		if(inText.startsWith(JAR_NAME))
		{
			this.currentBean = getPropertyValue(inText);
		}
		else if(inText.startsWith(JAR_BEAN))
		{
			// Keyed by the latest Name value; the key is null before any Name line.
			put(currentBean,getPropertyValue(inText));
		}

		return(rc);
	}

	/*
	 * Get the property value, anything to the right of the first colon;
	 * the value itself might contain a colon
	 */
	private String getPropertyValue(String inString)
	{
		int colon = inString.indexOf(':');
		// With no colon, indexOf gives -1, so the whole line is returned trimmed.
		return(inString.substring(colon + 1).trim());
	}
}
