/*
 * Keeps the console's color scheme in public static Color fields, each starting from the matching
 * AWT SystemColor entry so the console follows the desktop's colors until something replaces them.
 * Every property has a static setter that only assigns the shared field and a getter that only
 * returns it, so a change made through the setter or by writing the public field directly is seen
 * by every later reader. Nothing here validates a color, rejects null, repaints components or
 * guards the writes with locking.
 */
package com.ibm.tcm.managerv2.console;

import java.awt.Color;
import java.awt.SystemColor;

/**
 * TCM Manager Console Colors
 * defines the Color scheme
 */
public class Colors {
  private static final String copyright =
    "\n\n" +
    "5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";

  /**
   * The Color for the background of Panels
   */
  public static Color controlBackground = SystemColor.control;
  /**
   * Text drawn on panels; pairs with controlBackground and is taken from SystemColor.controlText.
   */
  public static Color controlForeground = SystemColor.controlText;

  /**
   * Tool tip pair, taken from the desktop's info and infoText entries.
   */
  public static Color toolTipBackground = SystemColor.info;
  public static Color toolTipForeground = SystemColor.infoText;

  /**
   * Menu colors from the desktop's menu entries.
   */
  public static Color menuBackground = SystemColor.menu;
  public static Color menuForeground = SystemColor.menuText;

  /**
   * Colors for highlighted or selected items, from textHighlight and textHighlightText; keep the
   * two legible against each other when replacing only one.
   */
  public static Color selectedBackground = SystemColor.textHighlight;
  public static Color selectedForeground = SystemColor.textHighlightText;

  /**
   * Colors for editable text areas.
   */
  public static Color textBackground = SystemColor.text;
  public static Color textForeground = SystemColor.textText;

  /**
   * Scroll bars keep only a background; there is no matching foreground field.
   */
  public static Color scrollBarBackground = SystemColor.scrollbar;

  /**
   * Window interior colors, from SystemColor.window and windowText.
   */
  public static Color windowBackground = SystemColor.window;
  public static Color windowForeground = SystemColor.windowText;

  /**
   * this Color always must be transparent
   */
  public final static Color transparentColor = new Color(255, 255, 255, 0);

  /**
   * Replaces the shared value for all later readers; components that already painted with the old
   * color are not updated by this call.
   */
  public static void setControlBackground(Color newControlBackgroundColor) {
    controlBackground = newControlBackgroundColor;
  }

  public static Color getControlBackground() {
    return controlBackground;
  }

  public static void setControlForeground(Color newControlForegroundColor) {
    controlForeground = newControlForegroundColor;
  }

  public static Color getControlForeground() {
    return controlForeground;
  }

  public static void setToolTipBackground(Color newToolTipBackgroundColor) {
    toolTipBackground = newToolTipBackgroundColor;
  }

  public static Color getToolTipBackground() {
    return toolTipBackground;
  }

  public static void setToolTipForeground(Color newToolTipForegroundColor) {
    toolTipForeground = newToolTipForegroundColor;
  }

  public static Color getToolTipForeground() {
    return toolTipForeground;
  }

  public static void setMenuBackground(Color newMenuBackgroundColor) {
    menuBackground = newMenuBackgroundColor;
  }

  public static Color getMenuBackground() {
    return menuBackground;
  }

  public static void setMenuForeground(Color newMenuForegroundColor) {
    menuForeground = newMenuForegroundColor;
  }

  public static Color getMenuForeground() {
    return menuForeground;
  }

  public static void setSelectedBackground(Color newSelectedBackgroundColor) {
    selectedBackground = newSelectedBackgroundColor;
  }

  public static Color getSelectedBackground() {
    return selectedBackground;
  }

  public static void setSelectedForeground(Color newSelectedForegroundColor) {
    selectedForeground = newSelectedForegroundColor;
  }

  public static Color getSelectedForeground() {
    return selectedForeground;
  }

  public static void setTextBackground(Color newTextBackgroundColor) {
    textBackground = newTextBackgroundColor;
  }

  public static Color getTextBackground() {
    return textBackground;
  }

  public static void setTextForeground(Color newTextForegroundColor) {
    textForeground = newTextForegroundColor;
  }

  public static Color getTextForeground() {
    return textForeground;
  }

  public static void setScrollBarBackground(Color newScrollBarBackgroundColor) {
    scrollBarBackground = newScrollBarBackgroundColor;
  }

  public static Color getScrollBarBackground() {
    return scrollBarBackground;
  }

  public static void setWindowBackground(Color newWindowBackgroundColor) {
    windowBackground = newWindowBackgroundColor;
  }

  public static Color getWindowBackground() {
    return windowBackground;
  }

  public static void setWindowForeground(Color newWindowForegroundColor) {
    windowForeground = newWindowForegroundColor;
  }

  public static Color getWindowForeground() {
    return windowForeground;
  }
}
