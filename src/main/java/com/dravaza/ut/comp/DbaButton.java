package com.dravaza.ut.comp;

import com.dravaza.ut.locale.LocaleManager;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.KeyStroke;

/**
 *  Customer button.
 */
public class DbaButton extends JButton
{
    /**
     * Holds the text as given to setText, without any "(key)" suffix that setText or setMnemonic
     * adds to the shown text.
     */
    String text = null;

    /**
     * Constructor of DbaButton.
     *
     * @param d Button size
     * @param text Button display text
     * @param key Button key
     * @param icon Button icon
     * @param action ActionListener
     *
     */
    public DbaButton(Dimension d, String text, char key, ImageIcon icon, ReflectionAction action)
    {
	// this(d) leaves the mnemonic at 0, so setText shows the text unchanged and setMnemonic then
	// adds any suffix once.
	this(d);
	setText(text);
	setMnemonic(key);
	if (icon != null)
	    setIcon(icon);
	if (action != null)
	    addActionListener(action);
    }

    /**
     * Constructor of DbaButton.
     *
     * @param d Button size
     * @param text Button display text
     * @param key Button key
     * @param action ActionListener
     *
     */
    public DbaButton(Dimension d, String text, char key, ReflectionAction action)
    {
	this(d, text, key, null, action);
    }

    /**
     * Constructor of DbaButton.
     *
     * @param text Button display text
     * @param key Button key
     * @param action ActionListener
     *
     */
    public DbaButton(String text, char key, ReflectionAction action)
    {
	// The default size is 80 x 20.
	this(new Dimension(80, 20), text, key, action);
    }

    /**
     * Constructor of DbaButton.
     *
     * @param text Button display text
     * @param key Button key
     *
     */
    public DbaButton(String text, char key)
    {
	this(new Dimension(80, 20), text, key, null);
    }

    /**
     * Constructor of DbaButton.
     *
     * @param d Button size
     *
     */
    public DbaButton(Dimension d)
    {
	// Equal preferred, minimum and maximum sizes keep the button at d in layouts that honour them.
	setPreferredSize(d);
	setMaximumSize(d);
	setMinimumSize(d);
	setMargin(new Insets(0, 0, 0, 0));
        setFocusPainted(false);
        // let the Enter key press the button as well
        InputMap map = this.getInputMap();
        if (map != null) {
	        // Both the press (false) and the release (true) of Enter must be mapped to complete a
	        // click.
	        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false), "pressed");
	        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true), "released");
        }
    }

    /**
     * Constructor of DbaButton without a fixed size.
     *
     * @param b unused
     *
     */
    public DbaButton(boolean b)
    {
        // This constructor sets no fixed size and no Enter binding.
        setMargin(new Insets(0, 0, 0, 0));
        setFocusPainted(false);
    }

    /**
     * Constructor of DbaButton.
     *
     */
    public DbaButton()
    {
	this(new Dimension(80, 20));
    }

    /**
     * Set mnemonic. For languages other than English the key is appended
     * as "(key)" when the text does not contain it.
     *
     * @param key key
     *
     * @see javax.swing.AbstractButton
     */
    public void setMnemonic(char key)
    {
	super.setMnemonic(key);
	// For languages other than English, the suffix is added only when the key occurs in the text
	// in neither case. "Open" with 'o' stays "Open".
	if (LocaleManager.getLanguageChoice() != LocaleManager.ENGLISH)
	{
	    String str = getText();
	    if (str.indexOf(Character.toLowerCase(key)) >= 0)
	    {
		return;
	    }
	    else if (str.indexOf(Character.toUpperCase(key)) >= 0)
	    {
		return;
	    }
	    else
	    {
		if (str.length() > 0)
		{
		    // An existing "(...)" part is cut off before the new one is added, so "Dlg(Q)" with
		    // key 'K' becomes "Dlg(K)". This happens only when '(' is not the first character.
		    if (str.indexOf('(') > 0 && str.indexOf(')') > 0)
		    {
		    	String s = str;
		        str = String.copyValueOf(str.toCharArray(), 0, str.indexOf('('));
                    }
		    // super.setText leaves the text field unsuffixed for getRealText().
		    super.setText(str + "(" + key + ")");
		}
	    }
	}
    }

    /**
     * Get the text as last set, without the appended mnemonic.
     *
     * @return text
     */
    public String getRealText()
    {
    	// Falls back to the shown text when setText has never run.
    	if (text != null)
	    return text;
	else
	    return super.getText();
    }

    /**
     * Set display text.
     *
     * @param text display text
     *
     * @see javax.swing.AbstractButton
     */
    public void setText(String text)
    {
	this.text = text;
	// While the mnemonic is 0, as during construction, the text is shown as given.
	if (getMnemonic() == 0 || LocaleManager.getLanguageChoice() == LocaleManager.ENGLISH)
	    super.setText(text);
	else
	{
	    if (LocaleManager.getLanguageChoice() != LocaleManager.ENGLISH)
	    {
		char mc = (char)getMnemonic();
		if (text.indexOf(Character.toLowerCase(mc)) >= 0 || text.indexOf(Character.toUpperCase(mc)) >= 0)
		{
		    super.setText(text);
		}
		else
		{
		    // Here a '(' at index 0 also counts, unlike in setMnemonic.
		    if (text.indexOf('(') >= 0 && text.indexOf(')') >= 0)
		    {
		    	String s = String.copyValueOf(text.toCharArray(), 0, text.indexOf('('));
		        super.setText(s + "(" + mc + ")");
		    }
		    else
			super.setText(text + "(" + mc + ")");
		}
	    }
	}
    }
}
