/*
 * Supplies the US English text for the tree drag-and-drop messages, warnings and labels as a
 * ListResourceBundle. ResourceBundle.getBundle picks this class for en_US by the locale suffix in
 * its name. The bundle then reads getContents once and answers getString lookups from those rows.
 */
package com.dravaza.treetable.resource;

import java.util.ListResourceBundle;

public class Res_en_US extends ListResourceBundle {
	/**
	 * The array is built as String[][] though typed Object[][], so only String values fit here and
	 * getString works for every one of the twenty keys.
	 */
	private static final Object[][] contents = new String[][] {
		{"Reference",              "Reference"},
		{"Database_Object",        "Database Object"},
		{"Please_select_a_tree",   "Please select a tree node to be a drag source object."},
		{"Please_select_a_node",   "Please select a node for droping action."},
		{"Only_one_sub_element",   "Only one sub element is acceptable under XTT template node. You cannot add any more sibling node to %"},
		{"XTT_template_node",      "XTT template node must be a root node."},
		{"Tree_ATTRIBUTE_node",    "Tree ATTRIBUTE node cannot has any child node."},
		{"Tree_ATTRIBUTE_node1",   "Tree ATTRIBUTE node cannot accept table(View) node in XTT link mode."},
		{"Please_change_tree",     "Please change tree operation to ADD mode."},
		{"Warning",                "Warning"},
		{"The_target_tree_node",   "The target tree node is a leaf."},
		{"This_attribute_name",    "This attribute name is duplicate"},
		{"Invalid_drop_location",  "Invalid drop location."},
		{"This_node_does_not",     "This node does not allow children"},
		{"Destination_cannot_be",  "Destination cannot be same as source"},
		{"Destination_node",       "Destination node cannot be a descendant."},
		{"Destination_node1",      "Destination node cannot be a parent."},
		{"Mapping",                "Mapping"},
		{"XTT",                    "XTT"},
		{"Content",                "Content"}
	};

    /**
     * Returns the contents.
     * @return the contents.
     */
    public Object[][] getContents() {
	    // Returns the shared static array itself, not a copy.
	    return contents;
	}
}
