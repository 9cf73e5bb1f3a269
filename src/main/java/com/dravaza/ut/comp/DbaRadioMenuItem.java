package com.dravaza.ut.comp;

import com.dravaza.ut.locale.LocaleManager;

import javax.swing.JRadioButtonMenuItem;

/**
 *  Customer radio button menu item.
 */
public class DbaRadioMenuItem extends JRadioButtonMenuItem
{
    /**
     * Constructor of DbaRadioMenuItem.
     *
     * @param str item text
     * @param key Mnemonic
     * @see javax.swing.JRadioButtonMenuItem
     */
    public DbaRadioMenuItem(String str, char key)
    {
	// setText runs while the mnemonic is 0, so the suffix is added only by setMnemonic.
	this();
	setText(str);
	setMnemonic(key);
    }

    /**
     * Constructor of DbaRadioMenuItem.
     * 
     * @see javax.swing.JRadioButtonMenuItem
     */
    public DbaRadioMenuItem()
    {
    }

    /**
     * Set mnemonic.
     * 
     * @param key Mnemonic
     * @see javax.swing.JRadioButtonMenuItem
     */
    public void setMnemonic(char key)
    {
	super.setMnemonic(key);
	if (LocaleManager.getLanguageChoice() != LocaleManager.ENGLISH)
	{
	    String str = getText();
	    if (str.length() > 0)
	    {
	        // There is no check whether the letter already occurs, so "Chinese" with 'C' becomes
	        // "Chinese(C)".
	        super.setText(str + "(" + key + ")");
	    }
	}
    }

    /**
     * Set text.
     *  
     * @param str Item text
     *
     * @see javax.swing.JRadioButtonMenuItem
     */
    public void setText(String str)
    {
	if (getMnemonic() == 0 || LocaleManager.getLanguageChoice() == LocaleManager.ENGLISH)
	    super.setText(str);
	else
	{
	    if (LocaleManager.getLanguageChoice() != LocaleManager.ENGLISH)
	    {
		char mc = (char)getMnemonic();
		// Adds the suffix to any given text, even "", which becomes "(X)".
		super.setText(str + "(" + mc + ")");
	    }
	}
    }
}
