package com.dravaza.ut;

import java.awt.Dimension;

import javax.swing.JPanel;

/**
 *  A transparent spacer of a given size.
 */
public class EmptyPanel extends JPanel
{
    public EmptyPanel(Dimension d)
    {
        // Not opaque, so the parent's background shows through the gap.
        setOpaque(false);
        setPreferredSize(d);
    }
}
