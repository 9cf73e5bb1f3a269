package com.dravaza.xml.xtt.tree;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.peer.DragSourceContextPeer;

/**
 * eDragSource extends DragSource<br>
 * 
 */
class eDragSource extends DragSource {

	/**
	 * @return eDragSourceContext return eDragSourceContext
	 */
	public DragSourceContext createDragSourceContext(DragSourceContextPeer dscp, DragGestureEvent dgl, Cursor myCursor, Image img, Point offset, Transferable t, DragSourceListener dsl) {
		return (new eDragSourceContext(dscp, dgl, myCursor, img, offset, t, dsl));
	}
}
