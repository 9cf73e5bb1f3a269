package com.dravaza.lookandfeel;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalToolBarUI;

/**
 *  The tool bar UI of the XML tools.
 */
public class DmxttToolBarUI extends MetalToolBarUI
{
    /**
     * Swing calls this static factory when installing the UI; each tool bar gets its own instance.
     */
    public static ComponentUI createUI(JComponent c)
    {
        return new DmxttToolBarUI();
    }
}
