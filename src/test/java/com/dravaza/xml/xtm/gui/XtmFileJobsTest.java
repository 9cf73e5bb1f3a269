package com.dravaza.xml.xtm.gui;

import static com.dravaza.xml.xtm.gui.XtmSession.edt;
import static com.dravaza.xml.xtm.gui.XtmSession.messages;
import static com.dravaza.xml.xtm.gui.XtmSession.newXtm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dravaza.xml.schema.node.TableNode;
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
    private XTMFrame frame;

    @Before
    public void start() throws Exception {
        frame = XtmSession.start();
        messages.clear();
    }

    @After
    public void close() throws Exception {
        XtmSession.closeWithoutSaving();
    }

    @Test
    public void startShowsTheMenusAndOnlyTheActionsThatNeedNoMapping() {
        assertTrue(frame.isShowing());
        XTMMenubar menubar = frame.getXTMMenuBar();
        assertEquals(4, menubar.getMenuCount());
        assertEquals("File", menubar.getMenu(0).getText());
        assertEquals("Help", menubar.getMenu(3).getText());
        assertTrue(menubar.getAction((short) 0).isEnabled());
        assertFalse(menubar.getAction((short) 2).isEnabled());
        assertFalse(menubar.getAction((short) 12).isEnabled());
        assertNotNull(menubar.getHelpButton());
    }

    @Test
    public void newFromADtdFillsTheThreePanes() throws Exception {
        newXtm("orders.dtd", "orders", "");
        XtmInfo info = frame.getXtmInfo();
        assertNotNull(messages.toString(), info);
        assertTrue(info.xtmfile.startsWith("untitle"));
        assertTrue(info.xtmRoot instanceof XslTemplateNode);
        assertTrue(info.xtmRoot.getChildAt(0) instanceof XtmConnectNode);
        assertEquals("orders", info.xmltree.getModel().getRoot().toString());
        assertEquals("SYSADM.ORDERS", findTable(info, "ORDERS").getText());
        assertTrue(frame.getXTMMenuBar().getAction((short) 2).isEnabled());
    }

    @Test
    public void aBadPasswordOrAMissingSchemaOpensNothing() throws Exception {
        newXtm("orders.dtd", "orders", "wrong");
        assertNull(frame.getXtmInfo());
        assertTrue(messages.toString(), messages.toString().contains("Connection fail!"));
        newXtm("none.dtd", "orders", "");
        assertNull(frame.getXtmInfo());
        assertTrue(messages.toString(), messages.toString().contains("not exist."));
    }

    @Test
    public void saveAsWritesAStylesheetThatOpensAgainWithItsColumnTypes() throws Exception {
        newXtm("orders.xsd", "orders", "");
        XtmInfo info = frame.getXtmInfo();
        File file = File.createTempFile("orders-map", ".xsl");
        edt(() -> {
            XtmConnectNode connect = (XtmConnectNode) info.xtmRoot.getChildAt(0);
            frame.postEdit(connect.acceptTableNode(findTable(info, "ORDERS"), info.xtmTree));
            com.dravaza.xml.xtm.node.XtmTableNode table = (com.dravaza.xml.xtm.node.XtmTableNode) connect.getChildAt(0);
            frame.postEdit(table.accept(((com.dravaza.xml.node.ElementNode) info.xmlRoot).searchChild("order"), info.xtmTree));
            assertTrue(info.getDirty());
            assertTrue(frame.getXTMMenuBar().saveAs(file.getAbsolutePath()));
        });
        assertFalse(info.getDirty());
        String xtm = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        assertTrue(xtm, xtm.contains("xmlns:xtm=\"dbmaker.xml.XMLTransferMap\""));
        assertTrue(xtm, xtm.contains("<xtm:table owner=\"SYSADM\" name=\"ORDERS\" select=\"/orders/order\">"));

        XtmSession.closeWithoutSaving();
        XtmInfo project = frame.getPreferences().searchProject(file.getAbsolutePath());
        edt(() -> assertTrue(frame.getXTMMenuBar().openProject(project)));
        XtmInfo reopened = frame.getXtmInfo();
        assertEquals(file.getAbsolutePath(), reopened.xtmfile);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document doc = factory.newDocumentBuilder().parse(new File(XtmSession.sample("orders.xml")));
        StringWriter script = new StringWriter();
        reopened.xtmRoot.writeScript(script, doc);
        assertTrue(script.toString(), script.toString().contains("1,'Ann O''Neil',12.5;"));
    }

    @Test
    public void openRefusesAMissingFileAndOneThatIsNoStylesheet() throws Exception {
        XtmInfo project = new XtmInfo();
        project.xtmfile = "/no/such/map.xsl";
        edt(() -> assertFalse(frame.getXTMMenuBar().openProject(project)));
        project.xtmfile = XtmSession.sample("orders.xml");
        edt(() -> assertFalse(frame.getXTMMenuBar().openProject(project)));
        assertNull(frame.getXtmInfo());
        assertTrue(messages.toString(), messages.toString().contains("/no/such/map.xsl not exist."));
        assertTrue(messages.toString(), messages.toString().contains("orders.xml is not a valid XSL/XML file."));
    }

    private static TableNode findTable(XtmInfo info, String name) {
        for (int i = 0; i < info.dbNode.getChildCount(); i++) {
            TableNode table = (TableNode) info.dbNode.getChildAt(i);
            if (table.getName().equals(name))
                return table;
        }
        return null;
    }
}
