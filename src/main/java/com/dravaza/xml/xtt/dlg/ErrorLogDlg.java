/*
 * Shows the error text of a failed template run in a read-only, line-wrapped, scrolling text area,
 * with an Ok button that hides the dialog. It is not modal, so the main window stays usable while
 * it is open.
 */
package com.dravaza.xml.xtt.dlg;

import com.dravaza.ut.comp.DbaButton;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.locale.LocaleManager;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The error a run of a template ended with.
 */
public class ErrorLogDlg extends JDialog {
	private ResourceBundle res = ResourceBundle.getBundle("com.dravaza.xml.xtt.dlg.resource.Res", LocaleManager.getLocale());
	/**
	 * Declared after res because initializers run in order; the Ok label can be read only once res
	 * is set.
	 */
	private DbaButton okButton = new DbaButton(res.getString("Ok"), 'O', new ReflectionAction(this, "okButton_actionPerformed"));
	JTextArea textArea = new JTextArea();

	public ErrorLogDlg(Frame frame, String text) {
		super(frame, "", false);
		setTitle(res.getString("Error"));
		textArea.setText(text);
		textArea.setEditable(false);
		textArea.setLineWrap(true);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttons.add(okButton);
		getContentPane().add(new JScrollPane(textArea), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
	}

	public void okButton_actionPerformed(ActionEvent e) {
		// Only hides the dialog without disposing it, so the same instance can be shown again.
		setVisible(false);
	}
}
