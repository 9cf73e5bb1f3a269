/*
 * Holds one process-wide current Locale, chosen from a fixed table of four (US, Taiwan, Japan,
 * China) that the short constants index. The static accessors create the single manager lazily.
 * Its constructor sets the locale and copies the default language, the DBMaker flag and the
 * language-enable flags from ToolInfo. On a LocaleChangeEvent, localeChanged stores the new
 * locale, makes it the JVM default, loads localized file-chooser texts into UIManager and then
 * forwards the event to a snapshot of the registered listeners. getLanguage and getLanguageChoice
 * map the current locale back to a name or a constant, falling back to English.
 */
package com.dravaza.ut.locale;

import com.dravaza.ut.GuiUt;
import com.dravaza.ut.resource.DBAResourceBundle;

import java.util.Locale;
import java.util.Vector;

import javax.swing.UIManager;

import startup.ToolInfo;

/**
 * <p>Title: Locale Manager Class</p>
 * <p>Description:It manage the locale of each object,determine the language of this application</p>
 */
public class LocaleManager implements LocaleChangeListener {
    /**
     * Created lazily by the static accessors; whichever accessor runs first fixes the initial
     * language, and later calls ignore their argument.
     */
    private static LocaleManager localeManager = null;  // locale manager instance
    /**
     * Current locale shared by all callers; the constructor, localeChanged and resetLocale write
     * it, so the last writer wins.
     */
    private static Locale locale = null;  // locale
    /**
     * Changed and copied only while holding this manager's lock, so notification can iterate over
     * a copy.
     */
    private Vector listenerList = new Vector();  // listeners for locale change
    /**
     * These values are indexes into locales and must keep its order: 0 US, 1 TAIWAN, 2 JAPAN, 3
     * CHINA.
     */
    public static final short ENGLISH = 0;
    public static final short CHINESE = 1;
    public static final short JAPANESE = 2;
    public static final short CHINA = 3;
    public static boolean isDBMaker = true;
    // enable select language: EN, TW, JA, CN
    public static boolean[] language_enable = {true, true, true, true};
    /**
     * getDefaultSystemLanguage consults this only on Windows.
     */
    private static short default_System_Language = ENGLISH;

    private final static Locale[] locales = { Locale.US, Locale.TAIWAN, Locale.JAPAN, Locale.CHINA};

    /**
     * constructor
     * @param choice language choice
     */
    public LocaleManager(short choice) {
        // Out-of-range choices fall back to index 0; e.g. choice 7 yields Locale.US.
        if (choice < 0 || choice >= locales.length) {
            choice = 0;
        }
        locale = locales[choice];
        this.setDefaultSystemLanguage(ToolInfo.getDefaultLanguage());
        this.setIsDBMaker(ToolInfo.getDBMaker());
        this.setLanguageEnableArray(ToolInfo.getLanguageEnable());
    }
    /**
     * Off Windows this returns ENGLISH even after setDefaultSystemLanguage has stored another
     * value.
     */
    public static short getDefaultSystemLanguage() {
        if (GuiUt.isWindows()) {
            return default_System_Language;
        } else {
            return ENGLISH;
        }
    }
    public static void setDefaultSystemLanguage(short lang) {
        default_System_Language = lang;
    }
    public static boolean getIsDBMaker() {
        // Re-reads ToolInfo on every call, so a value passed to setIsDBMaker is replaced before it
        // is returned.
        setIsDBMaker(ToolInfo.getDBMaker());
        return isDBMaker;
    }
    public static void setIsDBMaker(boolean b) {
        isDBMaker = b;
    }
    /**
     * Copies into the existing array element by element, so code holding language_enable sees the
     * change; a shorter argument leaves the remaining entries unchanged.
     */
    public static void setLanguageEnableArray(boolean[] booleanArray) {
        int size = booleanArray.length;
        for (int i = 0; i < size; i++) {
            language_enable[i] = booleanArray[i];
        }
    }
    public static short getHelpFileLanguage() {
        // Unlike getDefaultSystemLanguage, re-reads ToolInfo and skips the Windows check.
        setDefaultSystemLanguage(ToolInfo.getDefaultLanguage());
        return default_System_Language;
    }
    /**
     * Pure lookup that leaves the current locale alone; out-of-range choices give null, not the US
     * fallback the constructor uses.
     */
    public static Locale getLocale(short choice) {
      if (choice < 0 || choice >=locales.length) {
        return null;
      } else {
        return locales[choice];
      }
    }

    /**
     * Returns the instance of locale object
     * @return Locale
     */
    public static Locale getLocale() {
        // The first call builds the manager, which sets locale as a side effect.
        if (localeManager == null) {
            localeManager = new LocaleManager(getDefaultSystemLanguage());
        }
        return locale;
    }

    /**
     * Returns the instance of locale manager object
     * @return LocaleManager
     */
    public static LocaleManager getLocaleManager() {
        if (localeManager == null) {
            localeManager = new LocaleManager(getDefaultSystemLanguage());
        }
        return localeManager;
    }

    /**
     * The argument matters only when no manager exists yet; otherwise the existing one is returned
     * unchanged.
     */
    public static LocaleManager getLocaleManager(short language_choice) {
        if (localeManager == null) {
            localeManager = new LocaleManager(language_choice);
        }
        return localeManager;
    }

    /**
     * Add the listener for locale change, if locale changed then each listener will be
     * called to notify to the listener.
     * @param listener LocaleChangeListener
     */
    public synchronized void addLocaleChangeListener(LocaleChangeListener listener) {
        listenerList.addElement(listener);
    }

    /**
     * Remove the listener for locale change.
     * @param listener LocaleChangeListener
     */
    public synchronized void removeLocaleChangeListener(LocaleChangeListener listener) {
        listenerList.removeElement(listener);
    }

    /**
     * Returns the locale change listener set.
     * @return Vector
     */
    public Vector getLocaleChangedListener() {
        // Returns a shallow copy, so callers can iterate without holding the lock.
        Vector listeners = (Vector) listenerList.clone();
        return listeners;
    }

    /**
     * Change the default locale and set into the UIManager.
     * @param e LocaleChangeEvent
     */
    public void localeChanged(LocaleChangeEvent e) {
        // getLocale() below returns this field, so the bundle loads in the new language.
        locale = e.getLocale();
        // change default locale
        DBAResourceBundle res = new DBAResourceBundle("utproperties.Res", getLocale());
        Locale.setDefault(locale);
        // Replaces Swing's file-chooser label and tooltip defaults with strings from the bundle in
        // the new locale.
        UIManager.put("FileChooser.lookInLabelText", res.getString("Look_in"));
        UIManager.put("FileChooser.fileNameLabelText", res.getString("File_name"));
        UIManager.put("FileChooser.filesOfTypeLabelText", res.getString("File_of_types"));
        UIManager.put("FileChooser.upFolderToolTipText", res.getString("upFolderToolTipText"));
        UIManager.put("FileChooser.homeFolderToolTipText", res.getString("homeFolderToolTipText"));
        UIManager.put("FileChooser.newFolderToolTipText", res.getString("newFolderToolTipText"));
        UIManager.put("FileChooser.listViewButtonToolTipText", res.getString("listViewButtonToolTipText"));
        UIManager.put("FileChooser.detailsViewButtonToolTipText", res.getString("detailsViewButtonToolTipText"));
        UIManager.put("FileChooser.acceptAllFileFilterText", res.getString("acceptAllFileFilterText"));
        UIManager.put("FileChooser.saveButtonText", res.getString("saveButtonText"));

        UIManager.put("FileChooser.openButtonText", res.getString("openButtonText"));
        UIManager.put("FileChooser.saveDialogTitleText", res.getString("saveDialogTitleText"));
        UIManager.put("FileChooser.openDialogTitleText", res.getString("openDialogTitleText"));
        UIManager.put("FileChooser.cancelButtonText", res.getString("cancelButtonText"));
        UIManager.put("FileChooser.saveButtonToolTipText", res.getString("saveButtonToolTipText"));
        UIManager.put("FileChooser.openButtonToolTipText", res.getString("openButtonToolTipText"));

        UIManager.put("FileChooser.cancelButtonToolTipText", res.getString("cancelButtonToolTipText"));

        Vector listeners;
        // Copies under the lock, so listeners can add or remove themselves while being notified
        // and no lock is held during the callbacks.
        synchronized(this) {
            listeners = (Vector) listenerList.clone();
        }

        // Listeners run on the caller's thread in registration order.
        int size = listeners.size();
        for (int i=0; i<size; i++) {
            ((LocaleChangeListener) listeners.elementAt(i)).localeChanged(e);
        }
    }

    /**
     * Reset the default locale
     * @param choice language choice
     */
    public void resetLocale(short choice) {
        // An invalid choice is silently ignored. Even a valid one changes only the field: the JVM
        // default, UIManager and listeners are not touched.
        if (choice < 0 || choice >= locales.length) {
            return;
        }
        locale = locales[choice];
    }

    /**
     * Returns the language of language choice.
     * @return String
     */
    public static String getLanguage() {
        Locale l = getLocale();
        // equals is used for the comparison, so a locale outside the table (for example one from
        // an event) falls through to "english".
        if (l.equals(Locale.US))
            return (new String("english"));
        else if (l.equals(Locale.TAIWAN))
            return (new String("chinese"));
        else if (l.equals(Locale.JAPAN))
            return (new String("japanese"));
        else if (l.equals(Locale.CHINA))
            return (new String("china"));
        return (new String("english"));
    }

    /**
     * Returns the current language choice.
     * @return short
     */
    public static short getLanguageChoice() {
        Locale l = getLocale();
        // Inverse of the locales table; an unmatched locale yields ENGLISH.
        if (l.equals(Locale.TAIWAN))
            return CHINESE;
        else if (l.equals(Locale.US))
            return ENGLISH;
        else if (l.equals(Locale.JAPAN))
            return JAPANESE;
        else if (l.equals(Locale.CHINA))
            return CHINA;
        return ENGLISH;
    }
}
