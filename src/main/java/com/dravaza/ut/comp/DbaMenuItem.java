package com.dravaza.ut.comp;

import com.dravaza.ut.locale.LocaleManager;

import javax.swing.JMenuItem;

/**
 *  Customer menu item.
 */
public class DbaMenuItem extends JMenuItem
{
    /**
     * displayText is the text at most 64 characters long; trueText is the full text. Only
     * repaintText sets them, and setText(String) does not.
     */
    private String displayText = null;
    private String trueText = null;

    /**
     * Constructor of DbaMenuItem.
     */
    public DbaMenuItem()
    {
    }

    /**
     * Constructor of DbaMenuItem.
     *
     * @param text item text
     * @param key Mnemonic
     * @param action ReflectionAction
     */
    public DbaMenuItem(String text, char key, ReflectionAction action)
    {
	// repaintText must run first because displayText is null before it. setText runs while the
	// mnemonic is still 0, so setMnemonic adds any suffix once.
	this();
        repaintText(text);
	setText(displayText);
	setMnemonic(key);
	addActionListener(action);
    }


    /**  <br>
     * method: DbaMenuItem(...)<br>
     * description: Constructor of DbaMenuItem<br>
     * parameters:<br>
     *  text: item text<br>
     *  key: Mnemonic<br>
     *<p>
     */
    public DbaMenuItem(String text, char key)
    {
	this();
        repaintText(text);
	setText(displayText);
	setMnemonic(key);
    }

    /**
     * Set mnemonic.
     *
     * @param key Mnemonic value
     *
     * @see javax.swing.JMenuItem
     */
    public void setMnemonic(char key)
    {
	super.setMnemonic(key);
	if (LocaleManager.getLanguageChoice() != LocaleManager.ENGLISH)
	{
	    String str = getText();
	    String upper_str = str.toUpperCase() ;
	    String lower_str = str.toLowerCase() ;
	    if (str.length() > 0)
	    {
		if (upper_str.indexOf(key) < 0 && lower_str.indexOf(key) < 0)
		{
		    // Texts containing "1." to "4." never get the "(key)" suffix.
		    if (str.indexOf("1.") < 0 && str.indexOf("2.") < 0 && str.indexOf("3.") < 0 && str.indexOf("4.") < 0)
			super.setText(str + "(" + key + ")");
		    else
			super.setText(str);
		}
	    }
	}
    }

    /**
     * Get the full, unshortened menu item text.
     *
     * @return full text
     */
    public String getTrueText()
    {
	return trueText;
    }

    /**
     * Set text.
     *
     * @param b true to shorten long texts before displaying them
     * @param text Menu item text
     *
     * @see javax.swing.JMenuItem
     */
    public void setText(boolean b, String text)
    {
	if (b)
	{
            repaintText(text);
	    if (getMnemonic() == 0 || LocaleManager.getLanguageChoice() == LocaleManager.ENGLISH)
		super.setText(displayText);
	    else
	    {
		if (LocaleManager.getLanguageChoice() != LocaleManager.ENGLISH)
		{
		    char mc = (char)getMnemonic();
		    System.out.println("c = " + mc);
		    String upper_text = text.toUpperCase() ;
		    String lower_text = text.toLowerCase() ;
		    // The letter test uses the full text, but the digit test and the shown result use the
		    // shortened displayText.
		    if (text.length() > 0 && upper_text.indexOf(mc) < 0 && lower_text.indexOf(mc) < 0)
		    {
			if (displayText.indexOf("1.") < 0 && displayText.indexOf("2.") < 0 && displayText.indexOf("3.") < 0 && displayText.indexOf("4.") < 0)
			    super.setText(displayText + "(" + mc + ")");
			else
			    super.setText(displayText);
		    }
		    else if(text.length() > 0 )
		    {
			super.setText(displayText);
		    }
		}
	    }
	}
	else
	    setText(text);
    }

    /**
     * Set text.
     *
     * @param text Menu item text
     */
    public void setText(String text)
    {
	if (getMnemonic() == 0 || LocaleManager.getLanguageChoice() == LocaleManager.ENGLISH)
	    super.setText(text);
	else
	{
	    if (LocaleManager.getLanguageChoice() != LocaleManager.ENGLISH)
	    {
		char mc = (char)getMnemonic();
		String upper_text = text.toUpperCase() ;
		String lower_text = text.toLowerCase() ;
		if (text.length() > 0 && upper_text.indexOf(mc) < 0 && lower_text.indexOf(mc) < 0)
		{
		    if (text.indexOf("1.") < 0 && text.indexOf("2.") < 0 && text.indexOf("3.") < 0 && text.indexOf("4.") < 0)
			super.setText(text + "(" + mc + ")");
		    else
			super.setText(text);
		}
		else if(text.length() > 0 )
		{
		    super.setText(text);
		}
	    }
	}
    }
	
    /**
     * Keep the full text and build a display text of at most 64 characters,
     * shortening long paths to "first/.../file".
     */
    private void repaintText(String text)
    {
	int index = -1;
        trueText = text;

	// Up to 64 characters are kept as they are. A longer text keeps everything up to its first
	// separator, then "...", then the file name: "/home/.../init.sql" shows as "/.../init.sql".
	if (text.length() <= 64)
	{
	    displayText = text;
	}
	else
	{
	    if (isWindows())
		index = text.lastIndexOf("\\");
	    else
	        index = text.lastIndexOf("/");
	    String file = text.substring(index+1, text.length());
	    String frontPath = null;
	    if (isWindows())
		index = text.indexOf("\\");
	    else
	        index = text.indexOf("/");
	    frontPath = text.substring(0, index+1);
	    System.out.println("file = " + file);
	    System.out.println("frontPath = " + frontPath);
	    if (isWindows())
		displayText = frontPath + "..." + "\\" + file;
	    else
		displayText = frontPath + "..." + "/" + file;
	    if (displayText.length() >= 64)
	    {
	        // The result is the first 61 characters plus "...", exactly 64.
	        displayText = displayText.substring(0,61) + "...";
	    }

	    System.out.println("displayText = " + displayText);
	}
    }

    private boolean isWindows()
    {
	String osName = System.getProperty("os.name") ;
	if (osName != null && osName.startsWith("Windows"))
	    return true ;
	else
	    return false ;
    }
}
