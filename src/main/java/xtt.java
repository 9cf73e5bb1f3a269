/*
 * Starts XTT: it loads the preferences and fonts before any window exists, builds the main frame,
 * and passes the current locale to LocaleManager's change handling. It then places the frame at
 * its saved location and shows it.
 */
import com.dravaza.preferences.PreferencesXml;
import com.dravaza.ut.GuiUt;
import com.dravaza.ut.locale.LocaleChangeEvent;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.xtt.console.XTTFrame;

public class xtt {

    public static void main(String[] args) {

        PreferencesXml.initPreferencesXml();

        GuiUt.initFont();

        XTTFrame frame = new XTTFrame();

        LocaleManager.getLocaleManager().localeChanged(new LocaleChangeEvent(frame, LocaleManager.getLocale()));

        frame.setLocation(PreferencesXml.getPreferencesXml().getLocation());

        frame.show();
    }
}
