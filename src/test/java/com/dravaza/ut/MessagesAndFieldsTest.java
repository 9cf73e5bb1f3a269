/*
 * Checks the message dialogs and small field components used by the dialogs. The first test
 * depends on the `Dialogs` watcher thread, which closes message dialogs and records their text.
 * The second test builds fields directly and reads back their values.
 */
package com.dravaza.ut;

import static com.dravaza.ut.Dialogs.edt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dravaza.ut.comp.ImageToggleButton;
import com.dravaza.ut.textField.IntegerField;

import java.awt.Dimension;
import java.awt.image.BufferedImage;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.JViewport;

import org.junit.Test;

/**
 * The message dialogs and the fields the dialogs of both tools are built of.
 */
public class MessagesAndFieldsTest {

    @Test
    public void messagesReachTheUserWithTheirButtonsAndScroll() throws Exception {
        // Starts the watcher that closes message dialogs and records their text. The modal
        // `showErrorDlg` below can only return because the watcher closes it.
        Dialogs.watch();
        Dialogs.messages.clear();
        // The panel is placed in a frame so the error dialog has a window to belong to.
        JFrame frame = new JFrame();
        JPanel panel = new JPanel();
        frame.getContentPane().add(panel);
        // an error reported from a panel shows in the panel's window
        edt(() -> GuiUt.showErrorDlg(panel, "from a panel", null));
        assertTrue(Dialogs.messages.toString(), Dialogs.messages.toString().contains("from a panel"));

        // a warning asked with options offers No and Cancel beside OK
        ShowWarningDlg warning = new ShowWarningDlg(frame, "go on?", 1);
        String buttons = "";
        // `Dialogs.all` lists the buttons in component order, so the check also covers the order
        // of OK, No and Cancel.
        for (AbstractButton b : Dialogs.all(warning, AbstractButton.class))
            buttons += b.getText() + ",";
        assertTrue(buttons, buttons.endsWith("OK,No,Cancel,"));
        warning.dispose();

        // a long question scrolls
        ShowOptionsDlg question = new ShowOptionsDlg(frame, "overwrite the file? ".repeat(40), 0);
        // A text pane whose parent is a viewport sits inside a scroll pane, so a long question can
        // scroll.
        assertTrue(Dialogs.find(question, JTextPane.class).getParent() instanceof JViewport);
        question.dispose();
        frame.dispose();
    }

    @Test
    public void fieldsTakeTheirValues() throws Exception {
        IntegerField number = new IntegerField();
        // The surrounding spaces are dropped, and the field reads back the integer 12.
        number.setValue(" 12 ");
        assertEquals(12, number.getValue());

        ImageIcon released = new ImageIcon(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB));
        ImageIcon pressed = new ImageIcon(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB));
        ImageToggleButton toggle = new ImageToggleButton(new Dimension(24, 24), released, pressed);
        assertSame(released, toggle.getIcon());
        // The click runs on the event thread, and the icon then swaps from the released image to
        // the pressed one.
        edt(() -> toggle.doClick());
        assertSame(pressed, toggle.getIcon());

        // a column cell with no value is edited as empty
        ComboEditRenderer renderer = new ComboEditRenderer(null);
        // The editor is asked for a cell whose value is null, and the shared renderer ends with
        // empty text.
        edt(() -> new ComboEditor(null, renderer, true).getTableCellEditorComponent(new JTable(), null, false, 0, 0));
        assertEquals("", renderer.getText());
    }
}
