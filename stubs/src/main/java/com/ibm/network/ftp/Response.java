/*
 * Replacement of an outside FTP client library that can't be had (called members only):
 * the callers only create one.
 */
package com.ibm.network.ftp;

public class Response {
}
