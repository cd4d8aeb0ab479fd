package com.ibm.tcm.tasks.bootfromflash;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.tasks.TaskDelegateBase;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

////////////////////////////////////////////////////////////////////////////////////
/**
    The delegate for all bootfromflash child threads. Used for prunning the list
    of workstations that will not be processed and sorting the Workstations in the
    order in which they should be processed by the children.
*/

public class BootFromFlashDelegate extends TaskDelegateBase
{
	// location of all strings for this class
    public static final String resourceBundleName = "com.ibm.tcm.tasks.bootfromflash.resources.display";


    //Common values placed in class scope
    protected InetAddress bootServerAddress     = null;
    /**
     * These address and Integer fields are reassigned on every generateCommonOIDValues call.
     */
    protected InetAddress configServerAddress   = null;
    protected InetAddress authServerAddress     = null;

    protected Integer bootServerDir             = null;
    protected Integer nfsPriority               = null;
    protected Integer tftpPriority              = null;
    protected Integer configDir                 = null;
    protected Integer configProtocol            = null;
    protected Integer bootMenuType              = null;
    protected Integer forceFlashUpdate          = null;
    protected Integer localPriority             = null;


	/**
	 * Only the keys matter; validateCLI accepts a parameter when its name is present, whatever
	 * value is stored.
	 */
	protected KeyedArray validCommandLineParms;

    /**
     * Passed to isNSBootCompliant when sorting BSD workstations that prefer DHCP.
     */
    protected String nsBootComplianceDate;

    protected static final String BOM = "BOM";

    //Bucket names
    protected static final int WORKSTATION_SET_COUNT    = 4;
    /**
     * Set numbers 0 to 3 index the buckets in sortWithData and become the string keys
     * finishDelegate parses back. UNSUPPORTED is 4, one past the last bucket, so it must never be
     * used as an index.
     */
    protected static final int LINUX_NVRAM              = 0;
    protected static final int LINUX_DHCP               = 1;
    protected static final int BSD_NVRAM                = 2;
    protected static final int BSD_DHCP                 = 3;
    protected static final int UNSUPPORTED              = 4;


    private static final String copyright =
        "\n\n5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";


    ////////////////////////////////////////////////////////////////////////////////////
    /**
        constructor. sets up global variables for this task.
    */
    public BootFromFlashDelegate()
    {
        String methodName = "BootFromFlashDelegate";
        if (TCMLogger.traceLogger.isLogging)
        {
            Object[] args = new Object[0];
            TCMLogger.traceLogger.entry(256L,this,methodName,args);
        }

        resourceBundle = ResourceBundle.getBundle (resourceBundleName,  Locale.getDefault());
        delegateName = "com.ibm.tcm.tasks.bootfromflash.BootFromFlashDelegate";
        guiName = "com.ibm.tcm.tasks.bootfromflash.BootFromFlashGUI";

        // set up the valid command line parmeters for ValidateCLI method
        validCommandLineParms = new KeyedArray();

        validCommandLineParms.put("action", "");
        validCommandLineParms.put("reboot", "");

        nsBootComplianceDate = resourceBundle.getString("BootFromFlashDelegate.nsBootComplianceDate");

        //exiting constructor
        if (TCMLogger.traceLogger.isLogging)
        {
           TCMLogger.traceLogger.exit(256L,this,methodName);
        }
    }


    //////////////////////////////////////////////////////////////////////////////////////
    /**
        Finish delegation for a set of workstations. This builds the boot order
        OIDs for each workstation set and appends the work to the
        BootOrderResetChild threads.
        @param sets A KeyedArray containing all of the workstation resource
                    arrays for processing.
        @param data A KeyedArray containing any data specified by the user that
                    is needed by the child.
    */
    public void finishDelegate (KeyedArray sets, KeyedArray data)
    {
        String methodName = "finishDelegate";
        if (TCMLogger.traceLogger.isLogging)
        {
            Object[] args = new Object[2];
            args[0] = sets;
            args[1] = data;
            TCMLogger.traceLogger.entry(256L,this,methodName,args);
        }


        Object tmp = null;

        //Variables Set By User -- Passed to child

        Object val = null;
        String reboot = null;

        // Reboot is forwarded to the children only when given.
        val = data.get ("reboot");
        if (val != null)
            reboot =  (String) val;

        //Variables for OIDs
        int tmpWorkstationSet        = 0;

        // Generate set of OIDs that are used for all workstations.
        KeyedArray commonParms = new KeyedArray ();
        // Computed once and used as the base for every set.
        generateCommonOIDValues(data, commonParms);

        //Variables
        KeyedArray parms = null;

        //get Boot Order Values
        Integer flashBootProtocol   = null;
        Integer nvramPriority       = null;
        Integer dhcpPriority        = null;
        Integer nvramOverrideDhcp   = null;

        // Each key must be a set number in string form, matching the keys sortWithData produces.
        for( int i = 0; i < sets.size(); i++)
        {
            parms = new KeyedArray ();

			// Cloned per set so the boot order values put below do not leak into the common values
			// or into other sets.
			KeyedArray bootOrders = (KeyedArray) commonParms.clone();

			WorkstationResource workstations[] = (WorkstationResource[]) sets.get(i);

            tmp = sets.getKey(i);

            try
            {
                tmpWorkstationSet = Integer.parseInt((String)tmp);
            }

            catch(NumberFormatException l)
            {
                // A key that is not a number ends the loop, so no later set is appended either.
                break;
            }

            // Linux sets fill all four values; BSD sets fill only the three priority values. NVRAM
            // sets give NVRAM priority 1, DHCP 0, override 0; DHCP sets swap the priorities and
            // set override to 1.
            switch (tmpWorkstationSet)
            {
                case LINUX_NVRAM:
                    flashBootProtocol  = new Integer(0);
                    nvramPriority      = new Integer(1);
                    dhcpPriority       = new Integer(0);
                    nvramOverrideDhcp  = new Integer(0);
                    break;

                case LINUX_DHCP:
                    flashBootProtocol  = new Integer(1);
                    nvramPriority      = new Integer(0);
                    dhcpPriority       = new Integer(1);
                    nvramOverrideDhcp  = new Integer(1);
                    break;

                case BSD_NVRAM:
                    nvramPriority      = new Integer(1);
                    dhcpPriority       = new Integer(0);
                    nvramOverrideDhcp  = new Integer(0);
                    break;

                case BSD_DHCP:
                    nvramPriority      = new Integer(0);
                    dhcpPriority       = new Integer(1);
                    nvramOverrideDhcp  = new Integer(1);
                    break;
            }

			// BSD sets get no tcFlashBootProtocol entry.
			if (tmpWorkstationSet == LINUX_NVRAM ||
				tmpWorkstationSet == LINUX_DHCP)
				bootOrders.put ("tcFlashBootProtocol", flashBootProtocol);
            bootOrders.put ("tcNVRAMPriority", nvramPriority);
            bootOrders.put ("tcDHCPPriority", dhcpPriority);
            bootOrders.put ("tcNVRAMOverrideDHCPServerSettings", nvramOverrideDhcp);

            // The processed names replace the keys in place, so they must come back in the same
            // order as getKeys returned them.
            String[] oidStrings = bootOrders.getKeys ();
            oidStrings = oidService.processOids (oidStrings);
            bootOrders.setKeys (oidStrings);

			if ( reboot != null )
            {
				parms.put("reboot",reboot);
            }

			// Children receive a set operation with the translated OID map.
			parms.put("oidaction","set");
            parms.put("oids",bootOrders);

			// Start the appropriate child
			threadManager.appendData ("com.ibm.tcm.tasks.manageoids.BootOrderResetChild",
									  workstations, parms, parent);
		}


        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L,this,methodName);
        }
    }


    //////////////////////////////////////////////////////////////////////////////////////////
    /**
        Partition the list of workstations into subsets defined by the child
        that will process them. Typically, there will be one subset of
        Workstations for every child that will be started for the task. There
        will always be a special case subset for rejects that will contain all
        of the workstation definitions that will not be processed. Using this
        subset, errors can be generated to the user.
        @param ws An array of WorkstationResource definitions.
        @return A KeyedArray keyed with the name of child that will perform
                processing for that set of workstations. The entry in the
                array will be the set of workstations associated with that
                child.
    */
    public KeyedArray partitionWorkstations (WorkstationResource[] ws)
    {
        String methodName = "partitionWorkstations";
        if (TCMLogger.traceLogger.isLogging)
        {
            Object[] args = new Object[1];
            args[0] = ws;
            TCMLogger.traceLogger.entry(256L,this,methodName,args);
        }

        // Splits only on whether task 54 is valid for each workstation. Both entries are always
        // present, possibly as empty arrays.
        boolean isValid = false;

        KeyedArray tmpPartitions = new KeyedArray();
        Vector validWS = new Vector();
        Vector rejects = new Vector();

        for (int i=0; i < ws.length; i++)
        {
            // 54 is the task key of the boot from flash task
            isValid = false;
            if ( ws[i].taskIsValid(String.valueOf(54)) )
                isValid = true;

            if ( isValid )
            {
                validWS.add(ws[i]);
            }

            else
            {
                rejects.add(ws[i]);
            }

        }

        // copyInto needs arrays sized exactly to the vectors.
        WorkstationResource validWSArray[] = new WorkstationResource[validWS.size()];
        validWS.copyInto(validWSArray);
        WorkstationResource rejectWSArray[] = new WorkstationResource[rejects.size()];
        rejects.copyInto(rejectWSArray);

        tmpPartitions.put (delegateName, validWSArray);
        tmpPartitions.put ("reject", rejectWSArray);

        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L,this,methodName);
        }

        return tmpPartitions;
    }


    //////////////////////////////////////////////////////////////////////////////////////////
    /**
    Sort the list of workstations into subsets defined by the boot type
    (Linux or BSD) and the boot protocol (NVRAM or DHCP) of each workstation.
    Workstations that cannot be handled are reported to the parent as errors.
    This method is used when data has been passed to the task and can depend
    on the data and workstation difinition for partitioning the workstations.
    This can be used to create partitions that affect the flow of child
    processing since each different partition can have its own sequential
    processing thread.
    @param workstations An array of WorkstationResource definitions.
    @param parms A KeyedArray containing any data specified by the user that
    is needed by the child.
    @return A KeyedArray keyed with the delegate name. The entry in the
    array is a KeyedArray of the workstation sets keyed by their set number.
    */
    public KeyedArray sortWithData(WorkstationResource[] workstations,
        KeyedArray parms)
    {
        String methodName = "sortWithData";
        if (TCMLogger.traceLogger.isLogging)
        {
        Object[] args = new Object[2];
        args[0] = workstations;
        args[1] = parms;
        TCMLogger.traceLogger.entry(256L,this,methodName,args);
        }

        // Returns delegateName mapped to a KeyedArray of set number strings and workstation
        // arrays. Rejected workstations are reported to the parent here and appear in no set.
        KeyedArray sets = new KeyedArray();
        KeyedArray threads = new KeyedArray();
        Vector[] buckets = new Vector[WORKSTATION_SET_COUNT];
        for(int i = 0; i < WORKSTATION_SET_COUNT; i++)
        {
            buckets[i] = new Vector();
        }
        Vector errv = new Vector();
        WorkstationResource[] payload = null;
        int bucket = UNSUPPORTED;

        for(int i = 0; i < workstations.length; i++)
        {
            // A fresh vector per workstation so errors of one are not reported with the next.
            errv = new Vector();
            if ( workstations[i].isLinuxBooted() )
            {
                // Flash booted Linux goes by its protocol: "dhcp" gives LINUX_DHCP, anything else
                // LINUX_NVRAM. Otherwise DHCP wins when its priority is nonzero and lower than
                // NVRAM's, or NVRAM's is 0, e.g. DHCP 1 with NVRAM 2, or DHCP 2 with NVRAM 0;
                // every other case, including both 0, is LINUX_NVRAM.
                if(workstations[i].isFlashBooted() && workstations[i].getFlashBootProtocol().equals("dhcp"))
                    bucket = LINUX_DHCP;
                else if(workstations[i].isFlashBooted())
                    bucket = LINUX_NVRAM;
                else
                    if(workstations[i].getDHCPPriority()  > 0 &&
                      (workstations[i].getDHCPPriority()  < workstations[i].getNvramPriority() ||
                     workstations[i].getNvramPriority() == 0))
                                bucket = LINUX_DHCP;
                            else
                                bucket = LINUX_NVRAM;
            }

            else if((workstations[i].isNSMBooted() || workstations[i].isExpressBooted()) &&
                workstations[i].getImageName() != null &&
                    workstations[i].getImageName().endsWith(BOM))
            {
                // Same DHCP test as for Linux, but NVRAM must pass the mirror test; equal nonzero
                // priorities such as 1 and 1, or both 0, pass neither and are rejected.
                if(workstations[i].getDHCPPriority()  > 0 &&
                  (workstations[i].getDHCPPriority()  < workstations[i].getNvramPriority() ||
                   workstations[i].getNvramPriority() == 0))
                {
                    // A BSD workstation that prefers DHCP is rejected with task.nsBootUpgrade
                    // unless it meets the compliance date from the bundle.
                    if(workstations[i].isNSBootCompliant(nsBootComplianceDate))
                        bucket = BSD_DHCP;
                    else
                    {
                        bucket = UNSUPPORTED;
                        // Error entries are a "false" status followed by a message key and its
                        // arguments.
                        errv.add("false");
                        errv.add(new Object[]{"task.nsBootUpgrade"});
                    }
                }

                else if(workstations[i].getNvramPriority() > 0 &&
                       (workstations[i].getNvramPriority() < workstations[i].getDHCPPriority() ||
                        workstations[i].getDHCPPriority() == 0))
                        bucket = BSD_NVRAM;
                else
                {
                    bucket = UNSUPPORTED;
                    errv.add("false");
                    errv.add(new Object[]{"task.invalidWorkstation",(String)parms.get("action")});
                }
            }

            else
            {
                bucket = UNSUPPORTED;
                errv.add("false");
                errv.add(new Object[]{"task.invalidWorkstation",(String)parms.get("action")});
            }


            // UNSUPPORTED lies outside the bucket array, so only the other values are used as
            // indexes.
            if(bucket != UNSUPPORTED)
                buckets[bucket].add(workstations[i]);
            else
                parent.taskErrors(workstations[i], errv);
        }

        payload = null;

        for(int i = 0; i < WORKSTATION_SET_COUNT; i++)
        {
            // Empty buckets get no key, so no work is produced for them.
            if(buckets[i].size() > 0)
            {
                payload = new WorkstationResource[buckets[i].size()];
                buckets[i].copyInto(payload);
                // Keys are set numbers as strings, e.g. "2" for BSD_NVRAM.
                threads.put (Integer.toString(i), payload);
            }

        }

        sets.put(delegateName, threads);

        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L,this,methodName);
        }
        return sets;
    }

    ////////////////////////////////////////////////////////////////////////////////
    /**
    Validate the parameters passed from the command line.
    @param parms the command line parameters
    @return boolean false if command line parms failed validation
    */
    public boolean validateCLI ( KeyedArray parms )
	{
		String methodName = "validateCLI";
        if (TCMLogger.traceLogger.isLogging)
		{
		Object[] args = new Object[1];
		args[0] = parms;
		TCMLogger.traceLogger.entry(256L,this,methodName,args);
		}

		boolean valid = true;

		for ( int i = 0; i < parms.size(); i++)
        {
        	// Only presence in validCommandLineParms is checked, and every unknown key is
        	// reported, not just the first.
        	if ( validCommandLineParms.get(parms.getKey(i)) == null )
            {
            	valid = false;
				// Unknown parameter
              	parent.addError(new Object[] {"commandLine.UnknownParm", parms.getKey(i)});
        	}
     	}

	 	// Check required Parms
    	String val = (String) parms.get("reboot");

        Object args1[];

        // A missing reboot only adds a warning naming the default "false"; validation still
        // passes.
        if ( val == null)
        {
			// Missing parameter, the default value is used
            args1 = new Object[] { "commandline.MissingParmWarning", (String) parms.get("action"), "reboot", "false"};
            parent.addError(args1);
        }

        else
        {
			// Forced lowercase for parsing
            val = val.toLowerCase();
            // The lowercased value is written back, so "TRUE" is stored as "true" for later use.
            parms.put("reboot", val);

            if  ( !( val.equals("true") || val.equals("false") ))
            {
            	valid = false;

                // Invalid parameter value
            	Object[] args3 = new Object[] { "commandLine.InvalidParm", "reboot", val };
            	parent.addError(args3);
			}
		}

        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L,this,methodName);
		}

		return valid;
    }



    ////////////////////////////////////////////////////////////////////////////////////////
    /**
	 * Retrieve the common OID values that all Flash Boot Order Values will be set to.
	 *
	 * @param data            any parameters or parameters needed for the task
	 * @param commonParms     receives the common OID values
	 */
    protected void generateCommonOIDValues (KeyedArray data, KeyedArray commonParms)
	{
		/*
		 * local variables
		 */
		String methodName =  "generateCommonOIDValues";
        if (TCMLogger.traceLogger.isLogging)
		{
			Object[] args = new Object[2];
			args[0] = data;
			args[1] = commonParms;
			TCMLogger.traceLogger.entry(256L,this,methodName,args);
		}

		// Set Initial values
        try
        {
            // A literal IPv4 address is parsed without a name lookup, so the empty catch is not
            // expected to run.
            bootServerAddress = InetAddress.getByName ("0.0.0.0");
            // Config and authentication servers share the same InetAddress object.
            configServerAddress = bootServerAddress;
            authServerAddress   = bootServerAddress;
        }

        catch (UnknownHostException e){}

        bootServerDir             = new Integer(4);
        nfsPriority               = new Integer(0);
        tftpPriority              = new Integer(0);
        configProtocol            = new Integer(1);
        configDir                 = new Integer(4);
        bootMenuType              = new Integer(0);
        forceFlashUpdate          = new Integer(0);
        localPriority             = new Integer(1);


  		// These eleven entries are the base for every set; finishDelegate adds the boot order keys
  		// on top.
  		commonParms.put ("tcBootMenuType", bootMenuType);
		commonParms.put ("tcForceFlashUpdate", forceFlashUpdate);
        commonParms.put ("tcLocalPriority", localPriority);
		commonParms.put ("tcPrimaryBootServerIPAddress", bootServerAddress);
        commonParms.put ("tcPrimaryBootServerDirectory", bootServerDir);
        commonParms.put ("tcProtocolNFSPriority", nfsPriority);
        commonParms.put ("tcProtocolTFTPPriority", tftpPriority);
        commonParms.put ("tcPrimaryWorkstationConfigServerIPAddress", configServerAddress);
        commonParms.put ("tcPrimaryWorkstationConfigServerDirectory", configDir);
        commonParms.put ("tcPrimaryWorkstationConfigServerProtocol", configProtocol);
        commonParms.put ("tcPrimaryAuthenticationServerIPAddress", authServerAddress);

		//exiting generateCommonOIDValues
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L,this,methodName);
        }
    }
}
