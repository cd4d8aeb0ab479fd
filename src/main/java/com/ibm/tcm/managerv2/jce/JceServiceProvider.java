package com.ibm.tcm.managerv2.jce;

import com.ibm.tcm.managerv2.JceSession;
import com.ibm.tcm.ras.TCMLogger;

import java.beans.beancontext.BeanContextServiceProvider;
import java.beans.beancontext.BeanContextServices;
import java.util.Iterator;

/**
 * Hands out one JceSession as the bean-context service for requests whose class is JceSession.
 */
public class JceServiceProvider implements BeanContextServiceProvider {

  /**
   * Copyright notice.
   */
  private static final String copyright =
           "\n\n" +
           "5648-D85 (C) Copyright Sample Software Ltd. 2000, 2001.\n" +
           "\n";

  /**
   * The same instance goes to every requestor; releaseService keeps no count.
   */
  private JceSession session;

  // cached JceSession class
  static Class jceSessionClass;

  /**
   * Creates a provider for the given session.
   * 
   * @param session the session handed out as the service
   */
  public JceServiceProvider(JceSession session) {
    this.session = session;
  }

  
  /**
   * Returns the session if the requested service class is JceSession.
   * 
   * @param bcs
   * @param requestor
   * @param serviceClass
   * @param serviceSelector
   * 
   * @return the session, or null for any other service class
   */
  public Object getService(BeanContextServices bcs, Object requestor,
      Class serviceClass, Object serviceSelector) {

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this,
          "getService", serviceClass.getName());
    }
    // Classes are compared by name, so a JceSession loaded by another class loader still matches;
    // the Class is resolved on the first request and cached in a static field.
    if (serviceClass.getName().equals(((jceSessionClass == null) ? 
        (jceSessionClass = classForName("com.ibm.tcm.managerv2.JceSession")) : jceSessionClass).getName())) {
   
      return session;

    } else {

      // Any other service class gets null, meaning this provider does not offer it.
      return null;
    }
  }

  
  /**
   * Does nothing.
   * 
   * @param bcs
   * @param requestor
   * @param service
   */
  public void releaseService(BeanContextServices bcs, Object requestor,
      Object service) { }


  /**
   * No service selectors are provided.
   * 
   * @param bcs
   * @param serviceClass
   * 
   * @return null
   */
  public Iterator getCurrentServiceSelectors(BeanContextServices bcs,
      Class serviceClass) {
    
    // null means this provider has no service selectors.
    return null;
  }


  /**
   * Class forName helper method
   * 
   */
  static Class classForName(String className) { 
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // Rethrown as an Error, so callers such as getService need no checked exception.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
