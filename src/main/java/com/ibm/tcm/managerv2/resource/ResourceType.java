/*
 * Holds the descriptive data of a resource type: its type string, display name, tool tip, icons,
 * task list and the two manifests read from the type's jar. The constructor sets only the type,
 * and every other field stays null until its setter or loadResources fills it. loadResources reads
 * a US-locale resource bundle, then parses manifest.mf and meta-jct/manifest.jct under a root
 * path. It then writes localized display strings from the bundle into the entry and page tables of
 * the JCT manifest. Subclasses decide whether the type is a group or an individual resource type.
 */
package com.ibm.tcm.managerv2.resource;

import com.ibm.tcm.managerv2.JceSession;
import com.ibm.tcm.managerv2.jarutils.JARManifest;
import com.ibm.tcm.managerv2.jarutils.JCTManifest;
import com.ibm.tcm.managerv2.jarutils.JCTManifestConstants;
import com.ibm.tcm.managerv2.jarutils.TextProcessor;
import com.ibm.tcm.ras.TCMLogger;

import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;

public abstract class ResourceType implements JCTManifestConstants, Serializable, GenericResourceType, ResourceTypeView
{
   private final static String copyright =
           "\n\n5648-D85 (C) Copyright Sample Vendor 2000, 2001.\n\n";

   private String type = null;
   private String name = null;
   private String toolTipText = null;
   private ImageIcon smallImage = null;
   private ImageIcon largeImage = null;
   private String jarName = null;

   /**
    * Protected so subclasses can fill the task list directly; loadResources sets it back to null
    * when any step fails.
    */
   protected Vector tasks = null;
   protected Hashtable taskImages = null;

   /**
    * Both manifests are assigned only inside loadResources, so their getters return null until
    * that method has run.
    */
   private JCTManifest jctManifest = null;
   private JARManifest jarManifest = null;

   ///////////////

   public abstract boolean isGroupResourceType();

   public abstract boolean isIndividualResourceType();

   public ResourceType(String type)
   {
      this.type = type;
   }

   ///////////////

   public String getType()
   {
      return type;
   }

   public String getJarName()
   {
      return jarName;
   }

   public void setJarName(String j)
   {
      jarName = j;
   }

   public String getName()
   {
      return name;
   }

   public void setName(String n)
   {
      name = n;
   }

   public String getToolTipText()
   {
      return toolTipText;
   }

   public void setToolTipText(String s)
   {
      toolTipText = s;
   }

   public ImageIcon getSmallImage()
   {
      return smallImage;
   }

   public void setSmallImage(ImageIcon i)
   {
      smallImage = i;
   }

   public ImageIcon getLargeImage()
   {
      return largeImage;
   }

   public void setLargeImage(ImageIcon i)
   {
      largeImage = i;
   }

   public Vector getTasks()
   {
      return tasks;
   }

   public void setTasks(Vector v)
   {
      tasks = v;
   }

   public Hashtable getTaskImages()
   {
      return taskImages;
   }

   public void setTaskImages(Hashtable h)
   {
      taskImages = h;
   }

   public void loadResources(String rootPath, String bundleName)
   {
      if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.entry(256L, ResourceType.this, "loadResources", rootPath, bundleName);
      try
      {
         // The locale is fixed to Locale.US whatever the default locale is. A missing bundle or
         // any missing key below throws, which lands in the catch at the end.
         ResourceBundle rb = ResourceBundle.getBundle(bundleName, Locale.US, this.getClass().getClassLoader());

         // The isLogging guard avoids building the argument array, and the four extra bundle
         // lookups, when tracing is off.
         if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.trace(16L, ResourceType.this, "loadResources", "Tags from manifest",
                                                                            new Object[]{rb.getString("PackageName"), rb.getString("PackageAbout"),
                                                                                         rb.getString("PackageSmallIcon"), rb.getString("PackageLargeIcon")});
         setName(rb.getString("PackageName"));
         setToolTipText(rb.getString("PackageAbout"));
         URL smallImageURL;
         String smallIconFileName = rb.getString("PackageSmallIcon");
         // Class.getResource resolves a name without a leading slash against this class's package.
         // A name that starts with a slash resolves from the root of the class path.
         smallImageURL = this.getClass().getResource(smallIconFileName);
         setSmallImage(new ImageIcon(smallImageURL));
         URL largeImageURL;
         String largeIconFileName = rb.getString("PackageLargeIcon");
         largeImageURL = this.getClass().getResource(largeIconFileName);
         setLargeImage(new ImageIcon(largeImageURL));

         InputStream is;

         is = this.getClass().getResourceAsStream(new StringBuffer().append(rootPath).append("manifest.mf").toString());
         // For rootPath "com/x/", the streams opened are "com/x/manifest.mf" and then
         // "com/x/meta-jct/manifest.jct", found the same way as the icons.
         try
         {
            // The field is assigned before parsing, so a parse failure leaves a partly filled
            // manifest in place.
            jarManifest = new JARManifest();
            TextProcessor.process(is, jarManifest);
         }
         finally
         {
            // The finally block closes the stream even when parsing throws. The null check is
            // needed because getResourceAsStream returns null when the resource is absent.
            if (is != null) is.close();
         }

         is = this.getClass().getResourceAsStream(new StringBuffer().append(rootPath).append("meta-jct/manifest.jct").toString());
         try
         {
            jctManifest = new JCTManifest();
            TextProcessor.process(is, jctManifest);
         }
         finally
         {
            if (is != null) is.close();
         }

         // The help pages named in the manifest are used as they stand, as the jar loader does.
         if (jctManifest.get("PackageHelp") != null)
         {
            // The copy happens only when PackageHelp is present, because a Hashtable rejects null
            // values with a NullPointerException.
            jctManifest.put("PackageHelpLocalized", jctManifest.get("PackageHelp"));
         }

         // Each key of this table must also be a key in the bundle. Its trimmed bundle text is
         // stored as DisplayNameLocalized in that key's own property table.
         Hashtable entrySet = (Hashtable)jctManifest.get("Entry-Properties");
         if (entrySet != null)
         {
            Enumeration entries = entrySet.keys();
            String key;
            while (entries.hasMoreElements())
            {
               key = (String)entries.nextElement();
               ((Hashtable)entrySet.get(key)).put("DisplayNameLocalized", rb.getString(key).trim());
               if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.trace(16L, ResourceType.this, "loadResources", "Entry display name", key, rb.getString(key));
            }
         }

         Hashtable pageSet = (Hashtable)jctManifest.get("Page-Properties");
         if (pageSet != null)
         {
            Enumeration pages = pageSet.keys();
            String key;
            Hashtable pageHash;
            while (pages.hasMoreElements())
            {
               key = (String)pages.nextElement();
               pageHash = (Hashtable)pageSet.get(key);
               // For a page key "General", this reads bundle keys "General" and "GeneralAbout" and
               // stores their trimmed text as the tab name and the about text.
               pageHash.put("PageTabDisplayNameLocalized", rb.getString(key).trim());
               pageHash.put("PageAboutLocalized", rb.getString(new StringBuffer().append(key).append("About").toString()).trim());
               // The null check is needed for the same reason as for PackageHelp, since Hashtable
               // does not accept null values.
               if (pageHash.get("PageHelp") != null)
               {
                  pageHash.put("PageHelpLocalized", pageHash.get("PageHelp"));
               }
               if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.trace(16L, ResourceType.this, "loadResources", "Page display name", key, rb.getString(key));
            }
         }
      }
      catch (Exception exc)
      {
         // Only the task list is cleared on failure. Any name, tool tip, icons or manifests
         // already set before the failing step keep their values.
         tasks = null;
         // The failure is logged with message id TCM0100E and the argument "tcm.jar", and the
         // exception is not rethrown.
         JceSession.log(4L, this, "<CTOR>", "TCM0100E", new String[]{"tcm.jar"}, exc);
      }
      if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.exit(256L, ResourceType.this, "loadResources");
   }

   public JCTManifest getJCTManifest()
   {
      return jctManifest;
   }

   public JARManifest getJARManifest()
   {
      return jarManifest;
   }
}
