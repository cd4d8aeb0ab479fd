package com.ibm.tcm.managerv2.beanui;

import com.ibm.tcm.managerv2.jarutils.LiveBean;
import com.ibm.tcm.ras.TCMLogger;

/**
 * This factory class is used to provide access to
 * BeanPanels through the makePanel() method.
 */
class BeanPanelFactory
{
    private static final String copyright =
        "\n\n5648-D85 (C) Copyright Sample Vendor Ltd. 2000, 2001.\n\n";

    /**
     * This method is used to return the panel associated with this bean.
     * This is done based on whether the bean has a customizer class.
     * @param lb The LiveBean of the object to display via a panel
     * @param beanUI A reference to the BeanUI being constructed
     * @param beanUIFrame The top-level frame used to display the UI for the
     * jar or bean that is being customized.
     * @return a BeanPanel for the resource described by lb, or null if
     * the bean has no BeanInfo
     */
    static BeanPanel makePanel(LiveBean lb, BeanUI beanUI, BeanUIFrame beanUIFrame)
    {
        // Entry and exit tracing are guarded by isLogging, so nothing is built or logged when
        // tracing is off.
        if (TCMLogger.traceLogger.isLogging)
           TCMLogger.traceLogger.entry(768L, "com.ibm.tcm.managerv2.beanui.BeanPanelFactory", "makePanel");

        // bp stays null when the bean has no BeanInfo. Callers treat a null panel as nothing to
        // show for this entry.
        BeanPanel bp = null;

        /* If the BeanInfo was successfully retrieved */
        if (lb.getBeanInfo() != null)
        {
           /* If this bean has a customizer class, then make our panel her */
            if (lb.getBeanInfo().getBeanDescriptor() != null &&
                lb.getBeanInfo().getBeanDescriptor().getCustomizerClass() != null)
            {
                bp = new CustomizerPanel(lb,
                                         beanUIFrame);
            }
            /* Otherwise design a property sheet for the bean */
            else
            {
                bp = new PropertySheetPanel(lb, beanUI, beanUIFrame);
            }
        } /* endif */

        if (TCMLogger.traceLogger.isLogging)
           TCMLogger.traceLogger.exit(768L, "com.ibm.tcm.managerv2.beanui.BeanPanelFactory", "makePanel");

        return bp;
    } /* endmethod makePanel() */
 } /* endclass BeanPanelFactory */
