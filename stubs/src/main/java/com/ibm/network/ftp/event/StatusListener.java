/*
 * Replacement of an outside FTP client library that can't be had (called members only):
 * receives the status messages of an FTPProtocol session.
 */
package com.ibm.network.ftp.event;

import java.util.EventListener;

public interface StatusListener extends EventListener {

   void statusReceived(StatusEvent event);
}
