/*
 * Tree model extended with table columns, so each cell is addressed by a tree node plus a column
 * index rather than by a row.
 */
package com.dravaza.treetable;

import javax.swing.tree.TreeModel;

public interface TreeTableModel extends TreeModel {
    public int getColumnCount();          // 傳回欄的總數
    public String getColumnName(int column);
    public Class getColumnClass(int column);
    public Object getValueAt(Object node, int column);
    public boolean isCellEditable(Object node, int column);
    public void setValueAt(Object aValue, Object node, int column);
}
