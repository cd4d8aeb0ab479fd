/*
 * Filters and sorts lists of workstation resources against field criteria, where every field name
 * and enumerated value is a localized string loaded once from a resource bundle by the static
 * initializer. filterResources applies the criteria in turn to a copy of the input and drops each
 * workstation that fails one. It routes each criterion to a private per-field method, which reads
 * the attribute, maps coded integers to the bundle strings and calls the inherited
 * valueCriteriaTest. The validation overrides consult the shared static validationTable, which
 * also gets an empty-list entry for every profile component type. sort maps the sort field to the
 * same comparator column each filter method uses.
 */
package com.ibm.tcm.resource.filter;

import com.ibm.tcm.profiles.ProfileComponentManager;
import com.ibm.tcm.profiles.ProfileComponentType;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.ResAPI;
import com.ibm.tcm.resource.ResourceComparator;
import com.ibm.tcm.resource.common.WorkstationConstants;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.tasks.TaskManager;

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
 * WorkstationFilter implements search, selection and sort functions on lists of
 * Workstation Resources
 *
 * @see Filter
 */
public class WorkstationFilter extends Filter implements WorkstationConstants
{
    private static final String copyright =
        "\n\n" +
        "5648-D85 (C) Copyright Example Vendor Co. 2000, 2001.\n\n";

    //Resource Bundle Name
    public static final String resourceBundleName = 
      "com.ibm.tcm.resource.resources.FilterConstantsBundle";

    /**
     * Assigned once in the static initializer from the bundle. The *Field strings are the
     * localized field names that dispatch, validation and sort compare with equals. The *Value
     * strings are the allowed values of the enumerated fields and the strings the filter methods
     * produce from integer codes. If a bundle lookup fails, these keep the values they had before
     * it and all later ones stay null.
     */
    public static String ipAddressField;
    public static String macAddressField;
    public static String hostnameField;
    public static String aliasField;
    public static String modelField;
    public static String modelUnknownValue;
    public static String modelUnsupportedValue;
    public static String model100Value;
    public static String model300Value;
    public static String model1000Value;
    public static String modelN2200Value;
    public static String modelN2800Value;
    public static String modelN270Value;
    public static String modelPCValue;
    public static String releaseField;
    public static String releaseUnknownValue;
    public static String releaseNsmValue;
    public static String releaseTcmValue;
    public static String releaseTceValue;
    public static String releaseTurbolinuxValue;
    public static String releaseTurbolinux7Value;
    public static String serviceUpdateField;
    public static String statusField;
    public static String statusOnValue;
    public static String statusOffValue;
    public static String flashField;
    public static String flashUnknownValue;
    public static String flashYesValue;
    public static String flashNoValue;
    public static String flashSizeField;
    public static String bootField;
    public static String bootUnknownValue;
    public static String bootServerValue;
    public static String bootFlashValue;
    public static String bootPeerValue;
    public static String bootRamDiskValue;
    public static String mibField;
    public static String sysDescField;
    public static String nsbootField;
    public static String serialNumberField;
    public static String sysContactField;
    public static String sysLocationField;
    public static String userLabel1Field;
    public static String userValue1Field;
    public static String userLabel2Field;
    public static String userValue2Field;
    public static String userLabel3Field;
    public static String userValue3Field;
    public static String userLabel4Field;
    public static String userValue4Field;
    public static String imageNameField;
    public static String imageDateField;
    public static String currentUserIdField;
    public static String physicalMemorySizeField;
    public static String tcBootModeField;
    public static String tcBootUnknownValue;
    public static String tcFlashBootedValue;
    public static String tcServerBootedValue;
    public static String currentConfigModeField;
    public static String currentConfigUnknownValue;
    public static String currentConfigBootDhcpValue;
    public static String currentConfigDhcpValue;
    public static String currentConfigLocalValue;
    public static String tcConfigModeField;
    public static String tcConfigUnknownValue;
    public static String tcConfigBootDhcpValue;
    public static String tcConfigDhcpValue;
    public static String tcConfigLocalValue;
    public static String currentBootServerURLField;
    public static String profileGroupField;

    // Maps each filterable field name to its allowed values (empty = any value)
    private static Hashtable validationTable;

    /**
     * Builds a filter with whatever the implicit superclass constructor sets up; this class adds
     * only entry and exit tracing. The static initializer has already filled validationTable
     * before any constructor runs.
     */
    public WorkstationFilter()
    {
        String m="WorkstationFilter";
        // Tracing is guarded by isLogging so the logger is only called, and argument arrays only
        // built, when tracing is switched on.
        if(TCMLogger.traceLogger.isLogging){
            TCMLogger.traceLogger.entry(256L, this,m);
        }
        if(TCMLogger.traceLogger.isLogging){
            TCMLogger.traceLogger.exit(256L, this,m);
        }
    }

    /**
     * The static initializer has completed before this runs, so the validation overrides below
     * already see a filled validationTable while super(criteriaFile) executes.
     */
    public WorkstationFilter(File criteriaFile)
    throws FilterException
    {
        // Delegates entirely to the superclass constructor, whose FilterException propagates
        // unchanged to the caller; nothing here catches it.
        super(criteriaFile);
        String m="WorkstationFilter(File)";
        if(TCMLogger.traceLogger.isLogging){
            TCMLogger.traceLogger.entry(256L, this,m,criteriaFile);
        }
        if(TCMLogger.traceLogger.isLogging){
            TCMLogger.traceLogger.exit(256L, this,m);
        }
    }

    /**
     * Same as the File constructor, but the criteria source is named by a path string.
     */
    public WorkstationFilter(String criteriaFileName)
    throws FilterException
    {
        // Any FilterException from the superclass constructor reaches the caller unchanged.
        super(criteriaFileName);
        String m="Filter(String)";
        if(TCMLogger.traceLogger.isLogging){
            TCMLogger.traceLogger.entry(256L, this,m,criteriaFileName);
        }
        if(TCMLogger.traceLogger.isLogging){
            TCMLogger.traceLogger.exit(256L, this,m);
        }
    }

    /**
     * Takes criteria already built as a Vector together with the sort field name and order. In
     * this class, a sortOrder of 0 disables sorting in filterResources, and 2 selects view 1 in
     * sort.
     */
    public WorkstationFilter(Vector criteriaList, String sortField, int sortOrder)
    throws FilterException
    {
        // All state is set by the superclass; afterwards sortField and sortOrder are read by
        // filterResources and sort.
        super(criteriaList, sortField, sortOrder);
        String m="Filter(Vector, String, int)";
        if(TCMLogger.traceLogger.isLogging){
            Object[] objs = new Object[3];
            objs[0] = criteria;
            objs[1] = sortField;
            // The int order is boxed only so the trace call can receive it in an Object array.
            objs[2] = new Integer(sortOrder);
            TCMLogger.traceLogger.entry(256L, this,m,objs);
        }
        if(TCMLogger.traceLogger.isLogging){
            TCMLogger.traceLogger.exit(256L, this,m);
        }
    }

    /**
     * Runs the filter criteria against the resource list and sorts the results.
     */
    public Vector filterResources(Vector resourceList)
    {
        String m="filterResources";

        if(TCMLogger.traceLogger.isLogging){
            TCMLogger.traceLogger.entry(256L, this,m);
        }

        // selected is reassigned by exactly one branch of the dispatch chain for every
        // workstation, so it never carries a result over from the previous one.
        boolean selected;
        Vector results;

        // queryValid is not declared in this class. When it is false, no criterion is applied and
        // an empty Vector is returned, not the input list.
        if (queryValid)
        {
            // Filtering works on a copy, so the caller's Vector is not shortened. new
            // Vector(resourceList) throws NullPointerException for a null list.
            results = new Vector(resourceList);

            // Each criterion is applied only to the workstations that survived the earlier ones,
            // so a workstation is kept only if it passes all of them. With no criteria, every
            // workstation is returned. Example: ten workstations, six switched on and two of those
            // of the wanted model, leave two after a status criterion followed by a model
            // criterion.
            for (Enumeration e = criteria.elements(); e.hasMoreElements();)
			{
                FieldCriteria fieldCriteria = (FieldCriteria)e.nextElement();
                 
                // A fresh iterator is taken for each criterion over the shrinking copy.
                // iter.remove() drops the current element without breaking the traversal, which an
                // index-based removal inside this loop would.
                Iterator iter = results.iterator();

                while (iter.hasNext())
                {
                    // Every element must be a WorkstationResource; any other element type throws
                    // ClassCastException here and aborts the whole call.
                    WorkstationResource workstation = (WorkstationResource)iter.next();

                    // The first branch whose localized field name equals the criterion's name
                    // decides the test, and any name matching no branch goes to
                    // filterForProfileComponents with the workstation's profile. A new built-in
                    // field needs a branch here, an entry in filtersOnProfileComponent, a decision
                    // in isOperatorValidForField and a column in sort. Otherwise it is handled as
                    // a profile component attribute.
                    if (fieldCriteria.fieldName.equals(ipAddressField))
                        selected = filterIPAddress(fieldCriteria, workstation);
                    else if (fieldCriteria.fieldName.equals(macAddressField))
                        selected = filterMacAddress(fieldCriteria, workstation);
                    else if (fieldCriteria.fieldName.equals(hostnameField))
                        selected = filterHostname(fieldCriteria, workstation);
                    else if (fieldCriteria.fieldName.equals(aliasField))
                        selected = filterAlias(fieldCriteria, workstation);
                    else if (fieldCriteria.fieldName.equals(modelField))
                        selected = filterModel(fieldCriteria, workstation);
                    else if (fieldCriteria.fieldName.equals(releaseField))
                        selected = filterRelease(fieldCriteria, workstation);
                    else if (fieldCriteria.fieldName.equals(serviceUpdateField))
                        selected = filterServiceUpdate(fieldCriteria, workstation);
                    else if (fieldCriteria.fieldName.equals(statusField))
                        selected = filterStatus(fieldCriteria, workstation);
                    else if (fieldCriteria.fieldName.equals(flashField))
                        selected = filterFlashCard(fieldCriteria, workstation);
                    else if (fieldCriteria.fieldName.equals(flashSizeField))
                        selected = filterFlashCardSize(fieldCriteria, workstation);
                    else if (fieldCriteria.fieldName.equals(bootField))
                        selected = filterBootSource(fieldCriteria, workstation);
                    else if (fieldCriteria.fieldName.equals(mibField))
                        selected = filterMIB(fieldCriteria, workstation);
                    else if (fieldCriteria.fieldName.equals(sysDescField))
                        selected = filterSystemDescription(fieldCriteria, workstation);
                    else if (fieldCriteria.fieldName.equals(nsbootField))
                        selected = filterNSBootVersion(fieldCriteria, workstation);
                    else if (fieldCriteria.fieldName.equals(serialNumberField))
                        selected = filterSerialNumber(fieldCriteria, workstation);
                    else if (fieldCriteria.fieldName.equals(sysContactField))
                        selected = filterSystemContact(fieldCriteria, workstation);
                    else if (fieldCriteria.fieldName.equals(sysLocationField))
                        selected = filterSystemLocation(fieldCriteria, workstation);
                    else if (fieldCriteria.fieldName.equals(userLabel1Field))
                        selected = filterUserLabel1(fieldCriteria, workstation);
                    else if (fieldCriteria.fieldName.equals(userValue1Field))
                        selected = filterUserValue1(fieldCriteria, workstation);
                    else if (fieldCriteria.fieldName.equals(userLabel2Field))
                        selected = filterUserLabel2(fieldCriteria, workstation);
                    else if (fieldCriteria.fieldName.equals(userValue2Field))
                        selected = filterUserValue2(fieldCriteria, workstation);
                    else if (fieldCriteria.fieldName.equals(userLabel3Field))
                        selected = filterUserLabel3(fieldCriteria, workstation);
                    else if (fieldCriteria.fieldName.equals(userValue3Field))
                        selected = filterUserValue3(fieldCriteria, workstation);
                    else if (fieldCriteria.fieldName.equals(userLabel4Field))
                        selected = filterUserLabel4(fieldCriteria, workstation);
                    else if (fieldCriteria.fieldName.equals(userValue4Field))
                        selected = filterUserValue4(fieldCriteria, workstation);
                    else if (fieldCriteria.fieldName.equals(imageNameField))
                        selected = filterImageName(fieldCriteria, workstation);
                    else if (fieldCriteria.fieldName.equals(imageDateField))
                        selected = filterImageDate(fieldCriteria, workstation);
                    else if (fieldCriteria.fieldName.equals(currentUserIdField))
                        selected = filterCurrentUserId(fieldCriteria, workstation);
                    else if (fieldCriteria.fieldName.equals(physicalMemorySizeField))
                        selected = filterPhysicalMemorySize(fieldCriteria, workstation);
                    else if (fieldCriteria.fieldName.equals(tcBootModeField))
                        selected = filterTcBootMode(fieldCriteria, workstation);
                    else if (fieldCriteria.fieldName.equals(currentConfigModeField))
                        selected = filterCurrentConfigMode(fieldCriteria, workstation);
                    else if (fieldCriteria.fieldName.equals(tcConfigModeField))
                        selected = filterTcConfigMode(fieldCriteria, workstation);
                    else if (fieldCriteria.fieldName.equals(currentBootServerURLField))
                        selected = filterCurrentBootServerURL(fieldCriteria, workstation);
					else if (fieldCriteria.fieldName.equals(profileGroupField)) 
	                    selected = filterProfileGroup(fieldCriteria, workstation);
                    else
                        selected = filterForProfileComponents(fieldCriteria,workstation.getProfile());

                    // A failed test removes the workstation from the copy immediately, so later
                    // criteria never evaluate it.
                    if (!selected)
                        iter.remove();
                }
            }

            // Sorting is skipped for zero or one result, and whenever sortOrder is 0; otherwise
            // results is sorted in place before being returned.
            if (results.size() > 1)
                if (sortOrder != 0)
                    sort(results);
        }
        else
            results = new Vector();

        if(TCMLogger.traceLogger.isLogging){
            TCMLogger.traceLogger.exit(256L, this,m);
        }
        return results;
    }

	/*
	 * Returns true if Filter object filters on an attribute defined by the profile 
	 * component, otherwise returns false
	 */
	public boolean filtersOnProfileComponent() {
		// Scans every criterion without stopping early. It returns true as soon as one field name
		// matches none of the built-in workstation fields, which is exactly the name that
		// filterResources would pass to filterForProfileComponents. An empty criteria list gives
		// false.
		boolean profileAttributeFilter = false;
		for (int i = 0; i < criteria.size(); i++)
		{
			// criteria is not declared in this class; its elements are cast to FieldCriteria, so
			// any other element type throws ClassCastException.
			FieldCriteria fieldCriteria = (FieldCriteria) criteria.get(i);
			// This set of names must stay the same as the dispatch chain in filterResources; a
			// built-in field missing here would be reported as a profile component attribute.
			if (!fieldCriteria.fieldName.equals(ipAddressField) && !fieldCriteria.fieldName.equals(macAddressField) 
					&& !fieldCriteria.fieldName.equals(hostnameField) && !fieldCriteria.fieldName.equals(aliasField)
					&& !fieldCriteria.fieldName.equals(modelField) && !fieldCriteria.fieldName.equals(releaseField) 
					&& !fieldCriteria.fieldName.equals(serviceUpdateField) && !fieldCriteria.fieldName.equals(statusField) 
					&& !fieldCriteria.fieldName.equals(flashField) && !fieldCriteria.fieldName.equals(flashSizeField) 
					&& !fieldCriteria.fieldName.equals(bootField) && !fieldCriteria.fieldName.equals(mibField)
					&& !fieldCriteria.fieldName.equals(sysDescField) && !fieldCriteria.fieldName.equals(nsbootField) 
					&& !fieldCriteria.fieldName.equals(serialNumberField) && !fieldCriteria.fieldName.equals(sysContactField)
					&& !fieldCriteria.fieldName.equals(sysLocationField) && !fieldCriteria.fieldName.equals(userLabel1Field) 
					&& !fieldCriteria.fieldName.equals(userValue1Field) && !fieldCriteria.fieldName.equals(userLabel2Field)
					&& !fieldCriteria.fieldName.equals(userValue2Field) && !fieldCriteria.fieldName.equals(userLabel3Field) 
					&& !fieldCriteria.fieldName.equals(userValue3Field) && !fieldCriteria.fieldName.equals(userLabel4Field)
					&& !fieldCriteria.fieldName.equals(userValue4Field) && !fieldCriteria.fieldName.equals(imageNameField) 
					&& !fieldCriteria.fieldName.equals(imageDateField) && !fieldCriteria.fieldName.equals(currentUserIdField)
					&& !fieldCriteria.fieldName.equals(physicalMemorySizeField)
					&& !fieldCriteria.fieldName.equals(tcBootModeField)
					&& !fieldCriteria.fieldName.equals(currentConfigModeField)
					&& !fieldCriteria.fieldName.equals(tcConfigModeField)
					&& !fieldCriteria.fieldName.equals(currentBootServerURLField)
					&& !fieldCriteria.fieldName.equals(profileGroupField)
				   ) {
				profileAttributeFilter = true;
			}
		}
		return profileAttributeFilter;
	}

    /**
     * Verifies that a field matches an existing attribute.
     *
     * @param fieldName - String containing the field to match.
     *
     * @return true if the field matches; false otherwise.
     */
    protected boolean isFieldValid(String fieldName)
    {
        String m="isFieldValid";
        if(TCMLogger.traceLogger.isLogging){
            TCMLogger.traceLogger.entry(256L, this,m,fieldName);
        }
        // Valid fields are exactly the keys of validationTable: the built-in names loaded from the
        // bundle plus every profile component type name added at class initialization. The lookup
        // is an exact, case-sensitive Hashtable key match, and a null fieldName throws
        // NullPointerException.
        boolean rc = validationTable.containsKey(fieldName);
        if(TCMLogger.traceLogger.isLogging){
            TCMLogger.traceLogger.exit(256L, this,m,new Boolean(rc));
        }

        return rc;
    }

    /**
     *
     * @return true if the operator is valid for this field.
     */
    protected boolean isOperatorValidForField(int operator, String fieldName)
    {
        String m="isOperatorValidForField";

        if(TCMLogger.traceLogger.isLogging){
            Object objs[] = new Object[2];
            objs[0] = new Integer(operator);
            objs[1] = fieldName;
            TCMLogger.traceLogger.entry(256L, this,m,objs);
        }
        // Operators 2, 3 and 4 are accepted only for the free-form fields listed below. The
        // enumerated fields (model, release, status, flash, boot source, boot mode and both
        // configuration modes) get false, and so does every profile component attribute, since
        // none of their names appear. Example: operator 3 on hostnameField gives true, on
        // statusField false.
        boolean rc = true;
        // Operators other than 2, 3 and 4 are valid for every field
        if ((operator != 3) && (operator != 2) && (operator != 4))
            rc = true;
        else if (fieldName.equals(ipAddressField) ||
                fieldName.equals(macAddressField) ||
                fieldName.equals(hostnameField) ||
                fieldName.equals(aliasField) ||
                fieldName.equals(serviceUpdateField) ||
                fieldName.equals(flashSizeField) ||
                fieldName.equals(mibField) ||
                fieldName.equals(sysDescField) ||
                fieldName.equals(nsbootField) ||
                fieldName.equals(serialNumberField) ||
                fieldName.equals(sysContactField) ||
                fieldName.equals(sysLocationField) ||
                fieldName.equals(userLabel1Field) ||
                fieldName.equals(userValue1Field) ||
                fieldName.equals(userLabel2Field) ||
                fieldName.equals(userValue2Field) ||
                fieldName.equals(userLabel3Field) ||
                fieldName.equals(userValue3Field) ||
                fieldName.equals(userLabel4Field) ||
                fieldName.equals(userValue4Field) ||
                fieldName.equals(imageNameField) ||
                fieldName.equals(imageDateField) ||
                fieldName.equals(currentUserIdField) ||
                fieldName.equals(physicalMemorySizeField) ||
                fieldName.equals(currentBootServerURLField) ||
				fieldName.equals(profileGroupField)
           )
            rc = true;
        else
            rc = false;

        // The default of true set above is always overwritten by one of the three branches before
        // it is traced and returned.
        if(TCMLogger.traceLogger.isLogging){
            TCMLogger.traceLogger.exit(256L, this,m,new Boolean(rc));
        }
        return rc;
    }

    /**
     *
     * @return The normalized criteria value for a specified field.
     */
    protected String normalizeValue(String fieldName, String value)
    {
        String m = "normalizeValue";
        if(TCMLogger.traceLogger.isLogging){
            Object objs[] = new Object[2];
            objs[0] = fieldName;
            objs[1] = value;
            TCMLogger.traceLogger.entry(256L, this,m,objs);
        }

        // Only fields with a non-empty allowed-value list are lowercased, using the default
        // locale, the same locale the bundle was loaded with. Free-form fields, profile component
        // fields and unknown fields return the value as given. Example: a status value is
        // lowercased, a host name value is not.
        Vector possibleValues = (Vector)validationTable.get(fieldName);

        // A null possibleValues, meaning an unknown field, is checked first so the size() call
        // cannot throw.
        if ( (possibleValues != null) && (possibleValues.size() > 0) )
            value = value.toLowerCase();

        if(TCMLogger.traceLogger.isLogging){
            TCMLogger.traceLogger.exit(256L, this,m,value);
        }

        return value;
    }

    /**
     *
     * @return true if the value is one of the allowed values for the field,
     * or if the field accepts any value.
     */
    protected boolean isValueValid(String fieldName, String value)
    {

        String m = "isValueValid";
        if(TCMLogger.traceLogger.isLogging){
            Object objs[] = new Object[2];
            objs[0] = fieldName;
            objs[1] = value;
            TCMLogger.traceLogger.entry(256L, this,m,objs);
        }

        // The result has three outcomes. A field missing from validationTable gives false. An
        // empty list accepts any value. Otherwise, the value must equal one of the listed strings,
        // compared by Vector.contains with equals, which is case-sensitive.
        boolean rc = true;
        Vector possibleValues = (Vector)validationTable.get(fieldName);

        if (possibleValues != null)
        {
            if (possibleValues.size() == 0)
                rc = true;
            else
                rc = possibleValues.contains(value);
        }
        else
            rc = false;

        if(TCMLogger.traceLogger.isLogging){
            TCMLogger.traceLogger.exit(256L, this,m,new Boolean(rc));
        }
        return rc;
    }

    /**
     * @return true if the workstation resource's IP address
     * matches the filter's criteria.
     */
    private boolean filterIPAddress(FieldCriteria fieldCriteria, WorkstationResource workstation)
    {
        // The IP address is tested as returned, with no emptiness check, unlike the MAC address
        // and host name filters below.
        String m="filterIPAddress";
        if(TCMLogger.traceLogger.isLogging){
            Object objs[] = new Object[2];
            objs[0] = fieldCriteria;
            objs[1] = workstation;
            TCMLogger.traceLogger.entry(256L, this,m,objs);
        }
        // The comparator's second argument, 1, is the same column sort uses for ipAddressField.
        // Each filter method below pairs its field with its sort column the same way, so the two
        // must be changed together.
        boolean rc = valueCriteriaTest(fieldCriteria,
                                       workstation.getWorkstationAddress(),
                                       new ResourceComparator(2,1,0),
                                       true);
        if(TCMLogger.traceLogger.isLogging){
            TCMLogger.traceLogger.exit(256L, this,m,new Boolean(rc));
        }
        return rc;
    }

    /**
     * @return true if the workstation resource's MAC address
     * matches the filter's criteria.
     */
    private boolean filterMacAddress(FieldCriteria fieldCriteria, WorkstationResource workstation)
    {
        String m="filterMacAddress";
        if(TCMLogger.traceLogger.isLogging){
            Object objs[] = new Object[2];
            objs[0] = fieldCriteria;
            objs[1] = workstation;
            TCMLogger.traceLogger.entry(256L, this,m,objs);
        }

        // The MAC address is read once and reused for both the emptiness check and the test.
        String macAddress = workstation.getMacAddress();
        boolean rc;
		// An empty MAC address fails every criterion before valueCriteriaTest is reached, whatever
		// the operator. As a result, a MAC criterion always removes such workstations.
		if (macAddress.equals(""))
			rc = false;
		else
			rc = valueCriteriaTest(fieldCriteria,
                                   macAddress,
                                   new ResourceComparator(2,2,0),
                                   true);
        if(TCMLogger.traceLogger.isLogging){
            TCMLogger.traceLogger.exit(256L, this,m,new Boolean(rc));
        }
        return rc;
    }

    /**
     * @return true if the workstation resource's host name
     * matches the filter's criteria.
     */
    private boolean filterHostname(FieldCriteria fieldCriteria, WorkstationResource workstation)
    {
        String m="filterHostname";
        if(TCMLogger.traceLogger.isLogging){
            Object objs[] = new Object[2];
            objs[0] = fieldCriteria;
            objs[1] = workstation;
            TCMLogger.traceLogger.entry(256L, this,m,objs);
        }

        // The host name comes from getWorkstationName and uses column 3, which sort also maps to
        // hostnameField.
        String hostname = workstation.getWorkstationName();
        boolean rc;
		// As with the MAC address, an empty host name never matches, even for an operator that
		// would otherwise accept an empty value.
		if (hostname.equals(""))
			rc = false;
		else
			rc = valueCriteriaTest(fieldCriteria,
                                   hostname,
                                   new ResourceComparator(2,3,0),
                                   true);

        if(TCMLogger.traceLogger.isLogging){
            TCMLogger.traceLogger.exit(256L, this,m,new Boolean(rc));
        }
        return rc;
    }

    /**
     * @return true if the workstation resource's alias
     * matches the filter's criteria.
     */
    private boolean filterAlias(FieldCriteria fieldCriteria, WorkstationResource workstation)
    {
        String m="filterAlias";
        if(TCMLogger.traceLogger.isLogging){
            Object objs[] = new Object[2];
            objs[0] = fieldCriteria;
            objs[1] = workstation;
            TCMLogger.traceLogger.entry(256L, this,m,objs);
        }

        // The alias is tested only for release 6, or for release 5 at service update level 3 or
        // higher; all other workstations fail without their alias being read. Example: release 5
        // at level 2 gives false, and release 5 at level 3 is tested.
        boolean rc;
        if ((workstation.getRelease() == 5 && workstation.getServiceUpdateLevel() >= 3) ||
            (workstation.getRelease() == 6))
            rc = valueCriteriaTest(fieldCriteria,
                                           workstation.getAliasName(),
                                           new ResourceComparator(2,4,0),
                                           true);
        else
            rc = false;

        if(TCMLogger.traceLogger.isLogging){
            TCMLogger.traceLogger.exit(256L, this,m,new Boolean(rc));
        }
        return rc;
    }

    /**
     * @return true if the workstation resource's model
     * matches the filter's criteria.
     */
    private boolean filterModel(FieldCriteria fieldCriteria, WorkstationResource workstation)
    {
        String m="filterModel";
        if(TCMLogger.traceLogger.isLogging){
            Object objs[] = new Object[2];
            objs[0] = fieldCriteria;
            objs[1] = workstation;
            TCMLogger.traceLogger.entry(256L, this,m,objs);
        }

        // Maps the integer model code to its localized value. Codes 1 to 8 select the bundle
        // string whose key suffix equals the code; any other code, including 0 and negatives,
        // gives modelUnknownValue. Example: code 5 yields the QUERY_MODEL5 string.
        String model;
        switch (workstation.getModel())
        {
            case 1:

                model = modelUnsupportedValue;
                break;

            case 2:

                model = model100Value;
                break;

            case 3:

                model = model300Value;
                break;

            case 4:

                model = model1000Value;
                break;

			case 5:

                model = modelN2200Value;
                break;

			case 6:

                model = modelN2800Value;
                break;

			case 7:

                model = modelN270Value;
                break;

			case 8:

                model = modelPCValue;
                break;

            default:

                model = modelUnknownValue;
        }

        // The compared text is the localized value, so a matching criterion value must be one of
        // the strings loaded into modelField's list. The enumerated fields pass false as the last
        // argument, while the free-form fields pass true.
        boolean rc = valueCriteriaTest(fieldCriteria,
                                       model,
                                       new ResourceComparator(2,7,0),
                                       false);
        if(TCMLogger.traceLogger.isLogging){
            TCMLogger.traceLogger.exit(256L, this,m,new Boolean(rc));
        }
        return rc;
    }

    /**
     * @return true if the workstation resource's release
     * matches the filter's criteria.
     */
    private boolean filterRelease(FieldCriteria fieldCriteria, WorkstationResource workstation)
    {
        String m="filterRelease";
        if(TCMLogger.traceLogger.isLogging){
            Object objs[] = new Object[2];
            objs[0] = fieldCriteria;
            objs[1] = workstation;
            TCMLogger.traceLogger.entry(256L, this,m,objs);
        }

        // Release codes do not map one to one onto bundle keys. Code 2 becomes the QUERY_RELEASE3
        // value when isExpressBooted, else the QUERY_RELEASE2 value. Codes 4 and 5 both give the
        // QUERY_RELEASE4 value, and code 6 gives the QUERY_RELEASE5 value. Codes 3, 0 and any
        // other unlisted code give releaseUnknownValue.
        String release;
        switch (workstation.getRelease())
        {
            case 1:

                release = releaseNsmValue;
                break;

            case 2:

                // Only for code 2 does the boot type decide between the two values; the other
                // codes ignore isExpressBooted.
                if (workstation.isExpressBooted())
                    release = releaseTceValue;
                else
                    release = releaseTcmValue;
                break;

            case 4:
            case 5:

                release =  releaseTurbolinuxValue;
                break;

            case 6:

                release =  releaseTurbolinux7Value;
                break;


            default:

                release = releaseUnknownValue;
        }
        // Column 8 pairs with releaseField in sort, and false marks this as an enumerated
        // comparison like the other coded fields.
        boolean rc = valueCriteriaTest(fieldCriteria,
                                       release,
                                       new ResourceComparator(2,8,0),
                                       false);
        if(TCMLogger.traceLogger.isLogging){
            TCMLogger.traceLogger.exit(256L, this,m,new Boolean(rc));
        }
        return rc;
    }

    /**
     * @return true if the workstation resource's service update level
     * matches the filter's criteria.
     */
    private boolean filterServiceUpdate(FieldCriteria fieldCriteria, WorkstationResource workstation)
    {
        String m="filterServiceUpdate";
        if(TCMLogger.traceLogger.isLogging){
            Object objs[] = new Object[2];
            objs[0] = fieldCriteria;
            objs[1] = workstation;
            TCMLogger.traceLogger.entry(256L, this,m,objs);
        }

        // rc starts false, so workstations that are neither Linux-booted nor express-booted fail
        // the criterion regardless of operator and their level is never read.
        boolean rc = false;
        if (workstation.isLinuxBooted() ||
            workstation.isExpressBooted())
        {
            // The level is passed to valueCriteriaTest as its decimal string, for example level 3
            // as "3".
            int value = workstation.getServiceUpdateLevel();

            ResourceComparator comparator = new ResourceComparator(2,9,0);
            rc = valueCriteriaTest(fieldCriteria,
                                   String.valueOf(value),
                                   comparator,
                                   true);
        }
        if(TCMLogger.traceLogger.isLogging){
            TCMLogger.traceLogger.exit(256L, this,m,new Boolean(rc));
        }
        return rc;
    }
    /**
     * @return true if the workstation resource's status
     * matches the filter's criteria.
     */
    private boolean filterStatus(FieldCriteria fieldCriteria, WorkstationResource workstation)
    {
        String m="filterStatus";
        if(TCMLogger.traceLogger.isLogging){
            Object objs[] = new Object[2];
            objs[0] = fieldCriteria;
            objs[1] = workstation;
            TCMLogger.traceLogger.entry(256L, this,m,objs);
        }

        // isActive selects one of exactly two values; there is no unknown state, so every
        // workstation maps to on or off.
        String status;
        if (workstation.isActive())
            status = statusOnValue;
        else
            status = statusOffValue;

        // Column 10 matches statusField in sort.
        boolean rc = valueCriteriaTest(fieldCriteria,
                                       status,
                                       new ResourceComparator(2,10,0),
                                       false);
        if(TCMLogger.traceLogger.isLogging){
            TCMLogger.traceLogger.exit(256L, this,m,new Boolean(rc));
        }
        return rc;
    }

    /**
     * @return true if the workstation resource's flash
     * matches the filter's criteria.
     */
    private boolean filterFlashCard(FieldCriteria fieldCriteria, WorkstationResource workstation)
    {
        String m="filterFlashCard";
        if(TCMLogger.traceLogger.isLogging){
            Object objs[] = new Object[2];
            objs[0] = fieldCriteria;
            objs[1] = workstation;
            TCMLogger.traceLogger.entry(256L, this,m,objs);
        }

        // FLASH_CARD_STR is fetched as a generic attribute and cast to String, so an attribute of
        // another type throws ClassCastException here.
        String flashCardStr = (String)workstation.getAttribute("FLASH_CARD_STR");
        String flash;

        // "true" and "installed" both count as present, "false" as absent, and any other text as
        // unknown. The equals tests are case-sensitive, so "TRUE" becomes flashUnknownValue.
        if ((flashCardStr.equals("true")) || (flashCardStr.equals("installed")) )
        {
            flash = flashYesValue;
        }
        else if (flashCardStr.equals("false"))
        {
            flash = flashNoValue;
        }
        else
        {
            flash = flashUnknownValue;
        }

        boolean rc = valueCriteriaTest(fieldCriteria,
                                       flash,
                                       new ResourceComparator(2,11,0),
                                       false);
        if(TCMLogger.traceLogger.isLogging){
            TCMLogger.traceLogger.exit(256L, this,m,new Boolean(rc));
        }
        return rc;
    }

    /**
     * @return true if the workstation resource's flash card size
     * matches the filter's criteria.
     */
    private boolean filterFlashCardSize(FieldCriteria fieldCriteria, WorkstationResource workstation)
    {
        String m="filterFlashCardSize";
        if(TCMLogger.traceLogger.isLogging){
            Object objs[] = new Object[2];
            objs[0] = fieldCriteria;
            objs[1] = workstation;
            TCMLogger.traceLogger.entry(256L, this,m,objs);
        }

        // A reported size of -1 or 0 fails the criterion outright, so a flash size criterion never
        // selects a workstation with no card or an unknown size, whatever the operator.
        boolean rc;
        int flashSize = workstation.getFlashCardSize();

        if (flashSize == -1 || flashSize == 0)     // unknown or not present
            rc = false;
        else
        {
            // Rounds to the nearest million by adding half a million before integer division:
            // 7,800,000 gives 8, 1,499,999 gives 1 and 1,500,000 gives 2. The sum is computed in
            // int, so the rounding holds for sizes up to Integer.MAX_VALUE minus 500,000.
            int flashSizeInMb = (flashSize + 500000) / 1000000;

            // The rounded whole number, not the raw size, is what the criterion value is compared
            // with; column 12 pairs with flashSizeField in sort.
            ResourceComparator comparator = new ResourceComparator(2,12,0);
            rc = valueCriteriaTest(fieldCriteria,
                                   String.valueOf(flashSizeInMb),
                                   comparator,
                                   true);
        }
        if(TCMLogger.traceLogger.isLogging){
            TCMLogger.traceLogger.exit(256L, this,m,new Boolean(rc));
        }
        return rc;
    }

    /**
     * @return true if the workstation resource's boot source
     * matches the filter's criteria.
     */
    private boolean filterBootSource(FieldCriteria fieldCriteria, WorkstationResource workstation)
    {
        String m="filterBootSource";
        if(TCMLogger.traceLogger.isLogging){
            Object objs[] = new Object[2];
            objs[0] = fieldCriteria;
            objs[1] = workstation;
            TCMLogger.traceLogger.entry(256L, this,m,objs);
        }

        // Boot source codes 1 to 4 map to server, flash, peer and RAM disk, matching the
        // QUERY_BOOT key with the same suffix. Any other code, including 0, becomes
        // bootUnknownValue. Example: code 3 yields the QUERY_BOOT3 string.
        String bootSource;
        switch (workstation.getCurrentBootSource())
        {
            case 1:

                bootSource = bootServerValue;
                break;

            case 2:

                bootSource = bootFlashValue;
                break;

            case 3:

                bootSource = bootPeerValue;
                break;

            case 4:

                bootSource = bootRamDiskValue;
                break;

            default:

                bootSource = bootUnknownValue;
        }

        boolean rc = valueCriteriaTest(fieldCriteria,
                                       bootSource,
                                       new ResourceComparator(2,13,0),
                                       false);
        if(TCMLogger.traceLogger.isLogging){
            TCMLogger.traceLogger.exit(256L, this,m,new Boolean(rc));
        }
        return rc;
    }

    /**
     * @return true if the workstation resource's MIB version
     * matches the filter's criteria.
     */
    private boolean filterMIB(FieldCriteria fieldCriteria, WorkstationResource workstation)
    {
        String m="filterMIB";
        if(TCMLogger.traceLogger.isLogging){
            Object objs[] = new Object[2];
            objs[0] = fieldCriteria;
            objs[1] = workstation;
            TCMLogger.traceLogger.entry(256L, this,m,objs);
        }

        // The MIB version string is tested directly with no release or emptiness gate; column 5 is
        // the one sort uses for mibField.
        boolean rc = valueCriteriaTest(fieldCriteria,
                                       workstation.getMIBVersion(),
                                       new ResourceComparator(2,5,0),
                                       true);
        if(TCMLogger.traceLogger.isLogging){
            TCMLogger.traceLogger.exit(256L, this,m,new Boolean(rc));
        }
        return rc;
    }

    private boolean filterGroup(FieldCriteria fieldCriteria, WorkstationResource workstation)
    {
        String m="filterGroup";
        if(TCMLogger.traceLogger.isLogging){
            Object objs[] = new Object[2];
            objs[0] = fieldCriteria;
            objs[1] = workstation;
            TCMLogger.traceLogger.entry(256L, this,m,objs);
        }

        boolean rc=false;

        boolean done = false;
        ResourceComparator sortCriteria = new ResourceComparator(2,14,0);

        ResAPI resAPI = TaskManager.getTaskManager().getResAPI();
        Vector groups = new Vector(resAPI.getGroupsForWorkstation(workstation, 2));

        // A workstation without groups is tested against an empty group name for operator 1
        if ( (fieldCriteria.operator == 1) && (groups.size()==0) )
            groups.addElement("");

        for (Enumeration e = groups.elements(); e.hasMoreElements() && !done;)
        {
            String group = (String)e.nextElement();

            rc = valueCriteriaTest(fieldCriteria, group, sortCriteria, true);

            if (((fieldCriteria.operator == 1) && !rc)
                    || (!(fieldCriteria.operator==1) && rc))
            {
                done = true;
            }
        }
        if(TCMLogger.traceLogger.isLogging){
            TCMLogger.traceLogger.exit(256L, this,m,new Boolean(rc));
        }
        return rc;
    }

    /*
     * @return true if the workstation resource's system description
     * matches the filter's criteria.
     */
    private boolean filterSystemDescription(FieldCriteria fieldCriteria, WorkstationResource workstation)
    {
        String m="filterSystemDescription";
        if(TCMLogger.traceLogger.isLogging){
            Object objs[] = new Object[2];
            objs[0] = fieldCriteria;
            objs[1] = workstation;
            TCMLogger.traceLogger.entry(256L, this,m,objs);
        }

        // The system description is tested as reported, with no release or emptiness gate, and
        // uses column 15, which sort maps to sysDescField.
        boolean rc = valueCriteriaTest(fieldCriteria,
                                       workstation.getSystemDescription(),
                                       new ResourceComparator(2,15,0),
                                       true);
        if(TCMLogger.traceLogger.isLogging){
            TCMLogger.traceLogger.exit(256L, this,m,new Boolean(rc));
        }
        return rc;
    }

    /**
     * @return true if the workstation resource's NSBoot version
     * matches the filter's criteria.
     */
    private boolean filterNSBootVersion(FieldCriteria fieldCriteria, WorkstationResource workstation)
    {
        String m="filterNSBootVersion";
        if(TCMLogger.traceLogger.isLogging){
            Object objs[] = new Object[2];
            objs[0] = fieldCriteria;
            objs[1] = workstation;
            TCMLogger.traceLogger.entry(256L, this,m,objs);
        }

        // The NSBoot version is tested for every workstation regardless of release; column 16
        // pairs with nsbootField in sort.
        boolean rc = valueCriteriaTest(fieldCriteria,
                                       workstation.getNSBootVersion(),
                                       new ResourceComparator(2,16,0),
                                       true);
        if(TCMLogger.traceLogger.isLogging){
            TCMLogger.traceLogger.exit(256L, this,m,new Boolean(rc));
        }
        return rc;
    }

    /**
     * @return true if the workstation resource's serial number
     * matches the filter's criteria.
     */
    private boolean filterSerialNumber(FieldCriteria fieldCriteria, WorkstationResource workstation)
    {
        String m="filterSerialNumber";
        if(TCMLogger.traceLogger.isLogging){
            Object objs[] = new Object[2];
            objs[0] = fieldCriteria;
            objs[1] = workstation;
            TCMLogger.traceLogger.entry(256L, this,m,objs);
        }

        // The serial number uses the same release gate as the alias: release 6, or release 5 at
        // service update level 3 or higher; every other workstation fails.
        boolean rc;
        if ((workstation.getRelease() == 5 && workstation.getServiceUpdateLevel() >= 3) ||
            (workstation.getRelease() == 6))
            rc = valueCriteriaTest(fieldCriteria,
                                               workstation.getSerialNumber(),
                                               new ResourceComparator(2,17,0),
                                               true);
        else
            rc = false;

        if(TCMLogger.traceLogger.isLogging){
            TCMLogger.traceLogger.exit(256L, this,m,new Boolean(rc));
        }
        return rc;
    }

    /*
     * @return true if the workstation resource's system contact
     * matches the filter's criteria.
     */
    private boolean filterSystemContact(FieldCriteria fieldCriteria, WorkstationResource workstation)
    {
        String m="filterSystemContact";
        if(TCMLogger.traceLogger.isLogging){
            Object objs[] = new Object[2];
            objs[0] = fieldCriteria;
            objs[1] = workstation;
            TCMLogger.traceLogger.entry(256L, this,m,objs);
        }

        // The system contact has no gate and is compared with column 18, the sort column of
        // sysContactField.
        boolean rc = valueCriteriaTest(fieldCriteria,
                                       workstation.getSystemContact(),
                                       new ResourceComparator(2,18,0),
                                       true);
        if(TCMLogger.traceLogger.isLogging){
            TCMLogger.traceLogger.exit(256L, this,m,new Boolean(rc));
        }
        return rc;
    }

    /*
     * @return true if the workstation resource's system location
     * matches the filter's criteria.
     */
    private boolean filterSystemLocation(FieldCriteria fieldCriteria, WorkstationResource workstation)
    {
        String m="filterSystemLocation";
        if(TCMLogger.traceLogger.isLogging){
            Object objs[] = new Object[2];
            objs[0] = fieldCriteria;
            objs[1] = workstation;
            TCMLogger.traceLogger.entry(256L, this,m,objs);
        }

        // The system location is likewise ungated; column 19 pairs with sysLocationField in sort.
        boolean rc = valueCriteriaTest(fieldCriteria,
                                       workstation.getSystemLocation(),
                                       new ResourceComparator(2,19,0),
                                       true);
        if(TCMLogger.traceLogger.isLogging){
            TCMLogger.traceLogger.exit(256L, this,m,new Boolean(rc));
        }
        return rc;
    }

    /**
     * @return true if the workstation resource's user label 1
     * matches the filter's criteria.
     */
    private boolean filterUserLabel1(FieldCriteria fieldCriteria, WorkstationResource workstation)
    {
        String m="filterUserLabel1";
        if(TCMLogger.traceLogger.isLogging){
            Object objs[] = new Object[2];
            objs[0] = fieldCriteria;
            objs[1] = workstation;
            TCMLogger.traceLogger.entry(256L, this,m,objs);
        }

        // User label 1 is only available under the same release gate as the alias and serial
        // number; outside it, the criterion always fails.
        boolean rc;
        if ((workstation.getRelease() == 5 && workstation.getServiceUpdateLevel() >= 3) ||
            (workstation.getRelease() == 6))
            rc = valueCriteriaTest(fieldCriteria,
                                               workstation.getUserDefLabel1(),
                                               new ResourceComparator(2,20,0),
                                               true);
        else
            rc = false;
        if(TCMLogger.traceLogger.isLogging){
            TCMLogger.traceLogger.exit(256L, this,m,new Boolean(rc));
        }
        return rc;
    }

    /**
     * @return true if the workstation resource's user value 1
     * matches the filter's criteria.
     */
    private boolean filterUserValue1(FieldCriteria fieldCriteria, WorkstationResource workstation)
    {
        String m="filterUserValue1";
        if(TCMLogger.traceLogger.isLogging){
            Object objs[] = new Object[2];
            objs[0] = fieldCriteria;
            objs[1] = workstation;
            TCMLogger.traceLogger.entry(256L, this,m,objs);
        }

        // User value 1 shares the release gate, with column 21; the label and value of each pair
        // are filtered independently.
        boolean rc;
        if ((workstation.getRelease() == 5 && workstation.getServiceUpdateLevel() >= 3) ||
            (workstation.getRelease() == 6))
            rc = valueCriteriaTest(fieldCriteria,
                                               workstation.getUserDefValue1(),
                                               new ResourceComparator(2,21,0),
                                               true);
        else
            rc = false;
        if(TCMLogger.traceLogger.isLogging){
            TCMLogger.traceLogger.exit(256L, this,m,new Boolean(rc));
        }
        return rc;
    }

    /**
     * @return true if the workstation resource's user label 2
     * matches the filter's criteria.
     */
    private boolean filterUserLabel2(FieldCriteria fieldCriteria, WorkstationResource workstation)
    {
        String m="filterUserLabel2";
        if(TCMLogger.traceLogger.isLogging){
            Object objs[] = new Object[2];
            objs[0] = fieldCriteria;
            objs[1] = workstation;
            TCMLogger.traceLogger.entry(256L, this,m,objs);
        }

        // User label 2 follows the same gate; column 22 pairs with userLabel2Field in sort.
        boolean rc;
        if ((workstation.getRelease() == 5 && workstation.getServiceUpdateLevel() >= 3) ||
            (workstation.getRelease() == 6))
            rc = valueCriteriaTest(fieldCriteria,
                                               workstation.getUserDefLabel2(),
                                               new ResourceComparator(2,22,0),
                                               true);
        else
            rc = false;
        if(TCMLogger.traceLogger.isLogging){
            TCMLogger.traceLogger.exit(256L, this,m,new Boolean(rc));
        }
        return rc;
    }

    /**
     * @return true if the workstation resource's user value 2
     * matches the filter's criteria.
     */
    private boolean filterUserValue2(FieldCriteria fieldCriteria, WorkstationResource workstation)
    {
        String m="filterUserValue2";
        if(TCMLogger.traceLogger.isLogging){
            Object objs[] = new Object[2];
            objs[0] = fieldCriteria;
            objs[1] = workstation;
            TCMLogger.traceLogger.entry(256L, this,m,objs);
        }

        // User value 2, gated by release like the other user-defined fields; column 23.
        boolean rc;
        if ((workstation.getRelease() == 5 && workstation.getServiceUpdateLevel() >= 3) ||
            (workstation.getRelease() == 6))
            rc = valueCriteriaTest(fieldCriteria,
                                               workstation.getUserDefValue2(),
                                               new ResourceComparator(2,23,0),
                                               true);
        else
            rc = false;

        if(TCMLogger.traceLogger.isLogging){
            TCMLogger.traceLogger.exit(256L, this,m,new Boolean(rc));
        }
        return rc;
    }

    /**
     * @return true if the workstation resource's user label 3
     * matches the filter's criteria.
     */
    private boolean filterUserLabel3(FieldCriteria fieldCriteria, WorkstationResource workstation)
    {
        String m="filterUserLabel3";
        if(TCMLogger.traceLogger.isLogging){
            Object objs[] = new Object[2];
            objs[0] = fieldCriteria;
            objs[1] = workstation;
            TCMLogger.traceLogger.entry(256L, this,m,objs);
        }


        // User label 3 under the same release gate; column 24 matches sort.
        boolean rc;
        if ((workstation.getRelease() == 5 && workstation.getServiceUpdateLevel() >= 3) ||
            (workstation.getRelease() == 6))
            rc = valueCriteriaTest(fieldCriteria,
                                               workstation.getUserDefLabel3(),
                                               new ResourceComparator(2,24,0),
                                               true);
        else
            rc = false;

        if(TCMLogger.traceLogger.isLogging){
            TCMLogger.traceLogger.exit(256L, this,m,new Boolean(rc));
        }
        return rc;
    }

    /**
     * @return true if the workstation resource's user value 3
     * matches the filter's criteria.
     */
    private boolean filterUserValue3(FieldCriteria fieldCriteria, WorkstationResource workstation)
    {
        String m="filterUserValue3";
        if(TCMLogger.traceLogger.isLogging){
            Object objs[] = new Object[2];
            objs[0] = fieldCriteria;
            objs[1] = workstation;
            TCMLogger.traceLogger.entry(256L, this,m,objs);
        }

        // User value 3 under the same release gate; column 25 matches sort.
        boolean rc;
        if ((workstation.getRelease() == 5 && workstation.getServiceUpdateLevel() >= 3) ||
            (workstation.getRelease() == 6))
            rc = valueCriteriaTest(fieldCriteria,
                                               workstation.getUserDefValue3(),
                                               new ResourceComparator(2,25,0),
                                               true);
        else
            rc = false;

        if(TCMLogger.traceLogger.isLogging){
            TCMLogger.traceLogger.exit(256L, this,m,new Boolean(rc));
        }
        return rc;
    }

    /**
     * @return true if the workstation resource's user label 4
     * matches the filter's criteria.
     */
    private boolean filterUserLabel4(FieldCriteria fieldCriteria, WorkstationResource workstation)
    {
        String m="filterUserLabel4";
        if(TCMLogger.traceLogger.isLogging){
            Object objs[] = new Object[2];
            objs[0] = fieldCriteria;
            objs[1] = workstation;
            TCMLogger.traceLogger.entry(256L, this,m,objs);
        }

        // User label 4 under the same release gate; column 26 matches sort.
        boolean rc;
        if ((workstation.getRelease() == 5 && workstation.getServiceUpdateLevel() >= 3) ||
            (workstation.getRelease() == 6))
            rc = valueCriteriaTest(fieldCriteria,
                                               workstation.getUserDefLabel4(),
                                               new ResourceComparator(2,26,0),
                                               true);
        else
            rc = false;

        if(TCMLogger.traceLogger.isLogging){
            TCMLogger.traceLogger.exit(256L, this,m,new Boolean(rc));
        }
        return rc;
    }

    /**
     * @return true if the workstation resource's user value 4
     * matches the filter's criteria.
     */
    private boolean filterUserValue4(FieldCriteria fieldCriteria, WorkstationResource workstation)
    {
        String m="filterUserValue4";
        if(TCMLogger.traceLogger.isLogging){
            Object objs[] = new Object[2];
            objs[0] = fieldCriteria;
            objs[1] = workstation;
            TCMLogger.traceLogger.entry(256L, this,m,objs);
        }


        // User value 4, the last of the eight gated user-defined fields; column 27 matches sort.
        boolean rc;

        if ((workstation.getRelease() == 5 && workstation.getServiceUpdateLevel() >= 3) ||
            (workstation.getRelease() == 6))
            rc = valueCriteriaTest(fieldCriteria,
                                               workstation.getUserDefValue4(),
                                               new ResourceComparator(2,27,0),
                                               true);
        else
            rc = false;
        if(TCMLogger.traceLogger.isLogging){
            TCMLogger.traceLogger.exit(256L, this,m,new Boolean(rc));
        }
        return rc;
    }

    /**
     * @return true if the workstation's SNMP agent reports an image name
     * and it matches the filter's criteria.
     */
    private boolean filterImageName(FieldCriteria fieldCriteria, WorkstationResource workstation)
    {
        String m = "filterImageName";
        if(TCMLogger.traceLogger.isLogging){
            Object objs[] = new Object[2];
            objs[0] = fieldCriteria;
            objs[1] = workstation;
            TCMLogger.traceLogger.entry(256L, this,m,objs);
        }

        // The image name is tested only when the workstation reports an SNMP agent compliant with
        // either of the two platform and version pairs given. Otherwise, the criterion fails
        // without the name being read.
        boolean rc;
        if (workstation.isSnmpAgentCompliant("linux", "200107010000Z") ||
            workstation.isSnmpAgentCompliant("bsd", "200006010000Z"))
        {
            // Image name uses column 29 and image date column 28, the reverse of their declaration
            // order, and sort maps them the same way.
            rc = valueCriteriaTest(fieldCriteria,
                                   workstation.getImageName(),
                                   new ResourceComparator(2,29,0),
                                   true);
        }
        else
        {
            rc = false;
        }
        if(TCMLogger.traceLogger.isLogging){
            TCMLogger.traceLogger.exit(256L, this,m,new Boolean(rc));
        }
        return rc;
    }

    /**
     * @return true if the workstation's SNMP agent reports an image date
     * and it matches the filter's criteria.
     */
    private boolean filterImageDate(FieldCriteria fieldCriteria, WorkstationResource workstation)
    {
        String m = "filterImageDate";
        if(TCMLogger.traceLogger.isLogging){
            Object objs[] = new Object[2];
            objs[0] = fieldCriteria;
            objs[1] = workstation;
            TCMLogger.traceLogger.entry(256L, this,m,objs);
        }

        // Image date uses the same SNMP compliance gate as image name, so both fail together on a
        // workstation whose agent meets neither pair.
        boolean rc;
        if (workstation.isSnmpAgentCompliant("linux", "200107010000Z") ||
            workstation.isSnmpAgentCompliant("bsd", "200006010000Z"))
        {
            rc = valueCriteriaTest(fieldCriteria,
                                   workstation.getImageDate(),
                                   new ResourceComparator(2,28,0),
                                   true);
        }
        else
        {
            rc = false;
        }
        if(TCMLogger.traceLogger.isLogging){
            TCMLogger.traceLogger.exit(256L, this,m,new Boolean(rc));
        }
        return rc;
    }

    /**
     * @return true if the workstation resource's current User id
     * matches the filter's criteria.
     */
    private boolean filterCurrentUserId(FieldCriteria fieldCriteria, WorkstationResource workstation)
    {
        String m="filterCurrentUserId";
        if(TCMLogger.traceLogger.isLogging){
            Object objs[] = new Object[2];
            objs[0] = fieldCriteria;
            objs[1] = workstation;
            TCMLogger.traceLogger.entry(256L, this,m,objs);
        }

        // The current user id is tested as reported for every workstation; column 37 matches sort.
        boolean rc = valueCriteriaTest(fieldCriteria,
                                       workstation.getCurrentUserId(),
                                       new ResourceComparator(2,37,0),
                                       true);
        if(TCMLogger.traceLogger.isLogging){
            TCMLogger.traceLogger.exit(256L, this,m,new Boolean(rc));
        }
        return rc;
    }

    /**
     * @return true if the workstation resource's physical Memory size
     * matches the filter's criteria.
     */
    private boolean filterPhysicalMemorySize(FieldCriteria fieldCriteria, WorkstationResource workstation)
    {
        String m="filterPhysicalMemorySize";
        if(TCMLogger.traceLogger.isLogging){
            Object objs[] = new Object[2];
            objs[0] = fieldCriteria;
            objs[1] = workstation;
            TCMLogger.traceLogger.entry(256L, this,m,objs);
        }

        // The memory size is passed exactly as returned, without the rounding applied to flash
        // size; column 38 pairs with physicalMemorySizeField in sort.
        boolean rc = valueCriteriaTest(fieldCriteria,
                                       workstation.getPhysicalMemorySize(),
                                       new ResourceComparator(2,38, 0),
                                       true);
        if(TCMLogger.traceLogger.isLogging){
            TCMLogger.traceLogger.exit(256L, this,m,new Boolean(rc));
        }
        return rc;
    }

    /**
     * @return true if the workstation resource's CurrentBootServerURL
     * matches the filter's criteria.
     */
    private boolean filterCurrentBootServerURL(FieldCriteria fieldCriteria, WorkstationResource workstation)
    {
        String m="filterCurrentBootServerURL";
        if(TCMLogger.traceLogger.isLogging){
            Object objs[] = new Object[2];
            objs[0] = fieldCriteria;
            objs[1] = workstation;
            TCMLogger.traceLogger.entry(256L, this,m,objs);
        }

        // The boot server URL is tested as returned with no gate; column 42 is its sort column.
        boolean rc = valueCriteriaTest(fieldCriteria,
                                       workstation.getCurrentBootServerURL(),
                                       new ResourceComparator(2,42, 0),
                                       true);
        if(TCMLogger.traceLogger.isLogging){
            TCMLogger.traceLogger.exit(256L, this,m,new Boolean(rc));
        }
        return rc;
    }

    /**
     * @return true if the workstation resource's TC Boot Mode
     * matches the filter's criteria.
     */
    private boolean filterTcBootMode(FieldCriteria fieldCriteria, WorkstationResource workstation)
    {
        String m="filterTcBootMode";
        if(TCMLogger.traceLogger.isLogging){
            Object objs[] = new Object[2];
            objs[0] = fieldCriteria;
            objs[1] = workstation;
            TCMLogger.traceLogger.entry(256L, this,m,objs);
        }

        String bootMode;
		int intBootMode = workstation.getBootMode();
		bootMode="";
		// Code 0 is flash-booted and 1 server-booted, while the bundle loads the server value from
		// QUERY_TC_BOOT_MODE1 and the flash value from QUERY_TC_BOOT_MODE2, so the code does not
		// equal the key suffix. A code other than 0, 1 or -1 leaves bootMode as the empty string
		// set above, which is none of the allowed values.
		switch(intBootMode){
		case 0: bootMode=tcFlashBootedValue;
		break;
		case 1: bootMode=tcServerBootedValue;
		break;
		case -1: bootMode=tcBootUnknownValue;
		}

        // Column 39 pairs with tcBootModeField in sort; false marks the enumerated comparison.
        boolean rc = valueCriteriaTest(fieldCriteria,
                                       bootMode,
                                       new ResourceComparator(2,39,0),
                                       false);
        if(TCMLogger.traceLogger.isLogging){
            TCMLogger.traceLogger.exit(256L, this,m,new Boolean(rc));
        }
        return rc;
    }
    
    /**
     * @return true if the workstation resource's Current Config Mode
     * matches the filter's criteria.
     */
    private boolean filterCurrentConfigMode(FieldCriteria fieldCriteria, WorkstationResource workstation)
    {
        String m="filterCurrentConfigMode";
        if(TCMLogger.traceLogger.isLogging){
            Object objs[] = new Object[2];
            objs[0] = fieldCriteria;
            objs[1] = workstation;
            TCMLogger.traceLogger.entry(256L, this,m,objs);
        }

        String configMode;
		int intConfigMode = workstation.getCurrentConfigurationMode();
		configMode="";
		// Configuration mode code n maps to the bundle key with suffix n+1: 0 to
		// QUERY_CURRENT_CONFIG_MODE1, 1 to MODE2, 2 to MODE3 and -1 to MODE0. Any other code
		// leaves the empty string assigned above.
		switch(intConfigMode){
		case 2: configMode=currentConfigLocalValue;
		break;
		case 1: configMode=currentConfigDhcpValue;
		break;
		case 0: configMode=currentConfigBootDhcpValue;
		break;
		case -1: configMode=currentConfigUnknownValue;
		}

        // Column 40 pairs with currentConfigModeField in sort.
        boolean rc = valueCriteriaTest(fieldCriteria,
                                       configMode,
                                       new ResourceComparator(2,40,0),
                                       false);
        if(TCMLogger.traceLogger.isLogging){
            TCMLogger.traceLogger.exit(256L, this,m,new Boolean(rc));
        }
        return rc;
    }
    
    /**
     * @return true if the workstation resource's TC Config Mode
     * matches the filter's criteria.
     */
    private boolean filterTcConfigMode(FieldCriteria fieldCriteria, WorkstationResource workstation)
    {
        String m="filterTcConfigMode";
        if(TCMLogger.traceLogger.isLogging){
            Object objs[] = new Object[2];
            objs[0] = fieldCriteria;
            objs[1] = workstation;
            TCMLogger.traceLogger.entry(256L, this,m,objs);
        }

        String configMode;
		// Reads getConfigurationMode rather than the current mode, but maps codes to the
		// QUERY_TC_CONFIG_MODE keys with the same n+1 rule. Example: code 2 gives the
		// QUERY_TC_CONFIG_MODE3 value.
		int intConfigMode = workstation.getConfigurationMode();
		configMode="";
		switch(intConfigMode){
		case 2: configMode=tcConfigLocalValue;
		break;
		case 1: configMode=tcConfigDhcpValue;
		break;
		case 0: configMode=tcConfigBootDhcpValue;
		break;
		case -1: configMode=tcConfigUnknownValue;
		}

        // Column 41 pairs with tcConfigModeField in sort.
        boolean rc = valueCriteriaTest(fieldCriteria,
                                       configMode,
                                       new ResourceComparator(2,41,0),
                                       false);
        if(TCMLogger.traceLogger.isLogging){
            TCMLogger.traceLogger.exit(256L, this,m,new Boolean(rc));
        }
        return rc;
    }

    /**
     * @return true if the workstation resource's profile group
     * matches the filter's criteria.
     */
    private boolean filterProfileGroup(FieldCriteria fieldCriteria, WorkstationResource workstation)
    {
        String m="filterProfileGroup";
        if(TCMLogger.traceLogger.isLogging){
            Object objs[] = new Object[2];
            objs[0] = fieldCriteria;
            objs[1] = workstation;
            TCMLogger.traceLogger.entry(256L, this,m,objs);
        }

        // The profile group is tested for every workstation with no gate; column 33 matches sort.
        boolean rc = valueCriteriaTest(fieldCriteria,
                                       workstation.getProfileGroup(),
                                       new ResourceComparator(2,33, 0),
                                       true);
        if(TCMLogger.traceLogger.isLogging){
            TCMLogger.traceLogger.exit(256L, this,m,new Boolean(rc));
        }
        return rc;
    }

    /**
     * Sorts results in place. filterResources calls it only when there are at least two results
     * and sortOrder is non-zero.
     */
    private void sort(Vector results)
    {
        String m="sort";
        if(TCMLogger.traceLogger.isLogging){
            TCMLogger.traceLogger.entry(256L, this,m);
        }

        int view, column;

        // Translates the sort field into a comparator column. Each number must stay equal to the
        // second comparator argument used by the matching filter method. Any name not listed,
        // meaning a profile component attribute, falls to column 36.
        if (sortField.equals(ipAddressField))
            column = 1;
        else if (sortField.equals(macAddressField))
            column = 2;
        else if (sortField.equals(hostnameField))
            column = 3;
        else if (sortField.equals(aliasField))
            column = 4;
        else if (sortField.equals(mibField))
            column = 5;
        else if (sortField.equals(modelField))
            column = 7;
        else if (sortField.equals(releaseField))
            column = 8;
        else if (sortField.equals(serviceUpdateField))
            column = 9;
        else if (sortField.equals(statusField))
            column = 10;
        else if (sortField.equals(flashField))
            column = 11;
        else if (sortField.equals(flashSizeField))
            column = 12;
        else if (sortField.equals(bootField))
            column = 13;
        else if (sortField.equals(sysDescField))
            column = 15;
        else if (sortField.equals(nsbootField))
            column = 16;
        else if (sortField.equals(serialNumberField))
            column = 17;
        else if (sortField.equals(sysContactField))
            column = 18;
        else if (sortField.equals(sysLocationField))
            column = 19;
        else if (sortField.equals(userLabel1Field))
            column = 20;
        else if (sortField.equals(userValue1Field))
            column = 21;
        else if (sortField.equals(userLabel2Field))
            column = 22;
        else if (sortField.equals(userValue2Field))
            column = 23;
        else if (sortField.equals(userLabel3Field))
            column = 24;
        else if (sortField.equals(userValue3Field))
            column = 25;
        else if (sortField.equals(userLabel4Field))
            column = 26;
        else if (sortField.equals(userValue4Field))
            column = 27;
        else if (sortField.equals(imageNameField))
            column = 29;
        else if (sortField.equals(imageDateField))
            column = 28;
        else if (sortField.equals(currentUserIdField))
            column = 37;
        else if (sortField.equals(physicalMemorySizeField))
            column = 38;
        else if (sortField.equals(currentBootServerURLField))
            column = 42;
        else if (sortField.equals(tcBootModeField))
            column = 39;
        else if (sortField.equals(currentConfigModeField))
            column = 40;
        else if (sortField.equals(tcConfigModeField))
            column = 41;
        else if (sortField.equals(profileGroupField))
            column = 33;
        else
            column = 36; // attribute defined by a profile component

        // Only sortOrder 2 selects view 1; any other non-zero order, such as 1, sorts with view 0.
        if (sortOrder == 2)
            view = 1;
        else
            view = 0;

		    ResourceComparator comp = new ResourceComparator(0, column, view);
			// For the profile component column, the comparator is also given the sort field name,
			// because column 36 alone does not say which attribute to compare.
			if (column == 36)
				comp.setProfileComponent(sortField);

			// Collections.sort is a stable merge sort, so workstations that compare equal keep the
			// order they had after filtering.
			Collections.sort(results, comp);
        if(TCMLogger.traceLogger.isLogging){
            TCMLogger.traceLogger.exit(256L, this,m);
        }

    }

    /**
     * Runs once when the class is initialized, before any constructor or static method, so
     * validationTable and the field names are ready before construction, validation or filtering.
     */
    static
    {
		try
		{
			// The bundle is loaded for the default locale, so field names and values are localized
			// strings, and criteria must use that locale's spellings to match.
			ResourceBundle resBundle = ResourceBundle.getBundle("com.ibm.tcm.resource.filter.resources.FilterConstantsBundle", Locale.getDefault());
			validationTable = new Hashtable();
			Vector values;

			// Free-form fields get an empty Vector, which isValueValid treats as accepting any
			// value and which normalizeValue leaves in its original case.
			ipAddressField = resBundle.getString("QUERY_IP_ADDRESS");
			values = new Vector();
			validationTable.put(ipAddressField, values);

			macAddressField = resBundle.getString("QUERY_MAC_ADDRESS");
			values = new Vector();
			validationTable.put(macAddressField, values);

			hostnameField = resBundle.getString("QUERY_HOSTNAME");
			values = new Vector();
			validationTable.put(hostnameField, values);

			aliasField = resBundle.getString("QUERY_WORKSTATION_ALIAS");
			values = new Vector();
			validationTable.put(aliasField, values);

			modelField = resBundle.getString("QUERY_MODEL");
			// Enumerated fields collect all their allowed values first and are put into the table
			// only afterwards. A missing value key therefore leaves the field out of
			// validationTable entirely, instead of registering a partial list.
			values = new Vector();

			modelUnknownValue = resBundle.getString("QUERY_MODEL0");
			values.addElement(modelUnknownValue);

			modelUnsupportedValue = resBundle.getString("QUERY_MODEL1");
			values.addElement(modelUnsupportedValue);

			model100Value = resBundle.getString("QUERY_MODEL2");
			values.addElement(model100Value);

			model300Value = resBundle.getString("QUERY_MODEL3");
			values.addElement(model300Value);

			model1000Value = resBundle.getString("QUERY_MODEL4");
			values.addElement(model1000Value);

			modelN2200Value = resBundle.getString("QUERY_MODEL5");
			values.addElement(modelN2200Value);

			modelN2800Value = resBundle.getString("QUERY_MODEL6");
			values.addElement(modelN2800Value);

			modelN270Value = resBundle.getString("QUERY_MODEL7");
			values.addElement(modelN270Value);

			modelPCValue = resBundle.getString("QUERY_MODEL8");
			values.addElement(modelPCValue);

			validationTable.put(modelField, values);

			// The release list holds six values, while filterRelease produces only five of them
			// from codes plus the unknown value through the default case.
			releaseField = resBundle.getString("QUERY_RELEASE");
			values = new Vector();

			releaseUnknownValue = resBundle.getString("QUERY_RELEASE0");
			values.addElement(releaseUnknownValue);

			releaseNsmValue = resBundle.getString("QUERY_RELEASE1");
			values.addElement(releaseNsmValue);

			releaseTcmValue = resBundle.getString("QUERY_RELEASE2");
			values.addElement(releaseTcmValue);

			releaseTceValue = resBundle.getString("QUERY_RELEASE3");
			values.addElement(releaseTceValue);

			releaseTurbolinuxValue = resBundle.getString("QUERY_RELEASE4");
			values.addElement(releaseTurbolinuxValue);

			releaseTurbolinux7Value = resBundle.getString("QUERY_RELEASE5");
			values.addElement(releaseTurbolinux7Value);

			validationTable.put(releaseField, values);

			serviceUpdateField = resBundle.getString("QUERY_SERVICE_UPDATE");
			values = new Vector();
			validationTable.put(serviceUpdateField, values);

			// Status has exactly two allowed values, matching the two branches of filterStatus.
			statusField = resBundle.getString("QUERY_STATUS");
			values = new Vector();

			statusOnValue = resBundle.getString("QUERY_STATUS0");
			values.addElement(statusOnValue);

			statusOffValue = resBundle.getString("QUERY_STATUS1");
			values.addElement(statusOffValue);

			validationTable.put(statusField, values);

			// Flash presence allows three values: unknown, yes and no, in key order.
			flashField = resBundle.getString("QUERY_FLASH");
			values = new Vector();

			flashUnknownValue = resBundle.getString("QUERY_FLASH0");
			values.addElement(flashUnknownValue);

			flashYesValue = resBundle.getString("QUERY_FLASH1");
			values.addElement(flashYesValue);

			flashNoValue = resBundle.getString("QUERY_FLASH2");
			values.addElement(flashNoValue);

			validationTable.put(flashField, values);

			flashSizeField = resBundle.getString("QUERY_FLASH_SIZE");
			values = new Vector();
			validationTable.put(flashSizeField, values);

			// Boot source allows five values, the unknown one first at suffix 0, matching the
			// codes filterBootSource switches on.
			bootField = resBundle.getString("QUERY_BOOT");
			values = new Vector();

			bootUnknownValue = resBundle.getString("QUERY_BOOT0");
			values.addElement(bootUnknownValue);

			bootServerValue = resBundle.getString("QUERY_BOOT1");
			values.addElement(bootServerValue);

			bootFlashValue = resBundle.getString("QUERY_BOOT2");
			values.addElement(bootFlashValue);

			bootPeerValue = resBundle.getString("QUERY_BOOT3");
			values.addElement(bootPeerValue);

			bootRamDiskValue = resBundle.getString("QUERY_BOOT4");
			values.addElement(bootRamDiskValue);

			validationTable.put(bootField, values);

			// The MIB version, system fields, serial number and user fields are all free-form with
			// empty lists.
			mibField = resBundle.getString("QUERY_MIB_VERSION");
			values = new Vector();
			validationTable.put(mibField, values);

			sysDescField = resBundle.getString("QUERY_SYSTEM_DESC");
			values = new Vector();
			validationTable.put(sysDescField, values);

			nsbootField = resBundle.getString("QUERY_NSBOOT_VERSION");
			values = new Vector();
			validationTable.put(nsbootField, values);

			serialNumberField = resBundle.getString("QUERY_SERIAL_NUMBER");
			values = new Vector();
			validationTable.put(serialNumberField, values);

			sysContactField = resBundle.getString("QUERY_SYSTEM_CONTACT");
			values = new Vector();
			validationTable.put(sysContactField, values);

			sysLocationField = resBundle.getString("QUERY_SYSTEM_LOCATION");
			values = new Vector();
			validationTable.put(sysLocationField, values);

			userLabel1Field = resBundle.getString("QUERY_USER_LABEL_1");
			values = new Vector();
			validationTable.put(userLabel1Field, values);

			userValue1Field = resBundle.getString("QUERY_USER_VALUE_1");
			values = new Vector();
			validationTable.put(userValue1Field, values);

			userLabel2Field = resBundle.getString("QUERY_USER_LABEL_2");
			values = new Vector();
			validationTable.put(userLabel2Field, values);

			userValue2Field = resBundle.getString("QUERY_USER_VALUE_2");
			values = new Vector();
			validationTable.put(userValue2Field, values);

			userLabel3Field = resBundle.getString("QUERY_USER_LABEL_3");
			values = new Vector();
			validationTable.put(userLabel3Field, values);

			userValue3Field = resBundle.getString("QUERY_USER_VALUE_3");
			values = new Vector();
			validationTable.put(userValue3Field, values);

			userLabel4Field = resBundle.getString("QUERY_USER_LABEL_4");
			values = new Vector();
			validationTable.put(userLabel4Field, values);

			userValue4Field = resBundle.getString("QUERY_USER_VALUE_4");
			values = new Vector();
			validationTable.put(userValue4Field, values);

			imageNameField = resBundle.getString("QUERY_IMAGE_NAME");
			values = new Vector();
			validationTable.put(imageNameField, values);

			imageDateField = resBundle.getString("QUERY_IMAGE_DATE");
			values = new Vector();
			validationTable.put(imageDateField, values);

			currentUserIdField = resBundle.getString("QUERY_CURRENT_UID");
			values = new Vector();
			validationTable.put(currentUserIdField, values);

			physicalMemorySizeField = resBundle.getString("QUERY_PHYSICAL_MEMORY_SIZE");
			values = new Vector();
			validationTable.put(physicalMemorySizeField, values);

			// The three boot mode values are added in key order (unknown, server, flash), which is
			// not the order of the integer codes filterTcBootMode switches on.
			tcBootModeField = resBundle.getString("QUERY_TC_BOOT_MODE");
			values = new Vector();

			tcBootUnknownValue = resBundle.getString("QUERY_TC_BOOT_MODE0");
			values.addElement(tcBootUnknownValue);

			tcServerBootedValue = resBundle.getString("QUERY_TC_BOOT_MODE1");
			values.addElement(tcServerBootedValue);

			tcFlashBootedValue = resBundle.getString("QUERY_TC_BOOT_MODE2");
			values.addElement(tcFlashBootedValue);

			validationTable.put(tcBootModeField, values);
			
			// The current configuration mode allows four values, the unknown one at suffix 0 and
			// the others at the code plus one.
			currentConfigModeField = resBundle.getString("QUERY_CURRENT_CONFIG_MODE");
			values = new Vector();

			currentConfigUnknownValue = resBundle.getString("QUERY_CURRENT_CONFIG_MODE0");
			values.addElement(currentConfigUnknownValue);

			currentConfigBootDhcpValue = resBundle.getString("QUERY_CURRENT_CONFIG_MODE1");
			values.addElement(currentConfigBootDhcpValue);

			currentConfigDhcpValue = resBundle.getString("QUERY_CURRENT_CONFIG_MODE2");
			values.addElement(currentConfigDhcpValue);

			currentConfigLocalValue = resBundle.getString("QUERY_CURRENT_CONFIG_MODE3");
			values.addElement(currentConfigLocalValue);

			validationTable.put(currentConfigModeField, values);
			
			// Built the same way as the current configuration mode, but as its own list under its
			// own field name.
			tcConfigModeField = resBundle.getString("QUERY_TC_CONFIG_MODE");
			values = new Vector();

			tcConfigUnknownValue = resBundle.getString("QUERY_TC_CONFIG_MODE0");
			values.addElement(tcConfigUnknownValue);

			tcConfigBootDhcpValue = resBundle.getString("QUERY_TC_CONFIG_MODE1");
			values.addElement(tcConfigBootDhcpValue);

			tcConfigDhcpValue = resBundle.getString("QUERY_TC_CONFIG_MODE2");
			values.addElement(tcConfigDhcpValue);

			tcConfigLocalValue = resBundle.getString("QUERY_TC_CONFIG_MODE3");
			values.addElement(tcConfigLocalValue);

			validationTable.put(tcConfigModeField, values);
			
			currentBootServerURLField = resBundle.getString("QUERY_CURRENT_BOOT_SERV_URL");
			values = new Vector();
			validationTable.put(currentBootServerURLField, values);
					
			// The profile group is the last built-in field and is free-form.
			profileGroupField = resBundle.getString("QUERY_USER_PROFILE_GROUP");
			values = new Vector();
			validationTable.put(profileGroupField, values);

		}
		catch (MissingResourceException mre)
		{
                    // A missing bundle or key is logged and initialization continues. Any field
                    // assigned after the failing lookup stays null, and its name is not in
                    // validationTable.
                    TCMLogger.log(4L, 
                                  "WorkstationFilter", 
                                  "initialize()", 
                                  "TCM1001E", 
                                  mre);
		}

		// Load validation table with attributes defined by profile components
        Vector profileList = 
                  ProfileComponentManager.getProfileComponentManager().getAllComponentTypes();
		// Each profile component type name becomes a valid field with an empty value list, so any
		// value is accepted for it. A component name equal to a built-in field name would replace
		// that field's list with an empty one, because Hashtable.put overwrites.
		if (profileList != null) {
		    for (Enumeration e = profileList.elements(); e.hasMoreElements();) {
				ProfileComponentType componentType = 
				                               (ProfileComponentType) e.nextElement();
				// A new Vector is created per component so that no entries share one list object.
				validationTable.put(componentType.getName(), new Vector());
			}
		}

    }

} //end class WorkstationFilter
