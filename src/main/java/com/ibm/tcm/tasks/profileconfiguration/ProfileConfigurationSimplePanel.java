/*
 * Builds one labelled combo box for each profile component type of the tab on display
 * (WORKSTATION, otherwise USER). Three parallel Vectors hold the types, the combos and each
 * combo's stored values, so a selected index maps back to "none", "default" or a component name.
 * The constructor reads the selection once: rows start from the first group's profile when groups
 * are selected, and from each type's default component when nothing is selected. getValues and
 * setValues convert between those indexes and a map keyed by type name, and actionPerformed
 * handles the three buttons.
 */
package com.ibm.tcm.tasks.profileconfiguration;

import com.ibm.tcm.TCMStarter;
import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.profiles.Profile;
import com.ibm.tcm.profiles.ProfileComponent;
import com.ibm.tcm.profiles.ProfileComponentManager;
import com.ibm.tcm.profiles.ProfileComponentType;
import com.ibm.tcm.profiles.ProfileException;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.GroupResource;
import com.ibm.tcm.tasks.TaskGUIPanel;
import com.ibm.tcm.tasks.TaskManager;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Panel of the profile configuration window: one row per profile component type of the displayed
 * resource type, each with a combo box of its components. With groups selected, Save applies the
 * choices to those groups through ProfileConfigurationParent.finishTask; with nothing selected,
 * the choices are the default components of the types.
 */
public class ProfileConfigurationSimplePanel extends TaskGUIPanel implements ActionListener {

    /**
     * These buttons are not placed in this panel's grid; actionPerformed tells them apart by
     * comparing the event source with each one.
     */
    JButton defaultButton;
    JButton noneButton;
    JButton saveButton;

    private ResourceBundle resourceBundle;
    // The selected groups; null when nothing is selected, so the default components are edited.
    private GroupResource[] groups;
    /**
     * componentTypes, combos and comboValues share an index, because every row appends to all
     * three together, so entry i in one belongs to entry i in the others.
     */
    private Vector componentTypes = new Vector();
    private Vector combos = new Vector();
    // Each combo holds these values, parallel to its displayed items: "none", "default" (groups
    // only) and the component names.
    private Vector comboValues = new Vector();

    public ProfileConfigurationSimplePanel(ResourceBundle resourceBundle) {
        super(new GridBagLayout());
        String methodName = "ProfileConfigurationSimplePanel";

        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L, this, methodName);

        this.resourceBundle = resourceBundle;
        defaultButton = new JButton(resourceBundle.getString("ProfileConfigurationSimplePanel.defaultButton"));
        noneButton = new JButton(resourceBundle.getString("ProfileConfigurationSimplePanel.noneButton"));
        saveButton = new JButton(resourceBundle.getString("ProfileConfigurationSimplePanel.saveButton"));
        defaultButton.addActionListener(this);
        noneButton.addActionListener(this);
        saveButton.addActionListener(this);

        // The selection is read only here, so choosing other resources later does not change this
        // panel.
        Resource[] selected = TaskManager.getTaskManager().getSelectedResources();
        // With a non-empty selection, groups becomes an array that is empty if no selected
        // resource is a group. It stays null only when nothing is selected. An empty array still
        // adds the "default" item, starts every row at "none", and Save then stores nothing.
        if (selected.length > 0) {
            Vector v = new Vector();
            for (int i = 0; i < selected.length; i++)
                if (selected[i] instanceof GroupResource)
                    v.add(selected[i]);
            groups = (GroupResource[]) v.toArray(new GroupResource[v.size()]);
        }

        // Every tab other than WORKSTATION counts as USER.
        String type = TCMStarter.getStarter().getThinClientManager().getTabDisplayed().equals("WORKSTATION")
            ? "WORKSTATION" : "USER";
        Vector allTypes = ProfileComponentManager.getProfileComponentManager().getAllComponentTypes(type);
        // Only the first group's profile sets the starting choices, even when several groups are
        // selected.
        Profile profile = (groups != null && groups.length > 0) ? groups[0].getProfile() : null;

        int row = 0;
        // A null type list gives no rows, and a null type is skipped before it reaches the
        // parallel vectors, so the indexes stay aligned.
        for (int i = 0; allTypes != null && i < allTypes.size(); i++) {
            ProfileComponentType compType = (ProfileComponentType) allTypes.get(i);
            if (compType == null)
                continue;
            Vector values = new Vector();
            Vector items = new Vector();
            // Values and displayed items are built in lockstep. For example, with groups selected
            // and names {"b","a"}, values become ["none","default","a","b"] beside the localized
            // none, the localized default, "a" and "b", so index 2 means "a".
            values.add("none");
            items.add(resourceBundle.getString("ProfileConfigurationSimplePanel.none"));
            if (groups != null) {
                values.add("default");
                items.add(resourceBundle.getString("ProfileConfigurationSimplePanel.default"));
            }
            String[] names = compType.getAllComponentNames();
            if (names != null) {
                // The sort reorders the array returned by getAllComponentNames in place.
                Arrays.sort(names);
                for (int j = 0; j < names.length; j++) {
                    values.add(names[j]);
                    items.add(names[j]);
                }
            }
            JComboBox combo = new JComboBox(items);
            // indexOf gives -1 when the current value is absent, for example a null default name,
            // and Math.max turns that into index 0, "none".
            combo.setSelectedIndex(Math.max(0, values.indexOf(currentValue(compType, profile))));

            componentTypes.add(compType);
            combos.add(combo);
            comboValues.add(values);
            // The label shows the displayable name when there is one, and the type name otherwise.
            addGridBagComponent(this, new JLabel(compType.getDisplayableName() != null
                                    ? compType.getDisplayableName() : compType.getName()),
                                0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE);
            addGridBagComponent(this, combo, 1, row, 1, 1, 1.0, 0.0,
                                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
            row++;
        }
        // Keeps the rows at the top of the panel.
        addGridBagComponent(this, new JLabel(""), 0, row, 2, 1, 1.0, 1.0);

        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, this, methodName);
    }

    /**
     * The value shown first for a type: the group's component, "default" or "none"; for the
     * default components, the type's default component.
     */
    private String currentValue(ProfileComponentType compType, Profile profile) {
        // With no groups, the type's default component is the value; if it is null, the
        // constructor's fallback selects "none".
        if (groups == null)
            return compType.getDefaultComponentName();
        if (profile == null)
            return "none";
        try {
            // A ProfileException here is ignored, and the type's explicit component in the profile
            // decides instead.
            if (profile.usingDefaultComponent(compType.getName()))
                return "default";
        }
        catch (ProfileException e) {}
        ProfileComponent pc = profile.getComponent(compType.getName());
        return (pc == null) ? "none" : pc.getName();
    }

    /**
     * Component type name mapped to "none", "default" or a component name.
     */
    public Hashtable getValues() {
        Hashtable values = new Hashtable();
        for (int i = 0; i < combos.size(); i++) {
            // getSelectedIndex is -1 when nothing is selected, and Math.max maps it to index 0, so
            // that row reports "none".
            int index = ((JComboBox) combos.get(i)).getSelectedIndex();
            values.put(((ProfileComponentType) componentTypes.get(i)).getName(),
                       ((Vector) comboValues.get(i)).get(Math.max(0, index)));
        }
        return values;
    }

    public void setValues(Hashtable values) {
        // A null map changes nothing, and a value not among a row's values leaves that row's combo
        // as it is.
        for (int i = 0; values != null && i < combos.size(); i++) {
            Object value = values.get(((ProfileComponentType) componentTypes.get(i)).getName());
            int index = ((Vector) comboValues.get(i)).indexOf(value);
            if (index >= 0)
                ((JComboBox) combos.get(i)).setSelectedIndex(index);
        }
    }

    public boolean isValidInput() {
        // Every choice comes from a fixed list, so there is nothing to reject.
        return true;
    }

    /**
     * Default and None set every row; for the default components Default brings back the stored
     * default of each type. Save applies the rows and closes the window.
     */
    public void actionPerformed(ActionEvent e) {
        String methodName = "actionPerformed";

        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L, this, methodName);

        if (e.getSource() == defaultButton || e.getSource() == noneButton) {
            for (int i = 0; i < combos.size(); i++) {
                String value = "none";
                // Default with groups selects "default"; without groups it selects each type's
                // default component, which becomes "none" when the type has no default.
                if (e.getSource() == defaultButton)
                    value = (groups != null) ? "default"
                        : ((ProfileComponentType) componentTypes.get(i)).getDefaultComponentName();
                ((JComboBox) combos.get(i)).setSelectedIndex(
                    Math.max(0, ((Vector) comboValues.get(i)).indexOf(value)));
            }
        }
        else if (e.getSource() == saveButton) {
            Hashtable values = getValues();
            // For default components, "none" is stored as null to clear the type's default; a
            // ProfileException on one type is logged and the remaining types are still saved.
            if (groups == null) {
                for (int i = 0; i < componentTypes.size(); i++) {
                    ProfileComponentType compType = (ProfileComponentType) componentTypes.get(i);
                    String value = (String) values.get(compType.getName());
                    try {
                        compType.setDefaultComponent(value.equals("none") ? null : value);
                    }
                    catch (ProfileException pe) {
                        TCMLogger.traceLogger.exception(256L, this, methodName, pe);
                    }
                }
            }
            else if (groups.length > 0) {
                // The map passed on holds one entry per row, from type name to "none", "default"
                // or a component name.
                ProfileConfigurationParent.getProfileConfigurationParent().
                    finishTask(groups, new KeyedArray(values));
            }
            Window window = SwingUtilities.getWindowAncestor(this);
            // When the panel is not inside a window, nothing is hidden.
            if (window != null)
                window.setVisible(false);
        }

        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, this, methodName);
    }
}
