package com.ibm.tcm.managerv2.beanui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyEditor;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;

//****************************************************************************
/**
 * Modal dialog that shows the custom editor of a property editor at the given screen position,
 * with a button that closes it. The owner is repainted on close so that a PropertyCanvas shows
 * the edited value.
 */
class PropertyDialog extends JDialog {

  PropertyDialog(final JFrame owner, PropertyEditor editor, int x, int y) {
    super(owner, true);
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(editor.getCustomEditor(), BorderLayout.CENTER);

    JButton closeButton = new JButton(UIManager.getString("OptionPane.okButtonText"));
    closeButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        dispose();
        if (owner != null) {
          owner.repaint();
        }
      }
    });
    JPanel buttonPanel = new JPanel();
    buttonPanel.add(closeButton);
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);

    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    pack();
    setLocation(x, y);
    setVisible(true);
  }
}
