package com.ibm.tcm.managerv2.beanui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

//****************************************************************************
/**
 * Lays the visible children out top to bottom, each at its preferred height and at the full
 * width of the container inside its insets.
 */
class ColumnLayout implements LayoutManager {

  public void addLayoutComponent(String name, Component comp) {
  }

  public void removeLayoutComponent(Component comp) {
  }

  public Dimension preferredLayoutSize(Container parent) {
    return size(parent, true);
  }

  public Dimension minimumLayoutSize(Container parent) {
    return size(parent, false);
  }

  public void layoutContainer(Container parent) {
    synchronized (parent.getTreeLock()) {
      Insets insets = parent.getInsets();
      int width = parent.getWidth() - insets.left - insets.right;
      int y = insets.top;
      for (int i = 0; i < parent.getComponentCount(); i++) {
        Component c = parent.getComponent(i);
        if (c.isVisible()) {
          int h = c.getPreferredSize().height;
          c.setBounds(insets.left, y, width, h);
          y += h;
        }
      }
    }
  }

  // The widest child by the summed heights of all visible children, plus the insets.
  private Dimension size(Container parent, boolean preferred) {
    synchronized (parent.getTreeLock()) {
      Insets insets = parent.getInsets();
      int width = 0;
      int height = 0;
      for (int i = 0; i < parent.getComponentCount(); i++) {
        Component c = parent.getComponent(i);
        if (c.isVisible()) {
          Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
          width = Math.max(width, d.width);
          height += d.height;
        }
      }
      return new Dimension(width + insets.left + insets.right,
                           height + insets.top + insets.bottom);
    }
  }
}
