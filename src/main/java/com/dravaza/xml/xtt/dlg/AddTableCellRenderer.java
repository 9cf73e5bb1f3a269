/*
 * Renders table column 1 for cells holding a Column, showing one of the column's two where
 * references with a colour that tells which one it is. Other values in column 1 show as blank
 * text. In every column the background follows the row's selection state.
 */
package com.dravaza.xml.xtt.dlg;

import com.dravaza.xml.schema.node.Column;

import java.awt.Color;
import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class AddTableCellRenderer extends DefaultTableCellRenderer {
  static ResourceBundle res = ResourceBundle.getBundle(
      "com.dravaza.xml.xtt.dlg.resource.Res_en_US");

  public AddTableCellRenderer() {}

  public Component getTableCellRendererComponent(JTable table, Object value,
                                                 boolean isSelected,
                                                 boolean hasFocus, int row,
                                                 int col) {

    // Only column 1 gets new text or colour; cells in other columns keep whatever text and
    // foreground the renderer last held and only get their background set below.
    if (col == 1) {
      if (value instanceof Column) {
        Column column = (Column) value;
        if (column.getWhereReference().length() > 0 ||
            column.getFakeWhereReference().length() > 0) {

          // The real where reference takes priority. The fake one shows in blue only when the real
          // one is empty; for example, real "" and fake "A.ID" shows "A.ID" in blue, while real
          // "B.ID" shows in red whatever the fake one holds.
          if (column.getWhereReference().length() <= 0 &&
              column.getFakeWhereReference().length() > 0) {
            setText(column.getFakeWhereReference());
            setForeground(Color.blue);
          }
          else if (column.getWhereReference().length() > 0) {
            setText(column.getWhereReference());
            setForeground(Color.red);
          }
          else
            setText("");
        }
        else {
          // When neither reference is set, the cell is blank and its foreground is reset to the
          // table's selection foreground.
          setText("");
          setForeground(table.getSelectionForeground());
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
