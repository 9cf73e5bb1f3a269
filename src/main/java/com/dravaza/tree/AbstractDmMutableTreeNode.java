package com.dravaza.tree;

import javax.swing.GrayFilter;
import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

public abstract class AbstractDmMutableTreeNode extends DefaultMutableTreeNode implements DmTreeNodeInterface {

    private ImageIcon disableIcon = null;

    /**
     * Returns false.
     *
     * @return false
     */
    public boolean isEditable() {
        return false;
    }

    /**
     * Returns a grayed version of the entry's ImageIcon for use when rendering
     * the tree node as disabled.
     *
     * @return the entry's disabled ImageIcon.
     */
    public ImageIcon getDisableImageIcon() {
        // Built once on the first call and cached, so later calls return the same icon without
        // filtering the image again.
        if (disableIcon == null){
            ImageIcon icon = getImageIcon();
            icon.setImage( GrayFilter.createDisabledImage(icon.getImage()));
            disableIcon = icon;
        }
        return disableIcon;
    }

    /**
     * Returns the entry's String for use when rendering the tree node.
     *
     * @return the entry's String.
     */
    public String toString() {
        // The tree renderer displays this text, so each subclass's getText supplies the node
        // label.
        return getText();
    }


}
