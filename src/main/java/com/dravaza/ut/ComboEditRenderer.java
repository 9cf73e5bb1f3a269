/*
 * Renders table cells with the combo edit field, showing the value's text, or empty text for null,
 * on the table's selection or normal background. One component serves every cell, so each call
 * overwrites what the previous call set.
 */
package com.dravaza.ut;

import java.awt.Component;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class ComboEditRenderer extends ComboEditField implements
		TableCellRenderer {

	public ComboEditRenderer(JDialog parent) {
		super(parent, true);
	}

	public ComboEditRenderer(JDialog parent, boolean b) {
		super(parent, b);
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int col) {
		if (value == null) {
			this.setText("");
		} else {
			this.setText(value.toString());
		}
		if (isSelected) {
			this.field.setBackground(table.getSelectionBackground());
		} else {
			this.field.setBackground(table.getBackground());
		}
		return this;
	}
}
