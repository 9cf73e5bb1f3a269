package com.dravaza.xml.xttinterface;

import com.dravaza.xml.node.display.AbstractDisplayPanel;

import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of an XTT template: the template, a query element or an attribute.
 * Its children hold the attributes first, then the elements.
 */
public interface XTTTreeNodeInterface extends TreeNodeInterface {

    public ImageIcon getDisabledImageIcon();

    public String getToolTipText();

    public DefaultMutableTreeNode getDefaultMutableTreeNode();

    public void setDefaultMutableTreeNode(DefaultMutableTreeNode node);

    public Vector getChildren();

    public void setChildren(Vector children);

    /**
     * A child must be placed so the order stays attributes first, then elements.
     */
    public void addChild(XTTTreeNodeInterface child);

    public void addNextSibling(XTTTreeNodeInterface node);

    public void remove(XTTTreeNodeInterface node);

    public XTTTreeNodeInterface getParent();

    public void setParent(XTTTreeNodeInterface node);

    public XTTTreeNodeInterface shorten();

    public XTTTreeNodeInterface duplicateSelf();

    public AbstractDisplayPanel[] getDisplayComponent();

    /** the node as it is saved, indented by spaceCount */
    public String write(int spaceCount);

    public void refresh();

    /**
     * Fills the caller's vector, so several nodes can add to one collection.
     */
    public void buildLinkDataVector(Vector v);

    /**
     * Adds to errorVector; the Validate test expects one entry for one unknown column reference.
     */
    public void findInvalidNode(Vector errorVector);

    public boolean isExpand();

    public void setExpand(boolean b);

    /** the tab of the display panels that edits the property */
    public int getTabbedIndex(String property);

    public void showPopup(MouseEvent e);
}
