package com.dravaza.ut;

import com.dravaza.ut.resource.DBAImageResource;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

/**
 *  The window a tool shows while it starts.
 */
public class SplashWindow extends JWindow
{
    /**
     * @param tool the tool, as in the AboutBox (6 = XTM, 7 = XTT)
     */
    public SplashWindow(int tool)
    {
        // Any tool value other than ABOUTBOX_XTM gets the XTT title and image.
        String title = (tool == ZenveDexDef.ABOUTBOX_XTM) ? "XML Transfer Mapping Editor" : "XML Transfer Template Editor";
        ImageIcon image = DBAImageResource.getResource(this.getClass(),
                (tool == ZenveDexDef.ABOUTBOX_XTM) ? "/images/ut/xtm_about.gif" : "/images/ut/xtt_about.gif");
        // An image that failed to load reports a width of zero or less, so the title text is shown
        // instead.
        JLabel label = (image.getIconWidth() > 0) ? new JLabel(image) : new JLabel(title, SwingConstants.CENTER);
        label.setBorder(BorderFactory.createLineBorder(Color.gray));
        getContentPane().add(label, BorderLayout.CENTER);
        if (image.getIconWidth() <= 0)
        {
            // The text label's own size is small, so a fixed size replaces pack().
            setSize(320, 120);
        }
        else
        {
            pack();
        }
        // A null parent centers the window on the screen.
        setLocationRelativeTo(null);
        // Shown at once from the constructor; hiding or disposing is up to the caller.
        setVisible(true);
    }
}
