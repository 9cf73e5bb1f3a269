/*
 * Drives the editor's file jobs through a live frame and checks what each leaves behind: a new
 * mapping from a DTD or schema, save as followed by reopening, refused opens, close with its save
 * question, refresh from the database, the recent-files list, and exit writing the preferences.
 * Each test gets its frame from XtmSession.start, and the shared messages list is cleared first,
 * so the asserts see only what that test reported. The @After method drops whatever mapping is
 * open without saving it. Every step that touches the frame's components or actions is passed to
 * edt.
 */
package com.dravaza.xml.xtm.gui;

import static com.dravaza.ut.Dialogs.edt;
import static com.dravaza.xml.xtm.gui.XtmSession.messages;
import static com.dravaza.xml.xtm.gui.XtmSession.newXtm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dravaza.xml.xtm.XtmInfo;
import com.dravaza.xml.xtm.node.XslTemplateNode;
import com.dravaza.xml.xtm.node.XtmConnectNode;

import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Document;

/**
 * XTM's file jobs, as a user starts them from the menus.
 */
public class XtmFileJobsTest {
    /**
     * The session's frame, set again before each test.
     */
    private XTMFrame frame;

    @Before
    public void start() throws Exception {
        frame = XtmSession.start();
        // Later checks such as messages.get(0) in the close test rely on this list holding nothing
        // from earlier tests.
        messages.clear();
    }

    @After
    public void close() throws Exception {
        // Runs after every test, failed or not, so the next test does not start with this test's
        // mapping still open.
        XtmSession.closeWithoutSaving();
    }

    @Test
    public void startShowsTheMenusAndOnlyTheActionsThatNeedNoMapping() {
        assertTrue(frame.isShowing());
        XTMMenubar menubar = frame.getXTMMenuBar();
        // There are four menus, with File first and Help last at index 3.
        assertEquals(4, menubar.getMenuCount());
        assertEquals("File", menubar.getMenu(0).getText());
        assertEquals("Help", menubar.getMenu(3).getText());
        // With no mapping open, action 0 is on while actions 2 and 12 stay off; the next test
        // shows action 2 turning on once a mapping exists.
        assertTrue(menubar.getAction((short) 0).isEnabled());
        assertFalse(menubar.getAction((short) 2).isEnabled());
        assertFalse(menubar.getAction((short) 12).isEnabled());
        assertNotNull(menubar.getHelpButton());
    }

    @Test
    public void newFromADtdFillsTheThreePanes() throws Exception {
        // The arguments are the sample schema, the root element name and the database password;
        // the empty password connects, while the next test's "wrong" fails.
        newXtm("orders.dtd", "orders", "");
        XtmInfo info = frame.getXtmInfo();
        assertNotNull(messages.toString(), info);
        // A mapping that has never been saved gets a name starting with untitle, which the close
        // test finds again in its save question.
        assertTrue(info.xtmfile.startsWith("untitle"));
        assertTrue(info.xtmRoot instanceof XslTemplateNode);
        // The connect node is the template's first child, and later tests drop tables onto it.
        assertTrue(info.xtmRoot.getChildAt(0) instanceof XtmConnectNode);
        assertEquals("orders", info.xmltree.getModel().getRoot().toString());
        // A table node's text carries its owner, giving SYSADM.ORDERS.
        assertEquals("SYSADM.ORDERS", XtmSession.table(info, "ORDERS").getText());
        assertTrue(frame.getXTMMenuBar().getAction((short) 2).isEnabled());
    }

    @Test
    public void aBadPasswordOrAMissingSchemaOpensNothing() throws Exception {
        // A failed connection leaves no mapping open and reports "Connection fail!".
        newXtm("orders.dtd", "orders", "wrong");
        assertNull(frame.getXtmInfo());
        assertTrue(messages.toString(), messages.toString().contains("Connection fail!"));
        // A schema file that does not exist is refused the same way, with a "not exist." message.
        newXtm("none.dtd", "orders", "");
        assertNull(frame.getXtmInfo());
        assertTrue(messages.toString(), messages.toString().contains("not exist."));
    }

    @Test
    public void saveAsWritesAStylesheetThatOpensAgainWithItsColumnTypes() throws Exception {
        newXtm("orders.xsd", "orders", "");
        XtmInfo info = frame.getXtmInfo();
        File file = File.createTempFile("orders-map", ".xsl");
        // Builds a small mapping by dropping the ORDERS table on the connect node and the order
        // element on that table. It then sets a root XPath containing quotes and a less-than sign,
        // which saving has to escape and reopening has to read back unchanged.
        edt(() -> {
            XtmConnectNode connect = (XtmConnectNode) info.xtmRoot.getChildAt(0);
            frame.postEdit(connect.acceptTableNode(XtmSession.table(info, "ORDERS"), info.xtmTree));
            com.dravaza.xml.xtm.node.XtmTableNode table = (com.dravaza.xml.xtm.node.XtmTableNode) connect.getChildAt(0);
            frame.postEdit(table.accept(((com.dravaza.xml.node.ElementNode) info.xmlRoot).searchChild("order"), info.xtmTree));
            info.xtmRoot.setXPath("/*[name() != \"x\" and count(*) < 9]");
            // These edits mark the mapping dirty, and the successful saveAs clears the mark, as
            // checked after the block.
            assertTrue(info.getDirty());
            assertTrue(frame.getXTMMenuBar().saveAs(file.getAbsolutePath()));
        });
        assertFalse(info.getDirty());
        String xtm = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        assertTrue(xtm, xtm.contains("xmlns:xtm=\"dbmaker.xml.XMLTransferMap\""));
        // The dropped order element becomes the table's select path /orders/order, and the owner
        // and name come from the table node.
        assertTrue(xtm, xtm.contains("<xtm:table owner=\"SYSADM\" name=\"ORDERS\" select=\"/orders/order\">"));

        // The mapping is closed before reopening so the reopened one is read from the file. The
        // saved path has become a project in the preferences, where searchProject finds it.
        XtmSession.closeWithoutSaving();
        XtmInfo project = frame.getPreferences().searchProject(file.getAbsolutePath());
        edt(() -> assertTrue(frame.getXTMMenuBar().openProject(project)));
        XtmInfo reopened = frame.getXtmInfo();
        assertEquals(file.getAbsolutePath(), reopened.xtmfile);
        // The quotes and the less-than sign come back exactly as they were set.
        assertEquals("/*[name() != \"x\" and count(*) < 9]", reopened.xtmRoot.getXPath());
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document doc = factory.newDocumentBuilder().parse(new File(XtmSession.sample("orders.xml")));
        StringWriter script = new StringWriter();
        // The reopened mapping writes a script for the sample document. The row 1,'Ann
        // O''Neil',12.5 shows the column types survived the file: the number is unquoted and the
        // string is quoted with its apostrophe doubled.
        reopened.xtmRoot.writeScript(script, doc);
        assertTrue(script.toString(), script.toString().contains("1,'Ann O''Neil',12.5;"));
    }

    @Test
    public void openRefusesAMissingFileAndOneThatIsNoStylesheet() throws Exception {
        // A project is built by hand with only a file path, as if it were chosen from the recent
        // files.
        XtmInfo project = new XtmInfo();
        project.xtmfile = "/no/such/map.xsl";
        edt(() -> assertFalse(frame.getXTMMenuBar().openProject(project)));
        // This file exists but is not a stylesheet.
        project.xtmfile = XtmSession.sample("orders.xml");
        edt(() -> assertFalse(frame.getXTMMenuBar().openProject(project)));
        assertNull(frame.getXtmInfo());
        // The refusal messages put two spaces between the path and the reason.
        assertTrue(messages.toString(), messages.toString().contains("/no/such/map.xsl  not exist."));
        assertTrue(messages.toString(), messages.toString().contains("orders.xml  is not a valid XSL/XML file."));
    }

    @Test
    public void closeAsksToSaveAChangedMappingAndCancelKeepsItOpen() throws Exception {
        newXtm("orders.xml", "orders", "");
        // Marking the mapping dirty is what makes the close action ask to save.
        edt(() -> frame.getXtmInfo().setDirty(true));
        // With the preset answer Cancel, close action 4 leaves the mapping open; with No, it
        // closes without saving.
        com.dravaza.ut.Dialogs.answer = "Cancel";
        edt(() -> frame.getXTMMenuBar().getAction((short) 4).actionPerformed(null));
        assertNotNull(frame.getXtmInfo());
        com.dravaza.ut.Dialogs.answer = "No";
        edt(() -> frame.getXTMMenuBar().getAction((short) 4).actionPerformed(null));
        // Reset so that no later dialog gets a preset answer.
        com.dravaza.ut.Dialogs.answer = null;
        assertNull(frame.getXtmInfo());
        // The first message is the save question, naming the untitled mapping.
        assertTrue(messages.toString(), messages.get(0).contains("Save changes to untitle"));
    }

    @Test
    public void refreshReadsTheDatabaseAgain() throws Exception {
        newXtm("orders.xml", "orders", "");
        // Uses its own connection to the same XMLDEMO database the mapping uses.
        try (java.sql.Connection conn = java.sql.DriverManager.getConnection("jdbc:dbmaker:XMLDEMO", "SYSADM", "");
             java.sql.Statement st = conn.createStatement()) {
            // Dropping the table first makes sure it is absent, so the first refresh (action 9)
            // must find no node for it.
            st.execute("DROP TABLE IF EXISTS LATE_TABLE");
            edt(() -> frame.getXTMMenuBar().getAction((short) 9).actionPerformed(null));
            assertNull(XtmSession.table(frame.getXtmInfo(), "LATE_TABLE"));
            // The table is created after that refresh, so only the second refresh, after the
            // connection is closed, can show it.
            st.execute("CREATE TABLE LATE_TABLE (ID INT)");
        }
        edt(() -> frame.getXTMMenuBar().getAction((short) 9).actionPerformed(null));
        assertNotNull(XtmSession.table(frame.getXtmInfo(), "LATE_TABLE"));
    }

    @Test
    public void theRecentFilesAreTheLastFourProjects() throws Exception {
        com.dravaza.xml.xtm.Preferences pref = frame.getPreferences();
        // The preferences are shared with later tests, so their project list is copied here and
        // put back at the end.
        java.util.Vector saved = new java.util.Vector(pref.getProjects());
        // Adds map0 to map4, then adds map2 again. Newest first, the list becomes 4,3,2,1,0 and
        // then 2,4,3,1,0: the repeated project moves to the front instead of appearing twice.
        for (int i = 0; i < 5; i++) {
            XtmInfo project = new XtmInfo();
            project.xtmfile = "/maps/map" + i + ".xsl";
            pref.addProject(project);
        }
        pref.addProject(pref.searchProject("/maps/map2.xsl"));
        edt(() -> frame.getXTMMenuBar().initPreviousFiles(pref.getProjects()));
        javax.swing.JMenu file = frame.getXTMMenuBar().getMenu(0);
        String items = "";
        for (int i = 0; i < file.getItemCount(); i++)
            items += file.getItem(i) == null ? "|" : file.getItem(i).getText() + ",";
        // The menu shows the first four of 2,4,3,1,0, so map0 is left out, and the entries sit
        // between two separators above Exit.
        assertEquals("New,Open,Save,Save as,Close,|1. /maps/map2.xsl,2. /maps/map4.xsl,3. /maps/map3.xsl,4. /maps/map1.xsl,|Exit,", items);
        pref.getProjects().clear();
        pref.getProjects().addAll(saved);
    }

    @Test
    public void exitSavesTheFrameAndTheRecentProjectsToThePreferences() throws Exception {
        newXtm("orders.dtd", "orders", "");
        File map = File.createTempFile("exit-map", ".xsl");
        // Saving gives the open mapping a file path, which exit must write among the projects.
        edt(() -> frame.getXTMMenuBar().saveAs(map.getAbsolutePath()));
        // a recent project read from the preferences has only the name of its root
        XtmInfo read = new XtmInfo();
        read.xtmfile = read.schemafile = read.driver = read.datasource = read.user = read.password = "/maps/read.xsl";
        read.xmlRootName = "catalog";
        // Put first in the list so that exit writes it together with the open mapping.
        frame.getPreferences().getProjects().insertElementAt(read, 0);
        File config = new File(com.dravaza.ut.preference.CorePreferences.getConfigName());
        // Deleting the config file means the asserts below can only see what exit writes.
        config.delete();
        // Turns System.exit into a SecurityException carrying the status, so the test JVM keeps
        // running. The empty checkPermission allows everything else.
        System.setSecurityManager(new SecurityManager() {
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            edt(() -> frame.getXTMMenuBar().getAction((short) 5).actionPerformed(null));
        } catch (SecurityException e) {
            // Exit ends with status 0.
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Always removed, so no other test runs under this manager.
            System.setSecurityManager(null);
        }
        String prefs = new String(Files.readAllBytes(config.toPath()), "UTF-8");
        // The file holds the frame's width, the saved map's path, the open mapping's root orders
        // and the hand-made project's root catalog.
        assertTrue(prefs, prefs.contains("width=\"" + frame.getWidth() + "\""));
        assertTrue(prefs, prefs.contains("xtmfile=\"" + map.getAbsolutePath() + "\""));
        assertTrue(prefs, prefs.contains("xmlRootName=\"orders\""));
        assertTrue(prefs, prefs.contains("xmlRootName=\"catalog\""));
        config.delete();
    }

}
