/*
 * Reads and writes database sections of configuration files through a native helper object, cfun,
 * and answers questions built on them: which databases a file lists, a database's directory and
 * user, and whether its server address points at this machine. Callers open one section with
 * fileOpen, read or write values with getPara, insertPara or procDelete, and then call fileClose.
 * The open section lives in the per-instance handle array between those calls. A static flag
 * refuses a second "r+" open across all instances until fileClose clears it, and two static fields
 * cache this machine's host name and IP address for the local-host checks. The static helpers each
 * build a throwaway instance and run that open-read-close sequence themselves.
 */
package com.dravaza.ut;

import zenvedex.dbalib;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;

public class JdmConfig {
    private dbalib cfun = new dbalib();
    /**
     * Two-slot handle set up by fileOpen and passed to every native call on the open section; null
     * means no section is open, which getPara, insertPara and procDelete check before doing
     * anything.
     */
    private long handle[] = null;

    /**
     * Shared by all instances and filled by initialLocalHostInfo; isLocalHost compares a section's
     * server address against these values.
     */
    public static String localHostName = null;
    public static String localIpAddress = null;
    /**
     * Static, so one successful "r+" open in any instance makes every later "r+" fileOpen return
     * -1 until some instance calls fileClose.
     */
    public static boolean isFileLock = false;

    public JdmConfig() {
        // Only the first construction resolves the local host; if that lookup fails, both fields
        // stay null and the next new instance tries again.
        if (localHostName == null && localIpAddress == null) {
            initialLocalHostInfo();
        }

    }

    /**
    * restore data into the specific dmconfig.ini
    */
    public synchronized int restoreSection(String restoreFrom, String fileName, String dbName, boolean isNewHost) {
        // Restoring a file onto itself for a new host would only append the same lines again, so
        // this case is reported as done with 0.
        if (isNewHost && restoreFrom.equals(fileName)) {
            return 0;
        }
        IniFile restoreIni = new IniFile(restoreFrom, false);
        IniFile inConfigIni = new IniFile(fileName, true);
        Vector v = restoreIni.getLines(dbName);
        // -1 means the source file has no lines for this database, and the target file is left
        // untouched.
        if (v.size() == 0) {
            return -1;
        }

        // On the same host the old section is deleted first, so the restored lines replace it
        // rather than sit beside it; for a new host the lines are only appended.
        if (!isNewHost) {
            inConfigIni.deleteSubject(dbName);
        }
        inConfigIni.addLines(v);
        return 0;
    }

    /**
     * get database dir by database name
     */
    public static synchronized String getDBDir(String dbName) {
        // Every failure (a null name, a section that cannot be opened, or an empty DB_DBDIR) comes
        // back as an empty string rather than null, so callers only need to test the length.
        if (dbName == null) {
            return "";
        }
        JdmConfig dmconfig = new JdmConfig();
        int rc = dmconfig.fileOpen("dmconfig.ini", dbName, "r");
        if (rc != 0) {
            return "";
        }
        String dbDir = (String) dmconfig.getPara("DB_DBDIR", ZenveDexDef.CHAR_TYP);
        dmconfig.fileClose();
        if (dbDir != null && dbDir.length() > 0) {
            return dbDir.trim();
        } else {
            return "";
        }
    }

    /**
     * get user name of the specific dmconfig.ini by database name
     */
    public static synchronized String getDefaultUser(String dbName) {
        String user = getUserId(dbName);
        // A missing or empty DB_USRID falls back to SYSADM, and so does a section that could not
        // be opened.
        if (user == null || user.length() <= 0) {
            return "SYSADM";
        } else {
            return user;
        }
    }

    /**
    * scan the available databases
    */
    public static synchronized Vector getDatabaseNames(String fileName, boolean isOnlyLocal) {
        return getDatabaseNames(fileName, isOnlyLocal, false);
    }

    /**
     * Lists the section names from the file, then walks them with an index that moves forward only
     * when the current name is kept. Names that fail the local-host or client-server filter are
     * removed in place, and later copies of a kept name are deleted. Example: [b, A, b] keeps b at
     * 0, drops the copy at 2, keeps A, and then sorts to [A, b]. A null scan gives an empty
     * Vector, never null.
     */
    public static synchronized Vector getDatabaseNames(String fileName, boolean isOnlyLocal,
            boolean isClientServerOnly) {
        JdmConfig testHost = new JdmConfig();
        Vector dbNames = testHost.fileScan(fileName);
        if (dbNames == null) {
            return new Vector();
        }
        String dbName = null, name1 = null, name2 = null;
        int i = 0, j = -1;
        while (i < dbNames.size()) {
            dbName = (String) dbNames.elementAt(i);
            if (isOnlyLocal && !testHost.isLocalHost(fileName, dbName)) {
                dbNames.removeElementAt(i);
                continue;
            }
            if (isClientServerOnly && testHost.isTerminalServer(fileName, dbName)) {
                dbNames.removeElementAt(i);
                continue;
            }
            // indexOf searches from i + 1, so any hit is at least 1, and the > 0 test stops only
            // when no copy remains.
            while ((j = dbNames.indexOf(dbName, i + 1)) > 0) {
                dbNames.removeElementAt(j); // remove duplicated database name
            }
            i++;
        }

        // sort the names ignoring case
        j = dbNames.size();
        // Bubble sort: each pass carries the largest remaining name, compared without case, to
        // slot i - 1, so the sorted tail grows by one per pass.
        for (i = j; i >= 1; i--) {
            for (int k = 1; k < i; k++) {
                name1 = (String) dbNames.elementAt(k - 1);
                name2 = (String) dbNames.elementAt(k);
                if (name1.compareToIgnoreCase(name2) > 0) {
                    dbNames.setElementAt(name2, k - 1);
                    dbNames.setElementAt(name1, k);
                }
            }
        }
        return dbNames;
    }

    /* initial local host name and ip address */
    public void initialLocalHostInfo() {
        try {
            InetAddress ia = InetAddress.getLocalHost();
            String temp = ia.toString();
            String host = null, ipAddress = null;
            int startSlash = temp.indexOf("/");
            int end = temp.length();
            if (startSlash > 0) {
                host = temp.substring(0, startSlash);
                ipAddress = temp.substring(startSlash + 1, end);
            } else {
                int startdot = temp.indexOf(".");
                if (startdot > 0) {
                    host = "";
                    ipAddress = temp;
                } else {
                    host = temp;
                    ipAddress = "";
                }
            }
            localHostName = host;
            localIpAddress = ipAddress;
        } catch (UnknownHostException uhe) {
            // On lookup failure the static fields keep their previous values (null on first use),
            // and nothing is thrown.
            System.out.println(uhe.getMessage());
        }
    }

    /**
    * judge whether the database is in local machine according to database name
    */
    public synchronized boolean isLocalHost(String dbName) {
        return isLocalHost("dmconfig.ini", dbName);
    }

    /**
    * judge whether the database is in local machine according to database Name
    * and config file name
    */
    public synchronized boolean isLocalHost(String fileName, String dbName) {
        // A section that cannot be opened counts as remote, while a section with no DB_SVADR value
        // counts as local. Otherwise the address must match, ignoring case, the cached host name,
        // the cached IP, localhost or 127.0.0.1. equalsIgnoreCase returns false for a null cached
        // value, so an unresolved host only matches the two literals.
        int rc;
        rc = fileOpen(fileName, dbName, "r");
        if (rc != 0) {
            return false;
        }
        String svr_address = (String) getPara("DB_SVADR", ZenveDexDef.CHAR_TYP);
        fileClose();

        if (svr_address != null) // get_para succeed
        {
            if (!svr_address.equalsIgnoreCase(localHostName)
                    && !svr_address.equalsIgnoreCase("localhost")
                    && !svr_address.equalsIgnoreCase(localIpAddress)
                    && !svr_address.equalsIgnoreCase("127.0.0.1")) {
                return false;
            }
        }
        return true;
    }

    public synchronized boolean isTerminalServer(String dbName) {
        return isTerminalServer("dmconfig.ini", dbName);
    }

    /**
     * Returns true when the section cannot be opened or has no DB_SVADR value, and false when it
     * has a non-empty server address; getDatabaseNames uses this to drop sections when only
     * client-server entries are wanted.
     */
    public synchronized boolean isTerminalServer(String fileName, String dbName) {
        int rc;
        rc = fileOpen(fileName, dbName, "r");
        if (rc != 0) {
            return true;
        }
        String svr_address = (String) getPara("DB_SVADR", ZenveDexDef.CHAR_TYP);
        fileClose();
        if (svr_address != null && svr_address.length() > 0) {
            return false;
        } else {
            return true;
        }
    }

    public synchronized String filePath(String fileName) {
        // The buffer starts zero-filled, and trim strips the unused trailing zero bytes because
        // String.trim removes every character up to and including the space character.
        byte[] filePath = new byte[2048];
        cfun.procFilePath(fileName.getBytes(), filePath);
        return (new String(filePath)).trim();
    }

    /**
     * get database names according to file name
     */
    public synchronized Vector fileScan(String fileName) {
        // The native scan writes up to count_section[0] names into fixed SECTION_NAME_LEN-byte
        // slots and reports how many it wrote. A count equal to the capacity may mean names were
        // cut off, so the loop retries with ten times the slots: 100, then 1000, then 10000, at
        // 128 bytes per slot.
        int count_section[] = new int[1];
        byte section_buf[] = null;
        int buf_item = 100;
        int rc = 0;

        while (true) {
            count_section[0] = buf_item;
            section_buf = new byte[SECTION_NAME_LEN * buf_item];
            rc = cfun.procFileScan(fileName.getBytes(), section_buf, count_section);

            // Both a native error and a file with no sections give null; getDatabaseNames turns
            // that into an empty list.
            if (rc != 0) {
                return null;
            }

            if (count_section[0] == 0) {
                return null;
            }

            if (count_section[0] != buf_item) {
                break;
            }

            buf_item *= 10;
        }

        String section_name = null;
        Vector v = new Vector();
        for (int i = 0; i < count_section[0]; i++) {
            section_name = (new String(section_buf, i * SECTION_NAME_LEN, SECTION_NAME_LEN)).trim();
            // The DM_COMMON_OPTION section is skipped, so only the other section names are
            // returned.
            int defIndex = section_name.compareTo("DM_COMMON_OPTION");
            if (defIndex != 0) {
                v.addElement(section_name.trim());
            }
        }
        return v;
    }

    /**
     * create a new section
     */
    public synchronized int create(String fileName, String dbName) {
        // Returns the native code unchanged; a non-zero code is also printed together with the
        // section and file names.
        int rc = cfun.procCreate(fileName.getBytes(), dbName.getBytes());
        if (rc != 0) {
            System.out.println("Error procCreate new section " + dbName + " in config file " + fileName);
        }
        return rc;
    }

    /**
     * get user id of the specific dmconfig.ini by database name
     */
    public static synchronized String getUserId(String dbName) {
        // Returns null when the section cannot be opened or DB_USRID is absent; getDefaultUser
        // maps both cases to SYSADM.
        String username = null;
        JdmConfig dmconfig = new JdmConfig();
        int rc = dmconfig.fileOpen("dmconfig.ini", dbName, "r");
        if (rc == 0) {
            username = (String) dmconfig.getPara("DB_USRID", ZenveDexDef.CHAR_TYP);
            dmconfig.fileClose();
        } else {
            System.out.println("Error open dmconfig.ini via JdmConfig");
        }
        return username;
    }

    /**
     * Returns 0 on success. A write open ("r+") is refused with -1 while the static lock is set,
     * and a successful one sets the lock; read opens ignore the lock.
     */
    public synchronized int fileOpen(String fileName, String dbName, String accessMode) {
        handle = new long[2];
        byte[] dbDir = new byte[2048];
        if (accessMode.equals("r+") && isFileLock) {
            return -1;
        }
        int rc = cfun.procFileOpen(handle, dbDir, fileName.getBytes(), dbName.getBytes(), accessMode.getBytes());

        if (rc != 0) {
            System.out.println("Error procFileOpen section " + dbName + " in config file " + fileName);
        } else {
            if (accessMode.equals("r+")) {
                isFileLock = true;
            }
        }
        return rc;
    }

    public synchronized Object getPara(String paraName, int paraType) {
        // Passes size 0, so each type branch picks its own default buffer size.
        return getPara(paraName, paraType, 0);
    }

    /**
     * Needs an open handle from fileOpen. Each type family gets its own native call and buffer,
     * and any non-zero native code makes the result null, so null means missing, failed or not
     * opened.
     */
    public synchronized Object getPara(String paraName, int paraType, int size) {
        if (handle == null) {
            System.out.println("handle is null, fileOpen is required.");
            return null;
        }

        Object paras = null;
        int rc = 0;

        switch (paraType) {
        case ZenveDexDef.DBF_TYP:
        case ZenveDexDef.BBF_TYP:
        case ZenveDexDef.TMPF_TYP:
        {
            // 256 bytes unless the caller asks for more; the zero-padded buffer is trimmed down to
            // the value.
            if (size <= 0) {
                size = 256;
            }
            byte[] paraBuf = new byte[size];
            rc = cfun.procGetPara(handle, paraName.getBytes(), paraBuf, paraType, size);
            if (rc == 0) {
                paras = (new String(paraBuf, 0, size)).trim();
            }
            break;
        }

        case ZenveDexDef.RVAL_TYP: // long string
        {
            if (size <= 0) {
                size = 1024; // default long string length is set to 1024
            }
            byte[] paraBuf = new byte[size];
            rc = cfun.procGetPara(handle, paraName.getBytes(), paraBuf, paraType, size);
            if (rc == 0) {
                paras = (new String(paraBuf, 0, size)).trim();
            }
            break;
        }

        case ZenveDexDef.INT_TYP:
        // A boolean is stored as an int and read as true only when it equals 1; insertPara writes
        // 1 or 0.
        case ZenveDexDef.BOOLEAN_TYP: // boolean is represent as number
        case ZenveDexDef.INTERVL_TYP: {
            int[] paraInt = new int[1];
            rc = cfun.procGetParaInt(handle, paraName.getBytes(), paraInt, paraType);
            if (rc == 0) {
                if (paraType == ZenveDexDef.INT_TYP) {
                    paras = new Integer(paraInt[0]);
                } else if (paraType == ZenveDexDef.BOOLEAN_TYP) {
                    paras = new Boolean(paraInt[0] == 1);
                } else if (paraType == ZenveDexDef.INTERVL_TYP) {
                    paras = new Integer(paraInt[0]);
                }
            } else {
                // Only this branch prints the failing code and a stack trace; the method still
                // returns null.
                System.out.println("procGetParaInt return rc = " + rc);
                new Exception().printStackTrace();
            }
            break;
        }
        case ZenveDexDef.TIME_TYP: { // large integer
            long[] pl_buf = new long[1];
            rc = cfun.procGetParaLong(handle, paraName.getBytes(), pl_buf, paraType);
            if (rc == 0) {
                paras = new Long(pl_buf[0]);
            }
            break;
        }
        case ZenveDexDef.MSTR_TYP: {
            // get path array
            String path_arr[] = null;
            int path_arr_size = 8;

            // DB_BKDIR and DB_BKODR get 64 path slots instead of 8, and the caller's size is
            // overwritten: 64 × 256 = 16384 bytes instead of 8 × 256 = 2048.
            if (paraName.equalsIgnoreCase("DB_BKDIR")
                    || paraName.equalsIgnoreCase("DB_BKODR")) {
                path_arr_size = 64;
                size = path_arr_size * FILE_PATH_NAME_LEN;
            } else {
                path_arr_size = 8;
                size = path_arr_size * FILE_PATH_NAME_LEN;
            }

            byte path_arr_buf[] = new byte[size];

            rc = cfun.procGetPara(handle, paraName.getBytes(), path_arr_buf, paraType, size);
            if (rc == 0) {
                path_arr = new String[path_arr_size];

                // Every slot is converted, so unused slots show up as empty strings in the array.
                for (int i = 0; i < path_arr_size; i++) {
                    path_arr[i] = (new String(path_arr_buf, i * FILE_PATH_NAME_LEN, FILE_PATH_NAME_LEN)).trim();
                }
                paras = new String_array(path_arr);
            }

            break;
        }

        case ZenveDexDef.ADRARRY_TYP: {
            // get address array
            String addr_arr[] = null;
            // Fixed at 256 address slots of IP_NAME_LEN bytes, 65536 bytes in all, with a matching
            // port array passed alongside; the caller's size is ignored.
            int addr_arr_size = 256;
            size = addr_arr_size * IP_NAME_LEN;
            byte addr_buf[] = new byte[size];
            int port_number_buf[] = new int[addr_arr_size];

            rc = cfun.procGetParaAdrArray(handle, paraName.getBytes(), addr_buf, port_number_buf);
            if (rc == 0) {
                addr_arr = new String[addr_arr_size];
                for (int i = 0; i < addr_arr_size; i++) {
                    addr_arr[i] = (new String(addr_buf, i * IP_NAME_LEN, IP_NAME_LEN)).trim();
                }
                paras = new Address_array(addr_arr, port_number_buf);
            }

            break;
        }

        case ZenveDexDef.FILE_TYP: {
            // get logical file
            String fileName = null;
            int offset = 0;
            byte[] fileNameBuf = new byte[FILE_NAME_LEN];
            byte[] pageNumberBuf = new byte[PAGE_NUMBER_LEN];
            int offsetBuf[] = new int[1];
            rc = cfun.procGetParaFile(handle, paraName.getBytes(), fileNameBuf, pageNumberBuf, offsetBuf);

            if (rc == 0) {
                fileName = (new String(fileNameBuf, 0, FILE_NAME_LEN)).trim();
                String pagenum = (new String(pageNumberBuf, 0, PAGE_NUMBER_LEN)).trim();
                offset = offsetBuf[0];
                // The parameter name becomes the logical name, and the file name and page number
                // are trimmed from their 256-byte buffers.
                paras = new Logical_file(paraName, fileName, pagenum, offset);
            }

            break;
        }

        default: {
            // Unlisted types, CHAR_TYP included, are read as a string of up to 1024 bytes by
            // default.
            if (size <= 0) {
                size = 1024;
            }
            byte[] paraBuf = new byte[size];
            // any other type is read as a plain string
            rc = cfun.procGetPara(handle, paraName.getBytes(), paraBuf, ZenveDexDef.CHAR_TYP, size);
            if (rc == 0) {
                paras = (new String(paraBuf, 0, size)).trim();
            }
            break;
        }
        } // end switch

        if (rc != 0) {
            return null;
        }

        return paras;

    }

    public synchronized int fileClose() {

        // Must follow each successful fileOpen. Nulling handle makes later reads fail until the
        // next open, and the static lock is cleared whatever mode was used.
        int rc = cfun.procFileClose(handle);
        handle = null;
        isFileLock = false;
        return rc;
    }

    public synchronized int insertPara(String paraName, Object value, int paraType) {
        // Returns the native code, or -1 when no section is open.
        if (handle == null) {
            System.out.println("handle is null, fileOpen is required.");
            return -1;
        }

        int rc = 0;
        switch (paraType)
        {
        case ZenveDexDef.INT_TYP: {
            // value.toString() is parsed, so a String "12" works as well as an Integer;
            // non-numeric text throws NumberFormatException.
            Integer objI = new Integer(value.toString());
            int i_value = objI.intValue();
            rc = cfun.procInsertInt(handle, paraName.getBytes(), i_value, paraType);
            break;
        }
        case ZenveDexDef.BOOLEAN_TYP: {
            // value must be a Boolean. It is written through the int call as 1 or 0 under INT_TYP,
            // the form that getPara's BOOLEAN_TYP branch reads back.
            Boolean objB = (Boolean) value;
            int b_value = objB.booleanValue() ? 1 : 0;
            rc = cfun.procInsertInt(handle, paraName.getBytes(), b_value, ZenveDexDef.INT_TYP);
            break;
        }

        case ZenveDexDef.FILE_TYP: {
            // value must be a Logical_file; its name, page number and offset go to the native
            // call, and its logical name is not used.
            String fileName = ( (Logical_file) value).getFilename();
            String pagenum = ( (Logical_file) value).getPagenum();
            int offset = ( (Logical_file) value).getOffset();

            rc = cfun.procInsertFile(handle, paraName.getBytes(), fileName.getBytes(), pagenum.getBytes(), offset);

            break;
        }

        case ZenveDexDef.MSTR_TYP: {
            // A value of any other type is skipped, leaving rc at 0.
            if (! (value instanceof String_array)) {
                break;
            }

            String_array sa = (String_array) value;
            byte[] m_buff = sa.toBytes();
            sa.sizeInByte();
            rc = cfun.procInsert(handle, paraName.getBytes(), m_buff, paraType, ( (String_array) value).size());
            break;
        }

        default: {
            // All other types are sent as the bytes of value.toString(), with their byte count as
            // the length.
            String vstr = value.toString();
            byte[] buff = vstr.getBytes();
            rc = cfun.procInsert(handle, paraName.getBytes(), buff, paraType, buff.length);
            break;
        }
        } // end switch
        return rc;
    }

    public synchronized String getFormatBackupName(String dbname, int bkid, String bakset_name_temp, int full_bk_id_time) {
        // Returns the trimmed 256-byte native result, or null on a non-zero code; dblength is the
        // byte length of dbname.
        byte[] bkname = new byte[256];
        byte[] db = dbname.getBytes();
        int dblength = db.length;
        int rc = cfun.getFormatBackupName(db, dblength, bkid, bakset_name_temp.getBytes(), bkname, full_bk_id_time);
        if (rc == 0) {
            return (new String(bkname)).trim();
        } else {
            return null;
        }
    }

    public synchronized int procDelete(String paraName, int type) {
        // -1 when no section is open; otherwise the native code.
        if (handle == null) {
            return -1;
        }
        int rc = cfun.procDelete(handle, paraName.getBytes(), type);
        return rc;
    }

    /*
     * 1) input parameter:String spiltString 2) return :
     * object if return null then fail else return String_Array object
     */
    public synchronized Object getRunTimeBkDir(String inStr) {
        // inStr is split in native code into up to 64 slots of FILE_PATH_NAME_LEN bytes (64 × 256
        // = 16384); out_len receives the slot count and isValid whether the split worked.
        Object paras = null;
        int rc = 0;
        int size = 64 * 256;
        byte[] path_arr_buf = new byte[size];
        int out_len[] = new int[1];
        int isValid[] = new int[1];
        // call utSplitStr2StrArray
        rc = cfun.utSplitStr2StrArray(inStr.getBytes(), out_len, path_arr_buf, isValid);
        // Only the isValid flag decides failure here; null is returned when it is 0.
        if (isValid[0] == 0) {
            paras = null;
            return paras;
        }

        String path_arr[] = new String[out_len[0]];

        for (int i = 0; i < out_len[0]; i++) {
            path_arr[i] = (new String(path_arr_buf, i * FILE_PATH_NAME_LEN, FILE_PATH_NAME_LEN)).trim();
        }
        paras = new String_array(path_arr);
        return paras;
    }

    private static final int LEN_FNAME = 256;

    /**
     * Width of one section-name slot in the fileScan buffer.
     */
    private static final int SECTION_NAME_LEN = 128;

    /**
     * Width of one path slot in MSTR_TYP buffers and in getRunTimeBkDir.
     */
    private static final int FILE_PATH_NAME_LEN = 256;

    private static final int IP_NAME_LEN = 256;

    private static final int FILE_NAME_LEN = 256;

    private static final int PAGE_NUMBER_LEN = 256;

}
