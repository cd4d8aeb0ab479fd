package com.ibm.tcm.tasks.flashrecovery;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.common.WorkstationPassword;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.tasks.TaskDelegateBase;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Delegate for the flash recovery task. It validates command-line parms, groups workstations by
 * boot method and path, and queues one oid set request per group. Its lookup tables are read from
 * the resource bundle once, in the constructor.
 */
public class FlashRecoveryDelegate extends TaskDelegateBase
{
    private static final String copyright = "\n\n5648-D85 (C) Copyright IBM Corp. 2000, 2001.\n\n";

    public static final String resourceBundleName = "com.ibm.tcm.tasks.flashrecovery.resources.display";

    protected InetAddress serverAddress = null;
    protected int serverType = -1;
    protected String customPath = null;

    protected KeyedArray validCommandLineParms;
    protected String[] serverTypes;
    
    protected KeyedArray allWorkstationsAllServerTypes;

    protected String[] tcPrimaryBootServerUserDefDirectoryArray;
    protected Integer[] tcPrimaryBootServerDirectoryArray;
    protected String[] supportedAgentDate_LinuxArray;
    protected String[] supportedAgentDate_BsdArray;
    protected String[][] intVarNamesArray;
    protected Integer[][] intVarValuesArray;
    
    protected String nsBootComplianceDate;
    
    protected String tcNVRAMOverrideDHCPServerSettingsSupportedAgentDate_Linux;
    protected String tcNVRAMOverrideDHCPServerSettingsSupportedAgentDate_Bsd;
    protected int bootMethodTypeCount = 0;
    protected String[][] bootMethodTypeIntVarNamesArray;
    protected Integer[][] bootMethodTypeIntVarValuesArray;
    
    protected int bootPathTypeCount = 0;
    protected String[] bootPathTypeKernel;
    
    //boot methods
    protected static final int SERVER_NVRAM = 0;
    /**
     * BSD_NVRAM and BSD_DHCP share their values with SERVER_NVRAM and SERVER_DHCP. Linux and NS or
     * Express workstations with the same boot method therefore land in the same group and get the
     * same boot-method variables.
     */
    protected static final int BSD_NVRAM = 0;
    protected static final int SERVER_DHCP = 1;
    protected static final int BSD_DHCP = 1;
    protected static final int FLASH_NVRAM = 2;
    protected static final int FLASH_DHCP = 3;
    protected static final int UNSUPPORTED = 4;
    
    //paths
    protected static final int PREDEFINED_PATH = 0;
    /**
     * Path values are offsets inside one boot method's block of groups. bootPathTypeCount from the
     * bundle must be larger than CUSTOM_2800_PATH, or a custom path spills into the next method's
     * block.
     */
    protected static final int CUSTOM_2200_PATH = 1;
    protected static final int CUSTOM_2800_PATH = 2;
    

    public FlashRecoveryDelegate()
    {
        // RAS Declares.
        String methodName = "FlashRecoveryDelegate";
        if (TCMLogger.traceLogger.isLogging)
        {
            Object[] methodParms =
            { };
            TCMLogger.traceLogger.entry(256L, this, methodName, methodParms);
        }

        //set delegate variables
        delegateName = "com.ibm.tcm.tasks.flashrecovery.FlashRecoveryDelegate";
        guiName = "com.ibm.tcm.tasks.flashrecovery.FlashRecoveryGUI";
        resourceBundle = ResourceBundle.getBundle(resourceBundleName, Locale.getDefault());

        //initialize KeyedArray for valid CLI parameters
        validCommandLineParms = new KeyedArray();
        // Only the presence of a key matters: validateCLI tests get against null, so the values
        // only need to be non-null.
        validCommandLineParms.put("action", "");
        validCommandLineParms.put("reboot", "");
        validCommandLineParms.put("serveraddress", "");
        validCommandLineParms.put("servertype", "");
        validCommandLineParms.put("servercustompath", "");
        
        //get the server types
        int selectionCount = 0;
        // A non-numeric count counts as 0 and leaves the table empty. A missing key still throws
        // MissingResourceException from getString, since only NumberFormatException is caught.
        try
        {
            selectionCount = Integer.parseInt(resourceBundle.getString("FlashRecoverySimplePanel.serverType.selectionCount"));
        }
        catch (NumberFormatException e)
        {
        }
        
        serverTypes = new String[selectionCount];
        for(int i=0; i < selectionCount; i++)
        {
            // These entries are compared with the uppercased command-line value in
            // isParmValidServerType, so they must be uppercase to ever match.
            serverTypes[i] = resourceBundle.getString("FlashRecoveryGUI.serverType.commandline."+i);
        }
        
        //build tables for things that never change
        //intVarNames and intVarValues that are common to all boot methods are stored in this keyedArray
        
        //all
        allWorkstationsAllServerTypes = new KeyedArray();
        
        //all
        int allIntVarCount = 0;
        try
        {
            allIntVarCount = Integer.parseInt(resourceBundle.getString("FlashRecoveryDelegate.all.intVariable.count"));
        }
        catch (NumberFormatException e)
        {
        }
        for(int i=0; i<allIntVarCount; i++)
        {
            String allTempVarName = resourceBundle.getString("FlashRecoveryDelegate.all.intVariable."+i+".name");
            Integer allTempVarValue;
            try
            {
                // A non-numeric common value is left out of the table entirely. The per-type
                // tables below store such a value as null instead.
                allTempVarValue = new Integer(resourceBundle.getString("FlashRecoveryDelegate.all.intVariable."+i+".value"));
            }
            catch(NumberFormatException e)
            {
                //non-numeric values are skipped
                continue;
            }
            allWorkstationsAllServerTypes.put(allTempVarName, allTempVarValue);
        }
        
        //serverType
        int serverTypeCount = 0;
        try
        {
            serverTypeCount = Integer.parseInt(resourceBundle.getString("FlashRecoveryDelegate.serverType.count"));
        }
        catch (NumberFormatException e)
        {
        }
        
        // All per-server-type arrays share serverTypeCount and are indexed by the serverType that
        // validateCLI sets.
        tcPrimaryBootServerUserDefDirectoryArray = new String[serverTypeCount];
        tcPrimaryBootServerDirectoryArray = new Integer[serverTypeCount];
        supportedAgentDate_LinuxArray = new String[serverTypeCount];
        supportedAgentDate_BsdArray = new String[serverTypeCount];
        intVarNamesArray = new String[serverTypeCount][];
        intVarValuesArray = new Integer[serverTypeCount][];
        
        for(int i=0; i<serverTypeCount; i++)
        {
            tcPrimaryBootServerUserDefDirectoryArray[i] = resourceBundle.getString("FlashRecoveryDelegate.serverType."+i+".tcPrimaryBootServerUserDefDirectory");
            try
            {
                // A non-numeric directory leaves this entry null, and that null is later put as
                // the predefined directory.
                tcPrimaryBootServerDirectoryArray[i] = new Integer(resourceBundle.getString("FlashRecoveryDelegate.serverType."+i+".tcPrimaryBootServerDirectory"));
            }
            catch(NumberFormatException e)
            {
                //null is a valid parm to set
            }
            
            supportedAgentDate_BsdArray[i] = resourceBundle.getString("FlashRecoveryDelegate.serverType."+i+".tcPrimaryBootServerDirectory.supportedAgentDate.bsd");
            supportedAgentDate_LinuxArray[i] = resourceBundle.getString("FlashRecoveryDelegate.serverType."+i+".tcPrimaryBootServerDirectory.supportedAgentDate.linux");
            
            int intVarCount = 0;
            try
            {
                intVarCount = Integer.parseInt(resourceBundle.getString("FlashRecoveryDelegate.serverType."+i+".intVariable.count"));
            }
            catch (NumberFormatException e)
            {
            }
            intVarNamesArray[i] = new String[intVarCount];
            intVarValuesArray[i] = new Integer[intVarCount];
            for(int j=0; j<intVarCount; j++)
            {
                intVarNamesArray[i][j] = resourceBundle.getString("FlashRecoveryDelegate.serverType."+i+".intVariable."+j+".name");
                try
                {
                    intVarValuesArray[i][j] = new Integer(resourceBundle.getString("FlashRecoveryDelegate.serverType."+i+".intVariable."+j+".value"));
                }
                catch(NumberFormatException e)
                {
                    //non-numeric values are left null
                }
            }
            
        }
        
        nsBootComplianceDate = resourceBundle.getString("FlashRecoveryDelegate.nsBootComplianceDate");
        tcNVRAMOverrideDHCPServerSettingsSupportedAgentDate_Linux = resourceBundle.getString("FlashRecoveryDelegate.tcNVRAMOverrideDHCPServerSettings.supportedAgentDate.linux");
        tcNVRAMOverrideDHCPServerSettingsSupportedAgentDate_Bsd = resourceBundle.getString("FlashRecoveryDelegate.tcNVRAMOverrideDHCPServerSettings.supportedAgentDate.bsd");
        
        //bootMethod
        bootMethodTypeCount = 0;
        try
        {
            bootMethodTypeCount = Integer.parseInt(resourceBundle.getString("FlashRecoveryDelegate.bootMethodType.count"));
        }
        catch (NumberFormatException e)
        {
        }
        
        bootMethodTypeIntVarNamesArray = new String[bootMethodTypeCount][];
        bootMethodTypeIntVarValuesArray = new Integer[bootMethodTypeCount][];
        
        for(int i=0; i<bootMethodTypeCount; i++)
        {
            int intVarCount = 0;
            try
            {
                intVarCount = Integer.parseInt(resourceBundle.getString("FlashRecoveryDelegate.bootMethodType."+i+".intVariable.count"));
            }
            catch (NumberFormatException e)
            {
            }
            bootMethodTypeIntVarNamesArray[i] = new String[intVarCount];
            bootMethodTypeIntVarValuesArray[i] = new Integer[intVarCount];
            for(int j=0; j<intVarCount; j++)
            {
                bootMethodTypeIntVarNamesArray[i][j] = resourceBundle.getString("FlashRecoveryDelegate.bootMethodType."+i+".intVariable."+j+".name");
                try
                {
                    bootMethodTypeIntVarValuesArray[i][j] = new Integer(resourceBundle.getString("FlashRecoveryDelegate.bootMethodType."+i+".intVariable."+j+".value"));
                }
                catch(NumberFormatException e)
                {
                    //non-numeric values are left null
                }
            }
        }
        
        //path
        bootPathTypeCount = 0;
        try
        {
            bootPathTypeCount = Integer.parseInt(resourceBundle.getString("FlashRecoveryDelegate.bootPathType.count"));
        }
        catch (NumberFormatException e)
        {
        }
        
        bootPathTypeKernel = new String[bootPathTypeCount];
        
        for(int i=0; i<bootPathTypeCount; i++)
        {
            // The index equals the path offset. An empty kernel string makes generateOIDValues use
            // the predefined directory.
            bootPathTypeKernel[i] = resourceBundle.getString("FlashRecoveryDelegate.bootPathType."+i+".kernel");
        }
        
        WorkstationPassword.initializeSignature();
        
        // RAS trace return.
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
    }

    /**
     * finishDelegate is invoked after the request list has been
     * partitioned and sorted.  This is the routine that actually
     * starts the task by issuing the calls to threadManager.appendData.
     *
     * @param partitions       contains a KeyedArray of workstations to process.
     *                         key is the bootMethodType/path index
     * @param  parms 		   name/value parms
     */
    public void finishDelegate(KeyedArray partitions, KeyedArray parms)
    {
        // RAS Declares.
        String methodName = "finishDelegate";
        if (TCMLogger.traceLogger.isLogging)
        {
            Object[] methodParms =
            { partitions, parms };
            TCMLogger.traceLogger.entry(256L, this, methodName, methodParms);
        }
        
        WorkstationResource[] workstationResources;

        //Parameter assignments
        String customPath = (String) parms.get("servercustompath");
        String reboot = (String) parms.get("reboot");
        
        //do the task
        Object[] threadManagerParms = null;
        
        int directoryIndex = 0;
        
        for(int i=0; i<partitions.size(); i++)
        {
            KeyedArray oidLookupParms = new KeyedArray();
            // Each partition starts from a clone of the common table, because the puts below add
            // entries specific to that partition.
            KeyedArray oidValueList = (KeyedArray) allWorkstationsAllServerTypes.clone();
            workstationResources = (WorkstationResource[]) partitions.get(i);
            
            //get the directory from the key
            try
            {
                // Keys are the Integer.toString indexes that sortWithData produces.
                directoryIndex = Integer.parseInt(partitions.getKey(i));
            }
            catch(NumberFormatException e)
            {
            }
            
            // The partition key is the combined group index written by sortWithData, so division
            // recovers the boot method and the remainder recovers the path. With bootPathTypeCount
            // 3, key 8 gives boot method 8 / 3 = 2 and kernel entry 8 % 3 = 2.
            setBootMethodType(directoryIndex / bootPathTypeCount, oidValueList);
            generateOIDValues(workstationResources, serverType, serverAddress, oidValueList, bootPathTypeKernel[directoryIndex % bootPathTypeCount], customPath);

            String[] temp = oidValueList.getKeys();
            // Keys are expanded only after every value has been put, so all additions to
            // oidValueList must happen before this call.
            String[] expandedOidList = oidService.processOids(temp);
            oidValueList.setKeys(expandedOidList);
            
            // Reboot is forwarded only when it was given; validateCLI has already lowercased it to
            // "true" or "false".
            if (reboot != null)
            {
                oidLookupParms.put("reboot", reboot);
            }
            
            oidLookupParms.put("oidaction", "set");
            oidLookupParms.put("oids", oidValueList);
            // One child request is queued per non-empty group, and all workstations in the group
            // share the same oid values.
            threadManager.appendData("com.ibm.tcm.tasks.manageoids.BootOrderResetChild", workstationResources, oidLookupParms, parent);
        }

        // RAS trace return.
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
    }

    /**
     * partitionWorkstations aids in partitioning the list of workstations
     * into separate lists of workstations to execute against.
     *
     * @param	workstationResources[]	list of workstations, send to this.
     *
     * @return	KeyedArray	Workstations are partitioned up. The KeyedArray that is 
     *				returned contains an entry per partition. The key of each entry 
     *				is the delegate name, and the value is a list of resources associated 
     *				with the delegate.
     */
    public KeyedArray partitionWorkstations(WorkstationResource[] workstationResources)
    {
        // RAS Declares.
        String methodName = "partitionWorkstations";
        if (TCMLogger.traceLogger.isLogging)
        {
            Object[] methodParms =
            { workstationResources };
            TCMLogger.traceLogger.entry(256L, this, methodName, methodParms);
        }
        
        int taskId = 0;
        KeyedArray rtnValue = new KeyedArray();
        Vector accepted = new Vector(); // Accepted workstations.
        Vector rejected = new Vector(); // Rejected workstations.
        int i;
        for (i = 0; i < workstationResources.length; i++)
        {
            boolean itMeetsAllTheRequirements = false;
            if (workstationResources[i].taskIsValid(String.valueOf(60)))
            {
                itMeetsAllTheRequirements = true;
            }

            //put the resource into the correct vector based on ability
            if (itMeetsAllTheRequirements)
            {
                accepted.add(workstationResources[i]);
            }
            else
            {
                rejected.add(workstationResources[i]);
            }
        }

        WorkstationResource[] acceptedArray = new WorkstationResource[accepted.size()];
        accepted.copyInto(acceptedArray);
        WorkstationResource[] rejectedArray = new WorkstationResource[rejected.size()];
        rejected.copyInto(rejectedArray);
        // Both entries are always present, and each holds an empty array when no workstation falls
        // on that side.
        rtnValue.put(delegateName, acceptedArray);
        rtnValue.put("reject", rejectedArray);

        // RAS trace return.
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }

        //return
        return rtnValue;
    }

    /**
     * sorts an array of WorkstationResources into an KeyedArray of
     * WorkstationResources arrays per delegate.
     *
     * @param workstationResources - WorkstationResource[]
     * @param parms - KeyedArray
     *
     * @return KeyedArray
     *
     * Key: delegateName as String
     * Contents: 
     *   KeyedArray - keyed array of KeyedArray objects
     *   Key: Key for the bootMethodType/path Hashtable
     *   Value: WorkstationResource[]
     */
    public KeyedArray sortWithData(WorkstationResource[] workstationResources, KeyedArray parms)
    {
        // RAS Declares.
        String methodName = "sortWithData";
        if (TCMLogger.traceLogger.isLogging)
        {
            Object[] methodParms =
            { workstationResources, parms };
            TCMLogger.traceLogger.entry(256L, this, methodName, methodParms);
        }
        
        // returned keyed array
        KeyedArray rtnValue = new KeyedArray();
        
        // sorted by path
        KeyedArray sortedByPath = new KeyedArray();

        //create vectors; the extra last vector collects unsupported workstations
        Vector[] groupedResources = new Vector[bootMethodTypeCount * bootPathTypeCount + 1];
        // The <= includes the extra last slot allocated above.
        for (int i=0; i <= bootMethodTypeCount * bootPathTypeCount; i++)
        {
            groupedResources[i] = new Vector();
        }

        //temporary storage variables
        Vector temp = null;
        int bootMethodType = 0;
        int bootPathType = 0;
        boolean agentCompliant = false;
        int i;

        for (i = 0; i < workstationResources.length; i++)
        {
          //a four represents unsupported, and a four will cause the
          //workstation to not be processed

          if(workstationResources[i].getWorkstationAddress().equals(serverAddress.getHostAddress()))
          {
            // A workstation that is itself the boot server is never reconfigured. The
            // workstation's address string is compared with the server's textual IP, so both must
            // be in the same textual form. serverAddress must already have been resolved by
            // validateCLI.
            bootMethodType = UNSUPPORTED;
            
            Vector errorParms = new Vector();
            errorParms.add("false");
            Object[] errorContents =
            {
              "task.serverMatchesWorkstation",
              workstationResources[i].getName(),
              "Flash Recovery"
            };
            errorParms.add(errorContents);
            parent.taskErrors(workstationResources[i], errorParms);
          }
          //determine if the workstation uses Linux
          else if(workstationResources[i].isLinuxBooted())
          {
            //determine if the workstation is flash-booted, and if it is flash-booted using DHCP
            if(workstationResources[i].isFlashBooted() && workstationResources[i].getFlashBootProtocol().equals("dhcp"))
            {
              if(workstationResources[i].isSnmpAgentCompliant("linux", tcNVRAMOverrideDHCPServerSettingsSupportedAgentDate_Linux))
              {
                bootMethodType = FLASH_DHCP;
              }
              else
              {
                bootMethodType = UNSUPPORTED;
              }
            }
            //determine if the workstation is flash-booted using static settings
            else if(workstationResources[i].isFlashBooted())
            {
              bootMethodType = FLASH_NVRAM;
            }
            //determine if the workstation is not flash-booted and is using DHCP for the boot priority
              else if (workstationResources[i].getDHCPPriority() > 0 && (workstationResources[i].getDHCPPriority() < workstationResources[i].getNvramPriority() ||
                workstationResources[i].getNvramPriority() == 0))
            {
              // Reached when the DHCP priority is above 0 and either lower than the NVRAM priority
              // or NVRAM is 0. DHCP 1 with NVRAM 2 qualifies, and so does DHCP 2 with NVRAM 0;
              // DHCP 0 never does. Even then the agent must meet the Linux override date.
              if(workstationResources[i].isSnmpAgentCompliant("linux", tcNVRAMOverrideDHCPServerSettingsSupportedAgentDate_Linux))
              {
                bootMethodType = SERVER_DHCP;
              }
              else
              {
                bootMethodType = UNSUPPORTED;
              }
            }
            //otherwise, it must be server-booted using NVRAM
            else
            {
              // For Linux this also catches both priorities at 0 or equal; such workstations are
              // treated as NVRAM booted.
              bootMethodType = SERVER_NVRAM;
            }
                
          }
              
          //check if NS or Express boot
          else if(workstationResources[i].isNSMBooted() || workstationResources[i].isExpressBooted())
          {
            //determine if the workstation is not flash-booted and is using DHCP for the boot priority
              if (workstationResources[i].getDHCPPriority() > 0 && (workstationResources[i].getDHCPPriority() < workstationResources[i].getNvramPriority() ||
                workstationResources[i].getNvramPriority() == 0))
            {
              //the agent and NS Boot must both be compliant
                if ( workstationResources[i].isSnmpAgentCompliant("bsd", tcNVRAMOverrideDHCPServerSettingsSupportedAgentDate_Bsd) &&
                     workstationResources[i].isNSBootCompliant(nsBootComplianceDate))
              {
                bootMethodType = BSD_DHCP;
              }
              else
              {
                bootMethodType = UNSUPPORTED;
            
                // Only this NS or Express failure reports the upgrade message. The Linux branches
                // that become unsupported above report no error.
                Vector errorParms = new Vector();
                errorParms.add("false");
                Object[] errorContents =
                {
                  "task.nsBootUpgrade"
                };
                errorParms.add(errorContents);
                parent.taskErrors(workstationResources[i], errorParms);
              }
            }
              
            //or the workstation is not flash-booted and is using NVRAM for the boot priority
              else if (workstationResources[i].getNvramPriority() > 0 && (workstationResources[i].getNvramPriority() < workstationResources[i].getDHCPPriority() ||
                workstationResources[i].getDHCPPriority() == 0))
            {
              //for NS and Express, anything goes
              bootMethodType = BSD_NVRAM;
            }
             
            //otherwise it isn't using DHCP or NVRAM
            else
            {
              // Reached when both priorities are 0 or equal, e.g. DHCP 1 and NVRAM 1, since
              // neither strict comparison above holds.
              bootMethodType = UNSUPPORTED;
            
              Vector errorParms = new Vector();
              errorParms.add("false");
              Object[] errorContents =
              {
                "task.invalidWorkstation",
                (String)parms.get("action")
              };
              errorParms.add(errorContents);
              parent.taskErrors(workstationResources[i], errorParms);
            }
        }
        
        //otherwise it is an invalid workstation which isn't Linux, NS, or Express
        else
        {
            bootMethodType = UNSUPPORTED;
            
            Vector errorParms = new Vector();
            errorParms.add("false");
            Object[] errorContents =
            {
                "task.invalidWorkstation",
                (String)parms.get("action")
            };
            errorParms.add(errorContents);
            parent.taskErrors(workstationResources[i], errorParms);
            
          }

          //determine if the workstation has any custom path
          agentCompliant = false;
          bootPathType = PREDEFINED_PATH;
          
          //if the user didn't specify a path to use, and the SNMP revision checks out, then the
          //workstation uses the predefined path
          if(customPath == null && (workstationResources[i].isSnmpAgentCompliant("linux", supportedAgentDate_LinuxArray[serverType]) || 
            workstationResources[i].isSnmpAgentCompliant("bsd", supportedAgentDate_BsdArray[serverType])))
          {
            // The predefined path requires that no custom path was given and that the agent meets
            // the chosen server type's date, for either Linux or BSD. serverType indexes those
            // arrays, so validateCLI must have set it.
            bootPathType = PREDEFINED_PATH;
            agentCompliant = true;
          }
          
          //if the workstation is unsupported, the path doesn't matter
          if(!agentCompliant && bootMethodType != UNSUPPORTED)
          {
              // Models 5 and 6 get separate path groups, so each group's custom path is built with
              // its own kernel from bootPathTypeKernel.
              int workstationModel = workstationResources[i].getModel();
              
              //if the workstation's a 2200, it gets its own group
              //so that a custom path is built for it
              if(workstationModel == 5)
              {
                  bootPathType = CUSTOM_2200_PATH;
              }
              //if the workstation's a 2800, it gets its own group
              //so that a custom path is built for it
              else if(workstationModel == 6)
              {
                  bootPathType = CUSTOM_2800_PATH;
              } 
          }

          //insert the workstation into the correct vector based on its
          //capabilities: index = (boot method * bootPathTypeCount) + path type
          groupedResources[bootMethodType * bootPathTypeCount + bootPathType].add(workstationResources[i]);
        }
        
        //convert to arrays and add the converted vector to the keyedArray

        WorkstationResource[] workstationResourcesByPathArray;
        // The loop stops before the extra last slot, so the vector at index bootMethodTypeCount *
        // bootPathTypeCount never reaches the result. Empty groups are skipped, so keys can be
        // sparse, e.g. only "0" and "8".
        for (int j=0; j < bootMethodTypeCount * bootPathTypeCount; j++)
        {
            //don't add unpopulated vectors
            if (groupedResources[j].size() <= 0) {
                continue;
            }

            workstationResourcesByPathArray = new WorkstationResource[groupedResources[j].size()];
            groupedResources[j].copyInto(workstationResourcesByPathArray);
            sortedByPath.put(Integer.toString(j), workstationResourcesByPathArray);
        }
        
        //add the sorted vectors to the returned keyedArray
        rtnValue.put(delegateName, sortedByPath);

        // RAS trace return.
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
        //return
        return rtnValue;
    }
    
    /**
     * bootMethodType must be below bootMethodTypeCount. Names and values from the bundle are
     * paired by index, and values may be null.
     */
    protected void setBootMethodType(int bootMethodType, KeyedArray oidValueList)
    {
        //add those variables that are specific to the bootMethodType
        for(int i=0; i < bootMethodTypeIntVarNamesArray[bootMethodType].length; i++)
        {
            oidValueList.put(bootMethodTypeIntVarNamesArray[bootMethodType][i], bootMethodTypeIntVarValuesArray[bootMethodType][i]);
        }
    }
    
    /**
     * Adds the server address, the server-type variables and the path oids. serverType must be a
     * valid index into the per-server-type arrays.
     */
    protected void generateOIDValues(WorkstationResource[] workstationResourceGroup, int serverType, InetAddress serverAddress, KeyedArray oidValueList, String kernel, String customPath)
    {
        //add the server address
        oidValueList.put("tcPrimaryBootServerIPAddress", serverAddress);
        
        //add those variables that are specific to the server type
        for(int i=0; i < intVarNamesArray[serverType].length; i++)
        {
            // Names and values are paired by index, and a value may be null.
            oidValueList.put(intVarNamesArray[serverType][i], intVarValuesArray[serverType][i]);
        }
        
        //if predefined, add the predefined path, otherwise output two additional oids, one
        //for the user defined path, and the other to disable the predefined path
        String cleanedDirectory;

        //without a kernel the server type's predefined directory is used
        if(kernel == null || kernel.equals(""))
        {
            // A null or empty kernel selects the server type's predefined directory. That entry
            // may be null when its bundle value was not numeric.
            oidValueList.put("tcPrimaryBootServerDirectory", tcPrimaryBootServerDirectoryArray[serverType]);
        }
        else
        {
            //make sure the directory has leading and trailing slashes
            cleanedDirectory = customPath==null ? tcPrimaryBootServerUserDefDirectoryArray[serverType] : customPath;
            // A custom path from the command line overrides the server type's default. Example: "
            // images " becomes "/images/", and with kernel "k" the oid value is "/images/k".
            cleanedDirectory = cleanedDirectory.trim();
            if(cleanedDirectory != null)
            {
                if(!cleanedDirectory.startsWith("/"))
                {
                    cleanedDirectory = "/" + cleanedDirectory;
                }
            }
            if(cleanedDirectory != null)
            {
                if(!cleanedDirectory.endsWith("/"))
                {
                    cleanedDirectory = cleanedDirectory + "/";
                }
            }
            oidValueList.put("tcPrimaryBootServerUserDefDirectory", cleanedDirectory + kernel);
            // When a user-defined path is sent, the predefined directory is set to 0 in the same
            // request.
            oidValueList.put("tcPrimaryBootServerDirectory", new Integer(0));
        }
    }

    /**
     * If the delegate is called using the command line interface, then the
     * parms have been passed in a KeyedArray.  This routine
     * validates the parms.  Parms that the delegate cannot support
     * are reported to the user.
     *
     * @param  parms       Keyed Array of name/value pairs for calling parms.
     *                     Name is the name of the parameter.
     *                     Value is the value associated with the parm.
     *
     * @return boolean   	True if the parms are ok, false if problems were
     *                     found.  Invalid parms are reported
     *                     via parent.addError(value) during validation.
     */
    public boolean validateCLI(KeyedArray parms)
    {
        // RAS Declares.
        String methodName = "validateCLI";
        if (TCMLogger.traceLogger.isLogging)
        {
            Object[] methodParms =
            { parms };
            TCMLogger.traceLogger.entry(256L, this, methodName, methodParms);
        }
        
        boolean rtnValue = true;

        int i;
        String tempString;
        int tempInt;

        // Perform any validation.  If any problems are found, return false.

        //verify that all of the parameters are valid for the command
        for (i = 0; i < parms.size(); i++)
        {
            if (validCommandLineParms.get(parms.getKey(i)) == null)
            {
                rtnValue = false;
                parent.addError(new Object[] { "commandLine.UnknownParm", parms.getKey(i) });
            }
        }

        //validate the reboot parameter
        tempString = (String)parms.get("reboot");
        
        //a missing reboot parameter only produces a warning
        if(tempString == null)
        {
            // A missing reboot only adds a warning and leaves rtnValue unchanged.
            parent.addError(new Object[] { "commandline.MissingParmWarning", (String)parms.get("action"), "reboot", "false" });
        }
        //if this is specified, the user must reboot or not reboot (true/false)
        else
        {
            //we know it's not a null pointer
            tempString = tempString.toLowerCase();
            // The lowercased value is written back, so later readers see "true" or "false"
            // whatever case was typed.
            parms.put("reboot", tempString);
            if(!tempString.equals("true") && !tempString.equals("false"))
            {
                rtnValue = false;
                parent.addError(new Object[] { "commandLine.InvalidParm", "reboot", tempString });
            }
            
        }

        //validate the servercustompath parameter
        customPath = (String) parms.get("servercustompath");

        //determine what boot mode we'll be using
        boolean bootFromServerMode = false;
        //bootFromServerMode requires serveraddress and servertype

        //bootFromServerMode is set if at least one of serveraddress and servertype has been passed,
        //so that a missing one is reported individually
        if (parms.get("serveraddress")!=null || parms.get("servertype")!=null)
        {
          bootFromServerMode=true;
        }

        //neither serveraddress nor servertype was present
        if (!bootFromServerMode)
        {
            rtnValue = false;
            parent.addError(new Object[] { "bootFromServer.noParmsError"});
        }
        //otherwise, we're in bootFromServer mode
        else
        {
            //verify that the user has specified the serveraddress
            if (parms.get("serveraddress") == null)
            {
                rtnValue = false;
                parent.addError(new Object[] { "bootFromServer.parmMissingForMode", "serveraddress", "simple" });
            }
            else
            {
              //verify that the user put in a resolvable address
              tempString = (String)parms.get("serveraddress");
              
              // This is checked before getByName because an empty name resolves to the loopback
              // address instead of failing.
              if(tempString.equals(""))
              {
                // They didn't enter an IP address
                rtnValue = false;
                parent.addError(new Object[] { "commandLine.InvalidParm", "serveraddress", "<empty>" });
              }
              else
              {
                try
                {
                  serverAddress = InetAddress.getByName(tempString);
                }
                catch(UnknownHostException e)
                {
                  // the address could not be resolved
                  rtnValue = false;
                  parent.addError(new Object[] { "commandLine.InvalidParm", "serveraddress", tempString });
                }
              }
            }

            //verify that the user has specified the servertype
            if (parms.get("servertype") == null)
            {
                rtnValue = false;
                parent.addError(new Object[] { "bootFromServer.parmMissingForMode", "servertype", "simple" });
            }
            else
            {
              if(!isParmValidServerType(parms, "servertype"))
              {
                rtnValue = false;
              }
              else
              {
              //try to parse the servertype into tempInt
                try
                {
                    // The key uses the uppercased value that isParmValidServerType stored, so this
                    // lookup must follow that call. A non-numeric entry leaves serverType
                    // unchanged, initially -1.
                    tempInt = Integer.parseInt(resourceBundle.getString("FlashRecoveryDelegate.serverType.commandline."+((String) parms.get("servertype"))));
                    
                    serverType = tempInt;
                }
                catch(NumberFormatException e)
                {
                  //the resource bundle entry is not a number
                }

              }
            }
        }

        // RAS trace return.
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
        //return
        return rtnValue;
    }
    
    /**
    * Verifies that the value of the specified parm contains a valid
    * server type. 
    * 
    * Method assumes the value contains only ONE parm.
    *
    * @param parms - passed in parms
    * @param parmName - the name of the parm to validate.
    *
    * @return boolean - returns true if the parm is valid.
    */
    protected boolean isParmValidServerType(KeyedArray parms, String parmName)
    {
      // RAS Declares.
        String methodName = "isParmValidServerType";
        if (TCMLogger.traceLogger.isLogging)
        {
            Object[] methodParms =
            { parms, parmName};
            TCMLogger.traceLogger.entry(256L, this, methodName, methodParms);
        }        


      boolean validServerType=false;
      String servertype;

      // Callers must check first that the parm is present, since toUpperCase on null throws
      // NullPointerException.
      servertype = ((String)parms.get(parmName)).toUpperCase();

      for(int i=0;i<serverTypes.length && !validServerType;i++)
      {
        if(serverTypes[i].equals(servertype))
        {
          validServerType=true;
        }
      }
      if(!validServerType)
      {
        // The error shows the value as entered, not the uppercased form.
        parent.addError(new Object[] { "commandLine.InvalidParm", parmName, (String)parms.get(parmName) });
      }
      else //store the uppercase form of the servertype
        {
          parms.put(parmName, servertype);
        }
      // RAS trace return.
      if (TCMLogger.traceLogger.isLogging)
      {
          TCMLogger.traceLogger.exit(256L, this, methodName);
      }
      //return
      return validServerType;
    }

}
