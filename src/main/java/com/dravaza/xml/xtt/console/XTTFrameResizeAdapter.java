/*
 * Passes each resize of the watched component to the frame, which then resets its toolbar to the
 * new size.
 */
package com.dravaza.xml.xtt.console;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class XTTFrameResizeAdapter extends ComponentAdapter{
	
	private final XTTFrame frame;
	
	XTTFrameResizeAdapter(XTTFrame xf){
		this.frame = xf;
	}

	public void componentResized(ComponentEvent e){
		this.frame.resetToolBar();
	}
}
