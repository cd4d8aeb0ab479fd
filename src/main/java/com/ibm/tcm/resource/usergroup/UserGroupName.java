/*
 * Ties the inherited GroupName logic to user groups: it reports the type string "USERGROUP" and
 * turns a name plus attribute table into a UserGroupResource. Each method wraps its work in entry
 * and exit trace calls that run only while the trace logger is logging. The hook for merging
 * attributes from other beans has no effect for this kind.
 */
package com.ibm.tcm.resource.usergroup;

import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.GroupResource;
import com.ibm.tcm.resource.common.GroupName;

import java.util.Hashtable;

public class UserGroupName extends GroupName {

    private final static String copyright =
        "\n\n5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";

    //no-arg constructor
    public UserGroupName() {
        super();
        String method = "CTOR";
        if (TCMLogger.traceLogger.isLogging) {
            Object parms[] = {};
            TCMLogger.traceLogger.entry(256L, this, method, parms);
        }
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, method);
        }
    }

    /**
     * This method gets a new resource.
     */
    public GroupResource getNewResource(String name, Hashtable contents) {
        String method = "getNewResource";
        if (TCMLogger.traceLogger.isLogging) {
            Object parms[] = {name, contents};
            TCMLogger.traceLogger.entry(256L, this, method, parms);
        }
        // UserGroupResource's constructor sets its persistent and non-persistent attributes, so
        // the returned resource already lists "USER" as its allowed association type.
        UserGroupResource resource = new UserGroupResource(name, contents);
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, method, resource);
        }
        return resource;
    }

    /**
     * This method returns the resource type.
     */
    public String getResourceType() {
        String method = "getResourceType";
        if (TCMLogger.traceLogger.isLogging) {
            Object parms[] = {};
            TCMLogger.traceLogger.entry(256L, this, method, parms);
        }
        // Same string that UserGroupResource passes to GroupResource as its type.
        String type = "USERGROUP";
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, method, type);
        }
        return type;
    }

    /**
     * This method updates a resource with the attributes from other beans.
     */
    public void updateResourceWithAttributesFromOtherBeans(Resource resource) {
        String method = "updateResourceWithAttributesFromOtherBeans";
        if (TCMLogger.traceLogger.isLogging) {
            Object parms[] = {resource};
            TCMLogger.traceLogger.entry(256L, this, method, parms);
        }
        // Only the trace calls run, so the resource is left unchanged.
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, method);
        }
    }

	private static void P(String s) {
		System.out.println("UserGroupName: " + Thread.currentThread().getName() + ": " + s);
	}

}
