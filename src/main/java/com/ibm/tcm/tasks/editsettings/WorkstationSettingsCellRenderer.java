package com.ibm.tcm.tasks.editsettings;

import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.services.snmp.MIBValidation;

import java.awt.Color;
import java.awt.Component;
import java.io.Serializable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TreeMap;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

/**
 * The cell renderer used by the WorkstationSettingsTable to display table
 * cells.  Column 0 shows the MIB variable name, colored by its access;
 * column 1 shows the variable value, with an icon for writable variables.
 * The component used to display the cell is returned directly to the
 * CellRendererPane which draws it.
 */
public class WorkstationSettingsCellRenderer implements TableCellRenderer, Serializable
{
    /** Constant containing the copyright notice */
    private static final String copyright = "\n\n5648-D85 "  //$NON-NLS-1$
                                          + "(C) Copyright Example Systems 2000, 2001.\n\n"; //$NON-NLS-1$

    /** The default border around cells that don't have the focus */
    protected static Border noFocusBorder;

    /** A component used to display the table cell */
    protected JLabel defaultComponent;

    /** A component used to display Boolean table cell values */
    protected JCheckBox booleanComponent;

    /** The component currently used to display the table cell */
    protected JComponent currentComponent;

    /** The table model for the table being rendered */
    protected WorkstationSettingsSortFilterTableModel currentTableModel;

    /** The current displayed row in the table being rendered */
    protected int currentRow;         // table cell row
    /** The current displayed column in the table being rendered */
    protected int currentColumn;      // table cell column

    /** The name of the MIB variable displayed in the current row */
    protected String currentVariable; // MIB variable in this row

    /** The type of the MIB variable displayed in the current row */
    protected String currentVariableType; // MIB variable type

    /**
     * A table of the enumerations and string values associated with the MIB
     * variable displayed in the current row
     */
    protected TreeMap currentValues;

    /** MIBValidation object which manages the MIB variable information */
    protected MIBValidation mibValidation;

    /** Used to remember this component's unselected foreground color */
    private Color unselectedForeground;

    /** Used to remember this component's unselected background color */
    private Color unselectedBackground;

    /** The color used to indicate writeable variables */
    private final Color darkGreen = Color.green.darker().darker();
    /** The color used to indicate read-only variables */
    private final Color red = Color.red.darker();

    /** The display strings for the table header and bean property names */
    protected ResourceBundle displayNames;

    /** The formatted display text for the table cells */
    protected ResourceBundle display;

    /** The icon used to indicate read-only variables */
    protected ImageIcon readOnlyIcon;
    /** The icon used to indicate writable variables */
    protected ImageIcon writableIcon;
    /** The icon used to indicate read-only variables */
    protected ImageIcon clearIcon;

    /** To indicate invalid variables */
    private String invalidVar;
    /** To indicate known variables that are no longer valid */
    private String noLongerValid;

    /**
     * Constructs a WorkstationSettingsCellRenderer.
     *
     * @param mibValidation the MIB variable information
     * @param displayNames  the display strings for header and property names
     * @param display       the formatted display text and icon resources
     */
    public WorkstationSettingsCellRenderer(MIBValidation mibValidation,
                                           ResourceBundle displayNames,
                                           ResourceBundle display)
    {
        // Trace arguments are gathered only while tracing is on, so no array is allocated per call
        // otherwise.
        if (TCMLogger.traceLogger.isLogging)
        {
            Object[] arguments = new Object[3];
            arguments[0] = mibValidation;
            arguments[1] = displayNames;
            arguments[2] = display;
            TCMLogger.traceLogger.entry(256L, this,
                              "WorkstationSettingsCellRenderer", arguments); //$NON-NLS-1$
        }

        this.mibValidation = mibValidation;
        this.displayNames = displayNames;
        this.display = display;

        // All five lookups share one try. A missing key stops the lookups that follow it, leaving
        // those fields null; for example, a missing writable icon key also leaves clearIcon,
        // invalidVar and noLongerValid null.
        try
        {
            String rea = display.getString("WorkstationSettingsCellRenderer.readOnlyIcon"); //$NON-NLS-1$
            readOnlyIcon = new ImageIcon(getClass().getClassLoader().getResource(rea));
            String wra = display.getString("WorkstationSettingsCellRenderer.writableIcon"); //$NON-NLS-1$
            writableIcon = new ImageIcon(getClass().getClassLoader().getResource(wra));
            String cli = display.getString("WorkstationSettingsCellRenderer.clearIcon"); //$NON-NLS-1$
            clearIcon = new ImageIcon(getClass().getClassLoader().getResource(cli));
            invalidVar = display.getString("WorkstationSettingsCellRenderer.invalidVar"); //$NON-NLS-1$
            noLongerValid = display.getString("WorkstationSettingsCellRenderer.noLongerValid"); //$NON-NLS-1$
        }
        catch (MissingResourceException mre)
        {
            TCMLogger.log(4L, this, "WorkstationSettingsCellRenderer", //$NON-NLS-1$
                          "TCM1036E", mre); //$NON-NLS-1$
        }

        // noFocusBorder is static, so every new renderer replaces the shared instance with an
        // equal one: 1 pixel top and bottom, 2 pixels left and right.
        noFocusBorder = new EmptyBorder(1, 2, 1, 2);
        defaultComponent = new JLabel();
        // A JLabel is not opaque by default, and without this the background colors set below
        // would never be painted.
        defaultComponent.setOpaque(true);
        defaultComponent.setBorder(noFocusBorder);
        booleanComponent = new JCheckBox();
        booleanComponent.setOpaque(true);
        booleanComponent.setBorder(noFocusBorder);

        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L, this,
                              "WorkstationSettingsCellRenderer"); //$NON-NLS-1$
        }
    }

   /**
    * Assigns the unselected-foreground color to the specified color
    * on the renderer components.
    *
    * @param c set the foreground color to this value
    */
    public void setForeground(Color c)
    {
        if (TCMLogger.traceLogger.isLogging)
        {
            Object[] arguments = new Object[1];
            arguments[0] = c;
            TCMLogger.traceLogger.entry(256L, this,
                              "setForeground", arguments); //$NON-NLS-1$
        }

        // The remembered color takes precedence over the table's foreground in unselected value
        // cells.
        defaultComponent.setForeground(c);
        booleanComponent.setForeground(c);
        unselectedForeground = c;

        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L, this,
                              "setForeground"); //$NON-NLS-1$
        }
    }

   /**
    * Assigns the unselected-background color to the specified color
    * on the renderer components.
    *
    * @param c set the background color to this value
    */
    public void setBackground(Color c)
    {
        if (TCMLogger.traceLogger.isLogging)
        {
            Object[] arguments = new Object[1];
            arguments[0] = c;
            TCMLogger.traceLogger.entry(256L, this,
                              "setBackground", arguments); //$NON-NLS-1$
        }

        // The remembered color takes precedence over the table's background in unselected cells of
        // both columns.
        defaultComponent.setBackground(c);
        booleanComponent.setBackground(c);
        unselectedBackground = c;

        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L, this,
                              "setBackground"); //$NON-NLS-1$
        }
    }

   /**
    * Notification that the L&F has changed.
    * Updates the UI of the renderer components and resets their colors.
    *
    * @see JComponent#updateUI
    */
   public void updateUI()
   {
      if (TCMLogger.traceLogger.isLogging)
      {
         TCMLogger.traceLogger.entry(256L, this,
                           "updateUI"); //$NON-NLS-1$
      }

      // The colors are reset to null so the new look and feel defaults show through. The
      // remembered unselected colors are kept, so they still apply when cells are rendered.
      defaultComponent.updateUI();
      defaultComponent.setForeground(null);
      defaultComponent.setBackground(null);
      booleanComponent.updateUI();
      booleanComponent.setForeground(null);
      booleanComponent.setBackground(null);

      if (TCMLogger.traceLogger.isLogging)
      {
         TCMLogger.traceLogger.exit(256L, this,
                           "updateUI"); //$NON-NLS-1$
      }
   }

    /**
     * Returns the default table cell renderer component.<p>
     *
     * This method is called each time a cell is drawn.  Derived classes can
     * override it to initialize currentComponent using the
     * parameters used to draw the cell.
     *
     * @param table the <code>JTable</code>
     * @param value the value to assign to the cell at
     *                  <code>[row,&nbsp;column]</code>
     * @param isSelected true if cell is selected
     * @param hasFocus true if cell has focus
     * @param row the row of the cell to render
     * @param column the column of the cell to render
     * @return the default table cell renderer component
     */
    public Component getTableCellRendererComponent(JTable table, Object value,
                                        boolean isSelected, boolean hasFocus,
                                        int row, int column)
    {
        if (TCMLogger.traceLogger.isLogging)
        {
            Object[] arguments = new Object[6];
            arguments[0] = table;
            arguments[1] = value;
            arguments[2] = new Boolean(isSelected);
            arguments[3] = new Boolean(hasFocus);
            arguments[4] = new Integer(row);
            arguments[5] = new Integer(column);
            TCMLogger.traceLogger.entry(256L, this,
                              "getTableCellRendererComponent", arguments); //$NON-NLS-1$
        }

        // The table's model must be a WorkstationSettingsSortFilterTableModel, or this cast throws
        // ClassCastException.
        currentTableModel =
            (WorkstationSettingsSortFilterTableModel) table.getModel();
        this.currentRow = row;
        this.currentColumn = column;

        Object displayValue = value;

        /* Get current MIB values */
        currentVariable = (String)currentTableModel.getValueAt(this.currentRow, 0);
        // The variable name always comes from column 0 of the model, whichever column is being
        // drawn, so both cells in a row describe the same variable.
        currentVariableType = mibValidation.getObjectType(currentVariable);
        if (currentVariableType != "Invalid") //$NON-NLS-1$
        {
            currentValues = mibValidation.getValidValues(currentVariable);
        }
        else
        {
            // For an invalid variable the name gets the noLongerValid suffix and the value is
            // replaced by the invalidVar text. The value column then takes the plain-text branch,
            // so the null currentValues is not read.
            currentValues = null;
            currentVariableType = "Invalid"; //$NON-NLS-1$
            currentVariable = currentVariable + noLongerValid;
            displayValue = invalidVar; // to indicate invalid property
        }

        switch (currentColumn)
        {
            case 0: // variable name

                // Both columns render with the same JLabel, so every property set for one cell
                // must be set again for the next.
                currentComponent = defaultComponent;
                // The tooltip is cleared because the shared label may still hold one from an
                // earlier cell.
                currentComponent.setToolTipText(null);
                if (!isSelected)
                {
                    // An access string containing "write", such as "read-write", marks the name
                    // dark green; any other access marks it red.
                    if (mibValidation.getAccess(currentVariable).indexOf("write") >= 0) //$NON-NLS-1$
                    {
                        currentComponent.setForeground(darkGreen);
                    }
                    else
                    {
                       currentComponent.setForeground(red);
                    }
                    // The background is set here because the unselected color block after the
                    // switch skips column 0.
                    currentComponent.setBackground(unselectedBackground != null ?
                                                   unselectedBackground :
                                                   table.getBackground());
                }
                break;

            case 1: // variable value

                currentComponent = defaultComponent;
                currentComponent.setToolTipText(null);
                break;
        } // switch (currentColumn)

        // Selection colors replace the access color, so a selected name loses its green or red.
        if (isSelected)
        {
            currentComponent.setForeground(table.getSelectionForeground());
            currentComponent.setBackground(table.getSelectionBackground());
        }
        else if (currentColumn != 0) // Row color set on first column only.
        {
            // Column 0 is excluded so that its access color is not overwritten.
            currentComponent.setForeground(unselectedForeground != null ?
                                           unselectedForeground :
                                           table.getForeground());
            currentComponent.setBackground(unselectedBackground != null ?
                                           unselectedBackground :
                                           table.getBackground());
        }  // row color assignments changed

        currentComponent.setFont(table.getFont());

        if (hasFocus)
        {
            currentComponent.setBorder(UIManager.getBorder("Table.focusCellHighlightBorder")); //$NON-NLS-1$
            // Focus colors are applied only to editable cells. They come after the selection
            // colors, so they win on a focused selected cell.
            if ((table.isCellEditable(row, column)))
            {
                currentComponent.setForeground(UIManager.getColor("Table.focusCellForeground")); //$NON-NLS-1$
                currentComponent.setBackground(UIManager.getColor("Table.focusCellBackground")); //$NON-NLS-1$
            }
        }
        else
        {
            currentComponent.setBorder(noFocusBorder);
        }

        // The text and icon are set last, once colors and borders for this cell are in place.
        setValue(displayValue);

        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L, this,
                              "getTableCellRendererComponent", //$NON-NLS-1$
                              currentComponent);
        }
        return currentComponent;
    }

    /**
     * Sets the string for this cell as the text for the currentComponent.
     *
     * @param value    the value assigned to currentComponent
     */
    protected void setValue(Object value)
    {
        if (TCMLogger.traceLogger.isLogging)
        {
            Object[] arguments = new Object[1];
            arguments[0] = value;
            TCMLogger.traceLogger.entry(256L, this,
                              "setValue", arguments); //$NON-NLS-1$
        }

        switch (currentColumn)
        {
            case 0: // variable name
                // The icon is cleared because the shared label may still carry one set by the
                // value column.
                defaultComponent.setIcon(null);
                try
                {
                    // A null value is shown as an empty string rather than passed on.
                    defaultComponent.setText(value == null ? "" : value.toString()); //$NON-NLS-1$
                }
                catch (MissingResourceException mre)
                {
                    TCMLogger.log(4L, this, "setValue", //$NON-NLS-1$
                                  "TCM1036E", mre); //$NON-NLS-1$
                    defaultComponent.setText(value == null ? "" : value.toString()); //$NON-NLS-1$
                }

                break;

            case 1: // variable value
                if (currentVariableType != null &&
                   (currentVariableType.equals("Enumeration") || //$NON-NLS-1$
                    currentVariableType.equals("Boolean"))) //$NON-NLS-1$
                {
                    // Enumerated values are shown by their display string
                    if (value != null && value.toString().length() != 0)
                    {
                        try
                        {
                            // The value is parsed as an integer key into the enumeration table.
                            // For example, "2" looks up Integer 2 and shows its display string. A
                            // key with no entry yields null text, so the cell shows empty.
                            Integer index = new Integer(value.toString());
                            defaultComponent.setText((String)currentValues.get(index));
                        }
                        catch (NumberFormatException nfe)
                        {
                            if (TCMLogger.traceLogger.isLogging)
                            {
                                TCMLogger.traceLogger.trace(16L,
                                             this, "setValue", //$NON-NLS-1$
                                             new String("NumberFormatException encountered: " //$NON-NLS-1$
                                             + nfe.toString()));
                                TCMLogger.traceLogger.trace(16L,
                                             this, "setValue", //$NON-NLS-1$
                                             new String("currentVariableType = " + currentVariableType //$NON-NLS-1$
                                             + ", value = " + value.toString())); //$NON-NLS-1$
                            }
                            // A value that is not numeric is shown as empty text rather than raw.
                            defaultComponent.setText("");
                        }
                    }
                    else
                    {
                        // A null or empty enumerated value shows as empty text.
                        defaultComponent.setText("");
                    }
                }
                else
                {
                    defaultComponent.setText(value == null ? "" : value.toString()); //$NON-NLS-1$
                }

                // Every value cell sets an icon: the writable icon when access contains "write",
                // the clear icon otherwise. This replaces any icon left on the shared label.
                if (mibValidation.getAccess(currentVariable).indexOf("write") >= 0) //$NON-NLS-1$
                {
                    defaultComponent.setIcon(writableIcon);
                }
                else
                {
                    defaultComponent.setIcon(clearIcon);
                }
                break;
            default:
                break;
        }  // end of switch (currentColumn)

        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L, this,
                              "setValue"); //$NON-NLS-1$
        }
    }  // end of setValue method

    /**
     * Returns the boolean component.
     *
     * @return JComponent the Boolean component
     */
    public JComponent getBooleanComponent()
    {
        return booleanComponent;
    }

    /**
     * A renderer marked as a UIResource, so that it can be told apart from
     * renderers set by the application.
     */
    public static class UIResource extends WorkstationSettingsCellRenderer
        implements javax.swing.plaf.UIResource
    {
        /**
         * Constructs a UIResource.
         *
         * @param mibValidation the MIB variable information
         * @param displayNames  the display strings for header and property names
         * @param display       the formatted display text and icon resources
         */
        UIResource(MIBValidation mibValidation, ResourceBundle displayNames,
                   ResourceBundle display)
        {
            // The constructor is package-private, so only classes in this package can create this
            // variant.
            super(mibValidation, displayNames, display);
        }
    }
}
