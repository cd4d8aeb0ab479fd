package com.ibm.tcm.managerv2.registry;

import com.ibm.ras.RASTraceLogger;
import com.ibm.tcm.ras.TCMLogger;

import java.io.Serializable;

/**
 * This class stores information about a preference.
 */
public class PreferenceAttribute implements Serializable {
  private static final String copyright =
    "\n\n" +
    "5648-D85 (C) Copyright Example Vendor 2000, 2001." +
    "\n\n";

  /**
   * Two constructors fill separate groups of fields. The first sets name, default value, default
   * origin, isDefault and display option; the second sets only the origin fields. Fields a
   * constructor does not set stay null, false or 0.
   */
  private String preferenceName;
  private boolean isDefault;
  private Object defaultValue;
  private String defaultResourceTypeName = null;
  private String defaultResourceName;
  private String originResourceTypeName = null;
  private String originResourceName;
  private int defaultDisplayOption;

  /**
   * Constructor for PreferenceAttribute
   * @param preferenceName java.lang.String
   * @param defaultValue java.lang.Object
   * @param defaultResourceTypeName java.lang.String
   * @param defaultResourceName java.lang.String
   * @param isDefault boolean
   * @param defaultDisplayOption int
   */
  public PreferenceAttribute (String preferenceName, Object defaultValue,
         String defaultResourceTypeName, String defaultResourceName, boolean isDefault,
         int defaultDisplayOption) {

    // Entry and exit trace run only while the trace logger's isLogging flag is set, so with
    // tracing off they cost one flag check.
    if (TCMLogger.traceLogger.isLogging ) {
      ((RASTraceLogger) TCMLogger.traceLogger ).entry( 256L,
                                                       this,
                                                       "PreferenceAttribute-1"
                                                       );
    }

    // Set selected interesting attributes:
    this.preferenceName = preferenceName;
    this.isDefault = isDefault;
    this.defaultValue = defaultValue;
    this.defaultResourceTypeName = defaultResourceTypeName;
    this.defaultResourceName = defaultResourceName;
    this.defaultDisplayOption = defaultDisplayOption;

    if (TCMLogger.traceLogger.isLogging ) {
      ((RASTraceLogger) TCMLogger.traceLogger ).exit( 256L,
                                                      this,
                                                      "PreferenceAttribute-1"
                                                      );
    }
  }

  /**
   * Constructor for PreferenceAttribute
   * @param originResourceTypeName java.lang.String
   * @param originResourceName java.lang.String
   */
  public PreferenceAttribute (String originResourceTypeName, String originResourceName) {

    if (TCMLogger.traceLogger.isLogging ) {
      ((RASTraceLogger) TCMLogger.traceLogger ).entry( 256L,
                                                       this,
                                                       "PreferenceAttribute-2"
                                                       );
    }

    // Set selected interesting attributes:
    this.originResourceTypeName = originResourceTypeName;
    // Only the origin is known here, so getPreferenceName and getDefaultValue return null,
    // isDefault returns false and getDefaultDisplayOption returns 0.
    this.originResourceName = originResourceName;

    if (TCMLogger.traceLogger.isLogging ) {
      ((RASTraceLogger) TCMLogger.traceLogger ).exit( 256L,
                                                      this,
                                                      "PreferenceAttribute-2"
                                                      );
    }
  }

  /**
   * Get the 'name' for this preference, or null if none was set.
   * @return String
   */
  public String getPreferenceName() {
    return preferenceName;
  }

  /**
   * Get the default value of this preference.
   * @return java.lang.Object
   */
  public Object getDefaultValue() {
    return defaultValue;
  }

  /**
   * Get a 'nice' string describing the origin of the default
   * @return String
   */
  public String getDefaultOrigin() {
    // StringBuffer.append(null) writes the text "null", so an instance built with only an origin
    // returns "null: null". With type "Printer" and name "lp1" the result is "Printer: lp1".
    StringBuffer  defaultOrigin = new StringBuffer();
    defaultOrigin.append( defaultResourceTypeName );
    defaultOrigin.append( ": " );
    defaultOrigin.append( defaultResourceName );
    return defaultOrigin.toString();
  }

  /**
   * Get a 'nice' string describing the origin of the value
   * @return String
   */
  public String getOrigin() {
    // Same format as getDefaultOrigin. The first constructor leaves both origin fields null, which
    // gives "null: null".
    StringBuffer  origin = new StringBuffer();
    origin.append( originResourceTypeName );
    origin.append( ": " );
    origin.append( originResourceName );
    return origin.toString();
  }

  /**
   * Returns whether this preference is taking the default value or
   * if this preference has a specific - non-default - value associated with
   * it.
   * @return boolean Returns true if this preference if using the default value
   */
  public boolean isDefault() {
    return isDefault;
  }

  /**
   * Get the default display option for this PreferenceAttribute.
   * 
   * @return int Returns the default display option
   */
  public int getDefaultDisplayOption() {
    return defaultDisplayOption;
  }
}
