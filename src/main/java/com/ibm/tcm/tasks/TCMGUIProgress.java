package com.ibm.tcm.tasks;

import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.services.message.MessageFormatter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** Modal dialog which the TCM GUI uses as its standard means of
 * showing the progress of a task. The task reports each completed
 * resource to it; the result messages are formatted by the
 * "MessageFormatter" class and listed with a success, failure or
 * warning icon. Details of a failed or warned resource are shown
 * when it is selected in the list.*/

public class TCMGUIProgress extends JDialog  implements Runnable, TaskProgress, ListSelectionListener
{
        private static final String copyright = "\n\n" +
                "5648-D85 (C) Copyright IBM Corp. 2000, 2001.\n\n";

        /**Number of workstations that the task is working on */
    private  int resourcesTotal = 0;
        /**Number of workstations that have been processed by the task */
    private  int resourcesCompleted = 0;
        /**Used to store detailed (error/warning) return values from the task*/
    private  Vector returned_errors;
    /**Used to store the names of workstations and a character {s,f,w} based on whether the task was successful , failed or had an warning message*/
    private  Vector returned_ws;

    /**Content pane of the dialog*/
    private  Container c;
    /**The following are the components (buttons,labels,icons etc) which are placed on the JDialog by this class.*/
    private  JButton closebutton,detailsbutton,cancelbutton;
    private  JProgressBar wsprogress;
    private  JList wslist;
    private  JLabel wslistlabel,countlabel;
    private  ImageIcon succ,fail,warn;
    /**A count of successful , failed and warnings*/
    private  int successes = 0, failures = 0,warnings=0;
    private  int WAKE_ON_LAN = 44;
    /**Flag indicating that there were no errors or warnings*/
    private  boolean no_errors = true;
    /**Flag indicating that it is safe to close the dialog
    and return to the GUI*/
    private  boolean can_close_dialog = true;

    /**Flag indicating that the dialog has been shown*/

    private boolean showingDialog = false;

    /**Flag indicating that cleanup has closed the dialog*/
    private boolean dialogClosed = false;

    /**These variables have values which are loaded from the
    resource bundle for use in various locations throughout the class*/
    private  String taskname="";
    private  String iconsuccess="";
    private  String iconfailure="";
    private  String iconwarning="";
    private  String optionpanemgs1="";
    private  String optionpanemgs2="";
    private  String optionpanemgs3="";
    private  String optionpanemgs4="";
    private  String optionpanemgs5="";
    private  String succfail="";
    private  String succstr="";
    private  String failstr="";
    private  String issustr="";
    private  String dialog_title="";
    private  String close_button_label_1="";
     //pre-refresh
    private  String close_button_label_2="";
    private  String rejected_ws_title = "";
    private  String rejected_ws_text = "";
    private  String standard_success_mgs = "";
    private  String operation_message_text ="";
    private  String warning_string ="";
    /**The messageformatter is used to format the message vectors
    returned by the task.*/
    private  MessageFormatter msgFormatter;
    /**Class used to render the strings placed in the jlist*/
    private  MyCellRenderer the_cell_renderer;
    /**Bundle holding the labels, icons and messages used by the dialog.*/
    protected ResourceBundle resourceBundle;
    /**The tcmTaskConstants resourceBundle contains short descriptive labels of the tasks*/
    protected ResourceBundle tcmTaskConstants;
    /**Listener notified of the status changes which take place as the task runs.*/
    private  PropertyChangeListener propchglsn;




    /**Reference to the task manager class*/
    protected TaskManager taskManager;

    private JFrame TCMjframe;




    // get configuration parameters and initialize frame
        public TCMGUIProgress(JFrame parent, ResourceBundle rb)
        {
                super(parent, "", true);

                String methodName = "TCMGUIProgress";
                if (TCMLogger.traceLogger.isLogging) {
                    Object[] parms = {parent, rb};
                    TCMLogger.traceLogger.entry(256L, this, methodName, parms );
                }


                TCMjframe = parent;
            taskManager = (TaskManager.getTaskManager());
                resourceBundle = rb;
        tcmTaskConstants = ResourceBundle.getBundle("com.ibm.tcm.tasks.tcmTask", Locale.getDefault());

                propchglsn = taskManager.getPropertyChangeListener();
            msgFormatter = taskManager.getMessageFormatter();


                // This listener receives the events fired in resourceComplete. It is removed again
                // in cleanup.
                this.addPropertyChangeListener(propchglsn);

                dialog_title = resourceBundle.getString("TCMGUIProgress.progressdialog.title");
                close_button_label_1 = resourceBundle.getString("TCMGUIProgress.closebutton.label");
        close_button_label_2 = resourceBundle.getString("TCMGUIProgress.closebutton.label2");
        rejected_ws_title = resourceBundle.getString("TCMGUIProgress.rejectedws.title");
        rejected_ws_text = resourceBundle.getString("TCMGUIProgress.rejectedws.text");
        standard_success_mgs = resourceBundle.getString("TCMGUIProgress.succstr");
        operation_message_text = resourceBundle.getString("TCMGUIProgress.message.operation");
                iconsuccess = resourceBundle.getString("TCMGUIProgress.icon.success");
        iconfailure = resourceBundle.getString("TCMGUIProgress.icon.failure");
        iconwarning = resourceBundle.getString("TCMGUIProgress.icon.warning");

            optionpanemgs1 = resourceBundle.getString("TCMGUIProgress.optionpanemgs1");
            optionpanemgs2 = resourceBundle.getString("TCMGUIProgress.optionpanemgs2");
            optionpanemgs3 = resourceBundle.getString("TCMGUIProgress.optionpanemgs3");
                optionpanemgs4 = resourceBundle.getString("TCMGUIProgress.optionpanemgs4");
            optionpanemgs5 = resourceBundle.getString("TCMGUIProgress.optionpanemgs5");

        succfail = resourceBundle.getString("TCMGUIProgress.succfail");

        failstr = resourceBundle.getString("TCMGUIProgress.failstr");
        issustr = resourceBundle.getString("TCMGUIProgress.issustr");
            warning_string = resourceBundle.getString("TCMGUIProgress.warningstr");
            // The renderer reads iconsuccess, iconfailure and iconwarning in its constructor, so
            // it must be created after those strings are loaded.
            the_cell_renderer = new MyCellRenderer(this);

                setTitle(dialog_title);

            // Placed 150 pixels right of and 50 pixels below the parent's corner.
            setLocation(parent.getX() + 150, parent.getY() + 50);


                // returned_errors and returned_ws are kept index-aligned with the list rows. Entry
                // i of returned_errors holds the details for the row built from entry i of
                // returned_ws.
                returned_errors = new Vector(5,5);
                returned_ws = new Vector(8,5);

                c = this.getContentPane();
                c.setLayout (new BorderLayout());

                wslistlabel = new JLabel(resourceBundle.getString("TCMGUIProgress.wslistlabel.label"));
                c.add("North", wslistlabel);

                // Create workstation list
                wslist = new JList();
                wslist.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            wslist.addListSelectionListener(this);
                c.add("Center", new JScrollPane(wslist));

                // Create status and progress fields and close button at bottom
                // Need another container to get around BorderLayout limitation
                JPanel mybutton = new JPanel();
                // Three rows: the count label, the progress bar, and the cancel and close buttons.
                mybutton.setLayout(new java.awt.GridLayout(3, 1));
                c.add("South", mybutton);

            Object[] parms = {new Integer(successes), new Integer(failures), new Integer(warnings)};
                countlabel = new JLabel(MessageFormat.format(succfail, parms));
                mybutton.add(countlabel);

                wsprogress = new JProgressBar();
                mybutton.add(wsprogress);

                // Add listener for button
                closebutton = new JButton(resourceBundle.getString("TCMGUIProgress.closebutton.label"));
                closebutton.addActionListener
                (

                        new ActionListener()
                        {
                                public void actionPerformed (ActionEvent event)
                                {
                                    close_dialog();
                                }
                        }
                );
                closebutton.setEnabled(false);

        // add new cancel button

        cancelbutton = new JButton(resourceBundle.getString("TCMGUIProgress.cancelbutton.label"));

        cancelbutton.addActionListener
        (
        new ActionListener()
        {
        public void actionPerformed (ActionEvent event)
        {
                // Cancel only stops new threads from being created. Resources already in progress
                // still report through resourceComplete.
                taskManager.setContinueCreatingThreads(false);
        }
        }
        );

        JPanel buttonspanel = new JPanel();
        buttonspanel.setLayout(new java.awt.GridLayout(1, 2));


        JPanel closepanel = new JPanel();
        closepanel.setAlignmentX((float)0.5);
        closepanel.add(closebutton);

        JPanel cancelpanel = new JPanel();
        cancelpanel.setAlignmentX((float)0.5);
        cancelpanel.add(cancelbutton);

        buttonspanel.add(cancelpanel);
        buttonspanel.add(closepanel);

        mybutton.add(buttonspanel);

        // end cacnel button creation


                setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

                // when close window is clicked, do the following ...
            addWindowListener (new WindowAdapter () {
                public void windowClosing (WindowEvent event) {
            close_dialog();
                }
            });

                setSize(400, 400);

                if (TCMLogger.traceLogger.isLogging) {
                    TCMLogger.traceLogger.exit(256L, this, methodName);
                }
        }


        public void valueChanged(ListSelectionEvent e)
        {
            String methodName = "valueChanged";
            if (TCMLogger.traceLogger.isLogging) {
                Object[] parms = {e};
                TCMLogger.traceLogger.entry(256L, this, methodName, parms );
            }




        // Intermediate events while the selection is still changing are ignored.
        if (e.getValueIsAdjusting())
            return;


            if (!wslist.isSelectionEmpty() )
            {


                // Successful resources store an empty detail string, so only failed or warned rows
                // open a details popup. A detail string of a single character is also skipped.
                if ( (((String) returned_errors.elementAt(wslist.getSelectedIndex()))).length() > 1)
                {

                           JTextArea textarea = new JTextArea(optionpanemgs2 + " " + ((String) returned_ws.elementAt(wslist.getSelectedIndex())).substring(1) + "\n" + ((String) returned_errors.elementAt(wslist.getSelectedIndex())),15,100);

                    JScrollPane thescroller = new JScrollPane(textarea);

                           JOptionPane.showMessageDialog(this,thescroller,optionpanemgs1,JOptionPane.PLAIN_MESSAGE);                }
                // Clearing the selection lets the same row be clicked again to reopen its details.
                // The valueChanged event fired by the clear finds the selection empty and does
                // nothing.
                wslist.clearSelection();
            }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }


        }




        /** Initialize dialog for new workstation list */
        public void init(int totalResources)
        {
                String methodName = "init";
                if (TCMLogger.traceLogger.isLogging) {
                    Object[] parms = {new Integer(totalResources)};
                    TCMLogger.traceLogger.entry(256L, this, methodName, parms );
                }
        // determine what task we are running
        try {
            // A task id with no short label falls back to "Unknown Task" instead of failing init.
            taskname = tcmTaskConstants.getString("tcm.task.shortlabel."+taskManager.getTaskId());
        } catch (java.util.MissingResourceException mre)
            {

                taskname = "Unknown Task";
            }


            setTitle(dialog_title + " " + taskname);

                resourcesTotal = totalResources;
                resourcesCompleted = 0;
                // The bar's maximum is the resource count, so each completed resource advances it
                // by one.
                wsprogress.setMaximum(resourcesTotal);


                // The dialog is reused across tasks, so the rows, details and counters from the
                // previous run are reset here.
                returned_ws.clear();
                returned_errors.clear();
        successes = 0;
        failures = 0;
            warnings = 0;


                no_errors = true;
        // This blocks closing until taskComplete. The Close button also stays disabled until the
        // last resource reports.
        can_close_dialog = false;

            Object[] parms = {new Integer(successes), new Integer(failures), new Integer(warnings)};

                countlabel.setText(MessageFormat.format(succfail, parms));
                wslist.setListData(returned_ws);
                wsprogress.setValue(0);


        // The Close button's label depends on whether a pre-refresh follows the task.
        if (TaskManager.getPreRefresh())
                {
                        closebutton.setText(close_button_label_2);
                } else
                {
                        closebutton.setText(close_button_label_1);
                }




                cancelbutton.setEnabled(true);
                closebutton.setEnabled(false);

                // show the modal dialog on its own thread
                Thread myt =  new Thread(this);
        myt.start();

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
        }

    public void run()
    {
       // The flag is set before the blocking setVisible call. From then on, cleanupGUI leaves
       // disposal to close_dialog.
       // A dialog already closed by cleanup is not shown.
       synchronized (this) {
           if (dialogClosed) return;
           showingDialog = true;
       }


       setVisible(true);
    }







        /** Update dialog for a completed resource */
        public void resourceComplete(Resource resource, Vector resourceResult)
        {
                String methodName = "resourceComplete";
                if (TCMLogger.traceLogger.isLogging) {
                    Object[] parms = {resource, resourceResult};
                    TCMLogger.traceLogger.entry(256L, this, methodName, parms);
                }
        int result = -1;

                resourcesCompleted++;

                // Process return message using MessageFormatter
                msgFormatter.formatMessages(resourceResult);

                // Done?
                if (resourcesCompleted == resourcesTotal)
                {
                        closebutton.setEnabled(true);
                }


                StringBuffer buff = new StringBuffer();

                String lb;


                // determine whether the task succeeded, failed , had a warning (a message starts with the warning string)
                if (((String) resourceResult.elementAt(0)).equals("false"))
                {
            buff = new StringBuffer();

            failures++;

                        // The one-character prefix ('f', 'w' or 's') picks the row icon in
                        // MyCellRenderer. It is stripped again with substring(1) wherever the name
                        // is displayed.
                        lb = (new StringBuffer()).append("f").append(resource.getDisplayName()).toString();

            for (int i = 1; i < resourceResult.size(); i++)
                {
                    buff.append((new StringBuffer()).append((String) resourceResult.elementAt(i)).append("\n").toString());
            }

            no_errors = false;

            } else
            {
                boolean warning=false;

                            for (int i = 1; i < resourceResult.size(); i++)
                {
                        // The message is lowercased before the comparison, so warning_string from
                        // the bundle must itself be lowercase to ever match.
                        if  (((String) resourceResult.elementAt(i)).toLowerCase().startsWith(warning_string))
                                {
                                    buff.append((new StringBuffer()).append((String) resourceResult.elementAt(i)).append("\n").toString());
                        warning = true;
                        }
            }

                if (warning)
                {
                    no_errors = false;
                    warnings++;

                        lb = (new StringBuffer()).append("w").append(resource.getDisplayName()).toString();
                    } else
                    {
                    // The buffer is discarded on success, so the stored detail string is empty.
                    buff = new StringBuffer();
                    successes++;
                    lb = (new StringBuffer()).append("s").append(resource.getDisplayName()).toString();
            }

        }



                // Store the details and the prefixed name for the list
        String return_val =  buff.toString();

                // Both vectors are appended once per resource, in this order, so the row index in
                // wslist also selects that resource's details.
                returned_errors.add(return_val);

                returned_ws.add(lb);




                wslist.setListData(returned_ws);
                wslist.setCellRenderer(the_cell_renderer);


                wsprogress.setValue(resourcesCompleted);
        Object[] parms = {new Integer(successes), new Integer(failures), new Integer(warnings)};

                countlabel.setText(MessageFormat.format(succfail, parms));

                // Notify main panel with a status message naming the resource and the task

        firePropertyChange(Integer.toString(0), null, getStatusMessage(resource, (String) resourceResult.elementAt(0)));

                // Notify main panel of status change
                Vector v = new Vector(1);
                v.add(resource);

                firePropertyChange(Integer.toString(15), null, v);

                if (TCMLogger.traceLogger.isLogging) {
                    TCMLogger.traceLogger.exit(256L, this, methodName);
                }


        }

        public boolean resourcesRejected(Resource[] rejectedWorkstations)
        {
            String methodName = "resourcesRejected";
                if (TCMLogger.traceLogger.isLogging) {
                    Object[] parms = {rejectedWorkstations};
                    TCMLogger.traceLogger.entry(256L, this, methodName, parms);
                }

            boolean result = false;
            StringBuffer namesBuff = new StringBuffer();


        // Rejected names are listed one per line and substituted for {0} in rejected_ws_text.
        for (int i = 0; i < rejectedWorkstations.length; i++)
        {
                    namesBuff.append((new StringBuffer()).append(rejectedWorkstations[i].getDisplayName()).append("\n").toString());
        }

            Object[] parms = {namesBuff.toString()};

        String message =MessageFormat.format( rejected_ws_text, parms);


            // Text area of 15 rows by 60 columns, scrolled when the list of rejected names is
            // longer.
            JTextArea textarea = new JTextArea(message,15,60);

        JScrollPane thescroller = new JScrollPane(textarea);

                int msgresult = JOptionPane.showConfirmDialog(this, thescroller, rejected_ws_title, JOptionPane.YES_NO_OPTION ,JOptionPane.WARNING_MESSAGE);



        // With YES_NO_OPTION, Yes returns YES_OPTION, which equals OK_OPTION (0). No and closing
        // the window (-1) both give false.
        if (msgresult == JOptionPane.OK_OPTION)
            result = true;


             if (TCMLogger.traceLogger.isLogging) {
                    TCMLogger.traceLogger.exit(256L, this, methodName);
                }


            return result;

    }




        public void taskComplete(Vector taskResult)
        {
                String methodName = "taskComplete";
                if (TCMLogger.traceLogger.isLogging) {
                    Object[] parms = {taskResult};
                    TCMLogger.traceLogger.entry(256L, this, methodName, parms);
                }

        can_close_dialog = true;
                closebutton.setEnabled(true);
        cancelbutton.setEnabled(false);



                // Scan log to determine if there is an error or not
        if ( ((String) taskResult.elementAt(0)).equals("false") || taskResult.size()>1)
                {
            // There is a problem ...
            // Format the returned messages and show them in an error dialog

                    msgFormatter.formatMessages(taskResult);


            StringBuffer sb = new StringBuffer();

            for (int i = 1; i < taskResult.size(); i++)
                    {
                        sb.append((new StringBuffer()).append((String) taskResult.elementAt(i)).append("\n").toString());
            }

            JTextArea ta = new JTextArea(sb.toString(),15,80);
                        JScrollPane sp = new JScrollPane(ta);


            JOptionPane myop = new JOptionPane(sp,JOptionPane.ERROR_MESSAGE);

                    JDialog d = myop.createDialog(TCMjframe, optionpanemgs5);

            d.requestFocus();
            // This dialog is modal, so close_dialog below runs only after the user dismisses it.
            d.setVisible(true);

                }

                // Close the dialog if there were no errors or warnings
                if (no_errors)
                {
                close_dialog();
                }

            System.gc();


                if (TCMLogger.traceLogger.isLogging) {
                    TCMLogger.traceLogger.exit(256L,this,methodName);
                }

        }



    final void close_dialog()
    {

        // Close requests are ignored between init and taskComplete, while can_close_dialog is
        // false.
        if (can_close_dialog) cleanup();



    }

    /** Log messages go to the console's message area. */
    public void log(String message)
    {
        firePropertyChange(Integer.toString(0), null, message);
    }

    public void log(String message, boolean isTitleError)
    {
        log(message);
    }

    public void logError(String message)
    {
        firePropertyChange(Integer.toString(2), null, message);
    }

    public void log(String message, boolean isError, boolean isHeader)
    {
        if (isError) logError(message); else log(message);
    }

    public void cleanupGUI()
    {


        // Disposes only a dialog that was never shown. Once shown, the dialog is disposed through
        // close_dialog.
        if (!showingDialog) cleanup();

    }
    private void cleanup()
    {
        synchronized (this) {
            dialogClosed = true;
        }
        // The listeners registered in the constructor, including the anonymous ones, are removed
        // before dispose.
        this.removePropertyChangeListener(propchglsn);
        wslist.removeListSelectionListener(this);


        ActionListener [] al1 = closebutton.getListeners(ActionListener.class);
        for (int j=0; j < al1.length; j++)
        {
            closebutton.removeActionListener(al1[j]);
        }

        ActionListener [] al = cancelbutton.getListeners(ActionListener.class);
        for (int j=0; j < al.length; j++)
        {
                cancelbutton.removeActionListener(al[j]);
        }

            WindowListener [] al3 = getListeners(WindowListener.class);
            for (int j=0; j < al3.length; j++)
        {
            this.removeWindowListener(al3[j]);
        }


        dispose();
    }


    private String getStatusMessage(Resource ws, String statusKey)
    {
        String message = "";
        String theMessage;

            // Placeholders in the bundle messages: {0} is the resource display name and {1} is the
            // task name set in init.
            Object[] parms = {ws.getDisplayName(), taskname};



        // "true" uses a success message specific to the task id, falling back to the standard
        // text. "false" uses failstr. Any other status looks up TCMGUIProgress.message.<status>,
        // prefixed with the operation text.
        if (statusKey.equals("true"))
        {


                    Object outputStr = null;

            try {
                            theMessage = resourceBundle.getString("TCMGUIProgress.successmessage.task." + taskManager.getTaskId());
                } catch (java.util.MissingResourceException ex)
                    {
                       theMessage=standard_success_mgs;
                    }



            message = MessageFormat.format(theMessage,parms);
        } else
                if (statusKey.equals("false"))
        {
            message = MessageFormat.format(failstr, parms);
        } else
        {
                    Object [] parms2 = null;
                        try {
                            theMessage = (new StringBuffer()).append(operation_message_text).append(" ").append (resourceBundle.getString("TCMGUIProgress.message." + statusKey)).toString();
                        } catch (java.util.MissingResourceException ex)
                    {
                    theMessage=standard_success_mgs;
                }

            message = MessageFormat.format(theMessage, parms);
        }

        return message;
    }



        /**
         * Each list value must be at least one character long: a status prefix followed by the
         * name. Any prefix other than 's' or 'f' gets the warning icon.
         */
        static class MyCellRenderer extends JLabel implements ListCellRenderer
    {
        ImageIcon succ,fail,warn;
        private final TCMGUIProgress owner;

        MyCellRenderer(TCMGUIProgress o)
        {
            owner = o;
            // Create images
            succ = (loadImage(owner.iconsuccess));
            fail = (loadImage(owner.iconfailure));
            warn = (loadImage(owner.iconwarning));
        }

        public Component getListCellRendererComponent( JList list,Object value, int index, boolean isSelected, boolean cellHasFocus)
        {
            String methodName = "MyCellRenderer.getListCellRendererComponent";
                    if (TCMLogger.traceLogger.isLogging) {
                    TCMLogger.traceLogger.entry(256L, this, methodName);
                }




            String s = value.toString();

            setText(s.substring(1));

            if (s.charAt(0)=='s')
            {
                setIcon(succ);
            } else if (s.charAt(0) == 'f')
            {
                setIcon(fail);

            } else
            {
                setIcon(warn);
            }

            if (TCMLogger.traceLogger.isLogging) {
                    TCMLogger.traceLogger.exit(256L, this, methodName);
                }



            // The same label is reused for every row, and it is reconfigured on each call.
            return this;
        }

        protected ImageIcon loadImage(String name)
        {
            // The name is resolved from the classpath root. getResource returns null for a missing
            // icon, and new ImageIcon then throws, which fails construction of the dialog.
            URL url = this.getClass().getClassLoader().getResource(name);
            return new ImageIcon(url);
        }
    }
}
