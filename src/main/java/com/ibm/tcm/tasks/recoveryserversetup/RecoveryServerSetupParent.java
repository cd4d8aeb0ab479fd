/*
 * Writes a recovery configuration file for a "tcl" or "tce" client, taking its values either from
 * a GUI or from caller parameters. On the parameter path validateCLI must pass first; on the GUI
 * path the GUI's result goes straight to finishTask. finishTask sets the resourceBundle field,
 * which implementRecoverySetup then uses to find the properties file. That file maps a
 * bundle-supplied key to a target directory, and finishTask writes there the key=value lines or
 * URL line built for the chosen recovery mode. The outcome is reported as a property change event
 * to the task manager's listener, not through taskParentErrors.
 */
package com.ibm.tcm.tasks.recoveryserversetup;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.tasks.TaskParentBase;

import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * This is the main driver for the RecoveryServerSetup task.
 * The RecoveryServerSetup task writes the recovery configuration file (autoupdate for tcl,
 * recovery conf for tce) with the required retrieve or prompt for server information
 * and associated configuration parameters.
 */

public class RecoveryServerSetupParent extends TaskParentBase {

	private static final String copyright =
		"\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";

	
	/**
	 * A PropertyChangeSupport object used to launch TCMEvents.
	 */
	private PropertyChangeSupport tcmEventLauncher; 
	
	/**
	 * A ResourceBundle that contains locale-dependent information specific to the
	 * RecoveryServerSetup task. 
	 */
	private ResourceBundle resourceBundle; 
	
	/**
	 * Creates a new instance of RecoveryServerSetupParent.
	 */
	public RecoveryServerSetupParent() {
		String methodName = "RecoveryServerSetupParent constructor";

		if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, this, methodName);
        }

		// These inherited fields hold class names; taskGUIName is what init(Resource[]) hands to
		// the GUI manager to start the dialog.
		name = "com.ibm.tcm.tasks.recoveryserversetup.RecoveryServerSetupParent";
		taskGUIName = "com.ibm.tcm.tasks.recoveryserversetup.RecoveryServerSetupGUI";
		
		if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
	}	
	
	public void init(Resource[] targetResource) {
		String methodName = "init";

		if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, this, methodName);
        }
        
		// The GUI is started with no input parameters, and the KeyedArray it returns goes directly
		// to finishTask, so it must carry the "recovery" and "type" keys that finishTask reads.
		KeyedArray results = taskManager.getTaskGUIManager().startTaskGUI(taskGUIName, null);
		// check the return value here
		if (results == null)
			return;

		// This path runs no validateCLI check on the GUI's result, and a null result returns early
		// before the exit trace.
		finishTask(results);
		
		if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
	}

	public void init(Resource[] targetResource, 
					KeyedArray callerParms) {
		String methodName = "init";

		if (TCMLogger.traceLogger.isLogging) {
            Object[] parms = new Object[] {targetResource, callerParms };
            TCMLogger.traceLogger.entry(256L, this, methodName, parms);
        }
            
		// validate arguments here...
		if (! validateCLI(callerParms)) {
			// On a failed check taskComplete receives the messages validateCLI collected, and
			// finishTask never runs, so no file is created or touched.
			taskProgress.taskComplete(taskParentErrors);
			return;
		}
		
		finishTask(callerParms);

		// Called whether or not the write worked, since finishTask signals a write failure by its
		// event and adds nothing to taskParentErrors.
		taskProgress.taskComplete(taskParentErrors);
		
		if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
	}
	
	/*
	 The following is a list of the attributes used to finish the
	 RecoveryServerSetup task, to make the logic easier to read
	 and understand...

	 KeyedArray callerParms Recognized attributes:
	 => String "recovery" values image, imageandserver or prompt required
	 => String "type" values tcl or tce required
	 => String "imagename" value required if recovery is image or imageandserver
	 => String "serveraddress" value required if recovery is imageandserver
	 => String "mountpointpath" value required if type is tcl and recovery is imageandserver
	 => String "servertype" values tcesu, tce or custom required if type is tce and recovery is imageandserver
	 => String "custompath" value required if servertype is custom

	 */
	/**
	 * Writes the recovery configuration file from the given parameters.
	 * @param callerParms The KeyedArray of task parameters.
	 */
	protected void finishTask(KeyedArray callerParms) {
		String methodName = "finishTask";

		if (TCMLogger.traceLogger.isLogging) {
            Object[] parms = new Object[] {callerParms };
            TCMLogger.traceLogger.entry(256L, this, methodName, parms);
        }
			
		//initialize the resource bundle
		resourceBundle = 
			ResourceBundle.getBundle("com.ibm.tcm.tasks.recoveryserversetup.resources.display", 
			                         Locale.getDefault());

		//initialize the event launcher
		tcmEventLauncher = new PropertyChangeSupport(this);
		// A fresh PropertyChangeSupport is built on each call, so listeners do not pile up across
		// calls, and it is wired before any file work so the closing success or failure event
		// reaches the task manager.
		tcmEventLauncher.addPropertyChangeListener(taskManager.getPropertyChangeListener());

		String imageName = null;
		String serverAddress = null;
		String protocol = null;
		String mountPointPath = null;
		String serverType = null;
		String customPath= null;
		String customPathPartial = null;
		String customPathConstructed = null;

		// For a recognised recovery value exactly one of the three selection flags becomes true;
		// for any other value none does, and the file is still written but with zero bytes.
		boolean imageSelection = false;
		boolean imageAndServerSelection = false;
		boolean promptSelection = false;
		boolean successfulOperation = true;
		boolean tclSelection = false;

		// Neither recovery nor type is null-checked, so a missing key throws NullPointerException;
		// validateCLI rules this out on the parameter path.
		String recovery = (String)callerParms.get("recovery");
		if (recovery.equalsIgnoreCase("image")) {
			imageSelection = true;
		} else if (recovery.equalsIgnoreCase("imageandserver")) {
			imageAndServerSelection = true;
		} else if (recovery.equalsIgnoreCase("prompt")) {
			promptSelection = true;
		}

		String type = (String)callerParms.get("type");
		
		// Any type other than "tcl" is handled as tce here, because only validateCLI rejects other
		// values.
		if (type.equalsIgnoreCase("tcl")) {
			tclSelection = true;
			// protocol holds a property key, not a location; implementRecoverySetup looks it up to
			// get the directory where the file is written.
			protocol = resourceBundle.getString("RecoveryServerSetupSimplePanel.autoLocation");
		} else { //TCE
			protocol = resourceBundle.getString("RecoveryServerSetupSimplePanel.tceLocation");
		}

		// Values may be null here; each is used only by the output branch that needs it.
		imageName = (String)callerParms.get("imagename");
		if (tclSelection)
		{
			serverAddress = (String)callerParms.get("serveraddress");
			mountPointPath = (String)callerParms.get("mountpointpath");
		}
		else
		{
			serverAddress = (String)callerParms.get("serveraddress");
			serverType = (String)callerParms.get("servertype");
			customPath = (String)callerParms.get("custompath");
		}

		String floppyLocation = null;
		FileOutputStream fos = null;
		try {
			// A null result covers both an unreadable properties file, already logged inside, and
			// a missing key; both are turned into an IOException so they take the same failure
			// path.
			floppyLocation = implementRecoverySetup(protocol);
			if (floppyLocation == null)
				throw new IOException("recovery file location not found for " + protocol);

			File file = null;
			// The directory and file name are joined by plain concatenation with no separator
			// added, so location "dir" and name "x.cfg" give "dirx.cfg".
			if (tclSelection)
				file = new File(floppyLocation + resourceBundle.getString("RecoveryServerSetupGUI.autoupdate"));
			else
				file = new File(floppyLocation + resourceBundle.getString("RecoveryServerSetupGUI.recoveryconf"));
				
			// The stream is opened before any text is built, so the file is created or truncated
			// even if building the text fails afterwards.
			fos = new FileOutputStream(file);


			// For tcl each line has the form key=value, with the key text taken from the bundle
			// and most values fixed y or n flags.
			StringBuffer autoupdate = new StringBuffer();
			if (tclSelection) {
				if (promptSelection) {
					autoupdate.append(resourceBundle.getString("RecoveryServerSetupSimplePanel.prompt_for_server") + "=")
					          .append("y" + "\n");
				} else if (imageSelection) {

					// In image-only mode the image path is built from mountPostfix alone, while
					// imageandserver also puts mountPrefix in front of it.
					customPathConstructed = createCorrectCustomPath(resourceBundle.getString("RecoveryServerSetupSimplePanel.mountPostfix"), imageName);
			
					autoupdate.append(resourceBundle.getString("RecoveryServerSetupSimplePanel.image_name") + "=")
					          .append(customPathConstructed + "\n")
							  .append(resourceBundle.getString("RecoveryServerSetupSimplePanel.delta_update") + "=")
					          .append("n" + "\n")
							  .append(resourceBundle.getString("RecoveryServerSetupSimplePanel.partition_flash") + "=")
							  .append("y" + "\n")
							  .append(resourceBundle.getString("RecoveryServerSetupSimplePanel.flash_reboot") + "=")
							  .append("y" + "\n")
							  .append(resourceBundle.getString("RecoveryServerSetupSimplePanel.confirm_reboot") + "=")
							  .append("n" + "\n");
				} else if (imageAndServerSelection) {
					// With a prefix "p" and a postfix "q" the partial path is "pq", and
					// createCorrectCustomPath turns it into "/pq/" followed by the image name.
					customPathPartial = resourceBundle.getString("RecoveryServerSetupSimplePanel.mountPrefix") + 
										resourceBundle.getString("RecoveryServerSetupSimplePanel.mountPostfix");
					customPathConstructed = createCorrectCustomPath(customPathPartial, imageName);
					// The server address and mount point are written exactly as given; only the
					// image path is normalised.
					autoupdate.append(resourceBundle.getString("RecoveryServerSetupSimplePanel.boot_server") + "=")
			                  .append(serverAddress + "\n")
							  .append(resourceBundle.getString("RecoveryServerSetupSimplePanel.mount_point") + "=")
							  .append(mountPointPath + "\n")
							  .append(resourceBundle.getString("RecoveryServerSetupSimplePanel.image_name") + "=")
							  .append(customPathConstructed + "\n")
							  .append(resourceBundle.getString("RecoveryServerSetupSimplePanel.delta_update") + "=")
							  .append("n" + "\n")
							  .append(resourceBundle.getString("RecoveryServerSetupSimplePanel.partition_flash") + "=")
							  .append("y" + "\n")
							  .append(resourceBundle.getString("RecoveryServerSetupSimplePanel.flash_reboot") + "=")
							  .append("y" + "\n")
							  .append(resourceBundle.getString("RecoveryServerSetupSimplePanel.confirm_reboot") + "=")
							  .append("n" + "\n");
				}
			} else {
				// tce output is always a single line; prompt mode writes the default location
				// followed by "/" and nothing else.
				if (promptSelection) {
					autoupdate.append(resourceBundle.getString("RecoveryServerSetupGUI.recoveryFileDefaultLocation"))
					          .append("/")
							  .append("\n");
				} else if (imageSelection) {
					// Here imageName is appended raw after "/", with no trimming or slash
					// handling.
					autoupdate.append(resourceBundle.getString("RecoveryServerSetupGUI.recoveryFileDefaultLocation"))
					          .append("/")
							  .append(imageName)
							  .append("\n");
				} else if (imageAndServerSelection) {
		            // serverType is dereferenced without a null check; any value other than tcesu
		            // or tce falls through to the caller's custompath.
		            if (serverType.equalsIgnoreCase("tcesu")) {
		            	customPathConstructed = createCorrectCustomPath(resourceBundle.getString("RecoveryServerSetupSimplePanel.bomFileNTDir"), imageName);
		            } else if (serverType.equalsIgnoreCase("tce")) {
		            	customPathConstructed = createCorrectCustomPath(resourceBundle.getString("RecoveryServerSetupSimplePanel.bomFilePeerDir"), imageName);
		            } else {
		            	customPathConstructed = createCorrectCustomPath(customPath, imageName);
		            }
					autoupdate.append(resourceBundle.getString("RecoveryServerSetupSimplePanel.protocol.selection.0"))
							  .append("://")
							  .append(serverAddress)
							  .append(customPathConstructed)
							  .append("\n");	
				}
		    }
					 
			// getBytes uses the platform default charset.
			fos.write(autoupdate.toString().getBytes());
			fos.flush();
			// The stream is closed here and again in finally; closing an already closed
			// FileOutputStream has no effect.
			fos.close();

		} catch (IOException e)
		{
			// Only IOException is caught; a runtime exception while building the text propagates,
			// and no event is fired.
			successfulOperation = false;
			TCMLogger.traceLogger.exception(8L, this, "implementTypeRecovery", e);
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException ex) {
				}
			}
		}

		// The property name carries the status as a string, "0" for success and "2" for failure;
		// the old value is null and the new value a bundle message, so the event always fires.
		if (successfulOperation)
			tcmEventLauncher.firePropertyChange(Integer.toString(0),
										null,
										resourceBundle.getString("RecoveryServerSetupGUI.messageConsoleOperationSuccess"));
		else 
			tcmEventLauncher.firePropertyChange(Integer.toString(2),
										null,
										resourceBundle.getString("RecoveryServerSetupGUI.messageConsoleOperationFail"));
		
		if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName, successfulOperation);	
        }
	}

	/**
	 * Builds a custom path from its specified components.
	 * @param customPath the path to be customized
	 * @param imageName the name of the image
	 */
	private String createCorrectCustomPath(String customPath, String imageName) {
		if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, 
                                                    this, 
                                                    "createCorrectCustomPath", 
                                                    customPath, imageName);
        }

		// A null path is returned as null and imageName is ignored; otherwise the trimmed path
		// gets a leading and a trailing "/" if either is missing, and then imageName is appended.
		if (customPath != null) {
			customPath = customPath.trim();
	
			// The case for a bare root: " / " with image "img" gives "/img", avoiding "//img".
			if (customPath.equals("/")) {
				customPath = customPath + imageName;
			} else {
				if ((!customPath.startsWith("/")) ||
					(!customPath.endsWith("/"))) {
					// Worked cases: "a" gives "/a/img", "/a/" stays as it is and gives "/a/img",
					// and "" becomes "/" and gives "/img" because the added slash already
					// satisfies the trailing check.
					if (!customPath.startsWith("/")) {
						customPath = "/" + customPath;
					}
					if (!customPath.endsWith("/")) {
						customPath = customPath + "/";
					}
				}
				customPath = customPath + imageName;
			}
		}
		
		if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, "createCorrectCustomPath", customPath);
        }
		
		return customPath;
	}
	
	/**
	 * Retrieves a file location from the task's properties file.
	 * @param targetRecoveryProtocol The property key of the location to look up.
	 */
	private String implementRecoverySetup(String targetRecoveryProtocol) {
		if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, this, "implementRecoverySetup");
        }
			
		FileInputStream fis = null;
		Properties properties = null;
		String resultRecoveryFileLocation = null;
		File file = null;
		
		try {
	
			// The path comes from resourceBundle, so this method works only after finishTask has
			// set that field.
			file = new File(resourceBundle.getString("RecoveryServerSetupSimplePanel.propertiesFileLocation"));

			fis = new FileInputStream(file);
			properties = new Properties();
			properties.load(fis);

			// Properties.getProperty returns null when the key is absent, which finishTask treats
			// as a failure.
			resultRecoveryFileLocation = properties.getProperty(targetRecoveryProtocol);

		    fis.close();
        } catch (IOException ex) {
			// The IOException is logged and swallowed, leaving the result null; a missing bundle
			// key throws MissingResourceException, which is not caught here.
			TCMLogger.traceLogger.exception(8L, this, "implementRecoverySetup", ex);
        } finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException ex) {
				}
			}
        }

		return (resultRecoveryFileLocation);
	}

	/**
	 * Validates the command line parameters for this task.
	 * @param callerParms The command line parameters.
	 */
	protected boolean validateCLI(KeyedArray callerParms) {
		String methodName = "validateCLI";

		if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, this, methodName, new Object[] { callerParms });
        }
            
		// Checks keep going after a failure, so one call can report several missing or invalid
		// parameters.
		boolean returnCode = true;

		boolean tclSelection = false;
		
		//-----------------------------------------------------------------------------
		// StepKey: type
		//-----------------------------------------------------------------------------
		String type = (String)callerParms.get("type");
		if (type != null) {
			if (type.equalsIgnoreCase("tcl")) {
				tclSelection = true;
			} else if (type.equalsIgnoreCase("tce")) {
				// tce is accepted only when the os.name system property starts with "Windows";
				// otherwise it adds an error but still counts as a non-tcl selection for the later
				// checks.
				String os = System.getProperty("os.name");
				if (!os.startsWith("Windows")) {
					taskParentErrors.add("Thin Client Express (tce) recovery file may not be written to a Linux server");
					returnCode = false;
				}
				tclSelection = false;
			} else {
				taskParentErrors.add("invalid value for type");
				returnCode = false;
			}
		} else {
			taskParentErrors.add("type parameter required and not found");
			returnCode = false;
		}

		String imageName = (String)callerParms.get("imagename");
		String serverAddress = (String)callerParms.get("serveraddress");

		//-----------------------------------------------------------------------------
		// StepKey: recovery
		//-----------------------------------------------------------------------------
		String recovery = (String)callerParms.get("recovery");
		if (recovery == null)
		{
			taskParentErrors.add("recovery parameter required");
			returnCode = false;
		} else if (recovery.equalsIgnoreCase("image")) {
			// The image-name check for image mode runs only when the type checks passed, so a bad
			// type hides a missing imagename.
			if (returnCode == true)
			{
				if (imageName == null)
				{
					taskParentErrors.add("imageName parameter required and not found");
					returnCode = false;
				}
			}
		} else if (recovery.equalsIgnoreCase("imageandserver")) {
			// An invalid or missing type leaves tclSelection false, so imageandserver is then
			// checked against the servertype rules.
			if (tclSelection == true) {
				if (imageName == null)
				{
					taskParentErrors.add("imageName parameter required and not found");
					returnCode = false;
				}
				if (serverAddress == null)
				{
					taskParentErrors.add("serverAddress parameter required and not found");
					returnCode = false;
				}
				if (callerParms.get("mountpointpath") == null)
				{
					taskParentErrors.add("mountPointPath parameter required and not found");
					returnCode = false;
				}
			} else {
		        //-----------------------------------------------------------------------------
		        // StepKey: servertype
		        //-----------------------------------------------------------------------------
				String serverType = (String)callerParms.get("servertype");
				if (serverType != null) {
					String customPath = (String)callerParms.get("custompath");
					// tcesu and tce need the same parameters, and custom adds custompath, matching
					// the three ways finishTask builds the path.
					if (serverType.equalsIgnoreCase("tcesu") || serverType.equalsIgnoreCase("tce")) {
						if (imageName == null) {
							taskParentErrors.add("imageName parameter required and not found");
							returnCode = false;
						}
						if (serverAddress == null) {
							taskParentErrors.add("serverAddress parameter required and not found");
							returnCode = false;
						}
					} else if (serverType.equalsIgnoreCase("custom")) {
						if (imageName == null) {
							taskParentErrors.add("imageName parameter required and not found");
							returnCode = false;
						}
						if (serverAddress == null) {
							taskParentErrors.add("serverAddress parameter required and not found");
							returnCode = false;
						}
						if (callerParms.get("custompath") == null) {
							taskParentErrors.add("customPath parameter required and not found");
							returnCode = false;
						}
					} else {
						taskParentErrors.add("invalid value for serverType parameter, tce, tcesu or custom expected");
						returnCode = false;
					}
				} else {
					taskParentErrors.add("serverType parameter required and not found");
					returnCode = false;
				}
			}
		} else if (recovery.equalsIgnoreCase("prompt")) {
			//do nothing, prompt is ok
		} else {
			taskParentErrors.add("invalid value for recovery parameter, image, imageandserver or prompt expected");
			returnCode = false;
		}
		
		if (returnCode == false) {
			// Every path that sets returnCode to false adds a message first, so the list is
			// non-empty here; its first element is replaced with the marker "false".
			taskParentErrors.set(0, "false");
		}
		
		if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName, returnCode);
        }
		
		return returnCode;
	}
}
