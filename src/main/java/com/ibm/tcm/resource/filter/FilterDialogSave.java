package com.ibm.tcm.resource.filter;

import com.ibm.tcm.ras.TCMLogger;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * The <code>FilterDialogSave</code> class brings up 
 * the input dialog for saving the filter name.
 * This class returns the input string from the user.
 *
 */

class FilterDialogSave extends JDialog 
{
	private static final String copyright =
	"\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";
	protected ResourceBundle filterConstants =
		ResourceBundle.getBundle("com/ibm/tcm/resource/filter/resources/FilterConstantsBundle"
		, Locale.getDefault());
	/**
	 * Null means the dialog was cancelled or closed. Otherwise it holds the trimmed name or one of
	 * the $...$ marker strings.
	 */
	private String typedText = null;
	private String fileName;
 	JOptionPane optionPane;

	/**
	 * The only public method for providing the validated input.
	 * 
	 * @return String: The filter file name enterd by the user.
	 */
	public String getValidatedText() 
	{
		String methodName = "getValidatedText()";
		if(TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L,this,methodName,fileName);

		if(TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L,this,methodName,typedText);

        return typedText;
    }

	/**
	 * Constructor for the modal save file EditFilter dialog.
	 * 
	 * @param aFrame Frame: The frame to serve as the parent of this dialog.
	 * @param fileName String: The filter name.
	 */
	public FilterDialogSave(Frame aFrame, String fileName) 
	{
		// Modal: the caller's setVisible(true) blocks until the property listener hides the
		// dialog.
		super(aFrame, true);		
		String methodName = "FilterDialogSave(aFrame,fileName)";
		if(TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L,this,methodName,this.fileName);

        this.fileName = fileName;
 		String msgString1;

        //Checking the special case for renaming the current filter
        if(filterConstants.getString("CURRENT_FILTER").equals(this.fileName) || filterConstants.getString("NO_FILTER_NAME").equals(this.fileName))
			this.fileName = "";

        setTitle(filterConstants.getString("SAVE_ENTER_HEAD"));

		//Create an array of the text and components to be displayed.
        msgString1 = filterConstants.getString("SAVE_ENTER_MSG");

        final JTextField filterNameText = new JTextField();
		filterNameText.setText(this.fileName);
        Object[] array = { msgString1, filterNameText };

		//Create an array specifying standard options: 
		//Change buttons.
        Object[] options = {"Enter", "Cancel"};

		//Create the JOptionPane.
        optionPane = new JOptionPane(array,
                                    JOptionPane.QUESTION_MESSAGE,
                                    JOptionPane.YES_NO_OPTION,
                                    null,
                                    options,
                                    options[0]);

        //Make this dialog display it.
        setContentPane(optionPane);

        //Handle window closing correctly.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        // CLOSED_OPTION is not "Enter", so closing the window takes the cancel branch and leaves
        // typedText null.
        addWindowListener(new WindowAdapter() 
		{
            public void windowClosing(WindowEvent we) 
            {
				/*
				 * Instead of directly closing the window,
				 * we're going to change the JOptionPane's
				 * value property.
				 */
                optionPane.setValue(new Integer(JOptionPane.CLOSED_OPTION));
            }
        });

        //Pressing Enter in the text field acts like the Enter button.
		filterNameText.addActionListener( new ActionListener() 
        {
            public void actionPerformed(ActionEvent ce) 
            {
                optionPane.setValue("Enter");
            }
        });

		//Register an event handler that reacts to option pane state changes.
        optionPane.addPropertyChangeListener(new PropertyChangeListener() 
        {
            public void propertyChange(PropertyChangeEvent e) 
            {
                String prop = e.getPropertyName();

                // Events while hidden are ignored. The reset to UNINITIALIZED_VALUE below fires a
                // second event, which returns at the UNINITIALIZED_VALUE check.
                if (isVisible()
                 && (e.getSource() == optionPane)
                 && (prop.equals(JOptionPane.VALUE_PROPERTY) ||
                     prop.equals(JOptionPane.INPUT_VALUE_PROPERTY))) 
                {
                    Object value = optionPane.getValue();
                    if (value == JOptionPane.UNINITIALIZED_VALUE) 
                        return;

                    //Reset the JOptionPane's value.
					//If you don't do this, then if the user
                    //presses the same button next time, no
                    //property change event will be fired.
                    optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);

					if(value.equals("Enter"))
                    {
                        typedText = filterNameText.getText();
						typedText = typedText.trim();
						// An empty name or a reserved name becomes a marker string, so the caller
						// can tell it apart from a real filter name.
						if(typedText == null || typedText.equals(""))
							typedText = "$FILE_NOT_ENTERED$";
						else
						{
							//Check for using "Current_Filter" as a filter name
							if(typedText.equals(filterConstants.getString("CURRENT_FILTER")))
								typedText = "$FILE_CURRENT_FILTER$";
							else if(typedText.equals(filterConstants.getString("NO_FILTER_NAME")))
								typedText =	"$FILE_NO_FILTER$";
						}
                        setVisible(false);
                    }
					else 
                    { //user closed dialog or clicked cancel
                        typedText = null;
                        setVisible(false);
                    }
                }
            }
        });
		if(TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L,this,methodName);
    }
}
