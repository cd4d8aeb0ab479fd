/*
 * Loads component-type definitions from a manifest and keeps them in a hashtable keyed by type
 * name, with separate name lists for USER and WORKSTATION resource types. The constructor fills
 * the table, publishes the instance through a static reference, and then builds one default
 * Profile per resource type from the per-resource name lists. Lookup methods resolve a type name
 * through getComponentType and turn an unknown name into a ProfileException that carries message
 * TCM0308E. Other methods delegate component and default-component work to the
 * ProfileComponentType found. refreshComponents matches changed component files to types by
 * directory, then adds, refreshes or drops components.
 */
package com.ibm.tcm.profiles;

import com.ibm.tcm.ras.TCMLogger;

import java.io.File;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Contains a hashtable of <code>ProfileComponentType</code> objects.
 */
public class ProfileComponentManager implements GenericProfileComponentManager, ProfileConstants {

    private static final String copyright = "\n\n5648-D85 (C) Copyright IBM Corp. 2000, 2001.\n\n";

    private static final String CLASS_NAME = "com.ibm.tcm.profiles.ProfileComponentManager";

    /**
     * Hashtable containing <code>ProfileComponentType</code> objects.
     */
    private Hashtable profileComponentTypes = null;

    /**
     * Holds the most recently constructed instance; it is null until the constructor first runs.
     */
    private static ProfileComponentManager profileComponentManager = null;

    /**
     * The default profiles are static, so each new instance replaces the ones built by any earlier
     * instance.
     */
    private static Profile defaultWorkstationProfile = null;

    private static Profile defaultUserProfile = null;

    /**
     * Holds every name listed in the manifest, including types skipped during loading because
     * their Files value was blank.
     */
    private String[] componentTypeNames = null;

    /**
     * This array and the workstation array below are null, not empty, when no loaded type has that
     * resource type.
     */
    private String[] userComponentTypeNames = null;

    private String[] workstationComponentTypeNames = null;

    // Msgs resource bundle
    protected static ResourceBundle TCMMsgsRB = ResourceBundle.getBundle("log/config/TCMMsgs");

    // global used to construct exception messages for getComponent(), getComponentType(), etc.
    private static String errorMessage = null;

    // global used to construct exception messages for getComponent(), getComponentType(), etc.
    private static Object[] errorMessageArguments = null;

    /**
     * Returns a new <code>ProfileComponentManager</code> object.
     */
    public ProfileComponentManager() {
        final String methodName = "CTOR";

        // The table must exist before constructProfileComponentTypes runs, because that method
        // puts each loaded type into it.
        this.profileComponentTypes = new Hashtable();

        if (TCMLogger.traceLogger.isLogging) {
            Object[] methodArguments = new Object[0];

            TCMLogger.traceLogger.entry(256L,
                                        CLASS_NAME,
                                        methodName,
                                        methodArguments);
        }

        try {
            // A ProfileException is only traced, so construction still finishes. If it escapes
            // before the name arrays are built, they stay null and the default profiles get no
            // components. A missing manifest key raises MissingResourceException, which is not
            // caught here.
            constructProfileComponentTypes();
        } catch (ProfileException profileException) {
            if (TCMLogger.traceLogger.isLogging) {
                TCMLogger.traceLogger.trace(16L, this, methodName, profileException.getMessage());
            }
        }

        // The static reference is set before the default profiles are built, so
        // getProfileComponentManager already returns this instance while they are created.
        profileComponentManager = this;

        // Set up the default profiles
        defaultWorkstationProfile = createDefaultProfile("defaultWorkstation", "WORKSTATION");
        // Both defaults depend on the USER and WORKSTATION name arrays that
        // constructProfileComponentTypes has just filled.
        defaultUserProfile = createDefaultProfile("defaultUser", "USER");

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L,
                                       CLASS_NAME,
                                       methodName,
                                       this.toString());
        }
    }

    /**
     * Constructs ProfileComponentType objects from the manifest file.
     * This method is called by the constructor.
     */
    private void constructProfileComponentTypes() throws ProfileException {
        final String methodName = "constructProfileComponentTypes";
        String bundleName = "profiles.manifest";

        if (TCMLogger.traceLogger.isLogging) {
            Object[] methodArguments = new Object[0];

            TCMLogger.traceLogger.entry(256L, this, methodName, methodArguments);
        }

        // The type names come from the manifest file located by ProfileIO. Each type's properties
        // are then read from the profiles.manifest resource bundle under keys made from the name
        // plus a suffix, such as Foo.Files for a type named Foo.
        this.componentTypeNames = ProfileIO.getAllComponentTypeNames(ProfileIO.getComponentTypeManifestFile());

        ResourceBundle manifestFile = ResourceBundle.getBundle(bundleName);

        ProfileComponentType componentType = null;

        String name = null;

        String componentDirectory = null;

        String displayableName = null;

        String description = null;

        String files = null;

        String iconPath = null;

        String type = null;

        String version = null;

        Vector userComponentTypeNames = new Vector();

        Vector workstationComponentTypeNames = new Vector();

        for (int index = 0; index < componentTypeNames.length; index++) {
            componentType = null;
            name = componentTypeNames[index];
            componentDirectory = manifestFile.getString(name + ".ComponentDirectory");
            description = manifestFile.getString(name + ".Description");
            displayableName = manifestFile.getString(name + ".DisplayableName");
            files = manifestFile.getString(name + ".Files");
            iconPath = manifestFile.getString(name + ".IconPath");
            // The raw Type value is converted first; the comparisons below match the converted
            // value exactly against USER and WORKSTATION.
            type = ProfileComponentType.convertToResourceType(manifestFile.getString(name + ".Type"));
            version = manifestFile.getString(name + ".Version");

            // A type whose Files value is blank or whitespace is not loaded at all. Its name stays
            // in componentTypeNames, but getComponentType returns null for it.
            if ((files != null) && (files.trim().length() > 0)) {
                componentType = new ProfileComponentType(name, componentDirectory, displayableName, description, files, iconPath, type, version);

                // A loaded type with any other resource type goes only into the table and into
                // neither name list, so no default profile includes it.
                if (componentType.getResourceType().equals("USER")) {
                    userComponentTypeNames.add(componentType.getName());
                } else if (componentType.getResourceType().equals("WORKSTATION")) {
                    workstationComponentTypeNames.add(componentType.getName());
                }

                // A repeated name replaces the earlier table entry, but it is added to the name
                // list a second time.
                this.profileComponentTypes.put(componentType.getName(), componentType);
            }
        }

        // Both lists are converted after the loop, so they keep the manifest order of the loaded
        // types.
        constructUserComponentTypeNames(userComponentTypeNames);

        constructWorkstationComponentTypeNames(workstationComponentTypeNames);

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L,
                                       this,
                                       methodName);
        }
    }

    /**
     * Copies the collected USER names into the field array, or sets the field to null when the
     * Vector is empty.
     */
    private void constructUserComponentTypeNames(Vector userComponentTypes) {
        this.userComponentTypeNames = null;

        if (userComponentTypes.size() > 0) {
            this.userComponentTypeNames = new String[userComponentTypes.size()];

            for (int index = 0; index < this.userComponentTypeNames.length; index++) {
                this.userComponentTypeNames[index] = (String) userComponentTypes.elementAt(index);
            }
        }
    }

    /**
     * Copies the collected WORKSTATION names into the field array, or sets the field to null when
     * the Vector is empty.
     */
    private void constructWorkstationComponentTypeNames(Vector workstationComponentTypes) {
        this.workstationComponentTypeNames = null;

        if (workstationComponentTypes.size() > 0) {
            this.workstationComponentTypeNames = new String[workstationComponentTypes.size()];

            for (int index = 0; index < this.workstationComponentTypeNames.length; index++) {
                this.workstationComponentTypeNames[index] = (String) workstationComponentTypes.elementAt(index);
            }
        }
    }


    /**
     * Returns a default Profile object.
     * @param name
     * @param resourceType  <code>Profile.USER</code> | <code>Profile.WORKSTATION</code>
     * @return default profile
     */
    private Profile createDefaultProfile(String name, String resourceType) {
        final String methodName = "createDefaultProfile";

        if (TCMLogger.traceLogger.isLogging) {
            Object[] methodArguments = new Object[2];

            methodArguments[0] = name;

            methodArguments[1] = resourceType;

            TCMLogger.traceLogger.entry(256L,
                                        this,
                                        methodName,
                                        methodArguments);
        }

        Profile defaultProfile = new Profile(name, resourceType);

        // The names come from the per-resource arrays, which can be null, so the loop checks for
        // null before reading the length.
        String[] componentTypeNames = getAllComponentTypeNames(resourceType);

        for (int index = 0; (componentTypeNames != null) && (index < componentTypeNames.length); index++) {
            try {
                // A failure for one type is ignored, so the profile keeps the default components
                // of the other types that succeeded.
                defaultProfile.useDefaultComponent(componentTypeNames[index]);
            } catch (ProfileException exception) {}
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L,
                                       this,
                                       methodName,
                                       defaultProfile);
        }

        return defaultProfile;
    }

    /**
     * Get the names of all ProfileComponentTypes.
     */
    public String[] getAllComponentTypeNames() {
        final String methodName = "getAllComponentTypeNames";

        if (TCMLogger.traceLogger.isLogging) {
            Object[] methodArguments = new Object[0];

            TCMLogger.traceLogger.entry(256L, this, methodName, methodArguments);

            TCMLogger.traceLogger.exit(256L,
                                       this,
                                       methodName,
                                       arrayToString(this.componentTypeNames));
        }

        // Returns the field array itself, so a caller that changes an element changes the
        // manager's list. The list can include names that were never loaded into the table.
        return this.componentTypeNames;
    }

    /**
     * Get the names of all ProfileComponentTypes.
     * @param resourceType <code>Profile.USER</code> | <code>Profile.WORKSTATION</code>
     */
    public String[] getAllComponentTypeNames(String resourceType) {
        final String methodName = "getAllComponentTypeNames";

        if (TCMLogger.traceLogger.isLogging) {
            Object[] methodArguments = new Object[1];

            methodArguments[0] = resourceType;

            TCMLogger.traceLogger.entry(256L, this, methodName, methodArguments);
        }

        String[] names = null;

        // The match ignores case, so user and USER behave the same. Any other value returns null,
        // and a null argument raises NullPointerException here.
        if (resourceType.equalsIgnoreCase("USER")) {
            names = this.userComponentTypeNames;

        } else if (resourceType.equalsIgnoreCase("WORKSTATION")) {
            names = this.workstationComponentTypeNames;
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L,
                                       this,
                                       methodName,
                                       arrayToString(names));
        }

        return names;
    }

    /**
     * Returns this instance of the ProfileComponentManager.
     */
    public static ProfileComponentManager getProfileComponentManager() {
        // The value is static, so it is shared by all callers and reflects the last instance
        // constructed.
        return profileComponentManager;
    }

    public void addComponentType(String name, ProfileComponentType profileComponentType) {
        final String methodName = "addComponentType";

        if (TCMLogger.traceLogger.isLogging) {
            Object[] methodArguments = new Object[2];

            methodArguments[0] = name;

            methodArguments[1] = profileComponentType;

            TCMLogger.traceLogger.entry(256L,
                                        this,
                                        methodName,
                                        methodArguments);
        }

        // Null arguments are ignored and an existing name is overwritten. The per-resource name
        // arrays are not updated, so the new type appears in getAllComponentTypes() but not in the
        // typed lists or the default profiles.
        if ((name != null) && (profileComponentType != null)) {
            this.profileComponentTypes.put(name, profileComponentType);
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
    }

    public void removeComponentType(String name) {
        final String methodName = "removeComponentType";

        if (TCMLogger.traceLogger.isLogging) {
            Object[] methodArguments = new Object[1];

            methodArguments[0] = name;

            TCMLogger.traceLogger.entry(256L,
                                        this,
                                        methodName,
                                        methodArguments);
        }

        if (name != null) {
            // Only the table entry is removed. A removed name that is still in a name array makes
            // getAllComponentTypes(String) add a null element for it.
            this.profileComponentTypes.remove(name);
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
    }

    public ProfileComponentType getComponentType(String componentTypeName) {
        final String methodName = "getComponentType";

        if (TCMLogger.traceLogger.isLogging) {
            Object[] methodArguments = new Object[1];

            methodArguments[0] = componentTypeName;

            TCMLogger.traceLogger.entry(256L,
                                        this,
                                        methodName,
                                        methodArguments);
        }

        ProfileComponentType componentType = null;

        if (componentTypeName != null) {
            // Hashtable.get would throw on a null key, so a null name skips the lookup and yields
            // null instead.
            componentType = (ProfileComponentType) this.profileComponentTypes.get(componentTypeName);
        }

        // An unknown or null name is only traced here and null is returned; the public lookup
        // methods below are the ones that turn null into a ProfileException.
        if ((componentTypeName == null) || (componentType == null)) {

            if (componentTypeName == null) {
                errorMessageArguments = new Object[1];

                errorMessageArguments[0] = "null";

            } else {
                errorMessageArguments = new Object[1];

                errorMessageArguments[0] = componentTypeName;
            }

            if (TCMLogger.traceLogger.isLogging) {
                TCMLogger.traceLogger.trace(16L, this, methodName, getInvalidComponentTypeMessage(componentTypeName));
            }
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L,
                                       this,
                                       methodName,
                                       componentType);
        }

        return componentType;
    }

/**
 * Formats message TCM0308E for an unknown component type name.
 */
  public static String getInvalidComponentTypeMessage(String componentTypeName) {

        Object[] msgArgs = null;

        // A null name is shown as the text null in the message, so formatting never fails on a
        // null argument.
        if (componentTypeName == null) {
            msgArgs = new Object[1];
            msgArgs[0] = "null";
        }
        else {
            msgArgs = new Object[1];
            msgArgs[0] = componentTypeName;
        }

        // MessageFormat puts the name into the first placeholder of the TCM0308E pattern; a
        // missing key raises MissingResourceException.
        String message = MessageFormat.format(TCMMsgsRB.getString("TCM0308E"), msgArgs);
        return message;
  }



    /**
     * @param type <code>Profile.USER</code> | <code>Profile.WORKSTATION</code>
     */
    public Vector getAllComponentTypes(String type) {
        final String methodName = "getAllComponentTypes(String)";

        if (TCMLogger.traceLogger.isLogging) {
            Object[] methodArguments = new Object[1];

            methodArguments[0] = type;

            TCMLogger.traceLogger.entry(256L,
                                        this,
                                        methodName,
                                        methodArguments);
        }

        Vector componentTypeList = null;

        // Returns null when the type is neither USER nor WORKSTATION, ignoring case, or when no
        // types of that kind were loaded. Otherwise the elements follow the manifest order of the
        // name array.
        if (type.equalsIgnoreCase("USER") && (this.userComponentTypeNames != null)) {
            componentTypeList = new Vector(this.userComponentTypeNames.length);

            for (int index = 0; index < this.userComponentTypeNames.length; index++) {
                // Each element is looked up by name, so a name removed from the table produces a
                // null element.
                componentTypeList.add(this.profileComponentTypes.get(this.userComponentTypeNames[index]));
            }
        } else if (type.equalsIgnoreCase("WORKSTATION") && (this.workstationComponentTypeNames != null)) {
            componentTypeList = new Vector(this.workstationComponentTypeNames.length);

            for (int index = 0; index < this.workstationComponentTypeNames.length; index++) {
                componentTypeList.add(this.profileComponentTypes.get(this.workstationComponentTypeNames[index]));
            }
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName, componentTypeList);
        }

        return componentTypeList;
    }

    public Vector getAllComponentTypes() {
        final String methodName = "getAllComponentTypes";

        if (TCMLogger.traceLogger.isLogging) {
            Object[] methodArguments = new Object[0];

            TCMLogger.traceLogger.entry(256L,
                                        this,
                                        methodName,
                                        methodArguments);
        }

        Vector componentTypeList = null;

        // An empty table yields null rather than an empty Vector. Otherwise the order is the
        // Hashtable enumeration order, which is not defined.
        if (this.profileComponentTypes.size() > 0) {
            componentTypeList = new Vector(this.profileComponentTypes.size());

            ProfileComponentType componentType = null;

            Enumeration enumeration = this.profileComponentTypes.elements();

            while (enumeration.hasMoreElements()) {
                componentTypeList.add((ProfileComponentType) enumeration.nextElement());
            }
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName, componentTypeList);
        }

        return componentTypeList;
    }

    public ProfileComponent getComponent(String componentTypeName, String componentName) throws ProfileException {
        final String methodName = "getComponent";

        if (TCMLogger.traceLogger.isLogging) {
            Object[] methodArguments = new Object[2];

            methodArguments[0] = componentTypeName;

            methodArguments[1] = componentName;

            TCMLogger.traceLogger.entry(256L,
                                        this,
                                        methodName,
                                        methodArguments);
        }

        ProfileComponent component = null;

        ProfileComponentType componentType = null;

        // getComponentType returns null for both a null name and an unknown one, so the single
        // check below covers both cases.
        componentType = getComponentType(componentTypeName);

        if (componentType == null) {
            errorMessage = getInvalidComponentTypeMessage(componentTypeName);

            ProfileException profileException = new ProfileException(errorMessage);

            TCMLogger.traceLogger.exception(256L,
                                            this,
                                            methodName,
                                            profileException);

            throw profileException;
        }

        // An unknown component name within a known type is not treated as an error here; the
        // result is whatever the type's getComponent returns.
        component = componentType.getComponent(componentName);

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L,
                                       this,
                                       methodName,
                                       component);
        }

        return component;
    }

    public Vector getAllComponents(String componentTypeName) throws ProfileException {
        final String methodName = "getAllComponents";

        if (TCMLogger.traceLogger.isLogging) {
            Object[] methodArguments = new Object[1];

            methodArguments[0] = componentTypeName;

            TCMLogger.traceLogger.entry(256L,
                                        this,
                                        methodName,
                                        methodArguments);
        }

        Vector componentList = null;

        ProfileComponentType componentType = null;

        componentType = getComponentType(componentTypeName);

        if (componentType == null) {
            errorMessage = getInvalidComponentTypeMessage(componentTypeName);

            ProfileException profileException = new ProfileException(errorMessage);

            TCMLogger.traceLogger.exception(256L,
                                            this,
                                            methodName,
                                            profileException);

            throw profileException;
        }

        // Same lookup-then-throw pattern as getComponent; only the type lookup can produce the
        // TCM0308E exception here.
        componentList = componentType.getAllComponents();

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName, componentList);
        }

        return componentList;
    }

    public String[] getAllComponentNames(String componentTypeName) throws ProfileException {
        final String methodName = "getAllComponentNames";

        if (TCMLogger.traceLogger.isLogging) {
            Object[] methodArguments = new Object[1];

            methodArguments[0] = componentTypeName;

            TCMLogger.traceLogger.entry(256L,
                                        this,
                                        methodName,
                                        methodArguments);
        }

        String[] componentNames = null;

        ProfileComponentType componentType = null;

        componentType = getComponentType(componentTypeName);

        if (componentType == null) {
            errorMessage = getInvalidComponentTypeMessage(componentTypeName);

            ProfileException profileException = new ProfileException(errorMessage);

            TCMLogger.traceLogger.exception(256L,
                                            this,
                                            methodName,
                                            profileException);

            throw profileException;
        }

        // The resulting array is also formatted with arrayToString for the exit trace.
        componentNames = componentType.getAllComponentNames();

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L,
                                       this,
                                       methodName,
                                       arrayToString(componentNames));
        }

        return componentNames;
    }

    public Profile getDefaultProfile(String type) {
        final String methodName = "getDefaultProfile";

        if (TCMLogger.traceLogger.isLogging) {
            Object[] methodArguments = new Object[1];

            methodArguments[0] = type;

            TCMLogger.traceLogger.entry(256L,
                                        this,
                                        methodName,
                                        methodArguments);
        }

        Profile defaultProfile = null;

        // This match is exact and case sensitive, unlike the typed lookups above. Any other value,
        // including lowercase workstation, returns the user profile, and a null type raises
        // NullPointerException.
        if (type.equals("WORKSTATION")) {
            defaultProfile = defaultWorkstationProfile;
        } else {
            defaultProfile = defaultUserProfile;
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L,
                                       this,
                                       methodName,
                                       defaultProfile);
        }

        return defaultProfile;
    }

    public ProfileComponent getDefaultComponent(String componentTypeName) throws ProfileException {
        final String methodName = "getDefaultComponent";

        if (TCMLogger.traceLogger.isLogging) {
            Object[] methodArguments = new Object[1];

            methodArguments[0] = componentTypeName;

            TCMLogger.traceLogger.entry(256L,
                                        this,
                                        methodName,
                                        methodArguments);
        }

        ProfileComponent defaultComponent = null;

        ProfileComponentType componentType = null;

        componentType = getComponentType(componentTypeName);

        if (componentType == null) {
            errorMessage = getInvalidComponentTypeMessage(componentTypeName);

            ProfileException exception = new ProfileException(errorMessage);

            TCMLogger.traceLogger.exception(256L,
                                            this,
                                            methodName,
                                            exception);

            throw exception;
        }

        // The type decides which component is its default; null is passed back unchanged when it
        // has none.
        defaultComponent = componentType.getDefaultComponent();

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L,
                                       this,
                                       methodName,
                                       defaultComponent);
        }

        return defaultComponent;
    }

    public String getDefaultComponentName(String componentTypeName) throws ProfileException {
        final String methodName = "getDefaultComponentName";

        if (TCMLogger.traceLogger.isLogging) {
            Object[] methodArguments = new Object[1];

            methodArguments[0] = componentTypeName;

            TCMLogger.traceLogger.entry(256L,
                                        this,
                                        methodName,
                                        methodArguments);
        }

        String defaultComponentName = null;

        ProfileComponent defaultComponent = null;

        // An unknown type propagates as a ProfileException from getDefaultComponent. A known type
        // with no default yields null.
        defaultComponent = getDefaultComponent(componentTypeName);

        if (defaultComponent != null) {
            defaultComponentName = defaultComponent.getName();
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L,
                                       this,
                                       methodName,
                                       defaultComponentName);
        }

        return defaultComponentName;
    }

    public void setDefaultComponent(String componentTypeName, String componentName) throws ProfileException {
        final String methodName = "setDefaultComponent";

        if (TCMLogger.traceLogger.isLogging) {
            Object[] methodArguments = new Object[2];

            methodArguments[0] = componentTypeName;

            methodArguments[1] = componentName;

            TCMLogger.traceLogger.entry(256L,
                                        this,
                                        methodName,
                                        methodArguments);
        }

        ProfileComponentType componentType = null;

        componentType = getComponentType(componentTypeName);

        if (componentType == null) {
            errorMessage = getInvalidComponentTypeMessage(componentTypeName);

            ProfileException exception = new ProfileException(errorMessage);

            TCMLogger.traceLogger.exception(256L,
                                            this,
                                            methodName,
                                            exception);

            throw exception;
        }

        // Only the type's own default is changed; the static default profiles built at
        // construction are not rebuilt.
        componentType.setDefaultComponent(componentName);

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
    }

    /**
     * Returns a <code>String</code> representation of this ProfileComponentManager.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();

        ProfileComponentType componentType = null;

        String key = null;

        buffer.append("[");

        // The types are appended one after another with no separator, in Hashtable key order. For
        // example, two types give "[" followed by the first and second type strings, then "]".
        Enumeration enumeration = this.profileComponentTypes.keys();

        while (enumeration.hasMoreElements()) {
            key = (String) enumeration.nextElement();

            componentType = (ProfileComponentType) this.profileComponentTypes.get(key);

            buffer.append(componentType.toString());
        }

        buffer.append("]");

        return buffer.toString();
    }

    public static String arrayToString(Object[] list) {
        final String methodName = "arrayToString";

        if (TCMLogger.traceLogger.isLogging) {
            Object[] methodArguments = new Object[1];

            methodArguments[0] = list;

            TCMLogger.traceLogger.entry(256L,
                                        CLASS_NAME,
                                        methodName,
                                        methodArguments);
        }

        StringBuffer buffer = new StringBuffer();

        // A null array gives null, and an empty array gives []. For {"a","b"} the loop builds
        // ["a","b",, and deleteCharAt removes the last comma to give ["a","b"]. A null element
        // raises NullPointerException at toString.
        if (list == null) {
            buffer.append("null");

        } else {
            buffer.append("[");

            if (list.length > 0) {
                for (int index = 0; index < list.length; index++) {
                    buffer.append("\"");

                    buffer.append(list[index].toString());

                    buffer.append("\"");

                    buffer.append(",");
                }

                buffer.deleteCharAt(buffer.length() - 1);
            }

            buffer.append("]");
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L,
                                       CLASS_NAME,
                                       methodName,
                                       buffer.toString());
        }

        return buffer.toString();
    }

    public void refreshComponents(Vector refreshComponentPaths) {
        final String methodName = "refreshComponents";

        if (TCMLogger.traceLogger.isLogging) {
            Object[] methodArguments = new Object[1];

            methodArguments[0] = refreshComponentPaths;

            TCMLogger.traceLogger.entry(256L,
                                        this,
                                        methodName,
                                        methodArguments);
        }

        // A null Vector does nothing. Each element must be a String path containing a slash.
        if (refreshComponentPaths != null) {
            Enumeration refreshComponents = refreshComponentPaths.elements();

            while (refreshComponents.hasMoreElements()) {
                String refreshComponentPath = (String) refreshComponents.nextElement();

                // The path is split at its last slash. For example, comps/user/alpha.ZIP gives the
                // directory comps/user, the file alpha.ZIP and the name alpha. Without a slash,
                // lastIndexOf returns -1 and substring(0, -1) throws
                // StringIndexOutOfBoundsException.
                int startComponentName = refreshComponentPath.lastIndexOf("/");

                String componentDirectory = refreshComponentPath.substring(0, startComponentName);

                String componentFile = refreshComponentPath.substring(startComponentName + 1);

                // The last four characters are removed whatever the file actually ends with. A
                // file name shorter than four characters makes substring throw.
                String componentName = componentFile.substring(0, componentFile.length() - ".ZIP".length());

                Enumeration componentTypes = this.profileComponentTypes.elements();

                while (componentTypes.hasMoreElements()) {
                    ProfileComponentType componentType = (ProfileComponentType) componentTypes.nextElement();

                    // Directories are compared as exact strings, and every type with a matching
                    // directory is processed, so one path can affect more than one type.
                    if (componentType.getComponentDirectory().equals(componentDirectory)) {
                        ProfileComponent component = componentType.getComponent(componentName);

                        if (component == null) {
                            try {
                                // A component not yet known to the type is loaded from its file
                                // and added. If loading fails, the path is only traced and
                                // skipped.
                                File componentFileObject = ProfileIO.getComponentFile(ProfileIO.getComponentDirectory(componentDirectory), componentFile);

                                component = new ProfileComponent(componentFileObject, componentType.getName(), componentType.getResourceType());

                                // The component is stored under the name it reports, which may
                                // differ from the name taken from the file name and used for the
                                // lookup above.
                                componentType.addComponent(component.getName(), component);

                            } catch (ProfileException profileException) {

                                if (TCMLogger.traceLogger.isLogging) {
                                    TCMLogger.traceLogger.trace(16L, this, methodName, profileException.getMessage());
                                }
                            }

                        } else {
                            try {
                                // An existing component reloads itself from the same file
                                // location.
                                component.refresh(ProfileIO.getComponentFile(ProfileIO.getComponentDirectory(componentDirectory), componentFile));
                            } catch (ProfileException profileException) {
                                // If the refresh fails, the component is taken out of its type and
                                // its profile references are removed, so profiles no longer point
                                // at it.
                                componentType.removeComponent(componentName);

                                component.removeProfileReferences();

                                component = null;

                                if (TCMLogger.traceLogger.isLogging) {
                                    TCMLogger.traceLogger.trace(16L, this, methodName, profileException.getMessage());
                                }
                            }
                        }
                    }
                }
            }
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L,
                                       this,
                                       methodName);
        }
    }
}
