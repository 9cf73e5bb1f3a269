/*
 * Shows a warning dialog with a read-only scrolling message and either a single OK button or, when
 * options is 1, OK, No and Cancel. The pressed button is recorded in result as 0, 1 or 2. jbInit
 * lays out a message panel and a button row at fixed XYLayout coordinates. Inside the message
 * panel, the warning icon sits on the left and the text sits below a 20-pixel spacer. Constructors
 * store msg and options before jbInit reads them, then pack the window and lock its size. Handlers
 * hide without disposing, so result can be read after a modal setVisible(true) returns.
 */
package com.dravaza.ut;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import com.dravaza.ut.comp.DbaButton;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.ut.resource.DBAImageResource;
import com.dravaza.ut.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.UIManager;

//======================================================================================
//  Dialog Class             : ShowWarningDlg
//  Session States           : NONE
//  Type                     : LOCAL
//  Container Class/es       : NONE
//  Component Class/es       : NONE
//  Connectivity Class/es    : NONE
//  Miscellaneous Classes    : NONE
//======================================================================================
public class ShowWarningDlg extends JDialog {

  private DBAResourceBundle res = new DBAResourceBundle("utproperties.Res", LocaleManager.getLocale());	
  private String msg = null;
  /**
   * Read once in jbInit: 1 adds No and Cancel, while any other value, such as the default 0, shows
   * OK alone.
   */
  int options = 0	;
  /**
   * Starts at 1, the No code, so closing the window from its title bar reads as No, even when only
   * OK was shown.
   */
  int result = 1;

/**
 * Constructs a ShowWarning Dialog Object which take its parent as a Frame.
 */
  public ShowWarningDlg(Frame frame, String title, boolean modal, String msg, int options ) {
    super(frame, title, modal);
    this.msg = msg;
    this.options = options;
    try {
      jbInit();
      pack();
      setResizable(false);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public ShowWarningDlg(JDialog comp, String title, boolean modal, String msg, int options ) {
    super(comp, title, modal);
    this.msg = msg;
    this.options = options;
    try {
      jbInit();
      pack();
      setResizable(false);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

/**
 * Constructs a ShowWarning Dialog Object which take its parent as a Frame.
 *  the dialog will be modal
 */
  public ShowWarningDlg(Frame frame, String msg, int options) {
    super(frame);
    this.setModal(true);
    this.msg = msg;
    this.options = options;

    try {
      jbInit();
      pack();
      setResizable(false);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public ShowWarningDlg(JDialog comp, String msg, int options) {
    super(comp);
    this.setModal(true);
    this.msg = msg;
    this.options = options;

    try {
      jbInit();
      pack();
      setResizable(false);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Creates every component first, then sizes and nests them, and only then sets the message and
   * positions the two top-level panels.
   */
  void jbInit() throws Exception {
        JPanel panel1 = new JPanel();
        JPanel jPanel1 = new JPanel();
        JPanel jPanel2 = new JPanel();
        JLabel jLabel1 = new JLabel();
        JTextPane MessageArea = new javax.swing.JTextPane();
        DbaButton OK_Button = new DbaButton();
        DbaButton NO_Button = new DbaButton();
        DbaButton Cancel_Button = new DbaButton();
        JPanel jPanel3 = new JPanel();
        JScrollPane jScrollPane1 = new JScrollPane();
        BorderLayout borderLayout1 = new BorderLayout();
        JScrollPane jScrollPane2 = new JScrollPane();
        XYLayout xYLayout1 = new XYLayout();
        JPanel jPanel4 = new JPanel();
        BorderLayout borderLayout2 = new BorderLayout();
        JPanel jPanel5 = new JPanel();

        // XYLayout places each child at the coordinates given when it is added at the end of this
        // method.
        panel1.setLayout(xYLayout1);
        jPanel1.setLayout(new BorderLayout(5,5));
        // Reserves a 45 by 35 slot for the warning icon on the west side of the message panel.
        jLabel1.setPreferredSize(new Dimension(45,35));
        jLabel1.setHorizontalAlignment(JLabel.CENTER);
        jLabel1.setIcon(DBAImageResource.getResource(getClass(),"/xmlimages/ut/warning.gif"));
        MessageArea.setBackground(UIManager.getColor(new UIManager()));
        MessageArea.setBorder(null);
        MessageArea.setEditable(false);
        // All three button labels come from the resource bundle loaded with the dialog's locale.
        OK_Button.setText(res.getString("OK"));
        OK_Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
              OK_Button_actionPerformed(e);
            }
        });
        OK_Button.setMnemonic('O');
        // A second listener with the same target is registered, so one press calls
        // OK_Button_actionPerformed twice. Both calls set the same code and hide the same window.
        OK_Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
              OK_Button_actionPerformed(e);
            }
        });
        NO_Button.setText(res.getString("No"));
        NO_Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
              NO_Button_actionPerformed(e);
            }
        });
        NO_Button.setMnemonic('N');
        NO_Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
              NO_Button_actionPerformed(e);
            }
        });
        Cancel_Button.setText(res.getString("Cancel"));
        Cancel_Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
              Cancel_Button_actionPerformed(e);
            }
        });
        Cancel_Button.setMnemonic('C');
        Cancel_Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
              Cancel_Button_actionPerformed(e);
            }
        });
        jPanel3.setLayout(borderLayout1);
        // The message panel is 95 pixels high. Placed at y 5, it ends at y 100, exactly where the
        // button row starts.
        jPanel1.setPreferredSize(new Dimension(320,95));
        jPanel3.setPreferredSize(new Dimension(390,100));
        jScrollPane2.setBorder(null);
        jPanel4.setLayout(borderLayout2);
        // Only the 20-pixel height matters: placed in the NORTH slot, it pushes the message text
        // 20 pixels below the top of the panel.
        jPanel5.setPreferredSize(new Dimension(10,20));
        // pack uses this 395 by 133 size, which leaves 33 pixels below y 100 for the button row.
        panel1.setPreferredSize(new Dimension(395,133));
        this.getContentPane().add(panel1);
        jPanel1.add(jLabel1, BorderLayout.WEST);
        jPanel1.add(jPanel4, BorderLayout.CENTER);
        jPanel4.add(jScrollPane2, BorderLayout.CENTER);
        jPanel4.add(jPanel5, BorderLayout.NORTH);
        jScrollPane2.getViewport().add(MessageArea, null);
        jPanel2.add(OK_Button, null);
        // With options 1 the row reads OK, No, Cancel. Otherwise only OK is shown, so result can
        // then be only 0, or the initial 1 after a title-bar close.
        if (options == 1) {
          jPanel2.add(NO_Button, null);
          jPanel2.add(Cancel_Button, null);
        }
        MessageArea.setText(msg);
        // The message panel sits at x 5, y 5 and is 383 pixels wide, inside the 395-pixel outer
        // panel.
        panel1.add(jPanel1, new XYConstraints(5, 5, 383, -1));
        // The button row starts at x 5 and spans 390 pixels, directly under the message panel.
        panel1.add(jPanel2, new XYConstraints(5, 100, 390, -1));
        MessageArea.setFont(MessageArea.getFont());

  }

  void OK_Button_actionPerformed(ActionEvent e) {
	// 0 marks OK. The window is only hidden, so result can be read afterwards.
	result = 0;
    this.setVisible(false);
  }

  void NO_Button_actionPerformed(ActionEvent e) {
	 // 1 is also the initial value, so from result alone a No press cannot be told apart from a
	 // closed window.
	 result = 1;
     this.setVisible(false);
  }

  void Cancel_Button_actionPerformed(ActionEvent e) {
	// 2 marks Cancel, reachable only when options was 1.
	result = 2;
    this.setVisible(false);
  }
}
