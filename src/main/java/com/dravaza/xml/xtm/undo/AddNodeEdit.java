/*
 * Records one child insertion under a parent at index pos in an XtmTreeTable so it can be reversed
 * and replayed. Undo detaches the child and, when changeFocus is set, selects the parent; redo
 * inserts the same child object at the same pos, passing changeFocus through. The menu label comes
 * from key Add of a bundle loaded once, when the class loads, for the LocaleManager locale.
 */
package com.dravaza.xml.xtm.undo;

import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.xtm.treetable.XtmTreeTable;

import java.util.ResourceBundle;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * Undo/Redo handling for adding a node.
 */
public class AddNodeEdit extends AbstractUndoableEdit {

	// ResourceBundle
	static ResourceBundle res = ResourceBundle.getBundle(
						"com.dravaza.xml.xtm.undo.resource.Res",
						LocaleManager.getLocale());
	// treeTable
	private XtmTreeTable treeTable = null;
	// parent
	private DefaultMutableTreeNode parent = null;
	// child
	private DefaultMutableTreeNode child = null;
	// pos
	private int pos = 0;
	// changeFocus
	private boolean changeFocus = false;

	/**
	 * Constructor.
	 *
	 * @param treeTable
	 * @param parent
	 * @param child
	 * @param pos
	 * @param changeFocus
	 */
	public AddNodeEdit(XtmTreeTable treeTable, DefaultMutableTreeNode parent,
			DefaultMutableTreeNode child, int pos, boolean changeFocus) {
		this.treeTable = treeTable;
		this.parent = parent;
		this.child = child;
		this.pos = pos;
		this.changeFocus = changeFocus;
	}

	/* (non-Javadoc)
	 * @see javax.swing.undo.AbstractUndoableEdit#undo()
	 */
	public void undo() throws CannotUndoException {
		// Neither undo nor redo calls super, so the base class's done flag never changes; the
		// overrides below keep reporting both actions as available.
		treeTable.removeNodeFromParent(child, false);

		if(changeFocus) {
			treeTable.setSelectionNode(parent);
		}
	}

	/* (non-Javadoc)
	 * @see javax.swing.undo.AbstractUndoableEdit#redo()
	 */
	public void redo() throws CannotRedoException {
		// pos is the index stored at construction, so a pos of 2 puts the child back as the
		// parent's third child.
		treeTable.insertNodeInto(child, parent, pos, changeFocus);
	}

	/* (non-Javadoc)
	 * @see javax.swing.undo.AbstractUndoableEdit#canUndo()
	 */
	public boolean canUndo(){
		return true;
	}

	/* (non-Javadoc)
	 * @see javax.swing.undo.AbstractUndoableEdit#canRedo()
	 */
	public boolean canRedo(){
		return true;
	}

	/* (non-Javadoc)
	 * @see javax.swing.undo.AbstractUndoableEdit#getPresentationName()
	 */
	public String getPresentationName() {
		return res.getString("Add");
	}

}
