/*
 * Represents one language as a radio menu item whose label comes from the resource bundle in the
 * current locale. Choosing the item broadcasts the matching locale through LocaleManager and saves
 * the language code in CorePreferences. As a registered locale listener, the item relabels itself
 * whenever the locale changes.
 */
package com.dravaza.ut.comp;

import com.dravaza.ut.locale.LocaleChangeEvent;
import com.dravaza.ut.locale.LocaleChangeListener;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.ut.preference.CorePreferences;
import com.dravaza.ut.resource.DBAResourceBundle;

import java.awt.event.ActionEvent;
import java.util.Locale;

public class LocaleRadioMenuItem extends DbaRadioMenuItem implements LocaleChangeListener
{
    private DBAResourceBundle res = new DBAResourceBundle("utproperties.Res",LocaleManager.getLocale()); 
    private short language_choice;

    public LocaleRadioMenuItem(short choice) {
	language_choice = choice;
	switch(language_choice) {
	    // Text is set before the mnemonic so that, outside English, DbaRadioMenuItem.setMnemonic
	    // can append the key, giving a label such as "...(C)". Unknown codes fall back to English
	    // with 'E'.
	    case LocaleManager.CHINESE:
		setText(res.getString("Chinese"));
		setMnemonic('C');
		break;
	    case LocaleManager.JAPANESE:
		setText(res.getString("Japanese"));
		setMnemonic('J');
		break;
	    case LocaleManager.CHINA:
		setText(res.getString("China"));
		setMnemonic('S');
		break;
	    default:
		setText(res.getString("English"));
		setMnemonic('E');
		break;
	}
	// ReflectionAction looks up language_actionPerformed by name, with the event's class as the
	// parameter type, so the method must stay public and keep this name and signature.
	addActionListener(new ReflectionAction(this, "language_actionPerformed"));
	LocaleManager.getLocaleManager().addLocaleChangeListener(this);
    }
    
    public void language_actionPerformed(ActionEvent e)
    {
	CorePreferences cp = null;
	
	// Locale per code: CHINESE gives Locale.TAIWAN, JAPANESE gives JAPAN, CHINA gives CHINA and
	// anything else gives US. In each case the locale is broadcast first, then the code is stored
	// and saved.
	switch(language_choice) {
	    case LocaleManager.CHINESE:
		LocaleManager.getLocaleManager().localeChanged(new LocaleChangeEvent(this, Locale.TAIWAN));
		System.out.println("CHINESE = " + getLanguageChoice());
		CorePreferences.setLanguageChoice(getLanguageChoice());
		cp = CorePreferences.getCorePreferences();

                // A failed save is only printed, so the new language still takes effect for this
                // session even when it was not written.
                try{               
                    cp.save();
                }catch(Exception ec){
                    ec.printStackTrace();
                }

		break;
	    case LocaleManager.JAPANESE:
		LocaleManager.getLocaleManager().localeChanged(new LocaleChangeEvent(this, Locale.JAPAN));
		System.out.println("JAPANESE = " + getLanguageChoice());
		CorePreferences.setLanguageChoice(getLanguageChoice());
		cp = CorePreferences.getCorePreferences();
                try{               
                    cp.save();
                }catch(Exception ej){
                    ej.printStackTrace();
                }

		break;
	    case LocaleManager.CHINA:
		LocaleManager.getLocaleManager().localeChanged(new LocaleChangeEvent(this, Locale.CHINA));
		System.out.println("china = " + getLanguageChoice());
		CorePreferences.setLanguageChoice(getLanguageChoice());
		cp = CorePreferences.getCorePreferences();
                try{               
                    cp.save();
                }catch(Exception ec){
                    ec.printStackTrace();
                }

		break;
	    default:
		LocaleManager.getLocaleManager().localeChanged(new LocaleChangeEvent(this, Locale.US));
		System.out.println("ENGLISH = " + getLanguageChoice());
		CorePreferences.setLanguageChoice(getLanguageChoice());
		cp = CorePreferences.getCorePreferences();

                try{               
                    cp.save();
                }catch(Exception ee){
                    ee.printStackTrace();
                }

		break;
	}
    }

    public short getLanguageChoice()
    {
	return language_choice;
    }

    public void localeChanged(LocaleChangeEvent e)
    {
    	// A null event falls back to the locale that LocaleManager currently reports.
    	if(e != null)
	    res = new DBAResourceBundle("utproperties.Res", e.getLocale());
	else
	    res = new DBAResourceBundle("utproperties.Res", LocaleManager.getLocale());        	

	switch(language_choice) {
	    case LocaleManager.CHINESE:
		setText(res.getString("Chinese"));
		break;
	    case LocaleManager.JAPANESE:
		setText(res.getString("Japanese"));
		break;
	    case LocaleManager.CHINA:
		setText(res.getString("China"));
		break;
	    default:
		setText(res.getString("English"));
		break;
	}
    }
}
