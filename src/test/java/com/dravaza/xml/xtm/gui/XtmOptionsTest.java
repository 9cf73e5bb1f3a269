/*
 * Exercises the Options side of the editor: the preferences dialog's connect section and language
 * choice, Help and About, the JDBC driver dialog, and a user driver loaded from its own jar.
 * Several tests change shared state: the connect choice, the language choice and enabled languages
 * in CorePreferences and LocaleManager, and the preferences' driver list. Each test puts that
 * state back in a finally block so later tests start from the usual settings. Dialogs are created
 * and their OK handlers are called directly inside edt.
 */
package com.dravaza.xml.xtm.gui;

import static com.dravaza.ut.Dialogs.edt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dravaza.ut.locale.LocaleChangeEvent;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.ut.preference.CorePreferences;
import com.dravaza.xml.xtm.XtmInfo;
import com.dravaza.xml.xtm.jdbc.JdbcDriverDetail;
import com.dravaza.xml.xtm.jdbc.JdbcDriverDetailDlg;


import java.io.File;
import java.nio.file.Files;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * XTM's Options: preferences and JDBC drivers.
 */
public class XtmOptionsTest {
    /**
     * The session's frame, set again before each test.
     */
    private XTMFrame frame;

    @Before
    public void start() throws Exception {
        frame = XtmSession.start();
    }

    @After
    public void close() throws Exception {
        // Drops the open mapping without saving after every test.
        XtmSession.closeWithoutSaving();
    }

    /**
     * Saves the open mapping as a fresh temp file and returns its text, so each call shows what
     * save writes under the current preferences.
     */
    private String saved() throws Exception {
        File file = File.createTempFile("connect", ".xsl");
        edt(() -> frame.getXTMMenuBar().saveAs(file.getAbsolutePath()));
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    /**
     * Selects connect radio button number choice and commits it the way the OK button does, then
     * disposes the dialog.
     */
    private void connectSection(int choice) throws Exception {
        edt(() -> {
            XtmPreferencesDlg dlg = XtmPreferencesDlg.createXtmPreferencesDlg();
            dlg.connectRadioButtons[choice].setSelected(true);
            dlg.okButton_actionPerformed(null);
            dlg.dispose();
        });
    }

    @Test
    public void theConnectSectionDecidesWhatSaveWritesOfTheConnection() throws Exception {
        XtmSession.newXtm("orders.dtd", "orders", "");
        try {
            // Choice 0 writes driver, datasource and user; choice 1 leaves out the user; choice 2
            // writes no connect element at all. No choice writes a password.
            connectSection(0);
            assertTrue(saved().contains("<xtm:connect driver=\"dbmaker.sql.JdbcOdbcDriver\" datasource=\"jdbc:dbmaker:XMLDEMO\" user=\"SYSADM\"/>"));
            connectSection(1);
            assertTrue(saved().contains("<xtm:connect driver=\"dbmaker.sql.JdbcOdbcDriver\" datasource=\"jdbc:dbmaker:XMLDEMO\"/>"));
            connectSection(2);
            assertFalse(saved().contains("xtm:connect"));
        } finally {
            // Puts back choice 1 so the settings do not leak into the other tests.
            connectSection(1);
        }
    }

    @Test
    public void aLanguageChoiceRelabelsTheMenusAndIsSaved() throws Exception {
        // The expected label is the File text from the Res bundle under LocaleManager's locale 2.
        String japanese = ResourceBundle.getBundle("com.dravaza.xml.xtm.gui.resource.Res", LocaleManager.getLocale((short) 2)).getString("File");
        try {
            edt(() -> {
                XtmPreferencesDlg dlg = XtmPreferencesDlg.createXtmPreferencesDlg();
                dlg.languageComboBox.setSelectedIndex(2);
                dlg.okButton_actionPerformed(null);
                dlg.dispose();
            });
            assertTrue(frame.getXTMMenuBar().getMenu(0).getText().startsWith(japanese));
            // The choice is kept in CorePreferences, not only in the menus.
            assertEquals(2, CorePreferences.getLanguageChoice());
        } finally {
            // Resets the choice and sends a locale change event for locale 0, which relabels the
            // menus back to English, as the last assert shows.
            CorePreferences.setLanguageChoice((short) 0);
            edt(() -> LocaleManager.getLocaleManager().localeChanged(
                    new com.dravaza.ut.locale.LocaleChangeEvent(this, LocaleManager.getLocale((short) 0))));
        }
        assertEquals("File", frame.getXTMMenuBar().getMenu(0).getText());
    }

    @Test
    public void theLanguageListShowsTheLanguageInUseWhenAnEarlierOneIsOff() throws Exception {
        // Turns off language 1, so the combo box's rows no longer line up with the language
        // numbers; the check therefore asks for the selected choice, not the row index.
        LocaleManager.language_enable[1] = false;
        try {
            edt(() -> LocaleManager.getLocaleManager().localeChanged(new LocaleChangeEvent(this, LocaleManager.getLocale((short) 3))));
            edt(() -> {
                XtmPreferencesDlg dlg = XtmPreferencesDlg.createXtmPreferencesDlg();
                assertEquals(3, dlg.languageComboBox.getSelectedLanguageChoice());
                dlg.dispose();
            });
        } finally {
            // Language 1 is switched back on and locale 0 restored, even if the assert failed.
            LocaleManager.language_enable[1] = true;
            edt(() -> LocaleManager.getLocaleManager().localeChanged(new LocaleChangeEvent(this, LocaleManager.getLocale((short) 0))));
        }
    }

    @Test
    public void helpIsOnAndAboutShowsTheBoxOfXtm() throws Exception {
        // The Help button is enabled once the frame has started.
        assertTrue(frame.getXTMMenuBar().getHelpButton().isEnabled());
        XtmSession.messages.clear();
        // Action 10 shows the About box, whose text is the first message.
        edt(() -> frame.getXTMMenuBar().getAction((short) 10).actionPerformed(null));
        assertTrue(XtmSession.messages.toString(), XtmSession.messages.get(0).contains("XML Transfer Mapping Editor 5.0"));
    }

    @Test
    public void aDriversClassNameTypedInEnablesOk() throws Exception {
        edt(() -> {
            // Null arguments give an empty dialog for a new driver.
            JdbcDriverDetailDlg dlg = JdbcDriverDetailDlg.createJdbcDriverDetailDlg(null, null);
            // Fields are collected in layout order; the test fills index 2 with a jar path and
            // index 0 with a class name.
            java.util.List<JTextField> fields = com.dravaza.ut.Dialogs.all(dlg.getContentPane(), JTextField.class);
            AbstractButton ok = null;
            // The OK button is found by its text.
            for (AbstractButton b : com.dravaza.ut.Dialogs.all(dlg.getContentPane(), AbstractButton.class))
                ok = "Ok".equals(b.getText()) ? b : ok;
            fields.get(2).setText("/drivers/driver.jar");
            // A path alone leaves OK off, and typing a class name turns it on.
            assertFalse(ok.isEnabled());
            fields.get(0).setText("org.example.Driver");
            assertTrue(ok.isEnabled());
            dlg.dispose();
        });
    }

    @Test
    public void aUserDriverLoadsFromItsClassPathAndIsKeptInThePreferences() throws Exception {
        Vector drivers = frame.getPreferences().getJdbcDrivers();
        // A copy of the driver list, put back in the finally block.
        Vector saved = new Vector(drivers);
        // The jar path comes from the HSQLDB driver class's own code source, so it points at the
        // real location of that class.
        String jar = new File(org.hsqldb.jdbc.JDBCDriver.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getAbsolutePath();
        // The arguments are the class name, the URL prefix and the class path, matching the jdbc
        // element expected in the saved preferences.
        drivers.add(new JdbcDriverDetail("org.hsqldb.jdbc.JDBCDriver", "jdbc:hsqldb:", jar));
        try {
            edt(() -> {
                NewXtmDlg dlg = NewXtmDlg.createNewXtmDlg();
                dlg.schemaField.setText(XtmSession.sample("orders.xml"));
                // An in-memory HSQLDB database, reached through the user driver just added.
                dlg.jdbc.setConnection("org.hsqldb.jdbc.JDBCDriver", "jdbc:hsqldb:mem:userdriver", "SA", "");
                dlg.okButton_actionPerformed(null);
                dlg.dispose();
            });
            XtmInfo info = frame.getXtmInfo();
            assertNotNull(XtmSession.messages.toString(), info);
            // The database node is labelled with the datasource URL.
            assertEquals("jdbc:hsqldb:mem:userdriver", info.dbNode.getText());

            File config = new File(CorePreferences.getConfigName());
            frame.getPreferences().save();
            String prefs = new String(Files.readAllBytes(config.toPath()), "UTF-8");
            // The user driver is written with its name, path and prefix.
            assertTrue(prefs, prefs.contains("<jdbc name=\"org.hsqldb.jdbc.JDBCDriver\" path=\"" + jar + "\" prefix=\"jdbc:hsqldb:\"/>"));
            // The dbmaker driver used by the other tests is not among the written drivers.
            assertFalse(prefs, prefs.contains("name=\"dbmaker.sql.JdbcOdbcDriver\""));
            config.delete();
        } finally {
            // Restores the original driver list whatever happened.
            frame.getPreferences().setJdbcDrivers(saved);
        }
    }
}
