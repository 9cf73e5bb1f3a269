/*
 * Supplies the English menu labels and validation messages for template nodes, as key and text
 * pairs that ResourceBundle finds for an en_US locale. The menu entries cover copy, cut, paste,
 * remove and turning a node into an attribute or an element. The messages report a missing SQL
 * query or query name and column or parameter references that match nothing.
 */
package com.dravaza.xml.node.resource;

import java.util.ListResourceBundle;

/**
 * Resource bundle (English).
 */
public class Res_en_US extends ListResourceBundle {
    /**
     * Several messages hold a % where the text names a query or a value; the keys ending in _its
     * are the forms that speak of a value under its element.
     */
    static final Object[][] contents = new String[][] {
        { "Attribute", "Attribute" },
        { "Element", "Element" },
        { "Copy", "Copy" },
        { "Cut", "Cut" },
        { "Paste", "Paste" },
        { "Remove", "Remove" },
        { "Change_to_ATTRIBUTE", "Change to ATTRIBUTE" },
        { "Change_to_ELEMENT", "Change to ELEMENT" },
        { "Cannot_convert_to", "This attribute cannot be converted to an element." },
        { "Cannot_convert_to1", "Only an element without children that is not the template's child can be converted to an attribute." },
        { "Please_input_SQL", "Please input an SQL query." },
        { "SQL_command_must_be", "An SQL command must have a query name." },
        { "cannot_has_any_SQL", "The query % has no SQL command." },
        { "is_not_matched_in", "% matches no column of the queries above it." },
        { "is_not_existed_in", "% refers to a column or parameter that does not exist." },
        { "is_not_matched_in_its", "The value % matches no column of the queries above its element." },
        { "is_not_existed_in_its", "The value % refers to a column or parameter that does not exist." }
    };

    /**
     * ListResourceBundle calls this when it first needs a key and copies the pairs into its own
     * lookup table.
     */
    public Object[][] getContents() {
        return contents;
    }
}
