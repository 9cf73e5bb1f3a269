/*
 * A modal dialog for three pairs of tree-operation choices. Each pair is preset from a boolean in
 * XTTFrame.frame.px. On OK the three flags are written as "1" or "0", the preferences are saved,
 * and the frame's tool bar toggles and button status are brought up to date for the current
 * selection. Cancel changes nothing.
 */
package com.dravaza.preferences;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.dravaza.ut.GuiUt;
import com.dravaza.ut.comp.DbaButton;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.xtt.console.HelpButton;
import com.dravaza.xml.xtt.console.XTTFrame;
import com.dravaza.xml.xttinterface.XTTTreeNodeInterface;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * How dragged tables and new nodes go into a template: add or link, element or
 * attribute, child or sibling. The tool bar's toggles follow.
 */
public class TreeOperationOptionDlg extends JDialog
{
	private ResourceBundle res = ResourceBundle.getBundle("com.dravaza.preferences.resource.Res", LocaleManager.getLocale());

	JRadioButton addRadioButton = new JRadioButton(res.getString("Add_mode_add_a_new"));
	JRadioButton linkRadioButton = new JRadioButton(res.getString("Link_mode_link_data"));
	JRadioButton elementRadioButton = new JRadioButton(res.getString("Add_as_element"));
	JRadioButton attributeRadioButton = new JRadioButton(res.getString("Add_as_attribute"));
	JRadioButton childRadioButton = new JRadioButton(res.getString("Insert_as_child"));
	JRadioButton siblingRadioButton = new JRadioButton(res.getString("Insert_as_sibling"));

	private DbaButton okButton = new DbaButton(res.getString("Ok"), 'O', new ReflectionAction(this, "okButton_actionPerformed"));
	private DbaButton cancelButton = new DbaButton(res.getString("Cancel"), 'C', new ReflectionAction(this, "cancelButton_actionPerformed"));
	private HelpButton helpButton = new HelpButton();

	public TreeOperationOptionDlg(Frame frame)
	{
		super(frame, "", true);
		try
		{
			jbInit();
			pack();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Makes a titled panel of two exclusive radio buttons; first true selects a, false selects b.
	 * For example, an add-mode setting of true preselects the add button over link.
	 */
	private JPanel group(String title, JRadioButton a, JRadioButton b, boolean first)
	{
		ButtonGroup bg = new ButtonGroup();
		bg.add(a);
		bg.add(b);
		(first ? a : b).setSelected(true);
		JPanel panel = new JPanel(new VerticalFlowLayout());
		panel.setBorder(BorderFactory.createTitledBorder(title));
		panel.add(a);
		panel.add(b);
		return panel;
	}

	private void jbInit() throws Exception
	{
		setTitle(res.getString("Tree_Operation"));
		XTTFrame.frame.enableDialogHelp(getRootPane(), helpButton, "treeoperationoptiondlg");
		PreferencesXml px = XTTFrame.frame.px;

		JPanel panel3 = new JPanel(new FlowLayout(FlowLayout.CENTER));
		panel3.add(okButton);
		panel3.add(cancelButton);
		panel3.add(helpButton);

		JPanel panel = new JPanel(new VerticalFlowLayout());
		// Each group's first button matches its setting's true value: add, element, child.
		panel.add(group(res.getString("Drag_and_Drop_Operation"), addRadioButton, linkRadioButton, px.getAddModeSettingForBoolean()));
		panel.add(group(res.getString("Add_operation_new"), elementRadioButton, attributeRadioButton, px.getDndAsElementSettingForBoolean()));
		panel.add(group(res.getString("Insert_operation"), childRadioButton, siblingRadioButton, px.getNodeAsChildSettingForBoolean()));
		panel.add(panel3);
		getContentPane().add(panel);
	}

	public void okButton_actionPerformed(ActionEvent e)
	{
		XTTFrame frame = XTTFrame.frame;
		// "1" means the first button of the pair was chosen, matching how jbInit reads the flags
		// back.
		frame.px.updateVariables(PreferencesXml.ADD_MODE, addRadioButton.isSelected() ? "1" : "0");
		frame.px.updateVariables(PreferencesXml.DND_AS_ELEMENT, elementRadioButton.isSelected() ? "1" : "0");
		frame.px.updateVariables(PreferencesXml.NODE_AS_CHILD, childRadioButton.isSelected() ? "1" : "0");
		// The dialog is hidden before saving, so a save error dialog is shown with this dialog
		// already closed.
		setVisible(false);
		try
		{
			frame.px.save();
		}
		catch (Exception ex)
		{
			GuiUt.showErrorDlg(frame, ex.getMessage(), null);
		}
		// Runs even when saving failed, because the in-memory flags have already changed.
		frame.setToggleButtonStatus();
		// The tree table may be absent, and then there is no selection to update.
		TreePath path = frame.getTreeTable() == null ? null : frame.getTreeTable().getTree().getSelectionPath();
		// Button status is refreshed only for a selected node, using that row's
		// XTTTreeNodeInterface.
		if (path != null)
			frame.setButtonStatus((XTTTreeNodeInterface)((DefaultMutableTreeNode)path.getLastPathComponent()).getUserObject());
	}

	public void cancelButton_actionPerformed(ActionEvent e)
	{
		setVisible(false);
	}
}
