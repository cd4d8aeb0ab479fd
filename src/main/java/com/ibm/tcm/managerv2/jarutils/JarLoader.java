/*
 * Builds and caches class loaders for jars. loadJar gives a jar its own JarClassLoader. When the
 * jar's context is a BeanContext, it copies every typed entry into that loader, then fills one
 * loader per listed archive jar and chains those loaders onto the jar's loader. Archive loaders
 * live in one map on the singleton, keyed by archive name, so a later jar naming the same archive
 * reuses the loader already filled. loadClassLoader does the byte copying for both kinds of jar,
 * and linkJar must run after loadJar because it asks the jar's loader for named classes.
 */
package com.ibm.tcm.managerv2.jarutils;

import com.ibm.tcm.managerv2.server.JceImpl;
import com.ibm.tcm.ras.TCMLogger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;

public class JarLoader { 
	private static final String copyright = "\n\n5648-D85 (C) Copyright Sample Vendor 2000, 2001.\n\n";
	
	/**
	 * Created eagerly, so every caller shares the one archive map below.
	 */
	private static JarLoader instance = new JarLoader();
	
	/**
	 * Maps each archive name token to the JarClassLoader built for it; it is only written inside
	 * the synchronized loadJar.
	 */
	private Hashtable archiveLoaders;
	
	private JarLoader(){
		archiveLoaders = new Hashtable();
	}
	
	public static JarLoader getJarLoader(){
		return instance;
	}
	
	/**
	 * A jar that already has a class loader is left as it is, so a repeat call keeps the first
	 * loader. Outside a BeanContext the jar still gets a loader, but no entries are read and no
	 * archives are linked.
	 */
	public synchronized void loadJar(JarFile jar){
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, "loadJar", jar);

		JarClassLoader jarClassLoader = null;
		String archiveClassLoaders[] = null;
		if (jar.getClassLoader() == null) {
			// The archive list is split on whitespace; for example "a.jar b.jar" yields two
			// archive names.
			StringTokenizer st = new StringTokenizer(jar.getArchiveList());
			archiveClassLoaders = new String[st.countTokens()];


			for (int i = 0; i < archiveClassLoaders.length; i++)
				archiveClassLoaders[i] = st.nextToken();

			String url = (String) JceImpl.jceProps.get("tcm.jar.url");
			jarClassLoader = new JarClassLoader(url, jar.getName());

			jar.setClassLoader(jarClassLoader);

			Context context = jar.getContext();
			if (context instanceof BeanContext) {

				Vector entriesV = new Vector();

				Enumeration entries = jar.entries();
				while (entries.hasMoreElements()) {
					JarEntry jarEntry = (JarEntry) entries.nextElement();
					// Entries of type 0 are skipped; only the rest are copied into the loader.
					if (jarEntry.getType() != 0)
						entriesV.addElement(jarEntry);
				}

				loadClassLoader(entriesV, jar.getName(), jarClassLoader);

				// The jar is closed only after loadClassLoader has read every entry's stream.
				jar.close();

				for (int i = 0; i < archiveClassLoaders.length; i++) {
					// The vector is reused for each archive, so it is emptied first; otherwise the
					// main jar's or the previous archive's entries would be loaded again.
					entriesV.clear();

					//check archive jars
					if (TCMLogger.traceLogger.isLogging)
						TCMLogger.traceLogger.trace(16L, this, "loadJar", "Archive jar:", archiveClassLoaders[i]);

					//If archive jar has already been loaded,
					// then just add it to the list of archive jar loaders

					JarClassLoader archiveJarLoader = (JarClassLoader) archiveLoaders.get(archiveClassLoaders[i]);

					if (archiveJarLoader == null) {

						if (TCMLogger.traceLogger.isLogging)
							TCMLogger.traceLogger.trace(16L, this, "loadJar", "Archive jar not previously loaded", archiveClassLoaders[i]);

						JarFile archiveJar = new JarFile(archiveClassLoaders[i]);

						archiveJarLoader = new JarClassLoader(url, archiveJar.getName());
						// The loader is cached before it is filled, so any later jar naming this
						// archive skips straight to linking it.
						archiveLoaders.put(archiveClassLoaders[i], archiveJarLoader);
						archiveJar.setClassLoader(archiveJarLoader);

						Enumeration zipEntries = archiveJar.zipEntries();
						while (zipEntries.hasMoreElements()) {
							//Create an entry for an archive jar
							JarEntry jarEntry = new JarEntry((ZipEntry)zipEntries.nextElement(), archiveJar);
							//Archive entries carry no manifest
							jarEntry.setManifest(null);

							if(jarEntry.getType() != 0)
								entriesV.addElement(jarEntry);
						}
						loadClassLoader(entriesV, archiveJar.getName(), archiveJarLoader);

						archiveJar.close();
					}

					//add archive class loader to the jar class loader
					jarClassLoader.addArchiveClassLoader(archiveJarLoader);
				}

			}
		}

		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, "loadJar", jar);
	}
	/**
	 * Copies each entry's bytes into memory and registers them on the loader, class entries under
	 * their dotted class name and resource entries under the entry name. A failure on one entry is
	 * logged with the entry and jar name, and the loop moves on to the next entry.
	 */
	private void loadClassLoader(Vector entriesV, String fullJarName, JarClassLoader classLoader) {
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(128L, this, "loadClassLoader", fullJarName);

		InputStream is = null;
		JarEntry heldEntry = null;

		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.trace(16384L, this, "loadClassLoader", "Start loading classes", fullJarName);

		for (int i = 0; i < entriesV.size(); i++) {

			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();

				heldEntry = (JarEntry) entriesV.elementAt(i);

				if (TCMLogger.traceLogger.isLogging)
					TCMLogger.traceLogger.trace(16L, this, "loadClassLoader", "Loading jar entry:", heldEntry.getName(), new Integer(heldEntry.getType()));

				is = heldEntry.getJarFile().getInputStream(heldEntry.getZipEntry());

				//read buffer sized to the entry
				long size = heldEntry.getZipEntrySize();
				// The buffer is sized from the entry, so a negative size makes this allocation
				// throw, and the entry is then logged and skipped.
				byte bytes[] = new byte[(int) size];

				int bytesRead = 0;
				int r = 0;
				// Each read refills the buffer from index 0, and only the r bytes just read are
				// appended, so short reads are gathered correctly. The loop ends once size bytes
				// are in or the stream reports no more.
				while (bytesRead < size && (r = is.read(bytes)) > 0) {
					bytesRead += r;
					baos.write(bytes, 0, r);
				}

				byte[] tot = baos.toByteArray();

				is.close();
				baos.close();

				int type = heldEntry.getType();
				String classname = heldEntry.getName();

				// types 1 and 3 are classes, type 4 is a resource
				if (type == 1 || type == 3) {
					// Drops the six characters of ".class" and turns path separators into dots;
					// for example "a/b/C.class" becomes "a.b.C".
					classLoader.defineClassLazily(classname.substring(0, classname.length() - 6).replace('/', '.'), tot);
				} else if(type==4)
					classLoader.putResource(classname, tot);
			} catch (Exception e) {
				TCMLogger.log(4L, this, "loadClassLoader", "TCM1750E", new Object[] { heldEntry.getName(), fullJarName}, e);
			}
			finally {
				// This second close covers an exception thrown before the close in the try block.
				if (is != null)
					try {
						is.close();
					}catch (Exception ee) {
					}
			}
		}

		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.trace(16384L, this, "loadClassLoader", "Ended loading classes", fullJarName);

		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(128L, this, "loadClassLoader");

	}

	/**
	 * Requires loadJar to have set the jar's loader. Classes load in array order, and the first
	 * ClassNotFoundException ends the loop, so later names are not loaded; i still points at the
	 * failing name for the log message.
	 */
	public void linkJar(JarFile jar, String classes[]) {
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, "linkJar", jar);

		// pre load the given classes
		int i = 0;
		try {
			for (; i < classes.length; i++)
				jar.getClassLoader().loadClass(classes[i]);
		} catch (ClassNotFoundException ce) {
			TCMLogger.log(4L, this, "loadJar JarFile)", "TCM1750E", new Object[] { classes[i],jar.getName()}, ce);
		}

		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, "linkJar", jar);
	}}
