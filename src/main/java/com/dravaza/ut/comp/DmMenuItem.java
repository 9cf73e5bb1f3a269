package com.dravaza.ut.comp;

import javax.swing.Action;
import javax.swing.JMenuItem;

/**
 * <p>Description:
 *      Popup menu item of a shared action
 * </p>
 *
 */


public class DmMenuItem extends JMenuItem {
    /**
     * Text, icon, enabled state and handler all come from the shared Action.
     */
    public DmMenuItem(Action action) {
        super(action);
    }
}
