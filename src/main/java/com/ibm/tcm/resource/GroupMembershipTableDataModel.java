/*
 * Holds group names and a parallel column of profile-group flags for a two-column Swing table,
 * built once in the constructor and changed afterwards only through setValueAt. Names are copied
 * into an array and sorted before the flags are computed, so flag i always refers to sorted name
 * i. Setting a flag to true clears all the others, which keeps at most one profile group.
 * getProfileGroupName reads that choice back and falls back to the caller's no-profile-group
 * marker.
 */
package com.ibm.tcm.resource;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class GroupMembershipTableDataModel extends AbstractTableModel {
    private static final String copyright =
        "\n" +
        "\n" +
        "5648-D85 (C) Copyright Example Company 2000, 2001.\n" +
        "\n";

    protected static final int GROUP_NAME_COLUMN = 1;
    protected static final int PROFILE_GROUP_COLUMN = 0;

    private Vector groupNames;
    private int totalGroupNames;

    private String profileGroupName;
    
    /**
     * A marker meaning no profile group is set; it is compared with profileGroupName using equals.
     */
    private String noProfileGroupString;

    String groupNameColumn[];
    Boolean profileGroupColumn[];

    public GroupMembershipTableDataModel(Vector inGroupNames,
                                         String inProfileGroupName,
                                         String inNoProfileGroupString) {
        super();
        groupNames = inGroupNames;
        totalGroupNames = groupNames.size();

        profileGroupName = inProfileGroupName;

        noProfileGroupString = inNoProfileGroupString;

        constructModel();
    }

    /**
     * Flags must be built after sorting or they would point at the wrong names; for example, names
     * [b, a] with profile group a sort to [a, b] and give flags [true, false].
     */
    private void constructModel() {
        constructGroupNameColumn();
        // Every element must be a non-null String, because the sort compares elements in natural
        // String order.
        Arrays.sort(groupNameColumn);
        constructProfileGroupColumn();
    }

    private void constructGroupNameColumn() {
        if(totalGroupNames != 0) {

            groupNameColumn = new String[totalGroupNames];
            for(int i=0 ; i<totalGroupNames ; i++) {
                groupNameColumn[i] = (String)groupNames.get(i);
            }
        }
        else
            groupNameColumn = new String[0];
    }

    /**
     * When there are rows, profileGroupName must be non-null because equals is called on it.
     * Matching is exact, so a name not among the groups leaves every flag false, and duplicate
     * matching names would all be flagged.
     */
    private void constructProfileGroupColumn() {
       if(totalGroupNames != 0) {
           profileGroupColumn = new Boolean[totalGroupNames];

           // Is a profile group set?
           if(!profileGroupName.equals(noProfileGroupString)) {
               for(int i=0 ; i<totalGroupNames ; i++) {
                   if(profileGroupName.equals(groupNameColumn[i])) {
                       profileGroupColumn[i] = new Boolean(true);
                   }
                   else
                       profileGroupColumn[i] = new Boolean(false);
               }
           }
           else {
               for(int i=0 ; i<totalGroupNames ; i++)
                   profileGroupColumn[i] = new Boolean(false);
           }           
       }
       else
           profileGroupColumn = new Boolean[0];
    }

    /**
     * The last flagged row wins, and the result is also written back to profileGroupName; if no
     * row is flagged, the marker is returned.
     */
    public String getProfileGroupName() {
        profileGroupName = noProfileGroupString;

        for (int i=0; i<getRowCount(); i++) {
            if (profileGroupColumn[i].booleanValue()) {
                profileGroupName = groupNameColumn[i];
            }
        }
        return profileGroupName;
    }

    /**
     * This reads row 0, so the model needs at least one row; column 0 then reports Boolean and
     * column 1 reports String.
     */
    public Class getColumnClass(int column) {
        return getValueAt(0, column).getClass();
    }

    public int getColumnCount() {
        return GROUP_NAME_COLUMN + 1;
    }

    public int getRowCount() {
        return totalGroupNames;
    }

    public Object getValueAt(int row, int column) {

        Object returnValue = null;

        if (column == GROUP_NAME_COLUMN) {
            returnValue = groupNameColumn[row];
        }
        else if (column == PROFILE_GROUP_COLUMN) {
            returnValue = profileGroupColumn[row];
        }

        return returnValue;
    }

    /**
     * The table's header renderer uses these names as resource-key prefixes.
     */
    public String getColumnName(int c) {

        String colName = "";

        if (c == GROUP_NAME_COLUMN) {
            colName = "groupMembership";
        }
        else if (c == PROFILE_GROUP_COLUMN) {
            colName = "profileGroup";
        }
    
        return colName;
    }

    /**
     * Only the flag column is stored. For example, with rows [a, b, c] where b is true, checking c
     * leaves only c true, while unchecking b leaves none, so getProfileGroupName returns the
     * marker.
     */
    public void setValueAt(Object value, int row, int column) {

        Object returnValue = null;

        if (column == PROFILE_GROUP_COLUMN) {
            profileGroupColumn[row] = (Boolean)value;

            // only one group can be the profile group
            if(profileGroupColumn[row].booleanValue() == true) {
                for(int i=0 ; i<getRowCount() ; i++){
                    if(i!=row) {
                        profileGroupColumn[i] = new Boolean(false);
                    }
                }        
            }
        }
    
        return;
    }

    /**
     * Every cell reports as editable, but edits to the name column are dropped by setValueAt.
     */
    public boolean isCellEditable(int row, int col) {
        return true;
    }

    public void finalize() {
        groupNames = null;
        groupNameColumn = null;
        profileGroupColumn = null;
    }

    private static void P(String s) {
        System.out.println("GroupMembershipTableDataModel: " +
                           Thread.currentThread().getName() +
                           ": " +
                           s);
    }
}
