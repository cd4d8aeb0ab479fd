/*
 * Collects the bean entries of a manifest-based context and turns them into LiveBean objects on
 * request. The objects are cached in a two-level table keyed first by page tab, then by entry
 * name. setUp must run first to keep only the type-1 entries. makeAllBeansAlive then records the
 * resource, jar instance, bean context and inflate flag, and builds every entry through
 * getLiveBean. getLiveBean reuses a cached bean, or else fetches a registry entry (at most once
 * per preference key while inflating) and hands building to a LiveBeanBuilder, which stores the
 * result into the shared liveBeans table.
 */
package com.ibm.tcm.managerv2.jarutils;

import com.ibm.tcm.managerv2.jce.JceException;
import com.ibm.tcm.managerv2.registry.RegistryEntry;
import com.ibm.tcm.managerv2.registry.RegistryServiceProvider;
import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.security.client.LoginContext;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Be aware that this is not a java.beans.beancontext.BeanContext; the
 * LiveBeans are only "inflated" on request.
 */

public class BeanContext extends Context {

  private static final String copyright = 
      "\n\n5648-D85 (C) Copyright Sample Vendor 2000, 2001.\n\n";
  private boolean isSetup;
  /**
   * Stays null until setUp finds at least one type-1 entry; makeAllBeansAlive rejects the null
   * case.
   */
  private JarEntry[] beanEntries;
  private LiveBeanBuilder liveBeanBuilder;
  /**
   * Page tab to a Hashtable of entry name to LiveBean; filled by the builder's build method, read
   * here for reuse.
   */
  private Hashtable liveBeans;
  /**
   * Maps the preference key (context name plus jar instance) to its RegistryEntry, so entries
   * sharing a key hit the registry once per makeAllBeansAlive call.
   */
  private Hashtable loadedPreferences;
  private Resource resource;
  private String jarInstance = null;
  private RegistryServiceProvider registryProvider;
  private LoginContext loginContext = null;
    private java.beans.beancontext.BeanContext bc = null;
  /**
   * When false, no registry entry is fetched and the builder receives null for it.
   */
  private boolean inflate;
  
  BeanContext(Manifest manifest, RegistryServiceProvider rsp) {
    super(manifest);
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L,
                                                    this,
                                                    "BeanContext");
    }
    
    isSetup = false;
    beanEntries = null;
    liveBeanBuilder = null;
    liveBeans = new Hashtable();
    loadedPreferences = new Hashtable();
    resource = null;
    registryProvider = rsp;
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L,
                                                   this,
                                                   "BeanContext");
    }
  }
  
  boolean isSetup() {
    return isSetup;
  }

  public void setResource(Resource r) {
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L,
                                                    this,
                                                    "setResource", r);
    }    
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L,
                                                   this,
                                                   "setResource");
    }    

    resource = r;
  }

  public void setLoginContext(LoginContext lc) {
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L,
                                                    this,
                                                    "setLoginContext");
    }    
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L,
                                                   this,
                                                   "setLoginContext");
    }    

    loginContext = lc;
  }

  public Resource getResource() {
    return resource;
  }
  
  /**
   * Drains the enumeration; every element must be a JarEntry or the cast throws
   * ClassCastException.
   */
  public void setUp(Enumeration in) {
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L,
                                                    this,
                                                    "setUp");
    }
    
    Vector vect = new Vector();
    JarEntry je;
    while (in.hasMoreElements()) {
      je = (JarEntry) in.nextElement();
      if (je.getType() == 1) {
        vect.addElement(je);
      }
    }
    // With no type-1 entries the array is left as it was, which is null on a first call.
    if (vect.size() > 0) {
      beanEntries = new JarEntry[vect.size()];
      vect.copyInto(beanEntries);
    }
    // Marked as set up even when no bean entries were found.
    isSetup = true;
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L,
                                                   this,
                                                   "setUp");
    }    
  }

  public Hashtable makeAllBeansAlive(final Resource myResource, 
                                     String myJarInstance, 
                                     java.beans.beancontext.BeanContext myBc, 
									 boolean doInflate) 
      throws JceException {
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L,
                                                    this,
                                                    "makeAllBeansAlive",
                                                    new Object[] {
                                                      myResource,
                                                      myJarInstance
                                                    });
    }
    resource = myResource;
    jarInstance = myJarInstance;
    bc = myBc;
	inflate = doInflate;
    // Clearing the cache forces registry entries to be fetched again for this run's resource and
    // jar instance.
    loadedPreferences.clear();    
    // Fails with TCM0010E when setUp has not run or found no bean entries.
    if (null == beanEntries) {
      TCMLogger.log(4L, this, 
                    "makeAllBeansAlive(Resource,String)",
                    "TCM0010E", null);
      throw new JceException("TCM0010E");
    }
    for(int i=0; i<beanEntries.length; i++) { 
      getLiveBean(beanEntries[i]);
    }
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L,
                                                   this,
                                                   "makeAllBeansAlive");
    }
    // Returns the live table itself, so later builds through getLiveBean show up in it until
    // perishAllLiveBean replaces it.
    return liveBeans;
  }

  public synchronized LiveBean getLiveBean(JarEntry entry) 
      throws JceException {
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.
          entry(256L, this, "getLiveBean", entry.getName());
    }
    
    LiveBean lb = null;
    RegistryEntry regEntry = null;
    // Concatenation turns a null part into the text "null"; for example, "Prefs" with jar instance
    // "inst1" gives "Prefsinst1", and a null jar instance gives "Prefsnull".
    String pE = (String)entry.getJCTMProperty("PreferenceContext");
    pE = pE+jarInstance;
    boolean found = false;
    if (loadedPreferences.containsKey(pE)) {
      found = true;
    }

    // A bean is reused only if one with the same name is already stored under the entry's page
    // tab.
    Hashtable updateTable=(Hashtable)liveBeans.get(entry.getPageTab());
    if (null != updateTable) {
      lb = (LiveBean)updateTable.get(entry.getName());
	}

    if (null == lb) {
      if (null == liveBeanBuilder) {
        // The first build uses a builder from the registry provider, not the
        // DefaultLiveBeanBuilder that getLiveBeanBuilder would supply.
        setLiveBeanBuilder(registryProvider.createLiveBeanBuilder());
      }
	  
	  if (inflate) {
		  if (found) {
			  regEntry = (RegistryEntry)loadedPreferences.get(pE);
		  } else {
			  regEntry = registryProvider.getEntry(entry,
												   loginContext,
												   resource,
												   pE);
			  loadedPreferences.put(pE, regEntry);
		  }
	  }
      
      // The builder stores the bean into liveBeans itself; the result may be null if building
      // fails.
      lb = liveBeanBuilder.build(liveBeans, entry, regEntry, bc, inflate);
    }
    
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L,
                                                   this,
                                                   "getLiveBean");
    }    
    return lb;
  }    

  /**
   * Reuses or builds the bean for the entry, then applies the given values through update; with
   * null values the bean is returned unchanged.
   */
  public synchronized LiveBean reInflate(JarEntry entry, Hashtable values) 
      throws JceException {
	if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L,
                                                    this,
                                                    "reInflate",
                                                    entry.getName());
	}

	LiveBean lb =getLiveBean(entry);

	if (null != values) {
	  lb.update(values);
	}

	if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L,
                                                   this,
                                                   "reInflate");
	}    
	return lb;
  }


  public synchronized void setLiveBeanBuilder(LiveBeanBuilder lbb) {
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L,
                                                    this,
                                                    "setLiveBeanBuilder");
    }    
    liveBeanBuilder = lbb;
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L,
                                                   this,
                                                   "setLiveBeanBuilder");
    }    
  }
  
  /**
   * Falls back to a DefaultLiveBeanBuilder when none has been set, and keeps it for later calls.
   */
  public synchronized LiveBeanBuilder getLiveBeanBuilder() {
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L,
                                                    this,
                                                    "getLiveBeanBuilder");
    }
    if (null == liveBeanBuilder) {
      liveBeanBuilder = new DefaultLiveBeanBuilder();
    }
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger
          .exit(256L, this, "getLiveBeanBuilder", 
                liveBeanBuilder);
    }
    return liveBeanBuilder;
  }

  /**
   * Replaces the table instead of clearing it, so a table returned earlier by makeAllBeansAlive
   * keeps its beans but no longer receives new ones; loadedPreferences is left as is.
   */
  public void perishAllLiveBean() {
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L,
                                                    this,
                                                    "perishAllLiveBean");
    }
    liveBeans = new Hashtable();
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L,
                                                   this,
                                                   "perishAllLiveBean");
    }
  }


  /**
   * Returns the internal array, which is null when setUp found no bean entries.
   */
  public JarEntry[] getDisplayEntries() {
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L,
                                                    this,
                                                    "getDisplayEntries");
    }
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L,
                                                   this,
                                                   "getDisplayEntries",
                                                   beanEntries);
    }
    return beanEntries;
  }

  /**
   * Selects entries whose "Page-Properties" entry property equals pageTab; a null pageTab selects
   * the entries that lack that property.
   */
  public JarEntry[] getPageEntries(String pageTab) {
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L,
                                                    this,
                                                    "getPageEntries",
                                                    pageTab);
    }
    JarEntry[] entries = null;
    // Sized for the worst case of every entry matching; index and numEntries always advance
    // together.
    int[] entryIndex = new int[beanEntries.length];
    int index = 0;
    int numEntries = 0;
    for (int i =0; i<beanEntries.length; i++) {
      Object pageProps = beanEntries[i].getJCTMEntryProperty("Page-Properties");
      if (pageTab == null ? pageProps == null : pageTab.equals(pageProps)) {
        entryIndex[index++] = i;
        numEntries++;
      }
    }
    // For example, with four entries matching at positions 1 and 3, entryIndex starts [1, 3] and
    // the result holds those two entries in order.
    entries = new JarEntry[numEntries];
    for (int i=0; i<numEntries; i++) {
      entries[i] = beanEntries[entryIndex[i]];
    }
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L,
                                                   this,
                                                   "getPageEntries",
                                                   entries);
    }
    return entries;
  }

  /**
   * Flattens every page table into one Vector of the underlying bean objects, in the Hashtable
   * enumeration order.
   */
  public Vector getBeans() {
	  if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L,
                                                    this,
                                                    "getBeans");
	  }
	  Vector allBeans = new Vector();
	  Hashtable updateTable=null;
	  Enumeration pages = liveBeans.elements();
	  while (pages.hasMoreElements()) {
		  updateTable = (Hashtable) pages.nextElement();
		  Enumeration beans = updateTable.elements();
		  while (beans.hasMoreElements()) {
			  allBeans.addElement(((LiveBean)beans.nextElement()).getBean());
		  }
	  }
	  
	  if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L,
                                                   this,
                                                   "getBeans");
	  }
	  return allBeans;  
  }
  
}
