/*
 * Shows a modal dialog in which each task container's toolbar is edited on its own tab, with one
 * ToolBarConfigPanel per container. The constructor reads texts and sizes from two resource
 * bundles. It then builds the tabs in container order and the Reset, OK and Cancel row, and shows
 * the dialog, which blocks until close runs. Tab index, panel index and container index stay
 * aligned, so reset and close look up panels by tab position. close validates and applies the
 * toolbars on OK, then tears the dialog down and always hands the containers back to the
 * TaskDisplayHandler.
 */
package com.ibm.tcm.managerv2.console;

import com.ibm.tcm.TCMStarter;
import com.ibm.tcm.ras.TCMLogger;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.FocusManager;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

    /**
     * This is the dialog to add/remove icons on the toolbar of the console.
     *
     */

public class ToolBarConfigurator extends JDialog {

    /**
     * Read once when the class loads, so a later change in the logger's state does not switch
     * tracing for this class on or off.
     */
    static final boolean TRACING = TCMLogger.traceLogger.isLogging;

    private JTabbedPane tabbedPane;
    private JPanel buttonPanel;

    /**
     * Containers handed in by the caller; element i matches tab i and element i of
     * toolbarConfigPanels, and this same Vector is passed back to the handler in close.
     */
    private Vector taskContainers;
    /**
     * Type name of the tab the caller had open; exactly "WORKSTATION" selects wksTabNum, and any
     * other value selects usrTabNum.
     */
    private String activeTab;
    /**
     * One ToolBarConfigPanel per container, filled in container order by buildPanes.
     */
    private Vector toolbarConfigPanels;

    /**
     * Receives the containers when the dialog closes, on OK and Cancel alike.
     */
    private TaskDisplayHandler taskDspHndlr;

    private JButton okButton;
    private JButton cancelButton;
    private JButton resetButton;
    private JButton fillerButton;

    private JPanel southPanel;
    private JPanel centerPanel;
    /**
     * Reassigned for each tab in buildPanes, so after building it holds the scroll pane of the
     * last tab.
     */
    private JScrollPane tbcpScrollPane;
    private BorderLayout borderLayout;
    private BorderLayout borderLayoutDialog;
    private GridLayout  gridLayoutTabbedPane;
    private GridLayout  gridLayoutButtonPanel;

    // Resource bundle for this dialog.
    public static ResourceBundle rb = null;
    /**
     * Base name of the dialog's own bundle, loaded after the ThinClientManager bundle in
     * readResources.
     */
    public static String propertyFile = "com/ibm/tcm/managerv2/console/resources/ToolBarConfigurator";

    //Tracing constants
    public static final int entry = 0;
    /**
     * The values of entry, exit and trace are the case labels of trc's switch.
     */
    public static final int exit  = 1;
    public static final int trace = 2;

    /**
     * Text placed before and after the lowercased tab title to form each tab's tooltip.
     */
    private String toolTipA;
    private String toolTipB;
    private String title;
    /**
     * Width and height, parsed as integers from the bundle and passed to setSize; they stay 0 if
     * reading stops before them.
     */
    private int dialogWidth;
    private int dialogLength;
    private String okButtonName;
    private String okButtonToolTip;
    private String cancelButtonName;
    private String cancelButtonToolTip;
    private String resetButtonName;
    private String resetButtonToolTip;
    private String invalidConfigErrorTitle;
    /**
     * Error text placed around the container type in the message shown when a panel's
     * configuration is invalid.
     */
    private String invalidConfigErrorA;
    private String invalidConfigErrorB;
    /**
     * Tab positions selected on open, read from the bundle rather than derived from the container
     * order.
     */
    private int wksTabNum;
    private int usrTabNum;
    /**
     * Tab titles from the ThinClientManager bundle keys TAB_TITLES.0 and TAB_TITLES.1.
     */
    private String wksTabText;
    private String usrTabText;
    /**
     * This is the constructor of the dialog to add/remove icons on the toolbar of the console.
     */
    public ToolBarConfigurator(TaskDisplayHandler taskDspHndlr, Vector taskContainers, String activeTab) {
        // The parent frame comes from the starter's ThinClientManager; the dialog is modal, and
        // this literal title is replaced by the bundle title below.
        super(TCMStarter.getStarter().getThinClientManager(), "Configure Tool Bar", true);
        // Closing the window counts as Cancel: close(false) discards edits but still cleans up and
        // returns the containers.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                close(false);
            }
        });

        String methodName = "ToolBarConfigurator constructor";
        if (TRACING)
            trc(entry, this, methodName,"", null);

        this.taskDspHndlr = taskDspHndlr;
        this.taskContainers = taskContainers;
        this.activeTab = activeTab;

        borderLayout = new BorderLayout();

        // Must run before buildPanes and buildButtonPanel, which use the titles, tooltips, tab
        // numbers and button texts it sets.
        readResources();

        buildPanes();

        buildButtonPanel();

        setTitle(title);

        // The button row sits in a south panel and the tabs in a one-cell grid in the center, so
        // the tabs fill whatever space the buttons leave.
        southPanel  = new JPanel();
        southPanel.setLayout(borderLayout);
        southPanel.add(buttonPanel);

        centerPanel = new JPanel();
        gridLayoutTabbedPane   = new GridLayout(1,1);
        centerPanel.setLayout(gridLayoutTabbedPane);
        centerPanel.add(tabbedPane);

        borderLayoutDialog = new BorderLayout();
        getContentPane().setLayout(borderLayoutDialog);
        getContentPane().add(centerPanel, BorderLayout.CENTER);
        getContentPane().add(southPanel, BorderLayout.SOUTH);

        setSize(dialogWidth, dialogLength);
        // Because the dialog is modal, this call blocks until close hides and disposes it, so the
        // exit trace below is written only after the dialog is gone.
        setVisible(true);

        if (TRACING)
            trc(exit, this, methodName, "", null);
    }

    /**
     * This is the private method to read the tab titles from the
     * ThinClientManager resources and the dialog's texts and sizes from
     * the ToolBarConfigurator resources.
     */
    private void readResources() {
        String methodName = "readResources";
        if(TRACING)
            trc(entry, this, methodName, "", null);
        try {

            // The static rb first holds the ThinClientManager bundle only to get the two tab
            // titles, then is replaced by this dialog's own bundle.
            rb = ResourceBundle.getBundle("com/ibm/tcm/managerv2/console/resources/ThinClientManager",
                                            Locale.getDefault());
            wksTabText = rb.getString("TAB_TITLES.0");
            usrTabText = rb.getString("TAB_TITLES.1");

        rb = ResourceBundle.getBundle(propertyFile, Locale.getDefault());

        toolTipA =
            rb.getString(
                "ToolBarConfigurator.TAB_PANE.TOOLTIP.A");

        toolTipB =
            rb.getString(
                "ToolBarConfigurator.TAB_PANE.TOOLTIP.B");

        title =
            rb.getString(
                "ToolBarConfigurator.TITLE");

        // Integer.parseInt throws NumberFormatException on non-numeric text, which the catch below
        // handles the same way as a missing key.
        dialogWidth =
            Integer.parseInt(
                rb.getString("ToolBarConfigurator.WIDTH"));

        dialogLength =
            Integer.parseInt(
                rb.getString("ToolBarConfigurator.LENGTH"));

        okButtonName =
            rb.getString(
                "ToolBarConfigurator.BUTTON.OK");
        okButtonToolTip =
            rb.getString(
                "ToolBarConfigurator.BUTTON.TOOLTIP.OK");

        cancelButtonName =
            rb.getString(
                "ToolBarConfigurator.BUTTON.CANCEL");
        cancelButtonToolTip =
            rb.getString(
                "ToolBarConfigurator.BUTTON.TOOLTIP.CANCEL");

        resetButtonName =
            rb.getString(
                "ToolBarConfigurator.BUTTON.RESET");
        resetButtonToolTip =
            rb.getString(
                "ToolBarConfigurator.BUTTON.TOOLTIP.RESET");

        invalidConfigErrorTitle =
            rb.getString(
                "ToolBarConfigurator.ERROR.INVALID_CONFIG.TITLE");
        invalidConfigErrorA =
            rb.getString(
                "ToolBarConfigurator.ERROR.INVALID_CONFIG.A");
        invalidConfigErrorB =
            rb.getString(
                "ToolBarConfigurator.ERROR.INVALID_CONFIG.B");

        // These positions must lie within the number of tabs built, because
        // JTabbedPane.setSelectedIndex throws IndexOutOfBoundsException otherwise.
        wksTabNum =
            Integer.parseInt(
                rb.getString("ToolBarConfigurator.TAB_PANE.NUM.WKS"));

        usrTabNum =
            Integer.parseInt(
                rb.getString("ToolBarConfigurator.TAB_PANE.NUM.USR"));
        }
        catch (java.lang.Exception e) {
            // Any failure stops reading at that key, so the later fields keep their defaults (null
            // strings, zero numbers); this trace call is made whether or not TRACING is set.
            trc(trace, this, methodName, "Exception occured: " + e.toString(), null);
        }
        if(TRACING)
            trc(exit, this, methodName, "", null);
    }

    /**
     * This is private method for building tab panes
     */
    private void buildPanes() {
        String methodName = "buildPanes";
        if (TRACING)
            trc(entry, this, methodName,"", null);

        tabbedPane = new JTabbedPane();
        toolbarConfigPanels = new Vector();

        // add all task icons for tasks associated with resource types
        for (int i = 0; i < taskContainers.size(); i++ ) {

            // Only a container whose type is exactly "WORKSTATION" gets the workstation title;
            // every other type, including a differently cased one, gets the user title.
            TaskContainer tc = (TaskContainer)(taskContainers.get(i));
            String tabTitle;

            String type = tc.getType();
            if (type.equals("WORKSTATION"))
                tabTitle = wksTabText;
            else
                tabTitle = usrTabText;

            ImageIcon icon = tc.getTypeImage();
            // The panel is stored in the same loop step that adds its tab, so the panel index
            // always equals the tab index.
            ToolBarConfigPanel tbcp = new ToolBarConfigPanel(tc);

            toolbarConfigPanels.add(tbcp);

            tbcpScrollPane = new JScrollPane(tbcp);

           // Tooltip example: with toolTipA "Edit the", title "Users" and toolTipB "toolbar", the
           // tip reads "Edit the users toolbar".
           tabbedPane.addTab(tabTitle,
                            icon,
                            tbcpScrollPane,
                            toolTipA + " " + tabTitle.toLowerCase() + " " + toolTipB);
        }

        //select the tab that was active when this dialog was launched
        if (activeTab.equals("WORKSTATION"))
            tabbedPane.setSelectedIndex(wksTabNum);
        else
            tabbedPane.setSelectedIndex(usrTabNum);

        if (TRACING)
            trc(exit, this, methodName,"", null);
    }

    /**
     * This is private method to construct the button panel that contains all the buttons
     */
    private void buildButtonPanel() {
        String methodName = "buildOkCancelButtonPanel";
        if (TRACING)
            trc(entry, this, methodName,"", null);

        buttonPanel = new JPanel();
        // With a fixed, nonzero row count, GridLayout ignores the column count, so all six buttons
        // end up in one row with 5-pixel gaps.
        gridLayoutButtonPanel = new GridLayout(1,2,5,0);
        buttonPanel.setLayout(gridLayoutButtonPanel);

        //Add the buttons
        addButtons();

        if (TRACING)
            trc(exit, this, methodName, "", null);
    }

    /**
     * This is private method to add all the buttons to the button panel
     */
    private void addButtons() {
        String methodName = "addButtons";
        if (TRACING)
            trc(entry, this, methodName, "", null);


        // Buttons go left to right: Reset, then three invisible fillers that space it away from OK
        // and Cancel.
        resetButton = new JButton(resetButtonName);
        resetButton.setToolTipText(resetButtonToolTip);
        resetButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                reset();
            }
        });
        buttonPanel.add(resetButton);

        // Fillers paint no border or content, so they only occupy grid cells.
        buttonPanel.add(new FillerButton(this));
        buttonPanel.add(new FillerButton(this));
        buttonPanel.add(new FillerButton(this));

        okButton = new JButton(okButtonName);
        okButton.setToolTipText(okButtonToolTip);
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // OK validates and applies before closing; if any panel is invalid, the dialog
                // stays open.
                close(true);
            }
        });
        buttonPanel.add(okButton);

        cancelButton = new JButton(cancelButtonName);
        cancelButton.setToolTipText(cancelButtonToolTip);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                close(false);
            }
        });
        buttonPanel.add(cancelButton);

        if (TRACING)
            trc(exit, this, methodName, "", null);
    }

    private void reset() {
        // The selected tab index is used directly as the panel index, which works because
        // buildPanes adds panels and tabs in the same order; only the visible tab is reset, and
        // with no tabs the index is -1 and Vector.get throws.
        int index = tabbedPane.getSelectedIndex();
        ToolBarConfigPanel tbcp = (ToolBarConfigPanel)toolbarConfigPanels.get(index);
        tbcp.resetTasksToLastSaved();
    }

    /**
     * This is the method to define what action to perform when opting to close the dialog
     */
    final void close(boolean updateToolbar) {
        String methodName = "close";
        if (TRACING)
            trc(entry, this, methodName, "", null);

        // if we are updating do these steps
        if (updateToolbar) {
            // Panels are checked in tab order, and the toolbars are applied only once every panel
            // is valid, so on an invalid panel no container holds a new toolbar.
            for ( int i = 0; i < toolbarConfigPanels.size(); i++ ) {
                ToolBarConfigPanel tbcp = (ToolBarConfigPanel)(toolbarConfigPanels.get(i));

                //if the new configuration is not valid do the following
                if (tbcp.configOk() == false) {

                    // inform the user of error
                    TaskContainer t = (TaskContainer)taskContainers.get(i);
                    JOptionPane.showMessageDialog(this,
                                                invalidConfigErrorA + t.getType()
                                                + " " + invalidConfigErrorB,
                                                invalidConfigErrorTitle,
                                                JOptionPane.ERROR_MESSAGE);

                    //make the invalid tab active
                    tabbedPane.setSelectedIndex(i);
                    // Returning here skips all cleanup, so the dialog stays open with every edit
                    // intact for the user to correct.
                    return;
                }
            }
            // The second pass runs only when every panel passed, copying each panel's toolbar into
            // the container at the same index.
            for ( int i = 0; i < toolbarConfigPanels.size(); i++ ) {
                ToolBarConfigPanel tbcp = (ToolBarConfigPanel)(toolbarConfigPanels.get(i));
                TaskContainer tc = (TaskContainer)(taskContainers.get(i));
                tc.setCurrentToolbar(tbcp.getCurrentToolbar());
            }
        }

        //Always close the config panels
        for ( int i = 0; i < toolbarConfigPanels.size(); i++ ) {
            // Runs for OK and Cancel alike, after any toolbars have been applied.
            ToolBarConfigPanel tbcp = (ToolBarConfigPanel)(toolbarConfigPanels.get(i));
            tbcp.close();
            tbcp = null;
        }

        //clean up memory and remove component from containers
        removeListeners();
        // removeListeners, called just above, reads okButton, cancelButton and resetButton, so it
        // must run before those fields are nulled further down.
        tabbedPane.removeAll();
        buttonPanel.removeAll();
        tbcpScrollPane.removeAll();

        centerPanel.remove(tabbedPane);
        southPanel.remove(buttonPanel);
        getContentPane().remove(centerPanel);
        getContentPane().remove(southPanel);

        tbcpScrollPane = null;
        borderLayout = null;
        borderLayoutDialog = null;
        gridLayoutTabbedPane = null;
        gridLayoutButtonPanel = null;
        tabbedPane = null;
        buttonPanel = null;
        okButton = null;
        cancelButton = null;
        resetButton = null;
        fillerButton = null;
        toolbarConfigPanels = null;
        // Clears the shared static bundle, so the next dialog loads both bundles again in
        // readResources.
        rb = null;

        southPanel = null;
        centerPanel = null;

        // Disposing releases the window's native resources and lets the blocked setVisible(true)
        // in the constructor return.
        dispose();
        removeAll();
        getContentPane().removeAll();

        // The handler receives the containers on both OK and Cancel; on Cancel they hold no new
        // toolbar.
        taskDspHndlr.setTaskContainers((Vector)taskContainers);

        // These fields are cleared only after the handler has received the containers, since that
        // call reads both of them.
        taskContainers = null;
        taskDspHndlr = null;

        FocusManager.getCurrentManager();
        // Static call, so it changes focus-manager state shared by the whole application, not only
        // by this dialog.
        FocusManager.disableSwingFocusManager();

        setVisible(false);

        if (TRACING)
            trc(exit, this, methodName, "", null);
    }

    /*
     * This removes the listeners of the OK, Cancel and Reset buttons and
     * all window and focus listeners registered on this dialog.
     */
    private void removeListeners() {
        String methodName = "removeListeners";
        if (TRACING)
            trc(entry, this, methodName, "", null);

        //remove listeners for specified JVE components and look for
        //other memory leaks too.
        ListenerRemover listenerRemover = new ListenerRemover();

        // All three button fields must still be set when this runs.
        listenerRemover.remove(okButton);
        listenerRemover.remove(cancelButton);
        listenerRemover.remove(resetButton);

        // Remove all of the ToolBarConfiguration's
        // registered window listeners
        Class c;
        WindowListener[] WindowAdapterList;

        // Each Class object is loaded by name once and cached in a static field; later calls reuse
        // it.
        c = (windowListenerClass != null)? windowListenerClass
            :(windowListenerClass = loadClass("java.awt.event.WindowListener"));

        // getListeners returns an array typed by the given listener class, which is why the cast
        // works; the array includes the windowClosing adapter added in the constructor.
        WindowAdapterList = (WindowListener[])getListeners(c);

        // The loop walks the array returned by getListeners, so removing listeners does not change
        // the array during the loop.
        for (int i = 0; i < WindowAdapterList.length; i++)
          removeWindowListener(WindowAdapterList[i]);

        // Remove all of the ToolBarConfiguration's
        // registered focus listeners
        c = (focusListenerClass != null)? focusListenerClass
            :(focusListenerClass = loadClass("java.awt.event.FocusListener"));

        FocusListener[] FocusAdapterList =
            (FocusListener[])getListeners(c);
       for (int i = 0; i < FocusAdapterList.length; i++)
          removeFocusListener(FocusAdapterList[i]);

        if (TRACING)
            trc(exit, this, methodName, "", null);
    }
    /**
     * Private method to close the dialog.
     */
    private void closeDialog() {
        String methodName = "closeDialog";
        if (TRACING)
            trc(entry, this, methodName, "", null);

        // Hides and disposes without validating, applying toolbars or returning the containers to
        // the handler.
        setVisible(false);
        dispose();

        if(TRACING)
            trc(exit, this, methodName, "", null);
    }
    /**
     * The method to perform trace actions.
     */
    public static void trc(int action, Object rasObject, String theMethod_s,
                           String s3, Object parms_a[]) {
        // Any other action value matches no case and logs nothing; entry and exit pass one fixed
        // mask, and trace passes another.
        switch(action) {
            case entry:
                TCMLogger.traceLogger.entry(256L, rasObject, theMethod_s);
                break;

            case exit:
                TCMLogger.traceLogger.exit(256L, rasObject, theMethod_s);
                break;

            case trace:
                // With no parameters, an empty string is passed in their place.
                if(parms_a != null) {
                    TCMLogger.traceLogger.trace(16L, rasObject, theMethod_s,
                                                                  s3, parms_a);
                } else {
                    TCMLogger.traceLogger.trace(16L, rasObject, theMethod_s,
                                                                  s3, "");
                }
                break;
        }
    }
    /**
     * Filled on first use by removeListeners through loadClass.
     */
    static Class windowListenerClass;
    static Class focusListenerClass;

    static Class loadClass(String string) {
        try {
            // A missing class is rethrown as NoClassDefFoundError, an Error, so callers need no
            // checked-exception handling.
            return Class.forName(string);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    /**
     * The filler button class is used to fill empty slots of the configuration dialog.
     */
    private static class FillerButton
        extends JButton {

        private final ToolBarConfigurator toolBarConfigurator;

        /**
         * Takes the dialog but only sets painting flags, so the button shows neither border nor
         * background while still filling a grid cell.
         */
        FillerButton(ToolBarConfigurator toolBarConfigurator) {
            this.toolBarConfigurator = toolBarConfigurator;

            setBorderPainted(false);
           setContentAreaFilled(false);
        }
    }
}
