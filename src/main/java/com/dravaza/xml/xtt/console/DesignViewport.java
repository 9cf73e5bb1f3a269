package com.dravaza.xml.xtt.console;

import java.awt.Color;

import javax.swing.JViewport;

/**
 * The viewport of the design view: white below the last row of a short template.
 */
public class DesignViewport extends JViewport {

	/**
	 * White, so the area below the last row matches the table instead of the default viewport
	 * colour.
	 */
	public DesignViewport() {
		setBackground(Color.white);
	}
}
