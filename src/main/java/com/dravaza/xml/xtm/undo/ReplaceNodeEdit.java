package com.dravaza.xml.xtm.undo;

import com.dravaza.ut.locale.LocaleManager;

import java.util.ResourceBundle;

import javax.swing.undo.CompoundEdit;

/**
 * Compound edit for replacing a node.
 */
public class ReplaceNodeEdit extends CompoundEdit{

	// ResourceBundle
	static ResourceBundle res = ResourceBundle.getBundle(
				"com.dravaza.xml.xtm.undo.resource.Res",
				LocaleManager.getLocale());

	/*
	 * (non-Javadoc)
	 * @see javax.swing.undo.AbstractUndoableEdit#canUndo()
	 */
	public boolean canUndo(){
		// Always true, even before end() is called, while CompoundEdit itself would report false.
		return true;
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.undo.AbstractUndoableEdit#canRedo()
	 */
	public boolean canRedo(){
		return true;
	}

	/* (non-Javadoc)
	 * @see javax.swing.undo.AbstractUndoableEdit#getPresentationName()
	 */
	public String getPresentationName() {
		// The key must exist in each locale bundle. In English the value starts with a space.
		return res.getString("node_update");
	}

	/* (non-Javadoc)
	 * @see javax.swing.undo.AbstractUndoableEdit#isSignificant()
	 */
	public boolean isSignificant() {
		return true;
	}

}
