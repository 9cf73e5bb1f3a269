/*
 * A modal Preferences dialog that shows the current language and the stored choice of how much
 * connection detail Save writes. OK stores the selected connect option in the frame's preferences
 * and, only if the language differs from the current one, saves the new choice and raises a
 * locale-change event. Cancel just hides the dialog.
 */
package com.dravaza.xml.xtm.gui;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.dravaza.ut.GuiUt;
import com.dravaza.ut.comp.DbaButton;
import com.dravaza.ut.comp.DmRadioButton;
import com.dravaza.ut.comp.LocaleComboBox;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.locale.LocaleChangeEvent;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.ut.preference.CorePreferences;
import com.dravaza.ut.resource.DBAImageResource;
import com.dravaza.xml.xtm.Preferences;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Options > Preferences: the language, and what Save writes of the connection in xtm:connect.
 */
public class XtmPreferencesDlg extends JDialog {

    /**
     * Declared before the buttons because their field initializers read it.
     */
    private ResourceBundle res = ResourceBundle.getBundle("com.dravaza.xml.xtm.gui.resource.Res",LocaleManager.getLocale());

    LocaleComboBox languageComboBox = new LocaleComboBox();
    /**
     * The index of each button is the stored print-connect value: 0, 1 or 2.
     */
    DmRadioButton[] connectRadioButtons = {
        new DmRadioButton(res.getString("Print_xtm_connect")),
        new DmRadioButton(res.getString("Print_xtm_connect1")),
        new DmRadioButton(res.getString("Do_not_print_xtm_connect"))
    };

    private DbaButton okButton = new DbaButton(res.getString("Ok"), 'O', new ReflectionAction(this, "okButton_actionPerformed"));
    private DbaButton cancelButton = new DbaButton(res.getString("Cancel"), 'C', new ReflectionAction(this, "cancelButton_actionPerformed"));
    private DbaButton helpButton = new DbaButton(res.getString("Help"), 'H');

    private XtmPreferencesDlg(Frame frame, boolean modal) {
        super(frame, "", modal);
        try {
            jbInit();
            pack();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private XtmPreferencesDlg() {
        super(XTMFrame.frame);
        setModal(true);
        try {
            jbInit();
            pack();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static XtmPreferencesDlg createXtmPreferencesDlg() {
        // Windows gets the owner-only constructor, which sets modality itself. Other platforms
        // pass the frame and modality.
        if (GuiUt.isWindows())
            return new XtmPreferencesDlg();
        return new XtmPreferencesDlg(XTMFrame.frame, true);
    }

    void jbInit() throws Exception {
        okButton.setIcon(DBAImageResource.getResource(getClass(), "/images/ut/ok.gif"));
        cancelButton.setIcon(DBAImageResource.getResource(getClass(), "/images/ut/cancel.gif"));
        helpButton.setIcon(DBAImageResource.getResource(getClass(), "/images/ut/help.gif"));

        setTitle(res.getString("Preferences"));
        setResizable(false);
        XTMFrame.frame.enableDialogHelp(getRootPane(), helpButton, "xtmpreferencesdlg");

        JPanel panel1 = new JPanel(new BorderLayout(5, 5));
        panel1.add(new JLabel(res.getString("Language_choice_")), BorderLayout.WEST);
        panel1.add(languageComboBox, BorderLayout.CENTER);

        JPanel panel2 = new JPanel(new VerticalFlowLayout());
        panel2.setBorder(BorderFactory.createTitledBorder(res.getString("Connect_section")));
        ButtonGroup bg = new ButtonGroup();
        for (int i = 0; i < connectRadioButtons.length; i++) {
            bg.add(connectRadioButtons[i]);
            panel2.add(connectRadioButtons[i]);
        }
        // The stored value selects the button directly, so it must be 0 to 2 or this throws.
        connectRadioButtons[XTMFrame.frame.getPreferences().getPrintConnectSection()].setSelected(true);

        JPanel panel3 = new JPanel(new FlowLayout(FlowLayout.CENTER));
        panel3.add(okButton);
        panel3.add(cancelButton);
        panel3.add(helpButton);

        JPanel panel = new JPanel(new VerticalFlowLayout());
        panel.add(panel1);
        panel.add(panel2);
        panel.add(panel3);
        getContentPane().add(panel);
    }

    public void okButton_actionPerformed(ActionEvent e) {
        Preferences pref = XTMFrame.frame.getPreferences();
        // The ButtonGroup lets at most one button be selected, so at most one value is stored.
        // With none selected the preference stays unchanged.
        for (short i = 0; i < connectRadioButtons.length; i++) {
            if (connectRadioButtons[i].isSelected())
                pref.setPrintConnectSection(i);
        }
        short choice = languageComboBox.getSelectedLanguageChoice();
        setVisible(false);
        // Choosing the current language again saves nothing and fires no event.
        if (choice != LocaleManager.getLanguageChoice()) {
            // The choice is saved first, then the event carries the locale of that choice to the
            // listeners.
            CorePreferences.setLanguageChoice(choice);
            LocaleManager.getLocaleManager().localeChanged(new LocaleChangeEvent(this, LocaleManager.getLocale(choice)));
        }
    }

    public void cancelButton_actionPerformed(ActionEvent e) {
        setVisible(false);
    }
}
