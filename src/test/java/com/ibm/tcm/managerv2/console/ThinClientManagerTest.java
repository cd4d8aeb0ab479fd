/*
 * Drives the running console window through its menus and dialogs as a user would, on a real
 * display. openWindow starts the whole service once, with free ports appended to tcm.properties
 * only for that start, then opens the GUI, and every test reaches that same static window through
 * menuItem, find and openLater. The tests share the window and the resource store, so the JUnit
 * name order matters: the tool bar tests come first, c_ ends with no workstations, e_ waits for
 * one announced by a trap, and z_ closes the window with File > Exit, so it has to stay last.
 */
package com.ibm.tcm.managerv2.console;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.tcm.TCMStarter;
import com.ibm.tcm.managerv2.beanui.BeanUIFrame;
import com.ibm.tcm.resource.ResAPI;
import com.ibm.tcm.resource.workstationgroup.WorkstationGroupResource;
import com.ibm.tcm.tasks.TaskManager;
import com.ibm.tcm.tasks.editsettings.EditSettingsDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import standin.WorkstationStandIn;

/**
 * The console window as the service opens it for a GUI request (needs a display). The last test
 * closes it through File > Exit.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ThinClientManagerTest {

   /**
    * The one console window for every test, set by openWindow and disposed in stop; it stays null
    * if startup threw before it was fetched.
    */
   private static ThinClientManager tcm;

   /**
    * Runs once before any test, so the starter and the window it opens live for the whole class.
    */
   @BeforeClass
   public static void openWindow() throws Exception {
      // free loopback ports for every service the starter opens, for this start only
      Path settings = Paths.get("tcm.properties");
      // start from the shipped run folder: no resources left by an earlier test class
      Files.deleteIfExists(Paths.get("resource.xml"));
      // The shipped bytes are kept so the finally block can put the file back exactly, whether or
      // not startup succeeds.
      byte[] shipped = Files.readAllBytes(settings);
      // Opened in append mode, so each added key comes after the shipped one; java.util.Properties
      // keeps the last line it reads for a key.
      FileWriter w = new FileWriter("tcm.properties", true);
      String[] ports = {"tcm.TrapPort", "tcm.ftp.port", "tcm.ProfileServerPort",
                        "tcm.instanceIndicatorPort", "tcm.cliConsole.port"};
      for (int i = 0; i < ports.length; i++) {
         // Port 0 asks the system for a free port, and closing the socket at once releases it for
         // the starter to bind.
         ServerSocket s = new ServerSocket(0);
         // The leading newline keeps this entry from joining the last shipped line if that line
         // has no line break.
         w.write("\n" + ports[i] + "=" + s.getLocalPort() + "\n");
         s.close();
      }
      w.close();
      try {
         // Started while the extra port lines are in the file; the finally block restores the
         // shipped bytes even if startup throws, so later runs see the original settings.
         new TCMStarter();
      }
      finally {
         Files.write(settings, shipped);
      }
      // Opens the console as a GUI request would; tcm is read from the starter only after this
      // call.
      TCMStarter.getStarter().startGUI();
      tcm = TCMStarter.getStarter().getThinClientManager();
   }

   @AfterClass
   public static void stop() {
      // Guards the case where openWindow failed before tcm was set.
      if (tcm != null) {
         tcm.dispose();
      }
   }

   /**
    * Searches the top-level menus in order and returns the first item whose text matches exactly;
    * throwing an AssertionError instead of returning null makes a renamed entry fail here, not
    * later as a NullPointerException.
    */
   private static JMenuItem menuItem(String text) {
      JMenuBar bar = tcm.getJMenuBar();
      for (int i = 0; i < bar.getMenuCount(); i++) {
         JMenuItem item = menuItem(bar.getMenu(i), text);
         if (item != null) {
            return item;
         }
      }
      throw new AssertionError("no menu item " + text);
   }

   /**
    * Depth-first search of one menu that goes into submenus such as Selected > New; returns null
    * when nothing matches so the caller can try the next menu.
    */
   private static JMenuItem menuItem(JMenu menu, String text) {
      for (int j = 0; j < menu.getItemCount(); j++) {
         JMenuItem item = menu.getItem(j);
         // JMenu.getItem returns null for separators, hence the check before comparing text.
         if (item != null && text.equals(item.getText())) {
            return item;
         }
         // A submenu that holds the item is searched twice, once to test and once to return; both
         // searches find the same item.
         if (item instanceof JMenu && menuItem((JMenu)item, text) != null) {
            return menuItem((JMenu)item, text);
         }
      }
      return null;
   }

   /**
    * Clicks synchronously on the event dispatch thread, so the action has run when this returns; a
    * button that opens a modal dialog would block here until the dialog closed, which is why
    * openLater exists.
    */
   private static void click(final AbstractButton button) throws Exception {
      SwingUtilities.invokeAndWait(new Runnable() {
         public void run() {
            button.doClick();
         }
      });
   }

   /**
    * Depth-first search for the first component of the given type; when text is given the
    * component must also be a button with that text, because it is cast to AbstractButton.
    */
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

   // presses a button that opens a modal dialog, on the event thread, and waits for the dialog
   private static Window openLater(final AbstractButton button, Class type, String title)
         throws Exception {
      // invokeLater, not invokeAndWait: the click opens a modal dialog, and invokeAndWait would
      // not return until that dialog closed.
      SwingUtilities.invokeLater(new Runnable() {
         public void run() {
            button.doClick();
         }
      });
      // Polls every 100 ms, about 10 seconds in all, for a showing window of the type and, if a
      // title is given, with that title.
      for (int i = 0; i < 100; i++) {
         Thread.sleep(100);
         Window[] windows = Window.getWindows();
         for (int j = 0; j < windows.length; j++) {
            // The title check casts to java.awt.Dialog, so a title may only be passed with a
            // dialog type.
            if (type.isInstance(windows[j]) && windows[j].isShowing()
                && (title == null || title.equals(((java.awt.Dialog)windows[j]).getTitle()))) {
               return windows[j];
            }
         }
      }
      throw new AssertionError("no window " + type.getName());
   }

   /**
    * The first tab of the console is taken as the workstation view, and its tool bar is the first
    * ToolBar found inside that tab.
    */
   private static ToolBar workstationToolBar() {
      JTabbedPane tabs = (JTabbedPane)find(tcm.getContentPane(), JTabbedPane.class, null);
      return (ToolBar)find((Container)tabs.getComponentAt(0), ToolBar.class, null);
   }

   @Test
   public void a_configuredToolBarOrderIsKept() throws Exception {
      // The window from openWindow must be on screen before its tool bar is read.
      assertTrue(tcm.isShowing());
      // A copy, so the comparison below still sees the old order if getOrder hands back a vector
      // that changes in place; at least two tasks are needed to swap the first two.
      final Vector before = new Vector(workstationToolBar().getOrder());
      assertTrue(before.size() > 1);

      // Goes through openLater because the configurator is a modal dialog.
      ToolBarConfigurator dialog = (ToolBarConfigurator)openLater(menuItem("Configure tool bar..."),
                                                                  ToolBarConfigurator.class, null);

      // move the first workstation task one down, then keep it
      final ToolBarConfigPanel panel = (ToolBarConfigPanel)find(dialog, ToolBarConfigPanel.class, null);
      // The selection and the Down click touch Swing state, so both run together on the event
      // thread.
      SwingUtilities.invokeAndWait(new Runnable() {
         public void run() {
            DnDList current = currentList(panel);
            current.setSelectedIndex(0);
            ((AbstractButton)find(panel, JButton.class, "Down")).doClick();
         }
      });
      // OK closes the modal dialog rather than opening one, so a plain synchronous click is
      // enough.
      click((AbstractButton)find(dialog, JButton.class, "OK"));

      // the menu action sets the new order once the modal dialog has returned
      Vector after = workstationToolBar().getOrder();
      // Waits up to about 5 seconds for the order to change; if it never does, the asserts below
      // fail on the unchanged order.
      for (int i = 0; i < 50 && after.equals(before); i++) {
         Thread.sleep(100);
         after = workstationToolBar().getOrder();
      }
      // For a tool bar [A, B, C], moving A down gives [B, A, C]: after.get(0) equals
      // before.get(1), after.get(1) equals before.get(0), and the size stays 3.
      assertEquals(before.get(1), after.get(0));
      assertEquals(before.get(0), after.get(1));
      assertEquals(before.size(), after.size());
   }

   // the second list of the panel holds the tool bar tasks
   private static DnDList currentList(Container panel) {
      // Takes the first DnDList of a depth-first search over the whole panel, then returns the
      // first list under a direct child of the panel that is a different list.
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

   /** Removes every task from the tool bar of a configuration panel; runs on the event thread. */
   private static void emptyToolBar(Container panel) {
      DnDList current = currentList(panel);
      AbstractButton remove = (AbstractButton)find(panel, JButton.class, "< Remove");
      // The loop ends only when the model is empty, so each Remove click has to take the selected
      // entry out of the list.
      while (current.getModel().getSize() > 0) {
         current.setSelectedIndex(0);
         remove.doClick();
      }
   }

   @Test
   public void b_toolBarWithoutTaskIsRefused() throws Exception {
      // A copy of the current order to compare with after the refused OK and the Cancel.
      Vector before = new Vector(workstationToolBar().getOrder());
      ToolBarConfigurator dialog = (ToolBarConfigurator)openLater(menuItem("Configure tool bar..."),
                                                                  ToolBarConfigurator.class, null);
      final ToolBarConfigPanel panel = (ToolBarConfigPanel)find(dialog, ToolBarConfigPanel.class, null);
      SwingUtilities.invokeAndWait(new Runnable() {
         public void run() {
            emptyToolBar(panel);
         }
      });
      // OK on an empty tool bar opens a modal error titled Tool bar not valid, so it is pressed
      // through openLater.
      Window error = openLater((AbstractButton)find(dialog, JButton.class, "OK"),
                               JDialog.class, "Tool bar not valid");
      // Closing the error returns control to the configurator; the pause lets that settle before
      // checking that the configurator is still open.
      error.dispose();
      Thread.sleep(500);
      assertTrue(dialog.isShowing());
      // Cancel after the refusal must leave the console's tool bar as it was before the dialog
      // opened.
      click((AbstractButton)find(dialog, JButton.class, "Cancel"));
      Thread.sleep(500);
      assertEquals(before, workstationToolBar().getOrder());
   }

   @Test
   public void bb_cancelAfterRefusedOkKeepsTheEarlierTabsToolBar() throws Exception {
      Vector before = new Vector(workstationToolBar().getOrder());
      ToolBarConfigurator dialog = (ToolBarConfigurator)openLater(menuItem("Configure tool bar..."),
                                                                  ToolBarConfigurator.class, null);
      // Tab 0 of the configurator is taken as the workstation tool bar and tab 1 as the user tool
      // bar.
      JTabbedPane tabs = (JTabbedPane)find(dialog, JTabbedPane.class, null);
      final Container workstations = (Container)find((Container)tabs.getComponentAt(0), ToolBarConfigPanel.class, null);
      final Container users = (Container)find((Container)tabs.getComponentAt(1), ToolBarConfigPanel.class, null);
      // a valid change on the workstation tab, an empty tool bar on the user tab
      SwingUtilities.invokeAndWait(new Runnable() {
         public void run() {
            currentList(workstations).setSelectedIndex(0);
            ((AbstractButton)find(workstations, JButton.class, "Down")).doClick();
            emptyToolBar(users);
         }
      });
      // The empty user tool bar makes OK refuse the whole dialog, although the workstation tab
      // holds a valid change.
      Window error = openLater((AbstractButton)find(dialog, JButton.class, "OK"),
                               JDialog.class, "Tool bar not valid");
      error.dispose();
      Thread.sleep(500);
      click((AbstractButton)find(dialog, JButton.class, "Cancel"));
      Thread.sleep(500);
      // The workstation change, made on a valid tab, must not have been applied by the refused OK
      // and must be dropped by Cancel.
      assertEquals(before, workstationToolBar().getOrder());
   }

   @Test
   public void c_workstationIsCreatedInItsFrameAndDeleted() throws Exception {
      // Counted first, so the new workstation shows up as one more than whatever was there before.
      ResAPI resources = TaskManager.getTaskManager().getResAPI();
      int count = resources.getResources("WORKSTATION").size();

      // Selected > New > Workstation opens the bean frame of a new workstation
      click(menuItem("Workstation"));
      final BeanUIFrame beanFrame = showingBeanFrame();
      // The frame's first text field gets the address, and Save is clicked on the event thread
      // right after.
      SwingUtilities.invokeAndWait(new Runnable() {
         public void run() {
            ((JTextField)find(beanFrame, JTextField.class, null)).setText("127.0.0.2");
            ((AbstractButton)find(beanFrame, JButton.class, "Save")).doClick();
         }
      });
      // The resource may be stored after Save returns, so the count is polled for up to about 5
      // seconds.
      for (int i = 0; i < 50 && resources.getResources("WORKSTATION").size() == count; i++) {
         Thread.sleep(100);
      }
      assertEquals(count + 1, resources.getResources("WORKSTATION").size());
      // Save must also close the bean frame.
      assertFalse(beanFrame.isShowing());

      // Delete asks first; Yes removes the selected workstations
      click(menuItem("Select all workstations"));
      // Delete asks in a modal dialog titled Delete, so it is opened with openLater.
      Window ask = openLater(menuItem("Delete"), JDialog.class, "Delete");
      click((AbstractButton)find(ask, JButton.class, "Yes"));
      // Every workstation was selected, so the wait is for an empty store.
      for (int i = 0; i < 50 && resources.getResources("WORKSTATION").size() > 0; i++) {
         Thread.sleep(100);
      }
      assertEquals(0, resources.getResources("WORKSTATION").size());
   }

   @Test
   public void d_workstationGroupStoresTheWholeCommunityName() throws Exception {
      // Selected > New > Workstation group: a name, then a read community name typed on the second page
      click(menuItem("Workstation group"));
      final BeanUIFrame beanFrame = showingBeanFrame();
      SwingUtilities.invokeAndWait(new Runnable() {
         public void run() {
            JTabbedPane pages = (JTabbedPane)find(beanFrame, JTabbedPane.class, null);
            // Each field gets its text one character at a time, then Enter; the check below needs
            // all seven characters of kioskro stored, not part of them.
            type((JTextField)find((Container)pages.getComponentAt(0), JTextField.class, null), "kiosk");
            type((JTextField)find((Container)pages.getComponentAt(1), JTextField.class, null), "kioskro");
            ((AbstractButton)find(beanFrame, JButton.class, "Save")).doClick();
         }
      });
      ResAPI resources = TaskManager.getTaskManager().getResAPI();
      // Polls up to about 5 seconds for the first group; get(0) below assumes the new group is the
      // first one in the list.
      for (int i = 0; i < 50 && resources.getResources("WORKSTATIONGROUP").size() == 0; i++) {
         Thread.sleep(100);
      }
      assertEquals("kioskro", ((WorkstationGroupResource)resources.getResources("WORKSTATIONGROUP").get(0))
                              .getReadCommunityName());
   }

   // the bean frame that is showing (the newest, if more than one)
   private static BeanUIFrame showingBeanFrame() {
      // Keeps the last showing match in Window.getWindows order; returns null when no bean frame
      // is showing.
      BeanUIFrame frame = null;
      Window[] windows = Window.getWindows();
      for (int j = 0; j < windows.length; j++) {
         if (windows[j] instanceof BeanUIFrame && windows[j].isShowing()) {
            frame = (BeanUIFrame)windows[j];
         }
      }
      return frame;
   }

   // types the text key by key into an emptied field, then Enter
   private static void type(JTextField field, String text) {
      // Emptying first keeps old text out; replaceSelection with one character inserts at the
      // caret the way a key press does.
      field.setText("");
      for (int i = 0; i < text.length(); i++) {
         field.replaceSelection(text.substring(i, i + 1));
      }
      // postActionEvent fires the field's action listeners as the Enter key would.
      field.postActionEvent();
   }

   @Test
   public void e_editSettingsIsReachedFromTheOperationsMenu() throws Exception {
      // a workstation stand-in announces itself with a cold start trap
      int trapPort = Integer.parseInt(TCMStarter.tcmOverrideProperties.getProperty("tcm.TrapPort"));
      // The port is read from the starter's override properties, because tcm.properties on disk
      // was restored to the shipped port after startup.
      WorkstationStandIn ws = new WorkstationStandIn("127.0.14.2", trapPort);
      ws.start();
      try {
         // The cold start trap is expected to add the workstation; up to about 10 seconds are
         // allowed for it to appear.
         ws.sendTrap("coldstart");
         ResAPI resources = TaskManager.getTaskManager().getResAPI();
         for (int i = 0; i < 100 && resources.getResources("WORKSTATION").size() == 0; i++) {
            Thread.sleep(100);
         }
         click(menuItem("Select all workstations"));
         JMenuItem editSettings = menuItem("Edit Settings");
         // With every workstation selected, Edit Settings must be enabled.
         assertTrue(editSettings.isEnabled());
         // the warning first, then the editor
         Window ask = openLater(editSettings, JDialog.class, "Edit settings");
         // OK on the warning opens the editor, which is also modal, so it too goes through
         // openLater.
         Window editor = openLater((AbstractButton)find(ask, JButton.class, "OK"),
                                   EditSettingsDialog.class, "Edit settings");
         editor.dispose();
      }
      finally {
         ws.stop();
      }
   }

   @Test
   public void z_displayToggleIsSavedOnExit() throws Exception {
      // The state is read before clicking, so the saved value must be its opposite.
      JMenuItem hostname = menuItem("Host name");
      boolean shown = hostname.isSelected();
      click(hostname);
      // Exit closes the window for good, so this test has to run last; its z_ prefix keeps it last
      // under NAME_ASCENDING.
      click(menuItem("Exit"));

      assertFalse(tcm.isShowing());
      Properties saved = new Properties();
      FileInputStream in = new FileInputStream("tcmConfig.properties");
      saved.load(in);
      in.close();
      // If the host name was shown before the click, shown is true and tcmConfig.properties must
      // hold tcm.displayHostname=false.
      assertEquals(String.valueOf(!shown), saved.getProperty("tcm.displayHostname"));
   }
}
