package com.dravaza.ut.comp;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxUI;

/**
 *  Combo box UI whose popup is as wide as the box's getPopupSize().
 */
public class SteppedComboBoxUI extends MetalComboBoxUI
{
    protected ComboPopup createPopup()
    {
        return new BasicComboPopup(comboBox)
        {
            // Only the width is replaced. Position and height come from the basic popup
            // computation.
            protected Rectangle computePopupBounds(int px, int py, int pw, int ph)
            {
                return super.computePopupBounds(px, py, getPopupSize().width, ph);
            }
        };
    }

    /**
     * The cast requires a SteppedComboBox. Other box types need a subclass that overrides this.
     */
    protected Dimension getPopupSize()
    {
        return ((SteppedComboBox) comboBox).getPopupSize();
    }
}
