/*
 * Builds and edits templates through the XTT frame's tool buttons, menus and node panels, one new
 * template per test, and checks the outcome through the rows of the design tree and the text that
 * Template.write gives. Rows count from the template at row 0 and its root element at row 1; the
 * element and attribute helpers select a parent row and commit a panel with stopEditing. Dialogs
 * keeps every message, so refused edits are counted by the messages they show. closeAll after each
 * test leaves the frame empty for the next.
 */
package com.dravaza.xml.xtt.console;

import static com.dravaza.ut.Dialogs.edt;
import static com.dravaza.xml.xtt.console.XttSession.node;
import static com.dravaza.xml.xtt.console.XttSession.select;
import static com.dravaza.xml.xtt.console.XttSession.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravaza.ut.Dialogs;
import com.dravaza.xml.node.Attribute;
import com.dravaza.xml.node.QueryElement;
import com.dravaza.xml.node.Template;
import com.dravaza.xml.node.display.AttributeMainPanel;
import com.dravaza.xml.node.display.ElementMainPanel;
import com.dravaza.xml.node.display.QueryPanel;
import com.dravaza.xml.node.display.TemplatePanel;
import com.dravaza.xml.xtt.dlg.ReferenceQueryObjectDlg;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.nio.file.Files;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * XTT's template jobs, as the menus and the tool bar start them.
 */
public class XttTemplateJobsTest {
    private XTTFrame frame;

    @Before
    public void start() throws Exception {
        frame = XttSession.start();
        // Every test starts with one new template, with the template at row 0 and its root at row
        // 1.
        edt(() -> frame.newToolButton_actionPerformed(null));
        Dialogs.messages.clear();
    }

    @After
    public void close() throws Exception {
        XttSession.closeAll();
    }

    /**
     * Selects the parent row and adds an element under it, then names it on tab 0; when query is
     * given, it also fills the query name and command on tab 1.
     */
    private void element(int parentRow, String name, String query, String command) throws Exception {
        select(parentRow);
        edt(() -> frame.elementToolButton_actionPerformed(null));
        edt(() -> {
            ElementMainPanel main = (ElementMainPanel) tab(0);
            main.elementNameTextField.setText(name);
            main.stopEditing();
            if (query != null) {
                QueryPanel q = (QueryPanel) tab(1);
                q.Name_TextField.setText(query);
                q.Command_Field.setText(command);
                q.stopEditing();
            }
        });
    }

    /**
     * Adds an attribute under the selected parent row and commits its name and value.
     */
    private void attribute(int parentRow, String name, String value) throws Exception {
        select(parentRow);
        edt(() -> frame.attributeToolButton_actionPerformed(null));
        edt(() -> {
            AttributeMainPanel main = (AttributeMainPanel) tab(0);
            main.attributeNameTextField.setText(name);
            main.valueTextArea.setText(value);
            main.stopEditing();
        });
    }

    private Template template() {
        return (Template) node(0);
    }

    @Test
    public void newEmptyXttHoldsARootElement() {
        assertEquals(1, frame.xttToolBar.xttComboBox.getItemCount());
        assertTrue(frame.xttToolBar.xttComboBox.getSelectedItem().toString().startsWith("untitle"));
        // The root element of a new template is named "root", and tab 0 shows its element panel.
        assertEquals("root", ((QueryElement) node(1)).getLocalName());
        assertTrue(tab(0) instanceof ElementMainPanel);
    }

    @Test
    public void elementsAndAttributesAreAddedAndEdited() throws Exception {
        element(1, "order", "Q", "SELECT ID, NAME FROM ORDERS");
        attribute(2, "id", "$Q.ID");
        String xtt = template().write(0);
        // Spaces in the command are written as &#x20;, so "SELECT ID" appears as "SELECT&#x20;ID".
        assertTrue(xtt, xtt.contains("<order xtt:query=\"Q\" xtt:command=\"SELECT&#x20;ID,&#x20;NAME&#x20;FROM&#x20;ORDERS\""));
        assertTrue(xtt, xtt.contains("<xtt:attribute name=\"id\" value=\"$Q.ID\""));
    }

    private String source() {
        return template().write(0);
    }

    @Test
    public void newNodesGoInAsChildOrAsSiblingAndTheTemplateHoldsOneChild() throws Exception {
        element(1, "a", null, null);
        edt(() -> {
            // Switches the toolbar to sibling mode.
            frame.xttToolBar.insertAsNextToggleButton.doClick();
        });
        try {
            // In sibling mode, b goes in after a at row 3, under root.
            element(2, "b", null, null);
            assertEquals("root", ((QueryElement) ((QueryElement) node(3)).getParent()).getLocalName());
            select(1);
            // Root has no parent element to take a sibling, so this draws one message.
            edt(() -> frame.elementToolButton_actionPerformed(null));
            assertTrue(Dialogs.messages.toString(), Dialogs.messages.size() == 1);
        } finally {
            // Child mode is restored even when an assertion fails.
            edt(() -> frame.xttToolBar.insertAsChildToggleButton.doClick());
        }
        assertEquals("a", ((QueryElement) node(2)).getLocalName());
        select(0);
        // The template takes no second child: a second message, and still one child.
        edt(() -> frame.elementToolButton_actionPerformed(null));
        assertEquals(2, Dialogs.messages.size());
        assertEquals(1, template().getChildren().size());
    }

    private void undo() throws Exception {
        edt(() -> frame.Undo_MenuItem_actionPerformed(null));
    }

    private String name(int row) {
        return node(row).toString();
    }

    @Test
    public void removeCopyCutPasteAndUndo() throws Exception {
        element(1, "a", null, null);
        attribute(2, "id", "1");
        element(1, "b", null, null);
        // row gives the first row named "a", which is the original a under root.
        select(XttSession.row("a"));
        edt(() -> frame.Copy_MenuItem_actionPerformed(null));
        select(XttSession.row("b"));
        edt(() -> frame.Paste_MenuItem_actionPerformed(null));
        // The pasted copy keeps a's attribute.
        assertTrue(source(), source().replaceAll("\\s", "").contains("<b><a><xtt:attributename=\"id\"value=\"1\"/></a></b>"));
        select(XttSession.row("b"));
        edt(() -> frame.Cut_MenuItem_actionPerformed(null));
        assertTrue(source(), !source().contains("<b"));
        undo();
        assertTrue(source(), source().contains("<b"));
        select(XttSession.row("a"));
        edt(() -> frame.Remove_MenuItem_actionPerformed(null));
        // One "<a>" splits the text into 2 parts, so only the pasted copy remains; after the undo,
        // 3 parts means two a elements.
        assertEquals(source(), 2, source().split("<a>").length);
        undo();
        assertEquals(source(), 3, source().split("<a>").length);
    }

    @Test
    public void moveUpAndDownSwapSiblings() throws Exception {
        element(1, "a", null, null);
        element(1, "b", null, null);
        // Row 3 is b, so moving it up puts it at row 2 before a.
        select(3);
        edt(() -> frame.upToolButton_actionPerformed(null));
        assertEquals("b", name(2));
        edt(() -> frame.downToolButton_actionPerformed(null));
        assertEquals("a", name(2));
        assertEquals("b", name(3));
    }

    @Test
    public void anElementBecomesAnAttributeAndBack() throws Exception {
        element(1, "a", null, null);
        // The conversion is the node's own menu handler, called directly.
        edt(() -> ((QueryElement) node(2)).attribute_menuitem_actionPerformed(null));
        assertTrue(node(2) instanceof Attribute);
        assertEquals("a", ((Attribute) node(2)).getName());
        edt(() -> ((Attribute) node(2)).element_menuitem_actionPerformed(null));
        assertTrue(node(2) instanceof QueryElement);

        // an attribute that a file puts after an element becomes an element in its place
        File file = File.createTempFile("after", ".xtt");
        Files.write(file.toPath(), ("<xtt:template xmlns:xtt=\"urn:schema-dbmaker-com:xml-template\">"
            + "<root><a/><xtt:attribute name=\"b\"/></root></xtt:template>").getBytes("UTF-8"));
        Dialogs.file = file;
        edt(() -> frame.Open_MenuItem_actionPerformed(null));
        // Expanding root gives a and b their rows.
        edt(() -> frame.getTreeTable().getTree().expandRow(1));
        edt(() -> ((Attribute) node(XttSession.row("b"))).element_menuitem_actionPerformed(null));
        // The attribute that came after a becomes element b in the same place.
        assertTrue(source(), source().replaceAll("\\s", "").contains("<root><a/><b/></root>"));
        assertTrue(node(XttSession.row("b")) instanceof QueryElement);
    }

    @Test
    public void editsOfNamesValuesAndAttributesUndo() throws Exception {
        element(1, "a", null, null);
        attribute(2, "id", "1");
        edt(() -> {
            AttributeMainPanel main = (AttributeMainPanel) tab(0);
            main.valueTextArea.setText("2");
            main.stopEditing();
        });
        assertTrue(source(), source().contains("value=\"2\""));
        undo();
        assertTrue(source(), source().contains("value=\"1\""));
        // Row 3 is attribute id under a; the undo of its removal brings it back as an attribute.
        select(3);
        edt(() -> frame.Remove_MenuItem_actionPerformed(null));
        undo();
        assertTrue(node(3) instanceof Attribute);
        select(2);
        // The text and the name are changed in a single commit.
        edt(() -> {
            ElementMainPanel main = (ElementMainPanel) tab(0);
            main.textValueTextArea.setText("hello");
            main.elementNameTextField.setText("b");
            main.stopEditing();
        });
        assertEquals("b", name(2));
        // The first undo takes back only the text and the second the name, so the one commit is
        // undone in two steps.
        undo();
        assertEquals("b", name(2));
        assertTrue(source(), !source().contains("hello"));
        undo();
        assertEquals("a", name(2));
    }

    @Test
    public void theTemplatesEncodingHeaderParametersAndDisplaySettingsAreWritten() throws Exception {
        select(0);
        edt(() -> {
            com.dravaza.xml.node.display.TemplateMainPanel main = (com.dravaza.xml.node.display.TemplateMainPanel) tab(0);
            main.headerTextPane.setText("<!-- orders -->");
            main.stopEditing();
            com.dravaza.xml.node.display.TemplatePanel params = (com.dravaza.xml.node.display.TemplatePanel) tab(1);
            params.dtm.setValueAt("MINAMT", 0, 0);
            params.dtm.setValueAt("5", 0, 1);
            // Value 1 of the template, set to "4", is written as xtt:indent.
            template().setValue((short) 1, "4");
        });
        String xtt = source();
        // Either form of the header is accepted, with or without the spaces escaped.
        assertTrue(xtt, xtt.contains("<xtt:header>&lt;!--&#x20;orders&#x20;--&gt;</xtt:header>") || xtt.contains("<xtt:header>&lt;!-- orders --&gt;</xtt:header>"));
        assertTrue(xtt, xtt.contains("<xtt:parameter name=\"MINAMT\" default=\"5\""));
        assertTrue(xtt, xtt.contains("xtt:indent=\"4\""));

        // a name committed unchanged is no duplicate; a key press keeps the row selected
        TemplatePanel params = (TemplatePanel) tab(1);
        edt(() -> {
            // Committing the name the row already holds draws no duplicate message.
            params.dtm.setValueAt("MINAMT", 0, 0);
            params.table.setRowSelectionInterval(0, 0);
            press(params, KeyEvent.VK_SHIFT);
        });
        assertEquals(Dialogs.messages.toString(), 0, Dialogs.messages.size());
        assertEquals(0, params.table.getSelectedRow());
    }

    /** a key pressed on the parameter table */
    private static void press(TemplatePanel params, int key) {
        // Builds a KEY_PRESSED event for the key and hands it to each listener directly, with no
        // focus or event queue; callers run it on the event thread.
        KeyEvent event = new KeyEvent(params.table, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED);
        for (KeyListener l : params.table.getKeyListeners())
            l.keyPressed(event);
    }

    @Test
    public void aRemovedParameterComesBackAfterAnUndoInAnotherTemplate() throws Exception {
        select(0);
        TemplatePanel params = (TemplatePanel) tab(1);
        edt(() -> {
            params.dtm.setValueAt("FIRST", 0, 0);
            params.table.setRowSelectionInterval(0, 0);
            // Delete on the selected row removes the parameter.
            press(params, KeyEvent.VK_DELETE);
        });
        assertTrue(source(), !source().contains("FIRST"));
        edt(() -> frame.newToolButton_actionPerformed(null));
        select(0);
        edt(() -> ((TemplatePanel) tab(1)).dtm.setValueAt("SECOND", 0, 0));
        // This undo takes back the change in the second template only.
        undo();
        edt(() -> frame.xttToolBar.xttComboBox.setSelectedIndex(0));
        // Back in the first template, the undo restores FIRST, so each template keeps its own undo
        // steps.
        undo();
        assertTrue(source(), source().contains("FIRST"));
    }

    @Test
    public void aReferenceGoesInAtTheCaretOfACommandThatHasShortened() throws Exception {
        select(0);
        // A parameter for the reference dialog to offer.
        edt(() -> ((TemplatePanel) tab(1)).dtm.setValueAt("MINAMT", 0, 0));
        select(1);
        QueryPanel q = (QueryPanel) tab(1);
        edt(() -> {
            q.Name_TextField.setText("Q");
            q.Command_Field.setText("select * from ORDERS where AMOUNT >");
            // The caret sits at 35, the end of the command as it is committed.
            q.Command_Field.setCaretPosition(q.Command_Field.getText().length());
            q.stopEditing();
            // The text shrinks to 8 characters with no commit, so the old caret lies past its end.
            q.Command_Field.setText("select 1");
        });
        Dialogs.handler = w -> {
            if (w instanceof ReferenceQueryObjectDlg)
                ((ReferenceQueryObjectDlg) w).okButton_actionPerformed(null);
        };
        try {
            edt(() -> q.queryObjectButton_actionPerformed(null));
        } finally {
            Dialogs.handler = null;
        }
        // The reference lands after the shortened text: "select 1" plus " $MINAMT ".
        assertEquals("select 1 $MINAMT ", q.Command_Field.getText());
    }

    @Test
    public void illegalNamesAndDuplicatesGetTheirMessages() throws Exception {
        element(1, "a", "Q", "select 1 from INFORMATION_SCHEMA.SYSTEM_USERS");
        element(2, "b", null, null);
        edt(() -> {
            ElementMainPanel main = (ElementMainPanel) tab(0);
            // A name that starts with a digit draws message 0, and b keeps its name, as row("b")
            // finds it later.
            main.elementNameTextField.setText("1bad");
            main.stopEditing();
            frame.getTreeTable().setFreezeTree(false);
            QueryPanel q = (QueryPanel) tab(1);
            // "Q" is already a's query name, so this draws message 1.
            q.Name_TextField.setText("Q");
            q.stopEditing();
            frame.getTreeTable().setFreezeTree(false);
        });
        attribute(2, "id", "");
        // A second id under a is a duplicate and draws message 2.
        attribute(2, "id", "");
        assertEquals(Dialogs.messages.toString(), 3, Dialogs.messages.size());
        assertTrue(Dialogs.messages.toString(), Dialogs.messages.get(1).contains("query name"));
        assertTrue(!((QueryElement) node(XttSession.row("b"))).getQueryName().equals("Q"));
    }
}
