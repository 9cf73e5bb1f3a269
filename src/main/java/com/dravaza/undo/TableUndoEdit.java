/*
 * Restores one table cell's earlier value as an undoable edit, writing it back by calling
 * setValueAt on the model through reflection. After the write it selects the owning tree node,
 * switches to its tab and focuses the cell. It then refreshes the frame and trims the shared undo
 * manager's edit list from the frame's from index, which it finally resets to the queue size. Redo
 * does nothing here, and canRedo always reports false.
 */
package com.dravaza.undo;

import com.dravaza.table.DataTableModel;
import com.dravaza.xml.node.display.AbstractDisplayPanel;
import com.dravaza.xml.xtt.console.XTTFrame;
import com.dravaza.xml.xttinterface.XTTTreeNodeInterface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.swing.JTabbedPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class TableUndoEdit extends AbstractUndoableEdit {

	private Object data = null;

	private XTTTreeNodeInterface xtt = null;

	private String method = null;

	private Vector undoQueueVector = new Vector();

	private DataTableModel dtm = null;

	private int row = 0, col = 0;

	public TableUndoEdit(XTTTreeNodeInterface xtt, String method, Object old,
			DataTableModel dtm, int row, int col) {
		this.xtt = xtt;
		this.data = old;
		this.method = method;
		this.dtm = dtm;
		this.row = row;
		this.col = col;
	}

	/**
	 * Always returns the same name whatever the method field holds; the field is used only to pick
	 * the tab through getTabbedIndex.
	 */
	public String getMethod() {
		return "setValueAt";
	}

	public void undo() throws CannotUndoException {
		try {
			Class cls = this.dtm.getClass();
			// The parameter types Object, int, int must match the model's setValueAt signature, or
			// getMethod throws NoSuchMethodException, which is printed rather than raised as
			// CannotUndoException.
			Class classes[] = { new Object().getClass(), int.class, int.class };
			Method m = cls.getMethod(getMethod(), classes);
			Object objs[] = { this.data, new Integer(this.row),
					new Integer(this.col) };
			m.invoke(this.dtm, objs);


			// When the first and second columns of the restored row are both blank after the
			// write, the model's last row is removed, but only while the row count is greater than
			// row.
			if (this.dtm.getValueAt(this.row, 0).toString().trim().length() == 0
					&& this.dtm.getValueAt(this.row, 1).toString().trim()
							.length() == 0) {
				if (this.dtm.getRowCount() > this.row) {
					this.dtm.removeSelectedRow(this.dtm.getRowCount() - 1);
				}
			}
			DefaultMutableTreeNode dmtn = xtt.getDefaultMutableTreeNode();

			XTTFrame.frame.setSelectedNode(dmtn);
			((JTabbedPane) XTTFrame.frame.getBottomPanel()).setSelectedIndex(xtt.getTabbedIndex(method));
			// Key the display panel uses to find the cell component, e.g. row 3, column 1 gives
			// "3*1".
			String property = this.row + "*" + this.col;
			((AbstractDisplayPanel) ((JTabbedPane) XTTFrame.frame
					.getBottomPanel()).getSelectedComponent())
					.grabComponentFocus(property);
			XTTFrame.frame.refreshXTT();

			// trim XTTUndoManager 's edits vector content from
			// XTTFrame.frame.from
			if (XTTFrame.frame.from > 0) {
				// trimEdits removes an inclusive index range, e.g. from 5 with 8 queued edits
				// removes indices 4 to 7; from 0 removes the whole queue.
				XTTFrame.frame.undoManager.trimEdits(XTTFrame.frame.from - 1,
						XTTFrame.frame.undoManager.getUndoQueueSize() - 1);
			} else {
				XTTFrame.frame.undoManager.trimEdits(0,
						XTTFrame.frame.undoManager.getUndoQueueSize() - 1);
			}
			// from now marks the queue end, so the next undo trims only edits added after this
			// point.
			XTTFrame.frame.from = XTTFrame.frame.undoManager
					.getUndoQueueSize();

		} catch (InvocationTargetException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
	}

	public void redo() throws CannotRedoException {

	}

	public boolean canUndo() {
		return true;
	}

	public boolean canRedo() {
		return false;
	}

}
