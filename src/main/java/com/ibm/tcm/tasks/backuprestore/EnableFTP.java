package com.ibm.tcm.tasks.backuprestore;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.tasks.TaskParent;
import com.ibm.tcm.tasks.manageoids.ManageOids;

import java.util.ResourceBundle;

/**
 * Sets the state of the FTP demon on a given TPCI workstation.
 */
public class EnableFTP extends ManageOids
{

  private static final String copyright =
    "\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";

  private static final String resourceBundleName =
    "com.ibm.tcm.tasks.backuprestore.resources.display";

  private String name = "com.ibm.tcm.tasks.backuprestore.EnableFTP";

  private ResourceBundle resourceBundle;
  
  public EnableFTP()
  {
  }
 
 /** Initializes the task with the data specified.
   *
   * @param resource The resource to initialize the task with.
   * @param data Holds the "enable" flag and the "tcFTPEnabled" OID.
   * @param parent The parent task.
   */
  public void init(WorkstationResource resource, KeyedArray data,
   TaskParent parent)
  { 
    // Builds a ManageOids "set" request for one OID, named by the data's tcFTPEnabled entry, with
    // refresh on.
    KeyedArray oidData = new KeyedArray();
    KeyedArray oids = new KeyedArray();
    
    oidData.put("oidaction", "set");
    
    Integer value;
    // Only the exact string "true" enables (1); any other value disables (0). A missing enable
    // entry throws here.
    if (((String)data.get("enable")).equals("true"))
    {
      value = new Integer(1);
    }
    else
    {
      value = new Integer(0);
    }
    
    oids.put((String)data.get("tcFTPEnabled"), value);
         
    oidData.put("oids", oids);
    oidData.put("refresh", "true");
    
    // Execute the super method
    super.init(resource, oidData, parent, false);
  }
}
