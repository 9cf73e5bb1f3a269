/*
 * Colours the xpath column by its row's tree node. A node that allows xpath editing keeps the
 * table's foreground; any other node, or a row with no node, is drawn grey.
 */
package com.dravaza.xml.xtm.treetable;

import com.dravaza.treetable.TreeTableModelAdapter;
import com.dravaza.xml.xtm.node.AbstractXtmMutableTreeNode;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the xpath column; the rows whose xpath can't be edited are grey.
 */
public class XpathTableCellRenderer extends DefaultTableCellRenderer
{
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
		boolean hasFocus, int row, int column)
	{
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		// The table's model must be a TreeTableModelAdapter, or this cast fails.
		AbstractXtmMutableTreeNode node =
			(AbstractXtmMutableTreeNode)((TreeTableModelAdapter)table.getModel()).nodeForRow(row);
		// When the row is selected, the foreground that super set for the selection is kept, so
		// grey never hides the highlight.
		if (!isSelected)
			setForeground(node != null && node.isXPathEditable() ? table.getForeground() : Color.gray);
		return this;
	}
}
