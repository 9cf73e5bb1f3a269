package com.dravaza.sqleditor;

import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

/**
 * The kit is its own view factory, so every element renders through ColorView.
 */
public class ColorEditorKit extends javax.swing.text.DefaultEditorKit implements javax.swing.text.ViewFactory {

  public ViewFactory getViewFactory() {
    return this;
  }

  // Tell the editorkit to use our ColorView class rather than just
  // the default PlainView
  public View create(Element elem) {
    return new ColorView(elem);
  }
}
