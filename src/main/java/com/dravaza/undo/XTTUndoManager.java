/*
 * Opens the Swing undo manager's protected edit list and trimEdits, so callers can read the queue
 * length and drop ranges of edits.
 */
package com.dravaza.undo;

import java.util.Vector;

import javax.swing.undo.UndoManager;

public class XTTUndoManager extends UndoManager {

	public Vector edits = null;

	public XTTUndoManager() {
		super();
		this.edits = super.edits;
	}

	public void trimEdits(int from, int to) {
		super.trimEdits(from, to);
	}

	public int getUndoQueueSize() {
		return this.edits.size();
	}

}
