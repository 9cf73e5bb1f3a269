package com.dravaza.xml.xtt.dlg;

import com.dravaza.misc.XTTUt;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Accepts only legal query object names and stores them in the owning dialog.
 */
class CheckNodeTreeDlgClosure3 extends InputVerifier {
    private final CheckNodeTreeDlg owner;

  CheckNodeTreeDlgClosure3(CheckNodeTreeDlg owner) {
    this.owner = owner;
  }

  public boolean verify(JComponent input) {
    JTextField tf = (JTextField) input;
    String inStr = tf.getText();
    if (XTTUt.isLegalQueryObjectName(inStr)) {
    	owner.queryObjectName = inStr;
      return true;
    }
    else
      return false;
  }
}
