package com.dravaza.ut.comp;

import java.awt.Dimension;

/**
 *  The SteppedComboBoxUI of an XTTSteppedComboBox.
 */
public class XTTSteppedComboBoxUI extends SteppedComboBoxUI
{
    /**
     * Needed because the parent casts to SteppedComboBox, which XTTSteppedComboBox does not
     * extend.
     */
    protected Dimension getPopupSize()
    {
        return ((XTTSteppedComboBox) comboBox).getPopupSize();
    }
}
