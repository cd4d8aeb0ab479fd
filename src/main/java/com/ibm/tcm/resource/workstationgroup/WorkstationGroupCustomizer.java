/*
 * Builds the Swing panel that edits a Name bean and commits its values when an action event
 * arrives from outside the panel. The constructor registers the panel under the "OkListener" key
 * of Name's bean descriptor. setObject then lays out the instructions and a name field. Depending
 * on the operation, it adds either static and dynamic radio buttons (add) or read-only type and
 * filter labels (edit). Radio button clicks only change the groupType field; any other action
 * event copies the name field and groupType into the bean.
 */
package com.ibm.tcm.resource.workstationgroup;

import com.ibm.tcm.managerv2.JceSession;
import com.ibm.tcm.managerv2.console.EventValues;
import com.ibm.tcm.managerv2.editors.BoundTextFieldEditor;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.Customizer;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Customizer: WorkstationGroupCustomizer
 */
public class WorkstationGroupCustomizer extends JPanel
        implements Customizer, ActionListener {

    private static final String copyright =
    "\n\n5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";

    /**
     * Holds listeners registered through the Customizer add and remove methods below.
     */
    private PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    private Name bean;  //Name

    private JRadioButton staticRadioButton;
    private JRadioButton dynamicRadioButton;


    private BoundTextFieldEditor nameEditor;

    /**
     * Group type chosen in the panel, held until a commit copies it into the bean; it starts as
     * the static label.
     */
    private String groupType;
    private String staticText;
    private String dynamicText;


    /*
     * Default Constructor
     */
    public WorkstationGroupCustomizer() {

        try {
            BeanInfo beanInfo = JceSession.getBeanInfo(Name.class);

            BeanDescriptor descriptor = beanInfo.getBeanDescriptor();
            // Without a descriptor the panel cannot register itself, so the failure is logged and
            // construction ends early.
            if (descriptor == null) {
                JceSession.log
                    (4L, this, "constructor", "TCM0100E", new String[] {"workstationgroup.jar"}, null); 
                return;
            }

            // Stores this panel under the descriptor's "OkListener" value so it can be fetched
            // from Name's bean descriptor as an ActionListener; actionPerformed treats events from
            // any non-radio source as a commit.
            descriptor.setValue("OkListener", this);

        } catch (Exception e) {
            JceSession.log
                (4L, this, "constructor", "TCM0100E", new String[] {"workstationgroup.jar"}, e); 
         }
    }

    /* set constraints for GridBag layout
     */
    private void setConstraints(
        GridBagConstraints gbc,
        int gridx, int gridy,
        int gridwidth, int gridheight,
        int weightx, int weighty)
        {

        // Sets only position, span and weights; anchor and insets stay as the caller left them on
        // the shared constraints object, and the int weights widen to the double fields.
        gbc.gridx = gridx;
        gbc.gridy = gridy;
        gbc.gridwidth = gridwidth;
        gbc.gridheight = gridheight;
        gbc.weightx = weightx;
        gbc.weighty = weighty;
    }

    /**
     * Object: Name
     */
    public void setObject(Object bean) {

        // The argument must be a Name; anything else throws ClassCastException here, before the
        // try.
        this.bean = (Name) bean;

        try {

            ResourceBundle rb =
                ResourceBundle.getBundle(
                    "com.ibm.tcm.resource.workstationgroup.resources.beans",
                    JceSession.getLocale());

            // One ButtonGroup keeps the static and dynamic buttons mutually exclusive.
            ButtonGroup groupTypeButtonGroup = new ButtonGroup();

            GridBagLayout grid = new GridBagLayout();
            setLayout(grid);

            GridBagConstraints gbc = new GridBagConstraints();
            gbc.anchor = GridBagConstraints.WEST;
            gbc.insets = new Insets(0,10,0,0);

            // These insets give two columns: labels sit 20 pixels from the left and fields 140
            // pixels, with 10 pixels above and below each row.
            Insets labelInsets = new Insets(10,20,10,0);
            Insets textInsets = new Insets(10,140,10,0);

            staticText     = rb.getString("groupType.groupTypeStatic");
            dynamicText     = rb.getString("groupType.groupTypeDynamic");
            groupType = staticText;

            // The operation code, set when the bean joined its context, selects the add or the
            // edit layout for the instruction texts and for the rows below.
            int operation = this.bean.getOperation();


            JLabel topLabel;
            JLabel identifierLabel;
            if (operation == EventValues.NEW_NODES) { 
                topLabel = new JLabel(rb.getString("instruction.New"));
                identifierLabel = new JLabel(

                rb.getString("instruction.Name.New"));
            } else { 
                topLabel = new JLabel(rb.getString("instruction.Edit"));
                identifierLabel = new JLabel(

                rb.getString("instruction.Name.Edit"));
            }

            JLabel nameLabel =new JLabel(rb.getString("name.DisplayName"));
            nameLabel.setToolTipText(rb.getString("name.ShortDescription"));
            JLabel typeLabel =new JLabel(rb.getString("instruction.Type"));
            JLabel groupTypeLabel =new JLabel(rb.getString("groupType.DisplayName"));
            groupTypeLabel.setToolTipText(rb.getString("groupType.ShortDescription"));
            JLabel filterLabel =new JLabel(rb.getString("filter.DisplayName"));
            filterLabel.setToolTipText(rb.getString("filter.ShortDescription"));

            int w1 = nameLabel.getPreferredSize().width;
            int w2 = groupTypeLabel.getPreferredSize().width;
            int w3 = filterLabel.getPreferredSize().width;

            // Gives the three labels the preferred size of the widest one so the field column
            // lines up: with widths 80, 60 and 70 the name label wins and the other two take its
            // size. On a tie the later label wins, so widths 70, 70 and 50 use the group type
            // label's size; the whole size, height included, is copied.
            if (w1 > w2) {
                if (w1 > w3) {
                    groupTypeLabel.setPreferredSize(nameLabel.getPreferredSize());
                    filterLabel.setPreferredSize(nameLabel.getPreferredSize());
                }
                else {
                    nameLabel.setPreferredSize(filterLabel.getPreferredSize());
                    groupTypeLabel.setPreferredSize(filterLabel.getPreferredSize());
                }
            } else if (w2 > w3) {
                nameLabel.setPreferredSize(groupTypeLabel.getPreferredSize());
                filterLabel.setPreferredSize(groupTypeLabel.getPreferredSize());
            }
            else {
                nameLabel.setPreferredSize(filterLabel.getPreferredSize());
                groupTypeLabel.setPreferredSize(filterLabel.getPreferredSize());
            }

            // The name field starts empty and is given length 32; in edit mode it is filled from
            // the bean further down.
            nameEditor = new BoundTextFieldEditor();
            nameEditor.setValue("");
            nameEditor.setLength(new Integer(32));
            Component nameTextField = nameEditor.getCustomEditor();

            // Instruction
            gbc.insets =new Insets(0,10,10,0);
            // Rows 0 and 1 hold the instructions, spanning both columns; row 2 holds the name
            // label and field.
            setConstraints(gbc, 0, 0, 2, 1, 1, 0);
            grid.setConstraints(topLabel, gbc);
            add(topLabel);

            // Instruction
            gbc.insets =new Insets(10,10,10,0);
            setConstraints(gbc, 0, 1, 2, 1, 1, 0);
            grid.setConstraints(identifierLabel, gbc);
            add(identifierLabel);

            gbc.insets =labelInsets;
            setConstraints(gbc, 0, 2, 1, 1, 0, 0);
            grid.setConstraints(nameLabel, gbc);
            add(nameLabel);

            gbc.insets =textInsets;
            setConstraints(gbc, 1, 2, 1, 1, 1, 0);
            grid.setConstraints(nameTextField, gbc);
            add(nameTextField);


            // In add mode, rows 3 to 5 hold the type instruction and the two radio buttons, with
            // static selected to match the initial groupType.
            if (operation == EventValues.NEW_NODES) { //ADD

                // instructions
                gbc.insets =new Insets(10,10,10,0);
                setConstraints(gbc, 0, 3, 2, 1, 1, 0);
                grid.setConstraints(typeLabel, gbc);
                add(typeLabel);


                // group type
                gbc.insets =labelInsets;
                setConstraints(gbc, 0, 4, 1, 1, 1, 0);
                grid.setConstraints(groupTypeLabel, gbc);
                add(groupTypeLabel);

                staticRadioButton  = new JRadioButton(staticText);
                staticRadioButton.setSelected(true);
                groupTypeButtonGroup.add(staticRadioButton);

                dynamicRadioButton = new JRadioButton(dynamicText);

                groupTypeButtonGroup.add(dynamicRadioButton);

                // Both buttons report to this panel; actionPerformed recognizes them as
                // JRadioButton sources and only updates groupType.
                staticRadioButton.addActionListener(this);
                dynamicRadioButton.addActionListener(this);

                gbc.insets =textInsets;
                setConstraints(gbc, 1, 4, 1, 1, 1, 0);
                grid.setConstraints(staticRadioButton, gbc);
                add(staticRadioButton);

                // A zero top inset places the dynamic button directly under the static one, in row
                // 5.
                gbc.insets =new Insets(0,140,10,0);
                setConstraints(gbc, 1, 5, 1, 1, 1, 0);
                grid.setConstraints(dynamicRadioButton, gbc);
                add(dynamicRadioButton);

            } else { //EDIT_BEAN

                gbc.insets = labelInsets;
                setConstraints(gbc, 0, 3, 1, 1, 0, 0);
                grid.setConstraints(groupTypeLabel, gbc);
                add(groupTypeLabel);

                // Edit mode shows the group type read-only and keeps the bean's value in
                // groupType, so a commit writes the same type back.
                groupType = this.bean.getGROUP_TYPE();
                JLabel texttemp = new JLabel(groupType);

                gbc.insets = textInsets;
                setConstraints(gbc, 1, 3, 1, 1, 1, 0);
                grid.setConstraints(texttemp, gbc);
                add(texttemp);

                // The filter row appears only when the bean's type equals the dynamic label, which
                // Name.setBeanContext sets for group type 1.
                if (groupType.equals(dynamicText)) {

                    JLabel filterLabel2 =new JLabel(rb.getString("filter.DisplayName"));
                    filterLabel2.setToolTipText(rb.getString("filter.ShortDescription"));
                    gbc.insets = labelInsets;
                    setConstraints(gbc, 0, 4, 1, 1, 0, 0);
                    grid.setConstraints(filterLabel2, gbc);
                    add(filterLabel2);

                    texttemp = new JLabel(this.bean.getFILTER());
                    gbc.insets = textInsets;
                    setConstraints(gbc, 1, 4, 1, 1, 1, 0);
                    grid.setConstraints(texttemp, gbc);
                    add(texttemp);
                    
                }


                // Filling the field with the existing name lets the user rename the group.
                nameEditor.setValue(this.bean.getNAME());

            }

            // filler panel taking the remaining vertical space

            JPanel noPanel = new JPanel();
            // A gridwidth of 0 is GridBagConstraints.REMAINDER, so this empty panel fills the rest
            // of row 6, and its weighty of 1 takes all spare height, keeping the rows above at the
            // top.
            setConstraints(gbc, 0, 6, 0, 1, 0, 1);
            grid.setConstraints(noPanel, gbc);
            add(noPanel);

        } catch (Exception e) {
            JceSession.log
                (4L, this, "constructor", "TCM0100E", new String[] {"workstationgroup.jar"}, e); 
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        pcs.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        pcs.removePropertyChangeListener(listener);
    }

    /**
     * Update Listeners
     */
    public void actionPerformed(ActionEvent e) {

        // Events from the radio buttons only record the choice; any other source is taken as the
        // OK action and commits the name and group type to the bean, while the filter is not
        // written here.
        Object source = e.getSource();

        // Push Button: Update bean
        if (!(source instanceof JRadioButton)) { 

            // commit UI values back to bean
            this.bean.setNAME((String)nameEditor.getValue());
            this.bean.setGROUP_TYPE(groupType);
            } else { 


                // Radio Button: Update UI Only

                if ((JRadioButton) source == dynamicRadioButton) { 

                    groupType = dynamicText; 
                } else { 
                    groupType = staticText; 
            }
        }
    }
}
