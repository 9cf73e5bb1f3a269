/*
 * Declares a Java binding to a native library, loaded once when the class initializes, through
 * which every native method here is resolved. Two static wrappers turn String paths into byte
 * arrays and forward them to the static natives zip and unzip, returning their int result
 * unchanged. All other natives are instance methods, so callers need a dbalib object. Many of them
 * take byte arrays for text and arrays of int or long where the native side can write a value
 * back.
 */
package zenvedex;

public class dbalib {
	
  static {	  
	    // Loading here ties the library to class initialization: if it cannot be found, an
	    // UnsatisfiedLinkError is thrown and the class cannot be used.
	    System.loadLibrary("dmjdbaut");
  }

	/**
	 * Both paths are encoded with the platform default charset before the call, and a null path
	 * throws NullPointerException before native code is reached.
	 */
	public static int utZipToFile (String pathDATA, String pathZPF) {
		return zip(pathDATA.getBytes(), pathZPF.getBytes());
	}
	
	/**
	 * Argument order is the reverse of utZipToFile: the archive path comes first and the data path
	 * second.
	 */
	public static int utUnzipToFile (String pathZPF, String pathDATA) {
		return unzip(pathZPF.getBytes(), pathDATA.getBytes());
	}
	
  public static native int zip(byte[] str1, byte[] str2);
  public static native int unzip(byte[] str1, byte[] str2);
  
  /**
   * Unlike zip and unzip, this and the following natives are non-static and must be called on a
   * dbalib instance.
   */
  public native int utInstDir(byte[] data);
	
  public native int procFileScan (byte[] procParaName, byte[] procFileName, int[] filesize);
  public native int procCreate(byte[] filePath, byte[] procParaName);
  /**
   * The handle is passed as a long array, which native code can fill in; procFileClose and the
   * other proc calls below take the same long[] parameter type.
   */
  public native int procFileOpen(long[] handle, byte[] filePath, byte[] procParaName, byte[] procFileName, byte[] mode);
  public native int procFileClose(long[] handle);
  public native int procGetPara(long[] handle, byte[] procParaName, byte[] procBuffer, int offset, int length);
  public native int procGetParaFile(long[] handle, byte[] procParaName, byte[] procFileName, byte[] procBuffer, int[] offset);
  public native int procGetParaInt(long[] handle, byte[] procParaName, int[] procBuffer, int offset);
	
  public native int procGetParaLong(long[] handle, byte[] procParaName, long[] procBuffer, int offset);
  
	public native int procGetParaAdrArray(long[] handle, byte[] procParaName, byte[] procFileName, int[] procBuffer);
	public native int procInsert(long[] handle, byte[] procParaName, byte[] procBuffer, int offset, int length);
	public native int procInsertFile(long[] handle, byte[] procParaName, byte[] procFileName, byte[] procBuffer, int offset);
	
  public native int procInsertInt(long[] handle, byte[] procParaName, int procBuffer, int offset);
  public native int getFormatBackupName(byte[] backupName, int utdate, int uptime, byte[] filePath, byte[] procParaName, int backupMode);
  public native int procDelete(long[] handle, byte[] procParaName, int index);
  public native int procFilePath(byte[] instDir, byte[] fullPath);
  
  public native int BackupHistoryFilePath(byte[] histFile, byte[] filePath, byte[] procFileName, byte[] pathZPF);
  public native int OpenBackupHistory(long[] handle, byte[] pathZPF, byte[] pathResource, byte[] psw);    
  public native int CloseBackupHistory(long[] handle);
  public native int GetFullBackupList(long[] handle, int[] pCount);
  public native int GetFullBackupListInfo(long[] handle, int lIndex, byte[] pInfo);
  public native int GetFullBackupData(long[] handle, int lIndex, byte[] pathZPF, byte[] filePath, byte[] procParaName);
  public native int GetIncBackupData(long[] handle, int lIndex, byte[] pathZPF, byte[] filePath, byte[] procParaName);
  public native int SetBackupData(long[] handle, int lIndex, int backupMode, byte[] curPath, byte[] pathZPF, byte[] filePath, int nDBWriteStatus);      
  public native int IntToTimeStr(int timeNum, byte[] psTime);
  public native int TimeStrToInt(int[] timeNum, byte[] psTime);
  public native int IntervalToTimeStr(int lTime, byte[] time);
  public native int TimeStrToInterval(int[] timeNum, byte[] psTime);
  public native int utTimeToStr(int curDateTime, byte[] pathDATA);

  public native void getXID(byte[] optb, int xnum, int dirnum, int start, byte[] xid);
  public native void ByteArrayToInt(int[] org, byte[] buf);
  public native void CFolderDialog(byte[] path, byte[] title);
	public native void initDbcsMap(int type);
	public native int utchkid(byte[] buf, int typ);
	public native int getLicLCode();
	public native int utMailTest(byte[] mail, byte[] mailto, byte[] Ps_Subject, byte[] buffer);
	public native int utSplitStr2StrArray(byte[] buf, int[] buf1, byte[] buf2, int[] buf3);
	public native int utErrTable(byte[] temp, byte[] temp1);
}
