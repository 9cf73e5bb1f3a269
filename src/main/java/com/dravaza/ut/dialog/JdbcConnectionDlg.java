/*
 * Collects a JDBC driver, data source, user and password in a dialog with two editable combo boxes
 * and two text fields. Callers may fill the driver list with setDrivers and the fields with
 * setConnection before showing it. OK copies the field values into private strings through
 * confirm, Cancel sets all four to null, and the getters then report the result. So null from
 * getDriver means the user cancelled or never pressed OK. Choosing a JdbcDriverDetail in the
 * driver box copies its prefix into the data source box.
 */
package com.dravaza.ut.dialog;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.dravaza.ut.comp.DbaButton;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.xml.xtm.gui.XTMFrame;
import com.dravaza.xml.xtm.jdbc.JdbcDriverDetail;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.plaf.metal.MetalComboBoxEditor;

public class JdbcConnectionDlg extends JDialog {
    JPanel panel2 = new JPanel(new VerticalFlowLayout(true, false));
    private String driver = null;
    private String datasource = null;
    private String user = null;
    private String password = null;
    /**
     * Default driver class names, used only until setDrivers replaces the items.
     */
    JComboBox driverComboBox = new JComboBox(
			new String[] {"dbmaker.sql.JdbcOdbcDriver",
					      "sun.jdbc.odbc.JdbcOdbcDriver"});
    JComboBox dsComboBox = new JComboBox(
			new String[] {"jdbc:dbmaker:SCHOOL"});
    JTextField userTextField = new JTextField();
    JPasswordField psTextField = new JPasswordField();

    /**
     * Constructor:
     * @param frame Frame:
     * @param title String:
     * @param modal boolean: modal or non-modal
     */
    public JdbcConnectionDlg(Frame frame, String title, boolean modal) {
        // pack is inside the try, so if jbInit throws, the dialog is not packed.
        super(frame, title, modal);
        try {
            jbInit();
            pack();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Constructor:
     */
    public JdbcConnectionDlg() {
        // No owner, an empty title, and modal.
        this(null, "", true);
    }

    /**
     * initialize GUI
     * @throws Exception: Java exception
     */
    void jbInit() throws Exception {
		JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.CENTER));

		// Editable so that a driver or URL not in the lists can be typed in.
		driverComboBox.setEditable(true);
		driverComboBox.addActionListener(new ReflectionAction(this, "driverComboBox_actionPerformed"));
		dsComboBox.setEditable(true);

		panel2.add(this.getPanel(new JLabel("JDBC driver:"),
                                 driverComboBox));
        panel2.add(this.getPanel(new JLabel("Data source:"),
                                 dsComboBox));
        panel2.add(this.getPanel(new JLabel("User name:"),
                                 userTextField));
        panel2.add(this.getPanel(new JLabel("Password:"),
                                 psTextField));
		DbaButton okButton = new DbaButton("Ok", 'O',
                          new ReflectionAction(this, "okButton_actionPerformed"));
		DbaButton cancelButton = new DbaButton("Cancel", 'C',
                          new ReflectionAction(this, "cancelButton_actionPerformed"));
		DbaButton helpButton = new DbaButton("Help", 'H');
		// XTMFrame.frame must already be set. If this call throws, the constructor prints the
		// exception and the buttons and panels below are never added to the dialog.
		XTMFrame.frame.enableDialogHelp(this.getRootPane(), helpButton, "jdbcconnectiondlg");
		panel4.add(okButton);
		panel4.add(cancelButton);
		panel4.add(helpButton);
		this.getContentPane().add(panel2, BorderLayout.CENTER);
		this.getContentPane().add(panel4, BorderLayout.SOUTH);
	}

    /**
     * getPanel
     * @param l JLabel:
     * @param c JComponent:
     * @return JPanel:
     */
    private JPanel getPanel(JLabel l, JComponent c) {
		JPanel panel = new JPanel(new BorderLayout());

		// Fixed widths line the fields up: every label is 100 wide and every field 300, both 22
		// high.
		l.setPreferredSize(new Dimension(100, 22));
		c.setPreferredSize(new Dimension(300, 22));
        panel.add(l, BorderLayout.WEST);
		panel.add(c, BorderLayout.CENTER);

		return panel;
	}

    /**
     * getInputPanel panel
     * @return JPanel:
     */
    public JPanel getInputPanel() {
		// Returns the live panel rather than a copy, so rows a caller adds appear in this dialog.
		return panel2;
	}

    /**
     * confirm
     * @return boolean
     */
    public boolean confirm() {
		// getSelectedItem is null when the box is empty and nothing was typed, and toString then
		// throws. For a JdbcDriverDetail item, the driver string is whatever its toString gives.
		String driver = driverComboBox.getSelectedItem().toString();
		String datasource = dsComboBox.getSelectedItem().toString();
		String user = userTextField.getText();
		String password = new String(psTextField.getPassword());

		this.driver = driver;
		this.datasource = datasource;
		this.user = user;
		this.password = password;

		// Always true; no field is checked.
		return true;
	}

    /**
     * okButton_actionPerformed
     *
     * @param e ActionEvent:
     */
    public void okButton_actionPerformed(ActionEvent e) {
		setVisible(false);
		confirm();
	}
    /**
     * cancelButton_actionPerformed
     *
     * @param e ActionEvent:
     */
    public void cancelButton_actionPerformed(ActionEvent e) {
		setVisible(false);
		driver = null;
		datasource = null;
		user = null;
		password = null;
	}
    /**
     * driverComboBox_actionPerformed
     *
     * @param e ActionEvent:
     */
    public void driverComboBox_actionPerformed(ActionEvent e) {
		Object driver = driverComboBox.getSelectedItem();
		// Plain strings, such as the default items or typed text, leave the data source box
		// unchanged.
		if (driver instanceof JdbcDriverDetail)
			dsComboBox.setSelectedItem(((JdbcDriverDetail) driver).getPrefix());
	}

    /**
     * setDrivers the JDBC drivers to choose from
     * @param drivers Vector: JdbcDriverDetail
     */
    public void setDrivers(Vector drivers) {
		driverComboBox.removeAllItems();
		// Items are added as the objects themselves, so JdbcDriverDetail entries keep their prefix
		// for driverComboBox_actionPerformed.
		for (int i = 0; i < drivers.size(); i++)
			driverComboBox.addItem(drivers.elementAt(i));
	}

    /**
     * setConnection fills the fields
     */
    public void setConnection(String driver, String datasource, String user, String password) {
		// Both boxes are editable, so values missing from the lists are still shown. The data
		// source is set after the driver so that any prefix filled in by the driver listener is
		// overwritten.
		driverComboBox.setSelectedItem(driver);
		dsComboBox.setSelectedItem(datasource);
		userTextField.setText(user);
		psTextField.setText(password);
	}

    /**
     * getDriver driver name
     * @return String:
     */
    public String getDriver() {
    	return this.driver;
    }

    /**
     * getDatasource data source
     * @return String:
     */
    public String getDatasource() {
    	return this.datasource;
    }

    /**
     * getUser user name
     * @return String:
     */
    public String getUser() {
    	return this.user;
    }

    /**
     * getPassword password
     * @return String:
     */
    public String getPassword() {
    	return this.password;
    }

	static class MyEditor extends MetalComboBoxEditor {
		private final JdbcConnectionDlg owner;

		public MyEditor(JdbcConnectionDlg owner) {
			this.owner = owner;
			editor.setBorder(BorderFactory.createLoweredBevelBorder());
		}
	}
}
