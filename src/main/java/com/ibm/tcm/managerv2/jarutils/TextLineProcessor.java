/*
 * Line callback: returning false stops TextProcessor early, and it also receives null at end of
 * input.
 */
package com.ibm.tcm.managerv2.jarutils;

public interface TextLineProcessor {

		public boolean processLine(String line);
	}
