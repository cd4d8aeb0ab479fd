/*
 * Writes an array of workstation or user resources to a text report, either as fixed-width columns
 * or, when the file name ends with a suffix taken from the table data, as CSV with a separator
 * also taken from the table data. A caller invokes one of the writeFile methods, which stores the
 * inputs in fields and then runs checkFile to pick the format and open the stream, writeHeader to
 * emit the optional title, date and column headers, and writeData to emit one line per row in the
 * given order. writeHeader must run before writeData because it loads the printed column list that
 * writeData reads. Column values come from resource getters, from localized strings held by the
 * table data, or from profile components for column numbers outside 0 to 37. Each step returns 0
 * on success or a numeric error code, and the first nonzero code skips the steps after it.
 */
package com.ibm.tcm.tasks.report;

import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.profiles.Profile;
import com.ibm.tcm.profiles.ProfileComponent;
import com.ibm.tcm.profiles.ProfileComponentManager;
import com.ibm.tcm.profiles.ProfileException;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.common.WorkstationConstants;
import com.ibm.tcm.resource.user.LoggedInObject;
import com.ibm.tcm.resource.user.UserResource;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.tasks.TaskManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * One instance can write several reports, since each writeFile call replaces the stored inputs,
 * the format choice and, when the open succeeds, the stream.
 */
public class TCMReportFile
	implements TCMTableConstants, WorkstationConstants
{
	private final static String copyright =
	"\n\n5648-D85 (C) Copyright Sample Vendor Inc. 2000, 2001.\n\n";
	
	/* Data that is passed in to writeFile */
	private TCMTableData td;    //Table Data
	/**
	 * Full date with long time in the default locale, built once in the constructor and used for
	 * the date line of the fixed-width report header.
	 */
	private DateFormat fmt;
        //Date
        Date now;
	
	/**
	 * Also supplies the file name for the stream-error log messages in writeHeader and writeData.
	 */
	private File saveFile;	            //output file
	private Resource[] resources;       //resources to be printed
        /**
         * Maps each output position to an index into resources; for example {2,0,1} writes
         * resources[2] first, then resources[0], then resources[1].
         */
        private int[] rowOrder;
	
	/* Data that is used during file reporting */
	private PrintWriter out;            //output stream
        /**
         * Underlying stream wrapped by out; closing out in writeFile closes this stream too.
         */
        private FileOutputStream fos;
	/**
	 * Result of the latest writeFile call: 0 success, 2 no file given, 3 file could not be opened,
	 * 4 stream write error, 5 string index error, 6 dynamic column without a value.
	 */
	private int errorNum = 0;    //error code
	
			 
        /* Justify formatting */
        static final String BLANK = " ";
        /**
         * Thirty blanks that indent the title line and the lines printed after it in the
         * fixed-width report header.
         */
        static final String BLANK30= "                              ";

        /**
         * Separator for fixed-width output, so every padded field is followed by one blank.
         */
        static final char SEP = ' ';
        final static char COMMA = ',';
        private static final char DOUBLE_QUOTE = '\"';   //quote
        /**
         * Static, so it is shared by all instances; checkFile sets it either to the CSV separator
         * from the table data or to SEP before any line is written.
         */
        private static char separator = SEP;

	/**
	 * Column numbers to print, in print order; loaded by writeHeader and read by writeData, which
	 * therefore depends on writeHeader having run first.
	 */
	private int[] pColumns;
        /**
         * Set by checkFile from the file name; selects quoting instead of padding in both
         * writeHeader and writeData.
         */
        private boolean csvFlag = false;  //flag for *.csv
        private String csvFiletype = null;
	
	/**
	 * Creates an object that writes resource data to a report file.
	 */
	public TCMReportFile()
	{
		final String methodName = "TCMReportFile constructor";
		// Entry and exit tracing is guarded by isLogging, so the parameter arrays in these methods
		// are only built when tracing is on.
		if (TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.entry(256L, this, methodName);
		}
		
		fmt = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.LONG,Locale.getDefault());
		
		if (TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.exit(256L, this, methodName);
		}
	}

        /**
         * Writes all resources in their original order.
         */
	public int writeFile(Resource[] resources, TCMTableData td, File saveFile)
	{
		final String methodName = "writeFile-0";
		if (TCMLogger.traceLogger.isLogging)
		{
			Object[] parms = {resources, td, saveFile};
			TCMLogger.traceLogger.entry(256L, this, methodName, parms);
		}
		
                // Builds the identity order so rows print as stored; for three resources the order
                // is {0,1,2}.
                int[] rowOrder = new int[resources.length];
                for (int i=0;i<resources.length;i++ ) {
                    rowOrder[i] = i;
                }
                // The delegate also stores its result in the errorNum field; this local only
                // carries it to the trace and the return value.
                int errorNum =  writeFile(resources, td, rowOrder, saveFile);
                if (TCMLogger.traceLogger.isLogging)
                    {
                            TCMLogger.traceLogger.exit(256L, this, methodName, new
                                    Integer(errorNum));
                    }
                return errorNum;
        }

        /**
         * Writes <code>resources</code> to the file <code>saveFile</code>
         * using the number of fields, field selection and field layout of 
         * <code>td</code> TCMTableData object.
	 * @param resources Resource[] array with the resources to be printed
	 * @param td Table Data
         * @param rowOrder int[] row order as from the display
	 * @param saveFile File object with user entered file name 
	 * @return int 0 on success, otherwise an error code
	 */
	public int writeFile(Resource[] resources, TCMTableData td, int[] rowOrder, File saveFile)
	{
		final String methodName = "writeFile-1";
		if (TCMLogger.traceLogger.isLogging)
		{
			Object[] parms = {resources, td, rowOrder, saveFile};
			TCMLogger.traceLogger.entry(256L, this, methodName, parms);
		}
		
		//check for invalid data
		this.resources = resources;
                this.rowOrder = rowOrder;
		this.saveFile = saveFile;
		this.td = td;
		
		// A null file is logged and gives code 2 without any stream being opened.
		if (this.saveFile == null)
		{
			TCMLogger.log(4L, this, methodName, "TCM1036E",
			 		new NullPointerException());
			 errorNum = 2;
		}
		else
		{
			//checkFile will set errorNum & log a message if the
			//output stream cannot be opened
			errorNum = checkFile(this.saveFile);
		}
		// Header and data are written only if the stream opened; the finally block closes the
		// stream even when a runtime exception escapes writeHeader or writeData, so the file
		// handle is released.
		if(errorNum == 0)
		{
			try
			{
			errorNum = writeHeader();
			if(errorNum == 0)
			{
				// Data is written only after a successful header, which has also loaded pColumns.
				errorNum = writeData(this.resources, this.rowOrder);
			}
			}
			finally
			{
			out.close();
			}
		}
				
		if (TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.exit(256L, this, methodName, new
					 Integer(errorNum));
		}
		return errorNum;
	}

	
	/**
	 * Selects CSV or fixed-width output from the file name and opens the
	 * output stream, overwriting any existing file.
	 * @param saveFile File object
	 * @return int 0 on success, 3 if the output stream cannot be opened
	 */
	private int checkFile(File saveFile)
	{
		final String methodName = "checkFile";
		if (TCMLogger.traceLogger.isLogging)
		{
			Object[] parms = {saveFile};
			TCMLogger.traceLogger.entry(256L, this, methodName, parms);
		}

		int errorNum = 0;
		// The name is trimmed so trailing blanks do not stop the suffix match below.
		String fname = saveFile.getName().trim();
		// Check to see if it's a .csv file
		csvFiletype = td.getStrData(52).trim();
		// endsWith is case-sensitive, so a name whose suffix differs from the configured one only
		// in letter case is written fixed-width.
		if (fname.endsWith( csvFiletype))	
		{
			csvFlag = true;
			// CSV output uses the separator chosen in the table data rather than a fixed comma.
			separator = td.getCSVSep();	
		} else {
			csvFlag = false;
			separator = SEP;
		}
		try 
		{
			// Opening with append false truncates any existing file of that name; a missing
			// directory or a write-protected file raises FileNotFoundException, an IOException,
			// and gives code 3.
			fos = new FileOutputStream(saveFile.getAbsolutePath(), false);
			out = new PrintWriter(fos);
		}
		catch (IOException exc) 
		{
			TCMLogger.log(4L, this, methodName, "TCM1035E",
			 		saveFile.getName(), exc);
			errorNum = 3;
		}
		
		if (TCMLogger.traceLogger.isLogging)
		{
	    		TCMLogger.traceLogger.exit(256L, this, methodName, new 
	    			Integer(errorNum));
		}
		return errorNum;	
	}

	
	/**
	 * Output headers to file
	 * @return error if out stream check fails 
	 */
	private int writeHeader()
	{
		final String methodName = "writeHeader";
		if (TCMLogger.traceLogger.isLogging)
		{
	    		TCMLogger.traceLogger.entry(256L, this, methodName);
	    	}
		
		int errorNum = 0;
		int cl = 0; 
		StringBuffer sb = new StringBuffer();
		StringBuffer tsb = new StringBuffer();
                // One timestamp per header, formatted with the constructor's date format.
                now = new Date();
                String s = fmt.format(now);

               
		try
		{
		    // Write Header if not a .csv file
		    if (!csvFlag && td.getWriteReportHeader())
		    {
			// Title line, indented by 30 blanks.
			sb.append(BLANK30);
			sb.append(td.getStrData(7));
			out.println(sb);
			sb.setLength(0);

			// Blank line
			sb.append(BLANK30);
			// After this blank line sb still holds the 30 blanks, so the date line below is also
			// indented: 30 blanks, the date label, one blank and the formatted date.
			out.println(sb);
			// Write current date
			sb.append(td.getStrData(8));
			sb.append(BLANK);
			sb.append(s); 
			out.println(sb);
			sb.setLength(0);
			
			//blank line
			sb.append(BLANK30);
			out.println(sb);
                    }
		    
		    // Build header
		    sb.setLength(0);
                    //get columns to be printed from TCMTableData
		    pColumns = td.getPrintColumns();
                    // In CSV mode the column header line is always written, whatever
                    // td.getWriteColumnHeaders() returns; the title and date lines never are.
                    if (td.getWriteColumnHeaders() || csvFlag)
		    {	
                        for (int i=0; i < pColumns.length; i++)	//column index
                        {   	       
                            boolean comma_flg = false;
                            boolean dquote_flg = false;
                            tsb.setLength(0);
                            // The header text is trimmed before it is quoted or padded, so padding
                            // always starts from the visible text.
                            tsb.append(td.getTableColumnData((pColumns[i])).getHeader().trim());

                            if (csvFlag) {
                                // Applies the CSV quoting rule: every double quote is doubled, and
                                // the field is wrapped in quotes if it holds a quote, a comma or
                                // the separator; for example He"llo becomes "He""llo".
                                for (int k=0;k<tsb.length(); k++)	//character index
                                {
                                    if (tsb.charAt(k)== DOUBLE_QUOTE) {
                                        dquote_flg = true;
                                        tsb.insert(k,DOUBLE_QUOTE);
                                        // Skips the original quote just shifted one place right,
                                        // so the inserted quote is not doubled again.
                                        k++;
                                        
                                    } else if (tsb.charAt(k)== COMMA) {
                                        comma_flg = true;
                                    } else if (tsb.charAt(k)== separator) {
                                        // The configured separator inside a field also forces
                                        // quoting, so a semicolon separator makes a;b become
                                        // "a;b".
                                        comma_flg = true;
                                    }
                                }
                                if (comma_flg || dquote_flg) {
                                    tsb.insert(0, DOUBLE_QUOTE);
                                    tsb.append(DOUBLE_QUOTE);
                                }
                            } else {
                                // Fixed-width mode pads or truncates each header to the column's
                                // print width so headers line up with the data.
                                cl = td.getTableColumnData((pColumns[i])).getPrintW();
                                // sets the field width
                                tsb = setField(tsb, cl);                            
                            }
                            // A separator follows every field, including the last, so each line
                            // ends with one separator.
                            sb.append(tsb);
                            // Add a separator
                            sb.append(separator);                           
                        }
                        
                        // Print out the buffer
                        out.println(sb.toString());

                    }	// end if (td.getWriteColumnHeaders || csvFlag)
                  	

		    //check for stream error
		    out.flush();
		    // PrintWriter does not throw on write failures, so flushing and then checkError is how
		    // a full disk or closed stream is detected here.
		    if(out.checkError() == true)
		    { 
		    	TCMLogger.log(4L, this, methodName, "TCM1037E",
			 		saveFile.getName(), null);
			errorNum = 4;
		    }
		}
		catch (StringIndexOutOfBoundsException exc) 
		{
			// Only string index errors are caught here and turned into code 5; other runtime
			// exceptions pass up to writeFile.
			TCMLogger.log(4L, this, methodName, "TCM1036E",
			 		exc);
			errorNum = 5;
		}		

		if (TCMLogger.traceLogger.isLogging)
		{
    			TCMLogger.traceLogger.exit(256L, this, methodName, new
    				Integer(errorNum));
                 }
		return errorNum;
	}

/**
	 * Outputs data from TCMTableData to file
	 *
	 * @return int error  
	 */
	private int writeData(Resource[] resources, int[] rowOrder)
	{
		final String methodName = "writeData";
		if (TCMLogger.traceLogger.isLogging)
		{
			Object[] parms = {resources, rowOrder};
			TCMLogger.traceLogger.entry(256L, this, methodName, parms);
		}
		
		int errorNum = 0;
                // These flags are reset for each column inside the loop, so one quoted field does
                // not force quoting of the next.
                boolean comma_flg = false;
                boolean dquote_flg = false;
		int cntr = 0; 
		int dataval = 0;
		int row = 0;
		StringBuffer sb = new StringBuffer();
		StringBuffer tsb = new StringBuffer();
		String fstr;     // used to build strings of passed in data
		
		// Walks the output positions in order; the row loop stops after the first row that sets a
		// nonzero code.
		for (int z=0; z< rowOrder.length; z++)        //row index z
		{

			try
			{
                            // Build the data line
                            row = rowOrder[z];
                            // The line buffer is cleared per row; tsb is reused for each field.
                            sb.setLength(0);  
                            for (int i=0; i < pColumns.length; i++)	//column index
                            {				
                                tsb.setLength(0);
                                comma_flg = false;
                                dquote_flg = false;
				switch (pColumns[i])					
				{
					// Columns 0 to 26, 32 to 37 assume a WorkstationResource and 27 to 29 and 31 a
					// UserResource; a mismatched resource raises ClassCastException, which is not
					// caught in this method.
					case 0:  // workstation address
						tsb.append(
						((WorkstationResource) 
							resources[row])
							.getWorkstationAddress());
						break;
					case 1:  // MAC address
						 tsb.append(
						((WorkstationResource) 
							resources[row])
							.getMacAddress());
						break;
					case 2:
						tsb.append(
						((WorkstationResource) 
							resources[row])
							.getAliasName());
						break;
					case 3:
						tsb.append(
						((WorkstationResource) 
							resources[row])
							.getWorkstationName());
						break;
					case 4:  // model type
						// Maps the model number to a localized string; numbers 0 to 8 each have
						// their own string and any other number uses the same string as 0.
						switch (((WorkstationResource) 
						resources[row])
							.getModel())
						{
							case 0:
								fstr = td.getStrData(25);
								break;
							case 1:
								fstr = td.getStrData(26);
								break;
							case 2:
								fstr = td.getStrData(27);
								break;
							case 3:
								fstr = td.getStrData(28);
								break;
							case 4:
								fstr = td.getStrData(29);
								break;
							case 5:
								fstr = td.getStrData(30);
								break;
							case 6:
								fstr = td.getStrData(31);
								break;
							case 7:
								fstr = td.getStrData(51);
								break;
							case 8:
								fstr = td.getStrData(56);		
									break;
							default: 
								fstr = td.getStrData(25);
									break;
						}  //end switch model
						tsb.append(fstr);
						break;
					case 5:  // release
						switch (((WorkstationResource) 
						resources[row])
							.getRelease())
						{
							case 0:
								fstr = td.getStrData(32);
								break;
							case 1:
								fstr = td.getStrData(33);
								break;
							case 2:
							    // Release 2 has two texts, chosen by whether the workstation is
							    // express booted.
							    if (((WorkstationResource) 
							        resources[row]).isExpressBooted())
								fstr = td.getStrData(35);
							    else
								fstr = td.getStrData(34);
								break;
							case 3:	
								fstr = td.getStrData(37);
								break;
							case 4:
							// Releases 4 and 5 share one text; unknown releases fall back to the
							// text for 0.
							case 5:
								fstr = td.getStrData(36);
								break;	
							case 6:
								fstr = td.getStrData(53);
								break;		
							default: 
								fstr = td.getStrData(32);
								break;
						} 
						tsb.append(fstr);
						break;
                                    case 6:  // service update level
					dataval = ((WorkstationResource) 
						resources[row])
						.getServiceUpdateLevel();
					// A zero service level is printed as 0 only for Linux or express booted
					// workstations; for others it is replaced by a localized string.
					if (dataval == 0)
					{
					    if ((((WorkstationResource) resources[row]).isLinuxBooted()) || ((((WorkstationResource) resources[row]).isExpressBooted()))) 
					    {
						tsb.append(dataval);
					    }
					    else
					    {
						tsb.append(td.getStrData(3));
					    }
					}
					else
					{ 
						tsb.append(dataval);
					} 
					break;		
				case 7:  // active
					if (((WorkstationResource)
					resources[row])
						.isActive())
						tsb.append(td.getStrData(5));
					else
						tsb.append(td.getStrData(6));
					break;
				case 8:  // flash card present
					if (((WorkstationResource) 
					resources[row]).hasFlashCard())
						tsb.append(td.getStrData(1));
					else
						tsb.append(td.getStrData(2));
					break;
				case 9:  // flash card size
					dataval = ((WorkstationResource) 
					resources[row]).getFlashCardSize();
					// A positive size is printed as a number; a zero or negative size prints one
					// string when a flash card is present and another when it is absent.
					if (dataval > 0)		
					{ 
						fstr = Integer.toString(dataval);
					} 
					else
					{
						if (((WorkstationResource) 
							resources[row]).hasFlashCard())
							fstr = td.getStrData(3) ;
						else
							fstr = td.getStrData(4);
					}
					tsb.append(fstr);
					break;	
				case 10:  // boot source
					dataval =((WorkstationResource) 
							resources[row]).getBootSource(); 
					// Boot sources 0 to 4 each map to a string; any other value is logged and
					// shown with the same text as 0, and the row continues.
					if (dataval == 2)
						fstr = td.getStrData(40);
					else if (dataval == 1)
						fstr = td.getStrData(39);
					else if (dataval == 3)
						fstr = td.getStrData(14);
					else if (dataval == 4)
						fstr = td.getStrData(15);
					else if(dataval == 0)
						fstr = td.getStrData(38);
					else
					{
						 fstr = td.getStrData(38);
						 TCMLogger.log(4L, this, 
							methodName, "TCM1036E",
							new IndexOutOfBoundsException("Boot Source"));
					} 
					tsb.append(fstr);
					break;		
				case 11:  // NSBoot version
					 fstr = ((WorkstationResource) 
						resources[row]).getNSBootVersion().trim();
                                        // The getter reports an unknown version with this
                                        // sentinel, which is replaced by a localized string; the
                                        // value is trimmed first so surrounding blanks do not hide
                                        // the sentinel.
                                        if (fstr.equals("nsbootVersionUnknown")) {
                                            tsb.append(td.getStrData(42));
                                        } else {
                                            tsb.append(fstr);
                                        }
                                        break;
                                case 12:
					tsb.append(((WorkstationResource) 
						resources[row])
					.getSerialNumber());
					break;
				case 13:
					tsb.append(((WorkstationResource)
						resources[row])
					.getSystemContact());
					break;
				case 14:
					tsb.append(((WorkstationResource) 
						resources[row])
					.getSystemLocation());
					break;
 				case 15:
 					tsb.append(((WorkstationResource) 
						resources[row])
					.getUserDefLabel1());
					break;
				case 16:
					tsb.append(((WorkstationResource) 
						resources[row])
					.getUserDefValue1());
					break;
 				case 17:
 					tsb.append(((WorkstationResource) 
						resources[row])
					.getUserDefLabel2());
					break;
 				case 18:
 					tsb.append(((WorkstationResource) 
						resources[row])
					.getUserDefValue2());
					break;
 				case 19:
 					tsb.append(((WorkstationResource) 
						resources[row])
					.getUserDefLabel3());
					break;
 				case 20:
 					tsb.append(((WorkstationResource) 
						resources[row])
					.getUserDefValue3());
					break;	
 				case 21:
 					tsb.append(((WorkstationResource) 
						resources[row])
					.getUserDefLabel4());
					break;
 				case 22:
					tsb.append(((WorkstationResource) 
						resources[row])
					.getUserDefValue4());
					break;
				case 23:  // system description
					fstr = ((WorkstationResource) 
						resources[row])
					.getSystemDescription().trim();
                                    // Same sentinel replacement as the NSBoot version, using the
                                    // localized string also used for a zero service level.
                                    if (fstr.equals("sysDescrUnknown")) {
                                        tsb.append(td.getStrData(3));
                                    } else {
                                        tsb.append(fstr);
                                    }
                                    break;
				case 24:  // MIB version
					fstr = ((WorkstationResource) 
						resources[row])
					.getMIBVersion().trim();
                                        if (fstr.equals("mibUnknown")) {
                                            tsb.append(td.getStrData(43));
                                        } else {
                                            tsb.append(fstr);
                                        }
                                        break;
				case 25:  // image date
					 // Image date and name are only printed when a flash card is present;
					 // otherwise the same string as for an absent card is used.
					 if (((WorkstationResource)
					 resources[row]).hasFlashCard())
					{
						tsb.append(
						((WorkstationResource) 
						resources[row])
						.getImageDate());
					}
					else
						tsb.append(td.getStrData(4));
					break;	 
				case 26:  // image name
					 if (((WorkstationResource)
					 resources[row]).hasFlashCard())
					{
						tsb.append(
						((WorkstationResource) 
						resources[row])
						.getImageName());
					}
					else
						tsb.append(td.getStrData(4));
					break;	 
				case 27:  // user id
					tsb.append(((UserResource) 
						resources[row]) 
					.getUserId());
					break;
				case 28:
					tsb.append(((UserResource) 
						resources[row]).
					getUserName());
					break;
				case 29:
					tsb.append(((UserResource)
						resources[row]).
					getUserDescription());
					break;
 				case 30:  // profile group
					// The table data says which kind of resource fills the table: true means
					// workstations, false means users.
					if (td.getResourceType() == true)
					{
						tsb.append(((WorkstationResource)
							resources[row])
							.getProfileGroup());
					}
					else
					{
						tsb.append(((UserResource) 
							resources[row])
						.getProfileGroup());
					}
					break;
				case 31:  // workstations the user is logged on to
					StringBuffer sbLoggedList = new StringBuffer("");
							
					// Each logged-in entry resolves its workstation from its own identifier, and
					// the display names are joined.
					Vector users = (((UserResource) 
						resources[row])
						.getLoggedInList());
					// Comma-separated display names of the workstations
					for (int chopper = 0; chopper < users.size(); chopper++)
					{
						sbLoggedList.append(((LoggedInObject)
							users.elementAt(chopper))
							.getWorkstation(
							((LoggedInObject)
							users.elementAt(chopper))    
							.getIdentifier())
							.getDisplayName());
						// The separator goes between names only, so names a, b and c give "a, b,
						// c" and an empty list gives an empty field; in CSV this text contains
						// commas and is therefore quoted.
						if (chopper < users.size() - 1)
							sbLoggedList.append(", ");
					}
					tsb.append(sbLoggedList.toString());
					break;
				case 32:
					 tsb.append(((WorkstationResource) 
					 			resources[row]).getPhysicalMemorySize());
					 			break;
				case 33:  // boot mode
					dataval = ((WorkstationResource) 
					 			resources[row]).getBootMode();
					// Boot modes 0 and 1 have their own strings; every other value shares one
					// string.
					if (dataval == 0)	
						tsb.append(td.getStrData(46));
					else if (dataval == 1)
						tsb.append(td.getStrData(47));
					else 
					    tsb.append(td.getStrData(54));
					break;
				case 34:  // current configuration mode
					dataval = ((WorkstationResource) 
					 			resources[row]).getCurrentConfigurationMode();
					// Current and stored configuration modes share the same four strings: one each
					// for 0, 1, 2 and one for any other value.
					if (dataval == 0)	
						tsb.append(td.getStrData(48));
					else if (dataval == 1)
						tsb.append(td.getStrData(49));
					else if (dataval == 2)
						tsb.append(td.getStrData(50));
					else
						tsb.append(td.getStrData(55));
					break;
				case 35:  // configuration mode
					dataval = ((WorkstationResource) 
					 			resources[row]).getConfigurationMode();
					if (dataval == 0)	
						tsb.append(td.getStrData(48));
					else if (dataval == 1)
						tsb.append(td.getStrData(49));
					else if (dataval == 2)
						tsb.append(td.getStrData(50));
					else
						tsb.append(td.getStrData(55));
					break;
				case 36:
					tsb.append(( ((WorkstationResource) resources[row]).
							getCurrentBootServerURL() ));
					break;
				case 37:
					tsb.append(( ((WorkstationResource) resources[row]).
							getCurrentUserId() ));
					break;					
				default:
					//process dynamic data columns		
					fstr = processDynamic(pColumns[i], row);
					if(fstr != null)
						tsb.append(fstr);
					else
					{
						TCMLogger.log(4L, this, methodName,
		    					"TCM0033E", String.valueOf(i), null);
						if (TCMLogger.traceLogger.isLogging)
						{
						    TCMLogger.traceLogger.trace(16L, this,
						    	methodName, new String( "(column= " 
						    	+ i + " (pColumns = " + pColumns.toString() + "}"));
						}	
						// Once this code is set, later columns in the row are skipped, the partial
						// line is still printed below, and the row loop then stops.
						errorNum = 6;
					}
					break;
                        }                // END SWITCH
                        // Quote for CSV, or pad/truncate to the column width
                        if (errorNum == 0)
                        {
                             // Same CSV quoting rule as the header line, applied to each data
                             // field.
                             if (csvFlag) {
                                for (int k=0;k<tsb.length(); k++) {
                                    if (tsb.charAt(k)== DOUBLE_QUOTE) {
                                        dquote_flg = true;
                                        tsb.insert(k,DOUBLE_QUOTE);
                                        k++;
                                    } else if (tsb.charAt(k)== COMMA) {
                                        comma_flg = true;
                                    } else if (tsb.charAt(k)== separator) {
                                        comma_flg = true;
                                    }
                                }
                                if (comma_flg || dquote_flg) {
                                    tsb.insert(0, DOUBLE_QUOTE);
                                    tsb.append(DOUBLE_QUOTE);
                                }
                            } else {
                                // In fixed-width mode the field is padded or truncated to the same
                                // print width the header used.
                                cntr = td.getTableColumnData(pColumns[i]).getPrintW();
                                tsb = setField(tsb, cntr);    // sets the field width                            
                            }
                            sb.append(tsb);
                            sb.append(separator);
                        } // if (errorNum == 0)

                    } // for i (column Index) all columns for one row
                    
                    // Each row is flushed and checked on its own, so a write failure is reported
                    // after the row on which it happened.
                    out.println(sb.toString());
		    //check for stream error
		    out.flush();
		    if(out.checkError() == true)
		    { 
				TCMLogger.log(4L, this, methodName,
					"TCM1037E",	saveFile.getName(), null);
						errorNum = 4;						
		    }
		}
		catch (StringIndexOutOfBoundsException exc) 
		{
			// A string index error ends the current row and, through the check below, the whole
			// loop with code 5.
			TCMLogger.log(4L, this, methodName, 
				"TCM1036E", exc);
			errorNum = 5;
		}	
		// The first nonzero code ends the loop, so later rows are not written.
		if (errorNum != 0)
			break;				
	}	//rows

		if (TCMLogger.traceLogger.isLogging)
		{
    		TCMLogger.traceLogger.exit(256L, this, methodName, 
    			new Integer(errorNum));
    	}
		return errorNum;
	}

	/**
	 * Fixes the size of resources to be written to output file
	 *
	 * @param sb - input stringbuffer
	 * @param col - field width
	 * @return StringBuffer truncated or padded with blanks to the width	    
	 */
	private StringBuffer setField(StringBuffer sb, int col)
	{
		// Truncates longer text and pads shorter text with blanks; width 4 turns ABCDEF into ABCD
		// and AB into "AB  ". The same buffer is changed and returned.
		if (sb.length() > col)
			{
			sb.setLength(col);
		
			}
		else if (sb.length() < col)
		{
			for (int i=sb.length(); i<col; i++)  
			{
				sb.append(BLANK);
			}
		}
		return sb;
	}
	
	
	/**
	 * Returns the value of a dynamic (profile component) column
	 *
	 * @param column column index
	 * @param row row index 
	 * @return string containing column value, or null if the column has no component name	
	 */
	private String processDynamic(int column, int row)
	{
		final String methodName = "processDynamic";
		if (TCMLogger.traceLogger.isLogging)
		{
			Object[] parms = {new Integer(column), new Integer(row)};
			TCMLogger.traceLogger.entry(256L, this, methodName, parms);
		}

		String s = null;
		Object obj = null;
		// The table data maps a dynamic column number to a profile component name; null means the
		// column has no component, and null is then returned.
		String componentName = td.getComponentName(column);

		if (componentName != null)
		{
			TaskManager.getTaskManager().getResAPI();
			
			// The resource kind decides which cast is used to read the resource's profile.
			if (td.getResourceType() == true)
			{
				s = getProfileComponentValue(((WorkstationResource)
				resources[row]).getProfile(), componentName);
			}
			else
			{
				s = getProfileComponentValue(((UserResource)
				resources[row]).getProfile(), componentName);
			}
		} 
			
		if (TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.exit(256L, this, methodName, s);
		}
		return s;
	}
	
	/**
	 * Get the display name of a profile component, to display.
	 * 
	 * @param profile the profile of the resource.
	 * @param componentName the name ID of the profile component to display.
	 */
	private String getProfileComponentValue(Profile profile, String componentName) {

		final String methodName = "getProfileComponentValue";
		if (TCMLogger.traceLogger.isLogging) {
			Object[] parms = {profile, componentName};
			TCMLogger.traceLogger.entry(256L, this, methodName, parms);
		}
		
		Object obj = null;
		
		// get the display name for this component
		String componentDisplayName = null;
		
		// A resource without a profile shows the same localized string used elsewhere for an
		// absent value.
		if (profile == null) {
			// no profile
			componentDisplayName = td.getStrData(4);
		} else {  
			// A missing component on the profile is resolved in steps: the default component if
			// the profile uses one, otherwise a message from the profiles resource bundle.
			ProfileComponent com = profile.getComponent(componentName);
			if (com == null) {
				ProfileComponent defaultCom = null;
				ResourceBundle messages = ResourceBundle
						.getBundle("com.ibm.tcm.profiles.resources.profiles");

				try {
					if (profile.usingDefaultComponent(componentName)) {
						// get the default profile
						ProfileComponentManager manager = ProfileComponentManager
								.getProfileComponentManager();
						defaultCom = manager
								.getDefaultComponent(componentName);
						// When the profile uses the default but no default component exists, a
						// bundle message is shown instead of a name.
						if (defaultCom == null) {
							componentDisplayName = messages
									.getString("ProfileComponent.defaultIndicator.noDefaultComponent");
						} else {
					    		// The default's name is read with the true flag; a component found
					    		// directly on the profile is read without it.
					    		componentDisplayName = defaultCom.getTCMDisplayName(true);
						}
					} else {
						// no such component on profile
						componentDisplayName = messages
								.getString("ProfileComponent.noComponent");
					}
				} catch (ProfileException pe) {
					// A profile error yields an empty field rather than an error code, so
					// writeData keeps going for this column.
					componentDisplayName = "";
					if (TCMLogger.traceLogger.isLogging) {
						TCMLogger.traceLogger.trace(16L,
								this,
								methodName,
								"Invalid profile component type: "
										+ componentName);
					}
				}
			}
			else {  // end if (com == null)
				componentDisplayName = com.getTCMDisplayName();
			}
		}

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, methodName,
					componentDisplayName);
		}

		return componentDisplayName;
	}	
}
