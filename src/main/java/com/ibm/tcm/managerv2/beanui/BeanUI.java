package com.ibm.tcm.managerv2.beanui;

import com.ibm.tcm.managerv2.client.ClientJarContext;
import com.ibm.tcm.managerv2.jarutils.JarLabel;
import com.ibm.tcm.managerv2.jarutils.LiveBean;
import com.ibm.tcm.ras.TCMLogger;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.lang.ref.WeakReference;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * The BeanUI class is used to display a ui for a jar.  It is a panel that
 * is used to display the beans contained in a given package in separate tabs
 * on a notebook dialog.  Buttons for saving or canceling the users
 * changes are displayed at the bottom of the BeanUI panel.
 */
public class BeanUI
        extends JPanel
{
    private static final String copyright =
        "\n\n5648-D85 (C) Copyright Sample Vendor Ltd. 2000, 2001.\n\n";

    private WeakReference beanUIFrameWR;
    private JButton cancelButton;
    private JButton helpButton;
    private JButton saveButton;
    private JToggleButton showContextButton;
    private JToggleButton showToolTipButton;
    private ClientJarContext clientJarContext;
    private JPanel buttonPanel;
    private JTabbedPane Notebook;
    private Vector notebookPages;
    private ResourceBundle resourceBundle;

    private static Hashtable allBeanInfoClasses = null;
    private boolean propertyValueRejected = false;
    private Color backgroundColor     = null;
    private Color foregroundColor     = null;

    /**
     * BeanUI constructor.
     * @param beanUIFrame The frame that is eventually used to display
     * the UI for the specified jar.  It provides the client context and
     * the colors used by this panel.
     */
    public BeanUI(BeanUIFrame beanUIFrame)
    {
        if (TCMLogger.traceLogger.isLogging)
           TCMLogger.traceLogger.entry(256L, this, "BeanUI");

        clientJarContext = beanUIFrame.getContext();
        backgroundColor  = beanUIFrame.getBackground();
        foregroundColor  = beanUIFrame.getForeground();

        // Only a weak reference to the frame is kept, so this panel does not keep the frame alive;
        // getBeanUIFrame() returns null once the frame has been collected.
        this.beanUIFrameWR = new WeakReference(beanUIFrame);

        resourceBundle = BeanUIFrame.resourceBundle;

        // The panel name is the localized package name, falling back to the jar name when none is
        // set.
        setName(clientJarContext.getJCTMPackagePropertyAsString("PackageNameLocalized",clientJarContext.getJarName()));

        // Must run last: initialize() reads clientJarContext, the colors and beanUIFrameWR
        // (through getBeanUIFrame() in createNotebookPages), so all of them have to be set first.
        initialize();

        if (TCMLogger.traceLogger.isLogging)
           TCMLogger.traceLogger.exit(256L, this, "BeanUI");
    }

    /**
     * Returns the insets for the BeanUI panel.
     * @return The insets that are being used between the panel and it's container
     */
    public Insets getInsets()
    {
        // A fresh 5-pixel margin on every side is returned on each call, so a caller changing the
        // result does not affect later layouts.
        return new Insets(5, 5, 5, 5);
    }

    /* Initialize the jar wizard dialog */
    private void initialize()
    {
        if (TCMLogger.traceLogger.isLogging)
           TCMLogger.traceLogger.entry(128L, this, "initialize");

        BeanPanel bp;
        NotebookPage page;
        String tabName = null;
        BeanPanel beanPanels[];

        /* Set the overall layout for the jar wizard dialog */
        setLayout(new BorderLayout(10, 10));

        Notebook = new JTabbedPane();
        notebookPages = new Vector();
        /* Build the notebook pages array (pages to display) */
        createNotebookPages();

        /* For each notebook page, */
        for (int i = 0; i < notebookPages.size(); i++)
        {
            // Pages are visited in the order createNotebookPages() stored them, which becomes the
            // tab order.
            page = (NotebookPage) notebookPages.elementAt(i);
            /* Set its layout */
            page.setLayout(new BoxLayout(page, BoxLayout.Y_AXIS));
            /* Get the tab name */
            tabName = page.getTabName();

            if (TCMLogger.traceLogger.isLogging)
               TCMLogger.traceLogger.trace(128L, this, "initialize", "current page = ", tabName);

            /* Get the names of all entries on the current page */
            String[] entryList = clientJarContext.getEntryNameList(tabName);
            /* if there are beans to display on the current Notebook page */
            if (entryList != null && entryList.length != 0)
            {

                /* Get the properties (key=entry name,value=LiveBean) for this page */
                Hashtable beansOnTheCurrentPage = clientJarContext.getPageEntries(tabName);

                if (TCMLogger.traceLogger.isLogging)
                   TCMLogger.traceLogger.trace(128L, this, "initialize", "pages entries = ", new Integer(entryList.length));

                /* Use an array to store all of the bean panels on the current page */
                beanPanels = new BeanPanel[entryList.length];
                boolean isCustomPanel = false;

                /* For each bean on the notebook page, add a corresponding design panel */
                for (int k = 0; k < entryList.length; k++)
                {
                    /* Create the bean panel for the current entry on this notebook page */
                    bp = createBeanPanel(page, beansOnTheCurrentPage, entryList[k]);

                    /* Get out of the loop if the entry at entryList[k] has no panel */
                    if (bp == null)
                    {
                        // A null panel stops this page's loop. The rest of beanPanels stays null
                        // and is skipped when the panels are added below.
                        break;
                    }

                    /* Use the return object since arrange() may return a different object than
                     * that which called arrange(). */
                    bp = bp.arrange();
                    /* If the current panel is offering up it's screen real estate indicate this */
                    if (bp == null)
                    {
                        break;
                    }
                    else if (bp instanceof CustomizerPanel)
                    {
                        isCustomPanel = true;
                    }

                    /* set the bean panel visible, and add it to the bean panels */
                    bp.setVisible(true);
                    beanPanels[k] = bp;
                }

                // If any customizer is on the page, the BoxLayout is replaced by a one-column
                // grid. Every slot, null ones included, counts as a row, so each panel gets an
                // equal share of the height.
                if (isCustomPanel)
                {
                    page.setLayout(new GridLayout(beanPanels.length, 1));
                }

                /* Add each of the bean panels to the notebook page */
                for (int j = 0; j < beanPanels.length; j++)
                {
                    /* Entries after a missing panel were never filled in */
                    if (beanPanels[j] == null)
                    {
                        continue;
                    }
                    page.add(beanPanels[j]);
                    // Glue is added only after property sheets, so in the box layout the extra
                    // space goes between them instead of stretching the sheets.
                    if (!(beanPanels[j] instanceof CustomizerPanel))
                    {
                        page.add(Box.createGlue());
                    }
                }

                /* Display the notebook page if it has beans */
                if (page.getBeanCount() != 0)
                {
                    /* Display the current page */
                    page.setVisible(true);
                    /* Add each notebook page to the notebook */
                    Notebook.addTab(page.getDisplayName(), page.getImageIcon(), new JScrollPane(page,
                                                                                                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                                                                                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED),
                                    page.getToolTip());
                }
            }
        } /* endfor */

        /* Build the button panel to be displayed under the tabbed pages*/
        buildButtonPanel();

        /* Now that we completely built the dialog, make it visible */
        Notebook.setVisible(true);
        add(Notebook, BorderLayout.CENTER);
        setVisible(true);
        add(buttonPanel, BorderLayout.SOUTH);

        if (TCMLogger.traceLogger.isLogging)
           TCMLogger.traceLogger.exit(128L, this, "initialize");
    }

    /* This method parses the per jar properties, and creates a notebook page corresponding to each page name */
    private void createNotebookPages()
    {
        if (TCMLogger.traceLogger.isLogging)
           TCMLogger.traceLogger.entry(128L, this, "createNotebookPages");

        /* Get the list of jar properties */
        Hashtable pages = (Hashtable) clientJarContext.getJCTMPackageProperty("Page-Properties");
        String about = null;
        String pageDisplayName = null;
        byte[] iconImage = null;
        NotebookPage tabTemplate = null;
        JarLabel jl = null;
        /* if there are notebook pagedefs, create the notebook pages */
        jl = getBeanUIFrame().getJarLabel();
        jl.getMode();
        String pageOrder = jl.getPageDisplayOrder();
        // The page order from the JarLabel wins; a null or empty one falls back to the package's
        // PageDisplayOrder property.
        if (pageOrder == null || pageOrder.length() == 0)
        {
            pageOrder = (String) clientJarContext.getJCTMPackageProperty("PageDisplayOrder");
        }
        Vector activePages = new Vector();
        if (pageOrder != null)
        {
            // Tokens are split on spaces only, and runs of spaces yield no empty tokens. A name
            // listed twice gets two pages, because containsKey stays true.
            StringTokenizer st = new StringTokenizer(pageOrder, " ");
            while (st.hasMoreElements())
            {
                String curr = st.nextToken();
                if (pages != null && pages.containsKey(curr))
                {
                    about = (String) clientJarContext.getJCTMPageProperty(curr, "PageAboutLocalized");
                    pageDisplayName = (String) clientJarContext.getJCTMPageProperty(curr, "PageTabDisplayNameLocalized", curr);
                    iconImage = (byte[]) clientJarContext.getJCTMPageProperty(curr, "PageIconArray");
                    tabTemplate = new NotebookPage(curr, pageDisplayName, about, iconImage);
                    tabTemplate.setBackground(backgroundColor);
                    tabTemplate.setForeground(foregroundColor);
                    notebookPages.addElement(tabTemplate);
                    // add the current page to the active pages array
                    activePages.addElement(curr);
                }
                else
                {
                    // A listed page missing from Page-Properties is logged and skipped. If
                    // Page-Properties is null, every listed page ends up here and no pages are
                    // built.
                    TCMLogger.log(2L, this, "createNotebookPages", "TCM1520W",
                                  curr, null); //page[curr] not in jar
                }
            }

        } /* endif */
        else
        if (pages != null)
        {
            // Without any display order, tabs follow the Hashtable's key order, which is
            // unspecified and can differ from the order the pages were defined in.
            Enumeration pageNames = pages.keys();
            while (pageNames.hasMoreElements())
            {
                String current = (String) pageNames.nextElement();
                about = (String) clientJarContext.getJCTMPageProperty(current, "PageAboutLocalized");
                pageDisplayName = (String) clientJarContext.getJCTMPageProperty(current, "PageTabDisplayNameLocalized",
                                                                                   current);
                iconImage = (byte[]) clientJarContext.getJCTMPageProperty(current, "PageIconArray");
                tabTemplate = new NotebookPage(current, pageDisplayName, about, iconImage);
                tabTemplate.setBackground(backgroundColor);
                tabTemplate.setForeground(foregroundColor);
                notebookPages.addElement(tabTemplate);
                // add the current page to the active pages array
                activePages.addElement(current);
            }
        } /* endif */

        // add a blank trailing page
        notebookPages.addElement(new NotebookPage(" ", " ", null, null));

        // set the active pages in the client context
        clientJarContext.setActivePages(activePages);
        if (TCMLogger.traceLogger.isLogging)
           TCMLogger.traceLogger.exit(128L, this, "createNotebookPages");
    }   /* endmethod createNotebookPages() */

    /* This method parses a notebook pages array, and finds a page
     * with the name pageToFind.
     */
    private boolean PageExists(String pageToFind)
    {
        if (TCMLogger.traceLogger.isLogging)
           TCMLogger.traceLogger.entry(128L, this, "PageExists");

        boolean exists = false;

        for (int i = 0; i < notebookPages.size(); i++)
        {
            // This is an exact, case-sensitive match on the internal tab name, not the localized
            // display name.
            if (((NotebookPage) (notebookPages.elementAt(i))).getTabName().equals(pageToFind))
            {
                exists = true;

                break;
            }
        }

        if (TCMLogger.traceLogger.isLogging)
           TCMLogger.traceLogger.exit(128L, this, "PageExists");

        return exists;
    } /*endmethod PageExists */

    /**
     * Returns a boolean indicator indicating whether a property value  has
     * been rejected.
     * @return true if a property value has been rejected
     */
    public boolean isPropertyValueRejected()
    {
        if (TCMLogger.traceLogger.isLogging)
           TCMLogger.traceLogger.entry(128L, this, "isPropertyValueRejected");

        if (TCMLogger.traceLogger.isLogging)
           TCMLogger.traceLogger.exit(128L, this, "isPropertyValueRejected", new Boolean(propertyValueRejected));

        return propertyValueRejected;
    } /*endmethod isPropertyValueRejected() */

    /**
     * Used to set the propertyValueRejected flag.
     * @param newPropertyValueRejected indicates whether the value assigned by the user is acceptable.
     */
    public void setPropertyValueRejected(boolean newPropertyValueRejected)
    {
        if (TCMLogger.traceLogger.isLogging)
           TCMLogger.traceLogger.entry(128L, this, "setPropertyValueRejected");

        // The flag is only stored here; nothing in this class sets or checks it, apart from the
        // accessor above.
        propertyValueRejected = newPropertyValueRejected;

        if (TCMLogger.traceLogger.isLogging)
           TCMLogger.traceLogger.exit(128L, this, "setPropertyValueRejected");
    } /*endmethod setPropertyValueRejected() */

    /**
     * Returns the cancel button that is displayed on the UI frame.
     * @return A handle to the cancel butotn
     */
    public JButton getCancelButton()
    {
        return cancelButton;
    }

    /**
     * Returns the save button that is displayed on the UI frame.
     * @return A handle to the save button
     */
    public JButton getSaveButton()
    {
        return saveButton;
    }

    /**
     * Returns the help button that is displayed on the UI frame.
     * @return A handle to the help button
     */
    public JButton getHelpButton()
    {
        return helpButton;
    }

    /**
     * @return Returns the name of the current page that the user is viewing.
     */
    public String getCurrentPage()
    {
        JScrollPane selectedPage = (JScrollPane) Notebook.getSelectedComponent();
        if (selectedPage == null)
        {
            return null;
        }

        return ((NotebookPage) selectedPage.getViewport().getView()).getTabName();
    } /*endmethod getCurrentPage */

    /* Build the button panel for the notebook */
    private void buildButtonPanel()
    {
        if (TCMLogger.traceLogger.isLogging)
           TCMLogger.traceLogger.entry(128L, this, "buildButtonPanel");

        final JPanel leftPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 10));
        leftPanel.setBackground(backgroundColor);
        leftPanel.setForeground(foregroundColor);
        final JPanel rightPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 10));
        rightPanel.setBackground(backgroundColor);
        rightPanel.setForeground(foregroundColor);

        // The left side shows the frame's resource text and image in the heading font.
        // setOpaque(false) lets the panel background show through the label.
        JComponent swingResourceComponent = new JLabel(getBeanUIFrame().getResourceAsString(), getBeanUIFrame().getResourceImage(),
                                                       JLabel.LEFT);
        swingResourceComponent.setBackground(backgroundColor);
        swingResourceComponent.setForeground(foregroundColor);
        swingResourceComponent.setOpaque(false);
        swingResourceComponent.setFont(getBeanUIFrame().getHeadingFont());
        buttonPanel = new JPanel(new BorderLayout());
        buttonPanel.setBackground(backgroundColor);
        buttonPanel.setForeground(foregroundColor);
        leftPanel.add(swingResourceComponent);

        // Add the left and right panels to the main button panel
        buttonPanel.add(leftPanel, BorderLayout.WEST);
        buttonPanel.add(rightPanel, BorderLayout.EAST);

        // With a bundle, labels come from its keys, and ResourceBundle.getString throws
        // MissingResourceException if a key is absent. Without a bundle, fixed English labels are
        // used.
        if (resourceBundle != null)
        {
            saveButton = new JButton(resourceBundle.getString("0000.50"));
            cancelButton = new JButton(resourceBundle.getString("0000.20"));
            helpButton = new JButton(resourceBundle.getString("0000.30"));
        }
        else
        {
            // default labels
            saveButton = new JButton("Ok");
            cancelButton = new JButton("Cancel");
            helpButton = new JButton("Help");
        }

        // Add the save/cancel/help buttons to this frame
        rightPanel.add(saveButton);
        rightPanel.add(cancelButton);
        rightPanel.add(helpButton);

        if (TCMLogger.traceLogger.isLogging)
           TCMLogger.traceLogger.exit(128L, this, "buildButtonPanel");
    }   /* endmethod buildButtonPanel() */

    /* This method creates the appropriate bean panel (property sheet or customizer)
    * using the properties for the target bean
    * @param  page The notebook page that the bean appears on
    * @param  beansOnTheCurrentPage The bean properties on the current notebook page
    * @param  entry The part name of the bean to add a panel for
    * @return The bean panel created for the bean being customized
    */
    private BeanPanel createBeanPanel(NotebookPage page,
                                      Hashtable beansOnTheCurrentPage, String entry)
    {
        if (TCMLogger.traceLogger.isLogging)
           TCMLogger.traceLogger.entry(128L, this, "createBeanPanel");

        BeanPanel beanPanel = null;
        LiveBean lb = null;
        String displayBorderStyle = null;

        /* Get the LiveBean associated with the current bean */
        lb = (LiveBean) beansOnTheCurrentPage.get(entry);

        // A page can list an entry that has no LiveBean. Returning null makes initialize() stop
        // adding panels to that page.
        if (lb == null) // probably shouldn't happen, but just in case
        {
            return null;
        }

        // The factory returns null when the bean has no BeanInfo, and that becomes a null result
        // here too.
        beanPanel = BeanPanelFactory.makePanel(lb, this, getBeanUIFrame());

        if (beanPanel == null)
        {
            return null;
        }
        else
        {
            // The localized display name falls back to the entry name. It is also the title text
            // for the borders below.
            beanPanel.setName((String)clientJarContext.getJCTMEntryProperty("DisplayNameLocalized", entry,
                                                                               (String) entry));
        } /* endif */

        /* Set the way the border setting that was specified for the bean */
        displayBorderStyle = (String)clientJarContext.getJCTMEntryProperty("DisplayBorderStyle", lb.getBeanName());
        // A null style, NONAMENOBORDER or any unrecognized value leaves the panel's default border
        // unchanged.
        if (displayBorderStyle != null && !displayBorderStyle.equals("NONAMENOBORDER"))
        {

            if (displayBorderStyle.equals("NAMENOBORDER"))
            {
                // An empty border with a title shows the name with no line drawn around the panel.
                Border b = BorderFactory.createEmptyBorder();
                beanPanel.setBorder(BorderFactory.createTitledBorder(b, beanPanel.getName(),
                                                                                      TitledBorder.DEFAULT_JUSTIFICATION,
                                                                                      TitledBorder.TOP,
                                                                                      getBeanUIFrame().getHeadingFont()));
            }
            else
            if (displayBorderStyle.equals("NAMEWITHBORDER"))
            {
                // Here the name sits on a 2-pixel dark gray line border.
                Border b = BorderFactory.createLineBorder(Color.darkGray, 2);
                beanPanel.setBorder(BorderFactory.createTitledBorder(b, beanPanel.getName(),
                                                                     TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP,
                                                                     getBeanUIFrame().getHeadingFont()));
            } /* endif */
        } /* endif */
        if (TCMLogger.traceLogger.isLogging)
           TCMLogger.traceLogger.exit(128L, this, "createBeanPanel");

        return beanPanel;
    } /* endmethod createBeanPanel() */


    /**
     * This accessor method returns the client context for the jar
     * that is being customized.
     * @return  the ClientJarContext which manages and make available all the attributes
     *          associated with the jar that is being customized.
     */
    public ClientJarContext getContext()
    {
        return clientJarContext;
    }

    /**
     * Returns the top level frame for the BeanUI.
     * @return  The top-level frame for the BeanUI
     */
    public BeanUIFrame getBeanUIFrame()
    {
        BeanUIFrame bf = (BeanUIFrame) beanUIFrameWR.get();

        return (bf);
    }
 }     /* endclass BeanUI */
