package com.ibm.tcm.resource.filter;

import com.ibm.tcm.profiles.ProfileComponentManager;
import com.ibm.tcm.profiles.ProfileComponentType;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.ResourceComparator;
import com.ibm.tcm.resource.common.UserConstants;
import com.ibm.tcm.resource.user.UserResource;

import java.io.File;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 *
 * This class extends class Filter and customizes the
 * handling of filters which specifically pertains to a user resource
 */
public class UserFilter extends Filter implements UserConstants {

  private static final String copyright =
    "\n\n5648-D85 (C) Copyright IBM Corp. 2000, 2001.\n\n" ;

  public static String userID ;   // Hashtable keyword for user ID
  public static String userName ;   // Hashtable keyword for user name
	public static String userDescription ;   // Hashtable keyword for description
  public static String profileGroup ;   // Hashtable keyword for Profile Group

  /**
   * Value in FieldsAndValues will be a vector of values
   *     for that filter field
   * Keyword for each field is text displayed by criteria dialog
   * Data for each keyword is a vector of valid values for the field
   * If vector is empty then that field can contain any string value
   */


  public static Hashtable FieldsAndValues;

  // Initialize FieldsAndValues
  static {

  	try {

      ResourceBundle bundle = ResourceBundle.getBundle ("com.ibm.tcm.resource.filter.resources.FilterConstantsBundle", Locale.getDefault());
      FieldsAndValues = new Hashtable();
      userID =  bundle.getString("QUERY_USER_USERID");
      FieldsAndValues.put(userID,new Vector());
      userName =  bundle.getString("QUERY_USER_USER_NAME");
      FieldsAndValues.put(userName,new Vector());
			userDescription =  bundle.getString("QUERY_USER_DESCRIPTION");
			FieldsAndValues.put(userDescription,new Vector());
      profileGroup =  bundle.getString("QUERY_USER_PROFILE_GROUP");
      FieldsAndValues.put(profileGroup,new Vector());
   
 	} catch (MissingResourceException e) {
       // Log the missing resource
       if (TCMLogger.traceLogger.isLogging)
         TCMLogger.log(4L, "UserFilter", "initialize()", "", e);
  	}
 
   // get list of profile components from ProfileComponentManager
   Vector components = ((ProfileComponentManager)ProfileComponentManager.getProfileComponentManager()).getAllComponentTypes() ;

 
   // Each profile component name becomes a further filter field that accepts any value. A name
   // equal to an existing key replaces that key's entry.
   if (components != null) {
     Enumeration myEnum = components.elements() ;
     while (myEnum.hasMoreElements()) {
       ProfileComponentType aType = (ProfileComponentType)(myEnum.nextElement()) ;
       FieldsAndValues.put(aType.getName(),new Vector()) ;
     }
   }

  
 }


  /**
   * Default constructor
   *
   *
   * @return   N/A
   *
   */
  public  UserFilter() {
    super() ;
    String title = "UserFilter()" ;
    if (TCMLogger.traceLogger.isLogging)
       TCMLogger.traceLogger.entry (256L,this, title);
    if (TCMLogger.traceLogger.isLogging)
       TCMLogger.traceLogger.exit(256L,this, title);
  }

  /**
   *
   * Constructor
   *
   * @param   file      filter file containing query
   *
   * @return  N/A
   *
   */

  public  UserFilter(File file) throws FilterException{
    super(file) ;
    String title = "UserFilter(File)" ;
    if (TCMLogger.traceLogger.isLogging)
       TCMLogger.traceLogger.entry (256L,this, title,file);
    if (TCMLogger.traceLogger.isLogging)
       TCMLogger.traceLogger.exit(256L,this, title);
  }


  /**
   * Constructor
   *
   * @param   aQuery   query to be used in constructing a filter
   *
   * @return  N/A
   */
  public  UserFilter(String aQuery) throws FilterException{
    super(aQuery) ;
    String title = "UserFilter(String)" ;
    if (TCMLogger.traceLogger.isLogging)
       TCMLogger.traceLogger.entry (256L,this, title,aQuery);
    if (TCMLogger.traceLogger.isLogging)
       TCMLogger.traceLogger.exit(256L,this, title);
  }


  /**
   *
   * Constructor
   *
   * @param   criteria       a vector of FieldCriteria objects
   * @param   sortField      the name of the field by which to sort
   * @param   sortOrder      the order in which to sort
   *
   * @return  N/A
   *
   */
  public  UserFilter(Vector criteria, String sortField, int sortOrder) throws FilterException{
    super(criteria,sortField, sortOrder);
     String title = "UserFilter(Vector, String, int)" ;
    if (TCMLogger.traceLogger.isLogging) {
       Object [] args = {criteria,sortField,new Integer(sortOrder)};
      TCMLogger.traceLogger.entry (256L,this, title,args);
    }
    if (TCMLogger.traceLogger.isLogging)
       TCMLogger.traceLogger.exit(256L,this, title);
   }


  /**
   * Validation method
   *
   * @param   fieldName      the name of the field being evaluated
   *
   * @return  true if the field is valid, else false
   *
   */
  protected boolean isFieldValid(String fieldName) {
	  String title = "isFieldValid(String)" ;
    if (TCMLogger.traceLogger.isLogging)
       TCMLogger.traceLogger.entry (256L,this, title,fieldName);
    // Valid fields are exactly the keys in FieldsAndValues: the four user labels plus every
    // profile component name.
    boolean valid = FieldsAndValues.containsKey(fieldName);
    if (TCMLogger.traceLogger.isLogging)
       TCMLogger.traceLogger.exit(256L,this, title,new Boolean(valid));
    return valid;
  }


  /**
   * Validation method
   * Operators 2, 3 and 4 are only valid for the user ID, user name,
   *   description and profile group fields; used with a profile component
   *   they are flagged as invalid operator for this field.
   * @param   operator   value of the operator
   * @param   field      name of field for which value is to be evaluated
   *
   * @return  true if the combination is valid, else false
   *
   */
  protected boolean isOperatorValidForField(int operator, String field) {
     String title = "isOperatorValidForField(int, String)" ;
    if (TCMLogger.traceLogger.isLogging)
       TCMLogger.traceLogger.entry (256L,
                  this, title,new Integer(operator),field);

    boolean valid = true;

    // The field is only compared when the operator is 2, 3 or 4, and field must then be non-null.
    // Every other operator is valid for every field.
    if ( (operator == 3 || operator == 2 ||  operator == 4) &&
          (!field.equals(userID) &&  !field.equals(userName) && !field.equals(userDescription) && !field.equals(profileGroup) )) {
      valid = false;
    }
     if (TCMLogger.traceLogger.isLogging)
       TCMLogger.traceLogger.exit(256L,this, title,new Boolean(valid));
    return valid;

  }

  /**
   * Validation method
   *
   * @param   field   name of field
   * @param   value   value to evaluate
   *
   * @return  value in lower case if the field has a list of valid values,
   *          else the value unchanged
   */

  protected String normalizeValue(String field, String value) {
     String title = "normalizeValue(String, String)" ;
    if (TCMLogger.traceLogger.isLogging)
       TCMLogger.traceLogger.entry (256L,
                     this, title,field, value);

    Vector values = (Vector)FieldsAndValues.get(field);
    // Lower-casing applies only to fields with a non-empty list of values. Every list this class
    // registers is empty, so for those fields the value comes back unchanged.
    if (values != null && values.size() > 0) {

      value = value.toLowerCase();
    }
    if (TCMLogger.traceLogger.isLogging)
       TCMLogger.traceLogger.exit(256L,this, title,value);
    return value;
  }

  /**
   * Validation method
   *
   * @param    field   name of field
   * @param    value   value to evaluate
   *
   * @return  true if the value is valid, else false
   */
  protected boolean isValueValid(String field, String value) {
     String title = "isValueValid(String, String)" ;
    if (TCMLogger.traceLogger.isLogging)
       TCMLogger.traceLogger.entry (256L,this, title,field, value);
    boolean valid = true;
    Vector values =  (Vector)FieldsAndValues.get(field);
    // An unregistered field is invalid. An empty list accepts any value, and a non-empty one needs
    // an exact, case-sensitive equals() match.
    if (values != null) {
      // check if value is in values vector (if non empty)
      if (values.size() == 0) {
        valid = true;
      }
      else {
        valid = values.contains(value);
      }
    }
    else {
      valid = false;
    }
     if (TCMLogger.traceLogger.isLogging)
       TCMLogger.traceLogger.exit(256L,this, title,new Boolean(valid));
    return valid;
  }


  /**
   * Filters a list of resources
   *
   * @param  resources  the list of resources to be filtered
   *
   * @return a list of filtered resources
   */
  public Vector filterResources(Vector resources) {
    String title = "filterResources(Vector)" ;
    if (TCMLogger.traceLogger.isLogging)
       TCMLogger.traceLogger.entry (256L,this, title);

    Vector filtered;
    // filtered is the caller's own Vector, so users that fail a criterion are removed from the
    // caller's list, and the same object is returned.
    filtered = resources;

    // get the field criteria for the filter
    Enumeration myEnum = criteria.elements();
    // Each criterion prunes what the earlier ones left, so a user is kept only if it meets every
    // criterion. With no criteria, the list is returned unchanged apart from sorting.
    while(myEnum.hasMoreElements()){
      FieldCriteria aCriteria = (FieldCriteria)(myEnum.nextElement()) ;
      Iterator myIter = filtered.iterator();
      while (myIter.hasNext()) {
        // get next user in list
        UserResource aUser = (UserResource)(myIter.next()) ;
        boolean good = false;
        if (aCriteria.fieldName.equals(userID)) {
          // Subtype 30 is the same user ID code that sort() uses. Names use 31, descriptions 35
          // and profile groups 33.
          ResourceComparator comparator = new ResourceComparator(2,30,0);

          good = valueCriteriaTest (aCriteria,aUser.getUserId(),comparator,true) ;
        }

        else if (aCriteria.fieldName.equals(userName)) {
					String myValue= aUser.getUserName();
					// A user with an empty user name never matches a user name criterion, whatever
					// the operator.
					if (myValue.equals(""))
						good = false;
					else {
          	ResourceComparator comparator = new ResourceComparator(2,31,0);
          	good = this.valueCriteriaTest(aCriteria,myValue,comparator,true);
					}
        }

				else if (aCriteria.fieldName.equals(userDescription)) {
					String myValue= aUser.getUserDescription();
					// A user with an empty description never matches a description criterion,
					// whatever the operator.
					if (myValue.equals(""))
						good = false;
					else {
          	ResourceComparator comparator = new ResourceComparator(2,35,0);
          	good = this.valueCriteriaTest(aCriteria,myValue,comparator,true);
					}
        }
        else if (aCriteria.fieldName.equals(profileGroup)) {
          ResourceComparator comparator = new ResourceComparator(2,33,0);
          good = valueCriteriaTest (aCriteria,aUser.getProfileGroup(),comparator,true) ;
        }

        else {
          // filtering on specific profile component
          good = filterForProfileComponents (aCriteria,aUser.getProfile());
        }

        // if user does not meet criteria then remove from list
        if (good == false) {
          // Removing through the iterator keeps the iteration valid; removing from the Vector
          // directly would make the next call to next() throw ConcurrentModificationException.
          myIter.remove();
        }
      }
    }
    // Sorting is skipped when zero or one user is left, or when sortOrder is 0.
    if (filtered.size() > 1 && sortOrder != 0) {
      sort(filtered);
    }
   if (TCMLogger.traceLogger.isLogging)
       TCMLogger.traceLogger.exit(256L,this, title);
    return filtered;
  }


  /**
   *
   * This Tests if query to be used is based on a profile component
   *
   * @return   true if profile component is component of query
   *
   */


  public boolean filtersOnProfileComponent() {
    // Any criterion outside the four user fields makes this true. An empty criteria list gives
    // false.
    boolean status = false;
    for (int i = 0; i < criteria.size(); i++) {
		  FieldCriteria aCriteria = (FieldCriteria)(criteria.get(i));
      if (
	 			!aCriteria.fieldName.equals(userID) &&
	 			!aCriteria.fieldName.equals(userName) &&
	 			!aCriteria.fieldName.equals(userDescription) &&
   			!aCriteria.fieldName.equals(profileGroup)) {
					status = true;
			}

    }
    return status;
  }

  /**
   * Sorts the list of resources based on the sortField
   *
   * @param  resources  the list of resources to sort
   *
   */
  private void sort(Vector resources) {
     String title = "sort" ;
    if (TCMLogger.traceLogger.isLogging)
       TCMLogger.traceLogger.entry (256L,this, title);

    // comparator subtype: 30 user ID, 31 user name, 35 description,
    // 33 profile group, 36 profile component
    int subType;

    // sortField must be non-null. Any name other than the four user fields is treated as a profile
    // component name.
    if (sortField.equals(userID)) {
      subType = 30;
    }

    else if (sortField.equals(userName)) {
       subType = 31;
    }

		else if (sortField.equals(userDescription)) {
      subType = 35;
    }

    else if (sortField.equals(profileGroup)) {
      subType = 33;
    }
    else  {
      subType = 36;
    }

    int reverse;
    // Only sortOrder 2 reverses the order; any other non-zero value sorts in the comparator's
    // natural order.
    if (sortOrder == 2) {
      reverse = 1;
    }
    else {
      reverse = 0;
    }

    ResourceComparator comparator = new ResourceComparator(3,subType,reverse);
    // if sort is on a profile component name then call routine setProfileComponent
    if (subType == 36) {
      // Subtype 36 compares by a profile component, so the comparator must be given the component
      // name before sorting.
      comparator.setProfileComponent(sortField);
    }
    Collections.sort(resources, comparator);
	  if (TCMLogger.traceLogger.isLogging)
       TCMLogger.traceLogger.exit(256L,this, title);
  }
}
