package com.dravaza.ut;

/**
 * Shared constants for type codes, size limits, and backup and recovery states; every member is
 * static, so no instance is needed.
 */
public class ZenveDexDef
{
	public static final int CHAR_TYP = 0x1000;
	public static final int INT_TYP = 0x2000;
	public static final int FILE_TYP = 0xd200;
	public static final int ADRARRY_TYP = 0x9100;
	public static final int BOOLEAN_TYP = 0xa000;
	public static final int TIME_TYP = 0xb000;
	public static final int DBF_TYP = 0xc000;
	public static final int BBF_TYP = 0xc100;
	public static final int TMPF_TYP = 0xc200;
	public static final int INTERVL_TYP = 0xc400;
	public static final int RVAL_TYP = 0xc800;
	public static final int MSTR_TYP = 0xd100;

	/* maximum length of filenames */
	public static final short LEN_FNAME = 255;

	/* DD_MAX_SLAVE is the maximum number of slaves a master array can have */
	public static final short DD_MAX_SLAVE = 256;

	/* maximum journal files allowed per database */
	public static final short MAX_JNLFILE = 8;

	public static final short LEN_BUFFER = 1024;

	/* Max length of Name */
	public static final short LEN_DBNAME = 128;

	public static final short LEN_TBNAME = 128;
	public static final short LEN_ID = 128;
	public static final short LEN_USRNAME = 128;
	public static final short LEN_PASSWORD = 16;

	/* used in showing the scale and precision of double/float datatype */
	public static final short DEFAULT_PRECISION = 17;
	public static final short DEFAULT_SCALE = 6;

	/* interval type column */
	public static final short MAX_INTERVAL_DIGIT = 3;
	/**
	 * Three digits, per MAX_INTERVAL_DIGIT, are enough to hold 365.
	 */
	public static final int MAX_SCHEDULE_INTEVAL_DAY = 365;

	/* limits prior to create a database */
	public static final int MAX_PAGES_DIGIT = 6;
	/**
	 * 2^19 - 1 pages; at 8192 bytes per page that is 4,294,959,104 bytes, just under 4 GiB.
	 * MAX_PAGES_DIGIT is 6 because 524287 has six digits.
	 */
	public static final int MAX_PAGES = 524287;
	public static final int MIN_PAGES = 3;
	/**
	 * Declared short, so 8192 fits, but any page size above 32767 would need a wider type.
	 */
	public static final short BYTES_PER_PAGE = 8192;
	public static final short MAX_COLSIZE_DIGIT = 4;

	public static final int PG_NPE = 251;
	public static final int NUMPTE = 252; /* number of pte at sysdbp page */

	/* common constants */
	public static final String CONFIG_R = "r";
	public static final String CONFIG_W = "r+";
	public static String READ_ONLY = "0";
	public static String WRITABLE = "1";

	/* backup type */
	public static final int OFFLINE_FULL_BACKUP = 1;
	public static final int ONLINE_FULL_BACKUP = 2;
	public static final int INCREMENTAL_BACKUP = 3;
	public static final int INCREMENTAL_BACKUP_TO_CURRENT = 4;

	/* upt type */
	public static final int DM_FULL_BACKUP_TAPE = 1;
	public static final int DM_FULL_RESTORE_TAPE = 2;

	/* full backup state */
	public static final int FULL_BACKUP_NONE = 0;
	public static final int FULL_BACKUP_BEGIN = 1;
	public static final int FULL_BACKUP_END = 2;

	/* recovery states */
	public static int ENG_BEG_ROV=0;
	public static int ENG_INP_ROV=1;
	public static int ENG_END_ROV=2;
	public static int ENG_ART_ROV=3;
	/**
	 * Shares the value 3 with ENG_ART_ROV, so comparing a state against either one cannot tell
	 * them apart.
	 */
	public static int ENG_JNLOVER=3;

	/* recovery status codes */
	public static int RTN_OK=0;
	public static int ERR_ROV_NEED_MORE=53;

	/* about box ids */
	public final static int ABOUTBOX_JDBATOOL = 0;
	public final static int ABOUTBOX_JSERVERMANAGER = 1;
	public final static int ABOUTBOX_JCONFIGURATIONTOOL = 2;
	public final static int ABOUTBOX_DATATRANSFERTOOL = 3;
	public final static int ABOUTBOX_DATABASEMONITOR = 4;
	public final static int ABOUTBOX_JSQL = 5;
	public final static int ABOUTBOX_XTM = 6;
	public final static int ABOUTBOX_XTT = 7;
}
