package com.ibm.tcm.tasks.manageoids;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.tasks.TaskParent;

/**
   This Child resets the boot order oids of a workstation before the <br>
   task data is processed. If the workstation is NSM or Express booted,
   the boot order oids are first set to 0, and only if that succeeds
   is the task data passed on to ManageOids.
 */

public class BootOrderResetChild
	extends ManageOids
{

	/**
	  The fully qualified name of this class.
	 */

	private String name = "com.ibm.tcm.tasks.manageoids.BootOrderResetChild";

//---------------------------------------------------------------------------------

	/**
		<code>init()</code> resets the boot order oids if the workstation is NSM or
		Express booted, then hands the input task data to the method of ManageOids
		of the same name.

		@param data	input task data as a KeyedArray
	*/
	public void init(WorkstationResource workstation, KeyedArray data, TaskParent parent)
	{

		String name = "init";
		if (TCMLogger.traceLogger.isLogging)
		{

			Object[] objs = new Object[] { workstation, data, parent };
			TCMLogger.traceLogger.entry(256L, this, name, objs);
		}
		// Starts true so a workstation that is neither NSM nor Express booted goes straight to the
		// real task data.
		boolean notErrors = true;
		KeyedArray bootFlags;
		//set boot order oids to 0 if NSM or Express booted
		if (workstation.isNSMBooted() || workstation.isExpressBooted())
		{
			bootFlags = new KeyedArray();
			KeyedArray oids = new KeyedArray();
			oids.put("1.3.6.1.4.1.2.6.169.2.30.0", new Integer(0));
			oids.put("1.3.6.1.4.1.2.6.169.2.31.0", new Integer(0));
			oids.put("1.3.6.1.4.1.2.6.169.2.32.0", new Integer(0));
			oids.put("1.3.6.1.4.1.2.6.169.2.33.0", new Integer(0));
			oids.put("1.3.6.1.4.1.2.6.169.2.34.0", new Integer(0));
			oids.put("1.3.6.1.4.1.2.6.169.2.35.0", new Integer(0));
			oids.put("1.3.6.1.4.1.2.6.169.2.36.0", new Integer(0));
			bootFlags.put("oidaction", "set");
			bootFlags.put("oids", oids);
			// Passing false keeps the superclass from reporting to the parent and closing its SNMP
			// operation after the reset, unless the reset itself fails, so the same instance can
			// run the real data next.
			super.init(workstation, bootFlags, parent, false);
			// Element 0 of the error vector is the status flag, set to "false" by any failure
			// during the reset.
			notErrors = ((String)getErrors().get(0)).equals("true");
		} //end if NSM or Express booted

		//now do the deferred real data setting.
		if (notErrors)
		{
			// If this data's oidaction is also "set", the community index that worked for the
			// reset is kept, so the search resumes there instead of at 0.
			super.init(workstation, data, parent, true);
		} //end if no error setting boot flags

		if (TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.exit(256L, this, name);
		}
	} //end init
}
