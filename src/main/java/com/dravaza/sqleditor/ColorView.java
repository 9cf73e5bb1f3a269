package com.dravaza.sqleditor;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.Segment;
import javax.swing.text.Utilities;

public class ColorView extends javax.swing.text.PlainView {

  // Reusable segment for reading text of lines. Filled from
  // getDocument().getText().
  Segment line = new Segment();

  public static Hashtable keywords = null;

  public ColorView(Element elem) {
    super(elem);
  }
 
  // Render a line according to SQL keywords.
  protected void drawLine(int lineIndex, Graphics g, int x, int y) {
    try {
      // Get section of document (lines) dealt with this method call.
      Element lineElement = getElement().getElement(lineIndex);
      int start = lineElement.getStartOffset();
      int end = lineElement.getEndOffset();
      // The length drops the trailing newline: "ab\n" spanning offsets 0 to 3 reads 2 chars.
      getDocument().getText(start, end-(start+1), line);

      StringTokenizer stringtokenizer = new StringTokenizer(line.toString()," ;=><()'$",true);
      int index = 0;
      boolean isString = false;
      Color color = null;
      String token = null;
      // draw each token in the color of its keyword, green inside quotes
      while (stringtokenizer.hasMoreTokens()) {
        token = stringtokenizer.nextToken();
        // The quote toggles before coloring, so an opening quote draws green and a closing one
        // does not.
        if (token.equals("'"))
          isString = !isString;
        if (isString) {
          color = Color.green;
        }
        else if ((color = (Color)keywords.get(token.toUpperCase())) == null) {
          color = Color.black;
        }
        g.setColor(color);
        // Narrowing the shared segment to this token makes drawTabbedText paint only it.
        line.count = token.length();
        x = Utilities.drawTabbedText(line, x, y, g, this, index);
        line.offset += token.length();
        index += token.length();
      }
    }
    catch (BadLocationException e) {
      e.printStackTrace();
    }
  }
}
