/*
 * Paints SQL text token by token: inside single quotes a token takes the literal color, otherwise
 * its entry in the shared keyword table, else black. Each token is drawn with
 * Utilities.drawTabbedText through a Segment narrowed to that token, moving x rightward.
 */
package com.dravaza.ut.editorPanel;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.Segment;
import javax.swing.text.Utilities;
import javax.swing.text.WrappedPlainView;

public class ColorView extends WrappedPlainView 
{
    Segment line = new Segment();
    /**
     * Shared by every ColorView and filled by SQLTextPane; a lookup while it is still null fails,
     * so it must be assigned before the first paint.
     */
    public static Hashtable keywords = null;

    public ColorView(Element e)
    {
        super(e);
    }

    public ColorView(Element e, boolean wordWrap)
    {
        super(e, wordWrap);
    }

    protected int drawUnselectedText(Graphics g, int x, int y, int start, int end)
        throws BadLocationException 
    {
        getDocument().getText(start, end - start, line);
        
        // Delimiters come back as tokens, so the token lengths add up to the text length and the
        // Segment window walks exactly across it, e.g. SELECT 'a b' yields SELECT, space, quote,
        // a, space, b, quote.
        StringTokenizer tokenizer = new StringTokenizer(line.toString()
                                                                , " ;=><()'," 
                                                                , true);
        int offset = 0;
        boolean in_quote = false;
        Color   c = null;
        String  t = null;
        
        while (tokenizer.hasMoreTokens()) 
        {
            // each token is drawn in its own color: string literal, keyword or black
            t = tokenizer.nextToken();
            
            // Toggling before the color is chosen draws the opening quote with the literal color,
            // while the closing quote clears the flag first and takes its color from the table
            // entry for the quote.
            if( t.equals("'") )
            	in_quote = !in_quote;
            
            if( in_quote )
                c = SQLTextPane.STRING_LITERAL_COLOR;
            else
            if( (c = (Color)keywords.get(t.toUpperCase())) == null )
                c = Color.black;

            g.setColor(c);
            // Setting count and then advancing offset turns the Segment into a window over just
            // the current token.
            line.count = t.length();
            x = Utilities.drawTabbedText(line, x, y, g, this, offset);
            line.offset += t.length();
            offset += t.length();
        }
        return x;
    }

    protected void drawLine(int lineIndex, Graphics g, int x, int y) 
    {
        try 
        {
            Element lineElement = getElement().getElement(lineIndex);
            int start = lineElement.getStartOffset();
            int end   = lineElement.getEndOffset();
            // Subtracting one more than start leaves the line's final character, the newline, out
            // of the text to draw.
            getDocument().getText(start, end - (start + 1), line);
            StringTokenizer tokenizer = new StringTokenizer(line.toString()
                                                                    , " ;=><()',"
                                                                    , true);
            int     offset = 0;
            boolean in_quote = false;
            Color   c = null;
            String  t = null;
            
            while (tokenizer.hasMoreTokens()) 
            {
                // each token is drawn in its own color: string literal, keyword or black
                
                t = tokenizer.nextToken();
                if( t.equals("'") )
                	in_quote = !in_quote;
                
                if( in_quote )
                    c = SQLTextPane.STRING_LITERAL_COLOR;
                else
                if( (c = (Color)keywords.get(t.toUpperCase())) == null )
                    c = Color.black;

                g.setColor(c);
                line.count = t.length();
                x = Utilities.drawTabbedText(line, x, y, g, this, offset );
                line.offset += t.length();
                offset += t.length();
            }
        } 
        catch (BadLocationException ble) 
        {
            ble.printStackTrace();
        }
    }

}
