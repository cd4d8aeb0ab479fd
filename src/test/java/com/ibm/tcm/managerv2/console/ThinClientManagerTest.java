package com.ibm.tcm.managerv2.console;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ibm.tcm.TCMStarter;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.net.ServerSocket;
import java.util.Properties;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The console window as the service opens it for a GUI request (needs a display). The last test
 * closes it through File > Exit.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ThinClientManagerTest {

   private static ThinClientManager tcm;

   @BeforeClass
   public static void openWindow() throws Exception {
      // free loopback ports for every service the starter opens
      FileWriter w = new FileWriter("tcm.properties", true);
      String[] ports = {"tcm.TrapPort", "tcm.ftp.port", "tcm.ProfileServerPort",
                        "tcm.instanceIndicatorPort", "tcm.cliConsole.port"};
      for (int i = 0; i < ports.length; i++) {
         ServerSocket s = new ServerSocket(0);
         w.write("\n" + ports[i] + "=" + s.getLocalPort() + "\n");
         s.close();
      }
      w.close();

      new TCMStarter();
      TCMStarter.getStarter().startGUI();
      tcm = TCMStarter.getStarter().getThinClientManager();
   }

   @AfterClass
   public static void stop() {
      if (tcm != null) {
         tcm.dispose();
      }
   }

   private static JMenuItem menuItem(String text) {
      JMenuBar bar = tcm.getJMenuBar();
      for (int i = 0; i < bar.getMenuCount(); i++) {
         JMenu menu = bar.getMenu(i);
         for (int j = 0; j < menu.getItemCount(); j++) {
            if (menu.getItem(j) != null && text.equals(menu.getItem(j).getText())) {
               return menu.getItem(j);
            }
         }
      }
      throw new AssertionError("no menu item " + text);
   }

   private static void click(final AbstractButton button) throws Exception {
      SwingUtilities.invokeAndWait(new Runnable() {
         public void run() {
            button.doClick();
         }
      });
   }

   private static Component find(Container c, Class type, String text) {
      for (int i = 0; i < c.getComponentCount(); i++) {
         Component child = c.getComponent(i);
         if (type.isInstance(child)
             && (text == null || text.equals(((AbstractButton)child).getText()))) {
            return child;
         }
         if (child instanceof Container) {
            Component found = find((Container)child, type, text);
            if (found != null) {
               return found;
            }
         }
      }
      return null;
   }

   private static ToolBar workstationToolBar() {
      JTabbedPane tabs = (JTabbedPane)find(tcm.getContentPane(), JTabbedPane.class, null);
      return (ToolBar)find((Container)tabs.getComponentAt(0), ToolBar.class, null);
   }

   @Test
   public void a_configuredToolBarOrderIsKept() throws Exception {
      assertTrue(tcm.isShowing());
      final Vector before = new Vector(workstationToolBar().getOrder());
      assertTrue(before.size() > 1);

      // the configurator is modal: open it later on the event thread and drive it from here
      SwingUtilities.invokeLater(new Runnable() {
         public void run() {
            menuItem("Configure tool bar...").doClick();
         }
      });
      ToolBarConfigurator dialog = null;
      for (int i = 0; i < 100 && dialog == null; i++) {
         Thread.sleep(100);
         Window[] windows = Window.getWindows();
         for (int j = 0; j < windows.length; j++) {
            if (windows[j] instanceof ToolBarConfigurator && windows[j].isShowing()) {
               dialog = (ToolBarConfigurator)windows[j];
            }
         }
      }
      assertNotNull(dialog);

      // move the first workstation task one down, then keep it
      final ToolBarConfigPanel panel = (ToolBarConfigPanel)find(dialog, ToolBarConfigPanel.class, null);
      SwingUtilities.invokeAndWait(new Runnable() {
         public void run() {
            DnDList current = currentList(panel);
            current.setSelectedIndex(0);
            ((AbstractButton)find(panel, javax.swing.JButton.class, "Down")).doClick();
         }
      });
      click((AbstractButton)find(dialog, javax.swing.JButton.class, "OK"));

      Vector after = workstationToolBar().getOrder();
      assertEquals(before.get(1), after.get(0));
      assertEquals(before.get(0), after.get(1));
      assertEquals(before.size(), after.size());
   }

   // the second list of the panel holds the tool bar tasks
   private static DnDList currentList(Container panel) {
      DnDList first = (DnDList)find(panel, DnDList.class, null);
      for (int i = 0; i < panel.getComponentCount(); i++) {
         if (panel.getComponent(i) instanceof Container) {
            Component c = find((Container)panel.getComponent(i), DnDList.class, null);
            if (c != null && c != first) {
               return (DnDList)c;
            }
         }
      }
      throw new AssertionError("no tool bar list");
   }

   @Test
   public void z_displayToggleIsSavedOnExit() throws Exception {
      JMenuItem hostname = menuItem("Host name");
      boolean shown = hostname.isSelected();
      click(hostname);
      click(menuItem("Exit"));

      assertFalse(tcm.isShowing());
      Properties saved = new Properties();
      FileInputStream in = new FileInputStream("tcmConfig.properties");
      saved.load(in);
      in.close();
      assertEquals(String.valueOf(!shown), saved.getProperty("tcm.displayHostname"));
   }
}
