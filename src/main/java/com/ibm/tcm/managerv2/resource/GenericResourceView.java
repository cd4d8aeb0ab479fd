package com.ibm.tcm.managerv2.resource;

import java.util.Hashtable;

import javax.swing.ImageIcon;

/**
 * Display properties shared by resources and resource types. Each getter is paired with a setter.
 */
public interface GenericResourceView
{
   final static String copyright =
           "\n\n5648-D85 (C) Copyright Sample Vendor 2000, 2001.\n\n";

   /**
    * getToolTipText
    * @return the tool tip text for the resource
    */
   public String getToolTipText();

   /**
    * setToolTipText
    * @param s
    */
   public void setToolTipText(String s);

   /**
    * getSmallImage
    * @return the small icon for this resource
    */
   public ImageIcon getSmallImage();

   /**
    * setSmallImage
    * @param i
    */
   public void setSmallImage(ImageIcon i);

   /**
    * getLargeImage
    * @return the large icon for this resource
    */
   public ImageIcon getLargeImage();

   /**
    * setLargeImage
    * @param i
    */
   public void setLargeImage(ImageIcon i);

   /**
    * getTaskImages
    * @return the TaskImages of this resource
    */
   public Hashtable getTaskImages();

   /**
    * setTaskImages
    * @param h
    */
   public void setTaskImages(Hashtable h);
}
