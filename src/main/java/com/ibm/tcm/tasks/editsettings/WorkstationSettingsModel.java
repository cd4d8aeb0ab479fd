package com.ibm.tcm.tasks.editsettings;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.MibData;
import com.ibm.tcm.services.snmp.MIBValidation;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 *  TCM - Table model to control the variables for the workstation.
 */

public class WorkstationSettingsModel extends AbstractTableModel {


  private static final String copyright = "\n\n5648-D85 (C) Copyright Northwind Labs 2000, 2001.\n\n";

  /**
   *  Column for the variable name.  The values will be Strings.
   */
  public static final int VARIABLE = 0;

  /**
   *  Column for the variable value.  The values can be either
   *  String or Integer.
   */
  public static final int VALUE = 1;

  /**
   *  The number of columns in the table.
   */
  protected static final int COLUMN_COUNT = 2;

  /**
   *  The information on the variables in the table model.
   *  The variable name is the key value.  The associated data
   *  is a WorkstationSettingsVariable.  The variables and values
   *  are in the same order as in the table.
   *
   *  @see WorkstationSettingsVariable
   */
  protected KeyedArray data;

  /**
   *  Variable information that can be restored.
   *
   *  @see WorkstationSettingsVariable
   */
  protected KeyedArray restorableData;

  /**
   *  A list of selected variables.  The list name is used as the key
   *  value.  The associated data is a String array with the names
   *  of the variables in the list.
   */
  protected KeyedArray selectionSets;

  /**
   *  Utility class to get information about a variable.
   *
   *  @see MIBValidation
   */
  protected MIBValidation mibValidation;

  /**
   *  A collection of utilities dealing with the MIB Data.
   *
   *  @see MibData
   */
  protected MibData mibData;

  private static final String FILTER_METHOD    = "filter";
  private static final char BLANK_CONSTANT     = ' ';
  private static final char SPACE_CHAR         = 0x0020;
  private static final char CARRIAGE_RETURN    = 0x000d;
  private static final char TAB                = 0x0009;
  private static final char LINE_FEED          = 0x000A;
  /**
   * SURROGATE_START and PRIVATE_USE_START bound the half-open range 0xD800 up to 0xE000 that
   * filter replaces.
   */
  private static final char SURROGATE_START    = (char)0xD800;
  private static final char PRIVATE_USE_START  = (char)0xE000;

  /**
   *  The column name for the variables.
   */
  protected String variableName;

  /**
   *  The column name for the values.
   */
  protected String valueName;

  /**
   *  WorkstationSettingsModel constructor.  This constructor should
   *  not be used.  Use WorkstationSettingsModel(MIBValidation, String).
   */
  private WorkstationSettingsModel() {
  }

  /**
   *  WorkstationSettingsModel constructor.
   *
   *  @param   mibValidation     utilities to get information about MIB variables
   *
   *  @param   resourceBundle    the base name of the bundle holding
   *                             the column names
   *
   *  @see  MIBValidation
   */
  public WorkstationSettingsModel (MIBValidation mibValidation, String resourceBundle)
  {
    final String methodName = "WorkstationSettingsModel";
    // The isLogging check keeps trace argument objects from being built when tracing is off.
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this,
          methodName, new Object[] {mibValidation, resourceBundle});

    ResourceBundle resourceB;

    // mibValidation is used for type, range and access lookups. It must not be null for
    // setVariableValue, isCellEditable or exportVariables.
    this.mibValidation = mibValidation;

    //
    // Get the values for variable and value.
    //
    resourceB = ResourceBundle.getBundle(resourceBundle, Locale.getDefault());
    variableName = resourceB.getString("WorkstationSettingsModel.variable");
    valueName = resourceB.getString("WorkstationSettingsModel.value");

    data = new KeyedArray();
    restorableData = new KeyedArray();
    selectionSets = new KeyedArray();

    mibData = new MibData();

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName);
  }

  /**
   *  Get the class for a particular column.
   *
   *  @param   columnIndex         the index of the column of interest
   *
   *  @return  the class for the values in the column
   *
   *  @see  AbstractTableModel#getColumnClass
   */
  public Class getColumnClass(int columnIndex)
  {
    final String methodName = "getColumnClass";
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this,
          methodName, new Integer(columnIndex));

    Class clazz;

    switch (columnIndex)
    {
      case VARIABLE:
        clazz = String.class;
        break;

      case VALUE:
        // Object is used because a value may be a String, an Integer or an InetAddress.
        clazz = Object.class;
        break;

      default:
        TCMLogger.log(4L,
                      this,
                      methodName,
                      "TCM0010E",
                      (Object[])null, null);
        if (TCMLogger.traceLogger.isLogging)
          TCMLogger.traceLogger.trace(16L, this,
              methodName, new String("column = " + columnIndex));

        clazz = Object.class;
        break;
    }

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this,
          methodName, clazz.toString());

    return clazz;
  }

  /**
   *  Get the number of columns in the table.
   *
   *  @return  the number of columns in the table (2)
   *
   *  @see  AbstractTableModel#getColumnCount
   */
  public int getColumnCount()
  {
    final String methodName = "getColumnCount";
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this,
          methodName);

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this,
          methodName, new Integer(COLUMN_COUNT));

    return COLUMN_COUNT;
  }

  /**
   *  Get the name of a column.
   *
   *  @param   columnIndex         The column of interest
   *
   *  @return  The name of the column
   *
   *  @see  AbstractTableModel#getColumnName
   */
  public String getColumnName(int columnIndex)
  {
    final String methodName = "getColumnName";
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this,
          methodName, new Integer(columnIndex));

    String returnValue;

    switch (columnIndex)
    {
      case VARIABLE:
        returnValue = variableName;
        break;

      case VALUE:
        returnValue = valueName;
        break;

      default:
        TCMLogger.log(4L,
                      this,
                      methodName,
                      "TCM0010E",
                      (Object[])null, null);
        if (TCMLogger.traceLogger.isLogging)
          TCMLogger.traceLogger.trace(16L, this,
              methodName, new String("column = " + columnIndex));

        returnValue = "";
        break;
    }

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this,
           methodName, returnValue);

    return returnValue;
  }

  /**
   *  Get the number of rows in the table.
   *
   *  @return  the number of rows in the table
   *
   *  @see AbstractTableModel#getRowCount
   */
  public int getRowCount()
  {
    final String methodName = "getRowCount";
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this,
         methodName);

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this,
          methodName, new Integer(data.size()));

    return data.size();
  }

  /**
   *  Get the value at a particular location in the table.
   *
   *  @param   rowIndex         the row of interest
   *
   *  @param   columnIndex      the column of interest
   *
   *  @return  the value in the particular cell, or null if the cell is invalid
   *
   *  @see  AbstractTableModel#getValueAt
   */
  public Object getValueAt(int rowIndex, int columnIndex)
  {
    final String methodName = "getValueAt";
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this,
          methodName, new Object[] {new Integer(rowIndex), new Integer(columnIndex)});

    Object obj;

    // A row past the end gives null and logs TCM0010E instead of throwing.
    if (rowIndex < data.size())
    {
      switch (columnIndex)
      {
        case VARIABLE:
          obj = data.getKey(rowIndex);
          break;

        case VALUE:
          obj = ((WorkstationSettingsVariable)data.getItem(rowIndex)).getValue();
          break;

        default:
          TCMLogger.log(4L,
                        this,
                        methodName,
                        "TCM0010E",
                        (Object[])null, null);
          if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.trace(16L, this,
                methodName, new String("row = " + rowIndex +
                                       ", column = " + columnIndex +
                                       ", size = " + data.size()));
          obj = null;
          break;
      }
    }
    else
    {
      TCMLogger.log(4L,
                    this,
                    methodName,
                    "TCM0010E",
                    (Object[])null, null);
      if (TCMLogger.traceLogger.isLogging)
        TCMLogger.traceLogger.trace(16L, this,
            methodName, new String("row = " + rowIndex +
                                   ", column = " + columnIndex +
                                   ", size = " + data.size()));
      obj = null;
    }

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this,
          methodName, obj == null ? (Object)(new String("NULL")) : obj);

    return obj;
  }

  /**
   *  Cell editable or not.  A cell is not editable if the column
   *  is not the value column or the attribute is not writable.
   *
   *  @param   rowIndex         the row of interest
   *
   *  @param   columnIndex      the column of interest
   *
   *  @return  true if the cell is editable, false otherwise
   *
   *  @see  AbstractTableModel#isCellEditable
   */
  public boolean isCellEditable(int rowIndex, int columnIndex)
  {
    final String methodName = "isCellEditable";
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this,
          methodName, new Object[] {new Integer(rowIndex), new Integer(columnIndex)});

    boolean returnValue;

    // Need a cleaner way to find out if the MIB object is
    // writable.
    returnValue = (columnIndex == VALUE &&
                   mibValidation.getAccess((String)getValueAt(rowIndex, VARIABLE)).
                                                               indexOf("write") >= 0);

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this,
          methodName, new Boolean(returnValue));

    return returnValue;
  }

  /**
   *  Set the value at a location in the table.
   *
   *  @param   aValue           the value to place in the table
   *
   *  @param   rowIndex         the row of interest
   *
   *  @param   columnIndex      the column of interest
   *
   *  @see  AbstractTableModel#setValueAt
   */
  public void setValueAt(Object aValue, int rowIndex, int columnIndex)
  {
    final String methodName = "setValueAt";
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this,
          methodName, new Object[] {aValue, new Integer(rowIndex), new Integer(columnIndex)});

    if (rowIndex < data.size())
    {
      switch (columnIndex)
      {
        // The name column cannot be changed here; a request to change it is only traced.
        case VARIABLE:
          if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.trace(16L, this,
                methodName, new String("Variable was passed as the columnIndex."));
          break;

        case VALUE:
          ((WorkstationSettingsVariable)data.getItem(rowIndex)).setValue(aValue);
          fireTableCellUpdated(rowIndex, columnIndex);
          break;

        default:
          TCMLogger.log(4L,
                        this,
                        methodName,
                        "TCM0010E",
                        (Object[])null, null);
          if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.trace(16L, this,
                methodName, new String("row = " + rowIndex +
                                       ", column = " + columnIndex +
                                       ", size = " + data.size()));
          break;
      }
    }
    else
    {
      TCMLogger.log(4L,
                    this,
                    methodName,
                    "TCM0010E",
                    (Object[])null, null);
      if (TCMLogger.traceLogger.isLogging)
        TCMLogger.traceLogger.trace(16L, this,
            methodName, new String("row = " + rowIndex +
                                   ", column = " + columnIndex +
                                   ", size = " + data.size()));
    }

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this,
          methodName);
  }

  /**
   *  Remove a row from the table.
   *
   *  @param   rowIndex         the row to remove
   */
  public void removeRow(int rowIndex)
  {
    final String methodName = "removeRow";
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this,
          methodName, new Object[] {new Integer(rowIndex)});

    if (rowIndex < data.size())
    {
      data.deleteListItem(rowIndex);
      fireTableRowsDeleted(rowIndex, rowIndex);
    }
    else
    {
      TCMLogger.log(4L,
                    this,
                    methodName,
                    "TCM0010E",
                    (Object[])null, null);
      if (TCMLogger.traceLogger.isLogging)
        TCMLogger.traceLogger.trace(16L, this,
            methodName, new String("row = " + rowIndex +
                                   ", size = " + data.size()));
    }

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName);
  }

  /**
   *  Remove rows from the table.  The array of rows to remove must
   *  be sorted in ascending order.
   *
   *  @param   rowIndexes       the rows to remove
   */
  public void removeRows(int[] rowIndexes)
  {
    final String methodName = "removeRows";
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this,
          methodName, new Object[] {rowIndexes});

    int i;

    // As the rows are removed from the table, the changes in the
    // row indices are compensated for by going in reverse order.
    for (i = rowIndexes.length - 1; i >= 0; i--)
      removeRow(rowIndexes[i]);

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName);
  }

  /**
   *  Remove rows from the table.  Only leave the rows listed in
   *  this array.  The array of rows to keep must be sorted in
   *  ascending order.
   *
   *  @param   rowIndexes       the rows to keep
   */
  public void cropRows(int[] rowIndexes)
  {
    final String methodName = "cropRows";
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this,
          methodName, new Object[] {rowIndexes});

    int i, j;

    // Start from the end and work back to keep the rows and indices
    // in sync.
    i = data.size() - 1;
    // Rows are walked from the last down, so removing a row never shifts a row that is still to be
    // visited. With 6 rows and keep {1, 4}, rows 5, 3, 2 and 0 are removed in that order, leaving
    // the old rows 1 and 4. This relies on the kept rows being in ascending order. A repeated
    // entry does no harm, because i has already moved below it.
    for (j = rowIndexes.length - 1; j >= 0; j--)
    {
      for (; i > rowIndexes[j]; i--)
        removeRow(i);
      // The kept row itself is skipped; the next gap starts just below it.
      i = rowIndexes[j] - 1;
    }
    // This removes every row below the lowest kept row. With an empty array, it removes every row
    // in the table.
    for (; i >= 0; i--)
      removeRow(i);

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName);
  }

  /**
   *  Remove all the rows from the table.  Selection sets will not be
   *  deleted.  removeSelectionSet must be called for that to happen.
   */
  public void removeAllRows()
  {
    final String methodName = "removeAllRows";
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this,
          methodName);

    // Selection sets are kept. They may still name variables that are gone, and
    // getSelectionSetRows skips those names.
    data = new KeyedArray();
    fireTableDataChanged();

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName);
  }

  /**
   *  This method will ensure that the row is in the table with the given value.
   *  This method will also notify any interested observers of the changes if the
   *  row values are changed or the row is added.
   *
   *  @param   variable         the name of the variable to add
   *
   *  @param   value            the value of the variable
   */
  public void setVariableValue(String variable, Object value)
  {
    final String methodName = "setVariableValue";
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this,
          methodName, new Object[] {variable, value});

    WorkstationSettingsVariable  currentVariable;
    String  currentVariableType;
    int     index,
            minimum,
            maximum;
    Integer iValue;

    // MIB type conversion and filtering apply only when the row already exists. A new row stores
    // the value as given, not selected and with no comment.
    if ((currentVariable = (WorkstationSettingsVariable)data.getItem(variable)) != null)
    {
      // Try to set the type to the type specified by the MIB.
      currentVariableType = mibValidation.getObjectType(variable);
      // Enumeration and Boolean values are stored as Integer. Text that does not parse becomes -1
      // rather than failing.
      if (currentVariableType.equals("Enumeration") ||
          currentVariableType.equals("Boolean"))
      {
        // Settable values will be integers.

        // What if they really are strings and should be allowed to
        // be set to ""?
        try
        {
          iValue = new Integer(value.toString());
        }
        catch (NumberFormatException nfe)
        {
          if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.trace(16L, this,
                methodName, new String (" Value did not convert= " + value.toString()));

          iValue = new Integer(-1);
        }

        value = iValue;

      }
      else if (currentVariableType.equals("DisplayString"))
      {
        value = filter(value.toString());
      }
      else if (currentVariableType.equals("Integer"))
      {
        // Integers are the values that have ranges.
        // Values outside the range are only traced.
        minimum = mibValidation.getMinValue(variable);
        maximum = mibValidation.getMaxValue(variable);
        // A value that does not parse as an integer throws NumberFormatException out of this
        // method, and the row is left unchanged.
        iValue = new Integer(value.toString());

        if (iValue.intValue() < minimum || iValue.intValue() > maximum)
        {
          if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.trace(16L, this,
                methodName, new String(" Integer out of range - Type:  currentVariable= " +
                                          variable + ", currentVariableType = " +
                                          currentVariableType + ", value = " +
                                          iValue.intValue()));
        }

        value = iValue;

      }
      else if (currentVariableType.equals("IPAddress"))
      {
        try
        {
          // The value is trimmed first and then resolved, so a host name may cause a name lookup.
          // A resolved value is stored as an InetAddress, not as a String.
          value = InetAddress.getByName(value.toString().trim());
        }
        catch (SecurityException se)
        {
          // This will happen if there is a security manager present,
          //  and there is no permission to resolve the host name.
          if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.trace(16L, this,
                methodName, new String("Security exception: Type:  currentVariable= " +
                                          variable + ", currentVariableType = " +
                                          currentVariableType + ", value = " +
                                          value.toString() +
                                          ", exception: " + se.toString()));

          // If the host name cannot be resolved, fall back to an empty value.
          value = new String("");
        }
        catch (UnknownHostException uhe)
        {
          // This will happen if the hostname is illegal, or
          //  this machine cannot resolve it.
          if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.trace(16L, this,
                methodName, new String("UnknownHostException: Type:  currentVariable= " +
                                          variable + ", currentVariableType = " +
                                          currentVariableType + ", value = " +
                                          value.toString() +
                                          ", exception: " + uhe.toString()));

          // If the host name cannot be resolved, fall back to an empty value.
          value = new String("");
        }
      }
      else  // Unknown Type, filter it
      {
        if (TCMLogger.traceLogger.isLogging)
          TCMLogger.traceLogger.trace(16L, this,
              methodName, new String("Type:  currentVariable= " + variable +
                                        ", currentVariableType = " +
                                        currentVariableType) +
                                        ", value = " + value.toString());
        value = filter(value.toString());
      }

      currentVariable.setValue(value);

      // The index is looked up again so the update event names the row's current position.
      index = data.getIndex(variable);
      fireTableCellUpdated(index, VALUE);
    }
    else
    {
      // A new variable is always appended at the end, so the old size is the index of the new row.
      index = data.size();
      data.addListItem(variable, new WorkstationSettingsVariable(variable, value, false, null));
      fireTableRowsInserted(index, index);  // Can only be 1 row at a time.
    }

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName);
  }

  /**
   *  This method will ensure that the row is in the table with the given value and selected state.
   *  This method will also notify any interested observers of the changes if the
   *  row values are changed or the row is added.
   *
   *  @param   variable         the name of the variable to add
   *
   *  @param   value            the value of the variable
   *
   *  @param   selected         the state of the variable
   */
  public void setVariableValue(String variable, Object value, boolean selected)
  {
    final String methodName = "setVariableValue:2";
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this,
          methodName, new Object[] {variable, value, new Boolean(selected)});

    WorkstationSettingsVariable  currentVariable;
    int  index;

    // Unlike the two-argument form, this form stores the value with no type conversion or
    // filtering, and it also sets the selected state.
    if ((currentVariable = (WorkstationSettingsVariable)data.getItem(variable)) != null)
    {
      currentVariable.setValue(value);
      currentVariable.setSelected(selected);

      index = data.getIndex(variable);
      fireTableCellUpdated(index, VALUE);
    }
    else
    {
      index = data.size();
      data.addListItem(variable, new WorkstationSettingsVariable(variable, value, selected, null));
      fireTableRowsInserted(index, index);  // Can only be 1 row at a time.
    }

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName);
  }

  /**
   *  Remove a variable from the table.  If the variable is not in
   *  the table, nothing happens.
   *
   *  @param   variable         the name of the variable to remove
   */
  public void unsetVariableValue(String variable)
  {
    final String methodName = "unsetVariableValue";
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this,
          methodName, new Object[] {variable});

    int  index;

    if ((index = data.getIndex(variable)) >= 0)
    {
      data.deleteListItem(index);
      fireTableRowsDeleted(index, index);  // Can only be 1 row at a time.
    }

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName);
  }

  /**
   *  Add the variables into the table.
   *
   *  @param   variables        array of the variables to add
   */
  public void add(String[] variables)
  {
    final String methodName = "add";
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this,
          methodName, variables);

    if (variables != null)
    {
      for (int i = 0; i < variables.length; i++)
        setVariableValue(variables[i], "", false);
    }

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName);
  }

  /**
   *  Clear the variables from the table.  The selection sets are
   *  kept.
   */
  public void clear()  
  {
    final String methodName = "clear";
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this,
          methodName);

    data = new KeyedArray();
    fireTableDataChanged();

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName);
  }

  /**
   *  Get the variable and value pairs for those variables that are
   *  selected in the table.
   *
   *  @param   selectedRows     the rows that are selected
   *
   *  @return  A Hashtable mapping variable name to variable value
   *           for those rows that are selected.
   */
  public Hashtable getVariableValues(int[] selectedRows)
  {
    final String methodName = "getVariableValues";
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this,
          methodName, new Object[] {selectedRows});

    Hashtable table;
    int       j;
    int       tableLength;

    tableLength = selectedRows.length;

    table = new Hashtable();

    // Every selected row must be in the table and have a non-null value, because Hashtable rejects
    // null keys and values. When two rows share a name, the later one wins.
    for (j = 0; j < tableLength; j++)
      table.put(getValueAt(selectedRows[j], VARIABLE), getValueAt(selectedRows[j], VALUE));

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this,
          methodName, table);

    return table;
  }

  /**
   *  Determines if a variable is in the table.
   *
   *  @param   variable         the name of the variable
   *
   *  @return  true if the variable is in the table, false otherwise
   */
  public boolean contains(String variable)
  {
    // KeyedArray.getIndex gives -1 for a name that is not in the table.
    return data.getIndex(variable) != -1;
  }


  /**
   *  Gets the names of the selection sets.
   *
   *  @return  The names of the selection sets in an array.
   */
  public String[] getSelectionSetNames()
  {
    return (String[])selectionSets.getKeys();
  }

  /**
   *  Get the list of variable names in the selection set.  The
   *  names are in the order in which they were given to the
   *  selection set.
   *
   *  @param   selectionSetName     The name of the selection set
   *
   *  @return  The list of variable names in the selection set
   */
  public String[] getSelectionSet(String selectionSetName)
  {
    return (String[])selectionSets.getItem(selectionSetName);
  }

  /**
   *  Get the row numbers corresponding to the selection set.
   *  Variables of the set that are not in the table are skipped.
   *
   *  @param   selectionSetName     The name of the selection set
   *
   *  @return  The array of row numbers corresponding to the selection set
   */
   public int[] getSelectionSetRows(String selectionSetName)
   {
     final String methodName = "getSelectionSetRows";
     if (TCMLogger.traceLogger.isLogging)
       TCMLogger.traceLogger.entry(256L, this,
           methodName, selectionSetName);

     int[]    curRowList;
     String[] curSelectionSet;
     int      i, index,
              size;

     curSelectionSet = getSelectionSet(selectionSetName);
     curRowList = new int[curSelectionSet.length];

     // Rows are returned in the set's own order. Names not in the table are skipped, and the array
     // is shortened to fit. For the set {a, b, c} with b missing, the result holds the rows of a
     // and c, and its length is 2.
     for (i = 0, index = 0; index < curSelectionSet.length; index++)
     {
       if ((size = data.getIndex(curSelectionSet[index])) >= 0)
         curRowList[i++] = size;
     }
     if (i != curSelectionSet.length)
     {
       int[]  newRowList = new int[i];
       for (index = 0; index < newRowList.length; index++)
         newRowList[index] = curRowList[index];

       curRowList = newRowList;
     }

     if (TCMLogger.traceLogger.isLogging)
       TCMLogger.traceLogger.exit(256L, this,
           methodName, curRowList);

     return curRowList;
   }

  /**
   *  Add a selection set.  If a selection set with the same name
   *  previously exists, it will be changed.
   *
   *  @param   selectionSetName     The name of the selection set
   *
   *  @param   variables            The list of row numbers
   */
  public void addSelectionSet(String selectionSetName, int[] variables)
  {
    final String methodName = "addSelectionSet";
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this,
          methodName, new Object[] {selectionSetName, variables});

    // Set members are stored by variable name, not by row number, so a set survives rows being
    // removed or reordered. getSelectionSetRows turns the names back into rows.
    String[] variableNames = new String[variables.length];
    int      i,
             index;

    for (i = 0; i < variableNames.length; i++)
      variableNames[i] = data.getKey(variables[i]);

    // Replacing an existing set keeps its position among the sets.
    if ((index = selectionSets.getIndex(selectionSetName)) >= 0)
      selectionSets.changeListItem(index, variableNames);
    else
      selectionSets.addListItem(selectionSetName, variableNames);

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName);
  }

  /**
   *  Remove a selection set.
   *
   *  @param   selectionSetName     The name of the selection set
   */
  public void removeSelectionSet(String selectionSetName)
  {
    final String methodName = "removeSelectionSet";
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this,
          methodName, selectionSetName);

    selectionSets.deleteListItem(selectionSetName);

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName);
  }

  /**
   *  Remove all selection sets from the table.
   */
  public void removeAllSelectionSets()
  {
    final String methodName = "removeAllSelectionSets";
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this,
          methodName);

    // No table event is fired, because selection sets are not shown as cells.
    selectionSets = new KeyedArray();

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName);
  }

  /**
   *  Import the variables from a file.  The old variables and
   *  selection sets will be replaced.
   *
   *  @param   file         The file to read
   */
  public void importVariables(File file)
  {
    final String methodName = "importVariables";
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this,
          methodName, file.getAbsolutePath());

    KeyedArray                 oldData;
    WorkstationSettingsVariable variable;
    Enumeration                keys;
    String                     key,
                               setName,
                               attributeName;
    Hashtable                  newVariable;
    Vector                     selection;
    int                        index;
    boolean                    valueChanged = false;

    // Both the table rows and the selection sets are replaced by what the file holds.
    // restorableData is left as it was.
    oldData = mibData.readFile(file);

    file.getAbsolutePath();
    data = new KeyedArray();
    selectionSets = new KeyedArray();

    for (int i = 0; i < oldData.size(); i++)
    {
      key = (String)oldData.getKey(i);
      // An entry read under the name tcBootSource becomes the row tcCurrentBootSource.
      if (key.equals("tcBootSource"))
        key = "tcCurrentBootSource";

      // Examine each object in the file
      newVariable = (Hashtable)oldData.getItem(i);
      // The "selected" entry counts as true only when it reads "true", ignoring case. A missing
      // entry counts as false.
      variable = new WorkstationSettingsVariable(key,
                                                 (String)newVariable.get("value"),
                                                 new Boolean((String)newVariable.get("selected")).booleanValue(),
                                                 (String)newVariable.get("comment"));
      keys = newVariable.keys();
      while (keys.hasMoreElements())
      {
        attributeName = (String)keys.nextElement();

        // An attribute "selected_X" refers to selection set X. A set is created the first time it
        // is seen, even if this variable is not in it, so sets with no members survive the round
        // trip.
        if (attributeName.startsWith("selected_"))
        {
          setName = attributeName.substring("selected_".length());

          if ((index = selectionSets.getIndex(setName)) >= 0)
          {
            // While reading, each set is a Vector of names. Names are appended in file order,
            // which is also the row order.
            selection = (Vector)selectionSets.getItem(index);

            if (((String)newVariable.get(attributeName)).equals("true"))
            {
              selection.addElement(key);
              selectionSets.changeListItem(setName, selection);
            }
          }
          else
          {
            selection = new Vector();

            if (((String)newVariable.get(attributeName)).equals("true"))
              selection.addElement(key);

            selectionSets.addListItem(setName, selection);
          }
        }
      }

      // Rows keep the order in which the file lists them.
      data.addListItem(key, variable);
    }

    // Store the selection sets as String arrays
    for (int i = 0; i < selectionSets.size(); i++)
    {
      selection = (Vector)selectionSets.getItem(i);
      selectionSets.changeListItem(i, (String[])selection.toArray(new String[selection.size()]));
    }

    fireTableDataChanged();
    if (valueChanged)
      fireTableCellUpdated(0, 0);  // How to tell which value was changed?

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName);
  }

  /**
   *  Export the values to MibData for writing to a file.
   *
   *  @param   selectedRows     The rows corresponding to the variables
   *
   *  @return  KeyedArray containing the values
   */
  public KeyedArray exportVariables(int[] selectedRows)
  {
    final String methodName = "exportVariables";
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this,
          methodName, new Object[] {selectedRows});

    WorkstationSettingsVariable variable;
    Hashtable                  newVariable;
    KeyedArray                 newVersion;
    String                     key;
    boolean                    isSelected;
    int[]                      selectionIndex;
    int                        i,
                               j;

    newVersion = new KeyedArray();
    j = 0;

    // Current position in each selection set
    selectionIndex = new int[selectionSets.size()];
    for (i = 0; i < selectionIndex.length; i++)
      selectionIndex[i] = 0;

    for (i = 0; i < data.size(); i++)
    {
      key = (String)data.getKey(i);

      // Variables whose MIB type is "Invalid" are left out of the export. Row numbers still count
      // them, so selectedRows and the selection sets stay matched to table rows.
      if (!mibValidation.getObjectType(key).equals("Invalid"))
      {
        variable = (WorkstationSettingsVariable)data.getItem(i);

        // This is a merge walk that relies on selectedRows being in ascending order. j only moves
        // forward. With selectedRows {0, 2} and i = 1, j stops at 1, so row 1 is written as not
        // selected.
        for (; j < selectedRows.length && selectedRows[j] < i; j++)
        {
        }

        isSelected = j < selectedRows.length && selectedRows[j] == i;

        newVariable = new Hashtable();
        newVersion.addListItem(key, newVariable);

        if (variable.getValue() != null)
          newVariable.put("value", variable.getValue() instanceof InetAddress
                                   ? ((InetAddress)variable.getValue()).getHostAddress()
                                   : variable.getValue().toString());

        if (variable.getComment() != null)
          newVariable.put("comment", variable.getComment());

        newVariable.put("selected", (new Boolean(isSelected)).toString());

        // Get the rows corresponding to the selection sets
        for (int selectionNum = 0; selectionNum < selectionIndex.length; selectionNum++)
        {
          String[] selectionList = (String[])selectionSets.getItem(selectionNum);
          // Each selection set keeps its own forward-only pointer. The walk relies on the set's
          // names being in ascending row order. That holds for sets built by importVariables, and
          // for sets built by addSelectionSet from ascending rows. Names no longer in the table
          // give index -1, which is below i, so they are passed over.
          for (; selectionIndex[selectionNum] < selectionList.length &&
                 data.getIndex(selectionList[selectionIndex[selectionNum]]) < i; selectionIndex[selectionNum]++)
          {
          }

          // Every exported variable gets one "selected_<set name>" entry per selection set, set to
          // "true" or "false". importVariables reads these entries back.
          newVariable.put("selected_" + selectionSets.getKey(selectionNum),
                          (new Boolean(selectionIndex[selectionNum] < selectionList.length &&
                                       data.getIndex(selectionList[selectionIndex[selectionNum]]) == i)).toString());
        }

        // Save the MIB information for the variable
        newVariable.put("access", mibValidation.getAccess(key));
        newVariable.put("oid", mibValidation.OISymbolicToDottedDecimal(key));
        newVariable.put("type", mibValidation.getObjectType(key));
      }
    }

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName, newVersion);

    return newVersion;
  }

  /**
   *  Write the values to the file.
   *
   *  @param   file         The file to write
   *
   *  @param   selectedRows     The rows corresponding to the variables
   */
  public void writeFile(File file, int[] selectedRows)
  {
    final String methodName = "writeFile";
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this,
          methodName, new Object[] {file, selectedRows});

    mibData.writeFile(file, exportVariables(selectedRows));

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName);
  }

  /**
   *  Determine if the row is selected.  If the row is not in the
   *  table, then false will be returned.
   *
   *  @param   row             The row to find information about.
   *
   *  @return  true if the row is selected, false otherwise
   */
  public boolean isSelected(int row)
  {
    final String methodName = "isSelected";
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this,
          methodName, new Object[] {new Integer(row)});

    boolean selected = false;

    if (row < data.size())
    {
      selected = ((WorkstationSettingsVariable)data.getItem(row)).isSelected();
    }

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this,
          methodName, new Boolean(selected));

    return selected;
  }

  /**
   *  Replaces control characters below 0x0020, except for 0x000D,
   *  0x0009 and 0x000A, and characters in the range 0xD800 to
   *  0xDFFF with 0x0020.
   *
   *  @param  TheString  An instance of String to be checked for invalid
   *          characters.
   *
   *  @return  The string unchanged if no invalid characters were found,
   *           otherwise the string with invalid characters converted to
   *           spaces '0x0020' and leading and trailing blanks trimmed.
   */
  public String filter (String TheString)
  {
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(128L, this,
          FILTER_METHOD, TheString);

    char        charAt;
    char[]      chars;
    String      validString;
    boolean     foundInvalid = false;

    /*
     * Check each character and replace control characters other than
     * CR, TAB and LF, and characters in the range 0xD800 to 0xDFFF
     */
    chars = new char[TheString.length()];

    for(int charIndex = 0; charIndex < TheString.length(); charIndex++)
    {
      charAt = TheString.charAt(charIndex);

      if((charAt < SPACE_CHAR &&
           !(charAt == CARRIAGE_RETURN || charAt == TAB || charAt == LINE_FEED)) ||
          (charAt >= SURROGATE_START && charAt < PRIVATE_USE_START))
      {
        foundInvalid = true;
        chars[charIndex] = ' ';
      }
      else
        chars[charIndex] = charAt;
    } // for()

    // The exit is traced before the trim, so the trace shows whether a replacement happened, not
    // the final string.
    if (TCMLogger.traceLogger.isLogging)
    {
      if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(16L, this,
          FILTER_METHOD, new Boolean(foundInvalid));
    }

    if (!foundInvalid)
      return TheString;

    /*
     * Make the character array display-able and clean up
     */
    validString = new String(chars);
    validString = validString.trim();

    return validString;
  }

  /**
   *  Clean up.
   */
  public void cleanUp()
  {
    // After cleanUp, any method that uses data, selectionSets or mibData throws
    // NullPointerException. The model is not meant to be used again.
    data = null;
    restorableData = null;
    selectionSets = null;
    mibData = null;
  }
}
