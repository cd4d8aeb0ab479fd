package com.ibm.tcm.managerv2.jarutils;

import com.ibm.tcm.managerv2.jce.JCEConstants;
import com.ibm.tcm.managerv2.jce.JceUnsupportedJarException;
import com.ibm.tcm.managerv2.registry.RegistryServiceProvider;
import com.ibm.tcm.managerv2.server.JceImpl;
import com.ibm.tcm.ras.TCMLogger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 *
 *  A representation of a JAR file.
 *
 */
public class JarFile implements JCTManifestConstants, JARManifestConstants, JCEConstants {

	private static final String copyright = "\n\n0000-X00 (C) Copyright Example Corp. 2000, 2001.\n\n";

	// Bundle contents from JAR.
	protected JCTManifest jctManifest;    //The JCT Manifest file.
	protected JARManifest jarManifest;    //The JAR Manifest file.
	protected Hashtable jarEntries;       //Entries in the JAR file.
	protected JarLabel jarLabel;          //Stores the Plugin's Package Info
	private String resourceContextFactory;
	private Locale locale;                //current locale, required for picking out localised resources.
	private Context context;           //Context of jar (eg JavaBeans, Unknown etc)
	private ClassLoader classLoader;      //ClassLoader of this Jar
	private RegistryServiceProvider registryServiceProvider;        //The registry service provider.

	private String [] packageContext;                 //The Package Context as an array.
	private String packageType;                            //The Package Type.

	Properties resourceBundleProperties;  //used during localisation
	private boolean jarIsSetForCurrentLocale=false; // Have non-package level resource bundles been loaded for this locale.
	private boolean hasAFactory = false;               //Flag to indicate if we need to use a ContextFactory

	/**
	 * Opened lazily by getEntry, getInputStream and zipEntries, and set back to null by close(),
	 * so it may be null between calls.
	 */
	private ZipFile zipFile;              //reference to the ZIP file
	private String zipFileName;           //Fully qualified ZIP file name

	private String jarName;
	private String jarDir;
	private String cabbaseTags = new String("");
	private String[] cabList=null;
	private String[] cabFileList=null;
	private String[] cabVersionList=null;
	private String archiveTags = new String("");
	private String archiveList = new String("");
	private String cabFriendlyName;
	private String cabVersion;

	public PipedInputStream osdStreamIn = null;
	public PipedOutputStream osdStreamOut = null;


	/**
	 * Creates a JarFile for the given ZIP file.
	 * @param fileName full filename of the ZIP file.
	 * @param rsp Registry Service Provider object.
	 * @exception com.ibm.tcm.managerv2.jce.JceUnsupportedJarException
	 * @see RegistryServiceProvider
	 */
	public JarFile( String fileName, RegistryServiceProvider rsp ) throws JceUnsupportedJarException {
		this.zipFileName = fileName;
		this.zipFile = null;
		resourceContextFactory = null;
		registryServiceProvider = rsp;
		// Unlike the one-argument constructor, this one passes an unsupported-JAR failure on to
		// the caller.
		initialize();
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger
			.exit(256L, this, "JarFile(String,RegistryServiceProvider)");

	}

	/**
	 * Creates a JarFile for the given ZIP file without a registry service provider.
	 * @param fileName full filename of the ZIP file.
	 */
	public JarFile(String fileName) {
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger
			.entry(256L, this, "JarFile(String)", fileName);

		this.zipFileName = fileName;
		this.zipFile = null;
		resourceContextFactory = null;
		registryServiceProvider = null;
		try {
			// An unsupported or unreadable JAR is ignored here. The object can be left with no
			// context, manifests or entries; entries() then returns an empty enumeration.
			initialize();
		} catch (com.ibm.tcm.managerv2.jce.JceUnsupportedJarException ex) {}

		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger
			.exit(256L, this, "JarFile(String)");
	}

	/**
	 * Returns the JarLabel object
	 */
	public JarLabel getLabel() {
		return jarLabel;
	}

	/**
	 * Returns the JCTManifest object
	 */
	public Hashtable getJCTManifest() {
		return jctManifest;
	}
	/**
	 * Returns the JARManifest object
	 */
	public Hashtable getJarManifest() {
		return jarManifest;
	}

	/**
	 * Returns the array of the Contexts the Plugin is going to operate in
	 * @return String[] packageContext
	 */
	public String[] getPackageContext() {
		return packageContext;
	}

	/**
	 * Returns the type of Plugin
	 * @return String packageType
	 */
	public String getPackageType() {
		return packageType;
	}

	/**
	 * Returns a boolean indicating whether the JAR has a ContextFactory
	 */
	public boolean hasAFactory() {
		return hasAFactory;
	}




	/**
	 * Sets the locale against the Jar's JarLabel
	 * @param newLocale The locale to set.
	 */
	public void setJarLabelLocale(Locale newLocale) {
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, "setJarLabelLocale", newLocale);

		// if req is same as previous then ignore it.
		if (locale == null || !(locale.equals(newLocale))) {
			locale = newLocale;
			setResourceBundleName();
			loadPackageLevelResourceBundles();
			// Clearing this flag makes the next setJarLocale reload the entry and page names for
			// the new locale.
			jarIsSetForCurrentLocale = false;

			String packageName = context.getJCTMPackagePropertyAsString("PackageNameLocalized");
			String packageAbout = context.getJCTMPackagePropertyAsString("PackageAboutLocalized");
			String packageContext = context.getJCTMPackagePropertyAsString("PackageContext");
			String packageType = context.getJCTMPackagePropertyAsString("PackageType");
			String packageCategory = (String) context.getJCTMPackageProperty("PackageCategoryLocalized");

			byte[] pkgSmallIcon = (byte[]) context.getJCTMPackageProperty("PackageSmallIconArray");
			byte[] pkgLargeIcon = (byte[]) context.getJCTMPackageProperty("PackageLargeIconArray");

			// The label is rebuilt only when the locale changes and reads the localized values
			// just written into the JCT manifest. It needs context, so initialize must have
			// succeeded.
			jarLabel = new JarLabel( getName() );
			jarLabel.setPackageContext(packageContext);
			jarLabel.setPackageType(packageType);
			jarLabel.setPackageCategory(packageCategory);
			jarLabel.setPackageName(packageName);
			jarLabel.setPackageAbout(packageAbout);
			jarLabel.setSmallImageIcon(pkgSmallIcon);
			jarLabel.setLargeImageIcon(pkgLargeIcon);
		}
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, "setJarLabelLocale");

	}

	/**
	 * Sets the locale.
	 * Performs the update of the non-user confiurable fields (User Text, Help Text, Toolip Icon locations).
	 * @param newLocale The locale to set.
	 */
	public void setJarLocale(Locale newLocale) {
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, "setJarLocale", newLocale);

		// if req is same as previous then ignore it.
		if (locale==null || !(locale.equals(newLocale)) ) {
			locale = newLocale;
			setResourceBundleName();
			// The order matters: the bundle properties must be loaded before the package-level
			// values are taken from them.
			loadPackageLevelResourceBundles();
			jarIsSetForCurrentLocale = false;
		}

		// Entry and page names are loaded at most once per locale. setJarLabelLocale may already
		// have switched the locale without loading them.
		if (jarIsSetForCurrentLocale == false) {
			loadNonPackageLevelResourceBundles() ;
			jarIsSetForCurrentLocale = true;
		}
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, "setJarLocale");

	}


	/**
	 * Returns the JarFile's Context<br>
	 * CONTEXT Types are: JAVABEAN, UNKNOWN etc<br>
	 * @return Context
	 */
	public synchronized Context getContext() {
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, "getContext");

		// The context is set up lazily on first access. The method is synchronized so setUp runs
		// only once when several threads call it.
		if (!context.isSetup()) {
			context.setUp(entries());
		}
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, "getContext", context);
		return context;
	}



	/**
	 * Returns all the jar entries.
	 */
	public Enumeration entries() {
		// Before makeJarEntries has run, which happens when initialize failed, this returns an
		// empty enumeration instead of null.
		return (jarEntries !=null) ? (Enumeration) jarEntries.elements(): new NullEnumerator();
	}

	/**
	 * Returns a JarEntry object with the specified name
	 */
	public JarEntry getJarEntry( String name) {
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, "getJarEntry");

		// Keys are ZIP entry names exactly as stored, so the lookup is case-sensitive and uses '/'
		// separators.
		JarEntry je = (JarEntry) jarEntries.get( name );
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, "getJarEntry");
		return je;
	}

	/**
	 * Return the ClassLoader associated with the JAR.
	 */
	public ClassLoader getClassLoader() {
		return classLoader;
	}

	/**
	 * Set the ClassLoader for this JAR file.
	 */
	public void setClassLoader(ClassLoader loader) {

		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, "setClassLoader", loader);

		classLoader = loader;
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, "setClassLoader");
	}



	/**
	 * Returns a String of useful information.
	 */
	public String toString() {
		return (new StringBuffer()).append(getName()).append(", Type = ").append(context).append("\n").toString();
	}

	/**
	 * Returns a String of useful fairly detailed information.
	 */
	public String toStringVerbose() {
		return (new StringBuffer()).append(toString()).append("\n** JCTManifiest **\n").
			append(jctManifest != null ? jctManifest.toString() : "").append("\n** JARManifiest **\n").
			append(jarManifest != null ? jarManifest.toString() : "").toString();
	}


	/**
	 * An enumeration without any elements.
	 */
	private final class NullEnumerator
		implements Enumeration
	{

		public NullEnumerator()	{
			if (TCMLogger.traceLogger.isLogging)
				TCMLogger.traceLogger.entry(128L, this, "NullEnumerator");
			if (TCMLogger.traceLogger.isLogging)
				TCMLogger.traceLogger.exit(128L, this, "NullEnumerator");
		}

		public boolean hasMoreElements(){
			return false;
		}

		public Object nextElement()	{
			// This always throws, as Enumeration requires when there are no more elements.
			throw new NoSuchElementException(getClass().getName());
		}

	}

	/**
	 * Initializes the JarFile.
	 */
	private void initialize() throws JceUnsupportedJarException {

		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(128L, this, "initialize");

		// Need to strip out directory from the zipfile name to get the .jar file name
		// We'll use the / in case this gets executed on non-DOS type system
		// and the jar file name for error messages and even filtering.

		jarName = zipFileName;
		jarDir = "";
		// The backslashes are converted only to find the split point; the substrings come from the
		// original name. For "C:\plugins\x.jar" this gives jarName "x.jar" and jarDir
		// "C:\plugins\", with the trailing separator kept so archive names can be appended
		// directly.
		int subdirIndex = zipFileName.toLowerCase().replace('\\','/').lastIndexOf("/");
		if(subdirIndex != -1) {
			jarName = zipFileName.substring(subdirIndex+1, zipFileName.length());
			jarDir = zipFileName.substring(0, subdirIndex+1);
		}

		try {
			zipFile = new ZipFile(zipFileName);
		} catch (IOException ioex) {
			TCMLogger.log(4L,this,"initialize()","TCM1880E",jarName, ioex);
			throw new com.ibm.tcm.managerv2.jce.JceUnsupportedJarException("TCM1880E", jarName);
		}

		jarManifest = null;
		jctManifest = null;
		jarEntries = null;

		try	{
			ZipEntry jctEntry = (ZipEntry) getEntry("META-JCT/MANIFEST.JCT");
			ZipEntry jarEntry = (ZipEntry) getEntry("META-INF/MANIFEST.MF");

			// Fallback for JARs whose manifests are not at the standard paths. Entries are matched
			// case-insensitively on the last path segment, and the first match for each manifest
			// wins because the null checks stop later matches.
			if( jctEntry == null || jarEntry == null ) {
				Enumeration enum1 = zipEntries();
				while(enum1.hasMoreElements()) {
					ZipEntry zipEntry = (ZipEntry) enum1.nextElement();
					String name = zipEntry.getName();
					name = name.replace('\\','/');
					int startIndex = name.lastIndexOf('/');
					// After the increment startIndex is at least 0, so a name with no '/' is
					// compared whole, and a name ending in '/' is also left whole.
					++startIndex;
					if(startIndex != -1 && startIndex < name.length()) {
						name = name.substring(startIndex, name.length());
					}
					if(jctEntry == null && name.equalsIgnoreCase("MANIFEST.JCT")) {
						jctEntry = zipEntry;
					} else if(jarEntry == null && name.equalsIgnoreCase("MANIFEST.MF")) {
						jarEntry = zipEntry;
					}
				}
			}
			// Process JCT manifest
			if( jctEntry != null ) {
				InputStream is = getInputStream(jctEntry);
				jctManifest = new JCTManifest(this);
				boolean ok = TextProcessor.process(is, jctManifest);
				is.close();
				if(!ok ) {
					jctManifest = null;
				}
			}

			// Process JAR manifest
			if( jarEntry != null ) {
				InputStream is = getInputStream(jarEntry);
				jarManifest = new JARManifest();
				boolean ok = TextProcessor.process(is, jarManifest);
				is.close();
				if( !ok ) {
					jarManifest = null;
				}
			}

			boolean isLibrary = false;
			if (jctManifest==null) {
				context = new UnknownContext();
				if(TCMLogger.traceLogger.isLogging)
					TCMLogger.traceLogger.trace(128L,this,"initialize()","JarFile::initialize() - no jct manifest");
			} else if (jarManifest==null) {
				context = new UnknownContext();
				if(TCMLogger.traceLogger.isLogging)
					TCMLogger.traceLogger.trace(128L,this,"initialize()","JarFile::initialize() - no jar manifest");
			} else {

				if (jarManifest.size()>0) {
					String packageType = (String) jctManifest.get("PackageType");

					// checks whether jar is LIBRARY, if so uses UnknownContext, else BeanContext
					if(  packageType != null && packageType.equals("LIBRARY") ) {
						isLibrary = true;
						context = new UnknownContext();
					} else {
						context = new BeanContext(jctManifest, registryServiceProvider);
					}
					if(TCMLogger.traceLogger.isLogging)
						TCMLogger.traceLogger.trace(128L,this,"initialize()","JarFile::initialize() - jar manifest, with beans", packageType);
				} else {

					context = new UnknownContext();
					String packageType = (String) jctManifest.get("PackageType");
					if(  packageType != null && packageType.equals("LIBRARY") ) {
						isLibrary = true;
					}
					if(TCMLogger.traceLogger.isLogging)
						TCMLogger.traceLogger.trace(128L,this,"initialize()","JarFile::initialize() - jar manifest, but no beans", packageType);
				}
			}

			// Every UnknownContext ends here. A LIBRARY package only skips the error message; it
			// still closes the ZIP and throws.
			if(context instanceof UnknownContext) {
				// if the jar being installed is a Library (PackageType = LIBRARY) ,
				// don't put out error message as this is a valid jar
				if (TCMLogger.installing == false && !isLibrary)
					TCMLogger.log(4L,this,"initialize()","TCM1870E", jarName, null);
				close();
				throw new com.ibm.tcm.managerv2.jce.JceUnsupportedJarException("TCM1870E", jarName);
			}
			// Any non-null PreferenceContextFactory property marks the JAR as having a factory.
			hasAFactory =  (String) context.getJCTMPackageProperty("PreferenceContextFactory") != null;

			// This must run before the close() below. Afterwards zipEntries, getEntry and
			// getInputStream reopen the ZIP on demand.
			makeJarEntries();
			packageType = context.getJCTMPackagePropertyAsString("PackageType");
			String packageContext = context.getJCTMPackagePropertyAsString("PackageContext");
			// PackageContext is split on single spaces, so "A B" gives {"A", "B"}.
			StringTokenizer st = new StringTokenizer(packageContext," ");
			this.packageContext = new String[st.countTokens()];
			for (int i=0;i<this.packageContext.length;i++){
				this.packageContext[i] = st.nextToken();
			}

			// This needs context and jctManifest set first. It also reads the ZIP, so it runs
			// before close().
			buildArchiveLists(jarDir);
			close();

		}
		catch (IOException ex) {
			close();
			TCMLogger.log(4L,this,"initialize()","TCM1880E", jarName, ex);
			throw new com.ibm.tcm.managerv2.jce.JceUnsupportedJarException("TCM1880E", ex);

		}
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(128L, this, "initialize");

	}

	/**
	 * Build up the map of entries in the bundle.
	 */
	private void makeJarEntries() {
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(128L, this, "makeJarEntries");


		jarEntries = new Hashtable(11);

		Enumeration e = zipEntries();
		while (e.hasMoreElements()) {
				ZipEntry zipEntry = (ZipEntry) e.nextElement();
				JarEntry jarEntry = new JarEntry(zipEntry, this);
				jarEntry.setManifest(jctManifest);
				jarEntry.setManifest(jarManifest);
				// A duplicate entry name replaces the earlier JarEntry.
				jarEntries.put(zipEntry.getName(), jarEntry);
			}
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(128L, this, "makeJarEntries");

	}


		/**
		 * Loads the resource bundle properties named by the ResourceBundle manifest attribute
		 * for the current locale.
		 */
		private void setResourceBundleName() {

			if (TCMLogger.traceLogger.isLogging)
				TCMLogger.traceLogger.entry(128L, this, "setResourceBundleName");

			resourceBundleProperties = null;

			String rbun= (String) jctManifest.get("ResourceBundle");
			ZipEntry propFiles[];

			if (rbun!=null) {
				// Build up a list of properties files wrt locale.  Order in the propFiles array is important
				// as this is the order in which the files are processed.  If we have both a default
				//  properties file and a locale properties file the overriding settings come from the locale file.
				String variant = locale.getVariant();
				String country = locale.getCountry();
				String lang    = locale.getLanguage();
				String props_1 = rbun + "_" + lang + "_" + country + "_" + variant + ".properties";
				String props_2 = rbun + "_" + lang + "_" + country + ".properties";
				String props_3 = rbun + "_" + lang + ".properties";
				String props_4 = rbun + ".properties";

				// Slot 0 holds the base file and slot 3 the most specific one; the loop reads them
				// in index order, so each more specific file overrides the ones before it. For
				// rbun "res" and locale en_US with no variant, the names are
				// res_en_US_.properties, res_en_US.properties, res_en.properties and
				// res.properties.
				propFiles = new ZipEntry[4];
				propFiles[3] = (props_1.equals(props_2)) ? null : getEntry(props_1);
				propFiles[2] = (props_2.equals(props_3)) ? null : getEntry(props_2);
				propFiles[1] = (props_3.equals(props_4)) ? null : getEntry(props_3);
				propFiles[0] = getEntry(props_4);

				InputStream is;
				Properties prevProperties = null;
				int i=0;
				try {
					// Read in the amalgamated set of properties.
					for (i = 0; i < propFiles.length; i++) {
						if (propFiles[i]!=null) {
							if (prevProperties == null) {
								resourceBundleProperties = new Properties();
							} else {
								// The previous Properties becomes the defaults of the new one, so
								// a key missing from the locale file falls back to the broader
								// files. resourceBundleProperties ends up as the most specific
								// file found, or stays null if none exists.
								resourceBundleProperties = new Properties(prevProperties);
							}
							is = getInputStream(propFiles[i]);
							resourceBundleProperties.load(is);
							is.close();
							prevProperties = resourceBundleProperties;
						}
					}
				} catch (IOException ex) {
					// A read failure keeps whatever was loaded before it, including a partly
					// loaded file, so localisation goes ahead with fewer overrides instead of
					// stopping.
					TCMLogger.log(4L,this,"setResourceBundleName()","TCM1750E", new Object[] {propFiles[i].getName(), jarName},ex);
				}
			}

			if (TCMLogger.traceLogger.isLogging)
				TCMLogger.traceLogger.exit(128L, this, "setResourceBundleName");

		}


	/************************************************************
	 * Load any resources to do with the package level bundle.
	 ***********************************************************/
	private void loadPackageLevelResourceBundles(){

		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(128L, this, "loadPackageLevelResourceBundles");

		// Set the package level settings to the standard values.
		// If non null create a localized version of them else nullify them.

		StringBuffer packageName = (StringBuffer) jctManifest.get("PackageName");
		if ( packageName != null )
			jctManifest.put("PackageNameLocalized", packageName);
		else
			jctManifest.remove("PackageNameLocalized");

		String packageTip = (String) jctManifest.get("PackageHelp");
		if ( packageTip != null )
			jctManifest.put("PackageHelpLocalized", packageTip);
		else
			jctManifest.remove("PackageHelpLocalized");

		String packageAbout = (String) jctManifest.get("PackageAbout");
		if ( packageAbout != null )
			jctManifest.put("PackageAboutLocalized", packageAbout);
		else
			jctManifest.remove("PackageAboutLocalized");

		String packageCategory = (String) jctManifest.get("PackageCategory");
		if ( packageCategory != null )
			jctManifest.put("PackageCategoryLocalized", packageCategory);
		else
			jctManifest.remove("PackageCategoryLocalized");

		String packageSmallIcon = (String) jctManifest.get("PackageSmallIcon");
		if ( packageSmallIcon != null )
			jctManifest.put("PackageSmallIconLocalized", packageSmallIcon);
		else
			jctManifest.remove("PackageSmallIconLocalized");

		// Ensure that the package icon array is re-set.
		if ( jctManifest.containsKey("PackageSmallIconArray"))
			jctManifest.remove("PackageSmallIconArray");

		String packageIcon = (String) jctManifest.get("PackageLargeIcon");
		if ( packageIcon != null )
			jctManifest.put("PackageLargeIconLocalized", packageIcon);
		else
			jctManifest.remove("PackageLargeIconLocalized");

		// Ensure that the package icon array is re-set.
		if ( jctManifest.containsKey("PackageLargeIconArray"))
			jctManifest.remove("PackageLargeIconArray");


		if ( resourceBundleProperties != null ) {
			// Trim leading and trailing whitespace of properties before adding to manifest.
			String prop = resourceBundleProperties.getProperty("PackageName");
			if ( prop != null )
				jctManifest.put("PackageNameLocalized",new StringBuffer(prop.trim()));
			prop = resourceBundleProperties.getProperty("PackageAbout");
			if (prop != null)
				jctManifest.put("PackageAboutLocalized",prop.trim());
			prop = resourceBundleProperties.getProperty("PackageCategory");
			if (prop!=null)
				jctManifest.put("PackageCategoryLocalized",prop.trim());
			prop = resourceBundleProperties.getProperty("PackageHelp");
			if (prop!=null)
				jctManifest.put("PackageHelpLocalized",prop.trim());
			prop = resourceBundleProperties.getProperty("PackageSmallIcon");
			if (prop!=null)
				jctManifest.put("PackageSmallIconLocalized",prop.trim());
			prop = resourceBundleProperties.getProperty("PackageLargeIcon");
			if (prop!=null)
				jctManifest.put("PackageLargeIconLocalized",prop.trim());
		}


		String packageSmallIconLocalized = (String) jctManifest.get("PackageSmallIconLocalized");
		if ( packageSmallIconLocalized != null ) {
			byte[] arr = readFileIntoArray( packageSmallIconLocalized );
			jctManifest.put("PackageSmallIconArray", arr);
		}
		String packageLargeIconLocalized = (String) jctManifest.get("PackageLargeIconLocalized");
		if ( packageLargeIconLocalized != null ) {
			byte[] arr = readFileIntoArray( packageLargeIconLocalized );
			jctManifest.put("PackageLargeIconArray", arr);
		}
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(128L, this, "loadPackageLevelResourceBundles");


	}

	/**
	 * Load all the non-package level resource bundle definable stuff.
	 * Store localised (for the required locale) values in the appropriate manifest file.
	 */
	private void loadNonPackageLevelResourceBundles() {

		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(128L, this, "loadNonPackageLevelResourceBundles");


		// Get the hashtable containing entries by name.  Each contained Hashtable contains the other
		// properties for the entry.
		Hashtable htEntry = (Hashtable) jctManifest.get("Entry-Properties");
		String bundleVal;
		if ( htEntry != null ) {
			Enumeration enum1 = htEntry.keys();
			while ( enum1.hasMoreElements() ) {
				//For each entry attempt to get a localised display name.
				String entryName = (String) enum1.nextElement();
				Hashtable entry = (Hashtable) htEntry.get( entryName );

				String displayName = (String) entry.get("DisplayName");
				if ( displayName != null )
					entry.put("DisplayNameLocalized",displayName);
				else
					entry.remove("DisplayNameLocalized");

				//If the resource bundle could not be loaded then dont attempt to get the Localised name.
				if (resourceBundleProperties != null) {
					// An entry's localized display name is looked up under its own entry name.
					bundleVal = resourceBundleProperties.getProperty(entryName);
					if (bundleVal!=null)
						entry.put("DisplayNameLocalized", bundleVal.trim());
				}
			}
		}


		// Load the resource bundle entry details, localised if req.
		Hashtable htPage = (Hashtable) jctManifest.get("Page-Properties");
		if (htPage!=null) {
			Enumeration enum1 = htPage.keys();
			String pageName;
			String pageHelp;
			String pageAbout;
			String pageLocalizedAbout;
			String pageIcon;
			String pageLocalizedIcon;
			while ( enum1.hasMoreElements() ) {
				//For each page get the localisable fields.
				String pageEntry = (String) enum1.nextElement();
				Hashtable page = (Hashtable) htPage.get( pageEntry );

				pageName = (String) page.get("PageTabDisplayName");
				if ( pageName != null )
					page.put("PageTabDisplayNameLocalized", pageName);
				else
					page.remove("PageTabDisplayNameLocalized");

				pageHelp = (String) page.get("PageHelp");
				if ( pageHelp != null )
					page.put("PageHelpLocalized", pageHelp);
				else
					page.remove("PageHelpLocalized");

				pageAbout = (String) page.get("PageAbout");
				if ( pageAbout != null )
					page.put("PageAboutLocalized", pageAbout);
				else
					page.remove("PageAboutLocalized");

				pageIcon = (String) page.get("PageIcon");
				if ( pageIcon != null )
					page.put("PageIconLocalized", pageIcon);
				else
					page.remove("PageIconLocalized");


				// Removed on every pass so the icon array always matches the current
				// PageIconLocalized value.
				page.remove("PageIconArray");
				//If the resource bundle could not be loaded then dont attempt to get the Localised name.
				if(resourceBundleProperties != null) {
					// The page keys are looked up with fixed suffixes: for page "General" these
					// are "General", "GeneralHelp", "GeneralAbout" and "GeneralIcon". pageName is
					// reused here to hold the help text.
					bundleVal = resourceBundleProperties.getProperty(pageEntry);
					pageName =  resourceBundleProperties.getProperty(pageEntry + "Help");
					pageLocalizedAbout = resourceBundleProperties.getProperty(pageEntry + "About");
					pageLocalizedIcon = resourceBundleProperties.getProperty(pageEntry + "Icon");
					if (bundleVal!=null)
						page.put( "PageTabDisplayNameLocalized", bundleVal.trim());
					if (pageLocalizedAbout!=null)
						page.put( "PageAboutLocalized", pageLocalizedAbout.trim() );
					if (pageName!=null)
						page.put( "PageHelpLocalized", pageName.trim());
					if (pageLocalizedIcon!=null)
						page.put( "PageIconLocalized", pageLocalizedIcon.trim() );
				}
				pageLocalizedIcon = (String) page.get("PageIconLocalized");
				if ( pageLocalizedIcon != null ) {
					page.put("PageIconArray", readFileIntoArray(pageLocalizedIcon));
				}
			}
		}


		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(128L, this, "loadNonPackageLevelResourceBundles");


	}

	/**
	 * Get the list of archives associated with the manifest.
	 * @return String
	 */
	public String getArchiveTags() {
		return archiveTags;
	}
	public String getArchiveList() {
		return archiveList;
	}
	public String[] getCabList() {
		return cabList;
	}

	public String[] getCabFileList() {
		return cabFileList;
	}

	public String[] getCabVersionList() {
		return cabVersionList;
	}

	/**
	 * Build the comma separated archive tags, the space separated archive list and the CAB lists.
	 * @param jarDir the jar directory
	 */
	public void buildArchiveLists(String jarDir) {
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(128L, this, "buildArchiveLists",jarDir);

		StringBuffer root = new StringBuffer();
		StringBuffer cab1 = new StringBuffer();

		StringBuffer fullPath = new StringBuffer();
		// Slot 0 is for this JAR and each archive token adds one more slot: "a b" gives count 3.
		// Only slot 0 of the CAB arrays is ever filled here.
		int count = 1;
		int nestCount = 0;
		String PackageArchives = null;
		String sdc = "/IBMWebAS/onDemand/";
		String install_sdc = "/IBMWebAS/onDemand/" + JceImpl.jceProps.getProperty(PLUGIN_DIR).replace('\\', '/');
		String base = install_sdc;

		cab1.append(base);
		cab1.append(jarName);

		if ( (PackageArchives=(String)jctManifest.get("PackageArchiveList")) != null) {
			StringTokenizer st = new StringTokenizer(PackageArchives);
			count += st.countTokens();
			cabList = new String[count];
			cabFileList = new String[count];
			cabVersionList = new String[count];
			while (st.hasMoreTokens()) {
				String localPath = st.nextToken();
				if (localPath.length() > 0) {
					// While installing, archiveTags holds only this JAR. archiveList gets "
					// <jarDir>a.jar <jarDir>b.jar" either way, with a leading space.
					if (TCMLogger.installing == false) {
						cab1.append(",");
						cab1.append(base);
						cab1.append(localPath);
						cab1.append(".jar");
						if (context instanceof BeanContext) {
						}
					}
					root.append(" ");
					root.append(jarDir);
					root.append(localPath);
					root.append(".jar");
				}
			}
		}


		// This ensures the CAB arrays are never null after this method runs, even when there is no
		// PackageArchiveList.
		if (cabList == null) {
			cabList = new String[count];
			cabFileList = new String[count];
			cabVersionList = new String[count];
		}

		if ((!TCMLogger.installing) && (context instanceof BeanContext)) {
			String cabName = zipFileName.substring(0,
												   zipFileName.length() - 3) + "cab";
			cabList[nestCount] = cabFriendlyName;
			// The last three characters of the name are replaced, so "x.jar" becomes "x.cab".
			cabFileList[nestCount] = sdc + JceImpl.jceProps.getProperty(PLUGIN_DIR).replace('\\', '/') +
				jarName.substring(0, jarName.length() - 3) + "cab";
			cabVersionList[nestCount] = cabVersion;
		}

		archiveTags = new String(cab1);
		archiveList = new String(root);

		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(128L, this, "buildArchiveLists");
	}

	/**
	 * Reads a ZIP entry and returns its contents as a byte array
	 * @param fullFileName the full entry name
	 */
	private byte[] readFileIntoArray(String fullFileName) {
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(128L, this, "readFileIntoArray",fullFileName);

		byte[] arr = null;
		ZipEntry entry = null;
		InputStream is = null;
		if ( fullFileName != null ) {
			try {
					// getEntry runs first and reopens the ZIP if close() has run, so zipFile is
					// set by the time it is used. A missing entry or open failure is logged and
					// leaves arr null.
					entry = getEntry(fullFileName);
					is = zipFile.getInputStream(entry);
			} catch (Exception ex) {
				ex.printStackTrace();
				TCMLogger.log(4L,this,"readFileIntoArray(String)","TCM1750E", new Object[] {fullFileName,jarName}, ex);
			}
			if (is!=null) {
				// The array is sized from the entry's recorded size. The loop stops once that many
				// bytes are read or the stream ends.
				int fileSize = (int) entry.getSize();
				int read = 0;
				int bytesRead = 0;
				arr = new byte[fileSize];
				// Read the whole file.
					try {
						while( bytesRead!=fileSize && read!=-1) {
							read = is.read(arr,bytesRead,fileSize-bytesRead);
							bytesRead = bytesRead + read;
						}
					} catch (IOException ex) {
						ex.printStackTrace();
						TCMLogger.log(4L,this,"readFileIntoArray(String)","TCM1750E", new Object[] {fullFileName,jarName},ex);
					} finally {
						try {
							is.close();
						} catch (IOException ex) {
						}
					}
			} else {
				TCMLogger.log(4L,this,"readFileIntoArray(String)","TCM1750E", new Object[] {fullFileName,jarName},null);
			}
		}
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(128L, this, "readFileIntoArray",arr);

		return arr;
	}

	/**
	 * Clean up and close any underlying ZIP file.
	 */
	public void close() {

		if ( zipFile != null ) {
			try {
				zipFile.close();
			} catch (IOException ioex) {
				TCMLogger.log(4L,this,"close()","TCM1750E", new Object[] {"Error closing ZIP file :", zipFile.getName()},ioex);
			}
			// Set to null so close() can be called again safely and later reads reopen the file.
			zipFile = null;
		}
	}

	/**
	 * Loads the classes, setting up the JarFile's classLoader attribute
	 */
	public void loadClasses() {
		try {
			// Classes are loaded only the first time; once a class loader is set, this does
			// nothing.
			if( classLoader==null )	{
				JarLoader.getJarLoader().loadJar(this);
				Class c = null;
				//Need to cycle through all entries and supply each class name individually
				//to be loaded.
				for( Enumeration enum1 = jarEntries.elements(); enum1.hasMoreElements();) {
					String key = ((JarEntry)enum1.nextElement()).getName();
					if (!key.endsWith(".class"))
						continue;
					// The last six characters are dropped and slashes become dots, so
					// "a/b/C.class" becomes "a.b.C".
					String name = (key.substring(0, key.length()-6)).replace('/', '.');
					classLoader.loadClass(name);
				}

			}

		} catch (ClassNotFoundException ex)	{
			ex.printStackTrace();
			TCMLogger.log(4L,this,"loadClasses()","TCM1800E",null, ex);

		}
	}

	/**
	 * Returns an enumeration of the JAR file entries.
	 */
	public Enumeration zipEntries() {
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, "zipEntries");

		if ( zipFile == null) {
			try	{
				zipFile = new ZipFile(zipFileName);
			} catch (IOException ioex) {
				TCMLogger.log(4L,this,"zipEntries()","TCM1880E", zipFileName , ioex );
				// If the ZIP cannot be opened, an empty enumeration is returned after logging, so
				// callers never see an exception here.
				return new Vector().elements();
			}
		}
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, "zipEntries");

		return zipFile.entries();

	}

	/**
	 * returns the jar file name
	 */
	public String getName() {
		return jarName;
	}

	/**
	 * returns the jar file directory
	 */
	public String getDirectory() {
		return jarDir;
	}

	/**
	 * Returns an input stream for reading the specified
	 * zip file entry.
	 */
	public InputStream getInputStream(ZipEntry entry) throws IOException {

		if(zipFile == null) {
			zipFile = new ZipFile(zipFileName);
		}
		String fullFileName = entry.getName();
		// The whole entry is buffered in memory, so the returned stream stays usable after the ZIP
		// is closed.
		byte[] arr = readFileIntoArray(fullFileName);
		return new ByteArrayInputStream(arr);

	}

	/**
	 * Return the requested ZipEntry object
	 */
	public ZipEntry getEntry(String name) {

		if(zipFile == null) {
			try	{
				zipFile = new ZipFile(zipFileName);
			} catch (IOException ioex) {
				TCMLogger.log(4L,this,"getEntry(String)","TCM1880E", zipFileName , ioex );
				// Returns null both for a missing entry and for a ZIP that cannot be opened.
				return null;
			}
		}
		return zipFile.getEntry(name);
	}
}
