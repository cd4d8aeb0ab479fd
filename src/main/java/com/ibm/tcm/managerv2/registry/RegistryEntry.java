/*
 * Holds one jar entry's stored preferences, read through the typed get and keys, and builds two
 * pending collections: values to write (updatedPreferences) and preference names to delete
 * (removedPreferences). One constructor adopts an existing preference table as is. The other reads
 * every readable non-null property of a bean instance through introspection and hands the result
 * to processProperties. processProperties clears both collections, picks a writer by the
 * manifest's PreferenceStoreFormat (each writer feeds put), records reset names as removals, and
 * then merges META-Preference values from the jar manifest. Callers read the outcome through
 * getUpdatedPreferences, getRemovedPreferences and getWholeBeanResetToDefault after
 * processProperties has run.
 */
package com.ibm.tcm.managerv2.registry;

import com.ibm.ras.RASLogger;
import com.ibm.ras.RASTraceLogger;
import com.ibm.tcm.managerv2.beanui.JceIntrospector;
import com.ibm.tcm.managerv2.jarutils.JCTManifestConstants;
import com.ibm.tcm.managerv2.jarutils.JarEntry;
import com.ibm.tcm.managerv2.jarutils.JarFile;
import com.ibm.tcm.managerv2.jce.JceUnexpectedRegistryException;
import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.ResourceDriver;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A RegistryEntry holds the preferences of a single jar entry and keeps
 * track of the preferences that were updated or removed.
 */
public class RegistryEntry implements JCTManifestConstants {
    private static final String copyright =
    "\n\n" +
    "5648-D85 (C) Copyright Example Vendor 2000, 2001." +
    "\n\n";

    /**
     * get compares each requested class name with this one and returns null for String[][]
     * requests without reading the stored preferences.
     */
    private static String stringArrayArrayType = (new String [0][0]).getClass().getName();
    private static String stringArrayType;

    // set of key/value prefs
    private Hashtable preferences;
  /**
   * Pending writes, filled by the format writers, by META-Preference merging and by direct put
   * calls; cleared at the start of every processProperties call and again when the whole bean is
   * reset.
   */
  private Hashtable updatedPreferences;
  /**
   * Mapped preference names to delete, rebuilt from resetNames on every processProperties call.
   */
  private Vector    removedPreferences;
    private JarFile jarFile;
  /**
   * Package-visible flag, set by processProperties when resetNames contains "..WHOLE_BEAN" and
   * cleared at the start of each such call.
   */
  boolean  wholeBeanResetToDefault;
  private JarEntry jarEntry;
    private ResourceDriver rscMgr;
    private Resource       resource;
  private String         prefContext;
  private Hashtable attributes;

  /**
   * Constructs the RegistryEntry from an existing set of preferences.
   * @param jarEntry com.ibm.tcm.managerv2.jarutils.JarEntry
   * @param preferences java.util.Hashtable
   * @param rscMgr com.ibm.tcm.resource.ResourceDriver
   * @param rscEntry com.ibm.tcm.managerv2.resource.Resource
   * @param prefContext java.lang.String
   */
  public RegistryEntry(JarEntry jarEntry,
                       Hashtable  preferences,
                       ResourceDriver    rscMgr,
                       Resource   rscEntry,
                       String     prefContext ) {  // rscEntry can be null

    if (((RASLogger) TCMLogger.traceLogger ).isLogging ) {
        ((RASTraceLogger) TCMLogger.traceLogger ).entry( 256L,
                                                     this,
                                                 "RegistryEntry-PreferenceSet",
                                                 jarEntry
                                                 );
    }

    // A null jarEntry is accepted here and leaves jarFile null, whereas the bean constructor calls
    // methods on jarEntry straight away.
    if ( jarEntry != null ) jarFile = jarEntry.getJarFile();
    this.jarEntry = jarEntry;
    // The caller's table is kept by reference, so keys() and get see any later changes the caller
    // makes to it.
    this.preferences = preferences;
    updatedPreferences = new Hashtable();
    removedPreferences = new Vector();
    attributes = new Hashtable();
    this.rscMgr = rscMgr;
    this.resource = rscEntry;
    this.prefContext = prefContext;

    if (((RASLogger) TCMLogger.traceLogger ).isLogging ) {
        ((RASTraceLogger) TCMLogger.traceLogger ).exit( 256L,
                                                    this,
                                                "RegistryEntry-PreferenceSet"
                                                );
    }
    return;
  }

  /**
   * Constructs, initializing the RegistryEntry with all of the static data necessary to describe the bean.
   * This data includes the property set.
   *
   * @param jarEntry for the bean entry
   * @param beanInst an instance of the bean being represented in this RegistryEntry
   * @param initProps a set of properties to set initial property values for this bean
   */
  public RegistryEntry( JarEntry jarEntry, Object beanInst, Hashtable initProps ) throws JceUnexpectedRegistryException {

    if (((RASLogger) TCMLogger.traceLogger ).isLogging ) {
        ((RASTraceLogger) TCMLogger.traceLogger ).entry( 256L,
                                                     this,
                                                 "RegistryEntry-bean",
                                                 jarEntry.getName()
                                                 );
    }

    // jarEntry must be non-null here; when tracing is on, the entry trace above also calls getName
    // on it.
    this.jarFile = jarEntry.getJarFile();
    this.jarEntry = jarEntry;
    this.preferences = initProps;
    // With attributes null, getPreferenceAttribute returns null for every key on entries built by
    // this constructor.
    this.attributes = null;
    this.updatedPreferences = new Hashtable();
    this.removedPreferences = new Vector();

    // Maps each bean property name to the value its getter returns now. Every readable property
    // with a non-null value is included, not only changed ones.
    Hashtable propertyMap = new Hashtable();
    // The finished map goes to processProperties with no reset names, so every readable non-null
    // property is handled as changed, whatever its previous stored value.
    try {
      // This constructor uses java.beans.Introspector, while enumerateAtPropertyLevelWithHash uses
      // JceIntrospector, so the two may see different property sets for the same class.
      PropertyDescriptor [] propertyDescriptors = Introspector.getBeanInfo(beanInst.getClass()).getPropertyDescriptors();
      Method readMethod = null;
      // Empty argument array, because bean getters take no parameters.
      Object [] args = new Object[]{};
      Object value = null;

      for (int i=0; i<propertyDescriptors.length; i++) {
        try {
          // A property without a getter (null read method), or with a getter that returns null,
          // is left out of the map.
          readMethod = propertyDescriptors[i].getReadMethod();
          if (readMethod == null) continue;
          value = readMethod.invoke(beanInst,args);
          if (value != null) propertyMap.put(propertyDescriptors[i].getName(),value);
        } catch (Exception ex) {
          // An exception from any single getter ends the whole construction with TCM0010E; the
          // property is not skipped.
          TCMLogger.log( 4L, this, "CTOR(JarEntry,Object)",
                         "TCM0010E",       ex );
          throw new JceUnexpectedRegistryException( "TCM0010E", ex );
        }
      }
    } catch (IntrospectionException ex) {
      TCMLogger.log( 4L, this, "CTOR(JarEntry,Object)",
                     "TCM0010E",       ex );
      throw new JceUnexpectedRegistryException( "TCM0010E", ex );
    }

    // write registry entry info for each property
    processProperties( propertyMap, null, beanInst );

    if (((RASLogger) TCMLogger.traceLogger ).isLogging ) {
        ((RASTraceLogger) TCMLogger.traceLogger ).exit( 256L,
                                                    this,
                                                "RegistryEntry-bean"
                                                );
    }
    return;
  }

  /**
   * @return updated preferences hashtable
   */

  public Hashtable getUpdatedPreferences() {

    if (((RASLogger) TCMLogger.traceLogger ).isLogging ) {
        ((RASTraceLogger) TCMLogger.traceLogger ).entry( 256L,
                                                    this,
                                                    "getUpdatedPreferences"
                                                    );
    }

    if (((RASLogger) TCMLogger.traceLogger ).isLogging ) {
        ((RASTraceLogger) TCMLogger.traceLogger ).exit( 256L,
                                                        this,
                                                        "getUpdatedPreferences"
                                                        );
      }
    // The live table is returned, not a copy, so the next processProperties call clears it under
    // any caller still holding it.
    return updatedPreferences;
  }

  /**
   * @return removed preferences vector
   */
  public Vector getRemovedPreferences() {

    if (((RASLogger) TCMLogger.traceLogger ).isLogging ) {
        ((RASTraceLogger) TCMLogger.traceLogger ).entry( 256L,
                                                    this,
                                                    "getRemovedPreferences"
                                                    );
    }

    if (((RASLogger) TCMLogger.traceLogger ).isLogging ) {
        ((RASTraceLogger) TCMLogger.traceLogger ).exit( 256L,
                                                        this,
                                                        "getRemovedPreferences"
                                                        );
      }
    // Also the live vector; processProperties empties and refills it on each call.
    return removedPreferences;
  }

  /**
   * @return whether the whole bean should reset to default
   */
  public boolean getWholeBeanResetToDefault() {

    if (((RASLogger) TCMLogger.traceLogger ).isLogging ) {
        ((RASTraceLogger) TCMLogger.traceLogger ).entry( 256L,
                                                    this,
                                                    "getWholeBeanResetToDefault"
                                                    );
    }

    if (((RASLogger) TCMLogger.traceLogger ).isLogging ) {
        ((RASTraceLogger) TCMLogger.traceLogger ).exit( 256L,
                                                        this,
                                                        "getWholeBeanResetToDefault"
                                                        );
      }
    // Reflects only the most recent processProperties call, because that call resets the flag
    // before it scans the reset names.
    return wholeBeanResetToDefault;
  }

  /**
   * Find the new properties and write their values
   *
   * @param propertyMap the hashtable of changed properties
   * @param resetNames list of property names for those that were reset to default values
   * @param propertyHash the bean instance
   */
  public void processProperties( Hashtable propertyMap, Vector resetNames, Object propertyHash ) throws JceUnexpectedRegistryException {

    if (((RASLogger) TCMLogger.traceLogger ).isLogging ) {
        ((RASTraceLogger) TCMLogger.traceLogger ).entry( 256L,
                                                         this,
                                                         "processProperties"
                                                         );
    }

    // add changed or new properties by putting into persistent property set
    updatedPreferences.clear();
  // Both pending collections are rebuilt from nothing on each call, so the results reflect only
  // this call's propertyMap and resetNames.
  removedPreferences.removeAllElements();
    // storage format of this entry's preferences, taken from the manifest
    String format = (String) jarEntry.getJCTMProperty( "PreferenceStoreFormat" );

    // A null propertyMap skips all writers. When the map is non-null the manifest must supply
    // PreferenceStoreFormat, because equalsIgnoreCase is called on it. Any format other than
    // ENUMERATE, BEAN or HASH (in any letter case) writes nothing.
    if (  propertyMap != null ) {
        // ENUMERATE: each property becomes its own entry under the name the preference map gives
        // it.
        if (format.equalsIgnoreCase("ENUMERATE")) {
      // write PreferenceStore entries, a property at a time
      enumerateAtPropertyLevel( propertyMap );
        }
        else {
      // BEAN: the bean object itself is stored under the preference name, but only if propertyMap
      // is not empty.
      if (format.equalsIgnoreCase("BEAN")) {
          // write entire update hash table for this bean
          enumerateAtBeanLevel( propertyMap, propertyHash );
      } else {
          // HASH: a Hashtable of the bean's current getter values is stored under the preference
          // name, plus the optional whole-bean marker.
          if (format.equalsIgnoreCase("HASH")) {
              // write a property at a time background Hashtable
              enumerateAtPropertyLevelWithHash( propertyMap, propertyHash );
          }
      }
    }
    }

  // Cleared here so that a reset seen in an earlier call does not carry over.
  wholeBeanResetToDefault = false;
  // handle properties that were reset to a default value
  if ( resetNames != null ) {
      String  oneName = null;
      Enumeration e = resetNames.elements();
      while (e.hasMoreElements()) {
    oneName = (String) e.nextElement();
        try {
            // The "..WHOLE_BEAN" marker drops every pending write, including those the format
            // writers just made, and removes the bean's preference name. Example: resetNames
            // ["color", "..WHOLE_BEAN"] leaves removedPreferences holding the mapped name of color
            // and then the bean's preference name, with updatedPreferences empty.
            if ( oneName.equals( "..WHOLE_BEAN" ) ) {
                if (((RASLogger) TCMLogger.traceLogger ).isLogging ) {
            ((RASTraceLogger) TCMLogger.traceLogger ).trace(256L, this, "processProperties",
                     "resetting whole bean to default" );
        }
        wholeBeanResetToDefault = true;

        // Unless the manifest entry sets PreferenceName, the name is the entry path with '/'
        // replaced by '.', e.g. "a/b/MyBean.class" becomes "a.b.MyBean.class"; the HASH and BEAN
        // writers use the same rule.
        String  name = (String) jarEntry.getJCTMEntryProperty("PreferenceName",
                        jarEntry.getName().replace('/', '.'));
        removedPreferences.addElement( name );
        updatedPreferences.clear();
            } else {
        // A single reset name is translated through the entry's preference map and falls back to
        // the name itself when no mapping exists.
        String  name     = jarEntry.getJCTMEntryPreferenceMap(oneName,oneName);
                removedPreferences.addElement( name );
      }
        } catch (Exception ex) {
          // A failing reset name, including a null element, is logged and skipped, and the loop
          // goes on with the remaining names. The constructors and get rethrow instead.
          TCMLogger.log( 4L, this, "processProperties(Hashtable,Hashtable,Object)", "TCM0010E", ex );
      }
  }
      }
  
  // META-Preference values are merged only when the whole bean was not reset, so a whole-bean
  // reset leaves updatedPreferences empty.
  if ( ! wholeBeanResetToDefault ) {
      // insert any META-Preference properties
      Hashtable meta = (Hashtable) jarFile.getJCTManifest().get( "META-Preference" );
      if ( meta != null ) {
          Enumeration keyEnum = meta.keys();
          while ( keyEnum.hasMoreElements() ) {
              String  key = (String) keyEnum.nextElement();
              String  value = (String) meta.get( key );
              updatedPreferences.put( key, value );
          }
      }
      // Entry-Properties maps entry names to per-entry tables. An entry-level META-Preference
      // value is put after the jar-level one, so it overwrites a jar-level value with the same
      // key.
      Hashtable entries = (Hashtable) jarFile.getJCTManifest().get( "Entry-Properties" );
      if ( entries != null ) {
    Hashtable entryPrefs = 
        (Hashtable) entries.get( jarEntry.getName() );
    meta = entryPrefs == null ? null : (Hashtable) entryPrefs.get( "META-Preference" );
    if ( meta != null ) {
            Enumeration keyEnum = meta.keys();
            while ( keyEnum.hasMoreElements() ) {
          String  key = (String) keyEnum.nextElement();
          String  value = (String) meta.get( key );
          updatedPreferences.put( key, value );
      }
    }
      }
      String name = jarFile.getName();
      int index = name.lastIndexOf("/");
      if (index > -1) {
    name = name.substring(index+1);
      }
  }

    if (((RASLogger) TCMLogger.traceLogger ).isLogging ) {
        ((RASTraceLogger) TCMLogger.traceLogger ).exit( 256L,
                                                         this,
                                                         "processProperties"
                                                         );
    }
    return;
  }

  /**
   * Get the underlying jar file associated with this registry entry
   *
   * @return com.ibm.tcm.managerv2.jarutils.JarFile jarFile
   */
  public JarFile getJarFile() {

    if (((RASLogger) TCMLogger.traceLogger ).isLogging ) {
        ((RASTraceLogger) TCMLogger.traceLogger ).entry( 256L,
                                                         this,
                                                         "getJarFile"
                                                         );
    }
    if (((RASLogger) TCMLogger.traceLogger ).isLogging ) {
    ((RASTraceLogger) TCMLogger.traceLogger ).exit( 256L,
                                                        this,
                                                        "getJarFile"
                                                        );
      }
    return jarFile;
  }

  /**
   * Put one key/value into the updated preferences of this RegistryEntry
   *
   * @param key java.lang.String
   * @param value java.lang.Object
   */
  public synchronized void put(String key, Object value) throws JceUnexpectedRegistryException {

    if (((RASLogger) TCMLogger.traceLogger ).isLogging ) {
        ((RASTraceLogger) TCMLogger.traceLogger ).entry( 256L,
                                                         this,
                                                         "put",
                                                         new Object[] {key,value}
                                                         );
    }

    try {
      // Hashtable.put throws NullPointerException for a null key or value, which is reported as
      // TCM1960E. This covers values routed here from the writers, such as a null mapped name. put
      // is synchronized, but processProperties and the writers that call it are not.
      updatedPreferences.put( key, value );
    } catch (Exception ex) {
      TCMLogger.log( 4L, this, "put(String,Object)", "TCM1960E", key, ex);
      throw new JceUnexpectedRegistryException( "TCM1960E", ex);
    }

    if (((RASLogger) TCMLogger.traceLogger ).isLogging ) {
        ((RASTraceLogger) TCMLogger.traceLogger ).exit( 256L,
                                                         this,
                                                         "put"
                                                         );
    }
    return;
  }

  /**
   * Untyped get; not supported, always returns null.
   * @param key java.lang.String
   * @return java.lang.Object always null
   */
  public synchronized Object get( String key ) throws JceUnexpectedRegistryException {

    // Prints the key to standard output and returns null whatever is stored; the three-argument
    // get is the lookup path.
    System.out.println( "Calling get with no type!! - FUNCTION NOT SUPPORTED " + key );
    return null;
  }

  /**
   * Typed version of get.
   *
   * @param key identifies the preference to get the value for
   * @param classType expected type of the value
   * @param isDefault not used
   * @return Object value for key
   */
  public synchronized Object get(String key, Class classType, boolean isDefault ) throws JceUnexpectedRegistryException {

    if (((RASLogger) TCMLogger.traceLogger ).isLogging ) {
        ((RASTraceLogger) TCMLogger.traceLogger ).entry( 256L,
                                                         this,
                                                         "get",
                                                         key,
                                                         classType.getName()
                                                         );
    }

    // Values are read only from the preferences table, so values added through put or
    // processProperties are not returned here.
    Object contents = preferences.get( key );
    Object value    = null;
    // classType must be non-null; when tracing is on, the entry trace above also calls getName on
    // it.
    String className = classType.getName();

    try {
      // String[][] values are not looked up
      if ( ! className.equals( stringArrayArrayType ) ) {
        // Vector requests: a missing value yields null and a stored non-Vector yields TCM1970E.
        // The class caches are filled by name on first use.
        if ( className.equals( ( vectorClass == null ? ( vectorClass = classForName( "java.util.Vector" ) ) : vectorClass ).getName() ) ) {
          if ( contents == null ) {
            ((RASTraceLogger) TCMLogger.traceLogger ).trace(16L, this, "get",
                 "No value for property in datastore" );
            value = null;
          } else {
            if ( ! (contents instanceof Vector) ) {
              ((RASTraceLogger) TCMLogger.traceLogger ).trace(16L, this, "get",
                   "Property is not a Vector in datastore" );
              throw new JceUnexpectedRegistryException( "TCM1970E", key);
            }
            value = contents;
          }
        } else if ( contents == null ) {
          ((RASTraceLogger) TCMLogger.traceLogger ).trace(16L, this, "get",
               "No value for property in datastore" );
          value = null;
        } else {
          value = contents;
          // A missing value has already returned null above for every type, so the checks below
          // run only on a stored value. The stored object is returned as is unless it is a String
          // that needs converting.
          if ( className.equals( int.class.getName() ) ||
               className.equals( (integerClass == null ? (integerClass = classForName( "java.lang.Integer" )) : integerClass ).getName() ) ) {
            if ( !( contents instanceof Integer ) && !( contents instanceof String ) ) {
              ((RASTraceLogger) TCMLogger.traceLogger ).trace(16L, this, "get",
                   "Property is not an Integer or String in datastore" );
              throw new JceUnexpectedRegistryException( "TCM1970E", key);
            }
            // A String is parsed, so "42" becomes Integer 42. "4x" throws NumberFormatException,
            // which is caught below and reported as TCM1970E. An int.class request also gets an
            // Integer object.
            if ( contents instanceof String )
              value = new Integer( (String) contents );
          } else if ( className.equals( boolean.class.getName() ) ||
                      className.equals( (booleanClass == null ? (booleanClass = classForName( "java.lang.Boolean" ) ) : booleanClass ).getName() ) ) {
            if ( !( contents instanceof Boolean ) && !( contents instanceof String ) ) {
              ((RASTraceLogger) TCMLogger.traceLogger ).trace(16L, this, "get",
                   "Property is not a Boolean or String in datastore" );
              throw new JceUnexpectedRegistryException( "TCM1970E", key);
            }
            // new Boolean(String) is true only for "true" in any letter case; any other string,
            // e.g. "yes", quietly yields false.
            if ( contents instanceof String )
              value = new Boolean( (String) contents );
          } else if ( className.equals( (stringClass == null ? (stringClass = classForName( "java.lang.String" ) ) : stringClass ).getName() ) ) {
            // String requests get no conversion: the stored value must already be a String.
            if ( !( contents instanceof String ) ) {
              ((RASTraceLogger) TCMLogger.traceLogger ).trace(16L, this, "get",
                   "Property is not a String in datastore" );
              throw new JceUnexpectedRegistryException( "TCM1970E", key);
            }
          } else {
            // unsupported value
            ((RASTraceLogger) TCMLogger.traceLogger ).trace(16L, this, "get",
                 "Type not supported for pref" );
            // Reached only when a value is stored, so for a type such as Long with no stored value
            // the method returns null instead of failing.
            throw new JceUnexpectedRegistryException( "TCM1970E", key);
          }
        }
      }
    } catch (NumberFormatException ex2) {
      TCMLogger.log( 4L, this, "get(String,Object)", "TCM1970E", key, ex2);
      throw new JceUnexpectedRegistryException( "TCM1970E", key);
    } catch (Exception ex) {
      TCMLogger.log( 4L, this, "get(String,Object)", "TCM1970E", key, ex);
      throw new JceUnexpectedRegistryException( "TCM1970E", key);
    }
    if (((RASLogger) TCMLogger.traceLogger ).isLogging ) {
        ((RASTraceLogger) TCMLogger.traceLogger ).exit( 256L,
                                                         this,
                                                         "get",
                                                         value
                                                         );
    }
    return value;
  }

  /**
   * Return the enumeration of keys of this RegistryEntry
   *
   * @return java.util.Enumeration
   */
  public java.util.Enumeration keys() {

    if (((RASLogger) TCMLogger.traceLogger ).isLogging ) {
        ((RASTraceLogger) TCMLogger.traceLogger ).entry( 256L,
                                                         this,
                                                         "keys"
                                                         );
    }

    if (((RASLogger) TCMLogger.traceLogger ).isLogging ) {
        ((RASTraceLogger) TCMLogger.traceLogger ).exit( 256L,
                                                         this,
                                                         "keys"
                                                         );
    }
    // Lists the keys of the stored preferences only; keys added through put do not appear until
    // the caller's table contains them.
    return preferences.keys();
  }

    /**
     * Returns the preference attribute stored for the given key.
     * @return PreferenceAttribute Preference attribute or null if the preference
     * cannot be found 
     */
    public synchronized PreferenceAttribute getPreferenceAttribute( String key ) {
        if (((RASLogger) TCMLogger.traceLogger ).isLogging ) {
            ((RASTraceLogger) TCMLogger.traceLogger ).entry( 256L,
                                                             this,
                                                             "getPreferenceAttribute"
                                                             );
        }
        if (((RASLogger) TCMLogger.traceLogger ).isLogging ) {
            ((RASTraceLogger) TCMLogger.traceLogger ).exit( 256L,
                                                            this,
                                                            "getPreferenceAttribute" );
        }
        // Returns null when attributes is null (bean constructor) or when the key is absent.
        return attributes == null ? null : (PreferenceAttribute) attributes.get(key);
    }
    
  private void enumerateAtPropertyLevel(Hashtable propertyMap) throws JceUnexpectedRegistryException {
    if (((RASLogger) TCMLogger.traceLogger ).isLogging ) {
        ((RASTraceLogger) TCMLogger.traceLogger ).entry( 128L,
                                                         this,
                                                         "enumerateAtPropertyLevel"
                                                         );
    }
    // Each key is translated through the entry's preference map, falling back to the key itself,
    // and stored through put. For example, property "color" mapped to "ui.color" is written as
    // "ui.color".
    Enumeration keyEnum = propertyMap.keys();
    while ( keyEnum.hasMoreElements() ) {
  String  key = (String) keyEnum.nextElement();
  Object  value = propertyMap.get( key );
  put(jarEntry.getJCTMEntryPreferenceMap(key,key),value);
    }
    if (((RASLogger) TCMLogger.traceLogger ).isLogging ) {
        ((RASTraceLogger) TCMLogger.traceLogger ).exit( 128L,
                                                         this,
                                                         "enumerateAtPropertyLevel"
                                                         );
    }

  }

  /**
   * enumerate at the individual property level
   *
   * @param propertyMap the hashtable of changed properties
   * @param beanInst the bean instance
   */
  private void enumerateAtPropertyLevelWithHash(Hashtable propertyMap, Object beanInst ) throws JceUnexpectedRegistryException {
    
    if (((RASLogger) TCMLogger.traceLogger ).isLogging ) {
        ((RASTraceLogger) TCMLogger.traceLogger ).entry( 128L,
                                                         this,
                                                 "enumerateAtPropertyLevelWithHash"
                                                         );
    }
    // the whole-bean marker is stored under ".." + preference name
    String   prefName = (String) jarEntry.getJCTMEntryProperty( "PreferenceName", jarEntry.getName().replace('/', '.') );
    // A "..WHOLE_BEAN" value, if present, must be an Integer because of the cast. It is stored
    // under ".." plus the preference name, e.g. "..a.b.MyBean.class".
    Integer  value = (Integer) propertyMap.get("..WHOLE_BEAN");
    if ( value != null ) {
        put(".." + prefName,value);
    }
    // beanHash is filled from the bean's current getters, not from propertyMap, so it holds every
    // readable non-null property. propertyMap contributes only the marker.
    Hashtable  beanHash = new Hashtable();
    try {
      // A failure from any getter, or from introspection, ends the write with TCM0010E and nothing
      // is stored under prefName.
      PropertyDescriptor [] propertyDescriptors = JceIntrospector.getBeanInfo(beanInst.getClass()).getPropertyDescriptors();
    if (((RASLogger) TCMLogger.traceLogger ).isLogging ) {
          ((RASTraceLogger) TCMLogger.traceLogger ).trace(256L, this, "enumerateAtPropertyLevelWithHash",
                 "number of properties =", new Integer(propertyDescriptors.length) );
    }
      Method readMethod = null;
      Object [] args = new Object[]{};

      for (int i=0; i<propertyDescriptors.length; i++) {
              try {
        // As in the constructor, a property without a getter or with a null value is left out.
        readMethod = propertyDescriptors[i].getReadMethod();
        if (readMethod == null) continue;

            Object   value2  = readMethod.invoke(beanInst,args);
              if (value2 != null) beanHash.put(propertyDescriptors[i].getName(), value2 );
    if (((RASLogger) TCMLogger.traceLogger ).isLogging ) {
              ((RASTraceLogger) TCMLogger.traceLogger ).trace(256L, this, "enumerateAtPropertyLevelWithHash",
                   "put value in beanHash", new Object[] {readMethod, propertyDescriptors[i].getName(), value2} );
    }
          } catch (Exception ex) {
        TCMLogger.log( 4L, this, "enumerateAtPropertyLevelWithHash(Object)","TCM0010E", ex );
        throw new JceUnexpectedRegistryException( "TCM0010E", ex );
    }
      }
    } catch (IntrospectionException ex) {
      TCMLogger.log( 4L, this, "enumerateAtPropertyLevelWithHash(Object)", "TCM0010E", ex );
      throw new JceUnexpectedRegistryException( "TCM0010E", ex );
    }
    // The whole table is one value under prefName, so in HASH format all of the bean's properties
    // are replaced together.
    put(prefName,beanHash);
    if (((RASLogger) TCMLogger.traceLogger ).isLogging ) {
        ((RASTraceLogger) TCMLogger.traceLogger ).exit( 128L,
                                                         this,
                                                 "enumerateAtPropertyLevelWithHash"
                                                         );
    }

  }

  /**
   * enumerate at the bean level
   *
   * @param propertyMap the hashtable of changed properties
   * @param beanInst the bean instance
   */
  private void enumerateAtBeanLevel(Hashtable propertyMap, Object beanInst ) throws JceUnexpectedRegistryException {


    if (((RASLogger) TCMLogger.traceLogger ).isLogging ) {
        ((RASTraceLogger) TCMLogger.traceLogger ).entry( 128L,
                                                         this,
                                                         "enumerateAtBeanLevel"
                                                         );
    }

    // only if there are changes should the bean state be persisted
    if ( propertyMap.size() > 0 ) {
        // The bean instance itself, not a snapshot of its properties, becomes the stored value.
        String prefName = (String) jarEntry.getJCTMEntryProperty( "PreferenceName", jarEntry.getName().replace('/', '.') );
        put(prefName,beanInst);
        // The same whole-bean marker convention as in HASH: an Integer stored under ".." plus the
        // preference name.
        Integer  value = (Integer) propertyMap.get("..WHOLE_BEAN");
        if ( value != null ) {
            put(".." + prefName,value);
        }
    } else {
    // With an empty map nothing is written, so after processProperties cleared the pending writes
    // only META-Preference values can follow.
    if (((RASLogger) TCMLogger.traceLogger ).isLogging ) {
             ((RASTraceLogger) TCMLogger.traceLogger ).trace(256L, this, "enumerateAtBeanLevel",
                "table of changed properties is empty" );
      }
    }

    if (((RASLogger) TCMLogger.traceLogger ).isLogging ) {
        ((RASTraceLogger) TCMLogger.traceLogger ).exit( 128L,
                                                         this,
                                                         "enumerateAtBeanLevel"
                                                         );
    }

  }
  
  /**
   * Loads the named class, turning a ClassNotFoundException into a
   * NoClassDefFoundError.
   * 
   * @param name java.lang.String Class to load
   * @return java.lang.Class The loaded class
   */
  static Class classForName(String name) {
      try {
          // Class.forName resolves the name through the class loader of this class.
          return Class.forName( name );
      } catch ( ClassNotFoundException e2) {
    // The checked exception becomes an Error carrying its message, so get needs no extra catch
    // clause for class loading.
    throw new NoClassDefFoundError( e2.getMessage() );
      }
  }
  /**
   * Filled on demand inside get. Each cache always resolves to the same core class, so filling it
   * more than once gives the same result.
   */
  static Class vectorClass = null, integerClass = null, booleanClass = null, stringClass = null;
}
