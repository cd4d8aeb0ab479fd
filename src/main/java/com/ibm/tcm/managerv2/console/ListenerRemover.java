/*
 * Removes every ActionListener and MouseListener from a JButton by asking the button for its
 * listeners of each type and removing them one at a time. The listener Class objects are looked up
 * by name on first use and cached in static fields shared by all instances.
 */
package com.ibm.tcm.managerv2.console;

import java.awt.event.ActionListener;
import java.awt.event.MouseListener;

import javax.swing.JButton;

/**
 * Utility class used to completely remove listeners from buttons.
 */
class ListenerRemover
{
    /**
     * Null until the first call to remove fills it through loadClass.
     */
    static Class actionListenerClass;
    static Class mouseListenerClass;

    // Removes every action listener and mouse listener from the button.
    public void remove( JButton button )
    {
        // getListeners returns an array of the requested listener type, which is why the cast to
        // ActionListener[] holds.
        ActionListener actionListeners[] = (ActionListener[]) button.
            getListeners( 
                actionListenerClass ==  null ? 
                ( actionListenerClass = loadClass( "java.awt.event.ActionListener" ) ) :
                actionListenerClass );                     
        // The loop walks the returned array rather than the button's live listener list.
        for ( int count = 0; count < actionListeners.length; count++ )
            button.
                removeActionListener( actionListeners[ count ] );

        MouseListener mouseListeners[] = (MouseListener[]) button.getListeners( 
            mouseListenerClass ==  null ? 
            ( mouseListenerClass = loadClass( "java.awt.event.MouseListener" ) ) :
            mouseListenerClass );    
        for ( int count = 0; count < mouseListeners.length; count++ )
            button.removeMouseListener( mouseListeners[ count ] );
    }

    static Class loadClass( String name )
    {
        try
        {
            return Class.forName( name );
        }
        catch( ClassNotFoundException ex )
        {
            // Turns the checked exception into an Error, so callers of remove need not handle it.
            throw new NoClassDefFoundError( ex.getMessage() );
        }
    }
}
