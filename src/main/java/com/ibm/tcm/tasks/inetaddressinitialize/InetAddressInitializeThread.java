/*
 * Resolves workstation names on its own thread, which the constructor starts, and reports to one
 * listener through property change events. The property name "0" carries a status text and "15"
 * carries a Vector holding one just-resolved workstation. The status texts are read from a
 * resource bundle before the thread starts.
 */
package com.ibm.tcm.tasks.inetaddressinitialize;

import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.workstation.WorkstationResource;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Thread that resolves the names of the given workstations and reports progress to the application
 * through property change events.
 */
public class InetAddressInitializeThread extends Thread
{
  /**
   * The constructor needs all three message keys from this bundle, because getString throws
   * MissingResourceException for a missing key before start() is reached.
   */
  private static String rbName = "com.ibm.tcm.tasks.inetaddressinitialize.resources.messages";

  private PropertyChangeListener application;
  private PropertyChangeSupport propertyChangeLauncher;

  private WorkstationResource[] workstations;

  private String startingMany;
  private String endingOnePrefix;
  private String endingMany;

  public InetAddressInitializeThread(PropertyChangeListener application, WorkstationResource[] workstations)
  {
    final String methodName = "InetAddressInitializeThread";

    if (TCMLogger.traceLogger.isLogging)
    {
      final Object[] params =
        { application };
      TCMLogger.traceLogger.entry(256L, this, methodName, params);
    }

    this.application = application;
    // This thread is the event source, and the application is the only listener registered.
    propertyChangeLauncher = new PropertyChangeSupport(this);
    propertyChangeLauncher.addPropertyChangeListener(this.application);
    this.workstations = workstations;

    // Load resource bundle
    ResourceBundle resources = ResourceBundle.getBundle(rbName, Locale.getDefault());
    startingMany = resources.getString("InetAddressInitializeThread.StartingManyMessage");
    endingOnePrefix = resources.getString("InetAddressInitializeThread.EndingOneMessagePrefix");
    endingMany = resources.getString("InetAddressInitializeThread.EndingManyMessage");

    // Called last so that run() sees every field already set. Callers must not call start() again,
    // since a Thread can be started only once.
    start();

    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.exit(256L, this, methodName);
    }
  }


  public void run()
  {
    final String methodName = "run";

    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.entry(256L, this, methodName);
    }

    //
    // Send out one status message indicating that we are starting.
    //
    if (workstations.length > 1)
    {
      // The starting message is sent only for two or more workstations. A null old value always
      // lets the event fire.
      propertyChangeLauncher.firePropertyChange(Integer.toString(0),
                                                null,
                                                startingMany);
    }

    // For each workstation with a valid address, resolve its name and pass it
    // on to the listener, one workstation per event.
    Vector v = new Vector();
    // One Vector is reused: each workstation with a valid address is added, sent and removed. Each
    // event therefore holds exactly that workstation, and the listener must read it during the
    // event. Workstations whose address is invalid are skipped without any event.
    for (int j = 0; j < workstations.length; j++)
    {
      if (workstations[j].isAddressValid())
      {
        workstations[j].resolveWorkstationName();
        v.addElement(workstations[j]);
        propertyChangeLauncher.firePropertyChange(Integer.toString(15),
                                                  null,
                                                  v);
        v.removeElement(workstations[j]);
      }
    }

    //
    // When it's all done, tell the application.
    //
    if (workstations.length != 1)
    {
      // Zero or several workstations end with endingMany. Exactly one ends with the prefix, a
      // space and its long name, even when its address was invalid and it was never resolved.
      propertyChangeLauncher.firePropertyChange(Integer.toString(0),
                                                null,
                                                endingMany);
    }
    else
    {
      // Get the full name with parents
      propertyChangeLauncher.firePropertyChange(Integer.toString(0),
                                                null,
                                                endingOnePrefix + " " + workstations[0].getLongName());
    }

    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.exit(256L, this, methodName);
    }
  }
}
