/*
 * Renders each tree cell with one shared panel, an icon label on the left and a padded text label
 * in the centre, and returns that same panel for every cell. In DTD mode the icon and frozen state
 * come from a TreeNodeInterface user object, and frozen nodes show gray text. In XSD mode each
 * node's enabled flag is set from its depth: only level 1 is enabled, and every other level gets
 * the disabled icon and gray text. ImportPartXSDDTDDlg reads that flag to enable OK.
 */
package com.dravaza.misc;

import com.dravaza.importxsddtd.XSDDTDDisabledTreeNode;
import com.dravaza.xml.xttinterface.TreeNodeInterface;
import com.dravaza.xml.xttinterface.XTTTreeNodeInterface;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * The renderer for XMLTree
 */
public class XMLTreeCellRenderer extends DefaultTreeCellRenderer {
	private Color background = null;
	private Color foreground = null;
	private Color selectionBackground = null;
	private Color selectionForeground = null;
	
	/**
	 * This single panel is returned for every cell, so all its settings are rewritten on each
	 * call.
	 */
	private JPanel comp = new JPanel(new BorderLayout(2, 2));
	private JPanel tcomp = new JPanel(new BorderLayout());
	private JLabel text = new JLabel();
	private JLabel icon = new JLabel();
	private int length = 0;

	private boolean isXSD = false;

	public XMLTreeCellRenderer() {
		this(false);
	}

	/**
	 * Create a renderer object
	 * 
	 * @param isXSD
	 *            is the tree which uses the renderer is a DTD tree or XSD tree
	 */
	public XMLTreeCellRenderer(boolean isXSD) {
		this.isXSD = isXSD;

		// A throwaway JTable supplies the look-and-feel table colours used for normal and selected
		// cells.
		JTable temp = new JTable();
		background = temp.getBackground();
		foreground = temp.getForeground();
		selectionBackground = temp.getSelectionBackground();
		selectionForeground = temp.getSelectionForeground();

		tcomp.add(text, BorderLayout.CENTER);

		comp.setBackground(Color.white);

		comp.add(icon, BorderLayout.WEST);
		comp.add(tcomp, BorderLayout.CENTER);
	}

	/**
	 * Return the corresponding component according the node
	 * 
	 * @param tree
	 *            JTree
	 * @param value
	 *            the tree node to render
	 */
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf,
			int row, boolean hasFocus) {
		if (!isXSD) {
			// In this mode the value must be a DefaultMutableTreeNode whose user object implements
			// TreeNodeInterface, or is null.
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			TreeNodeInterface object = (TreeNodeInterface) node.getUserObject();
			boolean isFreeze = false;
			if (object != null) {
				icon.setIcon(object.getImageIcon());
				isFreeze = object.isFreeze();
			}

			text.setText(" " + value.toString() + " ");
			text.setHorizontalAlignment(JLabel.LEFT);
			text.setBorder(null);
			if (sel) {
				tcomp.setBackground(selectionBackground);
				text.setForeground(selectionForeground);
			} else {
				tcomp.setBackground(background);
				// Gray marks frozen nodes only when they are unselected, because selection colours
				// take priority.
				if (isFreeze) {
					text.setForeground(Color.gray);
				} else {
					text.setForeground(foreground);
				}
			}
			length = text.getText().length();

			if (length > comp.getWidth()) {
				comp.setSize(length, comp.getHeight());
			}
			comp.revalidate();
			comp.repaint();
		} else {
			// The renderer updates the node's enabled state here, so the flag reflects the depth
			// the last time the node was drawn.
			XSDDTDDisabledTreeNode node = (XSDDTDDisabledTreeNode) value;
			// only first-level nodes are selectable
			if (node.getLevel() == 1)
				node.setEnabled(true);
			else
				node.setEnabled(false);
			XTTTreeNodeInterface object = (XTTTreeNodeInterface) node.getUserObject();
			boolean isFreeze = false;
			if (object != null) {
				if (node.isEnabled()) {
					icon.setIcon(object.getImageIcon());
					isFreeze = false;
				} else {
					icon.setIcon(object.getDisabledImageIcon());
					isFreeze = true;
				}
			}

			text.setText(" " + value.toString() + " ");
			text.setHorizontalAlignment(JLabel.LEFT);
			text.setBorder(null);
			// Disabled nodes ignore sel and keep the normal background with gray text, so
			// selection is not shown for them.
			if (isFreeze) {
				tcomp.setBackground(background);
				text.setForeground(Color.gray);
			} else {
				if (sel) {
					tcomp.setBackground(selectionBackground);
					text.setForeground(selectionForeground);
				} else {
					text.setForeground(foreground);
					tcomp.setBackground(background);
				}
			}
			length = text.getText().length();
			if (length > comp.getWidth()) {
				comp.setSize(length, comp.getHeight());
			}
			comp.revalidate();
			comp.repaint();
		}
		return comp;
	}
}
