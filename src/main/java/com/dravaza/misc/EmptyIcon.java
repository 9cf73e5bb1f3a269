package com.dravaza.misc;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 *  An icon that paints nothing, to keep menu texts in line.
 */
public class EmptyIcon implements Icon
{
    private int width;
    private int height;

    public EmptyIcon(int width, int height)
    {
        this.width = width;
        this.height = height;
    }

    /**
     * Paints nothing. Only the reported size takes room, so texts line up with those of items that
     * have icons.
     */
    public void paintIcon(Component c, Graphics g, int x, int y)
    {
    }

    public int getIconWidth()
    {
        return width;
    }

    public int getIconHeight()
    {
        return height;
    }
}
