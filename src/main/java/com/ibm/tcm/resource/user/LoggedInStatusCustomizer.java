/*
 * Builds the panel that shows a LoggedInStatus bean. It holds an instruction label, then either
 * the bean's table in a scroll pane or a no-workstations label when the bean has no table, then an
 * empty panel. Everything is laid out once, in setObject, with GridBagLayout through GBLHelper.
 */
package com.ibm.tcm.resource.user;

import com.ibm.tcm.common.gui.GBLHelper;
import com.ibm.tcm.managerv2.JceSession;
import com.ibm.tcm.ras.TCMLogger;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class LoggedInStatusCustomizer
    extends javax.swing.JPanel
    implements java.beans.Customizer
{
	private final static String copyright = "\n\n5648-D85 (C) Copyright Acme Software 2000, 2001.\n\n";

    private java.beans.PropertyChangeSupport pcs =
        new java.beans.PropertyChangeSupport(this);

	private LoggedInStatus bean;
    private JTable table;

    public void setObject(Object object)
	{
		final String METHOD_NAME = "setObject";
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L,
							  this,
							  METHOD_NAME,
							  new Object[] { object });
		}

        // The cast is outside the try, so an object that is not a LoggedInStatus throws to the
        // caller. Components are added without removing earlier ones, so this expects one call per
        // panel.
        bean = (LoggedInStatus)object;

        try
		{
            this.setLayout( new GridBagLayout() );

            GBLHelper.add( this,
                           new JLabel( bean.getInstruction() ),
                           0, 0, 0, 1, 1.0, 0.0,
                           new Insets( 10, 20, 10, 0 ),
                           GridBagConstraints.NORTH,
                           GridBagConstraints.BOTH );

            table = bean.getTable();
            Insets tableInsets = new Insets( 10, 20, 10, 20 );

            // A null table is how LoggedInStatus and LoggedInStatusTable signal that there is
            // nothing to show, for example when the user has no login entries or the bean was set
            // up for another operation.
            if( table == null )
            {
                GBLHelper.add( this,
                               new JLabel( bean.getNoWorkstations() ),
                               0, 1, 0, 1, 1.0, 0.0,
                               tableInsets,
                               GridBagConstraints.NORTH,
                               GridBagConstraints.BOTH );
            }
            else
            {
                // A one-cell GridLayout makes the scroll pane fill the panel that GridBagLayout
                // places.
                JPanel pagePanel = new JPanel( new GridLayout( 1, 1 ) );
                pagePanel.add( new JScrollPane( table ) );
                GBLHelper.add( this,
                               pagePanel,
                               0, 1, 0, 1, 1.0, 0.0,
                               tableInsets,
                               GridBagConstraints.NORTH,
                               GridBagConstraints.BOTH );
            }

            GBLHelper.add( this, new JPanel(), 0, 2, 0, 1, 0.0, 1.0 );
		}
		catch( Exception e )
		{
			// Layout failures are logged with message TCM0100E and printed. The trace exit below
			// still runs, and any components added before the failure stay in place.
			JceSession.log( 4L, this,  "constructor", "TCM0100E", new String[] { "tcm.jar" }, e );

			e.printStackTrace();
		}

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L,
							 this,
							 METHOD_NAME);
		}
    }

    public void addPropertyChangeListener(java.beans.PropertyChangeListener p)
	{
        pcs.addPropertyChangeListener(p);
    }

    public void removePropertyChangeListener(java.beans.PropertyChangeListener p)
	{
        pcs.removePropertyChangeListener(p);
    }

    private static void P( String s ) 
	{
        System.out.println( "LoggedInStatusCustomizer: " + Thread.currentThread().getName() + ": " + s );
    }
}
