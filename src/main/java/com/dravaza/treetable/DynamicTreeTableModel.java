package com.dravaza.treetable;

import java.lang.reflect.Method;

import javax.swing.tree.TreeNode;

/**
 * A tree-table model whose column values are read and written through the
 * nodes' getter and setter methods, named per column.
 */
public class DynamicTreeTableModel extends AbstractTreeTableModel {

    private String[] columnNames;
    private String[] methodNames;
    private String[] setterMethodNames;
    private Class[] cTypes;

    public DynamicTreeTableModel(TreeNode root, String[] columnNames, String[] getterMethodNames,
                                 String[] setterMethodNames, Class[] cTypes) {
        super(root);
        this.columnNames = columnNames;
        this.methodNames = getterMethodNames;
        this.setterMethodNames = setterMethodNames;
        this.cTypes = cTypes;
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public String getColumnName(int column) {
        return columnNames[column];
    }

    public Class getColumnClass(int column) {
        return cTypes[column];
    }

    public Object getValueAt(Object node, int column) {
        try {
            return node.getClass().getMethod(methodNames[column]).invoke(node);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean isCellEditable(Object node, int column) {
        return setterMethodNames != null && setterMethodNames[column] != null;
    }

    public void setValueAt(Object aValue, Object node, int column) {
        Method[] methods = node.getClass().getMethods();
        for (int i = 0; i < methods.length; i++) {
            if (methods[i].getName().equals(setterMethodNames[column]) && methods[i].getParameterTypes().length == 1) {
                try {
                    methods[i].invoke(node, new Object[] {aValue});
                    nodeChanged((TreeNode) node);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }
}
