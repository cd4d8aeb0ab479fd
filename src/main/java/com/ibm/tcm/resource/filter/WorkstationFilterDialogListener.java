/*
 * Specializes the inherited filter dialog listener for workstations by filling the inherited
 * labelToQuery table. Both sides of every pair are fetched by key from filterConstants, always
 * pairing LABEL_x with QUERY_x for the same x, so the table's content is whatever text those keys
 * hold. The constructor only forwards its component and filter state to the superclass and traces
 * the call. buildTextToQueryHash does all the registration, and eight of its fields also call
 * getAllHashItems with a base key and its _LENGTH key. Each method writes trace entry and exit
 * records only when trace logging is on.
 */
package com.ibm.tcm.resource.filter;

import com.ibm.tcm.ras.TCMLogger;

import java.awt.Component;
import java.util.Vector;

/**
*
* This class provides the capability to invoke the Workstation Filter dialog.
*
*/
public class WorkstationFilterDialogListener extends FilterDialogListener {
    private static final String copyright = "\n\n5648-D85 (C) Copyright Sample Vendor 2000, 2001.\n\n";

    /**
    *
    * Constructor for WorkstationFilterDialogListener object.
    * @param theComponent Place over which the filter dialog will be placed
    * @param filterState State of filters used to determine specific child state
    *
    */
    public WorkstationFilterDialogListener(Component theComponent, 
                                           Vector filterState) {
        // Java requires the superclass constructor to run first, so the entry and exit trace
        // records below are written only after the superclass has finished with the component and
        // filter state.
        super(theComponent, filterState);
        // Entering this method
        String methodName = "WorkstationFilterDialogListener(theComponent,"
                          + "filterState)";
        // Log trace information
        if (TCMLogger.traceLogger.isLogging) {
            // The parameter array is built inside the isLogging check, so no array is allocated
            // when tracing is off; its order matches the constructor's parameters.
            Object[] methodParms = {theComponent, filterState};
            // The constructor does nothing after super, so the entry record and the exit record
            // below are written back to back, with the same level value and method name so the two
            // records pair up.
            TCMLogger.traceLogger.entry(256L                                 ,
                                        this                                 ,
                                        methodName                           ,
                                        methodParms                         );
            // The exit record carries no parameters, matching an entry record that did.
            TCMLogger.traceLogger.exit(256L                                ,
                                         this                               ,
                                         methodName                        );
        }
    } // end Constructor 

    /**
    *
    * Register the relationship between the labels displayed to the user in
    * the Add Filter dialog and the values which will populate the query elements
    * of the database call.
    *
    */
    protected void buildTextToQueryHash() {
	// One final name string is shared by the entry and exit records so that the pair for this call
	// matches.
	final String methodName = "buildTextToQueryHash()";
	
	// If entering, log trace routine
	if (TCMLogger.traceLogger.isLogging) {
	   // Unlike the constructor's entry record, this one passes no parameter array, since the
	   // method takes none.
	   TCMLogger.traceLogger.entry(256L                                ,
                                       this				   ,
				       methodName			   );
	}
				    
        // -----------------------------------------------------------
        // IP Address
        // -----------------------------------------------------------
        labelToQuery.put(filterConstants.getString("LABEL_IP_ADDRESS") ,
                         filterConstants.getString("QUERY_IP_ADDRESS")   );

        // -----------------------------------------------------------
        // Host Name
        // -----------------------------------------------------------
        labelToQuery.put(filterConstants.getString("LABEL_HOSTNAME") ,
                         filterConstants.getString("QUERY_HOSTNAME")  );

        // -----------------------------------------------------------
        // MAC Address
        // -----------------------------------------------------------
        labelToQuery.put(filterConstants.getString("LABEL_MAC_ADDRESS") ,
                         filterConstants.getString("QUERY_MAC_ADDRESS")  );

        // -----------------------------------------------------------
        // Workstation Alias
        // -----------------------------------------------------------
        labelToQuery.put(filterConstants.getString("LABEL_WORKSTATION_ALIAS") ,
                         filterConstants.getString("QUERY_WORKSTATION_ALIAS")  );
        // -----------------------------------------------------------
        // Model
        // -----------------------------------------------------------
        labelToQuery.put(filterConstants.getString("LABEL_MODEL")
                                                             ,
                         filterConstants.getString("QUERY_MODEL")  );
	// Model is the first of eight fields that, after the label-to-query put, also call
	// getAllHashItems with a base key and the same key plus _LENGTH. The others are Release,
	// Status, Flash, Boot, TC Boot Mode, Current Config Mode and TC Config Mode. The remaining
	// fields register only the label-to-query pair. A new field of this kind should follow the
	// same two-key naming, since the keys are built by hand here.
	getAllHashItems("MODEL", "MODEL_LENGTH");

        // -----------------------------------------------------------
        // Release
        // -----------------------------------------------------------
        labelToQuery.put(filterConstants.getString("LABEL_RELEASE") ,
                         filterConstants.getString("QUERY_RELEASE")  );
	// Same base-key and _LENGTH pairing as Model, here for RELEASE.
	getAllHashItems("RELEASE", "RELEASE_LENGTH");
        
        // -----------------------------------------------------------
        // Service Update
        // -----------------------------------------------------------
        labelToQuery.put(filterConstants.getString("LABEL_SERVICE_UPDATE") ,
                         filterConstants.getString("QUERY_SERVICE_UPDATE")  );
        
        // -----------------------------------------------------------
        // Status
        // -----------------------------------------------------------
        labelToQuery.put(filterConstants.getString("LABEL_STATUS") ,
                         filterConstants.getString("QUERY_STATUS")  );
	// Same base-key and _LENGTH pairing, here for STATUS, called right after the Status label is
	// registered.
	getAllHashItems("STATUS", "STATUS_LENGTH");
	
        // -----------------------------------------------------------
        // Flash
        // -----------------------------------------------------------
        labelToQuery.put(filterConstants.getString("LABEL_FLASH") ,
                         filterConstants.getString("QUERY_FLASH")  );
	// Same pairing for FLASH. Flash Size, just below, registers only its label-to-query pair and
	// has no such call.
	getAllHashItems("FLASH", "FLASH_LENGTH");

        // -----------------------------------------------------------
        // Flash Size
        // -----------------------------------------------------------
        labelToQuery.put(filterConstants.getString("LABEL_FLASH_SIZE") ,
                         filterConstants.getString("QUERY_FLASH_SIZE")  );
        
        // -----------------------------------------------------------
        // Image Name
        // -----------------------------------------------------------
        labelToQuery.put(filterConstants.getString("LABEL_IMAGE_NAME") ,
                         filterConstants.getString("QUERY_IMAGE_NAME")  );

        // -----------------------------------------------------------
        // Image Date
        // -----------------------------------------------------------
        labelToQuery.put(filterConstants.getString("LABEL_IMAGE_DATE") ,
                         filterConstants.getString("QUERY_IMAGE_DATE")  );
        // -----------------------------------------------------------
        // Boot
        // -----------------------------------------------------------
        labelToQuery.put(filterConstants.getString("LABEL_BOOT") ,
                         filterConstants.getString("QUERY_BOOT")  );
	// Same pairing for BOOT. The trailing spaces after the call do not affect behaviour.
	getAllHashItems("BOOT", "BOOT_LENGTH");        
	
        // -----------------------------------------------------------
        // Serial Number
        // -----------------------------------------------------------
        labelToQuery.put(filterConstants.getString("LABEL_SERIAL_NUMBER") ,
                         filterConstants.getString("QUERY_SERIAL_NUMBER")  );

        // -----------------------------------------------------------
        // System Contact
        // -----------------------------------------------------------
        labelToQuery.put(filterConstants.getString("LABEL_SYSTEM_CONTACT")    ,
                         filterConstants.getString("QUERY_SYSTEM_CONTACT")     );

        // -----------------------------------------------------------
        // System Location
        // -----------------------------------------------------------
        labelToQuery.put(filterConstants.getString("LABEL_SYSTEM_LOCATION")    ,
                         filterConstants.getString("QUERY_SYSTEM_LOCATION")     );

        // -----------------------------------------------------------
        // System Description
        // -----------------------------------------------------------
        labelToQuery.put(filterConstants.getString("LABEL_SYSTEM_DESC") ,
                         filterConstants.getString("QUERY_SYSTEM_DESC")  );

        // -----------------------------------------------------------
        // NS/Boot Version 
        // -----------------------------------------------------------
        labelToQuery.put(filterConstants.getString("LABEL_NSBOOT_VERSION") ,
                         filterConstants.getString("QUERY_NSBOOT_VERSION")  );

        // -----------------------------------------------------------
        // MIB Version 
        // -----------------------------------------------------------
        labelToQuery.put(filterConstants.getString("LABEL_MIB_VERSION") ,
                         filterConstants.getString("QUERY_MIB_VERSION")  );

        // -----------------------------------------------------------
        // User Label 1
        // -----------------------------------------------------------
        labelToQuery.put(filterConstants.getString("LABEL_USER_LABEL_1") ,
                         filterConstants.getString("QUERY_USER_LABEL_1") );
 
        // -----------------------------------------------------------
        // User Value 1
        // -----------------------------------------------------------
        labelToQuery.put(filterConstants.getString("LABEL_USER_VALUE_1") ,
                         filterConstants.getString("QUERY_USER_VALUE_1") );

        // -----------------------------------------------------------
        // User Label 2
        // -----------------------------------------------------------
        labelToQuery.put(filterConstants.getString("LABEL_USER_LABEL_2") ,
                         filterConstants.getString("QUERY_USER_LABEL_2") );
 
        // -----------------------------------------------------------
        // User Value 2
        // -----------------------------------------------------------
        labelToQuery.put(filterConstants.getString("LABEL_USER_VALUE_2") ,
                         filterConstants.getString("QUERY_USER_VALUE_2") );
                       
        // -----------------------------------------------------------
        // User Label 3
        // -----------------------------------------------------------
        labelToQuery.put(filterConstants.getString("LABEL_USER_LABEL_3") ,
                         filterConstants.getString("QUERY_USER_LABEL_3") );
 
        // -----------------------------------------------------------
        // User Value 3
        // -----------------------------------------------------------
        labelToQuery.put(filterConstants.getString("LABEL_USER_VALUE_3") ,
                         filterConstants.getString("QUERY_USER_VALUE_3") );

        // -----------------------------------------------------------
        // User Label 4
        // -----------------------------------------------------------
        labelToQuery.put(filterConstants.getString("LABEL_USER_LABEL_4") ,
                         filterConstants.getString("QUERY_USER_LABEL_4") );
 
        // -----------------------------------------------------------
        // User Value 4
        // -----------------------------------------------------------
        labelToQuery.put(filterConstants.getString("LABEL_USER_VALUE_4") ,
                         filterConstants.getString("QUERY_USER_VALUE_4") );
	
        // -----------------------------------------------------------
        // TC Boot Mode
        // -----------------------------------------------------------
        labelToQuery.put(filterConstants.getString("LABEL_TC_BOOT_MODE") ,
                         filterConstants.getString("QUERY_TC_BOOT_MODE") );
	// The base key here is TC_BOOT_MODE, with no LABEL_ or QUERY_ prefix, and TC_BOOT_MODE_LENGTH
	// as its companion, following the same pattern as MODEL.
	getAllHashItems("TC_BOOT_MODE", "TC_BOOT_MODE_LENGTH");
                         				 
        // -----------------------------------------------------------
        // Current Config Mode
        // -----------------------------------------------------------
        labelToQuery.put(filterConstants.getString("LABEL_CURRENT_CONFIG_MODE") 
                                                                      ,
                         filterConstants.getString("QUERY_CURRENT_CONFIG_MODE") );
	// Same pairing for CURRENT_CONFIG_MODE and its _LENGTH key, made after the Current Config Mode
	// label is registered.
	getAllHashItems("CURRENT_CONFIG_MODE", "CURRENT_CONFIG_MODE_LENGTH");
	                         
	// ------------------------
	// TC Configuration Mode
	// ------------------------
	labelToQuery.put(filterConstants.getString("LABEL_TC_CONFIG_MODE") ,
			 filterConstants.getString("QUERY_TC_CONFIG_MODE") );
	// This is the last getAllHashItems call. Physical Memory Size and Current UID below register
	// only their label-to-query pairs.
	getAllHashItems("TC_CONFIG_MODE", "TC_CONFIG_MODE_LENGTH");

        // -----------------------------------------------------------
        // Physical Memory Size
        // -----------------------------------------------------------
        labelToQuery.put(filterConstants.getString("LABEL_PHYSICAL_MEMORY_SIZE") 
                                                                      ,
                         filterConstants.getString("QUERY_PHYSICAL_MEMORY_SIZE") );
	                         
        // -----------------------------------------------------------
        // Current UID
        // -----------------------------------------------------------
        labelToQuery.put(filterConstants.getString("LABEL_CURRENT_UID") 
                                                                      ,
                         filterConstants.getString("QUERY_CURRENT_UID") );

	// If exiting, log trace routine
	if (TCMLogger.traceLogger.isLogging) {
	    // The exit record is written only if every lookup and put above completed without
	    // throwing. If one of them throws, the entry record has no matching exit.
	    TCMLogger.traceLogger.exit(256L                               ,
                                       this                               ,
				       methodName                        );
	}
	
    } // end buildTextToQueryHash()
} // end WorkstationFilterDialogListener
