package com.ibm.tcm.managerv2.console.monitor;

import com.ibm.tcm.resource.snmp.TrapData;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.tree.DefaultMutableTreeNode;

/**
* TrapTreeNode is a TreeNode to hold trap data.
*/
public class TrapTreeNode extends DefaultMutableTreeNode implements Comparable {
    private static final String copyright =
       "\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";
    /**
    * Contains all of the trap data
    */
    private TrapData data;
    
    /**
    * Contains the client timestamp converted to text
    */
    private String clientTimestamp;
    
    /**
    * Contains the server timestamp converted to text
    */
    private String serverTimestamp;

    /**
    * Constructor that builds a TrapTreeNode using a TrapData object
    *
    * @param d the TrapData object used to build this node
    */
    public TrapTreeNode(TrapData d) {
        // d must not be null; both timestamps below are read from it.
        data = d;
        
        // Both strings are formatted once, with the default locale current at construction. A
        // later locale change does not reformat existing nodes.
        Locale locale = Locale.getDefault();
        
        clientTimestamp =
            DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, locale).format(new Date(d.clientTimestamp));
        serverTimestamp =
            DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, locale).format(new Date(d.serverTimestamp));
    }
    
    /**
    * getAllowsChildren() always returns false
    *
    * @return false
    */
    public boolean getAllowsChildren() {
        // Every trap node is a leaf, so the tree never offers to expand one.
        return false;    
    }
    
    /**
    * toString() returns a string containing the most useful
    * details of the trap
    *
    * @return the string
    */
    public String toString() {
        // DefaultTreeCellRenderer uses toString as the node label, so this string is what a tree
        // row shows.
        return serverTimestamp + " - " + data.macAddress + " - " + data.genericType;
    }
    
    /**
    * compareTo() compares this trap node to another using
    * the time the trap was received as the parameter
    *
    * @return positive if the other trap was received after this one
    */
    public int compareTo(Object other) throws ClassCastException {
        // The cast throws ClassCastException when other is not a TrapTreeNode. The difference is
        // other minus this, so a later other gives a positive result. Sorting in natural order
        // therefore puts the newest trap first.
        long difference = ((TrapTreeNode)other).getServerTime() - data.serverTimestamp;
        // Only the sign is returned. Casting the long difference to int could wrap once the gap
        // passes about 24.8 days of milliseconds.
        return difference > 0 ? 1 : (difference < 0 ? -1 : 0);
    }
    
    /**
    * getClientTime returns the time the trap was received at the client
    *
    * @return the long representing the time in miliseconds since January 1970
    */
    public long getClientTime() {
        return data.clientTimestamp;   
    }
    
    /**
    * getClientTimestamp returns the time the trap was received at the client
    *
    * @return the time in a string in the local format
    */
    public String getClientTimestamp() {
        return clientTimestamp;   
    }

    /**
    * getServerTime returns the time the trap was received at the server
    *
    * @return the long representing the time in miliseconds since January 1970
    */
    public long getServerTime() {
        return data.serverTimestamp;   
    }
    
    /**
    * getServerTimestamp returns the time the trap was received at the server
    *
    * @return the time in a string in the local format
    */
    public String getServerTimestamp() {
        return serverTimestamp;   
    }
    
    /**
    * getType gets the generic trap type
    *
    * @return the generic trap type
    */
    public int getType() {
        return data.genericType;   
    }
    
    /**
    * getCustomType gets the enterprise specific trap type
    *
    * @return the specific trap type
    */
    public int getCustomType() {
        return data.specificType;   
    }
    
    /**
    * getMAC gets the MAC address of the trap
    *
    * @return the MAC address
    */
    public String getMAC() {
        return data.macAddress; 
    }
    
    /**
    * getIP gets the dotted IP address of the trap's sender
    *
    * @return the dotted IP address
    */
    public String getIP() {
        return data.ipAddress; 
    }
    
    /**
    * getHost gets the DNS name of the trap's sender
    *
    * @return the DNS name
    */
    public String getHost() {
        return data.hostName;
    }
    
    /**
    * getUser gets the user name of the logged in user who the trap's
    * sender may have been being used by
    *
    * @return the user name
    */
    public String getUser() {
        return data.loggedInUser; 
    }
}
