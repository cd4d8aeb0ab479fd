package com.ibm.tcm.services.schedule;

import java.util.TimerTask;

/**
 * A timer task that hands each scheduled run to the schedule service's job date check.
 */
public class ScheduleDaemon extends TimerTask {

private static final String copyright = "\n\n" +
"Licensed Materials - Property of IBM\n" +
"IBM NetVista Thin Client Manager Operations Utility\n" +
"5648-D85 (C) Copyright IBM Corp. 2000, 2001.  All rights reserved.\n\n" +
"US Government Users Restricted Rights - Use, duplication, or\n" +
"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

private ScheduleService scheserv = null;

public ScheduleDaemon(ScheduleService schser) {

  scheserv = schser;

}

/**
 * run method.  This method is overridden from the parent class
 *              and called by the timer class
 */
public void run() {

   // This runs on the Timer thread; an exception thrown here ends that Timer.
   scheserv.testJobDates();

}

}
