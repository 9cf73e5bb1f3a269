/*
 * Shows a dialog with an information icon, a read-only scrolling message and one OK button that
 * closes it. Each constructor stores msg first, because jbInit reads it while building the text
 * pane. It then packs the window to the panel's preferred size and locks that size. The
 * two-argument constructors force modality, and the others take it from the caller. The OK button
 * and an Enter release seen by the dialog both end in the same handler, which hides and disposes
 * the window.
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
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.UIManager;

//======================================================================================
//  Dialog Class             : ShowInformationDlg
//  Session States           : NONE
//  Type                     : LOCAL
//  Container Class/es       : NONE
//  Component Class/es       : NONE
//  Connectivity Class/es    : NONE
//  Miscellaneous Classes    : NONE
//======================================================================================
public class ShowInformationDlg extends JDialog {

  /**
   * Supplies the localized title and OK label; the locale is read when the dialog object is
   * created.
   */
  private DBAResourceBundle res = new DBAResourceBundle("utproperties.Res", LocaleManager.getLocale());

  private String msg = null;

/**
 * Constructs a ShowInformation Dialog Object which take its parent as a Frame.
 */
  public ShowInformationDlg(Frame frame, String title, boolean modal, String msg) {
    // The title may be null or empty here, and jbInit then replaces it with the localized
    // Information text. Exceptions raised while building the content are only printed, and the
    // dialog is still returned.
    super(frame, title, modal);
    this.msg = msg;
    try {
      jbInit();
      pack();
      setResizable(false);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public ShowInformationDlg(JDialog comp, String title, boolean modal, String msg) {
    super(comp, title, modal);
    this.msg = msg;
    try {
      jbInit();
      pack();
      setResizable(false);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

/**
 * Constructs a ShowInformation Dialog Object which take its parent as a Frame.
 *  the dialog will be modal
 */
  public ShowInformationDlg(Frame frame, String msg) {
    // super(frame) leaves the title empty, so jbInit always sets the localized default title.
    super(frame);
    this.setModal(true);
    this.msg =msg;
    try {
      jbInit();
      pack();
      setResizable(false);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public ShowInformationDlg(JDialog comp, String msg) {
    super(comp);
    this.setModal(true);
    this.msg = msg;
    try {
      jbInit();
      pack();
      setResizable(false);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  void jbInit() throws Exception {
    JPanel panel1 = new JPanel(new BorderLayout(5,5));
    JPanel jPanel1 = new JPanel(new BorderLayout(5,5));
    JPanel jPanel2 = new JPanel(new FlowLayout(FlowLayout.CENTER));
    JPanel jPanel3 = new JPanel(new VerticalFlowLayout(FlowLayout.CENTER));
    JLabel jLabel1 = new JLabel (DBAImageResource.getResource(getClass(),"/xmlimages/ut/information.gif"));
    JScrollPane jScrollPane1 = new JScrollPane();
    JTextPane MessageArea = new javax.swing.JTextPane();
    DbaButton OK_Button = new DbaButton();

    if (getTitle() == null || getTitle().length() == 0)
      this.setTitle(res.getString("Information"));

    MessageArea.setBackground(UIManager.getColor(new UIManager()));
    MessageArea.setBorder(null);
    MessageArea.setEditable(false);
    OK_Button.setText(res.getString("OK"));
    OK_Button.setMnemonic('O');
    // The handler is named by a string, so this text must match the method name below.
    OK_Button.addActionListener(new ReflectionAction(this, "OK_Button_actionPerformed"));
    jPanel2.add(OK_Button,null);

    jScrollPane1.setBorder(null);
    jScrollPane1.getViewport().add(MessageArea, null);
    MessageArea.setText(msg);
    // This replaces the null border set above and leaves 15 pixels of space above the message
    // text.
    MessageArea.setBorder(BorderFactory.createEmptyBorder(15,1,1,1));
    jPanel3.add(jScrollPane1, null);
    jLabel1.setHorizontalAlignment(JLabel.CENTER);
// empty border around the panel
    panel1.setBorder(BorderFactory.createEmptyBorder(2,5,2,5));
    // pack sizes the window to this 400 by 120 preference, so longer messages scroll inside the
    // pane instead of enlarging the dialog.
    panel1.setPreferredSize(new Dimension(400,120));
    panel1.setMinimumSize(new Dimension(400,120));
    panel1.setMaximumSize(new Dimension(400,200));
    panel1.add(jLabel1, BorderLayout.WEST);
    panel1.add(jPanel2,BorderLayout.SOUTH);
    panel1.add(jScrollPane1,BorderLayout.CENTER);
    this.getContentPane().add(panel1);
    // Registered on the dialog window itself, so it fires only when key events are delivered to
    // the dialog rather than to a child component.
    this.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        this_keyReleased(e);
      }
    });
  }

  /**
   * Only Enter closes the dialog. The null event is harmless because the OK handler never reads
   * it.
   */
  void this_keyReleased(KeyEvent e) {
    if (e.getKeyCode() ==  KeyEvent.VK_ENTER) {
      OK_Button_actionPerformed(null);
    }
  }

/**
 Close The Dialog After Click on OK Button
 */
  public void OK_Button_actionPerformed(ActionEvent e) {
    // Hiding first lets a caller blocked in a modal setVisible(true) continue; dispose then frees
    // the window's native resources.
    this.setVisible(false);
    this.dispose();
  }

}
