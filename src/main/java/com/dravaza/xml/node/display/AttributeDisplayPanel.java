/*
 * Shows an attribute's properties as a two-column table in a scroll pane, with rows supplied by a
 * DisplayDataTableModel built for the XTT_ATTRIBUTE kind. The panel registers itself with the
 * LocaleManager on construction. On a locale change, localeChanged reloads the panel's bundle,
 * lets the model relocalize, resets both column headers and rebuilds the editor for the value
 * column.
 */
package com.dravaza.xml.node.display;

import com.dravaza.preferences.PreferencesXml;
import com.dravaza.table.DisplayDataTableModel;
import com.dravaza.table.MixedCellEditor;
import com.dravaza.ut.locale.LocaleChangeEvent;
import com.dravaza.ut.locale.LocaleChangeListener;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.node.Attribute;

import java.awt.BorderLayout;
import java.util.ResourceBundle;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class AttributeDisplayPanel extends AbstractDisplayPanel implements LocaleChangeListener {
	private ResourceBundle res = ResourceBundle.getBundle("com.dravaza.xml.node.display.resource.Res",
			LocaleManager.getLocale());

	private Attribute attribute = null;

	public DisplayDataTableModel displayDataTableModel = null;

	public JTable table = null;

	public AttributeDisplayPanel(Attribute attribute) {
		LocaleManager.getLocaleManager().addLocaleChangeListener(this);
		this.attribute = attribute;
		this.setLayout(new BorderLayout());
		// table type 2: attribute properties
		displayDataTableModel = new DisplayDataTableModel(PreferencesXml.XTT_ATTRIBUTE, attribute);
		table = new JTable(displayDataTableModel);
		table.getTableHeader().setReorderingAllowed(false);
		JScrollPane scroll = new JScrollPane();
		scroll.getViewport().add(table);
		this.add(scroll, "Center");
		table.getColumnModel().getColumn(0).setPreferredWidth(160);
		table.getColumnModel().getColumn(1).setPreferredWidth(320);
		// MixedCellEditor is built from the components the model returns, so the value column
		// edits with whatever the model supplies.
		table.getColumnModel().getColumn(1).setCellEditor(new MixedCellEditor(displayDataTableModel.getComponents()));
		table.setRowHeight(20);
	}

	public String getTitle() {
		return res.getString("Display_properties");
	}

	public void grabComponentFocus(String property) {
		table.grabFocus();
	}

	public void stopEditing() {
		// JTable.editingStopped pushes the active editor's value into the model and removes the
		// editor; it does nothing when no cell is being edited, so the null event is harmless.
		table.editingStopped(null);
	}

	public void localeChanged(LocaleChangeEvent e) {
		res = ResourceBundle.getBundle("com.dravaza.xml.node.display.resource.Res", LocaleManager.getLocale());
		// The column headers come from the table package's bundle, which is separate from this
		// panel's own res.
		ResourceBundle res2 = ResourceBundle.getBundle("com.dravaza.table.resource.Res", LocaleManager.getLocale());
		displayDataTableModel.localeChanged(e);
		TableColumnModel tcm = table.getColumnModel();
		TableColumn tc = tcm.getColumn(0);
		tc.setHeaderValue(res2.getString("Discription"));
		tc = tcm.getColumn(1);
		tc.setHeaderValue(res2.getString("Value"));
		// The editor is rebuilt after the model's localeChanged, so it takes the component list
		// the model returns at that point rather than the one captured in the constructor.
		tc.setCellEditor(new MixedCellEditor(displayDataTableModel.getComponents()));
	}
}
