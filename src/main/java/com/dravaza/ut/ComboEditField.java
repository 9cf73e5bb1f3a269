package com.dravaza.ut;

import java.awt.BorderLayout;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 *  A text field with a combo box beside it: the combo tells whether the text is a
 *  typed name (index 0) or the table object it holds.
 */
public class ComboEditField extends JPanel
{
    JTextField field = new JTextField();
    JComboBox combo = new JComboBox();
    TableInfoObject tio = new TableInfoObject();

    /**
     * The combo is placed east of the field only when showCombo is true. The combo and tio are
     * created either way, so editors can read them in both cases.
     */
    public ComboEditField(JDialog parent, boolean showCombo)
    {
        super(new BorderLayout());
        add(field, BorderLayout.CENTER);
        if (showCombo)
        {
            add(combo, BorderLayout.EAST);
        }
    }

    public void setText(String text)
    {
        field.setText(text);
    }

    public String getText()
    {
        return field.getText();
    }
}
