/*
 * Signals an SNMP authentication failure with status 16 and a prefixed message.
 */
package com.ibm.tcm.services.snmp;

public class SnmpAuthException extends SnmpException {
	
	public SnmpAuthException(String message) {
		super(16, "Snmp authentication error:"+message);
	}
	public String toString(){
		return getMessage();
	}

}
