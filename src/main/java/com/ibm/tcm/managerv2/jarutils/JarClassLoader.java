/*
 * Holds the class bytes and resource bytes of one jar in memory, filled in by callers through
 * defineClassLazily and putResource, and turns class bytes into a Class only when that class is
 * first requested. loadClass searches in this order: classes this loader has already defined, this
 * jar's own bytes, each archive loader in the order it was added, and then the system loader.
 * Resources are searched in a different order: the system loader first, then this jar's table,
 * then the archive loaders. getResource builds jar: URLs from baseURL and jarName, while
 * getResourceAsStream serves the stored bytes directly.
 */
package com.ibm.tcm.managerv2.jarutils;

import com.ibm.tcm.ras.TCMLogger;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

public class JarClassLoader extends ClassLoader {
	/**
	 * Resource name to its bytes, filled by putResource; getResource checks only whether a name is
	 * present here, while getResourceAsStream reads the bytes.
	 */
	private Hashtable resourceTable;

	/**
	 * Class name to class bytes not yet turned into a Class; entries stay here after the class is
	 * defined.
	 */
	private Hashtable lazyDefinedClasses;

	/**
	 * Maps a key to the class defined from its bytes when the bytes declare a different name.
	 */
	private Hashtable renamedClasses = new Hashtable();

	/**
	 * Other jar loaders searched, in insertion order, after this jar's own classes and resources.
	 */
	private Vector archiveClassLoaders;
	
	/**
	 * Concatenated directly as baseURL + jarName inside a jar: URL, so baseURL must already end
	 * with its separator.
	 */
	private String baseURL, jarName;
	
	private static final String copyright = 
		"\n\n5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";

public JarClassLoader(String base,String jName) {
	if ( TCMLogger.traceLogger.isLogging )
		TCMLogger.traceLogger.entry
			(256L,this,
			 "JarClassLoader ()");
	lazyDefinedClasses = new Hashtable();
	resourceTable = new Hashtable();
	archiveClassLoaders = new Vector();
	baseURL = base;
	jarName = jName;
	if ( TCMLogger.traceLogger.isLogging )
		TCMLogger.traceLogger.exit
			(256L,this,
			 "JarClassLoader ()");
}

public void addArchiveClassLoader(JarClassLoader archiveClassLoader) {
	if ( TCMLogger.traceLogger.isLogging )
		TCMLogger.traceLogger.entry
			(256L,this,
			 "addArchiveClassLoader");
	archiveClassLoaders.addElement(archiveClassLoader);
	if ( TCMLogger.traceLogger.isLogging )
		TCMLogger.traceLogger.exit
			(256L,this,
			 "addArchiveClassLoader");
}

public Hashtable getResourceTable() {
	return resourceTable;
}

public Hashtable getClassDefinitionTable() {
	return lazyDefinedClasses;
}

public String getJarName() {
	return jarName;
}

/**
 * Replaces any bytes stored under key and returns the bytes it replaced, or null if there were
 * none. Nothing is defined here; if a class of that name has already been defined, findLoadedClass
 * keeps answering and the new bytes are never used.
 */
public byte[] defineClassLazily(String key,byte[] classData) {
    byte[] data = null; 
	if ( TCMLogger.traceLogger.isLogging && 
		 TCMLogger.traceLogger.isLoggable(8192L) )
		TCMLogger.traceLogger.entry
			(256L,this,
			 "defineClassLazily",key);
    data = (byte[]) lazyDefinedClasses.put(key,classData);
	if ( TCMLogger.traceLogger.isLogging && 
		 TCMLogger.traceLogger.isLoggable(8192L) )
		TCMLogger.traceLogger.exit
			(256L,this,
			 "defineClassLazily",new Object[] {key,data});
	return data;
}

/**
 * Always resolves the class, because it delegates with resolve set to true.
 */
public Class loadClass(String name)
	throws ClassNotFoundException {
	if ( TCMLogger.traceLogger.isLogging && 
		 TCMLogger.traceLogger.isLoggable(8192L) )
		TCMLogger.traceLogger.entry
			(256L,this,
			 "loadClass",name);
    Class c = loadClass(name, true);
	if ( TCMLogger.traceLogger.isLogging && 
		 TCMLogger.traceLogger.isLoggable(8192L) )
		TCMLogger.traceLogger.exit
			(256L,this,
			 "loadClass",c.getName());
    return c;
}

public Class loadClass(String name, boolean resolve)
throws ClassNotFoundException
{
	if ( TCMLogger.traceLogger.isLogging && 
		 TCMLogger.traceLogger.isLoggable(8192L) )
		TCMLogger.traceLogger.entry
			(256L,this,
			 "loadClass",new Object[] {name, new Boolean(resolve)});
    Class c=null;
    // A loader may define a given name only once (a second defineClass throws LinkageError), so
    // classes already defined here must be answered first.
    c = findLoadedClass(name);
    if( null == c ) {
		c = lazilyDefineClass(name,resolve);		
	}
	if( null == c ) {
		if ( TCMLogger.traceLogger.isLogging )
			TCMLogger.traceLogger.trace
				(8192L,this, 
				 "loadClass","class not found in jar",jarName);
		// The first archive that returns a class wins. An archive loader also falls back to the
		// system loader, so the first archive in the list can return a system class. A
		// ClassNotFoundException from one archive only moves the search on to the next archive.
		for(int i=0;i<archiveClassLoaders.size();i++) {
			JarClassLoader cl = (JarClassLoader) archiveClassLoaders.elementAt(i);
			try {
				c = cl.loadClass(name,resolve);
			}
			catch (ClassNotFoundException e) {
				// not in this archive; try the next one
			}
			if( c != null )
				break;
		}
	}
	else {
		if ( TCMLogger.traceLogger.isLogging )
			TCMLogger.traceLogger.trace
				(8192L,this,
				 "loadClass","class found in jar",jarName);
	}
	if( null == c) {
		if ( TCMLogger.traceLogger.isLogging )
			TCMLogger.traceLogger.trace
				(8192L,this, 
				 "loadClass","class not found archive jar");
		// findSystemClass throws ClassNotFoundException itself when the system loader cannot find
		// the name.
		c = findSystemClass(name);
	}
	if( null == c ) {
		if ( TCMLogger.traceLogger.isLogging )
			TCMLogger.traceLogger.trace
				(8192L,this, 
				 "loadClass","class not found, throwing error", name);
 		throw new ClassNotFoundException(name);
	}
    if (resolve) {
        resolveClass(c);
    }
	if ( TCMLogger.traceLogger.isLogging && 
		 TCMLogger.traceLogger.isLoggable(8192L) )
		TCMLogger.traceLogger.exit
			(256L,this,
			 "loadClass",new Object[] {name,c});
    return c;
}

public URL getResource(String name) {
	if ( TCMLogger.traceLogger.isLogging && 
		 TCMLogger.traceLogger.isLoggable(8192L) )
		TCMLogger.traceLogger.entry
			(256L,this,
			 "getResource",name);
    URL resourceURL = null;
    boolean found = false;
	// The system loader takes precedence, so a resource of the same name on the classpath hides
	// this jar's copy.
	resourceURL = ClassLoader.getSystemResource(name);
	if (resourceURL == null) {
		if (resourceTable.containsKey(name)) {
			try {
				// Example: baseURL "file:/opt/", jarName "a.jar" and name "img/x.gif" give
				// "jar:file:/opt/a.jar!/img/x.gif".
				resourceURL = new URL("jar:" + baseURL + jarName + "!/" + name);
				if ( TCMLogger.traceLogger.isLogging )
					TCMLogger.traceLogger.trace
						(8192L,this, 
						 "getResource","Found in main jar",jarName);
				found = true;
			}
			catch (MalformedURLException e) {
				// After a malformed URL, found stays false and the archive loaders are still
				// searched.
				TCMLogger.log(4L, this, "getResource", "TCM0010E", null, e);
			}
		}
		if (!found) {
			for(int i=0;i<archiveClassLoaders.size();i++) {
				JarClassLoader cl = (JarClassLoader) archiveClassLoaders.elementAt(i);
				// Each archive loader applies this same search: the system loader first, then its
				// own table, then its own archives.
				resourceURL = cl.getResource(name);
				if( resourceURL != null ) {
					if ( TCMLogger.traceLogger.isLogging )
						TCMLogger.traceLogger.trace
							(8192L,this, 
							 "getResource","Found in archive jar",
							 cl.getJarName());
					found = true;
					break;
				}
			}
			if ( !found && TCMLogger.traceLogger.isLogging )
				TCMLogger.traceLogger.trace
					(8192L,this,
					 "getResource","Not found in JCE's resource table!");
		}
    }
	else {
		if ( TCMLogger.traceLogger.isLogging )
			TCMLogger.traceLogger.trace
				(8192L,this,
				 "getResource","Found by system class loader!");
    }
	if ( TCMLogger.traceLogger.isLogging && 
		 TCMLogger.traceLogger.isLoggable(8192L) )
		TCMLogger.traceLogger.exit
			(256L,this,
			 "getResource",new Object[] {name,resourceURL});
    return resourceURL;
}

public InputStream getResourceAsStream(String resource) {
	if ( TCMLogger.traceLogger.isLogging && 
		 TCMLogger.traceLogger.isLoggable(8192L) )
		TCMLogger.traceLogger.entry
			(256L,this,
			 "getResourceAsStream",resource);
    InputStream resourceIS = null;
    String name = resource;
	// As in getResource, the system loader is asked before this jar's bytes.
	resourceIS = ClassLoader.getSystemResourceAsStream(name);
	if (resourceIS != null) {
		if ( TCMLogger.traceLogger.isLogging )
			TCMLogger.traceLogger.trace
				(8192L,this, 
				 "getResourceAsStream","Found by system class loader");
		return resourceIS;
	}

	byte[] resourceBuffer = null;
    if (resourceTable.containsKey(name)) {
		Object res = resourceTable.get(name);
		if (res != null) {
			resourceBuffer = (byte[]) res;
			// Each call gets a fresh stream positioned at the start of the stored bytes.
			resourceIS = new ByteArrayInputStream(resourceBuffer);
			if ( TCMLogger.traceLogger.isLogging )
				TCMLogger.traceLogger.trace
					(8192L,this, 
					 "getResourceAsStream","Found in jar",jarName);
			return resourceIS;
		}
		else {
			if ( TCMLogger.traceLogger.isLogging )
				TCMLogger.traceLogger.trace
					(8192L,this, 
					 "getResourceAsStream","Object is null!",jarName);
		}
    }

	// Returns null when no archive has the resource, because resourceIS is still null after the
	// loop.
	for(int i=0;i<archiveClassLoaders.size();i++) {
		JarClassLoader cl = (JarClassLoader) archiveClassLoaders.elementAt(i);
		resourceIS = cl.getResourceAsStream(name);
		if( resourceIS != null ) {
			if ( TCMLogger.traceLogger.isLogging )
				TCMLogger.traceLogger.trace
					(8192L,this, 
					 "getResourceAsStream","Found in archive jar",
					 cl.getJarName());
			break;
		}
	}
	if ( TCMLogger.traceLogger.isLogging && 
		 TCMLogger.traceLogger.isLoggable(8192L) )
		TCMLogger.traceLogger.exit
			(256L,this,
			 "getResourceAsStream");
    return resourceIS;
}

/**
 * The name passed to defineClass is null, so the JVM takes the name from the bytes. A mismatch
 * with key is only logged, and the class is returned under its real name. Malformed bytes are
 * logged and give null, letting loadClass go on to archives and the system loader. The bytes stay
 * in the table; later requests are answered by findLoadedClass, or for a mismatched name by the
 * class recorded in renamedClasses.
 */
private Class lazilyDefineClass(String key,boolean resolve) {
	if ( TCMLogger.traceLogger.isLogging && 
		 TCMLogger.traceLogger.isLoggable(8192L) )
		TCMLogger.traceLogger.entry
			(256L,this,
			 "lazilyDefineClass",new Object[] {key,new Boolean(resolve)});
    // A key whose bytes declared a different class name is served from renamedClasses, so those
    // bytes are never passed to defineClass a second time.
    Class c = (Class) renamedClasses.get(key); 
    byte[] bclass = (c != null) ? null : (byte[]) lazyDefinedClasses.get(key);
    if (bclass != null) {
		try {
			c = super.defineClass(null, bclass, 0, bclass.length);
			if ( c != null ) {
				if (resolve) {
					resolveClass(c);
				}
				String cName = c.getName();
				// Example: key "a.B" whose bytes declare "c.D" returns class c.D. It is recorded
				// under "a.B" because findLoadedClass("a.B") will never find it.
				if (!cName.equals(key)) {
					renamedClasses.put(key, c);
					TCMLogger.log
						(4L, this, "loadJar(JarFile)", "TCM1760E", new Object[] { cName, key }, null);
				}
			}
		}
		catch (ClassFormatError cfe) {
			// the class was never defined, so report the requested name
			TCMLogger.log
				(4L, this, "loadJar(JarFile)", "TCM1770E", key, null);
		}
    }
	if ( TCMLogger.traceLogger.isLogging && 
		 TCMLogger.traceLogger.isLoggable(8192L) )
		TCMLogger.traceLogger.exit
			(256L,this,
			 "lazilyDefineClass",new Object[] {key,c});
    return c;
}

/**
 * Hashtable rejects null keys and values with NullPointerException, so resource and content must
 * both be non-null.
 */
void putResource(String resource,byte[] content) {
	if ( TCMLogger.traceLogger.isLogging && 
		 TCMLogger.traceLogger.isLoggable(8192L) )
		TCMLogger.traceLogger.entry
			(256L,this,
			 "putResource",resource);
    resourceTable.put(resource, content);
	if ( TCMLogger.traceLogger.isLogging && 
		 TCMLogger.traceLogger.isLoggable(8192L) )
		TCMLogger.traceLogger.exit
			(256L,this,
			 "putResource",resource);
}
}
