/*
 * Shows a template's display properties in a two-column table backed by a DisplayDataTableModel,
 * with descriptions in column 0 and editable values in column 1. Value cells are edited through a
 * MixedCellEditor built from the model's components. stopEditing pushes any open cell edit into
 * the model, and a locale change relabels both headers and rebuilds the value editor.
 */
package com.dravaza.xml.node.display;

import com.dravaza.preferences.PreferencesXml;
import com.dravaza.table.DisplayDataTableModel;
import com.dravaza.table.MixedCellEditor;
import com.dravaza.table.TableFocusListener;
import com.dravaza.ut.locale.LocaleChangeEvent;
import com.dravaza.ut.locale.LocaleChangeListener;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.node.Template;

import java.awt.BorderLayout;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class TemplateDisplayPanel extends AbstractDisplayPanel  implements LocaleChangeListener {
  private ResourceBundle res = ResourceBundle.getBundle(
      "com.dravaza.xml.node.display.resource.Res", LocaleManager.getLocale());

  private Template template = null;
  public DisplayDataTableModel displayDataTableModel = null;
  public JTable table = null;

  public TemplateDisplayPanel(Template template) {
    LocaleManager.getLocaleManager().addLocaleChangeListener(this);

    this.template = template;
    this.setLayout(new BorderLayout());
    displayDataTableModel = new DisplayDataTableModel(PreferencesXml.XTT_TEMPLATE, template);
    table = new JTable(displayDataTableModel);

    // Columns cannot be dragged, so indexes 0 and 1 keep meaning description and value for the
    // code below.
    table.getTableHeader().setReorderingAllowed(false);

    this.setBorder(BorderFactory.createLoweredBevelBorder());
    JScrollPane scroll = new JScrollPane();
    scroll.getViewport().add(table);
    this.add(scroll, BorderLayout.CENTER);
    table.getColumnModel().getColumn(0).setPreferredWidth(160);
    table.getColumnModel().getColumn(1).setPreferredWidth(320);
    table.getColumnModel().getColumn(1).setCellEditor(new MixedCellEditor(displayDataTableModel.getComponents()));
    table.setRowHeight(20);
    table.addFocusListener(new TableFocusListener(table));
  }

  public String getTitle() {
    return res.getString("Display_properties");
  }

  public void grabComponentFocus(String property) {
    table.grabFocus();
  }

  public void stopEditing() {
    // JTable.editingStopped takes the current editor's value into the model and removes the
    // editor; with no edit in progress it does nothing.
    table.editingStopped(null);
  }


  public void localeChanged(LocaleChangeEvent e) {
    res = ResourceBundle.getBundle("com.dravaza.xml.node.display.resource.Res", LocaleManager.getLocale());
    // Header texts come from the table package's bundle, not from this panel's own bundle.
    ResourceBundle res2 = ResourceBundle.getBundle("com.dravaza.table.resource.Res", LocaleManager.getLocale());
    // The model handles the locale change first, and the value editor is created only afterwards,
    // from the components the model then holds.
    displayDataTableModel.localeChanged(e);
    TableColumnModel tcm = table.getColumnModel();
    TableColumn tc = tcm.getColumn(0);
    tc.setHeaderValue(res2.getString("Discription"));
    tc = tcm.getColumn(1);
    tc.setHeaderValue(res2.getString("Value"));
    tc.setCellEditor(new MixedCellEditor(displayDataTableModel.getComponents()));
  }
}
