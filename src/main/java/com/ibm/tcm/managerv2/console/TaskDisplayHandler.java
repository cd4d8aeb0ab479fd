package com.ibm.tcm.managerv2.console;

import com.ibm.tcm.managerv2.resource.ResourceType;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;

/** 
 * Creates and contains the task display.
 */
public class TaskDisplayHandler {
   /**
    * Splits resource-type tasks into current and available sets per tab, then opens
    * ToolBarConfigurator with the result.
    */
   private String startType;
   private Hashtable availWksTasksHash;
   private Hashtable curWksTasksHash;
   private Hashtable availUsrTasksHash;
   private Hashtable curUsrTasksHash;
   private Hashtable curWksTbHash;
   private Hashtable curUsrTbHash;
   private Vector wksTb;
   private Vector usrTb;
   private ImageIcon wksImage;
   private ImageIcon usrImage;
   /**
    * These statics are reassigned by readResources on each construction. They stay null until the
    * first handler is built.
    */
   public static String SEPARATOR_NAME;
   public static String SEPARATOR_ICON_LOC;
   public static String SEPARATOR_ACTION;
   public static ClassLoader classLoader;
   public static ResourceBundle rb;
   /**
    * Base name of the resource bundle. ResourceBundle picks the locale-specific variant.
    */
   public static String propertyFile = "com/ibm/tcm/managerv2/console/resources/ToolBarConfigurator";
   private static boolean TRACING = false;

   /** 
    * Constructor for the TaskDisplayHandler object
    * @param inStartType       the type of the tab to start on
    * @param inResTypes        the resource types to take the tasks from
    * @param inWksTb           the actions of the current workstation toolbar
    * @param inUsrTb           the actions of the current user toolbar
    */
   public TaskDisplayHandler(String inStartType, Vector inResTypes, Vector inWksTb, Vector inUsrTb) {
      startType = inStartType;
      wksTb = inWksTb;
      usrTb = inUsrTb;
      // The order matters. init creates the hashtables, the current-toolbar sets must exist before
      // buildTaskLists consults them, and the containers are built last.
      init();
      buildCurTbHashes();
      stripResTypes(inResTypes);
      prepareTaskContainers();
   }

   /**
    *  Method init
    *  Init's the variables.
    */
   private void init() {
      availUsrTasksHash = new Hashtable();
      curUsrTasksHash = new Hashtable();
      availWksTasksHash = new Hashtable();
      curWksTasksHash = new Hashtable();
      curWksTbHash = new Hashtable();
      curUsrTbHash = new Hashtable();
      // Must be set before readResources, which resolves icon paths through it.
      classLoader = ClassLoader.getSystemClassLoader();
      /* Setup the data from the resource properties file */
      readResources();
   }

   /**
    *  Method readResources
    *  Sets up the resource bundles from a property file.
    */
   private void readResources() {
      // If a key is missing, the remaining lookups are skipped. The failure is printed only when
      // TRACING is on.
      try {
         rb = ResourceBundle.getBundle(propertyFile, Locale.getDefault());
         wksImage = new ImageIcon(classLoader.getResource(rb.getString("ToolBarConfigurator.TAB_PANE.ICON.0"))); 
         usrImage = new ImageIcon(classLoader.getResource(rb.getString("ToolBarConfigurator.TAB_PANE.ICON.1")));
         SEPARATOR_NAME = rb.getString("ToolBarConfigurator.SEPARATOR.NAME");
         SEPARATOR_ICON_LOC = rb.getString("ToolBarConfigurator.SEPARATOR.ICON");
         SEPARATOR_ACTION = rb.getString("ToolBarConfigurator.SEPARATOR.ACTION");
      }
      catch (MissingResourceException mre) {
         trc("Cannot read property file: " + mre.toString());    
      }
   }

   /**
    *  Method buildCurTbHashes
    *  Builds the hash table to use for the current toolbars
    */
   private void buildCurTbHashes() {
      Vector currentActions = new Vector();
      trc("wkstb.size = " + wksTb.size());

      // wksTb and usrTb must be non-null.
      for (int i = 0; i < wksTb.size(); i++ ) {
         // The Hashtable serves as a set: the "" value is a placeholder, duplicate actions
         // collapse, and a null action throws NullPointerException.
         curWksTbHash.put(wksTb.get(i), "");
      }
      trc("usrTb = " + usrTb);
      for (int i = 0; i < usrTb.size(); i++ ) {
         curUsrTbHash.put(usrTb.get(i), "");
      }
   }


   /**
    *  Method stripResTypes
    *  Takes the resource that is passed in and strips out needed information to use.
    *  @param inResTypes       The vector of resource types.
    */
   private void stripResTypes(Vector inResTypes) {
      String tempType;
      trc("stripResTypes begin");
      for (int i=0; i < inResTypes.size(); i++) {
      	tempType = ((ResourceType)inResTypes.get(i)).getType();	
         	if ( tempType.equals("WORKSTATION") ) {
            			wksImage = ((ResourceType)inResTypes.get(i)).getSmallImage();

         	} else if ( tempType.equals("USER") ) {
           			usrImage = ((ResourceType)inResTypes.get(i)).getSmallImage();
         	}
         	// Every resource type's tasks go to buildTaskLists. Types it does not recognise are
         	// only traced.
         	buildTaskLists(tempType, ((ResourceType)inResTypes.get(i)).getTasks());
      }
      // Runs after all tasks are built, so a task whose action equals SEPARATOR_ACTION is replaced
      // by the separator.
      addSeparatorTask();
      trc("stripResTypes end");
   }


   /**
    * Method addSeparatorTask
    * Adds the separator as a task to list.
    */
   private void addSeparatorTask() {
      // Each tab always offers exactly one available separator, however many the current toolbar
      // holds.
      availWksTasksHash.put(SEPARATOR_ACTION, new Separator());
      availUsrTasksHash.put(SEPARATOR_ACTION, new Separator());
   }



   /**
    * Method buildTaskLists
    * Builds, calls Hashtables for current and available tasks.
    * @param resType       The resource type to build the tasks for.
    * @param menuDefs      The menu definitions.
    */
   private void buildTaskLists(String resType, Vector menuDefs) {
      trc("Resourcetype = " + resType + " and its menudef size = " + menuDefs.size());
      for (int i=0; i < menuDefs.size(); i++) {
         String action, reference, description;
         ImageIcon menuIcon;
         MenuDefinition menuDef = ((MenuDefinition)menuDefs.get(i));
         // This action string keys every task hashtable. Hashtable rejects a null key.
         action = (String)EventValues.stringEvents.get(menuDef.getAction());
         menuIcon = new ImageIcon(classLoader.getResource(menuDef.getImageLocation()));
         description = menuDef.getName();

      	 // Group types share their base type's tab. A later entry with the same action replaces
      	 // the earlier one.
      	 if ( resType.equals("WORKSTATION") || resType.equals("WORKSTATIONGROUP") ) {
         	// An action on the current toolbar goes only to the current set. All others go to the
         	// available set.
         	if ( !curWksTbHash.isEmpty() && curWksTbHash.containsKey(action) ) { 
            			curWksTasksHash.put(action, new TaskDisplay(resType, menuIcon, action, description));
            			if ( TRACING ) trc("loaded curWksTbHash with " + (((TaskDisplay)curWksTasksHash.get(action))).toString());
         	} else {
            			availWksTasksHash.put(action, new TaskDisplay(resType,menuIcon, action, description));
            			if ( TRACING ) trc("loaded availWksTbHash with " + (((TaskDisplay)availWksTasksHash.get(action))).toString());
         	}
         } else if ( resType.equals("USER") || resType.equals("USERGROUP") ) {
         	if ( !curUsrTbHash.isEmpty() && curUsrTbHash.containsKey(action) ) {
            			curUsrTasksHash.put(action, new TaskDisplay(resType, menuIcon, action, description));
            			if ( TRACING ) trc("loaded curUsrTbHash with " + (((TaskDisplay)curUsrTasksHash.get(action))).toString());
         	} else {
            			availUsrTasksHash.put(action,new TaskDisplay(resType, menuIcon, action, description));
            			if ( TRACING ) trc("loaded availUsrTbHash with " + (((TaskDisplay)availUsrTasksHash.get(action))).toString());
         	}
        } else {
           trc("Recieved some other resource type " + resType);
        }
      }
   }


   /**
    * Method prepareTaskContainers
    * Stripes out and prepares the containers with data.
    */
   private void prepareTaskContainers() {
      Vector containers;
      trc("prepareTaskContainers begin");

      if ( TRACING ) {
          trc("availwksTasksHash.size = " + availWksTasksHash.size());
          trc("curwksTasksHash.size = " + curWksTasksHash.size());
          trc("availusrTasksHash.size = " + availUsrTasksHash.size());
          trc("curusrTasksHash.size = " + curUsrTasksHash.size());
      }
   
      containers = new Vector();
      // Current tasks follow the order of the toolbar vector, not the hashtable's order.
      containers.add(new TaskContainer("WORKSTATION", wksImage, availWksTasksHash.values(), curHashToList(wksTb,curWksTasksHash)));
   	  containers.add(new TaskContainer("USER", usrImage, availUsrTasksHash.values(), curHashToList(usrTb,curUsrTasksHash)));

      initToolbarConfigurator(containers);
      trc("prepareTaskContainers end");
   }



   /**
    * Method curHashToList
    * Takes passed in parameters and returns a collection.
    * @param actions       A vector of actions for the tasks.
    * @param tasks         The hashtable of tasks.
    */
   private Collection curHashToList(Vector actions, Hashtable tasks) {
      trc("curHashToList begin");
      Collection sortedList = new Vector();

      if ( TRACING ) trc("action vector value is " + actions.toString() + " its size is " + actions.size() );
      for ( int i = 0; i < actions.size(); i++) {
         // Toolbar entries must be Strings. Each separator entry gets a fresh Separator, so a
         // toolbar may hold several.
         if ( ((String)actions.get(i)).equals(SEPARATOR_ACTION) ) {
              sortedList.add(new Separator()); 
              continue;
         }
         // Actions with no matching task are dropped and only traced. For example, ["A",
         // separator, "X"] with only A known gives [A's task, Separator].
         if ( tasks.containsKey(actions.get(i)) ) {
            sortedList.add(tasks.get(actions.get(i)));
          } else {
            trc("adding incorrect action = " + actions.get(i));
         }
      }
      trc("curHashToList end");
      return(sortedList);
   }



   /**
    * Method initToolbarConfigurator
    * Starts the ToolbarConfigurator tool and passes in a vector of task containers.
    * @param containers     The vector of task containers.
    */
   private void initToolbarConfigurator(Vector containers) {
      trc("initToolbarConfigurator begin");
      // Constructing the configurator is the only effect; the reference is not kept. The
      // configurator reports back through setTaskContainers.
      ToolBarConfigurator toolBarConfigurator = new ToolBarConfigurator(this,containers,startType);
      trc("initToolbarConfigurator end");
   }


   /**
    * Method setTaskContainers
    * Called by the ToolBarConfigurator window to set the current toolbars.
    * @param containers       The updated containers.
    */
   public void setTaskContainers(Vector containers) {
      trc("begin setTaskContainers");
      convertLists(containers);
      trc("end setTaskContainers");
   }


   /**
    * Method convertLists
    * Converts VECTOR info to lists for storage.
    * @param containers       The vector of task containers to extract the data from.
    */
   private void convertLists(Vector containers) {
      trc("convertLists begin");
      Vector wksCurrentTb = null;
      Vector usrCurrentTb = null;
      for(int i=0; i < containers.size(); i++) {
         TaskContainer tempCont = (TaskContainer)containers.get(i);
         String resType = tempCont.getType();
         // The type is matched ignoring case here, unlike the exact match in buildTaskLists.
         if ( resType.equalsIgnoreCase("WORKSTATION" ) ) {
            if (((TaskContainer)containers.get(i)).getCurrentToolbar() != null) {
               wksCurrentTb = convertListToAction(((TaskContainer)containers.get(i)).getCurrentToolbar());
            }
        } else if ( resType.equalsIgnoreCase("USER") ) {
            if (((TaskContainer)containers.get(i)).getCurrentToolbar() != null) {
               usrCurrentTb = convertListToAction(((TaskContainer)containers.get(i)).getCurrentToolbar());
            }
         }
      }

      // Vector.equals is order-sensitive, so reordering ["A","B"] to ["B","A"] counts as a change.
      // Afterwards wksTb holds null (unchanged or no toolbar) or the new action list, no longer
      // the starting toolbar.
      if( wksCurrentTb != null && wksTb.equals(wksCurrentTb) )
      {
         wksTb = null;
      }
      else
      {
         wksTb = wksCurrentTb;
      }
      
      if( usrCurrentTb != null && usrTb.equals(usrCurrentTb) )
      {
         usrTb = null;
      }
      else
      {
         usrTb = usrCurrentTb;
      }

      if ( TRACING ) {
          if ( wksTb != null ) trc("wksTb[] = " + wksTb.toString());
          if ( usrTb != null ) trc("usrTb[] = " + usrTb.toString());
      }

      trc("convertLists end");
   }


   /**
    * Method convertListToAction
    * Converts TaskDisplay Vectors to Actionnumber Vectors.
    * @param tempList        The vectors to extract the action numbers from.
    */
   private Vector convertListToAction(Vector tempList) {
      Vector tempVect = new Vector();
      for(int i=0; i < tempList.size(); i++) {
         // Separators contribute SEPARATOR_ACTION, which curHashToList turns back into Separator
         // objects.
         tempVect.add(((TaskDisplay)tempList.get(i)).getActionNumber());
         if ( TRACING ) trc("task = " + ((TaskDisplay)tempList.get(i)).toString());
      }
      trc("CurTbActions = " + tempVect.toString());
      return(tempVect);
   }


   /**
    * Method getWorkstationToolbar
    * Returns a vector for the customized workstation toolbar.
    */
   public Vector getWorkstationToolbar() {
      // Null unless convertLists found a changed toolbar.
      trc("getworkstationtoolbar() called, returning " + wksTb);
      return(wksTb);
   }


 
   /**
    * Method getUserToolbar
    * Returns a vector for the customized user toolbar.
    */
   public Vector getUserToolbar() {
      trc("getusertoolbar() called, returning " + usrTb);
      return(usrTb);
   }

   /**
    * Method trc
    * Routine for tracing.
    * @param trcString       The string to trace.
    */
   public void trc(String trcString) {
      // Callers building costly strings check TRACING first, because their concatenation runs even
      // when nothing is printed.
      if ( TRACING ) System.out.println(trcString);
   }
}
