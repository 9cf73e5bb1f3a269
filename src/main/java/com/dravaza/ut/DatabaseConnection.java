/*
 * Opens a JDBC connection through the driver class in dbDriverName, after setting connect-mode
 * system properties that depend on whether the config marks the database as a terminal-server one.
 * The outcome goes into the frame's isConnect flag, and errors appear in dialogs instead of being
 * thrown, so callers must check isConnect or a null dbconn. disconnect closes the connection,
 * first asking for database termination if the constructor chose START_DB.
 */
package com.dravaza.ut;

import com.dravaza.xml.xtt.console.XTTFrame;

import dbmaker.sql.JdbcOdbcConnection;

import java.awt.Component;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DatabaseConnection {

	public Connection dbconn;

	/**
	 * The database name is appended directly, e.g. dbname SAMPLE gives jdbc:dbmaker:SAMPLE.
	 */
	public static String dbLoginStr = "jdbc:dbmaker:";

	public static String dbDriverName = "dbmaker.sql.JdbcOdbcDriver";

	String dbname = "";

	String username = "";

	String dbdir = "";

	Float fileversion, version;

	public boolean isDBA = false;

	// parent component for the exception dialog
	private Component dlg = null;

	public boolean isIDCAP = true;

	// To record local DM_CONNECT_MODE
	private boolean startDB = false;	

	public DatabaseConnection(String dbname, String username, String password,
			Component dlg) {
		this.dlg = dlg;
		JdmConfig config;
		Statement stmt = null;		
		try {
			this.dbname = dbname;
			this.username = username;
			// Loading the driver class lets DriverManager find the driver before getConnection
			// runs.
			Class.forName(dbDriverName);

			config = new JdmConfig();
			// Terminal-server on a non-Windows system uses START_DB and sets startDB so disconnect
			// can request TERMINATE_DB. On Windows it uses CONNECT_DB only. Any other setup also
			// sets client-server driver mode.
			if (config.isTerminalServer(dbname)) {
				if (!GuiUt.isWindows()) {
					System.out.println("DM_CONNECT_MODE=START_DB");
					System.setProperty("DM_CONNECT_MODE", "START_DB");					
					startDB = true;
				} else {
					System.out.println("DM_CONNECT_MODE=CONNECT_DB");
					System.setProperty("DM_CONNECT_MODE", "CONNECT_DB");					
				}
			} else {
				System.out.println("DM_DRIVER_MODE=CLIENT_SERVER");
				System.setProperty("DM_DRIVER_MODE", "CLIENT_SERVER");
				System.out.println("DM_CONNECT_MODE=CONNECT_DB");
				System.setProperty("DM_CONNECT_MODE", "CONNECT_DB");
			}
			// The mode properties are set before this call, so the connection is opened under
			// them.
			dbconn = DriverManager.getConnection(dbLoginStr + dbname, username, password);			

			dbconn.setAutoCommit(true);
			XTTFrame.frame.isConnect = true;
			// get IDCAP status
			isIDCAP = ((JdbcOdbcConnection) dbconn).getOptionInt(28) == 1;
		} catch (SQLException sqle) {
			GuiUt.showSQLException(XTTFrame.frame, null, sqle);
			XTTFrame.frame.isConnect = false;
			DbaObject.close(stmt);
		} catch (ClassNotFoundException ex) {
			GuiUt.showErrorDlg(XTTFrame.frame, ex.getMessage(), null);
			XTTFrame.frame.isConnect = false;
		} catch (Exception ex) {
			GuiUt.showErrorDlg(XTTFrame.frame, ex.getMessage(), null);
			XTTFrame.frame.isConnect = false;
		}
	}

	/**
	 * Reads DB_DBDIR from this database's dmconfig.ini section, then the first two SYSINFO rows
	 * ordered by ID into version and fileversion. For version 3.6 or later, the directory reported
	 * by GETSYSINFO replaces the config value.
	 */
	private void getVersion() {
		Statement stmt = null;
		ResultSet rs = null;
		try {
			JdmConfig config = new JdmConfig();
			config.fileOpen("dmconfig.ini", this.dbname, "r");
			dbdir = (String) config.getPara("DB_DBDIR", ZenveDexDef.CHAR_TYP);
			if (dbdir != null) {
				dbdir = dbdir.trim();
			}
			config.fileClose();

			stmt = this.dbconn.createStatement();
			rs = stmt
					.executeQuery("select VALUE from SYSTEM.SYSINFO WHERE INFO in ('FILE_VERSION', 'VERSION') ORDER BY ID");

			if (rs.next()) {
				version = new Float(rs.getString(1));
			}
			if (rs.next()) {
				fileversion = new Float(rs.getString(1));
			}
			rs.close();

			if (version.floatValue() >= 3.6f) {
				rs = stmt
						.executeQuery("SELECT GETSYSINFO('DBDIR') FROM SYSTEM.SYSINFO");
				if (rs.next()) {
					dbdir = rs.getString(1);
					if (dbdir != null) {
						dbdir = dbdir.trim();
					}
				}
				rs.close();
			}
		} catch (SQLException sqle) {
			GuiUt.showSQLException(this.dlg, null, sqle);
		}
		// These closes run after both success and SQLException; any other exception skips them.
		DbaObject.close(rs);
		DbaObject.close(stmt);
	}

	public boolean disconnect() {
		try {
			if (this.dbconn != null) {
				// Only a connection opened in START_DB mode sets the terminate property before
				// closing.
				if (startDB) {
					System.out.println("DM_DISCONNECT_MODE=TERMINATE_DB");
					System.setProperty("DM_DISCONNECT_MODE", "TERMINATE_DB");
				}
				dbconn.close();
			}
			// Also returns true when no connection was ever made.
			return true;
		} catch (SQLException E) {
			GuiUt.showSQLException(XTTFrame.frame, null, E);
			System.out.println("Transaction failed : " + E.getMessage());
			E.printStackTrace();
			return false;
		}
	}

	public String getDatabaseName() {
		return dbname;
	}

	public String getUserName() {
		return username;
	}

	public boolean isDBA(Connection conn) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// Starts as true, so a user with no SYSAUTHUSER row counts as DBA; when there are several
		// rows the last one decides, and an SQL error returns false.
		boolean b = true;
		try {
			stmt = conn.prepareStatement(
					"select DBA from SYSAUTHUSER where USER_NAME = ?");
			stmt.setString(1, username);
			rs = stmt.executeQuery();
			while (rs.next()) {
				b = rs.getBoolean(1);
			}
			DbaObject.close(rs);
			DbaObject.close(stmt);
			return b;
		} catch (SQLException sqldbae) {
			DbaObject.close(rs);
			DbaObject.close(stmt);
			GuiUt.showSQLException(XTTFrame.frame, null, sqldbae);
			b = false;
		}
		return b;
	}
}
