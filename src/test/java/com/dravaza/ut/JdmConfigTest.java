/*
 * Tests reading dmconfig.ini through JdmConfig: listing database sections, reading one section's
 * keywords, and packing strings into fixed slots. Two of the tests read the `dmconfig.ini` in the
 * working directory, which holds an XMLDEMO section.
 */
package com.dravaza.ut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;

import org.junit.Test;

/**
 * dmconfig.ini as the login and the driver read it, through the native config library.
 */
public class JdmConfigTest {

    @Test
    public void databaseNamesDropCommonOptionDuplicatesAndAreSortedIgnoringCase() throws Exception {
        File ini = File.createTempFile("dmconfig", ".ini");
        ini.deleteOnExit();
        try (FileWriter w = new FileWriter(ini)) {
            // Has sections shop, DM_COMMON_OPTION, a commented-out HIDDEN, Audit with a trailing
            // comment, shop again and BANK. The expected list therefore drops the option section,
            // the comment and the duplicate, and sorts the rest ignoring case.
            w.write("[shop]\nDB_USRID = A\n[DM_COMMON_OPTION]\n; [HIDDEN]\n[Audit] ; comment\n[shop]\n[BANK]\n");
        }
        assertEquals(Arrays.asList("Audit", "BANK", "shop"), JdmConfig.getDatabaseNames(ini.getAbsolutePath(), false));
        assertEquals(Arrays.asList("XMLDEMO"), JdmConfig.getDatabaseNames("dmconfig.ini", false));
    }

    @Test
    public void aSectionsKeywordsAreReadAndAMissingOneIsNull() {
        assertEquals("SYSADM", JdmConfig.getUserId("xmldemo"));
        JdmConfig config = new JdmConfig();
        // `fileOpen` answers 0 when the section exists and -1 when it does not, as the last
        // assertion shows.
        assertEquals(0, config.fileOpen("dmconfig.ini", "XMLDEMO", "r"));
        assertEquals("", config.getPara("DB_PASSWD", 0x1000));
        // A keyword absent from the section reads as null, while a keyword present but blank reads
        // as "".
        assertNull(config.getPara("DB_SVADR", 0x1000));
        config.fileClose();
        assertEquals(-1, config.fileOpen("dmconfig.ini", "NOSUCHDB", "r"));
    }

    @Test
    public void aLongPathKeepsToItsSlotOfTheMultiString() {
        // Each string gets a 256-byte slot, so the 300-character string is cut and ends in a zero
        // at byte 255. The next string starts at byte 256.
        byte[] bytes = new String_array(new String[] {"a".repeat(300), "next"}).toBytes();
        assertEquals(0, bytes[255]);
        assertEquals("next", new String(bytes, 256, 4));
    }
}
