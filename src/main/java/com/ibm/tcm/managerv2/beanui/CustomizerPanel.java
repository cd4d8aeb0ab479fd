package com.ibm.tcm.managerv2.beanui;

import com.ibm.tcm.managerv2.JceSession;
import com.ibm.tcm.managerv2.client.ClientJarContext;
import com.ibm.tcm.managerv2.jarutils.JCTManifestConstants;
import com.ibm.tcm.managerv2.jarutils.LiveBean;
import com.ibm.tcm.managerv2.jce.JceException;
import com.ibm.tcm.managerv2.registry.PreferenceAttribute;
import com.ibm.tcm.ras.TCMLogger;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.Customizer;
import java.beans.FeatureDescriptor;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JOptionPane;

/**
 * This class is responsible for hosting the bean that is responsible
 * for driving the bean customization.
 */

public class CustomizerPanel 
	extends BeanPanel
	implements ActionListener, 
		PropertyChangeListener,
		JCTManifestConstants {

	private static final String copyright = "\n\n" +
		"5648-D85 (C) Copyright Example Software Co. 2000, 2001.\n"
		+"\n";

	private WeakReference beanUIFrameWR;	// backpointer to the bean ui frame
	private JButton customizeButton;		// the customize bean button
	private JButton moreButton;				// the more popup button
	private LiveBean liveBean;				// the object running under the beanui
	private ClientJarContext clientJarContext;	// ClientJarContext
	private BeanInfo beanInfo;				// The beaninfo object
	private Customizer customizer;			// the bean customizer
	private Object bean;					// the actual bean
	private String beanName;				// the bean name
	private boolean isAdmin;				// true if user is an administrator
	private ActionListener okListener = null;	// the ok listener for the customizer
	private MoreManager moreManager;
	private boolean isExpert;					// Is the customizer set to expert
	private String beanStoreFormat;			// How the bean is stored
	private int originalDisplayOption;		// Original display option	
	private BeanDescriptor beanDescriptor;	// Original bean descriptor
	private String baseHelpURL;				// Base package url for this jar
	private Object defaultBean;		// used to return bean to reset state

	CustomizerPanel(LiveBean liveBean, BeanUIFrame beanUIFrame) {
		if (TCMLogger.traceLogger.isLogging) {
	         TCMLogger.traceLogger.entry(256L, this, "CustomizerPanel");
       }
		this.liveBean = liveBean;
		beanInfo = liveBean.getBeanInfo();
		bean = liveBean.getBean();
		// Held weakly so this panel does not keep the frame alive; getBeanUIFrame can return null
		// once the frame is collected.
		beanUIFrameWR = new WeakReference(beanUIFrame);
		clientJarContext = beanUIFrame.getContext();
		beanName = liveBean.getBeanName();
		baseHelpURL = (String)clientJarContext.getJCTMPackagePropertyAsString("BaseURL");
		
		setLayout(new GridLayout(1,1));

		// Read before the customizer is built because the grey-out choice below and arrange() both
		// depend on this value.
		originalDisplayOption = liveBean.getDisplayOption("..WHOLE_BEAN");
		beanDescriptor = beanInfo.getBeanDescriptor();
		if (beanDescriptor != null) {
			isExpert = beanDescriptor.isExpert();
		}
		
		// admins see everything
		isAdmin = JceSession.isAdministrator();
	
		// getCustomizer also assigns the customizer field; null here means no customizer panel is
		// added and the frame OK listener is not registered.
		customizer = getCustomizer(liveBean.getBean());	
		if (customizer != null) {

			// if the customizer is not enabled for end-user, grey it out
			if (!isAdmin && (originalDisplayOption == 1)) {
				if (TCMLogger.traceLogger.isLogging) {
					TCMLogger.traceLogger.trace(128L, this, "customize", "Customizer is greyed out for end user");
        		}
				
				MoreManager.disableView((Component)customizer);
			} else {
				// Only an enabled customizer is listened to, so edits in a greyed-out one never
				// reach the store.
				customizer.addPropertyChangeListener(this);
			}

			try {	
			
				// A journal failure shows an error dialog but does not stop construction; the
				// customizer is still added below.
				clientJarContext.startJournal(liveBean);
			} catch (JceException je) {
				JOptionPane.showMessageDialog(beanUIFrame, (Object) beanUIFrame.getMessage("3000.10", new String[]
					{je.getKey(), TCMLogger.getErrorFileName()}), "", JOptionPane.ERROR_MESSAGE);
				if (TCMLogger.traceLogger.isLogging) {
					TCMLogger.traceLogger.exit(128L, this, "customize");
				}
			}

			// Pressing OK in the frame calls actionPerformed, which commits the changes made
			// through this customizer.
			beanUIFrame.addOkListener(this);

			add((Component)customizer);
		}
		
		// code for "..." popup button
		beanStoreFormat = (String) clientJarContext.getJCTMEntryProperty("PreferenceStoreFormat",beanName);
		int mode = beanUIFrame.getJarLabel().getMode();
		// The "..." button is added only when the mode is neither 1 nor 3 and the store format is
		// not ENUMERATE; beanStoreFormat must be non-null here.
		if (mode != 1 && 
			mode != 3 &&
			!beanStoreFormat.equalsIgnoreCase("ENUMERATE")) 
		{

			moreButton = new JButton("...");
			moreButton.addActionListener(new ActionListener() {
				public void actionPerformed (ActionEvent e) {
					displayMore();
				}
			});
			add(Box.createHorizontalStrut(100));
			add(moreButton);
		} 
		if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.exit(256L, this, "CustomizerPanel");
       }
	}

	/**
	 * Returns this CustomizerPanel, or null if the customizer is hidden
	 * from the current user or is set to expert.
	 */
	 public BeanPanel arrange() {
	 	if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.entry(256L, this, "arrange");
       }
	 	BeanPanel p = null;
	 	// Checks run in order: option 3 hides the customizer from everyone, admins included,
	 	// option 2 hides it from non-admins only, and expert hides it from all users.
	 	if (originalDisplayOption == 3) {
	 		if (TCMLogger.traceLogger.isLogging) {
				TCMLogger.traceLogger.trace(128L, this, "arrange", "Customizer not displayable to admin user");
        	}
	 	} else if ((!isAdmin) && (originalDisplayOption == 2)) {
	 		if (TCMLogger.traceLogger.isLogging) {
				TCMLogger.traceLogger.trace(128L,this, "arrange", "end user not authorized to customizer");
        	}
	 	} else if (isExpert) {
	 		if (TCMLogger.traceLogger.isLogging) {
				TCMLogger.traceLogger.trace(128L, this, "arrange", "customizer set to expert");
        	}
	 	} else {
	 		p = this;
	 	}
	 	if (TCMLogger.traceLogger.isLogging) {
         	TCMLogger.traceLogger.exit(256L, this, "arrange");
      	}
	 	return p;
	 }
	 
	/**
	 * Listener used to commit changes made in the customizer to
	 * the store.
	 */
	public void actionPerformed(ActionEvent a) {
		if (TCMLogger.traceLogger.isLogging) {
	         TCMLogger.traceLogger.entry(128L, this, "actionPerformed");
	    }
		
		// commit pending changes
		clientJarContext.commitChanges();
		
		if (customizer != null) {
			FeatureDescriptor beanDescriptor = beanInfo.getBeanDescriptor();
			if (beanDescriptor != null) {
				// call the okListener for the customizer
				okListener = (ActionListener) beanDescriptor.getValue("OkListener");
						
				if (okListener != null) {
					okListener.actionPerformed(a);
				}
				else {
					if (TCMLogger.traceLogger.isLogging) {
	         			TCMLogger.traceLogger.trace(128L, this, "actionPerformed", "okListener is null");
        			}
        		}
			}
			else {
				if (TCMLogger.traceLogger.isLogging) {
		         TCMLogger.traceLogger.trace(128L, this, "actionPerformed", "beanDescriptor is null");
        		}
			}
		}
		else {
			if (TCMLogger.traceLogger.isLogging) {
	         TCMLogger.traceLogger.trace(128L, this, "actionPerformed", "customizer is null");
        	}
		}
		if (TCMLogger.traceLogger.isLogging) {
	         TCMLogger.traceLogger.exit(128L, this, "actionPerformed");
	    }
	}
	
	/**
	 * Stub that only prints a warning.
	 */
	private void customize() {
		System.out.println("<--- WARNING! Someone called customize(), which is now a stub.");
	}

	/**
	 * The more panel is not supported for customizers; only prints an error.
	 */
	private void displayMore() {
		if (TCMLogger.traceLogger.isLogging) {
	         TCMLogger.traceLogger.entry(128L, this, "displayMore");
	    }
	    
	    System.out.println("ERROR! - the more button is not supported for Customizers, since BEAN and HASH was removed");
	}

	/**
	 * Applies the settings chosen in the more panel.
	 */
	private void doMore() {
		if (TCMLogger.traceLogger.isLogging) {
	         TCMLogger.traceLogger.entry(128L, this, "doMore");
	    }
		
		boolean def = moreManager.resetToDefault();
		int option = moreManager.getDisplayOption();

		PreferenceAttribute pa = moreManager.getPreferenceAttribute();

		if (def != pa.isDefault()) {
			if (!def) {
				if (beanStoreFormat.equalsIgnoreCase("HASH")) {
					// update each property individually
					Hashtable theHash = (Hashtable)pa.getDefaultValue();
					Enumeration keys = theHash.keys();
					while (keys.hasMoreElements()) {
						String key = (String)keys.nextElement();
						Object value = theHash.get(key);
						clientJarContext.updateProperty(beanName, key, value);
					}
				} else { 	// copy each readable and writable property of the default bean
					Object theBean =  pa.getDefaultValue();
					PropertyDescriptor pd[] = liveBean.getBeanInfo().getPropertyDescriptors();
					for (int i = 0; i < pd.length; i++) {
						PropertyDescriptor tempPD = pd[i];
						String key = tempPD.getName();

						try {
							Method readMethod = tempPD.getReadMethod();
							Method writeMethod = tempPD.getWriteMethod();
							if (readMethod != null && writeMethod != null) {
								Object value = readMethod.invoke(theBean, (Object[])null);
								clientJarContext.updateProperty(beanName, key, value);
							}
						} catch (Exception e) {
							TCMLogger.log(4L, this, "doMore()", "TCM0010E", e);
						}
					}
				}
			} else {
				liveBean.setBean(defaultBean);
				clientJarContext.resetPropertyToDefault(beanName, "..WHOLE_BEAN");
			}
		}
		
		if (option != originalDisplayOption) {
			clientJarContext.updateProperty(beanName, "..WHOLE_BEAN", new Integer(option));
		}

		if (TCMLogger.traceLogger.isLogging) {
	         TCMLogger.traceLogger.exit(128L, this, "doMore");
	    }
	}


	/**
	 * Listener used to update store when properties change.
	 */
	public void propertyChange(PropertyChangeEvent p) {
		if (TCMLogger.traceLogger.isLogging) {
	         TCMLogger.traceLogger.entry(256L, this, "propertyChange");
	    }
		// Every change is written to the store at once, not saved until OK.
		clientJarContext.updateProperty(beanName,
									 	p.getPropertyName(),
										p.getNewValue());
		// moreManager is null until the more panel exists; a change marks the default as no longer
		// in use.
		if (moreManager != null) {
			moreManager.defaultIsUsed(false);
		}
		if (TCMLogger.traceLogger.isLogging) {
	         TCMLogger.traceLogger.exit(256L, this, "propertyChange");
	    }	
	}

	/**
	 * Returns the bean's customizer.
	 */
	public Customizer getCustomizer(Object bean) {
		if (TCMLogger.traceLogger.isLogging) {
	         TCMLogger.traceLogger.entry(256L, this, "getCustomizer");
	    }
		customizer = null;
		try {
			// Only access and instantiation failures are caught and give null; a null bean
			// descriptor or customizer class throws out of this method.
			customizer = (Customizer)beanInfo.getBeanDescriptor().getCustomizerClass().newInstance();
			// The new customizer is handed the live bean, so its edits act on that object.
			customizer.setObject(bean);
		} catch (IllegalAccessException iae) {
			TCMLogger.log(4L, this, "getCustomizer", "TCM1310E", null, iae);
			customizer = null;
		} catch (InstantiationException ie) {
			TCMLogger.log(4L, this, "getCustomizer", "TCM1310E", null, ie);
			customizer = null;
		}
		if (TCMLogger.traceLogger.isLogging) {
	         TCMLogger.traceLogger.exit(256L, this, "getCustomizer");
	    }
		return customizer;
	}
	
	public BeanUIFrame getBeanUIFrame() {
		// Null once the frame has been garbage collected.
		return (BeanUIFrame) beanUIFrameWR.get();
	}
}
