/*
 * Builds the user resource type's task menu and task icons from a resource bundle, then loads the
 * type's display resources. The bundle is read in Locale.US: menu definitions come from its
 * "TASKS" entries, three task groups get their view changed, and each numbered task's IMAGE and
 * ACTION keys fill the image table. Any exception in these steps sets tasks to null and logs
 * TCM0100E instead of propagating, and the trace exit still runs.
 */
package com.ibm.tcm.resource.user;

import com.ibm.tcm.managerv2.JceSession;
import com.ibm.tcm.managerv2.console.MenuDefinition;
import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.IndividualResourceType;
import com.ibm.tcm.resource.common.UserConstants;

import java.io.Serializable;
import java.net.URL;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

public class UserResourceType extends IndividualResourceType implements Serializable, UserConstants {

    private final static String copyright =
        "\n\n5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";

    public UserResourceType(String type) {
        super(type);
        String method = "CTOR";
        if (TCMLogger.traceLogger.isLogging) {
            Object parms[] = {type};
            TCMLogger.traceLogger.entry(256L, this, method, parms);
        }
        try {
            // Loading through this class's own class loader and a fixed Locale.US means the task
            // labels do not follow the user's locale.
            ResourceBundle rb = ResourceBundle.getBundle("com.ibm.tcm.resource.user.resources.resourceTasks", Locale.US, getClass().getClassLoader()); 

            tasks = MenuDefinition.getMenuDefinitions(rb, "TASKS");

            // Runs only after tasks is assigned, because each call changes entries in that menu
            // list.
            Resource.alterTasksView(tasks, USR_PERSISTENT_TASKS, 1);            
            Resource.alterTasksView(tasks, USR_COMMON_TASKS, -1);            
            Resource.alterTasksView(tasks, USR_LOGGED_IN_TASKS, -1);                        

            // one image per task, keyed by the task's action name
            String count_str = rb.getString("TASKS");
            // "TASKS" holds the task count, so TASKS=3 reads keys TASKS.0 through TASKS.2, and a
            // non-numeric value throws NumberFormatException into the catch below.
            int count = Integer.parseInt(count_str);
            taskImages = new Hashtable(count);
            for (int i = 0; i < count; i++) {
                String key_base = "TASKS." + i;
                // ClassLoader.getResource resolves the IMAGE path from the class-path root, not
                // relative to this package.
                URL url = this.getClass().getClassLoader().getResource(rb.getString(key_base + ".IMAGE"));               
                ImageIcon image = new ImageIcon(url);
                String task_name = rb.getString(key_base + ".ACTION");
                // Keyed by ACTION, so two tasks that share an action keep only the later image.
                taskImages.put(task_name, image);
            }
            // Reached only if every task image loaded, since an earlier exception jumps straight
            // to the catch.
            loadResources("/com/ibm/tcm/resource/user/",
                          "com.ibm.tcm.resource.user.resources.user");
        }
        catch (Exception e) {
            // Marks setup as failed, although taskImages may already hold some entries.
            tasks = null;
            JceSession.log(4L, this, method, "TCM0100E", new String[] {"tcm.jar"}, e);
        }
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, method);
        }
    }

}
