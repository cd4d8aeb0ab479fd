/*
 * Holds one report column's header, its current display and print widths, the default widths they
 * can be reset to, and an edit flag. Only the widths change after construction; the header,
 * defaults and flag are fixed. TCMTable reads and writes the display width in units of the 'w'
 * character width.
 */
package com.ibm.tcm.tasks.report;

import com.ibm.tcm.ras.TCMLogger;

public class TCMTableColumnData
{
  private final static String copyright = "\n\n" +
			"5648-D85 (C) Copyright Sample Vendor 2000, 2001.\n\n";

	private String header;     // column header
	private int displaySize;   // display size
	private int printSize;     // print size
	private int defaultDisplaySize;   // default display size
	private int defaultPrintSize;     // default print size
	private boolean editFlag;         // tells whether edit is enabled.

  	/**
  	 * Private and sets no fields, so every instance outside this class comes from the six-argument
  	 * constructor.
  	 */
  	private TCMTableColumnData()
  	{
 		String methodName = "TCMTableColumnData";
    
		if (TCMLogger.traceLogger.isLogging)
		{
  			TCMLogger.traceLogger.entry(256L,
                                  this, methodName);
		}
    
		if (TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.exit(256L,
                                 this, methodName);
		}

	} // TCMTableColumnData

  

  	public TCMTableColumnData(String header, int displaySize, int printSize, int defaultDisplaySize, int defaultPrintSize, boolean editFlag)
  	{
	  	String methodName = "TCMTableColumnData";
		
		if (TCMLogger.traceLogger.isLogging)
    	{
      		TCMLogger.traceLogger.entry(256L,
                                  this, methodName);
		}
    
	  	// The header is copied into a new String, so a null header throws NullPointerException.
	  	this.header= new String(header);
	  	this.displaySize=displaySize;
	  	this.printSize=printSize;
	  	this.defaultDisplaySize=defaultDisplaySize;
	  	this.defaultPrintSize=defaultPrintSize;
	  	this.editFlag=editFlag;
	  
	  	if (TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.exit(256L, this, methodName);
		}
	
    } // TCMTableColumnData


  	public String getHeader()
  	{
    	return header;
  	}



	/**
	 * The width is in 'w' character units, which TCMTable multiplies by the font's 'w' width to
	 * get pixels.
	 */
	public int getDisplayW()
	{
		return displaySize;
	}



	public int getPrintW()
	{
		return printSize;
	}


	public boolean getEditFlag()
	{
		return editFlag;
	}


	/**
	 * Restores the display width given as the default at construction, dropping any user resize.
	 */
	public void resetDisplay()
	{
		displaySize = defaultDisplaySize;
	}


	public void resetPrint()
	{
		printSize = defaultPrintSize;
	}


  /**
   * Accepts any value without a range check; TCMTable stores the truncated ratio of pixels to 'w'
   * width here.
   */
  public void setDisplayW(int displaySz)
  {
    displaySize=displaySz;
  }


  	public void setPrintW(int printSz)
  	{
    	printSize=printSz;
  	}

    public String toString()
  	{
		return  "(ColumnHeader: " + header +
			", displaySize: " + displaySize +
			", printSize: " + printSize +
			", Default Display Size: " + defaultDisplaySize + 
			", Default Print Size: " + defaultPrintSize + 
			", editFlag: " + editFlag +
			")";
	}
} //Table Column Data
