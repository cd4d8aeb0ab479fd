/*
 * An abstract base that pairs a manifest's JCTManifest view with a per-context attribute table;
 * subclasses supply setup and the display entries. Package properties are read straight from the
 * manifest, and meta properties are read from the "META-Preference" table inside it. When the
 * manifest is not a JCTManifest, every package-property lookup yields null or the supplied
 * default.
 */
package com.ibm.tcm.managerv2.jarutils;

import com.ibm.tcm.ras.TCMLogger;

import java.util.Enumeration;
import java.util.Hashtable;

public abstract class Context implements JCTManifestConstants {
  
  private static final String copyright = 
      "\n\n5648-D85 (C) Copyright Sample Vendor 2000, 2001.\n\n";
  protected JCTManifest jctManifest;
  protected Hashtable attributes;

  Context (Manifest manifest) {
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L,
                                                    this,
                                                    "Context");
    }    
    // Any other manifest type leaves jctManifest null, which the property getters check before
    // use.
    if (manifest instanceof JCTManifest) {
      jctManifest = (JCTManifest)manifest;
    } else {
      jctManifest = null;
    }
    attributes = new Hashtable();
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, "Context");
    }    

  }

  // this method is intended for package access only.
  abstract boolean isSetup();
  abstract void setUp(Enumeration ent);

  public abstract JarEntry[] getDisplayEntries();

  public Object getJCTMPackageProperty (String key) {
    Object o= null;
    if (null != jctManifest) {
      o = jctManifest.get(key);
    }
    return o;
  }

  public String getJCTMPackagePropertyAsString (String key) {
    Object o= null;
    if (null != jctManifest) {
      o = jctManifest.get(key);
    }
    if (null !=o) return o.toString();
    return null;
  }

  /**
   * The default is returned only when the stored value is null or absent, never for a present
   * value.
   */
  public Object getJCTMPackageProperty(String key, Object defVal) {
    Object retVal = getJCTMPackageProperty(key);
    if (retVal != null) {
      return retVal;
    }
    return defVal;
  }

  public Object getJCTMPackageMetaProperty (String key) {
    Object o= null;
    if (null != jctManifest) {
      // The "META-Preference" value must be a Hashtable or the cast throws ClassCastException;
      // when it is absent, null is returned.
      Hashtable att = (Hashtable) jctManifest.get("META-Preference");
      if (null != att) {
        o = att.get(key);
      }
    }
    return o;
  }

  public Object getJCTMPackageMetaProperty(String key, Object defVal) {
    Object retVal = getJCTMPackageMetaProperty(key);
    if (retVal != null) {
      return retVal;
    }
    return defVal;
  }


  public Object getAttribute (String key) {
    return attributes.get(key);
  }

  public String getAttributeAsString (String key) {
    Object o = attributes.get(key);
    if (null != o) {
      return o.toString();
    }
    return null;
  }

  /**
   * Returns the previous value for the key, or null; Hashtable throws NullPointerException for a
   * null key or value.
   */
  public Object setAttribute (String key, Object val) {
    return attributes.put(key, val);
  }
}
