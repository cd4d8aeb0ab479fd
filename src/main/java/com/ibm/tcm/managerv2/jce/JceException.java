package com.ibm.tcm.managerv2.jce;

import com.ibm.tcm.common.LocalizedException;
import com.ibm.tcm.ras.TCMLogger;

/**
 * A <code>JceException</code> is thrown when a known exception
 * occurs in JCE.
 */
public class JceException extends LocalizedException {

  private static final String copyright =
           "\n\n" +
           "5648-D85 (C) Copyright Sample Software Ltd. 2000, 2001.\n" +
           "\n";

  /**
   * Resource bundle base name given to LocalizedException by every constructor.
   */
  private static final String baseName = "com.ibm.tcm.ras.GUIMsgs";

  /**
   * Kept here so that getMessage() can rebuild the text from the key, the tokens and the cause.
   */
  private String key;
  private String[] subs = null;
  private Exception exception = null;

  /**
   * Initializes a newly instantiated <code>JceException</code>
   * with the specified key.
   */
  public JceException(String key) {
    super(key,baseName,null);
    this.key = key;
  }

  /**
   * Initializes a newly instantiated <code>JceException</code>
   * with the specified <i>key</i> and <i>exception</i>.
   * The substitution tokens are <code>null</code>.
   */
  public JceException(String key, Exception exception) {
    super(key,baseName,exception);
    this.key = key;
    this.exception = exception;
  }

  /**
   * Initializes a newly instantiated <code>JceException</code>
   * with the specified substitution <i>token</i>,
   * <i>key</i> and <i>exception</i>.
   */
  public JceException(String key, String token, Exception exception) {
    super(key,baseName,token,exception);
    this.key = key;
    // A single token is stored as a one-element array, so getMessage() handles it exactly like the
    // tokens case.
    this.subs = new String[1];
    subs[0] = token;
    this.exception = exception;
  }

  /**
   * Initializes a newly instantiated <code>JceException</code>
   * with the specified substitution <i>tokens</i>,
   * <i>key</i> and <i>exception</i>.
   * All substitution tokens must be Strings.
   */
  public JceException(String key, String[] subs, Exception exception) {
    super(key,baseName,subs,exception);
    this.key = key;
    // The array is stored as passed, not copied.
    this.subs = subs;
    this.exception = exception;
  }

  /**
   * Initializes a newly instantiated <code>JceException</code>
   * with the specified substitution <i>token</i>
   * and <i>key</i>. The exception is <code>null</code>.
   */
  public JceException(String key, String token) {
    super(key,baseName,token,null);
    this.key = key;
    subs = new String[1];
    subs[0] = token;
  }

  /**
   * Initializes a newly instantiated <code>JceException</code>
   * with the specified substitution <i>tokens</i>
   * and <i>key</i>. The exception is <code>null</code>.
   * All substitution tokens must be Strings.
   */
  public JceException(String key, String[] subs) {
    super(key,baseName,subs,null);
    this.key = key;
    this.subs = subs;
  }

  /**
   * Gets a message that describes this exception;
   * the same text as {@link #getMessage()}.
   */
  public String getLocalizedMessage() {
    // Both methods return the same text, so callers of either get the resolved message.
    return getMessage();
  }

  /**
   * Gets the message that describes this exception.
   */
  public String getMessage() {
    // The choice of getRASMessage overload depends only on whether subs and exception are null; an
    // empty array still counts as tokens.
    if (subs != null) {
      if (exception != null) {
        return TCMLogger.getRASMessage(key, subs, exception);
      } else {
        return TCMLogger.getRASMessage(key, subs);
      }
    } else {
      if (exception != null) {
        return TCMLogger.getRASMessage(key, exception);
      } else {
        return TCMLogger.getRASMessage(key);
      }
    }
  }

  /**
   * Gets the key of this exception.
   */
  public String getKey() {
    return key;
  }

} // end of class JceException
