package com.ibm.tcm.common;

/**
 * Copyright notice strings shared by the other classes.
 */
public class Copyright
{
	public static final String COPYRIGHT_2000= "\n\n" +
											   "5648-D85 (C) Copyright IBM Corp. 2000, 2001." + "\n\n";
											
	public static final String COPYRIGHT	=  "\n\n" +
			                                   "5648-D85 (C) Copyright IBM Corp. 2000, 2001." + "\n\n";

	/**
	 * Multi-line notice; it has the same text as LONG_COPYRIGHT.
	 */
	public static final String LONG_COPYRIGHT_2000 = "\n\n" +
									   	   	   	"Licensed Materials - Property of IBM"                                     + "\n" +
									   	   	   	"IBM NetVista Thin Client Manager Operations Utility"                      + "\n" +
									   	   	   	"5648-D85 (C) Copyright IBM Corp. 2000, 2001.  All rights reserved."       + "\n\n" +
   		 										"US Government Users Restricted Rights - Use, duplication, or"              + "\n" +
   		 										"disclosure restricted by GSA ADP Schedule Contract with IBM Corp."         + "\n\n";
   		 											
   	/**
   	 * Each line ends with a newline, and blank lines separate the groups of lines.
   	 */
   	public static final String LONG_COPYRIGHT =	"\n\n" +
												"Licensed Materials - Property of IBM"                                     + "\n" +
												"IBM NetVista Thin Client Manager Operations Utility"                      + "\n" +
												"5648-D85 (C) Copyright IBM Corp. 2000, 2001.  All rights reserved."       + "\n\n" +
   		 										"US Government Users Restricted Rights - Use, duplication, or"              + "\n" +
   		 										"disclosure restricted by GSA ADP Schedule Contract with IBM Corp."         + "\n\n";
  
  
}
