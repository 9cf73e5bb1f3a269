package com.dravaza.ut.textField;

/**
 *  A text field holding one typed value.
 */
public interface DbaTextField
{
    /**
     * Returns the content in the field's own type; each implementation sets its parsing rules.
     */
    public Object getValue();

    public void setValue(String value);
}
