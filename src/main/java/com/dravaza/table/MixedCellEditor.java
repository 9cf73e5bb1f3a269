/*
 * A table cell editor that keeps one component per row, indexed by row number. The editors array
 * must therefore cover every row edited, and each entry must be a JComboBox or a JTextComponent. A
 * combo box ends the edit as soon as the user picks an item. current tracks the active editor.
 */
package com.dravaza.table;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.text.JTextComponent;

/**
 * Edits each row of a column with its own component: a combo box of choices or a text field.
 */
public class MixedCellEditor extends AbstractCellEditor implements TableCellEditor
{
	private JComponent[] editors;
	/**
	 * Stays null while a combo is preloaded, so its listener doesn't end the edit.
	 */
	private JComponent current = null;

	public MixedCellEditor(JComponent[] editors)
	{
		this.editors = editors;
		for (int i = 0; i < editors.length; i++)
		{
			if (editors[i] instanceof JComboBox)
			{
				((JComboBox)editors[i]).addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						// Ignores events from combos that aren't being edited.
						if (current == e.getSource())
							stopCellEditing();
					}
				});
			}
		}
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
		// setSelectedItem fires an action event, and clearing current first keeps that event from
		// stopping the edit.
		current = null;
		if (editors[row] instanceof JComboBox)
			((JComboBox)editors[row]).setSelectedItem(value);
		else if (editors[row] instanceof JTextComponent)
			((JTextComponent)editors[row]).setText(value == null ? "" : value.toString());
		current = editors[row];
		return current;
	}

	public Object getCellEditorValue()
	{
		if (current instanceof JComboBox)
			return ((JComboBox)current).getSelectedItem();
		return ((JTextComponent)current).getText();
	}
}
