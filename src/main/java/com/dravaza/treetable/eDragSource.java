/*
 * Makes every drag started through this source use an eDragSourceContext, so the cursor shown
 * while dragging comes from that context's setCursor and not from the one requested.
 */
package com.dravaza.treetable;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceListener;

class eDragSource extends DragSource {

	public DragSourceContext createDragSourceContext(DragGestureEvent dgl, Cursor myCursor, Image img,
			Point offset, Transferable t, DragSourceListener dsl) {
	   return new eDragSourceContext(dgl, myCursor, img, offset, t, dsl);
	}
}
