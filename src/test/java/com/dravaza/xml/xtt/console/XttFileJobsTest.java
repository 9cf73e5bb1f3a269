/*
 * Drives the file menu of the shared XTT frame on the event thread and checks the result through
 * the files written, the combo entries and the text that Template.write gives. Each test gets a
 * fresh temporary folder and an emptied message list. The test sets Dialogs.file, for the chooser,
 * and Dialogs.answer, for the save question, before it calls each menu handler, and then reads
 * Dialogs.messages. Templates are built with newXtt and saved with saveAs, and closeAll runs after
 * each test so the next one finds no template open.
 */
package com.dravaza.xml.xtt.console;

import static com.dravaza.ut.Dialogs.edt;
import static com.dravaza.xml.xtt.console.XttSession.node;
import static com.dravaza.xml.xtt.console.XttSession.select;
import static com.dravaza.xml.xtt.console.XttSession.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravaza.ut.Dialogs;
import com.dravaza.xml.node.QueryElement;
import com.dravaza.xml.node.Template;
import com.dravaza.xml.node.display.ElementMainPanel;
import com.dravaza.xml.node.display.QueryPanel;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * XTT's file jobs: Save as, Save, Open, the Source tab, switching files, Close, recent files, Exit.
 */
public class XttFileJobsTest {
    /**
     * The frame that XttSession.start returns is shared by every test in the run, so a test must
     * leave it with no template open.
     */
    private XTTFrame frame;
    private File dir;

    @Before
    public void start() throws Exception {
        frame = XttSession.start();
        // Each test gets its own folder, so files that one test saves never meet those of another.
        dir = Files.createTempDirectory("xtt.files").toFile();
        // Cleared here so the message counts asserted below hold only this test's dialogs.
        Dialogs.messages.clear();
    }

    @After
    public void close() throws Exception {
        XttSession.closeAll();
    }

    private String source() {
        // Row 0 is the template node, and its write(0) text is the form that Save and the Source
        // tab are compared with.
        return ((Template) node(0)).write(0);
    }

    /**
     * Makes a new template, names its root element on tab 0 and gives it query "Q" with the
     * command on tab 1; stopEditing commits each panel into the node.
     */
    private void newXtt(String name, String command) throws Exception {
        edt(() -> frame.newToolButton_actionPerformed(null));
        edt(() -> {
            ElementMainPanel main = (ElementMainPanel) tab(0);
            main.elementNameTextField.setText(name);
            main.stopEditing();
            QueryPanel q = (QueryPanel) tab(1);
            q.Name_TextField.setText("Q");
            q.Command_Field.setText(command);
            q.stopEditing();
        });
    }

    /**
     * The returned file carries the name as given, which may lack the extension that the save
     * adds.
     */
    private File saveAs(String name) throws Exception {
        File file = new File(dir, name);
        Dialogs.file = file;
        edt(() -> frame.SaveAs_MenuItem_actionPerformed(null));
        return file;
    }

    /**
     * Reflection reaches private panels of XTTFrame that the frame has no getter for.
     */
    private Object field(String name) throws Exception {
        Field f = XTTFrame.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(frame);
    }

    @Test
    public void saveAsThenOpenGivesTheSameTemplate() throws Exception {
        newXtt("orders", "SELECT ID,\n  NAME -- the name\nFROM ORDERS");
        File file = saveAs("orders");
        // Saving as "orders" writes "orders.xtt", so the path is rebuilt with the extension before
        // it is checked.
        file = new File(dir, "orders.xtt");
        assertTrue(file.exists());
        String saved = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        assertTrue(saved, saved.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"));
        // After the save, the combo entry shows the file's absolute path.
        assertEquals(file.getAbsolutePath(), frame.xttToolBar.xttComboBox.getSelectedItem().toString());
        String before = source();

        XttSession.closeAll();
        Dialogs.file = file;
        edt(() -> frame.Open_MenuItem_actionPerformed(null));
        assertEquals(before, source());
        // The line breaks and the SQL comment of the command survive a save and an open.
        assertEquals("SELECT ID,\n  NAME -- the name\nFROM ORDERS", ((QueryElement) node(1)).getDisplayCommand());
        boolean recent = false;
        // The recent-file entry reads "1. " followed by the full path; getItem gives null for
        // separators, hence the null check.
        for (int i = 0; i < frame.menubar.File_Menu.getItemCount(); i++) {
            javax.swing.JMenuItem item = frame.menubar.File_Menu.getItem(i);
            recent |= item != null && item.getText().equals("1. " + file.getAbsolutePath());
        }
        assertTrue(recent);

        // a file that is no template opens nothing and leaves the shown template the one saved
        File other = new File(dir, "other.xtt");
        Files.write(other.toPath(), "<other/>".getBytes("UTF-8"));
        Dialogs.file = other;
        edt(() -> frame.Open_MenuItem_actionPerformed(null));
        assertEquals(Dialogs.messages.toString(), 1, Dialogs.messages.size());
        // This is an identity check: the frame's root is still the very node shown at row 0.
        assertTrue(frame.root == node(0));
    }

    @Test
    public void saveWritesTheChangesAndAFolderWithADotKeepsTheExtension() throws Exception {
        // The folder name holds a dot, which must not be taken for the file's extension.
        dir = new File(dir, "my.templates");
        dir.mkdir();
        newXtt("orders", "select * from ORDERS");
        File file = saveAs("orders");
        file = new File(dir, "orders.xtt");
        assertTrue(file.exists());
        select(1);
        edt(() -> {
            ElementMainPanel main = (ElementMainPanel) tab(0);
            main.elementNameTextField.setText("invoices");
            main.stopEditing();
            frame.Save_MenuItem_actionPerformed(null);
        });
        assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("<invoices"));

        // a save that fails keeps the changes marked unsaved
        file.delete();
        // A folder now stands at the file's path, so the next Save cannot write there.
        file.mkdir();
        select(1);
        edt(() -> {
            ElementMainPanel main = (ElementMainPanel) tab(0);
            main.elementNameTextField.setText("bills");
            main.stopEditing();
            frame.Save_MenuItem_actionPerformed(null);
        });
        assertEquals(Dialogs.messages.toString(), 1, Dialogs.messages.size());
        // The trailing "*" on the combo entry marks changes that are not saved.
        assertTrue(frame.xttToolBar.xttComboBox.getSelectedItem().toString().endsWith("*"));
    }

    @Test
    public void theSourceTabShowsWhatSaveWrites() throws Exception {
        newXtt("orders", "select * from ORDERS");
        JTabbedPane panels = (JTabbedPane) field("xttpanels");
        edt(() -> panels.setSelectedIndex(1));
        // The source panel's first child is a scroll pane whose view holds the shown text.
        JScrollPane scroll = (JScrollPane) ((JPanel) field("sourcePanel")).getComponent(0);
        String shown = ((JTextComponent) scroll.getViewport().getView()).getText();
        // The Source tab shows what write(0) gives, with an XML declaration in front.
        assertTrue(shown, shown.endsWith(source()));
        assertTrue(shown, shown.startsWith("<?xml version=\"1.0\" encoding=\""));
        edt(() -> panels.setSelectedIndex(0));
    }

    @Test
    public void theComboSwitchesBetweenOpenTemplates() throws Exception {
        newXtt("first", "select 1");
        newXtt("second", "select 2");
        assertEquals(2, frame.xttToolBar.xttComboBox.getItemCount());
        edt(() -> frame.xttToolBar.xttComboBox.setSelectedIndex(0));
        assertEquals("first", node(1).toString());
        edt(() -> frame.xttToolBar.xttComboBox.setSelectedIndex(1));
        assertEquals("second", node(1).toString());
    }

    @Test
    public void closeAsksToSaveAChangedTemplateAndCancelKeepsIt() throws Exception {
        newXtt("orders", "select 1");
        // Cancel on the save question leaves the template open.
        Dialogs.answer = "Cancel";
        edt(() -> frame.Close_MenuItem_actionPerformed(null));
        assertEquals(1, frame.xttToolBar.xttComboBox.getItemCount());
        assertTrue(Dialogs.messages.toString(), Dialogs.messages.get(0).contains("untitle"));
        // OK leads to Save As, which is cancelled here, so the template still stays.
        Dialogs.answer = "OK";
        Dialogs.file = null; // Save As is cancelled
        edt(() -> frame.Close_MenuItem_actionPerformed(null));
        assertEquals(1, frame.xttToolBar.xttComboBox.getItemCount());
        // No closes it without saving.
        Dialogs.answer = "No";
        edt(() -> frame.Close_MenuItem_actionPerformed(null));
        assertEquals(0, frame.xttToolBar.xttComboBox.getItemCount());
    }

    @Test
    public void exitAsksForEachChangedTemplateAndSavesEach() throws Exception {
        newXtt("first", "select 1");
        File first = new File(saveAs("first.xtt").getAbsolutePath());
        newXtt("second", "select 2");
        File second = new File(saveAs("second.xtt").getAbsolutePath());
        // Renaming each root leaves both templates unsaved; index is copied because the lambda
        // needs an effectively final value.
        for (int i = 0; i < 2; i++) {
            int index = i;
            edt(() -> frame.xttToolBar.xttComboBox.setSelectedIndex(index));
            select(1);
            edt(() -> {
                ElementMainPanel main = (ElementMainPanel) tab(0);
                main.elementNameTextField.setText("changed" + index);
                main.stopEditing();
            });
        }
        // checkExit throws so that Exit cannot stop the test JVM; the empty checkPermission allows
        // everything else.
        System.setSecurityManager(new SecurityManager() {
            public void checkExit(int status) {
                throw new SecurityException("exit");
            }

            public void checkPermission(java.security.Permission perm) {
            }
        });
        // OK answers each save question, so every changed template is saved in turn.
        Dialogs.answer = "OK";
        try {
            edt(() -> frame.File_Exit_MenuItem_actionPerformed(null));
        } catch (SecurityException e) {
            assertEquals("exit", e.getMessage());
        } finally {
            // Reset even when Exit throws, so later tests run without the manager or the answer.
            System.setSecurityManager(null);
            Dialogs.answer = null;
        }
        // There is one question for each changed template, and two were changed.
        assertEquals(Dialogs.messages.toString(), 2, Dialogs.messages.size());
        assertTrue(new String(Files.readAllBytes(first.toPath()), "UTF-8").contains("<changed0"));
        assertTrue(new String(Files.readAllBytes(second.toPath()), "UTF-8").contains("<changed1"));
        assertFalse(frame.xttToolBar.xttComboBox.getItemCount() == 0);
    }
}
