/*
 * Shows a list of report resources in a Swing table window with Close, Save As and Configure
 * buttons. The constructor places and sizes the frame from the override properties. displayTable
 * then loads TCMTableData, and only if that succeeds does it build the table through init and
 * setupTable and show the frame, so it must be called before any button is used. Save As writes
 * the selected rows, or all rows, in the current sort order through TCMReportFile. Close and the
 * window-closing listener both run saveState, which writes the column layout and geometry into the
 * config properties, disposes the frame and clears the shared table and data fields.
 */
package com.ibm.tcm.tasks.report;

import com.ibm.tcm.TCMStarter;
import com.ibm.tcm.common.TCMFCFileFilter;
import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.tasks.TaskManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class TCMTable extends JFrame implements ActionListener, TCMTableConstants
{
  private final static String copyright = "\n\n" +
			"5648-D85 (C) Copyright Sample Vendor 2000, 2001.\n\n";

	JScrollPane scrollPane;

	/**
	 * Supplies the window's labels and file settings through getStrData indexes, plus the column
	 * metadata and the list of columns to display; it is created in displayTable and cleared by
	 * saveState.
	 */
	TCMTableData td;
	TCMTableModel tModel;

	/**
	 * Wraps tModel and is the model the JTable actually shows, so the sort order and the mapping
	 * from view rows to data rows both come from here.
	 */
	TCMSortFilterTableModel sortFilterTableModel;
	private JFrame owner; 
	private String close;
	private String saveAs;
	DateFormat fmt;
	Date now;

	/**
	 * Starts as the trimmed name from string 11 and is replaced by each approved Save As choice,
	 * so the next Save As opens on the last file chosen.
	 */
	private File saveFile;

	private JButton closeButton;
	private JButton saveAsButton;
	private JButton configButton;

	private JTable table;
  private ReportWindowAdapter myReportWindowAdapter;
	
	private JButton saveButton;
	private JButton cancelButton;
	
	private JCheckBox[] headerBoxes;
	private JRadioButton gui_displayRB;
	private JRadioButton file_writerRB;

	Resource[] resources;

	JFrame parent;

	private Properties tcmProperties;

	private Properties tcmConfigProperties;

	private ResourceBundle resourceBundle;

	protected JScrollPane jsp;

	/**
	 * When false, saveState skips writing the frame position and size back to the config
	 * properties.
	 */
	private boolean saveGeometries = true;


	public TCMTable()
	{
		super("TCMTable");
		String methodName = "TCMTable constructor";
		  
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L,this,methodName);
		}

    // this is the framework that all the JFrames will be layered on.
		parent = TaskManager.getTaskManager().getTaskGUIManager().getTaskParent();
		
		// The parent's position is the base for the default offset used when no table position is
		// configured.
		int x = parent.getLocation().x;
		int y = parent.getLocation().y;

		int defaultX = x + 100;  // default offset from the parent frame
		int defaultY = y + 100;  // default offset from the parent frame

    tcmProperties = TCMStarter.tcmOverrideProperties;
    tcmConfigProperties = TCMStarter.tcmConfigProperties;

    // A configured position wins; otherwise the frame sits 100 pixels right of and below the
    // parent, e.g. parent at (50, 20) gives (150, 120); a non-numeric property makes parseInt
    // throw NumberFormatException.
    int tableX = Integer.parseInt(tcmProperties.getProperty("tcm.Table.x", String.valueOf(defaultX)));
    int tableY = Integer.parseInt(tcmProperties.getProperty("tcm.Table.y", String.valueOf(defaultY)));

    // default dimensions same as task frame
    String defaultHeight = tcmProperties.getProperty("tcm.taskFrame.height", "400");
    String defaultWidth = tcmProperties.getProperty("tcm.taskFrame.width", "600");

    // Each size falls back in two steps, for example width uses tcm.Table.width, then
    // tcm.taskFrame.width, then 600.
    setSize( Integer.parseInt(tcmProperties.getProperty("tcm.Table.width", defaultWidth)),
							Integer.parseInt(tcmProperties.getProperty("tcm.Table.height", defaultHeight))
						);
    setLocation(tableX, tableY);

    // Only the exact value "false" turns geometry saving off; any other value, or no value, keeps
    // it on.
    if (tcmProperties.getProperty("tcm.taskGUIManager.saveGeometries", "true").equals("false")) {
      saveGeometries = false;
		}

    // setup and attach the window listeners
    myReportWindowAdapter = new ReportWindowAdapter(this);
    // The adapter runs saveState when this frame starts closing, the same cleanup the Close button
    // performs.
    addWindowListener(myReportWindowAdapter);

    fmt = DateFormat.getDateTimeInstance(
    							DateFormat.FULL, 
    							DateFormat.LONG,
    							Locale.getDefault());

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L,this,methodName);
		}
	} // Table

  public void displayTable(Resource[] resources)
  {
  	String methodName = "displayTable";

		if (TCMLogger.traceLogger.isLogging) {
			Object[] args = new Object[1];
			args[0] = resources;
			TCMLogger.traceLogger.entry(256L,this,methodName,args);
		}
		// Kept in a field because setupTable and Save As both read it later.
		this.resources = resources;
	
		// If td.init() returns false, no table is built and the frame is never made visible.
		td = new TCMTableData(resources);
	
		/* load file data and labels from global resourcebundle  */
		if (td.init())
		{
			saveFile = new File(td.getStrData(11).trim());
			
			// Title, icon name and icon description all come from indexed strings in the table
			// data.
			setTitle(td.getStrData(7)); //Set up the title bar in the enclosing JFrame 
			
			String imageName = td.getStrData(23);
			String imageDescription = td.getStrData(24);
			
			JFrame gui_frame = this;
			
			// The icon is looked up on the classpath by the name in string 23.
			ClassLoader cl = this.getClass().getClassLoader();
			ImageIcon ii = new ImageIcon(cl.getResource(imageName),
							 imageDescription);
			Image image = ii.getImage();
			gui_frame.setIconImage(image); //Set up the custom Icon image in the title bar in the enclosing JFrame 
		
			// Builds the contents before setVisible, so the frame appears fully laid out.
			init();	
	
			setVisible(true);
		}
		
		if (TCMLogger.traceLogger.isLogging) 
	 	{
	    	TCMLogger.traceLogger.exit(256L,
                                 this,
                                 methodName);
    	}

  } // end displayTable
	


  // constructs the Contents Frame and display it.
	protected void init()
	{
		String methodName = "init";

		if (TCMLogger.traceLogger.isLogging)
   		{
			TCMLogger.traceLogger.entry(256L,
                                  this, methodName);
		}

		// Create a panel to hold the Close, Save As and Configure buttons.

		Container buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));

		// constructs the JTable and its data panel. 
		setupTable();

		// The scrolled table fills the centre and the button row sits at the bottom of the content
		// pane.
		Container contents = getContentPane();
		jsp = new JScrollPane(table);
		jsp.getViewport().setBackground(Color.white);
		contents.add( jsp, BorderLayout.CENTER);

		// add close, saveas, config
		closeButton = new JButton(td.getStrData(9));
		saveAsButton = new JButton(td.getStrData(10));
		// The button labels come from table data strings 9, 10 and 45.
		configButton = new JButton(td.getStrData(45));
		closeButton.addActionListener(this);
		saveAsButton.addActionListener(this);
		configButton.addActionListener(this);
		buttons.add(closeButton);
		buttons.add(saveAsButton);
		buttons.add(configButton);
		contents.add(buttons,BorderLayout.SOUTH);

		// The sort model registers its mouse listener on the table here, and saveState removes it
		// again.
		sortFilterTableModel.addMouseListener(table);

  if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.exit(256L,
                                 this, methodName);
    }

  }

	private void setupTable()
  	{
  		String methodName =  "setupTable";
		if (TCMLogger.traceLogger.isLogging)
    	{
      		TCMLogger.traceLogger.entry(256L,
                                  this, methodName);
    	}
		// If a table already exists, the old table and models are dropped so that fresh ones are
		// built from the current resources and td.
		if (table != null)
		{
			table=null;
			tModel=null;
			sortFilterTableModel=null;  }


    	tModel = new TCMTableModel(resources, td);
		
		// The JTable is given the sorting wrapper rather than tModel, so view row numbers must be
		// mapped through the wrapper.
		sortFilterTableModel = new TCMSortFilterTableModel(tModel,resources,td);

    	table = new JTable(sortFilterTableModel);
		
		table.setColumnSelectionAllowed(false);
    
		// stop the auto resize for initial layout
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    
		TableColumnModel columnModel = table.getColumnModel();
		
		int[] displayColumns = td.getDisplayColumns();
    
		// Column widths are stored in units of the width of 'w' in the parent's font; e.g. an
		// 8-pixel 'w' and a display width of 12 give 96 pixels, and saveColumnWidths reverses
		// this.
		int tempColumnwidth1 = getFontMetrics(parent.getFont()).charWidth('w');
    	// Column ii of the column model is taken to be the data column displayColumns[ii].
    	for (int ii=0; ii<displayColumns.length;ii++)
    	{
			columnModel.getColumn(ii).setPreferredWidth(tempColumnwidth1 * td.getTableColumnData(displayColumns[ii]).getDisplayW());
		}

		// The rows start sorted on the first column.
		sortFilterTableModel.sort(0);

 	  	if (TCMLogger.traceLogger.isLogging)
	    {
	      TCMLogger.traceLogger.exit(256L,
	                                 this, methodName);
	    }
	}

// handlers
	/*  
	  An event handler for the three buttons. The saveAs button saves the
	  selected rows, or all rows when none are selected. The close button
	  saves the table state and closes the window. The config button opens
	  the configuration panel.
 	 */

  public void actionPerformed(ActionEvent e)
  {
    String methodName = "actionPerformed";

    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.entry(256L,
                                  this, methodName, e);
    }
	File temp;
    boolean okSave = true;

    if (e.getSource() == saveAsButton)
    {
      // Returns null when the dialog is cancelled, and then nothing is written and saveFile stays
      // the same.
      temp = updateThroughChooser(saveFile);

      if (temp != null)
      {
		// The new file is remembered before the overwrite prompt, so it stays the default even if
		// the user then declines to overwrite it.
		saveFile = temp;
		  
        if (saveFile.exists())
        {
          okSave = displayPresentPrompt(saveFile);

		}

        if (okSave)
        {
			int errorCode;

			int[] selectedRows = table.getSelectedRows();

			// With no selection the whole current row order is written; otherwise only the
			// selected view rows are mapped to their data order.
			if ((selectedRows == null) || (selectedRows.length == 0))
	  		{
				selectedRows = sortFilterTableModel.getRowOrder();
			}
	  		else
	  		{
		    	selectedRows = sortFilterTableModel.getSelectedRowOrder(selectedRows);
	  		}

			TCMReportFile tcmFile = new TCMReportFile();
			// A non-zero result is shown to the user as a message chosen by displayErMsg.
			errorCode = tcmFile.writeFile(resources,td, selectedRows, saveFile);

		    if (errorCode != 0)
		      displayErMsg(errorCode);
        }
      }
    }
    else if (e.getSource() == closeButton)
    {
      // Close takes the same path as closing the window: save the layout and geometry, then
      // dispose.
      saveState();
    }
    else if (e.getSource() == configButton)
    {
      displayConfigurationPanel();
    }

    if (TCMLogger.traceLogger.isLogging)
    {
      // The trace exit calls saveFile.toString(), so saveFile must not be null when tracing is on.
      TCMLogger.traceLogger.exit(256L,
                                 this, methodName,
                                 saveFile.toString());
    }
  }



	/* Sets up and displays a JFileChooser */
	private File updateThroughChooser(File current)
	{
		String methodName = "updateThroughChoserType";
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L,this, methodName, current.toString());
		}

        // The two extensions and the description from the table data make up the chooser's file
        // filter.
        String extension1 = td.getStrData(21);
        String extension2 = td.getStrData(52);

        String description = td.getStrData(22);
 
        //interface elements
        JFrame frame = this;
        JFileChooser chooser;
        File nf;
      
        // dynamic elements
        String currentDir;
                
        nf = null; // in case we have a problem
      
        chooser = new JFileChooser();

        // With no base path, an error is logged and the chooser opens on the save file exactly as
        // given.
        currentDir = tcmProperties.getProperty("tcm.BasePath","");

		if (currentDir.equals(""))
		{
			TCMLogger.log(4L, this, methodName, "TCM0010E", null);
		}
		else
		{
			try
			{
	 			// The output directory is the base path joined with string 44; it is created if
	 			// absent, and the proposed file is moved into it only when it exists or was
	 			// created.
	 			String obj = new String(currentDir + File.separator + td.getStrData(44));
				File outRtDir = new File(obj);
				if (!outRtDir.isDirectory())
		  		{
					if (!outRtDir.mkdir())
					{
						TCMLogger.log(4L, this, methodName, "TCM1039E", null);
					}
					else
			  			current = new File(outRtDir.getAbsolutePath(),current.getName());
		  		} 
				else
					current = new File(outRtDir.getAbsolutePath(),current.getName());
			}
			catch(SecurityException e)
			{
				// If file system access is denied, the error is logged and the proposed file is
				// left unchanged.
				TCMLogger.log(4L, this, methodName, "TCM1040E", e);
			}
		}

        chooser.setSelectedFile(current);

        String[] fas = new String[2];
        fas[0] = extension1;
        fas[1] = extension2;

        chooser.addChoosableFileFilter(new TCMFCFileFilter(fas,description));
        
        // The dialog is modal, and only APPROVE_OPTION yields a file; cancel or an error leaves nf
        // null.
        int returnVal = chooser.showSaveDialog(frame);
        
        if(returnVal == JFileChooser.APPROVE_OPTION) 
        {
            nf = chooser.getSelectedFile();
        } 
		if (TCMLogger.traceLogger.isLogging) {
			String result;

			if (nf == null)
			{
				result = "null";
			}
			else
			{
				result = nf.getAbsolutePath();
			}
			TCMLogger.traceLogger.exit(256L,this,methodName,result);
		}
								
        return nf;
	}

	/* Display warning if file exists */
	private boolean displayPresentPrompt(File file)
	{
		String methodName = "dislayPresentPrompt";

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L,this,methodName);
		}

		int returnValue = JOptionPane.YES_OPTION;

		returnValue = JOptionPane.showConfirmDialog(
			owner,
			td.getStrData(13), 
			td.getStrData(12),
			JOptionPane.OK_CANCEL_OPTION,
			JOptionPane.WARNING_MESSAGE);

		// In JOptionPane, OK_OPTION and YES_OPTION share the value 0, so OK returns true, while
		// Cancel or closing the dialog returns false.
		boolean returnVal = (returnValue==JOptionPane.YES_OPTION);

		if (TCMLogger.traceLogger.isLogging) {
	    	TCMLogger.traceLogger.exit(256L, this, methodName, new Boolean(returnVal));
		}

		return returnVal;
	}  

	/* Display the message that matches a report file error code */
	private void displayErMsg(int errorCode)
	{
		String methodName = "dislayErMessage";

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this, methodName, new Integer(errorCode));
		}

		// message index for each error code, starting at 1
		int[] messages = {16, 17, 18, 19, 17, 17};
		int msgIndex;

		// Codes 1 to 6 map through the table, e.g. 4 gives message 19; zero, negative or larger
		// codes log TCM1036E and fall back to message 17.
		if ((errorCode > 0) & (errorCode <= messages.length))
		{
			msgIndex = messages[errorCode - 1];
		}
		else
		{
			TCMLogger.log(4L, this, methodName, "TCM1036E", null);
			msgIndex = 17;
		}

		// The dialog title always comes from string 20, and only the message text varies with the
		// code.
		JOptionPane.showMessageDialog(
			owner,
			td.getStrData(msgIndex),
			td.getStrData(20),
			JOptionPane.WARNING_MESSAGE);

		if (TCMLogger.traceLogger.isLogging) {
	    	TCMLogger.traceLogger.exit(256L, this, methodName);
		}
	}
  
	/* all save state items go here */
	final void saveState()
	{
	  // reset the columns in the event they have changed
      td.resetDisplayColumns(table);

      // save column widths
	  saveColumnWidths();

      // Geometry goes into the config properties, not the override properties that the constructor
      // reads.
      if (saveGeometries) {
        tcmConfigProperties.put("tcm.Table.x", String.valueOf(getLocation().x));
        int y = getLocation().y;
        // A negative y, e.g. -8, is stored as 0, while x is stored unchanged.
        if (y < 0) {
          y = 0;
        }
        tcmConfigProperties.put("tcm.Table.y", String.valueOf(y));
        tcmConfigProperties.put("tcm.Table.width", String.valueOf(getSize().width));
        tcmConfigProperties.put("tcm.Table.height", String.valueOf(getSize().height));
      }

      // store the column info
	  td.putUserData();

	  // Listeners are detached before dispose so that the table and buttons stop calling back into
	  // this frame.
	  closeButton.removeActionListener(this);
      saveAsButton.removeActionListener(this);

      sortFilterTableModel.removeMouseListener(table);
		
      // After this point table, jsp and td are null, so saveState can run only once for each
      // displayed table.
      dispose();

      jsp.remove(table);
      table = null; 
      jsp = null;
	  td = null;
	}



	/**
	 * Converts each column's pixel width back into 'w' units with integer division, e.g. 100
	 * pixels with an 8-pixel 'w' stores 12, dropping the remainder; tModel.getRCIndex maps the
	 * view column to its column data entry.
	 */
	private void saveColumnWidths()
	{

		TableColumnModel columnModel = table.getColumnModel();
		
		int tempColumnwidth1 = getFontMetrics(parent.getFont()).charWidth('w');

		int ii = 0;
		int jj = 0;
		int kk = 0;

		int cols = table.getColumnCount();

		int rcCol = 0;
		
		for (int col= 0;  col<cols; col++)
		{
			int tempColWidth = columnModel.getColumn(col).getPreferredWidth();

			tempColWidth = tempColWidth / tempColumnwidth1;

			rcCol = tModel.getRCIndex(col);

			td.getTableColumnData(rcCol).setDisplayW(tempColWidth);
		} // for
	} //saveColumnWidths


	/**
	 * Writes the current column order and widths into td first, so the configurator starts from
	 * what the user sees; the configurator is disposed as soon as its constructor returns, and the
	 * table is then repainted.
	 */
	private void displayConfigurationPanel()
	{
		String methodName = "displayConfigurationPanel";
		
		// reset the columns in the event they have changed
		td.resetDisplayColumns(table);	
		saveColumnWidths();	

		TCMTableConfigurator tableConfig = new TCMTableConfigurator(this, td);
		tableConfig.dispose();
		tableConfig = null;

		table.repaint();
	
	} //displayConfigurationPanel

/** Rebuilds and repaints the table columns after a user edit to the column list via the configuration panel */
  	public void rebuildColumns()
  	{
  		String methodName = "rebuildColumns";

  		// Removes every column by taking index 0 as many times as the count recorded beforehand,
  		// then adds one column per display column.
  		TableColumnModel columnModel = table.getColumnModel();

		int defaultCellWidth1 = getFontMetrics(parent.getFont()).charWidth('w');

		int cols = table.getColumnCount();


	  	for (int ii=0; ii< cols; ii++)   // delete all columns
		{
	  		TableColumn temp = columnModel.getColumn(0);
	  		table.removeColumn(temp);
		}

		int[] displayColumns = td.getDisplayColumns();
    
		for (int ii=0; ii<displayColumns.length;ii++)
		{
			// Each new column takes model index ii and a width in 'w' units, so model column ii
			// must hold the data for displayColumns[ii].
			TableColumn temp = new TableColumn(ii, (defaultCellWidth1 * td.getTableColumnData(displayColumns[ii]).getDisplayW()) );
			temp.setHeaderValue(td.getTableColumnData(displayColumns[ii]).getHeader());
			table.addColumn(temp);
		}


		table.repaint();

  } // rebuildColumns


  /**
   * Saves state only for events whose source is this exact frame.
   */
  static class ReportWindowAdapter extends WindowAdapter
  {
    private final TCMTable tcmTable;

    ReportWindowAdapter(TCMTable t)
    {
      tcmTable = t;
    }

    public void windowClosing(WindowEvent e)
    {
      if (e.getSource() == tcmTable) {
        tcmTable.saveState();
      }
    }
  }

}
