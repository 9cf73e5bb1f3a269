/*
 * Loads an ImageIcon from a class-path resource relative to a class, falling back to an empty-path
 * icon on failure.
 */
package com.dravaza.misc;

import javax.swing.ImageIcon;

public class XMLImageResource {

	public XMLImageResource(Class c,String location) {
	}
	
	public static ImageIcon getResource(Class c,String location){
		try{
			return new ImageIcon(c.getResource(location));
		}catch(Exception e){
			System.out.println("Error getResource : " + location);
			return new ImageIcon("");
		}
	}
}
