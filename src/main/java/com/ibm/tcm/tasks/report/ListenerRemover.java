package com.ibm.tcm.tasks.report;

import java.awt.event.MouseListener;

import javax.swing.JButton;

/**
 *  ListenerRemover removes all mouse listeners from a button.
 */
class ListenerRemover {

  public void remove(JButton button) {
    // getListeners returns an array, so removing listeners inside the loop does not disturb it.
    MouseListener[] listeners = button.getListeners(MouseListener.class);
    for (int i = 0; i < listeners.length; i++) {
      button.removeMouseListener(listeners[i]);
    }
  }
}
