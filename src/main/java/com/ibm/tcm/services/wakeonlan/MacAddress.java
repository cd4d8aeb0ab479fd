package com.ibm.tcm.services.wakeonlan;

import java.util.StringTokenizer;

/**
 * A 6-octet hardware address, read from text with the octets in hex separated by periods
 * ("0.6.29.ab.cd.ef") and written as "00:06:29:AB:CD:EF".
 */
public class MacAddress {

  private byte[] octets = new byte[6];

/**
 * @param address six hex octets of one or two digits, separated by periods
 * @exception NumberFormatException if the text is no such address
 */
  public MacAddress(String address) {
    StringTokenizer st = new StringTokenizer(address.trim(), ".");
    if (st.countTokens() != 6) {
      throw new NumberFormatException("Invalid MAC address: " + address);
    }
    for (int i = 0; i < 6; i++) {
      String octet = st.nextToken();
      int value = Integer.parseInt(octet, 16);
      if (octet.length() > 2 || value < 0) {
        throw new NumberFormatException("Invalid MAC address: " + address);
      }
      octets[i] = (byte) value;
    }
  }

/**
 * @return the six octets of the address
 */
  public byte[] getBytes() {
    return octets.clone();
  }

  public String toString() {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < octets.length; i++) {
      if (i > 0) {
        sb.append(':');
      }
      String hex = Integer.toHexString(octets[i] & 0xFF).toUpperCase();
      if (hex.length() == 1) {
        sb.append('0');
      }
      sb.append(hex);
    }
    return sb.toString();
  }
}
