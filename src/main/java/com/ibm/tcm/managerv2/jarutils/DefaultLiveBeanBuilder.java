/*
 * Builds one LiveBean per call from a JAR entry. It loads the class named by the entry path and
 * instantiates it through Beans.instantiate. If the object is a BeanContextChild, it is added to
 * the given bean context. The object is then wrapped and filed in the page-tab table that
 * BeanContext reads for reuse. Loading or instantiation failures are printed and logged, and null
 * is returned.
 */
package com.ibm.tcm.managerv2.jarutils;

import com.ibm.tcm.managerv2.jce.JceUnexpectedRegistryException;
import com.ibm.tcm.managerv2.registry.RegistryEntry;
import com.ibm.tcm.ras.TCMLogger;

import java.beans.Beans;
import java.beans.beancontext.BeanContextChild;
import java.io.IOException;
import java.util.Hashtable;

public class DefaultLiveBeanBuilder implements LiveBeanBuilder {

  private static final String copyright = 
      "\n\n5648-D85 (C) Copyright Sample Vendor 2000, 2001.\n\n";
  
  public LiveBean build(Hashtable liveBeans, 
                        JarEntry entry, 
						RegistryEntry registryEntry, 
                        java.beans.beancontext.BeanContext bc, 
                        boolean inflate) 
      throws JceUnexpectedRegistryException {
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L,
                                                    this,
                                                    "build");
    }
    
    Class c=null;
    LiveBean lb=null;
    Hashtable updateTable=null;
    try {
      entry.getJarFile();
      String beanClassName = entry.getName();
        
      // strip the ".class" suffix and turn the path into a class name
      c = Class.forName(beanClassName.substring(0, beanClassName.length()-6).replace('/', '.'));
      // Instantiates through the loaded class's own loader, so Beans.instantiate finds the same
      // class.
      Object o = Beans.instantiate(c.getClassLoader(), c.getName());
      if (o instanceof BeanContextChild) {
        if (TCMLogger.traceLogger.isLogging) {
          TCMLogger.traceLogger.trace(256L,
                                                        this,
                                                        "build",
                                                        "Adding bean to context",
                                                        o.getClass().getName());
        }
        // The bean is added to the context and also told its context, so both sides reference each
        // other.
        bc.add(o);
        ((BeanContextChild)o).setBeanContext(bc);
      }
      lb = new LiveBean(o, entry.getName());
    } catch (ClassNotFoundException cnfe) {
      System.out.println(cnfe);
      cnfe.printStackTrace();
      TCMLogger.log(4L, this, "build(Hashtable,JarEntry,RegistryEntry)",
                     "TCM1800E", entry, cnfe);
    } catch (IOException ioe) {
      System.out.println("IO Exception instantiating class "+ioe);
      ioe.printStackTrace();
      TCMLogger.log(4L, this, "build(Hashtable,JarEntry,RegistryEntry)",
                     "TCM1820E", entry, ioe);
    } catch (Exception e) {
      // any other failure leaves the live bean null
      System.out.println("Exception instantiating class "+e);
      e.printStackTrace();
    }
    
    // The page table is created even when building failed, leaving an empty page entry in
    // liveBeans.
    updateTable=(Hashtable)liveBeans.get(entry.getPageTab());
    if (null == updateTable) {
      updateTable = new Hashtable();
      liveBeans.put(entry.getPageTab(), updateTable);
    }
    if (lb != null) {
      // Only successful beans are stored, so an entry that failed is attempted again on the next
      // getLiveBean call.
      updateTable.put(entry.getName(), lb);
    }
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L,
                                                   this,
                                                   "build");
    }
    
    return lb;
  }
}
