/*
 * Opens the setup window the way a user would: it scans every menu of the console's menu bar for
 * the item by its text, presses it, chooses the prompt option and finishes. It then compares the
 * whole file written under recovery. Without an X display the test is skipped.
 */
package com.ibm.tcm.tasks.recoveryserversetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assume.assumeTrue;

import com.ibm.tcm.TCMStarter;
import com.ibm.tcm.tasks.UserTaskTestSupport;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.junit.Test;

/**
 * Recovery server setup (task 59) started from the console window's View menu: the Linux recovery
 * file that asks for its server is written to the folder named in recovery.properties.
 */
public class RecoveryServerSetupGUITest {

  @Test
  public void finishWritesTheRecoveryFile() throws Exception {
    assumeTrue(System.getenv("DISPLAY") != null);
    UserTaskTestSupport.startConsole();
    File file = new File("recovery/autoupdate");
    // Removed first so that a file from an earlier run cannot satisfy the assertion.
    file.delete();
    JMenuItem setup = null;
    JMenuBar bar = TCMStarter.getStarter().getThinClientManager().getJMenuBar();
    for (int i = 0; i < bar.getMenuCount(); i++) {
      JMenu menu = bar.getMenu(i);
      for (int j = 0; j < menu.getItemCount(); j++)
        if (menu.getItem(j) != null && "Recovery server setup...".equals(menu.getItem(j).getText())) setup = menu.getItem(j);
    }
    assertNotNull(setup);
    // The item is pressed through its parent popup menu, found again by the same text.
    UserTaskTestSupport.press(setup.getParent(), "Recovery server setup...");
    Window w = UserTaskTestSupport.window("Recovery Server Setup");
    UserTaskTestSupport.press(w, "Ask for the server");
    UserTaskTestSupport.press(w, "Finish");
    UserTaskTestSupport.awaitClosed(w);
    // The file must contain exactly this one line with its newline and nothing else.
    assertEquals("PROMPT_FOR_SERVER=y\n", new String(Files.readAllBytes(file.toPath())));
  }
}
