/*
 * Describes the NewUser bean to introspection with two property descriptors, overallInstruction
 * and USER_ID. Both are labelled from the beans bundle for the session locale and tagged with
 * named attribute values. USER_ID gets a restricted-character text field editor limited to
 * NewUser.VALID_USER_ID_CHARS. Any failure while building them is logged, and null is returned.
 */
package com.ibm.tcm.resource.user;

import com.ibm.tcm.managerv2.JceSession;
import com.ibm.tcm.ras.TCMLogger;

import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;

public class NewUserBeanInfo
	extends java.beans.SimpleBeanInfo
{
	private final static String copyright = "\n\n5648-D85 (C) Copyright Acme Software 2000, 2001.\n\n";

	static Class newUserClass;

	/**
	 * Filled on the first getPropertyDescriptors call and reused afterwards.
	 */
	static Class restrictedCharacterSetTextFieldEditorClass;

	/**
	 * Resolved at class initialization; classForName raises NoClassDefFoundError if NewUser cannot
	 * be loaded.
	 */
	private static final java.lang.Class cl = newUserClass == null ?
										newUserClass = classForName("com.ibm.tcm.resource.user.NewUser") :
										newUserClass;

   private java.beans.BeanDescriptor beanDescriptor =
                                         new java.beans.BeanDescriptor( cl );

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
		final String METHOD_NAME = "getPropertyDescriptors";
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L,
							  this,
							  METHOD_NAME,
							  new Object[0]);
		}
		PropertyDescriptor[] descriptors = null;
      try
      {
         // The bundle is loaded on every call, so labels follow the session locale current at that
         // time.
         ResourceBundle rb =
            ResourceBundle.getBundle( "com.ibm.tcm.resource.user.resources.beans",
                                      JceSession.getLocale() );

         PropertyDescriptor overallInstruction =
            new PropertyDescriptor( "overallInstruction", cl );

		 overallInstruction.setShortDescription("");
		 // These named attributes are stored through FeatureDescriptor.setValue; the standard
		 // Introspector does not interpret them.
		 overallInstruction.setValue("TextProperty", new Boolean(true));
         overallInstruction.setValue( "Transient", new Boolean( true ) );

         // PropertyDescriptor capitalizes the first letter of the name, so NewUser needs
         // getUSER_ID and setUSER_ID, the form GenericUser declares. Missing accessors throw
         // IntrospectionException into the catch below.
         PropertyDescriptor user_id = new PropertyDescriptor( "USER_ID", cl );
		 user_id.setDisplayName(rb.getString( "userId.DisplayName" ));
         user_id.setShortDescription( rb.getString( "userId.ShortDescription" ));
		 user_id.setValue("Editable", new Boolean(false));
         user_id.setPropertyEditorClass(  restrictedCharacterSetTextFieldEditorClass == null ?
                                             restrictedCharacterSetTextFieldEditorClass =
                                             classForName("com.ibm.tcm.managerv2.editors.RestrictedCharacterSetTextFieldEditor") :
                                             restrictedCharacterSetTextFieldEditorClass );
         user_id.setValue( "CharacterSet", NewUser.VALID_USER_ID_CHARS );
         user_id.setValue( "Transient", new Boolean( true ) );

         descriptors = new PropertyDescriptor[] { overallInstruction, user_id };

		 if (TCMLogger.traceLogger.isLogging) {
			 TCMLogger.traceLogger.exit(256L,
							  this,
							  METHOD_NAME,
							  descriptors);
		 }
      }
      catch( Exception e )
      {
		 JceSession.log(4L,
						this,
						METHOD_NAME,
						"TCM0100E",
						new String[] { "user.jar" },
						e );
		 if (TCMLogger.traceLogger.isLogging) {
			 TCMLogger.traceLogger.exit(256L,
							  this,
							  METHOD_NAME,
							  null);
		 }
         // A null array tells the Introspector to find properties by reflection instead of using
         // these descriptors.
         descriptors = null;
      }

      return descriptors;
   }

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
