package com.ibm.tcm.services.schedule;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;

import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * All fields are primitives or immutable Strings, so the field-by-field copy from clone() shares
 * no mutable state with the original.
 */
public class Job implements Cloneable{
/* 
 * Class Variables 
 */
    private static final String copyright = 
        "\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";
        
/* 
 * Instance Variables 
 */
    private String name;
    /**
     * Milliseconds since the epoch. shouldRun compares it with the caller's clock, and
     * rescheduleJob compares it with System.currentTimeMillis.
     */
    private long   date;		// represents the time in milliseconds
    /**
     * Added to date in shouldRun to get the last moment the job may still start.
     */
    private long   window;		// allowable window in which to run
    private boolean repeat;
    /**
     * Only 'd', 'w' and 'm' are acted on by rescheduleJob. setRepeatPeriod enforces this, but
     * setData stores any first character.
     */
    private char   rperiod;
    private int    next;
    /**
     * Read only by rescheduleJob for 'd' and 'm' periods. Value 1 moves the date to Monday, 2
     * steps past the weekend by whole periods, and 3 disables the job. Any other value leaves the
     * date as it is.
     */
    private int    weekends;
    private boolean enable;
    private String tasks;
    private String params;
    private String wsl;
    private long   timestamp;
    private String logfile;
    private boolean appendlog;
    private boolean refresh;
    private int resource_type;

/* 
 * Methods 
 */

	/**
	 * Creates a Job object with default values.
	 */
	public Job() {
		// A missing bundle or key throws MissingResourceException, so even the no-argument
		// constructor depends on the resources being present.
		ResourceBundle resource = ResourceBundle.getBundle(
                                      "com.ibm.tcm.tasks.schedule.resources.display", 
                                      Locale.getDefault());
		name = "";				// default values
		date = 0;                      
		// 60000 ms = 1 minute.
		window = 60000;			// 1 minute by default
		repeat = false;           
		rperiod = 'd';
		next = 1;
		weekends = 1;		
		enable = true;
		tasks = "";
		params = "";
		wsl = "";
		timestamp = 0;
		logfile = resource.getString("ScheduleService.defaultjoblogfile");
		appendlog = true;
		refresh = false;
		resource_type = 0;
    }
    
	/**
	 * Creates a Job object with the supplied values.
	 */
	public Job(String n, long d, long w, boolean r, char reperiod, 
	           int nxt, int we, boolean e, String t, String param, String workstation, 
	           long tstamp, String log, boolean al, boolean refresh_data, int rtype) {
	    name = n;
	    date = d;
	    window = w;
	    repeat = r;
	    rperiod = reperiod;
	    next = nxt;
	    weekends = we;
	    enable = e;
	    tasks = t;
	    params = param;
	    wsl = workstation;
	    timestamp = tstamp;
	    logfile = log;
	    appendlog = al;
	    refresh = refresh_data;
	    resource_type = rtype;
	}
	
	/**
	 * Returns a clone of the class
	 * @return the clone
	 */
	public Object clone() {
	    // This default Job is returned only if super.clone throws. Because this class implements
	    // Cloneable, that does not happen.
	    Job myjob = new Job();
	    try {
	        myjob = (Job)super.clone();
	    } catch (CloneNotSupportedException cnse) {
	        TCMLogger.log(4L, this, "clone()", "TCM0010E", cnse);
	    }
	    return myjob;
	}
	
	/**
     * Returns the name of the job.
     * @return	name of job
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the name of the job.
     * @param n		Job name
     */
    public void setName(String n) {
        name = n;
    }

    /**
     * Returns the date this job should be executed.
     * @return	execution date
     */
    public long getDate() {
        return date;
    }
    
    /**
     * Returns the date formatted with the supplied date pattern.
     * @return	DateString
     */
    public String getFormatedDate(String format) {
        // Formats in the default time zone and locale. An invalid pattern makes SimpleDateFormat
        // throw IllegalArgumentException.
        Date d = new Date(date);
	    Calendar calendar = new GregorianCalendar();
		
		calendar.setTime(d);

		SimpleDateFormat sd = 
		    new SimpleDateFormat (format); 

		return sd.format(calendar.getTime());     
    }    
    
    /**
     * Sets the date when this job is to be executed.
     * @param d		execution date
     */
    public void setDate(long d) {
        date = d;
    }
    
    /**
     * Returns the time window in which to run the job. It is the difference 
     * between the date and the maximum time it can be executed after the date.
     * @return	time window in milliseconds
     */
    public long getWindow() {
        return window;
    }

    /**
     * Sets the time window in milliseconds in which to run the job. It is the 
     * difference between the date and the maximum time it can be executed after
     * the date.
     * @param m 	time window in milliseconds
     */
    public void setWindow(long m) {
        window = m;
    }

    /**
     * Returns a boolean value stating whether this job is repeatable.
     * @return		repeatable
     */
    public boolean getRepeat() {
        return repeat;
    }

    /**
     * Sets the repeatable state of this job.
     * @param r		repeat
     */
    public void setRepeat(boolean r) {
        repeat = r;
    }
    
    /**
     * Returns the repeat period value for this job.
     * @return		'd', 'w', 'm'
     */
    public char getRepeatPeriod() {
        return rperiod;
    }
    
    /**
     * Sets the repeat period value for this job.
     * @param	p	repeat period 'd', 'w', 'm'
     */
    public void setRepeatPeriod(char p) {
        // Any other character is silently ignored, and the previous period is kept.
        if (p == 'd' || p == 'w' || p == 'm') {
            rperiod = p;
        }
    }
    
    /**
     * Returns the frequency value for this job.
     * @return 	the value
     */
    public int getNext() {
        return next;
    }
    
    /**
     * Sets the frequency value for this job.
     * @param	n	frequency value
     */
    public void setNext(int n) {
        // rescheduleJob steps forward by this amount until it reaches the present, so it must be
        // positive for that loop to finish when the date is in the past.
        next = n;
    }
    
    /**
     * Returns the weekend adjustment value for this job.
     * @return 	the value
     */
    public int getWeekends() {
        return weekends;
    }
    
    /**
     * Sets the weekend adjustment value for this job.
     * @param	w	weekend adjustment value
     */
    public void setWeekends(int w) {
        weekends = w;
    }
    
    /**
     * Returns the enabled state of this job.
     * @return		enabled
     */
    public boolean getEnable() {
        return enable;
    }

    /**
     * Sets the enabled state of this job.
     * @param e		enabled
     */
    public void setEnable(boolean e) {
        enable = e;
    }
    
    /**
     * Returns the script to be executed by this job.
     * @return 	the script
     */
    public String getTaskscript() {
        return tasks;
    }
    
    /**
     * Sets the script to be executed by this job.
     * @param	t	the script
     */
    public void setTaskscript(String t) {
        tasks = t;
    }
    
    /**
     * Returns the parameters for this job.
     * @return 	the parameters
     */
    public String getParameters() {
        return params;
    }
    
    /**
     * Sets the parameters for this job. Multiple parameters are seperated by
     * white space.
     * @param	p	the parameters
     */
    public void setParameters(String p) {
        params = p;
    }
    
    /**
     * Combines the parameters and script tasks into a KeyedArray with the 
     * script tasks being defined as the "action" parameter.
     */
    public KeyedArray getTaskArray() {
        final String methodName = "getTaskArray";
		if (TCMLogger.traceLogger.isLogging) {
	        TCMLogger.traceLogger.entry(256L, this, methodName);
		}
        KeyedArray array = new KeyedArray();
        try {
            // If parsing fails, the error is logged and the array is still returned, holding
            // whatever was parsed plus the action.
            array.fromString(params);
        } catch (Exception e) {
        	TCMLogger.log(4L, this, "getTaskArray()", "TCM0010E", 
        	              e);
        }
        // Put after parsing so the script overrides any "action" item that params may contain.
        array.put("action",tasks);
		if (TCMLogger.traceLogger.isLogging) {
	        TCMLogger.traceLogger.exit(256L, this, methodName);
		}
        return array;
    }
    
	/**
	 * Sets the tasks and params variable using the data from the KeyedArray.
	 * The action item will be seen as the tasks, all other items as the 
	 * params.
     */
    public void setTaskArray(KeyedArray array) {
        final String methodName = "setTaskArray";
		Object[] inserts = new Object[] { array };
		if (TCMLogger.traceLogger.isLogging) {
	        TCMLogger.traceLogger.entry(256L, this, methodName, inserts);
		}
        // A non-String "action" value throws ClassCastException.
        tasks = (String)array.getItem("action");
        // Removes the item from the caller's array, so the caller sees the array without "action"
        // afterwards.
        array.remove("action");
        // The remaining items are joined with a space, which is the separator setParameters
        // describes.
        params = array.toString(' ');
		if (TCMLogger.traceLogger.isLogging) {
	        TCMLogger.traceLogger.exit(256L, this, methodName);
		}
    }

    /**
     * Returns the target resource (workstation or user) for this job
     * @return the target resource
     */
    public String getWSL() {
        return wsl;
    }    

    /**
     * Sets the target resource (workstation or user) for this job
     * @param w the target resource
     */
    public void setWSL(String w) {
        wsl = w;
    }    
    
    /**
     * Returns the timestamp value for this job.
     * @return the timestamp
     */
    public long getTimestamp() {
        return timestamp;
    }    

    /**
     * Sets the timestamp value for this job.
     * @param t the timestamp
     */
    public void setTimestamp(long t) {
        timestamp = t;
    }    

    /**
     * This method is used to acquire the log file name
     *
     * @return String -- the name of the log file
     */

    public String getLogFile() {         
         return logfile;
    }
     
    /**
     * This method is used to set the log file name
     *
     * @param fname - the name of the log file
     */
     
    public void setLogFile(String fname) {         
         logfile = fname;
    }
     
    /**
     * This method is used to acquire the append log information for this job
     *
     * @return boolean -- flag for the job to be appended to an existing file
     *                    or to be created
     */

    public boolean getAppendLog() {         
         return appendlog;
    }
     
    /**
     * This method is used to set the append log information for this job
     *
     * @param flag -- flag to tell the job to try and append log information
     *                to an existing file or create a new one
     */
     
    public void setAppendLog(boolean flag) {         
         appendlog = flag;
    }

    /**
     * This method is used to acquire the refresh information for this job
     *
     * @return boolean -- flag for the job script to refresh the status first
     */

    public boolean getRefresh() {         
         return refresh;
    }
     
    /**
     * This method is used to set the refresh flag information
     *
     * @param flag -- flag to add a refresh status command to the job script
     *                or not
     */
     
    public void setRefresh(boolean flag) {         
         refresh = flag;
    }
    
    /**
     * This method is used to acquire the resource type for this job.
     * Possible values:
     *   0 = DefaultWorkstation
     *   other = DefaultUser
     * 
     * @return int
     */
    public int getResourceType() {         
        return resource_type;
    }
     
    /**
     * This method is used to set the resource type for this job.
     * Possible values:
     *   0 = DefaultWorkstation
     *   other = DefaultUser
     *
     * @param type the resource type
     */
     
    public void setResourceType(int type) {         
        resource_type = type;
    }              
     
    /**
     * This method takes a data key and data value and attempts to
     * set the appropriate class data value.
     * 
     * @param  datakey   the data item key
     * @param  datavalue the data item value
     */
    public void setData(String datakey, String datavalue) {
        // Keys match the names produced by getData, and unknown keys are ignored. Number keys
        // throw NumberFormatException on bad text. Boolean keys give true only for "true", in any
        // case. An empty "repeatperiod" value throws StringIndexOutOfBoundsException.
        if (datakey.equals("name")) {
            name = datavalue;
        }
        else if (datakey.equals("date")) {
            date = (new Long(datavalue)).longValue();
        }
        else if (datakey.equals("window")) {
            window = (new Long(datavalue)).longValue();
        }
        else if (datakey.equals("repeat")) {
            repeat = (new Boolean(datavalue)).booleanValue();
        }
        else if (datakey.equals("repeatperiod")) {
            // Stored without the 'd'/'w'/'m' check that setRepeatPeriod applies.
            rperiod = datavalue.charAt(0);
        }
        else if (datakey.equals("next")) {
            next = (new Integer(datavalue)).intValue();
        }
        else if (datakey.equals("weekends")) {
            weekends = (new Integer(datavalue)).intValue();
        }
        else if (datakey.equals("enable")) {
            enable = (new Boolean(datavalue)).booleanValue();
        }
        else if (datakey.equals("taskscript")) {
            tasks = datavalue;
        }
        else if (datakey.equals("parameters")) {
            params = datavalue;
        }
        else if (datakey.equals("wsl")) {
            wsl = datavalue;
        }
        else if (datakey.equals("timestamp")) {
            timestamp = new Long(datavalue).longValue();
        }
        else if (datakey.equals("logfile")) {
            logfile = datavalue;
        }
        else if (datakey.equals("appendlog")) {
            appendlog = new Boolean(datavalue).booleanValue();
        }
        else if (datakey.equals("refresh")) {
            refresh = new Boolean(datavalue).booleanValue();
        }
        else if (datakey.equals("resource_type")) {
            resource_type = new Integer(datavalue).intValue();
        }
    }
    
    /**
     * Returns a two dimensional String[][] array with the first vector
     * containing the item identifers and the second vector containing the
     * values for those identifers.
     * 
     * @return  the String[][] array containing the items and values
     */
    public String[][] getData() {
        // The size must match the 16 keys below. The key order differs from the field order
        // (window is index 11), so callers must match by name, not position.
        String[][] array = new String[2][16];
        array[0][0] = "name";
        array[0][1] = "date";
        array[0][2] = "repeat";
        array[0][3] = "repeatperiod";
        array[0][4] = "next";
        array[0][5] = "weekends";
        array[0][6] = "enable";
        array[0][7] = "taskscript";
        array[0][8] = "parameters";
        array[0][9] = "wsl";
        array[0][10] = "timestamp";
        array[0][11] = "window";
        array[0][12] = "logfile";
        array[0][13] = "appendlog";
        array[0][14] = "refresh";
        array[0][15] = "resource_type";
        array[1][0] = name;
        array[1][1] = String.valueOf(date);
        array[1][2] = String.valueOf(repeat);
        array[1][3] = String.valueOf(rperiod);
        array[1][4] = String.valueOf(next);
        array[1][5] = String.valueOf(weekends);
        array[1][6] = String.valueOf(enable);
        array[1][7] = tasks;
        array[1][8] = params;
        array[1][9] = wsl;
        array[1][10] = String.valueOf(timestamp);
        array[1][11] = String.valueOf(window);
        array[1][12] = logfile;
        array[1][13] = String.valueOf(appendlog);
        array[1][14] = String.valueOf(refresh);
        array[1][15] = String.valueOf(resource_type);
        return array;
    }


    /**
     * This method used by the schedule service to determine if a job should
     * be executed based on its execution date and a supplied time stamp.
     * @param	timenow		time stamp for which the method
     *						will be evaluated against
     * @return int
     *			2   supplied time stamp is at or past the execution date
     *                  plus window
     * 			1   supplied time stamp is between the execution date and
     *                  date plus window
     *          0   execution date is later than supplied timestamp
     */
    public int shouldRun(long timenow) {
        final String methodName = "shouldRun";
		Object[] inserts = new Object[] { new Long(timenow) };
		if (TCMLogger.traceLogger.isLogging) {
	        TCMLogger.traceLogger.entry(256L, this, methodName, inserts);
		}
        int rc = 0; // don't run
        // Tested first, so a time past the window returns 2 even though it is also past date. With
        // date=T and window=60000: T-1 gives 0, T+30000 gives 1, T+60000 gives 2.
        if (timenow >= (date + window)) {
            rc = 2;
        } 
        else {
            if (timenow >= date) {
                rc = 1; // run on window
            }    
        }
		if (TCMLogger.traceLogger.isLogging) {
	        TCMLogger.traceLogger.exit(256L, this, methodName);
		}
        return rc;
    } // end shouldRun method
    
    /**
     * This method changes the execution date of this job to occur at the
     * next repeatable time. 
     * @return boolean	false	an error occurred, job no longer repeatable
     *					true	the next repeatable time could be calculated
     */
    public boolean rescheduleJob() {
        final String methodName = "rescheduleJob";
		if (TCMLogger.traceLogger.isLogging) {
	        TCMLogger.traceLogger.entry(256L, this, methodName);
		}
        // Stays true except when weekend handling 2 gives up. A job that is disabled for other
        // reasons still returns true.
        boolean rc = true;
        int loopCount = 1;
        
        // Check if job is repeatable, disable if NOT repeatable
        if (repeat == true) {                
            Date d = new Date(date);
	        Calendar calendar = new GregorianCalendar();
            calendar.setTime(d);
            
            switch (rperiod) {
                case 'w' : // weeks
                    // Weekly steps keep the weekday, so no weekend adjustment is applied; a job
                    // that starts on a weekend stays on a weekend.
                    calendar.add(Calendar.WEEK_OF_YEAR, next);

                    d = calendar.getTime();
                    // Missed occurrences are skipped, not replayed. A daily 09:00 job that is
                    // three days overdue at 12:00 is moved to tomorrow at 09:00.
                    while (d.getTime() < System.currentTimeMillis()) {
                        calendar.add(Calendar.WEEK_OF_YEAR, next);
                        d = calendar.getTime();
                    }
                    break;
                case 'm' : // months
                    // GregorianCalendar clamps the day of month. The 31st plus one month becomes
                    // the 30th or the end of February, and later steps continue from the clamped
                    // day.
                    calendar.add(Calendar.MONTH, next);                        

                    d = calendar.getTime();
                    while (d.getTime() < System.currentTimeMillis()) {
                        calendar.add(Calendar.MONTH, next);                        
                        d = calendar.getTime();
                    }

                    // Check for week ends after adjusting the months                    
                    switch (weekends) {
                        // Saturday plus 2 and Sunday plus 1 both land on Monday. This can move the
                        // date past the next regular occurrence for short periods.
                        case 1 : // New date is on next Monday
                            if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                                calendar.add(Calendar.DATE, 2);                                    
                            }  
                            else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                                calendar.add(Calendar.DATE, 1);
                            }
                            break;                            
                        case 2 : // New date is on next specified date.

                            // Check date for weekends, if found move on by the repeat
                            // period or disable job after 3 iterations.
                            while (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY 
                                || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {

                                // Steps whole months. The shifted date is not compared with the
                                // current time again.
                                calendar.add(Calendar.MONTH, next);                     

                                // At most three steps are taken. The third disables the job and
                                // makes the method return false, whatever day it lands on, and the
                                // date is still saved.
                                if (loopCount == 3) {
                                    rc = false;
                                    enable = false;
                                    break;
                                }
                                loopCount++;
                            }

                            break;
                        // The date is kept on the weekend day. Only the enabled flag changes, and
                        // the method still returns true.
                        case 3 : // New date is not rescheduled and job is disabled

                            if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                                enable = false;                                    
                            }  
                            else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                                enable = false;                              
                            }
                            break;
                    }
                    
                    break;
                case 'd' : // days
                    calendar.add(Calendar.DATE, next);

                    d = calendar.getTime();
                    while (d.getTime() < System.currentTimeMillis()) {
                        calendar.add(Calendar.DATE, next);
                        d = calendar.getTime();
                    }
                    
                    // Check for week ends after adjusting the days                    
                    switch (weekends) {
                        case 1 : // New date is on next Monday
                            if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                                calendar.add(Calendar.DATE, 2);                                    
                            }  
                            else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                                calendar.add(Calendar.DATE, 1);
                            }
                            break;                            
                        case 2 : // New date is on next specified date.

                            // Check date for weekends, if found move on by the repeat
                            // period or disable job after 3 iterations.
                            while (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY 
                                || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {

                                // With next=7, a Saturday date stays on Saturday at every step, so
                                // the job always ends up disabled here.
                                calendar.add(Calendar.DATE, next);                     

                                if (loopCount == 3) {
                                    rc = false;
                                    enable = false;
                                    break;
                                }
                                loopCount++;
                            }

                            break;
                        case 3 : // New date is not rescheduled and job is disabled

                            if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                                enable = false;                                    
                            }  
                            else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                                enable = false;                              
                            }
                            break;
                    }
                    
                    break;
                // An unrecognised period leaves the calendar unchanged, so the date is rewritten
                // to the same value and the job stays enabled.
                default :
                    break;
            }
            // Written for every repeatable outcome, including those where the job was just
            // disabled.
            date = calendar.getTime().getTime();            
        } 
        else {
            // A one-off job is disabled after its run. Its date is left unchanged and the method
            // returns true.
            enable = false;
        }
		if (TCMLogger.traceLogger.isLogging) {
	        TCMLogger.traceLogger.exit(256L, this, methodName);
		}
        return rc;
    } // end rescheduleJob method
    

    /**
     * This method takes a file name and writes the job script to that file.
     * @param filename  the name of the script file.
     * @return boolean	a false response indicates an error occurred while 
     *								trying to create and write to the file,
     *							a true response indicates a successful completion.
     */
    public boolean runJob( String filename ) {
        final String methodName = "runJob";
		Object[] inserts = new Object[] { filename };
		if (TCMLogger.traceLogger.isLogging) {
	        TCMLogger.traceLogger.entry(256L, this, methodName, inserts);
		}
        boolean rc = false;
        String script = "";
        String workstationName;
        // Any value other than 0 is treated as a user target.
        if (resource_type == 0) {
            workstationName = "DefaultWorkstation";
        } else {
            workstationName = "DefaultUser";
        }
        
        // Example: resource_type 0, wsl "w1", refresh true, tasks "scan", params "-a" produce
        // three lines: "Set DefaultWorkstation=w1", "refreshstatus DefaultWorkstation" and "scan
        // DefaultWorkstation -a". There is no trailing newline.
        String header = new String(
                "Set " + workstationName + "=" + wsl);
                
        if (refresh) {
            if (resource_type == 0) {
                header += "\nrefreshstatus " + workstationName;
            } else {
                // For user targets, the refresh line names "all" rather than the target variable.
                header += "\nrefreshstatus all";
            }
        }
            
        
        // A Custom job runs params as the command line, and the target name is not appended. tasks
        // and params must be non-null here.
        if (tasks.equals("Custom")) {                
            script = header + "\ncall "+ params;
        } else {
            if (params.equals("")) {
                script = header + "\n" + tasks + " " + workstationName;
            } else {
                script = header + "\n" + tasks + " " + workstationName +
                          " " + params;
            }
        }

        try {
            // Always overwrites the file. logfile and appendlog are not used when writing the
            // script.
            OutputStreamWriter os = new FileWriter(filename,false);
            PrintWriter ps = new PrintWriter(os);
            
            ps.print(script);
            ps.flush();
            // Set once the text is flushed. PrintWriter reports write errors only through
            // checkError, so the outer catch mainly sees failures to open the file.
            rc = true;
            // Close the file
            try {
                os.close();
                ps.close();
            }
            catch (IOException e) {
                // A failure to close is logged, but the method still returns true.
                TCMLogger.log(4L, this, "runJob()", "TCM2093E", 
                              e);
            }

        }
        catch (Exception e) {
            TCMLogger.log(4L, this, "runJob()", "TCM0020E", 
                          filename, e);
        }
		if (TCMLogger.traceLogger.isLogging) {
	        TCMLogger.traceLogger.exit(256L, this, methodName);
		}
        return rc;
    } // end runJob method
    
    /**
     * This method creates a display string out of the name, enabled state,
     * execution date, task, workstation and repeat state.
     * 
     * @return String	the display string that was created
     */
    public String showJob() {
		ResourceBundle resource = ResourceBundle.getBundle(
		                        "com.ibm.tcm.tasks.schedule.resources.display", 
                                  	Locale.getDefault());

        int JUST_LEFT = 1;
        int JUST_RIGHT = 0;
		int nameWidth = 20;
		int enableWidth = 3;
		int dateWidth = 25;
        int taskWidth = 15;
        int wslWidth = 15;
        int logWidth = 3;
        
        String dateFormat = "yyyy.MM.dd 'at' hh:mm:ss a";
	    StringBuffer sb = new StringBuffer();
        char pad = ' ';
        
        // Each column is its width plus two spaces. A name of "nightly" takes 20 + 2 = 22
        // characters. Longer values keep their first characters.
        sb.append(pad(name,nameWidth,JUST_LEFT,pad));
        // Needs bundle keys "Job.text.true" and "Job.text.false".
        sb.append(pad(resource.getString("Job.text." + String.valueOf(enable)),
                      enableWidth,JUST_LEFT,pad));
        sb.append(pad(getFormatedDate(resource.getString(
                      "ScheduleService.dateFormat")), dateWidth,JUST_LEFT,pad));
        if (tasks.equals("Custom")) {
            // Values longer than the column keep their last 15 characters, unlike the name column,
            // which keeps the first characters.
            sb.append(pad(returnStringEnd(params,taskWidth),
                          taskWidth, JUST_LEFT,pad));
        } else {
            sb.append(pad(returnStringEnd(tasks,taskWidth),
                          taskWidth, JUST_LEFT,pad));
        }
        sb.append(pad(returnStringEnd(wsl,wslWidth), wslWidth, JUST_LEFT,pad));
        // The repeat flag is shown in the 3-character column.
        sb.append(pad(resource.getString("Job.text." + String.valueOf(repeat)),
                      logWidth,JUST_LEFT,pad));                      
        
	    return(sb.toString());
    }    
    
    /**
     * This method creates a display string with all of the job values.
     * 
     * @return String	the display string that was created
     */
    public String showJobDetails() {
		ResourceBundle resource = ResourceBundle.getBundle(
		                        "com.ibm.tcm.tasks.schedule.resources.display", 
		                          Locale.getDefault());
		                          
	    StringBuffer sb = new StringBuffer();
        long oneMinute = 60000;
		int labelWidth = 21;
        int JUST_LEFT = 1;
        int JUST_RIGHT = 0;
        char pad = ' ';
        // Character 10 is the line feed. Appending it to a String adds the character, not the
        // number 10.
        char lf = 10;
        
        sb.append(pad(resource.getString("Job.text.name"), labelWidth, 
                      JUST_LEFT, pad));
        sb.append(name + lf);                      
        
        sb.append(pad(resource.getString("Job.text.enable"), labelWidth, 
                      JUST_LEFT, pad));
        sb.append( resource.getString("Job.text." + String.valueOf(enable))
                   + lf); 

        sb.append(pad(resource.getString("Job.text.refresh"), labelWidth, 
                      JUST_LEFT, pad));
        sb.append( resource.getString("Job.text." + String.valueOf(refresh))
                   + lf);                               
                                          
        sb.append(pad(resource.getString("Job.text.date"), labelWidth, 
                      JUST_LEFT, pad));
        sb.append(getFormatedDate(resource.getString(
                      "ScheduleService.dateFormat")) + lf);   
        
        sb.append(pad(resource.getString("Job.text.window"), labelWidth, 
                      JUST_LEFT, pad));
        // Shown in whole minutes, truncated: 90000 ms shows as 1.
        sb.append(String.valueOf(window/oneMinute) + lf); 
        
        sb.append(pad(resource.getString("Job.text.repeat"), labelWidth, 
                      JUST_LEFT, pad));
        
        if (repeat) {
            sb.append( resource.getString("Job.text." + String.valueOf(repeat))
                       + lf);               
                       
            sb.append(pad(resource.getString("Job.text.repeatperiod"), 
                          labelWidth,JUST_LEFT,pad));
            sb.append(resource.getString("Job.text.repeatperiod."+
                                         String.valueOf(rperiod)) + lf);                 
                                         
            sb.append(pad(resource.getString("Job.text.repeatnext"), 
                          labelWidth,JUST_LEFT,pad));
            // Each possible value of next and weekends needs its own bundle key, or getString
            // throws MissingResourceException.
            sb.append( resource.getString("Job.text.repeatnext." + 
                                          String.valueOf(next)) + lf);                                     
                                          
            sb.append(pad(resource.getString("Job.text.repeatweekend"), 
                          labelWidth,JUST_LEFT,pad));
            sb.append(resource.getString("Job.text.repeatweekend." + 
                                         String.valueOf(weekends)) + lf);                      
        } else {
            sb.append( resource.getString("Job.text." + String.valueOf(repeat))
                       + lf);                               
        }
        
        sb.append( pad(resource.getString("Job.text.tasks"), labelWidth, 
                       JUST_LEFT, pad));
        // For Custom jobs, params is shown as the task and no separate parameters line is written.
        if (tasks.equals("Custom")) {
            sb.append( params + lf);               
        } else {
            sb.append(tasks + lf);
            sb.append(pad(resource.getString("Job.text.params"), 
                              labelWidth, JUST_LEFT,pad));
            sb.append(params + lf); 
        }
        
        sb.append(pad(resource.getString("Job.text.wsl"), labelWidth, 
                      JUST_LEFT, pad));
        sb.append( wsl + lf);                       
             
        sb.append(pad(resource.getString("Job.text.logfile"), labelWidth, 
                      JUST_LEFT, pad));
        sb.append( logfile + lf);                       
        
        sb.append(pad(resource.getString("Job.text.appendlog"), labelWidth, 
                      JUST_LEFT, pad));        
        sb.append( resource.getString("Job.text." + String.valueOf(appendlog)) 
                   + lf);
	    return(sb.toString());
    }     
    
    /**
     * This method takes a string and returns the last n characters
     * where n is specified by the int length variable
     * 
     * @param str  the original string that will have the end of the
     *             string described by the length variable to be returned.
     * @param length the length of the string to be returned.
     * 
     * @return String the ending string portion that was created
     */
    private String returnStringEnd(String str, int length) {
        String rc = "";
        
        // Example: "abcdefgh" with length 3 gives "fgh". Shorter strings are returned whole, and a
        // null string throws NullPointerException.
        if (str.length() > length) {
            rc = str.substring(str.length()-length);
        } else {
            rc = str;
        }
        
        return rc;
    }    
    
    /* This method takes a string and performs a left and right justfication
     * on the string and returns a string value at the specified length;
     * The just variable is set to a value of 0 for right justfication and value
     * of 1 for left justfication.
     */
    private String pad (String value, int length, int just, char padchar) {
        final int RIGHT_JUSTIFY = 0;
        final int LEFT_JUSTIFY = 1;
        int valLength = value.length();
        StringBuffer sb = new StringBuffer(length);
        int padLen = length - valLength;                
        
        // Over-long values are cut to their first length characters, so the result is always
        // length + 2 characters.
        if (padLen < 0) {
            padLen = 0;
            value = value.substring(0,length);
        }
        
        char[] padArray = new char[padLen];
        for (int i=0;i < padLen; i++) {
            padArray[i]=padchar;
        }

        // A just value other than 0 or 1 returns an empty string.
        if (just == RIGHT_JUSTIFY) {    // right justfication
            sb.append(padArray).append(value).append("  ");
        } else if (just == LEFT_JUSTIFY) {                        
            sb.append(value).append(padArray).append("  ");
        }
        
        return sb.toString();
    }
    
    /**
     * Returns a blank delimted string of all the data values in the job.
     * @return the string
     */    
	public String toString() {
        Date d = new Date(date);
	    Calendar calendar = new GregorianCalendar();
		
		calendar.setTime(d);

		SimpleDateFormat sd = 
		    new SimpleDateFormat ("yyyy.MM.dd 'at' hh:mm:ss a"); 
        
        // Space-delimited, so values that contain spaces (such as params) cannot be split back
        // reliably. The date uses a 12-hour clock with AM/PM in the default time zone, and
        // timestamp is not included.
        return (name+" "+sd.format(calendar.getTime())+" "+window+" "
				+repeat+" "+rperiod+" "+next+" "+weekends+" "+enable
				+" "+tasks+" "+params+" "+wsl+" "+logfile+" "+appendlog+" "+
                refresh + " " + resource_type);
    }    
} // end job class
