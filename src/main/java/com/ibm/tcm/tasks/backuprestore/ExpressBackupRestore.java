package com.ibm.tcm.tasks.backuprestore;

import com.ibm.tcm.common.KeyedArray;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Supports the selected TCE backup or restore task only
 * with clean data.  This class is instantiated and used
 * by the backup/restore parent class, so it is not defined
 * to be a subclass of TaskParent.
 */
public class ExpressBackupRestore
{

//////////////////
// Constructors //
//////////////////
  
  /**
   * Class constructor.  The resource bundle is used for getting the
   * strings to copy with specific directories.
   */
  public ExpressBackupRestore()
  {
    // Loaded once per instance with the default locale.
    resourceBundle = ResourceBundle.getBundle(
      resourceBundleName, Locale.getDefault());
  }
  
  
////////////
// Fields //
////////////

  /**
   * Allows us to get to valid directory names defined in a resource file
   * instead of hardcoding them ourselves.
   */
  private ResourceBundle resourceBundle;
  
  /**
   * Name of the resource bundle for this task.
   */
  public static final String resourceBundleName =
    "com.ibm.tcm.tasks.backuprestore.resources.display";


/////////////
// Methods //
/////////////

  /**
   * Adds the directories and files listed in the resource bundle
   * to the given data.
   *
   * @param data The selected options.
   * @return The same data with the "dirs" and "files" entries set.
   */
  public KeyedArray getData(KeyedArray data)
  {
    // Extract the directories
    int dirCount = (new Integer
      (resourceBundle.getString("ExpressBackupRestore.Dirs.ListSize"))).intValue();
    // ListSize must parse as a whole number, or new Integer throws NumberFormatException. With 3,
    // the keys read are List.0, List.1 and List.2, and a missing key throws
    // MissingResourceException.
    String[] directories = new String[dirCount];
    for (int count = 0; count < dirCount; count++)
    {
      directories[count] = resourceBundle.getString
        ("ExpressBackupRestore.Dirs.List." + count);
    }
    
    // Extract the files
    int fileCount = (new Integer
      (resourceBundle.getString("ExpressBackupRestore.Files.ListSize"))).intValue();
    // Files follow the same numbering rule as directories.
    String[] files = new String[fileCount];
    for (int count = 0; count < fileCount; count++)
    {
      files[count] = resourceBundle.getString
        ("ExpressBackupRestore.Files.List." + count);
    }
    
    // Any earlier dirs and files entries are replaced; the caller's own map is changed and
    // returned.
    data.put("dirs", directories);
    data.put("files", files);
    
    return data;
  }

}
