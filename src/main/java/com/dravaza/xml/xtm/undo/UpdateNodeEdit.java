package com.dravaza.xml.xtm.undo;

import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.xtm.node.AbstractXtmMutableTreeNode;
import com.dravaza.xml.xtm.treetable.XtmTreeTable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ResourceBundle;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.CompoundEdit;

/**
 * Undo/Redo handling for updating a node property.
 */
public class UpdateNodeEdit extends CompoundEdit{

	// ResourceBundle
	static ResourceBundle res = ResourceBundle.getBundle(
	"com.dravaza.xml.xtm.undo.resource.Res",
		LocaleManager.getLocale());
	// previous
	private Object previous = null;
	// current
	private Object current = null;
	// target
	private AbstractXtmMutableTreeNode target = null;
	// name
	private String name = null;
	// changeFocus
	private boolean changeFocus = false;
	// treeTable
	private XtmTreeTable treeTable = null;

	/**
	 * Constructor.
	 *
	 * @param treeTable
	 * @param target
	 * @param previous
	 * @param current
	 * @param name
	 * @param changeFocus
	 */
	public UpdateNodeEdit(XtmTreeTable treeTable, AbstractXtmMutableTreeNode target,
			Object previous, Object current, String name, boolean changeFocus) {
		// The edit keeps both values so undo and redo can each write one back. name must be
		// non-empty and must match a public setter on the target's class.
		this.treeTable = treeTable;
		this.target = target;
		this.previous = previous;
		this.current = current;
		this.name = name;
		this.changeFocus = changeFocus;
	}

	/**
	 * Builds the setter name for the property, e.g. "value" -> "setValue".
	 */
	private String getMethodName() {
		// Example: "textValue" gives "setTextValue". An empty name throws
		// StringIndexOutOfBoundsException.
		return "set" + name.substring(0,1).toUpperCase() + name.substring(1);
	}


	/* (non-Javadoc)
	 * @see javax.swing.undo.CompoundEdit#undo()
	 */
	public void undo() throws CannotUndoException {
		// The old value is written only after the base class has undone any child edits. The table
		// is then told the node changed so its row redraws.
		super.undo();
		setValue(previous);
		treeTable.nodeChanged(target);
	}

	/* (non-Javadoc)
	 * @see javax.swing.undo.CompoundEdit#redo()
	 */
	public void redo() throws CannotRedoException {
		super.redo();
		setValue(current);
		treeTable.nodeChanged(target);
	}

	/**
	 * Sets the property on the target node by invoking its setter
	 * through reflection.
	 *
	 * @param data             the value passed to the setter
	 */
	private void setValue(Object data) {

		try {
			// getMethod finds only public methods whose parameter type is exactly the value's
			// runtime class. A setter taking a supertype or a primitive such as boolean is
			// therefore not found. If data, previous and current are all null, getClass throws
			// NullPointerException, which none of the catches below handle.
			Class targetClass = target.getClass();
			// a null value takes the setter of the other value's type
			Class [] paramTypes = {(data != null ? data : previous != null ? previous : current).getClass()};
			Method method = targetClass.getMethod(getMethodName(), paramTypes);
			Object[] args = {data};
			method.invoke(target, args);

		} catch(InvocationTargetException e) {
			// Failures are only printed. The edit still counts as done, and the focus change below
			// still happens.
			System.out.println(e.getMessage());
			e.printStackTrace();
		} catch(NoSuchMethodException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		} catch(IllegalAccessException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}

		if(changeFocus) {
			treeTable.setSelectionNode(target);
		}
	}

	/* (non-Javadoc)
	 * @see javax.swing.undo.AbstractUndoableEdit#canUndo()
	 */
	public boolean canUndo(){
		// Always true. This overrides the base class's done/undone tracking, so undo and redo
		// never throw CannotUndoException or CannotRedoException for this edit.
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
		return res.getString("property_update");
	}

	/* (non-Javadoc)
	 * @see javax.swing.undo.AbstractUndoableEdit#isSignificant()
	 */
	public boolean isSignificant() {
		return true;
	}
}
