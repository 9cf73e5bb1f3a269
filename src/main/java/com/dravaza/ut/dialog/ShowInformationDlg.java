/*
 * Shows a message in a small non-editable text pane with an information icon and a single OK
 * button. The four constructors accept a Frame or JDialog owner, with either an explicit title and
 * modality or a forced modal flag. Each stores the message before jbInit builds the view, because
 * jbInit places it into the pane. Pressing OK, or releasing Enter while the dialog has focus,
 * hides and disposes the dialog.
 */
package com.dravaza.ut.dialog;

import com.dravaza.ut.comp.DbaButton;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.ut.resource.DBAImageResource;
import com.dravaza.ut.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class ShowInformationDlg extends JDialog {
	private DBAResourceBundle res = new DBAResourceBundle("utproperties.Res", LocaleManager.getLocale());

    private String msg = null;
	/**
	 * Constructor
	 * @param frame Frame
	 * @param title String
	 * @param modal boolean
	 * @param msg String
	 */
    public ShowInformationDlg(Frame frame, String title, boolean modal, String msg) {
        super(frame, title, modal);
        this.msg = msg;
		try {
			jbInit();
			// If jbInit throws, pack and setResizable are skipped and the exception is only
			// printed.
			pack();
			setResizable(false);
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Constructor
	 * @param frame JDialog
	 * @param title String
	 * @param modal boolean
	 * @param msg String
	 */
    public ShowInformationDlg(JDialog frame, String title, boolean modal, String msg) {
        super(frame, title, modal);
        this.msg = msg;
		try {
			jbInit();
			pack();
			setResizable(false);
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Constructor
	 * @param frame Frame
	 * @param msg String
	 */
    public ShowInformationDlg(Frame frame, String msg) {
        super(frame);
        // With no modal flag in the signature, the dialog is made modal.
        this.setModal(true);
        this.msg = msg;
		try {
			jbInit();
			pack();
			setResizable(false);
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Constructor
	 * @param frame JDialog
	 * @param msg String
	 */
    public ShowInformationDlg(JDialog frame, String msg) {
        super(frame);
        this.setModal(true);
        this.msg = msg;
		try {
			jbInit();
			pack();
			setResizable(false);
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * jbInit, initialize GUI
	 * @throws Exception: Java exception
     */
    void jbInit() throws Exception {
        JPanel panel1 = new JPanel(new BorderLayout(5, 5));
        JPanel panel5 = new JPanel(new BorderLayout(5, 5));
        JPanel jPanel2 = new JPanel(new FlowLayout(FlowLayout.CENTER));
        JLabel jLabel1 = new JLabel(DBAImageResource.getResource(this.getClass(),"/images/ut/information.gif"));
        JScrollPane jScrollPane1 = new JScrollPane();
        JTextPane MessageArea = new JTextPane();
        DbaButton OK_Button = new DbaButton();

		// This runs after the superclass has set the title, so every constructor ends up with the
		// localized Information title, whatever title was passed.
		setTitle(res.getString("Information"));

        MessageArea.setBackground(UIManager.getColor(new UIManager()));
        // The empty border set after the text below replaces this null border, leaving 15 pixels
        // above the message.
        MessageArea.setBorder(null);
        MessageArea.setEditable(false);
        OK_Button.setText(res.getString("OK"));
        OK_Button.setMnemonic('O');
        OK_Button.addActionListener(new ReflectionAction(this, "OK_Button_actionPerformed"));

        jPanel2.add(OK_Button, null);
        jScrollPane1.setBorder(null);
        // The pane goes into the viewport so a long message scrolls instead of growing the dialog.
        jScrollPane1.getViewport().add(MessageArea, null);
        MessageArea.setText(msg);
		MessageArea.setBorder(BorderFactory.createEmptyBorder(15,1,1,1));

        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
		panel1.setBorder(BorderFactory.createEmptyBorder(2,5,2,5));
        // pack uses this preferred size, as panel1 is the only content, so the dialog opens at 400
        // by 120 plus its insets.
        panel1.setPreferredSize(new Dimension(400,120));
		panel1.setMinimumSize(new Dimension(400,120));
        panel1.setMaximumSize(new Dimension(400,200));
        panel1.add(jLabel1, BorderLayout.WEST);
        panel1.add(jPanel2, BorderLayout.SOUTH);
        panel1.add(jScrollPane1, BorderLayout.CENTER);

		getContentPane().add(panel1);

		// Key events reach this listener only while the dialog window itself is the focus owner,
		// not while a child such as the OK button has focus.
		addKeyListener(new KeyAdapter(){
			public void keyReleased(KeyEvent e){
				this_keyReleased(e);
			}
		});
    }

	/**
	 * this_keyReleased
	 * @param e KeyEvent: event
     */
	void this_keyReleased(KeyEvent e){
			// Passes null, which the handler does not read.
			if(e.getKeyCode() == KeyEvent.VK_ENTER) OK_Button_actionPerformed(null);
	}

	/**
	 * OK Button's actionPerformed
	 * @param e ActionEvent: event
	 */
	public void OK_Button_actionPerformed(ActionEvent e) {
		setVisible(false);
        // After hiding, dispose releases the window's native resources; a modal show call returns
        // once the dialog is hidden.
        dispose();
	}
}
