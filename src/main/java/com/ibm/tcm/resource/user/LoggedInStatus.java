/*
 * Supplies, as a bean, the data for a user's logged-in status page. The localized instruction and
 * no-workstations texts are read at construction, and a table of workstations is taken from the
 * session's user resource once the bean joins a context. LoggedInStatusCustomizer reads these
 * through the three getters.
 */
package com.ibm.tcm.resource.user;

import com.ibm.tcm.managerv2.JceSession;
import com.ibm.tcm.managerv2.console.EventValues;
import com.ibm.tcm.resource.common.WorkstationConstants;

import java.beans.beancontext.BeanContextChildSupport;
import java.util.ResourceBundle;

import javax.swing.JTable;

public class LoggedInStatus 
	extends BeanContextChildSupport
	implements java.io.Serializable, WorkstationConstants
{
	private final static String copyright = "\n\n5648-D85 (C) Copyright Acme Software 2000, 2001.\n\n";

    /**
     * Transient fields are not serialized, so only the two localized strings travel with the bean.
     */
    private transient ResourceBundle rb;

	private transient UserResource resource = null;
	private transient JceSession contextSession;

	private transient JTable table;
	private String instruction;
    private String noWorkstations;

	public LoggedInStatus()
	{
		super();

		try
		{
	        rb = ResourceBundle.getBundle("com.ibm.tcm.resource.user.resources.beans", JceSession.getLocale());
            instruction     = rb.getString( "instruction" );
            noWorkstations  = rb.getString( "loggedInList.noWorkstations" );
		}
		catch( Exception e )
		{
			JceSession.log( 4L, this,  "constructor", "TCM0100E", new String[] { "tcm.jar" }, e );

			e.printStackTrace();
		}
	}

    public void setBeanContext(java.beans.beancontext.BeanContext context) 
		throws java.beans.PropertyVetoException
	{
        super.setBeanContext(context);

		// The session is found for this bean after super.setBeanContext has attached it, and its
		// operation name is mapped to a numeric event string. An unmapped operation gives -1, and
		// only id 13 fills resource and table; otherwise table stays null.
		contextSession = JceSession.getSession(this);

		String operation = contextSession.getOperation();
		String event = (String)EventValues.stringEvents.get(operation);

		int eventId = -1;
		if ( event != null ) {
			eventId = Integer.parseInt(event);
		}

		// properties event
		if (eventId == 13){
			// grab our resource
			resource = (UserResource)contextSession.getResource();

			// grab the table of workstation names and logon times
			table = resource.getLoggedInStatusTable();
		}
    }

    public JTable getTable()
	{
		return(this.table);
	}

	public String getNoWorkstations()
	{
		return(this.noWorkstations);
	}

	public String getInstruction()
	{
		return(this.instruction);
	}
}
