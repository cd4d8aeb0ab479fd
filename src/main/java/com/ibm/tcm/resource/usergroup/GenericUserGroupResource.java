package com.ibm.tcm.resource.usergroup;

public interface GenericUserGroupResource {

    public final static String copyright =
        "\n\n5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";

}
