package utproperties;

import java.util.ListResourceBundle;

/**
 * Texts of the shared dialogs and of the file chooser, for every locale.
 */
public class Res extends ListResourceBundle {
	/**
	 * Every value must be non-null: a null key or value makes the bundle throw on its first
	 * lookup.
	 */
	static final Object[][] contents = new String[][] {
		{"OK",		"OK"},
		{"Cancel",		"Cancel"},
		{"Open",		"Open"},
		{"No",		"No"},
		{"Error",		"Error"},
		{"Information",		"Information"},
		{"More_Info",		"More Info"},
		{"English",		"English"},
		{"Chinese",		"Traditional Chinese"},
		{"Japanese",		"Japanese"},
		{"China",		"Simplified Chinese"},
		{"Build_NO",		"Build No.: "},
		{"Build_date",		"Build date: "},
		{"Copyright_c_1995_2001",		"Copyright (C) 1995-"},
		{"Copyright_c_1995_2001_2",		" Northwind Tools."},
		{"All_Rights_Reserved",		"All Rights Reserved."},
		{"Technical_Support",		"Technical Support:"},
		{"Look_in",		"Look in:"},
		{"File_name",		"File name:"},
		{"File_of_types",		"Files of type:"},
		{"upFolderToolTipText",		"Up One Level"},
		{"homeFolderToolTipText",		"Home"},
		{"newFolderToolTipText",		"Create New Folder"},
		{"listViewButtonToolTipText",		"List"},
		{"detailsViewButtonToolTipText",		"Details"},
		{"acceptAllFileFilterText",		"All Files"},
		{"saveButtonText",		"Save"},
		{"openButtonText",		"Open"},
		{"saveDialogTitleText",		"Save"},
		{"openDialogTitleText",		"Open"},
		{"cancelButtonText",		"Cancel"},
		{"saveButtonToolTipText",		"Save selected file"},
		{"openButtonToolTipText",		"Open selected file"},
		{"cancelButtonToolTipText",		"Abort file chooser dialog"},
	};

	/**
	 * Hands out the shared array as is, not a copy.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
