/*
 * Callback through which TrapCatcher hands each parsed trap's TrapData onward.
 */
package com.ibm.tcm.resource.snmp;

public interface TrapParent {
    public static final String copyright = "\n\n5648-D85 (C) Copyright Sample Vendor 2000, 2001.\n\n";
    public void receiveTrap(TrapData output);
}
