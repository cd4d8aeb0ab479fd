package com.ibm.tcm.resource.filter;

import com.ibm.tcm.TCMStarter;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.common.ResourceConstants;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * FilterAPI contains methods for creating, deleting, changing, saving,
 * retrieving, and enumerating Workstation and User Filter objects.  
 * Filters are stored in files under the FilterFilePath directory.
 *
 */
public class FilterAPI implements ResourceConstants {

	private String filterFilePath;

	/**
	 * The extension is what ties a file to its type: lookups append it, and listings keep only
	 * names ending with it.
	 */
	private final String workstationFileExtension = ".twf";
	private final String userFileExtension = ".tuf";

	private static final String copyright = 
		"\n\n5648-D85 (C) Copyright Acme Ltd. 2000, 2001.\n\n";

	private ResourceBundle resourceBundle;

	/**
	 * Constructor
	 */
	public FilterAPI() {

		final String methodName = "FilterAPI";

		if (TCMLogger.traceLogger.isLogging)	
			TCMLogger.traceLogger.entry(256L, this, methodName);

		// The directory is joined to the name by plain concatenation, so the property must end
		// with a separator. With the default, "daily" of type WORKSTATION maps to
		// Filters\daily.twf, relative to the working directory.
		filterFilePath = TCMStarter.tcmOverrideProperties.getProperty( "tcm.FilterFilePath", "Filters\\" );
		resourceBundle = ResourceBundle.getBundle("com.ibm.tcm.resource.filter.resources.display", Locale.getDefault());

		if (TCMLogger.traceLogger.isLogging)	
			TCMLogger.traceLogger.exit(256L, this, methodName);

	}

	/**
	 * Creates and return a Filter object saved under the name fileName.
	 * fileName will lie inside directory in the TCM Filters Directory. 
	 * A FilterException will be thrown if the Filter already exists.  
	 *
	 * @param type Type of filter to create.
	 * @param fileName Name of the filter to create.
	 * @param query The query to save the filter with.
	 * @return The filter created.
	 * @exception FilterException The filter already exists, or the type is unsupported.
	 */
	public Filter createFilter(String type, String fileName, String query) throws FilterException {

		final String methodName = "createFilter";

		if (TCMLogger.traceLogger.isLogging) {	
			Object[] objs = {type, fileName, query};
			TCMLogger.traceLogger.entry(256L, this, methodName, objs);
		}

		Filter filter;
		String filePathName = filterFilePath+fileName;
		String filePathNameExt;

		// Type matches ignoring case. Anything but WORKSTATION or USER throws code 12 before any
		// file is touched.
		if (type.equalsIgnoreCase("WORKSTATION")) {
			filter = new WorkstationFilter(query);
			filePathNameExt = filePathName+workstationFileExtension;
		}
		else if (type.equalsIgnoreCase("USER")) {
			filter = new UserFilter(query);
			filePathNameExt = filePathName+userFileExtension;
		}
		else {
			String message = resourceBundle.getString("ERROR.INVALID_TYPE");
			String[] messageInsert = { type };
			throw new FilterException(12, message, messageInsert);
		}

		File file = new File(filePathNameExt);

		// Unlike saveFilter, this refuses to replace an existing file and throws code 13 instead.
		if (file.exists()) {
			String message = resourceBundle.getString("ERROR.FILTER_EXISTS");
			String[] messageInsert = { fileName };
			throw new FilterException(13, message, messageInsert);
		}

		filter.save(file);

		if (TCMLogger.traceLogger.isLogging)	
			TCMLogger.traceLogger.exit(256L, this, methodName, filter);

		return filter;

	}

	/**
	 * Deletes the filter with the specified file path and name.
	 *
	 * @param type Type of the filter to delete.
	 * @param fileName Specified name to delete.
	 * @exception FilterException The filter doesn't exist, or the file cannot be deleted.
	 */
	public void deleteFilter(String type, String fileName) throws FilterException {

		String methodName = "deleteFilter";

		if (TCMLogger.traceLogger.isLogging) {	
			Object[] objs = {type, fileName};
			TCMLogger.traceLogger.entry(256L, this, methodName, objs);
		}

		String filePathName = filterFilePath+fileName;
		String filePathNameExt;

		if (type.equalsIgnoreCase("WORKSTATION")) {
			filePathNameExt = filePathName+workstationFileExtension;
		}
		else if (type.equalsIgnoreCase("USER")) {
			filePathNameExt = filePathName+userFileExtension;
		}
		else {
			String message = resourceBundle.getString("ERROR.INVALID_TYPE");
			String[] messageInsert = { type };
			throw new FilterException(12, message, messageInsert);
		}

		File file = new File(filePathNameExt);
		if (!file.exists()) {
			String message = resourceBundle.getString("ERROR.FILTER_NOT_FOUND");
			// The message inserts are the name without its extension and the type in lower case.
			String[] messageInserts = { fileName, type.toLowerCase() };
			throw new FilterException(14, message, messageInserts);
		}

		// File.delete reports failure by returning false rather than throwing, hence the check and
		// code 15.
		boolean fileDeleted = file.delete();

		if (!fileDeleted) {
			String message = resourceBundle.getString("ERROR.CANNOT_DELETE");
			String[] messageInserts = { fileName };
			throw new FilterException(15, message, messageInserts);
		}

		if (TCMLogger.traceLogger.isLogging)	
			TCMLogger.traceLogger.exit(256L, this, methodName);

	}

	/**
	 * Changes the filter on the specified file.
	 *
	 * @param type Type of filter to be changed.
	 * @param fileName Specified name to change.
	 * @param query Query to set the filter to.
	 * @exception FilterException The filter doesn't exist, or the file cannot be changed.
	 */
	public void changeFilter(String type, String fileName, String query) throws FilterException {

		final String methodName = "changeFilter";

		if (TCMLogger.traceLogger.isLogging) {	
			Object[] objs = {type, fileName, query};
			TCMLogger.traceLogger.entry(256L, this, methodName, objs);
		}

		// Going through getFilter makes a missing filter fail with code 14 instead of being
		// created. The new query is written back to the file the filter was loaded from.
		Filter filter = getFilter(type, fileName);
		filter.setQuery(query);
		filter.save(filter.getFilterFile());

		if (TCMLogger.traceLogger.isLogging)	
			TCMLogger.traceLogger.exit(256L, this, methodName);

	}

	/**
	 * Saves a query to the filter with the specified file path and name.  If there
	 * already exists a filter on the specified file, this method will overwrite the
	 * filter with the new one.
	 *
	 * @param type Type of the filter to save.
	 * @param fileName Specified name to save the filter.
	 * @param query Query to be saved to the filter.
	 * @exception FilterException Unsupported filter type, or the filter cannot be saved.
	 */
	public void saveFilter(String type, String fileName, String query) throws FilterException {

		final String methodName = "saveFilter";

		if (TCMLogger.traceLogger.isLogging) {	
			Object[] objs = {type, fileName, query};
			TCMLogger.traceLogger.entry(256L, this, methodName, objs);
		}

		Filter filter;

		if (type.equalsIgnoreCase("WORKSTATION")) {
			filter = new WorkstationFilter(query);
		}
		else if (type.equalsIgnoreCase("USER")) {
			filter = new UserFilter(query);
		}
		else {
			String message = resourceBundle.getString("ERROR.INVALID_TYPE");
			String[] messageInsert = { type };
			throw new FilterException(12, message, messageInsert);
		}

		// The type is validated here and again in the overload, both times with code 12.
		saveFilter(type, fileName, filter);

		if (TCMLogger.traceLogger.isLogging)	
			TCMLogger.traceLogger.exit(256L, this, methodName);

	}

	/**
	 * Saves a filter to the specified file path and name.  If there
	 * already exists a filter on the specified file, this method will overwrite the 
	 * filter with the new one.
	 *
	 * @param type Type of the filter to save.
	 * @param fileName Specified name to save the filter.
	 * @param filter Filter object to be saved.
	 * @exception FilterException Unsupported filter type, or the filter cannot be saved.
	 */
	public void saveFilter(String type, String fileName, Filter filter) throws FilterException {

		final String methodName = "saveFilter";

		if (TCMLogger.traceLogger.isLogging) {	
			Object[] objs = {type, fileName, filter};
			TCMLogger.traceLogger.entry(256L, this, methodName, objs);
		}

		String filePathName = filterFilePath+fileName;
		String filePathNameExt;

		if (type.equalsIgnoreCase("WORKSTATION")) {
			filePathNameExt = filePathName+workstationFileExtension;
		}
		else if (type.equalsIgnoreCase("USER")) {
			filePathNameExt = filePathName+userFileExtension;
		}
		else {
			String message = resourceBundle.getString("ERROR.INVALID_TYPE");
			String[] messageInsert = { type };
			throw new FilterException(12, message, messageInsert);
		}

		File file = new File(filePathNameExt);
		// There is no existence check, so an existing filter of this name and type is overwritten.
		filter.save(file);

		if (TCMLogger.traceLogger.isLogging)	
			TCMLogger.traceLogger.exit(256L, this, methodName);

	}

	/**
	 * Retrieves and returns a Filter object located at filePathName.
	 *
	 * @param type Type of filter to retrieve.
	 * @param fileName Name of the filter to retrieve
	 * @return The filter created.
	 * @exception FilterException The filter does not exist.
	 */
	public Filter getFilter(String type, String fileName) throws FilterException {

		String methodName = "getFilter";

		if (TCMLogger.traceLogger.isLogging) {	
			Object[] objs = {type, fileName};
			TCMLogger.traceLogger.entry(256L, this, methodName, objs);
		}

		String filePathName = filterFilePath+fileName;

		Filter filter;
		String filePathNameExt;

		if (type.equalsIgnoreCase("WORKSTATION")) {
			filePathNameExt = filePathName+workstationFileExtension;
			File file = new File(filePathNameExt);
			// Existence is checked before the filter is constructed, so a missing file reports
			// code 14.
			if (!file.exists()) {
				String message = resourceBundle.getString("ERROR.FILTER_NOT_FOUND");
				String[] messageInsert = { fileName, type.toLowerCase() };
				throw new FilterException(14, message, messageInsert);
			}
			filter = new WorkstationFilter(file);
		}
		else if (type.equalsIgnoreCase("USER")) {
			filePathNameExt = filePathName+userFileExtension;
			File file = new File(filePathNameExt);
			if (!file.exists()) {
				String message = resourceBundle.getString("ERROR.FILTER_NOT_FOUND");
				String[] messageInsert = { fileName, type.toLowerCase() };
				throw new FilterException(14, message, messageInsert);
			}
			filter = new UserFilter(file);
		}
		else {
			String message = resourceBundle.getString("ERROR.INVALID_TYPE");
			String[] messageInsert = { type };
			throw new FilterException(12, message, messageInsert);
		}

		if (TCMLogger.traceLogger.isLogging)	
			TCMLogger.traceLogger.exit(256L, this, methodName, filter);

		return filter;

	}

	/**
	 * Returns a Vector of Filter Objects.  The returned Filter objects 
	 * correspond to the type specified in the function parameter.
	 *
	 * @param type Type of filter to return.
	 * @return Vector of Filter objects that match the specified type.
	 * @exception FilterException Unsupported filter type.
	 */
	public Vector getFilters(String type) throws FilterException {

		String methodName = "getFilters";

		if (TCMLogger.traceLogger.isLogging) {	
			Object[] objs = {type};
			TCMLogger.traceLogger.entry(256L, this, methodName, objs);
		}

		Vector filters = new Vector();

		String fileExtension;

		if (type.equalsIgnoreCase("WORKSTATION")) {
			fileExtension = workstationFileExtension;
		}
		else if (type.equalsIgnoreCase("USER")) {
			fileExtension = userFileExtension;
		}
		else {
			String message = resourceBundle.getString("ERROR.INVALID_TYPE");
			String[] messageInsert = { type };
			throw new FilterException(12, message, messageInsert);
		}

		// Get the names of the filter files from the corresponding directory of Filter
		// file names.
		File fileDir = new File(filterFilePath);
		// File.list returns null when the directory does not exist or cannot be read. The null
		// check below then yields an empty Vector.
		String[] fileNames = fileDir.list(new ExtensionFilter(fileExtension));

		String fileName, fileNameNoExt;
		if (fileNames != null) {
			for (int i=0; i < fileNames.length; i++) {
				fileName = fileNames[i];
				// ExtensionFilter guarantees the name ends with the extension, so lastIndexOf
				// finds that suffix: "a.twf.twf" becomes "a.twf".
				fileNameNoExt = fileName.substring(0, fileName.lastIndexOf(fileExtension));
				// IBMCurrentFilter file shouldn't be added to the list
				if (!fileNameNoExt.equals("IBMCurrentFilter")) {
					// getFilter re-reads each file, so a file that vanishes or fails to load after
					// listing is left out rather than ending the whole listing. Order follows
					// File.list, which is unspecified.
					try {
						filters.add(getFilter(type, fileNameNoExt));
					}
					catch (FilterException e) {
						// Suppress the exception.  Filter not found, filter file not
						// valid, etc.  
					}
				}
			}
		}

		if (TCMLogger.traceLogger.isLogging)	
			TCMLogger.traceLogger.exit(256L, this, methodName, filters);

		return filters;

	}

	/**
	 * Returns a Vector of String Objects representing available filter names 
	 * corresponding to the specified type.
	 *
	 * @param type Type of filter names to return.
	 * @return Vector of filter names that match the specified type.
	 * @exception FilterException Unsupported filter type.
	 */
	public Vector getFilterNames(String type) throws FilterException {

		String methodName = "getFilterNames";

		if (TCMLogger.traceLogger.isLogging) {	
			Object[] objs = {type};
			TCMLogger.traceLogger.entry(256L, this, methodName, objs);
		}

		Vector filterNames = new Vector();

		String fileExtension;

		if (type.equalsIgnoreCase("WORKSTATION")) {
			fileExtension = workstationFileExtension;
		}
		else if (type.equalsIgnoreCase("USER")) {
			fileExtension = userFileExtension;
		}
		else {
			String message = resourceBundle.getString("ERROR.INVALID_TYPE");
			String[] messageInsert = { type };
			throw new FilterException(12, message, messageInsert);
		}

		// Get the names of the filter files from the corresponding directory of Filter
		// file names.
		File fileDir = new File(filterFilePath);
		String[] fileNames = fileDir.list(new ExtensionFilter(fileExtension));

		String fileName, fileNameNoExt;

		// Names come from the directory listing alone, without opening the files, so this can
		// include names that getFilters leaves out.
		if (fileNames != null) {
			for (int i=0; i < fileNames.length; i++) {
				fileName = fileNames[i];
				fileNameNoExt = fileName.substring(0, fileName.lastIndexOf(fileExtension));
				// IBMCurrentFilter file shouldn't be added to the list.
				if (!fileNameNoExt.equals("IBMCurrentFilter")) {
					filterNames.add(fileNameNoExt);
				}
			}
		}

		if (TCMLogger.traceLogger.isLogging)	
			TCMLogger.traceLogger.exit(256L, this, methodName, filterNames);

		return filterNames;

	}

	public class ExtensionFilter implements FilenameFilter {

		private String extension;

		public ExtensionFilter(String ext) {

			super();
			extension = ext;

		}

		/**
		 * The suffix match is case-sensitive, so daily.TWF is not listed. A subdirectory whose
		 * name ends with the extension also passes.
		 */
		public boolean accept(File dir, String name) {

			return name.endsWith(extension);
			
		}
	}

}
