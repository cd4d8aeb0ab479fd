package com.ibm.tcm.tasks;

import com.ibm.tcm.TCMStarter;
import com.ibm.tcm.commandline.CLI;
import com.ibm.tcm.resource.ResAPI;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileWriter;
import java.net.ServerSocket;

/**
 * Starts the service once in this JVM (from the run folder, every port a free loopback port) and
 * runs command lines through its CLI as the console's socket does.
 */
public final class UserTaskTestSupport {
   private static boolean started;

   private UserTaskTestSupport() {
   }

   public static synchronized void start() throws Exception {
      if (started) return;
      FileWriter w = new FileWriter("tcm.properties", true);
      String[] ports = {"tcm.TrapPort", "tcm.ftp.port", "tcm.ProfileServerPort", "tcm.ProfileServletPort",
                        "tcm.instanceIndicatorPort", "tcm.cliConsole.port"};
      for (int i = 0; i < ports.length; i++) {
         ServerSocket s = new ServerSocket(0);
         w.write("\n" + ports[i] + "=" + s.getLocalPort() + "\n");
         s.close();
      }
      w.close();
      new TCMStarter();
      started = true;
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

   public static ResAPI resources() {
      return TaskManager.getTaskManager().getResAPI();
   }
}
