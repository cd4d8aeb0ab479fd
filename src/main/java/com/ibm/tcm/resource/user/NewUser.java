package com.ibm.tcm.resource.user;

import java.io.Serializable;

/**
 * This is a NewUser bean: the User bean of the Create page, whose user id is restricted to
 * VALID_USER_ID_CHARS.
 */
public class NewUser extends User implements Serializable
{

  /**
   * The characters a new user id may hold: Latin letters, digits, '.', '-' and '_'.
   */
  public static final char[] VALID_USER_ID_CHARS =
      "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789.-_".toCharArray();

}
