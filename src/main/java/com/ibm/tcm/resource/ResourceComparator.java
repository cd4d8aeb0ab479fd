/*
 * Orders workstation, workstation-group, user and user-group resources, or plain strings, for
 * sorting, as a java.util.Comparator set up by a resource type and a sort field. A constructor
 * fixes the type, field and order. compare then branches on the type and switches on the field,
 * casts both arguments to the class that type expects, reads one attribute from each and hands the
 * pair to a helper. Text goes through compareStrings or compareStringsIgnoreCase, dotted or
 * colon-separated values go through compareAddress, and numeric codes are subtracted directly.
 * Each helper and each numeric case flips the sign itself when sortOrder is DESCENDING, and
 * sorting on a profile component needs setProfileComponent called first.
 */
package com.ibm.tcm.resource;

import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.profiles.Profile;
import com.ibm.tcm.profiles.ProfileComponent;
import com.ibm.tcm.profiles.ProfileComponentManager;
import com.ibm.tcm.profiles.ProfileException;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.common.UserConstants;
import com.ibm.tcm.resource.common.WorkstationConstants;
import com.ibm.tcm.resource.filter.Filter;
import com.ibm.tcm.resource.user.LoggedInObject;
import com.ibm.tcm.resource.user.UserResource;
import com.ibm.tcm.resource.usergroup.UserGroupResource;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.resource.workstationgroup.WorkstationGroupResource;

import java.util.Comparator;
import java.util.StringTokenizer;
import java.util.Vector;

public class ResourceComparator implements Comparator, WorkstationConstants,
        UserConstants {
    private static final String copyright = "\n\n5648-D85 (C) Copyright IBM Corp. 2000, 2001.\n\n";
    /*
     * Resource Types
     */
    public static final int WORKSTATION = 0;

    public static final int WORKSTATION_GROUP = 1;

    public static final int STRING = 2;

    public static final int USER = 3;

    public static final int USER_GROUP = 5;

    /*
     * Object Fields
     */
    public static final int NAME = 0;

    /**
     * Field codes serve as case labels in compare's switches, so they must stay distinct within
     * each switch. The chain from NAME gives IP_ADDRESS 1 through MIB_VERSION 5.
     */
    public static final int IP_ADDRESS = NAME + 1;

    public static final int MAC_ADDRESS = IP_ADDRESS + 1;

    public static final int HOSTNAME = MAC_ADDRESS + 1;

    public static final int ALIAS = HOSTNAME + 1;

    public static final int MIB_VERSION = ALIAS + 1;

    /**
     * MODEL starts a new chain at 7, and adding one at each step carries it to USER_NAME at 31.
     */
    public static final int MODEL = 7;

    public static final int RELEASE = MODEL + 1;

    public static final int SERVICE_UPDATE = RELEASE + 1;

    public static final int STATUS = SERVICE_UPDATE + 1;

    public static final int FLASH_CARD = STATUS + 1;

    public static final int FLASH_CARD_SIZE = FLASH_CARD + 1;

    public static final int BOOT_SOURCE = FLASH_CARD_SIZE + 1;

    public static final int GROUP = BOOT_SOURCE + 1;

    public static final int SYSTEM_DESC = GROUP + 1;

    public static final int NSBOOT_VERSION = SYSTEM_DESC + 1;

    public static final int SERIAL_NUMBER = NSBOOT_VERSION + 1;

    public static final int SYSTEM_CONTACT = SERIAL_NUMBER + 1;

    public static final int SYSTEM_LOCATION = SYSTEM_CONTACT + 1;

    public static final int USER_LABEL_1 = SYSTEM_LOCATION + 1;

    public static final int USER_VALUE_1 = USER_LABEL_1 + 1;

    public static final int USER_LABEL_2 = USER_VALUE_1 + 1;

    public static final int USER_VALUE_2 = USER_LABEL_2 + 1;

    public static final int USER_LABEL_3 = USER_VALUE_2 + 1;

    public static final int USER_VALUE_3 = USER_LABEL_3 + 1;

    public static final int USER_LABEL_4 = USER_VALUE_3 + 1;

    public static final int USER_VALUE_4 = USER_LABEL_4 + 1;

    public static final int IMAGE_DATE = USER_VALUE_4 + 1;

    public static final int IMAGE_NAME = IMAGE_DATE + 1;

    public static final int USER_ID = IMAGE_NAME + 1;

    public static final int USER_NAME = USER_ID + 1;

    // The profile component to sort on is set through setProfileComponent.
    public static final int PROFILE_COMPONENT_NAME = 36;

	/**
	 * Handled only for the WORKSTATION and USER types, where it compares the display names of the
	 * component chosen through setProfileComponent. Its value, 44, sits one above
	 * USER_LOGGED_IN_LIST, which the chain from PROFILE_COMPONENT_NAME (36) reaches at 43.
	 */
	public static final int PROFILE_COMPONENT_DISPLAY_NAME= 44;
	
    /**
     * CURRENT_USER_ID through USER_LOGGED_IN_LIST follow PROFILE_COMPONENT_NAME, so they take the
     * values 37 to 43.
     */
    public static final int CURRENT_USER_ID = PROFILE_COMPONENT_NAME + 1;

    public static final int PHYSICAL_MEMORY_SIZE = CURRENT_USER_ID	+ 1;

    public static final int TC_BOOT_MODE = PHYSICAL_MEMORY_SIZE	+ 1;

    public static final int CURRENT_CONFIG_MODE = TC_BOOT_MODE + 1;

    public static final int TC_CONFIG_MODE = CURRENT_CONFIG_MODE + 1;

    public static final int CURRENT_BOOT_SERVER_URL = TC_CONFIG_MODE + 1;

    public static final int USER_LOGGED_IN_LIST= CURRENT_BOOT_SERVER_URL + 1;
    
    /**
     * PROFILE_GROUP is 33, and HOME_DIRECTORY and DESCRIPTION follow it as 34 and 35, just below
     * PROFILE_COMPONENT_NAME at 36. PROFILE_GROUP has a case for both workstations and users.
     */
    public static final int PROFILE_GROUP = 33;

    /*
     * User Fields
     */
    public static final int HOME_DIRECTORY = PROFILE_GROUP + 1;

    public static final int DESCRIPTION = HOME_DIRECTORY + 1;

    /*
     * Sort Orders
     */
    public static final int ASCENDING = 0;

    public static final int DESCENDING = 1;

    /*
     * Instance Variables
     */
    private int resourceType;

    /**
     * The field code that compare switches on. A code with no case for the current type falls to
     * that type's default case.
     */
    private int sortField;

    private int sortOrder;
    
    /**
     * The profile component type passed to the profile lookups. It is null until
     * setProfileComponent is called.
     */
    private String profileComponent;

    /**
     * Maps a resource type name, matched ignoring case, to its type code and a default sort field:
     * IP_ADDRESS for WORKSTATION, USER_ID for USER, and 0 for the two group types, whose compare
     * ignores the field. Any other name leaves both type and field at -1, so compare orders the
     * arguments as plain Strings with case-sensitive compareTo.
     */
    public ResourceComparator(String resourceType, int sortOrder) {
        String methodName = "ResourceComparator(String,int)";
        
        // The parameter array is built only when tracing is on. Entry and exit are both logged at
        // level 256.
        if (TCMLogger.traceLogger.isLogging) {
        	Object[] parms = { resourceType, new Integer(sortOrder) };
            TCMLogger.traceLogger.entry(256L, 
            		this, methodName, parms);
        }
        
        int t = -1;
        int f = -1;

        if (resourceType.equalsIgnoreCase("WORKSTATION")) {
            t = WORKSTATION;
            f = IP_ADDRESS;
        } else if (resourceType.equalsIgnoreCase("WORKSTATIONGROUP")) {
            t = WORKSTATION_GROUP;
            f = 0;
        } else if (resourceType.equalsIgnoreCase("USER")) {
            t = USER;
            f = USER_ID; // Sort by User ID
        } else if (resourceType.equalsIgnoreCase("USERGROUP")) {
            t = USER_GROUP;
            f = 0;
        }

        this.resourceType = t;
        this.sortField = f;
        this.sortOrder = sortOrder;
        
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, 
            		this, methodName);
        }

    }

    /**
     * Takes the codes as given, without checking them. An unknown type code sends compare to its
     * String branch, and an unknown field sends it to the type's default case.
     */
    public ResourceComparator(int resourceType, int sortField, int sortOrder) {
        String methodName = "ResourceComparator(int,int,int)";
        
        if (TCMLogger.traceLogger.isLogging) {
        	Object[] parms = { new Integer(resourceType), new Integer(sortField), 
        			new Integer(sortOrder) };
            TCMLogger.traceLogger.entry(256L, 
            		this, methodName, parms);
        }
        
        this.resourceType = resourceType;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
        
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, 
            		this, methodName);
        }

    }
    
    /**
     * This method sets the profile component for comparison.
     * 
     * @param componentType String representing the profile component type to compare.
     */
    public void setProfileComponent(String componentType) {
    	// Must be set before compare runs with PROFILE_COMPONENT_NAME or
    	// PROFILE_COMPONENT_DISPLAY_NAME, because those cases pass this value straight to the
    	// profile lookups.
    	profileComponent = componentType;
    }
    
    /**
     * Dispatches on resourceType and then on sortField. Every branch has a default case that
     * assigns result, so the starting value of -2 is never returned. Both arguments must be of the
     * class the type expects, or the casts throw ClassCastException.
     */
    public int compare(Object obj1, Object obj2) {
        int result = -2; // To indicate something isn't correct!
        if (resourceType == WORKSTATION) {
            switch (sortField) {
            case IP_ADDRESS:
                result = compareAddress(
                            ((WorkstationResource) obj1).getWorkstationAddress(),
                            ((WorkstationResource) obj2).getWorkstationAddress(), IP_ADDRESS);
                break;
            // MAC_ADDRESS makes compareAddress split on colons and read each part as hexadecimal.
            case MAC_ADDRESS:
                result = compareAddress(
                            ((WorkstationResource) obj1).getMacAddress(),
                            ((WorkstationResource) obj2).getMacAddress(), MAC_ADDRESS);
                break;
            // Host names compare ignoring case, while the alias and MIB version cases below
            // compare case-sensitively.
            case HOSTNAME:
                result = compareStringsIgnoreCase(
                          ((WorkstationResource) obj1).getWorkstationName(),
                          ((WorkstationResource) obj2).getWorkstationName());
                break;
            case ALIAS:
                result = compareStrings(
						  ((WorkstationResource) obj1).getAliasName(),
						  ((WorkstationResource) obj2).getAliasName());
                break;
            case MIB_VERSION:
                result = compareStrings(
						  ((WorkstationResource) obj1).getMIBVersion(),
						  ((WorkstationResource) obj2).getMIBVersion());
                break;
            // Numeric codes are subtracted, so the sign of the difference gives the order. These
            // cases negate the result themselves for DESCENDING because they do not pass through
            // the string helpers.
            case MODEL:
                result = ((WorkstationResource) obj1).getModel()
                        - ((WorkstationResource) obj2).getModel();
                if (sortOrder == DESCENDING) {
                    result *= -1;
                }
                break;
            // Release ids are first mapped to sort positions by getWorkstationRelease. For
            // example, release 6 (position 5) against release 4 (position 4) gives 1.
            case RELEASE:
                result = getWorkstationRelease(((WorkstationResource) obj1))
                        - getWorkstationRelease(((WorkstationResource) obj2));
                if (sortOrder == DESCENDING) {
                    result *= -1;
                }
                break;
            case SERVICE_UPDATE:
                result = ((WorkstationResource) obj1).getServiceUpdateLevel()
                         - ((WorkstationResource) obj2).getServiceUpdateLevel();
                if (sortOrder == DESCENDING) {
                    result *= -1;
                }
                break;
            // Active workstations sort first in ascending order, because an active first argument
            // yields -1. Equal statuses give 0, which needs no negation.
            case STATUS:
            	
                boolean status1 = ((WorkstationResource) obj1).isActive();
                boolean status2 = ((WorkstationResource) obj2).isActive();
                if (status1 == status2) {
                    result = 0;
                } else {
                    if (status1) { // WS 1 is active
                        result = -1; // Make WS 1 > WS 2
                    } else {
                        // WS 2 is active
                        result = 1; // Make WS 2 > WS 1
                    }
                    if (sortOrder == DESCENDING) {
                        result *= -1; // Invert sort order
                    }
                }
                
                break;
            // The codes from getFlashCardStatus put unknown (0) first, then installed (1), then
            // not installed (2) when ascending.
            case FLASH_CARD:
                result = getFlashCardStatus(((WorkstationResource) obj1))
                        - getFlashCardStatus(((WorkstationResource) obj2));
                if (sortOrder == DESCENDING) {
                    result *= -1;
                }
                break;
            case FLASH_CARD_SIZE:
                result = ((WorkstationResource) obj1).getFlashCardSize()
                        - ((WorkstationResource) obj2).getFlashCardSize();
                if (sortOrder == DESCENDING) {
                    result *= -1;
                }
                break;
            case BOOT_SOURCE:
                result = ((WorkstationResource) obj1).getBootSource()
                        - ((WorkstationResource) obj2).getBootSource();
                if (sortOrder == DESCENDING) {
                    result *= -1;
                }
                break;

            case SYSTEM_DESC: {
			  result = compareStrings(
			    		((WorkstationResource) obj1).getSystemDescription(),
			    		((WorkstationResource) obj2).getSystemDescription());
			}
              break;
            case NSBOOT_VERSION: {
                result = compareStringsIgnoreCase(
                          ((WorkstationResource) obj1).getNSBootVersion(),
                          ((WorkstationResource) obj2).getNSBootVersion());
              }
                break;
            case SERIAL_NUMBER:
	           result = compareStringsIgnoreCase(
	              		((WorkstationResource) obj1).getSerialNumber(),
	              		((WorkstationResource) obj2).getSerialNumber());
	            break;
            case SYSTEM_CONTACT: {
				  result = compareStrings(
								((WorkstationResource) obj1).getSystemContact(),
								((WorkstationResource) obj2).getSystemContact());
			  }
              break;
            case SYSTEM_LOCATION:
			  result = compareStrings(
				  			((WorkstationResource) obj1).getSystemLocation(),
				  			((WorkstationResource) obj2).getSystemLocation());
        
              break;
            case USER_LABEL_1: {
			  result = compareStrings(
				  			((WorkstationResource) obj1).getUserDefLabel1(),
				  			((WorkstationResource) obj2).getUserDefLabel1());
			  }
              break;
            case USER_VALUE_1: {
	           result = compareStrings(
				 	((WorkstationResource) obj1).getUserDefValue1(),
					((WorkstationResource) obj2).getUserDefValue1());
              }
                break;
            case USER_LABEL_2:
	           result = compareStrings(
	              ((WorkstationResource) obj1).getUserDefLabel2(),
	              ((WorkstationResource) obj2).getUserDefLabel2());
	          break;
            case USER_VALUE_2: {
	            result = compareStrings(
	              ((WorkstationResource) obj1).getUserDefValue2(),
	              ((WorkstationResource) obj2).getUserDefValue2());
	          }
                break;
            case USER_LABEL_3: {
	            result = compareStrings(
	              ((WorkstationResource) obj1).getUserDefLabel3(),
	              ((WorkstationResource) obj2).getUserDefLabel3());
              }
              break;
            case USER_VALUE_3:
		      result = compareStrings(
		        ((WorkstationResource) obj1).getUserDefValue3(),
		        ((WorkstationResource) obj2).getUserDefValue3());
		      break;
            case USER_LABEL_4:
			  result = compareStrings(
			 	((WorkstationResource) obj1).getUserDefLabel4(),
			 	((WorkstationResource) obj2).getUserDefLabel4());
			  break;
            case USER_VALUE_4: {
			  result = compareStrings(
			 	((WorkstationResource) obj1).getUserDefValue4(),
			 	((WorkstationResource) obj2).getUserDefValue4());
			  }
              break;
            case IMAGE_DATE: {
			  result = compareStrings(
	  			((WorkstationResource) obj1).getImageDate(),
	  			((WorkstationResource) obj2).getImageDate());		
			  }
			break;
            case IMAGE_NAME: {
			  result = compareStrings(
	 			((WorkstationResource) obj1).getImageName(),
	 			((WorkstationResource) obj2).getImageName());
			  }
              break;
            case PROFILE_GROUP: {
	          result = compareStrings(
		        ((WorkstationResource) obj1).getProfileGroup(),
		        ((WorkstationResource) obj2).getProfileGroup());
		      }
		      break;              
            // Memory sizes go through compareAddress, so a value without dots is a single token
            // compared as a decimal number. For example, 512 against 1024 gives -1, where string
            // order would put 1024 first.
            case PHYSICAL_MEMORY_SIZE: {
	          result = compareAddress(
		        ((WorkstationResource) obj1).getPhysicalMemorySize(),
		        ((WorkstationResource) obj2).getPhysicalMemorySize(), PHYSICAL_MEMORY_SIZE);
		      }
		      break;
            // Compares the string forms of the two current user ids.
            case CURRENT_USER_ID: {
				result = compareStrings(
					((WorkstationResource) obj1).getCurrentUserId().toString(),
					((WorkstationResource) obj2).getCurrentUserId().toString());
			  }
			  break;
            case TC_BOOT_MODE: {
						result = ((WorkstationResource) obj1).getBootMode()
								- ((WorkstationResource) obj2).getBootMode();
						if (sortOrder == DESCENDING) {
			                result *= -1;
						}
					}
					break;
            case CURRENT_CONFIG_MODE: {
				result = ((WorkstationResource) obj1).getCurrentConfigurationMode()
							- ((WorkstationResource) obj2).getCurrentConfigurationMode();
				if (sortOrder == DESCENDING) {
	                result *= -1;
				}
		      }
			  break;
            case TC_CONFIG_MODE: {
            	result = ((WorkstationResource) obj1).getConfigurationMode()
            				- ((WorkstationResource) obj2).getConfigurationMode();
            	if (sortOrder == DESCENDING) {
                	result *= -1;
            	}
            }
            break;
            // A URL whose first dot-separated token is not a decimal number makes compareAddress
            // fall back to plain compareTo on the whole strings.
            case CURRENT_BOOT_SERVER_URL:
	        	result = compareAddress(
				  ((WorkstationResource) obj1).getCurrentBootServerURL(),
				  ((WorkstationResource) obj2).getCurrentBootServerURL(), 
				  CURRENT_BOOT_SERVER_URL);
	        	break;
            // Workstations sort on the display name of the profile component chosen through
            // setProfileComponent.
            case PROFILE_COMPONENT_DISPLAY_NAME:
	          	result = compareProfileComponentsDisplayName(
		        ((Resource) obj1),
		        ((Resource) obj2),
		        profileComponent);
		      	break;
            // Any field without a case here, NAME and PROFILE_COMPONENT_NAME among them, sorts by
            // identifier, case-sensitively.
            default: // Sort by Workstation Name
                result = compareStrings(((WorkstationResource) obj1).getIdentifier(),
                            ((WorkstationResource) obj2).getIdentifier());
                break;
            }
        } else if (resourceType == WORKSTATION_GROUP) {
            // Workstation groups always sort by identifier, whatever the field.
            switch (sortField) {
            default:
                result = compareStrings(((WorkstationGroupResource) obj1).getIdentifier(),
                            ((WorkstationGroupResource) obj2).getIdentifier());
                break;
            }
        } else if (resourceType == USER) {
    	    switch (sortField) {
    	      case DESCRIPTION:
				result = compareStrings(
					((UserResource) obj1).getUserDescription(),
					((UserResource) obj2).getUserDescription());
	          	break;
    	      case HOME_DIRECTORY:
				result = compareStrings(
					((UserResource) obj1).getHomeDirectory(),
					((UserResource) obj2).getHomeDirectory());
	          	break;
    	      case PROFILE_GROUP:
				result = compareStrings(
					((UserResource) obj1).getProfileGroup(),
					((UserResource) obj2).getProfileGroup());
				break;
    	      case USER_ID:
			   result = compareStrings(
					((UserResource) obj1).getUserId(),
					((UserResource) obj2).getUserId());
	          break;
    	      case USER_NAME:
			   result = compareStrings(
					((UserResource) obj1).getUserName(),
					((UserResource) obj2).getUserName());
	          break;
		  // Each user's logged-in workstations are joined as display names separated by ", " in
		  // list order, and the two joined strings are compared; an empty list gives an empty
		  // string. The buffer is reused for the second user after its first contents have been
		  // saved in s.
		  case USER_LOGGED_IN_LIST:
		  		StringBuffer buf = new StringBuffer("");
				Vector tmpV = ((UserResource) obj1).getLoggedInList();
				for (int j=0; j < tmpV.size(); j++) {
			  		LoggedInObject obj = (LoggedInObject) tmpV.elementAt(j);
			  		buf.append(obj.getWorkstation(obj.getIdentifier()).getDisplayName());
			  		if (j < tmpV.size()-1) buf.append(", ");
				}
				
				String s = buf.toString();
				buf.setLength(0);
				tmpV = ((UserResource) obj2).getLoggedInList();
				for (int j=0; j < tmpV.size(); j++) {
			  		LoggedInObject obj = (LoggedInObject) tmpV.elementAt(j);
			  		buf.append(obj.getWorkstation(obj.getIdentifier()).getDisplayName());
			  		if (j < tmpV.size()-1) buf.append(", ");
				} 
				
      		   result = compareStrings(s, buf.toString());
			   break;
    	      // Sorts on the component name from getProfileComponentName, using the type set
    	      // through setProfileComponent.
    	      case PROFILE_COMPONENT_NAME:
				result = compareProfileComponents(
					((Resource) obj1), ((Resource) obj2), profileComponent);
	          	break;
	          case PROFILE_COMPONENT_DISPLAY_NAME:
				result = compareProfileComponentsDisplayName(
					((Resource) obj1), ((Resource) obj2), profileComponent);
	          	break;
    	      // Fields without a case for users, such as STATUS, sort by identifier.
    	      default: // Sort by User ID
    	        result = compareStrings(((UserResource) obj1).getIdentifier(),
    	            ((UserResource) obj2).getIdentifier());
    	        break;
    	    }	        	
        } else if (resourceType == USER_GROUP) {
            // User groups always sort by identifier, whatever the field.
            switch (sortField) {
            default:
                result = compareStrings(((UserGroupResource) obj1).getIdentifier(),
                            ((UserGroupResource) obj2).getIdentifier());
                break;
            }
        } else { // sort obj1 and obj2 as Strings or IPAddresses
			// Both arguments are cast to String. Dotted numeric fields such as SERVICE_UPDATE and
			// FLASH_CARD_SIZE compare decimal parts, so "9" sorts before "12". MAC addresses
			// compare hexadecimal parts. Host name, NSBoot version and serial number ignore case.
			// Anything else, field -1 included, compares case-sensitively.
			switch (sortField) {
		    case IP_ADDRESS:
		    case SERVICE_UPDATE:
		    case PHYSICAL_MEMORY_SIZE:
		    case CURRENT_BOOT_SERVER_URL:
		    case FLASH_CARD_SIZE:
		        result = compareAddress((String) obj1, (String) obj2, IP_ADDRESS);
		        break;
		    case HOSTNAME:
		    case NSBOOT_VERSION:
		    case SERIAL_NUMBER:
		        result = compareStringsIgnoreCase((String) obj1, (String) obj2);
		        break;
		    case MAC_ADDRESS:
		        result = compareAddress((String) obj1, (String) obj2, MAC_ADDRESS);
		        break;
		    default:
		    	result = compareStrings((String) obj1,
                            (String) obj2);
		        break;
			}
        }
        return result;
    }

    /**
     * Splits both strings into parts on ':' for MAC_ADDRESS and on '.' for any other sort_type,
     * reading each part in base 16 or base 10 to match. Parts are read in pairs until one pair
     * differs numerically, and that pair decides. If a part read along the way is not a number in
     * that base, the whole strings are compared with compareTo instead. If every shared part
     * matches, the string with more parts sorts after, so 10.1.2 against 10.1 gives 1. Equality is
     * numeric, so 10.01 and 10.1 compare as 0.
     */
    private int compareAddress(String a1, String a2, int sort_type) {
        int retVal = 0;
        boolean someComparedWell = false;
        String delim = null;
        if (sort_type ==  MAC_ADDRESS) {
            delim = ":";
        } else {
            delim = ".";
        }
        StringTokenizer st1 = new StringTokenizer(a1, delim);
        StringTokenizer st2 = new StringTokenizer(a2, delim);

        // someComparedWell stops the loop once a result is decided, either by differing numbers or
        // by the string fallback.
        while (st1.hasMoreTokens() && st2.hasMoreTokens()
                        && someComparedWell == false) {
            String tok1 = st1.nextToken();
            String tok2 = st2.nextToken();
            try {
                int base = 10;
                if (sort_type == MAC_ADDRESS) {
                    base = 16;
                }
                int num1 = Integer.parseInt(tok1, base);
                int num2 = Integer.parseInt(tok2, base);
                if (num1 != num2) {
                    if (num1 > num2) {
                        retVal = 1;
                    } else { // num2 > num1
                        retVal = -1;
                    }
                    someComparedWell = true;
                }
            } catch (NumberFormatException nfe) {
                // Strings are different - return their natural compare
                retVal = a1.compareTo(a2);
                someComparedWell = true;
            }
        }
        if (someComparedWell == false) {
            // One of them has more elements
            if (st1.hasMoreTokens()) {
                retVal = 1;
            } else if (st2.hasMoreTokens()) {
                retVal = -1;
            } else { // They are equal
                retVal = 0;
            }
        }
        // Check if sort order is descending
        if (sortOrder == DESCENDING) {
            retVal *= -1;
        }
        return retVal;
    }

	private int compareProfileComponents(Resource obj1, Resource obj2, String pcType) {
		return compareStrings(
				getProfileComponentName(obj1, pcType),
				getProfileComponentName(obj2, pcType));
	}

	/**
	 * Reads the resource's profile by casting the resource to IndividualResource. The result stays
	 * empty when there is no profile. It is Filter.DEFAULT_COMPONENT_STRING when the profile uses
	 * the default component for pcType, and the component's name when one is set. It is
	 * Filter.NONE_COMPONENT_STRING when none is set or when the profile rejects pcType with a
	 * ProfileException, which is traced at level 16.
	 */
	private String getProfileComponentName(Resource obj, String pcType) {
		String methodName = "getProfileComponentName";
		String retVal = "";
		
		Profile p = ((IndividualResource) obj).getProfile();
		if (p != null) {
			try {
				if (p.usingDefaultComponent(pcType)) {
					retVal = Filter.DEFAULT_COMPONENT_STRING;
				} else {
					ProfileComponent comp = p.getComponent(pcType);
					if (comp == null) {
						retVal = Filter.NONE_COMPONENT_STRING;
					} else {
						retVal = comp.getName();
					}
				}
			} catch (ProfileException pe) {
				retVal = Filter.NONE_COMPONENT_STRING;
				
				if (TCMLogger.traceLogger.isLogging) {
					TCMLogger.traceLogger.trace(
							16L, this, methodName,
							"Invalid profile component type: " + pcType);
				}
			}
		}
		
		return retVal;
	}

	private int compareProfileComponentsDisplayName(Resource obj1,
            Resource obj2, String pcType) {
		return compareStrings(
				getProfileComponentDisplayName(obj1, pcType),
				getProfileComponentDisplayName(obj2, pcType));
	}
	
	/**
	 * Makes the same decisions as getProfileComponentName but yields display names. For a profile
	 * on the default component, it asks the ProfileComponentManager for the default component of
	 * pcType and uses getTCMDisplayName(true). It falls back to Filter.DEFAULT_COMPONENT_STRING
	 * when the manager returns no component.
	 */
	private String getProfileComponentDisplayName(Resource obj, String pcType) {
		String methodName = "getProfileComponentName";
		String retVal = "";
		
		Profile p = ((IndividualResource) obj).getProfile();
		if (p != null) {
			try {
				if (p.usingDefaultComponent(pcType)) {
					ProfileComponent comp = ProfileComponentManager.getProfileComponentManager()
						.getDefaultComponent(pcType);
					if (comp == null) {
						retVal = Filter.DEFAULT_COMPONENT_STRING;
					} else {
						retVal = comp.getTCMDisplayName(true);
					}
				} else {
					ProfileComponent comp = p.getComponent(pcType);
					if (comp == null) {
						retVal = Filter.NONE_COMPONENT_STRING;
					} else {
						retVal = comp.getTCMDisplayName();
					}
				}
			} catch (ProfileException pe) {
				retVal = Filter.NONE_COMPONENT_STRING;
				
				if (TCMLogger.traceLogger.isLogging) {
					TCMLogger.traceLogger.trace(
							16L, this, methodName,
							"Invalid profile component type: " + pcType);
				}
			}
		}
		
		return retVal;
	}

	/**
	 * Case-sensitive compareTo with the sign flipped for DESCENDING. Both strings must be
	 * non-null.
	 */
	private int compareStrings(String obj1, String obj2) {
        int retVal = obj1.compareTo(obj2);
        // Check if sort order is descending
        if (sortOrder == DESCENDING) {
            retVal *= -1;
        }
        return retVal;
    }

    /**
     * Works like compareStrings but ignores case, so "Host" and "host" compare as 0.
     */
    private int compareStringsIgnoreCase(String obj1, String obj2) {
        int retVal = obj1.compareToIgnoreCase(obj2);
        // Check if sort order is descending
        if (sortOrder == DESCENDING) {
            retVal *= -1;
        }
        return retVal;
    }

    /**
     * Maps release ids to sort positions. 0 and 1 keep their value. 2 becomes 3 when the
     * workstation was express booted and 2 otherwise. 4 and 5 share 4, 6 becomes 5, and any other
     * id, 3 included, becomes 0. An express-booted release 2 therefore sorts after a plain release
     * 2 and before release 4.
     */
    private int getWorkstationRelease(WorkstationResource wobj) {
        // Maps the release id to its sort position
        int release = wobj.getRelease();
        switch (release) {
        case 0:
            return 0;
        case 1:
            return 1;
        case 2:
            if (true == wobj.isExpressBooted()) {
            	return 3;
            } else {
            	return 2;
            }
        case 4:
        case 5:
            return 4;
        case 6:
        	return 5;
        default:
            return 0;
        }
    }

    /**
     * Casts the FLASH_CARD_STR attribute to String, so it must hold a String value. Matching is
     * case-sensitive: "true" or "installed" gives 1, "false" gives 2, and any other text gives 0.
     */
    private int getFlashCardStatus(WorkstationResource wobj) {
        String temp = (String) wobj.getAttribute("FLASH_CARD_STR");
        if (temp.equals("true") || temp.equals("installed")) {
            // Flash card is installed.
            return 1;
        } else if (temp.equals("false")) {
            // Flash card is NOT installed.
            return 2;
        } 
        
        // Flash card status is unknown.
        return 0;
    }

    /**
     * Writes a message to standard output, prefixed with the class name and the current thread.
     */
    private static void print(String message) {
        System.out.println("ResourceComparator: " + Thread.currentThread()
                + ": " + message);
    }
}
