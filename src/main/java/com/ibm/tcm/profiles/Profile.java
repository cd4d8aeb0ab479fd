package com.ibm.tcm.profiles;

import com.ibm.tcm.ras.TCMLogger;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JTable;

/**
 * The Profile class represents a Profile and contains references to Profile
 * components containing meta information about the components.
 */
public class Profile implements GenericProfile {

  private static final String copyright =
  "\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";

  // cache the singleton ProfileComponentManager
  private static ProfileComponentManager pcm =
  ProfileComponentManager.getProfileComponentManager();

  // Needed to produce cataloged messages.
  protected static ResourceBundle TCMMsgsRB =
  ResourceBundle.getBundle("log/config/TCMMsgs");

  // map used to hold the Profile's non-default components
  private Hashtable profileComponents = new Hashtable();

  // vector used to store the Profile's default components
  private Vector defaultProfileComponentTypes = new Vector();

  // used to hold/pass error messages
  private static String errorMessage;

  // used to pass arguments for error messages
  private static Object[] errorMessageArguments;

  // Name of this profile.
  private String name;

  // Resource types this profile is applicable to. May be null
  private String resourceType;

  /**
   * Creates a new Profile instance.
   */
  public Profile() {
    // Name and resource type both stay null until they are set.
    this(null, null);
  }

  /**
   * Creates a new Profile instance with the passed name.
   * @param name the profile name
   */
  public Profile(String name) {
    this(name, null);
  }

  /**
   * Creates a new Profile instance with the passed name and resource type.
   * @param name the profile name
   * @param resourceType the resource type
   */
  public Profile(String name, String resourceType) {
    super();
    this.name = name;
    this.resourceType = resourceType;
  }

  /**
   * Gets the name of the Profile.
   * @return the name of the Profile
   */
  public String getName() {
    return this.name;
  }

  /**
   * Gets the resource type of the Profile.
   * @return the resource type of the profile
   */
  public String getResourceType() {
    return this.resourceType;
  }

  /**
   * Set the resourceType.
   * @param resourceType the resourceType
   */
  public void setResourceType(String resourceType) {
    this.resourceType = resourceType;
  }

  /**
   * Set the resourceType from the current group's resourceType.
   * @param groupResourceType the current group's resourceType
   *        (either USERGROUP or WORKSTATIONGROUP)
   */
  public void setResourceTypeFromGroupResourceType(String groupResourceType) {
    // An unrecognised group type sets resourceType to null, not to the previous value.
    this.resourceType = convertToResourceType(groupResourceType);
  }

  /**
   * Convert a groupResourceType to a resourceType.
   * @param groupResourceType the current group's resourceType
   *        (either USERGROUP or WORKSTATIONGROUP)
   */
  public static String convertToResourceType(String groupResourceType) {
    String result = null;
    // A null argument throws NullPointerException. Any value other than the two group types gives
    // null, for example "USERGROUP" gives "USER" and "OTHER" gives null.
    if (groupResourceType.equals("USERGROUP")) {
      result = "USER";
    } else if (groupResourceType.equals("WORKSTATIONGROUP")) {
      result = "WORKSTATION";
    }

    return result;
  }

  /**
   * Convert a resourceType to a groupResourceType.
   * @param resourceType the current resourceType (either USER or WORKSTATION)
   */
  public static String convertToGroupResourceType(String resourceType) {
    String result = null;
    // Inverse of convertToResourceType. "WORKSTATION" gives "WORKSTATIONGROUP", an unknown type
    // gives null, and null throws NullPointerException.
    if (resourceType.equals("USER")) {
      result = "USERGROUP";
    } else if (resourceType.equals("WORKSTATION")) {
      result = "WORKSTATIONGROUP";
    }

    return result;
  }

  /**
   * Sets the name of the Profile.
   * @param name the name of the Profile
   */
  public void setName(String name) {
    this.name = name;
  }
  
  /**
   * Get a JTable component/value table for this profile.
   * @return the JTable containing all of the components and values
   *         of the current profile
   */
  public JTable getComponentsTable() {
    final String methodName = "getComponentsTable";

    if (TCMLogger.traceLogger.isLogging) {
      Object[] arguments = new Object[0];
      TCMLogger.traceLogger.entry(256L, this, methodName, arguments);
    }

    // A new table is built from this profile on every call, so later changes to the profile are
    // not reflected in a table returned earlier.
    JTable table = new ProfileComponentsTable(this).getTable();

    Object returnObject = null;
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, methodName, table);
    }

    return table;
  }

  //
  // Managing ProfileComponents for this Profile
  //
  /**
   * Creates a binding between the given a Profile component for the passed
   * Profile component type and adds a reference to this Profile to the
   * ProfileComponent.
   * 
   * @param componentTypeName the name of the component type
   * @param component the component
   * @throws ProfileException if the specified componentType is invalid
   */
  public void addComponent(String componentTypeName,
                           ProfileComponent component) throws
      ProfileException {
    final String methodName = "addComponent";

    if (TCMLogger.traceLogger.isLogging) {
      Object[] arguments = {componentTypeName, component};
      TCMLogger.traceLogger.entry(256L, this, methodName,
                                  arguments);
    }

    // check that the component type is valid
    if (pcm.getComponentType(componentTypeName) == null) {
      // invalid ProfileComponentType name
      errorMessage =
          ProfileComponentManager.getInvalidComponentTypeMessage(
          componentTypeName);
      ProfileException pe =
          new ProfileException(errorMessage);

      // The exception is traced without the isLogging guard used for entry and exit.
      TCMLogger.traceLogger.exception(256L, this, methodName, pe);

      throw pe;
    }

    if (component != null) {
      // The component records the profile name as it is at binding time. removeComponent later
      // removes the then-current name, so the two only match if setName has not been called in
      // between.
      component.addProfileName(this.name);
      ProfileComponent previous =
          (ProfileComponent) profileComponents.put(componentTypeName, component);
      if (previous != null && previous != component) {
        previous.removeProfileName(this.name);
      }
      // A type is either bound to a component in profileComponents or listed in
      // defaultProfileComponentTypes, never both, so binding a component must also clear its
      // default entry.
      defaultProfileComponentTypes.remove(componentTypeName);
    } else {
      // if null, use the default component
      useDefaultComponent(componentTypeName);
    }

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, methodName);
    }
  }

  /**
   * Creates a binding between the given profile componentName for the passed
   * component type and adds a reference to this Profile to the ProfileComponent.
   *
   * @param componentTypeName the name of the Profile component type
   * @param componentName the name of the Profile component
   *
   * @throws ProfileException if any of the passed component type or
   *         component name is invalid
   */
  public void addComponent(String componentTypeName, String componentName) throws
      ProfileException {
    final String methodName = "addComponent";

    if (TCMLogger.traceLogger.isLogging) {
      Object[] arguments = {componentTypeName, componentName};
      TCMLogger.traceLogger.entry(256L, this, methodName,
                                  arguments);
    }

    // check that the component type is valid
    ProfileComponentType ct = pcm.getComponentType(componentTypeName);
    if (ct == null) {
      // invalid ProfileComponentType name
      errorMessage =
          ProfileComponentManager.getInvalidComponentTypeMessage(
          componentTypeName);
      ProfileException pe =
          new ProfileException(errorMessage);

      TCMLogger.traceLogger.exception(256L, this, methodName, pe);
      throw pe;
    }

    // get the component
    ProfileComponent component = ct.getComponent(componentName);
    // A type that is known but has no component of this name takes the fallback path below instead
    // of keeping its current binding.
    if (component == null) {
      // log the error
      String msg = "TCM0314E";
      // The three arguments fill placeholders {0}, {1} and {2} of message TCM0314E in this order:
      // component name, component type name, then profile name.
      errorMessageArguments = new Object[] {componentName, componentTypeName,
                                            this.name};

      // use the default component
      useDefaultComponent(componentTypeName);

      // log the error
      TCMLogger.log(4L, this, methodName, msg,
                    errorMessageArguments, null);

      errorMessage =
          MessageFormat.format(TCMMsgsRB.getString(msg),
                               errorMessageArguments);

      // throw a new ProfileException
      throw new ProfileException(errorMessage);
    }

    // add the profile name to the component
    component.addProfileName(this.name);
    ProfileComponent previous =
        (ProfileComponent) profileComponents.put(componentTypeName, component);
    if (previous != null && previous != component) {
      previous.removeProfileName(this.name);
    }
    defaultProfileComponentTypes.remove(componentTypeName);

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, methodName);
    }
  }

  /**
   * Adds the specified profile component type
   * to the set of default components for this Profile
   * @param componentType the type of component to use as a default component
   * @throws ProfileException if the specified componentType is invalid
   */
  public void useDefaultComponent(String componentType) throws ProfileException {
    final String methodName = "useDefaultComponent";

    if (TCMLogger.traceLogger.isLogging) {
      Object[] arguments = {componentType};
      TCMLogger.traceLogger.entry(256L, this, methodName,
                                  arguments);
    }

    if (pcm.getComponentType(componentType) == null) {
      // invalid ProfileComponentType name
      errorMessage =
          ProfileComponentManager.getInvalidComponentTypeMessage(componentType);
      ProfileException pe =
          new ProfileException(errorMessage);

      TCMLogger.traceLogger.exception(256L, this, methodName, pe);

      throw pe;
    }

    // Append componentType to defaultProfileComponent
    // if it is not already in defaultProfileComponent
    if (!defaultProfileComponentTypes.contains(componentType)) {
      // The contains check keeps each type in the vector only once, so repeated calls leave a
      // single entry and the name arrays never list a type twice.
      defaultProfileComponentTypes.add(componentType);
    }

    // The other half of the rule in addComponent: choosing the default drops any bound component
    // for the type from the map and removes this profile's name from that component.
    ProfileComponent bound = (ProfileComponent) profileComponents.remove(componentType);
    if (bound != null) {
      bound.removeProfileName(this.name);
    }

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, methodName);
    }
  }

  /**
   * Answers boolean indicating whether the specified component type
   * is currently using a default invoked component.
   *
   * @param componentType the type of component to determine whether
   * the default invoked component is currently being used.
   */
  public boolean usingDefaultComponent(String componentType) throws
      ProfileException {
    final String methodName = "usingDefaultComponent";

    if (TCMLogger.traceLogger.isLogging) {
      Object[] arguments = {componentType};
      TCMLogger.traceLogger.entry(256L, this, methodName,
                                  arguments);
    }

    if (pcm.getComponentType(componentType) == null) {
      // invalid ProfileComponentType name
      errorMessage =
          ProfileComponentManager.getInvalidComponentTypeMessage(componentType);
      ProfileException pe =
          new ProfileException(errorMessage);

      TCMLogger.traceLogger.exception(256L, this, methodName, pe);

      throw pe;
    }

    boolean isDefault = false;
    // False covers two cases: the type has a bound component, or it has neither a binding nor a
    // default. It does not prove that a component is bound.
    if (defaultProfileComponentTypes.contains(componentType)) {
      isDefault = true;
    }

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, methodName,
                                 new Boolean(isDefault));
    }

    return isDefault;
  }

  /**
   * Removes the specified component type from this profile. If the invoked
   * profile component was the default profile component, the default profile
   * component type is removed from defaultProfileComponent,
   * else removes the binding of the profile component type and profile component
   * from this profile.
   *
   * @param componentType the type of component to remove
   */
  public void removeComponent(String componentType) {
    final String methodName = "removeComponent";

    if (TCMLogger.traceLogger.isLogging) {
      Object[] arguments = {componentType};
      TCMLogger.traceLogger.entry(256L, this, methodName,
                                  arguments);
    }

    // if a profile component type was specified
    if (componentType != null) {
      // if the component is in the set of default
      // profile components, remove the profile component type
      if (defaultProfileComponentTypes.contains(componentType)) {
        // A default type has no bound component, so there is no profile name to remove from
        // anything; dropping the type from the vector is enough.
        defaultProfileComponentTypes.remove(componentType);
      } else {
        // otherwise, unbind the invoked profile component from this profile
        ProfileComponent pc = (ProfileComponent) profileComponents.get(
            componentType);

        // if the profile component is not null
        // disassociate this profile with profile component
        if (pc != null) {
          pc.removeProfileName(this.name);

          // remove the profile component from this profile
          profileComponents.remove(componentType);
        }
      }
    }


    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, methodName);
    }
  }

  /**
   * Gets the ProfileComponent associated with this profile
   * for the specified ProfileComponentType, null if there is no
   * component associated with this profile.
   *
   * @param name the name of the profile component type.
   * @return the ProfileComponent associated with this profile
   * for the specified ProfileComponentType, null if there is no
   * component associated with this profile.
   */
  public ProfileComponent getComponent(String name) {
    final String methodName = "getComponent";

    if (TCMLogger.traceLogger.isLogging) {
      Object[] arguments = {name};
      TCMLogger.traceLogger.entry(256L, this, methodName,
                                  arguments);
    }

    ProfileComponent component = null;

    // Hashtable.get throws NullPointerException on a null key, so a null name returns null here
    // instead. A type using its default also returns null, because defaults are never stored in
    // the map.
    if (name != null) {
      component = (ProfileComponent) profileComponents.get(name);
    }

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, methodName, component);
    }

    return component;
  }

  /**
   * Gets the names of all default ProfileComponentType's the Profile
   * @return the names of all default ProfileComponentType's the Profile
   */
  public String[] getAllDefaultComponentTypeNames() {
    final String methodName = "getAllDefaultComponentTypeNames";

    if (TCMLogger.traceLogger.isLogging) {
      Object[] arguments = new Object[0];
      TCMLogger.traceLogger.entry(256L, this, methodName,
                                  arguments);
    }

    String[] returnObject = null;

    // With no default types this returns null, not an empty array. When there are entries, the
    // order is the order in which the types were first made default.
    if (defaultProfileComponentTypes.size() > 0) {
      String[] names =
          new String[defaultProfileComponentTypes.size()];
      int i = 0;
      Enumeration e = defaultProfileComponentTypes.elements();
      while (e.hasMoreElements()) {
        names[i++] = (String) e.nextElement();
      }

      returnObject = names;
    }

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, methodName,
                                 ProfileComponentManager.arrayToString(
          returnObject));
    }

    return returnObject;
  }

  /**
   * Gets the names of all default and non-default components
   * associated with this Profile, or an null if none exists.
   * @return the names of all default and non-default components
   * associated with this Profile, or null if none exists.
   */
  public String[] getAllComponentNames(boolean includeDefault) {
    final String methodName = "getAllComponentNames";

    if (TCMLogger.traceLogger.isLogging) {
      Object[] arguments = {new Boolean(includeDefault)};
      TCMLogger.traceLogger.entry(256L, this, methodName,
                                  arguments);
    }

    Vector resultant = null;
    Vector defaultComponentNames = null;
    Vector nonDefaultComponentNames = null;

    // get all non-default component names
    nonDefaultComponentNames = getAllNonDefaultComponentNames();

    // if there are any non-default componments, store them in the result vector
    if ((nonDefaultComponentNames != null) &&
        (nonDefaultComponentNames.size() > 0)) {
      // Bound component names come first, in Hashtable enumeration order, which is not defined.
      // Default names follow. Names are not deduplicated, so two types sharing a component name
      // give that name twice.
      resultant = new Vector(nonDefaultComponentNames);
    }

    // if includeDefault is true, add all default components to the result vector
    if (includeDefault) {

      // get the default component for all component types contained in the
      // defaultProfileComponent vector
      defaultComponentNames = getAllDefaultComponentNames();
      // Each list is null when it is empty, so both the null check and the size check are needed
      // before adding to the result.
      if ((defaultComponentNames != null) &&
          (defaultComponentNames.size() > 0)) {
        if (resultant == null) {
          resultant = new Vector(defaultComponentNames.size());
        }
        resultant.addAll(defaultComponentNames);
      }
    }

    String[] returnObject = null;

    // if there are entries in the result vector
    // create a new array of string and copy the results to it
    if ((resultant != null) && (resultant.size() > 0)) {
      String[] names = new String[resultant.size()];
      int i = 0;
      Enumeration e = resultant.elements();
      while (e.hasMoreElements()) {
        names[i++] = (String) e.nextElement();
      }

      returnObject = names;
    }

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, methodName,
                                 returnObject);
    }
    return returnObject;
  }

  /**
   * Gets the names of all components associated with this Profile that are
   * non-default, or null if none exists.
   * @return a vector containing the names of all components
   * associated with this Profile that are non-default, or null
   * if none exists.
   */
  private Vector getAllNonDefaultComponentNames() {
    final String methodName = "getAllNonDefaultComponentNames";

    if (TCMLogger.traceLogger.isLogging) {
      Object[] arguments = new Object[0];
      TCMLogger.traceLogger.entry(256L, this, methodName,
                                  arguments);
    }

    Vector returnObject = null;
    if (profileComponents.size() > 0) {
      returnObject = new Vector(profileComponents.size());
      Enumeration e = profileComponents.elements();
      while (e.hasMoreElements()) {
        returnObject.add(((ProfileComponent) e.nextElement()).getName());
      }
    }

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, methodName,
                                 returnObject);
    }

    return returnObject;
  }

  /**
   * Gets the names of all components associated with this Profile that are
   * default, or null if none exists.
   * @return a vector containing the names of all components
   * associated with this Profile that are default, or null
   * if none exists.
   */
  private Vector getAllDefaultComponentNames() {
    final String methodName = "getAllDefaultComponentNames";

    if (TCMLogger.traceLogger.isLogging) {
      Object[] arguments = new Object[0];
      TCMLogger.traceLogger.entry(256L, this, methodName,
                                  arguments);
    }

    Vector returnObject = null;

    // get the default component for all component types contained in the
    // defaultProfileComponent vector
    if (defaultProfileComponentTypes.size() > 0) {
      returnObject = new Vector(defaultProfileComponentTypes.size());
      Enumeration e = defaultProfileComponentTypes.elements();
      String componentType;
      ProfileComponent defaultComponent;
      while (e.hasMoreElements()) {
        componentType = (String) e.nextElement();
        try {
          // A type whose default lookup throws, or returns null, is left out and only traced. The
          // result can therefore be shorter than defaultProfileComponentTypes and can even be an
          // empty Vector rather than null.
          defaultComponent = pcm.getDefaultComponent(componentType);
          if (defaultComponent != null) {
            returnObject.add(defaultComponent.getName());
          }
        } catch (ProfileException pe) {
          if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.trace(16L, this, methodName,
                                        pe.getMessage());
          }
        }
      }
    }

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, methodName,
                                 returnObject);
    }

    return returnObject;
  }

  /**
   * Gets all default and non-default components associated with this Profile
   *
   * @param includeDefault whether to include default components
   * @return all default and non-default components associated with this Profile
   */
  public Vector getAllComponents(boolean includeDefault) {
    final String methodName = "getAllComponents";

    if (TCMLogger.traceLogger.isLogging) {
      Object[] arguments = {new Boolean(includeDefault)};
      TCMLogger.traceLogger.entry(256L, this, methodName,
                                  arguments);
    }

    Vector resultant = null;
    Vector defaultComponents = null;
    Vector nonDefaultComponents = null;

    // get all non-default components and default components separately
    nonDefaultComponents = getAllNonDefaultComponents();
    // Defaults are fetched only when asked for. If includeDefault is false, the result holds bound
    // components only, or null when there are none.
    if (includeDefault) {
      defaultComponents = getAllDefaultComponents();
    }

    if ((nonDefaultComponents != null) && (nonDefaultComponents.size() > 0)) {
      resultant = new Vector(nonDefaultComponents.size());
      resultant.addAll(nonDefaultComponents);
    }

    // if includeDefault is true, add all default components to the result vector
    if (includeDefault) {
      if ((defaultComponents != null) && (defaultComponents.size() > 0)) {
        if (resultant == null) {
          resultant = new Vector(defaultComponents.size());
        }
        resultant.addAll(defaultComponents);
      }
    }

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, methodName, resultant);
    }

    return resultant;
  }

  /**
   * Gets all default and non-default components associated with this Profile
   * @return all default and non-default components associated with this
   * Profile, or null if none exists
   */
  public Vector getAllComponents() {
    final String methodName = "getAllComponents";
    if (TCMLogger.traceLogger.isLogging) {
      Object[] arguments = new Object[0];
      TCMLogger.traceLogger.entry(256L, this, methodName,
                                  arguments);
    }

    Vector resultant = null;
    Vector defaultComponents = null;
    Vector nonDefaultComponents = null;

    // get all non-default components and default components separately
    nonDefaultComponents = getAllNonDefaultComponents();
    // This behaves like getAllComponents(true): bound components first, then the defaults that
    // could be found, or null if both are empty.
    defaultComponents = getAllDefaultComponents();

    if ((nonDefaultComponents != null) && (nonDefaultComponents.size() > 0)) {
      resultant = new Vector(nonDefaultComponents.size());
      resultant.addAll(nonDefaultComponents);
    }

    // add all default components to the result vector
    if ((defaultComponents != null) && (defaultComponents.size() > 0)) {
      if (resultant == null) {
        resultant = new Vector(defaultComponents.size());
      }
      resultant.addAll(defaultComponents);
    }

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, methodName, resultant);
    }

    return resultant;
  }

  /**
   * Gets all ProfileComponent objects associated with this Profile that
   * are NOT default, or null if none exists.
   * @return every ProfileComponent objects associated with this Profile that
   * are NOT default, or null if none exists.
   */
  private Vector getAllNonDefaultComponents() {
    final String methodName = "getAllNonDefaultComponents";

    if (TCMLogger.traceLogger.isLogging) {
      Object[] arguments = new Object[0];
      TCMLogger.traceLogger.entry(256L, this, methodName,
                                  arguments);
    }

    Vector returnObject = null;
    if (profileComponents.size() > 0) {
      returnObject = new Vector(profileComponents.size());
      Enumeration e = profileComponents.elements();
      while (e.hasMoreElements()) {
        returnObject.add((ProfileComponent) e.nextElement());
      }
    }

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, methodName,
                                 returnObject);
    }

    return returnObject;
  }

  /**
   * Gets default ProfileComponent objects associated with this Profile,
   * or null if none exists.
   * @return every ProfileComponent objects associated with this Profile that
   * are default, or null if none exists.
   */
  private Vector getAllDefaultComponents() {
    final String methodName = "getAllDefaultComponents";

    if (TCMLogger.traceLogger.isLogging) {
      Object[] arguments = new Object[0];
      TCMLogger.traceLogger.entry(256L, this, methodName,
                                  arguments);
    }

    Vector returnObject = null;

    // get the default component for all component types contained in the
    // defaultProfileComponent vector
    if (defaultProfileComponentTypes.size() > 0) {
      returnObject = new Vector(defaultProfileComponentTypes.size());
      Enumeration e = defaultProfileComponentTypes.elements();
      String componentType;
      ProfileComponent defaultComponent;
      while (e.hasMoreElements()) {
        componentType = (String) e.nextElement();
        try {
          // Same skipping rule as getAllDefaultComponentNames: the result holds only the defaults
          // the manager could supply, so it can be empty but not null when default types exist.
          defaultComponent = pcm.getDefaultComponent(componentType);
          if (defaultComponent != null) {
            returnObject.add(defaultComponent);
          }
        } catch (ProfileException pe) {
          if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.trace(16L, this, methodName,
                                        pe.getMessage());
          }
        }
      }
    }

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, methodName,
                                 returnObject);
    }

    return returnObject;
  }

  /**
   * The finalize method removed references and then lets the object be
   * garbage collected.
   */
  public void finalize() {
    // Both collections are set to null here, so any method that reads them afterwards throws
    // NullPointerException.
    profileComponents = null;
    defaultProfileComponentTypes = null;
  }

  /**
   * Creates a String representation of this Profile.
   * @return a String representation of this Profile.
   */
  public String toString() {
    StringBuffer buf =
        new StringBuffer();
    buf.append("Profile:[");
    buf.append("name=" + this.name);
    buf.append(", ");
    buf.append("resourceType=" + this.resourceType);
    buf.append(", ");
    buf.append("non-default profileComponents=");
    buf.append("[");

    String componentType;
    Enumeration e = profileComponents.keys();
    while (e.hasMoreElements()) {
      componentType = (String) e.nextElement();
      // Bound components are put on separate lines with no comma between them, so only the default
      // list needs its trailing comma removed.
      buf.append("\n");
      buf.append(
          ((ProfileComponent) profileComponents.get(componentType)).toString());
    }

    buf.append("]");

    buf.append(",");

    buf.append("default profileComponentTypeNames=");
    buf.append("[");
    e = defaultProfileComponentTypes.elements();

    while (e.hasMoreElements()) {
      buf.append("\"");
      buf.append(((String) e.nextElement()));
      buf.append("\"");
      buf.append(",");
    }

    // delete the last comma
    if (buf.charAt(buf.length() - 1) == ',') {
      buf.deleteCharAt(buf.length() - 1);
    }

    buf.append("]");

    buf.append("]");

    return buf.toString();
  }

}
