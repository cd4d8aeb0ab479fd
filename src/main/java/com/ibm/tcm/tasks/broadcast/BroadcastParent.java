package com.ibm.tcm.tasks.broadcast;

import com.ibm.tcm.commandline.TCMCLIException;
import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.user.LoggedInObject;
import com.ibm.tcm.resource.user.UserResource;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.services.snmp.OidService;
import com.ibm.tcm.tasks.TaskParentBase;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * <p>
 * Description: Contains functions to implements the functionality of looping
 * through the workstations and changing the specified SNMP oid's to include the
 * user's message.
 * </p>
 */

public class BroadcastParent extends TaskParentBase {

   /** Variable to hold reference to the OidService. */
   private OidService oidService;
   
   /** Variable to hold reference to ResourceBundle. */
   protected ResourceBundle resourceBundle;
   
   /** Pathname to resource file containing messages. */
   public static final String resourceBundleName = "com.ibm.tcm.tasks.resources.display";

   /** Maximum number of characters per line of the formatted message. */
   private final int formatLength = 40;

   /** Maximum number of characters of the user message that is sent out. */
   private final int maxMessageLength = 250;
   
   private String type;
   
   /** A hashtable that maps a logged in workstation identifier to its users. */
   private Hashtable workstationToUserMap;
   
   /** This hashtable will contain the collected errors for a particular user. */
   private Hashtable userErrorsHash;
   
   /** A hashtable that contains the number of logged in workstations that have
    *  already been processed for a given user.
    */
   private Hashtable workstationsCompletedForUser;
   
   /** A hashtable that will contain the total amount of workstations that will 
    *  eventually be processed for a given user.
    */
   private Hashtable totalWorkstationsForUser;
   
   /** A boolean flag that will be specific to BroadcastMessage task to maintain 
    *  current task success state.
    */
   private boolean userSuccess;
 
   /** String containing failed message. */
   private String workstationFailureMessage;
   
   /** String contining successful message. */
   private String workstationSuccessMessage;
   
   /**
    * 
    * <p>
    * Create Object instance
    * </p>
    * <p>
    * Get initial task class properties.
    * </p>
    */
   public BroadcastParent() {
      final String methodName = "BroadcastParent";
      if (TCMLogger.traceLogger.isLogging)
         TCMLogger.traceLogger.entry(256L, this,
                                                      methodName);
      
      name = "com.ibm.tcm.tasks.broadcast.BroadcastParent";
      taskGUIName = "com.ibm.tcm.tasks.broadcast.BroadcastGUI";
      
      // Initialize the resource bundle
      //-------------------------------
      resourceBundle = ResourceBundle.getBundle(resourceBundleName,
                                                               Locale.getDefault());
      
      workstationFailureMessage = resourceBundle.getString("broadcast.workstationFailure");
      workstationSuccessMessage = resourceBundle.getString("broadcast.workstationSuccess");
      
      if (TCMLogger.traceLogger.isLogging)
         TCMLogger.traceLogger.exit(256L, this, methodName);
   }

   /**
    * This init method is used when the parent is used as the main task in a GUI
    * environment.
    * 
    * @param resources Array of Resource objects containing currently selected
    *                  servers.
    */
   public void init(Resource[] resources) {
      final String methodName = "init";
      if (TCMLogger.traceLogger.isLogging)
         TCMLogger.traceLogger.entry(256L, this, methodName);

      int invalidCount = 0;
      KeyedArray dataFromGUI = null;
      WorkstationResource[] workstations;

      // Verify that the sort method actually returned data.
      type = resources[0].getType();
      KeyedArray resObj = sort(resources);
      if (resObj != null) {
         Resource[] newResources = (Resource[]) resObj.get("valid");
         invalidCount += newResources.length;
         workstations = resourceConversion(newResources);

         // Show the task GUI to collect the message.
         if (workstations != null && workstations.length > 0) {
            // The message dialog is shown only when conversion yields at least one workstation.
            dataFromGUI = taskManager.getTaskGUIManager().startTaskGUI(
                  "com.ibm.tcm.tasks.broadcast.BroadcastGUI", null);
         }

         if (TCMLogger.traceLogger.isLogging) {
            if (dataFromGUI == null)
               TCMLogger.traceLogger.trace(16L, this,
                                                           methodName,
                                                           "dataLinux: NULL");
            else
               TCMLogger.traceLogger.trace(16L, this,
                                                           methodName,
                                                           "dataLinux: ",
                                                           dataFromGUI);
         }
         // Verify that finishGUI returned some data. If not cancel button was 
         // hit.
         if (dataFromGUI != null) {
            // Progress is counted in selected resources, not workstations. In USER mode each user
            // is reported once, after all its workstations finish.
            taskProgress.init(newResources.length);

            finishTask(workstations, dataFromGUI);
            
            // This is reached only when the GUI returned data. A cancel or a declined sort ends
            // without it.
            taskProgress.taskComplete(taskParentErrors);
         }
      }

      if (TCMLogger.traceLogger.isLogging)
         TCMLogger.traceLogger.exit(256L, this, methodName);

   }

   /**
    * This init method is used when the parent is used as the main task in a CLI
    * environment.
    * 
    * @param resources Array of Resource objects containing currently selected
    *                  servers.
    * @param dataFromCLI A hashtable of key value pairs of data names and values that
    *                    have been parsed from the command lind.
    */
   public void init(Resource[] resources, KeyedArray dataFromCLI) {
      final String methodName = "init(Resource resources[], KeyedArray data)";
      if (TCMLogger.traceLogger.isLogging)
         TCMLogger.traceLogger.entry(256L, this, methodName);
      
      WorkstationResource[] workstations;
      int invalidCount = 0;
      boolean isValid = true;

      // Verify data
      isValid = validateCLI(dataFromCLI);

      if (isValid) {
         // type is upper-cased here because taskErrors compares it with equals("USER").
         type = (String) dataFromCLI.get("type");
         // With no type option, the name is looked up as a workstation.
         if (type == null)
            type = "WORKSTATION";
         else 
            type = type.toUpperCase();
         
         String name = (String) dataFromCLI.get("name");
         try {
            resources = taskManager.getResourceManager().getResources(type, name, null, 
                                                                      taskManager.getContinueOnError());
            if (resources == null || resources.length == 0) {
               addError(new Object[]{"commandLine.NoResourcesFound", type.toLowerCase(), name});
               isValid = false;
            }
         } catch (TCMCLIException cliEx) {
            addError(cliEx.getMessage());
            isValid = false;
         }
         if (isValid) {
            Resource[] newResources;
            KeyedArray resObj;
            resObj = sort(resources);
            if (resObj != null) {
               newResources = (Resource[]) resObj.get("valid");
               invalidCount += newResources.length;

               if (newResources != null && newResources.length > 0) {
                  workstations = resourceConversion(newResources);
                  taskProgress.init(newResources.length);
                  
                  finishTask(workstations, dataFromCLI);
               }
            }
         }
      } else
         parentFailed();

      // This runs on every path, so the task is always completed, also after invalid options or an
      // empty lookup.
      taskProgress.taskComplete(taskParentErrors);

      if (TCMLogger.traceLogger.isLogging)
         TCMLogger.traceLogger.exit(256L, this, methodName);
   }
   
   /**
    * Validates data for CLI usages
    * 
    * @param dataFromCLI A hashtable of key value pairs of data names and values that
    *                    have been parsed from the command lind.
    * @return boolean true if no errors exist in data from CLI.
    */
   public boolean validateCLI(KeyedArray dataFromCLI) {
      boolean isValid = true;
      String keyName;
      // Every key is checked, so all unknown options are reported, not just the first.
      for (int i=0; i<dataFromCLI.size(); i++) {
         keyName = dataFromCLI.getKey(i);
         if (keyName.equals("action") || keyName.equals("name")) {
            // do nothing
         } else if (keyName.equals("type")) {
            // type keeps the user's case here; init upper-cases it later.
            type = (String) dataFromCLI.get("type");
            if (type.equalsIgnoreCase("USER") || type.equalsIgnoreCase("WORKSTATION")) {
               // do nothing
            } else {
               addError(new Object[] {"commandLine.InvalidParm", "type", type.toLowerCase()});
               isValid = false;
            }
         } else if (keyName.equals("message")) {
            // do nothing
         } else {
            addError(new Object[] {"commandLine.UnknownParm", keyName});
            isValid = false;
         }
      }
      // The message check runs only when all keys passed, and an empty message counts as missing.
      if (isValid) {
         String messageVal = (String) dataFromCLI.get("message");
         if (messageVal == null || messageVal.length() == 0) {
            addError(new Object[] {"commandLine.MissingParm", "message"});
            isValid = false;
         }
      }
      return isValid;
   }
   
   
   /* 
    * Converts the selected resources to workstations, taking into account the
    * type of resource selected by the user in the resource tree.
    */
   private WorkstationResource[] resourceConversion(Resource[] resources){
      final String methodName = "resourceConversion(Resource[])";
      if (TCMLogger.traceLogger.isLogging)
         TCMLogger.traceLogger.entry(256L, this, methodName);

      WorkstationResource[] workstationArray = new WorkstationResource[resources.length];
      
      // In USER mode the per-user tracking tables and userSuccess are reset here, before
      // taskErrors reads them.
      if (type.equalsIgnoreCase("USER")) {
         workstationToUserMap = new Hashtable();
         userErrorsHash = new Hashtable();
         workstationsCompletedForUser = new Hashtable();
         totalWorkstationsForUser = new Hashtable();
         
         userSuccess = true;
         
         Vector tempVect = new Vector();
         
         for (int i=0; i<resources.length; i++) {
            UserResource userRes = (UserResource) resources[i];
            // Users who are not logged in get no entries and contribute no workstations.
            if( userRes.isLoggedIn()){
               workstationsCompletedForUser.put(userRes.getIdentifier(), new Integer(0));
               
               Vector loggedIn = userRes.getLoggedInList();
               Enumeration e = loggedIn.elements();
               int count = 0;
               
               while( e.hasMoreElements() ) {

                  LoggedInObject user = (LoggedInObject)e.nextElement();
                  // Stale logged-in objects are skipped.
                  if (!user.isStale()) {
                     Resource workstation = user.getWorkstation(user.getIdentifier());
                     
                     tempVect.add(workstation);

                     // This map is keyed by workstation identifier and holds one user entry for
                     // each time the workstation was queued.
                     Vector users = (Vector) workstationToUserMap.get(workstation.getIdentifier());
                     if (users == null) {
                        users = new Vector();
                        workstationToUserMap.put(workstation.getIdentifier(), users);
                     }
                     users.add(userRes);

                     count++;
                  }
               }
               
               // count includes only non-stale sessions, matching what went into tempVect, and
               // taskErrors measures completion against it.
               totalWorkstationsForUser.put(userRes.getIdentifier(), new Integer(count));
            }
         }
         
         workstationArray = new WorkstationResource[tempVect.size()];
         // arraycopy checks each element at run time and throws ArrayStoreException for one that
         // is not a WorkstationResource.
         System.arraycopy(tempVect.toArray(), 0, workstationArray, 0, tempVect.size());
      } else if (resources[0].getType().equals("WORKSTATION")) {
         System.arraycopy(resources, 0, workstationArray, 0, resources.length);
      }
      
      if (TCMLogger.traceLogger.isLogging)
         TCMLogger.traceLogger.exit(256L, this,
                                                     methodName, "WorkstationResource[]");

      return (workstationArray);
   }

   /**
    * Overwreite the finishTask() method from the TaskParentBase master class
    * for custom functionality in this task
    *
    * @param workstationArray  Array of workstation object containing one or more workstations
    * @param taskData          Keyed array of parameters that were passed in from the GUI or CLI
    */
   protected void finishTask( WorkstationResource[] workstationArray,
                              KeyedArray taskData ) {
      final String methodName = "BroadcastParent finishTask";
      if (TCMLogger.traceLogger.isLogging){
         Object[] args = {workstationArray, taskData};
         TCMLogger.traceLogger.entry(256L, this,
                                                      methodName, args);
      }

      oidService = taskManager.getOidService();
      String[] oidNames = new String[1];
      oidNames[0] = "tcUserMessage"; // Needs to be set for SNMP val to MO val conversion.       
      // Only the first returned entry is used, as the key for the message value.
      String[] oidsObj = oidService.processOids(oidNames);
     
      KeyedArray input = new KeyedArray();
      KeyedArray oidData = new KeyedArray();
      // Set the OID data
      //-----------------
                                                                    
      String tempString = (String)taskData.get("message");
      // Truncate a message that is too long and report it as an error.
      if( tempString.length() > maxMessageLength ){
         // Truncation happens before putBackNewLines and formatMessage. Each two-character \n
         // sequence therefore counts toward the 250 limit, and inserted line breaks can push the
         // sent text past 250: 250 characters without spaces become 256.
         tempString = tempString.substring(0,maxMessageLength);
         // Index 0 holds the task status. Setting it to "false" records the truncation as an error
         // while the shortened message is still sent.
         taskParentErrors.set(0,"false");
         taskParentErrors.add( new Object[]{"broadcast.msgTooLong",tempString} );
      }
     
      oidData.put(oidsObj[0],
                     formatMessage(tempString));
      
      input.put( "oids", oidData);
      input.put( "oidaction", "set" );
    
      // Every workstation gets the same "set" request carrying the single formatted message.
      threadManager.createThreads( "com.ibm.tcm.tasks.manageoids.ManageOids", workstationArray,
                                   input, this);

      if (TCMLogger.traceLogger.isLogging)
         TCMLogger.traceLogger.exit(256L, this, methodName);
   }
   
   /**
    * Sorts the resources into valid and rejected ones. Returns null if some
    * resources were rejected and the task should not continue.
    *
    */
   protected KeyedArray sort(Resource[] resources){
      final String methodName = "BroadcastParent sort";
      if (TCMLogger.traceLogger.isLogging)
         TCMLogger.traceLogger.entry(256L, this, 
                                                      methodName, resources);
      
      BroadcastSort sorter = new BroadcastSort();
      KeyedArray sortedResources = sorter.sort( resources );
      
      /*if some resources were rejected, inform user */
      Resource[] rejected = (Resource[]) sortedResources.get("rejected");
      // A null result when the user declines tells both init methods to stop without sending
      // anything.
      if (rejected.length>0){
         boolean continueWithAllUnsupportedResources = taskProgress.resourcesRejected(rejected);
         
         if (continueWithAllUnsupportedResources == false)
          sortedResources = null;
      }

      if (TCMLogger.traceLogger.isLogging)
         TCMLogger.traceLogger.exit(256L, this,
                                                     methodName, sortedResources);
      return sortedResources;
   }
     
   /**
    * Limits the tcUserMessage to 40 chars or less per line
    * and substitutes the \n chars for new lines ("\n")
    * 
    * @param inputString String contained userInput entered
    */
   private String formatMessage(String inputString){
       final String methodName = "BroadcastParent formatMessage";
       if (TCMLogger.traceLogger.isLogging)
          TCMLogger.traceLogger.entry(256L, this, 
                                                       methodName);
      
      // lastSpace and lastLine both start at 0, so a space at index 0 is never used as a break
      // point.
      int count = 0, lastSpace = 0, lastLine = 0;
      StringBuffer retString = new StringBuffer(256);

      //put the new lines back into the inputString
      retString.append(putBackNewLines(inputString));
      //chack if length of string is less than 40.  If so, no need to format...
      if (retString.length()>formatLength){
         //Start parsing string and inject newline characters if string is longer than 40
         //------------------------------------------------------------------------------
         for (int i=0; i<retString.length(); i++){
            count++;                   
            // A line break already in the text restarts the line length count.
            if ('\n' == retString.charAt(i))
               count = 0;
            //Remember the position of last space encountered starting from the front
             //of the string
            if (' ' == retString.charAt(i))
               lastSpace = i;
            if(count > formatLength){            
               // Break at the last space if it lies within 40 characters and was not already used
               // as a break. The scan then resumes just after that space.
               if ( (i - lastSpace) <= formatLength && lastSpace != lastLine){
                  //If last space is within 40 characters of last page break, replace space 
            //with a newline character
               retString.replace(lastSpace, lastSpace+1, "\n");
                  //set the previous line ending position to the one where the last space
               //was replaced by a \n char.
               lastLine = lastSpace;                   
               i = lastSpace;
            }
            else{
                  //only insert a space if the next 40 characters does not include
               //the previously inserted \n char.
               retString.insert(i, '\n');
               // With no usable space the line is cut hard and a newline goes in before the
               // current character. Example: 45 characters without spaces become 40 characters, a
               // newline, then 5.
               lastLine = i;            
            }
            // Line counting restarts after either kind of break.
            count = 0;                  
            }
         }
      }                  

      if (TCMLogger.traceLogger.isLogging)
         TCMLogger.traceLogger.exit(256L, this,
                                                     methodName, retString.toString() );
      
      return retString.toString();
   }
   
   /**
    * Replaces \n with "\n" in strings used as tcUserMessage for
    * dash notifications
    * 
    * @param s String contained userInput entered
    */
   private String putBackNewLines(String s){
      String retVal = "\n";
      StringBuffer buffer = new StringBuffer(s);
      
      for (int i=0; i<buffer.length(); i++){
         if (buffer.charAt(i)=='\\'){
            if(i+1 < buffer.length() && buffer.charAt(i+1)=='n'){
               // The two-character escape backslash-n becomes one newline character, and scanning
               // continues with the character after it. Example: "Hi\nthere" typed as 9 characters
               // becomes 8 characters with a real line break. A trailing backslash, or one before
               // any other character, is left as is.
               buffer.replace(i,i+2,retVal);
            }
         }
      }
      
      return buffer.toString();
   }

   /**
    * Provides the workstation and an array of messages for task errors that may have occured
    * 
    * @param workstation  The Resource Object that had errors in the child object thread
    * @param childErrors  Vector with the success state followed by the messages
    */
   public synchronized void taskErrors(Resource workstation, Vector childErrors){
      final String methodName = "taskErrors";
      if (TCMLogger.traceLogger.isLogging){
         Object[] args ={workstation, childErrors};
         TCMLogger.traceLogger.entry(256L, this, 
                                                      methodName, args);
      }
      Vector vect;
      // Element 0 of childErrors is the status string. Boolean.valueOf gives false for anything
      // other than "true" in any case, including null.
      boolean success = Boolean.valueOf((String)childErrors.get(0)).booleanValue();
      
      resAPI.renameResource(workstation);

      // This is a case-sensitive compare. The CLI path upper-cases type, while the GUI path uses
      // the resource's own type.
      if (type.equals("USER")) {
         Resource user = (UserResource) ((Vector) workstationToUserMap.get(workstation.getIdentifier())).remove(0);

         if( !success ) {
            Object[] args = {workstation.getDisplayName()};
            String temp = MessageFormat.format(workstationFailureMessage, args);
            // The per-workstation message goes in at index 1 so the status stays at index 0.
            childErrors.insertElementAt(temp, 1);
            userSuccess = false;
         } else {
            Object[] args = {workstation.getDisplayName()};
            String temp = MessageFormat.format(workstationSuccessMessage, args);
            childErrors.insertElementAt(temp, 1);
         }

         // Collect the errors for the user
         vect = (Vector) userErrorsHash.get(user.getIdentifier());

         // The first workstation reported for a user supplies the status slot. Later vectors drop
         // their own status before being appended, so the collected vector holds one status
         // followed by all messages.
         if ( vect == null ) {
            vect = new Vector(childErrors);
            userErrorsHash.put(user.getIdentifier(), vect);
         } else {
            childErrors.remove(0);
            vect.addAll(childErrors);
            if( !success )
               vect.set(0, "false");
         }

         // Check whether all of the user's workstations have been processed
         Integer resourcesComplete = (Integer) workstationsCompletedForUser.get(user.getIdentifier());
         Integer totalResources = (Integer) totalWorkstationsForUser.get(user.getIdentifier());

         // This method is synchronized, so the read, increment and put of the counter and the
         // shared hashtables are done by one caller at a time.
         resourcesComplete = new Integer( resourcesComplete.intValue() + 1 );
         workstationsCompletedForUser.put( user.getIdentifier(), resourcesComplete );

         // Integer.equals compares values. A user reaches taskProgress only once, when the last of
         // its counted workstations completes. A logged-in user whose sessions are all stale has a
         // total of 0 and is never reported here.
         if( resourcesComplete.equals(totalResources) ) {
            // The status slot already holds false if any of this user's workstations failed.
            taskProgress.resourceComplete(user, vect);
         }        
      } else {
         taskProgress.resourceComplete(workstation, childErrors);
      }

      if (TCMLogger.traceLogger.isLogging)
         TCMLogger.traceLogger.exit(256L, this, 
                                                     methodName);
   }
}
