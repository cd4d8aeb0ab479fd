/*
 * Builds the boot-from-flash task panel: a titled box holding a localized message, a RebootPanel
 * below it and an empty filler panel, stacked in a GridBagLayout. getValues turns the screen into
 * a Hashtable with a fixed action entry and a "true"/"false" reboot flag. setValues reads only
 * that reboot flag back into the RebootPanel. The constructor must run first, because both methods
 * use the rebootPanel it creates. Input is never rejected, and main shows the panel in a frame for
 * manual testing.
 */
package com.ibm.tcm.tasks.bootfromflash;

import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.tasks.RebootPanel;
import com.ibm.tcm.tasks.TaskGUIPanel;

import java.awt.Font;
import java.awt.GridBagLayout;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class BootFromFlashSimplePanel extends TaskGUIPanel {
    private static final String copyright =
      "\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";

    // language resources
    protected ResourceBundle resourceBundle;

    // GUI objects
    protected JPanel            bootPanel;
    protected String            bootPanelBorderText;
    protected String            bootPanelMessage;
    protected JLabel            bootPanelLabel;
    protected RebootPanel       rebootPanel;
    protected String            rebootMessage;

    //----------------------------------------------------------------------
    // constructor
    public BootFromFlashSimplePanel(ResourceBundle resourceBundle) {
        // The panel itself uses a grid bag layout, so the rows added to this panel further down
        // are laid out by it.
        super(new GridBagLayout());
        final String _mn = "BootFromFlashSimplePanel";
        if ( TCMLogger.traceLogger.isLogging ) {
            TCMLogger.traceLogger.entry(256L,this,_mn,
                  resourceBundle);
        }

        this.resourceBundle = resourceBundle;

        // create the boot panel
        Font bigBold = this.getFont().deriveFont(Font.BOLD);
        // ResourceBundle.getString throws MissingResourceException when a key is absent; the
        // border and message keys are not caught, so a bundle lacking either one makes
        // construction fail.
        bootPanelBorderText = resourceBundle.getString("BootFromFlashSimplePanel.border");
        TitledBorder border = new TitledBorder(new EtchedBorder(),bootPanelBorderText);
        border.setTitleFont(bigBold);
        bootPanel = new JPanel();
        bootPanel.setBorder(border);
        bootPanel.setLayout(new GridBagLayout());
        bootPanelMessage = this.resourceBundle.getString("BootFromFlashSimplePanel.message");
        bootPanelLabel = new JLabel(bootPanelMessage);
        // The message label goes in row 0 of the inner grid and an empty JPanel in row 1.
        addGridBagComponent(bootPanel,bootPanelLabel,0,0,0,1,1.0,0.0);
        addGridBagComponent(bootPanel,new JPanel(),0,1,0,1,0.0,1.0);

        // create the reboot panel
        try {
            // Only the reboot message is optional: when its key is missing, the catch builds a
            // RebootPanel with the no-argument constructor instead.
            rebootMessage = this.resourceBundle.getString("BootFromFlashSimplePanel.rebootMessage");
            rebootPanel = new RebootPanel(rebootMessage);
        }
        catch ( MissingResourceException mrExc ) {
            rebootPanel = new RebootPanel();
        }

        // add the boot panel and reboot panel
        int i = 0;
        // The counter i hands out rows 0, 1 and 2 in order, so a new row is added by inserting
        // another line with i++ where it should appear.
        addGridBagComponent(this,bootPanel,0,i++,0,1,1.0,0.0);
        addGridBagComponent(this,rebootPanel,0,i++,0,1,0.0,0.0);
        addGridBagComponent(this,new JPanel(),0,i++,0,1,0.0,1.0);
        if ( TCMLogger.traceLogger.isLogging ) {
            TCMLogger.traceLogger.exit(256L,this,_mn);
        }
    }


    //----------------------------------------------------------------------
    // convert the fields to a hash table
    public Hashtable getValues() {
        final String _mn = "getValues";
        if ( TCMLogger.traceLogger.isLogging ) {
            TCMLogger.traceLogger.entry(256L,this,_mn);
        }
        // A fresh table is built on each call and always holds exactly two entries.
        Hashtable values = new Hashtable();

        values.put("action","bootfromflash");

        // The boolean from reboot() becomes the text "true" or "false", the same text that
        // setValues compares against.
        values.put("reboot",rebootPanel.reboot() ? "true" : "false");

        if ( TCMLogger.traceLogger.isLogging ) {
            TCMLogger.traceLogger.exit(256L,this,_mn);
        }
        return values;
    }


    //----------------------------------------------------------------------
    // set the fields from a hash table
    public void setValues(Hashtable table) {
        final String _mn = "setValues";
        if ( TCMLogger.traceLogger.isLogging ) {
            TCMLogger.traceLogger.entry(256L,this,_mn);
        }
        String text;
        // A null table throws NullPointerException here; a table without a reboot key leaves the
        // reboot choice as it was.
        text = (String)table.get("reboot");
        if ( text != null ) {
            // equals is case sensitive, so only the exact string "true" turns reboot on; "TRUE",
            // "yes" or "" all turn it off.
            rebootPanel.setReboot(text.equals("true"));
        }
        if ( TCMLogger.traceLogger.isLogging ) {
            TCMLogger.traceLogger.exit(256L,this,_mn);
        }
    }


    //----------------------------------------------------------------------
    // validate the data fields
    public boolean isValidInput() {
        // Nothing on this panel is checked, so this always returns true.
        return true;
    }


    //----------------------------------------------------------------------
    // testing
    public static void main(String[] args) {
        JFrame frame = new JFrame("Boot from flash simple panel");
        // Loads the display bundle for the default locale; getBundle throws
        // MissingResourceException if no such bundle can be found.
        JPanel panel = new BootFromFlashSimplePanel(
          ResourceBundle.getBundle("com.ibm.tcm.tasks.bootfromflash.resources.display",
                                   Locale.getDefault()));
        frame.getContentPane().add(panel);
        frame.setSize(800,600);
        frame.show();
    }
}


//===========================================================================
// end of file
//===========================================================================
