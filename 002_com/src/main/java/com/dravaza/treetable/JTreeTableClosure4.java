package com.dravaza.treetable;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class JTreeTableClosure4 extends MouseAdapter 
  {
	private final JTreeTable treeTable;

	JTreeTableClosure4(JTreeTable jTreeTable) {
		treeTable = jTreeTable;
	}

	public void mouseReleased(MouseEvent e)
    {
    	treeTable.treeTable_mouseReleased(e);
    }
  }
