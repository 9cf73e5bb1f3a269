/*
 * Renders every document element through a word-wrapping ColorView, so text in an editor using
 * this kit gets per-token coloring.
 */
package com.dravaza.ut.editorPanel;

import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

public class ColorEditorKit extends DefaultEditorKit implements ViewFactory 
{
    public ViewFactory getViewFactory() 
    {
        return this;
    }


    public View create(Element e) 
    {
        return new ColorView(e, true);
    }
}
