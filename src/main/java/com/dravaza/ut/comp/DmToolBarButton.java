/*
 * Builds a fixed-size toolbar button from a ReflectionAction. The preferred size, 30 by 30 by
 * default, is also set as the minimum and maximum so layouts cannot stretch or shrink it, and
 * focus is not painted.
 */
package com.dravaza.ut.comp;

import java.awt.Dimension;

import javax.swing.JButton;

/**
 * <p>Description:
 *      Toolbar button
 * </p>
 *
 */


public class DmToolBarButton extends JButton {
    public DmToolBarButton(ReflectionAction actionListener) {
        this(new Dimension(30, 30), actionListener);
    }

    public DmToolBarButton(Dimension preferredSize,
                         ReflectionAction actionListener) {
        super(actionListener);
        this.setPreferredSize(preferredSize);
        this.setMaximumSize(preferredSize);
        this.setMinimumSize(preferredSize);
        this.setFocusPainted(false);
    }

    // text is ignored, the button shows no label
    public void setText(String text) {
    }
}
