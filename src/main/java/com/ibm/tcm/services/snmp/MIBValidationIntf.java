/*
 * Declares lookups over parsed MIB definitions by object name or OID, covering access level,
 * description, type, value and length bounds, enumeration values, child names and OID tables.
 */
package com.ibm.tcm.services.snmp;

import java.util.Hashtable;
import java.util.TreeMap;

public interface MIBValidationIntf
{
	public String getAccess( String objectname );
	public String[] getChildrenNames( String OIDName );
	public String getDescription( String objectname );
	/**
	 * MIBValidation answers the length methods with the same range bounds as the value methods.
	 */
	public int getMaxLength( String objectname );
	public int getMaxValue( String objectname );
	public int getMinLength( String objectname );
	public int getMinValue( String objectname );
	public String getName( String OID );
	public String getObjectType( String objectname );
	public String getOID( String objectname );
	public Hashtable getOIDHash();
	public Hashtable getOIDHashNSM();
	public String getRoot( int num );
	public TreeMap getValidValues( String objectname );
}
