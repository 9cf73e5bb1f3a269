/*
 * Panel that shows a Template's parameter table in a JTable built on the template's own model, so
 * cell edits change that model directly. Pressing Delete removes the selected row, after first
 * posting a row-removal edit to the frame's undo stack. It also marks the document modified and
 * refreshes the frame's combo. The last model row is never counted as a parameter by isParameters
 * or getParameterObjects. A locale change reloads both bundles, updates the model and relabels the
 * two column headers.
 */
package com.dravaza.xml.node.display;

import com.dravaza.table.DataTableModel;
import com.dravaza.table.DataTableModelRowInfo;
import com.dravaza.table.TableFocusListener;
import com.dravaza.undo.TableRowRemoveUndoEdit;
import com.dravaza.ut.locale.LocaleChangeEvent;
import com.dravaza.ut.locale.LocaleChangeListener;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.node.Template;
import com.dravaza.xml.xtt.console.XTTFrame;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class TemplatePanel extends AbstractDisplayPanel implements LocaleChangeListener {

   /**
    * res1 supplies the panel title and res the column headers.
    */
   private ResourceBundle res1 = ResourceBundle.getBundle(
      "com.dravaza.xml.node.display.resource.Res", LocaleManager.getLocale());

   private ResourceBundle res = ResourceBundle.getBundle(
      "com.dravaza.table.resource.Res", LocaleManager.getLocale());

   private Template template = null;

   private JScrollPane scrollPane = new JScrollPane();

   public DataTableModel dtm = null;

   public JTable table = null;

   public TemplatePanel(Template template) {
      LocaleManager.getLocaleManager().addLocaleChangeListener(this);
      this.template = template;
      this.setLayout(new BorderLayout());
      dtm = template.get_dtmDefault();
      table = new JTable(dtm);
      table.getTableHeader().setReorderingAllowed(false);
      this.add(scrollPane, BorderLayout.CENTER);
      scrollPane.setBorder(null);
      scrollPane.getViewport().add(table);
      table.setRowHeight(20);
      // Forwards keyPressed, not keyReleased, to the handler.
      table.addKeyListener(new java.awt.event.KeyAdapter() {

         public void keyPressed(KeyEvent e) {
            table_keyReleased(e);
         }
      });
      table.addFocusListener(new TableFocusListener(table));
   }

   void table_keyReleased(KeyEvent e) {
      // Needs a selection and at least two rows, so a lone remaining row cannot be deleted.
      if (e.getKeyCode() == KeyEvent.VK_DELETE && table.getSelectedRowCount() > 0
         && table.getRowCount() >= 2) {
         // Built before removal, so it captures the row object and its index while the row is
         // still in dtm.data. With three rows and row 1 selected, it records row 1, and two rows
         // remain afterwards.
         TableRowRemoveUndoEdit edit = new TableRowRemoveUndoEdit(template,
            "addValueAt", dtm, (DataTableModelRowInfo) dtm.data
               .elementAt(table.getSelectedRow()), table.getSelectedRow());
         XTTFrame.frame.undoSupport.postEdit(edit);
         XTTFrame.frame.menubar.setUndoEnabled(true);
         XTTFrame.frame.from = XTTFrame.frame.undoManager.getUndoQueueSize();
         dtm.removeSelectedRow(table.getSelectedRow());
         XTTFrame.setXTTModified(true);
         XTTFrame.frame.refresh_XTTCombo();
         // Ends any active cell edit before the full table-changed event redraws the view.
         table.editingStopped(null);
         dtm.fireTableChanged(new TableModelEvent(dtm));
      }
   }

   public boolean isParameters() {
      if (dtm.getRowCount() > 1) {
         return true;
      }
      return false;
   }

   public void grabComponentFocus(String property) {
      // property is either "row" or "row*suffix", and only the row part is used. "2*x" selects row
      // 2, while a non-numeric row makes parseInt throw NumberFormatException.
      int index = property.indexOf("*");
      String row = null;
      if (index >= 0) {
         row = property.substring(0, index);
         property.substring(index + 1, property.length());
      } else {
         row = property;
      }
      table.grabFocus();
      table.setRowSelectionInterval(Integer.parseInt(row), Integer
         .parseInt(row));
   }

   /**
    * Rows 0 through rowCount-2 each give "$" plus the trimmed first-column value. Rows "id ",
    * "name" and a final row yield ["$id", "$name"]. One row or none yields an empty vector.
    */
   public Vector getParameterObjects() {
      Vector v = new Vector();
      if (dtm.getRowCount() > 1) {
         int rowCount = dtm.getRowCount();
         for (int i = 0; i < rowCount - 1; i++) {
            v.add("$" + dtm.getValueAt(i, 0).toString().trim());
         }
         return v;
      }
      return v;
   }

   public String getTitle() {
      return res1.getString("Parameters");
   }

   public void stopEditing() {
      table.editingStopped(null);
   }

   /**
    * Assumes the table has at least two columns, which get the "Name" and "Default" headers.
    */
   public void localeChanged(LocaleChangeEvent e) {
      res = ResourceBundle.getBundle("com.dravaza.table.resource.Res",
         LocaleManager.getLocale());
      res1 = ResourceBundle.getBundle(
         "com.dravaza.xml.node.display.resource.Res", LocaleManager.getLocale());
      dtm.localeChanged(e);
      TableColumnModel tcm = table.getColumnModel();
      TableColumn tc = tcm.getColumn(0);
      tc.setHeaderValue(res.getString("Name"));
      tc = tcm.getColumn(1);
      tc.setHeaderValue(res.getString("Default"));
   }
}
