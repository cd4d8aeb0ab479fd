package com.ibm.tcm.managerv2.jarutils;

import com.ibm.tcm.managerv2.jce.JCEConstants;
import com.ibm.tcm.ras.TCMLogger;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The manifest parser for JCT's
 */
public class JCTManifest extends Manifest implements JCTManifestConstants, JCEConstants
{
	private static final String copyright =
	"\n\n5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";

	/**
	 * Meta preferences - these parameters apply to the entry selected
	 * from the page selected.  If an entry is not present, but a page is,
	 * the parameters specified for a page are to be used.
	 */
	protected Hashtable metaProps;

	/**
	 * Mapping of entry names to entry properties.
	 */
	protected Hashtable entryProps;

	/**
	 * Mapping of page names to page properties.
	 */
	protected Hashtable pageProps;

	/**
	 * Names of the pages.
	 */
	protected Vector pageNames;

	/**
	 * The name of the current entry.
	 */
	private String currentEntry = null;

	/**
	 * The name of the page the next entry will belong to.
	 */
	private String currentPage = null;

	/**
	 * The hashtable for the current page.
	 */
	private Hashtable currentPageTable = null;

	/**
	 * The hashtable for the current entry.
	 */
	private Hashtable currentEntryTable = null;

	/**
	 * The line number we're parsing.
	 */
	private int lineNum = 0;

	/**
	 * Line separator
	 */
	private String lf = System.getProperty("line.separator");

	/**
	 * The default constructor
	 *
	 */
	public JCTManifest()
	{
		super();
		if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.entry(256L, this, "JCTManifest");
		metaProps = null;
		entryProps = null;
		currentEntry = null;
		//Create a default Page
		currentPage = " ";
		put(JCT_BORDER, JCT_BORDER_NNNB); //default border style
		if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.exit(256L, this, "JCTManifest");
	}

	/**
	 * Construct a JCTManifest for a jar file. The file itself is not read.
	 *
	 * @param	jcj JarFile input Jar file
	 */
	public JCTManifest(JarFile jcj)
	{
		// Unlike the default constructor, this one leaves currentPage null and sets no default
		// border. Name lines are ignored until a PageTab line.
		super();
		if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.entry(256L, this, "JCTManifest");

		if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.exit(256L, this, "JCTManifest");
	}

	/**
	 * @return		String representation of JCTManifest class.
	 */
	public String toString()
	{
		return("JCTManifest.toString()");
	}

	/**
	 * Process a single line of the manifest file. Text after a "#"
	 * is ignored, as are blank lines and lines that are not a single
	 * name=value pair.
	 *
	 * @param	inText	text off current Manifest line
	 * @return			always true
	 */
	public boolean processLine(String inText)
	{
		if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.entry(256L, this, "processLine", inText);
		boolean rc = true;
		StringTokenizer st;
		String inLine = null;
		String strTemp, strName, strValue;

		// Counts every call, including null, blank and ignored lines.
		lineNum++;
		int i = 0;

		// ignore comments and blank lines

		if (inText != null)
		{
			// A # anywhere cuts the rest of the line, even inside a value.
			i = inText.indexOf("#");
			if (i != -1)
				inLine = inText.substring(0, i);
			else
				inLine = inText;
		}

		if (inLine == null)
			return rc;
		strTemp = inLine.trim();
		if (strTemp.length() == 0)
			return rc;

		// Runs of = collapse, so a==b gives name a and value b. a=b=c has three tokens and is
		// ignored, so values cannot contain =.
		st = new StringTokenizer(strTemp, "=");
		if (2 != st.countTokens())
			return rc;
		strName = st.nextToken().trim();
		strValue = st.nextToken().trim();
		if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.trace(16L, this, "processLine", "1", strName, strValue);
		if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.trace(16L, this, "processLine", "2", currentEntry, currentPage);

		// Handle the meta preferences

		if (strName.equalsIgnoreCase(JCT_METAPRP)
			|| strName.equalsIgnoreCase(JCT_METAPRO))
		{
			// The value must be exactly two space-separated words; foo .BOOTTIME maps foo to
			// .BOOTTIME.
			st = new StringTokenizer(strValue, " ");
			if (2 != st.countTokens())
				return rc;

			String metaName = st.nextToken();
			String metaAttr = st.nextToken();
			//ignore jar and factory entry attributes
			if( metaAttr.equalsIgnoreCase(JCT_ATTR_JAR)
				|| metaAttr.equalsIgnoreCase(".FactoryEntries") )
				return rc;

			// Null only before the first Name line. After it, metaProps is that entry's table, so
			// later META lines go to the last entry, even after a PageTab line.
			if(metaProps == null)
			{
				metaProps = new Hashtable();
				put(JCT_METAPRP, metaProps);
			}

			metaProps.put(metaName, metaAttr);
		}

		//Handle the Pages!
		else if (strName.equalsIgnoreCase(JCT_PAGE))
		{
			//the value of this key is the name of the page
			st = new StringTokenizer(strValue, " ");
				// Page names containing spaces are ignored.
				if (st.countTokens() != 1)
				return rc;

			if (pageProps == null)
			{
				pageProps = new Hashtable();
				put(JCT_PAGEP, pageProps);
			}

			//create the storage for this page if it doesn't already exist
			//since it may come back around
			if (pageProps.get(strValue) == null)
			{
				//we'll use this later to add entries to this page
				Hashtable h = new Hashtable();
				//a link back to the manifest
				h.put(JCT_PARENT, this);

				//the pageProps table uses strValue as the key to index
				//the specific page data
				pageProps.put(strValue, h);
			}
			//update our current page hashtable
			currentPageTable = (Hashtable) pageProps.get(strValue);
			//update our current page reference
			currentPage = strValue;
			// set the current entry to null since it may change
			// when a name Value pair is encountered again.
			currentEntry = null;
			// Until the next Name line, unrecognised keys go to this page.
			currentEntryTable = null;
			//all following entries get put to currentPage
		}

		//otherwise it's a Name=Value pair for an entry
		else if (strName.equalsIgnoreCase(JCT_NAME))
		{
			if (currentPage == null)
				return rc;
			if (entryProps == null)
			{
				entryProps = new Hashtable();
				put(JCT_ENTPRP, entryProps);
			}
			// Entries are keyed by name alone. A repeated Name reuses the entry, which keeps the
			// page it was first seen on.
			currentEntryTable = (Hashtable) entryProps.get(strValue);
			if (currentEntryTable == null)
			{
				currentEntryTable = new Hashtable();
				currentEntryTable.put(JCT_PARENT, this);
				//put the PageTab in this hashtable
				currentEntryTable.put(JCT_PAGE, currentPage);
				currentEntryTable.put(JCT_METAPRP, new Hashtable());
				entryProps.put(strValue, currentEntryTable);
			}

			currentEntry = strValue;
			metaProps = (Hashtable) currentEntryTable.get(JCT_METAPRP);
		}

		//handle DisplayName
		else if (strName.equalsIgnoreCase(JCT_DSPNAM))
		{
			// entryProps is never null here, since currentEntry is set only after entryProps is
			// created.
			if (currentEntry != null)
				((Hashtable) entryProps.get(currentEntry)).put(JCT_DSPNAM, strValue);
		}

		// handle JSDPropertyName and PreferenceName
		else if (strName.equalsIgnoreCase(JCT_JPROPNAM)
			|| strName.equalsIgnoreCase(JCT_PREFERENCE_NAME))
		{
			if (currentEntry != null)
				((Hashtable) entryProps.get(currentEntry)).put(JCT_PREFERENCE_NAME, strValue);
		}

		// handle JSDEntryName and PreferenceContext
		else if (strName.equalsIgnoreCase(JCT_JENTNAM)
			|| strName.equalsIgnoreCase(JCT_PREF_CTX_NAME))
		{
			if (currentEntry != null)
				((Hashtable) entryProps.get(currentEntry)).put(JCT_PREF_CTX_NAME, strValue);
			else
				put(JCT_PREF_CTX_NAME, strValue);
		}

		//Now handle Store Formats
		else if (strName.equalsIgnoreCase(JCT_JSTRFMT)
			|| strName.equalsIgnoreCase(JCT_PREF_STORE_FMT))
		{
			//not in an entry - a store format here has global impact
			if (currentEntry != null)
				((Hashtable) entryProps.get(currentEntry)).put(JCT_PREF_STORE_FMT, strValue);
			else
				put(JCT_PREF_STORE_FMT, strValue);
		}

		// JSDEntryNameFactory
		else if (strName.equalsIgnoreCase(JCT_JPATPRE) || strName.equalsIgnoreCase(JCT_PREF_FACTORY))
		{
			// Each colon is a delimiter, so a:b and a::b both pass. The whole value is stored at
			// top level, even inside an entry.
			st = new StringTokenizer(strValue, "::");
			if (st.countTokens() != 2)
				return rc;

			put(JCT_PREF_FACTORY, strValue);
		}

		// PreferenceMap
		else if (strName.equalsIgnoreCase(JCT_JPROPMAP) || strName.equalsIgnoreCase(JCT_PREFERENCE_MAP))
		{
			if (currentEntry != null)
			{
				//get the properties of the current entry
				Hashtable fCurrentEntry = (Hashtable) entryProps.get(currentEntry);
				Hashtable map = (Hashtable) fCurrentEntry.get(JCT_PREFERENCE_MAP);
				if (map == null) //is this the first prop Map we've seen?
				{
					//if the entry doesn't have one, create a new Map
					map = new Hashtable();
					fCurrentEntry.put(JCT_PREFERENCE_MAP, map);
				}
				// The value needs at least two space-separated words, else the line is ignored;
				// words past the second are dropped.
				StringTokenizer strtok = new StringTokenizer(strValue," ");
				if (strtok.countTokens() < 2)
					return rc;
				String s1 = strtok.nextToken();
				String s2 = strtok.nextToken();
				map.put(s1, s2);
			}
		}

		// Table Entry Ordering
		else if (strName.equalsIgnoreCase(JCT_ENTDO))
		{
			// The key is stored as written, so its case may differ from the constant; the page
			// keys below do the same. The line is dropped until a PageTab line sets a page table.
			if (currentPageTable != null)
				currentPageTable.put(strName, strValue);
		}

		// Page Ordering
		else if (strName.equalsIgnoreCase(JCT_PAGEDO))
		{
			put(strName, strValue);
		}

		// base name
		else if (strName.equalsIgnoreCase(JCT_PKGNAM))
		{
			// Stored as a StringBuffer, unlike the String values elsewhere.
			put(strName, new StringBuffer(strValue));
		}

		// Information for page about
		else if (strName.equalsIgnoreCase(JCT_PAGE_ABOUT))
		{
			if (currentPageTable != null)
				currentPageTable.put(strName, strValue);
		}

		// Information for page icon
		else if (strName.equalsIgnoreCase(JCT_PAGE_ICON))
		{
			if (currentPageTable != null)
				currentPageTable.put(strName, strValue);
		}

		// Information for help path
		else if (strName.equalsIgnoreCase(JCT_PAGE_HELP))
		{
			if (currentPageTable != null)
				currentPageTable.put(strName, strValue);
		}

		// page display name
		else if (strName.equalsIgnoreCase(JCT_PAGE_DSPNAM))
		{
			if (currentPageTable != null)
				currentPageTable.put(strName, strValue);
		}

		//any other key goes to the current entry, else the current page,
		//else the top level
		else
		{
			// These returns skip the exit trace, which only recognised keys reach.
			if (currentEntryTable != null)
			{
				currentEntryTable.put(strName, strValue);
				return rc;
			}
			else if (currentPageTable != null)
			{
				currentPageTable.put(strName, strValue);
				return rc;
			}
			else
			{
				put(strName, strValue); //just store it as a global name/val
				return rc;
			}
		}

		if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.exit(256L, this, "processLine");
		return rc;
	}
}
