package com.ibm.tcm.tasks.bootfromserver;

import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.tasks.BootAndWorkstationConfigurationPanel;

import java.awt.event.ItemEvent;
import java.util.Hashtable;
import java.util.ResourceBundle;

/**
 * Configuration server panel: maps the shared server fields to "config"-prefixed keys and fills in
 * defaults when the server type changes. It has four server types and keeps no Linux flag.
 */
public class BootFromServerConfigPanel extends BootAndWorkstationConfigurationPanel {
    private static final String copyright =
      "\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";

    /**
     * Indices into the server type combo; their order must match its entries.
     */
    private final int SERVER_AIX = 0;
    private final int SERVER_AS400 = 1;
    private final int SERVER_NT = 2;
    private final int SERVER_PEER_EXPRESS = 3;
    
    /**
     * Protocol indices for setDefaultProtocolFields; here index 0 is RFS, not TFTP as in the boot
     * panel.
     */
    private final int PROTOCOL_RFS = 0;
    private final int PROTOCOL_NFS = 1;

    public BootFromServerConfigPanel(ResourceBundle resourceBundle) {
        super(resourceBundle,"BootFromServerConfigPanel");

        final String _mn = "BootFromServerConfigPanel";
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
        Hashtable genericTable = super.getValues();
        // Only the four server fields are copied, each renamed with a "config" prefix; absent
        // values stay absent.
        Hashtable values = new Hashtable();

        String text;
        
        // config server address
        text = (String)genericTable.get("serveraddress");
        if ( text != null ) {
            values.put("configserveraddress",text);
        }

        // config server type
        text = (String)genericTable.get("servertype");
        if ( text != null ) {
            values.put("configservertype",text);
        }

        // config server custom path
        text = (String)genericTable.get("servercustompath");
        if ( text != null ) {
            values.put("configservercustompath",text);
        }

        // config server custom protocol
        text = (String)genericTable.get("servercustomprotocol");
        if ( text != null ) {
            values.put("configservercustomprotocol",text);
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
        Hashtable genericTable = new Hashtable();
        
        String text;

        // config server address
        text = (String)table.get("configserveraddress");
        if ( text != null ) {
            genericTable.put("serveraddress",text);
        }

        // config server type
        text = (String)table.get("configservertype");
        if ( text != null ) {
            genericTable.put("servertype",text);
            // Defaults follow the stored type code and are set before super.setValues receives the
            // stored custom path and protocol.
            setDefaultFields(text);
        }

        // config server custom path
        text = (String)table.get("configservercustompath");
        if ( text != null ) {
            genericTable.put("servercustompath",text);
        }

        // config server custom protocol
        text = (String)table.get("configservercustomprotocol");
        if ( text != null ) {
            genericTable.put("servercustomprotocol",text);
        }

        if ( TCMLogger.traceLogger.isLogging ) {
            TCMLogger.traceLogger.exit(256L,this,_mn);
        }

        // Receives only the keys present in table, after any defaults above.
        super.setValues(genericTable);
    }


    //----------------------------------------------------------------------
    // set the default values of the fields when the server type is selected.
    // the server type is based on the string returned by the server.
    //----------------------------------------------------------------------
    private void setDefaultFields(String serverCode) {
        final String _mn = "setDefaultFields(String)";
        if ( TCMLogger.traceLogger.isLogging ) {
            TCMLogger.traceLogger.entry(256L,this,_mn,serverCode);
        }
        // Whatever index getIndexFromReturn gives is passed on; an index the switch does not list
        // changes nothing.
        setDefaultFields(serverTypeResources.getIndexFromReturn(serverCode));
        if ( TCMLogger.traceLogger.isLogging ) {
            TCMLogger.traceLogger.exit(256L,this,_mn);
        }
    }
    
        
    //----------------------------------------------------------------------
    // set the default values of the fields when the server type is selected.
    // the server type is based on the internal index number of this server's
    // choice in the selection passed from the Combo.
    //----------------------------------------------------------------------
    private void setDefaultFields(int indexOfChoice) {
        final String _mn = "setDefaultFields(int)";
        if ( TCMLogger.traceLogger.isLogging ) {
            TCMLogger.traceLogger.entry(256L,this,_mn,new Integer(indexOfChoice));
        }
        // Any index other than 0..3 matches no case and leaves the fields unchanged. SERVER_AS400
        // defaults to RFS; all other types use NFS.
        switch ( indexOfChoice ) {
            case SERVER_AIX:
                setDefaultPathFields(SERVER_AIX);
                setDefaultProtocolFields(PROTOCOL_NFS);
                break;
            case SERVER_AS400:
                setDefaultPathFields(SERVER_AS400);
                setDefaultProtocolFields(PROTOCOL_RFS);
                break;
            case SERVER_NT:
                setDefaultPathFields(SERVER_NT);
                setDefaultProtocolFields(PROTOCOL_NFS);
                break;
            case SERVER_PEER_EXPRESS:
                setDefaultPathFields(SERVER_PEER_EXPRESS);
                setDefaultProtocolFields(PROTOCOL_NFS);
                break;
        }
        if ( TCMLogger.traceLogger.isLogging ) {
            TCMLogger.traceLogger.exit(256L,this,_mn);
        }
    }


    
    //----------------------------------------------------------------------
    // process events
    public void itemStateChanged(ItemEvent e) {
        // check if this is a selection on the combo list
        if ( getInitialized() &&
             e.getStateChange() == ItemEvent.SELECTED &&
             e.getItemSelectable() == serverTypeCombo ) {

            // found selection on combo list; set default values
            setDefaultFields(serverTypeCombo.getSelectedIndex());
        }
    }    


    //----------------------------------------------------------------------
    // debug print
    private static void P(String val) {
        // Debug output to standard out, prefixed with the class name.
        System.out.println( "BootFromServerConfigPanel: " + val);
    }    
    
    
}


//===========================================================================
// end of file
//===========================================================================
