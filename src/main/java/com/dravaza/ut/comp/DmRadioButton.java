package com.dravaza.ut.comp;

import javax.swing.JRadioButton;

/**
 * <p>Description:
 *      Radio button
 * </p>
 *
 */


public class DmRadioButton extends JRadioButton {
    public DmRadioButton(String text) {
        super(text);
        // No focus rectangle is painted, as with the other buttons in this package.
        this.setFocusPainted(false);
    }
}
