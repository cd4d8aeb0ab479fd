package com.ibm.tcm.tasks.report;

import com.ibm.ras.RASTraceLogger;
import com.ibm.tcm.TCMStarter;
import com.ibm.tcm.ras.TCMLogger;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.net.URL;
import java.util.EventListener;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.ListModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
  * <b>TCMTableConfigurator</b> provides windows for configuring the columns.  The first tab 
  * is for the display table and the second tab is for the print table.
  * Each tab is made up of two lists containing the used/notused columns.
  * The lists allow the user to select columns to display by moving columns to/from the lists.
  */
public class TCMTableConfigurator extends JDialog implements ActionListener, ChangeListener, FocusListener
{
	/**
	 * The dialog keeps two independent column setups, display (tab 0) and print (tab 1). Each has
	 * a used list and a not-used list, and all four list models live in the_column_manager.
	 */
	private static final String copyright =
	"\n\n5648-D85 (C) Copyright Sample Vendor 2000, 2001.\n" + "\n";

	private TCMTable tbl_ref;
	private TCMTableData td_ref;

	// tabbed pane for configurations
	public JTabbedPane configsTabbedPane;

   public DnDList availableList1;
   public DnDList selectedList1;
   public DnDList availableList2;
   public DnDList selectedList2;
 	
   public JScrollPane availableScrollPane1;
   public JScrollPane selectedScrollPane1;
   public JScrollPane availableScrollPane2;
   public JScrollPane selectedScrollPane2;
	public JScrollPane jspConfigsTabbedPane;
	private JButton addButton1;
	private JButton addButton2;
	private JButton removeButton1;
	private JButton removeButton2;
	private JButton upButton1;
	private JButton upButton2;
	private JButton downButton1;
	private JButton downButton2;
	private JButton saveButton1;
	private JButton saveButton2;
	private JButton closeButton;
	public static final int FILE_CLOSE       = 1004;
	
	private JLabel configs_descriptionLabel;
	private JLabel slider_descriptionLabel1;
	private JLabel slider_descriptionLabel2;
	public JSlider column_sizeSlider1;
	public JSlider column_sizeSlider2;

	public JLabel spacer1;
	public JLabel spacer2;
	public JLabel spacer3;
	public JLabel available_listLabel;
	public JLabel selected_listLabel;
	public JLabel spacer10;
	public JLabel available_listLabel0;
	public JLabel spacer20;
	public JLabel selected_listLabel0;
	public JLabel spacer30;
	
	public JPanel tbl_cnt1;
	public JPanel tbl_cnt2;
	public JPanel add_removePanel;
	public JPanel addPanel;
	public JPanel up_downPanel;
	public JPanel upPanel;
	public JPanel downPanel;
	public JPanel slider_descriptionPanel;
	public JPanel savePanel;
	public JPanel saveButtonPanel;

	public JPanel add_removePanel0;
	public JPanel addPanel0;
	public JPanel removePanel;
	public JPanel removePanel0;
	public JPanel up_downPanel0;
	public JPanel upPanel0;
	public JPanel downPanel0;
	public JPanel slider_descriptionPanel0;
	public JPanel savePanel0;
	public JPanel saveButtonPanel0;
	public JPanel save_closePanel;
	public JPanel closePanel;

	public MyDnDListener availableListListener1;
	public MyDnDListener availableListListener2;
	public MyDnDListener selectedListListener1;
	public MyDnDListener selectedListListener2;
	public MyListSelectionListener mlsl;
	public MyKeyListener mkl;

	public BorderLayout borderlayout;
	public Dimension buttonsDimension;
	public Dimension labelDimension;

	public Container outer_tbl_cnt;
	/**
	 * the_column_manager holds all four list models. Which pair its methods read and change
	 * depends on its list_position. switchColumnData sets that position, and stateChanged does so
	 * on every tab change.
	 */
	public ColumnManager the_column_manager;

	private ConfigurationManager the_configs;
	
	public int pervious_selected_column_i = -1;

	public boolean changing_index_position = true;
	/**
	 * The focus flags gate stateChanged. A slider change writes widths back only while that slider
	 * has keyboard focus. So a setValue from MyListSelectionListener only displays a width and
	 * does not change any column.
	 */
	public boolean slider1_has_focus = false;
	public boolean slider2_has_focus = false;

	private ResourceBundle rBundle;
	
	// tcm override and configuration properties
	private Properties tcmProperties;
	private Properties tcmConfigProperties;
	private boolean saveGeometries = true;
	
	public DnDInfo dndInfo;

	/**
	 * Class for FocusListener, resolved on first use in removeFocusListeners and kept for later
	 * calls.
	 */
	static Class focusListenerClass;

    private TCMTableConfigurator() {}

	public TCMTableConfigurator(TCMTable tbl_ref, TCMTableData td_ref)
	{		
		// The dialog is modal with the table as owner. setVisible(true) is the last step of this
		// constructor, so the constructor does not return until close() hides the dialog.
		super(tbl_ref, true); // create modal dialog box
		
		String methodName = "TCMTableConfigurator()";

		// td_ref must be set before the ColumnManager is built, because its constructor reads all
		// column data from td_ref.
		this.tbl_ref = tbl_ref;
		this.td_ref = td_ref;

		tcmProperties = TCMStarter.tcmOverrideProperties;
		tcmConfigProperties = TCMStarter.tcmConfigProperties;

		// The bundle must be loaded before ConfigurationManager.getConfigurations, which reads
		// rBundle.
		rBundle = ResourceBundle.getBundle("com.ibm.tcm.tasks.report.resources.display", Locale.getDefault());

		the_column_manager = new ColumnManager();
		the_configs = new ConfigurationManager();
		the_configs.getConfigurations();

		setTitle(rBundle.getString("Report.config.title"));

		outer_tbl_cnt = getContentPane();
		borderlayout = new BorderLayout();
		outer_tbl_cnt.setLayout (borderlayout);

		GridBagLayout gbl_layout1 = new GridBagLayout();
		tbl_cnt1 = new JPanel(gbl_layout1);

		GridBagLayout gbl_layout2 = new GridBagLayout();
		tbl_cnt2 = new JPanel(gbl_layout2);

		// One constraints object is reused for every cell. addGUIComponent overwrites position,
		// span and weights each time, while fill BOTH stays from here. GridBagLayout stores a copy
		// on setConstraints, so later changes do not affect components already placed.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		
		configsTabbedPane = new JTabbedPane();
		// The listener is registered before any tab exists. Adding the first tab selects it and
		// calls stateChanged, which works on the tab 0 lists, so those lists must already exist by
		// then.
		configsTabbedPane.addChangeListener(this);

		mlsl = new MyListSelectionListener();
		mkl = new MyKeyListener();

		//  Empty Space for display view

		spacer1 = new JLabel("   ");
		addGUIComponent(spacer1, tbl_cnt1, gbl_layout1, gbc, 0, 0, 1, 5, 0,0);

		available_listLabel = new JLabel(rBundle.getString("Report.config.label.available"));
		addGUIComponent(available_listLabel, tbl_cnt1, gbl_layout1, gbc, 1, 0, 2, 1, .5, 0);

		availableListListener1 = new MyDnDListener();
		// list_position is still 0 here, so the first tab's lists get the display models.
		availableList1 = new DnDList(this, the_column_manager.getNotUsedColumns());
		availableList1.addMouseListener(availableListListener1);
    	availableList1.addMouseMotionListener(availableListListener1);
	    availableList1.addListSelectionListener(mlsl);
    	availableList1.addKeyListener(mkl);

		availableScrollPane1 = new JScrollPane(availableList1);
		availableScrollPane1.setPreferredSize(new Dimension(100, 150));
		addGUIComponent(availableScrollPane1, tbl_cnt1, gbl_layout1, gbc, 1, 1, 2, 6, .5, .5);
		
		buttonsDimension = new Dimension(20, 20);
		labelDimension = new Dimension(20, 50);
		spacer2 = new JLabel();
		spacer2.setPreferredSize(labelDimension);
		addGUIComponent(spacer2, tbl_cnt1, gbl_layout1, gbc, 3, 1, 1, 2, 0, 0);
	
		add_removePanel = new JPanel(new GridLayout(2,1));	//2 row 1 col

		addButton1 = new JButton(loadImage(rBundle.getString("Report.config.icon.add")));
		addButton1.addActionListener(this);
		addButton1.setPreferredSize(buttonsDimension);
		addButton1.setToolTipText(rBundle.getString("Report.config.button.tip.add"));

		addPanel = new JPanel();
		addPanel.add(addButton1);
		add_removePanel.add(addPanel);

		removeButton1 = new JButton(loadImage(rBundle.getString("Report.config.icon.remove")));
		removeButton1.addActionListener(this);
		removeButton1.setPreferredSize(buttonsDimension);
		removeButton1.setToolTipText(rBundle.getString("Report.config.button.tip.remove"));

		removePanel = new JPanel();
		removePanel.add(removeButton1);
		add_removePanel.add(removePanel);
			
		addGUIComponent(add_removePanel, tbl_cnt1, gbl_layout1, gbc, 3, 3, 1, 2, 0,0);

		selected_listLabel = new JLabel(rBundle.getString("Report.config.label.selected"));
		addGUIComponent(selected_listLabel, tbl_cnt1, gbl_layout1, gbc, 4, 0, 2, 1, .5, 0);

		selectedListListener1 = new MyDnDListener();
		selectedList1 = new DnDList(this, the_column_manager.getUsedColumns());
		selectedList1.addMouseListener(selectedListListener1);
		selectedList1.addMouseMotionListener(selectedListListener1);
    	selectedList1.addListSelectionListener(mlsl);
		selectedList1.addKeyListener(mkl);

		selectedScrollPane1 = new JScrollPane(selectedList1);
		selectedScrollPane1.setPreferredSize(new Dimension(100, 150));
		// dndInfo is created once, from the display tab's selected-list viewport, and all four
		// lists and their listeners share it.
		dndInfo = new DnDInfo(selectedScrollPane1.getViewport());
		addGUIComponent(selectedScrollPane1, tbl_cnt1, gbl_layout1, gbc, 4, 1, 2, 6, .5, .5);

		spacer3 = new JLabel();
		spacer3.setPreferredSize(labelDimension);
		addGUIComponent(spacer3, tbl_cnt1, gbl_layout1, gbc, 6, 1, 1, 2, 0, 0);
		
		up_downPanel = new JPanel(new GridLayout(2,1));	//2 row 1 col
		upButton1 = new JButton(loadImage(rBundle.getString("Report.config.icon.up")));
		// The up and down buttons act through mouseClicked, not through actionPerformed.
		upButton1.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				moveColumnUp();
			}
		});

		upButton1.setPreferredSize(buttonsDimension);
		upButton1.setToolTipText(rBundle.getString("Report.config.button.tip.up"));

		upPanel = new JPanel();
		upPanel.add(upButton1);
		up_downPanel.add(upPanel);

		downButton1 = new JButton(loadImage(rBundle.getString("Report.config.icon.down")));
		downButton1.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				moveColumnDown();
			}
		});
		downButton1.setPreferredSize(buttonsDimension);
		downButton1.setToolTipText(rBundle.getString("Report.config.button.tip.down"));
			
		downPanel = new JPanel();
		downPanel.add(downButton1);
		up_downPanel.add(downPanel);

		addGUIComponent(up_downPanel, tbl_cnt1, gbl_layout1, gbc, 6, 3, 1, 2, 0,0);

		//  Empty Space for slider
		
		slider_descriptionLabel1 = new JLabel(rBundle.getString("Report.sliderLabel.text"));
		slider_descriptionPanel = new JPanel();
		slider_descriptionPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
		slider_descriptionPanel.add(slider_descriptionLabel1);

		addGUIComponent(slider_descriptionPanel, tbl_cnt1, gbl_layout1, gbc, 1, 7, 17, 1, 0,0);

		// The range is 1 to 255 and starts at 1. A major spacing of 254 puts labels only at 1 and
		// 255. When a width outside this range is shown, the slider clamps it to the nearer end.
		column_sizeSlider1 = new JSlider(JSlider.HORIZONTAL, 1, 255, 1);
		column_sizeSlider1.setMajorTickSpacing(254);
		column_sizeSlider1.setMinorTickSpacing(25);
		column_sizeSlider1.setPaintTicks(true);
		column_sizeSlider1.setPaintLabels(true);
		column_sizeSlider1.addChangeListener(this);
		column_sizeSlider1.addFocusListener(this);
		
		addGUIComponent(column_sizeSlider1, tbl_cnt1, gbl_layout1, gbc, 1, 8, 17, 1, 0,0);

		savePanel = new JPanel (new GridLayout(1,7));	//1 row 7 col
		JLabel spacer_label0 = new JLabel();
		savePanel.add(spacer_label0);
		JLabel spacer_label1 = new JLabel();
		savePanel.add(spacer_label1);
		JLabel spacer_label2 = new JLabel();
		savePanel.add(spacer_label2);
		JLabel spacer_label3 = new JLabel();
		savePanel.add(spacer_label3);	
		JLabel spacer_label4 = new JLabel();
		savePanel.add(spacer_label4);
		JLabel spacer_label5 = new JLabel();
		savePanel.add(spacer_label5);
		saveButtonPanel = new JPanel();
		saveButtonPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
		saveButton1 = new JButton(rBundle.getString("Report.config.button.text.save"));
		saveButton1.addActionListener(this);
		saveButtonPanel.add(saveButton1);
		savePanel.add(saveButtonPanel);

		addGUIComponent (savePanel, tbl_cnt1, gbl_layout1, gbc, 0, 9, 18, 1, 0, 0);

		// Switches the manager to the print models, so the second tab's lists below are built on
		// the report models.
		the_column_manager.switchColumnData(1);

		//  Empty Space for print view
		
		spacer10 = new JLabel("   ");
		addGUIComponent(spacer10, tbl_cnt2, gbl_layout2, gbc, 0, 0, 1, 5, 0,0);

		available_listLabel0 = new JLabel(rBundle.getString("Report.config.label.available"));
		addGUIComponent(available_listLabel0, tbl_cnt2, gbl_layout2, gbc, 1, 0, 2, 1, .5, 0);

		availableListListener2 = new MyDnDListener();
		availableList2 = new DnDList(this, the_column_manager.getNotUsedColumns()); 
		availableList2.addMouseListener(availableListListener2);
    	availableList2.addMouseMotionListener(availableListListener2);
    	availableList2.addListSelectionListener(mlsl);
		availableList2.addKeyListener(mkl);

		availableScrollPane2 = new JScrollPane(availableList2);
		availableScrollPane2.setPreferredSize(new Dimension(100, 150));
		addGUIComponent(availableScrollPane2, tbl_cnt2, gbl_layout2, gbc, 1, 1, 2, 6, .5, .5);

		spacer20 = new JLabel();
		spacer20.setPreferredSize(labelDimension);
		addGUIComponent(spacer20, tbl_cnt2, gbl_layout2, gbc, 3, 1, 1, 2, 0,0);

		add_removePanel0 = new JPanel(new GridLayout(2,1));	//2 row 1 col

		addButton2 = new JButton(loadImage(rBundle.getString("Report.config.icon.add")));
		addButton2.addActionListener(this);
		addButton2.setPreferredSize(buttonsDimension);
		addButton2.setToolTipText(rBundle.getString("Report.config.button.tip.add"));
		addPanel0 = new JPanel();
		addPanel0.add(addButton2);
		add_removePanel0.add(addPanel0);
			
		removeButton2 = new JButton(loadImage(rBundle.getString("Report.config.icon.remove")));
		removeButton2.addActionListener(this);
		removeButton2.setPreferredSize(buttonsDimension);
		removeButton2.setToolTipText(rBundle.getString("Report.config.button.tip.remove"));
		removePanel0 = new JPanel();
		removePanel0.add(removeButton2);
		add_removePanel0.add(removePanel0);
		addGUIComponent(add_removePanel0, tbl_cnt2, gbl_layout2, gbc, 3, 3, 1, 2, 0, 0);

		selected_listLabel0 = new JLabel(rBundle.getString("Report.config.label.selected"));
		addGUIComponent(selected_listLabel0, tbl_cnt2, gbl_layout2, gbc, 4, 0, 2, 1, .5, 0);

		selectedListListener2 = new MyDnDListener();
		selectedList2 = new DnDList(this, the_column_manager.getUsedColumns());
		selectedList2.addMouseListener(selectedListListener2);
		selectedList2.addMouseMotionListener(selectedListListener2);
    	selectedList2.addListSelectionListener(mlsl);
		selectedList2.addKeyListener(mkl);

		selectedScrollPane2 = new JScrollPane(selectedList2);
		selectedScrollPane2.setPreferredSize(new Dimension(100, 150)); 
		addGUIComponent(selectedScrollPane2, tbl_cnt2, gbl_layout2, gbc, 4, 1, 2, 6, .5, .5);

		spacer30 = new JLabel();
		spacer30.setPreferredSize(labelDimension);
		addGUIComponent(spacer30, tbl_cnt2, gbl_layout2, gbc, 6, 1, 1, 2, 0,0);

		up_downPanel0 = new JPanel(new GridLayout(2,1));	//2 row 1 col
		upButton2 = new JButton(loadImage(rBundle.getString("Report.config.icon.up")));
		upButton2.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				moveColumnUp();
			}
		});
		upButton2.setPreferredSize(buttonsDimension);
		upButton2.setToolTipText(rBundle.getString("Report.config.button.tip.up"));
		upPanel0 = new JPanel();
		upPanel0.add(upButton2);
		up_downPanel0.add(upPanel0);
		
		downButton2 = new JButton(loadImage(rBundle.getString("Report.config.icon.down")));
		downButton2.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				moveColumnDown();
			}
		});
		downButton2.setPreferredSize(buttonsDimension);
		downButton2.setToolTipText(rBundle.getString("Report.config.button.tip.down"));
		downPanel0 = new JPanel();
		downPanel0.add(downButton2);
		up_downPanel0.add(downPanel0);

		addGUIComponent(up_downPanel0, tbl_cnt2, gbl_layout2, gbc, 6, 3, 1, 2, 0,0);

		//  Empty Space for slider

		slider_descriptionLabel2 = new JLabel(rBundle.getString("Report.sliderLabel.text"));
		slider_descriptionPanel0 = new JPanel();
		slider_descriptionPanel0.setAlignmentX(Component.CENTER_ALIGNMENT);
		slider_descriptionPanel0.add(slider_descriptionLabel2);
		
		addGUIComponent(slider_descriptionPanel0, tbl_cnt2, gbl_layout2, gbc, 1, 7, 17, 1, 0,0);

		column_sizeSlider2 = new JSlider(JSlider.HORIZONTAL, 1, 255, 1);
		column_sizeSlider2.setMajorTickSpacing(254);
		column_sizeSlider2.setMinorTickSpacing(25);
		column_sizeSlider2.setPaintTicks(true);
		column_sizeSlider2.setPaintLabels(true);
		column_sizeSlider2.addChangeListener(this);
		column_sizeSlider2.addFocusListener(this);
		addGUIComponent(column_sizeSlider2, tbl_cnt2, gbl_layout2, gbc, 1, 8, 17, 1, 0,0);

		savePanel0 = new JPanel (new GridLayout(1,7));	//1 row 7 col
		JLabel spacer_label10 = new JLabel();
		savePanel0.add(spacer_label10);
		JLabel spacer_label20 = new JLabel();
		savePanel0.add(spacer_label20);
		JLabel spacer_label30 = new JLabel();
		savePanel0.add(spacer_label30);	
		JLabel spacer_label40 = new JLabel();
		savePanel0.add(spacer_label40);	
		JLabel spacer_label50 = new JLabel();
		savePanel0.add(spacer_label50);
		JLabel spacer_label60 = new JLabel();
		savePanel0.add(spacer_label60);
		saveButtonPanel0 = new JPanel();
		saveButtonPanel0.setAlignmentX(Component.CENTER_ALIGNMENT);
		saveButton2 = new JButton(rBundle.getString("Report.config.button.text.save"));
		saveButton2.addActionListener(this);
		saveButtonPanel0.add(saveButton2);
		savePanel0.add(saveButtonPanel0);

		addGUIComponent (savePanel0, tbl_cnt2, gbl_layout2, gbc, 0, 9, 18, 1, 0, 0);
		// Back to the display models, matching tab 0, which is the tab shown first.
		the_column_manager.switchColumnData(0);

		configsTabbedPane.addTab(rBundle.getString("Report.config.display"), tbl_cnt1);
		configsTabbedPane.addTab(rBundle.getString("Report.config.report"), tbl_cnt2);
		
		jspConfigsTabbedPane = new JScrollPane(configsTabbedPane);

		outer_tbl_cnt.add("Center", jspConfigsTabbedPane);

		// Selecting row 0 fires MyListSelectionListener, which loads the first used column's width
		// into column_sizeSlider1. On an empty list, setSelectedIndex(0) selects nothing.
		availableList1.setSelectedIndex(0);
		selectedList1.setSelectedIndex(0);
		configsTabbedPane.setSelectedIndex(0);

		save_closePanel = new JPanel (new GridLayout(1,6));	//1 row 6 col

		JLabel close_spacer_label0 = new JLabel();
		save_closePanel.add(close_spacer_label0);	
		JLabel close_spacer_label1 = new JLabel();
		save_closePanel.add(close_spacer_label1);	
		JLabel close_spacer_label2 = new JLabel();
		save_closePanel.add(close_spacer_label2);	
		JLabel close_spacer_label3 = new JLabel();
		save_closePanel.add(close_spacer_label3);	
		JLabel close_spacer_label4 = new JLabel();
		save_closePanel.add(close_spacer_label4);

		closePanel = new JPanel();
		closePanel.setAlignmentX(Component.CENTER_ALIGNMENT);
		closeButton = new JButton(rBundle.getString("Report.config.button.text.close"));
		closeButton.addActionListener(this);
		closePanel.add(closeButton);
		save_closePanel.add(closePanel);
		outer_tbl_cnt.add("South", save_closePanel);

		// By default the dialog's left edge sits 250 pixels left of the owner's centre, with its
		// top aligned to the owner. For an owner at x 100 with width 800: 100 + 400 - 250 = 250.
		int default_x = tbl_ref.getX() + tbl_ref.getWidth()/2 -250;
		int default_y = tbl_ref.getY();

		// Saved geometry overrides the defaults. A non-numeric value makes Integer.parseInt throw
		// NumberFormatException, and construction fails.
		int x = Integer.parseInt(tcmProperties.getProperty("tcm.TableConfig.x", String.valueOf(default_x)));
		int y = Integer.parseInt(tcmProperties.getProperty("tcm.TableConfig.y", String.valueOf(default_y)));
		int default_height = 375;
		String default_height_str = tcmProperties.getProperty("tcm.taskFrame.height", String.valueOf(default_height));
        int default_width = 600;
		String default_width_str = tcmProperties.getProperty("tcm.taskFrame.width", String.valueOf(default_width));

		// Size falls back in three steps: tcm.TableConfig.width/height, then the tcm.taskFrame
		// values, then 600 wide by 375 high.
		int width = Integer.parseInt(tcmProperties.getProperty("tcm.TableConfig.width", default_width_str));
		int height = Integer.parseInt(tcmProperties.getProperty("tcm.TableConfig.height", default_height_str));

		String save_geom_setting = tcmProperties.getProperty("tcm.taskGUIManager.saveGeometries", "true");

		// Only the exact lowercase string "false" turns saving off. Any other value keeps it on.
		if(save_geom_setting.equals("false"))
			this.saveGeometries = false;

		
		setLocation(x, y);
		setSize(width, height);
		// Blocks here until close() hides the dialog, because the dialog is modal.
		setVisible(true);

	}

	/**
	 * Places cmp at grid cell (x, y), spanning nx columns and ny rows, with weights wx and wy. The
	 * caller's shared gbc is changed in place.
	 */
	private void addGUIComponent(Component cmp, Container cnt, GridBagLayout gbl, GridBagConstraints gbc, int x, int y, int nx, int ny, double wx, double wy) 
	{
		String methodName = "addGUIComponent";
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = nx;
		gbc.gridheight = ny;
		gbc.weightx = wx;
		gbc.weighty = wy;
		gbl.setConstraints(cmp, gbc);
		cnt.add(cmp);
	}


    /**
     * This method attempts to clean up the memory used for this panel.
     */
    private void close()
    {
    	// Geometry is written to tcmConfigProperties, not to the override properties read in the
    	// constructor. A negative y is stored as 0.
    	String methodName = "close";
    	RASTraceLogger tl = (RASTraceLogger) TCMLogger.traceLogger;
		if (tl.isLogging) {tl.entry(256L, this, methodName);}
    	//save current state

		if(this.saveGeometries) {
			tcmConfigProperties.put("tcm.TableConfig.x", String.valueOf(getLocation().x));    	
			int y = getLocation().y;
			if (y<0) y=0;			
			tcmConfigProperties.put("tcm.TableConfig.y", String.valueOf(y));
			tcmConfigProperties.put("tcm.TableConfig.width", String.valueOf(getSize().width));
			tcmConfigProperties.put("tcm.TableConfig.height", String.valueOf(getSize().height));
		}
		 
    	// Hidden before the teardown below, which ends the modal wait in the constructor.
    	setVisible(false);

    	//remove Listeners
		column_sizeSlider1.removeChangeListener(this);
		column_sizeSlider2.removeChangeListener(this);
		column_sizeSlider1.removeFocusListener(this);
		column_sizeSlider2.removeFocusListener(this);
		saveButton1.removeActionListener(this);
		saveButton2.removeActionListener(this);
		removeButton1.removeActionListener(this);
		removeButton2.removeActionListener(this);
		addButton1.removeActionListener(this);
		addButton2.removeActionListener(this);
		closeButton.removeActionListener(this);
		ListenerRemover lr = new ListenerRemover();
		lr.remove(upButton1);
		lr.remove(downButton1);
		lr.remove(upButton2);
		lr.remove(downButton2);
		selectedList1.removeMouseListener(selectedListListener1);
		selectedList1.removeMouseMotionListener(selectedListListener1);
		selectedList1.removeListSelectionListener(mlsl);
		selectedList1.removeKeyListener(mkl);
		selectedListListener1 = null;
		// DnDList.close also removes mlsl and mkl and nulls this dialog's mlsl and mkl. After the
		// first list is closed, those fields are already null for the remaining lists.
		selectedList1.close();
		// Removes every FocusListener on the list, including any installed by the look and feel.
		removeFocusListeners(selectedList1);
		selectedList2.removeMouseListener(selectedListListener2);
        selectedList2.removeMouseMotionListener(selectedListListener2);
		selectedList2.removeListSelectionListener(mlsl);
        selectedList2.removeKeyListener(mkl);
		selectedListListener2 = null;
		selectedList2.close();
		removeFocusListeners(selectedList2);
		availableList1.removeMouseListener(availableListListener1);
		availableList1.removeMouseMotionListener(availableListListener1);
        availableList1.removeListSelectionListener(mlsl);
        availableList1.removeKeyListener(mkl);
		availableListListener1 = null;
		availableList1.close();
		removeFocusListeners(availableList1);
		availableList2.removeMouseListener(availableListListener2);
        availableList2.removeMouseMotionListener(availableListListener2);
        availableList2.removeListSelectionListener(mlsl);
        availableList2.removeKeyListener(mkl);
		availableListListener2 = null;
		availableList2.close();
		removeFocusListeners(availableList2);
		mlsl = null;
		mkl = null;
		configsTabbedPane.removeChangeListener(this);
		tbl_ref = null;
		td_ref = null;
		dndInfo = null;

		// clear() empties only the model pair for the current list_position. The other tab's
		// models are released only together with the manager.
		the_column_manager.clear();
		the_column_manager = null;
		the_configs.clear();
		the_configs = null;

        //Remove components from container.
        outer_tbl_cnt.remove(jspConfigsTabbedPane);
        outer_tbl_cnt.remove(save_closePanel);
		save_closePanel.remove(closePanel);
        closePanel.remove(closeButton);
        jspConfigsTabbedPane.remove(configsTabbedPane);
        jspConfigsTabbedPane = null;
        outer_tbl_cnt = null;
        saveButtonPanel.remove(saveButton1);
        savePanel.remove(saveButtonPanel);
        tbl_cnt1.remove(savePanel);
		slider_descriptionPanel.remove(slider_descriptionLabel1);
        tbl_cnt1.remove(slider_descriptionPanel);
        tbl_cnt1.remove(column_sizeSlider1);
        upPanel.remove(upButton1);
        up_downPanel.remove(upPanel);
        downPanel.remove(downButton1);
        up_downPanel.remove(downPanel);
        tbl_cnt1.remove(up_downPanel);
		tbl_cnt1.remove(spacer3);
        tbl_cnt1.remove(selectedScrollPane1);
        tbl_cnt1.remove(selected_listLabel);
		addPanel.remove(addButton1);
        add_removePanel.remove(addPanel);
		removePanel.remove(removeButton1);
        add_removePanel.remove(removePanel);
        tbl_cnt1.remove(add_removePanel);
		tbl_cnt1.remove(spacer2);
        tbl_cnt1.remove(availableScrollPane1);
        tbl_cnt1.remove(available_listLabel);
		tbl_cnt1.remove(spacer1);
		saveButtonPanel0.remove(saveButton2);
        savePanel0.remove(saveButtonPanel0);
        tbl_cnt2.remove(savePanel0);
		slider_descriptionPanel0.remove(slider_descriptionLabel2);
        tbl_cnt2.remove(slider_descriptionPanel0);
        tbl_cnt2.remove(column_sizeSlider2);
        upPanel0.remove(upButton2);
        up_downPanel0.remove(upPanel0);
        downPanel0.remove(downButton2);
        up_downPanel0.remove(downPanel0);
        tbl_cnt2.remove(up_downPanel0);
		tbl_cnt2.remove(spacer30);
        tbl_cnt2.remove(selectedScrollPane2);
        tbl_cnt2.remove(selected_listLabel0);
		addPanel0.remove(addButton2);
        add_removePanel0.remove(addPanel0);
		removePanel0.remove(removeButton2);
        add_removePanel0.remove(removePanel0);
        tbl_cnt2.remove(add_removePanel0);
		tbl_cnt2.remove(spacer20);
        tbl_cnt2.remove(availableScrollPane2);
        tbl_cnt2.remove(available_listLabel0);
		tbl_cnt2.remove(spacer10);
		configsTabbedPane.remove(tbl_cnt1);
		configsTabbedPane.remove(tbl_cnt2);

		availableScrollPane1.remove(availableList1);
        availableScrollPane1 = null;
        availableList1 = null;
		selectedScrollPane1.remove(selectedList1);
        selectedScrollPane1 = null;
        selectedList1 = null;
		availableScrollPane2.remove(availableList2);
        availableScrollPane2 = null;
        availableList2 = null;
		selectedScrollPane2.remove(selectedList2);
        selectedScrollPane2 = null;
        selectedList2 = null;
	
		//Null out remaining objects.
        tbl_cnt1 = null;
        tbl_cnt2 = null;
        configsTabbedPane = null;
        spacer1 = null;
        spacer2 = null;
        spacer3 = null;
        available_listLabel = null;
        selected_listLabel = null;
		spacer10 = null;
        available_listLabel0 = null;
        spacer20 = null;
        selected_listLabel0 = null;
        spacer30 = null;
		configs_descriptionLabel = null;
		slider_descriptionLabel1 = null;
		slider_descriptionLabel2 = null;
		add_removePanel = null;
		addPanel = null;
		up_downPanel = null;
		upPanel = null;
		downPanel = null;
		slider_descriptionPanel = null;
		savePanel = null;
		saveButtonPanel = null;
		add_removePanel0 = null;
		addPanel0 = null;
		removePanel = null;
		removePanel0 = null;
		up_downPanel0 = null;
		upPanel0 = null;
		downPanel0 = null;
		slider_descriptionPanel0 = null;
		savePanel0 = null;
		saveButtonPanel0 = null;
		save_closePanel = null;
		closePanel = null;
		addButton1 = null;
		addButton2 = null;
		removeButton1 = null;
		removeButton2 = null;
		upButton1 = null;
		upButton2 = null;
		downButton1 = null;
		downButton2 = null;
		saveButton1 = null;
		saveButton2 = null;
		closeButton = null;
		column_sizeSlider1 = null; 
		column_sizeSlider2 = null; 
        buttonsDimension = null;
        labelDimension = null;
        borderlayout = null;
    	dispose();
    	rBundle = null;
    	try 
    	{
    		// Any Throwable from finalize is ignored, so the exit trace still runs.
    		this.finalize();
    	} 
    	catch(Throwable t) {}

		if (tl.isLogging) tl.exit(256L, this, methodName);
    }

	/**
     * This method removes all focus listeners registered on the given list.
     * @param list non-null reference to JList to remove focus listeners from.
     * @return void
     */
	private void removeFocusListeners(JList list)
	{
		// Same as list.getListeners(FocusListener.class), with the class looked up once and
		// cached.
		EventListener el[] = list.getListeners(focusListenerClass == null ? (focusListenerClass = classForName("java.awt.event.FocusListener")) : focusListenerClass);
		for(int i = 0; i < el.length; i++)
			list.removeFocusListener((FocusListener) el[i]);
	}

   /**
    * This method saves the data back to the respective vectors
	* maintained in the TCMTableData.
    * @return void
    */
	private void save()
	{
    	String methodName = "save";
    	RASTraceLogger tl = (RASTraceLogger) TCMLogger.traceLogger;
		if (tl.isLogging) {tl.entry(256L, this, methodName);}

		// Only the visible tab's setup is written. Indices and widths are parallel arrays in the
		// used list's order. The display tab also rebuilds the live table columns, and putUserData
		// runs for either tab.
		if(configsTabbedPane.getSelectedIndex()==0) {
			td_ref.resetDisplayColumns(the_column_manager.getSelectedColumnIndices());
			td_ref.resetDisplayColumnWidths(the_column_manager.getSelectedColumnWidths());			
			tbl_ref.rebuildColumns();			
		}
		else {
			td_ref.resetReportColumns(the_column_manager.getSelectedColumnIndices());
			td_ref.resetReportColumnWidths(the_column_manager.getSelectedColumnWidths());
		}
		td_ref.putUserData();

		if (tl.isLogging) {tl.exit(256L, this, methodName); }
	}

   /**
    * This method utilizes getResource to return the ImageIcon correlating to the name of the image.
    * @param image_name String name of icon to load.
    * @return ImageIcon with name specified
    */
	private ImageIcon loadImage (String image_name)
	{
		URL resource = null;
		
		// ClassLoader.getResource resolves the name from the class path root, not from this
		// class's package.
		resource = this.getClass().getClassLoader().getResource(image_name);


		return new ImageIcon(resource);
	}

   /**
	* This method provides the mechanism for moving the column header up for
	* the display and print tables.
	* @return void
	*/
	public void moveColumnUp()
	{
		String methodName = "moveColumnUp";
		RASTraceLogger tl = (RASTraceLogger) TCMLogger.traceLogger;
		if (tl.isLogging) {tl.entry(256L, this, methodName);}

		//if display table view
		if(configsTabbedPane.getSelectedIndex()==0) {

			// getSelectedIndex is the lowest selected row. Nothing moves when nothing is selected
			// or when the topmost selected row is already first, so a multi-row selection always
			// moves as a block.
			if(!(selectedList1.getSelectedIndex() != -1) || !(selectedList1.getSelectedIndex() != 0)) {
				if (tl.isLogging) {tl.exit(256L, this, methodName);}
				return;
			}

			int[] selectedIndices = selectedList1.getSelectedIndices();	//indices for selected list columns

			//set data in internal array
			for (int i = 0; i < selectedIndices.length; i++)
			{
				// Rows are moved in ascending order, so each one moves into the slot the previous
				// one just left. With selection {2,3}, row 2 goes to 1, then row 3 goes to 2, and
				// the selection becomes {1,2}.
				the_column_manager.moveColumnUp(selectedIndices[i]);
				selectedIndices[i] --;
			}
			// Setting the model clears the JList selection, so the shifted indices are applied
			// again afterwards.
			selectedList1.setModel(the_column_manager.getUsedColumns());
			selectedList1.setSelectedIndices(selectedIndices);
			selectedList1.ensureIndexIsVisible(selectedList1.getSelectedIndex());
			selectedList1.grabFocus();
		}

		//if print table view
		else {

			if(!(selectedList2.getSelectedIndex() != -1) || !(selectedList2.getSelectedIndex() != 0)) {
				if (tl.isLogging) {tl.exit(256L, this, methodName);}
				return;
			}

			int[] selectedIndices = selectedList2.getSelectedIndices();	//indices for selected list columns

			//set data in internal array
			for (int i = 0; i < selectedIndices.length; i++)
			{
				the_column_manager.moveColumnUp(selectedIndices[i]);
				selectedIndices[i] --;
			}

			selectedList2.setModel(the_column_manager.getUsedColumns());
			selectedList2.setSelectedIndices(selectedIndices);
			selectedList2.ensureIndexIsVisible(selectedList2.getSelectedIndex());
			selectedList2.grabFocus();
		}
		if (tl.isLogging) {tl.exit(256L, this, methodName);}
	}

   /**
    * This method provides the mechanism for moving the column header down for
	* the display and print tables.
    * @return void 
    */
	public void moveColumnDown()
	{
		String methodName = "moveColumnDown";
		RASTraceLogger tl = (RASTraceLogger) TCMLogger.traceLogger;
		if (tl.isLogging) {tl.entry(256L, this, methodName);}

		//if display table view
		if(configsTabbedPane.getSelectedIndex()==0) {

			// Nothing moves when nothing is selected or when the highest selected row is already
			// last.
			if(!(selectedList1.getMaxSelectionIndex() != -1) || !(selectedList1.getMaxSelectionIndex() < the_column_manager.getUsedColumnsSize() - 1)) {
				if (tl.isLogging) {tl.exit(256L, this, methodName);}
				return;
			}

			int[] selectedIndices = selectedList1.getSelectedIndices();

			//set data in internal array
			for (int i = selectedIndices.length -1; i >-1; i--)
			{
				// Rows are moved in descending order for the same reason. With {1,2} in a list of
				// 5, row 2 moves to 3, then row 1 to 2, giving {2,3}.
				the_column_manager.moveColumnDown(selectedIndices[i]);
				selectedIndices[i] +=1;
			}

			selectedList1.setModel(the_column_manager.getUsedColumns());
			selectedList1.setSelectedIndices(selectedIndices);
			selectedList1.ensureIndexIsVisible(selectedList1.getSelectedIndex());
			selectedList1.grabFocus();
		}

		//if print table view
		else {

			if(!(selectedList2.getMaxSelectionIndex() != -1) || !(selectedList2.getMaxSelectionIndex() < the_column_manager.getUsedColumnsSize() - 1)) {
				if (tl.isLogging) {tl.exit(256L, this, methodName);}
				return;
			}

			int[] selectedIndices = selectedList2.getSelectedIndices();

			//set data in internal array
			for (int i = selectedIndices.length -1; i >-1; i--)
			{
				the_column_manager.moveColumnDown(selectedIndices[i]);
				selectedIndices[i] += 1;
			}
			
			selectedList2.setModel(the_column_manager.getUsedColumns());
			selectedList2.setSelectedIndices(selectedIndices);
			selectedList2.ensureIndexIsVisible(selectedList2.getSelectedIndex());
			selectedList2.grabFocus();
		}
		if (tl.isLogging) {tl.exit(256L, this, methodName);}
	}

   /**
    * This method adds selected columns to the selected lists for the display and print tables.
    * @return void
    */
	public void addColumns()
	{
		String methodName = "addColumns";
		RASTraceLogger tl = (RASTraceLogger) TCMLogger.traceLogger;
		if (tl.isLogging) {tl.entry(256L, this, methodName);}

		//for display table
		if(configsTabbedPane.getSelectedIndex()==0) {

			// Needs a non-empty available list (one with a first visible row) and a selection in
			// it.
			if(!(availableList1.getFirstVisibleIndex() != -1) || !(availableList1.getSelectedIndex() != -1)) {
				if (tl.isLogging) {tl.exit(256L, this, methodName);}
				return;
			}
			
			int first_selected_index_of_used_list = selectedList1.getMinSelectionIndex();
			int old_index_position_in_available_list = availableList1.getSelectedIndex();
			int last_index = the_column_manager.getNotUsedColumnsSize();
			// index_position is the lowest selected row of the used list, or the end of that list
			// when none is selected. The moved columns are inserted from that row on, keeping their order.
			int index_position = selectedList1.getSelectedIndex();
			if(index_position == -1)
				index_position = the_column_manager.getUsedColumnsSize();

			//load data from available list to used columns
			the_column_manager.moveColumnsToUsed(availableList1.getSelectedIndices(), index_position);

			//reset list models
			selectedList1.setModel(the_column_manager.getUsedColumns());
			// The available selection stays on its old row only while that row is below the new
			// last row. Otherwise it steps back one, but never below 0. With 5 available and row 4
			// moved, 4 remain and row 3 is selected.
			availableList1.setModel(the_column_manager.getNotUsedColumns());
			
			//set selected index
			if(old_index_position_in_available_list < the_column_manager.getNotUsedColumnsSize() -1 && old_index_position_in_available_list >= 0)  //if index within range
				availableList1.setSelectedIndex(old_index_position_in_available_list);
			else if (old_index_position_in_available_list -1 < 0) //if index is out of range
				availableList1.setSelectedIndex(0);
			else
				availableList1.setSelectedIndex(old_index_position_in_available_list -1);

			// The used selection returns to its first previously selected row, or to row 0 when
			// there was none.
			changing_index_position = true;
			if(first_selected_index_of_used_list == -1) {
				selectedList1.setSelectedIndex(0);
			}
			else
			selectedList1.setSelectedIndex(first_selected_index_of_used_list);
			changing_index_position = false;
		}

		//for print table
		else {

			
			if(!(availableList2.getFirstVisibleIndex() != -1) || !(availableList2.getSelectedIndex() != -1)) {
				if (tl.isLogging) {tl.exit(256L, this, methodName);}
				return;
			}
			
			int first_selected_index_of_used_list = selectedList2.getMinSelectionIndex();
			int old_index_position_in_available_list = availableList2.getSelectedIndex();
			int last_index = the_column_manager.getNotUsedColumnsSize();
			int index_position = selectedList2.getSelectedIndex();
			if(index_position == -1)
				index_position = the_column_manager.getUsedColumnsSize();

			//load data from available list to used columns
			the_column_manager.moveColumnsToUsed(availableList2.getSelectedIndices(), index_position);

			//reset list models
			selectedList2.setModel(the_column_manager.getUsedColumns());
			availableList2.setModel(the_column_manager.getNotUsedColumns());

			//set selected index
			if(old_index_position_in_available_list < the_column_manager.getNotUsedColumnsSize() -1 && old_index_position_in_available_list >= 0)  //if index within range
				availableList2.setSelectedIndex(old_index_position_in_available_list);
				
			else if (old_index_position_in_available_list -1 < 0) //if index is out of range
				availableList2.setSelectedIndex(0);
			else
				availableList2.setSelectedIndex(old_index_position_in_available_list -1);

			changing_index_position = true;
			
			if(first_selected_index_of_used_list == -1) {
				selectedList2.setSelectedIndex(0);
				
			}
			else
				selectedList2.setSelectedIndex(first_selected_index_of_used_list);

			changing_index_position = false;  

		}
		if (tl.isLogging) {tl.exit(256L, this, methodName);}
	}

   /**
    * This method removes selected columns from the selected table columns for the display and print tables.
    * @return void
    */
	public void removeColumns()
	{
		String methodName = "removeColumns";
		RASTraceLogger tl = (RASTraceLogger) TCMLogger.traceLogger;
		if (tl.isLogging) {tl.entry(256L, this, methodName);}

		//for display table
		if(configsTabbedPane.getSelectedIndex()==0) {

			// Needs a non-empty used list and a selection in it.
			if(!(selectedList1.getFirstVisibleIndex() != -1) || !(selectedList1.getSelectedIndex() != -1)) {
				if (tl.isLogging) {tl.exit(256L, this, methodName);}
				return;
			} 
			
			int min_index_position = selectedList1.getMinSelectionIndex();
			int old_index_position_for_available_list = availableList1.getSelectedIndex();

			//remove columns
			int last_index = the_column_manager.getUsedColumnsSize();

			// last_index is the used count before removal. Removed columns go back into the
			// available list at their sorted position.
			the_column_manager.moveColumnsToNotUsed(selectedList1.getSelectedIndices());

				selectedList1.setModel(the_column_manager.getUsedColumns());
				availableList1.setModel(the_column_manager.getNotUsedColumns());
			
			// The lowest removed row stays selected unless it was at or past the second-to-last
			// row of the old list; then the row above is chosen. With 5 used and row 4 removed,
			// row 3 is selected.
			if(min_index_position < last_index -1 ) { //if min_index is in range
				changing_index_position = true;
				selectedList1.setSelectedIndex(min_index_position);
				changing_index_position = false;
			}
			else {
				changing_index_position = true;
				selectedList1.setSelectedIndex(min_index_position -1);
				changing_index_position = false;
			}
			// The available selection keeps its old row, or goes to row 0 when there was none.
			if (old_index_position_for_available_list == -1) 
				availableList1.setSelectedIndex(0);
			else
				availableList1.setSelectedIndex(old_index_position_for_available_list);
		}

		//for print table
	 	else {

			if(!(selectedList2.getFirstVisibleIndex() != -1) || !(selectedList2.getSelectedIndex() != -1)) {
				if (tl.isLogging) {tl.exit(256L, this, methodName);}
				return;
			}
			
			int min_index_position = selectedList2.getMinSelectionIndex();
			int old_index_position_for_available_list = availableList2.getSelectedIndex();

			//remove columns
			int last_index = the_column_manager.getUsedColumnsSize();
			the_column_manager.moveColumnsToNotUsed(selectedList2.getSelectedIndices());

				selectedList2.setModel(the_column_manager.getUsedColumns());
				availableList2.setModel(the_column_manager.getNotUsedColumns());

			if(min_index_position < last_index -1 ) { //if min_index is in range
				changing_index_position = true;
				selectedList2.setSelectedIndex(min_index_position);
				changing_index_position = false;
			}
			else {
				changing_index_position = true;
				selectedList2.setSelectedIndex(min_index_position -1);
				changing_index_position = false;
			}
			if (old_index_position_for_available_list == -1) 
				availableList2.setSelectedIndex(0);
			else
				availableList2.setSelectedIndex(old_index_position_for_available_list);
					
		}
		if (tl.isLogging) {tl.exit(256L, this, methodName);}
	}

   /**
    * This method retrieves the current list of not used or available tables.
    * @return ListModel of the available list
    */
	public ListModel getAvailableTasks()
	{
		String methodName = "getAvailableTasks";
		RASTraceLogger tl = (RASTraceLogger) TCMLogger.traceLogger;
		if (tl.isLogging) {tl.entry(256L, this, methodName);}

		ListModel returnModel = null;
		// Returns the available model of whichever tab is visible.
		if(configsTabbedPane.getSelectedIndex()==0) {
			returnModel = availableList1.getModel();
		}
		else {
			returnModel = availableList2.getModel();
		}

		if (tl.isLogging) { tl.exit(256L, this, methodName, returnModel); }

		return returnModel;
	}	

   /**
    * This method provides the functionality to support button action events.
    *
    * @param ev button action event.
    * @return void
    */

	public void actionPerformed(ActionEvent ev)
	{
    	String methodName = "actionPerformed";
    	RASTraceLogger tl = (RASTraceLogger) TCMLogger.traceLogger;
		if (tl.isLogging) {tl.entry(256L, this, methodName);}

		// The up and down buttons are wired to mouseClicked adapters, not to this listener. No
		// button registered here reaches these two branches.
		if((ev.getSource() == upButton1) || (ev.getSource() == upButton2)) {
			moveColumnUp();
		}
		else if(ev.getSource() == downButton1 || ev.getSource() == downButton2) {
			moveColumnDown();	
		}
		if((ev.getSource() == addButton1) || (ev.getSource() == addButton2)) {
			addColumns();
		}
		else if((ev.getSource() == removeButton1 || ev.getSource() == removeButton2)) {
			removeColumns();
		}
		else if(ev.getSource() == closeButton) {
			close();
		}
		else if(ev.getSource() == saveButton1) {
			save();
		}
		else if(ev.getSource() == saveButton2) {
			save();
		}

		if (tl.isLogging) { tl.exit(256L, this, methodName); }
	}

   /**
    * This method provides the functionality to support the update of the Column widths
	* within the table and the switching between tabs.
    *
    * @param ev change event from a slider or the tabbed pane.
    * @return void
    */

	public void stateChanged(ChangeEvent ev)
	{
    	String methodName = "stateChanged";
    	RASTraceLogger tl = (RASTraceLogger) TCMLogger.traceLogger;
		if (tl.isLogging) {tl.entry(256L, this, methodName);}
						
		// A width edit applies to every selected used column of the active tab, and only while
		// that tab's slider has focus.
		if(ev.getSource() == column_sizeSlider1 && slider1_has_focus) {
			
			if(selectedList1.getSelectedIndex() >-1) {
				int[] selectedIndices = selectedList1.getSelectedIndices();
	
				//set data in internal array
				for (int i = 0; i < selectedIndices.length; i++)
				{		
					the_column_manager.setColumnHeaderLength(selectedIndices[i], column_sizeSlider1.getValue());
				}
				// Setting the same model again makes the list redraw the "header(len)" text. It
				// also clears the selection, which is then restored.
				selectedList1.setModel(the_column_manager.getUsedColumns());
				selectedList1.setSelectedIndices(selectedIndices);
			}
		}
		
		else if(ev.getSource() == column_sizeSlider2  && slider2_has_focus) {
			
			
			if(selectedList2.getSelectedIndex() >-1) {
				int[] selectedIndices = selectedList2.getSelectedIndices();

				//set data in internal array
				for (int i = 0; i < selectedIndices.length; i++)
				{
					the_column_manager.setColumnHeaderLength(selectedIndices[i], column_sizeSlider2.getValue());
				}
				selectedList2.setModel(the_column_manager.getUsedColumns());
				selectedList2.setSelectedIndices(selectedIndices);
			}
		}
		else if(ev.getSource() == configsTabbedPane) {
			// The manager is pointed at this tab's models first, because every later manager call
			// reads list_position. Selecting row 0 afterwards also reloads the slider through
			// MyListSelectionListener.
			if(configsTabbedPane.getSelectedIndex() == 0) {
				the_column_manager.switchColumnData(0);
				selectedList1.setModel(the_column_manager.getUsedColumns());
				availableList1.setModel(the_column_manager.getNotUsedColumns());
				((ColumnListModel) availableList1.getModel()).fireChangedEvent();
				((ColumnListModel) selectedList1.getModel()).fireChangedEvent();
				selectedList1.repaint();
				availableList1.repaint();

				availableList1.setSelectedIndex(0);
				selectedList1.setSelectedIndex(0);

			}
			else {
				the_column_manager.switchColumnData(1);
				selectedList2.setModel(the_column_manager.getUsedColumns());
				availableList2.setModel(the_column_manager.getNotUsedColumns());
				((ColumnListModel) availableList2.getModel()).fireChangedEvent();
				((ColumnListModel) selectedList2.getModel()).fireChangedEvent();
				selectedList2.repaint();
				availableList2.repaint();

				availableList2.setSelectedIndex(0);
				selectedList2.setSelectedIndex(0);

			}
		}
    	if(tl.isLogging) {tl.exit(256L, this, methodName);}
	}

   /**
    * This method records that a column size slider has gained focus.
    *
    * @param ev focus event of the slider.
    * @return void
    */

	public void focusGained(FocusEvent ev)
	{
      	if(ev.getSource() == column_sizeSlider1) {
			slider1_has_focus = true;
		}
		else if(ev.getSource() == column_sizeSlider2  ) {
			slider2_has_focus = true;
		}
      	
	}

   /**
    * This method records that a column size slider has lost focus.
    *
    * @param e focus event of the slider.
    * @return void
    */
	public void focusLost(FocusEvent e) 
	{
      	if(e.getSource() == column_sizeSlider1) {
			slider1_has_focus = false;
		}
		else if(e.getSource() == column_sizeSlider2) {
			slider2_has_focus = false;
		}
	}

	// Loads a class by name, reporting a missing class as NoClassDefFoundError.
	static Class classForName(String className) {
    	try {
        	return Class.forName(className);
      	} catch (ClassNotFoundException cnfe) {
        	throw new NoClassDefFoundError(cnfe.getMessage());
      	}
	}

/**
  * <b>MyDnDListener</b> handles the drag and drop events for the Available
  * and Selected list components.  This allows the user to drag an Available
  * column into the Selected list and reorder the columns by dragging within
  * in the Selected list.
  *
  */

	class MyDnDListener implements MouseListener, MouseMotionListener
	{
		/**
		 * Height in pixels of the autoscroll bands at the top and bottom of a list.
		 */
		private int scrollOffset = 4;
		private int bottom;
		private int scrollPaneHeight;
		private boolean overDropComponent = false;

		private Point newPoint = new Point();
		private double newY;
		private Cursor dragCursor;
		private int scrollIndex;
		private JList scrollList;
		private int previousIndex = -1;
		private int motionIndex;
		private int size;

		public MyDnDListener()
		{
		}

		public void mouseEntered(MouseEvent me)
		{
			// Runs whenever the pointer enters any of the four lists and records that list as the
			// drop target. The codes are: 0 for availableList1, 1 for availableList2, 2 for
			// selectedList1, 3 for any other list.
			dndInfo.setTargetList((DnDList)me.getComponent());
			dndInfo.setOverDropComponent(true);
			overDropComponent = true;

			// The height always comes from availableScrollPane1's viewport, whichever list was
			// entered. At 150 pixels, bottom is 146, so the scroll bands are y 146 to 150 and y 0
			// to 4.
			scrollPaneHeight = new Double(availableScrollPane1.getViewport().getViewRect().getHeight()).intValue();
			bottom = scrollPaneHeight - scrollOffset;

			if (dndInfo.getTargetList().equals( availableList1 ))
				dndInfo.setAvailableIsTarget(0);
			else if( dndInfo.getTargetList().equals( availableList2 ))
				dndInfo.setAvailableIsTarget(1);
			else if( dndInfo.getTargetList().equals( selectedList1 ))
                        
				dndInfo.setAvailableIsTarget(2);
			else
				dndInfo.setAvailableIsTarget(3);
		}

		public void mouseExited(MouseEvent me)
		{
			dndInfo.setOverDropComponent(false);
			overDropComponent = false;
		}

		public void mousePressed(MouseEvent e)
        {
		}

        public void mouseClicked(MouseEvent e)
        {
		}


		public void mouseReleased(MouseEvent e)
		{
			// A drop needs an active drag and a pointer over a list. The target inserts before the
			// source removes, and removeDragged's index arithmetic depends on that order.
			if(dndInfo.isDragging() && dndInfo.isOverDropComponent())
			{
				Point cursor = e.getPoint();
				// For a drop onto another list, the row is found from x 0 and the event y plus the
				// dndInfo viewport's scroll offset. A row of -1 makes the drop handlers append.
				if(!dndInfo.isLocalDrop())
				{
					Rectangle viewportRect = dndInfo.getViewport().getViewRect();
					Double translated = new Double(viewportRect.getLocation().getY() + e.getY());
					cursor = new Point(0, translated.intValue());
				}
				dndInfo.setTargetIndex(dndInfo.getTargetList().locationToIndex(cursor));
				dndInfo.getTargetList().receiveDrop();
				dndInfo.getSourceList().removeDragged();
			}
			// Drag state is reset on every release, whether or not anything was dropped.
			dndInfo.setDragging(false);
			dndInfo.setDraggedObject(null);
			dndInfo.setDragCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}

		public void mouseMoved(MouseEvent me)
		{
		}


		public void mouseDragged(MouseEvent me) 
		{
			if( dndInfo.isOverDropComponent())
				setCursor(DragSource.DefaultCopyDrop);
			else
				setCursor(dndInfo.getBadDragCursor());
			

			try
			{
				// Dragging onto another list clears the source list's selection. Autoscroll runs
				// only when the target is not an available list.
				if(!dndInfo.isLocalDrop())
				{
					((JList)me.getComponent()).clearSelection();
	
					if(!dndInfo.isAvailableTarget())
					{
						newY = me.getY() + dndInfo.getViewport().getViewRect().getY();
						autoScroll(me.getY());
					}
		
				}
			}
			catch (NullPointerException npe ) {}
		}

		/**
    	 * This method handles the scrolling capabilities of the drop lists
		 * if the user starts scrolling within the window.
    	 * @param mouseY associated with the drag mouse movements.
    	 * @return void 
    	 */
		private void autoScroll(int mouseY)
		{
			scrollList = dndInfo.getTargetList();
	
			// In the bottom band the selection moves down one unless it is already on the last
			// row. In the top band it moves up one unless it is already on row 0. Elsewhere the
			// row under the content position newY is selected.
			if(mouseY >= bottom && mouseY <= scrollPaneHeight && 
					(scrollIndex = scrollList.getSelectedIndex()) != scrollList.getModel().getSize() -1)
				scrollIndex++;
			else if(mouseY <= scrollOffset && 
				(scrollIndex = scrollList.getSelectedIndex()) != 0)
				scrollIndex--;
			else
			{
				newPoint.setLocation(0, newY);
				scrollIndex = scrollList.locationToIndex(newPoint);
			}
			// locationToIndex gives -1 only for an empty list. Row 0 is selected instead.
			if (scrollIndex == -1) {
				scrollList.setSelectedIndex(0);

			} else {
				scrollList.setSelectedIndex(scrollIndex);
			}
			scrollList.ensureIndexIsVisible(scrollIndex);
		}
	}

	/**
  	 * <b>MyKeyListener</b> handles the key events for the Available and Selected list components.
  	 * Keys that activate actions are listed below:
  	 * <p> control key, alt key, and up arrow or K moves columns up
  	 * <p> control key, alt key, and down arrow or J moves columns down
  	 * <p> left arrow removes columns from used to available list
  	 * <p> right arrow adds columns from available to selected list
     */

	private class MyKeyListener implements KeyListener
	{
    	/**
    	 * Modifier state is tracked by hand from presses and releases on the selected lists. A
    	 * flag is cleared only by a release seen on a selected list. Up or K and down or J move
    	 * columns only while both flags are set.
    	 */
    	boolean control_key_pressed = false;
	    boolean alt_key_pressed = false;

    	public void keyTyped(KeyEvent e)
    	{
    	}

	    public void keyPressed(KeyEvent e)
    	{
			String methodName = "keyPressed";
			RASTraceLogger tl = (RASTraceLogger) TCMLogger.traceLogger;
			if (tl.isLogging) {tl.entry(256L, this, methodName);}

			if ((e.getSource() == selectedList1) || (e.getSource() == selectedList2)) {

				// Left arrow removes the selected columns whatever modifiers are held.
				if (e.getKeyCode() == KeyEvent.VK_LEFT) {
					removeColumns();
				} else if (e.getKeyCode() == KeyEvent.VK_CONTROL) {
					control_key_pressed = true;
				} else if (e.getKeyCode() == KeyEvent.VK_ALT) {
					alt_key_pressed = true;
				} else if (control_key_pressed && alt_key_pressed) {

					if (e.getKeyCode() == KeyEvent.VK_UP) {
						moveColumnUp();
					} else if (e.getKeyCode() == KeyEvent.VK_K) {
						moveColumnUp();
					} else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
						moveColumnDown();
					} else if (e.getKeyCode() == KeyEvent.VK_J) {
						moveColumnDown();
					}
				}

			} else if ((e.getSource() == availableList1  || e.getSource() == availableList2)) {
				// Right arrow adds the selected available columns to the used list.
				if(e.getKeyCode() == KeyEvent.VK_RIGHT) {
					addColumns();
				}
			}
    		if(tl.isLogging) {tl.exit(256L,this,methodName);}
		}

    	public void keyReleased(KeyEvent e)
    	{
			String methodName = "keyReleased";
			RASTraceLogger tl = (RASTraceLogger) TCMLogger.traceLogger;
			if (tl.isLogging) {tl.entry(256L, this, methodName);}

			if ((e.getSource() == selectedList1) || (e.getSource() == selectedList2)) {
				if (e.getKeyCode() == KeyEvent.VK_CONTROL) {
					control_key_pressed = false;
				} else if (e.getKeyCode() == KeyEvent.VK_ALT) {
					alt_key_pressed = false;
				}
			}
    		if(tl.isLogging) {tl.exit(256L, this, methodName);}
    	}
	}

	private class MyListSelectionListener implements ListSelectionListener
	{
		public void valueChanged(ListSelectionEvent e)
		{

			String methodName = "valueChanged";
			RASTraceLogger tl = (RASTraceLogger) TCMLogger.traceLogger;
			if (tl.isLogging) {tl.entry(256L, this, methodName);}

			// Mirrors the width of the lowest selected used column into the active tab's slider.
			// The slider does not have focus at that moment, so stateChanged does not write the
			// value back. A width of 0, returned for an out-of-range row, shows as 1 after
			// clamping.
			if(configsTabbedPane.getSelectedIndex()==0) {
				if (e.getSource()==selectedList1) { 
					int index = selectedList1.getSelectedIndex();
					if(index > -1) 
					{
						changing_index_position = false;
						column_sizeSlider1.setValue(the_column_manager.getColumnHeaderLength(index));
						changing_index_position = true;
							
					}
				} 
			}
			else {
				if (e.getSource()==selectedList2) {
					int index = selectedList2.getSelectedIndex();
					if(index > -1)
					{
						changing_index_position = false;
						column_sizeSlider2.setValue(the_column_manager.getColumnHeaderLength(index));						
						changing_index_position = true;
					}
				}
			}
			if(tl.isLogging) tl.exit(256L, this, methodName);
			return;
		}
	}

	/**
	 * A JList that is its own drag gesture listener. Its model must be a ColumnListModel, because
	 * the add, remove and drop methods cast to it. All drop state is shared through the owning
	 * dialog's dndInfo.
	 */
	static class DnDList extends JList implements DragGestureListener
	{
		private DragSource dragSource;
		private DragGestureRecognizer dragGestureRecognizer;
		private final TCMTableConfigurator configurator;

    		public DnDList(TCMTableConfigurator configurator, AbstractListModel listModel)
    		{
        		super(listModel);
        		this.configurator = configurator;
        		dragSource = DragSource.getDefaultDragSource();
        		// Only move gestures are recognized. The listener is removed again in close().
        		dragGestureRecognizer = dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_MOVE, this);
    		}
    		
    		public void close()
    	    {
				dragGestureRecognizer.removeDragGestureListener(this);		
				dragGestureRecognizer = null;
				dragSource = null;
				this.removeListSelectionListener(this.configurator.mlsl);
				this.configurator.mlsl = null;
		        this.removeKeyListener(this.configurator.mkl);
		        this.configurator.mkl = null;
	        }

		public void addElement(Object object)
    	{
			((ColumnListModel) getModel()).addElement(object);
    	}

		/**
		 * Runs on the target list. It inserts the dragged column, and removeDragged on the source
		 * list then removes the original.
		 */
		public void receiveDrop()
        {
            ColumnListModel listModel = (ColumnListModel) getModel();
            if(configurator.dndInfo.isLocalDrop())
                handleLocalDrop(listModel, configurator.dndInfo.getDraggedObject(), configurator.dndInfo.getTargetIndex());
            else
                handleForeignDrop(listModel, configurator.dndInfo.getDraggedObject(), configurator.dndInfo.getTargetIndex());
        }

		public void removeDragged()
		{
			String methodName = "removeElement()";
			// A move within an available list does nothing, matching handleLocalDrop, which
			// inserts nothing there.
			if(configurator.dndInfo.isAvailableSource() && configurator.dndInfo.isLocalDrop()) return;
			int sourceIndex = configurator.dndInfo.getSourceIndex();
			if(configurator.dndInfo.isLocalDrop())
			{
				// This corrects for the insert that already happened. If source is row 4 and
				// target is row 1, the insert at 1 pushes the original to row 5, so sourceIndex +
				// 1 is removed. If source is row 1 and target is row 4, the insert goes to row 5
				// and the original stays at row 1.
				if(configurator.dndInfo.isTargetBigger())
					((ColumnListModel) getModel()).remove(sourceIndex);
				else
					((ColumnListModel) getModel()).remove(sourceIndex + 1);
			}
			else
			{
				((ColumnListModel) getModel()).remove(sourceIndex);
				if( ((ColumnListModel)getModel()).getSize() > 0 )
					setSelectedIndex(0); 
			}
		}

		public void dragGestureRecognized(DragGestureEvent dragGestureEvent)
		{
    		String methodName = "dragGestureRecongized";

    		// Only the first selected value is dragged, even with several rows selected. Source
    		// and target start as the same list, and the source codes match those in mouseEntered.
    		Column object = (Column) getSelectedValue();
			if (object != null)
			{
				DnDList list = (DnDList) dragGestureEvent.getComponent();
				configurator.dndInfo.setDragging(true);
				configurator.dndInfo.setDraggedObject(object);
				configurator.dndInfo.setSourceList(list);
				configurator.dndInfo.setTargetList(list);
				configurator.dndInfo.setSourceIndex(list.getSelectedIndex());
				if (configurator.availableList1.equals(list))
					configurator.dndInfo.setAvailableIsSource(0);
				else if(configurator.availableList2.equals(list))
					configurator.dndInfo.setAvailableIsSource(1);
				else if (configurator.selectedList1.equals(list))
					configurator.dndInfo.setAvailableIsSource(2);
				else
					configurator.dndInfo.setAvailableIsSource(3);

				configurator.dndInfo.setDragCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			}
    		}

    		private void handleLocalDrop(ColumnListModel listModel, Object object, int targetIndex)
    		{
				if(configurator.dndInfo.isAvailableSource()) return;
				// A negative target appends. When the target is below the source, the column goes
				// after the target row.
				if(targetIndex < 0)
					listModel.addElement(object);
				else
					if(configurator.dndInfo.isTargetBigger())
						listModel.insertElementAt(object, targetIndex + 1);
					else
						listModel.insertElementAt(object, targetIndex);
    		}

    		private void handleForeignDrop(ColumnListModel listModel, Object object, int targetIndex)
    		{
				// From an available list, the column is inserted at the target row, or appended
				// when the target is negative. Into an available list, it is appended and the
				// model is re-sorted by description, so available lists stay sorted. In both cases
				// the source list's selection goes to row 0.
				if(configurator.dndInfo.isAvailableSource())
				{
					if(targetIndex < 0)
						listModel.addElement(object);
					else
						listModel.insertElementAt(object, targetIndex);
				}
				else
				{		
					listModel.addElement(object);
					listModel.sortByDescription();
					if(targetIndex < 0)
						configurator.dndInfo.getTargetList().setSelectedIndex(0);
				}

				configurator.dndInfo.getSourceList().setSelectedIndex(0);
    		}
	}

	/**
  	 * This object holds a configuration name shown for a tab.
     */
	class ReportConfiguration
	{
	    String name;

        /**
         * ReportConfiguration creates a new instance based on the string.
         */
		public ReportConfiguration(String name_string)
		{
			name = name_string;
		}

		public String toString()
		{
			return name;
		}
	}

	/**
  	 * This object holds the configuration names obtained from the resource bundle.
     */
	class ConfigurationManager
	{
		Vector the_configs;

        /**
         * ConfigurationManager holds the configuration common names.
         */
		public ConfigurationManager()
		{
			the_configs = new Vector(2);
		}

		public Vector getConfigNames()
		{
			return the_configs;
		}

		public void getConfigurations()
		{
			// The names are added in tab order, display then print, using the same bundle keys as
			// the tab titles.
			the_configs.addElement(new ReportConfiguration(rBundle.getString("Report.config.display")));
			the_configs.addElement(new ReportConfiguration(rBundle.getString("Report.config.report")));
		}


		public void clear()
		{
			the_configs.clear();
		}
	}

	/**
  	 * This object correlates a column to the required display and print tables.
  	 *
     */
	class Column
	{
		String header;
		int len;
		int header_index;

        /**
         * Column creates the initial reference to the correlating column object with
         *  @param header_string identifies the column name.
         *  @param len_int identifies the column width within the table or print format.
         *  @param index index of the column in the table data.
         */
		public Column(String header_string, int len_int, int index)
		{
			header = header_string;
			len = len_int;
			header_index = index;
		}

        /**
         * getIndex returns the current index of this object.  The index value
         * represents the key for obtaining this the orignal configuration data
         */
		public int getIndex()
		{
			return header_index;
		}

        /**
         * setHeaderLength accepts the value and sets the column size accordingly
         */
		public void setHeaderLength(int length)
		{
			len = length;
		}

		public int getHeaderLength()
		{
			return len;
		}

		public String toString()
		{
			// This text is what the lists show and also the key insertIntoNotUsedColumn sorts on.
			// The width is therefore part of the order: "Name(80)" sorts before "Name(9)" because
			// '8' comes before '9'.
			return header + "(" + len + ")";
		}
	}

	/**
  	 * This object is responsible for communicating with the ListModels for all four list elements:
	 <P> used display
	 <P> not used display
	 <P> used print
	 <P> not used print
     */
	class ColumnManager
	{
		/**
		 * 0 selects the display models. Any other value selects the print models.
		 */
		int list_position;
		ColumnListModel used_columns;	//values start at 0
		ColumnListModel notused_columns;
		ColumnListModel display_used_columns;	//values start at 0
		ColumnListModel display_notused_columns;
		ColumnListModel report_used_columns;	//values start at 0
		ColumnListModel report_notused_columns;

		/**
		 * ColumnManager creates a new instance based an the list elements.
		 */
		public ColumnManager()
		{ 
			list_position = 0;
			used_columns = new ColumnListModel(5);
			notused_columns = new ColumnListModel(5);
			display_used_columns = new ColumnListModel();
			display_notused_columns = new ColumnListModel();
			report_used_columns = new ColumnListModel();
			report_notused_columns = new ColumnListModel();

			// Fills all four display and print models from td_ref.
			getColumnData();
		}

		/**
		 * addUsedColumnInfo adds the column informaion to againest the used columns
		 * @param header_string identifies the column name to add
		 * @param width_int identifies the column width to add
		 *  @param index index of the column in the table data
		 */

		public void addUsedColumnInfo(String header_string, int width_int, int index)
		{
			// Appends in call order, so the used lists keep the order they are loaded in.
			if(list_position == 0) {
				display_used_columns.addElement(new Column(header_string, width_int, index));
			}
			else {
				report_used_columns.addElement(new Column(header_string, width_int, index));
			}
			return;
		}

		/**
		 * addNotUsedColumnInfo adds the column informaion to againest the notused columns
		 * @param header_string identifies the column name to add
		 * @param width_int identifies the column width to add
		 *  @param index index of the column in the table data.  Index value
         * represents the key for obtaining this the orignal configuration data.
		 */
		public void addNotUsedColumnInfo(String header_string, int width_int, int index)
		{
			Column temp_column = new Column(header_string, width_int, index);
			insertIntoNotUsedColumn(temp_column);
		}

		public void addNotUsedColumnInfo(Column temp_column)
		{
			insertIntoNotUsedColumn(temp_column);
		}

		/**
		 * insertIntoNotUsedColumn inserts the column informaion to againest the not used columns
		 * @param temp_column identifies the column that needs to be added to the list
		 */
		public void insertIntoNotUsedColumn(Column temp_column)
		{
			// Keeps the not-used list sorted by toString. A column is inserted before the first
			// element that compares greater. If none does, i ends equal to the size and the column
			// is appended, so equal strings land after existing ones. Inserting "B(5)" into
			// "A(5)", "C(5)" puts it at row 1.
			boolean is_last_element = true;
			int i = 0;
			if(list_position == 0) {
				for(i = 0; i < display_notused_columns.getSize(); i++) {
					if(temp_column.toString().compareTo(((Column) display_notused_columns.elementAt(i)).toString())<0) {
						is_last_element = false;   //to break out of for loop
						break;
					}
				}

				if(display_notused_columns.getSize() == 0) {
					display_notused_columns.add(0, temp_column);
					return;
				}
				if(is_last_element) {
					display_notused_columns.add(i,temp_column);
					return;
				}
				else {
					display_notused_columns.add(i,temp_column);
					return;
				}
			}
			else {
		 		for(i = 0; i < report_notused_columns.getSize(); i++) {
					if(temp_column.toString().compareTo(((Column) report_notused_columns.elementAt(i)).toString())<0) {
						is_last_element = false; //to break out of for loop
						break;
					}
				}

				if(report_notused_columns.getSize() == 0) {
					report_notused_columns.add(0,temp_column);
				}
				else if(is_last_element) {
					report_notused_columns.add(i,temp_column);
				}
				else {
					report_notused_columns.add(i,temp_column);
				}
				return;
			}
		}

		/**
		 * moveColumnsToUsed moves the selected columns to the used list
		 *<P>
		 * @param p_selectedIndices is a reference pointer to the selected class variable from TCMTableConfigurator
		 * @param position_index identifies the position to insert the column
		 */
		public void moveColumnsToUsed(int[] p_selectedIndices, int position_index)
		{
			// Indices must be ascending, as JList.getSelectedIndices returns them. Each earlier
			// removal shifts the later rows left by one, hence the - i: {1,3,4} removes rows 1, 2
			// and 2. The columns go to position_index, position_index + 1 and so on, keeping their
			// relative order.
			if(list_position == 0) {
				for(int i = 0; i < p_selectedIndices.length; i++) {

					//increase position index so next column is placed below last column
					//adjust index for removed elements from the available list
					display_used_columns.insertElementAt(display_notused_columns.remove(p_selectedIndices[i] - i), position_index);
					position_index++;
		 		}
				return;
			}
			else {
				for(int i = 0; i < p_selectedIndices.length; i++) {

					//increase position index so next column is placed below last column
					//adjust index for removed elements from the available list
					report_used_columns.insertElementAt(report_notused_columns.remove(p_selectedIndices[i] - i), position_index);
					position_index++;
		 		}
				return;
			}
		}

		/**
		 * moveColumnsToNotUsed moves the selected columns to the notused list
		 *<P>
		 * @param p_selectedIndices is a reference pointer to the selected class variable from TCMTableConfigurator.
		 */
		public void moveColumnsToNotUsed(int[] p_selectedIndices)
		{
			boolean is_last_element = true;

			if(list_position == 0) {
				for(int i = 0; i < p_selectedIndices.length; i++) {
					int k = 0;

					// The same - i adjustment as in moveColumnsToUsed. Each removed column is then
					// inserted at its sorted position.
					addNotUsedColumnInfo((Column) display_used_columns.remove(p_selectedIndices[i] - i));
		 		}
				return;
			}
			else {
				for(int i = 0; i < p_selectedIndices.length; i++) {
					int k = 0;
					
					addNotUsedColumnInfo((Column) report_used_columns.remove(p_selectedIndices[i] - i));
		 		}
				return;
			}
		}

		/**
		 * moveColumnUp moves the selected column up one position
		 *<P>
		 * @param parameter is a reference to the position variable which is also the current array position
		 */
		public void moveColumnUp(int parameter)
		{
			if(list_position == 0) {
				// Row 0 cannot move up.
				if(parameter != 0)
					display_used_columns.add(parameter -1, display_used_columns.remove(parameter));
			}

			else {
				if(parameter != 0)
					report_used_columns.add(parameter -1 , report_used_columns.remove(parameter));
			}
		}

		/**
		 * moveColumnDown moves the selected column down one position. 
         * @param parameter is a reference to the position variable which is also the current array position
		 */
		public void moveColumnDown(int parameter)
		{
			if(list_position == 0) {
				// The last row cannot move down.
				if(parameter < display_used_columns.getSize()-1) {
					display_used_columns.add(parameter +1, display_used_columns.remove(parameter));
				}
			}
			else {
				if(parameter < report_used_columns.getSize()-1)
					report_used_columns.add(parameter +1, report_used_columns.remove(parameter));
			}
		}

		/**
		 * switchColumnData switches the data based upon the position parameter
		 *<P>
		 * @param position identifies the position of the data to switch.
		 */
		public void switchColumnData(int position)
		{
			String methodName = "switchColumnData";
			RASTraceLogger tl = (RASTraceLogger) TCMLogger.traceLogger;
			if (tl.isLogging) {tl.entry(256L, this, methodName);}

			list_position = position;

			if (tl.isLogging) {tl.exit(256L, this, methodName); }
		}

		/**
		 * getColumnData obtains all column data and inserts the data
		 * into appropriate table or print list vector elements.  All information that is current
	     * going to be displayed is used when the new vectors are created.
		 */
		public void getColumnData()
		{
			String methodName = "getColumnData";
			RASTraceLogger tl = (RASTraceLogger) TCMLogger.traceLogger;
			if (tl.isLogging) {tl.entry(256L, this, methodName);}

			//add possible elements to not_used_columns
			boolean boolean_not_found;
			
			//get data for display tables

			int[] pupulateList_ref = td_ref.getDefaultDisplayColumns();
			// The default display columns are the full set for both tabs. Each default missing
			// from the tab's saved list goes, sorted, to not-used. The saved columns are then
			// appended to used in their saved order. Widths come from getDisplayW for the display
			// tab and getPrintW for the print tab.
			int[] p_selectedIndices = td_ref.getDisplayColumns();

			for(int i = 0; i < pupulateList_ref.length; i++) {
				String header_info = td_ref.getTableColumnData(pupulateList_ref[i]).getHeader();
				int display_w_info;
				display_w_info = td_ref.getTableColumnData(pupulateList_ref[i]).getDisplayW();
				boolean_not_found = true;
				for(int j = 0; j < p_selectedIndices.length; j++) {
					if(p_selectedIndices[j] == pupulateList_ref[i]) {
						boolean_not_found = false; 
						break;
					}
				}
				if(boolean_not_found) {
					addNotUsedColumnInfo(header_info, display_w_info, pupulateList_ref[i]);
				}
			}

			for(int i = 0; i < p_selectedIndices.length; i++) {
				String header_info = td_ref.getTableColumnData(p_selectedIndices[i]).getHeader();
				int display_w_info;
				display_w_info = td_ref.getTableColumnData(p_selectedIndices[i]).getDisplayW();
				addUsedColumnInfo(header_info, display_w_info, p_selectedIndices[i]);
			}

			//get data for report tables
			p_selectedIndices = td_ref.getPrintColumns();

			// Switches to the print models while they are loaded. The position is reset to 0 at
			// the end, so the manager starts on the display tab.
			list_position = 1;
			for(int i = 0; i < pupulateList_ref.length; i++) {
				String header_info = td_ref.getTableColumnData(pupulateList_ref[i]).getHeader();
				int display_w_info;
				display_w_info = td_ref.getTableColumnData(pupulateList_ref[i]).getPrintW();
				boolean_not_found = true;
				for(int j = 0; j < p_selectedIndices.length; j++) {
					if(p_selectedIndices[j] == pupulateList_ref[i]) {
						boolean_not_found = false; //to break out of for loop
						break;
					}
				}
				if(boolean_not_found) {
					addNotUsedColumnInfo(header_info, display_w_info, pupulateList_ref[i]);
				}
			}

			for(int i = 0; i < p_selectedIndices.length; i++) {
				String header_info = td_ref.getTableColumnData(p_selectedIndices[i]).getHeader();
				int display_w_info;
				display_w_info = td_ref.getTableColumnData(p_selectedIndices[i]).getPrintW();
				addUsedColumnInfo(header_info, display_w_info, p_selectedIndices[i]);
			}
			list_position = 0;

			if (tl.isLogging) {tl.exit(256L, this, methodName);}
		}

		/**
		 * getSelectedColumnIndices obtains all selected column indices and returns the data.
         * The index values here represent the key for obtaining the order configuration data.
		 */
		public int[] getSelectedColumnIndices()
		{
			String methodName = "getSelectedColumnIndices";
			RASTraceLogger tl = (RASTraceLogger) TCMLogger.traceLogger;
			if (tl.isLogging) {tl.entry(256L, this, methodName);}

			int[] return_value;

			// Returns data keys (Column.getIndex), not list rows, in list order. The result has
			// the same length and order as getSelectedColumnWidths.
			if(list_position == 0) {
				return_value = new int[display_used_columns.getSize()];
				for (int i = 0; i < display_used_columns.getSize(); i++)
				{
					return_value[i] = ((Column)display_used_columns.elementAt(i)).getIndex();
				}
			} else {
				return_value = new int[report_used_columns.getSize()];
				for (int i = 0; i < report_used_columns.getSize(); i++)
				{
					return_value[i] = ((Column)report_used_columns.elementAt(i)).getIndex();
				}
			}

			if (tl.isLogging) { tl.exit(256L, this, methodName, return_value); }
			return return_value;
		}

		/**
		 * getSelectedColumnWidths obtains all selected column widths and returns the data
		 */
		public int[] getSelectedColumnWidths()
		{
			String methodName = "getSelectedColumnWidths";
			RASTraceLogger tl = (RASTraceLogger) TCMLogger.traceLogger;
			if (tl.isLogging) {tl.entry(256L, this, methodName);}

			int[] return_value;

			if(list_position == 0) {
				return_value = new int[display_used_columns.getSize()];
				for (int i = 0; i < display_used_columns.getSize(); i++)
				{
					return_value[i] = ((Column) display_used_columns.elementAt(i)).getHeaderLength();
				}
			} else {
				return_value = new int[report_used_columns.getSize()];
				for (int i = 0; i < report_used_columns.getSize(); i++)
				{
					return_value[i] = ((Column) report_used_columns.elementAt(i)).getHeaderLength();
				}
			}

			if (tl.isLogging) { tl.exit(256L, this, methodName, return_value); }
			return return_value;
		}

		/**
		 * getUsedColumns obtains the used columns listmodel
		 */
		public ColumnListModel getUsedColumns()
		{
			if(list_position == 0) {
				return display_used_columns;
			}
			else {
				return report_used_columns;
			}
		}

		/**
		 * getNotUsedColumns obtains the not used columns listmodel
		 */
		public ColumnListModel getNotUsedColumns()
		{
			if(list_position == 0) {
				return display_notused_columns;
			}
			else {
				return report_notused_columns;
			}
		}

		/**
		 * getUsedColumnsSize returns the size of the used column listmodel
		 */
		public int getUsedColumnsSize()
		{
			if(list_position == 0) {
				return display_used_columns.getSize();
			}
			else {
				return report_used_columns.getSize();
			}
		}

		/**
		 * getNotUsedColumnsSize returns the size of the not used column listmodel
		 */
		public int getNotUsedColumnsSize()
		{
			if(list_position == 0) {
				return display_notused_columns.getSize();
			}
			else {
				return report_notused_columns.getSize();
			}
		} 

		/**
		 * getColumnHeaderLength returns the column header width at position parameter
		 * @param position identifies the selected column from the list
		 */
		public int getColumnHeaderLength(int position)
		{
			// Returns 0 when position is past the end of the used list.
			int header_length = 0;
			if(list_position == 0) {
				if(position < display_used_columns.getSize()) {
					header_length = ((Column) display_used_columns.elementAt(position)).getHeaderLength();
				}
			}
			else {
				if(position < report_used_columns.getSize()) {
					header_length = ((Column) report_used_columns.elementAt(position)).getHeaderLength();
				}
			}
			return header_length;
		}

		/**
		 * setColumnHeaderLength sets the column header width at position parameter
		 * @param position identifies the selected column from the list and length represents the new width to set.
		 */
		public void setColumnHeaderLength(int position, int length)
		{
			// A position past the end is ignored.
			if(list_position == 0) {
				if(position < display_used_columns.getSize()) {
					((Column) display_used_columns.elementAt(position)).setHeaderLength(length);
				}
			}
			else {
				if(position < report_used_columns.getSize()) {
					((Column) report_used_columns.elementAt(position)).setHeaderLength(length);
				}
			}
		}

        /**
		 * clear empties the used and notused column list models of the current position
		 */
		public void clear()
		{
				if(list_position == 0) {

					//empty list
					display_used_columns.clear();

					//empty list
					display_notused_columns.clear();
				}
				else {

					//empty list
					report_used_columns.clear();

					//empty list
					report_notused_columns.clear();
				}
		}
	}
}
