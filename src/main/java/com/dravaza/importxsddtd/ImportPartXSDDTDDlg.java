/*
 * A modal dialog shows a DTD or XSD tree built from XSDDTDDisabledTreeNode nodes and lets the user
 * pick an element. The caller calls setVisible(true), which blocks, and then reads getResult. OK
 * stores the selected node's user object and Cancel stores null. The tree selection listener keeps
 * the selection at level 1 or above and enables OK only for an enabled node. The flag isFromDTD
 * chooses the help topic.
 */
package com.dravaza.importxsddtd;

import com.dravaza.misc.XMLImageResource;
import com.dravaza.ut.comp.DbaButton;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.node.QueryElement;
import com.dravaza.xml.xtt.console.HelpButton;
import com.dravaza.xml.xtt.console.XTTFrame;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * Modal dialog for select element
 */
public class ImportPartXSDDTDDlg extends JDialog {
	ResourceBundle res = ResourceBundle.getBundle("com.dravaza.resource.Res", LocaleManager.getLocale());

	private DbaButton okButton = new DbaButton(res.getString("ok"), 'O');

	QueryElement result = null;

	JTree tree = null;

	private String title;

	private boolean isFromDTD = true;

	public ImportPartXSDDTDDlg(Frame frame, String title, boolean modal, JTree tree, boolean isFromDTD) {
		// Passing true makes the dialog modal, so setVisible(true) blocks until OK or Cancel hides
		// it.
		super(frame, title, true);
		try {
			this.tree = tree;
			this.title = title;
			this.isFromDTD = isFromDTD;
			jbInit();
			pack();
			// Replaces the packed size with a fixed 350 by 350 pixels.
			setSize(350, 350);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public ImportPartXSDDTDDlg(Frame frame, JTree tree, String title, boolean isFromDTD) {
		super(frame);
		setModal(true);
		try {
			this.tree = tree;
			this.title = title;
			this.isFromDTD = isFromDTD;
			jbInit();
			pack();
			setSize(350, 350);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * component initialization
	 */
	void jbInit() {
		setTitle(title);
		HelpButton helpButton = new HelpButton();
		if (isFromDTD)
			XTTFrame.frame.enableDialogHelp(getRootPane(), helpButton, "importpartxsddtddlg.dtd");
		else
			XTTFrame.frame.enableDialogHelp(getRootPane(), helpButton, "importpartxsddtddlg.xsd");
		
		DbaButton cancelButton = new DbaButton(res.getString("cancel"),'C');
		okButton.setIcon(XMLImageResource.getResource(getClass(),"/xmlimages/ut/ok.gif"));
		cancelButton.setIcon(XMLImageResource.getResource(getClass(),"/xmlimages/ut/cancel.gif"));
		helpButton.setIcon(XMLImageResource.getResource(getClass(),"/xmlimages/ut/help.gif"));

		JPanel bottomPanel = new JPanel();
		JPanel centerPanel = new JPanel(new BorderLayout());
		JScrollPane scrollPane = new JScrollPane();

		bottomPanel.add(okButton);
		bottomPanel.add(cancelButton);
		bottomPanel.add(helpButton);

		// The tree passed in is placed inside this dialog's scroll pane.
		scrollPane.getViewport().add(tree);
		centerPanel.add(scrollPane, BorderLayout.CENTER);

		getContentPane().add(bottomPanel, BorderLayout.SOUTH);
		getContentPane().add(centerPanel, BorderLayout.CENTER);

		// The second argument matches the name of the handler method below, so rename both
		// together.
		okButton.addActionListener(new ReflectionAction(this, "okButton_actionPerformed"));
		cancelButton.addActionListener(new ReflectionAction(this, "cancelButton_actionPerformed"));

		tree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				tree_valueChanged(e);
			}
		});
		// OK starts disabled, and the selection of row 0 below fires tree_valueChanged, which sets
		// OK from that node's flag.
		okButton.setEnabled(false);
		TreePath tp = tree.getPathForRow(0);
		tree.setSelectionPath(tp);
	}

	/**
	 * A node deeper than level 1 is not kept when an earlier selection exists: the old path is
	 * selected again, which re-enters this method, and OK follows the old node. For example,
	 * clicking a level-2 child while a level-1 node is selected leaves the level-1 node selected.
	 * If there was no earlier selection, the deeper node stays selected.
	 */
	public void tree_valueChanged(TreeSelectionEvent e) {
		TreePath tp = e.getPath();
		TreePath old_tp = e.getOldLeadSelectionPath();
		XSDDTDDisabledTreeNode old_xstn = null;
		if (old_tp != null)
			old_xstn = (XSDDTDDisabledTreeNode) old_tp.getLastPathComponent();

		XSDDTDDisabledTreeNode xstn = (XSDDTDDisabledTreeNode) tp.getLastPathComponent();
		// only first-level nodes may be selected; otherwise restore the previous selection
		if (xstn.getLevel() > 1 && old_tp != null) {
			tree.setSelectionPath(old_tp);
			xstn = old_xstn;
		}

		// The enabled flag is set by XMLTreeCellRenderer in XSD mode, and there only level-1 nodes
		// are enabled.
		if (xstn.isEnabled())
			okButton.setEnabled(true);
		else
			okButton.setEnabled(false);
	}

	/**
	 * Action when okButton is clicked<BR>
	 * set <code>result</code> to the element of the selected tree node and hide
	 * 
	 * @param e ActionEvent
	 */
	public void okButton_actionPerformed(ActionEvent e) {
		TreePath tp = tree.getSelectionPath();

		// The selected node's user object must be a QueryElement.
		result = (QueryElement) ((XSDDTDDisabledTreeNode) tp.getLastPathComponent()).getUserObject();

		// Hiding the dialog releases the caller blocked in setVisible(true).
		setVisible(false);
	}

	/**
	 * Action when cancelButton is clicked<BR>
	 * set <code>result</code> null and hide
	 * 
	 * @param e ActionEvent
	 */
	public void cancelButton_actionPerformed(ActionEvent e) {
		result = null;
		setVisible(false);
	}

	/**
	 * Get the selected element
	 * 
	 * @return result QueryElement
	 */
	public QueryElement getResult() {
		// Null after Cancel, or when OK was never pressed.
		return result;
	}
}
