/*
 * Modal login dialog that lets the user pick a database section from dmconfig.ini, fills in the
 * user name and password, and opens a DatabaseConnection for the shared XTTFrame.frame. The
 * constructors call jbInit, which records the local host name and address, builds the form, loads
 * the database list and preselects the database remembered in preferences. Choosing a database
 * runs Database_Name_actionPerformed, which refills the credentials. OK, or Enter in either text
 * field while the user name is non-empty, runs OK_Button_actionPerformed, which stores the chosen
 * database, user and password in static fields, saves preferences and rebuilds the frame's
 * database tree. The static helpers rely on state set here: checkLoginUserPrivilege reads
 * loginUserName, and isLocalHost compares against the host info filled in by initialLocalHostInfo.
 */
package com.dravaza.xml.xtt.dlg;

import com.dravaza.misc.XMLImageResource;
import com.dravaza.preferences.PreferencesXml;
import com.dravaza.ut.DatabaseConnection;
import com.dravaza.ut.DbaObject;
import com.dravaza.ut.GuiUt;
import com.dravaza.ut.IniFile;
import com.dravaza.ut.JdmConfig;
import com.dravaza.ut.VersionManager;
import com.dravaza.ut.ZenveDexDef;
import com.dravaza.ut.comp.DbaButton;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.comp.SteppedComboBox;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.ut.resource.DBAImageResource;
import com.dravaza.ut.textField.CharField;
import com.dravaza.ut.textField.CharPasswordField;
import com.dravaza.xml.xtt.console.HelpButton;
import com.dravaza.xml.xtt.console.XTTFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Login form whose results outlive the dialog through its static fields.
 */
public class LoginDlg extends JDialog {

	private ResourceBundle res = ResourceBundle.getBundle("com.dravaza.xml.xtt.dlg.resource.Res", LocaleManager.getLocale());

	/**
	 * Set by OK_Button_actionPerformed and read after the dialog closes; checkLoginUserPrivilege
	 * binds loginUserName, so it only gives a meaningful answer after a login attempt.
	 */
	public static String loginUserName, loginPassword, selectedDBName;

	/**
	 * Both stay empty until initialLocalHostInfo runs from jbInit; isLocalHost compares a
	 * section's DB_SVADR against them.
	 */
	private static String localHostName = "", localIpAddress = "";

	private final String win32 = "x86";
	private final String winNT = "Windows NT";
	private final String win9X = "Windows 95";

	/**
	 * Config file whose sections are the database names; isLocalHost opens the same file by its
	 * literal name.
	 */
	private final String dmConfig_ini = "dmconfig.ini";

	private String loginDesc = res.getString("Copyright_C_1995_2002") + VersionManager.getBuildYear() + res.getString("Copyright_C_1995_2002_2");

	/**
	 * SteppedComboBox.
	 */
	SteppedComboBox Database_Name = new SteppedComboBox();

	/**
	 * CharField for User name.
	 */
	CharField User_Name_Field = new CharField(ZenveDexDef.LEN_USRNAME, true);

	/**
	 * CharPasswordField for password.
	 */
	CharPasswordField Password_Field = new CharPasswordField(ZenveDexDef.LEN_PASSWORD, true);

	/**
	 * DbaButton for cancel.
	 */
	DbaButton Cancel_Button = new DbaButton(res.getString("Cancel"), 'C');

	/**
	 * DbaButton for ok.
	 */
	DbaButton OK_Button = new DbaButton(res.getString("Ok"), 'O');

	/**
	 * Construct a LoginDlg Object.
	 * 
	 * @param frame The parent's frame.
	 * @param title The title of the LoginDlg.
	 * @param modal ignored; the dialog is always modal.
	 */
	public LoginDlg(Frame frame, String title, boolean modal) {
		// The modal argument is not used; true is always passed to the superclass.
		super(frame, title, true);
		try {
			// jbInit runs before pack so pack sizes the finished layout; any exception is only
			// printed, which can leave a partly built dialog.
			jbInit();
			pack();
			this.setResizable(false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Construct a LoginDlg Object.
	 * 
	 * @param frame The parent's frame.
	 */
	public LoginDlg(Frame frame) {
		super(frame);
		this.setModal(true);
		try {
			jbInit();
			pack();
			this.setResizable(false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Host info is read first so that it is ready before anything else uses it, and the
	 * preselection at the end needs the combo listener and fields to exist already.
	 */
	void jbInit() throws Exception {
		/**
         * get localHost information
         */
		initialLocalHostInfo();

		/**
		 * help button.
		 */
		HelpButton Help_Button = new HelpButton();
		XTTFrame.frame.enableDialogHelp(this.getRootPane(), Help_Button, "logindlg");

		this.setTitle(res.getString("Login"));

		JLabel jLabel1 = new JLabel(res.getString("Database_name_"));
		JLabel jLabel2 = new JLabel(res.getString("User_name_"));
		JLabel jLabel3 = new JLabel(res.getString("Password_"));
		jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);

		OK_Button.setIcon(XMLImageResource.getResource(getClass(), "/xmlimages/ut/ok.gif"));
		Cancel_Button.setIcon(XMLImageResource.getResource(getClass(), "/xmlimages/ut/cancel.gif"));

		JdmConfig config = new JdmConfig();
		// The database names listed by JdmConfig for dmconfig.ini become the combo entries.
		Vector dataSource = config.getDatabaseNames(this.dmConfig_ini, false);
		DefaultComboBoxModel<Object> comboModel = new DefaultComboBoxModel<Object>(dataSource);
		config = null;
		Database_Name.setModel(comboModel);
		Database_Name.setMaximumRowCount(6);
		// The handler is named by a string, so renaming Database_Name_actionPerformed also
		// requires changing this literal; the same holds for the button handlers below.
		Database_Name.addActionListener(new ReflectionAction(this, "Database_Name_actionPerformed"));

		User_Name_Field.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				User_Name_Field_keyPressed(e);
			}
		});
		Password_Field.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				Password_Field_keyPressed(e);
			}
		});

		Cancel_Button.setMnemonic('C');
		Cancel_Button.addActionListener(new ReflectionAction(this, "Cancel_Button_actionPerformed"));

		OK_Button.setMnemonic('O');
		OK_Button.addActionListener(new ReflectionAction(this, "OK_Button_actionPerformed"));

		// West, Center, East panel of top
		JPanel jPanel2 = new JPanel();
		jPanel2.setBackground(Color.darkGray);
		jPanel2.setBorder(BorderFactory.createLineBorder(Color.black));
		jPanel2.setMinimumSize(new Dimension(2, 2));
		jPanel2.setPreferredSize(new Dimension(2, 2));

		JPanel jPanel4 = new JPanel(new BorderLayout(10, 10));

		JPanel jPanel5 = new JPanel(new GridLayout(3, 1, 5, 5));
		jPanel5.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
		jPanel5.add(jLabel1, null);
		jPanel5.add(jLabel2, null);
		jPanel5.add(jLabel3, null);

		JPanel jPanel6 = new JPanel(new GridLayout(3, 1, 5, 5));
		jPanel6.setPreferredSize(new Dimension(200, 70));
		jPanel6.add(Database_Name, null);
		jPanel6.add(User_Name_Field, null);
		jPanel6.add(Password_Field, null);

		// Four rows hold three buttons, so the last cell stays empty.
		JPanel jPanel7 = new JPanel(new GridLayout(4, 1, 1, 1));
		jPanel7.add(OK_Button, null);
		jPanel7.add(Cancel_Button, null);
		jPanel7.add(Help_Button, null);

		jPanel4.add(jPanel5, BorderLayout.WEST);
		jPanel4.add(jPanel6, BorderLayout.CENTER);
		jPanel4.add(jPanel7, BorderLayout.EAST);

		JPanel jPanel8 = new JPanel(new BorderLayout(10, 10));
		jPanel8.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		jPanel8.add(jPanel2, BorderLayout.NORTH);
		jPanel8.add(new JLabel(DBAImageResource.getResource(getClass(), "/xmlimages/ut/logo32.gif")), BorderLayout.WEST);
		jPanel8.add(new JLabel(loginDesc, SwingConstants.CENTER), BorderLayout.CENTER);

		JPanel jPanel3 = new JPanel(new BorderLayout());
		jPanel3.setBorder(BorderFactory.createEmptyBorder(5, 10, 10, 10));
		jPanel3.add(jPanel4, BorderLayout.CENTER);
		jPanel3.add(jPanel8, BorderLayout.SOUTH);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(jPanel3, BorderLayout.CENTER);

		// With no databases there is nothing to select, and Database_Name_actionPerformed would
		// dereference a null selected item.
		if (Database_Name.getItemCount() == 0)
			return;

		PreferencesXml px = XTTFrame.frame.px;
		String previouslogindb = px.getLoginDbName();
		
		

		// If no database is remembered, the first entry is selected.
		if (previouslogindb == null || previouslogindb.length() <= 0)
			Database_Name.setSelectedIndex(0);
		else {
			Database_Name.setSelectedItem(previouslogindb);

			// Called directly so that the user and password fields are filled for the remembered
			// database.
			Database_Name_actionPerformed(null);
		}
	}

	/**
	 * Ok Button action performed.
	 * 
	 * @param e
	 */
	public void OK_Button_actionPerformed(ActionEvent e) {
		LoginDlg.loginUserName = User_Name_Field.getText();

		PreferencesXml px = XTTFrame.frame.px;
		// The user name is saved in the preferences before connecting, so even a failed attempt
		// remembers it.
		px.setLoginIdName(loginUserName);

		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// Assumes at least one database entry exists; the name is trimmed before use and before
		// being saved as the remembered database.
		LoginDlg.selectedDBName = Database_Name.getSelectedItem().toString().trim();
		PreferencesXml px1 = XTTFrame.frame.px;
		px1.setLoginDbName(selectedDBName);

		LoginDlg.loginPassword = new String(Password_Field.getPassword());

		// The constructor makes the connection attempt, with this dialog as its parent; success is
		// read afterwards from XTTFrame.frame.isConnect rather than from conn.
		DatabaseConnection conn = new DatabaseConnection(selectedDBName, loginUserName, LoginDlg.loginPassword, this);

		this.setCursor(Cursor.getDefaultCursor());

		// On success, any previous frame connection is disconnected and replaced by the new one.
		if (XTTFrame.frame.isConnect) {
			if (XTTFrame.frame.conn != null) {
				XTTFrame.frame.conn.disconnect();
			}
			XTTFrame.frame.conn = conn;

			// When the connection reports isIDCAP, the stored user name is upper-cased, for
			// example "scott" becomes "SCOTT".
			if (loginUserName.length() > 0)
				if (XTTFrame.frame.conn.isIDCAP)
					loginUserName = loginUserName.toUpperCase();
				else
					loginUserName = loginUserName;

			// A failure to save preferences is only printed, and the login still completes.
			try {
				XTTFrame.frame.px.save();
			} catch (Exception ee) {
				ee.printStackTrace();
			}
			this.setVisible(false);
			XTTFrame.frame.initDatabaseTree();
			this.dispose();
		} else {
			// On failure the dialog still closes and the tree is rebuilt; the user has to reopen
			// the dialog to retry.
			this.setVisible(false);
			XTTFrame.frame.initDatabaseTree();
			this.dispose();
		}
	}

	/**
	 * this method can check if login user has DBA privilege or not.
	 * 
	 * @return true if login user has DBA privilege else false.
	 */
	public static boolean checkLoginUserPrivilege(DatabaseConnection conn) {
		// Reports whether the static loginUserName has the DBA flag in SYSAUTHUSER on the given
		// connection.
		PreparedStatement stmt = null;
		ResultSet rs = null;
		boolean b = false;

		try {
			stmt = conn.dbconn.prepareStatement("select DBA from SYSAUTHUSER where USER_NAME = ?");
			stmt.setString(1, loginUserName);
			rs = stmt.executeQuery();
			// If several rows match, the last one decides; with no matching row the result stays
			// false.
			while (rs.next()) {
				b = rs.getBoolean(1);
			}
			DbaObject.close(rs);
			DbaObject.close(stmt);
		} catch (SQLException sqldbae) {
			DbaObject.close(rs);
			DbaObject.close(stmt);
			GuiUt.showSQLException(XTTFrame.frame, null, sqldbae);
			b = false;
			sqldbae.printStackTrace();
		}
		return b;
	}

	/**
	 * Cancel Button action performed.
	 * 
	 * @param e
	 */
	public void Cancel_Button_actionPerformed(ActionEvent e) {
		dispose();
	}

	/**
	 * Databasename combobox action performed.
	 * 
	 * @param e
	 */
	public void Database_Name_actionPerformed(ActionEvent e) {
		// Requires a selected item; it is used untrimmed as the config section name.
		String databaseName = Database_Name.getSelectedItem().toString();

		// Fields are cleared first so that stale credentials do not remain if the section cannot
		// be opened.
		User_Name_Field.setText("");
		Password_Field.setText("");

		JdmConfig config = new JdmConfig();
		int rc = config.fileOpen(this.dmConfig_ini, databaseName, "r");
		// A non-zero return code means the section could not be opened; a message is printed and
		// the fields stay empty.
		if (rc != 0) {
			System.out.println(res.getString("Error_open_dmconfig"));
			return;
		}

		String username = "";
		String password = "";

		PreferencesXml px = XTTFrame.frame.px;
		// For the remembered database (case-insensitive match), a remembered user name takes
		// priority and the password is left empty.
		if (databaseName.equalsIgnoreCase(px.getLoginDbName())) {
			
			if (px.getLoginIdName() != null && px.getLoginIdName().length() > 0) {
				username = px.getLoginIdName();
			} else {
				username = (String) config.getPara("DB_USRID", ZenveDexDef.CHAR_TYP);
				password = (String) config.getPara("DB_PASSWD", ZenveDexDef.CHAR_TYP);
			}
		} else {
			username = (String) config.getPara("DB_USRID", ZenveDexDef.CHAR_TYP);
			password = (String) config.getPara("DB_PASSWD", ZenveDexDef.CHAR_TYP);
		}
		// Null or empty values leave the cleared fields as they are.
		config.fileClose();
		if (username != null && username.length() > 0) {
			User_Name_Field.setText(username);
		}
		if (password != null && password.length() > 0) {
			Password_Field.setText(password);
		}
		config = null;
	}

	/**
	 * get database names
	 * 
	 * @param filename
	 *            the config file name
	 * @param onlyLocalHost
	 *            only keep databases on the local host
	 * @return Vector
	 */
	public static Vector getDBNameFromConfigFile(String filename, boolean onlyLocalHost) {
		// Returns the section names of the given ini file, sorted case-insensitively and
		// optionally limited to sections whose server is this host.
		IniFile dmIniFile = new IniFile(filename, false);
		Vector<String> dataSource = new Vector<String>();

		String[] allSubjects = dmIniFile.getSubjects();
		dmIniFile = null;
		String current = null;
		String str = null;
		for (int loopCount = 0; loopCount < allSubjects.length; loopCount++) {
			current = allSubjects[loopCount].trim();
			// When onlyLocalHost is false, every section is kept.
			if (!onlyLocalHost || LoginDlg.isLocalHost(current)) {
				int size = dataSource.size();
				int x = 0;
				// Finds the first element that sorts after the current name. For example, with
				// [alpha, delta] and "Beta", the search stops at x=1 and gives [alpha, Beta,
				// delta]; an equal name goes after the existing one.
				for (x = 0; x < size; x++) {
					str = dataSource.elementAt(x).toString();
					if (str.compareToIgnoreCase(current) > 0)
						break;
				} // for (x = 0; x < size; x++)
				// The untrimmed original name is inserted, although the trimmed one was used for
				// the comparison.
				dataSource.insertElementAt(allSubjects[loopCount], x);
			}
		}
		// Removes only the first element equal to "_DMTRACE_", with exact case, so that section
		// never appears as a database.
		dataSource.removeElement("_DMTRACE_");
		return dataSource;

	}

	/**
	 * initial localHost information
	 */
	public void initialLocalHostInfo() {
		try {
			InetAddress ia = InetAddress.getLocalHost();
			String temp = ia.toString();
			int startSlash = temp.indexOf("/");
			int end = temp.length();

			if (startSlash > 0) {
				LoginDlg.localHostName = temp.substring(0, startSlash);
				LoginDlg.localIpAddress = temp.substring(startSlash + 1, end);
			} else {
				// If there is no slash after a non-empty name, a string containing a dot is taken
				// as an address and any other string as a host name.
				int startdot = temp.indexOf(".");
				if (startdot > 0) {
					LoginDlg.localHostName = "";
					LoginDlg.localIpAddress = temp;
				} else {
					LoginDlg.localHostName = temp;
					LoginDlg.localIpAddress = "";
				}
			}

		} catch (UnknownHostException uhe) {

			// On failure the previous static values are kept.
			System.out.println(uhe.getMessage());
			uhe.printStackTrace();
		}
	}

	/**
	 * is local host
	 * 
	 * @param dbname
	 *            the database name
	 */
	public static boolean isLocalHost(String dbname) {
		String svAdr = "", strType = "", localHost = "";
		JdmConfig config = new JdmConfig();
		int rc = config.fileOpen("dmconfig.ini", dbname, "r");
		if (rc != 0) {
			// A section that cannot be opened is never local.
			return false;
		} else {
			String svr_address = (String) config.getPara("DB_SVADR", ZenveDexDef.CHAR_TYP);
			config.fileClose();
			if (svr_address != null && !svr_address.equalsIgnoreCase(LoginDlg.localHostName) && !svr_address.equalsIgnoreCase(LoginDlg.localIpAddress) && !svr_address.equalsIgnoreCase("127.0.0.1"))
				return false;
		}

		return true;
	}

	/**
	 * userName_field key pressed.
	 * 
	 * @param e
	 */
	void User_Name_Field_keyPressed(KeyEvent e) {
		// Enter submits only when a user name has been typed.
		if (e.getKeyCode() == e.VK_ENTER && User_Name_Field.getText().length() > 0) {
			this.OK_Button_actionPerformed(null);
		}
	}

	/**
	 * pwd_field key pressed.
	 * 
	 * @param e
	 */
	void Password_Field_keyPressed(KeyEvent e) {
		// The guard checks the user name, not the password, so Enter here submits even with an
		// empty password.
		if (e.getKeyCode() == e.VK_ENTER && User_Name_Field.getText().length() > 0) {
			this.OK_Button_actionPerformed(null);
		}
	}

}
