package com.ibm.tcm.managerv2.console.monitor;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * This is a support class that sorts IP addresses by their byte arrays
 * so that sorting will come out correctly.
 *
 */
public class IPAddress implements Comparable {

    private String ip;       // the human-readable IP address
    private byte[] bytes;    // the IP address converted to a byte array

    /**
     * Creates a new IPAddress given a human-readable IP address.
     */
    public IPAddress (String ip) {
        this.ip = ip;
        try {
            // A literal address is parsed without any lookup, while a host name may be resolved.
            // IPv4 yields 4 bytes and IPv6 yields 16.
            this.bytes = InetAddress.getByName(this.ip).getAddress();
        }
        catch (UnknownHostException uhe) {
            // bytes stay null if the address cannot be resolved
        }
    }
    
    public String toString() { return this.ip; }
    public byte[] getBytes() { return this.bytes; }

    /**
     * Compares one IP address to another, converting the IP address to
     * a byte array first. The comparison stops at the first byte that
     * differs and returns the unsigned difference of that byte.
     */
    public int compareTo(Object anObject) throws ClassCastException {
    	byte[] thisBytes = this.getBytes();
    	byte[] theseBytes = ((IPAddress)anObject).getBytes();
    	short andThis = 0;
    	short andThese = 0;
    	// An address that could not be resolved has no bytes and sorts before any resolved one.
    	if (thisBytes == null || theseBytes == null) { return (thisBytes == null ? 0 : 1) - (theseBytes == null ? 0 : 1); }
    	// Arrays of different length are ordered by length alone, so every 4-byte address sorts
    	// before every 16-byte one.
    	if (thisBytes.length != theseBytes.length) { return thisBytes.length - theseBytes.length; }
    	for (int i = 0; i < thisBytes.length; i++) {
    		// If every byte matches, the last pair compared is equal, so the method returns 0.
    		andThis = thisBytes[i];
    		andThese = theseBytes[i];
    		if (andThis != andThese) { 
    			break;
    		}
    	}
    	// Java bytes are signed, so adding 256 restores the unsigned value. For example, 192 is
    	// read back as -64 and becomes 192 again, so 192.x sorts after 10.x.
    	if (andThis < 0) andThis += 256;
    	if (andThese < 0) andThese += 256;
    	return andThis - andThese;
    }

    public boolean equals(Object anObject) throws IllegalArgumentException {
    	IPAddress that = null;
    	try {
    		that = (IPAddress) anObject;
    	}
    	catch (ClassCastException ex) {
    		throw new IllegalArgumentException("IPAddress can only be equal to another IPAddress");
    	}
    	// Equality and hashCode both use the text form, so the two stay consistent.
    	return this.ip.equals(that.toString());
    }

    public int hashCode() {
        return this.ip.hashCode();
    }

}
