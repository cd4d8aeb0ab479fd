package com.ibm.tcm.resource;

import com.ibm.tcm.TCMStarter;
import com.ibm.tcm.common.TCMConstants;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.common.WorkstationConstants;

import java.rmi.RemoteException;

/**
 * This class manages the timer thread for TCM.
 * The timer thread will time out after a configurable number of minutes and will store the resource registry file.  
 */

public class TCMResourceTimer
    implements TCMConstants, WorkstationConstants, Runnable
{

    // Static Final //

    public static final String copyright = "\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";
    private static final String CONSTRUCTOR_METHOD = "TCMResourceTimer:Constructor";
    private static final String INIT_METHOD = "init";
    private static final String UPDATE_METHOD = "update";
    private static final String RUN_METHOD = "run";
    private static final String RESET_METHOD = "reset";
    private static final String SHUTDOWN_METHOD = "shutdown";
    private static final String GETTCMRESOURCETIMER_METHOD = "getTCMResourceTimer";
    private static final String GETTIME_METHOD = "getTime";
    private static final String STARTTHREAD_METHOD = "startThread";
    private static final String GROUP_NAME = "TCM_Resource_Timer";
    private static final String THREAD_NAME = "TCMResourceTimerThread";
    private static final String EXCEPTION_TEXT = "Exception encountered: ";
    
    /**
     * Static, so every instance uses the ResAPI passed to the first successful init.
     */
    private static ResAPI resAPI = null;
    
    /**
     * Static instance of self.
     */
    private static TCMResourceTimer tcmResourceTimer = null;

	/**
	 * Milliseconds until timer times out - initialized to one day.
	 */
    private static long milliSeconds = 86400000L;

	/**
	 * Reset flag - when set, the next wakeup restarts the wait instead of storing the resource registry file.
	 */
    private static boolean resetFlag = false;

	/**
	 * Shutdown flag - will indicate to us to stop running entirely.
	 */
    private static boolean shutdownFlag = false;

	/**
	 * isWritingFlag - true if in middle of writing but false if not currently writing the RF file.
	 */
    private static boolean isWritingFlag = false;
    
    /**
     * Init flag - true once the timer thread has been started.
     */
    private static boolean initFlag = false;

	/**
	 * Thread group holding the timer thread.
	 */
	private ThreadGroup threadGroup;

    ///////////////////////////////////////////////////////////////////////////
    //
    //							Member Functions
    // 
    ///////////////////////////////////////////////////////////////////////////

	/**
	 * TCMResourceTimer constructor.
	 * 
	 */ 
    public TCMResourceTimer(){
        if(TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L,this,CONSTRUCTOR_METHOD);

        // getTCMResourceTimer returns the most recently constructed instance; a later construction
        // replaces it.
        tcmResourceTimer = this;

        if(TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L,this,CONSTRUCTOR_METHOD);
    }
	
	/**
	 * init method - sets the resAPI and starts the thread if not done for already.
	 * 
	 * @param resAPI used to process remote method invocations
	 */
	public void init(ResAPI resAPI){
        if(TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L,this,INIT_METHOD);

        // initFlag is static and is set only when a thread actually starts, so a zero interval
        // leaves it false and a later init runs again. update, reset and shutdown use threadGroup,
        // so init must have run on this same instance first.
        if (!initFlag)
        {
	        // Set the resource API
	        TCMResourceTimer.resAPI = resAPI;
	        
			// get the timer value
	        getTime();
	        
	        // now start the thread
	        threadGroup = new ThreadGroup(GROUP_NAME);
	        startThread();
        }

        if(TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L,this,INIT_METHOD);
    }
	
	/**
	 * update method - rereads the timer value and starts the thread if none is running.
	 * 
	 */ 
    public void update(){
        if(TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L,this,UPDATE_METHOD);

        // gets the timer value
        getTime();
        
        // A running thread picks up the new milliSeconds on its next sleep; a thread is started
        // here only when none in the group is alive.
        if (threadGroup.activeCount() < 1)
	        startThread();

        if(TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L,this,UPDATE_METHOD);
    }
    
   	/**
	 * reset method - will reset the resource registry file timer.
	 * 
	 */ 
	public void reset(){
        // The flag is set before the interrupt so the woken thread sees it, skips the save and
        // starts a fresh full wait.
        if(TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L,this,RESET_METHOD);
        
        // set the reset flag
        resetFlag = true;
        
        // start a new thread if one is nonexistent
        // if one is waiting, then interrupt it to reset the timer
	    if (threadGroup.activeCount() < 1)
	        startThread();
	    else
			threadGroup.interrupt();

        if(TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L,this,RESET_METHOD);

	}
    
    /**
	 * getTime method - gets the sleep value for the resource timer thread.
	 * 
	 */ 
    private void getTime(){
        if(TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L,this,GETTIME_METHOD);

		// default is 1 day
		long minutes = 1440;
        	
		// attempt to read the input from the override properties
        try {
        	// Non-numeric input throws, is logged as TCM0401E and falls back to 1440. Accepted
        	// range is 0 to 10080 minutes (one week). Example: 60 minutes gives 3,600,000 ms.
        	minutes =
				(new Long(TCMStarter.tcmOverrideProperties.getProperty(
					"tcm.ResourceTimer.minutes",
					Long.toString(minutes)))).longValue();
        } catch (Exception ex) {
			TCMLogger.log(4L, this, GETTIME_METHOD, "TCM0401E", ex);
        	minutes = 1440;
        }
        
		// there is a range of 0 minutes to a week
		if (minutes < 0 || minutes > 10080)
		{
			TCMLogger.log(4L, this, GETTIME_METHOD, "TCM0402E", new Object[] {new Long(1440)}, null);
        	minutes = 1440;
        }

		// now calculate the millisecond wait
		milliSeconds = minutes * 60 * 1000;

        if(TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L,this,GETTIME_METHOD);
    }

	/**
	 * shutdown, shutdown the resource timer thread.
	 * 
	 */ 
	public void shutdown(){
        if(TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L,this,SHUTDOWN_METHOD);

		// set the flag and wake the waiting thread
		shutdownFlag = true;
		
        // The interrupt ends the sleep, and the loop then exits on shutdownFlag without saving.
        threadGroup.interrupt();
        
        if(TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L,this,SHUTDOWN_METHOD);
	}

    public void startThread() {
        if(TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L,this, STARTTHREAD_METHOD);

		// An interval of 0 minutes disables the timer, and a timer that was shut down stays
		// stopped: no thread is started.
		if (milliSeconds > 0 && !shutdownFlag)
			try{
				new Thread(threadGroup, this, THREAD_NAME).start();
				initFlag = true;
			}
			catch(IllegalThreadStateException itse){
				TCMLogger.log(4L, this, STARTTHREAD_METHOD, "TCM0400E", itse);
			}

        if(TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L,this,STARTTHREAD_METHOD);
    }
	
	/**
	 * RUN method.
	 * 
	 */
	public void run(){
        if(TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L,this,RUN_METHOD);

        while(!shutdownFlag){
			// slumber up until time for mischief...
			try{
				// An interrupt from reset or shutdown lands in the catch below and falls through
				// to the flag checks.
				Thread.sleep(milliSeconds);
			}
			catch(Exception e){
                if(TCMLogger.traceLogger.isLogging)
                    TCMLogger.traceLogger.trace(16L,this,RUN_METHOD, new String(EXCEPTION_TEXT + e.getMessage()));
			}
			
			// if someone goes off and does the reset when the thread
			// is not waiting, then set flag to false
			// uh uh - not going to store just in case we get a hit just before
			// storing
			if (resetFlag)
			{
				// A reset always postpones the save by a full interval, counted from the moment of
				// the wakeup.
				resetFlag = false;
				continue;
			}

			// get the data and store it
			try{
                // shutdownFlag is rechecked because shutdown may have woken the thread; a
                // RemoteException from the save is traced and the loop waits for the next
                // interval.
                if(!shutdownFlag)
                    resAPI.saveRF();
			}
			catch(RemoteException re){
                if(TCMLogger.traceLogger.isLogging)
                    TCMLogger.traceLogger.trace(16L,this,RUN_METHOD, new String(EXCEPTION_TEXT + re.getMessage()));
			}
		}

        if(TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L,this,RUN_METHOD);
	}
	
	/**
	 * getter method for the timer instance.
	 * 
	 */ 
    public static TCMResourceTimer getTCMResourceTimer(){
        return tcmResourceTimer;
    }
    
}
