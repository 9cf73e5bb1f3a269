package com.dravaza.tree;

import javax.swing.ImageIcon;

/**
 * A tree node that shows a text and an icon.
 */
public interface DmTreeNodeInterface {

    public String getText();

    /**
     * A null icon leaves the cell without an icon.
     */
    public ImageIcon getImageIcon();
}
