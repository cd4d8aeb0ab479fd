package com.ibm.tcm.managerv2.jce;

/**
 * <code>JceUnexpectedRegistryException</code>  is thrown when an exception is
 * caught while reading or writing array elements that contains a registry.
 */
public class JceUnexpectedRegistryException extends JceException {

  /**
   * Copyright notice.
   */
  private static final String copyright =
           "\n\n" +
           "5648-D85 (C) Copyright Sample Software Ltd. 2000, 2001.\n" +
           "\n";

  /**
   * Initializes a newly instantiated <code>JceUnexpectedRegistryException</code>
   * object with the specified message key.
   */
  public JceUnexpectedRegistryException(String key) {
    // Only the key is kept; the text is built when getMessage() is called.
    super(key);
  }


  /**
   * Initializes a newly instantiated <code>JceUnexpectedRegistryException</code>
   * object with the specified <i>key</i> and <i>exception</i>.
   * The tokens are <code>null</code>.
   */
  public JceUnexpectedRegistryException(String key, Exception exception) {
    // The exception becomes both the cause and part of the message lookup.
    super(key, exception);
  }


  /**
   * Initializes a newly instantiated <code>JceUnexpectedRegistryException</code>
   * object with the specified token.
   */
  public JceUnexpectedRegistryException(String key, String token) {
    // Stored as a one-element substitution array.
    super(key, token);
  }


  /**
   * Initialises a newly instantiated <code>JceUnexpectedRegistryException</code>
   * object with the specified tokens.
   */
  public JceUnexpectedRegistryException(String key, String[] tokens) {
    // The tokens are passed through as given, without a copy.
    super(key, tokens);
  }
} // end of class JceUnexpectedRegistryException
