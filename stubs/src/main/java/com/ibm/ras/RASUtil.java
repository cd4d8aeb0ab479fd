package com.ibm.ras;

import java.util.Locale;

/**
 * Stand-in for the outside logging library (com.ibm.ras): the library's own message catalog and
 * a helper for null parameters.
 */
public class RASUtil {
  public static RASMessageCatalog rasMsgs =
    new RASMessageCatalog("com.ibm.ras.RASMsgs", Locale.getDefault());

  /** A copy of the array with each null replaced by the NULL_OBJECT text. */
  public static Object[] checkNullObjects(Object[] objects) {
    Object[] checked = new Object[objects.length];
    for (int i = 0; i < objects.length; i++) {
      checked[i] = (objects[i] == null) ? rasMsgs.getMessage("NULL_OBJECT") : objects[i];
    }
    return checked;
  }
}
