package com.ibm.tcm.managerv2.client;

import com.ibm.tcm.managerv2.ResourceUpdate;
import com.ibm.tcm.managerv2.VerifyState;
import com.ibm.tcm.managerv2.jarutils.JCTManifestConstants;
import com.ibm.tcm.managerv2.jarutils.LiveBean;
import com.ibm.tcm.managerv2.jce.JceException;
import com.ibm.tcm.ras.TCMLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/** 
 * This class contains the manager-level metadata (the JCT
 * manifest), an Object reference to a inflated bean, as
 * well as inflated beans associated with a manager's JCT JAR file.
 *
 */

public class ClientJarContext implements JCTManifestConstants, Serializable {

	private static final String copyright = 
		"\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n"; 
	
	//Property constants
	public static final String CHANGED_PROPERTIES = ".PROPERTIES";
	/**
	 * These two constants are the only keys this class stores in each per-bean table of
	 * changedBeanProperties.
	 */
	public static final String DEFAULTED_PROPERTIES = ".resetToDefault";

	
	/**
	 * The constructor keeps the references it is given, so both the outer and inner tables are
	 * shared with the caller that built them.
	 */
	private Hashtable inflatedBeans; //hash of all beans, by page, for this manager instance.
		//first key=PageTab ID, value= Hashtable of beans (key=BeanName and value=LiveBean)
		//The key will be " " if the bean is in the "Common" part of the jar
		//and its not page specific.
				
	private Hashtable changedBeanProperties;
	    // Hashtable of bean changes.  It contains an entry for all the changed beans (Now
	    // referred to as "tainted" beans.)
	    //  The "Key"   is the name of the bean
	    //  The "Value" is a Hashtable containing information concerning the changed bean.  The
	    //              contents of the HashTable is as follows:
	    //                  ".PROPERTIES"     - Hashtable of the changed properties within the bean
	    //                                         Key   - Property Name
	    //                                         Value - Java Object set or invoked.
	    //                  ".resetToDefault" - Vector of the property names reset to default;
	    //                                      "..WHOLE_BEAN" stands for the entire bean.
		private ByteArrayOutputStream beanBackup;
		private ByteArrayOutputStream changedPropertiesBackup;
		// There is only one of these, so only back up the changed bean and properties at one time.

	private Hashtable jctManifest;  //Jar Context Manifest properties
	private String jarName;			//Name of the Jar
	private String jarInstance;		//Name of the jar instance
	/**
	 * This stays null until setActivePages is called, and verifyBeanStates and setUpdatedResources
	 * need it set.
	 */
	private Vector activePages;

	/**
	 * The journal buffers are not Serializable, so they are written as null.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		ByteArrayOutputStream bean = beanBackup;
		ByteArrayOutputStream props = changedPropertiesBackup;
		beanBackup = null;
		changedPropertiesBackup = null;
		try {
			out.defaultWriteObject();
		} finally {
			beanBackup = bean;
			changedPropertiesBackup = props;
		}
	}

	/**
	 * Constructor. 
	 */
	public ClientJarContext(String jName, String jiName , Hashtable man, Hashtable beans) {
		if (TCMLogger.traceLogger.isLogging)
			 TCMLogger.traceLogger.entry(256L, this, "ClientJarContext", 
			 	new Object[]{jName, jiName});

		//Save the Manager-level properties that are supported in JCT Manifest 
		jarName = jName;
		jarInstance = jiName;
		jctManifest = man;
		// These are stored as references, not copies, so changes made by the caller or through
		// getInflatedBeans are seen here.
		inflatedBeans = beans;
		changedBeanProperties = null;
		changedPropertiesBackup = null;
		activePages = null;
		beanBackup = null;

		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, "ClientJarContext");

	}
	
	/**
	 * 	* Calls the VerifyState.verifyState method for common beans and active page beans
	 * 	* This is called before a save or apply occurs.
	 * 	* Exceptions during verifyState() will result in save or apply processing to be bypassed
	 */
	public void verifyBeanStates()throws IllegalStateException{
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, "verifyBeanStates");
		
		// get the Common beans as a hashtable, if any exist
		Hashtable beans = (Hashtable)inflatedBeans.get(" ");
		// Common beans under the " " key are verified whether or not " " is among the active
		// pages. An exception from any verifyState stops the loop, so later beans are not checked.
		Object iBean = null;
			
		// Out of common beans, lets find the ones that are VerifyState(s)
		if (beans != null) {
			Enumeration e = beans.keys();
			while(e.hasMoreElements()){
	 			iBean = ((LiveBean) beans.get(e.nextElement())).getBean();
				if (iBean instanceof VerifyState) 
					((VerifyState)iBean).verifyState();
			}
		}
			
		// next get the non-common beans that are VerifyState in active pages
		Enumeration e = inflatedBeans.keys();
		while(e.hasMoreElements()){
			// activePages must have been set through setActivePages before this runs. While it is
			// null, the contains check below throws NullPointerException. Pages are visited in
			// Hashtable enumeration order, which is unspecified.
			String pageName = (String)e.nextElement();
			//on the active page
			if(activePages.contains(pageName)){
				Hashtable pageBeans = (Hashtable) inflatedBeans.get(pageName);
				Enumeration ie = pageBeans.keys();
				while(ie.hasMoreElements()){
					iBean = ((LiveBean) pageBeans.get(ie.nextElement())).getBean();										
					if(iBean instanceof VerifyState)
						((VerifyState)iBean).verifyState();
				}				
			}				
		}		
			
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, "verifyBeanStates");	
			
	}


	/**
	 * Gets the ResourceUpdate beans off the pages and calls the 
	 * updateResource method
	 */
	public void setUpdatedResources() throws IllegalStateException,
		JceException{
			
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, "setUpdatedResource");
			
		// get the Common beans as a hashtable, if any exist
		Hashtable beans = (Hashtable)inflatedBeans.get(" ");
		Object iBean = null;
			
		// Out of common beans, lets find the ones that are ResourceUpdate(s)
		if (beans != null) {
			Enumeration e = beans.keys();
			while(e.hasMoreElements()){
				iBean = ((LiveBean) beans.get(e.nextElement())).getBean();
				if (iBean instanceof ResourceUpdate) 
					((ResourceUpdate)iBean).updateResources();
			}
		}
		
		//Next get the non-common beans that are ResourceUpdate in active pages
		Enumeration e = inflatedBeans.keys();
		// The same order and precondition apply as in verifyBeanStates: common beans first, then
		// beans on active pages. activePages must be non-null, and the first exception stops the
		// remaining updates.
		while(e.hasMoreElements()){
			String pageName = (String)e.nextElement();
			//find the page's beans in this jar
			if(activePages.contains(pageName)){
				Hashtable pageBeans = (Hashtable) inflatedBeans.get(pageName);
				Enumeration ie = pageBeans.keys();
				while(ie.hasMoreElements()){
					iBean = ((LiveBean) pageBeans.get(ie.nextElement())).getBean();				
					if(iBean instanceof ResourceUpdate)
						((ResourceUpdate)iBean).updateResources();	
				}				
			}				
		}
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, "getUpdatedResource");	
	}
	
	/**
	 * Method to invoke the PreferenceContextFactory method.
	 *
	 * @return path	String path
	 */
	public String callPreferenceContextFactory(){
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, "callPreferenceContextFactory");
				
		String pathString = "";
		
		String factoryString = (String)jctManifest.get("PreferenceContextFactory");
		
		// A missing PreferenceContextFactory property makes the tokenizer constructor throw
		// NullPointerException. The catch below turns this into a TCM1860W warning and an empty
		// result.
		try{
			//Tokenize the method string "className::methodName"
			StringTokenizer st = new StringTokenizer(factoryString, "::");

			// StringTokenizer treats each ':' as a delimiter and skips empty tokens, so
			// "a.B::getPath" yields "a.B" and "getPath". A value with no second token throws
			// NoSuchElementException, which is caught below.
			String className = st.nextToken();
			String methodName = st.nextToken();
					
			LiveBean pathBean = null;
					
			//find the bean in inflatedBean hashtable
			Enumeration existingBeans = inflatedBeans.keys();
			// Every page, including the common " " table, is searched for a bean keyed by the
			// class name. The first match in enumeration order wins.
			while (existingBeans.hasMoreElements()) { 
				pathBean = (LiveBean)((Hashtable)inflatedBeans.get(existingBeans.nextElement())).get(className);
				if(pathBean != null)
					break;
			}
			
			//Call the method
			if (pathBean != null) {
				Object iBean = pathBean.getBean();
				// The method must be public and take no arguments. Its result is cast to String,
				// so any other return type ends in the catch.
				Method method = iBean.getClass().getMethod(methodName, new Class[] {});
				pathString = (String)method.invoke(iBean, new Object [] {});
				// A null or empty result is logged and gives "". Any other result gets a leading
				// slash, so "prefs" becomes "/prefs".
				if (pathString == null || (pathString.length() <= 0)) {
					TCMLogger.log(4L, this, "callPreferenceContext()", "TCM1840W", 
						className + "::" + methodName, null);
					pathString = "";
				}
				else
					pathString = "/" + pathString;
			}
			else
			  	TCMLogger.log(4L, this, "callPreferenceContext()", "TCM1850W", 
			  		className + "::" + methodName, null);
		} catch (Exception exc) {
			TCMLogger.log(4L, this, "callPreferenceContext()", "TCM1860W", pathString, exc);
		}
			
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, "callPreferenceContextFactory", pathString);
			
		// The result is never null, because every failure path leaves "".
		return pathString;

	}
	
	/**
	* Takes a "snapshot" of the bean. This provides the mechanism to "RollBack" 
	* the changes made to the bean when a "Cancel" is requested for the page. 
	* Performing the snapshot prior to making any changes allows for a rollback
	* of changes.
	*
	* For simplification, it only supports one bean as a reference. This should only be
	* the bean that is being "touched" by the request. 
	*
	* @param liveBean LiveBean the wrapper of the bean being backed up.
	* @throws JceException
	*/
	public void startJournal(LiveBean liveBean) throws JceException {
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, "startJournal",
				liveBean.getBeanName());

		try {
			// Both buffers are replaced before anything is written, so a failed write discards the
			// previous snapshot instead of keeping it. Only one bean is journaled at a time, and
			// each call overwrites the last snapshot.
			beanBackup = new ByteArrayOutputStream();
			changedPropertiesBackup = new ByteArrayOutputStream();
			// The bean is copied by serializing it into a byte buffer, so the snapshot is a deep
			// copy that later edits to the live bean cannot reach. The bean and everything it
			// references must be Serializable; otherwise writeObject throws and the failure is
			// rethrown as a JceException with TCM0010E.
			new ObjectOutputStream(beanBackup).writeObject(liveBean.getBean());
			// A null changedBeanProperties is written as null and comes back as null on rollback.
			new ObjectOutputStream(changedPropertiesBackup).writeObject(changedBeanProperties);
		} catch (Exception exc) {
			TCMLogger.log(4L, this, "startJournal(LiveBean)", "TCM0010E", 
				exc);
			throw new JceException("TCM0010E", exc);
		}
		
		if (TCMLogger.traceLogger.isLogging)
		TCMLogger.traceLogger.exit(256L, this, "startJournal");
	}

    /**
     * Causes the changes journal'ed to be "committed".  The backups are left
     * as they are until the next journal is started.
     */
    
    public void commitChanges() {
        // Nothing is cleared here, so a rollbackChanges after a commit still restores the snapshot
        // taken by the last startJournal.
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L, this, "commitChanges");
        
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, this, "commitChanges");
    }
    
	/**
	* Restores the bean that was backed up. 
	*
	* @param liveBean LiveBean the wrapper of the iBean.
	*/
	public void rollbackChanges(LiveBean liveBean){
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, "rollbackChanges",
				liveBean.getBeanName());
		
		// Each rollback deserializes a fresh object, so the bean handed to liveBean is a new
		// instance, and anything still holding the old bean keeps the edited state. Rollback may
		// be repeated, each time giving another copy of the same snapshot. Without a prior
		// startJournal the backups are null, and the resulting NullPointerException is caught
		// below with nothing restored.
		try {

			//Restore the bean
			liveBean.setBean(new ObjectInputStream
						                (new ByteArrayInputStream(beanBackup.toByteArray())).readObject());
	 			
	 		//Restore the changed properties hashtable
	 		changedBeanProperties = (Hashtable)new ObjectInputStream
										 (new ByteArrayInputStream(changedPropertiesBackup.toByteArray())).readObject();

		} catch (Exception exc) {
			// Errors are only logged, so the caller is not told that the rollback failed. If the
			// bean restore throws, the changed-properties table is left as it was.
			TCMLogger.log(4L, this, "rollbackChanges(LiveBean)", "TCM0010E", 
				exc);
		}
		
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, "rollbackChanges");

	}


	/**
	 * Method to get the jarName of this manager instance.
	 *
	 * @return jarName	String jar Name
	 */
	public String getJarName(){
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, "getJarName");
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, "getJarName", jarName);
		return jarName;
	}
	

	/**
	 * Method to retrieve the list of changed properties.
	 *
	 * @return changedBeanProperties	Hashtable of properties 
	 */
	public Hashtable getChangedBeanProperties(){
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, "getChangedBeanProperties");
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, "getChangedBeanProperties");
		// This is null until the first updateProperty or resetPropertyToDefault, and again after a
		// rollback to a snapshot taken while it was null. The live table is returned.
		return changedBeanProperties;
	}
	
	
	/**
	 * Method to retrieve the Hashtable of inflated beans
	 *
	 * @return inflatedBeans	Hashtable
	 */
	public Hashtable getInflatedBeans(){
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, "getInflatedBeans");
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, "getInflatedBeans");
		return inflatedBeans;
	}	
		
	/**
	 * Method to retrieve JCT Package metadata specified in a JCT Manifest. 
	 * Return value will be null if property is not specifed in JCT Manifest.
	 *
	 * @param propertyName String property Name
	 * @return Object - value of property
	 */
	public Object getJCTMPackageProperty(String propertyName){
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, "getJCTMPackageProperty", propertyName);
		
		Object retProperty = null;
		// With no manifest every lookup returns null, and the overloads that take a default fall
		// back to it.
		if (jctManifest != null) {
			retProperty = jctManifest.get(propertyName);
		}
				
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this , "getJCTMPackageProperty", retProperty);

		return retProperty;
	}

	/**
	 * Method to retrieve JCT Manifest property as a String 
	 * Return value will be null if property is not specified as JCT Manifest.
	 *
	 * @param prop String property Name
	 * @return String - value of property
	 */
	public String getJCTMPackagePropertyAsString(String prop){
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this , "getJCTMPackagePropertyAsString", prop);
	
		Object propertyValue = null;
		if (jctManifest != null)
			propertyValue = jctManifest.get(prop);

		String retProperty = (propertyValue != null) ? propertyValue.toString() : null;
		
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this , "getJCTMPackagePropertyAsString", retProperty);

		return retProperty;
	}


	/**
	 * Method to retrieve JCT Manifest property as a String, and return the default value 
	 * if the property is not found.
	 *
	 * @param prop String property Name
	 * @param defaultString String value to return if property not found
	 * @return String - value of property
	 */
	public String getJCTMPackagePropertyAsString(String prop, String defaultString){
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this , "getJCTMPackagePropertyAsString-2", new Object[] {prop, defaultString});
	
		Object propertyValue = null;
		if (jctManifest != null)
			propertyValue = jctManifest.get(prop);

		String retProperty = (propertyValue != null) ? propertyValue.toString() : defaultString;
		
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this , "getJCTMPackagePropertyAsString-2", retProperty);

		return retProperty;
	}


	/**
	 * Method to retrieve JCT Package metadata specified in a JCT Manifest. 
	 * Returns the default property if property is not specifed in JCT Manifest.
	 *
	 * @param propertyName String property Name
	 * @param	propertyDefault	Object, object to return if property not found
	 * @return Object - value of property
	 */
	public Object getJCTMPackageProperty(String propertyName, Object propertyDefault){
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, "getJCTMPackageProperty-2", new Object[]{propertyName, propertyDefault});
		
		Object retProperty = getJCTMPackageProperty(propertyName);
		
		retProperty = (retProperty != null) ? retProperty : propertyDefault ;
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this , "getJCTMPackageProperty-2", retProperty);

		return retProperty;
	}

	/**
	 * Method to retrieve JCT Page metadata specified in a JCT Manifest. 
	 * Return value will be null if property is not specifed in JCT Manifest.
	 * Refer to the package property if a page's property is not specifed in JCT Manifest.
	 *
	 * @param propertyName String page Name
	 * @param jctMProperty String property of Page
	 * @return Object - value of property
	 */
	public Object getJCTMPageProperty( String propertyName, String jctMProperty ){
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, "getJCTMPageProperty", new Object[]{propertyName, jctMProperty});

		Object  retProperty = null;
		Hashtable allPageProperties = null;
		Hashtable thisPageProperties = null;
		if (jctManifest != null) {
			allPageProperties = (Hashtable) jctManifest.get("Page-Properties");
		}
		// Hashtable.get rejects null keys, so a null page name throws NullPointerException once
		// Page-Properties is present.
		if (allPageProperties !=  null ) {
			thisPageProperties = (Hashtable) allPageProperties.get(propertyName);
		}

		// Lookup tries the page table first, then the package-level property of the same name. For
		// example, if page "P1" has no "Help" entry but the manifest has "Help" at the top level,
		// that value is returned.
		if (thisPageProperties != null)
			retProperty = thisPageProperties.get(jctMProperty) ;

		// Return default method for property if this one is not specified
		if ( retProperty == null )
			retProperty = getJCTMPackageProperty(jctMProperty, null);

		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, "getJCTMPageProperty", retProperty);

		return retProperty;
	}

	/**
	 * Method to retrieve JCT Page metadata specified in a JCT Manifest. 
	 * Return property passed as default, if property is not specifed in JCT Manifest.
	 * Refer to the package property if a page's property is not specifed in JCT Manifest.
	 *
	 * @param propertyName String page Name
	 * @param jctMProperty String property of Page
	 * @param propDefault String property string to return if property not found
	 * @return Object - value of property
	 */
	public Object getJCTMPageProperty( String propertyName, String jctMProperty, String propDefault ){
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, "getJCTMPageProperty-2", new Object[]{propertyName, jctMProperty, propDefault});

		Object  retProperty = null;
		Hashtable allPageProperties = null;
		Hashtable thisPageProperties = null;
		if (jctManifest != null) {
			allPageProperties = (Hashtable) jctManifest.get("Page-Properties");
		}
		if (allPageProperties !=  null ) {
			thisPageProperties = (Hashtable) allPageProperties.get(propertyName);
		}

		if (thisPageProperties != null)
			retProperty = thisPageProperties.get(jctMProperty) ;

		// Return default method for property if this one is not specified
		if ( retProperty == null )
			retProperty = getJCTMPackageProperty(jctMProperty, null);
			
		// The default applies only after both the page and package lookups return null.
		retProperty = (retProperty != null) ? retProperty : propDefault;

		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, "getJCTMPageProperty-2", retProperty);

		return retProperty;
	}


	/**
	 * Method to retrieve JCT Page metadata specified in a JCT Manifest. 
	 * Return value will be null if property is not specifed for the page in JCT Manifest.
	 *
	 * @param pageTabName String page Name
	 * @param property String property of Page
	 * @return Object - value of property
	 */
	public Object getJCTMPagePropertyOnly( String pageTabName, String property ){
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, "getJCTMPagePropertyOnly", new Object[]{pageTabName, property});

		// Unlike getJCTMPageProperty, this does not fall back to the package level.
		// getEntryNameList uses it, so only a page's own EntryDisplayOrder orders that page.
		Object  retProperty = null;
		Hashtable allPageProperties = null;
		Hashtable thisPageProperties = null;
		if (jctManifest != null) {
			allPageProperties = (Hashtable) jctManifest.get("Page-Properties");
		}
		if (allPageProperties !=  null ) {
			thisPageProperties = (Hashtable) allPageProperties.get(pageTabName);
		}

		if (thisPageProperties != null)
			retProperty = thisPageProperties.get(property) ;

		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, "getJCTMPagePropertyOnly", retProperty);

		return retProperty;
	}


	/**
	 * Method to retrieve JCT Entry metadata specified in a JCT Manifest. 
	 * Return value will be null if property is not specifed in JCT Manifest.
	 * Try to find property in Page Property section 
	 * if entry's property is not specifed in JCT Manifest.
	 *
	 * @param entryProp String property of Entry
	 * @param entryName String name of Entry
	 * @return Object - value of property
	 */
	public Object getJCTMEntryProperty( String entryProp, String entryName ){
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, "getJCTMEntryProperty", new Object[]{entryProp, entryName});
		
		Object retProperty = null;
		Hashtable entryHash = null;

		// When a manifest is present it must contain Entry-Properties, or this line throws
		// NullPointerException.
		if (jctManifest != null) {
		//Hashtable*** entry props
		//      	Hashtable>> Individual Entries
		//                      String*** Property
		//                      String*** PageTab
			entryHash = (Hashtable) ((Hashtable) jctManifest.get("Entry-Properties")).get(entryName);
		}
		if (entryHash !=  null ) {
			retProperty = entryHash.get(entryProp);
		}
		if (retProperty == null && entryHash != null) {
			// Resolution runs entry, then its PageTab page, then package. The PageTab value is
			// used as a Hashtable key, so an entry without one throws NullPointerException when
			// Page-Properties exists.
			retProperty = getJCTMPageProperty((String)entryHash.get("PageTab"), entryProp);
		}

		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, "getJCTMEntryProperty", retProperty);

		return retProperty;
	}

	/**
	 * Method to retrieve JCT Entry metadata specified in a JCT Manifest. 
	 * Return value will be defaultVal if property is not specifed in JCT Manifest.
	 * Try to find property in Page Property section 
	 * if entry's property is not specifed in JCT Manifest.
	 *
	 * @param entryProp String property of Entry
	 * @param entryName String name of Entry
	 * @param defaultVal String value to return if property not found
	 * @return Object - value of property
	 */
	public Object getJCTMEntryProperty( String entryProp, String entryName, String defaultVal ){
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, "getJCTMEntryProperty-2", new Object[]{entryProp, entryName, defaultVal});
		
		Object retProperty = null;
		Hashtable entryHash = null;

		if (jctManifest != null) {
		//Hashtable*** entry props
		//      	Hashtable>> Individual Entries
		//                      String*** Property
		//                      String*** PageTab
			entryHash = (Hashtable) ((Hashtable) jctManifest.get("Entry-Properties")).get(entryName);
		}
		if (entryHash !=  null ) {
			retProperty = entryHash.get(entryProp);
		}
		if (retProperty == null && entryHash != null) {
			retProperty = getJCTMPageProperty((String)entryHash.get("PageTab"), entryProp);
		}
		// The default is used only when entry, page and package lookups all return null. An
		// unknown entry name also falls through to it.
		retProperty = (retProperty != null) ? retProperty : defaultVal;
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, "getJCTMEntryProperty-2", retProperty);

		return retProperty;
	}


	/**
	 * Method to retrieve Meta property from a JCT Manifest. 
	 * Return value will be null if property is not specifed in JCT Manifest.
	 *
	 * @param propertyName String property Name
	 * @return Object, property value
	 */
	public Object getJCTMPackageMetaProperty( String propertyName ){
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, "getJCTMPackageMetaProperty");
		
		Object retProperty = null;
		
		// When a manifest is present it must contain META-Preference, or this line throws
		// NullPointerException.
		if (jctManifest != null) {
			retProperty = ((Hashtable)jctManifest.get("META-Preference")).get(propertyName);
		}
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, "getJCTMPackageMetaProperty", retProperty);

		return retProperty;
	}

	/**
	 * Method to retrieve Meta property from a JCT Manifest. 
	 * Returns the passed default value if property is not specifed in JCT Manifest.
	 *
	 * @param propertyName String property Name
	 * @param propDefault	Object, object to return if property not found
	 * @return Object, property value
	 */
	public Object getJCTMPackageMetaProperty( String propertyName, Object propDefault ){
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, "getJCTMPackageMetaProperty", new Object[]{propertyName, propDefault});
		
		Object retProperty = null;
		
		retProperty = getJCTMPackageMetaProperty(propertyName);
		retProperty = (retProperty != null ) ? retProperty : propDefault;

		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, "getJCTMPackageMetaProperty", retProperty);

		return retProperty;
	}


	/** 
	 * Method to update a property and object in the list of changed bean objects
	 * for the bean passed in.  If there are no changed beans or
	 * the specified bean and/or property does not exist in the list, then it adds them.
	 *
	 * @param beanName String  name of java bean
	 * @param propertyName String  name of property
	 * @param changedProperty Object 
	 */
	public void updateProperty(String beanName, String propertyName, Object changedProperty){
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, "updateProperty", new Object[]{beanName, propertyName, changedProperty});

		// Create Hashtable for changed & defaulted properties if none existing.
		if (changedBeanProperties == null)
			changedBeanProperties = new Hashtable();
		
		//Determine if changed bean's properties are already in hashtable
		//If a property is changed, then its not going to be defaulted.
		// as well make sure that if the whole bean is default'ed, change
		// it back to changed.
		Hashtable oneBean = (Hashtable)changedBeanProperties.get(beanName);
		if (oneBean == null) {
			oneBean = new Hashtable();
			//Add a new entry which the property changes are stored under.
			//Update the table with the modified entry for the specified Bean Name.
			changedBeanProperties.put(beanName, oneBean);
		}
		// At this point oneBean is not null, and it exist within the changedBeanProperties
		// hashtable.  Now, find the changed properties.  If none are found, create them and put
		// them in.  Just make sure the .PROPERTIES attribute is set to be a Hashtable.
		Hashtable changedProperties = (Hashtable)oneBean.get(CHANGED_PROPERTIES);
		
		// Setting the same property again replaces the stored value, so only the latest value is
		// kept.
		if (changedProperties == null) {
			changedProperties = new Hashtable();
			oneBean.put(CHANGED_PROPERTIES, changedProperties);
		}
		//Replace entry in hashtable with modified one
		changedProperties.put(propertyName, changedProperty);
		
		// At this point the property changed, make sure that it is no
		// longer in the defaulted list of properties.  Also make sure that
		// if the whole bean was defaulted, it is removed
		// from the default list as well.
		
		// Will get the element, and then remove the property, as well as the entire
		// bean from the default.

		Vector defaultedProperties = (Vector)oneBean.get(DEFAULTED_PROPERTIES);
		// A changed property can no longer be pending reset, and any whole-bean reset is
		// cancelled. Other individually defaulted properties stay listed.
		if ( defaultedProperties != null) {
			defaultedProperties.removeElement(propertyName);  // Remove defaulted property
			defaultedProperties.removeElement("..WHOLE_BEAN");  // Remove Entire bean-default if it exists.
		} 

		
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, "updateProperty");
	}

	
	/** 
	 * Method to setup the changed and defaulted list of bean hashtables for the bean passed in for
	 * either a default property or an entire bean object.   This method makes assumptions that:
	 *     1)	If the request is for the whole bean, remove (if any) changes and defaults specified for this bean.
	 */
	public void resetPropertyToDefault(String beanName, String defaultProperty){
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, "resetPropertyToDefault", new Object[]{beanName, defaultProperty});

		// Make sure the hashtable and base entry for the bean is set up.
		if (changedBeanProperties == null)
			changedBeanProperties = new Hashtable();
		
		Hashtable target = (Hashtable) changedBeanProperties.get(beanName);
		if (target == null) {
			target = new Hashtable();
			changedBeanProperties.put(beanName, target);
		}			

		// Make sure the DEFAULTED Vector exists, put in the bean.
		Vector defaulted = (Vector) target.get(DEFAULTED_PROPERTIES);
		// A whole-bean reset replaces the defaulted list with a new one holding only
		// "..WHOLE_BEAN", dropping any individual defaults. A null defaultProperty throws
		// NullPointerException here.
		if (defaulted == null || defaultProperty.equals("..WHOLE_BEAN")) {
			defaulted = new Vector();
			target.put(DEFAULTED_PROPERTIES,defaulted);
		}

		// Duplicates are not added, so repeated resets of one property leave a single entry.
		if (!defaulted.contains(defaultProperty)) {
			defaulted.addElement(defaultProperty);
		}


		if (target != null) {
			// Now that the defaulted bean entry has been made, go in to the changedproperties
			// and clear up the entry that were changed by the defaulted property.
			Hashtable changedProperties = (Hashtable) target.get(CHANGED_PROPERTIES);

			if (changedProperties != null) {
				// A whole-bean reset clears every recorded change, while a single reset removes
				// only that property's change. Either way the bean keeps its entry in
				// changedBeanProperties.
				if (defaultProperty.equals("..WHOLE_BEAN"))  // Clear everything.
					changedProperties.clear();
				else
					changedProperties.remove(defaultProperty);
			}			
		}
			
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, "resetPropertyToDefault");
	}

		
	/**
	 * Looks at and orders the entrys on a given page based on DisplayOrder property
	 * specified in a JCT Manifest. 
	 * 
	 *
	 * @param pageName, String the Page Name
	 * @return ordered sting array of Entries keys
	 */
	public String[] getEntryNameList(String pageName) {
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, "getEntryNameList", pageName);

		Object nameProvided = null;
		String[] retList = null;
		// First find the Hashtable of entries that exist for this page
		Hashtable entries = (Hashtable) inflatedBeans.get(pageName);
		Vector goodEntries = null;
		
		// An unknown page returns null, not an empty array.
		if (entries != null ) {
			// Use the page's EntryDisplayOrder property, if given, to order the entries.
			nameProvided = getJCTMPagePropertyOnly(pageName, "EntryDisplayOrder");
			// Without EntryDisplayOrder the result follows the Hashtable's order, which is
			// unspecified.
			if (nameProvided == null) { // Name was not provided by jct manifest, use raw table
				retList = new String[entries.size()];
				int i = 0;
				for (Enumeration e = entries.keys(); e.hasMoreElements();) 
					retList[i++] =(String)e.nextElement();
			} else { //Entry names were provided
				// Names are split on spaces, and runs of spaces are skipped.
				StringTokenizer st = new StringTokenizer((String) nameProvided, " ");
				goodEntries = new Vector();
				// The array is sized to the page's entries, and slots not yet filled stay null
				// until the second loop.
				retList = new String[entries.size()];
				// Entries named in the manifest but not on this page are logged and skipped.
				int i = 0;
				// Listed names found on the page go first in listed order, and the rest follow.
				// For example, entries {A, B, C} with order "C X A" give [C, A, B] and log
				// TCM1510W for X.
				while(st.hasMoreElements()) {
					String thisEntry = st.nextToken();
					if(entries.containsKey(thisEntry)) {
						if(!EntryExists(retList, thisEntry))
							retList[i++] = thisEntry;
					} else
						TCMLogger.log(4L, this, "getEntryNameList(String)", "TCM1510W", 
							thisEntry, null);
				}
				// Now that we have added all entries that where specified in the Manifest
				// Now we will go through the "rest" of the table and
				// add entries that are not in the list to the list.
				for (Enumeration e = entries.keys(); e.hasMoreElements();) {
					String thisEntry = (String)e.nextElement();
					if(!EntryExists(retList, thisEntry))
						retList[i++] =(String)thisEntry;
				}
			}
		}
		
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, "getEntryNameList");
		
		return retList;
	}
	
	/**
	 * Finds if an entry exists in an array.
	 * 
	 * @param v	array To search through
	 * @param entryName	Name of entry to find
	 * @return boolean	true if element found, false not found
	 */
	private boolean EntryExists(String[] v, String entryName) {
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(128L, this, "EntryExists", new Object[]{v, entryName});
		boolean exists = false;
		// Null slots are skipped because the result array is filled progressively and its tail is
		// still null during the search.
		for (int i=0; i < v.length; i++)
			if (v[i] != null && v[i].equals(entryName)) {
				exists = true;
				break;
			}
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(128L, this, "EntryExists", new Boolean(exists));

		return exists;
	}
	
	
	/**
	 * Method to return the JCT hashtable of entries for a given page Name 
	 * The Hashtable contains all the entries(JCT components) that where
	 * installed along with the package. This is the default JCT Entry names same
	 * as the name of the bean for a mapping with the bean name in a JCT Manifest. 
	 *
	 * @param pageName, String The Page Name
	 * @return Hashtable contains one entry per bean Key=BeanName val=data hashtable
	 */
	public Hashtable getPageEntries( String pageName ) {
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, "getPageEntries", pageName);

		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, "getPageEntries");
			
		// This returns null for an unknown page, and a null page name throws NullPointerException
		// from Hashtable.get.
		return ((Hashtable) inflatedBeans.get(pageName));
	}
	
	/**
	 * Method to set the pages that are active in this jar
	 * 
	 * @param v	Set of active pages for this jar
	 */
	public void setActivePages(Vector v) {
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, "setActivePages");
		// The vector is kept by reference, so later changes by the caller affect which pages are
		// verified and updated.
		activePages = v;	
	}
}
