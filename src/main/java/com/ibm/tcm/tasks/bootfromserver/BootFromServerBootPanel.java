/*
 * Adapts the generic server configuration panel for the boot server. getValues and setValues
 * rename four generic keys (address, type, custom path, custom protocol) to and from keys with a
 * "bootserver" prefix. A server type can arrive through setValues or be picked in serverTypeCombo.
 * Either way it becomes a combo index, the Linux flag is updated and the default path and protocol
 * fields are filled. The index constants are compared directly with combo indexes, so they must
 * follow the order of the server type choices.
 */
package com.ibm.tcm.tasks.bootfromserver;

import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.tasks.BootAndWorkstationConfigurationPanel;

import java.awt.event.ItemEvent;
import java.util.Hashtable;
import java.util.ResourceBundle;

public class BootFromServerBootPanel extends BootAndWorkstationConfigurationPanel {
    private static final String copyright =
      "\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";

    /**
     * Combo indexes of the six server types, compared with both getSelectedIndex() and
     * getIndexFromReturn results. Indexes 4 and 5 count as Linux.
     */
    private final int SERVER_AIX = 0;
    private final int SERVER_AS400 = 1;
    private final int SERVER_NT = 2;
    private final int SERVER_PEER_EXPRESS = 3;
    private final int SERVER_PEER_LINUX = 4;
    private final int SERVER_LINUX = 5;
    
    /**
     * Protocol indexes passed to setDefaultProtocolFields. In the switch below, only AS400 gets
     * TFTP and every other listed type gets NFS.
     */
    private final int PROTOCOL_TFTP = 0;
    private final int PROTOCOL_NFS = 1;

 	/**
 	 * Holds whether the last chosen server type is a Linux one. It starts false and changes only
 	 * in setValues or on a combo selection.
 	 */
 	private boolean serverTypeIsLinux = false;

    public BootFromServerBootPanel(ResourceBundle resourceBundle) {
        super(resourceBundle,"BootFromServerBootPanel");

        final String _mn = "BootFromServerBootPanel";
        if ( TCMLogger.traceLogger.isLogging ) {
            TCMLogger.traceLogger.entry(256L,this,_mn,resourceBundle);
        }

        // nothing to do

        if ( TCMLogger.traceLogger.isLogging ) {
            TCMLogger.traceLogger.exit(256L,this,_mn);
        }
    }


    //----------------------------------------------------------------------
    // convert the fields to a hash table
    public Hashtable getValues() {
        final String _mn = "getValues";
        if ( TCMLogger.traceLogger.isLogging ) {
            TCMLogger.traceLogger.entry(256L,this,_mn);
        }
        // The base table is read once, and each of the four generic keys is copied under its
        // boot-server name. A key whose value is null in the base table is left out of the result.
        Hashtable genericTable = super.getValues();
        Hashtable values = new Hashtable();

        String text;
        
        // boot server address
        text = (String)genericTable.get("serveraddress");
        if ( text != null ) {
            values.put("bootserveraddress",text);
        }

        // boot server type
        text = (String)genericTable.get("servertype");
        if ( text != null ) {
            values.put("bootservertype",text);
        }

        // boot server custom path
        text = (String)genericTable.get("servercustompath");
        if ( text != null ) {
            values.put("bootservercustompath",text);
        }

        // boot server custom protocol
        text = (String)genericTable.get("servercustomprotocol");
        if ( text != null ) {
            values.put("bootservercustomprotocol",text);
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
        // The new generic table gets only the keys present in the input, so an absent key is also
        // absent from what super.setValues receives.
        Hashtable genericTable = new Hashtable();
        
        String text;

        // boot server address
        text = (String)table.get("bootserveraddress");
        if ( text != null ) {
            genericTable.put("serveraddress",text);
        }

        // boot server type
        text = (String)table.get("bootservertype");
        if ( text != null ) {
            genericTable.put("servertype",text);
			// The Linux flag and the default path and protocol fields are set from the type before
			// the custom path and protocol are copied and passed to super.setValues. For example,
			// a code that getIndexFromReturn maps to 5 sets the flag to true and applies the
			// SERVER_LINUX path with NFS.
			setServerTypeIsLinux(serverTypeIsLinux(text));
            setDefaultFields(text);
        }

        // boot server custom path
        text = (String)table.get("bootservercustompath");
        if ( text != null ) {
            genericTable.put("servercustompath",text);
        }

        // boot server custom protocol
        text = (String)table.get("bootservercustomprotocol");
        if ( text != null ) {
            genericTable.put("servercustomprotocol",text);
        }

        if ( TCMLogger.traceLogger.isLogging ) {
            TCMLogger.traceLogger.exit(256L,this,_mn);
        }

        super.setValues(genericTable);
    }

	private void setServerTypeIsLinux(boolean isLinux) {
		serverTypeIsLinux = isLinux;
   	 }
    
  	/**
  	 * Returns the stored flag from the last setValues or combo selection, without a new lookup.
  	 */
  	public boolean serverTypeIsLinux() {
		return serverTypeIsLinux;
   	}

    //----------------------------------------------------------------------
    // look up the server code in the server type resources and check
    // whether it is a Linux server
    //----------------------------------------------------------------------
    public boolean serverTypeIsLinux(String serverCode) {
    	// Maps the server code to its combo index through serverTypeResources and passes it to the
    	// int overload, so the result depends only on that index.
    	final String _mn = "serverTypeIsLinux(String)";
    	if (TCMLogger.traceLogger.isLogging) {
    		TCMLogger.traceLogger.entry(256L,this,_mn,serverCode);
    	}
    	
    	// check the index that matches the server code
    	boolean retVal = serverTypeIsLinux(serverTypeResources.getIndexFromReturn(serverCode));   	
    
    	if (TCMLogger.traceLogger.isLogging) {
    		TCMLogger.traceLogger.exit(256L,this,_mn, retVal);
    	}
		return retVal;	
    }

	/**
	 * Decides Linux from the combo index alone, so it works both for a loaded code and for a live
	 * combo selection.
	 */
	public boolean serverTypeIsLinux(int indexOfChoice) {
		final String _mn = "serverTypeIsLinux(String)";
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this, _mn, new Integer(indexOfChoice));
		}
		
		// Only indexes 4 and 5 give true. Index 2 gives false, and so does any index outside 0 to
		// 5.
		boolean retVal = (indexOfChoice == SERVER_PEER_LINUX || indexOfChoice == SERVER_LINUX);
		
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, _mn, retVal);
		}	
		return retVal;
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
        // Turns the code into an index so that a loaded value and a combo selection share one
        // switch.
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
        // Each case passes its own index as the path choice; for example, index 1 sets the AS400
        // path with TFTP, and index 3 sets the peer express path with NFS. An index that matches
        // no case, such as -1, leaves the path and protocol fields unchanged.
        switch ( indexOfChoice ) {
            case SERVER_AIX:
                setDefaultPathFields(SERVER_AIX);
                setDefaultProtocolFields(PROTOCOL_NFS);
                break;
            case SERVER_AS400:
                setDefaultPathFields(SERVER_AS400);
                setDefaultProtocolFields(PROTOCOL_TFTP);
                break;
            case SERVER_NT:
                setDefaultPathFields(SERVER_NT);
                setDefaultProtocolFields(PROTOCOL_NFS);
                break;
            case SERVER_PEER_EXPRESS:
                setDefaultPathFields(SERVER_PEER_EXPRESS);
                setDefaultProtocolFields(PROTOCOL_NFS);
                break;
            case SERVER_PEER_LINUX:
             	setDefaultPathFields(SERVER_PEER_LINUX);
            	setDefaultProtocolFields(PROTOCOL_NFS);
            	break;	
            case SERVER_LINUX:
            	setDefaultPathFields(SERVER_LINUX);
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
            int indexOfChoice = serverTypeCombo.getSelectedIndex();
            // This is reached only once the base panel reports it is initialized, only for
            // SELECTED events and only for serverTypeCombo. Events from other components and the
            // DESELECTED event for the old item do not reset the defaults. As in setValues, the
            // flag is updated before the defaults are applied.
            setServerTypeIsLinux(serverTypeIsLinux(indexOfChoice));
            setDefaultFields(indexOfChoice);
        }
    }    


    //----------------------------------------------------------------------
    // debug print
    private static void P(String val) {
        // Writes the message to standard output, prefixed with the class name.
        System.out.println( "BootFromServerBootPanel: " + val);
    }    
    
    
}


//===========================================================================
// end of file
//===========================================================================
