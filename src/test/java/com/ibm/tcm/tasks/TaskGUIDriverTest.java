package com.ibm.tcm.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The task window launcher as its main starts it (needs a display): it opens a listed task window
 * and writes nothing to the error log. The launcher is not closed, as closing it ends the JVM.
 */
public class TaskGUIDriverTest {
  static final String TASK = "com.ibm.tcm.tasks.refreshstatus.RefreshStatusGUI";

  @Test
  public void launchesAListedTaskWindowAndLogsNoError() throws Exception {
    File errorLog = new File("log/TCMError.log");
    long before = errorLog.length();   // the run folder is shared by the test classes
    TaskGUIDriver.main(new String[0]);
    Window driver = UserTaskTestSupport.window("Task window launcher");
    final JComboBox selector = (JComboBox) UserTaskTestSupport.find(driver, JComboBox.class, null);
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { selector.setSelectedItem(TASK); } });
    assertEquals(TASK, selector.getItemAt(selector.getSelectedIndex()));   // a listed name
    UserTaskTestSupport.press(driver, "Launch");

    String title = ResourceBundle.getBundle("com.ibm.tcm.tasks.refreshstatus.resources.display")
                                 .getString("RefreshStatusGUI.title");
    Window task = UserTaskTestSupport.window(title);
    UserTaskTestSupport.press(task, "Cancel");
    UserTaskTestSupport.awaitClosed(task);
    assertFalse(task.isShowing());

    String logged = before == errorLog.length() ? ""
        : new String(Files.readAllBytes(errorLog.toPath())).substring((int) before);
    assertEquals("", logged);
  }
}
