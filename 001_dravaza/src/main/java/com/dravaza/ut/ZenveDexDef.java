package com.dravaza.ut;

public class ZenveDexDef {
    /*                                                                        */
    /* Code Type                                                              */
    /*                                                                        */
    public final static int CHAR_TYP =          0x1000;
    public final static int INT_TYP =           0x2000;
    public final static int FILE_TYP =          0xd200;
    public final static int ADRARRY_TYP =       0x9100;
    public final static int BOOLEAN_TYP =       0xa000;
    public final static int TIME_TYP =          0xb000;
    public final static int DBF_TYP =           0xc000;
    public final static int BBF_TYP =           0xc100;
    public final static int TMPF_TYP =          0xc200;
    public final static int INTERVL_TYP =       0xc400;
    public final static int RVAL_TYP =          0xc800;
    public final static int MSTR_TYP =          0xd100;

    /*                                                             */
    /* Lengths of string fields                                    */
    /*                                                             */
    public final static short LEN_FNAME =                  	255;
    public final static short DD_MAX_SLAVE =               	256;
    public final static short MAX_JNLFILE =                 8;
    public final static short LEN_BUFFER =                 1024;
    public final static short LEN_DBNAME =                 128;
    public final static short LEN_TBNAME =                 128;
    public final static short LEN_ID =                     128;
    public final static short LEN_USRNAME =                128;
    public final static short LEN_PASSWORD =               16;
    public final static short DEFAULT_PRECISION =          17;
    public final static short DEFAULT_SCALE =              6;
    public final static short MAX_INTERVAL_DIGIT =	        3;	    /* maximum interval digit */
    public final static int   MAX_SCHEDULE_INTEVAL_DAY =   365;
    
    public final static int MAX_PAGES_DIGIT = 6;
    public final static int MAX_PAGES = 524287;                
    public final static int MIN_PAGES = 3;       
    public final static short BYTES_PER_PAGE = 8192;
    public final static short MAX_COLSIZE_DIGIT = 4; 
    public final static int PG_NPE = 251;    
    public final static int NUMPTE = 252;

    public final static String CONFIG_R       = "r";
    public final static String CONFIG_W       = "r+";
    public static String READ_ONLY           = "0";
    public static String WRITABLE            = "1";

    public final static int  OFFLINE_FULL_BACKUP        = 1;
    public final static int  ONLINE_FULL_BACKUP         = 2;
    public final static int  INCREMENTAL_BACKUP         = 3;
    public final static int  INCREMENTAL_BACKUP_TO_CURRENT = 4;
  
    public final static int  DM_FULL_BACKUP_TAPE        = 1;
    public final static int  DM_FULL_RESTORE_TAPE       = 2;
// for backup and restore use

    public final static int FULL_BACKUP_NONE =        0;
    public final static int FULL_BACKUP_BEGIN =        1;
    public final static int FULL_BACKUP_END =          2;

  public static int ENG_BEG_ROV = 0;     /* routine job begin kindes */
  public static int ENG_INP_ROV = 1;     /* routine job input  kindes */
  public static int ENG_END_ROV = 2;     /* routine job end    kindes */
  public static int ENG_ART_ROV = 3;     /* routine job artime kindes */
  public static int ENG_JNLOVER = 3;     /* jnl file over           */

  public static int RTN_OK = 0;           /* 0 as succful return    */
  public static int ERR_ROV_NEED_MORE = 53;
  public static final int ABOUTBOX_JDBATOOL =0 ;
  public static final int ABOUTBOX_JSERVERMANAGER = 1;
  public static final int ABOUTBOX_JCONFIGURATIONTOOL = 2;
  public static final int ABOUTBOX_DATATRANSFERTOOL = 3;
  public static final int ABOUTBOX_DATABASEMONITOR = 4;
  public static final int ABOUTBOX_JSQL = 5;
  public static final int ABOUTBOX_XML_TRANSFER_MAPPING = 6;
  public static final int ABOUTBOX_XML_TRANSFER_TEMPLATE = 7;
}
