package com.ibm.tcm.services.snmp;

import com.syrerio.snmp.data.AlphabeticVector;
import com.syrerio.snmp.data.OID;
import com.syrerio.snmp.metadata.EBCDICorASCII_CharStream;
import com.syrerio.snmp.metadata.IMibService;
import com.syrerio.snmp.metadata.MibAccess;
import com.syrerio.snmp.metadata.MibModule;
import com.syrerio.snmp.metadata.MibOITreeNode;
import com.syrerio.snmp.metadata.MibObject;
import com.syrerio.snmp.metadata.MibObjectIdentifierValue;
import com.syrerio.snmp.metadata.MibParser;
import com.syrerio.snmp.metadata.MibRangeSubtype;
import com.syrerio.snmp.metadata.MibTrap;
import com.syrerio.snmp.metadata.MibType;
import com.syrerio.snmp.metadata.MibTypeRef;
import com.syrerio.snmp.metadata.MibValue;
import com.syrerio.snmp.metadata.OrderedHashtable;

import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Answers MIB lookups by symbolic name or dotted decimal through one MibParser. startup() must run
 * before any other method because the parser is created there. MIBs must be parsed and imports
 * resolved before any lookup.
 */
public class MIBValidation implements MIBValidationIntf, IMibService
{
	protected Hashtable variableValidValues = new Hashtable();
	/**
	 * Shared by all instances and filled only by getOIDHash; once set, it is never rebuilt.
	 */
	protected static Hashtable hashOIDs = null;

	private MibParser parser;

	public MIBValidation()
	{
		checkPermissions();
	}

	/**
	 * Method to obtain the access level of the object id
	 * @param oi String representing the object id, given in human readable form
	 * @return String text describing the access level.
	 */    
	public String getAccess(String oi)
	{
		MibObject mo = getObject( oi );
		if ( mo != null )
		{
			return MibAccess.toString( mo.access );
		}
		// "Invalid" is returned instead of null when the name is unknown.
		return "Invalid";
	}

	/**
	 * Method to obtain the furtherly defined branches of the supplied object identifier node from the tree
	 * by returning the symbolic names of the branches defined under the given oi.
	 * @param oid String representing the oi
	 * @return String array holding the symbolic names of the children of the supplied object identifier node.
	 */
	public String[] getChildrenNames(String oid)
	{
		// The name is converted to dotted decimal and each child sub-identifier is appended to it,
		// e.g. "1.3.6.1.2.1" with child 1 gives "1.3.6.1.2.1.1". An entry is null when that child
		// has no symbolic name.
		oid = OISymbolicToDottedDecimal(oid);
		MibOITreeNode node = getOITreeNode( oid );
		Vector children = node.getChildren();
		String[] childStrings = new String[children.size()];
		for ( int childPos = 0; childPos < children.size(); childPos++ )
		{
			childStrings[childPos] = OIDottedDecimalToSymbolic( oid + "." + children.elementAt( childPos ) );
		}
		return childStrings;
	}
	
	/**
	* Method to check if supplied object identifier has a corresponding object or not.
	* @param oid String 
	* @return boolean 
	*/
	public boolean hasCorrespondingObject(String oid)
	{
		oid = OISymbolicToDottedDecimal(oid);
		MibOITreeNode node = getOITreeNode( oid );
		boolean valid = node.getOI().hasCorrespondingObject();
		return valid;
	}
	
	/**
	 * Method to obtain the description of the given objectname.
	 * @param objectname String object name
	 * @return String description for the object name
	 */    
	public String getDescription( String objectname )
	{
		MibObject mo = getObject( objectname );
		return ( mo != null ) ? mo.description : null;
	}
	/**
	 * Method to obtain the index value for the given enumeration of the given object name.
	 * @param objectname String representing the object name for which to check the enumeration
	 * @param enumName String representing the enumeration name
	 * @return int representing the value for the given enumeration, or -1 if none.
	 */
	public  int getEnumerationIndex( String objectname, String enumName)
	{
		// Stays -1 when the type is not enumerated or when the lookup or the cast throws.
		int res = -1 ;
		MibType mt = getObject( objectname ).type;
		if(mt.isEnumerated())
		{
			OrderedHashtable oht =  mt.allowedValues;
			try
			{
				res = ( (Integer) oht.get(enumName) ).intValue();
			} catch (Exception ex) {}
		}
		return res;
	}
	/**
	 * Method to obtain the maximum value of the range of the given object name.
	 * @param objectname String object name
	 * @return int representing the maximum value of the given objectname, or -1 if it has no range
	 */ 
	public int getMaxValue( String objectname )
	{
		MibType mt = getObject( objectname ).type;
		MibRangeSubtype mrs = mt.getRangeSubtype();
		// -1 is also returned when there is no range, so it cannot be told apart from a real bound
		// of -1. A bound above the int range is reported as Integer.MAX_VALUE.
		if (mrs != null)
			return (int)( Math.min( mrs.rangeMaximum(), Integer.MAX_VALUE ) );
		else
			return -1;
	}
   
	/**
	 * Size limits come from the same range subtype as value limits.
	 */
	public int getMaxLength( String objectname ){ return getMaxValue( objectname ); }
   
	/**
	 * Method to obtain the minimum value of the range of the given object name.
	 * @param objectname String object name
	 * @return int representing the minimum value of the given objectname, or -1 if it has no range
	 */ 
	public int getMinValue( String objectname )
	{
		MibType mt = getObject( objectname ).type;
		MibRangeSubtype mrs = mt.getRangeSubtype();
		if (mrs != null)
			return (int)( mrs.rangeMinimum() );
		else
			return -1;
	}
   
	public int getMinLength( String objectname ){ return getMinValue( objectname ); }

	/**
	 * Method to obtain the human readable name of the defined object identifier. 
	 * @param oi String representing the OI to get the name for.
	 * @return String holding the human readable name for the specified OI.  
	 */    
	public String getName( String oi )
	{
		return OIDottedDecimalToSymbolic( oi );
	}
    
	/**
	 * Method to obtain the type of the given object name.
	 * @param objectname String object name
	 * @return String type of the given object, or "Invalid" if the object or its type is unknown
	 */    
	public String getObjectType( String objectname )
	{
		String res = "Invalid";
		MibObject o = getObject( objectname );
		MibType mt = null;
		// Enumeration takes precedence over boolean, and both take precedence over the plain type
		// name.
		if ( ( o != null ) && ( o.type != null ) )
		{
			mt = o.type;
			if ( mt.isEnumerated() )
				res = "Enumeration";
			else if ( mt.isBoolean() )
				res = "Boolean";
			else
				res = MibType.valToString( mt.getTypeEnum() );
		}
		return res;
	}

	/**
	 * Method to obtain the OID for the supplied name (name is in a symbolic form).
	 *
	 * @return always null
	 */ 
	public String getOID( String name )
	{
		return null;
	}
    
	/**
	 * Hash of all of the OIDs for all of the MIBs that are currently defined in the MIB validation
	 * @return Hashtable holding all of the OIDs for all of the MIBs which are currently loaded.  
	 */ 
	public Hashtable getOIDHash()
	{
		// The table is built once, on the first call, and kept in a static field shared by every
		// instance. MIBs parsed or imports resolved after that call never appear in it. Keys are
		// symbolic object names and values are OIDs built from their dotted decimal form.
		if ( hashOIDs == null )
		{
			hashOIDs = new Hashtable();
			Vector modules = getModules();
			for ( int i = 0; i < modules.size(); i++ )
			{
				Vector moduleObjects = getModuleObjects( (String)modules.elementAt( i ) );
				for ( int j = 0; j < moduleObjects.size(); j++ )
				{
					hashOIDs.put( moduleObjects.elementAt( j ), new OID( OISymbolicToDottedDecimal( (String)moduleObjects.elementAt( j ) ) ) );
				}
			}
		}
		return hashOIDs;
	}
	
	/**
	 * Returns the same hash as getOIDHash.
	 * @return Hashtable holding all of the OIDs for all of the MIBs which are currently loaded.  
	 */ 
	public Hashtable getOIDHashNSM()
	{
		// Returns the very same Hashtable instance, so a change made through either accessor shows
		// in both.
		return getOIDHash();
	}

	/**
	 * Method to obtain the name of the module at the given position.
	 * @param num int representing the number of the module to receive it's name.
	 * @return String name of the module for the supplied number.
	 */ 
	public String getRoot( int num )
	{
		return (String)getModules().elementAt( num );
	}

	/**
	 * Method to create the valid values (enumeration value to name) for the supplied object name.
	 * @param objectname String representing the object name for which valid values must be returned.
	 * @return TreeMap holding the valid values of the object name, or null if no valid values are available.
	 */ 
	public TreeMap getValidValues( String objectname )
	{
		TreeMap tm = (TreeMap)variableValidValues.get( objectname );
		if ( tm == null )
		{
			MibType mt = getObject( objectname ).type;
			// Keys are the enumeration values and entries are their names, so the TreeMap iterates
			// in numeric order. Null is returned when the type is not enumerated.
			if ( mt.isEnumerated() )
			{
				tm = new TreeMap();
				OrderedHashtable oht =  mt.allowedValues;
				Enumeration en = oht.keys();
				while ( en.hasMoreElements() )
				{
					String oidnames = (String)en.nextElement();
					try
					{
						tm.put( oht.get(oidnames), oidnames );
					} catch (NumberFormatException nfe)
					{
						//do nothing
					}
				}
				return tm;
			}
			else
			{
				return null;
			}
		}
		else
		{
			return tm;
		}
	}

	private void checkPermissions()
	{
	}

	/**
	 * Initialize the MIB parser used to interpret MIBs.  Note,
	 * this is not the SnmpService with which you use to collect data.
	 */
	public void startup()
	{
		checkPermissions();

		try
		{
			// MIB text reaches the parser only through parseFile and parseURL. If construction
			// fails, the error is printed and the parser stays null, so every later lookup throws
			// NullPointerException.
			parser = new MibParser( new EBCDICorASCII_CharStream( System.in, 0, 0 ) );
		}
		catch ( Exception e )
		{
			System.out.println( "Could not init SNMP: " + e.getMessage() );
			e.printStackTrace();
		}
	}

	/**
	 * Shutdown the SNMP MIB service.
	 */
	public void shutdown()
	{
		checkPermissions();
	}

	/**
	 * Parse the file.
	 */
	public void parseFile( String name )
	{
		parser.processFile( name );
	}
	public void parseURL( URL fileURL )
	{
		try
		{
			// Errors are printed and swallowed, so the caller cannot tell that a MIB failed to
			// load; its objects are simply absent.
			parser.parseURLasURL( fileURL );
		} catch ( Exception ex )
		{
			System.err.println( ex );
		      ex.printStackTrace();
		}
	}
    /**
	 * Resolve the imports.
	 */
	public void resolveImports()
	{
		// Call this after every MIB is parsed so references between modules resolve. getOIDHash
		// should not be called before this, since its table is built only once.
		parser.getMetadata().resolveImports();
	}

	/**
	 * Get an object by exploring modules
	 */
	public MibObject getObject( String name )
	{
		MibObject obj = parser.getMetadata().getObject( name );
		return resolveType( obj );
	}
	public MibObject getObject( String module, String name )
	{
		MibModule m = null;
		MibObject obj = null;
		m = parser.getMetadata().getModule( module );
		if ( m != null )
		{
			obj = m.getObject( name );
		}
		return resolveType( obj );
	}
	public MibValue getValue( String name )
	{
		MibValue v = parser.getMetadata().getValue( name );
		return v;
	}
	public MibValue getValue( String module, String name )
	{
		MibModule m = null;
		MibValue v = null;
		m = parser.getMetadata().getModule( module );
		if ( m != null )
		{
			v = m.getValue( name );
		}
		return v;
	}
	public MibType getType( String name )
	{
		MibType t = parser.getMetadata().getType( name );
		return ( t != null ) ? t.getActualType() : null;
	}
	public MibType getType( String module, String name )
	{
		MibModule m = null;
		MibType t = null;
		m = parser.getMetadata().getModule( module );
		if ( m != null )
		{
			// Every call writes the module's types to System.out. Null is returned when the module
			// or the type is missing.
			System.out.println( "!!! Module name: " + m.name );
			m.dumpTypes( System.out );
			t = m.getType( name );
		}
		else
		{
			System.out.println( "!!! getModule returns null" );
		}
		if ( t != null )
		{
			return t.getActualType();
		}
		System.out.println( "!!! type returned from getType is null" );
		return null;
	}
	public MibTrap getTrap( String name )
	{
		return parser.getMetadata().getTrap( name );
	}
	public MibTrap getTrap( String module, String name )
	{
		MibModule m = null;
		MibTrap t = null;
		try
		{
			m = parser.getMetadata().getModule( module );
			if ( m != null )
				t = m.getTrap( name );
		}
		catch ( Exception x )
		{
			x.printStackTrace();
		}
		return t;
	}

	public MibOITreeNode getOITreeNode( String dottedDecimal )
	{
		return parser.getMetadata().locateOI( dottedDecimal );
	}

	public String OISymbolicToDottedDecimal( String name )
	{
		// Relies on the value's toString giving the dotted decimal form, which getChildrenNames
		// and getOIDHash build on.
		return parser.getMetadata().getValue( name ).toString();
	}
	public String OIDottedDecimalToSymbolic( String dottedDecimal )
	{
		MibObjectIdentifierValue oiv = parser.getMetadata().findOI( dottedDecimal );
		if ( oiv != null )
		{
			return oiv.name;
		}
		return null;
	}

	/**
	 * Returns a copy of the object whose type reference is replaced by the actual type,
	 * or the object itself if its type is not a reference.
	 */
	public MibObject resolveType( MibObject t )
	{
		// A copy is returned so the parsed metadata keeps its type reference. The copy shares
		// indexList and impliedList with the original. A null object passes through as null.
		if ( t == null )
			return t;
		if ( t.type instanceof MibTypeRef )
		{
			MibObject o = new MibObject();
			o.name = t.name;
			o.access = t.access;
			o.status = t.status;
			o.description = t.description;
			o.id = t.id;
			o.indexList = t.indexList;
			o.impliedList = t.impliedList;
			o.units = t.units;
			o.type = t.type.getActualType();
			t = o;
		}
		return t;
	}

	public AlphabeticVector getModuleTypes( String module )
	{
		Enumeration e = parser.getMetadata().getModule( module ).getTypes();
		AlphabeticVector moduleTypes = new AlphabeticVector();
		while ( e.hasMoreElements() )
		{
			moduleTypes.addElement( (String) e.nextElement() );
		}
		return moduleTypes;
	}
	public AlphabeticVector getModuleValues( String module )
	{
		Enumeration e = parser.getMetadata().getModule( module ).getValues();
		AlphabeticVector moduleValues = new AlphabeticVector();
		while ( e.hasMoreElements() )
		{
			moduleValues.addElement( (String) e.nextElement() );
		}
		return moduleValues;
	}
	public AlphabeticVector getModuleObjects( String module )
	{
		Enumeration e = parser.getMetadata().getModule( module ).getObjects();
		AlphabeticVector moduleObjects = new AlphabeticVector();
		while ( e.hasMoreElements() )
		{
			moduleObjects.addElement( (String) e.nextElement() );
		}
		return moduleObjects;
	}
	public AlphabeticVector getModuleTraps( String module )
	{
		Enumeration e = null;
		AlphabeticVector moduleTraps = new AlphabeticVector();
		try
		{
			// Any exception, including one from an unknown module, is printed and yields an empty
			// or partial vector.
			e = parser.getMetadata().getModule( module ).getTraps();
			while ( e.hasMoreElements() )
			{
				moduleTraps.addElement( (String) e.nextElement() );
			}
		}
		catch ( Exception x )
		{
			x.printStackTrace();
		}
		return moduleTraps;
	}

	public MibParser getParser()
	{
		return parser;
	}
	
	public AlphabeticVector getModules()
	{
		Enumeration e = parser.getMetadata().getModuleNames();
		AlphabeticVector m = new AlphabeticVector();
		while ( e.hasMoreElements() )
			m.addElement( (String) e.nextElement() );
		return m;
	}
}
