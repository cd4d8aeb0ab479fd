package com.ibm.tcm.managerv2.console.monitor;

import java.util.Arrays;

/**
 * A class which combines MAC and IP addresses into one manageable object.
 *
 */
public class SourceGroupNode extends TrapGroupNode {

    private static final String copyright = "\n" +
        "\n5648-D85 (C) Copyright Example Vendor Inc. 2000, 2001." +
        "\n\n";

    private String mac;
    private String ip;
    private String host;

    /**
     * Creates a new Node from a MAC and IP address.
     */
    public SourceGroupNode(String mac, String ip, String host, String type) {
        super(type);
        this.mac = mac;
        this.ip = ip;
        this.host = host;
    }

    /**
     * Inserts newest first. A timeToUse of 20 compares client time and 21 compares server time.
     * Returns the index used.
     */
    public int addInOrder(TrapTreeNode newNode, int timeToUse) {
        int goodIndex = 0;
        // children is null until the first child is inserted, so an empty node takes index 0.
        if (children != null) {
            boolean goodFit = false;
            while ( (goodIndex < children.size()) && (!goodFit) ) {
                long thisNodeTime = 0;
                long newNodeTime = 0;
                switch (timeToUse) {
                    case 20: 
                        // sort on client time
                        thisNodeTime = ((TrapTreeNode)children.get(goodIndex)).getClientTime();
                        newNodeTime = newNode.getClientTime();
                        break; 
                    case 21: 
                        // sort on server time
                        thisNodeTime = ((TrapTreeNode)children.get(goodIndex)).getServerTime();
                        newNodeTime = newNode.getServerTime();
                        break;
                    // Any other timeToUse puts the node at index 0 without any ordering.
                    default:
                        // invalid time value, just add the node into index 0
                        System.out.println("timeToUse is invalid, newNode inserted into 0");
                        insert(newNode, 0);
                        return 0;
                }
                // Children with a later time are skipped. On an equal time the new node goes ahead
                // of the existing one.
                if (thisNodeTime > newNodeTime) {
                    goodIndex++;
                }
                else {
                    goodFit = true;
                }
            }
        }
        insert(newNode, goodIndex);
        return goodIndex;
    }

    public String getMAC()     { return this.mac; }
    public void setMAC(String mac) { this.mac = mac; }

    public String getIP()     { return this.ip; }
    public void setIP(String ip) { this.ip = ip; }

    public String getHost()     { return this.host; }
    public void setHost(String host) { this.host = host; }

    /**
     * Compares based on IP address, host name or MAC address.
     */
    public int compareTo(SourceGroupNode that, int sortBy) {
        // A sortBy of 11 compares by IP and 12 by host name. Any other value compares by MAC.
        switch (sortBy) {
            case 11: 		// compare based on IP address
            	return new IPAddress(this.getIP()).compareTo(new IPAddress(that.getIP()));
            case 12: 	// compare based on host name
            	return this.getHost().compareTo(that.getHost());
            default:                        	// compare based on MAC address
            	return this.getMAC().compareTo(that.getMAC());
        }
    }
    
    public String toString() {
        return new StringBuffer().append(mac).append(" - ").append(ip).append(" - ").append(host).toString();
    }

    /**
     * Sorts the keys for sortBy 10 (MAC), 11 (IP) or 12 (host), then maps each key back to its
     * node.
     */
    public static SourceGroupNode[] sort(Object[] sources, int sortBy) {
	Object[] keys = new Object[sources.length];
	switch (sortBy) {
	    case 10:
		for (int i = 0; i < sources.length; i++) {
		    keys[i] = ((SourceGroupNode)sources[i]).getMAC();
		}
		break;
	    case 11:
		for (int i = 0; i < sources.length; i++) {
		    keys[i] = new IPAddress(((SourceGroupNode)sources[i]).getIP());
		}
		break;
	    case 12:
		for (int i = 0; i < sources.length; i++) {
		    keys[i] = ((SourceGroupNode)sources[i]).getHost();
		}
		break;
	}
	// IPAddress keys sort by their address bytes, while MAC and host keys sort as strings.
	Arrays.sort(keys);
	SourceGroupNode[] sortedSources = new SourceGroupNode[keys.length];
	boolean[] used = new boolean[sources.length];
	// Each sorted key is matched by scanning all sources, which is quadratic. If nodes share a
	// key, each slot for that key takes the next unused such node in sources.
	for (int i = 0; i < keys.length; i++) {
	    for (int j = 0; j < sources.length && sortedSources[i] == null; j++) {
		switch (sortBy) {
		    case 10:
			if (!used[j] && keys[i].equals(((SourceGroupNode)sources[j]).getMAC())) {
			    sortedSources[i] = (SourceGroupNode)sources[j];
			    used[j] = true;
			}
			break;
		    case 11:
			// IPAddress equality compares the text form, so a fresh wrapper matches its key.
			if (!used[j] && keys[i].equals(new IPAddress(((SourceGroupNode)sources[j]).getIP()))) {
			    sortedSources[i] = (SourceGroupNode)sources[j];
			    used[j] = true;
			}
			break;
		    case 12:
			if (!used[j] && keys[i].equals(((SourceGroupNode)sources[j]).getHost())) {
			    sortedSources[i] = (SourceGroupNode)sources[j];
			    used[j] = true;
			}
			break;
		}
	    }
	}
	return sortedSources;
    }

}
