/*
 * Renders column 1 of the link tree table for QueryElement and Attribute nodes, contrasting each
 * node's real value with its pending link value. A cell is blank when both are empty, shows the
 * value in blue when the two match (ignoring case) and are non-empty, and otherwise shows the link
 * value in red. Other objects in column 1 show as blank text; backgrounds follow the row's
 * selection.
 */
package com.dravaza.xml.xtt.dlg;

import com.dravaza.xml.node.Attribute;
import com.dravaza.xml.node.QueryElement;

import java.awt.Color;
import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class LinkDropTableCellRenderer extends DefaultTableCellRenderer {
  static ResourceBundle res = ResourceBundle.getBundle(
    "com.dravaza.xml.xtt.dlg.resource.Res_en_US");

  public LinkDropTableCellRenderer() {
  }

  public Component getTableCellRendererComponent(JTable table, Object value,
                                                boolean isSelected,
                                                boolean hasFocus, int row,
                                                int col) {

    if (col == 1) {
      if (value instanceof QueryElement) {
        QueryElement qe = (QueryElement) value;
        // Blank only when both value and link value are empty; the foreground is then reset to the
        // table's selection foreground.
        if ( (qe.getTextValue().length() <= 0 && qe.getLinkTextValue().length() <= 0)) {
          setText("");
          setForeground(table.getSelectionForeground());
        }
        else {
          // Blue marks a link already applied. For example, value "" and link "$Q.ID" shows
          // "$Q.ID" in red, while value "x" with an empty link shows empty red text.
          if (qe.getTextValue().equalsIgnoreCase(qe.getLinkTextValue())
              && qe.getTextValue().length() > 0) {
            setText(qe.getTextValue());
            setForeground(Color.blue);
          }
          else {
            setText(qe.getLinkTextValue());
            setForeground(Color.red);
          }
        }
      }
      else if (value instanceof Attribute) {
        Attribute att = (Attribute) value;
        // Same rule as for QueryElement, using the attribute's value and link value.
        if ( (att.getValue().length() <= 0 && att.getLinkValue().length() <= 0)) {
          setText("");
          setForeground(table.getSelectionForeground());
        }
        else {
          if (att.getValue().equalsIgnoreCase(att.getLinkValue())
              && att.getValue().length() > 0) {
            setText(att.getValue());
            setForeground(Color.blue);
          }
          else {
            setText(att.getLinkValue());
            setForeground(Color.red);
          }

        }
      }
      else {
        setText("");

      }

    }

    if (isSelected) {
      setBackground(table.getSelectionBackground());
    }
    else
      setBackground(table.getBackground());

    return this;
  }

}
