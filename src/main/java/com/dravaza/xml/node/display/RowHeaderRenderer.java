/*
 * Draws row-header cells as an opaque label that carries the look-and-feel's table header border
 * and shows the cell value's text.
 */
package com.dravaza.xml.node.display;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

class RowHeaderRenderer extends JLabel implements TableCellRenderer {
  static ResourceBundle res = ResourceBundle.getBundle("com.dravaza.xml.node.display.resource.Res_en_US");


  public RowHeaderRenderer() {
  }
  /**
   * The same label instance is reused for every cell; value must be non-null, since its toString
   * is called.
   */
  public Component getTableCellRendererComponent(
                                                 JTable table,
                                                 Object value,
                                                 boolean isSelected,
                                                 boolean hasFocus,
                                                 int row,
                                                 int col) {
    setOpaque(true);
    setBorder(UIManager.getBorder("TableHeader.cellBorder"));
    setText(value.toString());
    return this;
  }

  
}
