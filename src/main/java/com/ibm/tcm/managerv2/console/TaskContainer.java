/*
 * Holds one container type's toolbar data: its type name, icon, the tasks available to add and the
 * tasks already on the toolbar. TaskDisplayHandler builds one per type, WORKSTATION and USER, and
 * reads them back after editing. The toolbar slot stays null until setCurrentToolbar is called,
 * and a null slot is read as no toolbar chosen for that type.
 */
package com.ibm.tcm.managerv2.console;

import java.util.Collection;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * This class stores the information for each type of container.
 *
 */
class TaskContainer
{
    String type;
    ImageIcon typeImage;
    Collection availableTasks;
    Collection currentTasks;
    Vector currentToolbar;

    public TaskContainer(String type, ImageIcon typeImage, Collection availableTasks, Collection currentTasks)
    {
        this.type = type;
        this.typeImage = typeImage;
        this.availableTasks = availableTasks;
        this.currentTasks = currentTasks;
        // Null here means the container has no toolbar choice yet, so convertLists skips it.
        this.currentToolbar = null;
    }

    /**
     * Method toString
     * Sets up information for printing.
     *
     * @return results
     */
    public String toString()
    {
        String results = "Container type = " + type + "\n" +
            "Image = " + typeImage.toString() +
            "\nAvailable Tasks: " + availableTasks.toString() +
            "\nCurrent Tasks: " + currentTasks.toString() + "\n";

        // The toolbar line is appended only once a toolbar has been set.
        if( currentToolbar != null)
        {
            results += "Current toolbar: " + currentToolbar.toString();
        }

        return results;
    }
    

    /**
     * Method setCurrentToolbar
     * Sets the current toolbars
     *
     * @param toolbar
     */
    public void setCurrentToolbar(Vector toolbar)
    {
        currentToolbar = toolbar;
    }
    
    public Collection getAvailableTasks()
    {
        return availableTasks;
    }

    public Collection getCurrentTasks()
    {
        return currentTasks;
    }
    
    public Vector getCurrentToolbar()
    {
        return currentToolbar;
    }
    
    public String getType()
    {
        return type;
    }
    public ImageIcon getTypeImage()
    {
        return typeImage;
    }
}
