/*
 * Turns command-line resource specifiers into arrays of Resource objects, and checks job
 * parameters and applies them to a Job. The specifiers cover workstation and user names, MAC and
 * IP addresses, address ranges, aliases, groups, filters and list files, and every lookup goes
 * through the ResAPI given to the constructor. The four-argument getResources is the central
 * dispatcher: it tests the specifier's keyword or prefix in a fixed order, recurses for list files
 * and default placeholders, and otherwise classifies names with getNameTypes before querying by
 * attribute. readFile and findFile supply the lines behind list: arguments, trying scriptsPath
 * before the bare path. The logger field starts null, so setLogger has to be called before any
 * path that logs, which includes every force-mode error.
 */
package com.ibm.tcm.resource;

import com.ibm.tcm.commandline.Log;
import com.ibm.tcm.commandline.TCMCLIException;
import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.profiles.ProfileComponentManager;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.filter.Filter;
import com.ibm.tcm.resource.filter.FilterAPI;
import com.ibm.tcm.resource.filter.FilterException;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.resource.workstationgroup.WorkstationGroupResource;
import com.ibm.tcm.services.schedule.Job;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * One instance wraps one ResAPI, and its public fields are read on each call, so changing a
 * default or filter field affects the next resolution.
 */
public class ResourceManager {
	private static final String copyright="\n\n5648-D85 (C) Copyright Sample Vendor Ltd. 2000, 2001.\n\n";
	private boolean debug=false;

	private Properties taskProperties;
	/**
	 * Store behind every lookup in this class; setResourceFile saves it and reloads it from
	 * another file.
	 */
	private ResAPI resApi;

	/**
	 * Stays null until setLogger is called; force-mode errors, read errors and job-parameter
	 * warnings all dereference it.
	 */
	private Log logger=null;

	/**
	 * Direction codes accepted by pad; any other value makes pad return an empty string.
	 */
	public final int PAD_LEFT=1;
	public final int PAD_RIGHT=2;
		
	public long macBase=System.currentTimeMillis();

	/**
	 * Changed only after setResourceFile has saved, switched and reloaded without an exception.
	 */
	public String resourceFile="resource.xml";
	/**
	 * Filter names applied when the "ALL" keyword is resolved for users or workstations; an empty
	 * string means every resource of that type, unfiltered.
	 */
	public String userFilter="";
	public String workstationFilter="";
	/**
	 * Specifiers used in place of the "defaultworkstation" and "defaultuser" keywords. They are
	 * resolved again through getResources, so they may hold any specifier form such as a name,
	 * list: or group:.
	 */
	public String defaultWorkstation="";
	public String defaultUser="";
	/**
	 * Prefix that findFile tries first for relative names. It is joined to the name without a
	 * separator, so it keeps its own trailing slash; an empty value makes findFile use names as
	 * given.
	 */
	public String scriptsPath="./cli/scripts/";
	public int defColWidth=18;


	/**
	 * Same fifteen keys that setJobParameter acts on; a name outside this set passes through
	 * setJobParameter unchanged and comes back with an empty error.
	 */
	public String valid_parameter_names[]={
			"name", "date", "task", "taskscript", "wsl", "enable", "repeat","period", "next", "weekends",
			"params", "window", "logfile", "appendlog","refreshstatus"
		};


	public ResourceManager(ResAPI resApi) {
		this.resApi=resApi;
	}

	public void setLogger(Log logger) {
		this.logger=logger;
	}

	/**
	 * The existence check comes first, so a missing path leaves the current store untouched. After
	 * that the current data is saved before the ResAPI is pointed at the new file and loaded. Any
	 * failure in those three steps becomes a TCMCLIException that carries only the path.
	 */
	public void setResourceFile(String resourceFile) throws TCMCLIException  {
		final String methodName="setResourceFile";
		Object tracein[]={resourceFile};

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this,
				methodName, tracein);
		}

		File f=new File(resourceFile);
		if (!f.exists()) {
			throw new TCMCLIException("resource file not found: "+resourceFile);
		} else {
			try {
				resApi.save();
				resApi.setResourceFile(resourceFile);
				resApi.load();
				this.resourceFile=resourceFile;
			} catch (Exception e) {
				throw new TCMCLIException("error setting resource file: "+resourceFile);
			}
		}

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, 
				methodName);
		}
	}

	/**
	 * Saves the store and logs, rather than throws, on failure; same behaviour as save.
	 */
	public void cleanUp() {
		try {
			resApi.save();
		} catch (Exception e) {
			logger.logError("error saving resource file: "+e);
		}

	}

	public void save() {
		try {
			resApi.save();
		} catch (Exception e) {
			logger.logError("error saving resource file: "+e);
		}
	}

	/**
	 * Routes on the resource type: "NAME" gives an empty array, while WORKSTATION and USER go
	 * through the full specifier dispatcher with filter as its filterName. The two group types go
	 * to getGroups, which ignores filter. Any other type returns null.
	 */
	public Resource[] getRes(String type, String key, String filter,
			boolean force) throws TCMCLIException {
		Resource res[]=null;

		if (type.equals("NAME")) {
			res=new Resource[0];
		} else if (type.equals("WORKSTATION") || type.equals("USER")) {
			res=getResources(type, key, filter, force);
		} else if (type.equals("WORKSTATIONGROUP") || type.equals("USERGROUP")) {
			res=getGroups(type, key, force);
		}

		return res;
	}

	/**
	 * Wraps a single name so it takes the same classification path as a list.
	 */
	public Resource[] getResources(String resType, String name) {
		return getResources(resType, new String[] { name });
	}

	/**
	 * Only WORKSTATION and USER are looked up; any other type yields an empty array, never null.
	 */
	public Resource[] getResources(String resType, String nameList[]) {
		final String methodName="getResources";
		Object tracein[]={nameList};

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this,
				methodName, tracein);
		}

		Resource res[]=new Resource[0];

		if (resType.equals("WORKSTATION")) {
			res=getWorkstationResources(nameList);
		} else if (resType.equals("USER")) {
			res=getUserResources(nameList);
		}

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this,
				methodName, res);
		}

		return res;
	}

	/**
	 * Looks up each name exactly as a USER. Misses are skipped without a message, input order is
	 * kept, and a name given twice is added twice.
	 */
	public Resource[] getUserResources(String nameList[]) {
		final String methodName="getResources";
		Object tracein[]={nameList};

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this,
				methodName, tracein);
		}


		Resource res[]=null;
		Vector resVec=new Vector();
		Resource lookup=null;
		int size=nameList.length;

		for (int i=0; i<size; i++) {
			if ((lookup=resApi.getResource("USER",nameList[i]))!=null) {
				resVec.add(lookup);
			}	
		}

		res=new Resource[resVec.size()];
		resVec.copyInto(res);

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this,
				methodName, res);
		}

		return res;
	}
	
	/**
	 * Classifies each entry with getNameTypes and queries the store by the matching attribute.
	 * Results are collected in input order, and several workstations may match one entry. Misses
	 * produce no error here except for invalid IP text; the caller decides whether an empty result
	 * is fatal.
	 */
	public Resource[] getWorkstationResources(String nameList[]) {
		final String methodName="getResources";
		Object tracein[]={nameList};

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this,
				methodName, tracein);
		}

		Resource res[]=null;
		Vector resVec=new Vector();
		Resource lookup=null;
		// The KeyedArray pairs each position with a kind (MAC_ADDRESS, WORKSTATION_ADDRESS,
		// invalid-ip, ALIAS_NAME or HOSTNAME) and the cleaned value.
		KeyedArray types=getNameTypes(nameList);
		int size=types.size();
		String key=null, name=null;

		for (int i=0; i<size; i++) {
			key=types.getKey(i);
			name=(String)types.get(i);
			name=name.trim();

			// MAC lookups are by key and uppercase the value, so "aa:bb:cc:dd:ee:ff" and
			// "AA:BB:CC:DD:EE:FF" find the same workstation. A MAC miss falls through to the
			// invalid-ip check and is dropped.
			if (key.equals("MAC_ADDRESS")) {
				if ((lookup=resApi.getResource("WORKSTATION", 
					name.toUpperCase()))!=null) { 	
					resVec.addElement(lookup);
					continue;
				}

			} else {
				// A hostname that resolves is searched as its dotted address under
				// WORKSTATION_ADDRESS. If resolution fails, the exception is swallowed and the
				// original text is searched under HOSTNAME.
				if (key.equals("HOSTNAME")) {
					try {
						name=InetAddress.getByName(name).getHostAddress();	
						key="WORKSTATION_ADDRESS";
					} catch (UnknownHostException uhe) { }
				}

				// Every non-MAC kind, including invalid-ip, is queried by attribute. Only when
				// nothing matches does control reach the error check below.
				Vector resVec2=resApi.getResources("WORKSTATION", key, name);

				if (resVec2!=null && resVec2.size()>0) {
					for (int index=0; index<resVec2.size(); index++) {
						lookup=(Resource)resVec2.get(index);
						if (lookup!=null) {
							resVec.addElement(lookup);
						}
					}
					continue;
				}
			}
		
			// Only the invalid-ip kind is reported; unmatched hostnames, aliases and addresses
			// vanish without a message.
			if (key.equals("invalid-ip")) {
				logger.logError("workstation ip address not valid: "+name);	
			}
		}

		res=new Resource[resVec.size()];
		resVec.copyInto(res);

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this,
				methodName, res);
		}

		return res;
	}

	/**
	 * Unfiltered fetch of every resource of the type.
	 */
	public Resource[] getAllResources(String resType) {
		Vector lookup=resApi.getResources(resType);
		Resource res[]=new Resource[lookup.size()];
		lookup.copyInto(res);
		return res;
	}

	/**
	 * Unlike getGroups, a missing group throws here whatever the force setting. Any failure while
	 * resolving members is rethrown as a TCMCLIException with the same message.
	 */
	public Resource[] getGroup(String resType, String name) throws TCMCLIException {
		final String methodName="getGroup";
		Object tracein[]={resType, name};

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this,
				methodName, tracein);
		}

		Vector lookupVec=new Vector();
		int size=0;

		if (resApi.resourceExists(resType, name)) {
			GroupResource currGroup=(GroupResource)resApi.getResource(resType, name);
	
				try {
					lookupVec=getResourcesForGroup(currGroup);
					// Only workstation members get setParent pointing at this group; user group
					// members are returned exactly as looked up.
					if (resType.equals("WORKSTATIONGROUP")) {
						size=lookupVec.size();
		
						for (int index=0; index<size; index++) {
							((WorkstationResource)lookupVec.get(index)).setParent(currGroup);
						}
					}
				} catch (Exception e) {
					throw new TCMCLIException(e.getMessage());
				}

		} else {
			throw new TCMCLIException("group does not exist: "+name);
		}

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this,
				methodName, lookupVec);
		}

		//converting vector to resource array
		return (Resource[])(lookupVec.toArray(new Resource[0]));
	}

	/**
	 * Fetches the member names the store records for the group and looks up each one under the
	 * matching member type, keeping the order. Whatever getResource returns for a name is added,
	 * and a resource of any other type leaves the name list empty, so an empty vector comes back.
	 */
	private Vector getResourcesForGroup(Resource res) throws TCMCLIException {
		final String methodName="getGroup";
		Object tracein[]={res};

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this,
				methodName, tracein);
		}

		Vector nameVec=new Vector();
		Vector lookupVec=new Vector();
		Resource nameRes=null;
		String type=res.getType();
		String nameType="";
		int size=0;

		try {
			if (type.equals("WORKSTATIONGROUP")) {
				nameVec=resApi.getWorkstationsForGroup(res);
				nameType="WORKSTATION";
			} else if (type.equals("USERGROUP")) {
				nameVec=resApi.getUsersForGroup(res);
				nameType="USER";
			}

			size=nameVec.size();

			for (int index=0; index<size; index++) {
				nameRes=resApi.getResource(nameType, (String)nameVec.elementAt(index));
				lookupVec.add(nameRes);
			}	
		} catch (RemoteException exp) {
			throw new TCMCLIException(exp.getMessage());
		}

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this,
				methodName, lookupVec);
		}

		return lookupVec;
	}

	/**
	 * Loads the named filter definition for the type through FilterAPI and lets the store apply
	 * it. A FilterException from loading is passed straight to the caller, which chooses between
	 * throwing and logging.
	 */
	public Resource[] getFilteredSet(String resType, String filterName) throws FilterException {
		final String methodName="getFilteredSet";
		Object tracein[]={filterName};

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this,
				methodName, tracein);
		}

		Filter filter=new FilterAPI().getFilter(resType, filterName);
		Vector lookup=resApi.getResources(resType, filter);
		Resource res[]=new Resource[lookup.size()];
		lookup.copyInto(res);

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this,
				methodName, res);
		}

		return res;
	}

	/**
	 * Exact ALIAS_NAME query over workstations. copyInto needs every element to be a
	 * WorkstationResource, or it throws ArrayStoreException.
	 */
	public WorkstationResource[] getAlias(String name) {
		final String methodName="getAlias";
		Object tracein[]={name};
		
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this,
				methodName, tracein);
		}

		Vector lookup=resApi.getResources("WORKSTATION", "ALIAS_NAME", name);
		WorkstationResource res[]=new WorkstationResource[lookup.size()];

		lookup.copyInto(res);

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this,
				methodName, res);
		}

		return res;
	}

	/**
	 * Deletes every occurrence of ch by splicing around the first match until none is left. For
	 * example "a:b:" becomes "ab:" after the first pass and "ab" after the second, where the match
	 * is the last character.
	 */
	private String remove(String str, char ch) {
		final String methodName="remove";
		Object tracein[]={str, new Character(ch)};

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this,
				methodName, tracein);
		}

		boolean running=true;
		while (running) {
			// remove char
			int index=str.indexOf(ch);	
			String before="";
			String after="";
	
			if (index==-1) {
				running=false;
			} else {
				before=str.substring(0, index);
	
				// Same result as substring(index+1), which is empty when the match ends the
				// string.
				if (index == str.length()-1) {
					after="";
				} else {
					after=str.substring(index+1);	
				}

				str=before+after;
			}
		} 

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this,
				methodName, str);
		}

		return str;
	}

	/**
	 * Builds a fixed-width column cell. Text longer than length is cut to length, shorter text
	 * gets padChar on the chosen side, and two spaces always follow. For example
	 * pad("abc",6,PAD_LEFT,'.') gives "...abc  " and pad("abcdefgh",5,PAD_RIGHT,' ') gives "abcde
	 * ".
	 */
	public String pad(String str, int length, int direction, char padChar) {
		final String methodName="pad";
		Object tracein[]={str, new Integer(length), new Integer(direction),new Character(padChar)};

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this,
				methodName, tracein);
		}

		char padding[]=null;
		int size=str.length();
		// The length passed here is only an initial capacity; the two trailing spaces still fit
		// because StringBuffer grows.
		StringBuffer buff=new StringBuffer(length);
		int padSize=length-size;

		if (padSize<0) {
			padSize=0;
			str=str.substring(0,length);
		}

		padding=new char[padSize];

		for (int i=0; i<padSize; i++) {
			padding[i]=padChar;
		}

		if (direction==PAD_LEFT) {
			buff.append(padding).append(str).append("  ");
		} else if (direction==PAD_RIGHT) {
			buff.append(str).append(padding).append("  ");
		}

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this,
				methodName, buff);
		}

		return buff.toString();	
	}

	/**
	 * invalue is expected to start with a five-character prefix such as "list:", which is cut off
	 * without being checked. Each remaining line of the file must contain '='. The key is
	 * lowercased and the value keeps everything after the first '=', so "Name=a=b" gives name and
	 * a=b. A single line without '=' aborts the whole read.
	 */
	public KeyedArray readParameterList(String invalue) throws TCMCLIException {
		final String methodName="readParameterList";
		Object tracein[]={invalue};

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this,
				methodName, tracein);
		}

		String name=invalue.substring(5);
		int equalsIdx=0;
		String lines[]=readFile(name);
		KeyedArray params=new KeyedArray(lines.length);

		for (int i=0; i<lines.length; i++) {
			equalsIdx=lines[i].indexOf('=');

			if (equalsIdx!=-1) {
				params.put(i, lines[i].substring(0, equalsIdx).toLowerCase(),
					lines[i].substring(equalsIdx+1));
			} else {
				throw new TCMCLIException("invalid parameter in file: "+name+", invalid parameter is: "+lines[i]);
			}
		}		

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this,
				methodName, params);
		}

		return params;
	}

	/**
	 * Without reload, parameters that are absent are left out of the result instead of being
	 * defaulted.
	 */
	public Hashtable getCommNames(KeyedArray parms) throws TCMCLIException {
		return getCommNames(parms, false);
	}

	/**
	 * Maps lowercase parameter keys to store attribute names and rejects any value longer than ten
	 * characters. With reload, missing entries are filled in. For example, given only
	 * readcommunity=abc with reload true, READ_COMMUNITY is abc, the other three community names
	 * are "public" and UNIT_GLOBAL_PASSWORD is empty.
	 */
	public Hashtable getCommNames(KeyedArray params, 
					boolean reload) throws TCMCLIException {
		final String methodName="getCommNames";
		Object tracein[]={params, new Boolean(reload)};

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this,
				methodName, tracein);
		}

		Hashtable nameval=new Hashtable();
		// Parallel to commValid: the same index pairs a parameter key with its attribute name, so
		// both arrays have to keep the same order.
		String commNames[]={
				"readcommunity",
				"readaltcommunity",
				"writecommunity",
				"writealtcommunity",
				"adminpassword"
			};
		String commValid[]={
				"READ_COMMUNITY",
				"READ_ALT_COMMUNITY",
				"WRITE_COMMUNITY",
				"WRITE_ALT_COMMUNITY",
				"UNIT_GLOBAL_PASSWORD"
			};

		String temp=null;
		for (int i=0; i<commNames.length; i++) {	
			if ((temp=(String)params.get(commNames[i]))!=null) {
				if (temp.length()>10) {
					throw new TCMCLIException("password is more than ten characters long: "+commNames[i]);
				}
				nameval.put(commValid[i], temp);
			} else if (reload) {
				// The first four entries are communities and default to "public"; index 4 is the
				// password and defaults to empty. This test depends on adminpassword staying last.
				if (i<4) {
					nameval.put(commValid[i], "public");
				} else {
					nameval.put(commValid[i], "");
				}
			}
		}

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this,
				methodName, nameval);
		}

		return nameval;
	}

	public String[] getComponentTypeNames(String manager, String parm, boolean force) throws TCMCLIException {
		final String methodName="getComponentTypeNames";
		Object tracein[]={manager, parm, new Boolean(force)};

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this,
				methodName, tracein);
		}

		String allCompNames[]=ProfileComponentManager.getProfileComponentManager().getAllComponentTypeNames(manager);
		String compNames[]=null;

		// get profile component types
		if (parm.trim().toLowerCase().equals("all")) {
			compNames=allCompNames;
		} else if (parm.toLowerCase().startsWith("list:")) {
			Vector compVec=new Vector();
			// Lines come back from readFile untrimmed, so a line with trailing blanks does not
			// match a known type name.
			String listComps[]=readFile(parm.trim().substring(5));
			for (int i=0; i<listComps.length; i++) {
				if (contains(allCompNames, listComps[i])) {
					// Duplicate lines are dropped, and the first occurrence fixes the order.
					if (!compVec.contains(listComps[i])) {
						compVec.add(listComps[i]);	
					}
				} else {
					if (!force) {
						throw new TCMCLIException("profile component type does not exist: "+listComps[i]);
					} else {
						logger.logError("profile component type does not exist: "+listComps[i]);
					}	
				}
			}

			compNames=new String[compVec.size()];
			compVec.copyInto(compNames);

		} else {
			if (contains(allCompNames, parm)) {
				compNames=new String[1];
				compNames[0]=parm;
			} else {
				compNames=new String[0];
			
				if (!force) {
					throw new TCMCLIException("profile component type does not exist: "+parm);	
				} else {
					logger.logError("profile component type does not exist: "+parm);
				}
			}
		}

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this,
				methodName, compNames);
		}

		return compNames;
	}

	/**
	 * Linear, case-sensitive, exact-match search.
	 */
	private boolean contains(String strArray[], String val) {
		boolean val_in_array=false;
		for (int i=0; i<strArray.length; i++) {
			if (strArray[i].equals(val)) {	
				val_in_array=true;
				break;
			}
		}

		return val_in_array;
	}

	/**
	 * "all", in any case and with surrounding blanks, returns every filter defined for the
	 * manager. Any other value is looked up as one filter name, and lookup errors are rethrown as
	 * TCMCLIException.
	 */
	public Filter[] getFilters(String manager, String filterNameStr) throws TCMCLIException {
		final String methodName="getFilters";
		Object tracein[]={filterNameStr};

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this,
				methodName, tracein);
		}

		Filter filters[]=null;

		try {
			FilterAPI filterApi=new FilterAPI();
			Vector filtersVec=new Vector();

			if (filterNameStr.trim().equalsIgnoreCase("all")) {
				filtersVec=filterApi.getFilters(manager);
			} else {
				Filter f=filterApi.getFilter(manager, filterNameStr);
				filtersVec.add(f);
			}
		
			filters=new Filter[filtersVec.size()];
			filtersVec.copyInto(filters);
		} catch (FilterException fe) {
			throw new TCMCLIException(fe.getMessage());
		}

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this,
				methodName, filters);
		}

		return filters;
	}

	public GroupResource[] getGroups(String groupType, String parm, boolean force) throws TCMCLIException {
		final String methodName="getGroups";
		Object tracein[]={groupType, parm, new Boolean(force)};

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this,
				methodName, tracein);
		}

		GroupResource groups[]=null;

		if (parm.trim().toLowerCase().equals("all")) {
			Vector allGroupsVec=resApi.getResources(groupType);
			groups=new GroupResource[allGroupsVec.size()];
			allGroupsVec.copyInto(groups);
		} else if (parm.toLowerCase().startsWith("list:")) {
			Vector groupsVec=new Vector();
			String groupNames[]=readFile(parm.trim().substring(5));
			GroupResource currGroups[]=null;
			for (int i=0; i<groupNames.length; i++) {
				// Each list line is resolved through this same method, so a line may itself be
				// "all", a group name or another list: file. Vector.contains then drops groups
				// already collected, comparing with equals.
				currGroups=getGroups(groupType, groupNames[i], force);
				for (int current=0; current<currGroups.length; current++) {
					if (!groupsVec.contains(currGroups[current])) {
						groupsVec.add(currGroups[current]);
					}
				}
			}
			groups=new GroupResource[groupsVec.size()];
			groupsVec.copyInto(groups);
				
		} else {
			if (resApi.resourceExists(groupType, parm)) {
				groups=new GroupResource[1];
				groups[0]=(GroupResource)resApi.getResource(groupType, parm);
			} else {
				groups=new GroupResource[0];
				if (!force) {
					throw new TCMCLIException("group does not exist: "+parm);
				} else {
					logger.logError("group does not exist: "+parm);
				}
			}
		}

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this,
				methodName, groups);
		}

		return groups;
	}

	/**
	 * Central specifier dispatcher. The keywords none, defaultworkstation, defaultuser and ALL are
	 * matched as whole values ignoring case, then the prefixes filter:, list:, group:, range: and
	 * alias:, and anything else is treated as a name. Because of this order, a resource literally
	 * named "all" or "none" cannot be reached by plain name. With force, each error is logged and
	 * the result stays as it was, usually empty.
	 */
	public Resource[] getResources(String resType, String resource, String filterName, boolean force) throws TCMCLIException {
		final String methodName="getWorkstations";
		Object tracein[]={resType, resource, filterName};

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this,
				methodName, tracein);
		}

		Resource res[]=new Resource[0];
		// Tested first because every later branch calls methods on resource.
		if (resource==null) {
			if (!force) {
				throw new TCMCLIException("error, invalid resource value");
			} else {
				logger.logError("error, invalid resource value");
			}
		} else if (resource.equalsIgnoreCase("none")) {
			res=new Resource[0];
		} else if (resource.equalsIgnoreCase("defaultworkstation")) {
			if (resType.equals("USER")) {
				if (!force) {
					throw new TCMCLIException("defaultWorkstation is not a valid value for user resources");
				} else {
					logger.logError("defaultWorkstation is not a valid value for user resources");
				}
			} else {
				// A non-null filterName takes the place of the stored defaultWorkstation as the
				// specifier to resolve. The recursive call passes null, so inside it a second
				// default keyword falls back to the field.
				if (filterName!=null) {
					res=getResources(resType, filterName,
							null, force);
				} else {
					res=getResources(resType, defaultWorkstation,
							null, force);
				}	
			}
		} else if (resource.equalsIgnoreCase("defaultuser")) {
			if (resType.equals("WORKSTATION")) {
				if (!force) {
					throw new TCMCLIException("defaultUser is not a valid value for workstation resources");
				} else {
					logger.logError("defaultUser is not a valid value for workstation resources");
				}
			} else {
				// Same substitution as the workstation case, using defaultUser when no filterName
				// is given.
				if (filterName!=null) {
					res=getResources(resType, filterName,
							null, force);
				} else {
					res=getResources(resType, defaultUser,
							null, force);
				}	
			}
		} else if (resource.equalsIgnoreCase("ALL")) {
			// Users take userFilter and workstations take workstationFilter; other types keep the
			// empty filter and so receive every resource.
			String filter="";
	
			if (resType.equals("USER")) {
				filter=userFilter;
			} else if (resType.equals("WORKSTATION")) {
				filter=workstationFilter;
			}

			if (filter.equals("")) {
				res=getAllResources(resType);
			} else {
				try {
					res=getFilteredSet(resType, filter);
				} catch (FilterException fe) {
					if (!force) {
						throw new TCMCLIException(fe.getMessage());		
					} else {
						logger.logError("error getting filtered resources: "+fe.getMessage());
					}
				}
			}
	
		} else if (resource.toLowerCase().startsWith("filter:")) {
			// A bare "filter:" has no else branch here, so with force the lookup still runs with
			// an empty filter name, and any FilterException it raises is logged as well.
			if (resource.length()==7) {
				if (!force) {
					throw new TCMCLIException("a filter name must be specified. Correct syntax is 'filter:<filterName>'");	
				} else {
					logger.logError("a filter name must be specified. Correct syntax is 'filter:<filterName>'");
				}
			}
			
			try {
				// The prefix test already required the keyword at position 0, so trim only removes
				// trailing blanks before the seven-character prefix is cut.
				res=getFilteredSet(resType, resource.trim().substring(7));	
			} catch (FilterException fe) {
				if (!force) {
					throw new TCMCLIException(fe.getMessage());
				} else {
					logger.logError("error getting filtered resources: "+fe.getMessage());		
				}
			}

		} else if (resource.toLowerCase().startsWith("list:")) {
			if (resource.length()==5) {
				if (!force) {
					throw new TCMCLIException("Not a valid command. The list keyword must be fillowed by a file name, like - list:myList.txt");
				} else {
					logger.logError("Not a valid command. The list keyword must be fillowed by a file name, like - list:myList.txt");
				}
			} else {
				// Each line is resolved as a full specifier through this method, so lines may be
				// names, MACs, IPs, group:, range: or nested list: entries. A plain-name line that
				// matches nothing throws unless force is set, which aborts the whole list. Results
				// are de-duplicated with equals, and the first occurrence keeps its place.
				String resources[]=readFile(resource.trim().substring(5));
				Vector resVec=new Vector();
				Resource currRes[]=null;
	
				for (int i=0; i<resources.length; i++) {
					currRes=getResources(resType, resources[i],
							null, force);
	
					for (int current=0; current<currRes.length; current++) {
						if (!resVec.contains(currRes[current])) {
							resVec.add(currRes[current]);
						}
					}
				}
	
				res=new Resource[resVec.size()];
				resVec.copyInto(res);
			}
		} else if (resource.toLowerCase().startsWith("group:")) {
			// Six characters means a bare "group:" with no group name after it.
			if (resource.length()==6) {
				if (!force) { 
					throw new TCMCLIException("Not a valid command. The list keyword must be followed by a file name, like - list:myList.txt");
				} else {
					logger.logError("Not a valid command. The list keyword must be followed by a file name, like - list:myList.txt");
				}
			} else {
				// USER specifiers use USERGROUP and every other type uses WORKSTATIONGROUP.
				// getGroup throws on a missing group even when force is set.
				if (resType.equals("USER")) {
					res=getGroup("USERGROUP", resource.trim().substring(6));
				} else {
					res=getGroup("WORKSTATIONGROUP", resource.trim().substring(6));
				}
			}
		} else if (resource.toLowerCase().startsWith("range:")) {
			if (!resType.equals("WORKSTATION")) {
				if (!force) {
					throw new TCMCLIException("range: is only valid for workstation resources");
				} else {
					logger.logError("range: is only valid for workstation resources");
				}
			} else if (resource.length()==6) {
				if (!force) {	
					throw new TCMCLIException("Not a valid command. The range keyword must be followed by two ip addresses, like - range:203.0.113.50-203.0.113.75");
				} else {
					logger.logError("Not a valid command. The range keyword must be followed by two ip addresses, like - range:203.0.113.50-203.0.113.75");
				}
			} else {
				// The expanded addresses are classified as WORKSTATION_ADDRESS entries, so
				// addresses without a registered workstation are dropped without a message.
				String ipList[]=getIpRange(resource);	
				res=getResources(resType, ipList);
			}
		} else if (resource.toLowerCase().startsWith("alias:")) {
			if (!resType.equals("WORKSTATION")) {
				if (!force) {
					throw new TCMCLIException("alias: is only valid for workstation resources");
				} else {
					logger.logError("alias: is only valid for workstation resources");
				}
			} else if (resource.length()==6) {
				if (!force) {
					throw new TCMCLIException("Not a valid command. The alias keyword must be followed by an alias name, like - alias:shipping");
				} else {
					logger.logError("Not a valid command. The alias keyword must be followed by an alias name, like - alias:shipping");
				}
			} else {
				// Everything after "alias:" is used as the exact alias to match.
				res=getAlias(resource.trim().substring(6));
			}
		} else {
			// A single name is classified like any list entry, so a bare MAC, IP or hostname works
			// here. An empty match is an error unless force is set.
			res=getResources(resType, resource);
		
			if (res.length==0) {
				if (!force) {
					throw new TCMCLIException("no "+resType.toLowerCase()+
						" resources found for "+resource);
				} else {
					logger.logError("no "+resType.toLowerCase()+
						" resources found for "+resource);
				}
			}
		}

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this,
				methodName, res);
		}

		return res;
	}

	public String[] getIpRange(String parameter) throws TCMCLIException {
		final String methodName="getIpRange";
		Object tracein[]={parameter};

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this,
				methodName, tracein);
		}

		String ip1=null, ip2=null;
		InetAddress inetAddress1=null;
		InetAddress inetAddress2=null;
		int int1=0, int2=0;

		String mask="";
		int maskInt=0;

		// Cuts the six-character "range:" prefix; the caller has already checked that it is there.
		parameter=parameter.trim().substring(6);
		int dashIdx=parameter.indexOf('-');
		int parenIdx=parameter.indexOf('(');

		if (dashIdx==-1) {
			throw new TCMCLIException("invalid range, '-' not found");
		} else {
			ip1=parameter.substring(0,dashIdx);

			// check for mask
			if (parenIdx==-1) {
				ip2=parameter.substring(dashIdx+1);
				mask="255.255.255.0";
			} else {
				ip2=parameter.substring(dashIdx+1, parenIdx);	
				mask=parameter.substring(parenIdx+1).replace(')',' ').trim();
			}
		}

		try {
			// InetAddress.getByName also resolves hostnames, so each bound may be a name as well
			// as a dotted address.
			inetAddress1=InetAddress.getByName(ip1);
		} catch (UnknownHostException uhe) {
			throw new TCMCLIException("invalid lower limit for range: "+ip1);
		}

		try {
			inetAddress2=InetAddress.getByName(ip2);
		} catch (UnknownHostException uhe) {
			throw new TCMCLIException("invalid upper limit for range: "+ip2);
		}
		
		// Relies on hashCode yielding the 32-bit IPv4 address value, high octet first; int2Address
		// reverses this when building results.
		int1=inetAddress1.hashCode();
		int2=inetAddress2.hashCode();

		if (int1>int2) {
			throw new TCMCLIException("invalid range, starting ip address larger than ending ip address");
		}

		int range=(int2-int1)+1;

		if (range>8192) {

			throw new TCMCLIException("invalid range, more than limit of 8192 addresses");
		}

		// exclude the network and broadcast addresses of the mask
		// (with the default mask, the ones ending in 0 and 255)

		try {
			//get InetAddress based on mask
			maskInt=InetAddress.getByName(mask).hashCode();
			maskInt=~maskInt;
		} catch (UnknownHostException uhe) { // must be a bad mask
			throw new TCMCLIException("invalid mask for range: "+mask);
		}
	
		Vector ipVec=new Vector();

		for (int i=0; i<range; i++) {
			int val=int1+i;
			int bitwiseValue=val&maskInt;

			// A host part of zero is the network address and a host part equal to all host bits is
			// the broadcast address; both are skipped.
			if (bitwiseValue==0 || bitwiseValue==maskInt) {
				// do nothing, will exclude 
			} else {
				ipVec.add(int2Address(val));
			}
		} 

		String ipsToUse[]=new String[ipVec.size()];
		ipVec.copyInto(ipsToUse);

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this,
				methodName, ipsToUse);
		}

		return ipsToUse;
	}

	/**
	 * Splits the int into four octets, high byte first; 0xCB007132 becomes 203.0.113.50.
	 */
	private String int2Address(int address) {
		return ((address >>> 24) & 0xFF)+"."+
			((address >>> 16) & 0XFF)+"."+
			((address >>> 8) & 0XFF)+"."+
			((address >>> 0) & 0XFF);	
	}

	/**
	 * Single-name form used where one specifier has to be classified.
	 */
	public KeyedArray getNameTypes(String name) {
		return getNameTypes(new String[] { name });
	}

	public KeyedArray getNameTypes(String nameList[]) {
		final String methodName="getNameTypes";
		Object tracein[]={nameList};

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this,
				methodName, tracein);
		}

		int size=nameList.length;
		String name=null;
		KeyedArray type=new KeyedArray(size);

		for (int i=0; i<size; i++) {
			name=nameList[i];
			name=name.trim();
			int colonIndex=name.indexOf(':');
			int dotIndex=name.indexOf('.');

			// A MAC-shaped string with non-hex characters fails here and, having no early dot,
			// ends up classed as a hostname.
			if (colonIndex==2 &&  validMac(name)) {
				type.put(i, "MAC_ADDRESS", name);
			} else if (dotIndex>0 && dotIndex<4 && 
				isNumber(name.substring(0, dotIndex))) {

				if (validateIp(name)) {
					type.put(i, "WORKSTATION_ADDRESS", name);
				} else {
					type.put(i, "invalid-ip", name);
				}
			} else {
				if (name.startsWith("alias:")) {
					type.put(i, "ALIAS_NAME", name.substring(6));
				} else {
					type.put(i, "HOSTNAME", name);
				}
			}
		}

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this,
				methodName, type);
		}

		return type;
	}

	/**
	 * Integer.parseInt accepts a leading sign, so "-1" counts as a number, and the entry then
	 * fails the full address check as invalid-ip.
	 */
	private boolean isNumber(String num) {
		final String methodName="isNumber";
		Object tracein[]={num};

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this,
				methodName, tracein);
		}

		boolean isGood=true;
		try {
			Integer.parseInt(num);
		} catch (NumberFormatException numException) {
			isGood=false;
		}
	
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this,
				methodName, new Boolean(isGood));
		}

		return isGood;
	}

	/**
	 * A valid MAC is exactly 17 characters with colons at positions 2, 5, 8, 11 and 14, and
	 * otherwise only hex digits in either case. Each failing check returns false at once, so
	 * reaching the end means valid.
	 */
	public boolean validMac(String name) {
		final String methodName="validMac";
		Object tracein[]={name};

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this,
				methodName, tracein);
		}

		boolean valid=true;
		char currChar=' ';

		if (name.length()!=17) {
			if (TCMLogger.traceLogger.isLogging) {
				TCMLogger.traceLogger.exit(256L, this,
					methodName, new Boolean(false));
			}
	
			return false;
		}

		// Visits positions 2, 5, 8, 11 and 14, the separator slots of six two-digit groups.
		for (int i=2; i<15; i+=3) {
			if ((currChar=name.charAt(i))!=':') {
				if (TCMLogger.traceLogger.isLogging) {
					TCMLogger.traceLogger.exit(256L, this,
						methodName, new Boolean(false));
				}

				return false;
			}
		}

		name=name.toUpperCase();
		for (int i=0; i<name.length(); i++) {
			currChar=name.charAt(i);		
			if (!(currChar==':' || (currChar>='A' && currChar<='F') ||
				(currChar>='0' && currChar<='9'))) {
				if (TCMLogger.traceLogger.isLogging) {
					TCMLogger.traceLogger.exit(256L, this,
						methodName, new Boolean(false));
				}
		
				return false;
			}
		}

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this,
				methodName, new Boolean(true));
		}
	
		return valid;
	}

	private boolean validateIp(String ip) {
		final String methodName="validateIp";
		Object tracein[]={ip};

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this,
				methodName, tracein);
		}

		boolean isIp=true;
		int value=0;
		int idx1=0;
		int idx2=0;
		String tempVal="";

		try {
			for (int i=0; i<4; i++) {
				idx2=ip.indexOf('.', idx1);
	
				// No dot found before the fourth part means too few parts; for the fourth part it
				// means the rest of the string is the last octet.
				if (idx2==-1) {
					if (i==3) {
						tempVal=ip.substring(idx1);
					} else {
						isIp=false;
						break;
					}
				} else {
					// A dot found while reading the fourth part means more than four parts.
					if (i==3) {	
						isIp=false;
						break;
					} else {
						tempVal=ip.substring(idx1, idx2);
					}
				}
	
				try {
					value=Integer.parseInt(tempVal);
				} catch (NumberFormatException ne) {
					isIp=false;
					break;
				}	
	
				// The first part must be 1 to 255, the others 0 to 255.
				if (value<(i==0 ? 1 : 0) || value>255) {
					isIp=false;
					break;
				}
	
				idx1=idx2+1;
			}
		} catch (Exception e) {
			isIp=false;
		}

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this,
				methodName, new Boolean(isIp));
		}

		return isIp;
	}

	/**
	 * Checks one name/value pair and applies it to the job on success. It returns an empty string
	 * when the value is accepted or the name is not recognised, and otherwise a message for the
	 * user. Missing files, filters or groups only produce logged warnings and the value is still
	 * applied. The name and date branches call length() on the value before any null test, so
	 * callers pass non-null values.
	 */
	public String setJobParameter(String parm_name, String parm_value, Job job) {
		final String methodName="setJobParameter";
		Object tracein[]={parm_name, parm_value, job};

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this,
				methodName, tracein);
		}

		String parmerr="";
		
		if (parm_name.equals("name")) {
			// Job names must be 1 to 127 characters and contain none of *:"|\/?<>.
			if (parm_value.length()>0 && parm_value.length()<128) {
				if (containsInvalidChars(parm_value, "*:\"|\\/?<>")) {
					parmerr="The name that you entered has a character that is invalid. The set of invalid characters is *:\"|\\/?<>";
				} else {
					job.setName(parm_value);
				}
			} else {
				if (parm_value.length()==0) {
					parmerr="You need set the name(name=) for it to be changed.";	
				}
				if (parm_value.length()>=128) {
					parmerr="A job name is limited to a length of 127 characters.";
				}	
			}
		} else if (parm_name.equals("enable")) {
			boolean goodValue=false;
			if (parm_value==null || parm_value.length()<=0) {
				parmerr="The parameter enable(enable=) was not set.";
			} else {
				String enableValues[]={"true", "false"};

				for (int i=0; i<enableValues.length; i++) {
					if (enableValues[i].equalsIgnoreCase(parm_value)) {
						goodValue=true;
						break;
					}
				}

				if (goodValue) {
					// Enabling requires the job's date to be later than now already, so a date
					// parameter has to be applied before enable=true. The value is stored in the
					// case it was given.
					if (parm_value.equalsIgnoreCase(enableValues[0]) && job.getDate()<System.currentTimeMillis()) {
						parmerr="Before you can enabled this job you must set the job's date greater than the current system time.";	
					} else {
						job.setData("enable", parm_value);
					}
				} else {
					parmerr="You have set enable(enable=) to neither true or false.";
				}

			}
		} else if (parm_name.equals("refreshstatus")) {
			boolean goodValue=false;
			if (parm_value==null || parm_value.length()<=0) {
				parmerr="The parameter refreshstatus(refreshstatus=) was not set.";
			} else {
				String enableValues[]={"true", "false"};

				for (int i=0; i<enableValues.length; i++) {
					if (enableValues[i].equalsIgnoreCase(parm_value)) {
						goodValue=true;
						break;
					}
				}

				if (goodValue) {
					// Stored under the data key "refresh", not under the parameter's own name.
					job.setData("refresh", parm_value);
				} else {
					parmerr="You have set refreshstatus(refreshstatus=) to neither true or false.";
				}

			}
		} else if (parm_name.equals("date")) {
			boolean wrongFormat=false;
			// Expects exactly 18 characters shaped YYYY.MM.DD_hh:mm_x, where x is a or p. The
			// checks below look for '.' at 4 and 7, '_' at 10 and 16, and ':' at 13.
			if (parm_value==null || parm_value.length()!=18) {
				if (parm_value.length()==0) {
					parmerr="You need to enter a date(date=) to create a job.";
				} else if (parm_value.length()!=18) {
					parmerr="The date you entered has the wrong format. The correct date format is YYYY.MM.DD_hh:mm_a( or p ).";
				}
			} else {
				if (parm_value.indexOf('.')!=4) {
					wrongFormat=true;
				} else if (parm_value.indexOf('.', 5)!=7) {
					wrongFormat=true;
				} else if (parm_value.indexOf('_', 8)!=10) {
					wrongFormat=true;
				} else if (parm_value.indexOf(':', 11)!=13) {
					wrongFormat=true;
				} else if (parm_value.indexOf('_', 14)!=16) {
					wrongFormat=true;
				}

				if (!wrongFormat) {
					String yearStr=parm_value.substring(0, 4);
					String monthStr=parm_value.substring(5, 7);
					String dayStr=parm_value.substring(8, 10);
					String hourStr=parm_value.substring(11, 13);
					String minuteStr=parm_value.substring(14, 16);
					String meridianStr=parm_value.substring(17);
					try {
						int year=Integer.parseInt(yearStr);
						// Calendar months count from zero, so the month text 01 becomes 0.
						int month=Integer.parseInt(monthStr)-1;
						int day=Integer.parseInt(dayStr);
						int hour=Integer.parseInt(hourStr);
						int minute=Integer.parseInt(minuteStr);
						
						// 12-hour conversion: 02 with p becomes 14, 12 with a becomes 0, and 12
						// with p stays 12. A marker other than a or p leaves the hour as typed.
						if (meridianStr.equalsIgnoreCase("p") && hour!=12) {
							hour+=12;
						} else if (meridianStr.equalsIgnoreCase("a") && hour==12) {
							hour=0;
						}

						Calendar calendar=Calendar.getInstance();
						// The default Calendar is lenient, so a month of 13 rolls into the next
						// year instead of failing. Milliseconds keep the current instant's value
						// because set does not clear them.
						calendar.set(year, month, day, hour, minute, 0);
						Date currTime=new Date();
						Date selectedTime=calendar.getTime();
						// A moment earlier than now is rejected, and the job's date is then left
						// unchanged.
						if (selectedTime.getTime()<System.currentTimeMillis()) {
							parmerr="The date you enter must be greater than the current system time.";
						} else {
							job.setDate(selectedTime.getTime());
						}	
					} catch (NumberFormatException e) {
						parmerr="The date you enter has a character(s) where it should have a number(s).";		
					}
				} else {
					parmerr="The date you entered has the wrong format. The correct date format is YYYY.MM.DD_hh:mm_a( or p ).";
				}
			}
		} else if (parm_name.equals("taskscript")) {
			if (parm_value==null || parm_value.length()<=0) {
				parmerr="You need to enter a taskscriptfile(taskscript=) to create a job.";
			} else {
				File parmFile=new File(parm_value);
				if (!parmFile.exists()) {
					logger.log("WARNING: The file "+parm_value+
							" does not exist for the parameter taskscript="+
							" This job will still be created or changed if there are no other errors.");
				}
				
				// A custom script is recorded as the fixed task "Custom" with the script path as
				// its parameters.
				job.setTaskscript("Custom");
				job.setParameters(parm_value);
			}
		} else if (parm_name.equals("task")) {
			if (parm_value==null || parm_value.length()<=0) {
				parmerr="You need to enter a taskscriptfile(taskscript=) to create a job.";
			} else {
				boolean goodValue=false;
				String taskValues[]={
							"softwareupdate",
							"flashupdate",
							"expressflashupdate",
							"tcmflashupdate",
							"linuxflashupdate",
							"bootfromserver",
							"authenticatefromserver",
							"reboot",
							"shutdown",
							"wakeonlan",
							"resettodefaults",
							"linuxbackup",
							"linuxrestore",
							"expressbackup",
							"expressrestore",
							"backup",
							"restore",
							"refreshstatus",
							"bootfromflash",
							"clientauthorization",
							"configtrapserver",
							"flashrecovery",
						"manageservice",
					"broadcast", "firmwareupdate" };

				// The task name must match a list entry ignoring case and is stored in the case
				// given.
				for (int i=0; i<taskValues.length; i++) {
					if (taskValues[i].equalsIgnoreCase(parm_value)) {
						goodValue=true;
						break;
					}
				}

				if (goodValue) {
					job.setTaskscript(parm_value);
				} else {
					parmerr="You have set task(task=) to an invalid command";
				}
			}
		} else if (parm_name.equals("wsl")) {
			if (parm_value==null || parm_value.length()<=0) {
				parmerr="The parameter wsl was not set.";
			} else {
				String wslValues[]={"list:", "filter:", "group:", "range:", "all"};
				boolean goodValue=false;

				// Prefixes must sit at index 0 and match case-sensitively. Only list:, filter: and
				// group: are checked for existence, and because "all" is matched as a prefix, any
				// value starting with "all" is accepted.
				for (int i=0; i<wslValues.length; i++) {
					if (parm_value.indexOf(wslValues[i])==0) {
						goodValue=true;

						if (i==0) {
							File parmFile=new File(parm_value.substring(5));
							if (!parmFile.exists()) {
								logger.log("WARNING: The file "+parm_value.substring(5)+
										" does not exist for the parameter wsl="+
										wslValues[i]+" This job will still be created or changed if there are no other errors.");
							}
						} else if (i==1) {
							// Filters are checked as ./filters/<name>.twf relative to the working
							// directory.
							File parmFile=new File("./filters/"+parm_value.substring(7)+".twf");

							if (!parmFile.exists()) {
								logger.log("WARNING: The filter "+parm_value.substring(7)+
										" does not exist for the parameter wsl="+
										wslValues[i]+" This job will still be created or changed if there are no other errors.");
							}
						} else if (i==2) {
							// Only workstation groups are checked; a null lookup means the group
							// is missing.
							WorkstationGroupResource wsGroup=(WorkstationGroupResource)(resApi.getResource("WORKSTATIONGROUP", parm_value.substring(6)));

							if (wsGroup==null) {
								logger.log("WARNING: The group "+parm_value.substring(6)+
										" does not exist for the parameter wsl="+
										wslValues[i]+" This job will still be created or changed if there are no other errors.");
							}
						}
						break;
					}
				}

				if (goodValue) {
					job.setWSL(parm_value);
				} else {
					// Any other value is taken as a space-separated list of workstations. The
					// spaces become newlines, the text is written to a new ./schedule file named
					// after the job, and the job gets list:<that path>. So the job name has to be
					// set before wsl.
					String parm_value_1=parm_value;
					parm_value=parm_value_1.replace(' ', '\n');

					String defSchedDir="./schedule/"+job.getName();
					String fileExt=".twl";
					int suffix=0;
					File tempFile=new File(defSchedDir+fileExt);
					// Picks the first free file name: with nightly.twl already present, values go
					// to nightly1.twl, then nightly2.twl.
					while (tempFile.exists()) {
						suffix++;
						tempFile=new File(defSchedDir+Integer.toString(suffix)+fileExt);
					}
					if (suffix>0) {
						defSchedDir+=Integer.toString(suffix)+fileExt;
					} else {
						defSchedDir+=fileExt;
					}
					// A write error is returned to the caller, but the WSL on the next line is
					// still set to the path.
					parmerr=writeFile(defSchedDir, parm_value, false);
					job.setWSL("list:"+defSchedDir);	
				}
			}
		} else if (parm_name.equals("repeat")) {
			boolean goodValue=false;

			if (parm_value==null || parm_value.length()<=0) {
				parmerr="The parameter repeat(repeat=) was not set.";
			} else {
				String repeatValues[]={"true", "false"};

				for (int i=0; i<repeatValues.length; i++) {
					if (repeatValues[i].equalsIgnoreCase(parm_value)) {
						goodValue=true;
						break;
					}
				}

				if (goodValue) {
					// Stored under "repeat" as given, for example TRUE.
					job.setData("repeat", parm_value);
				} else {
					parmerr="You have set repeat(repeat=) to neither true or false.";
				}
			}
		} else if (parm_name.equals("period")) {
			if (parm_value==null || parm_value.length()<=0) {
				parmerr="The parameter period(period=) was not set.";
			} else {
				boolean goodValue=false;
				String periodValues[]={"day", "week", "month"};

				for (int i=0; i<periodValues.length; i++) {
					if (periodValues[i].equalsIgnoreCase(parm_value)) {
						goodValue=true;
						break;
					}
				}

				if (goodValue) {
					// Stored under the data key "repeatperiod".
					job.setData("repeatperiod", parm_value);
				} else {
					parmerr="You have not set period(period=) to a valid value. The valid values are 'day', 'week' or 'month'.";	
				}
			}
		} else if (parm_name.equals("next")) {
			if (parm_value==null || parm_value.length()<=0) {
				parmerr="The parameter next(next=) was not set.";
			} else {
				try {
					int value=Integer.parseInt(parm_value);
	
					// Only whole numbers 1 to 4 are accepted.
					if (value>4 || value<1) {
						parmerr="The parameter next(next=) was set to a value greater than 4 or less than 1. It must be a number that is 1 through 4.";	
					} else {
						job.setNext(value);	
					}
				} catch (NumberFormatException e) {
					parmerr="The parameter next(next=) was set to something other than a number.";	
				}
			}
		} else if (parm_name.equals("weekends")) {
			boolean goodValue=false;
			int value=0;

			if (parm_value==null || parm_value.length()<=0) {
				parmerr="The parameter weekends(weekends=) was not set.";
			} else {
				String weekendValues[]={"don't-move", "monday", "skip-weekend"};

				for (int i=0; i<weekendValues.length; i++) {
					if (weekendValues[i].equalsIgnoreCase(parm_value)) {
						goodValue=true;
						// The position of the match becomes the code: don't-move is 0, monday is 1
						// and skip-weekend is 2.
						value=i;
						break;
					}
				}

				if (goodValue) {
					job.setWeekends(value);
				} else {
					parmerr="You have not set weekend(weekend=) to a valid value. The valid values are 'don't-move', 'monday', 'friday' or 'disable'.";	
				}
			}
		} else if (parm_name.equals("params")) {
			if (parm_value==null || parm_value.length()<=0) {
				parmerr="The parameter parms(parms=) was not set.";
			} else {
				// Stored under the data key "parameters", with no further checks.
				job.setData("parameters", parm_value);
			}
		} else if (parm_name.equals("window")) {
			// Only null is tested, so an empty value reaches parseLong and gets the not-a-number
			// message.
			if (parm_value==null) {
				parmerr="The parameter window(window=) was not set.";
			} else {
				try {
					long value=Long.parseLong(parm_value);	

					if (value<=0 || value>=10000) {
						parmerr="The parameter window(window=) was set invalid value. This value must be a number from 1 to 9999.";
					} else {
						// The window is given in minutes and stored in milliseconds: 30 becomes
						// 1,800,000. The largest value, 9999, gives 599,940,000, well inside long.
						job.setWindow(value*60*1000);		
					}
				} catch (NumberFormatException e) {
					parmerr="The parameter window(window=) was set to something other than a number.";		
				}	
			}
		} else if (parm_name.equals("logfile")) {
			if (parm_value==null || parm_value.length()<=0) {
				parmerr="The parameter logfile(logfile=) was not set.";
			} else {
				File parmFile=new File(parm_value);
				if (!parmFile.exists()) {
					logger.log("WARNING: The file "+parm_value+
							" does not exist for the parameter logfile="+
							" This job will still be created or changed if there are no other errors.");
				}

				// A missing log file only produces a warning; the path is stored anyway.
				job.setData("logfile", parm_value);
			}
		} else if (parm_name.equals("appendlog")) {
			boolean goodValue=false;

			if (parm_value==null || parm_value.length()<=0) {
				parmerr="The parameter appendlog(appendlog=) was not set.";
			} else {
				String parmValues[]={"true", "false"};

				for (int i=0; i<parmValues.length; i++) {
					if (parmValues[i].equalsIgnoreCase(parm_value)) {
						goodValue=true;
						break;
					}
				}

				if (goodValue) {
					job.setData("appendlog", parm_value);
				} else {
					parmerr="You have set appendlog(appendlog=) to neither true or false.";
				}
			}
		}

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this,
				methodName, parmerr);
		}

		return parmerr; 
	}
	
	/**
	 * True as soon as any single character of invalidChars appears in value.
	 */
	private boolean containsInvalidChars(String value, String invalidChars) {
		boolean badParm=false;

		for (int i=0; i<invalidChars.length(); i++) {
			if (value.indexOf(invalidChars.charAt(i))>-1) {
				badParm=true;
				break;
			}	
		}

		return badParm;
	}

	/**
	 * Writes data to the file, appending or overwriting, and returns an empty string on success or
	 * an error message. PrintWriter reports no write errors itself, so only open and close
	 * failures show up. A missing parent directory makes FileWriter fail, which is reported as an
	 * opening error.
	 */
	public String writeFile(String name, String data, boolean append) {
		final String methodName="writeFile";
		Object tracein[]={name, data, new Boolean(append)};

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this,
				methodName, tracein);
		}

		String error="";
		try {
			OutputStreamWriter sw=new FileWriter(name, append);
			PrintWriter err= new PrintWriter(sw);
			err.print(data);
			err.flush();
			try {
				sw.close();
				err.close();
			} catch (IOException io) {
				error="Error closing file "+name+" "+io;
			}
		} catch (Exception e) {
			error="Error opening file "+name+" "+e;
		}

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this,
				methodName, error);
		}
		
		return error;
	}

	/**
	 * Names that look absolute or explicitly relative (leading / or \, a drive prefix such as C:\,
	 * or ./ and .\), and every name when scriptsPath is empty, are used as given. Other names are
	 * tried under scriptsPath first and then as given. For example "hosts.txt" tries
	 * ./cli/scripts/hosts.txt and then hosts.txt.
	 */
	private File findFile(String name) throws TCMCLIException {
		final String methodName="findFile";
		Object tracein[]={name};

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this,
				methodName, tracein);
		}

		if (name.length()>255) {
			throw new TCMCLIException("file path and name is over 255 characters");
		}

		String firstChar=name.trim().substring(0,1);
		// Short names are guarded so a one- or two-character name does not overrun substring; the
		// tests use the trimmed name, but the File is built from the untrimmed one.
		String first2Char=name.trim().length()>=2 ? name.trim().substring(0,2) : name.trim();
		String second2Char=name.trim().length()>=3 ? name.trim().substring(1,3) : "";
		File file=null;

		if (firstChar.equals("/") ||
			firstChar.equals("\\") || 
			second2Char.equals(":\\") ||
			first2Char.equals("./") ||
			first2Char.equals(".\\") ||
			scriptsPath.trim().length()==0) {

			file=new File(name);
			if (!file.exists()) {
				throw new TCMCLIException("file: "+name+" not found");
			}
		} else {
			file=new File(scriptsPath+name);

			if (!file.exists()) {
				file=new File(name);
				if (!file.exists()) {
					throw new TCMCLIException("file: "+name+" not found");
				}
			}
		}

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this,
				methodName, file);
		}

		return file;
	}

	/**
	 * Returns the file's lines in order, untrimmed, leaving out blank lines and lines whose first
	 * non-blank text is # or //. An empty file yields an empty array. Errors from findFile reach
	 * the caller without being logged.
	 */
	public String[] readFile(String path) throws TCMCLIException {
		final String methodName="readFile";
		Object tracein[]={path};

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this,
				methodName, tracein);
		}

		if (path.length()>255) {
			throw new TCMCLIException("file path and name is over 255 characters");
		}

		File f=findFile(path);
		String lines[]=null;

		try {
			String currLine=null;
			Vector buffer=new Vector();
	
			BufferedReader fileInput=new BufferedReader(new FileReader(f));
	
			while ((currLine=fileInput.readLine())!=null) {
				if (!currLine.trim().startsWith("#") && 
					!currLine.trim().startsWith("//") &&
					currLine.trim().length()!=0) {
					buffer.add(currLine);
				}
			}
	
			fileInput.close();
	
			lines=new String[buffer.size()];
			buffer.copyInto(lines);

		} catch (Exception e) {
			// On a read error the message is logged and a TCMCLIException is thrown.
			logger.logError("error reading file: "+f.getName()+", message: "+e.getMessage());
			throw new TCMCLIException("error reading file: "+f.getName()+", message: "+e.getMessage());
		}	

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this,
				methodName, lines);
		}

		return lines;
	}
}
