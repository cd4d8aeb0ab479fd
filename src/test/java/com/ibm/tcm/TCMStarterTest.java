/*
 * Runs the service in a child JVM whose main class is this test, started from a temporary copy of
 * the working folder. The test checks the service through its files, its merged output and its
 * sockets. copyRunFolder prepares the copy before each test and stop kills the process and deletes
 * the copy afterwards. Tests launch with start, hold console sessions through talk and read, and
 * poll with await for output that arrives late. They cover the start and stop lifecycle with trap
 * discovery, CLI sessions and exec output, and a load error that is shown later.
 */
package com.ibm.tcm;

import static org.junit.Assert.*;
import static org.junit.Assume.assumeTrue;

import java.awt.AWTEvent;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.WorkstationStandIn;

/**
 * Starts the service from a copy of the run folder (free ports) in its own process and talks to it
 * over its socket as CliConsole does: each argument a line, then "cli:complete".
 */
public class TCMStarterTest {
   /**
    * Assertions compare output with texts from this bundle, so they follow whatever the bundle
    * says.
    */
   private static final ResourceBundle RB = ResourceBundle.getBundle("com.ibm.tcm.resources.TCMStarter");
   /**
    * Dialogs appear, and are printed by main, only when a display is set; tests that need them
    * check this flag.
    */
   private static final boolean DISPLAY = System.getenv("DISPLAY") != null;
   private File dir;
   private Properties settings = new Properties();
   /**
    * stop checks this process after every test; start sets it.
    */
   private Process service;
   private WorkstationStandIn standIn;

   /** Started in place of TCMStarter.main: writes each window and message dialog to standard output
    *  and closes the dialog half a second later, as a user clicking OK, then starts the service. (A
    *  modal dialog shown off the event thread and closed at once may never return to its caller.) */
   public static void main(String[] args) {
      // The listener is added only outside headless mode; headless runs start the service without
      // dialog capture.
      if (!GraphicsEnvironment.isHeadless())
         Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
            // WINDOW_EVENT_MASK lets only window events through, so the cast holds, and only
            // WINDOW_OPENED is acted on.
            Window w = ((WindowEvent) e).getWindow();
            if (e.getID() != WindowEvent.WINDOW_OPENED) return;
            if (w instanceof Frame) System.out.println("frame: " + ((Frame) w).getTitle());
            // A message dialog holds its JOptionPane as the first child of the content pane, and
            // printing that pane's message lets tests match "dialog: " plus the text.
            if (w instanceof JDialog && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
               System.out.println("dialog: " + ((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).getMessage());
               javax.swing.Timer ok = new javax.swing.Timer(500, click -> w.dispose());
               ok.setRepeats(false);
               ok.start();
            }
         }, AWTEvent.WINDOW_EVENT_MASK);
      // The arguments then go to the real entry point, so the child acts as the service with only
      // the listener added.
      TCMStarter.main(args);
   }

   @Before
   public void copyRunFolder() throws IOException {
      dir = Files.createTempDirectory("tcmrun").toFile();
      Path src = new File(".").getCanonicalFile().toPath();
      try (Stream<Path> s = Files.walk(src)) {
         // Files.walk visits each folder before its entries, so target folders exist before files
         // are copied into them; COPY_ATTRIBUTES keeps timestamps and permissions.
         for (Path p : (Iterable<Path>) s::iterator) {
            Path t = dir.toPath().resolve(src.relativize(p).toString());
            if (Files.isDirectory(p)) Files.createDirectories(t);
            else Files.copy(p, t, StandardCopyOption.COPY_ATTRIBUTES);
         }
      }
      // the files the service writes start out missing, whatever ran in the working folder before
      for (String name : new String[] {"resource.xml", "tcmConfig.properties", "tcmOverride.properties", "tcmError.properties", "cli/log/CLI.log"})
         file(name).delete();
      // The copy must contain a log folder, since listFiles is iterated directly; emptying it lets
      // log checks see only this run.
      for (File f : file("log").listFiles()) f.delete();
      try (InputStream in = new FileInputStream(file("tcm.properties"))) { settings.load(in); }
      List<ServerSocket> free = new ArrayList<>();
      // Each key ending in "port", ignoring case, gets a port the system picked by binding port 0.
      // All sockets stay open until every key has one, so no two keys share a port, and they close
      // before the service binds them.
      for (String key : settings.stringPropertyNames())
         if (key.toLowerCase().endsWith("port")) {
            free.add(new ServerSocket(0));
            settings.setProperty(key, "" + free.get(free.size() - 1).getLocalPort());
         }
      for (ServerSocket s : free) s.close();
      // The rewritten ports replace tcm.properties in the copy, which the child reads at start.
      try (OutputStream out = new FileOutputStream(file("tcm.properties"))) { settings.store(out, null); }
   }

   @After
   public void stop() throws Exception {
      if (service != null && service.isAlive()) {
         // destroy asks for a normal shutdown; after 20 seconds the process is killed.
         service.destroy();
         if (!service.waitFor(20, TimeUnit.SECONDS)) service.destroyForcibly().waitFor();
      }
      if (standIn != null) standIn.stop();
      try (Stream<Path> s = Files.walk(dir.toPath())) {
         // Reverse order deletes files and subfolders before the folders that contain them.
         s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
      }
   }

   @Test
   public void startRefusesSecondStartStopSavesAndRestartKeepsWorkstation() throws Exception {
      assertTrue(new File(dir, "tmp/old.txt").createNewFile());
      service = start("out.txt");
      assertTrue(text("out.txt").contains("service, started at: "));
      assertTrue(file("log/startup.log").length() > 0);
      assertTrue(text("log/schedule.log").contains("started"));
      await(() -> file("tmp").list().length == 0);
      try (Socket ping = new Socket(InetAddress.getLoopbackAddress(), port("tcm.instanceIndicatorPort"))) {
         assertEquals("TCM", new BufferedReader(new InputStreamReader(ping.getInputStream())).readLine());
      }
      try (Socket ftp = new Socket(InetAddress.getLoopbackAddress(), port("tcm.ftp.port"))) {
         assertTrue(new BufferedReader(new InputStreamReader(ftp.getInputStream())).readLine().startsWith("220"));
      }
      new Socket(InetAddress.getLoopbackAddress(), port("tcm.ProfileServerPort")).close();
      // Binding must fail because the running service holds the trap port; a successful bind fails
      // the test.
      try (DatagramSocket trap = new DatagramSocket(port("tcm.TrapPort"))) {
         fail("trap port not taken");
      } catch (BindException expected) {}

      // "second.txt" does not start with "out", so start does not wait here; this instance must
      // exit non-zero while the first one keeps running.
      Process second = start("second.txt");
      assertTrue(second.waitFor(60, TimeUnit.SECONDS));
      assertNotEquals(0, second.exitValue());
      if (DISPLAY) assertTrue(text("second.txt").contains("dialog: " + RB.getString("MESSAGE.ERR.0")));
      assertTrue(service.isAlive());

      // a workstation announces itself with a coldStart trap and becomes a resource
      Random r = new Random();
      // The address is a random loopback address 127.0.x.y with x and y in 10 to 249, so runs do
      // not repeat the same workstation.
      standIn = new WorkstationStandIn("127.0." + (10 + r.nextInt(240)) + "." + (10 + r.nextInt(240)), port("tcm.TrapPort"));
      standIn.start();
      standIn.sendTrap("coldstart");
      String mac = standIn.getMacAddress();
      await(() -> text("log/Workstation.log").contains(mac));

      // After STOP, exit code 0 and the saved override, config and resource files show that state
      // was written on shutdown.
      assertTrue(talk("STOP").startsWith("TCMSTOP"));
      assertTrue(service.waitFor(60, TimeUnit.SECONDS));
      assertEquals(0, service.exitValue());
      assertTrue(text("tcmOverride.properties").contains(RB.getString("TCM.OVERRIDE.PROPERTIES.HEADER")));
      assertTrue(file("tcmConfig.properties").isFile());
      assertTrue(text("resource.xml").contains(mac));

      service = start("out2.txt");
      // The restarted service has to know the MAC only from resource.xml, so refreshstatus reports
      // 1 of 1.
      String reply = talk("CLI", "refreshstatus", mac);
      assertTrue(reply, reply.contains("1 OF 1 WORKSTATIONS COMPLETED:") && reply.contains(mac));
      assertTrue(reply.endsWith("cli:complete\n"));
   }

   @Test
   public void cliInteractiveBatchAndCommandAreAnsweredAndLogged() throws Exception {
      write("cli/scripts/s.cli", "# comment\necho from the script\n");
      write("cli/scripts/two.lst", "a\nb\n");
      service = start("out.txt");
      String[] cmds = {"echo hello", "set", "set logtimestamp=false", "set", "help", "help call", "save",
         "call s.cli", "call s.cli while two.lst", "exec echo hi", "wait 0.001", "foo bar", "foo", "exit"};
      String[] replies = new String[cmds.length];
      // A session that sends "CLI" with no command stays interactive and answers with cli:prompt;
      // every later command gets one reply up to the next prompt.
      try (Socket s = new Socket(InetAddress.getByName("localhost"), port("tcm.cliConsole.port"))) {
         s.setSoTimeout(60000);
         PrintWriter w = new PrintWriter(s.getOutputStream(), true);
         BufferedReader r = new BufferedReader(new InputStreamReader(s.getInputStream()));
         w.println("CLI");
         w.println("cli:complete");
         assertTrue(read(r).endsWith("cli:prompt\n"));
         // While this console is open, a GUI connection is refused, and resource.xml only appears
         // after "save" at index 6.
         assertTrue(talk("GUI").contains("Error starting TCM: TCM is connected to some other console, only one console permitted"));
         assertFalse(file("resource.xml").exists());
         for (int i = 0; i < cmds.length; i++) {
            w.println(cmds[i]);
            replies[i] = read(r);
         }
      }
      assertTrue(replies[0].contains(" hello\ncli:prompt"));
      assertTrue(replies[1].contains("logPath = ./cli/log/") && replies[1].contains("logTimestamp = true"));
      assertTrue(replies[3].contains("logTimestamp = false") && replies[3].startsWith("begin command: set\n"));
      assertTrue(replies[4].contains(ResourceBundle.getBundle("com.ibm.tcm.commandline.tcmCliHelp").getString("help.1")));
      assertTrue(replies[5].contains(ResourceBundle.getBundle("com.ibm.tcm.commandline.tcmCliHelp").getString("call.1")));
      assertTrue(file("resource.xml").exists());
      assertTrue(replies[7].contains("begin script: s.cli") && replies[7].contains("from the script\nend script: s.cli"));
      // split with limit -1 counts matches: two occurrences give three pieces, one per line of
      // two.lst.
      assertEquals(2, replies[8].split("from the script", -1).length - 1);
      assertTrue(replies[9].contains("Command successful: echo hi") && replies[9].contains("\nhi\n"));
      assertTrue(replies[10].contains("end command: wait 0.001"));
      // "foo bar" and "foo" are rejected with different messages.
      assertTrue(replies[11].contains("TCMCLI error: not a valid command: foo"));
      assertTrue(replies[12].contains("TCMCLI error: invalid command: foo"));
      assertTrue(replies[13].endsWith("cli:exit\n"));

      // A batch session gives the script name as the only argument, and its reply ends with
      // cli:complete.
      String batch = talk("CLI", "s.cli");
      assertTrue(batch, batch.contains("from the script") && batch.endsWith("end script: s.cli\ncli:complete\n"));
      assertTrue(talk("CLI", "nosuch", "x").contains("TCMCLI error: not a valid command: nosuch"));
      String log = text("cli/log/CLI.log");
      for (String s : new String[] {" hello", "logPath = ", "Command successful", "invalid command: foo", "end script: s.cli", "nosuch"})
         assertTrue(s, log.contains(s));
   }

   @Test
   public void execOfACommandWithMoreOutputThanAPipeHoldsReturnsAllOfIt() throws Exception {
      service = start("out.txt");
      // seq writes 78,894 bytes (15,000 lines), more than a pipe usually buffers, so the last
      // lines arrive only if all the output is read.
      String reply = talk("CLI", "exec", "seq", "1", "15000");
      assertTrue(reply, reply.contains("Command successful: seq 1 15000") && reply.contains("\n14999\n15000\n"));
   }

   @Test
   public void loadErrorIsStoredAndShownOnceByTheNextGuiStart() throws Exception {
      assumeTrue("needs DISPLAY", DISPLAY);
      // Broken XML makes loading fail, and the service is expected to store the error and end
      // without a console.
      write("resource.xml", "<broken");
      service = start("load.txt");
      assertTrue("the service does not end by itself", service.waitFor(60, TimeUnit.SECONDS));
      String out = text("load.txt");
      assertTrue(out, out.contains("shutdown completed") && !out.contains("Exception") && !out.contains("dialog: "));
      Properties error = new Properties();
      try (InputStream in = new FileInputStream(file("tcmError.properties"))) { error.load(in); }
      String message = error.getProperty("tcm.ResourceError");
      String message0 = RB.getString("MESSAGES.0");
      // Only the part of MESSAGES.0 before its first placeholder is compared, because the stored
      // message has the placeholder filled in.
      assertTrue(message, message.startsWith(message0.substring(0, message0.indexOf('{'))));
      // the parse error that names the file, not a message key
      assertTrue(message, message.contains("resource.xml"));
      // Removing the broken file lets the next start load cleanly, so any dialog comes only from
      // the stored error.
      assertTrue(file("resource.xml").delete());

      service = start("out2.txt");
      assertEquals("GUISTART\n", talk("GUI"));
      await(() -> text("out2.txt").contains("frame: "));
      await(() -> text("out2.txt").contains("dialog: " + message));
      // the service deletes the stored message once the dialog is answered
      await(() -> !file("tcmError.properties").exists());
      // While the GUI console is connected, a second GUI request is refused.
      String again = talk("GUI");
      assertTrue(again, again.contains("only one console permitted"));
      assertTrue(talk("STOP").startsWith("TCMSTOP"));
      assertTrue(service.waitFor(60, TimeUnit.SECONDS));
      assertFalse(file("tcmError.properties").exists());
      // Two pieces mean exactly one occurrence, so the stored message was shown once.
      assertEquals(2, text("out2.txt").split(Pattern.quote("dialog: " + message), -1).length);
   }

   private Process start(String out) throws Exception {
      // The child runs this class's main with the copy first on the class path, works in the copy,
      // and writes merged output to the named file.
      Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
         dir + File.pathSeparator + System.getProperty("java.class.path"), getClass().getName())
         .directory(dir).redirectErrorStream(true).redirectOutput(file(out)).start();
      // Only for files named out* does this wait until the socket service starts or the process
      // dies; other callers expect the process to exit.
      if (out.startsWith("out")) await(() -> !p.isAlive() || text(out).contains("TCM Socket Service started"));
      return p;
   }

   /** Sends the lines as CliConsole does and returns the reply up to GUISTART, TCMSTOP or the end. */
   /** One console session; asks again for a second while the previous session is still being closed. */
   private String talk(String... lines) throws Exception {
      String reply = "";
      // The first attempt always runs, and retries follow 100 ms apart, up to ten in all, while
      // the reply is a refusal. A caller that expects the refusal gets it after about a second.
      for (int i = 0; i < 10 && (i == 0 || reply.contains("only one console permitted")); i++, Thread.sleep(100)) {
         try (Socket s = new Socket(InetAddress.getByName("localhost"), port("tcm.cliConsole.port"))) {
            s.setSoTimeout(60000);
            PrintWriter w = new PrintWriter(s.getOutputStream(), true);
            for (String line : lines) w.println(line);
            w.println("cli:complete");
            reply = read(new BufferedReader(new InputStreamReader(s.getInputStream())));
         }
      }
      return reply;
   }

   private static String read(BufferedReader r) throws IOException {
      StringBuilder b = new StringBuilder();
      for (String line; (line = r.readLine()) != null; ) {
         b.append(line).append('\n');
         // Reading stops after the first marker line or at end of stream, and the marker stays in
         // the result.
         if (Arrays.asList("GUISTART", "TCMSTOP", "cli:prompt", "cli:exit", "cli:complete").contains(line)) break;
      }
      return b.toString();
   }

   private void await(Callable<Boolean> condition) throws Exception {
      // The condition is polled every 200 ms for up to 60 seconds; a timeout fails the test with
      // both output files.
      for (long end = System.currentTimeMillis() + 60000; !condition.call(); Thread.sleep(200))
         if (System.currentTimeMillis() > end) fail("timed out; service output:\n" + text("out.txt") + text("out2.txt"));
   }

   private int port(String key) {
      // This reads the port that copyRunFolder wrote, not the one in the original file.
      return Integer.parseInt(settings.getProperty(key));
   }

   private File file(String name) {
      return new File(dir, name);
   }

   private String text(String name) throws IOException {
      // A missing file reads as empty, so await conditions can poll before the service creates it.
      return file(name).exists() ? new String(Files.readAllBytes(file(name).toPath())) : "";
   }

   private void write(String name, String content) throws IOException {
      Files.write(file(name).toPath(), content.getBytes());
   }
}
