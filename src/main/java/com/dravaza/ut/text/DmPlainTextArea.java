package com.dravaza.ut.text;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * <p>Description:
 *      Read only text area that looks like a label and wraps its words
 * </p>
 *
 */


public class DmPlainTextArea extends JTextArea {
    public DmPlainTextArea(String text) {
        // Not editable, not focusable and transparent, so it reads as a label that wraps at word
        // boundaries using the label font.
        super(text);
        this.setEditable(false);
        this.setFocusable(false);
        this.setLineWrap(true);
        this.setWrapStyleWord(true);
        this.setOpaque(false);
        this.setFont(UIManager.getFont("Label.font"));
    }
}
