package com.ibm.tcm.tasks.report;
