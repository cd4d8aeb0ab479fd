package com.ibm.tcm.managerv2.jce;

import com.ibm.tcm.TCMStarter;
import com.ibm.tcm.managerv2.beanui.BeanUI;
import com.ibm.tcm.managerv2.beanui.BeanUIFrame;
import com.ibm.tcm.managerv2.client.ClientJarContext;
import com.ibm.tcm.managerv2.jarutils.JCTManifestConstants;
import com.ibm.tcm.ras.TCMLogger;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * ButtonManager is the listener for the 3 buttons.
 */
public class ButtonManager implements ActionListener, JCTManifestConstants {

  /** Copyright notice. */
  private static final String copyright =
           "\n\n" +
           "5648-D85 (C) Copyright Sample Software Ltd. 2000, 2001.\n" +
           "\n";

  /**
   * Only the frame and BeanUI are held weakly, so this listener, which the buttons keep, does not
   * itself keep them reachable; once they are collected, getBeanUIFrame() and getBeanUI() return
   * null.
   */
  private ResourceBundle rb;
  private WeakReference beanUIWR;
  private Window window;
  private WeakReference beanUIFrameWR;
  private Component anchorpoint;
  private Vector okListeners = new Vector();

  /**
   * Creates a new ButtonManager and assigns it as an ActionListener for beanUI's JButtons.
   * @param beanUIFrame
   */
  public ButtonManager(BeanUIFrame beanUIFrame) {
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this, "ButtonManager");

    // Both references are taken before the listener is registered, so each button event can reach
    // the frame and its BeanUI.
    beanUIFrameWR = new WeakReference(beanUIFrame);
    BeanUI beanUI = beanUIFrame.getBeanUI();
    beanUIWR = new WeakReference(beanUI);

    // get the resource bundle for JCE
    rb = BeanUIFrame.resourceBundle;

    // assign the 3 buttons this listener
    beanUI.getCancelButton().addActionListener(this);
    // One instance serves all three buttons; actionPerformed tells them apart by comparing the
    // event source by identity.
    beanUI.getSaveButton().addActionListener(this);
    beanUI.getHelpButton().addActionListener(this);

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, "ButtonManager");
  }

  /**
   * Handles button actions for the 3 buttons on the panel.<p>
   *   - cancel - close the manager without saving any changes<br>
   *   - save - store the value of all controls on the set<br>
   *   - help - build the URL of the on-line help and show it
   */
  public void actionPerformed(ActionEvent evt) {
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this, "actionPerformed", evt);

    // get the main window so we'll have an anchor for showMessageDialog()
    anchorpoint = getBeanUIFrame().getBrowserFrame();

    BeanUIFrame beanUIFrame = getBeanUIFrame();
    BeanUI beanUI = getBeanUI();
    
    if (evt.getSource() == beanUI.getCancelButton()) {
      beanUIFrame.cancel();
    } else if (evt.getSource() == beanUI.getSaveButton()) {
      // stop if the property value was rejected
      if (beanUI.isPropertyValueRejected()) {
        // yikes! stop everything
        beanUI.setPropertyValueRejected(false);
        // A rejected value blocks only this press; the flag is cleared, so the next Save or Help
        // press goes ahead.
        return;
      }
      // prepare to handle exceptions for save and close
      try {
        // OK listeners run in list order with the same event, before saving; if one throws, save
        // and close are skipped and the error is reported below.
        for (int i=0; i<okListeners.size(); i++)
          ((ActionListener)okListeners.elementAt(i)).actionPerformed(evt);
        beanUIFrame.save();
        // The frame closes only after save returns normally, so a failed save leaves it open.
        beanUIFrame.close();
      } catch(IllegalStateException e) {
        // A null or blank message ends the press with no dialog, and the frame stays open.
        String msg = e.getMessage();
        // don't display exception message if it's empty
        if (msg != null && msg.trim().length() > 0)
          this.doMessage(JOptionPane.ERROR_MESSAGE, "3000.70", msg, false);
      } catch (IOException ioe) {
        doMessage(JOptionPane.ERROR_MESSAGE,"3000.70", ioe.getMessage(), false);
      } catch (Exception e) {
        // Any other failure is logged, and the dialog names the error file instead of showing the
        // exception text.
        TCMLogger.log(4L, this, "actionPerformed", "TCM0010E", e);
        String[] toks = {"TCM0010E", TCMLogger.getErrorFileName() };
        doMessage(JOptionPane.ERROR_MESSAGE,"3000.70", getBeanUIFrame().getMessage("3000.11",toks), false);
      }
    } else if (evt.getSource() == beanUI.getHelpButton()) { 
      // stop if the property value was rejected
      if (beanUI.isPropertyValueRejected()) {
        // yikes! stop everything
        beanUI.setPropertyValueRejected(false);
        return;
      }
      // Note: the format of the URL that invokes the on-line help is
      //   [base-url]JceFrameSetter.html?TOC=[TOC-url]&HELP=[HELP-url]
      ClientJarContext context = beanUI.getContext();
      // verify that the there's a URL specified for the online help
      String baseHelpUrl = context.getJCTMPackagePropertyAsString("PackageHelpURL");
      // With isKey true, "1010.00" is looked up in the bundle rather than shown as given.
      if (baseHelpUrl == null) {
        // no PackageHelpURL specified - display message and return
        this.doMessage(JOptionPane.ERROR_MESSAGE, "3000.55", "1010.00", true);
        return;
      }
      // get the package help URL
      String packageHelpUrl = "";
      String PAGE_HELP_URL = context.getJCTMPackagePropertyAsString("PackageHelpLocalized");
      if (PAGE_HELP_URL != null) {
        packageHelpUrl += baseHelpUrl + PAGE_HELP_URL;
      }
      // get the page help URL
      String pageHelpUrl = "";
      // The same variable is reused for the current page's help path, which goes after HELP=.
      PAGE_HELP_URL = (String)context.getJCTMPageProperty(beanUI.getCurrentPage(),
        "PageHelpLocalized");
      if (PAGE_HELP_URL != null) {
        pageHelpUrl += baseHelpUrl + PAGE_HELP_URL;
      }
      // now get the base URL for JCE
      String baseurl = context.getJCTMPackagePropertyAsString("BaseURL");
      if (baseurl == null) {
        // no BaseURL specified - display message and return
        this.doMessage(JOptionPane.ERROR_MESSAGE,"3000.55", "1010.00", true);
        return;
      }
      // complete the base URL
      baseurl += "JceFrameSetter.html?TOC=";
      // add the two parts of the URL together
      String invokeHelpUrl = baseurl + packageHelpUrl + "&HELP=" + pageHelpUrl;
      try {
        // checks that the help URL is well formed
        new URL(invokeHelpUrl);
        // shows the page's help, else the package's, in the console's help window
        TCMStarter.getStarter().getThinClientManager().showHelp(
          pageHelpUrl.length() > 0 ? pageHelpUrl : packageHelpUrl);
      } catch (MalformedURLException e) {
        doMessage(JOptionPane.ERROR_MESSAGE,"3000.55",e.getMessage(),false);
      }
      
    }
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, "actionPerformed");
  } // end of actionPerformed()


  /**
   * Handles the attributes of displaying messages and exceptions.
   * @param type message type for JOptionPane
   */
  private void doMessage(int type, String title, String text, boolean isKey) {
    try {
      // If the title key is missing, the text lookup is skipped as well, and both values are shown
      // exactly as passed in.
      title = rb.getString(title);
      if (isKey) text = rb.getString(text);
    } catch (MissingResourceException x) {
      TCMLogger.log(4L, this, "doMessage(int,String,String)", "TCM0010E", x);
    }
    JOptionPane.showMessageDialog(anchorpoint, text, title, type);
  }


  /**
   * Sets the list of ActionPerformed listeners that will be pinged when Ok is pressed.
   */
  public void setOkListeners(Vector list) {
    // The given Vector is stored, not copied, so later changes the caller makes to it affect the
    // next Save.
    this.okListeners = list;
  }


  /**
   * Gets the beanUIFrame, the container/manager of the beanUI.
   */
  public BeanUIFrame getBeanUIFrame() {
    return (BeanUIFrame) beanUIFrameWR.get();
  }

  /**
   * Gets the beanUI.
   * Probably not as useful as getBeanUIFrame(), since BeanUIFrame contains the BeanUI.
   */
  public BeanUI getBeanUI() {
    return (BeanUI) beanUIWR.get();
  }

} // end of class ButtonManager
