package com.ibm.tcm.managerv2.resource;

import com.ibm.tcm.managerv2.jarutils.JARManifest;
import com.ibm.tcm.managerv2.jarutils.JCTManifest;

import java.util.Vector;

/**
 * Contract for a resource type: what it builds, its display name, tasks, jar and parsed manifests.
 */
public interface GenericResourceType
{

   /**
    * Interface fields are implicitly public static final, so implementors inherit this constant.
    */
   final static String copyright =
           "\n\n5648-D85 (C) Copyright Sample Vendor 2000, 2001.\n\n";

   /**
           * getType returns the type of resource that this ResourceType
           *                    builds
           * @return the type of this resource
           */
   public String getType();

   /**
           * If the building blocks of this resource type set can be
           *                    Resources are just themselves, then this will return true.  Otherwise the building blocks of Resources are
           *                    other Resources, and this will return false.
           * @return true if Resources are the building blocks of Resources
           */
   public boolean isGroupResourceType();

   /**
    * If the building blocks of this resource type set can be
    * Resources are just themselves, then this will return true.  Otherwise the building blocks of Resources are
    * other Resources, and this will return false.
    * @return true if Resource are the building blocks of Resources
    */
   public boolean isIndividualResourceType();

   /**
    * getName
    */
   public String getName();

   /**
    * setName
    * @param n
    */
   public void setName(String n);

   /**
    * getTasks
    * @return the task vector
    */
   public Vector getTasks();

   /**
    * Set the task vector.
    * @param tasks A <code>java.util.Vector</code> containing task definitions.
    */
   public void setTasks(Vector tasks);

   /**
    * getJarName
    */
   public String getJarName();

   /**
    * setJarName
    * @param j
    */
   public void setJarName(String j);

   /**
    * In ResourceType this is null until loadResources has read meta-jct/manifest.jct.
    */
   public JCTManifest getJCTManifest();

   /**
    * In ResourceType this is null until loadResources has read manifest.mf.
    */
   public JARManifest getJARManifest();

   ////////////////////////////
   //
   // a Resource Type is made up
   // of many web pages and many
   // tag definitions.  Each set
   // of tag definitions relates
   // to a particular page
   //
   // Terms:
   //
   //    value set = a complete set of data for a single resource, whose
   //                resource definition is found in a JAR
   //    resource path = a path through the resources over resource types.  An individual
   //                    resource of the first type may have individual resources belonging
   //                    to it of a second resource type, and each of those may contain
   //                    other resources of a third resource type, etc.
   //
}
