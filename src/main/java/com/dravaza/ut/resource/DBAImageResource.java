/*
 * Loads an icon through the given class's resource lookup, logging the location and returning a
 * fallback icon whenever loading throws.
 */
package com.dravaza.ut.resource;

import javax.swing.ImageIcon;

/**
 * This class loads an image resource
 */
public class DBAImageResource {
  public DBAImageResource(Class resourceClass, String location) {
  }
  public static ImageIcon getResource(Class resourceClass, String location) {
    try {
      // A missing resource gives a null URL, which ImageIcon rejects, so the catch block runs.
      ImageIcon imageIcon = new ImageIcon(resourceClass.getResource(location));
      return imageIcon;
    }
    catch (Exception e) {
      System.out.println("Error getResource " + location);
      return new ImageIcon("");
    }
  }
}
