/*
 * Keeps one shared client that wraps a server object built from the given properties and resource
 * API, and forwards saves to it. Remote failures on save are logged and rethrown as
 * connection-failure exceptions. It also builds bean editing frames for tree nodes: a Resource
 * node's mode string picks the label mode, a ResourceType node always gets mode 3, and any other
 * node is logged and yields null. showBeanFrame needs a frame that getBeanFrame built, since it
 * casts to BeanUIFrame.
 */
package com.ibm.tcm.managerv2.client;

import com.ibm.tcm.managerv2.beanui.BeanUIFrame;
import com.ibm.tcm.managerv2.jarutils.JarLabel;
import com.ibm.tcm.managerv2.jce.JCEConstants;
import com.ibm.tcm.managerv2.jce.JceConnectionFailedException;
import com.ibm.tcm.managerv2.jce.JceException;
import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.managerv2.resource.ResourceType;
import com.ibm.tcm.managerv2.server.JceImpl;
import com.ibm.tcm.managerv2.server.JceIntf;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.ResAPI;

import java.net.InetAddress;
import java.rmi.RemoteException;
import java.util.Locale;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.tree.DefaultMutableTreeNode;

public class JceClient implements JCEConstants {
    private static final String copyright = "\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";

    private static JceClient jceClient;
    private JceIntf jceServer;
    private Locale locale;

    /**
     * Once an instance exists it is returned as is, so later props and resAPIImpl arguments are
     * ignored; if construction throws, the field stays null and the next call tries again.
     */
    public static JceClient getInstance(Properties props, ResAPI resAPIImpl)
    throws JceException, JceConnectionFailedException {
        if (jceClient != null) {
            return jceClient;
        } else {
            jceClient = new JceClient(props, resAPIImpl);
            return jceClient;
        }
    }

    protected JceClient(Properties props, ResAPI resAPIImpl)
    throws JceException, JceConnectionFailedException {
        // Any exception while building the server is logged and wrapped in a JceException with
        // code TCM1230E.
        try {
            jceServer = new JceImpl(props, resAPIImpl);
        } catch (Exception e) {
            TCMLogger.log(4L, "JceClient", "<constructor>", "TCM1230E", null, e);
            throw new JceException("TCM1230E", e);
        }
    }

    public JceIntf getServerReference() {
        return jceServer;
    }

    public InetAddress getServerAddress() {
        return null;
    }

    public void saveResource (Resource resource) throws JceException, JceConnectionFailedException  {
        try{
            jceServer.saveResource(resource);
	} catch (RemoteException e) {
            TCMLogger.log(4L, this, "saveResource", "TCM1230E", null, e);
            throw new JceConnectionFailedException("TCM1230E",e);
        }
    }

    public JFrame getBeanFrame(DefaultMutableTreeNode node, String mode) {
        Object object = node.getUserObject();
        JarLabel jar;
        if (object instanceof Resource) {
            Resource resource = (Resource) object;
            jar = new JarLabel(resource.getType());
            // The display order is read for the given mode before the mode string is checked.
            jar.setPageDisplayOrder(resource.getPageDisplayOrder(mode));
            // "NEW_NODES" gives mode 3 and "EDIT_NODES" gives mode 1; any other string logs
            // TCM0010E and returns null with no frame built.
            if (mode.equals("NEW_NODES"))
                jar.setMode(3);
            else if (mode.equals("EDIT_NODES"))
                jar.setMode(1);
            else {
                TCMLogger.log(4L, this, "getBeanFrame", "TCM0010E", null);
                return null;
            }
        } else if (object instanceof ResourceType) {
            ResourceType type = (ResourceType) object;
            jar = new JarLabel(type.getType());
            jar.setMode(3);
        } else {
            TCMLogger.log(4L, this, "getBeanFrame", "TCM0010E", null);
            return null;
        }

        return new BeanUIFrame(this, jar, mode, node);
    }

    /**
     * The cast throws ClassCastException for any frame that is not a BeanUIFrame.
     */
    public void showBeanFrame(JFrame frame) {
        ((BeanUIFrame)frame).showFrame();
    }
}
