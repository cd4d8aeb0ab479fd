/*
 * Creates two users once, then checks reports through cli commands that write into the reports
 * folder and are read back line by line. The name of u7rpa holds a comma and double quotes so that
 * CSV quoting is exercised. The GUI tests open task 63 on selected users, check the table, and in
 * the last test move columns in the Configure Columns dialog with real mouse drags through drag.
 * They then check that the column order survives closing and reopening the window. Without an X
 * display the GUI tests are skipped.
 */
package com.ibm.tcm.tasks.report;

import static com.ibm.tcm.tasks.UserTaskTestSupport.cli;
import static com.ibm.tcm.tasks.UserTaskTestSupport.resources;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import com.ibm.tcm.TCMStarter;
import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.tasks.UserTaskTestSupport;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

/** Reports of users to a file (fixed width or CSV) and the report window. */
public class ReportTest {

   @BeforeClass
   public static void start() throws Exception {
      UserTaskTestSupport.start();
      cli("createuser u7rpa username='Ann, \"A\"' description=one");
      cli("createuser u7rpb username=Bob description=two");
   }

   /**
    * Returns the first line that starts with start. Otherwise it fails with all lines in the
    * message, so a failure shows the file as written.
    */
   private static String line(List lines, String start) {
      for (int i = 0; i < lines.size(); i++)
         if (((String) lines.get(i)).startsWith(start)) return (String) lines.get(i);
      throw new AssertionError("no line " + start + " in " + lines);
   }

   @Test
   public void writesAFixedWidthReport() throws Exception {
      cli("userreport u7rpb filename=u7.txt");
      List lines = Files.readAllLines(new File("reports/u7.txt").toPath());
      assertEquals("                              Resource Report", lines.get(0));
      assertTrue(((String) lines.get(4)).startsWith("User ID              User Name            User Description"));
      // The row check covers the padding too: "u7rpb" and "Bob" are each followed by spaces up to
      // the start of the next column.
      assertTrue(line(lines, "u7rpb").startsWith("u7rpb                Bob                  two                            "));
   }

   @Test
   public void writesACsvReportQuotingOnlyTheFieldsThatNeedIt() throws Exception {
      cli("report all type=user filename=u7.csv");
      List lines = Files.readAllLines(new File("reports/u7.csv").toPath());
      // Every field, the last one included, is followed by a comma.
      assertEquals("User ID,User Name,User Description,Profile Group,Logged In Users,", lines.get(0));
      // Only a field holding a comma or a quote is quoted, with inner quotes doubled: Ann, "A"
      // becomes "Ann, ""A""".
      assertTrue(line(lines, "u7rpa,").startsWith("u7rpa,\"Ann, \"\"A\"\"\",one,"));
      assertTrue(line(lines, "u7rpb,").startsWith("u7rpb,Bob,two,"));
   }

   @Test
   public void rejectsUnknownParametersAndTypes() {
      assertTrue(cli("userreport all size=9").contains("Unknown parameter: size."));
      String log = cli("report all type=printer filename=u7bad.txt");
      assertTrue(log, log.contains("Parameter type has a value that is not valid: printer. Valid values: workstation, user."));
      // A rejected type stops the report before any file is created.
      assertFalse(new File("reports/u7bad.txt").exists());
   }

   @Test
   public void theWindowShowsTheSelectedResourcesAndKeepsItsPlaceOnClose() throws Exception {
      assumeTrue(System.getenv("DISPLAY") != null);
      UserTaskTestSupport.startConsole();
      UserTaskTestSupport.startTask(63, new Resource[] {resources().getResource("USER", "u7rpa"),
                                                        resources().getResource("USER", "u7rpb")});
      Window w = UserTaskTestSupport.window("Resource Report");
      JTable table = (JTable) UserTaskTestSupport.find(w, JTable.class, null);
      // One row for each resource passed to startTask.
      assertEquals(2, table.getRowCount());
      UserTaskTestSupport.press(w, "Close");
      UserTaskTestSupport.awaitClosed(w);
      assertFalse(w.isShowing());
      // On Close the window's width is stored as a string under tcm.Table.width.
      assertEquals(String.valueOf(w.getWidth()), TCMStarter.tcmConfigProperties.getProperty("tcm.Table.width"));
   }

   /** Drags row i of one list onto row j of another (or the same) with the real mouse. */
   private static void drag(JList from, int i, JList to, int j) {
      // Robot moves the real pointer, so the lists must be showing on screen when this is called.
      Robot r;
      try { r = new Robot(); } catch (java.awt.AWTException e) { throw new AssertionError(e); }
      // A 40 ms pause after every Robot event, and waitForIdle, let the event queue catch up
      // between steps.
      r.setAutoDelay(40);
      r.waitForIdle();
      Point a = from.getLocationOnScreen(), b = to.getLocationOnScreen();
      Rectangle f = from.getCellBounds(i, i), t = to.getCellBounds(j, j);
      // getCellBounds gives null when row j does not exist, for example in an empty list; the
      // target is then a 10 pixel strip at the top of the list.
      if (t == null) t = new Rectangle(0, 0, to.getWidth(), 10);
      // Presses 20 pixels into the source row, at its vertical middle.
      r.mouseMove(a.x + f.x + 20, a.y + f.y + f.height / 2);
      r.mousePress(InputEvent.BUTTON1_DOWN_MASK);
      // Ten intermediate moves, rather than one jump, give the drag-and-drop code motion events to
      // start a drag. At k = 10 the point is 20 pixels into the target row at its middle: with
      // both rows 16 high, y runs from a.y + f.y + 8 to b.y + t.y + 8.
      for (int k = 1; k <= 10; k++)
         r.mouseMove(a.x + f.x + 20 + (b.x + t.x - a.x - f.x) * k / 10, a.y + f.y + f.height / 2 + (b.y + t.y - a.y - f.y + (t.height - f.height) / 2) * k / 10);
      // Waits over the drop target before releasing.
      r.delay(200);
      r.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
      r.waitForIdle();
   }

   @Test
   public void theConfiguratorMovesColumnsByDragAndDropAndTheWindowKeepsThem() throws Exception {
      assumeTrue(System.getenv("DISPLAY") != null);
      UserTaskTestSupport.startConsole();
      Resource[] selection = {resources().getResource("USER", "u7rpb")};
      UserTaskTestSupport.startTask(63, selection);
      Window w = UserTaskTestSupport.window("Resource Report");
      UserTaskTestSupport.press(w, "Configure...");
      TCMTableConfigurator c = (TCMTableConfigurator) UserTaskTestSupport.window("Configure Columns");
      // cols is rearranged into the expected order by the same moves the drags make. With [A, B,
      // C, D]: D is taken off, A is moved to index 2, giving [B, C, A], then D goes in front,
      // giving [D, B, C, A]. add(2, ...) needs at least four selected columns.
      List cols = ((ColumnListModel) c.selectedList1.getModel()).getList();
      int n = cols.size();
      Object last = cols.remove(cols.size() - 1);
      cols.add(2, cols.remove(0));
      cols.add(0, last);
      // Moves the last selected column to the top of the available list.
      drag(c.selectedList1, n - 1, c.availableList1, 0);
      assertTrue(((ColumnListModel) c.availableList1.getModel()).getList().contains(last));
      // Moves the first selected column to row 2 of the same list.
      drag(c.selectedList1, 0, c.selectedList1, 2);
      // The position of the moved column among the available ones is looked up at this point,
      // since the first drag does not fix it.
      drag(c.availableList1, ((ColumnListModel) c.availableList1.getModel()).indexOf(last), c.selectedList1, 0);
      assertEquals(cols, ((ColumnListModel) c.selectedList1.getModel()).getList());
      UserTaskTestSupport.press(c, "Save");
      UserTaskTestSupport.press(c, "Close");
      UserTaskTestSupport.awaitClosed(c);
      List headers = new ArrayList();
      for (int i = 0; i < cols.size(); i++) headers.add(((TCMTableConfigurator.Column) cols.get(i)).header);
      // Pass 0 checks the window opened before the change, then reopens it; pass 1 checks that the
      // reopened window keeps the saved order.
      for (int open = 0; open < 2; open++) {
         JTable table = (JTable) UserTaskTestSupport.find(w, JTable.class, null);
         List shown = new ArrayList();
         for (int i = 0; i < table.getColumnCount(); i++) shown.add(table.getColumnName(i));
         assertEquals(headers, shown);
         UserTaskTestSupport.press(w, "Close");
         UserTaskTestSupport.awaitClosed(w);
         if (open == 0) UserTaskTestSupport.startTask(63, selection);
         if (open == 0) w = UserTaskTestSupport.window("Resource Report");
      }
   }
}
