/*
 * Specializes the common GroupName bean for workstation groups. It names the resource type
 * "WORKSTATIONGROUP" and creates WorkstationGroupResource objects when asked for a new resource.
 * It also copies the community names and unit password from the session's Community bean onto a
 * resource. Each method brackets its work with entry and exit trace calls, made only when trace
 * logging is on.
 */
package com.ibm.tcm.resource.workstationgroup;

import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.GroupResource;
import com.ibm.tcm.resource.common.Community;
import com.ibm.tcm.resource.common.GroupName;

import java.util.Hashtable;

/**
 * GroupName resourceType workstationgroup bean definition.
 */
public class WorkstationGroupName extends GroupName {

	private static final String copyright =
	  "\n\n5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";

    /**
     * public constructor - Default
     */
    public WorkstationGroupName() {

        // Only the superclass setup runs here; the rest is tracing.
        super();
        String methodName = "CTOR";

        // Trace calls are guarded by isLogging, so the parameter array is not built when tracing
        // is off.
        if (TCMLogger.traceLogger.isLogging) {
            Object[] parms = new Object[] { };
            TCMLogger.traceLogger.entry(256L, this,
                methodName, parms);
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this,
                methodName);
        }

    }

    /**
     * Return new workstationgroup-specific Resource
     * @param s Resource identifier
     * @param h Resource attributes
     * @return New Resource
     */
    public GroupResource getNewResource(String s, Hashtable h) { 

        String methodName = "getNewResource";
        if (TCMLogger.traceLogger.isLogging) {
            Object[] parms = new Object[] { s, h };
            TCMLogger.traceLogger.entry(256L, this,
                methodName, parms);
        }

        // Built as a WorkstationGroupResource from the identifier and attribute table, then
        // returned as a GroupResource; the exit trace records the new object.
        Resource newResource = new WorkstationGroupResource(s, h);

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this,
                methodName, newResource);
        }

        return (GroupResource)newResource;

    }

    /**
     * Return the workstationgroup resource type.
     * @return resource type
     */
    public String getResourceType() {

        String methodName = "getResourceType";

        if (TCMLogger.traceLogger.isLogging) {
            Object[] parms = new Object[] { };
            TCMLogger.traceLogger.entry(256L, this,
                methodName, parms);
        }
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this,
                methodName, "WORKSTATIONGROUP");
        }

        // The same constant is both traced and returned, and it matches the type string Name
        // passes to resourceExists.
        return "WORKSTATIONGROUP";
    }

    /**
     * Routine to update common attributes
     * @param resource Resource
     */
    public void updateResourceWithAttributesFromOtherBeans(Resource resource) {

        String methodName = "updateResourceWithAttributesFromOtherBeans";
        if (TCMLogger.traceLogger.isLogging) {
            Object[] parms = new Object[] { resource };
            TCMLogger.traceLogger.entry(256L, this,
                methodName, parms);
        }

        // The Community bean is looked up under this class's path in the inherited session, as
        // Name does under its own path; the resource must be a WorkstationGroupResource, or the
        // casts below throw ClassCastException.
        Community cb = (Community) contextSession.getBeans
                ("com/ibm/tcm/resource/workstationgroup/"+
                "WorkstationGroupName.class").get
                    ("com/ibm/tcm/resource/common/Community.class");

        ((WorkstationGroupResource)resource).setReadCommunityName(
            cb.getREAD_COMMUNITY());
        ((WorkstationGroupResource)resource).setReadAltCommunityName(
            cb.getREAD_ALT_COMMUNITY());
        ((WorkstationGroupResource)resource).setWriteCommunityName(
            cb.getWRITE_COMMUNITY());
        ((WorkstationGroupResource)resource).setWriteAltCommunityName(
            cb.getWRITE_ALT_COMMUNITY());
        ((WorkstationGroupResource)resource).setUnitGlobalPassword(
            cb.getUNIT_GLOBAL_PASSWORD());
    
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this,
                methodName);
        }

    }

    private static void printMessage(String message) {
        System.out.println("WorkstationGroupName: " +
            Thread.currentThread().getName() + ": " + message);
    }

}
