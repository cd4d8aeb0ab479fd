package com.ibm.tcm.profiles;

import com.ibm.tcm.ras.TCMLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/*
 * Profile Input/Output Class
 */
public final class ProfileIO implements ProfileConstants
{
  private final static String copyright = 
"\n\n" +
"5648-D85 (C) Copyright IBM Corp. 2000, 2001.\n\n";

  /**
   * Loaded once when the class initializes. Every TCM03xxE key used below must exist in this
   * bundle, or getString throws MissingResourceException instead of the intended ProfileException.
   */
  private static ResourceBundle TCMMsgsRB = ResourceBundle.getBundle("log/config/TCMMsgs");

  private static final String CLASS_NAME = "ProfileIO";

  //// ERROR MESSAGE VARIABLES

  private static String errorMessage; 
  /**
   * Shared by all methods. Each failure path sets both fields right before building its exception.
   */
  private static Object[] errorMessageArguments;

  /*
   * Attempt to get and return the file that contains the list of component types.
   *
   * Throws ProfileException if the file does not exist.
   */
  static File getComponentTypeManifestFile()
    throws ProfileException
  {

    // set function name

    final String methodName = "getComponentManifestFile";

    // entry trace point

    if (TCMLogger.traceLogger.isLogging) {

      // The parameter array is built only while tracing is on, so there is no allocation when
      // tracing is off.
      final Object[] parameters = new Object[] {};
      TCMLogger.traceLogger.entry(
			256L,
			CLASS_NAME, methodName,
			parameters
			);
    }

    // get the file

    File file = new File(COMPONENT_TYPE_MANIFEST_PATH_AND_FILE_NAME);

    // check that the file exists

    if (!file.exists()) {
      
      // prepare error message
      
      errorMessageArguments =
	new Object[] {
	  COMPONENT_TYPE_MANIFEST_PATH_AND_FILE_NAME
	};

      // log the error
      
      TCMLogger.log(4L, CLASS_NAME, methodName, "TCM0304E",
		    errorMessageArguments, null);
      
      // build the error exception
      
      errorMessage = MessageFormat.format(TCMMsgsRB.getString("TCM0304E"),
					  errorMessageArguments);
      
      // throw the exception

      throw new ProfileException(errorMessage);
    }

    // exit trace

    if (TCMLogger.traceLogger.isLogging) {

      TCMLogger.traceLogger.exit(
		       256L,
		       CLASS_NAME, methodName,
		       file
		       );	
    }

    // return the component type manifest file

    return file;
  }
  
  /*
   * Attempt to get and return the list of all the component types
   * named in the manifest file.
   *
   * Returns null if no component type was found.
   */
  static String[] getAllComponentTypeNames(File componentTypeManifestFile)
  {

    // set function name

    final String methodName = "getAllComponentTypeNames";

    // entry trace point

    if (TCMLogger.traceLogger.isLogging) {

      final Object[] parameters = new Object[] {componentTypeManifestFile};

      TCMLogger.traceLogger.entry(
			256L,
			CLASS_NAME, methodName,
			parameters
			);
    }

    // declare local variables

    BufferedReader reader = null;
    String line = null;
    // Starts as null, so the first name read never equals it and is always added.
    String prev = null;
    String next = null;
    // Stays null when no name is collected, so callers get null rather than an empty array.
    String[] result = null;
    // Holds the names in the order they appear in the file.
    Vector vector = new Vector();

    // open the file
    
    try {

      // An IOException here or while reading is logged, not thrown. Names gathered before it are
      // still returned, or null if there are none.
      reader = new BufferedReader(new FileReader(
	componentTypeManifestFile));
      
      // read first line
      
      line = reader.readLine();
      
      // read over each line
      
      while (line != null) { 
	
	// check for blank or commented out line
	
	if ((line.length() != 0) &&
	    (!line.startsWith("#") &&
	     (!line.startsWith(" ")) &&
	     (line.indexOf(".") >= 0))) {
	
	  // extract the component type name
	  
	  next = line.substring(0, line.indexOf("."));
	  
	  // if this component type name differs from the previous one,
	  // add it to the list
	  
	  if (!next.equals(prev)) {
	    
	    // Only consecutive repeats are dropped, so lines must be grouped by type. For example,
	    // "a.x", "a.y", "b.z", "a.w" yields a, b, a.
	    vector.add(next);
	    
	    // reset the comparison string
	    
	    prev = next;
	  }
	}
	
	// read the next line
	
	line = reader.readLine();
      }

      // close the file

      reader.close();
    }
    
    catch (IOException e) {
      
      // Read failures do not reach the caller; the result reflects only what was read before the
      // failure.
      TCMLogger.log(4L, CLASS_NAME, methodName,"TCM0301E", e);
    } 

    finally {

      // make sure the file is closed

      if (reader != null) {
	try {
	  reader.close();
	}
	catch (IOException e) {
	  TCMLogger.log(4L, CLASS_NAME, methodName,"TCM0301E", e);
	}
      }
    }

    // allocate space for return string array if necessary

    if (vector.size() > 0) {

      // allocate space for the return values
      
      result = new String[vector.size()];
      
      // place names in an array for return
      
      for (int i = 0; i < result.length; i++) {
	
	// get an element
	
	result[i] = (String) vector.elementAt(i);
      }
    }

    // exit trace point

    if (TCMLogger.traceLogger.isLogging) {

      TCMLogger.traceLogger.exit(
		       256L,
		       CLASS_NAME, methodName,
		       vector
		       );
    }  

    // return the result

    return result;
  }
  
  /*
   * Attempts to get and return the directory in which the component resides.
   *
   * Throws ProfileException if the name is null or the directory does not exist.
   */
  static File getComponentDirectory(String componentTypeName)
    throws ProfileException
  {

    // set function name

    final String methodName = "getComponentDirectory";

    // entry trace point

    if (TCMLogger.traceLogger.isLogging) {

      // The null check comes after the entry trace, so a null name is still traced before the
      // exception.
      final Object[] parameters = new Object[] {componentTypeName};
      
      TCMLogger.traceLogger.entry(
			256L,
			CLASS_NAME, methodName,
			parameters
			);
    }

    // check that the component type name is not null

    if (componentTypeName == null) {
      
      // prepare error message
      
      errorMessageArguments =
	new Object[] {
	  "null" 
	};
      
      // log the error
      
      TCMLogger.log(4L, CLASS_NAME, methodName,"TCM0308E",
		    errorMessageArguments, null);
      
      // build the error exception
      
      errorMessage = MessageFormat.format(TCMMsgsRB.getString("TCM0308E"),
					  errorMessageArguments);
      
      // throw the exception

      throw new ProfileException(errorMessage);
    } 

    // build directory name

    String componentDirectoryPath = PROFILES_BASE_PATH + componentTypeName;

    // get component directory
    
    File directory = new File(componentDirectoryPath);

    // check that the component directory exists

    if (!directory.exists()) {
      
      // prepare error message
      
      errorMessageArguments =
	new Object[] {componentDirectoryPath};

      // log the error
      
      TCMLogger.log(4L, CLASS_NAME, methodName,"TCM0305E",
		    errorMessageArguments, null);
      
      // build the error exception
      
      errorMessage = MessageFormat.format(TCMMsgsRB.getString("TCM0305E"),
					  errorMessageArguments);
      
      // throw the exception

      throw new ProfileException(errorMessage);
    }

    // exit trace point

    if (TCMLogger.traceLogger.isLogging) {

      TCMLogger.traceLogger.exit(
		       256L,
		       CLASS_NAME, methodName,
		       directory
		       );
    }

    // return the component directory
    
    return directory;
  }

  /*
   * Attempt to get and return the file that represents the component.
   *
   * Throws ProfileException if the folder or the file does not exist.
   */
  static File getComponentFile(File componentFolder, String componentName)
    throws ProfileException
  {

    // set function name

    final String methodName = "getComponentFile";

    // entry trace point

    if (TCMLogger.traceLogger.isLogging) {

      final Object[] parameters = new Object[] {componentFolder, componentName};
      
      TCMLogger.traceLogger.entry(
			256L,
			CLASS_NAME, methodName,
			parameters
			);
    }

    // check that the directory exists

    if (!componentFolder.exists()) {
      
      // prepare error message
      
      errorMessageArguments =
	new Object[] {componentFolder.getName()};

      // log the error
      
      TCMLogger.log(4L, CLASS_NAME, methodName,"TCM0305E",
		    errorMessageArguments, null);
      
      // build the error exception
      
      errorMessage = MessageFormat.format(TCMMsgsRB.getString("TCM0305E"),
					  errorMessageArguments);
      
      // throw the exception

      throw new ProfileException(errorMessage);
    }

    // build file name
    
    File file = new File(componentFolder, componentName);

    // check that the file exists

    if (!file.exists()) {
      
      // prepare error message

      errorMessageArguments = 
	new Object[] {
	  file.getName(),
	  componentFolder.getName()
	  };
      
      // Unlike the other failure paths, this one only traces at level 16 and does not call
      // TCMLogger.log.
      errorMessage = 
	MessageFormat.format(TCMMsgsRB.getString("TCM0315E"),
			     errorMessageArguments);

      // trace the error
      
      if (TCMLogger.traceLogger.isLogging) {

	TCMLogger.traceLogger.trace(
			  16L,
			  CLASS_NAME, methodName, 
			  errorMessage
			  );
      }
	  
      // throw the exception

      throw new ProfileException(errorMessage);
    }

    // exit trace point

    if (TCMLogger.traceLogger.isLogging) {

      TCMLogger.traceLogger.exit(
		       256L,
		       CLASS_NAME, methodName,
		       file
		       );
    }

    // return the component file

    return file;
  }

  
  /*
   * Attempt to get and return the first line of the "manifest" entry
   * of the component Zip file.
   *
   * Throws ProfileException if the Zip file cannot be read or no line was read.
   */
  static String getCommentString(File componentFile) 
    throws ProfileException
  {

    // set function name

    final String methodName = "getCommentString";

    // entry trace point

    if (TCMLogger.traceLogger.isLogging) {

      final Object[] parameters = new Object[] {componentFile};
      
      TCMLogger.traceLogger.entry(
			256L,
			CLASS_NAME, methodName,
			parameters
			);
    }

    // declare local variables

    ZipFile zipFile = null;
    ZipEntry zipEntry = null;
    BufferedReader reader = null;
    // Stays null when the manifest entry is absent, empty, or unreadable. Each of these ends in
    // TCM0307E below.
    String extractLine = null;

    // open the component file as a Zip file

    try {
      
      // get the Zip source file

      zipFile = new ZipFile(componentFile);
	
      // Extract the zip entry information
      
      zipEntry = zipFile.getEntry("manifest");
	
      // If the manifest entry is found, 
      // Open the file and read it
      
      if (zipEntry != null) {
	
	// Read failures inside the entry are only logged here. They surface as the TCM0307E null-line
	// error, not as TCM0309E.
	try {
	  
	  // open the manifest file
	  
	  reader =
	    new BufferedReader(new InputStreamReader(zipFile.getInputStream(zipEntry)));
	  
	  // read first line
	  
	  extractLine = reader.readLine();
	  
	  // close the file
	  
	  reader.close();
	}
	
	catch (Exception e) {
	  
	  // Swallowing the failure lets the zip file still be closed below before the null check
	  // reports it.
	  TCMLogger.log(4L, CLASS_NAME, methodName,"TCM0301E", e);
	} 
      }

      // close the zip file

      zipFile.close();
    }

    // Report an exception if the manifest entry cannot be accessed
 
    catch (IllegalStateException e) {
      
      // prepare error message
      
      errorMessageArguments =
	new Object[] {
	  "manifest",
	  componentFile.getName()
	    };
      
      // log the error
      
      TCMLogger.log(4L, CLASS_NAME, methodName,"TCM0306E",
		    errorMessageArguments, e);
      
      // build the error exception
      
      errorMessage = MessageFormat.format(TCMMsgsRB.getString("TCM0306E"),
					  errorMessageArguments);
      
      // throw the exception

      throw new ProfileException(errorMessage);
    }
    
    // Report an exception if the Zip file cannot be read

    catch (Exception e) {

      // prepare error message
      
      errorMessageArguments =
	new Object[] {
	  componentFile.getName()
	    };
      
      // log the error
      
      TCMLogger.log(4L, CLASS_NAME, methodName,"TCM0309E",
		    errorMessageArguments, e);
      
      // build the error exception
      
      errorMessage = MessageFormat.format(TCMMsgsRB.getString("TCM0309E"),
					  errorMessageArguments);
      
      // throw the exception

      throw new ProfileException(errorMessage);
    }

    // Report an exception if no manifest line was read

    if (extractLine == null) {
      
      // prepare error message
      
      errorMessageArguments =
	new Object[] {
	  "manifest",
	  componentFile.getName()
	    };
      
      // log the error
      
      TCMLogger.log(4L, CLASS_NAME, methodName,"TCM0307E",
		    errorMessageArguments, null);
      
      // build the error exception
      
      errorMessage = MessageFormat.format(TCMMsgsRB.getString("TCM0307E"),
					  errorMessageArguments);
      
      // throw the exception
      
      throw new ProfileException(errorMessage);
    }

    // exit trace point

    if (TCMLogger.traceLogger.isLogging) {

      TCMLogger.traceLogger.exit(
		       256L,
		       CLASS_NAME, methodName,
		       extractLine
		       );
    }

    // return the extracted line

    return extractLine;
  }

  //// UTILITY METHODS

  /**
   * Prints a message to the console.
   */
  private static void P(String message)
  {
    // print the message
    System.out.println("ProfileIO: " + Thread.currentThread().getName() + ": " + message);
  }

}
