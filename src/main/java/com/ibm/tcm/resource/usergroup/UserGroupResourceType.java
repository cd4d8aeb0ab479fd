/*
 * Resource type for user groups: after GroupResourceType setup, it loads display resources from
 * the usergroup package path and its bundle.
 */
package com.ibm.tcm.resource.usergroup;

import com.ibm.tcm.resource.GroupResourceType;

import java.io.Serializable;

public class UserGroupResourceType extends GroupResourceType implements Serializable {

    private final static String copyright =
        "\n\n5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";

    public UserGroupResourceType(String type) {
        super(type);
        loadResources("/com/ibm/tcm/resource/usergroup/",
                      "com.ibm.tcm.resource.usergroup.resources.usergroup");
    }

}
