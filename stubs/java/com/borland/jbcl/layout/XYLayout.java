/*
 * Stand-in for JBuilder's com.borland.jbcl.layout.XYLayout, which can't be had:
 * lays each component out at the absolute bounds of its XYConstraints.
 */
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

public class XYLayout implements LayoutManager2 {
    private final Map<Component, XYConstraints> constraints = new HashMap<>();

    public void addLayoutComponent(Component comp, Object c) {
        if (c instanceof XYConstraints) {
            constraints.put(comp, (XYConstraints) c);
        }
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
        constraints.remove(comp);
    }

    private java.awt.Rectangle bounds(Component comp) {
        XYConstraints c = constraints.get(comp);
        Dimension d = comp.getPreferredSize();
        if (c == null) {
            return new java.awt.Rectangle(0, 0, d.width, d.height);
        }
        return new java.awt.Rectangle(c.x, c.y, c.width > 0 ? c.width : d.width, c.height > 0 ? c.height : d.height);
    }

    /**
     * The preferred size here is only the bounding box of the visible components plus the insets,
     * because this stub has no width and height properties; in the jbcl XYLayout, a width or
     * height set on the layout gives the container's preferred size.
     */
    public Dimension preferredLayoutSize(Container parent) {
        Insets in = parent.getInsets();
        int w = 0, h = 0;
        for (Component comp : parent.getComponents()) {
            if (comp.isVisible()) {
                java.awt.Rectangle r = bounds(comp);
                w = Math.max(w, r.x + r.width);
                h = Math.max(h, r.y + r.height);
            }
        }
        return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public Dimension maximumLayoutSize(Container parent) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public void layoutContainer(Container parent) {
        Insets in = parent.getInsets();
        for (Component comp : parent.getComponents()) {
            java.awt.Rectangle r = bounds(comp);
            comp.setBounds(r.x + in.left, r.y + in.top, r.width, r.height);
        }
    }

    public float getLayoutAlignmentX(Container parent) {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container parent) {
        return 0.5f;
    }

    public void invalidateLayout(Container parent) {
    }
}
