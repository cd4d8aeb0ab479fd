/*
 * Keeps the per-column widths and the display and print column orders for a table and report about
 * workstation or user resources, plus the localized literals the report needs. The constructor
 * chooses workstation or user mode from the first resource's type. init must run before anything
 * else. It gathers the dynamic component columns, sizes cData to 38 fixed plus the dynamic
 * columns, and loads defaults and literals from the display bundle. It then applies overrides from
 * TCMStarter.tcmOverrideProperties. putUserData writes the current state back to
 * TCMStarter.tcmConfigProperties under the same keys, so a later getUserData reads it back. The
 * reset methods rebuild the orders from a JTable, check boxes or arrays, matching columns by
 * header text.
 */
package com.ibm.tcm.tasks.report;

import com.ibm.tcm.TCMStarter;
import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.profiles.ProfileComponentManager;
import com.ibm.tcm.profiles.ProfileComponentType;
import com.ibm.tcm.ras.TCMLogger;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

/**
 * TABLE_LIST, USER_TABLE_LIST and HEADERS are used unqualified, so they come from
 * TCMTableConstants.
 */
public class TCMTableData implements TCMTableConstants {
	private static final String copyright =
		"\n\n5648-D85 (C) Copyright IBM Corp. 2000, 2001.\n\n";

	/**
	 * One entry per column position, 0 to headerCount-1: the fixed columns 0..37 first, then one
	 * per dynamic component in manifest order.
	 */
	TCMTableColumnData[] cData;
	/**
	 * Scratch values reused by getRBData and getUserData while parsing widths; after init they
	 * hold only the last parsed pair.
	 */
	int dSize;
	int pSize;
	boolean eFlag;
	String header;
	public static final String resourceBundleName =
		"com.ibm.tcm.tasks.report.resources.display";
	public static final String userBundleName =
		"com.ibm.tcm.tasks.report.resources.user";
	public static final String COMA = ",";
	public static final char COMMA = ',';
	/**
	 * Width limits are exclusive in getUserData, so only overrides from 2 to 255 are applied.
	 */
	public static final int MINIMUM_COL_WRITE = 1;
	public static final int MAXIMUM_COL_WRITE = 256;
	public static final int MINIMUM_COL_DISPLAY = 1;
	public static final int MAXIMUM_COL_DISPLAY = 256;

	// private vars
	private static final String TABLE_DYNAMIC_COL_SIZE =
		"TableColumnSize.DynamicColumnSize";
	private static final String REPORT_DYNAMIC_COL_SIZE =
		"ReportColumnSize.DynamicColumnSize";
	private static final String PERIOD = ".";
	private static final int NUM_OF_WS_HEADERS = 34;
	private static final int NUM_OF_USER_HEADERS = 5;
	private boolean iFlag = false;
	/**
	 * True only when the first resource's type is "workstation" in any case; every other type is
	 * handled as a user resource.
	 */
	private boolean workstationFlag = true;
	String yes;
	String no;
	String unknown;
	String dash;
	String on;
	String off;
	String title;
	String dateStr;
	String close;
	String saveAs;
	String fileString;
	String fileExistTitle;
	String fileExistMsg;
	String peerBooted;
	String ramDiskBooted;
	String noDeleteMsg;
	String internalErrMsg;
	String ioError;
	String writeError;
	String errorTitle;
	String reportFileType;
	String fileFilterDescr;
	String tableImageIcon;
	String tableImageIconDescr;

	String modelUnknown;
	String modelUnsupported;
	String model100;
	String model300;
	String model1000;
	String model2200;
	String model2800;
	String modeln70;
	String modelpc;

	String releaseUnknown;
	String releaseV1R3;
	String releaseV2R1;
	String releaseExpress;
	String releaseTurbo;
	String releaseWBT;
	String bootUnknown;
	String bootServer;
	String bootFlash;
	String sysDescrUnknown;
	String firmwareUnknown;
	String mibUnknown;
	String reportsDirName;
	String config;
	String bootmode0;
	String bootmode1;
	String configmode0;
	String configmode1;
	String configmode2;
	String modelN70;
	String reportCSVFileType;
	String releaseV320;
	String bootmodeUnknown;
	String configmodeUnknown;

	//Config props
	private boolean writeColHeaders = true;
	private boolean writeRepHeader = true;
	private char csvSep = COMMA;
	/**
	 * Parallel arrays: the header at index i belongs to the component name at index i, and both
	 * describe column position 38 + i.
	 */
	String[] wsDynamicHeaders;
	String[] wsDynamicComponentNames;
	String[] userDynamicHeaders;
	String[] userDynamicComponentNames;
	/**
	 * Kept as strings so that getUserData can pass them as property defaults when no per-component
	 * override exists.
	 */
	String dynamicPSize;
	String dynamicDSize;
	/**
	 * Equals cData.length; it bounds every header search and getTableColumnData.
	 */
	int headerCount;

	//Column orders
	int[] dColumns;
	int[] pColumns;

	//DefaultDisplay
	int[] allResourceColumns;

	// resource vars
	ResourceBundle resourceBundle;
	Resource[] resources;
	String res_type;

	// /////////////////////////////////////////////////////////////////////
	//
	// CONSTRUCTOR(S)
	//
	// /////////////////////////////////////////////////////////////////////

	public TCMTableData(Resource[] res) {
		final String methodName = "TCMTableData";
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this, methodName);
		}

		resources = res;
		// res must hold at least one element, because only resources[0] decides the mode for the
		// whole table.
		res_type = resources[0].getType().toLowerCase();
		workstationFlag = res_type.equals("workstation");

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, methodName);
		}
	}

	// /////////////////////////////////////////////////////////////////////
	//
	// PUBLIC METHODS
	//
	// /////////////////////////////////////////////////////////////////////

	public boolean init() {
		final String methodName = "init";
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this, methodName);
		}

		int rCount = 1;
		// The dynamic header arrays must be filled before headerCount can be known, so this runs
		// before cData is created.
		boolean status = getManifestData(); //gets the _dynamic_ headers
		if (status) {
			// 38 fixed columns precede the dynamic ones
			if (workstationFlag) {
				// For example, 3 dynamic components give 38 + 3 = 41 column slots.
				headerCount = 38 + wsDynamicHeaders.length;
			} else {
				headerCount = 38 + userDynamicHeaders.length;
			}
			cData = new TCMTableColumnData[headerCount];
			//  get the reference to a resource bundle.
			status = getRBData();

			if (status) {
				// Overrides are applied only after the bundle defaults exist, since getUserData
				// updates cData entries and falls back to dynamicPSize and dynamicDSize.
				status = config();
			}
		}

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, methodName, new Boolean(status));
		}
		return status;
	}

	/**
	 * A failed override read never fails init: the display and print orders are reset to the
	 * built-in defaults and true is returned. Any widths applied before the failure stay in place.
	 */
	private boolean config() {
		String methodName = "config";
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this, methodName);
		}
		boolean status = true;

		status = getUserData();
		if (!status) {
			setDefaultDisplay();
			setDefaultPrint();
			status = true;
		}
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, methodName, new Boolean(status));
		}
		return status;
	}

	/**
	 * Collects the names and displayable names of the profile component types for the current
	 * mode, keeping only types whose getAllComponents() is not null. It always returns true.
	 */
	protected boolean getManifestData() {
		String methodName = "getManifestData";
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this, methodName);
		}

		boolean status = true;
		String typeName = null;
		if (workstationFlag) {
			typeName = "WORKSTATION";
		} else {
			typeName = "USER";
		}
		String[] tmpDisNames = null;
		String[] tmpNames = null;

		Vector types =
			ProfileComponentManager.getProfileComponentManager()
				.getAllComponentTypes(
				typeName);

		String[] namesToUse = new String[types.size()];
		String[] displayNamesToUse = new String[types.size()];

		int count = 0;

		ProfileComponentType[] profileComponentTypes = null;
		// count advances only for kept types, so kept entries are packed at the front of both
		// arrays in enumeration order.
		for (Enumeration e = types.elements(); e.hasMoreElements();) {
			ProfileComponentType profileComponentType =
				(ProfileComponentType) e.nextElement();
			if (profileComponentType.getAllComponents() != null) {
				namesToUse[count] = profileComponentType.getName();
				displayNamesToUse[count++] =
					profileComponentType.getDisplayableName();
			}
		}

		// Trims to the kept entries. For example, 5 types of which 2 have no components give count
		// 3, and new 3-element arrays receive entries 0..2.
		if (count != types.size()) {
			tmpNames = new String[count];
			tmpDisNames = new String[count];

			for (int i = 0; i < count; i++) {
				tmpDisNames[i] = displayNamesToUse[i];
				tmpNames[i] = namesToUse[i];

			}
		} else {
			tmpDisNames = displayNamesToUse;
			tmpNames = namesToUse;
		}
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, methodName);
			for (int i = 0; i < count; i++) {
				TCMLogger.traceLogger.trace(
					16L,
					this,
					methodName,
					new String(
						"HeaderName"
							+ i
							+ " = "
							+ tmpDisNames[i]
							+ " CompName"
							+ i
							+ " = "
							+ tmpNames[i]));
			}
		}

		// Only the arrays for the current mode are set; those for the other mode stay null.
		if (workstationFlag) {
			wsDynamicHeaders = tmpDisNames;
			wsDynamicComponentNames = tmpNames;
		} else {
			userDynamicHeaders = tmpDisNames;
			userDynamicComponentNames = tmpNames;
		}
		return status;
	}

	/**
	 * Reads the display bundle for the default locale. It builds every cData entry from the fixed
	 * keys and the dynamic defaults, loads all literals, header flags, column orders and the
	 * separator, and returns false on a missing key or a non-numeric width.
	 */
	private boolean getRBData() {
		final String methodName = "getRBData";
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this, methodName);
		}
		boolean status = true;
		// This local shadows the eFlag field, so every column is built with false.
		boolean eFlag = false;

		try {
			resourceBundle =
				ResourceBundle.getBundle(
					resourceBundleName,
					Locale.getDefault());

			// extract default values from resource bundle and
			// instantiate the array table column data objects.
			for (int i = 0; i < 38; i++) {

				// Each TABLE_LIST row gives the header key, then the print width key (index 1) and
				// the display width key (index 2).
				header = resourceBundle.getString(TABLE_LIST[i][0]);
				String temp;
				temp = resourceBundle.getString(TABLE_LIST[i][1]);
				temp = temp.trim();
				pSize = Integer.parseInt(temp);
				temp = resourceBundle.getString(TABLE_LIST[i][2]);
				temp = temp.trim();
				dSize = Integer.parseInt(temp);

				cData[i] =
					new TCMTableColumnData(
						header,
						dSize,
						pSize,
						dSize,
						pSize,
						eFlag);
			}

			// One print width and one display width from the bundle serve every dynamic column;
			// getUserData can override them per component.
			dynamicPSize = resourceBundle.getString(REPORT_DYNAMIC_COL_SIZE);
			dynamicPSize = dynamicPSize.trim();
			pSize = Integer.parseInt(dynamicPSize);
			dynamicDSize = resourceBundle.getString(TABLE_DYNAMIC_COL_SIZE);
			//find the TableColumnSize.DynamicColumnSize
			dynamicDSize = dynamicDSize.trim();
			dSize = Integer.parseInt(dynamicDSize);

			// Dynamic columns continue right after the 38 fixed ones, in the same order as the
			// header arrays.
			int counter = 38;
			if (workstationFlag) {
				int wsDynamicLength = wsDynamicHeaders.length;
				for (int i = 0; i < wsDynamicLength; i++) {
					cData[counter++] =
						new TCMTableColumnData(
							wsDynamicHeaders[i],
							dSize,
							pSize,
							dSize,
							pSize,
							eFlag);
				}
			} else {
				int userDynamicLength = userDynamicHeaders.length;
				for (int i = 0; i < userDynamicLength; i++) {
					cData[counter++] =
						new TCMTableColumnData(
							userDynamicHeaders[i],
							dSize,
							pSize,
							dSize,
							pSize,
							eFlag);
				}
			}

			// other literals to be bundled.
			title = resourceBundle.getString("ReportTitle.Title");
			dateStr = resourceBundle.getString("ReportTitle.Date");
			yes = resourceBundle.getString("Report.yes");
			no = resourceBundle.getString("Report.no");
			unknown = resourceBundle.getString("Report.unknown");
			on = resourceBundle.getString("Report.on");
			off = resourceBundle.getString("Report.off");
			dash = resourceBundle.getString("Report.dash");
			close = resourceBundle.getString("Report.close");
			saveAs = resourceBundle.getString("Report.saveAs");
			config = resourceBundle.getString("Report.config");
			// model literals
			modelUnknown = resourceBundle.getString("Report.modelUnknown");
			modelUnsupported =
				resourceBundle.getString("Report.modelUnsupported");
			model100 = resourceBundle.getString("Report.model100");
			model300 = resourceBundle.getString("Report.model300");
			model1000 = resourceBundle.getString("Report.model1000");
			model2200 = resourceBundle.getString("Report.model2200");
			modeln70 = resourceBundle.getString("Report.modeln70");
			modelpc = resourceBundle.getString("Report.modelpc");
			model2800 = resourceBundle.getString("Report.model2800");
			// release literals
			releaseUnknown = resourceBundle.getString("Report.releaseUnknown");
			releaseV1R3 = resourceBundle.getString("Report.releaseV1R3");
			releaseV2R1 = resourceBundle.getString("Report.releaseV2R1");
			releaseExpress = resourceBundle.getString("Report.releaseExpress");
			releaseTurbo = resourceBundle.getString("Report.releaseTurbo");
			releaseV320 = resourceBundle.getString("Report.releaseV320");
			releaseWBT = resourceBundle.getString("Report.releaseWBT");
			// booted literals
			bootUnknown = resourceBundle.getString("Report.bootUnknown");
			bootServer = resourceBundle.getString("Report.bootServer");
			bootFlash = resourceBundle.getString("Report.bootFlash");
			peerBooted = resourceBundle.getString("Report.bootPeer");
			ramDiskBooted = resourceBundle.getString("Report.bootRAMDisk");
			// sysdescr
			sysDescrUnknown = resourceBundle.getString("Report.sysDescr");
			firmwareUnknown =
				resourceBundle.getString("Report.firmwareUnknown").trim();
			// mibLevel
			mibUnknown = resourceBundle.getString("Report.mibUnknown").trim();
			// reports dir name
			reportsDirName =
				resourceBundle.getString("Report.reportsDirName").trim();
			// file save
			fileString = new String(resourceBundle.getString("Report.Filename"));
			fileExistTitle =
				resourceBundle.getString("Report.fileExistsMessageBox");
			fileExistMsg = resourceBundle.getString("Report.fileExists");
			// general error
			noDeleteMsg = resourceBundle.getString("Report.noDeleteError");
			internalErrMsg = resourceBundle.getString("Report.internalError");
			ioError = resourceBundle.getString("Report.ioError");
			writeError = resourceBundle.getString("Report.writeError");
			errorTitle = resourceBundle.getString("Report.errorMessageBox");
			// file extension type
			reportFileType = resourceBundle.getString("Report.Filetype");
			fileFilterDescr =
				resourceBundle.getString("Report.FileFilterDescr");
			tableImageIcon = resourceBundle.getString("Report.ImageIcon");
			tableImageIconDescr =
				resourceBundle.getString("Report.ImageIconDescr");

			bootmode0 = resourceBundle.getString("Report.BootMode.0");
			bootmode1 = resourceBundle.getString("Report.BootMode.1");
			bootmodeUnknown =
				resourceBundle.getString("Report.BootMode.n1");

			configmode0 = resourceBundle.getString("Report.ConfigMode.0");
			configmode1 = resourceBundle.getString("Report.ConfigMode.1");
			configmode2 = resourceBundle.getString("Report.ConfigMode.2");
			configmodeUnknown =
				resourceBundle.getString("Report.ConfigMode.n1");

			modelN70 = resourceBundle.getString("Report.modeln70");
			reportCSVFileType =
				resourceBundle.getString("Report.CSVFiletype");

			// Keys are suffixed with the lowercased resource type. Only the text "false", ignoring
			// case and surrounding blanks, turns the flag off; any other value keeps it on.
			String writeColString =
				resourceBundle
					.getString("Report.writeColumnHeaders." + res_type)
					.toLowerCase();
			if (writeColString.trim().equals("false")) {
				writeColHeaders = false;
			} else {
				writeColHeaders = true;
			}

			String writeRepString =
				resourceBundle
					.getString("Report.writeReportHeader." + res_type)
					.toLowerCase();
			if (writeRepString.trim().equals("false")) {
				writeRepHeader = false;
			} else {
				writeRepHeader = true;
			}
			// Built before the orders are parsed, and needs the dynamic header arrays to size
			// itself.
			allResourceColumns = getAllResources();
			// parseColumns returns null when no listed name is recognized, and then the built-in
			// default order is used.
			int[] tmpDCols =
				parseColumns(
					resourceBundle.getString(
						"Report.DisplayOrder." + res_type));
			if (tmpDCols != null) {
				dColumns = tmpDCols;
			} else {
				setDefaultDisplay();
			}

			int[] tmpPCols =
				parseColumns(
					resourceBundle.getString("Report.PrintOrder." + res_type));
			if (tmpPCols != null) {
				pColumns = tmpPCols;
			} else {
				setDefaultPrint();
			}
			String sep = resourceBundle.getString("Report.csvColumnSeparator");
			// A blank separator falls back to a comma. Otherwise only the first character counts,
			// so ";;" gives ';'.
			if (sep == null) {
				csvSep = COMMA;
			} else {
				sep = sep.trim();
				if (sep.length() == 0) {
					csvSep = COMMA;
				} else {
					csvSep = sep.charAt(0);
				}
			}

		} catch (MissingResourceException me) {
			TCMLogger.log(4L, this, methodName, "TCM1001E", me);
			status = false;
		} catch (NumberFormatException ne) {
			TCMLogger.log(4L, this, methodName, "TCM1002E", ne);
			status = false;
		}

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, methodName, new Boolean(status));
		}
		return status;
	}

	/**
	 * Applies width, flag, order and separator overrides from TCMStarter.tcmOverrideProperties on
	 * top of the bundle defaults. It returns false if any width is not an integer.
	 */
	private boolean getUserData() {
		String methodName = "getUserData";
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this, methodName);
		}

		boolean status = true;
		int rCount = 0;
		String key, temp;

		try {

			Properties userProperties = TCMStarter.tcmOverrideProperties;

			for (int i = 0; i < 38; i++) {

				String printKey, displayKey;
				// USER_TABLE_LIST rows hold the print key, the display key, then the default print
				// and default display width used when a key is absent.
				printKey = USER_TABLE_LIST[i][0];
				displayKey = USER_TABLE_LIST[i][1];

				// if there is 'something' in the user bundle, try to
				// extract the two width values. if you can't, fail.
				temp = userProperties.getProperty(printKey, USER_TABLE_LIST[i][2]);
				pSize = Integer.parseInt(temp);
				temp = userProperties.getProperty(displayKey, USER_TABLE_LIST[i][3]);
				dSize = Integer.parseInt(temp);

				// if we extracted valid values, update the data object.
				// in each case, check the values lie within the range.
				if ((pSize > MINIMUM_COL_WRITE)
					& (pSize < MAXIMUM_COL_WRITE)) {
					cData[i].setPrintW(pSize);
				}

				if ((dSize > MINIMUM_COL_DISPLAY)
					& (dSize < MAXIMUM_COL_DISPLAY)) {
					cData[i].setDisplayW(dSize);
				}

			}

			int counter = 38;
			if (workstationFlag) {
				int wsDynamicLength = wsDynamicHeaders.length;
				for (int i = 0; i < wsDynamicLength; i++) {
					// Per-component keys are the dynamic size key, a period and the component
					// name, for example "ReportColumnSize.DynamicColumnSize." followed by the
					// name.
					key = REPORT_DYNAMIC_COL_SIZE + PERIOD + wsDynamicComponentNames[i];
					String tableKey = TABLE_DYNAMIC_COL_SIZE + PERIOD + wsDynamicComponentNames[i];

					// if there is 'something' in the user bundle, try to
					// extract the two width values. if you can't, fail.
					temp = userProperties.getProperty(key, dynamicPSize);

					pSize =  Integer.parseInt(temp);
					temp = userProperties.getProperty(tableKey, dynamicDSize);
					dSize = Integer.parseInt(temp);
					// Same exclusive 2..255 range check as for the fixed columns.
					if ((pSize > MINIMUM_COL_WRITE)
						& (pSize < MAXIMUM_COL_WRITE)) {
						cData[counter].setPrintW(pSize);
					}

					if ((dSize > MINIMUM_COL_DISPLAY)
						& (dSize < MAXIMUM_COL_DISPLAY)) {
						cData[counter].setDisplayW(dSize);
					}

					counter++;
				}
			} else {
				int userDynamicLength = userDynamicHeaders.length;
				for (int i = 0; i < userDynamicLength; i++) {
					key = REPORT_DYNAMIC_COL_SIZE + PERIOD + userDynamicComponentNames[i];
					String tableKey = TABLE_DYNAMIC_COL_SIZE + PERIOD + userDynamicComponentNames[i];
					// if there is 'something' in the user bundle, try to
					// extract the two width values. if you can't, fail.
					temp = userProperties.getProperty(key, dynamicPSize);
					pSize =  Integer.parseInt(temp);

					temp = userProperties.getProperty(tableKey, dynamicDSize);
					dSize = Integer.parseInt(temp);

					if ((pSize > MINIMUM_COL_WRITE)
						& (pSize < MAXIMUM_COL_WRITE)) {
						cData[counter].setPrintW(pSize);
					}

					if ((dSize > MINIMUM_COL_DISPLAY)
						& (dSize < MAXIMUM_COL_DISPLAY)) {
						cData[counter].setDisplayW(dSize);
					}

					counter++;
				}
			}

			key = "tcm.table.writeColumnHeaders." + res_type;
			// The default is the current flag, so an absent key keeps the bundle value.
			temp = userProperties.getProperty(key, new Boolean(writeColHeaders).toString());
			temp = temp.toLowerCase();
			if (temp.trim().equals("false")) {
				writeColHeaders = false;
			} else {
				writeColHeaders = true;
			}

			key = "tcm.table.writeReportHeader." + res_type;
			temp = userProperties.getProperty(key, new Boolean(writeRepHeader).toString());
			temp = temp.toLowerCase();
			if (temp.trim().equals("false")) {
				writeRepHeader = false;
			} else {
				writeRepHeader = true;
			}

			key = "tcm.table.TableOrder." + res_type;
			// With no override, getProperty returns null, parseColumns returns null, and the
			// orders set by getRBData are kept.
			temp = userProperties.getProperty(key);
			int tmpDCols[] = parseColumns(temp);
			if (tmpDCols != null) {
				dColumns = tmpDCols;
			}

			key = "tcm.table.ReportOrder." + res_type;
			temp = userProperties.getProperty(key);
			int tmpPCols[] = parseColumns(temp);
			if (tmpPCols != null) {
				pColumns = tmpPCols;
			}

			key = "tcm.table.Report.csvColumnSeparator";
			temp = userProperties.getProperty(key, String.valueOf(csvSep));
			// With no override, the separator set by the bundle is kept.
			if (temp == null) {
				csvSep = COMMA;
			} else {
				temp = temp.trim();
				if (temp.length() == 0) {
					csvSep = COMMA;
				} else {
					csvSep = temp.charAt(0);
				}
			}

		} catch (NumberFormatException ne) {
			TCMLogger.log(4L, this, methodName, "TCM1002E", ne);
			status = false;
		}
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, methodName, new Boolean(status));
		}
		return status;
	}

	/**
	 * Writes the widths of every column, both orders, both header flags and the separator into
	 * TCMStarter.tcmConfigProperties. It uses the same keys that getUserData reads, so the values
	 * round-trip. It always returns true.
	 */
	public boolean putUserData() {
		String methodName = "putUserData";
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this, methodName);
		}
		boolean status = true;
		int rCount = 0;
		String key;

		String printKey, displayKey;
		Hashtable userProperties = TCMStarter.tcmConfigProperties;

		// Fixed columns are stored under the USER_TABLE_LIST print and display keys of their row.
		for (int i = 0; i < 38; i++) {
			// extract header string from array
			printKey = USER_TABLE_LIST[i][0];
			// and the two column widths
			String tmp = String.valueOf(cData[i].getPrintW());
			userProperties.put(printKey, tmp);

			displayKey = USER_TABLE_LIST[i][1];
			tmp = String.valueOf(cData[i].getDisplayW());
			userProperties.put(displayKey, tmp);
		}
		int counter = 38;
		// Dynamic widths are keyed by component name, not position, so they still apply if the
		// manifest order changes.
		if (workstationFlag) {
			int wsDynamicLength = wsDynamicHeaders.length;
			for (int i = 0; i < wsDynamicLength; i++) {

				key = REPORT_DYNAMIC_COL_SIZE + PERIOD + wsDynamicComponentNames[i];
				String tableKey = TABLE_DYNAMIC_COL_SIZE + PERIOD + wsDynamicComponentNames[i];
				String tmp = String.valueOf(cData[counter].getPrintW());
				userProperties.put(key, tmp);

				tmp = String.valueOf(cData[counter].getDisplayW());
				userProperties.put(tableKey, tmp);
				counter++;
			}
		} else {
			int userDynamicLength = userDynamicHeaders.length;

			for (int i = 0; i < userDynamicLength; i++) {
				key = REPORT_DYNAMIC_COL_SIZE + PERIOD + userDynamicComponentNames[i];
				String tableKey = TABLE_DYNAMIC_COL_SIZE + PERIOD + userDynamicComponentNames[i];

				String tmp = String.valueOf(cData[counter].getPrintW());
				userProperties.put(key, tmp);

				tmp = String.valueOf(cData[counter].getDisplayW());
				userProperties.put(tableKey, tmp);
				counter++;
			}
		}
		// set the strings for the column orders.

		StringBuffer sb = new StringBuffer();

		// Each position becomes a name: below HEADERS.length its HEADERS entry, otherwise the
		// dynamic component name at position minus HEADERS.length. For example, {0, HEADERS.length
		// + 1} gives HEADERS[0] + "," + the second component name.
		for (int i = 0; i < dColumns.length; i++) {
			if (i > 0) {
				sb.append(COMA);
			}
			if (dColumns[i] >= HEADERS.length) {
				int index = dColumns[i] - HEADERS.length;
				if (workstationFlag) {
					sb.append(wsDynamicComponentNames[index]);
				} else {
					sb.append(userDynamicComponentNames[index]);
				}
			} else {
				sb.append(HEADERS[dColumns[i]]);
			}
		}
		// Stored under the TableOrder and ReportOrder keys, which are the ones getUserData parses.
		userProperties.put("tcm.table.TableOrder." + res_type, sb.toString());

		sb.setLength(0);

		for (int i = 0; i < pColumns.length; i++) {
			if (i > 0) {
				sb.append(COMA);
			}
			if (pColumns[i] >= HEADERS.length) {
				int index = pColumns[i] - HEADERS.length;
				if (workstationFlag) {
					sb.append(wsDynamicComponentNames[index]);
				} else {
					sb.append(userDynamicComponentNames[index]);
				}
			} else {
				sb.append(HEADERS[pColumns[i]]);
			}
		}
		userProperties.put(
			"tcm.table.ReportOrder." + res_type,
			sb.toString());

		userProperties.put(
			"tcm.table.writeColumnHeaders." + res_type,
			new Boolean(writeColHeaders).toString());
		userProperties.put(
			"tcm.table.writeReportHeader." + res_type,
			new Boolean(writeRepHeader).toString());

		sb.setLength(0);
		// Stored as a one-character string, which getUserData reads back through charAt(0).
		sb.append(csvSep);
		userProperties.put(
			"tcm.table.Report.csvColumnSeparator",
			sb.toString());

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, methodName, new Boolean(status));
		}

		return status;
	}

	/**
	 * Sets a fixed display order of 32 workstation columns or 5 user columns, without dynamic
	 * columns. The workstation list leaves out positions 23, 24, 27, 28, 29 and 31 and swaps 2 and
	 * 3.
	 */
	private void setDefaultDisplay() {
		String methodName = "setDefaultDisplay";
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this, methodName);
		}
		//This should never use dynamic values.
		if (workstationFlag) {
			dColumns = new int[32];
			dColumns[0] = 0;
			dColumns[1] = 1;
			dColumns[2] = 3;
			dColumns[3] = 2;
			dColumns[4] = 4;
			dColumns[5] = 5;
			dColumns[6] = 6;
			dColumns[7] = 7;
			dColumns[8] = 8;
			dColumns[9] = 9;
			dColumns[10] = 25;
			dColumns[11] = 26;
			dColumns[12] = 10;
			dColumns[13] = 11;
			dColumns[14] = 12;
			dColumns[15] = 13;
			dColumns[16] = 14;
			dColumns[17] = 15;
			dColumns[18] = 16;
			dColumns[19] = 17;
			dColumns[20] = 18;
			dColumns[21] = 19;
			dColumns[22] = 20;
			dColumns[23] = 21;
			dColumns[24] = 22;
			dColumns[25] = 32;
			dColumns[26] = 33;
			dColumns[27] = 34;
			dColumns[28] = 35;
			dColumns[29] = 36;
			dColumns[30] = 37;
			dColumns[31] = 30;
		} else {
			dColumns = new int[5];
			dColumns[0] = 27;
			dColumns[1] = 28;
			dColumns[2] = 29;
			dColumns[3] = 30;
			dColumns[4] = 31;
		}

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, methodName);
		}
	}

	/**
	 * Null until getRBData has reached the point where it builds the list.
	 */
	public int[] getDefaultDisplayColumns() {
		return allResourceColumns;
	}

	/**
	 * Lists every displayable column. The workstation list is the 32 default display columns
	 * followed by 23 and 24. The user list is 27..31. Each list then ends with one entry per
	 * dynamic component at 38, 39 and so on. For example, a workstation with 2 dynamic components
	 * gives 36 entries ending in 38 and 39.
	 */
	private int[] getAllResources() {
		String methodName = "getAllResources";
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this, methodName);
		}
		int tmpCols[];
		if (workstationFlag) {
			int size = NUM_OF_WS_HEADERS + wsDynamicHeaders.length;
			tmpCols = new int[size];
			tmpCols[0] = 0;
			tmpCols[1] = 1;
			tmpCols[2] = 3;
			tmpCols[3] = 2;
			tmpCols[4] = 4;
			tmpCols[5] = 5;
			tmpCols[6] = 6;
			tmpCols[7] = 7;
			tmpCols[8] = 8;
			tmpCols[9] = 9;
			tmpCols[10] = 25;
			tmpCols[11] = 26;
			tmpCols[12] = 10;
			tmpCols[13] = 11;
			tmpCols[14] = 12;
			tmpCols[15] = 13;
			tmpCols[16] = 14;
			tmpCols[17] = 15;
			tmpCols[18] = 16;
			tmpCols[19] = 17;
			tmpCols[20] = 18;
			tmpCols[21] = 19;
			tmpCols[22] = 20;
			tmpCols[23] = 21;
			tmpCols[24] = 22;
			tmpCols[25] = 32;
			tmpCols[26] = 33;
			tmpCols[27] = 34;
			tmpCols[28] = 35;
			tmpCols[29] = 36;
			tmpCols[30] = 37;
			tmpCols[31] = 30;
			tmpCols[32] = 23;
			tmpCols[33] = 24;
			int counter = 0;
			// Dynamic positions start at 38, matching where getRBData placed them in cData.
			for (int i = 34; i < size; i++) {
				tmpCols[i] = 38 + counter;
				counter++;
			}
		} else {
			int size = NUM_OF_USER_HEADERS + userDynamicHeaders.length;
			tmpCols = new int[size];
			tmpCols[0] = 27;
			tmpCols[1] = 28;
			tmpCols[2] = 29;
			tmpCols[3] = 30;
			tmpCols[4] = 31;
			int counter = 0;
			for (int i = 5; i < size; i++) {
				tmpCols[i] = 38 + counter;
				counter++;
			}
		}

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, methodName, tmpCols);
		}
		return tmpCols;
	}

	/**
	 * Like setDefaultDisplay, but the workstation order also includes 24 after 11 and 23 after 22,
	 * giving 34 entries.
	 */
	private void setDefaultPrint() {
		String methodName = "setDefaultPrint";
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this, methodName);
		}
		//This should never use DYNAMIC comps.
		if (workstationFlag) {
			pColumns = new int[34];
			pColumns[0] = 0;
			pColumns[1] = 1;
			pColumns[2] = 3;
			pColumns[3] = 2;
			pColumns[4] = 4;
			pColumns[5] = 5;
			pColumns[6] = 6;
			pColumns[7] = 7;
			pColumns[8] = 8;
			pColumns[9] = 9;
			pColumns[10] = 25;
			pColumns[11] = 26;
			pColumns[12] = 10;
			pColumns[13] = 11;
			pColumns[14] = 24;
			pColumns[15] = 12;
			pColumns[16] = 13;
			pColumns[17] = 14;
			pColumns[18] = 15;
			pColumns[19] = 16;
			pColumns[20] = 17;
			pColumns[21] = 18;
			pColumns[22] = 19;
			pColumns[23] = 20;
			pColumns[24] = 21;
			pColumns[25] = 22;
			pColumns[26] = 23;
			pColumns[27] = 32;
			pColumns[28] = 33;
			pColumns[29] = 34;
			pColumns[30] = 35;
			pColumns[31] = 36;
			pColumns[32] = 37;
			pColumns[33] = 30;
		} else {
			pColumns = new int[5];
			pColumns[0] = 27;
			pColumns[1] = 28;
			pColumns[2] = 29;
			pColumns[3] = 30;
			pColumns[4] = 31;
		}

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, methodName);
		}
	}

	/**
	 * Returns the live array rather than a copy, so changes by the caller alter this object's
	 * display order.
	 */
	public int[] getDisplayColumns() {
		String methodName = "getDisplayColumns";
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this, methodName);
		}

		if (TCMLogger.traceLogger.isLogging) {
			final int len = dColumns.length;
			StringBuffer buf = new StringBuffer("");
			for (int i = 0; i < len; i++) {
				buf.append(
					"(column" + i + " = " + dColumns[i] + ") ");
			}
			TCMLogger.traceLogger.exit(256L, this, methodName, buf.toString());
		}

		return dColumns;
	}

	/**
	 * Rebuilds the display order from the table's current column order, mapping each column
	 * identifier's text to the first column whose header is equal. A column with no match keeps
	 * the array default 0.
	 */
	public void resetDisplayColumns(JTable table) {
		TableColumnModel tmpTm = table.getColumnModel();
		int tblColCount = table.getColumnCount();
		int[] tmpDCols = new int[tblColCount];
		for (int i = 0; i < tblColCount; i++) {
			Object column = tmpTm.getColumn(i).getIdentifier();
			for (int ii = 0; ii < headerCount; ii++) {
				if (column
					.toString()
					.equals(
						getTableColumnData(ii).getHeader())) {
					tmpDCols[i] = ii;
					break;
				}
			}
		}
		dColumns = tmpDCols;
	}

	/**
	 * Takes the caller's array as the new order without checking it.
	 */
	public void resetDisplayColumns(int[] tempDCols) {
		dColumns = tempDCols;
	}

	/**
	 * Keeps the selected boxes in array order and maps each one's text to the first column with
	 * that header. Boxes with no match are dropped, and no selection gives an empty order.
	 */
	public void resetDisplayColumns(JCheckBox[] checkBoxList) {

		Vector vDis = new Vector(5, 5);

		for (int i = 0; i < checkBoxList.length; i++) {
			if (checkBoxList[i].isSelected()) {
				String header = checkBoxList[i].getText();
				for (int ii = 0; ii < headerCount; ii++) {
					if (header
						.equals(getTableColumnData(ii).getHeader())) {
						vDis.addElement(new Integer(ii));
						break;
					}
				}
			}
		}

		dColumns = new int[vDis.size()];
		for (int i = 0; i < vDis.size(); i++) {
			dColumns[i] = ((Integer) vDis.elementAt(i)).intValue();
		}
	}

	public void resetPrintColumns(JCheckBox[] checkBoxList) {
		Vector vPrint = new Vector(5, 5);
		for (int i = 0; i < checkBoxList.length; i++) {
			if (checkBoxList[i].isSelected()) {
				String header = checkBoxList[i].getText();
				for (int ii = 0; ii < headerCount; ii++) {
					if (header
						.equals(getTableColumnData(ii).getHeader())) {
						vPrint.addElement(new Integer(ii));
						break;
					}
				}
			}
		}
		pColumns = new int[vPrint.size()];
		for (int i = 0; i < vPrint.size(); i++) {
			pColumns[i] = ((Integer) vPrint.elementAt(i)).intValue();
		}

	}

	public void resetReportColumns(int[] tempPCols) {
		pColumns = tempPCols;
	}

	/**
	 * newWidths must line up with dColumns one to one. A length mismatch is ignored silently, and
	 * no range check is done here.
	 */
	public void resetDisplayColumnWidths(int[] newWidths) {
		String methodName = "resetDisplayColumnWidths";
		if (newWidths.length != dColumns.length) {
			return;
		}
		for (int i = 0; i < newWidths.length; i++) {
			getTableColumnData(dColumns[i]).setDisplayW(newWidths[i]);
		}
	}

	/**
	 * newWidths must line up with pColumns one to one, as in resetDisplayColumnWidths.
	 */
	public void resetReportColumnWidths(int[] newWidths) {
		String methodName = "resetPrintColumnWidths";
		if (newWidths.length != pColumns.length) {
			return;
		}

		for (int i = 0; i < newWidths.length; i++) {
			getTableColumnData(pColumns[i]).setPrintW(newWidths[i]);
		}
	}

	public int[] getPrintColumns() {
		String methodName = "getPrintColumns";
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this, methodName);
		}

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, methodName, pColumns);
		}

		return pColumns;
	}

	/**
	 * Returns null and logs TCM0010E for any index outside 0..headerCount-1, for example -1 or
	 * headerCount.
	 */
	public TCMTableColumnData getTableColumnData(int i) {
		String methodName = "getTableColumnData";
		TCMTableColumnData tmpCData;

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this, methodName, new Integer(i));
		}

		// Non-short-circuit &, but both sides are plain comparisons, so the result matches &&.
		if ((i >= 0) & (i < headerCount)) {
			tmpCData = cData[i];
		} else {
			tmpCData = null;
			TCMLogger.log(4L, this, methodName, "TCM0010E", null);

			if (TCMLogger.traceLogger.isLogging) {
				TCMLogger.traceLogger.trace(
					16L,
					this,
					methodName,
					new String("( i = " + i));
			}
		}

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, methodName, tmpCData);
		}

		return tmpCData;
	}

	/**
	 * Maps fixed codes 1..56 to the literals loaded by getRBData; all are null if it never ran.
	 * Any other code returns the internal error message and logs TCM1036E.
	 */
	public String getStrData(int i) {
		String methodName = "getStrData";
		String retStr = null;
		switch (i) {
			case 1 :
			retStr = yes;
			break;

			case 2 :
			retStr = no;
			break;

			case 3 :
			retStr = unknown;
			break;

			case 4 :
			retStr = dash;
			break;

			case 5 :
			retStr = on;
			break;

			case 6 :
			retStr = off;
			break;

			case 7 :
			retStr = title;
			break;

			case 8 :
			retStr = dateStr;
			break;

			case 9 :
			retStr = close;
			break;

			case 10 :
			retStr = saveAs;
			break;

			case 11 :
			retStr = fileString;
			break;

			case 12 :
			retStr = fileExistTitle;
			break;

			case 13 :
			retStr = fileExistMsg;
			break;

			case 14 :
			retStr = peerBooted;
			break;

			case 15 :
			retStr = ramDiskBooted;
			break;

			case 16 :
			retStr = noDeleteMsg;
			break;

			case 17 :
			retStr = internalErrMsg;
			break;

			case 18 :
			retStr = ioError;
			break;

			case 19 :
			retStr = writeError;
			break;

			case 20 :
			retStr = errorTitle;
			break;

			case 21 :
			retStr = reportFileType;
			break;

			case 22 :
			retStr = fileFilterDescr;
			break;

			case 23 :
			retStr = tableImageIcon;
			break;

			case 24 :
			retStr = tableImageIconDescr;
			break;

			case 25 :
			retStr = modelUnknown;
			break;

			case 26 :
			retStr = modelUnsupported;
			break;

			case 27 :
			retStr = model100;
			break;

			case 28 :
			retStr = model300;
			break;

			case 29 :
			retStr = model1000;
			break;

			case 30 :
			retStr = model2200;
			break;

			case 31 :
			retStr = model2800;
			break;

			case 32 :
			retStr = releaseUnknown;
			break;

			case 33 :
			retStr = releaseV1R3;
			break;

			case 34 :
			retStr = releaseV2R1;
			break;

			case 35 :
			retStr = releaseExpress;
			break;

			case 36 :
			retStr = releaseTurbo;
			break;

			case 37 :
			retStr = releaseWBT;
			break;

			case 38 :
			retStr = bootUnknown;
			break;

			case 39 :
			retStr = bootServer;
			break;

			case 40 :
			retStr = bootFlash;
			break;

			case 41 :
			retStr = sysDescrUnknown;
			break;

			case 42 :
			retStr = firmwareUnknown;
			break;

			case 43 :
			retStr = mibUnknown;
			break;

			case 44 :
			retStr = reportsDirName;
			break;

			case 45 :
			retStr = config;
			break;

			case 46 :
			retStr = bootmode0;
			break;

			case 47 :
			retStr = bootmode1;
			break;

			case 48 :
			retStr = configmode0;
			break;

			case 49 :
			retStr = configmode1;
			break;

			case 50 :
			retStr = configmode2;
			break;

			case 51 :
			// Code 51 returns modeln70; modelN70 is read from the same bundle key.
			retStr = modeln70;
			break;

			case 52 :
			retStr = reportCSVFileType;
			break;

			case 53 :
			retStr = releaseV320;
			break;

			case 54 :
			retStr = bootmodeUnknown;
			break;

			case 55 :
			retStr = configmodeUnknown;
			break;

			case 56 :
			retStr = modelpc;
			break;

			default :
			retStr = internalErrMsg;
			TCMLogger.log(4L, this, methodName, "TCM1036E", null);
			break;
		}

		return retStr;
	}

	public boolean getWriteColumnHeaders() {
		String methodName = "getWriteColumnHeaders";
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this, methodName);
		}

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(
				256L,
				this,
				methodName,
				new Boolean(writeColHeaders));
		}

		return writeColHeaders;
	}

	public boolean getWriteReportHeader() {
		String methodName = "getWriteReportHeader";
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this, methodName);
		}

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(
				256L,
				this,
				methodName,
				new Boolean(writeRepHeader));
		}

		return writeRepHeader;
	}

	public int getHeaderCount() {
		String methodName = "getHeaderCount";
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this, methodName);
		}

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, methodName, headerCount);
		}

		return headerCount;
	}

	/**
	 * Returns true for workstation mode, not a type name.
	 */
	public boolean getResourceType() {
		String methodName = "getResourceType";
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this, methodName);
		}
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(
				256L,
				this,
				methodName,
				new Boolean(workstationFlag));
		}
		return workstationFlag;
	}

	/**
	 * Maps a column position of 38 or more to its dynamic component name; for example, position 40
	 * gives the third name. Fixed or out-of-range positions give null.
	 */
	public String getComponentName(int columnPosition) {
		String methodName = "getColumnName";
		String retString = null;
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(
				256L,
				this,
				methodName,
				new Integer(columnPosition));
		}
		int pos = columnPosition - 38;
		if (workstationFlag) {
			if ((pos >= 0) & (pos < wsDynamicComponentNames.length)) {
				retString = wsDynamicComponentNames[pos];
			}
		} else {
			if ((pos >= 0) & (pos < userDynamicComponentNames.length)) {
				retString = userDynamicComponentNames[pos];
			}
		}

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(
				256L,
				this,
				methodName,
				new Boolean(workstationFlag));
		}
		return retString;
	}

	public char getCSVSep() {
		String methodName = "getCSVSep";
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this, methodName);
		}
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, methodName, new Character(csvSep));
		}
		return csvSep;
	}

	/**
	 * Parses a comma-separated list of column names into column positions, in list order. Tokens
	 * are trimmed and lowercased, so only lowercase HEADERS entries or component names can match.
	 * Unknown names are dropped and duplicates are kept. A null string or no matches gives null,
	 * which callers treat as "keep the current or default order".
	 */
	public int[] parseColumns(String theString) {
		String methodName = "parseColumn";
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this, methodName, theString);
		}

		Vector vCols = new Vector(30);
		String tok = null;
		int[] retCols = null;

		int pos1 = 0;
		int pos2;
		int k = 0;
		if (theString != null) {

			int len = theString.length();
			int nTokens = 0;
			// StringTokenizer skips empty tokens, so "a,,b" yields just a and b.
			StringTokenizer st = new StringTokenizer(theString, COMA);
			try {
				while (st.hasMoreTokens()) {
					boolean found = false;
					tok = st.nextToken().trim();
					String tmp = tok.toLowerCase();
					for (int i = 0; i < HEADERS.length; i++) {
						// The request is a standard TCM component
						if (HEADERS[i].equals(tmp)) {
							found = true;
							vCols.addElement(new Integer(i));
							break;
						}
					}

					if (!found) {
						// otherwise look it up among the dynamic components
						if (workstationFlag) {
							for (int i = 0; i < wsDynamicComponentNames.length; i++) {
								if (tmp.equals(wsDynamicComponentNames[i])) {
									vCols.addElement(
										new Integer(
											HEADERS.length + i));
									found = true;
									break;
								}
							}
						} else {
							for (int i = 0; i < userDynamicComponentNames.length; i++) {
								if (tmp.equals(userDynamicComponentNames[i])) {
									vCols.addElement(
										new Integer(
											HEADERS.length + i));
									found = true;
									break;
								}
							}
						}
					}
				}

				if (vCols.size() > 0) {
					retCols = new int[vCols.size()];
					for (int i = 0; i < vCols.size(); i++) {
						retCols[i] = ((Integer) vCols.elementAt(i)).intValue();
					}
				}

			} catch (NoSuchElementException nse) {
				TCMLogger.log(4L, this, methodName, "TCM1036E", nse);
			}
		}

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, methodName, retCols);
		}

		return retCols;
	}

	/**
	 * Expects every cData slot and both order arrays to be set, as after a successful init.
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("TCMTableData: TableColumn data: ");
		for (int i = 0; i < cData.length; i++) {
			buf.append("entry: " + i + " " + cData[i].toString());
		}

		buf.append(", DisplayColumns: ");
		for (int i = 0; i < dColumns.length; i++) {
			buf.append("dEntry: " + i + " = " + dColumns[i]);
		}

		buf.append(", PrintColumns: ");
		for (int i = 0; i < pColumns.length; i++) {
			buf.append("pEntry: " + i + " = " + pColumns[i]);
		}
		return buf.toString();
	}
}
