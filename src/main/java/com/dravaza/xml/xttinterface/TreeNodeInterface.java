/*
 * Declares what a tree node supplies: an icon, a text form and a freeze flag.
 */
package com.dravaza.xml.xttinterface;

import javax.swing.ImageIcon;

public interface TreeNodeInterface {

    public ImageIcon getImageIcon();

    public String toString();

    public boolean isFreeze();
}
