/*
 * Starts the application. UI defaults are installed first, before any component exists, then
 * preferences and fonts are loaded and a splash window is shown while the main frame is built. An
 * initial locale-change event is sent for the frame before the splash is disposed and the frame
 * shown.
 */
import com.dravaza.ut.GuiUt;
import com.dravaza.ut.SplashWindow;
import com.dravaza.ut.ZenveDexDef;
import com.dravaza.ut.locale.LocaleChangeEvent;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.xtm.Preferences;
import com.dravaza.xml.xtm.gui.XTMFrame;

import java.awt.Color;

import javax.swing.UIManager;

public class xtm {

    public static void main(String[] args) {

        UIManager.put("ToolBarUI", "com.dravaza.lookandfeel.DmxttToolBarUI");
        UIManager.put("ToggleButton.select", new Color(220, 220, 220));

        Preferences.initPreferences();

        GuiUt.initFont();

         SplashWindow sw = new SplashWindow( ZenveDexDef.ABOUTBOX_XTM  );

        XTMFrame frame = new XTMFrame();

         LocaleManager.getLocaleManager().localeChanged(new LocaleChangeEvent(frame, LocaleManager.getLocale()));

        sw.setVisible(false);
        sw.dispose();

        frame.show();
    }
}
