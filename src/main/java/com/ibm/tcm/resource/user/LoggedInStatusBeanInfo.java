/*
 * Gives bean introspection a descriptor that pairs LoggedInStatus with LoggedInStatusCustomizer
 * and exposes no properties, so the bean is edited only through that customizer panel.
 */
package com.ibm.tcm.resource.user;

public class LoggedInStatusBeanInfo extends java.beans.SimpleBeanInfo
{
	private final static String copyright = "\n\n5648-D85 (C) Copyright Acme Software 2000, 2001.\n\n";

	static Class loggedInStatusClass;

    /**
     * Resolved once at class initialization; the static cache field is assigned as a side effect
     * of the conditional.
     */
    private static final java.lang.Class cl = loggedInStatusClass == null ?
                                        loggedInStatusClass = classForName("com.ibm.tcm.resource.user.LoggedInStatus") :
                                        loggedInStatusClass;

	static Class loggedInStatusCustomizerClass;

    private java.beans.BeanDescriptor beanDescriptor =
                                          new java.beans.BeanDescriptor(
                                              cl,
                                              loggedInStatusCustomizerClass == null ?
                                              loggedInStatusCustomizerClass = classForName("com.ibm.tcm.resource.user.LoggedInStatusCustomizer") :
                                              loggedInStatusCustomizerClass );

    public java.beans.BeanDescriptor getBeanDescriptor() 
	{
        return beanDescriptor;
    }

    public int getDefaultPropertyIndex() 
	{
        return 0;
    }

    public java.beans.PropertyDescriptor[] getPropertyDescriptors() 
	{
        // An empty array, not null, tells introspection there are no properties rather than asking
        // it to discover them by reflection.
        java.beans.PropertyDescriptor[] descriptors = {};

        return descriptors;
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError so it can be
     * called from field initializers, which cannot throw checked exceptions.
     */
    static Class classForName(String className)
    {
        try
        {
            return(Class.forName(className));
        }
        catch( java.lang.ClassNotFoundException ex )
        {
            NoClassDefFoundError e = new NoClassDefFoundError( ex.getMessage() );
            throw( e );
        }
    }
}
