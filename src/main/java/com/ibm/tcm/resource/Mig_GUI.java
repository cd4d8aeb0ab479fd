/*
 * Provides the window through which a user picks a data file and merges it into resource.xml in
 * the working directory. The constructor sets the default locale, loads logger settings from
 * tcm.properties and loads the resource bundle before building the frame, because every label is
 * looked up through getResStr, which falls back to built-in English text. The Migrate button opens
 * a file dialog and passes the chosen file and the resource file to a shared Migrate object, which
 * reports back through log and errorWarning. Results and errors are appended to the read-only text
 * area, and Exit, closing the window or a failed start end the JVM.
 */
package com.ibm.tcm.resource;

import com.ibm.tcm.ras.TCMLogger;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

/**
 * This is the migration program main user interface class.  This program
 * merges the data of a selected file into the TCM resource file.
 */
public class Mig_GUI extends JFrame
                      implements ActionListener {

  private static final String copyright =
    "\n\n5648-D85 (C) Copyright IBM Corp. 2000, 2001.\n\n";

  /**
   * Holds the description text and also serves as the message log; both log and actionPerformed
   * append to it.
   */
  private JTextArea text;
  /**
   * Kept so actionPerformed can scroll to the newest message after each migration attempt.
   */
  private JScrollBar scrollBarVert;
  private JButton button;
  private Font fButton = new Font("SansSerf", Font.PLAIN, 12);
  private Font fTitle = new Font("SansSerf", Font.PLAIN, 18);
  private FileDialog runDialog;
  private HelpWindow helpWindow;
  private ResourceBundle resBundle;
  /**
   * Base name of the bundle, resolved against the default locale that the constructor sets first.
   */
  private String resName = "com.ibm.tcm.resource.TCMRes";
  private Migrate migrate;
  /**
   * Relative path, so the resource file is resolved against the current working directory.
   */
  private String resourceFile = "resource.xml";
  private String eol = System.getProperty("line.separator");

  /** Constructor for Mig_GUI */
  public Mig_GUI(Locale locale) {

    // Set the default locale type.
    Locale.setDefault(locale);
    // Set up logging.
    initialize();
    // Get the resource bundle.
    resBundle = ResourceBundle.getBundle(resName);

    this.setFont(fTitle);
    // getResStr reads resBundle, so the bundle must be loaded before any label or title is set.
    this.setTitle(getResStr("cmdWindow.mainTitle",
      "IBM NetVista Thin Client Manager - Migration Utility"));

    // If the system look and feel cannot be set, the exception is ignored and the default look
    // stays.
    try {
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    } catch (Exception e) {}
    // Lets processWindowEvent receive window events so closing the window ends the program.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    CreatePanel();
    this.pack();

    // Center the window
    Dimension sScreen = Toolkit.getDefaultToolkit().getScreenSize();
    // The size is read after pack so it reflects the laid-out components.
    Dimension sWindow = this.getSize();
    this.setSize(sWindow.width, sWindow.height);
    // Centers the frame; for example, a 1280-wide screen and an 800-wide window give x = 640 - 400
    // = 240.
    this.setLocation((sScreen.width / 2) - (sWindow.width / 2),
                      (sScreen.height /2) - (sWindow.height / 2));

    // Migrate receives this frame so it can fetch strings, append to the log and show dialogs; it
    // must exist before any button can fire.
    migrate = new Migrate(this);
    runDialog = new FileDialog(this,
      getResStr("cmdWindow.fileDlgTitle", "Select a file to migrate"), FileDialog.LOAD);
    // The dialog starts in the "data" directory relative to the working directory unless the
    // bundle names another.
    runDialog.setDirectory(getResStr("cmdWindow.fileDlgDir", "data"));
    helpWindow = new HelpWindow(this,
      getResStr("cmdWindow.hlpTitle", "Thin Client Manager, migration help"), 20, 60);
    // Packs again after the dialogs are created and then shows the frame.
    pack();
    show();
  }

  /**
   * Puts logger defaults first so that keys loaded from tcm.properties override them. A missing or
   * unreadable file, or a failure in initLoggers, ends the JVM with status -1.
   */
  private void initialize() {

    String sp = File.separator;
    Properties prop = new Properties();

    // Logger defaults, overridden by the properties file.
    prop.put("tcm.BasePath", "." + sp);
    prop.put("tcm.TraceLoggerName", "TCMConsoleTraceLogger");
    prop.put("tcm.MessageLoggerName", "TCMConsoleMessageLogger");

    String props = "." + sp + "tcm.properties";

    try {
      // try-with-resources closes the stream even when load throws.
      try (FileInputStream in = new FileInputStream(props)) {
        prop.load(in);
      }
      TCMLogger.initLoggers(prop);
    } catch (Exception e) {
      // Reports through both the logger and standard error before exiting.
      TCMLogger.printMessage("Properties file '" + props + "' not found.");
      System.err.println("Properties file '" + props + "' not found. ");
      System.exit(-1);
    }
  }

  /**
   * Lays out the frame as a centered banner on top, the scrolling description in the middle and
   * three buttons along the bottom.
   */
  private void CreatePanel() {
    Container pName = new JPanel();

    pName.setLayout(new FlowLayout(FlowLayout.CENTER,5,10));
    JComponent headLabel = new JLabel(getResStr("cmdWindow.clBanner",
      "IBM Thin Client Manager Data Migration Program"));
    headLabel.setFont(fTitle);
    pName.add(headLabel);
    this.getContentPane().add(pName,BorderLayout.NORTH);

      // Create the description text area
    String name = new StringBuffer()
      .append(getResStr("cmdWindow.desc.1", "The IBM NetVista Thin Client Manager (TCM) Migration Utility moves data from the V1R1 data files of the IBM NetVista Thin Client Manager Operations Utility to the V2R1 master resource file. If the TCM Operations Utility master resource file contains data, the following actions occur during migration:"))
      .append(eol).append(eol)
      .append("    ")
      .append(getResStr("cmdWindow.desc.2", "If the master resource file contains data, the TCM Migration Utility adds the migrated data to the existing data."))
      .append(eol).append(eol)
      .append("    ")
      .append(getResStr("cmdWindow.desc.3", "If workstations with the same media access control (MAC) address exist in both the data file and the master resource file, then the TCM Migration Utility overwrites the data in the master resource file with data from the migrated file."))
      .append(eol).append(eol)
      .append("    ")
      .append(getResStr("cmdWindow.desc.4", "If workstation groups with the same name exist in both the data files and the master resource file, then the TCM Migration Utility displays a dialog box that prompts you to overwrite the existing group definition with the data in the file that you are migrating."))
      .append(eol).append(eol)
      .append(getResStr("cmdWindow.desc.5", "Most users may migrate one file, or no files at all. If you migrate multiple files, consider migrating the oldest file first, and the newest file last."))
      .append(eol).append(eol)
      .append(getResStr("cmdWindow.desc.6", "To migrate one file, click  \"Migrate\", and select a file to migrate."))
      .append(eol).append(eol)
      .append(getResStr("cmdWindow.desc.7", "Click \"Exit\" to exit the TCM Migration Utility."))
      .append(eol).append(eol)
      .toString();
    // The 28 rows by 80 columns set the preferred size that pack uses for the window.
    text = new JTextArea(name, 28, 80);
    text.setLineWrap(true);
    text.setWrapStyleWord(true);
    text.setMargin(new Insets(15,15,15,15));
    // Read-only for the user, but append still adds text programmatically.
    text.setEditable(false);

    JScrollPane scrollArea = new JScrollPane(text);
    scrollArea.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    scrollBarVert = scrollArea.getVerticalScrollBar();
    this.getContentPane().add(scrollArea,BorderLayout.CENTER);

    JPanel area1 = new JPanel();
    Border border1 = new BevelBorder(BevelBorder.LOWERED);
    Border border2 = new EmptyBorder(2,2,2,2);
    Border compound2 = new CompoundBorder(border2,border1);
    Border border3 = new BevelBorder(BevelBorder.RAISED);
    // Raised bevel on the outside, then a 2-pixel gap, then a lowered bevel around the buttons.
    area1.setBorder(new CompoundBorder(border3, compound2));
    area1.setLayout(new GridLayout(1, 3, 5, 5));
    // The action commands "run", "help" and "exit" must match the strings tested in
    // actionPerformed.
    area1.add(getButton("cmdWindow.runButton", "Migrate file", "run"));
    area1.add(getButton("cmdWindow.helpButton", "Migration help", "help"));
    area1.add(getButton("cmdWindow.exitButton", "Exit migration", "exit"));
    this.getContentPane().add(area1,BorderLayout.SOUTH);
  }

  /**
   * Builds a button labeled from the bundle key sButton or alt, tagged with the given action
   * command and wired to this frame.
   */
  private JButton getButton(String sButton, String alt, String action) {
    JButton button = new JButton(getResStr(sButton, alt));
    button.setFont(fButton);
    button.setActionCommand(action);
    button.addActionListener(this);
    return button;
  }

  /** This method retrieves a <code>String</code> from the resource bundle.
   */
  public String getResStr(String bundleStr, String defaultStr) {

    String Err = null;

    try {
      // When the key is absent, the MissingResourceException is caught and defaultStr is returned.
      Err = resBundle.getString(bundleStr);
    } catch (MissingResourceException e) {
      // Throw no exceptions, just return default string if not found.
      Err = defaultStr;
    }
    return Err;
  }

  /**
   * Called by Migrate to report errors; each message is followed by a blank line.
   */
  public void log(String msg) {
    text.append(msg + eol + eol);
  }

  public void actionPerformed(ActionEvent e) {
    String action = e.getActionCommand();    
    Cursor orig = getCursor();
    Cursor busy = new Cursor(Cursor.WAIT_CURSOR);

    // The FileDialog is modal, so setVisible blocks until the user picks a file or cancels.
    if (action.equals("run")) {
      //-----------------------------------------------------------------
      // Show migration file dialog box and wait for user response.
      //-----------------------------------------------------------------
  
      runDialog.setVisible(true);

      String path = null;
      String file = runDialog.getFile();
      // getFile returns null on cancel, in which case nothing is migrated and the log does not
      // scroll.
      if (file != null) {
        String dir = runDialog.getDirectory();
        if (dir == null)
          dir = "";
        // The directory string from the dialog ends with a separator, so simple concatenation
        // forms the full path.
        path = dir + file;
        try {
          // Get files for migration.
          File master = new File(resourceFile);
          File mFile = new File(path);
          // A missing file is only reported in the text area; the migrator is not called.
          if (mFile.exists() == false) {
            String str1 = getResStr("cmdWindow.error.1", "File to migrate not found ->");
            text.append(str1 + " " + path);
          } else {
            // Migrate the data.
            setCursor(busy);
            // On false, Migrate has already logged the error and shown a dialog, so only the
            // success text is written here.
            if (migrate.migrate(mFile, master) == true) {
              String str1 = getResStr("cmdWindow.success.1",
                "Workstations and workstation groups from");
              String str2 = getResStr("cmdWindow.success.2",
                "were successfully added to resource.xml.");
              text.append(str1 + " " + path + " " + str2 + eol + eol);
            }
            setCursor(orig);
          }
        } catch (Exception exc) {
          // Restores the cursor, because an exception skips the restore in the normal branch.
          setCursor(orig);
          String errStr = getResStr("cmdWindow.error.2",
            "Error migrating data file ->");
          text.append(errStr + " "+ exc + eol + eol);
        }
        // Scrolls to the end so the newest message is visible.
        scrollBarVert.setValue(scrollBarVert.getMaximum());
      }
    } else if (action.equals("help")) {
      helpWindow.setVisible(true);
    } else if (action.equals("exit")) {
      endProgram();
    }
  }

  /** Exits the program when the window is closed.
   */
  public void processWindowEvent(WindowEvent e) {
    // Only the closing event is handled; it ends the program with status 0.
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      endProgram();
    }
  }

  private void endProgram() {
    System.exit(0);
  }

  /**
   * Shows a modal error dialog that points the user to the log area; Migrate calls it after each
   * failed step.
   */
  public void errorWarning() {
    String title = getResStr("errorWindow.title", "Error migrating file");
    String str1 = getResStr("errorWindow.message.1", "There was an error migrating this file.");
    String str2 = getResStr("errorWindow.message.2", "Please see the migration window for error details.");

    JOptionPane.showMessageDialog(this, str1 + "\n\n" + str2, title,
                                  JOptionPane.ERROR_MESSAGE);
  }

  /** Entry point for migration program.
   */
  public static void main(String[] s) {
    // No arguments use the system locale, one argument is a country code paired with English, two
    // are language and country, and more only print usage without opening a window.
    if (s.length == 0)
      new Mig_GUI(Locale.getDefault());
    else if (s.length == 1)
      new Mig_GUI(new Locale("en", s[0]));
    else if (s.length == 2)
      new Mig_GUI(new Locale(s[0], s[1]));
    else
      System.out.println("Usage: java Mig_GUI " +
        "[ iso639 language code [ iso3166 country code ]] - second or both arguments optional");
  }
}
