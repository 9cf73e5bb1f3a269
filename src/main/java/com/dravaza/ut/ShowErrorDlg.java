/*
 * Shows an error message in a non-resizable dialog with an icon, an OK button and a More button,
 * and can open a second error dialog that holds the extra detail. Every constructor stores the
 * message and the detail, then builds the layout in jbInit and packs it; the two constructors
 * without a title parameter make the dialog modal. Both the OK button and the Enter key go through
 * the OK handler, which closes the dialog. Button labels and the title come from a resource bundle
 * for the current locale.
 */
package com.dravaza.ut;

import com.dravaza.ut.comp.DbaButton;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.ut.resource.DBAImageResource;
import com.dravaza.ut.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.UIManager;

/**
 * <p>
 * Title: Show Error Dialog
 * </p>
 */
public class ShowErrorDlg extends JDialog
{

    private DBAResourceBundle res    = new DBAResourceBundle(
                                             "utproperties.Res",
                                             LocaleManager.getLocale());
    /**
     * Outer panel with 10-pixel gaps; jbInit sets its preferred size from the message length.
     */
    private JPanel            panel1 = new JPanel(new BorderLayout(10, 10));
    private String            msg    = null;
    private String            moreinfo = null;

    public ShowErrorDlg(Dialog comp, String title, boolean modal, String msg,
            String moreinfo)
    {
        super(comp, title, modal);
        this.msg = msg;
        this.moreinfo = moreinfo;
        // Errors while building are printed rather than thrown, so the dialog may still appear
        // with only part of its layout.
        try
        {
            jbInit();
            pack();
            setResizable(false);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public ShowErrorDlg(Frame frame, String title, boolean modal, String msg,
            String moreinfo)
    {
        super(frame, title, modal);
        this.msg = msg;
        this.moreinfo = moreinfo;
        try
        {
            jbInit();
            pack();
            setResizable(false);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public ShowErrorDlg(Dialog comp, String msg, String moreinfo)
    {
        super(comp);
        // Without a title parameter, the dialog is made modal explicitly.
        setModal(true);
        this.msg = msg;
        this.moreinfo = moreinfo;
        try
        {
            jbInit();
            pack();
            setResizable(false);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public ShowErrorDlg(Frame frame, String msg, String moreinfo)
    {
        super(frame);
        setModal(true);
        this.msg = msg;
        this.moreinfo = moreinfo;
        try
        {
            jbInit();
            pack();
            setResizable(false);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    void jbInit() throws Exception
    {
        JPanel jPanel2 = new JPanel(new FlowLayout(FlowLayout.CENTER));
        JLabel jLabel1 = new JLabel(DBAImageResource.getResource(getClass(),
                "/xmlimages/ut/error.gif"));
        DbaButton OK_Button = new DbaButton(res.getString("OK"), 'O');
        DbaButton More_Button = new DbaButton(res.getString("More_Info"), 'M');
        JTextPane MessageArea = new JTextPane();
        JScrollPane jScrollPane2 = new JScrollPane();
        JPanel jPanel4 = new JPanel(new BorderLayout());
        // Replaces any title passed to the constructor with the localized Error text.
        setTitle(res.getString("Error"));
        MessageArea.setBackground(UIManager.getColor(new UIManager()));
        MessageArea.setBorder(null);
        MessageArea.setEditable(false);

        // The handlers are handed to ReflectionAction as method-name strings, so renaming either
        // public handler below means changing its string here too.
        OK_Button.addActionListener(new ReflectionAction(this,
                "OK_Button_actionPerformed"));
        More_Button.addActionListener(new ReflectionAction(this,
                "More_Button_actionPerformed"));

        // Horizontal scrolling is turned off, so a long message only gets a vertical scroll bar.
        jScrollPane2
                .setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane2.setBorder(null);

        jPanel4.add(jScrollPane2, BorderLayout.CENTER);
        jScrollPane2.getViewport().add(MessageArea, null);
        jPanel2.add(OK_Button, null);
        jPanel2.add(More_Button, null);

        More_Button.setVisible(true);
        MessageArea.setText(msg);

        // msg must not be null, since its byte count drives the size. Height grows by 30 pixels
        // per 50 bytes on a 50-pixel base, then is clamped to 120–400 with the width fixed at 400.
        // Example: a 120-byte message gives 30 × (2 + 1) + 50 = 140, and 1000 bytes gives 680, cut
        // to 400. Bytes are counted rather than characters, so multi-byte text grows the dialog
        // faster.
        int preferred_h = 30 * (msg.getBytes().length / 50 + 1) + 50;
        preferred_h = (preferred_h < 120) ? 120 : preferred_h;
        preferred_h = (preferred_h > 400) ? 400 : preferred_h;
        panel1.setPreferredSize(new Dimension(400, preferred_h));
        panel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panel1.add(jLabel1, BorderLayout.WEST);
        panel1.add(jPanel4, BorderLayout.CENTER);
        panel1.add(jPanel2, BorderLayout.SOUTH);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(panel1, BorderLayout.CENTER);

        // disable the more button if message is null or its length is 0
        if (moreinfo == null || moreinfo.length() == 0)
        {
            More_Button.setEnabled(false);
        }

        // Releasing Enter while the dialog has key focus closes it the same way OK does.
        this.addKeyListener(new KeyAdapter()
        {
            public void keyReleased(KeyEvent e)
            {
                this_keyReleased(e);
            }
        });
    }

    void this_keyReleased(KeyEvent e)
    {
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            OK_Button_actionPerformed(null);
        }
    }

    /**
     * Closes the dialog.
     * 
     * @param e
     *            ActionEvent
     */
    public void OK_Button_actionPerformed(ActionEvent e)
    {
        // Hiding before disposing returns control to a caller blocked on a modal show, and dispose
        // then frees the window's resources.
        this.setVisible(false);
        this.dispose();
    }

    /**
     * Invoked when the "more info" button is pressed.
     * 
     * @param e
     *            ActionEvent
     */
    public void More_Button_actionPerformed(ActionEvent e)
    {
        // Only reachable when moreinfo is non-empty, because jbInit disables the button otherwise;
        // the detail text goes to GuiUt.showErrorDlg along with this dialog.
        GuiUt.showErrorDlg(this, moreinfo, null);
    }
}
