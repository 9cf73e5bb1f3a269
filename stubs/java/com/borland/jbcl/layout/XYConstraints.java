/*
 * Stand-in for JBuilder's com.borland.jbcl.layout.XYConstraints, which can't be had:
 * the bounds of one component in an XYLayout; a width or height <= 0 means the preferred one.
 */
package com.borland.jbcl.layout;

public class XYConstraints {
    int x, y, width, height;

    public XYConstraints(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
