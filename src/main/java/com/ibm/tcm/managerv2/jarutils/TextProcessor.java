/*
 * Reads a stream as UTF-8 text and feeds each line to a TextLineProcessor until the processor
 * returns false or the stream ends.
 */
package com.ibm.tcm.managerv2.jarutils;

import com.ibm.tcm.ras.TCMLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class TextProcessor {
	private static final String copyright = "\n\n5648-D85 (C) Copyright Sample Vendor 2000, 2001.\n\n";

	/**
	 * At end of stream the processor is called once more with null, and its answer to that call is
	 * the return value. Any IOException, including an unsupported encoding, returns false, and the
	 * stream is never closed here.
	 */
	public static boolean process(InputStream inputStream, TextLineProcessor tlp){
		if (TCMLogger.traceLogger.isLogging){
			TCMLogger.traceLogger.entry(256L, "TextProcessor", "process");
		}
		
		boolean added = true;
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF8"));
			String line = null;
			do {
				line = reader.readLine();
				added = tlp.processLine(line);
			} while (line != null && added);
		}
		catch (IOException io) {
			if (TCMLogger.traceLogger.isLogging)
			{
				TCMLogger.traceLogger.exception(8L, "TextProcessor", "process", io);
				TCMLogger.traceLogger.exit(256L, "TextProcessor", "process");
			}			return false;
		}
		if (TCMLogger.traceLogger.isLogging){
			TCMLogger.traceLogger.exit(256L, "TextProcessor", "process");
		}
		return added;
	}

}
