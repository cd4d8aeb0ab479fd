package com.ibm.tcm.tasks.authfromserver;

import com.ibm.ras.RASLogger;
import com.ibm.ras.RASTraceLogger;
import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.tasks.TaskGUIBase;
import com.ibm.tcm.tasks.TaskGUIPanel;

import java.awt.CardLayout;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JPanel;

/**
 * The GUI of the authenticate from server task. It holds a simple panel and
 * the advanced configuration, authentication and reboot panels.
 * The title is taken from the resource bundle.
 */
public class AuthFromServerGUI extends TaskGUIBase
{
	private static final String copyright = 	"\n\n5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";	

	/**
	 * The common debug setting
	 */
	private static final boolean debug = true;
	
	/**
	 * The resource bundle for this package.
	 */
	public static final String resourceBundleName = "com.ibm.tcm.tasks.authfromserver.resources.display";

	/**
	 * The number of panels in the deck display
	 */
	private static final int TOTAL_PANEL_COUNT = 4;
	
	/**
	 * The number of advanced configuration panels
	 */
	private static final int ADVANCED_PANEL_COUNT = 3;
	
	/**
	 * The panel index used for the simple panel
	 */
	private static final int SIMPLE_PANEL_INDEX = -1;
	
	/**
	 * The panel index used to represent the advanced configuration panel
	 */
	private static final int ADVANCED_CONFIG_PANEL_INDEX = 0;

	/**
	 * The panel index used to represent the advanced authentication panel
	 */
	private static final int ADVANCED_AUTH_PANEL_INDEX = 1;

	/**
	 * The panel index used to represent the advanced reboot panel
	 */
	private static final int ADVANCED_REBOOT_PANEL_INDEX = 2;
	
	/**
	 * The panel used for the advanced configuration of the authenticate from server task.
	 */
	private AuthFromServerConfigPanel advancedConfigPanel;

	/**
	 * The panel used for the advanced authentication of the authenticate from server task.
	 */
	private AuthFromServerAuthPanel advancedAuthPanel;
	
	/**
	 * The panel used for the advanced reboot of the authenticate from server task.
	 */
	private AuthFromServerRebootPanel advancedRebootPanel;
	
	/**
	 * This is used to indicate whether or not the simple panel is present 
	 * and initialized. Set by init(), reset by finishGUI().
	 */
	boolean initCalledForSimplePanel = false;

	/**
	 * This is used to indicate whether or not any of the advanced panels
	 * are present and initialized. It it set by init() and
	 * reset by finishGUI().
	 */
	boolean initCalledForAdvancedPanels = false;
	
	/**
	 * Return the index of the previous Panel
	 */
	private int previousPanelIndex() 
	{
		// With the constants below, a displayed index of 2 gives a previous index of 0, which is
		// the config panel. The simple panel is one step below that, at -1.
		return getDisplayedPanelIndex() - 2;
	}
	
	/**
	 * Return the index of the current Panel
	 */
	private int currentPanelIndex() 
	{
		// This maps the displayed index down by one onto the panel constants. For example, 0 gives
		// SIMPLE_PANEL_INDEX (-1) and 2 gives ADVANCED_AUTH_PANEL_INDEX (1).
		return getDisplayedPanelIndex() - 1;	
	}

	/**
	 * Return the index of the next Panel
	 */
	private int nextPanelIndex() 
	{
		// This is one above currentPanelIndex(). A displayed index of 2 gives 2, which is the
		// reboot panel.
		return getDisplayedPanelIndex();	
	}
	
	/**
	 * This constructor creates the simple panel and the advanced panels.
	 */
	public AuthFromServerGUI()
	{
		String methodName = "AuthFromServerGUI";
		if( ( ( RASLogger )TCMLogger.traceLogger ).isLogging )
			( ( RASTraceLogger )TCMLogger.traceLogger ).entry( 256L, this, methodName );

		// The bundle must be loaded before the panels are built, because every panel constructor
		// takes it. ResourceBundle.getBundle throws MissingResourceException if no bundle matches.
		resourceBundle = ResourceBundle.getBundle( resourceBundleName, Locale.getDefault() );	

		panelDeckLayout = new CardLayout();
		panelDeck = new JPanel( panelDeckLayout );
		simplePanel = new AuthFromServerSimplePanel( resourceBundle );
		advancedConfigPanel = new AuthFromServerConfigPanel( resourceBundle );
		advancedAuthPanel = new AuthFromServerAuthPanel( resourceBundle );
		advancedRebootPanel = new AuthFromServerRebootPanel( resourceBundle );
		// This array holds the advanced panels only. Its slots 0 to 2 must match the
		// ADVANCED_*_PANEL_INDEX constants, because the switches below use those values.
		advancedPanels = new TaskGUIPanel[ ADVANCED_PANEL_COUNT ];
		advancedPanels[ ADVANCED_CONFIG_PANEL_INDEX ] = advancedConfigPanel;
		advancedPanels[ ADVANCED_AUTH_PANEL_INDEX ] = advancedAuthPanel;
		advancedPanels[ ADVANCED_REBOOT_PANEL_INDEX ] = advancedRebootPanel;
		// Indicate that none of the advanced panels are initialized
		for( int i = 0; i < ADVANCED_PANEL_COUNT; i++ )
			advancedPanels[ i ].setInitialized( false );
		// There are four cards: the simple panel plus the three advanced panels.
		panelCount = TOTAL_PANEL_COUNT;

		// Card names are the panel index plus one. That makes the simple panel "panel_0" and the
		// config, auth and reboot panels "panel_1" to "panel_3". advancedPanelsAreValid builds the
		// same names.
		panelDeck.add( simplePanel , "panel_" + Integer.toString( SIMPLE_PANEL_INDEX + 1 ) );
		panelDeck.add( advancedPanels[ ADVANCED_CONFIG_PANEL_INDEX ], "panel_" + Integer.toString( ADVANCED_CONFIG_PANEL_INDEX + 1 ) );
		panelDeck.add( advancedPanels[ ADVANCED_AUTH_PANEL_INDEX ], "panel_" + Integer.toString( ADVANCED_AUTH_PANEL_INDEX + 1 ) );
		panelDeck.add( advancedPanels[ ADVANCED_REBOOT_PANEL_INDEX ], "panel_" + Integer.toString( ADVANCED_REBOOT_PANEL_INDEX + 1 ) );

		// getString throws MissingResourceException if the key is absent from the bundle.
		title = resourceBundle.getString( "AuthFromServerGUI.title" );

		if( ( ( RASLogger )TCMLogger.traceLogger ).isLogging )
			( ( RASTraceLogger )TCMLogger.traceLogger ).exit( 256L, this, methodName );
	}
	
	/**
	 * Initialize the specified panel using the values in the specified keyedarray.
	 *
	 * @param values the keyedarray containing the settings to use to initialize the panel.
	 */
	public void init( KeyedArray values )
	{
		String methodName = "init";
		if( ( ( RASLogger )TCMLogger.traceLogger ).isLogging )
			( ( RASTraceLogger )TCMLogger.traceLogger ).entry( 256L, this, methodName, values );

		// A null argument leaves both flags as they were, so an earlier init still decides which
		// panel displayFirstPanel shows.
		if( values != null )	
		{
			// Both flags can be true at once. Every panel that is filled receives the same
			// complete table.
			initCalledForSimplePanel = valuesSetContainsSimpleValues( values );
			initCalledForAdvancedPanels = valuesSetContainsAdvancedValues( values );
			Hashtable v = values.toHashtable();
			if( initCalledForSimplePanel )
			{
				simplePanel.setValues( v );
				simplePanel.setInitialized( true );
			}
			if( initCalledForAdvancedPanels )
			{
				advancedConfigPanel.setValues( v );
				advancedConfigPanel.setInitialized( true );

				advancedAuthPanel.setValues( v );
				advancedAuthPanel.setInitialized( true );

				advancedRebootPanel.setValues( v );
				advancedRebootPanel.setInitialized( true );
			}	
		}

		if( ( ( RASLogger )TCMLogger.traceLogger ).isLogging )
			( ( RASTraceLogger )TCMLogger.traceLogger ).exit( 256L, this, methodName );
	}

	/**
	 * Return true when the keyedarray contains some simple keys.
	 * False otherwise.
	 *
	 * @param t the keyedarray to examine
	 */
	public boolean valuesSetContainsSimpleValues( KeyedArray t )
	{
		String methodName = "valuesSetContainsSimpleValues";
		if( ( ( RASLogger )TCMLogger.traceLogger ).isLogging )
			( ( RASTraceLogger )TCMLogger.traceLogger ).entry( 256L, this, methodName, t );

		boolean valuesContainSimplePanelValues = false;

		if( ( t != null ) && ( t.size() > 0 ) )
		{
			String[] keys = t.keys();
			
			// Look for keys from the simple panel.
			for( int i = 0; 
				( i < keys.length ) && ( ! valuesContainSimplePanelValues ); 
				i++ )
			{
				// The loop stops at the first key starting with "server". Keys such as
				// "configserveraddress" do not count, because the prefix must be at the start. A
				// null or empty array gives false.
				if( keys[ i ].startsWith( "server" ) )
				{
					valuesContainSimplePanelValues = true;
				}
				else
				{
					valuesContainSimplePanelValues = false;
				}
			}
		}
		if( ( ( RASLogger )TCMLogger.traceLogger ).isLogging )
			( ( RASTraceLogger )TCMLogger.traceLogger ).exit( 256L, this, methodName, new Boolean( valuesContainSimplePanelValues ) );

		return valuesContainSimplePanelValues;
	}

	/**
	 * Return true when the keyedarray contains some advanced keys.
	 * False otherwise.
	 *
	 * @param t the keyedarray to examine.
	 */
	public boolean valuesSetContainsAdvancedValues( KeyedArray t )
	{
		String methodName = "valuesSetContainsAdvancedValues";
		if( ( ( RASLogger )TCMLogger.traceLogger ).isLogging )
			( ( RASTraceLogger )TCMLogger.traceLogger ).entry( 256L, this, methodName, String.valueOf( t ) );

		boolean valuesContainAdvanedValues = false;

		if( ( t != null ) && ( t.size() > 0 ) )
		{
			String[] keys = t.keys();
			
			// Look for keys from the advanced panels.
			for( int i = 0; 
				( i < keys.length ) && ( ! valuesContainAdvanedValues ); 
				i++ )
			{
				// The result is true as soon as any key starts with "configserver" or
				// "authserver". A table holding only "reboot" keys gives false.
				if( ( keys[ i ].startsWith( "configserver" ) ) || ( keys[ i ].startsWith( "authserver" ) ) )
				{
					valuesContainAdvanedValues = true;
				}
				else
				{
					valuesContainAdvanedValues = false;
				}
			}
		}
		if( ( ( RASLogger )TCMLogger.traceLogger ).isLogging )
			( ( RASTraceLogger )TCMLogger.traceLogger ).exit( 256L, this, methodName, valuesContainAdvanedValues );

		return valuesContainAdvanedValues;
	}
	
	/**
	 * This method displays the first panel that was selected through the init call.
	 * If both the simple panel and the advanced panels were selected, then the simplePanel will
	 * take priority.
	 * PRECONDITION: init must be called prior to calling this method.
	 */
	public void displayFirstPanel()
	{
		String methodName = "displayFirstPanel";
		if( ( ( RASLogger )TCMLogger.traceLogger ).isLogging )
			( ( RASTraceLogger )TCMLogger.traceLogger ).entry( 256L, this, methodName );

		// The simple panel wins when both flags are set, and also when neither is set, for example
		// after finishGUI.
		if( ( ! initCalledForSimplePanel )
			&& ( initCalledForAdvancedPanels ) )
		{
			displayFirstAdvancedPanel();
		}
		else
		{
			displaySimplePanel();
		}
		
		if( ( ( RASLogger )TCMLogger.traceLogger ).isLogging )
			( ( RASTraceLogger )TCMLogger.traceLogger ).exit( 256L, this, methodName );
	}

	/**
	 * Display the simple panel
	 */
	public void displaySimplePanel()
	{
		// Indicate that none of the advanced panels are initialized
		for( int i = 0; i < ADVANCED_PANEL_COUNT; i++ )
			advancedPanels[ i ].setInitialized( false );

		// The advanced flags were just cleared, so the next step forward from the simple panel
		// copies its current values into the advanced panels again.
		super.displaySimplePanel();
	}
	
	/**
	 * Initialize the next panel
	 */
	public boolean initializeNextPanel()
	{
		String methodName = "initializeNextPanel";
		if( ( ( RASLogger )TCMLogger.traceLogger ).isLogging )
			( ( RASTraceLogger )TCMLogger.traceLogger ).entry( 256L, this, methodName );

		boolean wasSuccessful = true;

		// Values are passed on only when the superclass step succeeds.
		if( super.initializeNextPanel() )
		{
			// This is the panel being left, not the one about to be shown.
			switch( currentPanelIndex() )
			{
				/**
				 * If the current panel is the simple panel, then pass on the server
				 * and server type to the panels that use them
				 */
				case SIMPLE_PANEL_INDEX:
				{
					if( simplePanel.isValidInput() )
					{
						// The config panel's flag guards the copy for all three advanced panels,
						// so the copy runs at most once until displaySimplePanel clears the flags.
						if( ! advancedConfigPanel.getInitialized() )
						{
							/** 
							 * Update values for the all advanced panels. Note that
							 * the advanced panels are initialized only the first time
							 * they are needed. Note also that
							 * the two panels have similar, but different sets of values.
							 * The config panel has a key of configserveraddress. the auth
							 * panel has a key of authserveraddress. In effect, though, the values
							 * mean the same thing - the server address.
							 */
							Hashtable simplePanelValues = simplePanel.getValues();
							// A fresh table is used so that only the mapped keys reach the
							// advanced panels. For example, serveraddress "h1" becomes both
							// configserveraddress "h1" and authserveraddress "h1".
							Hashtable advancedPanelValues = new Hashtable();
							String serverAddress = ( String )simplePanelValues.get( "serveraddress" );
							if( serverAddress != null )
							{
								advancedPanelValues.put( "configserveraddress", serverAddress );
								advancedPanelValues.put( "authserveraddress", serverAddress );
							}
							// The server type goes only to the config panel's key. The auth panel
							// has no matching key.
							String serverType = ( String )simplePanelValues.get( "servertype" );
							if( serverType != null )
							{
								advancedPanelValues.put( "configservertype", serverType );
							}
							advancedConfigPanel.setValues( advancedPanelValues );
							advancedAuthPanel.setValues( advancedPanelValues );
							// The auth panel is left uninitialized on purpose, so that leaving the
							// config panel refills it from the config panel's possibly edited
							// values.
							advancedConfigPanel.setInitialized( true );
		
							/**
							 * Only copy over the reboot key used by the simple panel.
							 */ 
							String reboot = ( String )simplePanelValues.get( "reboot" );
							// "reboot" is added after the config and auth panels have already been
							// given the table.
							if( reboot != null )
								advancedPanelValues.put( "reboot", reboot );
							advancedRebootPanel.setValues( advancedPanelValues );
							advancedRebootPanel.setInitialized( true );
						}
				}
				else
				{
					// An invalid simple panel copies nothing and makes this method return false.
					wasSuccessful = false;
				}
				break;
			}
			// Leaving the auth or reboot panel has no case here, so nothing is copied and the
			// method returns true.
			case ADVANCED_CONFIG_PANEL_INDEX:
			{
				/**
				 * If the config panel is valid, then pass on its values, with the
				 * config server address as the auth server address, to the advanced auth panel.
				 */
				if( advancedConfigPanel.isValidInput() )
				{
					// The auth panel is filled only once, so later passes through the config panel
					// keep any edits made on the auth panel.
					if( ! advancedAuthPanel.getInitialized() )
					{
						Hashtable h = advancedConfigPanel.getValues();
						// Whatever the config panel holds as configserveraddress becomes
						// authserveraddress, overriding the value copied from the simple panel.
						String configserveraddress = ( String )h.get( "configserveraddress" );
						if( configserveraddress != null )
							h.put( "authserveraddress", configserveraddress );
						advancedAuthPanel.setValues( h );
						advancedAuthPanel.setInitialized( true );
					}
				}
				else
				{
					wasSuccessful = false;
				}
				break;
			}
		}
	}
	if( ( ( RASLogger )TCMLogger.traceLogger ).isLogging )
		( ( RASTraceLogger )TCMLogger.traceLogger ).exit( 256L, this, methodName, true );

	return wasSuccessful;
	}
	
	/**
	 * Unlike the other methods, the implementation of this method differs from the
	 * super class in that it only displays the next panel if the current panel is valid.
	 * If the current panel is not valid, then the current panel remains displayed.
	 */
	public void displayNextPanel()
	{
		String methodName = "displayNextPanel";
		if( ( ( RASLogger )TCMLogger.traceLogger ).isLogging )
			( ( RASTraceLogger )TCMLogger.traceLogger ).entry( 256L, this, methodName );
		
		// An invalid current panel blocks movement in both directions. No message is shown here.
		if( currentPanelIsValid() )
		{
			super.displayNextPanel();
		}
		if( ( ( RASLogger )TCMLogger.traceLogger ).isLogging )
			( ( RASTraceLogger )TCMLogger.traceLogger ).exit( 256L, this, methodName );
	}
	
	/**
	 * Unlike the other methods, the implementation of this method differs from the
	 * super class in that it only displays the previous panel if the current panel is valid.
	 * If the current panel is not valid, then the current panel remains displayed.
	 */
	public void displayPreviousPanel()
	{
		String methodName = "displayPreviousPanel";
		if( ( ( RASLogger )TCMLogger.traceLogger ).isLogging )
			( ( RASTraceLogger )TCMLogger.traceLogger ).entry( 256L, this, methodName );
		
		// This uses the same rule as displayNextPanel, so the user cannot go back past an invalid
		// panel.
		if( currentPanelIsValid() )
		{
			super.displayPreviousPanel();
		}
		
		if( ( ( RASLogger )TCMLogger.traceLogger ).isLogging )
			( ( RASTraceLogger )TCMLogger.traceLogger ).exit( 256L, this, methodName );
	}
	
	
	/**
	 * Test the validity of all of the advanced configuration panels. 
	 * This method returns true if all of the advanced configuration panels
	 * are valid. The user is taken to the first advanced panel that 
	 * is found to be invalid.
	 */
	private boolean advancedPanelsAreValid()
	{
		String methodName = "validSelections";
		if( ( ( RASLogger )TCMLogger.traceLogger ).isLogging )
			( ( RASTraceLogger )TCMLogger.traceLogger ).entry( 256L, this, methodName );

		// The panels are checked in the order config, auth, reboot. The first invalid one is
		// displayed, and the panels after it are not checked.
		boolean valid =	advancedConfigPanel.isValidInput();
		if( ! valid )
		{
			super.displayPanel( "panel_" + Integer.toString( ADVANCED_CONFIG_PANEL_INDEX + 1 ) );
		}
		else
		{
			valid =	advancedAuthPanel.isValidInput();
			if( ! valid )
			{
				super.displayPanel( "panel_" + Integer.toString( ADVANCED_AUTH_PANEL_INDEX + 1 ) );
			}
			else
			{
				valid =	advancedRebootPanel.isValidInput();
				if( ! valid )
				{
					super.displayPanel( "panel_" + Integer.toString( ADVANCED_REBOOT_PANEL_INDEX + 1 ) );
				}
			}
		}
		if( ( ( RASLogger )TCMLogger.traceLogger ).isLogging )
			( ( RASTraceLogger )TCMLogger.traceLogger ).exit( 256L, this, methodName, valid );

		return valid;		
	}
	
	/**
	 * This method returns true if all of the objects in the panel are valid.
	 * The gui takes you to the appropriate panel and up the object that
	 * needs to be changed.
	 */
	public boolean validSelections()
	{
		String methodName = "validSelections";
		if( ( ( RASLogger )TCMLogger.traceLogger ).isLogging )
			( ( RASTraceLogger )TCMLogger.traceLogger ).entry( 256L, this, methodName );

		boolean valid =	false;	
			
		// From the simple panel, only that panel is checked. From any advanced panel, all three
		// are checked, and the display may jump. Any other index returns false.
		switch( currentPanelIndex() )
		{
			case SIMPLE_PANEL_INDEX:
			{
				valid = simplePanel.isValidInput();
				break;
			}
			case ADVANCED_CONFIG_PANEL_INDEX:
			case ADVANCED_AUTH_PANEL_INDEX:
			case ADVANCED_REBOOT_PANEL_INDEX:
			{
				valid = advancedPanelsAreValid();
				break;
			}
		}
		if( ( ( RASLogger )TCMLogger.traceLogger ).isLogging )
			( ( RASTraceLogger )TCMLogger.traceLogger ).exit( 256L, this, methodName, valid );
	
		return valid;
	}
	
	/**
	 * Return true if the current panel is valid. False otherwise.
	 */
	public boolean currentPanelIsValid()
	{
		String methodName = "currentPanelIsValid";
		if( ( ( RASLogger )TCMLogger.traceLogger ).isLogging )
			( ( RASTraceLogger )TCMLogger.traceLogger ).entry( 256L, this, methodName );

		boolean valid =	false;	
			
		switch( currentPanelIndex() )
		{
			case SIMPLE_PANEL_INDEX:
			{
				valid = simplePanel.isValidInput();
				break;
			}
			case ADVANCED_CONFIG_PANEL_INDEX:
			{
				valid = advancedConfigPanel.isValidInput();
				break;
			}
			case ADVANCED_AUTH_PANEL_INDEX:
			{
				valid = advancedAuthPanel.isValidInput();
				break;
			}
			case ADVANCED_REBOOT_PANEL_INDEX:
			{
				valid = advancedRebootPanel.isValidInput();
				break;
			}
		}
		if( ( ( RASLogger )TCMLogger.traceLogger ).isLogging )
			( ( RASTraceLogger )TCMLogger.traceLogger ).exit( 256L, this, methodName, valid );
	
		return valid;
	}
	/**
	 * This method returns the results as a keyedarray with the authenticatefromserver
	 * action and the values of the simple panel, or of all advanced panels when an
	 * advanced panel is displayed.
	 */
	public KeyedArray finishGUI( String projectName )
	{
		String methodName = "finishGUI";
		if( ( ( RASLogger )TCMLogger.traceLogger ).isLogging )
			( ( RASTraceLogger )TCMLogger.traceLogger ).entry( 256L, this, methodName, projectName );

		KeyedArray kv = new KeyedArray();
		kv.put( "action", "authenticatefromserver" );

		// The result depends on which panel is displayed, not on the init flags. Finishing from an
		// advanced panel drops the simple panel's values.
		switch( currentPanelIndex() )
		{
			case SIMPLE_PANEL_INDEX:
			{
				Hashtable simplePanelValues = simplePanel.getValues();
				for( Enumeration e = simplePanelValues.keys(); e.hasMoreElements(); )
				{
					String key = ( String )e.nextElement();
					Object value = simplePanelValues.get( key );
					kv.put( key, value );
				}
				break;
			}
			case ADVANCED_CONFIG_PANEL_INDEX:
			case ADVANCED_AUTH_PANEL_INDEX:
			case ADVANCED_REBOOT_PANEL_INDEX:
			{
				Hashtable advancedPanelValues = new Hashtable();
				for( int i = 0; i < advancedPanels.length; i++ )
				{
					// The tables are merged in the order config, auth, reboot. On a duplicate key,
					// Hashtable.putAll keeps the later panel's value.
					advancedPanelValues.putAll( advancedPanels[ i ].getValues() );
				}

				// Hashtable enumeration order is unspecified, so the keys reach kv in no fixed
				// order.
				for( Enumeration e = advancedPanelValues.keys(); e.hasMoreElements(); )
				{
					String key = ( String )e.nextElement();
					Object value = advancedPanelValues.get( key );
					kv.put( key, value );
				}
				break;
			}
		}

		// Indicate that neither the simple panel or the advanced panels are available for use.
		initCalledForSimplePanel = false;
		// With both flags cleared, displayFirstPanel shows the simple panel until init is called
		// again.
		initCalledForAdvancedPanels = false;
		
		if( ( ( RASLogger )TCMLogger.traceLogger ).isLogging )
			( ( RASTraceLogger )TCMLogger.traceLogger ).exit( 256L, this, methodName, kv.toString() );

		return kv;
	}
	
	
	/**
	 * Debug method
	 */
	private static void P(String msg) {
		if( debug ) {
			System.out.println( "AuthFromServerGUI: " + msg );
		}
	}
}
