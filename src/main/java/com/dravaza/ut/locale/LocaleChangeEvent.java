package com.dravaza.ut.locale;

import java.util.EventObject;
import java.util.Locale;

/**
 *  Tells the LocaleChangeListeners the locale the tools now show.
 */
public class LocaleChangeEvent extends EventObject
{
    private Locale locale;

    public LocaleChangeEvent(Object source, Locale locale)
    {
        super(source);
        // A null locale becomes Locale.US, so getLocale never returns null.
        this.locale = (locale == null) ? Locale.US : locale;
    }

    public Locale getLocale()
    {
        return locale;
    }
}
