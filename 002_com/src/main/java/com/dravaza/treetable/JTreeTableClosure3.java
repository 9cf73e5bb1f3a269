package com.dravaza.treetable;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class JTreeTableClosure3 extends KeyAdapter 
  {
	private final JTreeTable treeTable;

	JTreeTableClosure3(JTreeTable jTreeTable) {
		treeTable = jTreeTable;
	}

	public void keyReleased(KeyEvent e)
    {
      treeTable.treeTable_keyReleased(e);
    }
  }
