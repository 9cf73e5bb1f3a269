/*
 * Stand-in for JBuilder's com.borland.jbcl.layout.VerticalFlowLayout, which can't be had:
 * stacks the components in one column, vgap apart; hfill stretches them to the column's width,
 * vfill stretches the last one to the height left; align puts the column at the top, middle or bottom.
 */
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

public class VerticalFlowLayout extends FlowLayout {
    public static final int TOP = 0;
    public static final int MIDDLE = 1;
    public static final int BOTTOM = 2;

    /**
     * The gaps and alignment live in these fields, not in FlowLayout's, so the inherited getHgap,
     * setVgap, setAlignment and the like neither show nor change what this stub lays out, whereas
     * the jbcl VerticalFlowLayout keeps them as properties that take effect.
     */
    private final int hgap, vgap, align;
    private final boolean hfill, vfill;

    public VerticalFlowLayout() {
        this(TOP, 5, 5, true, false);
    }

    public VerticalFlowLayout(boolean hfill, boolean vfill) {
        this(TOP, 5, 5, hfill, vfill);
    }

    public VerticalFlowLayout(int align) {
        this(align, 5, 5, true, false);
    }

    public VerticalFlowLayout(int align, int hgap, int vgap, boolean hfill, boolean vfill) {
        this.align = align;
        this.hgap = hgap;
        this.vgap = vgap;
        this.hfill = hfill;
        this.vfill = vfill;
    }

    private Dimension size(Container parent, boolean preferred) {
        Insets in = parent.getInsets();
        int w = 0, h = 0, n = 0;
        for (Component c : parent.getComponents()) {
            if (c.isVisible()) {
                Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
                w = Math.max(w, d.width);
                h += d.height;
                n++;
            }
        }
        if (n > 1) {
            h += (n - 1) * vgap;
        }
        return new Dimension(w + in.left + in.right + 2 * hgap, h + in.top + in.bottom + 2 * vgap);
    }

    public Dimension preferredLayoutSize(Container parent) {
        return size(parent, true);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return size(parent, false);
    }

    public void layoutContainer(Container parent) {
        Insets in = parent.getInsets();
        int width = parent.getWidth() - in.left - in.right - 2 * hgap;
        int bottom = parent.getHeight() - in.bottom - vgap;
        int y = in.top + vgap;
        int free = bottom - (preferredLayoutSize(parent).height - in.bottom - vgap);
        if (!vfill && free > 0) {
            y += align == MIDDLE ? free / 2 : align == BOTTOM ? free : 0;
        }
        Component last = null;
        for (Component c : parent.getComponents()) {
            if (c.isVisible()) {
                last = c;
            }
        }
        for (Component c : parent.getComponents()) {
            if (!c.isVisible()) {
                continue;
            }
            Dimension d = c.getPreferredSize();
            int w = hfill ? width : Math.min(d.width, width);
            int x = in.left + hgap + (hfill ? 0 : (width - w) / 2);
            int h = (vfill && c == last) ? Math.max(d.height, bottom - y) : d.height;
            c.setBounds(x, y, w, h);
            y += h + vgap;
        }
    }
}
