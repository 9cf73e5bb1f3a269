/*
 * Shows display settings as a two-column table of a description and a value. The rows come from
 * shortArray, which the constructor fills by style with indexes into the variables labels and the
 * comps editors. Values live in the DisplaySettingInterface as short codes. getValueAt turns each
 * code into localized text with mapS2L, and setValueAt turns edited text back into a code with
 * mapL2S before storing it. getComponents hands out the editors for the shown rows, with a leading
 * default entry in each combo box. A locale change rebuilds the bundle, the labels and the
 * editors.
 */
package com.dravaza.table;

import com.dravaza.preferences.PreferencesXml;
import com.dravaza.ut.locale.LocaleChangeEvent;
import com.dravaza.ut.locale.LocaleChangeListener;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.ut.textField.IntegerField;
import com.dravaza.xml.xttinterface.DisplaySettingInterface;

import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.table.AbstractTableModel;

/**
 * display setting object table model   */
public class DisplayDataTableModel extends AbstractTableModel implements LocaleChangeListener

{
	/** globalization  */
	ResourceBundle res = ResourceBundle.getBundle("com.dravaza.table.resource.Res",LocaleManager.getLocale());

	/** display setting style  */
	private short displayStyle = 0;
	/** source of the display setting values  */
	private DisplaySettingInterface displaySettingInterface = null;

	/** column name */
	String[] columnNames = new String[] {res.getString("Discription"), res.getString("Value") };
 
	/** display variable description  */
	private String[] variables = new String[] {	res.getString("Empty_abbreviation"), 
												res.getString("Indent"), 
												res.getString("Line_break"), 
												res.getString("Line_break_character"), 
												res.getString("Display_mode"),
												res.getString("NULL_handling"),
												res.getString("LO_export_mode"),
												res.getString("NULL_handling")	
											};

	/** the component of column 2*/
	private JComponent[] comps = new JComponent[]
		{                   new JComboBox (new String[]{res.getString("0always_show_start"),res.getString("1reduce_the_end_tag"),
								res.getString("2hide_the_start_and")}),
							new IntegerField(Integer.MAX_VALUE - 10, true, true),
							new JComboBox (new String[]{res.getString("0do_not_add_any_line"),res.getString("1add_line_break_after"),
								res.getString("2add_line_break_after")}),
							new JComboBox (new String[]{"0 - {CR}","1 - {LF}","2 - {CR}{LF}"}),
							new JComboBox (new String[]{res.getString("0display_XML_text"),res.getString("1use_CDATA_section_to"),
								res.getString("2the_content_is")}),
							new JComboBox (new String[]{res.getString("0skip_null_data"),res.getString("1show_empty_element"),
								res.getString("2display_NULL_text")}),
							new JComboBox (new String[]{res.getString("0dump_large_object"),res.getString("1store_large_object")}),
							new JComboBox (new String[]{res.getString("1show_empty_element"),res.getString("2display_NULL_text")})
		};

	/** indexes into variables and comps of the rows shown for the style   */
	public short[] shortArray = null;
	/**
	 * construction    */
	public DisplayDataTableModel(short style, DisplaySettingInterface displaySettingInt)
	{
		super();
		LocaleManager.getLocaleManager().addLocaleChangeListener(this);
		displayStyle = style;
		displaySettingInterface = displaySettingInt;
		// Each entry of shortArray is a setting index from 0 to 7, and row i of the table shows
		// setting shortArray[i].
		switch(displayStyle)
		{
			case PreferencesXml.XTT_TEMPLATE:
			// Template style shows settings 0 to 6 in order.
			shortArray = new short[]{0, 1, 2, 3, 4, 5, 6};
			break;
			case PreferencesXml.XTT_QUERYELEMENT:
			// uses the large object null handling (7) instead of 5
			shortArray = new short[]{0, 1, 2, 3, 4, 7, 6};
			break;
			case PreferencesXml.XTT_ATTRIBUTE:
			// Attribute style shows only two rows, the NULL_handling setting at index 5 and the
			// LO_export_mode setting at index 6.
			shortArray = new short[]{5, 6};
			break;
			     
			
			default:		
			// Any other style gets the template rows, though its default text reads follow
			// template rather than system default.
			shortArray = new short[]{0, 1, 2, 3, 4, 5, 6};
		}
	}
	/**
	 * get all components array   */
	public JComponent[] getComponents()
	{
		// Built in row order, so entry i edits row i. Each entry is the shared component from the
		// comps field, not a new one.
		JComponent[] comps = new JComponent[shortArray.length];
		for(int i = 0; i < shortArray.length; i++)
		{
			comps[i] = this.comps[shortArray[i]];
			// Only combo boxes get the leading entry; the indent IntegerField is returned as is.
			// mapL2S turns any choice whose text does not begin with an accepted digit into the
			// empty string, which mapS2L shows as the default text.
			if(comps[i] instanceof JComboBox)
			{
				if(displayStyle == PreferencesXml.XTT_TEMPLATE)
				{
					((JComboBox)comps[i]).insertItemAt(res.getString("system_default"), 0);
				}
				else
				{
					((JComboBox)comps[i]).insertItemAt(res.getString("follow_template"), 0);
				}
			}
		}
		return comps;
	}

	/**
	 * get the column numbers   */
	public int getColumnCount()
	{
		return 2;
	}

	/**
	 * get the column name   */
	public String getColumnName(int col)
	{
		return columnNames[col].toString();
	}

	/**
	 * get the rows numbers   */
	public int getRowCount()
	{
		return shortArray.length;
	}

	/**
	 * get spepical position data   */
	public Object getValueAt(int row, int col)
	{
		if(col == 0)
		{
			// The label is chosen by setting index, not by row number.
			return variables[shortArray[row]];
		}
		else
		{
			// The stored code is shown as its long text. Example: code "1" for setting 2 shows the
			// text of 1add_line_break_after.
			String s = mapS2L(shortArray[row], displaySettingInterface.getValue(shortArray[row]));
			return s;
		}
	}

	/**
	 * get the column class   */
	public Class getColumnClass(int col)
	{
		// Both columns return text, so every column reports String.
		return new String().getClass();
	}

	/**
	 * the cell is editable false or true  */
	public boolean isCellEditable(int row, int col)
	{
		// Only the value column can be edited; the descriptions are fixed.
		return col == 1;
	}

	/**
	 * set the data to spepical cell   */
	public void setValueAt(Object value, int row, int col)
	{
		// The edited text is reduced to its code before it is stored. Example: for setting 3, the
		// choice "2 - {CR}{LF}" is stored as "2", and an unrecognised choice is stored as the
		// empty string.
		displaySettingInterface.setValue( shortArray[row], mapL2S(shortArray[row], value.toString().trim()) );
	}

	/**
	 * mapping from long to short value
	 */
	public String mapL2S(short variable, String value)
	{
		// Only the first character decides the code. Settings 0 and 2 to 5 accept 0, 1 or 2,
		// setting 6 accepts 0 or 1, setting 7 accepts 1 or 2, and anything else becomes the empty
		// string. Setting 1, the indent number, and indexes outside 0 to 7 pass through trimmed.
		String s = value.toString().trim();
		switch(variable)
		{
			case 0:
				if(s.startsWith("0"))
				{
					s = "0";
				}
				else if(s.startsWith("1"))
				{
					s = "1";
				}
				else if(s.startsWith("2"))
				{
					s = "2";
				}
				else
				{
					s = "";
				}
			break;

			case 1:
			break;

			case 2:
				if(s.startsWith("0"))
				{
					s = "0";
				}
				else if(s.startsWith("1"))
				{
					s = "1";
				}
				else if(s.startsWith("2"))
				{
					s = "2";
				}
				else
				{
					s = "";
				}
			break;

			case 3:
				if(s.startsWith("0"))
				{
					s = "0";
				}
				else if(s.startsWith("1"))
				{
					s = "1";
				}
				else if(s.startsWith("2"))
				{
					s = "2";
				}
				else
				{
					s = "";
				}
			break;

			case 4:
				if(s.startsWith("0"))
				{
					s = "0";
				}
				else if(s.startsWith("1"))
				{
					s = "1";
				}
				else if(s.startsWith("2"))
				{
					s = "2";
				}
				else
				{
					s = "";
				}
			break;

			case 5:
				if(s.startsWith("0"))
				{
					s = "0";
				}
				else if(s.startsWith("1"))
				{
					s = "1";
				}
				else if(s.startsWith("2"))
				{
					s = "2";
				}
				else
				{
					s = "";
				}
			break;

			case 6:
				if(s.startsWith("0"))
				{
					s = "0";
				}
				else if(s.startsWith("1"))
				{
					s = "1";
				}
				else
				{
					s = "";
				}
			break;

			case 7:
				if(s.startsWith("1"))
				{
					s = "1";
				}
				else if(s.startsWith("2"))
				{
					s = "2";
				}
				else
				{
					s = "";
				}
			break;
		}
		return s;
	}
	/**
	 * mapping from short to long value
	 */
	public String mapS2L(short variable, String value)
	{
		// Matches the whole trimmed code, not just its first character. An unmatched code,
		// including the empty string, shows the default text. In template style that is system
		// default with the option taken as default in brackets; otherwise it is follow template.
		String s = value.trim();
		switch(variable)
		{
			case 0:
				if(s.equals("0"))
				{
					s = res.getString("0always_show_start");
				}
				else if(s.equals("1"))
				{
					s = res.getString("1reduce_the_end_tag");
				}
				else if(s.equals("2"))
				{
					s = res.getString("2hide_the_start_and");
				}
				else
				{
					if(displayStyle == PreferencesXml.XTT_TEMPLATE)
					{
						s = res.getString("system_default") + "  (" +res.getString("0always_show_start") +")";
					}
					else
					{
						s = res.getString("follow_template");
					}
				}
			break;

			case 1:
			// The indent number is shown as stored, trimmed.
			break;

			case 2:
				if( s.equals("0"))
				{
					s = res.getString("0do_not_add_any_line");
				}
				else if(s.equals("1"))
				{
					s = res.getString("1add_line_break_after");
				}
				else if(s.equals("2"))
				{
					s = res.getString("2add_line_break_after");
				}
				else
				{
					if(displayStyle == PreferencesXml.XTT_TEMPLATE)
					{
						s = res.getString("system_default") + "  (" +res.getString("2add_line_break_after") +")";
					}
					else
					{
						s = res.getString("follow_template");
					}
				}
			break;

			case 3:
				if(s.equals("0"))
				{
					s = "0 - {CR}";
				}
				else if(s.equals("1"))
				{
					s = "1 - {LF}";
				}
				else if(s.equals("2"))
				{
					s = "2 - {CR}{LF}";
				}
				else
				{
					if(displayStyle == PreferencesXml.XTT_TEMPLATE)
					{
						// Example: an empty code for setting 3 in template style shows system
						// default followed by (2 - {CR}{LF}).
						s = res.getString("system_default") + "  (2 - {CR}{LF})";
					}
					else
					{
						s = res.getString("follow_template");
					}
				}
			break;

			case 4:
				if( s.equals("0"))
				{
					s = res.getString("0display_XML_text");
				}
				else if(s.equals("1"))
				{
					s = res.getString("1use_CDATA_section_to");
				}
				else if(s.equals("2"))
				{
					s = res.getString("2the_content_is");
				}
				else
				{
					if(displayStyle == PreferencesXml.XTT_TEMPLATE)
					{
						s = res.getString("system_default") + "  (" + res.getString("0display_XML_text") + ")";
					}
					else
					{
						s = res.getString("follow_template");
					}
				}
			break;

			case 5:
				if(s.equals("0"))
				{
					s = res.getString("0skip_null_data");
				}
				else if(s.equals("1"))
				{
					s = res.getString("1show_empty_element");
				}
				else if(s.equals("2"))
				{
					s = res.getString("2display_NULL_text");
				}
				else
				{
					if(displayStyle == PreferencesXml.XTT_TEMPLATE)
					{
						s = res.getString("system_default") + "  (" + res.getString("0skip_null_data") + ")";
					}
					else
					{
						s = res.getString("follow_template");
					}
				}
			break;

			case 6:
				if(s.equals("0"))
				{
					s = res.getString("0dump_large_object");
				}
				else if(s.equals("1"))
				{
					s = res.getString("1store_large_object");
				}
				else
				{
					if(displayStyle == PreferencesXml.XTT_TEMPLATE)
					{
						s = res.getString("system_default")+ "  (" + res.getString("0dump_large_object") + ")";
					}
					else
					{
						s = res.getString("follow_template");
					}
				}
			break;

			case 7:
				// Setting 7 has no option 0, so a stored "0" falls through to the default text, as
				// the empty string does.
				if(s.equals("1"))
				{
					s = res.getString("1show_empty_element");
				}
				else if(s.equals("2"))
				{
					s = res.getString("2display_NULL_text");
				}
				else
				{
					if(displayStyle == PreferencesXml.XTT_TEMPLATE)
					{
						s = res.getString("system_default") + "  (" + res.getString("0skip_null_data") + ")";
					}
					else
					{
						s = res.getString("follow_template");
					}
				}
			break;
		}
		return s;
	}

	/**
	 * locale changed event
	 */
	public void localeChanged(LocaleChangeEvent e)
	{
		// Rebuilds the labels and editors in the new locale, but not the column headers.
		// Components already returned by getComponents keep their old text. The new combo boxes
		// lack the leading default entry until getComponents runs again.
		res = ResourceBundle.getBundle("com.dravaza.table.resource.Res",LocaleManager.getLocale());
		//re-create string
		variables = new String[] {	res.getString("Empty_abbreviation"),
			res.getString("Indent"),
			res.getString("Line_break"),
			res.getString("Line_break_character"),
			res.getString("Display_mode"),
			res.getString("NULL_handling"),
			res.getString("LO_export_mode"),
			res.getString("NULL_handling")
		};
		comps = new JComponent[]
		{                   new JComboBox (new String[]{res.getString("0always_show_start"),res.getString("1reduce_the_end_tag"),
			res.getString("2hide_the_start_and")}),
			new IntegerField(Integer.MAX_VALUE - 10, true, true),
			new JComboBox (new String[]{res.getString("0do_not_add_any_line"),res.getString("1add_line_break_after"),
			res.getString("2add_line_break_after")}),
			new JComboBox (new String[]{"0 - {CR}","1 - {LF}","2 - {CR}{LF}"}),
			new JComboBox (new String[]{res.getString("0display_XML_text"),res.getString("1use_CDATA_section_to"),
			res.getString("2the_content_is")}),
			new JComboBox (new String[]{res.getString("0skip_null_data"),res.getString("1show_empty_element"),
			res.getString("2display_NULL_text")}),
			new JComboBox (new String[]{res.getString("0dump_large_object"),res.getString("1store_large_object")}),
			new JComboBox (new String[]{res.getString("1show_empty_element"),res.getString("2display_NULL_text")})
		};
	}
}
