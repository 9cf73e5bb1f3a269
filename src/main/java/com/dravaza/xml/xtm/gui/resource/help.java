/*
 * Maps each help id of the XTM window and its dialogs to the help page it opens. All nine ids open
 * the home page.
 */
package com.dravaza.xml.xtm.gui.resource;

import java.util.ListResourceBundle;

/**
 * Help ids of XTM's window and dialogs, for every locale.
 */
public class help extends ListResourceBundle {
    /**
     * A key missing here makes ResourceBundle.getString throw MissingResourceException.
     */
    static final Object[][] contents = new String[][] {
        { "home", "home" },
        { "executextmdlg", "home" },
        { "schemachooserootdlg", "home" },
        { "jdbcdriverdlg", "home" },
        { "jdbcdriverdetaildlg", "home" },
        { "jdbcconnectiondlg", "home" },
        { "newxtmdlg", "home" },
        { "xtmnodedlg", "home" },
        { "xtmpreferencesdlg", "home" }
    };

    public Object[][] getContents() {
        return contents;
    }
}
