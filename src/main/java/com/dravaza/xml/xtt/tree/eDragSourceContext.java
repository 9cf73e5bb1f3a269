/*
 * Overrides cursor updates during a drag. The cursor asked for is ignored and replaced by one of
 * three custom cursors, chosen from the current add-mode and node-as-child flags in
 * XTTFrame.frame.px.
 */
package com.dravaza.xml.xtt.tree;

import com.dravaza.misc.XMLImageResource;
import com.dravaza.xml.xtt.console.XTTFrame;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceListener;

/**
 * eDragSourceContext extends DragSourceContext.<br>
 * 
 */
class eDragSourceContext extends DragSourceContext {

	/**
	 * constructor
	 */
	public eDragSourceContext(DragGestureEvent dgl, Cursor cursor, Image img, Point offset,
			Transferable t, DragSourceListener dsl) {
		super(dgl, cursor, img, offset, t, dsl);
	}

	/**
	 * Replaces the requested cursor with one that shows the current add mode.
	 */
	public void setCursor(Cursor c) {
		String sa[] = { "/xmlimages/add_child_cursor.gif", "/xmlimages/add_sibling_cursor.gif",
				"/xmlimages/link_cursor.gif" };
		// The three branches cover every flag combination: add mode with node-as-child gives 0,
		// add mode without it gives 1, no add mode gives 2.
		int choice = 0;
		if (XTTFrame.frame.px.getAddModeSettingForBoolean() && XTTFrame.frame.px.getNodeAsChildSettingForBoolean()) {
			choice = 0; // add child node mode
		} else if (XTTFrame.frame.px.getAddModeSettingForBoolean()
				&& !XTTFrame.frame.px.getNodeAsChildSettingForBoolean()) {
			choice = 1; // add sibling node mode
		} else if (!XTTFrame.frame.px.getAddModeSettingForBoolean()) {
			choice = 2; // linking mode
		}
		Image image = XMLImageResource.getResource(getClass(), sa[choice]).getImage();
		Point offset = new Point(0, 0);
		// The image is reloaded on each call, and its hotspot sits at the top-left pixel.
		Cursor cursor = Toolkit.getDefaultToolkit().createCustomCursor(image, offset, "");
		super.setCursor(cursor);
	}
}
