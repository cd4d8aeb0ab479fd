/*
 * Builds a one-card deck holding the flash recovery settings panel and passes task values between
 * a KeyedArray and that panel. The constructor must run first, because it creates the panel that
 * init, validSelections and finishGUI all delegate to. It also sets the inherited panelCount and
 * title fields. init copies incoming values into the panel, validSelections asks the panel to
 * check its input, and finishGUI packs the panel's current values into a new KeyedArray.
 */
package com.ibm.tcm.tasks.flashrecovery;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.common.WorkstationPassword;
import com.ibm.tcm.tasks.TaskGUIBase;

import java.awt.CardLayout;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JPanel;

public class FlashRecoveryGUI extends TaskGUIBase
{
    private static final String copyright =
       "\n\n5648-D85 (C) Copyright IBM Corp. 2000, 2001.\n\n";

    public static final String resourceBundleName = "com.ibm.tcm.tasks.flashrecovery.resources.display";

    public FlashRecoveryGUI()
    {
	super();
	String strMethod = "FlashRecoveryGUI";
	if(TCMLogger.traceLogger.isLogging)
	{
	    Object Parms[] = {};
	    TCMLogger.traceLogger.entry(256L,this,
				 strMethod,Parms);
	}
	
	// The bundle is loaded for the default locale and handed to the panel, so the title and the
	// panel's labels come from the same source.
	resourceBundle = ResourceBundle.getBundle(resourceBundleName, 
						  Locale.getDefault());
	panelDeckLayout = new CardLayout();
	panelDeck = new JPanel(panelDeckLayout);

	simplePanel = new FlashRecoverySimplePanel(resourceBundle);
	panelCount=1;
	// The only card is named "panel_0", which matches the panelCount of 1 set just above.
	panelDeck.add(simplePanel, "panel_"+0);
	title = resourceBundle.getString("FlashRecoveryGUI.title");

	WorkstationPassword.initializeSignature();
	if(TCMLogger.traceLogger.isLogging)
	{
	    TCMLogger.traceLogger.exit(256L,this,strMethod);
	}

    }

    public void init(KeyedArray values)
    {
	String strMethod = "init";
	if(TCMLogger.traceLogger.isLogging)
	{
	    TCMLogger.traceLogger.entry(256L,this,
				 strMethod,values);
	}
	
	// A null array leaves the panel on its constructed defaults and does not mark it as
	// initialized.
	if (values != null)
	{
	    Hashtable ht = values.toHashtable();
	    simplePanel.setValues(ht);
	    simplePanel.setInitialized(true);
	}
	if(TCMLogger.traceLogger.isLogging)
	{
	    TCMLogger.traceLogger.exit(256L,this,strMethod);
	}
    }

    public boolean validSelections()
    {
	String strMethod = "validSelections";
	if(TCMLogger.traceLogger.isLogging)
	{
	    TCMLogger.traceLogger.entry(256L,this,strMethod);
	}
	boolean rc = simplePanel.isValidInput();
	if(TCMLogger.traceLogger.isLogging)
	{
	    TCMLogger.traceLogger.exit(256L,this,
				strMethod,new Boolean(rc));
	}
	return rc;
    }

    public KeyedArray finishGUI(String finishTitle)
    {
	String strMethod = "finishGUI";
	if(TCMLogger.traceLogger.isLogging)
	{
	    TCMLogger.traceLogger.entry(256L,this,
				 strMethod,finishTitle);
	}
	// The result is built only from the panel's current Hashtable, so finishTitle has no effect on
	// it.
	KeyedArray values = new KeyedArray(simplePanel.getValues());
	if(TCMLogger.traceLogger.isLogging)
	{
	    TCMLogger.traceLogger.exit(256L,this,strMethod,values);
	}
	return values;
    }

} // end of FlashRecoveryGUI class
