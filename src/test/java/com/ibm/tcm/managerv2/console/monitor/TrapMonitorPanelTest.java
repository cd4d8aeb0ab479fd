package com.ibm.tcm.managerv2.console.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ibm.tcm.resource.snmp.TrapCatcher;
import com.ibm.tcm.resource.snmp.TrapData;

import java.awt.Component;
import java.awt.Container;
import java.net.DatagramSocket;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

import standin.WorkstationStandIn;

/**
 * The console's trap monitor (needs a display): traps caught from the stand-in on 127.0.0.26 go
 * through the trap store into the monitor's tree, one line each with source and trap type.
 */
public class TrapMonitorPanelTest {

  /**
   * Depth-first search for the first TrapTree under the panel; null if there is none.
   */
  private static TrapTree findTree(Container c) {
    for (Component child : c.getComponents()) {
      if (child instanceof TrapTree) return (TrapTree) child;
      if (child instanceof Container) {
        TrapTree t = findTree((Container) child);
        if (t != null) return t;
      }
    }
    return null;
  }

  @Test
  public void caughtTrapsAreListed() throws Exception {
    TrapMonitorPanel panel = new TrapMonitorPanel();
    TrapDatastore store = new TrapDatastore(500);
    store.addDatastoreListener(panel);
    LinkedBlockingQueue<TrapData> caught = new LinkedBlockingQueue<TrapData>();
    // Port 0 asks for a free UDP port; the socket is closed so the catcher can bind the same port.
    DatagramSocket free = new DatagramSocket(0);
    int port = free.getLocalPort();
    free.close();
    // caught::add puts every caught trap on the queue for the test thread to take.
    new TrapCatcher(port, caught::add).run();
    WorkstationStandIn standIn = new WorkstationStandIn("127.0.0.26", port);
    standIn.start();
    try {
      standIn.sendTrap("coldstart");
      // Each trap is taken from the queue, waiting up to 5 seconds, and inserted before the next
      // one is sent.
      store.insert(caught.poll(5, TimeUnit.SECONDS));
      Thread.sleep(5);
      standIn.sendTrap("login", "bob");
      store.insert(caught.poll(5, TimeUnit.SECONDS));
    } finally {
      standIn.stop();
    }

    TrapTree tree = findTree(panel);
    assertNotNull(tree);
    DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
    // One child of the root for each inserted trap.
    assertEquals(2, root.getChildCount());
    String lines = "";
    for (int i = 0; i < 2; i++) {
      // The text is taken from the tree's own renderer, the same label that is drawn on screen for
      // each line.
      Component line = tree.getCellRenderer().getTreeCellRendererComponent(tree, root.getChildAt(i),
          false, false, true, i, false);
      lines += ((JLabel) line).getText() + "\n";
    }
    // contains rather than an exact match, so the test passes with the two lines in either order.
    assertTrue(lines, lines.contains("127.0.0.26 Cold start\n"));
    assertTrue(lines, lines.contains("127.0.0.26 bob Login\n"));
  }
}
