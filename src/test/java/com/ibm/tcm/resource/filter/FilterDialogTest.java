/*
 * Opens each filter dialog modally on a saved filter while a background thread waits for the
 * dialog to show and clicks its OK button, then checks the Filter that getFilter returns.
 * pressOkLater is started before each dialog is built, because the modal dialog holds the test
 * thread while it is showing. The workstation query is saved without quotes and comes back with
 * its value quoted.
 */
package com.ibm.tcm.resource.filter;

import static org.junit.Assert.*;

import com.ibm.tcm.resource.ResourceTestSupport;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The filter dialogs of the console (needs a display): opened on a saved filter and closed with
 * OK, they hand back that filter.
 */
public class FilterDialogTest {

   /** Presses OK of the modal filter dialog once it shows. */
   private static void pressOkLater() {
      // Polls every 100 ms for about ten seconds at most; if no visible dialog with an OK button
      // appears, the thread ends without clicking.
      new Thread() {
         public void run() {
            for (int tries = 0; tries < 100; tries++) {
               try { Thread.sleep(100); } catch (InterruptedException e) { return; }
               Window[] w = Window.getWindows();
               for (int i = 0; i < w.length; i++) {
                  final AbstractButton ok = (w[i] instanceof JDialog && w[i].isVisible()) ? find(w[i], "OK") : null;
                  if (ok != null) {
                     // The click is posted to the event dispatch thread, where Swing components
                     // are meant to be touched.
                     SwingUtilities.invokeLater(new Runnable() { public void run() { ok.doClick(); } });
                     return;
                  }
               }
            }
         }
      }.start();
   }

   /**
    * Searches the component tree depth-first for the first button whose text equals text exactly,
    * and returns null when none matches.
    */
   private static AbstractButton find(Component c, String text) {
      if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) return (AbstractButton) c;
      if (c instanceof Container) {
         Component[] cs = ((Container) c).getComponents();
         for (int i = 0; i < cs.length; i++) {
            AbstractButton b = find(cs[i], text);
            if (b != null) return b;
         }
      }
      return null;
   }

   @Test
   public void okHandsBackTheSavedFilter() throws Exception {
      ResourceTestSupport.loadSample();
      // The value inactive is saved unquoted here, and the filter from the dialog later reports it
      // quoted.
      new FilterAPI().saveFilter("WORKSTATION", "inactive", "status = inactive order by address desc");
      JFrame frame = new JFrame();
      pressOkLater();
      Filter f = new WorkstationFilterDialog(frame, "inactive").getFilter();
      assertTrue(f instanceof WorkstationFilter);
      assertEquals("status = 'inactive' order by address desc", f.getQuery());
      pressOkLater();
      f = new UserFilterDialog(frame, "AllUsers").getFilter();
      assertTrue(f instanceof UserFilter);
      assertEquals("userid = '*'", f.getQuery());
      frame.dispose();
   }
}
