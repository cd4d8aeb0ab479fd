/*
 * Sets up the BSD flash-update GUI with a false constructor flag and adds a "type" entry of "tcm"
 * to the key array that the base finishGUI returns. The constructor only passes that flag and
 * traces entry and exit, and finishGUI changes nothing else in the base result.
 */
package com.ibm.tcm.tasks.flashupdate;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;

/**
  * GUI for the TCM FlashUpdate task; marks its results with the type "tcm".
  */

public class TCMFlashUpdateGUI extends BSDFlashUpdateGUI
{

    private static final String copyright =
        "\n\n5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";

    /**
     * Only passes false to the base class; the trace calls record entry with an empty argument
     * list, then exit.
     */
    public TCMFlashUpdateGUI()
    {
        super(false);
        final String methodName = "TCMFlashUpdateGUI";

        if (TCMLogger.traceLogger.isLogging)
        {
            Object[] parms = new Object[0];

            TCMLogger.traceLogger.entry(256L,
                                        this,
                                        methodName,
                                        parms);
        }


        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L,
                                       this,
                                       methodName);
        }
    }

    public KeyedArray finishGUI(String text)
    {
        final String methodName = "finishGUI";

        if (TCMLogger.traceLogger.isLogging)
        {

            TCMLogger.traceLogger.entry(256L, this,
                                        methodName, text);
        }

        // The base class builds the results from the text; a null result would fail on the put
        // below.
        KeyedArray results = super.finishGUI(text);

        // Put after the base call, so the TCM marker is written last.
        results.put("type", "tcm");

        if (TCMLogger.traceLogger.isLogging)
        {

            TCMLogger.traceLogger.exit(256L, this,
                                       methodName, results);
        }

        return results;
    }

}
