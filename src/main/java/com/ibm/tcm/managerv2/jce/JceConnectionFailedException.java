package com.ibm.tcm.managerv2.jce;

/**
 * <code>JceConnectionFailedException</code> is thrown when a
 * connection cannot be established.
 */
public class JceConnectionFailedException extends JceException {

  /**
   * Copyright notice.
   */
  private static final String copyright =
           "\n\n" +
           "5648-D85 (C) Copyright Sample Software Ltd. 2000, 2001.\n" +
           "\n";

  /**
   * Initializes a newly instantiated <code>JceConnectionFailedException</code>
   * object with the specified message key.
   */
  public JceConnectionFailedException(String key) {
    // Only the key is stored; the message text is resolved each time JceException.getMessage() is
    // called.
    super(key);
  }

  /**
   * Initializes a newly instantiated <code>JceConnectionFailedException</code>
   * object with the specified <i>key</i> and <i>exception</i>.
   * The tokens are <code>null</code>.
   */
  public JceConnectionFailedException(String key, Exception exception) {
    // The exception is kept as the cause and is also passed to the message lookup.
    super(key, exception);
  }

  /**
   * Initializes a newly instantiated <code>JceConnectionFailedException</code>
   * object with the specified token.
   */
  public JceConnectionFailedException(String key, String token) {
    // The single token is stored as a one-element substitution array.
    super(key, token);
  }

  /**
   * Initialises a newly instantiated <code>JceConnectionFailedException</code>
   * object with the specified tokens.
   */
  public JceConnectionFailedException(String key, String[] tokens) {
    super(key, tokens);
  }

} // end of class JceConnectionFailedException
