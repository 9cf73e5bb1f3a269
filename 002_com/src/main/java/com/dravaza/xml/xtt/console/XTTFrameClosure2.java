package com.dravaza.xml.xtt.console;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class XTTFrameClosure2 extends ComponentAdapter{
	
	private final XTTFrame frame;
	
	XTTFrameClosure2(XTTFrame xf){
		this.frame = xf;
	}

	public void componentResized(ComponentEvent e){
		this.frame.resetToolBar();
	}
}
