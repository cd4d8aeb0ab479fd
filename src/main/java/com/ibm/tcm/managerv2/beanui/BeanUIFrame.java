/*
 * Builds a Swing window that fetches a configuration JAR context from the remote JCE server for
 * the resource held in a tree node, registers the JAR's beans in a bean context, and shows them in
 * a BeanUI panel with a ButtonManager. The constructor only records its inputs and looks up the
 * server and the resource bundle; showFrame must be called next to load the JAR and make the
 * window visible. save verifies the bean states and collects updated resources from the session.
 * close later fires those results as a property change, followed by any events queued through
 * enqueueEvent. The JAR label's mode, 1 or 3, selects both how the JAR is fetched and what close
 * reports.
 */
package com.ibm.tcm.managerv2.beanui;

import com.ibm.tcm.managerv2.JceSession;
import com.ibm.tcm.managerv2.client.ClientJarContext;
import com.ibm.tcm.managerv2.client.JceClient;
import com.ibm.tcm.managerv2.console.Common;
import com.ibm.tcm.managerv2.jarutils.JCTManifestConstants;
import com.ibm.tcm.managerv2.jarutils.JarLabel;
import com.ibm.tcm.managerv2.jce.ButtonManager;
import com.ibm.tcm.managerv2.jce.JCEConstants;
import com.ibm.tcm.managerv2.jce.JceException;
import com.ibm.tcm.managerv2.jce.JceServiceProvider;
import com.ibm.tcm.managerv2.registry.PreferenceAttribute;
import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.managerv2.server.JceIntf;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.workstation.WorkstationResource;

import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyDescriptor;
import java.beans.beancontext.BeanContextChild;
import java.beans.beancontext.BeanContextServicesSupport;
import java.io.IOException;
import java.net.URL;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * This frame hosts the BeanUI panel and configuration 'close' buttons; it also
 * provides the methods necessary to support the BeanUI panel.
 * 
 * 
 * @see com.ibm.tcm.managerv2.beanui.BeanUI
 */
public class BeanUIFrame extends JFrame implements JCEConstants,
        JCTManifestConstants {

    private final static String copyright =
            "\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";

    /**
     * Static, so every frame shares it; each constructor copies it from Common, and getHeadingFont
     * reads it.
     */
    private static Font headingFont; // heading font

    /**
     * Stays null when the node's user object is not a Resource; getResourceAsString then returns
     * "" and getResourceImage returns null.
     */
    private Resource resource = null; // instance of resource

    private String operation = null; // operation

    private String resourceName = ""; // specific name of resource
    private String resourceType = ""; // general type of resource

    private DefaultMutableTreeNode node; // node being configured

    /**
     * save fills updatedResources in both modes, but updatedNodes only in mode 1; close fires
     * whichever matches the mode, which is null if save was never called.
     */
    private Vector updatedResources; // updated resources pertaining to node
    private Vector updatedNodes; // updated nodes
    /**
     * Created on the first enqueueEvent call and replayed in insertion order by close.
     */
    private Vector queuedEvents;

    private String URLstring;
    private String parms;

    private JarLabel jarLabel;
    private String jarName;

    private String selectedJarInstance = "";

    
    /**
     * Remote server interface taken from the client in the constructor; used for fetching the JAR
     * and for resourceExists.
     */
    private JceIntf jceServer;

    private Locale locale;

    /**
     * Set by showBeans only for modes 1 and 3; save dereferences it, so save requires a successful
     * showBeans first.
     */
    private ClientJarContext jarContext;

    /**
     * Public and static, so each new frame reloads it and getMessage on any instance uses the
     * bundle loaded most recently.
     */
    public static ResourceBundle resourceBundle;

    // if this resource has a factory, set to true

    private boolean hasAFactory = false;

    // if a new factory is chosen, set to true

    private boolean newFactoryEntry = false;

    // list of JAR versions
    private Vector jarInstanceList = null;

    // the URL of the JCEServlet
    private URL jceServletGetJar;

    private URL jceServletSaveJar;

    private JceClient jceClient;

    private BeanUI ui;

    private ButtonManager buttonManager;

    private JceSession jceSession;

    private FactoryWindow factoryWindow = null;

    /**
     * Filled by addOkListener and handed to the ButtonManager in showBeans.
     */
    private Vector okListeners = new Vector();

    /**
     * Resolved lazily on the first showBeans call through classForName, then reused by later
     * frames.
     */
    static Class jceSessionClass;
    
    /**
     * Bean browser constructor
     * 
     * @param jceClient JCE call-back interface
     * @param jarLabel label of the JAR to configure
     * @param operation operation
     * @param node tree node being configured
     */
    public BeanUIFrame(JceClient jceClient, JarLabel jarLabel, String operation,
            DefaultMutableTreeNode node) {
        this.headingFont = Common.headingFont;

        // Bean introspection for this frame starts from an empty BeanInfo cache.
        JceIntrospector.clearBeanInfoCache();
        this.jarLabel = jarLabel;
        this.jarName = jarLabel.getJarName();
        this.hasAFactory = hasAFactory; // true if this resource has a factory
        this.jceClient = jceClient;
        // The window's close button only disposes the frame; it does not itself run close or
        // cancel, so no update event is fired that way.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        this.locale = Locale.getDefault();

        this.node = node;

        // get the resource from the user object stored in the tree node
        if (node.getUserObject() instanceof Resource) {
            resource = (Resource)node.getUserObject();
            resourceType = resource.getType();
            resourceName = resource.getIdentifier();
        }
        this.operation = operation;

        // get jce server from jce client
        jceServer = jceClient.getServerReference();

        // Get property file for translated language
        resourceBundle = ResourceBundle.getBundle("com.ibm.tcm.managerv2.mri.JCE");

        if (resourceBundle == null) {
            JOptionPane.showMessageDialog(this, "Could not get resource bundle!", "",
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Display this frame and the bean UI
     */
    public void showFrame() {
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L,
                    this, "showFrame");
        }

        showBeans(); // assume at least one bean to configure!

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L,
                    this, "showFrame");
        }
    }

    /**
     * Common bean UI display method
     */
    private void showBeans() {
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(128L,
                    this, "showBeans");
        }

        // Any exception while fetching the JAR or building the bean context logs TCM0010E, shows
        // message 3000.10 with that id and the error file name, and returns without showing the
        // window.
        try {
            // Get JAR context that is bean iterator element of a 'flate' JAR;
            // Or, get JAR context that is bean iterator element of a 'inflated'
            // resource JAR.

            switch (jarLabel.getMode()) {
                // Mode 1 fetches the JAR for the Resource object, and mode 3 fetches an uninflated
                // JAR by name; any other mode leaves jarContext unchanged, which is null on a
                // first call and leads to the error path below.
                case 1:
                    jarContext =
                            jceServer.getResourceJar(locale, resource,
                                    operation);
                    break;
                case 3:
                    jarContext =
                            jceServer.getUninflatedResourceJar(jarName,
                                    locale, operation);
                    break;
            }
            // The session is wrapped in a service provider registered under the JceSession class,
            // so beans added to the context can obtain the session as a bean context service.
            jceSession =
                    new JceSession(this, locale, resource, operation, true, jceClient.getServerAddress());
            JceServiceProvider jceServiceProvider =
                    new JceServiceProvider(jceSession);
            BeanContextServicesSupport sup = new BeanContextServicesSupport();
            sup.addService((jceSessionClass == null ? jceSessionClass =
                    classForName("com.ibm.tcm.managerv2.JceSession")
                : jceSessionClass), jceServiceProvider);
            // set the locale for the bean context
            // NOTE: doing this here instead of when
            // the bean context was instantiated
            // because the locale couldn't be changed
            // at that time;
            sup.setLocale(locale);

            // Only beans implementing BeanContextChild join the context; any other objects
            // returned by getBeans(null) are skipped.
            Enumeration e = jceSession.getBeans(null).elements();
            while (e.hasMoreElements()) {
                Object o = e.nextElement();
                if (o instanceof BeanContextChild) {
                    if (TCMLogger.traceLogger.isLogging) {
                        TCMLogger.traceLogger.trace(
                                128L, this, "showBeans",
                                "Adding bean to context", o.getClass().getName());
                    }
                    sup.add(o);
                }
            }
            if (TCMLogger.traceLogger.isLogging) {
                TCMLogger.traceLogger.trace(
                        128L, this, "showBeans",
                        "Back from getJar");
            }
        } catch (Exception e) {
            if (TCMLogger.traceLogger.isLogging) {
                TCMLogger.traceLogger.trace(
                        128L, this, "showBeans",
                        "Exception getting jar.", e);
            }
            TCMLogger.log(4L, this, "showbeans()", "TCM0010E", e);
            JOptionPane.showMessageDialog(this, getMessage("3000.10",
                    new String[] {
                            "TCM0010E",
                            TCMLogger.getErrorFileName()
                    }), "", JOptionPane.ERROR_MESSAGE);

            if (TCMLogger.traceLogger.isLogging) {
                TCMLogger.traceLogger.exit(
                        128L, this, "showBeans");

            }
            return;
        }
        // A null context gives the same log entry and error dialog as an exception, and the UI is
        // never built.
        if (jarContext == null) {
            if (TCMLogger.traceLogger.isLogging) {
                TCMLogger.traceLogger.trace(
                        128L, this, "showBeans",
                        "ClientJarContext is null.");
            }
            TCMLogger.log(4L, this, "showbeans()", "TCM0010E",
                    null);
            JOptionPane.showMessageDialog(this, getMessage("3000.10",
                    new String[] {
                            "TCM0010E",
                            TCMLogger.getErrorFileName()
                    }), "", JOptionPane.ERROR_MESSAGE);
            if (TCMLogger.traceLogger.isLogging) {
                TCMLogger.traceLogger.exit(
                        128L, this, "showBeans");
            }
            return;
        }

        //Now that we have the jar, build the bean UI
        ui = new BeanUI(this);
        // The panel copies the frame's colours so it blends with the window.
        ui.setBackground(this.getBackground());
        ui.setForeground(this.getForeground());
        buttonManager = new ButtonManager(this);
        // setup the ok action listener to
        // be registered in the bean UI
        buttonManager.setOkListeners(okListeners);
        getContentPane().add(ui);
        setVisible(true);
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(128L,
                    this, "showBeans");
        }

    } /* --(void)showBeans()-- */

    /**
     * @param propertyName property name
     * @param descriptor property descriptor
     */
    public PreferenceAttribute getPreferenceDetails(String propertyName,
            PropertyDescriptor descriptor, Object editor)
    {
        // Only traces the call and always returns null; descriptor must be non-null while tracing
        // is on, since its getName is read.
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(
                    256L,
                    this,
                    "getPreferenceDetails(PropertyDescriptor)",
                    new Object[] {
                            propertyName,
                            descriptor.getName()
                    });
        }

        return null;
    }

    public PreferenceAttribute getPreferenceDetails(String beanName,
            String propName, Class propertyType, boolean factoryStatus)

    {
        // Same as the other overload: traces the bean and property names and always returns null.
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(
                    256L, this, "getPreferenceDetails",
                    new Object[] {
                            beanName,
                            propName
                    });

        return null;
    }

    public void save() throws IOException, JceException, IllegalStateException {
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(
                    256L, this, "save");
        }

        // Before saving the JAR, verify that the bean states are valid.
        jarContext.verifyBeanStates();

        if (jarLabel.getMode() == 3) {

            // Mode 3 keeps the whole list of updated resources; close fires it under property name
            // "14".
            jarContext.setUpdatedResources();
            updatedResources = jceSession.getUpdatedResources();
        }

        if (jarLabel.getMode() == 1) {

            jarContext.setUpdatedResources();
            updatedResources = jceSession.getUpdatedResources();
            // Mode 1 takes only the first updated resource, puts it into the tree node and records
            // that node as the single updated node; an empty list makes elementAt(0) throw
            // ArrayIndexOutOfBoundsException.
            Resource newResource = (Resource)updatedResources.elementAt(0);
            node.setUserObject(newResource);
            updatedNodes = new Vector();
            updatedNodes.addElement(node);
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L,
                    this, "save");
        }
    }

    public static Font getHeadingFont() {
        return headingFont;
    }

    public String getResourceAsString() {
        String retVal = "";

        if (resource != null) {
            // The display name is read with the static WorkstationResource.showAlias flag forced
            // to false, and the previous value is restored afterwards; other code reading the flag
            // during this call sees false.
            boolean showAlias = WorkstationResource.showAlias;
            WorkstationResource.showAlias = false;
            retVal = resource.getDisplayName();
            WorkstationResource.showAlias = showAlias;
        }
        return retVal;
    }

    /**
     * getResourceImage
     * 
     * @return Icon the resource image
     */
    public Icon getResourceImage() {
        ImageIcon retVal = null;

        if (resource != null) {
            retVal = resource.getLargeImage();
        }
        return retVal;
    }

    public JceClient getJceClient() {
        return jceClient;
    }

    public Window getBrowserFrame() {
        return this;
    }

    public BeanUI getBeanUI() {
        return ui;
    }

    public String resourceExists(String name, String moniker,
            Hashtable resourceProps) throws JceException {
        // A RemoteException is logged and rethrown as a JceException with id TCM0010E, so callers
        // deal with only one exception type.
        try {
            return jceServer.resourceExists(name, moniker, resourceProps);

        } catch (RemoteException e) {
            TCMLogger.log(4L, this, "resourceExists", "TCM0010E",
                    e);
            throw new JceException("TCM0010E", e);
        }
    }

    public JarLabel getJarLabel() {
        return jarLabel;
    }

    public Locale getBeanLocale() {
        return locale;
    }

    public void addOkListener(ActionListener al) {
        okListeners.addElement(al);
    }

    /**
     * @return ClientJarContext
     */
    public ClientJarContext getContext() {
        return jarContext;
    }

    /**
     * Read a string from resource bundle.
     * 
     * @param stringName - The desired property name.
     */
    public String getMessage(String stringName, Object args[]) {
        // getString throws MissingResourceException for an unknown key; with null args the raw
        // text comes back, otherwise MessageFormat fills its placeholders in order, for example
        // message 3000.10 gets "TCM0010E" and the error file name.
        String propString = resourceBundle.getString(stringName);

        if (args != null) {
            MessageFormat msgFormat = new MessageFormat(propString);
            propString = msgFormat.format(args);
        }
        return propString;
    }

    public void close() {
        // The frame is disposed first, then listeners get the result: mode 1 fires property "11"
        // with updatedNodes, mode 3 fires "14" with updatedResources, both with a null old value.
        dispose();

        switch (jarLabel.getMode()) {
            case 1:
                firePropertyChange(Integer
                        .toString(11), null,
                        updatedNodes);
                break;
            case 3:
                firePropertyChange(Integer
                        .toString(14),
                        null, updatedResources);
                break;
        }

        // Queued events are re-fired in order after the mode event; the queue is not emptied.
        if (queuedEvents != null) {
            for (int i = 0; i < queuedEvents.size(); i++) {
                sendEvent(((PropertyChangeEvent)queuedEvents.elementAt(i)));
            }
            return;
        }
    }

    public void cancel() {
        // Disposes without firing any property change, so listeners receive no updates.
        dispose();
        switch (jarLabel.getMode()) {
            default:
                break;
        }
    }

    public void sendEvent(PropertyChangeEvent pce) {
        // The event is re-fired with this frame as its source; Component.firePropertyChange drops
        // it when old and new are equal and non-null.
        firePropertyChange(pce.getPropertyName(), pce.getOldValue(), pce
                .getNewValue());
    }

    public void enqueueEvent(PropertyChangeEvent pce) {
        // The queue starts out null, so this check creates it on the first call; the event is then
        // held for close.
        if (queuedEvents == null) {
            queuedEvents = new Vector();
        }
        queuedEvents.addElement(pce);
    }

    static Class classForName(String className) {
        try {
            // A missing class is turned into NoClassDefFoundError, so callers need no
            // checked-exception handling.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
