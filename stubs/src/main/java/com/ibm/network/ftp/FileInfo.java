/*
 * Replacement of an outside FTP client library that can't be had (called members only):
 * one entry of a remote or local directory listing of FTPProtocol.
 */
package com.ibm.network.ftp;

public class FileInfo {

   private String name = "";
   private boolean file = true;

   public FileInfo() {
   }

   public FileInfo(String name, boolean file) {
      this.name = name;
      this.file = file;
   }

   /** The bare name of the entry. */
   public String getName() {
      return name;
   }

   /** False for a directory. */
   public boolean isFile() {
      return file;
   }

   public String toString() {
      return name;
   }
}
