/*
 * Edits table cells using the renderer's shared component. In table mode (isColumn false),
 * selecting combo index 0 copies the typed text into the renderer's tio name and clears its owner,
 * and the editor returns tio as the value. In column mode it returns the field text. Firing the
 * button's action stops editing.
 */
package com.dravaza.ut;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTable;

public class ComboEditor extends DBAAbstractCellEditor {
	
	ComboEditRenderer renderer = null;

	JButton b = new JButton();
	
	boolean isColumn = false;

	public ComboEditor(JDialog parent_comp, ComboEditRenderer renderer,boolean isColumn) {
		this.renderer = renderer;
		this.isColumn = isColumn;
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fireEditingStopped();
			}
		});
	}
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int col) {
		if(!isColumn){
			if(this.renderer.combo.getSelectedIndex()==0){
				this.renderer.tio.name =this.renderer.field.getText();
				this.renderer.tio.owner = "";
			}
			return this.renderer;
		}
		String text = value == null ? "" : value.toString();
		this.renderer.setText(text);
		return this.renderer;
	}

	public Object getCellEditorValue() {
		if(!isColumn){
			if(this.renderer.combo.getSelectedIndex()==0){
				this.renderer.tio.name =this.renderer.field.getText();
				this.renderer.tio.owner = "";
			}
			return this.renderer.tio;
		}
		return this.renderer.getText();
	}

}
