/*
 * Holds the metadata of one profile component that is loaded from a component file. The
 * constructor records the expected component type and resource type, derives the attribute name,
 * and then parses the file's comment string as key = value pairs to fill the date, description,
 * displayable name and version. A ComponentType entry that disagrees with the expected type aborts
 * loading with a ProfileException. A Vector of profile names tracks which profiles reference the
 * component, and removeProfileReferences uses it to strip this component type from matching
 * groups' profiles. The refresh methods re-read the metadata, and static helpers convert between
 * component types and "PC_"-prefixed attribute names.
 */
package com.ibm.tcm.profiles;

import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.GroupResource;
import com.ibm.tcm.resource.ResAPI;

import java.io.File;
import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

// ---------------------------------------------------------------------------
//
//  Component:  Profiles
//
//  Description: A ProfileComponent represents an externalization 
//               of part of a Profile
//
// ---------------------------------------------------------------------------

public class ProfileComponent
   implements GenericProfileComponent, ProfileConstants
{
   private static final String copyright =
   "\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";   

   // Resource Bundles
   protected static ResourceBundle profilesRB =
      ResourceBundle.getBundle("com.ibm.tcm.profiles.resources.profiles");
   /**
    * Supplies the message text used to build exception messages, keyed by the same message ids
    * that are passed to the logger.
    */
   protected static ResourceBundle TCMMsgsRB =
      ResourceBundle.getBundle("log/config/TCMMsgs");

   // Fields

   private String name;
   /**
    * Derived once from componentType in the constructor, through convertToAttributeName, and never
    * reassigned afterwards.
    */
   private String attributeName;
   private String componentType;
   /**
    * Set from the last File that was read. The no-argument refresh() relies on it to locate that
    * file again in the component type's directory.
    */
   private String fileName;
   /**
    * date, description, displayableName and version change only when their key appears in the
    * comment. On a refresh, a key missing from the new comment leaves the old value in place.
    */
   private String date;
   private String description;
   private String displayableName;
   private String resourceType;
   private String version;
   /**
    * Changed only through setDefault. It decides whether getTCMDisplayName(true) wraps the name in
    * the default indicator.
    */
   private boolean isDefaultComponent;
   /**
    * Both fields are static, so all instances share them, and each type-mismatch failure
    * overwrites the previous message.
    */
   private static String errorMessage;
   private static Object[] errorMessageArguments;

   /**
    * Kept free of duplicates by addProfileName. Elements are compared with equals against profile
    * names.
    */
   private Vector profileNames = new Vector();

   // -------------------------------------------------------------------
   // Constructor
   // -------------------------------------------------------------------
   public ProfileComponent(File f, String ccmtt, String resourceType)
      throws ProfileException
   {
      // fn serves only as the method name in trace entry and exit records, here and in the other
      // methods.
      String fn = "CTOR"; // name of this method

      if (TCMLogger.traceLogger.isLogging)
      {
         TCMLogger.traceLogger.entry(256L, this, fn, new Object[0]);
      }

      // componentType must be assigned before the file is parsed, because comment parsing compares
      // the file's ComponentType entry against it. With it unset, that comparison would throw a
      // NullPointerException.
      componentType = ccmtt;
      this.resourceType = resourceType;

      // For example, the type "desktop" gives the attribute name "PC_DESKTOP".
      setAttributeNameFromComponentType(componentType);
      setFieldValuesFromFile(f);

      if (TCMLogger.traceLogger.isLogging)
      {
         TCMLogger.traceLogger.exit(256L, this, fn);
      }
   }

   // -------------------------------------------------------------------
   // Returns the names of the profiles that reference this component
   // -------------------------------------------------------------------
   public Vector getProfileGroupNames()
   {
      String fn = "getProfileGroupNames";

      if (TCMLogger.traceLogger.isLogging)
      {
         TCMLogger.traceLogger.entry(256L, this, fn, new Object[0]);
         TCMLogger.traceLogger.exit(256L, this, fn, profileNames);
      }
     
      // Returns the live Vector itself, not a copy, so a caller that changes it also changes this
      // component's list of references.
      return profileNames;
   }

   // -------------------------------------------------------------------
   //   void addProfileName(String p) 
   // -------------------------------------------------------------------
   public void addProfileName(String p)
   {
       String fn = "addProfileName";

       if (TCMLogger.traceLogger.isLogging)
       {
          TCMLogger.traceLogger.entry(256L, this, fn, new Object[] {p});
       }
      
       // Adding the same name twice leaves a single entry.
       if (!profileNames.contains(p))
       {
           profileNames.add(p);
       }

       if (TCMLogger.traceLogger.isLogging)
       {
          TCMLogger.traceLogger.exit(256L, this, fn, profileNames);
       }
   }

   // -------------------------------------------------------------------
   //   void removeProfileName(String p) 
   // -------------------------------------------------------------------
   public void removeProfileName(String p)
   {
       String fn = "removeProfileName";

       if (TCMLogger.traceLogger.isLogging)
       {
          TCMLogger.traceLogger.entry(256L, this, fn, new Object[] {p});
       }
      
       // Vector.remove drops the first equal element. A name that is not present leaves the list
       // unchanged.
       profileNames.remove(p);
 
       if (TCMLogger.traceLogger.isLogging)
       {
          TCMLogger.traceLogger.exit(256L, this, fn, profileNames);
       }
   }

   // -------------------------------------------------------------------
   // public void removeProfileReferences()
   // -------------------------------------------------------------------
   public void removeProfileReferences()
   {
      String fn = "removeProfileReferences"; // name of this method

      if (TCMLogger.traceLogger.isLogging)
      {
         TCMLogger.traceLogger.entry(256L, this, fn, new Object[0]);
      }

      GroupResource gr = null;
      Vector resources = null;
      Profile profile  = null;
      // Groups default to user groups. Only the exact resource type "WORKSTATION" switches the
      // search to workstation groups, and resourceType must be non-null here.
      String groupType = "USERGROUP";

      if (resourceType.equals("WORKSTATION"))
      {
	 groupType = "WORKSTATIONGROUP";
      }
          
      // Get all the groups
      resources = ResAPI.getResAPI().getResources(groupType);
      // A null result means there are no groups of this type, so nothing is changed.
      if (resources != null)
      {
         Enumeration e = resources.elements();
         while (e.hasMoreElements())
	 {
            gr = (GroupResource) e.nextElement();
	    profile = gr.getProfile();
	    if (profile != null)
	    {
	       // Profiles are matched by name against the referencing names. Groups whose profile is
	       // not listed are left alone.
	       if (profileNames.contains(profile.getName()))
	       {
                  // The component is removed first and the profile then falls back to the default
                  // for the same type. A ProfileException from that fallback is swallowed so the
                  // remaining groups are still processed, and the affected profile then keeps no
                  // component of this type. profileNames itself is not cleared.
                  profile.removeComponent(componentType);
		  try
		  {
                     profile.useDefaultComponent(componentType);
		  }
		  catch (ProfileException pe)
		  {}
	       }
            }
	 }
      }

      if (TCMLogger.traceLogger.isLogging)
      {
         TCMLogger.traceLogger.exit(256L, this, fn);
      }
   }
	
   // -------------------------------------------------------------------
   // public void refresh() throws ProfileException
   // -------------------------------------------------------------------
   public void refresh()
   throws ProfileException
   {
      String fn = "refresh"; // name of this method

      if (TCMLogger.traceLogger.isLogging)
      {
         TCMLogger.traceLogger.entry(256L, this, fn, new Object[0]);
      }

      // Reloads from the stored fileName, resolved against the directory registered for this
      // component type.
      setFieldValuesFromFileName(fileName);

      if (TCMLogger.traceLogger.isLogging)
      {
         TCMLogger.traceLogger.exit(256L, this, fn);
      }
   }

   // -------------------------------------------------------------------
   //public void refresh( File f ) throws ProfileException
   // -------------------------------------------------------------------
   public void refresh( File f )
   throws ProfileException
   {
      String fn = "refresh(File)"; // name of this method

      if (TCMLogger.traceLogger.isLogging)
      {
         TCMLogger.traceLogger.entry(256L, this, fn, new Object[] {f});
      }

      setFieldValuesFromFile(f);

      if (TCMLogger.traceLogger.isLogging)
      {
         TCMLogger.traceLogger.exit(256L, this, fn);
      }
   }

   // -------------------------------------------------------------------
   // private void setFieldValuesFromFile( File f ) throws ProfileException
   // -------------------------------------------------------------------
   private void setFieldValuesFromFile( File f )
   throws ProfileException
   {
      String fn = "setFieldValuesFromFile"; // name of this method

      if (TCMLogger.traceLogger.isLogging)
      {
         TCMLogger.traceLogger.entry(256L, this, fn, new Object[] {f});
      }

      // Each load resets fileName, so a later no-argument refresh() reloads whichever file was
      // read last.
      fileName = f.getName();
      // Strips the last four characters without checking them. For example, "Office.ZIP" becomes
      // "Office". A file name shorter than four characters would throw
      // StringIndexOutOfBoundsException.
      name = fileName.substring(0, fileName.length() - ".ZIP".length());
      // A null comment leaves every metadata field unchanged.
      String comment = ProfileIO.getCommentString(f);
      setFieldValuesFromComment(comment);

      if (TCMLogger.traceLogger.isLogging)
      {
         TCMLogger.traceLogger.exit(256L, this, fn);
      }
   }

   // -------------------------------------------------------------------
   // private void setFieldValuesFromFileName( String fname )
   //    throws ProfileException
   // -------------------------------------------------------------------
   private void setFieldValuesFromFileName( String fname )
   throws ProfileException
   {
      String fn = "setFieldValuesFromFileName"; // name of this method

      if (TCMLogger.traceLogger.isLogging)
      {
         TCMLogger.traceLogger.entry(256L, this, fn, new Object[] {fname});
      }

      // Looks up the component type's directory through the manager singleton, so refresh() works
      // without the caller knowing where components are stored.
      ProfileComponentManager pcm = ProfileComponentManager.getProfileComponentManager();
      ProfileComponentType pct = pcm.getComponentType( componentType );
      String path = pct.getComponentDirectory();

      File f = ProfileIO.getComponentFile(ProfileIO.getComponentDirectory(path), fname);
      setFieldValuesFromFile(f);

      if (TCMLogger.traceLogger.isLogging)
      {
         TCMLogger.traceLogger.exit(256L, this, fn);
      }
   }

   // -------------------------------------------------------------------
   // private void setFieldValuesFromComment( String comment )
   //   throws ProfileException
   // -------------------------------------------------------------------
   private void setFieldValuesFromComment( String comment )
   throws ProfileException
   {
      String fn = "setFieldValuesFromComment"; // name of this method

      if (TCMLogger.traceLogger.isLogging)
      {
         TCMLogger.traceLogger.entry(256L, this, fn, new Object[] {comment});
      }

      if (comment != null)
      {
         StringReader inputStr = new StringReader( comment );
         // Uses StreamTokenizer's default syntax: words and quoted strings arrive in sval, '=' is
         // an ordinary character, and '/' starts a comment. Unquoted numbers are parsed as
         // numbers, which leaves sval null, so a value such as 2.1 is read as null unless it is
         // quoted.
         StreamTokenizer st = new StreamTokenizer( inputStr );
         String key = null;
         String value = null;
         int token = 0;

         // Read the first token
         try
         {
            // If this read fails, the error is logged and token stays 0, which is not TT_EOF, so
            // the loop still runs.
            token = st.nextToken();
         }
         catch (IOException e)
         {
            TCMLogger.log(4L, this, fn, "TCM0300E", e);
         }

         // Process the rest of the comment
         while (token != StreamTokenizer.TT_EOF)
         {
            try
            {
               // Only word or quoted tokens start a key. Numbers and punctuation between pairs are
               // skipped.
               if (st.sval != null)
               {
                  key = st.sval;
                  // Assumes the key = value layout. The separator is not checked, so in "Date x"
                  // the token after x would be taken as the value.
                  st.nextToken();   // Skip '='
                  st.nextToken();   // Read the value
                  value = st.sval;
       
                  // ------------------------------------------------------
                  // Drive processing based on the value of key
                  // ------------------------------------------------------
                  if (key.equalsIgnoreCase("ComponentType"))
                  {
                     // For example, a component built as "desktop" whose file says
                     // ComponentType=printer logs TCM0303E with both types and the file name, then
                     // throws. A null or differently cased value also fails, because this
                     // comparison is case-sensitive while key names are matched ignoring case.
                     // Fields parsed before the mismatch keep their new values.
                     if (!componentType.equals( value ))
                     {
                        errorMessageArguments = new Object[] {componentType, value, fileName};
                        TCMLogger.log(4L, this, fn, "TCM0303E", errorMessageArguments, null);

                        errorMessage = MessageFormat.format(TCMMsgsRB.getString( "TCM0303E" ), errorMessageArguments);
                        throw new ProfileException( errorMessage );
                     }
                  }
                  else if (key.equalsIgnoreCase("Date"))
                  {
                     // Keys other than the five handled here are read and ignored.
                     date = value;
                  }
                  else if (key.equalsIgnoreCase("Description"))
                  {
                     description = value;
                  }
                  else if (key.equalsIgnoreCase("DisplayableName"))
                  {
                     displayableName = value;
                  }
                  else if (key.equalsIgnoreCase("Version"))
                  {
                     version = value;
                  }

               }

               // Read the next token
               token = st.nextToken();
            }
            catch (IOException e)
            {
               TCMLogger.log(4L, this, fn, "TCM0303E", e);
               // A read failure ends parsing by forcing the end-of-file state, and the fields set
               // so far are kept.
               token = StreamTokenizer.TT_EOF;
            }

         }   // end while loop

      }

      if (TCMLogger.traceLogger.isLogging)
      {
         TCMLogger.traceLogger.exit(256L, this, fn);
      }
   }

   // -------------------------------------------------------------------
   // private void setAttributeNameFromComponentType(String componentType)
   // -------------------------------------------------------------------
   private void setAttributeNameFromComponentType(String componentType)
   {
      this.attributeName = convertToAttributeName(componentType);
   }

   // -------------------------------------------------------------------
   // public static String convertToAttributeName(String componentType)
   // -------------------------------------------------------------------
   public static String convertToAttributeName(String componentType)
   {
       // Uppercases in the default locale, for example "desktop" gives "PC_DESKTOP".
       String attributeName = "PC_" + componentType.toUpperCase();
       return attributeName;
       }
   
   // -------------------------------------------------------------------
   // public static String convertToComponentType(String attributeName)
   // -------------------------------------------------------------------
   public static String convertToComponentType(String attributeName)
   {
      // Reverses convertToAttributeName, for example "PC_DESKTOP" gives "desktop". A name without
      // the prefix returns null, and "PC_" alone returns an empty string. Because the result is
      // lowercased, a mixed-case type does not survive a round trip.
      int prefixLength = 0; 
      if (attributeName.startsWith("PC_"))
      {
         prefixLength = "PC_".length();
      }
      String componentType = null;
      if (prefixLength != 0)
      {
         componentType = attributeName.substring(prefixLength).toLowerCase();
      }
      return componentType;
   }
	
   // -------------------------------------------------------------------
   // Accessor Methods
   // -------------------------------------------------------------------
	
   public String getName()
   {
      return name;
   }
	
   public String getResourceType()
   {
      return resourceType;
   }
	
   public String getAttributeName()
   {
      return attributeName;
   }
	
   public String getFileName()
   {
      return fileName;
   }
	
   public String getComponentType()
   {
      return componentType;
   }
	
   public String getDate()
   {
      return date;
   }
	
   public String getDescription()
   {
      return description;
   }
	
   public String getTCMDisplayName( boolean appendDefault )
   {
      String fn = "getTCMDisplayName"; // name of this method

      if (TCMLogger.traceLogger.isLogging)
      {
         TCMLogger.traceLogger.entry(256L, this, fn, new Object[] {new Boolean(appendDefault)});
      }

      // The name fills {0} and the displayable name fills {1} of the bundle pattern. A null
      // displayableName is formatted by MessageFormat as the text "null".
      Object[] args = { name, displayableName };
      String retval = MessageFormat.format(
         profilesRB.getString( "ProfileComponent.tcmDisplayName" ), args);

      // The default indicator is applied only when the caller asks for it and the component is
      // marked as the default.
      if (appendDefault)
      {
         if (isDefaultComponent)
         {
            // The first formatted result becomes the only argument of the indicator pattern, so
            // that pattern wraps the full display name.
            args = new String[1];
            args[0] = retval;
            retval = MessageFormat.format(
               profilesRB.getString( "ProfileComponent.defaultIndicator" ), args);
         }
      }

      if (TCMLogger.traceLogger.isLogging)
      {
         TCMLogger.traceLogger.exit(256L, this, fn, retval);
      }

      return retval;
   }
	
   public String getTCMDisplayName()
   {
      String fn = "getTCMDisplayName"; // name of this method

      if (TCMLogger.traceLogger.isLogging)
      {
         TCMLogger.traceLogger.entry(256L, this, fn, new Object[0]);
      }

      // Delegates with false, so this form never shows the default indicator.
      String retval = getTCMDisplayName(false);

      if (TCMLogger.traceLogger.isLogging)
      {
         TCMLogger.traceLogger.exit(256L, this, fn, retval);
      }

      return retval;
   }
	
   public String getDisplayableName()
   {
      return displayableName;
   }
	
   public String getVersion()
   {
      return version;
   }
	
   public boolean isDefault()
   {
      return isDefaultComponent;
   }

   // -------------------------------------------------------------------
   // Mutator Methods
   // -------------------------------------------------------------------

   public void setDefault( boolean isDefault )
   {
      this.isDefaultComponent = isDefault;
   }

   // -------------------------------------------------------------------
   // finalize()
   // -------------------------------------------------------------------
   protected void finalize()
   throws Throwable
   {
      // Drops the reference to the list of referencing profile names when the object is finalized.
      profileNames = null;
   }

   // -------------------------------------------------------------------
   // toString()
   // -------------------------------------------------------------------
   public String toString()
   {
      // Lists every field, including profileNames through Vector.toString, and is used in trace
      // output when this object is logged.
      StringBuffer retval = null;

      retval = new StringBuffer();
      retval.append("ProfileComponent:[");
      retval.append("name=" + name);
      retval.append(", ");
      retval.append("fileName=" + fileName);
      retval.append(", ");
      retval.append("attributeName=" + attributeName);
      retval.append(", ");
      retval.append("displayableName=" + displayableName);
      retval.append(", ");
      retval.append("componentType=" + componentType);
      retval.append(", ");
      retval.append("date=" + date);
      retval.append(", ");
      retval.append("description=" + description);
      retval.append(", ");
      retval.append("version=" + version);
      retval.append(", ");
      retval.append("isDefaultComponent=" + isDefaultComponent);
      retval.append(", ");
      retval.append("resourceType=" + resourceType);
      retval.append(", ");
      retval.append("profileNames=" + profileNames);
      retval.append("]");
      return retval.toString();
   }

}
