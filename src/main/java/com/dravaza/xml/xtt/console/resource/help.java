/*
 * Maps each help id of the XTT window and its dialogs to the help page it opens. All ten ids,
 * including the DTD and XSD variants of the import dialog, open the home page.
 */
package com.dravaza.xml.xtt.console.resource;

import java.util.ListResourceBundle;

/**
 * Help ids of XTT's window and dialogs, for every locale.
 */
public class help extends ListResourceBundle {
    /**
     * A help id absent here makes ResourceBundle.getString throw MissingResourceException instead
     * of falling back to home.
     */
    static final Object[][] contents = new String[][] {
        { "home", "home" },
        { "logindlg", "home" },
        { "checknodetreedlg", "home" },
        { "droptargetlinkdlg", "home" },
        { "parameterdlg", "home" },
        { "referencequeryobjectdlg", "home" },
        { "importpartxsddtddlg.dtd", "home" },
        { "importpartxsddtddlg.xsd", "home" },
        { "preferencesdlg", "home" },
        { "treeoperationoptiondlg", "home" }
    };

    public Object[][] getContents() {
        return contents;
    }
}
