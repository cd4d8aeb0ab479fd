package com.ibm.tcm.services.wakeonlan;

import com.ibm.tcm.ras.TCMLogger;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

/**
 * Wakes a workstation that is switched off: makes a static arp entry for its address, since a
 * sleeping machine answers no arp request, and sends it the magic packet (6 bytes 0xFF followed
 * by its MAC address 16 times) by UDP.
 */
public class WakeOnLan {

  private DatagramSocket socket;
  private InetAddress host;
  private int port;
  private String macAddress;
  private Runtime runtime;

/**
 * @param host        address the packet goes to; null sends it to the address given to wakeUp
 * @param port        UDP port of the packet
 * @param macAddress  MAC address of the workstation, "00:06:29:AB:CD:EF"
 * @param runtime     runs the arp command
 */
  public WakeOnLan(InetAddress host, int port, String macAddress, Runtime runtime)
      throws SocketException {
    this.host = host;
    this.port = port;
    this.macAddress = macAddress;
    this.runtime = runtime;
    socket = new DatagramSocket();
    socket.setBroadcast(true);
  }

/**
 * Makes the static arp entry for ip and sends the magic packet for macAddress.
 *
 * @param ip          address of the workstation
 * @param macAddress  MAC address of the workstation, "00:06:29:AB:CD:EF"
 */
  public void wakeUp(String ip, String macAddress) throws IOException, InterruptedException {
    String methodName = "wakeUp";
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(128L, this, methodName);
    }
    if (macAddress == null) {
      macAddress = this.macAddress;
    }
    byte[] mac = new MacAddress(macAddress.replace(':', '.').replace('-', '.')).getBytes();

    // static arp entry; a system without the arp command still gets the packet
    String arpMac = macAddress;
    if (System.getProperty("os.name").indexOf("Windows") != -1) {
      arpMac = macAddress.replace(':', '-');
    }
    try {
      Process process = runtime.exec(new String[] {"arp", "-s", ip, arpMac});
      try {
        process.waitFor();
      } finally {
        process.destroy();
        process.getOutputStream().close();
        process.getInputStream().close();
        process.getErrorStream().close();
      }
    } catch (IOException ioe) {
      if (TCMLogger.traceLogger.isLogging) {
        TCMLogger.traceLogger.trace(16L, this, methodName, "arp failed", ioe);
      }
    }

    byte[] packet = new byte[6 + 16 * mac.length];
    for (int i = 0; i < 6; i++) {
      packet[i] = (byte) 0xFF;
    }
    for (int i = 6; i < packet.length; i += mac.length) {
      System.arraycopy(mac, 0, packet, i, mac.length);
    }
    InetAddress target = (host != null) ? host : InetAddress.getByName(ip);
    if (socket.isClosed()) {
      socket = new DatagramSocket();
      socket.setBroadcast(true);
    }
    try {
      socket.send(new DatagramPacket(packet, packet.length, target, port));
    } finally {
      socket.close();
    }
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(128L, this, methodName);
    }
  }
}
