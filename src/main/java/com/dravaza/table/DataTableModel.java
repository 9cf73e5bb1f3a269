/*
 * Keeps template parameters as a two-column table model of name and default value, with one
 * DataTableModelRowInfo per row in the data vector. setValueAt rejects a name that another row
 * already uses. Otherwise it records the old value as an undoable edit on the main frame. It
 * appends a blank row once the last row gets a name, so a trailing row stays free for new entries.
 * Outside run mode, each accepted edit is also pushed into the template and marks the document
 * modified.
 */
package com.dravaza.table;

import com.dravaza.undo.TableUndoEdit;
import com.dravaza.ut.GuiUt;
import com.dravaza.ut.locale.LocaleChangeEvent;
import com.dravaza.ut.locale.LocaleChangeListener;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.node.Template;
import com.dravaza.xml.xtt.console.XTTFrame;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

public class DataTableModel extends AbstractTableModel implements LocaleChangeListener
{
	/**
	 * Reloaded by localeChanged; the column names below read it only once, at construction.
	 */
	private ResourceBundle res = ResourceBundle.getBundle("com.dravaza.table.resource.Res",LocaleManager.getLocale());

	private String[] columnNames = new String[] {res.getString("Name"), res.getString("Default") };

	public Vector data = new Vector();	

	private boolean isCellEditable = true;

	private Template template = null;

	private boolean isRun = false;

	private boolean first = false;
	public DataTableModel(Template temp, boolean run)
	{
		super();
		LocaleManager.getLocaleManager().addLocaleChangeListener(this);
		template = temp;
		isRun = run;
	}
	
	public void setTableColumnNames(String col1, String col2)
	{
		columnNames[0] = col1;
		columnNames[1] = col2;
	}

	public void setCellEditable(boolean editable)
	{
		isCellEditable = editable;
	}
	
	/**
	 * Needs at least one row, because elementAt(0) throws on an empty vector. A row counts as
	 * empty when both cells are blank after trimming.
	 */
	public boolean isEmptyRowInfoFirstRow()
	{
		DataTableModelRowInfo rowInfo = (DataTableModelRowInfo)data.elementAt(0);
		if(rowInfo.getValueAt(0).toString().trim().length() <= 0 
			&& rowInfo.getValueAt(1).toString().trim().length() <= 0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public int getColumnCount()
	{
		return columnNames.length;
	}

	public int getRowCount()
	{
		return data.size();
	}

	public String getColumnName(int col)
	{
		return columnNames[col].toString();
	}

	public Object getValueAt(int row, int col)
	{
		DataTableModelRowInfo rowData = (DataTableModelRowInfo)data.elementAt(row);
		return rowData.getValueAt(col);
	}

	/*
	* JTable uses this method to determine the default renderer/
	* editor for each cell.
	*/
	public Class getColumnClass(int col)
	{
		// The type of each column is taken from row 0, so a row must exist before a JTable asks
		// for it.
		DataTableModelRowInfo rowData = (DataTableModelRowInfo)data.elementAt(0);
		return rowData.getValueAt(col).getClass();
	}

	public boolean isCellEditable(int row, int col)
	{
		// With editing switched off by setCellEditable(false), column 1, the default value, stays
		// editable and only the name column is locked.
		if(isCellEditable == true)
		{
			return true;
		}
		else if(col == 1)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public void addValue(DataTableModelRowInfo newData)
	{
		data.addElement(newData);
	}
	
	public void addValueAt(DataTableModelRowInfo newData, int pos)
	{
		data.insertElementAt(newData, pos);
	}
	
	public void addEmptyRow()
	{
		DataTableModelRowInfo myRowInfo = new DataTableModelRowInfo("","");
		addValue(myRowInfo);
	}

	/**
	 * Compares exactly, case-sensitively, with column 0 of every other row; the loop stops before
	 * the last row. Example: with names "a", "b" and a blank last row, renaming row 1 to "a"
	 * matches row 0 and returns true.
	 */
	private boolean isDublicateParaName( String data, int row){
            boolean flag = false;
            int rowCount2 = this.getRowCount(); 
            String value = null;
            for(int i=0; i<rowCount2-1 ; i++){ 
                value = this.getValueAt(i, 0).toString();
                if(i != row && data.equals(value)){
                    flag = true;
                    break;
                }
            }
            return flag;
        }
	
	public void setValueAt(Object value, int row, int col)
	{
            if (value == null){
                return;
            }
            // A duplicate name is reported in an error dialog and the value is not stored, so no
            // undo edit or row change follows.
            if(col == 0 && isDublicateParaName( value.toString(), row ) ){
                if (!first){
                   first = true;
                    String pattern = res.getString("Template_parameter");
                    String message = GuiUt.mapStringForProperty( pattern,  value.toString());
                    GuiUt.showErrorDlg( XTTFrame.frame, message,  null);
                }
                first = false;
                return;
            }
            
		// Read before the write so the undo edit can restore it.
		Object oldValue = this.getValueAt(row ,col );
		DataTableModelRowInfo rowData = (DataTableModelRowInfo)data.elementAt(row);
		rowData.setValueAt( value, col );

		//set undoredo
		TableUndoEdit edit = new TableUndoEdit(template, "parameterObject",oldValue,this,row ,col);

		XTTFrame.frame.undoSupport.postEdit( edit );
		XTTFrame.frame.menubar.setUndoEnabled(true);
		XTTFrame.frame.from = XTTFrame.frame.undoManager.getUndoQueueSize();
            


		int rowNumber = 0;
		rowNumber = data.size();
		// Adds a blank row when a name was typed and the last row has a name, or the table has one
		// row. Example: with rows "a" and blank, typing "b" into row 1 fills the last row, so a
		// third, blank row is added.
		if(col == 0 && value.toString().length()> 0&& (rowNumber == 1  || getValueAt(rowNumber -1, 0).toString().trim().length() > 0)){
		    addEmptyRow();
		    fireTableChanged( new TableModelEvent(this) );
			if(!isRun)XTTFrame.setXTTModified(true);
		 XTTFrame.frame.refresh_XTTCombo();
		}


		fireTableChanged( new TableModelEvent(this) );
		// In run mode the template and the modified flag are left alone.
		if(!isRun)template.set_dtmDefault(this);
		if(!isRun)XTTFrame.setXTTModified(true);
		XTTFrame.frame.refresh_XTTCombo();
	}
	
	public void removeAll()
	{
		data.removeAllElements();
	}
	
	public String getParameterName(int row)
	{
		DataTableModelRowInfo rowData = (DataTableModelRowInfo)data.elementAt(row);
		return rowData.getParameterName();
	}
	
	public String getParameterDefaultValue(int row)
	{
		DataTableModelRowInfo rowData = (DataTableModelRowInfo)data.elementAt(row);
		return rowData.getParameterDefaultValue();
	}
	
	public void removeSelectedRow(int row)
	{
		data.remove(row);
	}

	/**
	 * locale changed event
	 */
	public void localeChanged(LocaleChangeEvent e)
	{
		// Only the bundle is reloaded, so later messages such as the duplicate-name error use the
		// new locale while the column headers keep their old text.
		res = ResourceBundle.getBundle("com.dravaza.table.resource.Res",LocaleManager.getLocale());
	}
}
