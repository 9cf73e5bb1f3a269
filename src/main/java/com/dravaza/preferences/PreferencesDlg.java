/*
 * A modal dialog of XTT's preferences. It reads the current values from XTTFrame.frame.px while it
 * is built, so the frame's preferences must be loaded before it is created. OK stores the
 * result-view choice, switches the locale only when the language changed, and then saves. Cancel
 * only hides the dialog.
 */
package com.dravaza.preferences;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.dravaza.ut.GuiUt;
import com.dravaza.ut.comp.DbaButton;
import com.dravaza.ut.comp.LocaleComboBox;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.locale.LocaleChangeEvent;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.xtt.console.HelpButton;
import com.dravaza.xml.xtt.console.XTTFrame;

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
import javax.swing.JRadioButton;

/**
 * XTT's user preferences: how a run's result is shown, and the language.
 */
public class PreferencesDlg extends JDialog
{
	/**
	 * Loaded with the locale current at construction; a later language change doesn't relabel an
	 * existing dialog.
	 */
	private ResourceBundle res = ResourceBundle.getBundle("com.dravaza.preferences.resource.Res", LocaleManager.getLocale());

	JRadioButton browserRadioButton = new JRadioButton(res.getString("View_running_result"));
	JRadioButton editorRadioButton = new JRadioButton(res.getString("View_running_result1"));
	LocaleComboBox languageComboBox = new LocaleComboBox();

	/**
	 * The handlers are named by string, so renaming the methods below means changing these strings
	 * too.
	 */
	private DbaButton okButton = new DbaButton(res.getString("Ok"), 'O', new ReflectionAction(this, "okButton_actionPerformed"));
	private DbaButton cancelButton = new DbaButton(res.getString("Cancel"), 'C', new ReflectionAction(this, "cancelButton_actionPerformed"));
	private HelpButton helpButton = new HelpButton();

	public PreferencesDlg(Frame frame)
	{
		// Modal with an empty title, which jbInit then sets from the bundle.
		super(frame, "", true);
		try
		{
			jbInit();
			pack();
		}
		catch (Exception ex)
		{
			// A failure while building is only printed, and the dialog may come up incomplete.
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		setTitle(res.getString("User_preferences"));
		XTTFrame.frame.enableDialogHelp(getRootPane(), helpButton, "preferencesdlg");

		ButtonGroup bg = new ButtonGroup();
		bg.add(browserRadioButton);
		bg.add(editorRadioButton);
		// The group keeps exactly one choice: true selects the browser button, false the editor
		// button.
		if (XTTFrame.frame.px.getViewRunningResultForBoolean())
			browserRadioButton.setSelected(true);
		else
			editorRadioButton.setSelected(true);

		JPanel panel1 = new JPanel(new VerticalFlowLayout());
		panel1.setBorder(BorderFactory.createTitledBorder(res.getString("View_running_result2")));
		panel1.add(browserRadioButton);
		panel1.add(editorRadioButton);

		JPanel panel2 = new JPanel(new BorderLayout(5, 5));
		panel2.add(new JLabel(res.getString("Language_Choice")), BorderLayout.WEST);
		panel2.add(languageComboBox, BorderLayout.CENTER);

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

	public void okButton_actionPerformed(ActionEvent e)
	{
		PreferencesXml px = XTTFrame.frame.px;
		// Stored as "1" for the browser and "0" for the editor.
		px.updateVariables(PreferencesXml.VIEW_RUNNING_RESULT_BY_BROWSER, browserRadioButton.isSelected() ? "1" : "0");
		short choice = languageComboBox.getSelectedLanguageChoice();
		setVisible(false);
		// Only a different language resets the locale: the choice is stored first, then the
		// manager is reset, then listeners are told with the frame as source.
		if (choice != LocaleManager.getLanguageChoice())
		{
			PreferencesXml.setLanguageChoice(choice);
			LocaleManager.getLocaleManager().resetLocale(choice);
			LocaleManager.getLocaleManager().localeChanged(new LocaleChangeEvent(XTTFrame.frame, LocaleManager.getLocale()));
		}
		// Saving comes last, after both changes. A failure shows only its message, and the values
		// set above stay changed in memory.
		try
		{
			px.save();
		}
		catch (Exception ex)
		{
			GuiUt.showErrorDlg(XTTFrame.frame, ex.getMessage(), null);
		}
	}

	public void cancelButton_actionPerformed(ActionEvent e)
	{
		setVisible(false);
	}
}
