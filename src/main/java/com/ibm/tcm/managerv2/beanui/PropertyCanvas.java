package com.ibm.tcm.managerv2.beanui;

import com.ibm.tcm.managerv2.editors.DisableListeners;
import com.ibm.tcm.ras.TCMLogger;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyEditor;

import javax.swing.JFrame;
import javax.swing.JPanel;

//****************************************************************************
/**
 * This is a subclass of JPanel. It is used to display a little square that
 * represents the value of a PropertyEditor.
 *
 * It displays the Property when it is painted and
 * invokes the PropertyDialog when the user clicks on it
 */
class PropertyCanvas extends JPanel implements DisableListeners {
//----------------------------------------------------------------------------
// Constants

  private static final String copyright =
    "\n\n5648-D85 (C) Copyright IBM Corp. 2000, 2001.\n\n";

//----------------------------------------------------------------------------
// Fields

  final JFrame frame;  // Top-level Frame that this component is in
  final PropertyEditor editor;
  /**
   * Fixed size in pixels; getSize reports it whatever bounds the layout assigns.
   */
  private static final int WIDTH = 50;
  private static final int HEIGHT = 25;

  private MouseListener mouseListener;
  
//----------------------------------------------------------------------------
// Constructors

  PropertyCanvas(JFrame frame_, final PropertyEditor editor_) {
  
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this, "PropertyCanvas");
    }
    frame = frame_;
    editor = editor_;

    // "Repaint" the canvas (invoke the paint() method below that actually
    // displays the property).
    repaint();

    // When the user clicks on the Canvas, put up the PropertyDialog 
    // for this PropertyEditor
    //
    addMouseListener(
      mouseListener = new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
          // Opens the dialog 30 pixels left of and 50 pixels below the canvas's screen position.
          int x = getLocationOnScreen().x - 30;
          int y = getLocationOnScreen().y + 50;
          new PropertyDialog(frame, editor, x, y);
        }
      }
    );
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, "PropertyCanvas");
    }
  }

//----------------------------------------------------------------------------
// Public Methods

  /**
   * This paints the canvas -- it paints a 3D rectangle with the PropertyEditor
   * painted inside, to show the current value of the property.
   */
  public void paint(Graphics g) {
    // getSize is overridden, so w and h are always 50 and 25; the 3D box is 48 x 23 and the value
    // box 46 x 21 at (2, 2).
    int w = getSize().width;
    int h = getSize().height;
    Color prevColor = g.getColor();
    // Needs a parent; the previous color is restored so the editor paints with the color it was
    // given.
    g.setColor(getParent().getBackground());
    g.fill3DRect(0, 0, w-2, h-2, true);
    g.setColor(prevColor);
    Rectangle box = new Rectangle(2, 2, w-4, h-4);
    editor.paintValue(g, box);  // Call the PropertyEditor to paint itself
  }
  
  // This is needed so that property editors can be freed for garbage
  // collection
  //
  public void disableListeners() {
    // After this, clicks on the canvas no longer open a PropertyDialog.
    removeMouseListener(mouseListener);
  }

  /**
   * Tell layout manager PREFERRED sizes
   */
  public Dimension getPreferredSize() {
    return new Dimension(WIDTH, HEIGHT);
  }

  /**
   * Return the size of the Canvas
   */
  public Dimension getSize() {
     // Overriding the real size keeps painting at 50 x 25 even if the layout gives other bounds.
     return getPreferredSize();
  }
}
