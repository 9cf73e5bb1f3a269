/*
 * Supplies the US English text for the preferences dialog as a ListResourceBundle, which
 * ResourceBundle.getBundle picks from the _en_US suffix of the class name; each key names a
 * button, label or tree or drag-and-drop option caption.
 */
package com.dravaza.preferences.resource;

import java.util.ListResourceBundle;

public class Res_en_US extends ListResourceBundle {
	/**
	 * Each row is one key/value pair, and the array's runtime type is String[][], so storing a
	 * non-String value here would throw ArrayStoreException.
	 */
	private static final Object[][] contents = new String[][] {
			{"View_running_result", "View result in browser"},
			{"View_running_result1", "View result in text editor"},
			{"Ok",		"Ok"},
			{"Cancel",		"Cancel"},
			{"Help",		"Help"},
			{"User_preferences", "User preferences"},
			{"View_running_result2", "View run result"},
			{"Language_Choice", "Language choice:"},
			{"Add_mode_add_a_new", "Add mode (add a new tree node)"},
			{"Link_mode_link_data", "Link mode (link data to target tree node) "},
			{"Insert_as_child", "Insert as child (always child node)"},
			{"Insert_as_sibling", "Insert as sibling (next or previous)"},
			{"Add_as_element", "Add as element"},
			{"Add_as_attribute", "Add as attribute"},
			{"Tree_Operation", "Tree Operation Options"},
			{"Drag_and_Drop_Operation", "Drag and Drop Operation"},
			{"Add_operation_new", "Add operation - new nodes always as ELEMENT or ATTRIBUTE"},
			{"Insert_operation", "Insert operation - insert node as CHILD or SIBLING"}
    };

	public Object[][] getContents() {
		return contents;
	}
}
