/*
 * Opens the Options and Help dialogs from the shared frame, with a Dialogs handler that sets their
 * radio buttons and locale combo and then clicks "Ok". It checks the live preferences, the toolbar
 * and the menus, and it reads the saved preference file to see that the changes were written. The
 * finally blocks put the preferences, the language and the toolbar back, so the other test classes
 * run with the defaults.
 */
package com.dravaza.xml.xtt.console;

import static com.dravaza.ut.Dialogs.edt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravaza.preferences.PreferencesXml;
import com.dravaza.ut.Dialogs;
import com.dravaza.ut.comp.LocaleComboBox;
import com.dravaza.ut.locale.LocaleChangeEvent;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.ut.preference.CorePreferences;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JRadioButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * XTT's Options and Help: preferences, tree operation options, help, About.
 */
public class XttOptionsTest {
    private XTTFrame frame;

    @Before
    public void start() throws Exception {
        frame = XttSession.start();
        Dialogs.messages.clear();
    }

    @After
    public void close() {
        // Removed so that the handler of a failed test cannot answer later dialogs.
        Dialogs.handler = null;
    }

    /**
     * Gathers radio buttons depth first in component order, so the indexes the tests use follow
     * the dialog's layout.
     */
    private static List<JRadioButton> radios(Container c, List<JRadioButton> found) {
        for (Component child : c.getComponents()) {
            if (child instanceof JRadioButton)
                found.add((JRadioButton) child);
            else if (child instanceof Container)
                radios((Container) child, found);
        }
        return found;
    }

    /**
     * Clicks every button labelled "Ok" at any depth of the window.
     */
    private static void ok(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && "Ok".equals(((AbstractButton) child).getText()))
                ((AbstractButton) child).doClick();
            else if (child instanceof Container)
                ok((Container) child);
        }
    }

    /**
     * Reads the file that CorePreferences names, so a test can check what was saved and not only
     * the live values.
     */
    private String saved() throws Exception {
        return new String(Files.readAllBytes(new File(CorePreferences.getConfigName()).toPath()), "UTF-8");
    }

    @Test
    public void preferencesSetTheRunResultViewAndTheLanguageAndKeepThem() throws Exception {
        // The text that language 2 gives the "File" menu, read from the bundle the menus use, so
        // the switch can be checked.
        String file = ResourceBundle.getBundle("com.dravaza.xml.xtt.console.resource.Res", LocaleManager.getLocale((short) 2)).getString("File");
        Dialogs.handler = w -> {
            // Radio 1 turns off the browser view of results, and combo entry 2 picks language 2.
            radios(w, new ArrayList<>()).get(1).setSelected(true);
            Dialogs.find(w, LocaleComboBox.class).setSelectedIndex(2);
            ok(w);
        };
        try {
            edt(() -> frame.preferenceMenuItemMenuItem_actionPerformed(null));
            assertFalse(frame.px.getViewRunningResultForBoolean());
            assertTrue(frame.menubar.getMenu(0).getText().startsWith(file));
            assertTrue(saved(), saved().contains("language_choice=\"2\""));
            assertTrue(saved(), saved().contains("view_running_result_by_browser=\"0\""));
        } finally {
            Dialogs.handler = null;
            // Restores the browser view and language 0, fires localeChanged to relabel the frame,
            // and saves, so other tests see the English menus.
            frame.px.updateVariables(PreferencesXml.VIEW_RUNNING_RESULT_BY_BROWSER, "1");
            PreferencesXml.setLanguageChoice((short) 0);
            edt(() -> {
                LocaleManager.getLocaleManager().resetLocale((short) 0);
                LocaleManager.getLocaleManager().localeChanged(new LocaleChangeEvent(frame, LocaleManager.getLocale()));
            });
            frame.px.save();
        }
        // Menu 0 reads "File" again once the language is reset.
        assertEquals("File", frame.menubar.getMenu(0).getText());
    }

    @Test
    public void treeOperationOptionsSetTheModesAndTheToolbarFollows() throws Exception {
        Dialogs.handler = w -> {
            List<JRadioButton> r = radios(w, new ArrayList<>());
            r.get(1).setSelected(true); // link mode
            r.get(3).setSelected(true); // as attribute
            r.get(5).setSelected(true); // as sibling
            ok(w);
        };
        try {
            edt(() -> frame.treeOperationOptionMenuItemMenuItem_actionPerformed(null));
            assertFalse(frame.px.getAddModeSettingForBoolean());
            assertFalse(frame.px.getDndAsElementSettingForBoolean());
            assertFalse(frame.px.getNodeAsChildSettingForBoolean());
            // The three toggles on the toolbar follow the modes that were just chosen.
            assertTrue(frame.xttToolBar.replaceToggleButton.isSelected());
            assertTrue(frame.xttToolBar.attributeToggleButton.isSelected());
            assertTrue(frame.xttToolBar.insertAsNextToggleButton.isSelected());
            assertTrue(saved(), saved().contains("add_mode=\"0\""));
            assertTrue(saved(), saved().contains("dnd_as_element=\"0\""));
            assertTrue(saved(), saved().contains("node_as_child=\"0\""));
        } finally {
            // Preferences 0 to 2 go back to "1", and setToggleButtonStatus brings the toolbar in
            // line with them.
            frame.px.updateVariables(0, "1");
            frame.px.updateVariables(1, "1");
            frame.px.updateVariables(2, "1");
            edt(() -> frame.setToggleButtonStatus());
        }
    }

    @Test
    public void helpIsOnAndAboutShowsTheBoxOfXtt() throws Exception {
        // Help is enabled, and the About box's message names XML Transfer Template.
        assertTrue(frame.menubar.Help_MenuItem.isEnabled());
        edt(() -> frame.About_MenuItem_actionPerformed(null));
        assertTrue(Dialogs.messages.toString(), Dialogs.messages.toString().contains("XML Transfer Template"));
    }
}
