/*
 * Modal dialog that lists a Template's default parameters as name/value rows and turns them into
 * one string of name="value" pairs. jbInit clears the template's value model and refills it from
 * the default model before showing it in a table. okButton_actionPerformed commits any pending
 * cell edit, builds the string into result and hides the dialog, and the caller then reads it with
 * getResult.
 */
package com.dravaza.xml.xtt.dlg;

import com.dravaza.misc.XMLImageResource;
import com.dravaza.table.DataTableModel;
import com.dravaza.table.DataTableModelRowInfo;
import com.dravaza.table.TableFocusListener;
import com.dravaza.ut.comp.DbaButton;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.node.Template;
import com.dravaza.xml.xtt.console.HelpButton;
import com.dravaza.xml.xtt.console.XTTFrame;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;

public class ParameterDlg extends JDialog {

	private ResourceBundle res= ResourceBundle.getBundle("com.dravaza.xml.xtt.dlg.resource.Res",LocaleManager.getLocale());

	/**
	 * Must be set before jbInit, which is why both constructors assign it first.
	 */
	Template template = null;
	/**
	 * Starts empty, and okButton_actionPerformed appends to it.
	 */
	String result = "";
	// parameter JTable
	JTable table = null;
	/**
	 * This is the template's own value model, so the rows rebuilt here stay with the template.
	 */
	public DataTableModel dtm = null;

	/**
	 * construct a ParameterDlg object
	 * 
	 * @param frame
	 *            the parent's frame
	 * @param title
	 *            title of dialog
	 * @param modal
	 *            ignored; the dialog is always modal
	 */
	public ParameterDlg(Frame frame, String title, boolean modal, Template t) {
		super(frame, title, true);
		try {
			template = t;
			jbInit();
			pack();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * construct a ParameterDlg object
	 * 
	 * @param frame
	 *            the parent's frame
	 */
	public ParameterDlg(Frame frame, Template t) {
		super(frame);
		this.setModal(true);
		try {
			template = t;
			jbInit();
			pack();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	void jbInit() {
		this.setTitle(res.getString("Parameter_setting"));

		JScrollPane scroll = new JScrollPane();
		this.getContentPane().setLayout(new BorderLayout());

		JLabel parameterNameLabel = new JLabel(res.getString("Name_"));
		JLabel parameterDefaultLabel = new JLabel(res.getString("Default_"));

		DbaButton okButton = new DbaButton(res.getString("Ok"), 'O');
		HelpButton helpButton = new HelpButton();
		XTTFrame.frame.enableDialogHelp(this.getRootPane(), helpButton, "parameterdlg");

		okButton.setIcon(XMLImageResource.getResource(getClass(), "/xmlimages/ut/ok.gif"));
		helpButton.setIcon(XMLImageResource.getResource(getClass(), "/xmlimages/ut/help.gif"));

		JPanel panel1 = new JPanel(new GridLayout(2, 2));
		JPanel panel2 = new JPanel();

		panel1.add(parameterNameLabel);
		panel1.add(new JTextField());
		panel1.add(parameterDefaultLabel);
		panel1.add(new JTextField());

		panel2.add(okButton);
		panel2.add(helpButton);

		this.getContentPane().add(panel2, BorderLayout.SOUTH);

		// add jtable to scroll

		dtm = template.get_dtmValue();
		// Every default row except the last is copied, trimmed. For example, with 3 default rows
		// only rows 0 and 1 are copied.
		dtm.removeAll();
		int size = template.get_dtmDefault().getRowCount();

		for (int i = 0; i < size - 1; i++) {
			dtm.addValue(new DataTableModelRowInfo(template.get_dtmDefault().getValueAt(i, 0).toString().trim(), template.get_dtmDefault().getValueAt(i, 1).toString().trim()));
		}

		dtm.setTableColumnNames(res.getString("Name"), res.getString("Value"));
		dtm.setCellEditable(false);

		table = new JTable(dtm);
		table.getTableHeader().setReorderingAllowed(false);
		scroll.getViewport().add(table);
		table.addFocusListener(new TableFocusListener(table));
		this.getContentPane().add(scroll, BorderLayout.CENTER);

		okButton.addActionListener(new ReflectionAction(this, "okButton_actionPerformed"));
	}

	/**
	 * ok button action performed.
	 * 
	 * @param e
	 */
	public void okButton_actionPerformed(ActionEvent e) {

		// Commits a cell that is still being edited so that its text is included in the result.
		table.editingStopped(null);
		dtm.fireTableChanged(new TableModelEvent(dtm));
		int rowCount = table.getRowCount();
		String tmpStr = "";
		for (int i = 0; i < rowCount; i++) {
			tmpStr = table.getValueAt(i, 1).toString().trim();
			// Rows with an empty value, or with an empty name, contribute nothing.
			if (tmpStr.length() > 0) {

				// Only the last row omits the trailing comma. For example, rows (a,1),(b,""),(c,3)
				// give a="1",c="3".
				if (i == (rowCount - 1)) {
					if (table.getValueAt(i, 0).toString().trim().length() > 0)
						result = result + table.getValueAt(i, 0).toString().trim() + "=\"" + tmpStr + "\"";
				} else if (table.getValueAt(i, 0).toString().trim().length() > 0)
					result = result + table.getValueAt(i, 0).toString().trim() + "=\"" + tmpStr + "\",";
			}
		}
		result = result.trim();
		// Handles an empty or nameless last row. For example, rows (a,1),(b,"") first give a="1",
		// and the trailing comma is then removed.
		if (result.endsWith(","))
			result = result.substring(0, result.length() - 1);

		// The dialog is hidden rather than disposed, so the caller can still call getResult.
		this.setVisible(false);
	}

	/**
	 * get result string
	 * 
	 * @return result
	 */
	public String getResult() {
		return result;
	}
}
