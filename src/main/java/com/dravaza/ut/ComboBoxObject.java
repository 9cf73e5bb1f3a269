package com.dravaza.ut;

/**
 *  An item of a combo box that takes its value from a text.
 */
public interface ComboBoxObject
{
    /**
     * Each implementation decides what the text sets; ColumnInfoObject stores it as the column
     * name.
     */
    public void setValue(String value);
}
