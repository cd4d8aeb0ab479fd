package com.ibm.tcm.ras;

import com.ibm.ras.RASIOException;
import com.ibm.ras.RASUtil;
import com.ibm.ras.mgr.RASBaseGroup;
import com.ibm.ras.mgr.RASConfig;
import com.ibm.ras.mgr.RASGroup;
import com.ibm.ras.mgr.RASIDataStore;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.Objects;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Builds the RAS logger, handler and formatter tree from Properties. Nothing is ever written back.
 */
public class TCMClientPropertyDataStore implements RASIDataStore
{
 	
 	// the RAS configuration properties
 	private Properties props;

 	private final static String COPYRIGHT = 
"\n\n" +
"5648-D85 (C) Copyright IBM Corp. 2000, 2001.\n\n";

	public TCMClientPropertyDataStore(Properties ds)
	{
		// Keeps the given instance rather than a copy, so later changes to it affect
		// restoreConfig.
		setPropertyDataStore(ds);
	}

	public TCMClientPropertyDataStore(String rasConfig)
		throws RASIOException
	{
		setPropertyDataStore(new Properties());
		BufferedInputStream bis = null;
		
		// The resource is resolved relative to this class unless the name starts with "/". Any
		// failure, including a missing resource, becomes a RASIOException.
		try {
			// get a resource stream from me as a class
			bis = new BufferedInputStream(this.getClass().getResourceAsStream(rasConfig));
			props.load(bis);
			bis.close();
		} catch (Exception e) {
			throw new RASIOException(RASUtil.rasMsgs.getMessage("ERR_PROP_IO", rasConfig));
		} finally {
			if (bis != null) {
				try { bis.close(); } catch (IOException ce) { }
			}
		}
	}

	public Properties getPropertyDataStore()
	{
		return props;
	}

	public void setPropertyDataStore(Properties ds)
	{
		props = ds;
	}

	public RASBaseGroup restoreConfig()
		throws RASIOException
	{
		RASBaseGroup baseGroup = new RASBaseGroup();

		// This add's the Message Loggers
		addRASObjects("msgLoggers", baseGroup);

		// This add's the Trace Loggers
		addRASObjects("trcLoggers", baseGroup);

		// This add's the Handlers
		addRASObjects("handlers", baseGroup);

		// This add's the Formatters
		addRASObjects("formatters", baseGroup);

		String defaultHandlerNames = props.getProperty("defaultHandlerNames");
		if (defaultHandlerNames != null)
		{
			baseGroup.setDefaultHandlers(defaultHandlerNames);
		}

		return baseGroup;
	}

	/**
	 * The configuration is read-only, so changes to the tree are not persisted.
	 */
	public void saveConfig(RASBaseGroup objects)
		throws RASIOException
	{
		// nothing is stored
	}

	// This adds RASConfig's that exist in the properties object.

	// It adds them with to the corresponding place in the tree (in a RASGroup if there is 
	// a group name or in the RASBaseGroup as the default position.
	
	private void addRASObjects(String group_names, RASBaseGroup baseGroup)
	throws RASIOException
	{
		Properties rasProperties;
		String property_list = props.getProperty(group_names);
	  	
		if (property_list != null)
		{
			// Tokens are split on whitespace, so the list is a space-separated set of dotted
			// resource names.
			StringTokenizer st = new StringTokenizer(property_list);
		  	
			while (st.hasMoreElements())
			{
				String strTmp = (String)st.nextToken();
	 		
				if (strTmp != null)
				{
					// Load the properties resource named by the token...
					String propertyResourceName = null;
					BufferedInputStream bis = null;
	 			
					// Dots become slashes, and the leading slash makes the lookup absolute. For
					// example, "a.b.Trc" becomes "/a/b/Trc.properties".
					propertyResourceName = "/"+strTmp.replace('.', '/')+".properties";
					rasProperties = new Properties();
					try {
						bis = new BufferedInputStream(Objects.requireNonNull(this.getClass().getResourceAsStream(propertyResourceName)));
						rasProperties.load(bis);
						bis.close();
						// see if there is a property that denoted which group of the tree to put it.
						String add_group = rasProperties.getProperty("group");
						RASGroup rasGroup;
						// A missing or empty "group" puts the object at the root. A named group is
						// created on first use and reused by later tokens.
						if ((add_group == null) || (add_group.equals("")))
						{
							rasGroup = baseGroup;
						}
						else
						{
							rasGroup = (RASGroup)baseGroup.getGroup(add_group);
							if (rasGroup == null)
							{
								rasGroup = new RASGroup(add_group);
								baseGroup.addGroup(rasGroup);
							}
						}

						// Only these four category names add anything; any other name loads the
						// file and discards it.
						if (group_names.equals("msgLoggers"))
						{
							rasGroup.addMessageLoggerConfig(new RASConfig(rasProperties));
						}
						else if (group_names.equals("trcLoggers"))
						{
							rasGroup.addTraceLoggerConfig(new RASConfig(rasProperties));
						}
						else if (group_names.equals("handlers"))
						{
							rasGroup.addHandlerConfig(new RASConfig(rasProperties));
						}
						else if (group_names.equals("formatters"))
						{
							rasGroup.addFormatterConfig(new RASConfig(rasProperties));
						}
					} catch (IOException ioe){
						// The first resource that fails aborts the whole restore, and the partly
						// built tree is not returned.
						throw new RASIOException(RASUtil.rasMsgs.getMessage("ERR_PROP_IO", propertyResourceName));
					} catch (NullPointerException npe) {
						throw new RASIOException(RASUtil.rasMsgs.getMessage("ERR_PROP_NOT_FOUND", propertyResourceName));
					} finally {
						if (bis != null) {
							try { bis.close(); } catch (IOException ce) { }
						}
					}
				}
			}
		}
	}
}
