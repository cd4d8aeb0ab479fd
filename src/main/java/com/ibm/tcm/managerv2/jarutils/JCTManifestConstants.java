/*
 * Holds the key strings and fixed value sets for the JCT manifest parser, which matches each
 * name=value line's name against these keys ignoring case and files the value in the manifest
 * itself, in a per-page table or in a per-entry table. The PageTab and Name keys switch which page
 * or entry later lines attach to. Page-Properties, Entry-Properties and .PARENT are keys the
 * parser itself uses to store its nested tables and the link back to the manifest. The three tag
 * arrays group the keys into package, page and entry levels.
 */
package com.ibm.tcm.managerv2.jarutils;

/**
 * Constants for the JCT manifest parser.
 */
public interface JCTManifestConstants
{
	static final String copyright =
		"\n\n5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";

	/* Default names of manifest files */
	static final String JCT_MANIFEST_DEFAULT = "META-JCT/MANIFEST.JCT";
	/**
	 * The bare file name, without the META-JCT directory that JCT_MANIFEST_DEFAULT carries.
	 */
	static final String JCT_MANIFEST = "MANIFEST.JCT";

	/* Key for the link back to the parent manifest in page and entry hashtables */
	static final String JCT_PARENT = ".PARENT";

	//Package level keys
	static final String JCT_VERSION = "Version";
	/**
	 * The parser stores the PackageName value as a StringBuffer, unlike the String values kept for
	 * most keys.
	 */
	static final String JCT_PKGNAM = "PackageName";
	static final String JCT_PKGNAM_LCLZ = "PackageNameLocalized";
	static final String JCT_PKGVER = "PackageVersion";
	static final String JCT_PKGTYP = "PackageType";

	/**
	 * Possible PackageType values; the parser does not check them and stores whatever value it is
	 * given.
	 */
	static final String JCT_PKGTYP_RSC = "RESOURCE";
	static final String JCT_PKGTYP_PREF = "PREFERENCE";
	static final String JCT_PKGTYP_LIB = "LIBRARY";

	static final String JCT_PKGCTX = "PackageContext";
	static final String JCT_PKGABT = "PackageAbout";
	static final String JCT_PKGABT_LCLZ = "PackageAboutLocalized";
	static final String JCT_PKGHELP = "PackageHelp";
	static final String JCT_PKGHELP_LCLZ = "PackageHelpLocalized";
	static final String JCT_PKGHELPJAR = "PackageHelpJar";
	static final String JCT_PKGHELP_URL = "PackageHelpURL";
	static final String JCT_CATEGORY = "PackageCategory";
	static final String JCT_CATEGORY_LCLZ = "PackageCategoryLocalized";
	static final String JCT_RESBNDL = "ResourceBundle";
	static final String JCT_LIBARCH = "PackageArchiveList";
	static final String JCT_RMICLASS = "PackageRMIImplClass";
	static final String JCT_RSCCLASS = "PackageResourceImplementation";
	static final String JCT_RSCTYPECLASS = "PackageResourceTypeImplementation";
	static final String JCT_TRAPHNDCLASS = "PackageTrapHandlerImplementation";
	static final String JCT_RSCSYSDFT = "PackageSystemDefaultsImplementation";
	static final String JCT_RSCSYSDFTNAME = "PackageSystemDefaultsName";
	static final String JCT_RSCTSKMST = "PackageTaskMasterImplementation";

	//package level icon keys
	static final String JCT_PKGSMLICN = "PackageSmallIcon";
	static final String JCT_PKGSMLICN_ARRAY = "PackageSmallIconArray";
	static final String JCT_PKGSMLICN_LCLZ = "PackageSmallIconLocalized";
	static final String JCT_PKGLRGICN = "PackageLargeIcon";
	static final String JCT_PKGLRGICN_ARRAY = "PackageLargeIconArray";
	static final String JCT_PKGLRGICN_LCLZ = "PackageLargeIconLocalized";

	//RAS
	static final String JCT_RASMSGLOG = "PackageRASMessageLoggers";
	static final String JCT_RASTRCLOG = "PackageRASTraceLoggers";
	static final String JCT_RASFMT = "PackageRASFormatters";
	static final String JCT_RASHND = "PackageRASHandlers";
	static final String JCT_RASBND = "PackageRASBundles";
	static final String JCT_RASCLS = "PackageRASClasses";

	//JSD's
	static final String JCT_JENTNAM = "JSDEntryName";
	/**
	 * JSDEntryName lines are stored under this key as well, in the current entry's table or at top
	 * level when no entry has been named yet.
	 */
	static final String JCT_PREF_CTX_NAME = "PreferenceContext";

	/**
	 * Both store-format spellings are stored under PreferenceStoreFormat, per entry or globally,
	 * and the parser does not check the value against JCT_STORE_FORMATS.
	 */
	static final String JCT_JSTRFMT = "JSDStoreFormat";
	static final String JCT_PREF_STORE_FMT = "PreferenceStoreFormat";
	/**
	 * A factory value is kept only when splitting on ':' gives exactly two parts, so a::b and a:b
	 * pass while a::b::c is dropped; it is always stored at top level.
	 */
	static final String JCT_JPATPRE = "JSDEntryNameFactory";
	static final String JCT_PREF_FACTORY = "PreferenceContextFactory";
	/**
	 * Entry order is kept in the current page table and dropped before any PageTab line, while
	 * page order is kept at top level.
	 */
	static final String JCT_ENTDO = "EntryDisplayOrder";
	static final String JCT_PAGEDO = "PageDisplayOrder";
	/**
	 * The no-argument constructor stores NONAMENOBORDER under this key, so a manifest without its
	 * own border line still has one.
	 */
	static final String JCT_BORDER = "DisplayBorderStyle";

	//key of the entry properties table
	static final String JCT_ENTPRP = "Entry-Properties";

	//key of the page properties table
	static final String JCT_PAGEP = "Page-Properties";

	//meta keys
	static final String JCT_METAPRO = "META-Property";
	/**
	 * Names both a manifest line, with META-Property as an alias, and the meta table kept in the
	 * manifest and in each entry; the value must be exactly two words, a name and an attribute.
	 */
	static final String JCT_METAPRP = "META-Preference";

	static final String JCT_BASE_URL = "BaseURL";

	static final String JCT_ST_ENUM = "ENUMERATE";
	static final String JCT_ST_BEAN = "BEAN";
	static final String JCT_ST_HASH = "HASH";
	static final String[] JCT_STORE_FORMATS = { JCT_ST_ENUM, JCT_ST_BEAN, JCT_ST_HASH };

	static final String JCT_BORDER_NWB = "NAMEWITHBORDER";
	static final String JCT_BORDER_NNB = "NAMENOBORDER";
	static final String JCT_BORDER_NNNB = "NONAMENOBORDER";
	static final String[] JCT_BORDERS = { JCT_BORDER_NWB, JCT_BORDER_NNB, JCT_BORDER_NNNB };

	static final String JCT_ATTR_BTME = ".BOOTTIME";
	/**
	 * The parser skips a META line whose attribute equals .JAR, ignoring case.
	 */
	static final String JCT_ATTR_JAR = ".JAR";

	//Page Level - 1 Hashtable per page in manifest level
	static final String JCT_PAGE = "PageTab";
	/**
	 * These page keys go into the current page table and are dropped when no PageTab line has come
	 * first.
	 */
	static final String JCT_PAGE_DSPNAM = "PageTabDisplayName";
	static final String JCT_PAGE_DSPNAM_LCLZ = "PageTabDisplayNameLocalized";
	static final String JCT_PAGE_ABOUT = "PageAbout";
	static final String JCT_PAGE_ABOUT_LCLZ = "PageAboutLocalized";
	static final String JCT_PAGE_ICON = "PageIcon";
	static final String JCT_PAGE_ICON_LCLZ = "PageIconLocalized";
	static final String JCT_PAGE_ICON_ARRAY = "PageIconArray";
	static final String JCT_PAGE_HELP = "PageHelp";
	static final String JCT_PAGE_HELP_LCLZ = "PageHelpLocalized";

	//keys at Entry level - 1 Hashtable per entry in manifest level
	static final String JCT_NAME = "Name";
	/**
	 * DisplayName goes into the current entry's table and is dropped before any Name line. A Name
	 * line creates its entry table only once, records the page in it, and a later Name line with
	 * the same value reuses it.
	 */
	static final String JCT_DSPNAM = "DisplayName";
	static final String JCT_DSPNAM_LCLZ = "DisplayNameLocalized";
	/**
	 * JSDPropertyName is stored under PreferenceName, so only the newer key appears in entry
	 * tables.
	 */
	static final String JCT_JPROPNAM = "JSDPropertyName";

	static final String JCT_PREFERENCE_NAME = "PreferenceName";

	/**
	 * Map lines fill the entry's PreferenceMap table; for example, the value a b c maps a to b.
	 */
	static final String JCT_JPROPMAP = "JSDPropertyMap";
	static final String JCT_PREFERENCE_MAP = "PreferenceMap";

	//package level keys
	static final String[] JCT_PACKAGE_TAGS =
		{
			JCT_VERSION,
			JCT_PKGVER,
			JCT_PKGNAM,
			JCT_PKGTYP,
			JCT_PKGCTX,
			JCT_PKGSMLICN,
			JCT_PKGLRGICN,
			JCT_PKGABT,
			JCT_PKGHELP,
			JCT_RASMSGLOG,
			JCT_RASTRCLOG,
			JCT_RASFMT,
			JCT_RASHND,
			JCT_RASBND,
			JCT_RASCLS,
			JCT_CATEGORY,
			JCT_LIBARCH,
			JCT_RESBNDL,
			JCT_PKGHELPJAR,

			JCT_RSCCLASS,
			JCT_RSCTYPECLASS,
			JCT_TRAPHNDCLASS,
			JCT_RSCSYSDFT,
			JCT_RSCSYSDFTNAME,
			JCT_RSCTSKMST,
			JCT_METAPRO,
			JCT_METAPRP,
			JCT_RMICLASS,
			JCT_JENTNAM,
			JCT_PREF_CTX_NAME,
			JCT_JSTRFMT,
			JCT_PREF_STORE_FMT,
			JCT_JPATPRE,
			JCT_PREF_FACTORY,
			JCT_PAGE,
			JCT_PAGEDO,
			JCT_BORDER };

	//page level keys
	static final String[] JCT_PAGE_TAGS =
		{
			JCT_BORDER,
			JCT_NAME,
			JCT_ENTDO,
			JCT_PAGE_DSPNAM,
			JCT_PAGE_ABOUT,
			JCT_PAGE_ICON,
			JCT_PAGE_HELP };

	//entry level keys
	static final String[] JCT_ENTRY_TAGS =
		{
			JCT_BORDER,
			JCT_JENTNAM,
			JCT_PREF_CTX_NAME,
			JCT_JSTRFMT,
			JCT_PREF_STORE_FMT,
			JCT_JPATPRE,
			JCT_PREF_FACTORY,
			JCT_DSPNAM,
			JCT_JPROPNAM,
			JCT_PREFERENCE_NAME,
			JCT_JPROPMAP,
			JCT_PREFERENCE_MAP,
			JCT_METAPRO,
			JCT_METAPRP };
}
