package com.dravaza.ut.locale;

import java.util.EventListener;

/**
 *  A part that relabels itself when the locale changes.
 */
public interface LocaleChangeListener extends EventListener
{
    /**
     * Called after the locale has changed, so the listener can relabel its texts.
     */
    public void localeChanged(LocaleChangeEvent e);
}
