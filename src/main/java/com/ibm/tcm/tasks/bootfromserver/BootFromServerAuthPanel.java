/*
 * Adapts the generic authentication panel to the boot-from-server task by renaming its server
 * address key. getValues turns the base "serveraddress" into "authserveraddress", and setValues
 * does the reverse before handing the table to the base panel. The server protocol choice is
 * disabled, so the user cannot change it on this panel.
 */
package com.ibm.tcm.tasks.bootfromserver;

import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.tasks.AuthenticationPanel;

import java.util.Hashtable;
import java.util.ResourceBundle;

public class BootFromServerAuthPanel extends AuthenticationPanel {
    private static final String copyright =
      "\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";

    public BootFromServerAuthPanel(ResourceBundle resourceBundle) {
        // The base panel is built first, under the name "BootFromServerAuthPanel", so
        // serverProtocolCombo already exists when it is disabled on the next line.
        super(resourceBundle,"BootFromServerAuthPanel");

        // server protocol is disabled
        serverProtocolCombo.setEnabled(false);

        final String _mn = "BootFromServerAuthPanel";
        if ( TCMLogger.traceLogger.isLogging ) {
            TCMLogger.traceLogger.entry(256L,this,_mn,resourceBundle);
        }

        // nothing to do

        if ( TCMLogger.traceLogger.isLogging ) {
            TCMLogger.traceLogger.exit(256L,this,_mn,resourceBundle);
        }
    }


    //----------------------------------------------------------------------
    // convert the fields to a hash table
    public Hashtable getValues() {
        final String _mn = "getValues";
        if ( TCMLogger.traceLogger.isLogging ) {
            TCMLogger.traceLogger.entry(256L,this,_mn);
        }
        // Only the base "serveraddress" entry is copied out, and every other base key is dropped.
        // If the address is null, the returned table is empty.
        Hashtable genericTable = super.getValues();
        Hashtable values = new Hashtable();

        String text;
        
        // authentication server address
        text = (String)genericTable.get("serveraddress");
        if ( text != null ) {
            values.put("authserveraddress",text);
        }

        if ( TCMLogger.traceLogger.isLogging ) {
            TCMLogger.traceLogger.exit(256L,this,_mn,values.toString());
        }
        return values;
    }


    //----------------------------------------------------------------------
    // set the fields from a hash table
    public void setValues(Hashtable table) {
        final String _mn = "setValues";
        if ( TCMLogger.traceLogger.isLogging ) {
            TCMLogger.traceLogger.entry(256L,this,_mn,table.toString());
        }
        // The base panel receives a new table that holds only the renamed address, or no entries
        // when "authserveraddress" is missing.
        Hashtable genericTable = new Hashtable();
        
        String text;

        // authentication server address
        text = (String)table.get("authserveraddress");
        if ( text != null ) {
            genericTable.put("serveraddress",text);
        }

        if ( TCMLogger.traceLogger.isLogging ) {
            TCMLogger.traceLogger.exit(256L,this,_mn);
        }

        super.setValues(genericTable);
    }
}


//===========================================================================
// end of file
//===========================================================================
