/*
 * Turns a workstation trap into changes to the workstation and user resources held by a
 * ResourceDriver, and collects those changes for the caller. handleTrap stores the trap and driver
 * in fields, clears the three result vectors and calls adjustResources. adjustResources matches
 * the trap's IP and MAC address against existing workstations to rename, re-address, update or
 * create one, filling it through setAttributesFromTrap. Each change goes into addList or
 * updateList and, when the message bundle loaded, a formatted text goes into messages; the getters
 * hand back those same vectors. All of this is per-trap state in instance fields, so results must
 * be read before the next handleTrap. setUserResource, clearCurrentUser and addUserResource act on
 * the workstation and trap that the last handleTrap left behind.
 */
package com.ibm.tcm.resource.workstation;

import com.ibm.tcm.managerv2.JceSession;
import com.ibm.tcm.managerv2.resource.traps.TrapHandler;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.ras.TCMResourceEventLogger;
import com.ibm.tcm.resource.ResourceDriver;
import com.ibm.tcm.resource.common.WorkstationConstants;
import com.ibm.tcm.resource.snmp.TrapData;
import com.ibm.tcm.resource.user.UserResource;

import java.text.Format;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Base class for the trap handlers.
 *
 */

public class BaseTrapHandler implements TrapHandler, WorkstationConstants {

   /**
    * Resources created while handling the current trap, including a user added by addUserResource;
    * emptied at the start of each handleTrap.
    */
   Vector addList = new Vector();
   /**
    * Existing resources changed while handling the current trap; a workstation can appear more
    * than once if several steps touch it.
    */
   Vector updateList = new Vector();
   /**
    * Formatted display texts, one per change; stays empty whenever the resource bundle failed to
    * load.
    */
   Vector messages = new Vector();
   String rscType = "WORKSTATION";
   String usr_rscType = "USER";
   String ipAttr = "WORKSTATION_ADDRESS";
   String macAttr = "MAC_ADDRESS";
   /**
    * Prefix marking a placeholder: an identifier starting with it is treated as not yet named by
    * its MAC. A workstation that loses its IP to a trap gets this prefix plus the IP as its
    * address.
    */
   String temp = "temp_";
   ResourceBundle rb;
   String spaces = "  ";
   /**
    * Display forms of the trap's MAC and name, rebuilt by handleTrap for each trap and used as
    * message tokens; addUserResource overwrites both.
    */
   String msgMac = "";
   String msgName = "";

   static final boolean trcToConsole = false;
   TCMResourceEventLogger taskLogger;
   String[] logColumns = new String[8];

   WorkstationResource workstation_rsc;
   UserResource user_rsc;
   TrapData trap;
   ResourceDriver rscMgr;

   private static final String TURBO7_RELEASE = "turbolinux 7.0";


   public BaseTrapHandler()
   {
      taskLogger = TCMLogger.getResourceLogger("workstationLogger");	

      logColumns[5] = "";
      logColumns[6] = "";
      logColumns[7] = "";


      try {
         // Loaded once with a fixed US locale. On failure rb stays null and the error is logged;
         // every later message step checks rb, so resources still change but no messages are
         // produced.
         rb = ResourceBundle.getBundle("com.ibm.tcm.tasks.resources.display", Locale.US);
      } catch ( Exception e ) {
         // send RAS event indicating that we can't get the resource bundle for TCM NLS messaging
         String[] msgTokens = new String[1];
         msgTokens[0] = "workstation.jar";
         JceSession.log(4L, this,
            "constructor", "TCM0100E", msgTokens, e);
      }

   }

   public void setUserResource()
   {
      String method_name = "setUserResource";
      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.entry(256L, this, method_name);
      }

      user_rsc = null;
      // Reads the workstation that the last handleTrap found, so this needs a prior handleTrap
      // that left workstation_rsc non-null.
      String user_name = workstation_rsc.getCurrentUserId();

      // user_rsc stays null for the two placeholder ids and for a user the driver does not hold;
      // only a known user is fetched.
      if (user_name.equals("<unknown>")
       || user_name.equals("<none>")
       || !(rscMgr.resourceExists(usr_rscType, user_name))) {
         trc(this + " : " + method_name
            , "user_name <unknown> or <none> or user not found in resource");

      } else {
         user_rsc = (UserResource) rscMgr.getResource(usr_rscType, user_name);
      }

      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.exit(256L, this, method_name);
      }

   }


   public void clearCurrentUser()
   {
      String method_name = "clearCurrentUser";
      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.entry(256L, this, method_name);
      }

      // Null after a trap without IP or MAC, or when no workstation is stored under the trap's
      // MAC; then nothing is cleared.
      if (workstation_rsc != null)
         workstation_rsc.clearCurrentUser();

      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.exit(256L, this, method_name);
      }
   }


   public void handleTrap( TrapData trap, ResourceDriver rscMgr )
   {
      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.entry(256L, this, "handleTrap");
      }

      // Kept in fields because adjustResources, setAttributesFromTrap and addUserResource read
      // them instead of taking parameters.
      this.trap = trap;
      this.rscMgr = rscMgr;

      if (TCMLogger.traceLogger.isLogging) {
         Object[] names = {
            "trap.ipAddress",
            "trap.hostName",
            "trap.macAddress",
            "trap.description",
            "trap.genericType",
            "trap.specificType",
            "trap.productModel",
            "trap.loggedInUser"
         };
         TCMLogger.traceLogger.trace(16L, this, "handleTrap", "Trap data names", names);

         Object[] values = {
            trap.ipAddress,
            trap.hostName,
            trap.macAddress,
            trap.description,
            new Integer(trap.genericType),
            new Integer(trap.specificType),
            trap.productModel,
            trap.loggedInUser
         };
         TCMLogger.traceLogger.trace(16L, this, "handleTrap", "Trap data values", values);
      }

      // Cleared before the validity check so that a trap without an IP or MAC address returns
      // empty results and no workstation rather than the previous trap's.
      addList.clear();
      updateList.clear();
      messages.clear();
      workstation_rsc = null;

      // should not happen but just in case
      if (trap.ipAddress == null || trap.macAddress == null ||
         trap.ipAddress.length() == 0 || trap.macAddress.length() == 0)
         return;

      // allocate the message display fields
      msgMac = trap.macAddress.replace('.',':');
      msgName = trap.ipAddress;
      // An empty host name or the text null is ignored. With host ws1, the display name is ws1,
      // two spaces, then the IP; otherwise it is the IP alone.
      if( trap.hostName != null && trap.hostName.length() > 0 && !trap.hostName.equalsIgnoreCase("null") ) {
         msgName = trap.hostName + spaces + trap.ipAddress;
      }

      adjustResources();

      // Looked up after adjustResources so it sees a renamed or newly added workstation. It is
      // null if adjustResources failed before any workstation was named by the MAC.
      workstation_rsc = (WorkstationResource) rscMgr.getResource(rscType,trap.macAddress);

      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.exit(256L, this, "handleTrap");
      }
   }


   public Vector getNewResources()
   {
      // Returns the live vector that the next handleTrap clears, so a caller keeping the contents
      // must copy them first.
      return addList;
   }

   public Vector getUpdatedResources()
   {
      return updateList;
   }

   public Vector getMessages()
   {
      return messages;
   }



   //Rename/update a workstation resource to conform to the format of the trap table
   private void adjustResources()
   {
         if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(128L, this, "adjustResources");
         }

      // Each workstation whose IP attribute equals the trap's IP falls into one of three cases.
      // The flags record whether the IP or the MAC was settled, which decides afterwards whether
      // to create a workstation or update the one named by the MAC.
      try {

         String trap_ip_addr = trap.ipAddress;
         String trap_mac_addr = trap.macAddress;
         String trap_host_name = null;
         // Same host-name rule as handleTrap; a null here leaves existing workstation names
         // unchanged.
         if( trap.hostName != null && trap.hostName.length() > 0 && !trap.hostName.equalsIgnoreCase("null") ) {
            trap_host_name = trap.hostName;
         }
         WorkstationResource existingResource = null;
         WorkstationResource sameMACResource = null;

         boolean newResource = false;
         boolean resolvedIP = false;
         boolean resolvedMAC = false;

         Vector existing = rscMgr.getResources(rscType, ipAttr, trap_ip_addr);
         if (existing != null && existing.size() > 0) {
            if (TCMLogger.traceLogger.isLogging) {
               TCMLogger.traceLogger.trace(16L, this, "adjustResources", "Found this many wrkstns with matching IP:", new Integer(existing.size()));
            }

            for (int i = 0; i < existing.size(); i++) {
               existingResource = (WorkstationResource)existing.elementAt(i);

               if (TCMLogger.traceLogger.isLogging) {
                  TCMLogger.traceLogger.trace(16L, this, "adjustResources", "Found wrkstn with matching IP", existingResource);
               }


               // Case (a): the workstation with the matching IP address
               // still has a temporary resource name

               if (existingResource.getIdentifier().startsWith(temp)) {

                  if (TCMLogger.traceLogger.isLogging) {
                     TCMLogger.traceLogger.trace(16L, this, "adjustResources", "Matching IP wrkstn has temp MAC");
                  }

                  // Case (a) can rename the placeholder to the MAC only if no workstation has that
                  // name yet. If one exists, the placeholder gives up the IP (its address becomes
                  // temp_ plus the IP), and resolvedMAC carries the found workstation to the
                  // update step after the loop.
                  sameMACResource = (WorkstationResource)rscMgr.getResource(rscType, trap_mac_addr);
                  if (sameMACResource != null) {
                     if (TCMLogger.traceLogger.isLogging) {
                        TCMLogger.traceLogger.trace(16L, this, "adjustResources", "Found another workstation with matching MAC");
                     }
                     existingResource.setWorkstationAddress(temp + trap_ip_addr);
                     updateList.addElement(existingResource);
                     resolvedMAC = true;

                  } else {
                     if (TCMLogger.traceLogger.isLogging) {
                        TCMLogger.traceLogger.trace(16L, this, "adjustResources", "No workstation found with matching MAC");
                     }
   
                     // Rename this resource
                     rscMgr.renameResource(rscType, existingResource.getIdentifier(), trap_mac_addr);
   
                     // Runs after the rename, so the attributes describe the resource under its
                     // MAC name.
                     setAttributesFromTrap(trap, existingResource);
                     existingResource.setActive(true);
                     if (trap_host_name != null)
                        existingResource.setWorkstationName(trap_host_name);
                     updateList.addElement(existingResource);
                     if (rb != null) {
                        Format formatter = new MessageFormat(rb.getString( "Trap.updateIPResource" ));
                        Object[] msgTokens = new Object[3];
                        msgTokens[0] = msgName;
                        msgTokens[1] = msgMac;
                        msgTokens[2] = trap_ip_addr;
                        messages.addElement(formatter.format(msgTokens));
                     }
                     // Setting resolvedIP skips both the MAC lookup and the create-or-update step
                     // after the loop.
                     resolvedIP = true;
                  }
               }


               // Case (b): Resource name, IP address, and MAC address all the same

               else if (existingResource.getIdentifier().equals(trap_mac_addr)) {

                  if (TCMLogger.traceLogger.isLogging) {
                     TCMLogger.traceLogger.trace(16L, this, "adjustResources", "Matching IP wrkstn matches trap MAC");
                  }

                  // Case (b): the workstation already carries both the trap's IP and its MAC as
                  // name, so it is only refreshed.
                  existingResource.setActive(true);
                  if (trap_host_name != null)
                     existingResource.setWorkstationName(trap_host_name);
                  setAttributesFromTrap(trap, existingResource);
                  updateList.addElement(existingResource);
                  if (rb != null) {
                     Format formatter = new MessageFormat(rb.getString( "Trap.updateIPResource" ));
                     Object[] msgTokens = new Object[3];
                     msgTokens[0] = msgName;
                     msgTokens[1] = msgMac;
                     msgTokens[2] = trap_ip_addr;
                     messages.addElement(formatter.format(msgTokens));
                  }
                  resolvedIP = true;
               }


               // Case (c): Different resource name and MAC address
               // Give it a temporary IP address
               else {

                  if (TCMLogger.traceLogger.isLogging) {
                     TCMLogger.traceLogger.trace(16L, this, "adjustResources", "IP address has been grabbed by the trap");
                  }

                  // Case (c): another workstation, named by a different MAC, holds this IP. It
                  // keeps its name, but its address becomes temp_ plus the IP. The message names
                  // it by identifier with colons, e.g. aa.bb.cc shows as aa:bb:cc.
                  existingResource.setWorkstationAddress(temp + trap_ip_addr);
                  updateList.addElement(existingResource);
                  if (rb != null) {
                     Format formatter = new MessageFormat(rb.getString( "Trap.ipAddressGrabbed" ));
                     Object[] msgTokens = new Object[3];
                     msgTokens[0] = msgName;
                     msgTokens[1] = msgMac;
                     msgTokens[2] = existingResource.getIdentifier().replace('.',':');
                     messages.addElement(formatter.format(msgTokens));
                  }
               }
            }
         }

         // If the resource is still not resolved, then check to see if a workstation exists
         // with resource name equal to the trap mac address. If it is not already resolved
         // and a workstation does not exist with the mac address, create a new resource

         if (!resolvedIP) {
            // When case (a) already found the MAC's workstation, the lookup is not repeated.
            // sameMACResource is then non-null, so the update branch below runs.
            if (!resolvedMAC)
               sameMACResource = (WorkstationResource)rscMgr.getResource(rscType, trap_mac_addr);
            if (sameMACResource == null) {
               newResource = true;
            }
         }

         if (newResource) {

            if (TCMLogger.traceLogger.isLogging) {
               TCMLogger.traceLogger.trace(16L, this, "adjustResources", "Wrkstn with name = MAC does not exist");
            }

            Hashtable attr = new Hashtable();
            attr.put(ipAttr, trap.ipAddress);
            // Named by the MAC and seeded with the IP attribute; setAttributesFromTrap fills the
            // rest before the driver stores it.
            WorkstationResource resource = new WorkstationResource(trap_mac_addr, attr);
            resource.setActive(true);
            setAttributesFromTrap(trap, resource);
            if (trap_host_name != null)
               resource.setWorkstationName(trap_host_name);
            rscMgr.addResource(resource);
            addList.addElement(resource);
            if (rb != null) {
               Format formatter = new MessageFormat(rb.getString( "Trap.newResource" ));
               Object[] msgTokens = new Object[2];
               msgTokens[0] = msgName;
               msgTokens[1] = msgMac;
               messages.addElement(formatter.format(msgTokens));
            }

         } else if (!resolvedIP) {

            if (TCMLogger.traceLogger.isLogging) {
               TCMLogger.traceLogger.trace(16L, this, "adjustResources", "Wrkstn with name = MAC exists");
            }

            WorkstationResource resource = sameMACResource;
            // Reached when no IP match resolved the trap but a workstation named by the MAC
            // exists, e.g. when every IP match was case (c). It moves to the trap's IP and keeps
            // its name; setAttributesFromTrap sets the same address again.
            resource.setWorkstationAddress(trap_ip_addr);
            resource.setActive(true);
            if (trap_host_name != null)
               resource.setWorkstationName(trap_host_name);
            setAttributesFromTrap(trap, resource);

            updateList.addElement(resource);
            if (rb != null) {
               Format formatter = new MessageFormat(rb.getString( "Trap.updateMACResource" ));
               Object[] msgTokens = new Object[3];
               msgTokens[0] = msgName;
               msgTokens[1] = msgMac;
               msgTokens[2] = msgMac;
               messages.addElement(formatter.format(msgTokens));
            }
         }

      } catch (Exception e) {
         // Any exception, including a NumberFormatException from setAttributesFromTrap, stops the
         // remaining steps. Changes and list entries made before it remain, and the error is
         // logged as TCM0010E.
         String[] msgTokens = new String[1];
         msgTokens[0] = "workstation.jar";
         JceSession.log(4L, this,
            "adjustResources", "TCM0010E", msgTokens, e);
      }

         if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(128L, this, "adjustResources");
         }

   }


   //Update the resource with the information from the trap
   private void setAttributesFromTrap(TrapData t, WorkstationResource w)
      throws NumberFormatException
   {
         if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(128L, this, "setAttributesFromTrap", w);
         }

         if (TCMLogger.traceLogger.isLogging) {
            String[] names = {
               "trap.macAddress",
               "trap.ipAddress",
               "trap.sysModelID",
               "trap.mibVersion",
               "trap.flashCardSize",
               "trap.localPriority",
               "trap.linuxDistribution",
               "trap.nvramPriority",
               "trap.dhcpPriority",
               "trap.flashBootProtocol",
               "trap.currentBootSource",
               "trap.serviceUpdate",
               "trap.aliasName",
               "trap.physicalMemorySize",
               "trap.bootMode",
               "trap.bootServerURL",
               "trap.configurationMode",
               "trap.currentConfigurationMode"
            };
            TCMLogger.traceLogger.trace(16L, this, "setAttributesFromTrap", "Trap data names", names);
   
            String[] values = {
               t.macAddress,
               t.ipAddress,
               t.sysModelID,
               t.mibVersion,
               t.flashCardSize,
               t.localPriority,
               t.linuxDistribution,
               t.nvramPriority,
               t.dhcpPriority,
               t.flashBootProtocol,
               t.currentBootSource,
               t.serviceUpdate,
               t.aliasName,
               t.physicalMemorySize,
               t.bootMode,
               t.bootServerURL,
               t.configurationMode,
               t.currentConfigurationMode
            };
            TCMLogger.traceLogger.trace(16L, this, "setAttributesFromTrap", "Trap data values", values);
         }

         w.setMacAddress(t.macAddress);
         w.setWorkstationAddress(t.ipAddress);

         // Model is chosen from the start of sysModelID. An IBM-8363 prefix gives 5. 8366N70 or
         // 8366n70 gives 7. A value starting with oem, ignoring case and surrounding spaces, gives
         // 8. Anything else gives 6.
         if (t.sysModelID.startsWith("IBM-8363")) {
            w.setModel(5);
         } else if (t.sysModelID.startsWith("8366N70") || t.sysModelID.startsWith("8366n70")) {
            w.setModel(7);
         } else if (t.sysModelID.trim().toLowerCase().startsWith("oem")) {
            w.setModel(8);
         } else {
            w.setModel(6);
         }


         // strip the surrounding quotes from the MIB version

         String quote = "\"";
         // The quotes are stripped on the trap object itself, so later readers of t.mibVersion see
         // the bare value. This must happen before the compareTo below: a leading double quote
         // sorts before every digit, so a quoted version would fall below both thresholds.
         if (t.mibVersion.startsWith(quote) && t.mibVersion.endsWith(quote)) {
            t.mibVersion = t.mibVersion.substring(1, t.mibVersion.length() - 1);
         }


         // The text is lowercased and trimmed before comparing with TURBO7_RELEASE; a match sets
         // release 6, any other text sets 5.
         if (t.linuxDistribution.toLowerCase().trim().startsWith(TURBO7_RELEASE)) {
            w.setRelease(6);
         } else {
            w.setRelease(5);
         }


         try {
            int flashCardSize = Integer.parseInt(t.flashCardSize.trim());

            // -1 or 0 means no card; any other parsed value, even another negative, counts as
            // installed. Unparsable text sets unknown and leaves the flash card size unset.
            if ((flashCardSize == -1) || (flashCardSize == 0)) {
               w.setHasFlashCard("false");
            } else {
               w.setHasFlashCard("installed");
            }

            w.setFlashCardSize(flashCardSize);
         } catch (NumberFormatException nfe) {
            w.setHasFlashCard("unknown");
         }


         //physical memory size stored in the resource in MB, not KB as in trap table
         try {
            int physicalMemorySize = Integer.parseInt(t.physicalMemorySize.trim());

            if (physicalMemorySize < 0) {
               w.setPhysicalMemorySize("Unknown");
            } else {
               // Integer division converts KB to MB: 262144 gives 256, and 1000 gives 0. Negative
               // or unparsable values give Unknown.
               w.setPhysicalMemorySize(Integer.toString(physicalMemorySize/1024));
            }
         } catch (NumberFormatException nfe) {
            w.setPhysicalMemorySize("Unknown");
         }


         try {
            int bootMode = Integer.parseInt(t.bootMode.trim());
            // Only -1, 0 and 1 are kept; a value such as 5, or text that does not parse, becomes
            // -1.
            if ((bootMode >= -1) && (bootMode <= 1)) {
               w.setBootMode(bootMode);
            } else {
               w.setBootMode(-1);
            }
         } catch (NumberFormatException nfe) {
            w.setBootMode(-1);
         }


         try {
            int configurationMode = Integer.parseInt(t.configurationMode.trim());
            // Values from -1 to 2 are kept and anything else becomes -1; currentConfigurationMode
            // below follows the same rule.
            if ((configurationMode >= -1) && (configurationMode <= 2)) {
               w.setConfigurationMode(configurationMode);
            } else {
               w.setConfigurationMode(-1);
            }
         } catch (NumberFormatException nfe) {
            w.setConfigurationMode(-1);
         }


         try {
            int currentConfigurationMode = Integer.parseInt(t.currentConfigurationMode.trim());
            if ((currentConfigurationMode >= -1) && (currentConfigurationMode <= 2)) {
               w.setCurrentConfigurationMode(currentConfigurationMode);
            } else {
               w.setCurrentConfigurationMode(-1);
            }
         } catch (NumberFormatException nfe) {
            w.setCurrentConfigurationMode(-1);
         }


         w.setCurrentBootServerURL(t.bootServerURL);


         try {
            // Codes 0 to 3 map to the four named boot sources; any other number or unparsable text
            // gives unknownBoot.
            int bootSource = Integer.parseInt(t.currentBootSource.trim());
            if (bootSource == 0) {
               w.setCurrentBootSource("serverBoot");
            } else if (bootSource == 1) {
               w.setCurrentBootSource("flashBoot");
            } else if (bootSource == 2) {
               w.setCurrentBootSource("peerBoot");
            } else if (bootSource == 3) {
               w.setCurrentBootSource("ramdiskBoot");
            } else {
               w.setCurrentBootSource("unknownBoot");
            }
         } catch (NumberFormatException nfe) {
            w.setCurrentBootSource("unknownBoot");
         }


         w.setSystemDescription(t.linuxDistribution);

         w.setNSBootVersion(t.nsBootVersionId);
         w.setMIBVersion(t.mibVersion);
         w.setExpressKiosk(false);
         w.setExpressBooted(false);

         // This is a string comparison, not a numeric one; for versions of equal length in the
         // same digit format it orders them by value. At or above the later threshold, the three
         // priorities are zeroed and the protocol is nvram. Between the thresholds, the values
         // come from the trap. Below both, none of these fields are set here.
         if (t.mibVersion.compareTo("200110010000Z") >= 0) {
            w.setLocalPriority(0);
            w.setNvramPriority(0);
            w.setDHCPPriority(0);
            w.setFlashBootProtocol("nvram");
         } else if (t.mibVersion.compareTo("200107010000Z") >= 0) {
            // These parse without trim or catch, so a value that is not a plain integer throws
            // NumberFormatException out of this method to adjustResources.
            w.setNvramPriority(Integer.parseInt(t.nvramPriority));
            w.setDHCPPriority(Integer.parseInt(t.dhcpPriority));
            w.setLocalPriority(Integer.parseInt(t.localPriority));
            if (t.flashBootProtocol.trim().equals("1")) {
               w.setFlashBootProtocol("dhcp");
            } else {
               w.setFlashBootProtocol("nvram");
            }
            // Overrides the boot server URL set earlier from the trap, and resets the current user
            // to the unknown placeholder.
            w.setCurrentBootServerURL("Unknown");
            w.setCurrentUser("<unknown>", null);
         }

         if ((t.serviceUpdate != null) && (t.serviceUpdate.length() > 0)) {
            // A null or empty service update defaults to 1; non-empty text must parse as an
            // integer or the method throws.
            w.setServiceUpdateLevel(Integer.parseInt(t.serviceUpdate));
         } else {
            w.setServiceUpdateLevel(1);
         }

         // A null alias leaves the workstation's existing alias in place.
         if( t.aliasName != null) {
            w.setAliasName(t.aliasName);
         }

         if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(128L, this, "setAttributesFromTrap");
         }

   }


   // build base for new user resource from the trap data so that
	 // the additional attributes can be added to the resource
   protected void addUserResource()
   {
      String method_name = "addUserResource";

      // Builds the user from the trap kept by the last handleTrap, with its id as both name and
      // USER_ID attribute. It then becomes the current user, goes into the driver and is listed in
      // addList.
      Hashtable attr = new Hashtable();
      attr.put("USER_ID", trap.loggedInUser);
      UserResource newUser = new UserResource(trap.loggedInUser, attr);

      if ( newUser == null ) {
         trc(method_name, "NewUser was not created, has value of NULL");
         return;
      } else {
         trc(method_name, "New user is "+newUser);
         // assign the new user to be the "current" user
         user_rsc = newUser;		
         rscMgr.addResource(newUser);
         addList.addElement(newUser);

         if (rb != null) {
            // Overwrites the display fields: msgName becomes the user name and msgMac the raw
            // dotted MAC. Both keep these values until the next handleTrap rebuilds them.
            msgName = trap.loggedInUser;
            msgMac = trap.macAddress;

            Format formatter = new MessageFormat(rb.getString( "Trap.updateUSRResource" ));
            Object[] msgTokens = { msgName, msgMac };
            messages.addElement(formatter.format(msgTokens));
         }
      }
   }

   public void trc(String methodname, String msg)
   {
      if (TCMLogger.traceLogger.isLogging) {
         // Traces only when trace logging is on, at level 16, with an empty string as the data
         // object.
         TCMLogger.traceLogger.trace(16L, this, methodname, msg, "");
      }
   }


}
