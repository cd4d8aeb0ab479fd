package com.ibm.tcm.managerv2;

import com.ibm.ras.RASTraceLogger;
import com.ibm.tcm.common.RegistryControl;
import com.ibm.tcm.managerv2.beanui.BeanUIFrame;
import com.ibm.tcm.managerv2.beanui.JceIntrospector;
import com.ibm.tcm.managerv2.jarutils.LiveBean;
import com.ibm.tcm.managerv2.jce.JceException;
import com.ibm.tcm.managerv2.registry.PreferenceAttribute;
import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.ResAPI;
import com.ibm.tcm.services.ftpserver.FTPServer;
import com.ibm.tcm.tasks.TaskManager;

import java.awt.Window;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyChangeEvent;
import java.beans.beancontext.BeanContextChild;
import java.beans.beancontext.BeanContextServiceRevokedListener;
import java.beans.beancontext.BeanContextServices;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.rmi.RemoteException;
import java.rmi.registry.Registry;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JOptionPane;

/** The <i>JceSession</i> class holds the session state used by beans created through the Edit or
  * Create commands: the resource, the operation, the locale, the administrator flag and the server address.
  * On the client it also forwards events and queries to the browser frame.
  */
public class JceSession {
    private static final String copyright = "\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";

    private Resource resource = null;
    private String operation = null;
    private Vector updatedResources = null;
    /**
     * Null means the session was built with the server constructor; every client-only method
     * checks this through onClient().
     */
    private WeakReference beanUIFrameWR = null;   // Only on client

    private static boolean isAdministrator = false;
    private static Locale locale = null;
    private static InetAddress serverIP;
    private static boolean beanError = false;
    private static String beanErrorID;

    public static final String JCE_ASSOCIATION_TYPE = "AssociationType";

    /** Construct a session object on the server.
      */
    public JceSession(Locale locale, Resource resource, String operation, 
                      boolean isAdministrator, java.net.InetAddress serverIP) {
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L, 
                    "JceSession", 
                    "JceSession(Locale,Resource,boolean,InetAddress)");

        // Locale, administrator flag, server address and the error flag are static, so every new
        // session overwrites them for all sessions in the JVM. The error flag is reset here but
        // beanErrorID keeps the last logged id.
        JceSession.locale = locale;
        this.resource = resource;
        this.updatedResources = null;
        JceSession.isAdministrator = isAdministrator;
        this.operation = operation;
        JceSession.serverIP = serverIP;
        // A new session starts with no error recorded, so beanError() reports only logs made after
        // the latest construction.
        JceSession.beanError = false;
        this.beanUIFrameWR = null;

        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, 
                    "JceSession", 
                    "JceSession(Locale,Resource,boolean,InetAddress)");
    }

    /** Construct a session on the client.
      */
    public JceSession(BeanUIFrame beanUIFrame, Locale locale, Resource resource,
                      String operation, boolean isAdministrator, java.net.InetAddress serverIP) {
        // The delegated constructor sets beanUIFrameWR to null, so the frame reference must be
        // assigned after this call for onClient() to return true.
        this(locale, resource, operation, isAdministrator, serverIP);

        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L, 
                    "JceSession", 
                    "JceSession(BeanUIFrame,Locale,Resource,boolean,InetAddress)");

        // Held weakly so the session does not keep the frame reachable; the frame object itself
        // decides nothing, only whether this reference was set.
        this.beanUIFrameWR = new WeakReference(beanUIFrame);
        this.operation = operation;

        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, 
                    "JceSession", 
                    "JceSession(BeanUIFrame,Locale,Resource,boolean,InetAddress)");
    }

    /** 
     * Inside a bean's methods, return the session obtained as a service from the bean's
     * BeanContextServices, or null if it cannot be obtained.
     */
    public static JceSession getSession(BeanContextChild target) {
        // This cast is outside the try, so a target whose context is not a BeanContextServices
        // throws ClassCastException instead of returning null.
        BeanContextServices bcServices = (BeanContextServices) target.getBeanContext();
        JceSession session = null;

        try {
            // The target acts as child, requestor and revocation listener, so it must also
            // implement BeanContextServiceRevokedListener. Any exception here, including that cast
            // failing, is traced and yields null.
            session =
                (JceSession) (bcServices.getService((BeanContextChild) target,
                    target,
                    JceSession.class,
                    null,
                    (BeanContextServiceRevokedListener) target));
        } catch (Exception e) {
            if (TCMLogger.traceLogger.isLogging)
                TCMLogger.traceLogger.trace(
                    128L,
                    "JceSession",
                    "getSession",
                    "Got exception!",
                    e);
        }

        return session;
    }

    /** 
     * Return introspected bean information, using the com.ibm.tcm.managerv2.beanui.JceIntrospector class.
     */
    public static BeanInfo getBeanInfo(Class beanC) throws IntrospectionException {
        return JceIntrospector.getBeanInfo(beanC);
    }

    /** 
     * Return the ResAPI connection of the task manager.
     */
    public static ResAPI getResAPI() {
        return TaskManager.getTaskManager().getResAPI();
    }

    /** 
     * Return the browser frame on the client.  If the session was not constructed
     * on the client, return null.
     */
    public Window getBeanFrame() {
        if (this.onClient())
            return ((BeanUIFrame) this.beanUIFrameWR.get()).getBrowserFrame();
        else
            return null;
    }

    /** 
     * Return a copy of all inflated beans on the browser, as a Hashtable of beans keyed by bean name.
     * A bean name to be excluded can be given as the parameter exception (if none, the parameter is null).
     */
    public Hashtable getBeans(String exception) {
        Hashtable h = new Hashtable();

        if (this.onClient()) {
            // Each element is itself a Hashtable of LiveBean keyed by bean name; the tables are
            // merged into one flat table.
            Enumeration e =
                ((BeanUIFrame) this.beanUIFrameWR.get()).getContext().getInflatedBeans().elements();

            while (e.hasMoreElements()) {
                Hashtable oneHT = (Hashtable) e.nextElement();
                Enumeration f = oneHT.keys();

                while (f.hasMoreElements()) {
                    String key = (String) f.nextElement();

                    // When two inner tables share a name, the one enumerated later wins. A null
                    // bean makes Hashtable.put throw NullPointerException.
                    h.put(key, ((LiveBean) oneHT.get(key)).getBean());
                }
            }
        }
        // Removal happens after merging, so the excluded name is dropped whichever inner table
        // held it. On the server the result is always empty.
        if (exception != null)
            h.remove(exception);

        return h;
    }

    /** 
     * For a client session, return the origin of the preference for the given bean and property, or null.
     */
    public String getOrigin(String beanName, String propertyName) {
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L, "JceSession", "getOrigin");

        String origin = null;

        if (this.onClient()) {
            // The origin lookup passes no type and true; getDefaultValue passes the type and
            // false.
            PreferenceAttribute pa =
                ((BeanUIFrame) this.beanUIFrameWR.get()).getPreferenceDetails(
                    beanName,
                    propertyName,
                    null,
                    true);

            if (pa != null)
                origin = pa.getOrigin();
        }

        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, "JceSession", "getOrigin");

        return origin;
    }

    /** For a client session, return the default value of a preference.
      * @param beanName The name of the associated bean.
      * @param propertyName The name of the associated property.
      * @param type The type of the value.
      * @return the default value of the preference or null.
      */
    public Object getDefaultValue(String beanName, String propertyName, Class type) {
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L, "JceSession", "getDefaultValue");

        Object obj = null;

        if (this.onClient()) {
            PreferenceAttribute prefAttribute =
                ((BeanUIFrame) this.beanUIFrameWR.get()).getPreferenceDetails(
                    beanName,
                    propertyName,
                    type,
                    false);

            if (prefAttribute != null)
                obj = prefAttribute.getDefaultValue();
        }

        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, "JceSession", "getDefaultValue");

        return obj;
    }

    /** Returns instance-specific information about this resource.
      * Beans can use this string in a message to identify the resource:
      * for example, "The following error occurred while editing <i>query: Query1</i>."
      * @return String that identifies this resource to the user.
      */
    public String getResourceContext() {
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(
                256L,
                "JceSession",
                "getResourceContext");
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(
                256L,
                "JceSession",
                "getResourceContext");
        // For a resource of type "query" named "Query1" this gives "query: Query1".
        return resource.getType() + ": " + resource.getIdentifier();
    }

    /**
     * On the client, ask the browser frame whether a resource of this type and name exists and
     * return its answer. It returns null if the session was not constructed on the client.
     */
    public String resourceExists(
        String resourceType,
        String resourceName,
        Hashtable filterTable)
        throws JceException {
        String result = null;

        if (this.onClient()) {
            result =
                ((BeanUIFrame) this.beanUIFrameWR.get()).resourceExists(
                    resourceType,
                    resourceName,
                    filterTable);
        }

        return result;
    }

    /**
      * Returns resource for which this session is created
      * @return resource
      */
    public Resource getResource() {
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L, "JceSession", "getResource");
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, "JceSession", "getResource");
        return resource;
    }
    /**
      * Sets resources updated by the bean (vector of ResourceName)
      * @param updatedR updated resources
      */
    public void setUpdatedResources(Vector updatedR) {
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(
                256L,
                "JceSession",
                "setUpdatedtResources");
        this.updatedResources = updatedR;
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(
                256L,
                "JceSession",
                "setUpdatedResources");

    }
    /**
      * Returns resources updated by a bean (vector of ResourceName)
      * @return vector of resourceNames
      */
    public Vector getUpdatedResources() {
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(
                256L,
                "JceSession",
                "getUpdatedtResources");
        // Returns the stored Vector itself, or null if setUpdatedResources was never called.
        return updatedResources;
    }
    /**
      * Returns operation for which this session is created
      * @return operation
      */
    public String getOperation() {
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L, "JceSession", "getOperation");
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, "JceSession", "getOperation");
        return operation;
    }

    /** 
     * Return the Locale associated with the client.
     */
    public static Locale getLocale() {
        return JceSession.locale;
    }

    /** 
     * Return true if the client is an administrator.
     */
    public static boolean isAdministrator() {
        return JceSession.isAdministrator;
    }

    /** 
     * Return the server's IP address.
     */
    public static InetAddress getServerAddress() {
        return JceSession.serverIP;
    }

    /** 
     * Return the server's RMI Registry, or null if it cannot be obtained.
     */
    public static Registry getServerRMIRegistry() {
        Registry rmiReg = null;

        try {
            // serverIP must have been set by a constructor. Only RemoteException is caught, which
            // leaves null.
            rmiReg = RegistryControl.getRegistry(JceSession.serverIP.getHostAddress());
        } catch (RemoteException e) {
        }

        return rmiReg;
    }

    /** 
     * Log a message through TCMLogger and set the internal beanError flag.
     */
    public static void log(
        long type,
        Object sourceObject,
        String NLSMessageKey,
        String errID,
        Object[] messageArgs,
        Exception e) {
        // Every call sets the error flag, whatever the message type. Only a new session clears it.
        TCMLogger.log(type, sourceObject, NLSMessageKey, errID, messageArgs, e);
        JceSession.beanError = true;
        // Later logs overwrite this, so only the most recent errID is kept.
        JceSession.beanErrorID = errID;
    }

    /** 
     * Log a message through TCMLogger and set the internal beanError flag.
     */
    public static void log(
        long type,
        String sourceObject,
        String NLSMessageKey,
        String errID,
        Object[] messageArgs,
        Exception e) {
        TCMLogger.log(type, sourceObject, NLSMessageKey, errID, messageArgs, e);
        JceSession.beanError = true;
        JceSession.beanErrorID = errID;
    }

    /** 
     * On the client, show a Swing error pop-up to the user, building a message using message 3000.10
     * with the description and the error file name, then cancel the browser frame.
     * @param whathappened Description of what happened.
     */
    public void showErrorPopUp(String whathappened) {
        if (this.onClient()) {
            BeanUIFrame buiF = (BeanUIFrame) this.beanUIFrameWR.get();
            // Message 3000.10 takes the description first and the error file name second.
            Object[] fileArray = new Object[2];

            fileArray[0] = whathappened;
            fileArray[1] = TCMLogger.getErrorFileName();

            JOptionPane.showMessageDialog(
                buiF.getBrowserFrame(),
                buiF.getMessage("3000.10", fileArray),
                "",
                JOptionPane.ERROR_MESSAGE);

            // The dialog is modal, so the frame is cancelled only after the user dismisses it.
            buiF.cancel();
        }
    }

    /** 
     * Return true if one of the logging methods has been called.
     */
    public static boolean beanError() {
        return beanError;
    }

    /** 
     * Return the message id from the last log that has been filed by a bean.
     */
    public static String getBeanErrorID() {
        return JceSession.beanErrorID;
    }

    /**
     * Returns true if JceSession object was constructed on client
     */

    public boolean onClient() {
        // True only when the client constructor ran.
        if (this.beanUIFrameWR == null)
            return false;
        else
            return true;
    }

    // Forward these
    /**
     *  On the client, forward the event to the browser frame.
     */
    public void sendEvent(PropertyChangeEvent event) {
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L, "JceSession", "sendEvent");
        if (this.onClient()) {
            ((BeanUIFrame) this.beanUIFrameWR.get()).sendEvent(event);
        }
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, "JceSession", "sendEvent");
    }

    /**
     *  On the client, enqueue the event at the browser frame.
     */
    public void enqueueEvent(PropertyChangeEvent event) {
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L, "JceSession", "sendEvent");
        if (this.onClient()) {
            ((BeanUIFrame) this.beanUIFrameWR.get()).enqueueEvent(event);
        }
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, "JceSession", "sendEvent");
    }

    /**
     * Add an ftp directory: the FTP server then serves files from it.
     */
    public static void addFtpDirectory(String path) {
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(
                256L,
                "JceSession",
                "addFtpDirectory",
                path);
        FTPServer.addAllowedDirectory(path);
    }

    /**
     * Remove an ftp directory from those the FTP server serves.
     */
    public static void removeFtpDirectory(String path) {
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(
                256L,
                "JceSession",
                "removeFtpDirectory",
                path);
        FTPServer.removeAllowedDirectory(path);
    }

}
