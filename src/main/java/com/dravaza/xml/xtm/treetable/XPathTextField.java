/*
 * Offers a right-click menu of XPath function names in four groups and inserts the chosen name
 * into this text field. Releasing the right mouse button builds a fresh popup from the functions
 * table, with one item per name and separators between groups. The popup is moved up if it would
 * reach past the bottom of the screen. Each item carries its function name as its action command,
 * and menuitem_actionPerformed reads that command to write name(selection) or name() into the
 * text.
 */
package com.dravaza.xml.xtm.treetable;

import com.dravaza.ut.comp.ReflectionAction;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class XPathTextField extends JTextField
{

  private String[] xtmFunctions =
  {
	  "xtm:copy-of"
  };
  
  private String[] nsFunctions =
  {
	  "count",
	  "id",
	  "last",
	  "local-name",
	  "name",
	  "namespace-uri",
	  "position"
  };

  private String[] strFunctions =
  {
	  "concat",
	  "contains",
	  "normalize-space",
	  "starts-with",
	  "string",
	  "string-length",
	  "substring",
	  "substring-after",
	  "substring-before",
	  "translate"
  };

  private String[] numFunctions =
  {
	  "ceiling",
	  "floor",
	  "number",
	  "round",
	  "sum"
  };
  
  /**
   * Each row pairs a group label with its name array; the menu code reads only index 1, so the
   * labels never appear in the popup.
   */
  Object[][] functions =
  {
	  {"XTM functions", xtmFunctions},
	  {"NodeSet functions", nsFunctions},
	  {"String functions", strFunctions},
	  {"Number functions", numFunctions}
  };


  
  /**
   * Constructor for XPathTextField.
   */
  public XPathTextField()
  {
	final XPathTextField field = this;	  
    
    addMouseListener(
    new MouseAdapter()
    {
      public void mouseReleased(MouseEvent e)
      {
		// This is an equality test, not a bit test, so the menu opens only when button 3 is the
		// sole modifier; a right click with Shift or Ctrl held does nothing.
		if (e.getModifiers() == MouseEvent.BUTTON3_MASK)
		{
			JPopupMenu popupmenu = new JPopupMenu();
			JMenuItem item = null;
			ReflectionAction action = null;

			String[] func = null;
			
			int groupCount = functions.length; 
			int itemCount = 0;
			for (int i = 0; i < groupCount; i++)
			{
				func = (String[]) functions[i][1];
				itemCount = func.length;
				for (int j = 0; j < itemCount; j++)
				{		
					action = new ReflectionAction(field, "menuitem_actionPerformed", func[j], null);					
					item = new JMenuItem(action);
					item.setActionCommand(func[j]);			
					popupmenu.add(item);	
				}
				
				// Separators go only between groups, so the four groups get three separators.
				if ((i+1) != groupCount)
					popupmenu.addSeparator();
			}	

			
			// Shift the popup up if it would run past the bottom of the screen
			Point location = e.getComponent().getLocationOnScreen();
			int menuHeight = (int) popupmenu.getPreferredSize().getHeight();
			Dimension screenSize =  Toolkit.getDefaultToolkit().getScreenSize();
			// 40 pixels are kept free at the screen bottom; e.g. a 1080-pixel screen gives 1040,
			// and a field at y 900 with a 200-pixel menu is 60 over, so the menu is shown 60
			// pixels higher.
			int screenHeight = (int)(screenSize.getHeight()-40);

			if (location.getY() + menuHeight > screenHeight)
			{
				int adjust = (int)(location.getY() + menuHeight) - screenHeight;	
				popupmenu.show(e.getComponent(), e.getX(), e.getY()- adjust);
			}
			else
				popupmenu.show(e.getComponent(), e.getX(), e.getY());
		}	
      }
    });
  }

  public void menuitem_actionPerformed(ActionEvent e)
  {
      try
      {
          Document doc = this.getDocument();
		  String function = e.getActionCommand();
		  String selection = this.getSelectedText();
		  
		  // A non-empty selection is wrapped, e.g. selecting foo and picking count gives
		  // count(foo); with no selection count() is inserted at the caret.
		  if (selection != null && selection.length() > 0)
		  {
			this.replaceSelection(function + "(" + selection + ")");	  	
		  	
		  }  
		  else
		  {
		  	doc.insertString(this.getCaretPosition(), (function + "()"), null);
		  }	
		  
      }
      catch (BadLocationException ble)
      {
          // A bad caret offset is only printed, and the text stays as it was.
          System.out.println (ble.getMessage ());
      }
  }
}
