package com.ibm.ras;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Stand-in for the outside logging library (com.ibm.ras): a message file (resource bundle)
 * whose messages are formatted with their parameters.
 */
public class RASMessageCatalog {
  private String bundleName;
  private Locale locale;

  public RASMessageCatalog(String bundleName, Locale locale) {
    this.bundleName = bundleName;
    this.locale = locale;
  }

  /**
   * The message of the key with the parameters filled in; a key or bundle that can't be found
   * gives the key and the parameters, so nothing logged is lost.
   */
  public String getMsg(String key, String[] params) {
    try {
      String pattern = ResourceBundle.getBundle(bundleName, locale).getString(key);
      if (params == null) {
        return pattern;
      }
      MessageFormat mf = new MessageFormat(pattern, locale);
      return mf.format(params);
    } catch (MissingResourceException e) {
      StringBuffer sb = new StringBuffer(String.valueOf(key));
      for (int i = 0; params != null && i < params.length; i++) {
        sb.append(", p" + (i + 1) + "=" + params[i]);
      }
      return sb.toString();
    }
  }

  public String getMessage(String key) {
    return getMsg(key, null);
  }

  public String getMessage(String key, String param) {
    return getMsg(key, new String[] {param});
  }
}
