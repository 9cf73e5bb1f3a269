/*
 * Renders table cells so that column 1 shows a readable form of a QueryElement or Attribute in a
 * colour that marks its kind, while every column's background follows the table's selection and
 * normal colours. The one instance is returned for each cell, so each call restyles it.
 */
package com.dravaza.xml.xtt.console;

import com.dravaza.xml.node.Attribute;
import com.dravaza.xml.node.QueryElement;

import java.awt.Color;
import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class QueryBackgroupTableCellRenderer extends DefaultTableCellRenderer{
	
    static ResourceBundle res = ResourceBundle.getBundle("com.dravaza.xml.xtt.console.resource.Res_en_US");
	
    public QueryBackgroupTableCellRenderer(){
	}
	
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
																	boolean hasFocus, int row, int col){
		if(col == 1){
			String s = "";
			if (value instanceof QueryElement){
				QueryElement qe = (QueryElement)value;
				// A query element counts as a named query only when both its name and command are
				// non-null and non-empty; an element with a name but an empty command shows its
				// text value in blue.
				if((qe.getQueryName() != null 
				&& qe.getQueryName().length() > 0) && (qe.getCommand() != null && qe.getCommand().length() > 0)){
					s = qe.getQueryName() + " = \"" + qe.getDisplayCommand() + "\"";
					setText(s);					
					setForeground(Color.red);
				}else{
					s = qe.getTextValue();
					setText(s);
					setForeground(Color.blue);
				}
			}else if (value instanceof Attribute){
				Attribute att = (Attribute)value;
				s = att.getFullDisplay();
				setText(s);
				setForeground(Color.blue);
			}else{
				// Any other value gets empty text and keeps the current foreground.
				setText(s);
			}
		}
		if(isSelected) setBackground(table.getSelectionBackground());
		else{
			setBackground(table.getBackground());
		}
		return this;
	}
}
