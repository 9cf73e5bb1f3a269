package com.dravaza.xml.xtm.undo;

import javax.swing.undo.CompoundEdit;

/**
 * Compound Undo/Redo handling for drag and drop.
 */
public class DropEdit extends CompoundEdit{

	/* (non-Javadoc)
	 * @see javax.swing.undo.AbstractUndoableEdit#canUndo()
	 */
	public boolean canUndo(){
		// Always true, even before end() is called, while CompoundEdit itself would report false.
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
		// Fixed text, not taken from the resource bundle, so it is the same in every locale.
		return "drag and drop";
	}

	/* (non-Javadoc)
	 * @see javax.swing.undo.AbstractUndoableEdit#isSignificant()
	 */
	public boolean isSignificant() {
		return true;
	}

}
