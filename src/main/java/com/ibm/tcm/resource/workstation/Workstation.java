/*
 * Page bean for creating workstations or editing one. setBeanContext must run first: it reads the
 * session's operation into the operation field and, when editing, loads the session's
 * WorkstationResource into the fields. The page's setters then fill the address, MAC and range
 * fields, and selected chooses between one workstation and a range. verifyState checks those
 * fields. updateResources turns them into WorkstationResource objects and hands them to the
 * session with setUpdatedResources. Both of the last two rely on contextSession, resource and
 * operation as setBeanContext left them.
 */
package com.ibm.tcm.resource.workstation;

import com.ibm.tcm.commandline.TCMCLIException;
import com.ibm.tcm.managerv2.JceSession;
import com.ibm.tcm.managerv2.ResourceUpdate;
import com.ibm.tcm.managerv2.VerifyState;
import com.ibm.tcm.managerv2.console.EventValues;
import com.ibm.tcm.managerv2.jce.JceException;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.ResourceManager;
import com.ibm.tcm.resource.common.GroupMembership;
import com.ibm.tcm.resource.common.WorkstationConstants;

import java.beans.PropertyVetoException;
import java.beans.beancontext.BeanContext;
import java.beans.beancontext.BeanContextChildSupport;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Bean behind the workstation Create and Properties pages. Operation 10 adds new workstations,
 * either one address and/or MAC address, or every address of an IP range; operation 13 writes the
 * address and MAC address of the edited workstation back. The other properties are labels.
 */
public class Workstation extends BeanContextChildSupport
                         implements Serializable, VerifyState, ResourceUpdate, WorkstationConstants {

   /**
    * Characters of a host name or a dotted IP address.
    */
   public static final char[] VALID_ADDRESS_CHARS =
      "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789.-".toCharArray();

   private String overallInstruction = "";
   private String addressInstruction = "";
   private String macInstruction = "";
   private String address = "";
   private String macAddress = "";
   private String startRange = "";
   private String endRange = "";
   /**
    * A /24 mask is preset, so a range of addresses in one class C subnet needs no mask typed.
    */
   private String subnetMask = "255.255.255.0";
   private String aliasName = "";
   private String serialNumber = "";
   private String transientActive = "";
   private String currentUser = "";
   private String sysDescr = "";
   /**
    * 0 adds one workstation by address and/or MAC address, 1 adds an IP range.
    */
   private int selected = 0;
   /**
    * Stays -1 when the session's operation has no entry in EventValues.stringEvents. Then
    * updateResources adds and changes nothing, and verifyState checks the single-address fields.
    */
   private int operation = -1;

   /**
    * Transient fields are not serialized; rb is rebuilt by loadBundle on demand, but
    * contextSession and resource come back only through setBeanContext.
    */
   private transient JceSession contextSession;
   private transient WorkstationResource resource = null;
   private transient ResourceBundle rb = null;

   public Workstation() {
      final String METHOD_NAME = "CTOR";
      if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.entry(256L, this, METHOD_NAME, new Object[0]);
      try {
         // If the bundle or a key is missing, the failure is logged and the instructions keep
         // their "" defaults instead of failing construction.
         loadBundle();
         overallInstruction = rb.getString("instruction.Overall.New");
         addressInstruction = rb.getString("instruction.Address");
         macInstruction = rb.getString("instruction.MAC");
      } catch (Exception e) {
         JceSession.log(4L, this, METHOD_NAME, "TCM0100E", new String[] { "workstation.jar" }, e);
      }
      if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.exit(256L, this, METHOD_NAME);
   }

   public void setBeanContext(BeanContext context) throws PropertyVetoException {
      final String METHOD_NAME = "setBeanContext";
      if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.entry(256L, this, METHOD_NAME, new Object[] { context });
      super.setBeanContext(context);

      contextSession = JceSession.getSession(this);
      // The session's operation is looked up as a key in EventValues.stringEvents, and the mapped
      // string is parsed into the int compared with EDIT_NODES and NEW_NODES.
      String tmpStr = (String) EventValues.stringEvents.get(contextSession.getOperation());
      if (tmpStr != null) {
         operation = Integer.parseInt(tmpStr);
      }

      if (operation == EventValues.EDIT_NODES) {
         loadBundle();
         overallInstruction = rb.getString("instruction.Overall.Properties");
         resource = (WorkstationResource) contextSession.getResource();
         // The resource is initialized before any getter below reads it.
         resource.initialize();
         address = resource.getWorkstationAddress();
         macAddress = resource.getMacAddress();
         aliasName = resource.getAliasName();
         serialNumber = resource.getSerialNumber();
         ResourceBundle display = ResourceBundle.getBundle(
            "com.ibm.tcm.resource.workstation.resources.display", JceSession.getLocale());
         transientActive = display.getString(resource.isActive() ? "active.Desc" : "inactive.Desc");
         currentUser = resource.getCurrentUser().toString();
         sysDescr = resource.getSystemDescription();
         // The resource's unknown-description marker is replaced by localized text for display.
         if (sysDescr.equals(SYSDESCR_UNKNOWN))
            sysDescr = rb.getString("sysDescr.sysDescrUnknown");
      }
      if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.exit(256L, this, METHOD_NAME);
   }

   /**
    * Throws IllegalStateException unless the page holds an address or a valid MAC address, or (for
    * a new range) a valid start address, end address and subnet mask.
    */
   public void verifyState() throws IllegalStateException {
      final String METHOD_NAME = "verifyState";
      if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.entry(256L, this, METHOD_NAME, new Object[0]);
      loadBundle();
      // A range applies only when not editing; an edited workstation is always checked as one
      // address, whatever selected holds.
      if (operation != EventValues.EDIT_NODES && selected == 1) {
         if (getAddresses().length == 0) {
            throw new IllegalStateException(MessageFormat.format(rb.getString("range.Invalid"),
               new Object[] { startRange + " - " + endRange }));
         }
      } else {
         // A blank field or one holding only separators normalizes to "", so it counts as no MAC;
         // either an address or a MAC is then enough.
         String mac = normalizeMac(macAddress);
         if (address.trim().length() == 0 && mac.length() == 0) {
            throw new IllegalStateException(rb.getString("address.Missing"));
         }
         if (mac.length() > 0 && !new ResourceManager(null).validMac(mac)) {
            throw new IllegalStateException(MessageFormat.format(rb.getString("mac.Invalid"),
               new Object[] { macAddress }));
         }
      }
      if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.exit(256L, this, METHOD_NAME);
   }

   public void updateResources() throws IllegalStateException, JceException {
      final String METHOD_NAME = "updateResources";
      if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.entry(256L, this, METHOD_NAME, new Object[0]);
      Vector v = new Vector();
      loadBundle();

      if (operation == EventValues.EDIT_NODES) {
         // The typed text is resolved the same way the stored address was, so a host name naming
         // the unchanged address does not count as an edit.
         String newAddress = resolve(address.trim());
         if (!newAddress.equals(resource.getWorkstationAddress())) {
            resource.setWorkstationAddress(newAddress);
         }
         String mac = normalizeMac(macAddress);
         // setMacAddress changes the identifier, so the resource is renamed afterwards to carry
         // the new identifier to the resource API.
         if (!mac.equals(resource.getMacAddress())) {
            // setMacAddress also sets the identifier (the MAC, or temp_ without one).
            resource.setMacAddress(mac);
            JceSession.getResAPI().renameResource(resource);
         }
         // Group membership comes from a sibling bean of this page set; without one, the
         // resource's profile group is left as it is.
         Hashtable beans = contextSession.getBeans("com/ibm/tcm/resource/workstation/Workstation.class");
         GroupMembership membership =
            (GroupMembership) beans.get("com/ibm/tcm/resource/common/GroupMembership.class");
         if (membership != null) {
            resource.setProfileGroup(membership.getProfileGroup());
         }
         v.addElement(resource);
      } else if (operation == EventValues.NEW_NODES) {
         // One timestamp per call, offset by the loop index, keeps placeholder names distinct
         // within a batch. With seed 5000, the third address (i = 2) gets identifier "temp_5002",
         // and "temp_new5002" if it has no address.
         long seed = System.currentTimeMillis();
         String[] addresses = (selected == 1) ? getAddresses() : new String[] { address.trim() };
         for (int i = 0; i < addresses.length; i++) {
            // A range never carries a MAC address, so each range workstation is identified by a
            // temp_ placeholder.
            String mac = (selected == 1) ? "" : normalizeMac(macAddress);
            String addr = resolve(addresses[i]);
            if (addr.length() == 0) {
               // Known only by its MAC address until the workstation reports its address.
               addr = "temp_new" + Long.toString(seed + i);
            }
            String identifier = (mac.length() > 0) ? mac : "temp_" + Long.toString(seed + i);
            Hashtable identifiedBy = new Hashtable();
            identifiedBy.put("WORKSTATION_ADDRESS", addr);
            if (mac.length() > 0) identifiedBy.put("MAC_ADDRESS", mac);
            // A non-null result means a matching workstation exists; its value is quoted in the
            // refusal message.
            String existing = contextSession.resourceExists("WORKSTATION", identifier, identifiedBy);
            if (existing != null) {
               // A range skips the addresses that are already known; a single workstation is refused.
               if (selected == 1) continue;
               throw new IllegalStateException(MessageFormat.format(rb.getString("address.AlreadyExists"),
                  new Object[] { existing }));
            }
            Hashtable attributes = new Hashtable();
            attributes.put("WORKSTATION_ADDRESS", addr);
            attributes.put("MAC_ADDRESS", mac);
            WorkstationResource r = new WorkstationResource(identifier, attributes);
            JceSession.getResAPI().addResource(r);
            v.addElement(r);
            if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.trace(16L, this, METHOD_NAME,
               "Creating new workstation: " + identifier + " " + addr);
         }
      }

      // The vector can be empty, for example when every range address already exists, and is
      // handed over all the same.
      contextSession.setUpdatedResources(v);
      if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.exit(256L, this, METHOD_NAME);
   }

   /**
    * The addresses of startRange..endRange within subnetMask, without the network and broadcast
    * addresses, as the CLI's range: keyword gives them; none when the range is not valid.
    */
   private String[] getAddresses() {
      try {
         return new ResourceManager(null).getIpRange("range:" + startRange.trim() + "-"
            + endRange.trim() + "(" + subnetMask.trim() + ")");
      } catch (TCMCLIException e) {
         // A bad range gives an empty array, which verifyState reports as range.Invalid and
         // updateResources turns into no new workstations.
         return new String[0];
      }
   }

   /**
    * The numeric form of a resolvable address, as WorkstationResource stores it; any other text
    * as it is.
    */
   private static String resolve(String addr) {
      // Empty text is returned untouched so updateResources can recognize it and substitute a
      // placeholder address.
      if (addr.length() == 0) return addr;
      try {
         // A dotted literal comes back in its numeric form; a host name may need a DNS lookup,
         // which can block.
         return InetAddress.getByName(addr).getHostAddress();
      } catch (UnknownHostException e) {
         return addr;
      }
   }

   /**
    * Upper case with ':' separators; "" when no digit was typed.
    */
   private static String normalizeMac(String mac) {
      if (mac == null) return "";
      // Dashes and periods become colons, so "00-1a-2b-3c-4d-5e" gives "00:1A:2B:3C:4D:5E".
      String s = mac.trim().toUpperCase().replace('.', ':').replace('-', ':');
      return (s.replace(':', ' ').trim().length() == 0) ? "" : s;
   }

   private void loadBundle() {
      // Loaded once in the session's locale and reused; verifyState and updateResources call this
      // first, since rb is transient and may be null after deserialization.
      if (rb == null) rb = ResourceBundle.getBundle(
         "com.ibm.tcm.resource.workstation.resources.beans", JceSession.getLocale());
   }

/*
 * Bean getter and setter methods
 */

   public int getOperation() {
      return operation;
   }

   public int getSelected() {
      return selected;
   }

   /**
    * Only 1 selects the range; any other value is treated as a single workstation.
    */
   public void setSelected(int value) {
      selected = value;
   }

   public String getOverallInstruction() {
      return overallInstruction;
   }

   /**
    * Display-only property: the page may call the setter, but the value is ignored.
    */
   public void setOverallInstruction(String value) {
   }

   public String getAddressInstruction() {
      return addressInstruction;
   }

   public void setAddressInstruction(String value) {
   }

   public String getMacInstruction() {
      return macInstruction;
   }

   public void setMacInstruction(String value) {
   }

   public String getWORKSTATION_ADDRESS() {
      return address;
   }

   public void setWORKSTATION_ADDRESS(String value) {
      // Null becomes "", so the trim() calls in verifyState and updateResources never meet a null.
      address = (value == null) ? "" : value;
   }

   public String getMAC_ADDRESS() {
      return macAddress;
   }

   public void setMAC_ADDRESS(String value) {
      macAddress = (value == null) ? "" : value;
   }

   public String getStartRange() {
      return startRange;
   }

   public void setStartRange(String value) {
      startRange = (value == null) ? "" : value;
   }

   public String getEndRange() {
      return endRange;
   }

   public void setEndRange(String value) {
      endRange = (value == null) ? "" : value;
   }

   public String getSubnetMask() {
      return subnetMask;
   }

   public void setSubnetMask(String value) {
      subnetMask = (value == null) ? "" : value;
   }

   public String getALIAS_NAME() {
      return aliasName;
   }

   /**
    * Alias name, serial number, state, user and description are shown only; updateResources never
    * writes them back.
    */
   public void setALIAS_NAME(String value) {
   }

   public String getSERIAL_NUMBER() {
      return serialNumber;
   }

   public void setSERIAL_NUMBER(String value) {
   }

   public String getTransientActive() {
      return transientActive;
   }

   public void setTransientActive(String value) {
   }

   public String getCurrentUser() {
      return currentUser;
   }

   public void setCurrentUser(String value) {
   }

   public String getSYS_DESCR_STR() {
      return sysDescr;
   }

   public void setSYS_DESCR_STR(String value) {
   }
}
