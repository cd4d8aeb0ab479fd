/*
 * Shares insets and fonts as public static fields for the console.
 */
package com.ibm.tcm.managerv2.console;

import java.awt.Font;
import java.awt.Insets;

public class Common {
  private static final String copyright =
    "\n\n" +
    "5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";

  /**
   * Insets is mutable, so changing this shared instance affects every user.
   */
  public static Insets standardInsets = new Insets(5, 5, 5, 5);
  public static Insets noInsets = new Insets(0, 0, 0, 0);
  public static Font standardFont = new Font("SansSerif", Font.PLAIN, 12);
  /**
   * Static fields initialize in order, so standardFont must stay above its derived fonts; from
   * size 12 these are 14, 14 bold, 16 bold, 10 and 9 bold.
   */
  public static Font largeFont = new Font(standardFont.getName(), Font.PLAIN, standardFont.getSize() + 2);
  public static Font boldFont = new Font(standardFont.getName(), Font.BOLD, standardFont.getSize() + 2);
  public static Font headingFont = new Font(standardFont.getName(), Font.BOLD, standardFont.getSize() + 4);
  public static Font iconFont = new Font(standardFont.getName(), Font.PLAIN, standardFont.getSize() - 2);
  public static Font selectedFont = new Font(standardFont.getName(), Font.BOLD, standardFont.getSize() - 3);
  public static Font monospacedFont = new Font("Monospaced", Font.PLAIN, 12);
}
