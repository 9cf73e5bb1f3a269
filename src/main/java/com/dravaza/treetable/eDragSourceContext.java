/*
 * Replaces whatever cursor a drag asks for with one of three image cursors, chosen from the add
 * settings read through XTTFrame.frame.px each time the cursor changes.
 */
package com.dravaza.treetable;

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

class eDragSourceContext extends DragSourceContext {

	public eDragSourceContext(DragGestureEvent dgl, Cursor cursor, Image img, Point offset, Transferable t, DragSourceListener dsl) {
	    super(dgl, cursor, img, offset, t, dsl);
	}
	/**
	 * The argument is ignored. Add mode with child placement picks index 0, add mode without it
	 * picks index 1, and add mode off picks index 2.
	 */
	public void setCursor(Cursor c)
	{
        String[] cursorPaths = {"/xmlimages/add_child_cursor.gif","/xmlimages/add_sibling_cursor.gif","/xmlimages/link_cursor.gif"};
	    int choice = 0;
        if (XTTFrame.frame.px.getAddModeSettingForBoolean())
        {
        	if (XTTFrame.frame.px.getNodeAsChildSettingForBoolean()) //add as child
        		choice = 0;
        	else
        		choice = 1;
        }
        else
        {
        	choice = 2;
        }
		Image image = XMLImageResource.getResource(this.getClass(), cursorPaths[choice]).getImage();
		Point offset = new Point(0,0);
		// The hotspot is the image's top-left corner, and the empty string is only the cursor's
		// description.
		Cursor cursor = Toolkit.getDefaultToolkit().createCustomCursor(image, offset, "");
		super.setCursor(cursor);
        return;
	}
}
