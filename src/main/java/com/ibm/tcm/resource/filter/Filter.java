package com.ibm.tcm.resource.filter;

import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.profiles.Profile;
import com.ibm.tcm.profiles.ProfileComponent;
import com.ibm.tcm.profiles.ProfileComponentManager;
import com.ibm.tcm.profiles.ProfileException;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.ResourceComparator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This is the Filter abstraction class. Derived classes must provide
 * <code>filterResources</code> methods and implement methods to validate
 * fields, operators and values.
 */

public abstract class Filter {
  
  private static final String copyright = "\n\n0000-A00 (C) Copyright Example Vendor. 2000, 2001.\n\n";

  // Constants

  // Sort order values
  
  /**
   * Defines the sort order when no field is specified.
   */
  
  public static final int NO_SORT = 0;
  
  /**
   * Defines the sort order for a field sorted into ascending order.
   */
  
  public static final int SORT_ASCENDING = 1;
  
  /**
   * Defines the sort order for a field sorted into descending order.
   */
  
  public static final int SORT_DESCENDING = 2;

  /**
   * Defines the invalid operator value in a field criteria.
   */
  
  public static final int INVALID_OPERATOR = -1;

  /**
   * Defines the equality operator value in a field criteria.
   */
  
  public static final int EQUAL_OPERATOR = 0;

  /**
   * Defines the inequality operator value in a field criteria.
   */
  
  public static final int NOT_EQUAL_OPERATOR = 1;

  /**
   * Defines the greater-than operator value in a field criteria.
   */
  
  public static final int GREATER_THAN_OPERATOR = 2;

  /**
   * Defines the less-than operator value in a field criteria.
   */
  
  public static final int LESS_THAN_OPERATOR = 3;

  /**
   * Defines the between operator value in a field criteria.
   */
  
  public static final int BETWEEN_OPERATOR = 4;

  /**
   * Defines the name of the resource bundle holding the error reports.
   */
  
  public static final String resourceBundleName =
    "com.ibm.tcm.resource.filter.resources.display";
  
  //////////////////////////////////////////////////
  
  // Member variables

  /**
   * Holds the resource bundle for this filter's reports.
   */
  
  protected ResourceBundle resourceBundle;
  
  /**
   * Stores the query string for this filter.
   */
  
  protected String query;

  /**
   * Vector of <code>FieldCriteria</code> objects for each search key in
   * the filter.
   */
  
  protected Vector criteria;

  /**
   * Field in query string used for sorting.
   */
  
  protected String sortField;

  /**
   * Order (one of <code>NO_SORT</code>, <code>SORT_ASCENDING</code>, or
   * <code>SORT_DESCENDING</code>) of sortField.
   */
  
  protected int sortOrder;

  /**
   * Flag indicating whether <code>query</code> has a valid value.
   */
  
  protected boolean queryValid;
  
  // The File object when this filter is saved
  
  protected File filterFile = null;

  /**
   * Loaded when the class initializes. A missing bundle or key makes the class fail to initialize.
   */
  protected static ResourceBundle profilesRB = ResourceBundle.getBundle("com.ibm.tcm.profiles.resources.profiles");
  
  // Strings used when matching profile components
  
  public static String DEFAULT_COMPONENT_STRING = profilesRB.getString("ProfileComponent.default");
  public static String NONE_COMPONENT_STRING = profilesRB.getString("ProfileComponent.noDefaultComponent");
  
  // Methods

  /**
   * Constructs an empty filter.
   */
  
  public Filter() {
    
    String methodName = "Filter";
    
    // Testing isLogging first avoids building trace arguments when tracing is off.
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this, methodName);
    
    // The query starts empty with queryValid false, so save refuses until a query is set.
    query = "";
    criteria = new Vector();
    sortField = "";
    sortOrder = NO_SORT;
    queryValid = false;
    
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName);
  }
  
  /**
   * Constructs a filter from the contents of <code>filterFile</code>.
   * 
   * @param filterFile The file containing a saved filter.
   * @exception FilterException Thrown if an error occurs while reading
   * in the file.
   */
  
  public Filter(File filterFile) throws FilterException {
    
    String methodName = "Filter(File)";
    
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this, methodName, filterFile);
    
    // The file is read whole, 512 characters at a time, in the platform default encoding. The text
    // is then parsed as a query.
    char[] tempBuffer = new char[512];
    StringBuffer queryBuffer = new StringBuffer("");
    
    try {
      
      FileReader fileReader = new FileReader(filterFile);
      
      try {
        int position;
        while((position = fileReader.read(tempBuffer)) >= 0)
          queryBuffer.append(tempBuffer, 0, position);
      } finally {
        fileReader.close();
      }
    
    } catch(FileNotFoundException exception) {
      
      resourceBundle = ResourceBundle.getBundle(
        resourceBundleName, Locale.getDefault());
      
      String errorReport = resourceBundle.getString(
        "ERROR.FILE_NOT_FOUND"); //$NON-NLS-1$
      
      String[] subVals = {filterFile.getName()};
      
      throw new FilterException(9, errorReport, subVals);
    
    } catch(IOException exception) {
      
      resourceBundle = ResourceBundle.getBundle(
        resourceBundleName, Locale.getDefault());
      
      String errorReport = resourceBundle.getString(
        "ERROR.FILE_READ_ERROR"); //$NON-NLS-1$
      
      String[] subVals = {filterFile.getName(), exception.getMessage()};  
      
      throw new FilterException(8, errorReport, subVals);
    }
    
    setQuery(queryBuffer.toString());
    
    // This is set only after the text parsed, so a file with an invalid query throws and is not
    // recorded.
    this.filterFile = filterFile;
    
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName);
  }
  
  /**
   * Constructs a filter from <code>query</code>. The query is parsed
   * according to the following syntax:
   * 
   * <UL>
   * <LI> query == [ criterion ( ' and ' criterion ) ... ] [ 'order by' field [ 'desc' ] ]
   * <LI> criterion ==
   *   field = value (',' value ) |
   *   field &lt;&gt; value (',' value ) |
   *   field &gt; value |
   *   field &lt; value |
   *   field between value ',' value
   * <LI> value == any characters up to a comma, optionally enclosed in
   *   single or double quote marks.
   * </UL>
   * 
   * Note: Derived classes must implement methods to validate field
   * names and values.
   * 
   * @param query The query string.
   * @exception FilterException Thrown when a parsing error occurs.
   */
  
  public Filter(String query) throws FilterException {
    
    String methodName = "Filter(String)";
    
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this, methodName, query);
    
    setQuery(query);
    
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName);
  }

  /**
   * Constructs a filter from <code>criteria</code>,
   * <code>sortField</code>, and <code>sortOrder</code>.
   * 
   * @param criteria Vector of <code>FieldCriteria</code> objects.
   * @param sortField The field to sort by.
   * @param sortOrder The order of sorting (<code>SORT_ASCENDING</code>
   * or <code>SORT_DESCENDING</code>).
   * @exception FilterException Thrown if the criteria does not form
   * a valid query.
   */
  
  public Filter(
    Vector criteria, String sortField, int sortOrder) throws FilterException {
    
    String methodName = "Filter(Vector, String, int)";
    
    if (TCMLogger.traceLogger.isLogging) {
      
      Object[] traceVals = new Object[3];
      traceVals[0] = this.criteria;
      traceVals[1] = sortField;
      traceVals[2] = new Integer(sortOrder);
      
      TCMLogger.traceLogger.entry(256L,
        this, methodName, traceVals);
    }
    
    // setCriteria runs while sortField is still null, so its query has no sort clause.
    // setSortCriteria then appends one and reparses.
    setCriteria(criteria);
    setSortCriteria(sortField, sortOrder);
    
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName);
  }
  
  /**
   * Gets the query string for this filter.
   *
   * @return <code>String</code> representing this filter.
   */
  
  public String getQuery() {
    
    String methodName = "getQuery";
    
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this, methodName);
    
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName, query);
    
    return query;
  }

  /**
   * Sets and parses the query string. Fields, operators and values are
   * validated through the methods implemented by derived classes.
   * 
   * @param query The query string.
   * @exception FilterException Thrown if the query is not
   * properly formatted.
   */
  
  public void setQuery(String query) throws FilterException {

    // Parsing builds into newCriteria. criteria and query are replaced only when every criterion
    // and the sort clause are accepted. On failure the previous query and criteria stay, but
    // queryValid is false, so save refuses.
    String methodName = "setQuery";
    
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this, methodName, query);
    
    Vector newCriteria = new Vector();
    String sortClause = "order by ";
    
    // Set first so that a successful parse leaves it true. Both failure paths reset it before
    // throwing.
    queryValid = true;
    
    // Remove any leading or trailing whitespace
    String cleanedQuery = query.trim();
    
    if (cleanedQuery.equals("")) {
      
      // Throw an exception if there is no query
      queryValid = false;
      
      resourceBundle = ResourceBundle.getBundle(
        resourceBundleName, Locale.getDefault());
      
      String errorReport = resourceBundle.getString(
        "ERROR.EMPTY_QUERY"); //$NON-NLS-1$
      
      String[] subVals = {};
      
      throw new FilterException(5, errorReport, subVals);
    }
    
    try {
      
      // We need a lower-case version of the query to make the parsing
      // of keywords case-independent
      String lowerCaseQuery = cleanedQuery.toLowerCase();
      
      // Keywords are found in the lower-case copy, but criteria are cut from the original text, so
      // values keep their case. The positions therefore have to match between the two strings. The
      // sort part is taken from the lower-case copy, so sort fields and "desc" arrive lower-cased.
      int index = lowerCaseQuery.indexOf(sortClause);
      
      String temp = null;
      
      // Separate out the sort clause from the query string
      
      String queryPart, orderPart;
      
      if (index != -1) {
        
        queryPart = cleanedQuery.substring(0, index);
        orderPart = lowerCaseQuery.
          substring(index + sortClause.length());
        // Truncating the lower-case copy keeps the " and " search inside the criteria part. An "
        // and " after "order by" is not treated as a separator.
        lowerCaseQuery = lowerCaseQuery.substring(0, index);
      
      } else {
        
        queryPart = new String(cleanedQuery);
        orderPart = "";
      }
      
      temp = queryPart.trim();
      
      queryPart = temp;
      orderPart = orderPart.trim();
      
      // Example: "os = 'Win' and size > 10 order by name desc" splits into "os = 'Win'" and "size
      // > 10", with "name desc" as the sort part. " and " needs its surrounding spaces to count.
      if (queryPart.length() > 0) {
        
        // Everything preceding 'order by' must be AND-ed field criteria
        
        int previousIndex = 0;
        
        // Find the first occurrence of ' and '
        index = lowerCaseQuery.indexOf(" and ");
        
        while(index != -1) {
          
          // Each query part is a field specifier followed by an operator
          // and one or more values.
          
          FieldCriteria fieldCriteria = processFieldCriteria(
            queryPart.substring(previousIndex, index));
          
          newCriteria.addElement(fieldCriteria);
          
          // 5 is the length of " and ".
          previousIndex = index + 5;
          
          // Find the next occurrence of ' and '
          index = lowerCaseQuery.indexOf(" and ", previousIndex);           //$NON-NLS-1$
          
        } // while index...
        
        // Process the remaining criterion
        FieldCriteria fieldCriteria = processFieldCriteria(
          queryPart.substring(previousIndex));
        
        newCriteria.addElement(fieldCriteria);
        
      } // queryPart.length() > 0
      
      // Process any sort criteria and store in sortField and sortOrder.
      
      processOrderCriteria(orderPart);
      
      // If we got this far, the query is valid so replace criteria and query.
      criteria = newCriteria;
      this.query = cleanedQuery;
      
    } catch(FilterException fEx) {
      
      queryValid = false;
      throw fEx;
    }
    
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName);
  }
  
  /**
   * Gets the Vector of <code>FieldCriteria</code> objects for this filter.
   * 
   * @return Vector of <code>FieldCriteria</code> objects.
   */
  
  public Vector getCriteria() {
    
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this, "getCriteria"); //$NON-NLS-1$
    
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, "getCriteria", criteria); //$NON-NLS-1$
    
    // The vector returned is the one this filter uses, and changing it does not update query.
    return criteria;
  }
  
  /**
   * Sets the query string from a Vector of <code>FieldCriteria</code> objects.
   * 
   * @param newCriteria The Vector of <code>FieldCriteria</code> objects.
   * @exception FilterException Thrown if the criteria does not form
   * a valid query.
   */
  
  public void setCriteria(Vector newCriteria) throws FilterException {
    
    // This rebuilds query text from the criteria and reparses it through setQuery. The criteria
    // are therefore validated like typed queries and replaced by freshly parsed objects. Values
    // are wrapped in single quotes, which the parser strips again; a value holding a comma would
    // come back split. An empty vector gives an empty query, which setQuery rejects.
    String methodName = "setCriteria";
    
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this, methodName, newCriteria);
    
    StringBuffer buffer = new StringBuffer(""); //$NON-NLS-1$
    
    Enumeration criteriaEnum = newCriteria.elements();
    
    // For each criteria object
    while(criteriaEnum.hasMoreElements()) {
      
      // Stringify criterion.
      
      FieldCriteria criteria =
        (FieldCriteria)criteriaEnum.nextElement();
      
      buffer.append(criteria.fieldName);
      
      // Append comparison operator
      switch(criteria.operator) {
        
        case EQUAL_OPERATOR:
          buffer.append(" = "); //$NON-NLS-1$
          break;
        
        case NOT_EQUAL_OPERATOR:
          buffer.append(" <> "); //$NON-NLS-1$
          break;
        
        case GREATER_THAN_OPERATOR:
          buffer.append(" > "); //$NON-NLS-1$
          break;
        
        case LESS_THAN_OPERATOR:
          buffer.append(" < "); //$NON-NLS-1$
          break;
        
        case BETWEEN_OPERATOR:
          buffer.append(" between "); //$NON-NLS-1$
      }
      
      Enumeration valuesEnum = criteria.values.elements();
      
      while(valuesEnum.hasMoreElements()) {
        
        String value = (String)valuesEnum.nextElement();
        
        buffer.append("'");
        buffer.append(value);
        buffer.append("'");
        
        // Append a comma after every value other than the last.
        
        if (valuesEnum.hasMoreElements())
          buffer.append(",");
      }
      // Append 'and' if there is another FieldCriteria variable
      if (criteriaEnum.hasMoreElements()) buffer.append(" and ");
    }
    
    // Append sort criteria
    
    if (sortField != null && !sortField.equals("")) { //$NON-NLS-1$
      
      // The current sort settings are written into the text because setQuery reparses them. A null
      // sortField, as in the vector constructor, just means no sort clause.
      buffer.append(" order by ");                //$NON-NLS-1$
      buffer.append(sortField);
      
      if (sortOrder == SORT_DESCENDING)
        buffer.append(" desc");
    }
    
    setQuery(buffer.toString());
    
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName);
  }
  
  /**
   * Gets the field on which results will be sorted.
   * 
   * @return The sort field, or an empty String if none.
   */
  
  public String getSortField() {
    
    String methodName = "getSortField";
    
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this, methodName); //$NON-NLS-1$
    
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName, sortField); //$NON-NLS-1$
    
    return sortField;
  }
  
  /**
   * Gets the order of sorting (<code>NO_SORT</code>, <code>SORT_ASCENDING</code>
   * or <code>SORT_DESCENDING</code>).
   * 
   * @return The sort order.
   */
  
  public int getSortOrder() {
    
    String methodName = "getSortOrder";
    
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this, methodName); //$NON-NLS-1$
    
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName, new Integer(sortOrder)); //$NON-NLS-1$
    
    return sortOrder;
  }
  
  /**
   * Sets the fields on which results will be sorted. Sets the query
   * string from <code>query</code> minus any previous sort order and
   * the given sort order.
   * 
   * @param field The sort field.
   * @param order The sort order (<code>NO_SORT</code>,
   * <code>SORT_ASCENDING</code>, or <code>SORT_DESCENDING</code>).
   * @exception FilterException Thrown if the sort information does not
   * form a valid filter query.
   */
  
  public void setSortCriteria(String field, int order) throws FilterException {
    
    // Example: "os = 'x' order by name desc" with ("size", SORT_ASCENDING) becomes criteria "os =
    // 'x'" sorted by size ascending; with NO_SORT only the criteria remain. The result is
    // reparsed, so an unknown field throws, and so does a filter whose query is still empty.
    String methodName = "setSortCriteria";
    
    if (TCMLogger.traceLogger.isLogging) {
      
      Object[] traceVals = new Object[2];
      traceVals[0] = field;
      traceVals[1] = new Integer(order);
      
      TCMLogger.traceLogger.entry(256L,
        this, methodName, traceVals);
    }
    
    StringBuffer buffer;
    
    // Searching the lower-case copy, as setQuery does, finds the old clause whatever its case.
    int index = query.toLowerCase().indexOf("order by ");   //$NON-NLS-1$
    
    // Copy current query string, minus sort criteria, if any
    
    if (index != -1)
      buffer = new StringBuffer(query.substring(0, index));
    else
      buffer = new StringBuffer(query);
    
    // Append sort criteria
    
    if (field != null && !field.equals("") && order != NO_SORT) { //$NON-NLS-1$
      
      buffer.append(" order by ");                    //$NON-NLS-1$
      buffer.append(field);
      
      if (order == SORT_DESCENDING)
        buffer.append(" desc");
    }
    
    setQuery(buffer.toString());
    
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName);
  }
  
  /**
   * Gets the file containing this filter's saved query.
   * 
   * @return The file, or <code>null</code> if none.
   */
  
  public File getFilterFile() {
    
    return filterFile;
  }
  
  /**
   * Gets the name of this filter.
   * 
   * @return The name, or <code>null</code> if none.
   */
  
  public String getName() {
    
    String methodName = "getName";
    
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this, methodName);
    
    String name = null;
    
    if (filterFile != null) {
      
      // Parse name up to the last '.'
      
      name = filterFile.getName();
      // "team.flt" gives "team", a name without a dot is returned whole, and ".flt" gives an empty
      // name.
      int index = name.lastIndexOf(".");
      
      if (index != -1)
        name = name.substring(0, index);
    }
    
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName, name);
    
    return name;
  }
  
  /**
   * Stores this filter in <code>filterFile</code>. The file reference
   * is used to identify this filter.
   * 
   * @param filterFile The file in which to save this filter.
   * @exception FilterException Thrown if an error occurs.
   */
  
  public void save(File filterFile) throws FilterException {
    
    String methodName = "save";
    
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this, methodName, filterFile);
    
    // Only a valid query can be saved
    if (queryValid) {
      
      try {
        
        PrintWriter fileWriter = new PrintWriter(
          new FileOutputStream(filterFile));
        
        fileWriter.print(query);
        fileWriter.close();
        
        if (fileWriter.checkError())
          throw new IOException("Write failed"); //$NON-NLS-1$
        
        this.filterFile = filterFile;
      
      } catch(IOException exception) {
        
        resourceBundle = ResourceBundle.getBundle(
          resourceBundleName, Locale.getDefault());
        
        String errorReport = resourceBundle.getString(
          "ERROR.FILE_WRITE_ERROR"); //$NON-NLS-1$
        
        String[] subVals = {filterFile.getName(), exception.getMessage()};  
        
        throw new FilterException(10, errorReport, subVals);
      }
      
      if (TCMLogger.traceLogger.isLogging)
        TCMLogger.traceLogger.exit(256L, this, methodName);
      
      return;
    }
    
    resourceBundle = ResourceBundle.getBundle(
      resourceBundleName, Locale.getDefault());
    
    String errorReport = resourceBundle.getString(
      "ERROR.SAVE_QUERY_INVALID"); //$NON-NLS-1$
    
    String[] subVals = {filterFile.getName()};  
    
    throw new FilterException(11, errorReport, new String[0]);
  }

  /**
   * Gets a Vector of <code>Resource</code> objects from
   * <code>resources</code> that meet the filter criteria.
   * 
   * @param resources A Vector of <code>Resource</code> objects.
   * @return A filtered Vector of <code>Resource</code> objects.
   */
  
  public abstract Vector filterResources(Vector resources);
  
  /**
   * Gets a Vector of <code>Resource</code> objects from
   * <code>resources</code> that meet the filter criteria.
   * 
   * @param resources A Hashtable of <code>Resource</code> objects.
   * @return A filtered Vector of <code>Resource</code> objects.
   */
  
  public Vector filterResources(Hashtable resources) {
    
    String methodName = "filterResources";
    
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this, methodName, resources);
    
    // Convert the Hashtable into a Vector
    Vector vectorResources = new Vector();
    
    // Only the values are used. Keys are dropped, and the order follows the Hashtable's
    // enumeration. Each value must be a Resource or the cast throws.
    Enumeration resourceEnum = resources.elements();
    
    while(resourceEnum.hasMoreElements())
      vectorResources.addElement((Resource)resourceEnum.nextElement());
    
    Vector filteredResources = filterResources(vectorResources);
    
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName, filteredResources);
    
    return filteredResources;
  }
  
  /**
   * Tests two <code>Filter</code> objects for equality.
   * 
   * @param filter The <code>Filter</code> to compare to this one.
   * @return <code>true</code> if the sort and field criteria are
   * equal; <code>false</code> otherwise.
   */
  
  public boolean equals(Filter filter) {
    
    // This overloads rather than overrides Object.equals, so collections and equals(Object) calls
    // don't use it. Sort fields compare without case. Criteria compare without regard to order,
    // and each criterion here needs a match in the other filter.
    String methodName = "equals";
    
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this, methodName, filter);
    
    boolean equal = true;
    
    // Is the comparison filter null?
    
    if (filter == null) {
      
      equal = false;
      
      if (TCMLogger.traceLogger.isLogging)
        TCMLogger.traceLogger.trace(16L, this, 
          methodName, "Filter to compare is null."); //$NON-NLS-1$
    
    // Are the sort orders equal?
    
    } else if (sortOrder != filter.getSortOrder()) {
      
      equal = false;
      
      if (TCMLogger.traceLogger.isLogging)
        TCMLogger.traceLogger.trace(16L, this, 
          methodName, "Sort orders " //$NON-NLS-1$
          + sortOrder + ", " //$NON-NLS-1$
          + filter.getSortOrder() + " not equal.");
      
    // Are the sort fields equal (case-independent comparison)?
    
    } else if (!sortField.equalsIgnoreCase(filter.getSortField())) {
      
      equal = false;
      
      if (TCMLogger.traceLogger.isLogging)
        TCMLogger.traceLogger.trace(16L, this, 
          methodName, "Sort fields " //$NON-NLS-1$
          + sortField + ", " //$NON-NLS-1$
          + filter.getSortField() + " not equal.");  //$NON-NLS-1$
      
    } else {
      
      Vector filterCriteria = filter.getCriteria();
      
      // Do the criteria Vectors have the same size?
      
      if (criteria.size() != filterCriteria.size()) {
        
        equal = false;
        
        if (TCMLogger.traceLogger.isLogging)
          TCMLogger.traceLogger.trace(16L, this, 
            methodName, "Number of criteria " //$NON-NLS-1$
            + criteria.size() + ", " //$NON-NLS-1$
            + filterCriteria.size() + " not equal."); //$NON-NLS-1$
      
      } else {
        
        // Do all the field criteria match?
        
        for(int fieldIndex = 0; fieldIndex < criteria.size() && equal;
          fieldIndex ++) {
          
          FieldCriteria fieldCriteria = (FieldCriteria)criteria.elementAt(fieldIndex);
          
          // Does any field criteria of the other filter match?
          
          // Initialize match
          boolean match = false;
          
          for(int filterIndex = 0; filterIndex <
            filterCriteria.size() && !match; filterIndex++) {
            
            match = fieldCriteria.equals(
              (FieldCriteria)filterCriteria.elementAt(filterIndex));
          }
          
          // If there is no match
          if (!match) {
            
            equal = false;
            
            if (TCMLogger.traceLogger.isLogging)
              TCMLogger.traceLogger.trace(16L,
                this, methodName, "Field criteria not equal."); //$NON-NLS-1$
          }      
        } // for fieldIndex...
      } // else
    } // else
    
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName, new Boolean(equal));
    
    return equal;
  }
  
  // Does this filter have a profile group as a criterion
  public boolean filtersOnProfileGroup() {
    
    // processFieldCriteria stores field names lower-cased, so the name compared against must be
    // lower-case for this to find it.
    boolean hasProfileGroup = false;
    
    // Loop through all the field criteria looking for the profile group field
    for (int i=0; i<criteria.size(); i++) {
      
      if (((FieldCriteria)criteria.get(i)).fieldName.equals(UserFilter.profileGroup)) {
        
        hasProfileGroup = true;
      }
    }
   
    return hasProfileGroup;
  }
  
  // Does this filter have a profile component as a criterion
  public abstract boolean filtersOnProfileComponent();
  
  /**
   * Creates a field criteria object for a piece of a query string.
   * 
   * @param queryPart The string from which to create the criteria.
   * @return The <code>FieldCriteria</code> object.
   * @exception FilterException Thrown if the syntax is not valid.
   */
  
  private FieldCriteria processFieldCriteria(String queryPart)
    throws FilterException {
    
    // Field names are lower-cased and trimmed before validation, so derived classes check them,
    // and criteria store them, in lower case.
    String methodName = "processFieldCriteria";
    
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this, methodName, queryPart);
    
    // Initialize
    
    Vector fieldValues = new Vector();
    int fieldOperator = INVALID_OPERATOR;
    String fieldName = null;
    String valuesString = null;
    
    int tokenIndex = -1;
    int tokenLength = 0;
    
    // Look for all possible comparison operators
    
    tokenIndex = queryPart.indexOf("=");
    
    if (tokenIndex != -1) {
      
      fieldOperator = EQUAL_OPERATOR;
      tokenLength = 1;
    
    } else {
      
      // The "<>" test must stay ahead of the ">" and "<" tests. In "a <> b" a search for ">" would
      // hit first and leave "a <" as the field name.
      tokenIndex = queryPart.indexOf("<>");                       //$NON-NLS-1$
      
      if (tokenIndex != -1) {
        
        fieldOperator = NOT_EQUAL_OPERATOR;
        tokenLength = 2;
      
      } else {
        
        tokenIndex = queryPart.indexOf(">");                       //$NON-NLS-1$
        
        if (tokenIndex != -1) {
          
          fieldOperator = GREATER_THAN_OPERATOR;
          tokenLength = 1;
        
        } else {
          
          tokenIndex = queryPart.indexOf("<");                       //$NON-NLS-1$
          
          if (tokenIndex != -1) {
            
            fieldOperator = LESS_THAN_OPERATOR;
            tokenLength = 1;  
          
          } else {
            
            tokenIndex = queryPart.toLowerCase().indexOf("between");               //$NON-NLS-1$
            
            if (tokenIndex != -1) {
              
              fieldOperator = BETWEEN_OPERATOR;
              // 7 is the length of "between".
              tokenLength = 7;
            
            } else {
              
              resourceBundle = ResourceBundle.getBundle(
                resourceBundleName, Locale.getDefault());
              
              String errorReport = resourceBundle.getString(
                "ERROR.INVALID_OPERATOR"); //$NON-NLS-1$
              
              String[] subVals = {queryPart};
              
              throw new FilterException(1, errorReport, subVals);
            }
          }
        }
      }
    } // Look for all possible comparison operators
    
    // Get the field name from query preceding comparison operator
    fieldName = queryPart.substring(0, tokenIndex).toLowerCase().trim();
    
    // Check whether field is valid
    if (!isFieldValid(fieldName)) {
      
      resourceBundle = ResourceBundle.getBundle(
        resourceBundleName, Locale.getDefault());
      
      String errorReport = resourceBundle.getString(
        "ERROR.INVALID_FIELD"); //$NON-NLS-1$
      
      String[] subVals = {queryPart, fieldName};
      
      throw new FilterException(6, errorReport, subVals);    
    }
    
    // Check whether the operator is valid for the field
    if (!isOperatorValidForField(fieldOperator, fieldName)) {
      
      resourceBundle = ResourceBundle.getBundle(
        resourceBundleName, Locale.getDefault());
      
      String errorReport = resourceBundle.getString(
        "ERROR.INVALID_FIELD_OPERATOR"); //$NON-NLS-1$
      
      String[] subVals = {queryPart, fieldName};
      
      throw new FilterException(2, errorReport, subVals);
    }
    
    // Everything after the field name and symbolic operator
    valuesString = queryPart.substring(
      tokenIndex + tokenLength).trim();
    
    // Tokenize values string using comma separation
     StringTokenizer tokenizer =
       new StringTokenizer(valuesString, ","); //$NON-NLS-1$
    
    // While there are more comma-separated tokens
    while(tokenizer.hasMoreTokens()) {
      
      // Remove leading or trailing whitespace
      String tempVal = tokenizer.nextToken();
      // StringTokenizer skips empty tokens, so "a = x,,y" yields two values. A value cannot
      // contain a comma.
      tempVal = tempVal.trim();
      
      // Strip off leading quote if it's there
      if (tempVal.startsWith("'") || tempVal.startsWith("\"")) { //$NON-NLS-1$ //$NON-NLS-2$
        // Each end is stripped on its own, and the quote kinds need not match. "'abc\"" becomes
        // "abc", and so does "'abc".
        tempVal = tempVal.substring(1);
      }
      
      // Strip off trailing quote if it's there
      if (tempVal.endsWith("'") || tempVal.endsWith("\"")) { //$NON-NLS-1$ //$NON-NLS-2$
        tempVal = tempVal.substring(0, tempVal.length() - 1);
      }

      // Normalizing comes before validation, so isValueValid sees, and the criteria keep, the
      // normalized form.
      tempVal = normalizeValue(fieldName, tempVal.trim());

      if (isValueValid(fieldName, tempVal)) {

        // Push value onto values vector
        fieldValues.addElement(tempVal);

      } else {

        resourceBundle = ResourceBundle.getBundle(
          resourceBundleName, Locale.getDefault());

        String errorReport = resourceBundle.getString(
          "ERROR.INVALID_VALUE"); //$NON-NLS-1$

        String[] subVals = {queryPart, tempVal};

        throw new FilterException(7, errorReport, subVals);        
      }
    }
    
    // There must be at least one value
    
    // EQUAL_OPERATOR and NOT_EQUAL_OPERATOR can have multiple values
    // GREATER_THAN and LESS_THAN require exactly one
    // BETWEEN requires exactly two
    if (!((fieldOperator == EQUAL_OPERATOR && fieldValues.size() >= 1)  ||
      (fieldOperator == NOT_EQUAL_OPERATOR && fieldValues.size() >= 1) ||
      (fieldOperator == GREATER_THAN_OPERATOR && fieldValues.size() == 1) ||
      (fieldOperator == LESS_THAN_OPERATOR && fieldValues.size() == 1) ||
      (fieldOperator == BETWEEN_OPERATOR && fieldValues.size() == 2))) {
      
      resourceBundle = ResourceBundle.getBundle(
        resourceBundleName, Locale.getDefault());
      
      String errorReport = resourceBundle.getString(
        "ERROR.INVALID_NUMBER_OF_VALUES"); //$NON-NLS-1$
      
      String[] subVals = {queryPart};
      
      throw new FilterException(3, errorReport, subVals);
    }
    
    FieldCriteria result = new FieldCriteria(
      fieldName, fieldOperator, fieldValues);
    
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName, result);

    return result;
  }

  /**
   * Tests if resource matches a criterion.
   *
   * @param criteria The criterion to test.
   * @param compareString The resource value.
   * @param comparator Comparator to use for comparing the resource
   * value
   * @param useWildcard Whether wildcards in the criterion values are
   * honoured for equality and inequality.
   * @return <code>true</code> if match, <code>false</code> otherwise.
   */

  protected boolean valueCriteriaTest(
    FieldCriteria criteria, String compareString, ResourceComparator comparator, boolean useWildcard) {

    // Values combine per operator. "=" is true if any value matches, and "<>" only if none does.
    // ">" and "<" use just the first value. "between" takes the first value as an inclusive lower
    // bound and the second as an inclusive upper bound. Ordering comes entirely from the
    // comparator, and with no values the result is false.
    String methodName = "valueCriteriaTest";

    if (TCMLogger.traceLogger.isLogging) {

      Object[] traceVals = new Object[4];
      traceVals[0] = criteria;
      traceVals[1] = compareString;
      traceVals[2] = comparator;
      traceVals[3] = new Boolean(useWildcard);

      TCMLogger.traceLogger.entry(256L,
        this, methodName, traceVals);
    }

    // Flag indicating we've matched
    boolean match = false;

    // Set once the result is known
    boolean moreValues = false;

    boolean firstBetweenPass = true;

    // Enumerate all the values in our criterion
    Enumeration criteriaEnum = criteria.values.elements();

    // We quit when the values run out or when moreValues
    // becomes true
    while(criteriaEnum.hasMoreElements() && !moreValues) {

      // Stringify current value of this criterion
      String filterValue = (String)criteriaEnum.nextElement();

      // Wildcards apply only to "=" and "<>", and only when the caller allows them. Other
      // operators and plain values go through the comparator.
      if (useWildcard && (criteria.operator == EQUAL_OPERATOR ||
        criteria.operator == NOT_EQUAL_OPERATOR) && containsWildcard(filterValue)) {

        if (matchesWildcard(filterValue, compareString, comparator)) {

          if (criteria.operator == EQUAL_OPERATOR) {

            match = true;
            moreValues = true;

          } else {

            // We can't have a match for NOT_EQUAL_OPERATOR on wildcard
            match = false;
            moreValues = true;
          }

        } else {
          
          // A non-matching wildcard makes "<>" true but the loop continues, so a later value that
          // does match can still turn it false.
          if (criteria.operator == NOT_EQUAL_OPERATOR) {
            
            match = true;
          }
        }

      } else {

        // compare returns 0 for equal, negative if the resource value
        // is less, positive if it is greater
        int currentResult = comparator.compare(compareString, filterValue);
        
        switch(criteria.operator) {

          // On a miss the loop keeps going, so "=" becomes true as soon as any value matches.
          case EQUAL_OPERATOR:
            if (currentResult == 0) {

              match = true;
              moreValues = true;

            } else {

              match = false;
              // Note: moreValues remains false
            }
          
            break;

          case NOT_EQUAL_OPERATOR:
            // Now, if resource value is less, more or different
            if (currentResult != 0) {

              // Could be true; check remaining values
              match = true;
              // Note: moreValues remains false

            } else {

              // Since != is false for one value, its false
              // overall. No point in looping further
              match = false;
              moreValues = true;
            }
            
            break;

          // moreValues ends the loop after the first value whatever the result, so extra values
          // are ignored.
          case GREATER_THAN_OPERATOR:
            // Is the resource value > comparison value?
            if (currentResult > 0) {

              match = true;

            } else {

              match = false;
            }

            // No point in checking more filter values
            moreValues = true;
            break;

          case LESS_THAN_OPERATOR:
            // Is the resource value < comparison value?
            if (currentResult < 0) {

              match = true;

            } else {

              match = false;
            }

            // No point in checking more filter values
            moreValues = true;
            break;

          // With values "10" and "20", "15" passes both passes and gives true. "25" passes the
          // first (>= 10), fails the second and gives false. "5" fails on the first pass.
          case BETWEEN_OPERATOR:
            
            // Is the resource value between the two values?
            if ((currentResult >= 0 && firstBetweenPass) ||
              (currentResult <= 0 && !firstBetweenPass)) {

              // Could be true, depending on other filter values
              match = true;

              // If we got here on last pass
              // Note: moreValues remains false
              // Otherwise, we need one more pass
              if (firstBetweenPass != true) moreValues = true;
              else firstBetweenPass = false;

            } else {

              // We know this is false
              // So we can return now
              match = false;
              moreValues = true;
            }
            break;

          // An unknown operator never matches.
          default:
            match = false;
            moreValues = true;
        }
      }
    }

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName, new Boolean(match));

    return match;
  }

  /**
   * Tests whether <code>criterionValue</code> contains the wildcard characters
   * '*' or '?'.
   *
   * @param criterionValue String containing value(s) to test.
   * @return <code>true</code> if match, <code>false</code> othewise.
   */

  protected boolean containsWildcard(String criterionValue) {

    String methodName = "containsWildcard";

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this, methodName, criterionValue);

    boolean containsWildcard = false;

    if (!((criterionValue.indexOf("*") == -1) && (criterionValue.indexOf("?") == -1))) {
      containsWildcard = true;
    }

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName, new Boolean(containsWildcard));

    return containsWildcard;
  }

  /**
   * Tests whether <code>compareString</code> matches <code>criterionValue</code>
   * with wildcard characters '*' (match zero or more characters) and '?'
   * (match exactly one character) allowed.
   *
   * @param criterionValue String containing value(s) to test.
   * @param compareString Value of resource.
   * @param comparator Comparator to use for comparing the resource
   * value
   * @return <code>true</code> if match, <code>false</code> othewise.
   */

  protected boolean matchesWildcard(String criterionValue, String compareString,
    ResourceComparator comparator) {

    // Worked case, "a*c" against "abc". "a" is consumed at the start and "*" sets starSeen. "c" is
    // then found at index 1 of "bc", and the empty rest of the pattern matches the empty rest of
    // the string, so the result is true.
    String methodName = "matchesWildcard";

    if (TCMLogger.traceLogger.isLogging) {

      Object[] traceVals = new Object[2];
      traceVals[0] = criterionValue;
      traceVals[1] = compareString;

      TCMLogger.traceLogger.entry(256L,
        this, methodName, traceVals);
    }

    String restOfCompare = "";

    boolean starSeen = false;

    // Assume true unless we are wrong
    boolean match = true;

    // Set to true when we know what the result is
    boolean done = false;

    // Convenience variable to store current index when searching for
    // the specified string
    int foundIndex = 0;

    String unprocessedCompareString = new String(compareString);
    String unprocessedCriterionValue = new String(criterionValue);

    // Get tokens between wildcards and wildcards
    StringTokenizer tokenizer =
      new StringTokenizer(criterionValue, "*?", true);

    // While there are more tokens to process
    while(tokenizer.hasMoreTokens() && !done) {

      String token = tokenizer.nextToken();

      // Remove the token from the unprocessed criterion value
      if (token.length() == unprocessedCriterionValue.length()) {

        unprocessedCriterionValue = "";

      } else {

        unprocessedCriterionValue = unprocessedCriterionValue.
        substring(token.length());
      }

      // If we've encountered a *
      if (token.equals("*")) {

        if (TCMLogger.traceLogger.isLogging)
          TCMLogger.traceLogger.trace(16L, this, methodName, "Token is *");

        // We'll check for the next token when we get there
        starSeen = true;

        // If we've encountered a ?
      } else if (token.equals("?")) {
        
        if (TCMLogger.traceLogger.isLogging)
          TCMLogger.traceLogger.trace(16L, this, methodName, "Token is ?");
        
        // See if compareString is longer than 1 character
        if (unprocessedCompareString.length() > 1) {
          
          unprocessedCompareString = unprocessedCompareString.substring(1);
          
        } else if (unprocessedCompareString.length() == 1) {
        
          unprocessedCompareString = "";
          
        } else {
          
          // There are no unprocessed characters that we can eat with ?
          if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.trace(16L,
                    this, methodName, "No more characters to match ?.  Match fails.");
          
          // It's a failure
          match = false;
          done = true;
        }
        
      } else {

        if (TCMLogger.traceLogger.isLogging)
          TCMLogger.traceLogger.trace(16L, this, methodName, "Token is " + token);

        // If no * encountered, compare from this position
        if (!starSeen) {

          if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.trace(16L, this, methodName, "No * before token.");

          // Expect to find the token here
          try {

            // Without a preceding '*', the literal must sit at the current position. substring
            // throws when fewer characters remain than the token has, and the catch below treats
            // that as no match.
            if (comparator.compare(unprocessedCompareString.substring(0, token.length()), token) == 0) {

              // We found it
              // If we finished comparing all the unprocessed compare string
              if (unprocessedCompareString.length() == token.length()) {

                unprocessedCompareString = "";

              } else {

                unprocessedCompareString = unprocessedCompareString.substring(token.length());
              }

            } else {

              if (TCMLogger.traceLogger.isLogging)
                TCMLogger.traceLogger.trace(16L, this, methodName, "Compare string doesn't contain token.  Match fails");

              // It's a failure
              match = false;
              done = true;
            }

          } catch (IndexOutOfBoundsException exception) {

            if (TCMLogger.traceLogger.isLogging)
              TCMLogger.traceLogger.trace(16L, this, methodName, exception.toString(), "Match fails");

            // It's a failure: the compare string is shorter than the token
            match = false;
            done = true;
          }

        // If *
        } else {

          if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.trace(16L, this, methodName, "* before the token.");

          // The star is used up by this literal, so a later literal without its own '*' must
          // follow directly.
          starSeen = false;
          foundIndex = 0;

          // Until we find it, or run out of compare string
          while (!done) {

            // The lower-case search finds candidate positions regardless of case. The comparator
            // then confirms each candidate before the rest is matched.
            foundIndex = unprocessedCompareString.toLowerCase().indexOf(token.toLowerCase(), foundIndex);

             // Didn't find it
            if (foundIndex == -1) {

              if (TCMLogger.traceLogger.isLogging)
                TCMLogger.traceLogger.trace(16L,
                  this, methodName, "Compare string doesn't contain token.  Match fails.");

              // Return failure. Give up if we didn't find it in the
              // remaining characters
              match = false;
              done = true;

            // Found it
            } else {

              boolean candidateFound = comparator.compare(unprocessedCompareString.substring(foundIndex, foundIndex + token.length()), token) == 0;

              if (candidateFound) {

                // If we have more compare string to process
                if (unprocessedCompareString.length() == foundIndex + token.length()) {

                  restOfCompare = "";

                } else {

                  // Get the rest of the compare string
                  restOfCompare = unprocessedCompareString.substring(foundIndex + token.length());
                }
              }

              if (TCMLogger.traceLogger.isLogging)
                TCMLogger.traceLogger.trace(16L,
                  this, methodName, "Make recursive call.  wildcard = " + unprocessedCriterionValue +
                  " restOfCompare = " + restOfCompare);

              // Recursive call with the rest of the two strings
              if (candidateFound && matchesWildcard(unprocessedCriterionValue,
                restOfCompare, comparator)) {

                if (TCMLogger.traceLogger.isLogging)
                  TCMLogger.traceLogger.trace(16L,
                    this, methodName, "Rest of string matches.  Match successful.");

                done = true;
              }
            }

            foundIndex++;

          } // while done == false
        } // else not star
      } // else not ?
    } // while hasMoreTokens()

    // If the result is still open, there is unconsumed compare string
    // and the wildcard string didn't end with a *, the match fails
    if (!done && unprocessedCompareString.length() > 0 && !starSeen) {

      if (TCMLogger.traceLogger.isLogging)
        TCMLogger.traceLogger.trace(16L, this, methodName, "Extra characters in compare string and no ending * in wildcard string");

      match = false;
    }

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName, new Boolean(match));

    return match;
  }

  /**
   * Used to ensure that the field is valid.
   * 
   * @return <code>true</code> if the field is valid,
   * <code>false</code> otherwise.
   */
  
  protected abstract boolean isFieldValid(String field);
  
  /**
   * Used to ensure that the operator is valid for the field.
   *
   * @return <code>true</code> if the operator is valid for
   * the fields, <code>false</code> otherwise.
   */
  
  protected abstract boolean isOperatorValidForField(int operator, String field);
  
  /**
   * Used to convert field values into a standard format that the
   * filterResources() method can easily match against.
   */

  protected abstract String normalizeValue(String field, String value);
  
  /**
   * Used to ensure that the value is valid for the field.
   * 
   * @return <code>true</code> if the value is valid for the fields,
   * <code>false</code> otherwise.
   */
  
  protected abstract boolean isValueValid(String field, String value);
  
  /**
   * Parses the sort criterion and stores it in <code>sortField</code>
   * and <code>sortOrder</code>.
   *
   * @param queryPart The sort part of the filter string.
   * @exception FilterException Thrown if the sort criterion is not valid.
   */
  
  private void processOrderCriteria(String queryPart)
    throws FilterException {

    // The input is already lower-case and trimmed. The field runs up to the first space, and
    // anything after it must be empty (ascending) or exactly "desc". "name desc" gives
    // SORT_DESCENDING, "name" gives SORT_ASCENDING, and "name asc" is rejected.
    String methodName = "processOrderCriteria";
    
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this, methodName, queryPart);
    
    // Sort order following the field name
    String fieldOrder;
    
    // An empty sort part clears any earlier sort, so a query without "order by" is unsorted.
    if (queryPart.equals("")) {
      
      sortOrder = NO_SORT;
      sortField = "";
      
    } else {
      
      int spaceIndex = queryPart.indexOf(" ");
      
      if (spaceIndex == -1) {
        
        // No spaces, ascending order implied
        sortField = new String(queryPart);
        fieldOrder = "";
        
      } else {
        
        sortField = queryPart.substring(0, spaceIndex);
        fieldOrder = queryPart.substring(spaceIndex + 1).trim();
      }
      
      // Is the field valid?
      if (!isFieldValid(sortField)) {
        
        resourceBundle = ResourceBundle.getBundle(
          resourceBundleName, Locale.getDefault());
        
        String errorReport = resourceBundle.getString(
          "ERROR.INVALID_FIELD"); //$NON-NLS-1$
        
        String[] subVals = {new StringBuffer().append("order by ").
          append(queryPart).toString(), sortField};
        
        throw new FilterException(6, errorReport, subVals);    
      }
      
      if (fieldOrder.equals("")) {
        
        sortOrder = SORT_ASCENDING;
        
      } else if (fieldOrder.equals("desc")) {
        
        sortOrder = SORT_DESCENDING;
        
      } else {
        
        resourceBundle = ResourceBundle.getBundle(
          resourceBundleName, Locale.getDefault());
        
        String errorReport = resourceBundle.getString(
          "ERROR.INVALID_ORDER_BY"); //$NON-NLS-1$
        
        String[] subVals = {new StringBuffer().append("order by ").
          append(queryPart).toString()};
        
        throw new FilterException(4, errorReport, subVals);
      }
    } // if queryPart is an empty string
      
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName);
  }

  /**
   * ProfileComponent filter comparison routine.
   * 
   * @param criterion The criterion.
   * @param profile The profile whose components will be compared
   * to the criterion.
   * @return <code>true</code> if match, <code>false</code> otherwise.
   */

  protected boolean filterForProfileComponents(
    FieldCriteria criterion, Profile profile) {

    // With no profile the result is false, and a ProfileException also leaves it false.
    String methodName = "filterForProfileComponents";

    if (TCMLogger.traceLogger.isLogging) {

      Object[] traceVals = new Object[2];
      traceVals[0] = criterion;
      traceVals[1] = profile;

      TCMLogger.traceLogger.entry(256L,
        this, methodName, traceVals);
    }

    boolean match = false;

    if (profile != null) {

      String profileComponentType = criterion.fieldName;

      // Get the profile's component for the criterion field
      ProfileComponent component = profile.getComponent(profileComponentType);

      ResourceComparator comparator = new ResourceComparator(2, 36, 0);
      comparator.setProfileComponent(profileComponentType);

      // A profile without its own component for this field is compared against the default's real
      // name and against the generic default string. Wildcards apply only to real component names.
      if (component == null) {

        try {

          // See if we are using the default component
          if (profile.usingDefaultComponent(profileComponentType)) {

            boolean matchDefault = false;
            boolean matchDefaultString = false;
            
            // Check with the actual component name
            String defaultComponentName = ProfileComponentManager.
              getProfileComponentManager().getDefaultComponentName(profileComponentType);
            
            // With no default name, the comparison uses the "none" string instead.
            if (defaultComponentName != null) {
              
              matchDefault = valueCriteriaTest(criterion, defaultComponentName, comparator, true);
            
            } else {
              
              matchDefault = valueCriteriaTest(criterion, NONE_COMPONENT_STRING, comparator, false);
            }
            
            // Check with the generic default string
            matchDefaultString = valueCriteriaTest(criterion, DEFAULT_COMPONENT_STRING, comparator, false);
            
            // For "=" either form may match, while any other operator needs both. So "<>" excludes
            // a profile that falls back to the default under either spelling.
            if (criterion.operator == Filter.EQUAL_OPERATOR) {

              match = matchDefault || matchDefaultString;

            } else {

              match = matchDefault && matchDefaultString;
            }

          // No default for this component
          } else {

            // With no default for this type, only the "none" string is compared, without
            // wildcards.
            match = valueCriteriaTest(criterion, NONE_COMPONENT_STRING, comparator, false);
          }

        } catch (ProfileException sysEx) {

          // We can't do anything; the match stays false
        }

      } else {

        match = valueCriteriaTest(
          criterion, component.getName(), comparator, true);
      }
    } // if profile

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName, match);

    return match;
  }
}
