package com.ibm.tcm.managerv2.jce;

/**
 * <code>JceUnsupportedJarException</code> is thrown when JAR level is below 
 * the minimum or when the file specified is not a JAR file.
 */
public class JceUnsupportedJarException extends JceException {
  /**
   * Copyright notice.
   */
  private static final String copyright =
           "\n\n" +
           "5648-D85 (C) Copyright Sample Software Ltd. 2000, 2001.\n" +
           "\n";

  /**
   * Initializes a newly instantiated <code>JceUnsupportedJarException</code>
   * object with the specified message key.
   */
  public JceUnsupportedJarException(String key) {
    // The key alone selects the message from the GUI message bundle.
    super(key);
  }


  /**
   * Initializes a newly instantiated <code>JceUnsupportedJarException</code>
   * object with the specified <i>key</i> and <i>exception</i>.
   * The tokens are <code>null</code>.
   */
  public JceUnsupportedJarException(String key, Exception exception) {
    // The exception is kept as the cause for the message lookup.
    super(key, exception);
  }

  /**
   * Initializes a newly instantiated <code>JceUnsupportedJarException</code>
   * object with the specified token.
   */
  public JceUnsupportedJarException(String key, String token) {
    // The single token becomes a one-element substitution array.
    super(key, token);
  }

  /**
   * Initialises a newly instantiated <code>JceUnsupportedJarException</code>
   * object with the specified tokens.
   */
  public JceUnsupportedJarException(String key, String[] tokens) {
    // The tokens array goes to JceException uncopied.
    super(key, tokens);
  }

} // end of class JceUnsupportedJarException
