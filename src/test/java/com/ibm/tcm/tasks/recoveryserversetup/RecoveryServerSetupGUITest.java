package com.ibm.tcm.tasks.recoveryserversetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;

import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.tasks.UserTaskTestSupport;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Recovery server setup (task 59) started from the console window: the Linux recovery file that
 * asks for its server is written to the folder named in recovery.properties.
 */
public class RecoveryServerSetupGUITest {

  @Test
  public void finishWritesTheRecoveryFile() throws Exception {
    assumeTrue(System.getenv("DISPLAY") != null);
    UserTaskTestSupport.startConsole();
    File file = new File("recovery/autoupdate");
    file.delete();
    UserTaskTestSupport.startTask(59, new Resource[0]);
    Window w = UserTaskTestSupport.window("Recovery Server Setup");
    UserTaskTestSupport.press(w, "Ask for the server");
    UserTaskTestSupport.press(w, "Finish");
    UserTaskTestSupport.awaitClosed(w);
    assertEquals("PROMPT_FOR_SERVER=y\n", new String(Files.readAllBytes(file.toPath())));
  }
}
