/*
 * Builds a Swing table that lists an individual resource's group names beside a checkbox column
 * marking which one is its profile group. The constructor reads the names and the current profile
 * group from the resource and passes them, with the resource's no-profile-group marker, to
 * GroupMembershipTableDataModel. It wraps that model in a JTable and styles it through
 * configureTable. When the resource has no group names, no table is built and getTable returns
 * null, so callers must check for that.
 */
package com.ibm.tcm.resource;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class GroupMembershipTable {
    private static final String copyright =
        "\n" +
        "\n" +
        "5648-D85 (C) Copyright Example Company 2000, 2001.\n" +
        "\n";

    /**
     * The header renderer reads "<column name>.DisplayName" and "<column name>.ShortDescription"
     * keys from this bundle, which is loaded once when the class initialises.
     */
    protected static ResourceBundle groupMembershipRB = ResourceBundle.getBundle("com.ibm.tcm.resource.common.resources.GroupMembership");

    /**
     * These must match the data model's column indices; they index the column model too, which
     * keeps model order because header reordering is turned off below.
     */
    protected static final int GROUP_NAME_COLUMN = 1;
    protected static final int PROFILE_GROUP_COLUMN = 0;

    private TableModel dataModel;
    private JTable     table;
    private JScrollPane scrollpane;

    private IndividualResource resource;
    private Vector groupNames;
    private String profileGroupName;

    /**
     * Every field except table is assigned only in the non-empty branch, so with null or empty
     * names they all stay null.
     */
    public GroupMembershipTable (IndividualResource inResource) {
        Vector names = inResource.getGroupNames();

        if(names != null && names.size() != 0) {
            resource = inResource;
            groupNames = names;
            profileGroupName = resource.getProfileGroup();

            dataModel = new GroupMembershipTableDataModel(groupNames,
               profileGroupName, IndividualResource.NO_PROFILE_GROUP);

            table = new JTable(dataModel);
            configureTable();
        }
        else
            table = null;
    }

    /**
     * The header value of a default JTable column is the model's column name, so "profileGroup"
     * looks up "profileGroup.DisplayName" and "profileGroup.ShortDescription"; getString throws
     * MissingResourceException if either key is absent.
     */
    class ColumnHeaderRenderer implements TableCellRenderer {
        public Component getTableCellRendererComponent
                           (JTable table, Object value, boolean isSelected,
                            boolean hasFocus, int row, int column) {
            JLabel l = new JLabel();
            l.setBorder(new BevelBorder(BevelBorder.RAISED));
            l.setText(groupMembershipRB.getString(((String)value)
                                      +".DisplayName"));
            l.setToolTipText(groupMembershipRB.getString(((String)value)
                                          +".ShortDescription"));
            // Centres the title over the 30-pixel checkbox column.
            if (column == PROFILE_GROUP_COLUMN) {
                l.setHorizontalAlignment ((int) SwingConstants.CENTER);
            }
            return l;
        }
    }

    private void setTableSize() {
        // Resize table to fit size of data
        Dimension tableSize = table.getPreferredSize();
        // The width 450 equals the two preferred column widths, 420 + 30, and the height is the
        // table's full preferred height, so a viewport sized from this shows every row without
        // vertical scrolling.
        table.setPreferredScrollableViewportSize
           (new Dimension(450, (int)tableSize.getHeight()));        
    }

    private void configureTable() {
       // Table doesn't have selected cells
       table.setCellSelectionEnabled(false);
       // A throwaway JPanel supplies the default panel colours; using them for both normal and
       // selection colours makes the table blend into its panel and hides any selection highlight.
       Color c = (new JPanel()).getBackground();
       Color foreground = (new JPanel()).getForeground();


       table.setBackground(c);
       table.setSelectionBackground(c);
       table.setSelectionForeground(foreground);
       table.setShowHorizontalLines(false);
       table.setShowVerticalLines(true);


       // Keeps the checkbox column at view position 0, where PROFILE_GROUP_COLUMN expects it.
       table.getTableHeader().setReorderingAllowed(false);
       
       // Resize columns and set editors and renderers
       TableColumnModel columnModel = table.getColumnModel();
       
       TableColumn groupMembershipColumn = columnModel.getColumn(GROUP_NAME_COLUMN);
       groupMembershipColumn.setHeaderRenderer(new ColumnHeaderRenderer());
       groupMembershipColumn.setPreferredWidth(420);      
       groupMembershipColumn.setResizable(false);

       // The data model reports every cell as editable, so a click on a name opens this editor;
       // making it non-editable and panel-coloured lets the click land without allowing the name
       // to change.
       JTextField    traceLevelCellEditableComponent = new JTextField();
       traceLevelCellEditableComponent.setEditable(false);
       traceLevelCellEditableComponent.setBackground(c);
       traceLevelCellEditableComponent.setSelectionColor(c);
       traceLevelCellEditableComponent.setSelectedTextColor(foreground);

       DefaultCellEditor groupMembershipCellEditor = new DefaultCellEditor(traceLevelCellEditableComponent);
       groupMembershipCellEditor.setClickCountToStart(1); 
       groupMembershipColumn.setCellEditor(groupMembershipCellEditor);
       

       // The model reports Boolean as this column's class, so JTable draws and edits it with its
       // default checkbox.
       TableColumn profileGroupMembershipColumn = columnModel.getColumn(PROFILE_GROUP_COLUMN);
       profileGroupMembershipColumn.setHeaderRenderer(new ColumnHeaderRenderer());
       profileGroupMembershipColumn.setPreferredWidth(30);      
       profileGroupMembershipColumn.setResizable(false);

       setTableSize();

    }

    /**
     * Returns null when the resource had no group names.
     */
    public JTable getTable() {
        return table;
    }

    public void finalize() {
        dataModel = null;
        table = null;
        scrollpane = null;
        resource = null;
        groupNames = null;
    }

    private static void P(String s) {
       System.out.println("GroupMembershipTable: " +
                          Thread.currentThread().getName() +
                          ": " +
                          s);
    }   
}
