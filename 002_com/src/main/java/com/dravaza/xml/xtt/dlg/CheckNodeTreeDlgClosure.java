package com.dravaza.xml.xtt.dlg;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse presses on the tree to the owning dialog.
 */
class CheckNodeTreeDlgClosure extends MouseAdapter {
  private final CheckNodeTreeDlg owner;

  CheckNodeTreeDlgClosure(CheckNodeTreeDlg owner) {
    this.owner = owner;
  }

  public void mousePressed(MouseEvent e) {
    owner.tree_mousePressed(e);
  }
}
