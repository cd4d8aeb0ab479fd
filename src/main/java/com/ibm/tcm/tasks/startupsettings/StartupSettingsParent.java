package com.ibm.tcm.tasks.startupsettings;

import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.tasks.TaskDelegateParent;

import java.util.Hashtable;
import java.util.Vector;

public class StartupSettingsParent extends TaskDelegateParent implements StartupSettingsConstants
{
   /**
    * Per resource, the last error vector passed to preTaskErrors. Element 0 is "true" or "false";
    * later elements are messages.
    */
   Hashtable preErrors = null;
    
    public StartupSettingsParent() {
    	super();
      
      String methodName = "StartupSettingsParent";

      // input parm trace
      if (TCMLogger.traceLogger.isLogging) {
         Object[] args = {};
         TCMLogger.traceLogger.entry(256L, this, methodName, args);
      }

      name = "com.ibm.tcm.tasks.startupsettings.StartupSettingsParent";
      taskDelegateKey = STARTUPSETTINGS;
      preErrors = new Hashtable();

      // output parm trace
      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.exit(256L, this, methodName);
      }
   }

    public void taskErrors(Resource _res, Vector _errs)
    {
        Vector _preErrs = null;

        // Merges stored pre-task errors into this result. The result is "true" only when both
        // first entries are "true"; a null counts as failure. Stored messages go after the new
        // ones: stored ["true", a] plus new ["false", b] gives ["false", b, a].
        if ((_preErrs = (Vector)preErrors.get(_res)) != null) {
            // need to add the stored error list (assuming true first) to the
            // next error list and compute overall result
            String _result1 = (String)_preErrs.get(0);
            // _errs must hold at least one element, or get(0) throws
            // ArrayIndexOutOfBoundsException.
            String _result2 = (String)_errs.get(0);
            if (_result1 != null && _result2 != null && _result1.equals(TRUE) && _result2.equals(TRUE))
                _errs.set(0, TRUE);
            else
                _errs.set(0, FALSE);

            // now we can add the older messages
            for (int i = 1; i < _preErrs.size(); i++) {
                _errs.add(_preErrs.get(i));
            }
        }

        // The stored entry stays in preErrors; only clearPreTaskErrors or a reset removes it.
        super.taskErrors(_res, _errs);
    }

    // ensures that when this method is called again, no old pre-task errors
    // lie around to be resent
    public void clearPreTaskErrors()
    {
        preErrors.clear();
    }

    public void preTaskErrors(Resource _res, Vector _errs)
    {
        // old pre task errors are not reset here
        preTaskErrors(_res, _errs, false);
    }

    /**
     * With _reset true, the stored list is neither merged nor kept; _errs replaces it.
     */
    public void preTaskErrors(Resource _res, Vector _errs, boolean _reset)
    {
        Vector _preErrs = null;

        if (!_reset && (_preErrs = (Vector)preErrors.get(_res)) != null) {
            // need to add the stored error list (assuming true first) to the
            // next error list and compute overall result
            String _result1 = (String)_preErrs.get(0);
            String _result2 = (String)_errs.get(0);
            if (_result1 != null && _result2 != null && _result1.equals(TRUE) && _result2.equals(TRUE))
                _errs.set(0, TRUE);
            else
                _errs.set(0, FALSE);

            // now we can add the older messages
            for (int i = 1; i < _preErrs.size(); i++) {
                _errs.add(_preErrs.get(i));
            }
        }

        // save accumulated up-to-now errors for next time
        preErrors.put(_res, _errs);
    }
}
