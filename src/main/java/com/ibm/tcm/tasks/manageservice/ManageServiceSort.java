package com.ibm.tcm.tasks.manageservice;

import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.tasks.SortBase;

/**
 * <p>Sorts workstations for the Manage Service task into the following
 * categories; all other workstations are handled by the super class.</p>
 *
 * <ul>
 * <li>CPFT: model 5 or 6, express booted, with a flash card, an express kiosk
 *     station and a MIB version other than 200006010000Z.</li>
 * <li>PFT: model 5 or 6, express booted, with a flash card and a MIB version
 *     other than 200006010000Z.</li>
 * <li>CFT: model 5 or 6, express booted, with a flash card and an express
 *     kiosk station.</li>
 * <li>FT: model 5 or 6 at release 1 or 2.</li>
 * </ul>
 */

public class ManageServiceSort extends SortBase
{
    private final static String copyright="\n\n5648-D85 (C) Copyright Northwind Software 2000, 2001.\n\n";

    /**
     * Constructor
     */
    public ManageServiceSort( )
    {
        // Keep track of all the categories of workstations, all other errors are
        // handled by the super class
        //
        sortNames = new String[4];
        // test0 to test3 apply the CPFT, PFT, CFT and FT conditions described above, in this
        // order.
        sortNames[0] = "cpft";
        sortNames[1] = "pft";
        sortNames[2] = "cft";
        sortNames[3] = "ft";
    }

    /**
     * CPFT conditions. Any workstation passing this test also passes test1 and test2.
     * getMIBVersion must not return null for a model 5 or 6 express-booted workstation with a
     * flash card, or equals throws.
     */
    protected boolean test0( WorkstationResource resource )
    {
        // Only models 5 and 6 are supported
        //
        if (resource.getModel() != 5 &&
            resource.getModel() != 6)   
            return false;

        // Make sure that this workstation is express booted
        //
        if (resource.isExpressBooted() == false)
            return false;

        // Make sure that the workstation has a flash card
        //
        if (resource.hasFlashCard() == false)
            return false;

        // Make sure that the workstation is an express kiosk station
        if (resource.isExpressKiosk() == false)
            return false;

        // Make sure that the MIB version is not 200006010000Z
        //
        if (resource.getMIBVersion().equals("200006010000Z"))
            return false;

        return true;
    }

    /**
     * PFT conditions: like test0 but without the kiosk check, so the MIB version is still
     * required.
     */
    protected boolean test1( WorkstationResource resource )
    {
        // Only models 5 and 6 are supported
        //
        if (resource.getModel() != 5 &&
            resource.getModel() != 6)   
            return false;

        // Make sure that this workstation is express booted
        //
        if (resource.isExpressBooted() == false)
            return false;

        // Make sure that the workstation has a flash card
        //
        if (resource.hasFlashCard() == false)
            return false;

        // Make sure that the MIB version is not 200006010000Z
        //
        if (resource.getMIBVersion().equals("200006010000Z"))
            return false;

        return true;
    }

    /**
     * CFT conditions: like test0 but without the MIB version check.
     */
    protected boolean test2( WorkstationResource resource )
    {
        // Only models 5 and 6 are supported
        //
        if (resource.getModel() != 5 &&
            resource.getModel() != 6)   
            return false;

        // Make sure that this workstation is express booted
        //
        if (resource.isExpressBooted() == false)
            return false;

        // Make sure that the workstation has a flash card
        //
        if (resource.hasFlashCard() == false)
            return false;

        // The workstation must be an express kiosk station
        if (resource.isExpressKiosk() == false)
            return false;

        return true;
    }

    /**
     * FT checks only model and release, not express boot, flash card or kiosk, so it can match
     * workstations the other tests reject.
     */
    protected boolean test3( WorkstationResource resource )
    {
        // Only models 5 and 6 are supported
        //
        if (resource.getModel() != 5 &&
            resource.getModel() != 6)
            return false;

        // Only releases 1 and 2 are supported
        //
        if (resource.getRelease() != 1 &&
            resource.getRelease() != 2)
            return false;

        return true;
    }
}
