/*
 * Shows a question dialog with an icon, a read-only scrolling message and OK and No buttons, plus
 * Cancel when options is 1, and records the pressed button in result. Constructors store msg and
 * options before calling jbInit, because jbInit reads both; they then pack the window and lock its
 * size. Each handler writes its code and only hides the window. The same object can therefore
 * still be read for result after a modal setVisible(true) returns. The codes are 0 for OK, 1 for
 * No and 2 for Cancel.
 */
package com.dravaza.ut;

import com.borland.jbcl.layout.VerticalFlowLayout;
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

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.UIManager;

//======================================================================================
//  Dialog Class             : ShowOptionsDlg
//  Session States           : NONE
//  Type                     : LOCAL
//  Container Class/es       : NONE
//  Component Class/es       : NONE
//  Connectivity Class/es    : NONE
//  Miscellaneous Classes    : NONE
//======================================================================================
public class ShowOptionsDlg extends JDialog {

  private DBAResourceBundle res = new DBAResourceBundle("utproperties.Res", LocaleManager.getLocale());
  private String msg = null;
  /**
   * Read once in jbInit: 1 adds Cancel, and any other value gives only OK and No. Changing it
   * after construction does not change the buttons.
   */
  int options = 0	;
  /**
   * Starts at 1, the No code, so closing the window from its title bar without pressing a button
   * reads as No.
   */
  int result = 1;

/**
 * Constructs a ShowOptions Dialog Object which take its parent as a Frame.
 */
  public ShowOptionsDlg(Frame frame, String title, boolean modal, String msg, int options ) {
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

  public ShowOptionsDlg(JDialog comp, String title, boolean modal, String msg, int options ) {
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
 * Constructs a ShowOptions Dialog Object which take its parent as a Frame.
 *  the dialog will be modal
 */
  public ShowOptionsDlg(Frame frame, String msg, int options) {
    super(frame);
    this.setModal(true);
    this.msg = msg;
    this.options = options;
    // The title is a fixed literal, not taken from the resource bundle, and it is set before
    // jbInit builds the content.
    this.setTitle("Options");

    try {
      jbInit();
      pack();
      setResizable(false);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public ShowOptionsDlg(JDialog comp, String msg, int options) {
    super(comp);
    this.setModal(true);
    this.msg = msg;
    this.options = options;
    this.setTitle("Options");

    try {
      jbInit();
      pack();
      setResizable(false);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Builds the content: icon on the west, message in the center and a centered button row on the
   * south of a BorderLayout panel with 5-pixel gaps.
   */
  void jbInit() throws Exception {
    JPanel panel1 = new JPanel(new BorderLayout(5,5));
    JPanel jPanel1 = new JPanel(new BorderLayout(5,5));
    JPanel jPanel2 = new JPanel(new FlowLayout(FlowLayout.CENTER));
    JPanel jPanel3 = new JPanel(new VerticalFlowLayout(FlowLayout.CENTER));
    JLabel jLabel1 = new JLabel (DBAImageResource.getResource(getClass(),"/xmlimages/ut/information.gif"));
    JScrollPane jScrollPane1 = new JScrollPane();
    JTextPane MessageArea = new javax.swing.JTextPane();
    DbaButton OK_Button = new DbaButton();
    DbaButton NO_Button = new DbaButton();
    DbaButton Cancel_Button = new DbaButton();

    MessageArea.setBackground(UIManager.getColor(new UIManager()));
    MessageArea.setBorder(null);
    MessageArea.setEditable(false);
    OK_Button.setText(res.getString("OK"));
    // Each handler is named by a string, so the strings must keep matching the public method names
    // below.
    OK_Button.addActionListener(new ReflectionAction(this, "OK_Button_actionPerformed"));
    OK_Button.setMnemonic('O');
    NO_Button.setText(res.getString("No"));
    NO_Button.addActionListener(new ReflectionAction(this, "NO_Button_actionPerformed"));
    NO_Button.setMnemonic('N');
    Cancel_Button.setText(res.getString("Cancel"));
    Cancel_Button.addActionListener(new ReflectionAction(this, "Cancel_Button_actionPerformed"));
    Cancel_Button.setMnemonic('C');

    jPanel2.add(OK_Button,null);
    jPanel2.add(NO_Button,null);
    // Only the exact value 1 adds Cancel. For example, options 2 shows OK and No, and result can
    // then be only 0 or 1.
    if (options == 1)
      jPanel2.add(Cancel_Button,null);

    jScrollPane1.setBorder(null);
    jScrollPane1.getViewport().add(MessageArea, null);
    MessageArea.setText(msg);
    // This 1-pixel border replaces the null border set above.
    MessageArea.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
    jPanel3.add(jScrollPane1, null);
    jLabel1.setHorizontalAlignment(JLabel.CENTER);
// empty border around the panel
    panel1.setBorder(BorderFactory.createEmptyBorder(2,5,2,5));
    // pack sizes the window to this 400 by 120 preference, and longer messages scroll inside the
    // pane.
    panel1.setPreferredSize(new Dimension(400,120));
    panel1.setMinimumSize(new Dimension(400,120));
    panel1.setMaximumSize(new Dimension(400,200));
    panel1.add(jLabel1, BorderLayout.WEST);
    panel1.add(jPanel2,BorderLayout.SOUTH);
    panel1.add(jScrollPane1,BorderLayout.CENTER);
    this.getContentPane().add(panel1);
  }

  public void OK_Button_actionPerformed(ActionEvent e) {
	// 0 marks OK. The window is hidden but not disposed, so result stays readable.
	result = 0;
    this.setVisible(false);
  }

  public void NO_Button_actionPerformed(ActionEvent e) {
	 result = 1;
     this.setVisible(false);
  }

  public void Cancel_Button_actionPerformed(ActionEvent e) {
	// 2 marks Cancel, reachable only when options was 1.
	result = 2;
    this.setVisible(false);
  }
}
