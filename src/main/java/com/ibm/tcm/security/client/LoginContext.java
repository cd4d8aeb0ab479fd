package com.ibm.tcm.security.client;

/**
 * Stands for the logged-in user that a bean context and the registry service are handed.
 * Nothing reads a member of it; it is passed on as a type only.
 */
public class LoginContext {
}
