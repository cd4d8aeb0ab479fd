/*
 * Sets up the client-side boot-from-server delegate. The constructor passes true to the
 * SeparationOfServersDelegate constructor, then records this class as delegateName and
 * BootFromServerGUI as guiName, both as fully qualified class names. Entry and exit tracing
 * surround the setup.
 */
package com.ibm.tcm.tasks.bootfromserver;

import com.ibm.tcm.ras.TCMLogger;

/**
 * Client-side Boot from Server component
 */
public class BootFromServerDelegate extends SeparationOfServersDelegate {
    private static final String copyright =
      "\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";

    //----------------------------------------------------------------------
    // constructor
    public BootFromServerDelegate() {
        super(true);
        final String _mn = "BootFromServerDelegate";
        if ( TCMLogger.traceLogger.isLogging ) {
            Object[] objs = {};
            TCMLogger.traceLogger.entry(256L,this,_mn,objs);
        }
        // Both names are plain strings, so renaming or moving either class means updating them
        // here.
        delegateName = "com.ibm.tcm.tasks.bootfromserver.BootFromServerDelegate";
        guiName = "com.ibm.tcm.tasks.bootfromserver.BootFromServerGUI";
        if ( TCMLogger.traceLogger.isLogging ) {
            TCMLogger.traceLogger.exit(256L,this,_mn);
        }
    }
}


//===========================================================================
// end of file
//===========================================================================
