package com.ibm.tcm.tasks;

import com.ibm.tcm.TCMStarter;
import com.ibm.tcm.commandline.CLI;
import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.resource.ResAPI;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileWriter;
import java.net.ServerSocket;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * Starts the service in the test JVM (from the run folder, every port a free loopback port), runs
 * command lines through its CLI as the console's socket does, and drives the console's windows.
 */
public final class UserTaskTestSupport {
   private static TCMStarter starter;
   private static TaskManager taskManager;
   private static Properties settings;

   private UserTaskTestSupport() {
   }

   /**
    * Starts the service, again when another test has since put other settings or another task
    * manager in the shared static fields.
    */
   public static synchronized void start() throws Exception {
      if (starter != null && TCMStarter.getStarter() == starter && TaskManager.getTaskManager() == taskManager
            && TCMStarter.tcmOverrideProperties == settings) return;
      FileWriter w = new FileWriter("tcm.properties", true);
      String[] ports = {"tcm.TrapPort", "tcm.ftp.port", "tcm.ProfileServerPort", "tcm.ProfileServletPort",
                        "tcm.instanceIndicatorPort", "tcm.cliConsole.port"};
      for (int i = 0; i < ports.length; i++) {
         ServerSocket s = new ServerSocket(0);
         w.write("\n" + ports[i] + "=" + s.getLocalPort() + "\n");
         s.close();
      }
      w.close();
      starter = new TCMStarter();
      taskManager = TaskManager.getTaskManager();
      settings = TCMStarter.tcmOverrideProperties;
   }

   /** Runs one command line ("verb name key=value ..."); returns what the CLI logged. */
   public static String cli(String command) {
      ByteArrayOutputStream log = new ByteArrayOutputStream();
      CLI cli = new CLI();
      cli.setLogStream(log);
      cli.setInputStream(new ByteArrayInputStream(new byte[0]));
      cli.init(command.split(" "));
      return log.toString();
   }

   /** Opens the console window once (needs a display). */
   public static synchronized void startConsole() throws Exception {
      start();
      if (TCMStarter.getStarter().getThinClientManager() == null) TCMStarter.getStarter().startGUI();
   }

   /** Runs a console task on the given selection, as the tool bar does. */
   public static void startTask(int id, Resource[] selection) {
      TaskManager.getTaskManager().setSelectedResources(selection);
      TaskManager.getTaskManager().startTask(id, selection);
   }

   /** Waits up to 20 s for the window to close and its task to end. */
   public static void awaitClosed(Window w) throws InterruptedException {
      for (int i = 0; i < 200 && (w.isShowing() || TaskManager.getTaskManager().getTaskProgress() != null); i++)
         Thread.sleep(100);
   }

   /** Waits up to 20 s for a showing window whose title starts with the text. */
   public static Window window(String title) throws InterruptedException {
      for (int i = 0; i < 200; i++) {
         Window[] all = Window.getWindows();
         for (int j = 0; j < all.length; j++) {
            String t = (all[j] instanceof Dialog) ? ((Dialog) all[j]).getTitle()
                     : (all[j] instanceof Frame) ? ((Frame) all[j]).getTitle() : null;
            if (all[j].isShowing() && t != null && t.startsWith(title)) return all[j];
         }
         Thread.sleep(100);
      }
      throw new AssertionError("no window " + title);
   }

   /** The first component of the type below the container whose text (button label) matches. */
   public static Component find(Container c, Class type, String text) {
      Component[] cs = c.getComponents();
      for (int i = 0; i < cs.length; i++) {
         if (type.isInstance(cs[i]) && (text == null
               || (cs[i] instanceof AbstractButton && text.equals(((AbstractButton) cs[i]).getText()))))
            return cs[i];
         if (cs[i] instanceof Container) {
            Component f = find((Container) cs[i], type, text);
            if (f != null) return f;
         }
      }
      return null;
   }

   /** Presses the button on the event thread and returns at once (it may open a modal dialog). */
   public static void press(Container c, String label) {
      final AbstractButton b = (AbstractButton) find(c, AbstractButton.class, label);
      if (b == null) throw new AssertionError("no button " + label);
      SwingUtilities.invokeLater(new Runnable() { public void run() { b.doClick(); } });
   }

   public static ResAPI resources() {
      return TaskManager.getTaskManager().getResAPI();
   }
}
