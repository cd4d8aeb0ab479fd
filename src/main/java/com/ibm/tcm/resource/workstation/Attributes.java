/*
 * Presents a workstation's read-only attributes as localized display strings for a bean-based
 * console. When the bean joins a bean context, setBeanContext looks up the session's operation.
 * Only for event 13 does it pull values from the session's WorkstationResource into cached fields,
 * replacing unknown sentinels with bundle text. The getters then build display text from those
 * cached fields, from resource calls made at read time, and from message patterns in a resource
 * bundle loaded lazily by loadBundle. Derived properties have no-op setters, so
 * PropertyDescriptor(name, class) in AttributesBeanInfo finds a read/write pair for each.
 */
package com.ibm.tcm.resource.workstation;

import com.ibm.tcm.managerv2.JceSession;
import com.ibm.tcm.managerv2.console.EventValues;
import com.ibm.tcm.resource.common.WorkstationConstants;

import java.beans.PropertyVetoException;
import java.beans.beancontext.BeanContext;
import java.beans.beancontext.BeanContextChildSupport;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ResourceBundle;

public class Attributes extends BeanContextChildSupport
                     implements Serializable,WorkstationConstants {

private static final String copyright=
    "\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";

private String attributesInstruction;
private String express;
private String kiosk;
private String transientBootSource;
private int release;
private int updateLevel;
private String transientRelease;
private String mibVersion;
private String flashInstalled;
private int flashSize;
private String transientFlash;
private String imageName;
private String imageDate;
private String transientActive;
private String sysDescr;
private String nsBootVersion;
private String currentUser;
private String physicalMemorySize;
private String memorySizeMsg;
private String currentBootServer;
private int bootMode;
private int configurationMode;
private int currentConfigurationMode;
/**
 * Transient, so neither the session nor the bundle is serialized; rb is restored by loadBundle on
 * the next setBeanContext.
 */
private transient JceSession contextSession;
private transient ResourceBundle rb;
/**
 * Assigned only in setBeanContext when the event is 13; every getter that calls resource depends
 * on that having happened.
 */
private WorkstationResource resource=null;

public Attributes() {
  // If any bundle lookup throws, the exception is logged and the remaining steps are skipped, so
  // the three mode fields stay 0 instead of -1.
  try {
    loadBundle();
    attributesInstruction=rb.getString("instruction.Attributes");
    transientBootSource=rb.getString("bootSource.unknown.false.false");
    transientRelease=rb.getString("release.0");
    transientFlash=rb.getString("flash.unknown");
    bootMode=-1;
    configurationMode=-1;
    currentConfigurationMode=-1;
  } catch (Exception e) {
    JceSession.log(4L,this,"constructor","TCM0100E",
      new String[] {"workstation.jar"},e);
  }
}

public void setBeanContext(BeanContext bc) throws
                                  java.beans.PropertyVetoException {
  // loadBundle runs again here because rb is transient and is null after deserialization.
  super.setBeanContext(bc);
  loadBundle();
  contextSession=JceSession.getSession(this);
  String _operation=contextSession.getOperation();
  String _eventString=(String)EventValues.stringEvents.get(_operation);
  int _event=-1;
  // An operation missing from stringEvents leaves _event at -1; a non-numeric mapping would throw
  // NumberFormatException out of this method.
  if (_eventString != null)
    _event=Integer.parseInt(_eventString);
  if (_event == 13) {
    resource=
      (WorkstationResource)contextSession.getResource();
    // initialize() is called before any getter so the values read below come from the resource's
    // current state.
    resource.initialize();
    physicalMemorySize=resource.getPhysicalMemorySize();
    currentBootServer=resource.getCurrentBootServerURL();
    bootMode=resource.getBootMode();
    configurationMode=resource.getConfigurationMode();
    currentConfigurationMode=resource.getCurrentConfigurationMode();
    release=resource.getRelease();
    updateLevel=resource.getServiceUpdateLevel();
    flashInstalled=(String)resource.getAttribute("FLASH_CARD_STR");
    flashSize=resource.getFlashCardSize();
    // When no flash card is installed, image name and date both show the same "flash.false" text,
    // since there is no image to describe.
    if (flashInstalled.equals("false")) {
      imageName=rb.getString("flash."+flashInstalled);
      imageDate=rb.getString("flash."+flashInstalled);
    } else {
      imageName=resource.getImageName();
      // Empty strings from the resource are replaced by localized unknown text, so the console
      // never shows a blank value.
      if (imageName.length() == 0)
        imageName=rb.getString("imagename.unknown");
      imageDate=resource.getImageDate();
      if (imageDate.length() == 0)
        imageDate=rb.getString("imagedate.unknown");
    }
    express=(String)resource.getAttribute("EXPRESS_BOOTED_STR");
    kiosk=(String)resource.getAttribute("EZNS_STR");
    mibVersion=resource.getMIBVersion();
    // The resource signals an unknown version with a fixed sentinel string, which is swapped for
    // its localized message.
    if (mibVersion.equals("mibUnknown"))
      mibVersion=rb.getString("mib.mibUnknown");
    nsBootVersion=resource.getNSBootVersion();
    if (nsBootVersion.equals("nsbootVersionUnknown"))
      nsBootVersion=rb.getString("nsbootVersion.nsbootVersionUnknown");
  }
}

public String getAttributesInstruction() {
  return attributesInstruction;
}

public void setAttributesInstruction(String value) {
  // Does nothing.
}

public String getMODEL_STR() {
  return resource.getToolTipText();
}

public void setMODEL_STR(String value) {
  // Does nothing.
}
public String getMIB_VERSION() {
  return mibVersion;
}

public void setMIB_VERSION(String value) {
  // Does nothing.
}

public String getSYS_DESCR_STR() {
  return sysDescr;
}

public void setSYS_DESCR_STR(String value) {
  // Does nothing.
}

public String getNSBOOT_VERSION_STR() {
  return nsBootVersion;
}

public void setNSBOOT_VERSION_STR(String value) {
  //Does nothing.
}

public String getTransientFlash() {
  // The bundle key follows the cached flash state, e.g. "flash.installed" or "flash.false".
  String _transientFlashMessage=rb.getString("flash."+flashInstalled);
  if (flashInstalled.equals("installed")) {
    // Only the installed case carries a size argument; with flashSize 2048 and an English locale,
    // MessageFormat renders {0} as "2,048".
    MessageFormat _mf=new MessageFormat(_transientFlashMessage);
    transientFlash=_mf.format(new Object[] { new Integer(flashSize) } );
  } else {
    transientFlash=_transientFlashMessage;
  }
  return transientFlash;
}

public void setTransientFlash(String transientFlash) {
  this.transientFlash=transientFlash;
}

public String getPhysicalMemorySize() {
  // The "Unknown" sentinel is returned as is, unlocalized; any other value, e.g. "64", is placed
  // into the memory.Msg pattern.
  if (!physicalMemorySize.equals("Unknown")) {
    String _memoryMsg=rb.getString("memory.Msg");
    MessageFormat _mf=new MessageFormat(_memoryMsg);
    memorySizeMsg = _mf.format(new Object[] { physicalMemorySize } );
  } else {
    memorySizeMsg=physicalMemorySize;
  }
  return memorySizeMsg;
}

public void setPhysicalMemorySize(String value) {
  // Does nothing.
}

public String getCurrentBootServerURL() {
  return currentBootServer;
}

public void setCurrentBootServerURL(String value) {
  // Does nothing.
}

public String getImageName() {
  return imageName;
}

public void setImageName(String value) {
  // Does nothing.
}

public String getImageDate() {
  return imageDate;
}

public void setImageDate(String value) {
  // Does nothing.
}

public void setTransientBootSource(String transientBootSource) {
  this.transientBootSource=transientBootSource;
}

public String getTransientBootSource() {
  // The boot source is read from the resource at call time, but express and kiosk come from values
  // cached in setBeanContext.
  String _bootSource="unknown.";
  switch (resource.getCurrentBootSource()) {
    case 1: _bootSource="server.";
            break;
    case 2: _bootSource="flash.";
            break;
    case 3: _bootSource="peer.";
            break;
    // The ramdisk case falls into the empty default, which gives the same result as a break.
    case 4: _bootSource="ramdisk.";
    default:
  }
  // Builds a four-part key, e.g. source 2 with express "true" and kiosk "false" gives
  // "bootSource.flash.true.false".
  transientBootSource=rb.getString("bootSource."+_bootSource+
    express+"."+kiosk);
  return transientBootSource;
}

public void setTransientRelease(String transientRelease) {
  this.transientRelease=transientRelease;
}

public String getTransientRelease() {
  String _transientReleaseMessage=null;
  // release and updateLevel are cached, but express-boot state and agent compliance are asked of
  // the resource on each call.
  if (resource.isExpressBooted() &&
        (release == 2)) {
    // A compliant express release 2 gets "release.2.Express" with the update level filled in;
    // otherwise it gets the fixed "release.2.Express.Phase1" text.
    if (resource.isSnmpAgentCompliant("bsd", "200008010000Z")) {
      _transientReleaseMessage=rb.getString("release."+release+".Express");
      MessageFormat _mf=new MessageFormat(_transientReleaseMessage);
      transientRelease=_mf.format(new Object[] { new Integer(updateLevel) });
    } else {
      transientRelease=rb.getString("release."+release+".Express.Phase1");
    }
  } else if (release == 5) {
    _transientReleaseMessage=rb.getString("release."+release);
    MessageFormat _mf=new MessageFormat(_transientReleaseMessage);
    transientRelease=_mf.format(new Object[] { new Integer(updateLevel) });
  } else {
    // Any other release uses its plain key, e.g. release 3 gives "release.3" with no update level.
    transientRelease=rb.getString("release."+release);
  }
  return transientRelease;
}

public void setCurrentBootConfiguration(String value) {
  // Does nothing.
}

public String getCurrentBootConfiguration() {
  StringBuffer _currentBootConfiguration=new StringBuffer();
  _currentBootConfiguration.append(getTransientBootSource());
  _currentBootConfiguration.append(rb.getString("mode.separator"));
  // Reads the current mode from the resource rather than the cached currentConfigurationMode; any
  // value outside 0 to 2 maps to "configurationMode.n1".
  switch (resource.getCurrentConfigurationMode()) {
    case 0:
         _currentBootConfiguration.append(rb.getString("configurationMode.0"));
         break;
    case 1:
         _currentBootConfiguration.append(rb.getString("configurationMode.1"));
         break;
    case 2:
         _currentBootConfiguration.append(rb.getString("configurationMode.2"));
         break;
    default:
         _currentBootConfiguration.append(
                rb.getString("configurationMode.n1"));
         break;
    }
  return _currentBootConfiguration.toString();
}

public void setBootConfiguration(String value) {
  // Does nothing.
}

public String getBootConfiguration() {
  StringBuffer _bootConfiguration=new StringBuffer();
  // Combines the configured boot mode and configuration mode, each read live and each falling back
  // to an "n1" key for unrecognized values.
  switch (resource.getBootMode()) {
    case 0:
         _bootConfiguration.append(rb.getString("bootMode.0"));
         break;
    case 1:
         _bootConfiguration.append(rb.getString("bootMode.1"));
         break;
    default:
         _bootConfiguration.append(rb.getString("bootMode.n1"));
         break;
    }
  _bootConfiguration.append(rb.getString("mode.separator"));
  switch (resource.getConfigurationMode()) {
    case 0:
         _bootConfiguration.append(rb.getString("configurationMode.0"));
         break;
    case 1:
         _bootConfiguration.append(rb.getString("configurationMode.1"));
         break;
    case 2:
         _bootConfiguration.append(rb.getString("configurationMode.2"));
         break;
    default:
         _bootConfiguration.append(rb.getString("configurationMode.n1"));
         break;
    }
  return _bootConfiguration.toString();
}


private void loadBundle() {
  // The bundle is loaded once with the session locale at that moment; later locale changes do not
  // reload it.
  if (rb == null)
    rb=ResourceBundle.getBundle("com.ibm.tcm.resource.workstation.resources.beans",
        JceSession.getLocale());
}

}
