package com.dravaza.xml.xtt.dlg;

import com.dravaza.ut.comp.DbaButton;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.xtt.console.XTTFrame;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * The invalid elements and attributes Validate found; a double click on one selects it
 * in the template, so the dialog is not modal.
 */
public class ValidationResultDlg extends JDialog {
	private ResourceBundle res = ResourceBundle.getBundle("com.dravaza.xml.xtt.dlg.resource.Res", LocaleManager.getLocale());
	/**
	 * The handler is named by string, so okButton_actionPerformed must stay public under this
	 * name.
	 */
	private DbaButton okButton = new DbaButton(res.getString("Ok"), 'O', new ReflectionAction(this, "okButton_actionPerformed"));

	public ValidationResultDlg(ValidationInvalidPanel panel) {
		super(XTTFrame.frame, false);
		setTitle(res.getString("Invalid_element"));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttons.add(okButton);
		getContentPane().add(panel, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
	}

	public void okButton_actionPerformed(ActionEvent e) {
		// Disposes rather than hides, since no result is read back from this dialog.
		dispose();
	}
}
