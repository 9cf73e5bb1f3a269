/*
 * Checks where the preferences file lives and that a saved language choice survives a reload. The
 * second test writes the real config file, so it deletes that file before and after to keep other
 * tests unaffected.
 */
package com.dravaza.ut.preference;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

/**
 * The preferences file of both tools.
 */
public class CorePreferencesTest {

    @Test
    public void theConfigFileStandsBesideDmconfigIni() {
        // The expected path puts `jsyscom_dbmaker.xml` in the same directory as the working
        // directory's dmconfig.ini.
        File dir = new File("dmconfig.ini").getAbsoluteFile().getParentFile();
        assertEquals(new File(dir, "jsyscom_dbmaker.xml").getAbsolutePath(), CorePreferences.getConfigName());
    }

    @Test
    public void theSavedLanguageChoiceIsReadBack() throws Exception {
        File file = new File(CorePreferences.getConfigName());
        // Deleting first means the value read back can only come from the save below.
        file.delete();
        try {
            CorePreferences.setLanguageChoice((short) 2);
            CorePreferences.getCorePreferences().save();
            // The static choice is set to 0 before reloading; reading 2 afterwards proves the
            // value came from the file.
            CorePreferences.setLanguageChoice((short) 0);
            new CorePreferences();
            assertEquals(2, CorePreferences.getLanguageChoice());
        } finally {
            // Resets the static choice and removes the file, so later tests start from language 0
            // and no saved file.
            CorePreferences.setLanguageChoice((short) 0);
            file.delete();
        }
    }
}
