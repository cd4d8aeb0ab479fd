package com.ibm.tcm.services.snmp;

import com.ibm.tcm.ras.TCMLogger;
import com.syrerio.snmp.data.OID;

import java.net.URL;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TreeMap;

/**
 * Provides OID name-to-value lookups and translations.  This class uses MIB files found in the classpath to do the lookups.  This class also provides methods that inform client what MIBs are available for use and what root objects are available to be browsed.
 */
public class OidService
{
	private static final String copyright = "\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";

	private String workStationName;
	private String oidName;
	private String oidValue;
	private String[] modules;
	private Hashtable moduleRootObjects;
	private Hashtable moduleExcludeObjects;
	private int oidIntValue;
	private int numOfWorkstations;
	private int numActiveThreads;
	private Hashtable oidHash = new Hashtable( 105 );
	private Hashtable serverSettingsHash = new Hashtable( 64 );
	private boolean debug;
	private ResourceBundle mriStrings;
	private ClassLoader classLoader;

	/**
	 * Replaced by each constructor call, so getMIBValidation and getTextValue in every instance
	 * use the most recently constructed one.
	 */
	public static MIBValidation mibValidator;
	
	private String mriBundleName = 	"com.ibm.tcm.services.snmp.mibs.mibValidation";

	/**
	 * Constructor for OidService to build the service data.  Loads all mibs in the classpath into the mib table.
	 */
	public OidService()
	{
		int temp = 0;
		int specialAttemp = 0;

		new Integer( temp );
		mriStrings = ResourceBundle.getBundle( mriBundleName, Locale.getDefault() );

		classLoader = getClass().getClassLoader();

		// Initialize the string arrays for the module root object nodes and the objects for which to exclude for display according to the defaults
		// in the resource bundle.
		int moduleNumber = new Integer( mriStrings.getString( "moduleCount" ) ).intValue();

		modules = new String[moduleNumber];
		moduleRootObjects = new Hashtable();
		moduleExcludeObjects = new Hashtable();
		for ( int i = 0; i < moduleNumber; i++ )
		{
			// get the module name
			modules[i] = mriStrings.getString( "module." + i + ".name" );

			// get the root objects
			String prefix = "module." + i + ".roots";
			String sequence = mriStrings.getString( prefix );
			StringTokenizer roots = new StringTokenizer( sequence, ";" );
			String[] sa = new String[roots.countTokens()];
			for ( int j = 0; j < sa.length; j++ )
			{
				sa[j] = roots.nextToken();
			}
			moduleRootObjects.put( modules[i], sa );

			// get the excludes
			String exclude = mriStrings.getString( "module." + i + ".excludes" );
			roots = new StringTokenizer( exclude, ";" );
			sa = new String[roots.countTokens()];
			for ( int j = 0; j < sa.length; j++ )
			{
				sa[j] = roots.nextToken();
			}
			moduleExcludeObjects.put( modules[i], sa );
		}

		// Parse all mibs listed in the resource bundle, found through the class loader,
		// and build the OID table from the results.
		mibValidator = new MIBValidation();
		int i, maxMibs;
		mibValidator.startup();
		maxMibs = new Integer( mriStrings.getString( "mibCount" ) ).intValue();
		URL[] mibs = new URL[maxMibs];
		String[] mibNames = new String[maxMibs];
		for ( i = 0; i < maxMibs; i++ )
		{
			mibNames[i] = mriStrings.getString( "mib." + i );
			// getResource returns null for a MIB not on the classpath; parseURL prints the error
			// and loading goes on.
			mibs[i] = classLoader.getResource( mibNames[i] );
			mibValidator.parseURL( mibs[i] );
		} // end for i
		// Order matters: all MIBs are parsed, then imports resolved, then the OID table built. The
		// table is built only once, so MIBs parsed later would not reach it.
		mibValidator.resolveImports();
		oidHash = mibValidator.getOIDHash();
		// Both fields end up referring to the same Hashtable.
		serverSettingsHash = mibValidator.getOIDHashNSM();
	} //end OidService constructor

	/**
	 * Return the shared MIBValidation instance
	 */
	public static MIBValidation getMIBValidation()
	{
		return mibValidator;
	}

	/**
	 * Get the names of the MIB modules listed in the resource bundle.
	 *
	 * @return A string array of all the module names
	 */
	public String[] getModules()
	{
		return modules;
	}

	/**
	 * Get a list of "names" of objects which can be used to as root objects to browse through the tree.
	 *
	 * @param mib root module to fetch the objects for. This can be fetched from getModules().
	 *
	 * @return A string array of the names of the root object to expand on.
	 */
	public String[] getRootObjects( String mib )
	{
		// Null when mib is not a configured module name.
		return (String[]) moduleRootObjects.get( mib );
	}

	/**
	Check if a given object from a given module id is excluded from display.
	@param	moduleID representation of the module ID (or MIB file) to check
	@param	objectToCheck name of the object to check
	@return	true if and only if this object is listed in the excludes of the module
	**/
	public boolean isExcludeObject( String moduleID, String objectToCheck )
	{
		boolean bInvalid = false;

		// moduleID must be one of getModules(); any other gives null here, and the loop throws
		// NullPointerException.
		String[] invalidObjects = (String[]) moduleExcludeObjects.get( moduleID );
		for ( int k = 0; k < invalidObjects.length; k++ )
		{
			if ( ( invalidObjects[k] != null ) && ( invalidObjects[k].equals( objectToCheck ) ) )
			{
				bInvalid = true;
				break;
			}
		}
		return bInvalid;
	}

	/**
	 * The result has the same length and order as the input; unknown names become
	 * "ERROR:INVALID_OID_NAME".
	 */
	public synchronized String[] processOids( String[] oids )
	{
		String methodName = "processOids";
		if ( TCMLogger.traceLogger.isLogging )
		{
			TCMLogger.traceLogger.entry( 128L, this, methodName, oids );
		}

		String input = "";
		int i = 0;
		String[] s = new String[oids.length];
		for ( i = 0; i < oids.length; i++ )
		{
			input = oids[i];
			// Only names without a dot are translated; dotted input passes through unchanged. A
			// null element throws outside the try.
			if ( input.indexOf( "." ) == -1 )
			{
				try
				{
					input = stringToOIDNotation( input );
				}
				catch ( NullPointerException npe )
				{
					input = "ERROR:INVALID_OID_NAME";
				}

			}
			s[i] = input;
		}
		
		if ( TCMLogger.traceLogger.isLogging )
		{
			TCMLogger.traceLogger.exit( 128L, this, methodName, s );
		}
		return s;

	}

	public synchronized String processOid( String oidIn )
	{
		String methodName = "processOids";
		if ( TCMLogger.traceLogger.isLogging )
		{
			TCMLogger.traceLogger.entry( 128L, this, methodName, oidIn );
		}

		String input = oidIn;
		
		if ( input.indexOf( "." ) == -1 )
		{
			try
			{
				input = stringToOIDNotation( input );
			}
			catch ( NullPointerException npe )
			{
				input = "ERROR:INVALID_OID_NAME";
			}

		}

		if ( TCMLogger.traceLogger.isLogging )
		{
			TCMLogger.traceLogger.exit( 128L, this, methodName, input );
		}
		return input;

	} //public String processOid(String oid)

	private String stringToOIDNotation( String inputIn )
		throws NullPointerException
	{
		if ( TCMLogger.traceLogger.isLogging )
		{
			TCMLogger.traceLogger.entry( 128L, this, "stringToOIDNotation", inputIn );
		}

		OID tempOID = (OID) oidHash.get( inputIn );
		// Appends the ".0" instance suffix, e.g. an object at 1.3.6.1.2.1.1.1 becomes
		// "1.3.6.1.2.1.1.1.0". For an unknown name, get returns null, and the resulting
		// NullPointerException is what callers turn into the error marker.
		String output = tempOID.toString() + ".0";

		return output;
	} // stringToOIDNotation

	/**
	 * value must match the enumeration keys, which are Integers; any other type makes TreeMap.get
	 * throw ClassCastException. Null is returned when the object is not enumerated or the value
	 * has no name.
	 */
	public String getTextValue( String objectName, Object value )
	{
		String s = null;
		TreeMap tm = mibValidator.getValidValues( objectName );

		if ( tm != null )
		{
			try
			{
				s = (String) tm.get( value );
			}
			catch ( NumberFormatException nfe )
			{
				//do nothing
			}
		}

		return s;
	}

	/**
	 * Method to obtain the index value for the given enumeration of the given object name.
	 *
	 * @param objectName String representing the object name for which to check the enumeration
	 * @param enumName String representing the enumeration name
	 *
	 * @return int representing the value for the given enumeration.
	 */
	public int getEnumerationIndex( String objectName, String enumName )
	{
		return mibValidator.getEnumerationIndex( objectName, enumName );
	}
	
}
