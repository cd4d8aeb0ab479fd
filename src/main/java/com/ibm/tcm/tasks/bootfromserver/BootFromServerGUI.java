package com.ibm.tcm.tasks.bootfromserver;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.tasks.TaskGUIBase;
import com.ibm.tcm.tasks.TaskGUIPanel;

import java.awt.CardLayout;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JPanel;

/**
 * Wizard for the boot-from-server task. One simple panel and four advanced panels share one
 * CardLayout deck. A Linux boot server type skips the config and auth panels.
 */
public class BootFromServerGUI extends TaskGUIBase {

   private static final String copyright = "\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";

   public static final String resourceBundleName = "com.ibm.tcm.tasks.bootfromserver.resources.display";

   protected String serverAddress;
   protected boolean defaultServerAddress;
   protected int serverType;
   protected int serverPath;
   protected String serverUserDefPath;
   protected int serverProtocol;

   /**
    * Equals the simple panel plus ADVANCED_PANEL_COUNT. The deck holds exactly these five cards.
    */
   private static final int TOTAL_PANEL_COUNT = 5;
   private static final int ADVANCED_PANEL_COUNT = 4;

   /**
    * Simple is -1 so that the advanced constants run 0..3 and index advancedPanels directly. Card
    * names are index+1, so the simple panel is "panel_0" and reboot is "panel_4". Renumbering
    * these changes the array slots, the card names and every switch below.
    */
   private static final int SIMPLE_PANEL_INDEX        = -1;
   private static final int ADVANCED_BOOT_PANEL_INDEX = SIMPLE_PANEL_INDEX + 1;
   private static final int ADVANCED_CONFIG_PANEL_INDEX = ADVANCED_BOOT_PANEL_INDEX + 1;
   private static final int ADVANCED_AUTH_PANEL_INDEX = ADVANCED_CONFIG_PANEL_INDEX + 1;
   private static final int ADVANCED_REBOOT_PANEL_INDEX = ADVANCED_AUTH_PANEL_INDEX + 1;

   private BootFromServerBootPanel advancedBootPanel;
   private BootFromServerConfigPanel advancedConfigPanel;
   private BootFromServerAuthPanel advancedAuthPanel;
   private BootFromServerRebootPanel advancedRebootPanel;

   boolean initCalledForSimplePanel = false;
   boolean initCalledForAdvancedPanels = false;

   /**
    * The base class's displayed index is one ahead of the constants above. Displayed 2 gives
    * current 1 (config), previous 0 (boot) and next 2 (auth).
    */
   private int previousPanelIndex() { return getDisplayedPanelIndex() - 2; }
   private int currentPanelIndex() { return getDisplayedPanelIndex() - 1; }
   private int nextPanelIndex() { return getDisplayedPanelIndex(); }

   /**
    * Every panel is built up front and the advanced ones start uninitialized, so the first forward
    * move seeds them from the panel before.
    */
   public BootFromServerGUI() {
      String methodName = "BootFromServerGUI";
      // Tracing calls, and argument objects such as the Boolean at exit, are made only while
      // tracing is on.
      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.entry(256L, this, methodName);
      }

      // The bundle is resolved once for the default locale and shared by every panel.
      resourceBundle = ResourceBundle.getBundle(resourceBundleName, Locale.getDefault());
      panelDeckLayout = new CardLayout();
      panelDeck = new JPanel(panelDeckLayout);

      // create the panels
      simplePanel            = new BootFromServerSimplePanel(resourceBundle);
      advancedBootPanel      = new BootFromServerBootPanel(resourceBundle);
      advancedConfigPanel    = new BootFromServerConfigPanel(resourceBundle);
      advancedAuthPanel      = new BootFromServerAuthPanel(resourceBundle);
      advancedRebootPanel    = new BootFromServerRebootPanel(resourceBundle);

      // place all the advanced panels in a single array for easier index access.
      advancedPanels = new TaskGUIPanel[ADVANCED_PANEL_COUNT];
      advancedPanels[ADVANCED_BOOT_PANEL_INDEX]   = advancedBootPanel;
      advancedPanels[ADVANCED_CONFIG_PANEL_INDEX] = advancedConfigPanel;
      advancedPanels[ADVANCED_AUTH_PANEL_INDEX]   = advancedAuthPanel;
      advancedPanels[ADVANCED_REBOOT_PANEL_INDEX] = advancedRebootPanel;

      // initialize the state of all the advanced panels
      for (int i=0; i<ADVANCED_PANEL_COUNT; i++) advancedPanels[i].setInitialized(false);

      // add the panels to the panel deck
      panelCount = TOTAL_PANEL_COUNT;
      // These names must match the ones built for displayPanel calls below. Use index+1
      // throughout.
      panelDeck.add(simplePanel, "panel_" + (SIMPLE_PANEL_INDEX+1));
      panelDeck.add(advancedPanels[ADVANCED_BOOT_PANEL_INDEX], "panel_" + (ADVANCED_BOOT_PANEL_INDEX+1));
      panelDeck.add(advancedPanels[ADVANCED_CONFIG_PANEL_INDEX], "panel_" + (ADVANCED_CONFIG_PANEL_INDEX+1));
      panelDeck.add(advancedPanels[ADVANCED_AUTH_PANEL_INDEX], "panel_" + (ADVANCED_AUTH_PANEL_INDEX+1));
      panelDeck.add(advancedPanels[ADVANCED_REBOOT_PANEL_INDEX], "panel_" + (ADVANCED_REBOOT_PANEL_INDEX+1));

      // ResourceBundle.getString throws MissingResourceException if this key is absent.
      title = resourceBundle.getString("BootFromServerGUI.title");

      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.exit(256L, this, methodName);
      }
   }

   /**
    * The keys in values decide which panels are filled: simple, the advanced set, both or neither.
    * Every panel gets the same table. On null, the flags keep their last values until finishGUI
    * clears them.
    */
   public void init(KeyedArray values) {
      String methodName = "init";
      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.entry(256L, this, methodName, values);
      }
      if (values != null) {
         initCalledForSimplePanel = valuesSetContainsSimpleValues(values);
         initCalledForAdvancedPanels = valuesSetContainsAdvancedValues(values);
         Hashtable valuesTable = values.toHashtable();
         if(initCalledForSimplePanel) {
            simplePanel.setValues(valuesTable);
            simplePanel.setInitialized(true);
         }
         if(initCalledForAdvancedPanels) {
            advancedBootPanel.setValues(valuesTable);
            advancedBootPanel.setInitialized(true);
            advancedConfigPanel.setValues(valuesTable);
            advancedConfigPanel.setInitialized(true);
            advancedAuthPanel.setValues(valuesTable);
            advancedAuthPanel.setInitialized(true);
            advancedRebootPanel.setValues(valuesTable);
            advancedRebootPanel.setInitialized(true);
         }
      }
      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.exit(256L, this, methodName);
      }
   }

   /**
    * True as soon as any key starts with "server" (case-sensitive). Null or empty input gives
    * false.
    */
   public boolean valuesSetContainsSimpleValues(KeyedArray values){
      String methodName = "valuesSetContainsSimpleValues";
      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.entry(256L, this, methodName, values);
      }

      boolean containsSimpleValues = false;

      if((values != null) && (values.size() > 0 )) {
         String[] keys = values.keys();
         int count = 0;
         while((count < keys.length) && !containsSimpleValues) {
            containsSimpleValues = keys[count].startsWith("server");
            count++;
         }
      }

      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.exit(256L, this, methodName, new Boolean(containsSimpleValues));
      }
      return containsSimpleValues;
   }

   /**
    * Only the "bootserver", "configserver" and "authserver" prefixes count. A set holding just
    * "reboot" makes both checks false, so init fills no panel.
    */
   public boolean valuesSetContainsAdvancedValues(KeyedArray values) {
      String methodName = "valuesSetContainsAdvancedValues";
      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.entry(256L, this, methodName, String.valueOf(values));
      }

      boolean containsAdvancedValues = false;

      if((values != null) && (values.size() > 0 )) {
         String[] keys = values.keys();
         int count = 0;
         while((count < (keys.length)) && (containsAdvancedValues == false)) {
            String currentKey = keys[count];
            containsAdvancedValues = currentKey.startsWith("bootserver") ||
                              currentKey.startsWith("configserver") ||
                              currentKey.startsWith("authserver");
            count++;
         }
      }

      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.exit(256L, this, methodName, containsAdvancedValues);
      }
      return containsAdvancedValues;
   }

   /**
    * Opens on the advanced boot panel only when init supplied advanced keys and no simple ones.
    * Otherwise, including when init was never given values, the simple panel is shown.
    */
   public void displayFirstPanel() {
      String methodName = "displayFirstPanel";
      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.entry(256L, this, methodName);
      }
      if ((initCalledForSimplePanel == false) && (initCalledForAdvancedPanels == true)) {
         displayFirstAdvancedPanel();
      } else {
         displaySimplePanel();
      }
      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.exit(256L, this, methodName);
      }
   }

   /**
    * Returning to the simple panel also drops any advanced values set by init. The next forward
    * move then reseeds them from the simple panel.
    */
   public void displaySimplePanel() {
      // invalidate advanced panels in case user decides to navigate there again later.
      for (int i=0; i<ADVANCED_PANEL_COUNT; i++) advancedPanels[i].setInitialized(false);
      super.displaySimplePanel();
   }

   /**
    * Before moving forward, fills the next panel from the current one, but only if that panel is
    * not yet initialized. This way, edits made further on survive going back and forth. Returns
    * false only when the current panel is invalid.
    */
   public boolean initializeNextPanel() {
      String methodName = "initializeNextPanel";
      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.entry(256L, this, methodName);
      }
      boolean initializing = true;
      if (super.initializeNextPanel()) {
         switch(currentPanelIndex()) {
            case SIMPLE_PANEL_INDEX: {
               if (simplePanel.isValidInput()) {
                  // The boot panel's flag guards seeding of the whole advanced set from the simple
                  // panel.
                  if (!advancedBootPanel.getInitialized()) {
                     Hashtable simpleValues = simplePanel.getValues();
                     Hashtable bootValues = new Hashtable();
                     // get the selected server address and place in the other advanced panel address fields
                     String serverAddress = (String)simpleValues.get("serveraddress");
                     if (serverAddress != null) {
                        bootValues.put("bootserveraddress", serverAddress);
                        bootValues.put("configserveraddress", serverAddress);
                        bootValues.put("authserveraddress", serverAddress);
                     }
                     // get the selected server type and place in the other advanced panel server type
                     // assuming its a valid return for that panel.
                     String serverType = (String)simpleValues.get("servertype");
                     if (serverType != null) {
                        // Each combo accepts only its own values, so the type is copied per panel.
                        // The auth panel never receives a type.
                        if (advancedBootPanel.serverTypeResources.isValidReturnValue(serverType))
                           bootValues.put("bootservertype", serverType);
                        if (advancedConfigPanel.serverTypeResources.isValidReturnValue(serverType))
                           bootValues.put("configservertype", serverType);
                     }
                     //  note - the "servertype" key/value will be ignored if not a valid return from the
                     // individual server type combo
                     advancedBootPanel.setValues(bootValues);
                     advancedConfigPanel.setValues(bootValues);
                     advancedAuthPanel.setValues(bootValues);
                     // Only the boot panel is marked initialized. Config and auth stay
                     // uninitialized, so leaving boot reseeds config from the boot panel, and
                     // leaving config reseeds auth.
                     advancedBootPanel.setInitialized(true);
                     // and now pre-select the reboot field on the advanced panel
                     // with what the user had on the first panel
                     // get the reboot field value from the simple panel for use initializing the
                     // advanced reboot panel
                     String rebootDelay = (String)simpleValues.get("reboot");
                     // Put into the table after the boot, config and auth panels were given it,
                     // just before the reboot panel gets it.
                     if (rebootDelay != null) {
                        bootValues.put("reboot", rebootDelay);
                     }
                     advancedRebootPanel.setValues(bootValues);
                     advancedRebootPanel.setInitialized(true);
                  }
               } else {
                  initializing = false;
               }

               break;
            }
            case ADVANCED_BOOT_PANEL_INDEX:
               if (advancedBootPanel.isValidInput()) {
                  // if the config panel hasn't been initialized yet, initialize it
                  // from the values on the boot panel (not needed for linux).
                  if (!advancedConfigPanel.getInitialized() && !advancedBootPanel.serverTypeIsLinux()) {
                     // Config and auth are not seeded for Linux because navigation skips them.
                     Hashtable bootValues = advancedBootPanel.getValues();
                     // get the boot server address and initialize the config and auth server
                     // address with the same value.
                     String serverAddress = (String)bootValues.get("bootserveraddress");
                     if (serverAddress != null) {
                        bootValues.put("configserveraddress", serverAddress);
                        bootValues.put("authserveraddress", serverAddress);
                     }
                     // get the boot server type and initialize the config server type
                     // with the same value if it's valid for the config panel.
                     String serverType = (String)bootValues.get("bootservertype");
                     if (serverType != null) {
                        if (advancedConfigPanel.serverTypeResources.isValidReturnValue(serverType))
                           bootValues.put("configservertype", serverType);
                     }
                     // get the values from the boot resources path and pass them
                     // on to be used in the configuration server resource path input
                     // fields.
                     String customPath = (String)bootValues.get("bootservercustompath");
                     if (customPath != null) {
                        bootValues.put("configservercustompath", customPath);
                     }
                     // get the boot custom protocol and pass it on to be used
                     // for the configuration server custom protocol.
                     String customProtocol = (String)bootValues.get("bootservercustomprotocol");
                     if (customProtocol != null) {
                        bootValues.put("configservercustomprotocol", customProtocol);
                     }
                     // pass the values on to the config and auth panels
                     advancedConfigPanel.setValues(bootValues);
                     // Auth is filled here but not marked initialized. Leaving config seeds it
                     // again from the config panel's values.
                     advancedAuthPanel.setValues(bootValues);
                     advancedConfigPanel.setInitialized(true);
                  }
               } else {
                  // boot server panel not valid
                  initializing = false;
               }
               break;
            case ADVANCED_CONFIG_PANEL_INDEX:
               if (advancedConfigPanel.isValidInput()) {
                  // if the auth panel hasn't been initialized yet, initialize it
                  // from the values on the config panel.
                  if (!advancedAuthPanel.getInitialized()) {
                     // Auth takes its address from the config panel, which may differ from the
                     // boot address by now.
                     Hashtable configValues = advancedConfigPanel.getValues();
                     // get the config server address and initialize the auth server
                     // with the same value.
                     String serverAddress = (String)configValues.get("configserveraddress");
                     if (serverAddress != null) {
                        configValues.put("authserveraddress", serverAddress);
                     }
                     advancedAuthPanel.setValues(configValues);
                     advancedAuthPanel.setInitialized(true);
                  }
               } else {
                  initializing = false;
               }
               break;
            // Auth and reboot seed nothing further. With Linux, reboot holds only what the simple
            // panel gave it.
            case ADVANCED_AUTH_PANEL_INDEX:
               break;
            case ADVANCED_REBOOT_PANEL_INDEX:
               break;
         }
      }
      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.exit(256L, this, methodName, initializing);
      }
      return initializing;
   }

   /**
    * Does nothing while the current panel is invalid. The reboot panel has no next panel.
    */
   public void displayNextPanel() {
      String methodName = "displayNextPanel";
        if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.entry(256L, this, methodName);
      }
      if (currentPanelIsValid()) {
         switch(currentPanelIndex()) {
            case SIMPLE_PANEL_INDEX:
            case ADVANCED_CONFIG_PANEL_INDEX:
            case ADVANCED_AUTH_PANEL_INDEX:
               super.displayNextPanel();
               break;
            case ADVANCED_BOOT_PANEL_INDEX:
               // Linux goes straight from boot to reboot.
               if (advancedBootPanel.serverTypeIsLinux()) {
                  // advanced panels 2 and 3 are not displayed for linux.
                  super.displayPanel("panel_" + (ADVANCED_REBOOT_PANEL_INDEX+1));
               } else {
                  // for all other cases display next panel
                  super.displayNextPanel();
               }
               break;
         }
      }
      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.exit(256L, this, methodName);
      }
   }

   /**
    * Going back also requires a valid current panel. The simple panel has no previous case.
    */
   public void displayPreviousPanel() {
      String methodName = "displayPreviousPanel";
      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.entry(256L, this, methodName);
      }
      if (currentPanelIsValid()) {
         switch(currentPanelIndex()){
            case ADVANCED_BOOT_PANEL_INDEX:
            case ADVANCED_CONFIG_PANEL_INDEX:
            case ADVANCED_AUTH_PANEL_INDEX:
               super.displayPreviousPanel();
               break;
            case ADVANCED_REBOOT_PANEL_INDEX:
               if (advancedBootPanel.serverTypeIsLinux()) {
                  // advanced panels 2 and 3 are not displayed for linux,
                  // so display advanced boot
                  super.displayPanel("panel_" + (ADVANCED_BOOT_PANEL_INDEX+1));
               } else {
                  // for all other cases display previous panel
                  super.displayPreviousPanel();
               }
               break;
         }
      }
      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.exit(256L, this, methodName);
      }
   }

   /**
    * An index outside -1..3 gives false.
    */
   public boolean currentPanelIsValid() {
      String methodName = "currentPanelIsValid";
      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.entry(256L, this, methodName);
      }
      boolean valid = false;
      switch (currentPanelIndex()) {
         case SIMPLE_PANEL_INDEX:
            valid = simplePanel.isValidInput();
            break;
         case ADVANCED_BOOT_PANEL_INDEX:
            valid = advancedBootPanel.isValidInput();
            break;
         case ADVANCED_CONFIG_PANEL_INDEX:
            valid = advancedConfigPanel.isValidInput();
            break;
         case ADVANCED_AUTH_PANEL_INDEX:
            valid = advancedAuthPanel.isValidInput();
            break;
         case ADVANCED_REBOOT_PANEL_INDEX:
            valid = advancedRebootPanel.isValidInput();
            break;
      }
      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.exit(256L, this, methodName, valid);
      }
      return valid;
   }

   /**
    * Checks in order boot, config, auth, reboot. It shows the first invalid panel and stops there.
    * Config and auth are checked even for Linux.
    */
   private boolean advancedPanelsAreValid() {
      String methodName = "validSelections";
      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.entry(256L, this, methodName);
      }
      boolean valid = advancedBootPanel.isValidInput();
      if (!valid) {
         super.displayPanel("panel_" + (ADVANCED_BOOT_PANEL_INDEX+1));
      } else {
         valid = advancedConfigPanel.isValidInput();
         if (!valid) {
            super.displayPanel("panel_" + (ADVANCED_CONFIG_PANEL_INDEX+1));
         } else {
            valid = advancedAuthPanel.isValidInput();
            if (!valid) {
               super.displayPanel("panel_" + (ADVANCED_AUTH_PANEL_INDEX+1));
            } else {
               valid = advancedRebootPanel.isValidInput();
               if (!valid) {
                  super.displayPanel("panel_" + (ADVANCED_REBOOT_PANEL_INDEX+1));
               }
            }
         }
      }
      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.exit(256L, this, methodName, valid);
      }
      return valid;
   }

   /**
    * Finishing on the simple panel checks only that panel. Finishing on any advanced panel checks
    * all four and may switch the card shown.
    */
   public boolean validSelections() {
      String methodName = "validSelections";
      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.entry(256L, this, methodName);
      }
      boolean valid = false;
      switch(currentPanelIndex()) {
         case SIMPLE_PANEL_INDEX:
            valid = simplePanel.isValidInput();
            break;
         case ADVANCED_BOOT_PANEL_INDEX:
         case ADVANCED_CONFIG_PANEL_INDEX:
         case ADVANCED_AUTH_PANEL_INDEX:
         case ADVANCED_REBOOT_PANEL_INDEX:
            valid = advancedPanelsAreValid();
            break;
      }
      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.exit(256L, this, methodName, valid);
      }
      return valid;
   }

   /**
    * The panel the user finishes on decides whether simple or advanced values are returned.
    * "action" names the same key as BootFromServerParent's task delegate key.
    */
   public KeyedArray finishGUI(String action) {
      String methodName = "finishGUI";
      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.entry(256L, this, methodName, action);
      }

      // The code below assumes there is only 2 different set of values that
      // could be returned, either the simple or advanced panel values

      KeyedArray returnData = new KeyedArray();
      returnData.put("action", "bootfromserver");

      switch(currentPanelIndex()) {
         case SIMPLE_PANEL_INDEX: {
            Hashtable currentValues = simplePanel.getValues();
            Enumeration keyEnum = currentValues.keys();
            while (keyEnum.hasMoreElements()) {
               String key = (String)keyEnum.nextElement();
               returnData.put(key, currentValues.get(key));
            }
            break;
         }
         case ADVANCED_BOOT_PANEL_INDEX:
         case ADVANCED_CONFIG_PANEL_INDEX:
         case ADVANCED_AUTH_PANEL_INDEX:
         case ADVANCED_REBOOT_PANEL_INDEX:{
            // needs to handle whether to include advanced config and auth
            // if a linux server type
            Hashtable currentValues = new Hashtable();
            // always put all the advanced boot and reboot values into the table
            currentValues.putAll(advancedBootPanel.getValues());
            // Hashtable.putAll overwrites equal keys, so later tables win: reboot over boot, then
            // config and auth over both. Hashtable rejects null values.
            currentValues.putAll(advancedRebootPanel.getValues());
            // if a non linux server type put all the advanced config and auth values into
            // the table as well
            if (!advancedBootPanel.serverTypeIsLinux()) {
               currentValues.putAll(advancedConfigPanel.getValues());
               currentValues.putAll(advancedAuthPanel.getValues());
            }
            // put all the keyed data into the array that is returned
            Enumeration keyEnum = currentValues.keys();
            while (keyEnum.hasMoreElements()) {
               String key = (String)keyEnum.nextElement();
               returnData.put(key, currentValues.get(key));
            }
         break;
         }
      }
      // reset the init state for the next time the GUI is shown
      initCalledForSimplePanel = false;
      initCalledForAdvancedPanels = false;

      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.exit(256L, this, methodName, returnData.toString());
      }
      return returnData;

   }

   /**
    * Writes straight to standard output with a class prefix, bypassing the trace logger.
    */
   private static void P(String s) {
      System.out.println("BootFromServerGUI: " + s);
   }
}
