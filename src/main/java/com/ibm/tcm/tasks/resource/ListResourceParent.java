/*
 * Lists workstations, users or their groups as a text table. validateCLI runs first: it loads the
 * attribute-name bundle, settles type from the action and type parameters, and hands any field
 * entries to processFields. processFields fills three parallel arrays that give each column's
 * width, header and attribute key. finishTask then reads those arrays together with type and
 * nameString, fetches the matching resources, prints an upper-case header row and one row per
 * resource, and reports totals. finishTask depends on a successful validateCLI, since the arrays
 * stay null until processFields accepts every field.
 */
package com.ibm.tcm.tasks.resource;

import com.ibm.tcm.commandline.TCMCLIException;
import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.IndividualResource;
import com.ibm.tcm.resource.ResourceManager;
import com.ibm.tcm.resource.user.UserResource;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.tasks.UserTaskParentBase;

import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

public class ListResourceParent extends UserTaskParentBase
{
  protected String name = "com.ibm.tcm.tasks.resource.ListResourceParent";

  private String nameString;
  private String type;
  private String add = "";
  private String action;
  /**
   * Maps requested column names to attribute keys; it is loaded in validateCLI and read by
   * processFields, so it must be set before processFields runs.
   */
  private ResourceBundle namesBundle;
  private String bundleName = "com.ibm.tcm.tasks.attributes.resources.attribute";


  /**
   * Parallel arrays indexed by column: entry j of each describes the same column, in the order the
   * fields were given. They are replaced only when processFields accepts every field.
   */
  private Integer fieldLengths[];
  private String fieldHeaders[];
  private String fieldKeys[];
  private ResourceManager resourceManager = taskManager.getResourceManager();


  /**
   * Prints the table built from the column arrays. If fetching fails, the error is recorded, the
   * parent is marked failed and nothing is printed or totalled.
   */
  protected void finishTask (KeyedArray commandLine, KeyedArray globals)
  {

    final String methodName = "finishTask";
    if ( TCMLogger.traceLogger.isLogging )
    {
      Object[] args = { commandLine, globals };
      TCMLogger.traceLogger.entry ( 256L, this, methodName, args );
    }
    Resource[] resources;
    try
    {
      // Fetches resources of the resolved type, filtered by the name parameter, which is null when
      // no name was given; the continue-on-error setting comes from the task manager.
      resources = resourceManager.getRes( type,
                                          nameString,
                                          null,
                                          taskManager.getContinueOnError() );
    }
    catch (TCMCLIException e)
    {
      addError( e.getMessage() );
      parentFailed();
      if ( TCMLogger.traceLogger.isLogging )
      {
        TCMLogger.traceLogger.exit ( 256L, this, methodName );
      }
      return;
    }

    String outString;
    // The header row is printed only when at least one resource was found; an empty result goes
    // straight to the totals.
    if ( resources.length > 0 )
    {
      outString = "   ";  // 3 extra spaces for the * indicator
      for ( int j = 0; j < fieldHeaders.length; j++ )
      {
  
        // Each header is the field name as typed, upper-cased, padded in text mode to its column
        // width and followed by one separating space; for example, field:8=name gives NAME padded
        // to 8.
        outString += resourceManager.pad( fieldHeaders[j].toUpperCase(),
                                          fieldLengths[j].intValue(),
                                          2,
                                          ' ') + " ";
      }
      taskProgress.log( outString, false, true );
    }

    Object value;
    int countListed = 0;
    // Builds one row per resource, column by column, with each cell logged separately and the row
    // ended by a newline.
    for ( int i = 0, len = resources.length; i < len; i++ )
    {
      Hashtable attributes = resources[i].getAttributes();
      for ( int j = 0; j < fieldKeys.length; j++ )
      {
        // individual attributes
        int columnWidth = fieldLengths[j].intValue();
        value = attributes.get( fieldKeys[j] );
        int valueAlignment = 2; // pad mode for text
        String print;
        // GROUP_NAME and PROFILE_GROUP are read from the resource itself rather than from its
        // attribute table, the latter through IndividualResource; an attribute absent from the
        // table prints as an empty cell.
        if ( fieldKeys[j].equals("GROUP_NAME") )
        {
          print = resources[i].getName();
        }
        else if ( fieldKeys[j].equals("PROFILE_GROUP") )
        {
          print = ((IndividualResource)resources[i]).getProfileGroup();
        }
        else if ( value == null )
          print = "";
        else if ( value instanceof String )
        {
          print = (String)value;
        }
        else if ( value instanceof Integer )
        {
          print = ((Integer)value).toString();
          valueAlignment = 1; // pad mode for numbers
        }
        else if (value instanceof Boolean)
        {
          print =((Boolean)value).toString();
        }
        else
          print = value.toString();
        // Integers use number pad mode; every other value, Boolean included, is padded as text
        // through its string form.
        outString = resourceManager.pad( print,
                                         columnWidth,
                                         valueAlignment,
                                         ' ' ) + " ";
        // Only the first cell carries the three-character marker column, matching the three spaces
        // that open the header: ' * ' for an active workstation or a logged-in user, three blanks
        // otherwise.
        if ( j == 0 )
        {
          if ((resources[i] instanceof WorkstationResource && ((WorkstationResource)resources[i]).isActive())||
              (resources[i] instanceof UserResource && ((UserResource)resources[i]).isLoggedIn()))
          {
            outString = " * " + outString;
          }
          else
          {
            outString = "   " + outString;
          }
        }
        taskProgress.log( outString, false );
      }
      taskProgress.log("\n", false);
      countListed++;


    }
    // countListed is incremented once per loop pass, so it ends equal to resources.length.
    showTotals( resources.length, countListed, type, "LISTED" );
    if ( TCMLogger.traceLogger.isLogging )
    {
      TCMLogger.traceLogger.exit ( 256L, this, methodName );
    }
  }


  /**
   * Resolves type and the column list from the command line, recording each problem and returning
   * false if any was found. A missing bundle returns false at once, before any other check runs.
   */
  protected boolean validateCLI (KeyedArray commandLine)
  {

    final String methodName = "validateCLI";
    if ( TCMLogger.traceLogger.isLogging )
    {
      Object[] args = { commandLine };
      TCMLogger.traceLogger.entry ( 256L, this, methodName, args );
    }
    boolean returnValue = true;
    try
    {
      namesBundle = ResourceBundle.getBundle( bundleName, Locale.getDefault() );
    }
    catch (Exception e)
    {
      addError( new Object[] { "system error - properties file not found: " +
                                bundleName } );
      addError( new Object[] { "tcmKaput.Hint" } );
      boolean b = false;
      if ( TCMLogger.traceLogger.isLogging )
      {
        TCMLogger.traceLogger.exit ( 256L, this, methodName, new Boolean(b) );
      }
      return b;
    }
    nameString = (String)commandLine.get("name");
    type = (String)commandLine.get("type");
    action = (String)commandLine.get("action");

    // Order matters because these are substring tests. 'usergroup' must be tried before 'user',
    // 'workstationgroup' before 'workstation', and bare 'group' last; otherwise an action
    // containing usergroup would match user. When the action names a type, any explicit type must
    // agree with it, ignoring case.
    if ( action.indexOf("usergroup") != -1 )
    {
      if ( type != null )
      {
        if ( ! type.equalsIgnoreCase("USERGROUP") )
        {
          addError( new Object[] { "commandLine.InvalidParmExp", "type", type, "usergroup" } );
          returnValue = false;
        }
      }
      type = "USERGROUP";
    }
    else if ( action.indexOf("user") != -1 )
    {
      if ( type != null )
      {
        if ( ! type.equalsIgnoreCase("USER") )
        {
          addError( new Object[] { "commandLine.InvalidParmExp", "type", type, "user" } );
          returnValue = false;
        }
      }
      type = "USER";
    }
    else if ( action.indexOf("workstationgroup") != -1 )
    {
      if ( type != null )
      {
        if ( ! type.equalsIgnoreCase("WORKSTATIONGROUP") )
        {
          addError( new Object[] { "commandLine.InvalidParmExp", "type", type, "workstationgroup" } );
          returnValue = false;
        }
      }
      type = "WORKSTATIONGROUP";
    }
    else if ( action.indexOf("workstation") != -1 )
    {
      if ( type != null )
      {
        if ( ! type.equalsIgnoreCase("WORKSTATION") )
        {
          addError( new Object[] { "commandLine.InvalidParmExp", "type", type, "workstation" } );
          returnValue = false;
        }
      }
      type = "WORKSTATION";
    }
    else if ( action.indexOf("group") != -1 )
    {
      // An action with only 'group' defaults to WORKSTATIONGROUP and accepts either group type.
      if ( type == null )
        type = "WORKSTATIONGROUP";
      else
      {
        if ( type.equalsIgnoreCase("WORKSTATIONGROUP") )
          type = "WORKSTATIONGROUP";
        else if ( type.equalsIgnoreCase("USERGROUP") )
          type = "USERGROUP";
        else
        {
          addError( new Object[] { "commandLine.InvalidParmExp", "type", type, "workstationgroup, usergroup" } );
          returnValue = false;
        }
      }
    }
    else
    {
      // With no type word in the action, type is mandatory and is normalised to upper case from
      // one of the four names.
      if ( type == null )
      {
        addError( new Object[] { "commandLine.MissingParm", "type" } );
        returnValue = false;
      }
      else if ( type.equalsIgnoreCase("WORKSTATIONGROUP") )
        type = "WORKSTATIONGROUP";
      else if ( type.equalsIgnoreCase("WORKSTATION") )
        type = "WORKSTATION";
      else if ( type.equalsIgnoreCase("USERGROUP") )
        type = "USERGROUP";
      else if ( type.equalsIgnoreCase("USER") )
        type = "USER";
      else
      {
        addError( new Object[] { "commandLine.InvalidParmExp", "type", type, "workstation, user, workstationgroup, usergroup" } );
        returnValue = false;
      }
    }

    // Field parsing runs only once the type is known, because processFields builds type-specific
    // bundle keys and defaults-file names.
    if ( returnValue )
    {
      // process field lengths
      commandLine.remove("action");   // must remove, otherwise'll have leftovers
      commandLine.remove("type");
      commandLine.remove("name");
      KeyedArray myFields = new KeyedArray();
      String tmp;
      String tmpkey;
      for ( int j = 0, len = commandLine.size(); j < len; j++ ) 
      {
        tmpkey = commandLine.getKey(j);
        tmp = ((String)commandLine.get(j)).trim();
        // Only keys 'field' or 'field:<width>' are valid; every other leftover key is reported as
        // unknown, yet processing continues so that all field errors are reported too.
        if ( tmpkey.equals("field") || tmpkey.startsWith("field:") )
        {
          myFields.add(tmpkey, tmp);
        }
        else
        {
          addError( new Object[] {"commandLine.UnknownParm", tmpkey });
          returnValue = false;
        }
      }

      // processFields receives the current result, so an earlier unknown-parameter error still
      // stops the arrays from being built.
      returnValue = processFields( myFields, returnValue );
    }

    if ( TCMLogger.traceLogger.isLogging )
    {
      TCMLogger.traceLogger.exit ( 256L, this, methodName, new Boolean(returnValue) );
    }
    return returnValue;
  } // validateCLI



  /**
   * Turns field entries into the column arrays and returns false if any field is invalid. Each
   * entry's value is a column name, and its key may carry a width.
   */
  private boolean processFields( KeyedArray fields, boolean returnValue )
  {
    final String methodName = "processFields";
    if ( TCMLogger.traceLogger.isLogging )
    {
      Object[] args = { fields, new Boolean(returnValue) };
      TCMLogger.traceLogger.entry ( 256L, this, methodName, args );
    }
    if ( fields.size() == 0 )
    {
      // nothing was entered on the command line
      // so get them from the defaults file....
      try
      {
        // With no fields given, the type picks a defaults list; for example, USERGROUP reads
        // list:./cli/usergroup_fields. If that read fails, false is returned at once.
        fields = resourceManager.readParameterList("list:./cli/"+ type.toLowerCase() +"_fields");
      }
      catch (TCMCLIException e)
      {
        addError( new Object[] { "commandLine.defaultFieldsNotFound",
                                 type.toLowerCase() } );
        if ( TCMLogger.traceLogger.isLogging )
        {
          TCMLogger.traceLogger.exit ( 256L, this, methodName, new Boolean(returnValue) );
        }
        return false;
      }
    }

    // map each requested field to its attribute key
    String temp     = "";
    int goodLength  = 0;
    String column   = null;
    String key      = null;

    // bundle entries for workstations carry no type prefix
    if ( type.equalsIgnoreCase("WORKSTATION") )
      add = "";
    else
      add = type;

    int len = fields.size();

    Vector fLengths = new Vector();
    Vector fHeaders = new Vector();
    Vector fKeys = new Vector();

    for ( int j = 0; j < len; j++ )
    {
      column = (String)fields.get(j);
      key = fields.getKey(j);
      try
      {
        // Bundle keys join fieldName, the type prefix and the lower-cased column; for example,
        // type USER and column Name give fieldNameUSER.name, while a workstation gives
        // fieldName.name.
        temp = namesBundle.getString("fieldName"+ add +"." + column.toLowerCase());
      }
      catch (MissingResourceException e)
      {
        addError( new Object[] { "commandLine.InvalidAttributeFor", column, type.toLowerCase() } );
        returnValue = false;
      }
      // a key of the form field:<width> sets the column width
      int index = key.indexOf(':');
      // The width follows the first colon, so key field:12 gives 12; a plain field key uses the
      // resource manager's default width.
      if ( index > 0 )
      {
        try
        {
          goodLength = Integer.parseInt(key.substring(index+1));
        }
        catch (NumberFormatException e)
        {
          addError( new Object[] { "listResource.BadFieldLength",
              key + "=" + column } );
          returnValue = false;
        }
      }
      else
        goodLength = resourceManager.defColWidth;
      // Once any field fails, later fields are still checked and reported but no longer collected.
      if ( returnValue ) {
        fKeys.add( temp );
        fHeaders.add( column );
        fLengths.add( new Integer( goodLength ) );
      }
    }
    // The shared arrays are replaced only when every field passed, so a failure leaves their
    // earlier values in place.
    if ( returnValue )
    {
      fieldLengths = new Integer[fLengths.size()];
      fLengths.copyInto( fieldLengths );
      fieldHeaders = new String[fHeaders.size()];
      fHeaders.copyInto( fieldHeaders );
      fieldKeys = new String[fKeys.size()];
      fKeys.copyInto( fieldKeys );
    }
    if ( TCMLogger.traceLogger.isLogging )
    {
      TCMLogger.traceLogger.exit ( 256L, this, methodName, new Boolean(returnValue) );
    }
    return returnValue;

  } // processFields

}
