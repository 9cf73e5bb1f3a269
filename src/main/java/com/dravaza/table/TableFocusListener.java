/*
 * Ends JTable cell editing when focus moves away. If the table loses focus while a cell is being
 * edited, listeners are attached to the editor component, and for a combo box to its text field,
 * that stop editing on the enclosing JTable when they lose focus. Otherwise editing is ended at
 * once. NullPointerExceptions along the way are caught and ignored.
 */
package com.dravaza.table;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

public class TableFocusListener extends FocusAdapter
{
	JTable table = null;

	public TableFocusListener(JTable jtb)
	{
		table = jtb;
	}
	public void focusGained(FocusEvent e) 
	{ 
		super.focusGained(e); 
	}

	public void focusLost(FocusEvent e)
	{
		try{
			super.focusLost(e);
			{
				if(table.isEditing())
				{
					//JComboBoxComponent
					Component cmp = table.getComponent(1);
					// The table's child at index 1 is taken as the active editor. A combo box also
					// gets a listener on its editor text field.
					if(cmp instanceof JComboBox)
					{
						JComboBox cmb = (JComboBox) cmp;
						ComboBoxEditor cmbEditor = cmb.getEditor();
						JTextField jedcmp = (JTextField)cmbEditor.getEditorComponent();
						jedcmp.addFocusListener(new FocusAdapter()
						{
							//stop cell editing when the TextField lost focus
							public void focusGained(FocusEvent e){}	
							
							public void focusLost(FocusEvent e)
							{
								try
								{
									Component comp = ((Component)e.getSource()).getParent();
									// Walks up the parents until a JTable is found. If none is,
									// comp becomes null and the NullPointerException, caught
									// below, ends the loop; a table without a cell editor ends it
									// the same way.
									while(true)
									{
										if(comp instanceof JTable)
										{
											JTable jtb = (JTable) comp;
											jtb.getCellEditor().stopCellEditing();
											break;
										}
										comp = comp.getParent();
									}
								}
								catch(NullPointerException exc){	}				
							}
						});
					}
									
					//stop cell editing when the JComboBox lost focus	
					cmp.addFocusListener(new FocusAdapter()
					{
						public void focusLost(FocusEvent e)
						{
							try
							{
								//search the JTable which is the parent of component 
								Component comp = ((Component)e.getSource()).getParent();
								while(true)
								{
									if(comp instanceof JTable)
									{
										JTable jtb = (JTable) comp;
										jtb.getCellEditor().stopCellEditing();											
										break;
									}
									comp = comp.getParent();
								}
							}
							catch(NullPointerException exc){	}				
						}	
					});						
				}
				else
				{
					// Editing is ended directly when the table is not editing; revalidate and
					// repaint then run in both cases.
					table.editingStopped(null);
				}
				table.revalidate();
				table.repaint();
			}
		}
		catch(NullPointerException exc){	}		
	}
}
