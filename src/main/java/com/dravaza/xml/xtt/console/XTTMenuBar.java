/*
 * Builds the main window's Swing menu bar: File, Database, Operation, Option and Help menus with
 * labels from a resource bundle, mnemonics, accelerators and icons. Each item's action runs
 * through a ReflectionAction to a same-named public method here, and that method forwards to the
 * shared XTTFrame.frame instance. The bar also keeps the File menu's numbered recent-file entries
 * in step with the array XTTFrame.frame.px.editing_xtt, which it reorders in place. It relabels
 * the fixed menus when the locale changes and attaches context-sensitive help to the Help item
 * once XTTFrame.frame.mainHB is set. Construction reads XTTFrame.frame.px, so the frame must exist
 * before the bar is built.
 */
package com.dravaza.xml.xtt.console;

import com.dravaza.misc.EmptyIcon;
import com.dravaza.misc.XMLImageResource;
import com.dravaza.ut.comp.DbaMenu;
import com.dravaza.ut.comp.DbaMenuItem;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.locale.LocaleChangeEvent;
import com.dravaza.ut.locale.LocaleChangeListener;
import com.dravaza.ut.locale.LocaleManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.help.CSH;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * The user interface for XTTFrame menu bar
 */
public class XTTMenuBar extends JMenuBar implements LocaleChangeListener
{
	/**
	 * Loaded for the locale current at construction. Field initializers run in textual order, so
	 * this must stay above every label field that reads it. localeChanged replaces it later.
	 */
	private ResourceBundle res = ResourceBundle.getBundle("com.dravaza.xml.xtt.console.resource.Res", LocaleManager.getLocale());
	/**
	 * Each label is looked up by bundle key and the char is the mnemonic. A key missing from the
	 * bundle makes getString throw MissingResourceException during field initialization, which
	 * aborts construction of the whole bar.
	 */
	DbaMenu File_Menu = new DbaMenu(res.getString("File"),'F');
	DbaMenu New_Menu = new DbaMenu(res.getString("New_an_XTT"),'N');
	DbaMenuItem EmptyXTT_MenuItem = new DbaMenuItem(res.getString("Empty_XTT"),'E');
	DbaMenuItem DTD_Imported_MenuItem = new DbaMenuItem(res.getString("With_imported_DTD"),'D');
	DbaMenuItem XSD_Imported_MenuItem = new DbaMenuItem(res.getString("With_imported_XSD"),'S');
	DbaMenuItem XML_Imported_MenuItem = new DbaMenuItem(res.getString("With_imported_XML"),'X');
	DbaMenuItem Open_MenuItem = new DbaMenuItem(res.getString("Open_XTT"),'O');
	DbaMenuItem Close_MenuItem = new DbaMenuItem(res.getString("Close"),'C');
	DbaMenuItem Save_MenuItem = new DbaMenuItem(res.getString("Save"),'S');
	DbaMenuItem SaveAs_MenuItem = new DbaMenuItem(res.getString("Save_As_"),'A');
	DbaMenuItem Generate_DTD_MenuItem = new DbaMenuItem(res.getString("Generate_DTD"),'G');
	DbaMenuItem Generate_XSD_MenuItem = new DbaMenuItem(res.getString("Generate_XSD"),'R');
	DbaMenuItem File_Exit_MenuItem = new DbaMenuItem(res.getString("Exit"),'E');
	DbaMenu Database_Menu = new DbaMenu(res.getString("Database"),'D');
	DbaMenuItem Connect_MenuItem = new DbaMenuItem(res.getString("Connect"),'C');
	DbaMenuItem Disconnect_MenuItem = new DbaMenuItem(res.getString("Disconnect"),'D');
	DbaMenuItem Refresh_MenuItem = new DbaMenuItem(res.getString("Refresh"),'R');
	DbaMenu Operation_Menu = new DbaMenu(res.getString("Operation"),'O');
	DbaMenu Insert_Menu = new DbaMenu(res.getString("Insert"),'I');
	DbaMenuItem Element_MenuItem = new DbaMenuItem(res.getString("Element"),'E');
	DbaMenuItem Attribute_MenuItem = new DbaMenuItem(res.getString("Attribute"),'A');
	DbaMenuItem Find_MenuItem = new DbaMenuItem(res.getString("Find"),'F');
	DbaMenuItem Copy_MenuItem = new DbaMenuItem(res.getString("Copy"),'C');
	DbaMenuItem Cut_MenuItem = new DbaMenuItem(res.getString("Cut"),'U');
	DbaMenuItem Paste_MenuItem = new DbaMenuItem(res.getString("Paste"),'P');
	DbaMenuItem Remove_MenuItem = new DbaMenuItem(res.getString("Remove"),'M');
	DbaMenuItem Run_MenuItem = new DbaMenuItem(res.getString("Run"),'R');
	DbaMenuItem Validation_MenuItem = new DbaMenuItem(res.getString("Validation"),'V');
	DbaMenuItem Undo_MenuItem = new DbaMenuItem(res.getString("Undo"),'N');
	DbaMenu Option_Menu = new DbaMenu(res.getString("Option"),'P');
	DbaMenuItem Preferences_MenuItem = new DbaMenuItem(res.getString("Preferences"),'P');
	DbaMenuItem Tree_Operation_MenuItem = new DbaMenuItem(res.getString("Tree_Operation"),'O');
	DbaMenu Help_Menu = new DbaMenu(res.getString("Help"),'H');
	DbaMenuItem About_MenuItem = new DbaMenuItem(res.getString("About"),'A');
	DbaMenuItem Website_MenuItem = new DbaMenuItem(res.getString("Website"),'W');
	DbaMenuItem Help_MenuItem = new DbaMenuItem(res.getString("Help"),'H');
	/**
	 * Recent-file items, created lazily by setPreviousOpenFiles. Slot i shows entry i of the names
	 * array with the prefix (i+1), so at most four leading non-empty names can be shown.
	 */
	DbaMenuItem[] RecentEditingXTT_MenuItem=new DbaMenuItem[4];
    
    /**
     * The CSH listener currently attached to Help_MenuItem. It is kept so setHelpButton can remove
     * it before attaching one for a new help broker.
     */
    private ActionListener cshListener_menuitem = null;
    

    /**
    * create the menubar
    */
	public XTTMenuBar()
	{
		// A failure in jbInit is printed rather than rethrown, so the constructor still returns,
		// but with a menu bar configured only up to the step that failed.
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * The steps run in order: accelerators, icons, menu structure, the recent-file list, then
	 * listeners. The recent-file step must come after the File menu's eleven fixed entries are
	 * added, because setPreviousOpenFiles counts on that total and inserts relative to it.
	 */
	private void jbInit() throws Exception
	{
		//accelerators for menuitems:
		Copy_MenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK));
		// Swing menu bars dispatch accelerators for nested items too, so Ctrl+N works for
		// EmptyXTT_MenuItem even though it sits inside the New submenu.
		Paste_MenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.CTRL_MASK));
		Cut_MenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, KeyEvent.CTRL_MASK));
		Element_MenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, KeyEvent.CTRL_MASK));
		Attribute_MenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, KeyEvent.CTRL_MASK));
		Save_MenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_MASK));
		// Exit uses Alt+F4 rather than a Ctrl combination.
		File_Exit_MenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, KeyEvent.ALT_MASK));
		Open_MenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, KeyEvent.CTRL_MASK)); 
		EmptyXTT_MenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, KeyEvent.CTRL_MASK)); 
		Undo_MenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, KeyEvent.CTRL_MASK));
		
		//icons for menuitems:
		New_Menu.setIcon(XMLImageResource.getResource(this.getClass(),"/xmlimages/toolbar/new_xtt.gif"));
		// Icons are loaded by classpath-relative path through XMLImageResource, resolved against
		// this class.
		Open_MenuItem.setIcon(XMLImageResource.getResource(this.getClass(),"/xmlimages/toolbar/open_xtt.gif"));
		Close_MenuItem.setIcon(XMLImageResource.getResource(this.getClass(),"/xmlimages/toolbar/close_xtt.gif"));
		Save_MenuItem.setIcon(XMLImageResource.getResource(this.getClass(),"/xmlimages/toolbar/save_xtt.gif"));
		SaveAs_MenuItem.setIcon(XMLImageResource.getResource(this.getClass(),"/xmlimages/SaveAs24.gif"));
		Connect_MenuItem.setIcon(XMLImageResource.getResource(this.getClass(),"/xmlimages/toolbar/connect_db.gif"));
		Refresh_MenuItem.setIcon(XMLImageResource.getResource(this.getClass(),"/xmlimages/toolbar/refresh.gif"));
		Element_MenuItem.setIcon(XMLImageResource.getResource(this.getClass(),"/xmlimages/toolbar/new_element.gif"));
		Attribute_MenuItem.setIcon(XMLImageResource.getResource(this.getClass(),"/xmlimages/toolbar/new_attribute.gif"));
		Undo_MenuItem.setIcon(XMLImageResource.getResource(this.getClass(),"/xmlimages/Undo24.gif"));
		Copy_MenuItem.setIcon(XMLImageResource.getResource(this.getClass(),"/xmlimages/Copy24.gif"));
		Cut_MenuItem.setIcon(XMLImageResource.getResource(this.getClass(),"/xmlimages/Cut24.gif"));
		Paste_MenuItem.setIcon(XMLImageResource.getResource(this.getClass(),"/xmlimages/Paste24.gif"));
		Remove_MenuItem.setIcon(XMLImageResource.getResource(this.getClass(),"/xmlimages/toolbar/remove_treenode.gif"));
		Run_MenuItem.setIcon(XMLImageResource.getResource(this.getClass(),"/xmlimages/toolbar/run.gif"));
		Help_MenuItem.setIcon(XMLImageResource.getResource(this.getClass(),"/xmlimages/toolbar/help.gif"));
		About_MenuItem.setIcon(XMLImageResource.getResource(this.getClass(),"/xmlimages/About24.gif"));
		Preferences_MenuItem.setIcon(XMLImageResource.getResource(this.getClass(),"/xmlimages/Preferences24.gif"));
		Tree_Operation_MenuItem.setIcon(XMLImageResource.getResource(this.getClass(),"/xmlimages/Properties24.gif"));
		Insert_Menu.setIcon(XMLImageResource.getResource(this.getClass(),"/xmlimages/DocumentIn.gif"));
		File_Exit_MenuItem.setIcon(XMLImageResource.getResource(this.getClass(),"/xmlimages/exit.gif"));
		Generate_DTD_MenuItem.setIcon(XMLImageResource.getResource(this.getClass(),"/xmlimages/genDTD.gif"));
		Generate_XSD_MenuItem.setIcon(XMLImageResource.getResource(this.getClass(),"/xmlimages/genXSD.gif"));
		Disconnect_MenuItem.setIcon(XMLImageResource.getResource(this.getClass(),"/xmlimages/disconnect.gif"));
		
		Website_MenuItem.setIcon(XMLImageResource.getResource(this.getClass(),"/xmlimages/website.gif"));

		EmptyXTT_MenuItem.setIcon(XMLImageResource.getResource(this.getClass(),"/xmlimages/new_empty_xtt.gif"));

		DTD_Imported_MenuItem.setIcon(XMLImageResource.getResource(this.getClass(),"/xmlimages/withimportDTD.gif"));
		XSD_Imported_MenuItem.setIcon(XMLImageResource.getResource(this.getClass(),"/xmlimages/withimportXSD.gif"));
		XML_Imported_MenuItem.setIcon(XMLImageResource.getResource(this.getClass(),"/xmlimages/withimportXML.gif"));
		Validation_MenuItem.setIcon(XMLImageResource.getResource(this.getClass(),"/xmlimages/validation.gif"));

		//configure the menubar
		File_Menu.add(New_Menu);
		// The New submenu holds the four ways to create an XTT. Items added to New_Menu after it
		// is already inside File_Menu still show, since the submenu is a live container.
		New_Menu.add(EmptyXTT_MenuItem);
		New_Menu.add(DTD_Imported_MenuItem);
		New_Menu.add(XSD_Imported_MenuItem);
		New_Menu.add(XML_Imported_MenuItem);
		
		// The File menu ends up with 11 entries, indexed 0 to 10: New, Open, Close, a separator,
		// Save, Save As, a separator, the two Generate items, a separator and Exit. Exit at index
		// 10 is where recent files get inserted.
		File_Menu.add(Open_MenuItem);
		File_Menu.add(Close_MenuItem);
		File_Menu.addSeparator();
		File_Menu.add(Save_MenuItem);
		File_Menu.add(SaveAs_MenuItem);		
		File_Menu.addSeparator();
		File_Menu.add(Generate_DTD_MenuItem);
		File_Menu.add(Generate_XSD_MenuItem);
		File_Menu.addSeparator();
		File_Menu.add(File_Exit_MenuItem);		
		// Adds the recent files between the last separator and Exit. For example, with two names
		// they go to indexes 10 and 11, a separator goes to 12 and Exit moves to 13.
		setPreviousOpenFiles(XTTFrame.frame.px.editing_xtt); 
		Database_Menu.add(Connect_MenuItem);
		Database_Menu.add(Disconnect_MenuItem);
		Database_Menu.addSeparator();
		Database_Menu.add(Refresh_MenuItem);

		// Insert is a submenu holding the Element and Attribute items, and it appears first in
		// Operation.
		Operation_Menu.add(Insert_Menu);
		Insert_Menu.add(Element_MenuItem);
		Insert_Menu.add(Attribute_MenuItem);	
		Operation_Menu.addSeparator();
		Operation_Menu.add(Undo_MenuItem);
		Operation_Menu.addSeparator();
		Operation_Menu.add(Cut_MenuItem);
		Operation_Menu.add(Copy_MenuItem);
		Operation_Menu.add(Paste_MenuItem);		
		Operation_Menu.add(Remove_MenuItem);
		Operation_Menu.addSeparator();
		Operation_Menu.add(Run_MenuItem);
		Operation_Menu.addSeparator();
		Operation_Menu.add(Validation_MenuItem);	
	
		Option_Menu.add(Preferences_MenuItem);
		Option_Menu.add(Tree_Operation_MenuItem);

		Help_Menu.add(Help_MenuItem);
		Help_Menu.addSeparator();
		Help_Menu.add(Website_MenuItem);
		Help_Menu.addSeparator();
		Help_Menu.add(About_MenuItem);

		// The top-level menus appear left to right in this order.
		this.add(File_Menu);
		this.add(Database_Menu);
		this.add(Operation_Menu);
		this.add(Option_Menu);
		this.add(Help_Menu);


		//add actionlisteners to menuitems:
		Connect_MenuItem.addActionListener(new ReflectionAction(this,"Connect_MenuItem_actionPerformed"));
		Disconnect_MenuItem.addActionListener(new ReflectionAction(this,"Disconnect_MenuItem_actionPerformed"));
		Preferences_MenuItem.addActionListener(new ReflectionAction(this,"Preferences_MenuItem_actionPerformed"));
		Tree_Operation_MenuItem.addActionListener(new ReflectionAction(this,"Tree_Operation_MenuItem_actionPerformed"));
		File_Exit_MenuItem.addActionListener(new ReflectionAction(this,"File_Exit_MenuItem_actionPerformed"));
		About_MenuItem.addActionListener(new ReflectionAction(this,"About_MenuItem_actionPerformed"));
		Open_MenuItem.addActionListener(new ReflectionAction(this,"Open_MenuItem_actionPerformed"));
		EmptyXTT_MenuItem.addActionListener(new ReflectionAction(this,"EmptyXTT_MenuItem_actionPerformed"));
		Element_MenuItem.addActionListener(new ReflectionAction(this,"Element_MenuItem_actionPerformed"));
		Attribute_MenuItem.addActionListener(new ReflectionAction(this,"Attribute_MenuItem_actionPerformed"));
		Remove_MenuItem.addActionListener(new ReflectionAction(this,"Remove_MenuItem_actionPerformed"));
		Copy_MenuItem.addActionListener(new ReflectionAction(this,"Copy_MenuItem_actionPerformed"));
		Cut_MenuItem.addActionListener(new ReflectionAction(this,"Cut_MenuItem_actionPerformed"));
		Paste_MenuItem.addActionListener(new ReflectionAction(this,"Paste_MenuItem_actionPerformed"));
		SaveAs_MenuItem.addActionListener(new ReflectionAction(this,"SaveAs_MenuItem_actionPerformed"));
		Save_MenuItem.addActionListener(new ReflectionAction(this,"Save_MenuItem_actionPerformed"));
		Close_MenuItem.addActionListener(new ReflectionAction(this,"Close_MenuItem_actionPerformed"));
		Run_MenuItem.addActionListener(new ReflectionAction(this,"Run_MenuItem_actionPerformed"));
		Website_MenuItem.addActionListener(new ReflectionAction(this,"Website_MenuItem_actionPerformed"));
		XML_Imported_MenuItem.addActionListener(new ReflectionAction(this,"XML_Imported_MenuItem_actionPerformed"));
		Validation_MenuItem.addActionListener(new ReflectionAction(this,"Validation_MenuItem_actionPerformed"));
		Find_MenuItem.addActionListener(new ReflectionAction(this,"Find_MenuItem_actionPerformed"));
		Refresh_MenuItem.addActionListener(new ReflectionAction(this,"Refresh_MenuItem_actionPerformed"));
		XSD_Imported_MenuItem.addActionListener(new ReflectionAction(this,"XSD_Imported_MenuItem_actionPerformed"));
		DTD_Imported_MenuItem.addActionListener(new ReflectionAction(this,"DTD_Imported_MenuItem_actionPerformed"));
		Generate_XSD_MenuItem.addActionListener(new ReflectionAction(this,"Generate_XSD_MenuItem_actionPerformed"));
		Generate_DTD_MenuItem.addActionListener(new ReflectionAction(this,"Generate_DTD_MenuItem_actionPerformed"));
		// The Help item gets no listener here. setHelpButton attaches a context-sensitive help
		// listener once a help broker is available.
		Undo_MenuItem.addActionListener(new ReflectionAction(this,"Undo_MenuItem_actionPerformed"));

	}
	
	/**
	* put the given file at the front of the recent file list and refresh the recent file items in the File Menu.
	*/

	public void insertPreviousOpenFile(String name)
	{	
		//reorder the menu namelist,put the new opened file in the first and drop the last.
		int size=XTTFrame.frame.px.editing_xtt.length;	
		// found and pos record whether name is already in the list and where. name and the array
		// must be non-null, and the array must have at least one slot, because slot 0 is always
		// written.
		boolean found=false;
		int pos=-1;
		//if it's already in the list
		
		for (int i=0; i<size;i++)
		{	if (XTTFrame.frame.px.isWindows)
			{
				// On Windows, names that differ only in case count as the same file. Elsewhere the
				// comparison is exact.
				if (name.equalsIgnoreCase(XTTFrame.frame.px.editing_xtt[i]))
				{	
					found=true;
					pos=i;
					break;
				}
			}
			else
			{
				if (name.equals(XTTFrame.frame.px.editing_xtt[i]))
				{	
					found=true;
					pos=i;
					break;
				}
			}
			
		}
		// For a match, entries 0 to pos-1 shift right by one and the match moves to the front.
		// Entries after pos stay where they are. For example, [a,b,c,d] reopening c becomes
		// [c,a,b,d].
		if (found)
		{
			String tmp=XTTFrame.frame.px.editing_xtt[pos];
			for (int i=pos; i>0;i--)
					XTTFrame.frame.px.editing_xtt[i]=XTTFrame.frame.px.editing_xtt[i-1];
			XTTFrame.frame.px.editing_xtt[0]=tmp;

		}
		else
		{
			// For a new name, every entry shifts right by one, so the last one is dropped, and the
			// new name takes slot 0. For example, [a,b,c,d] opening e becomes [e,a,b,c].
			for (int i=size-1; i>0;i--)
					XTTFrame.frame.px.editing_xtt[i]=XTTFrame.frame.px.editing_xtt[i-1];

		XTTFrame.frame.px.editing_xtt[0]=name;		
		}

		// The array is changed in place, so XTTFrame.frame.px sees the new order. The menu is then
		// rebuilt from it.
		setPreviousOpenFiles(XTTFrame.frame.px.editing_xtt);
		
	}
	
	/**
	* set the previous opened XTT files in the namelist into File Menu
	*/
	public void setPreviousOpenFiles(String[] names)
	{
		// Exactly 11 items means only the fixed File entries are present and no recent-file
		// separator has been added yet. After the first insertion the count stays above 11, so the
		// separator is added at most once.
		boolean noseperator=(File_Menu.getItemCount()==11);
		// The loop stops at the first null or empty name, so only the leading run of names is
		// shown and i ends as that run's length.
		int size=names.length;
		String title=null;
		int i=0;
		for(; i<size; i++)
		{	if ((names[i]==null) || (names[i].length()==0))
				break;
		    // Labels take the form "1. name". RecentEditingXTT_MenuItem_actionPerformed relies on
		    // this three-character prefix to recover the name.
		    title=(i+1)+". "+names[i];
			// On first use a slot gets a new item with mnemonic '1'+i, so the digits run 1 to 4.
			// It is inserted at 10+i, ahead of Exit. The blank 24x24 icon lines its text up with
			// the icon-bearing items.
			if (RecentEditingXTT_MenuItem[i]==null)
			{
				RecentEditingXTT_MenuItem[i]=new DbaMenuItem(title,(char)('1'+i),new ReflectionAction(this,"RecentEditingXTT_MenuItem_actionPerformed"));
				RecentEditingXTT_MenuItem[i].setIcon(new EmptyIcon(24,24));
				File_Menu.insert(RecentEditingXTT_MenuItem[i],10+i);			
			}
			else
			{
				// An existing slot is reused and only its label and icon change, so its position
				// in the menu and its listener stay as they were.
				RecentEditingXTT_MenuItem[i].setText(true,title);
				RecentEditingXTT_MenuItem[i].setIcon(new EmptyIcon(24,24));
			}

		}
		// The separator goes at 10+i, directly after the last recent item, which pushes Exit below
		// it.
		if (noseperator && File_Menu.getItemCount()>11) 
			File_Menu.insertSeparator(10+i);
	}
    
    /**
    * undo the previous edition
    */
    public void Undo_MenuItem_actionPerformed(ActionEvent e)
    {
        // Forwards the event itself, unlike most handlers further down, which pass null.
        XTTFrame.frame.Undo_MenuItem_actionPerformed(e);
    }

    /**
    * generate XML Schema for current XTT
    */
    public void Generate_XSD_MenuItem_actionPerformed(ActionEvent e)
    {
        XTTFrame.frame.Generate_XSD_MenuItem_actionPerformed(e);
    }

    /**
    * generate DTD for current XTT
    */
    public void Generate_DTD_MenuItem_actionPerformed(ActionEvent e)
    {
        XTTFrame.frame.Generate_DTD_MenuItem_actionPerformed(e);
    }


    /**
    * create a new XTT with an imported DTD
    */    
	public void DTD_Imported_MenuItem_actionPerformed(ActionEvent e)
	{
        XTTFrame.frame.DTD_Imported_MenuItem_actionPerformed(e);		
	}

    /**
    * create a new XTT with an imported XML Schema
    */    
	public void XSD_Imported_MenuItem_actionPerformed(ActionEvent e)
	{				
		XTTFrame.frame.XSD_Imported_MenuItem_actionPerformed(e);
	}

    /**
    * open the recent file chosen in the menu; the "n. " prefix is stripped from the item text
    */    
	public void RecentEditingXTT_MenuItem_actionPerformed(ActionEvent e)
	{
		// Only recent-file items are wired to this handler, so the event source is always a
		// DbaMenuItem.
		DbaMenuItem item=(DbaMenuItem)e.getSource();
		String ss=item.getTrueText().trim();
		// Drops the "n. " prefix written by setPreviousOpenFiles. For example, "2. C:\a.xtt"
		// becomes "C:\a.xtt". Three characters is enough because slot numbers are single digits
		// from 1 to 4.
		ss=ss.substring(3,ss.length());
		XTTFrame.frame.openRecentFile(ss);
	}
	
    /**
    * does nothing
    */    
	public void Find_MenuItem_actionPerformed(ActionEvent e)
	{
	}
    /**
    * refresh the tree    
    */    
	public void Refresh_MenuItem_actionPerformed(ActionEvent e)
	{
		// The menu shares the toolbar's refresh handler, so both run the same action.
		XTTFrame.frame.refreshToolButton_actionPerformed(e);
	}
    /**
    * validate the XML    
    */    
	public void Validation_MenuItem_actionPerformed(ActionEvent e)
	{
		XTTFrame.frame.Validation_MenuItem_actionPerformed(e);
	}
    /**
    * create a new XTT with an imported XML
    */    
	public void XML_Imported_MenuItem_actionPerformed(ActionEvent e)
	{
		XTTFrame.frame.XML_Imported_MenuItem_actionPerformed(e);
	}
    /**
    * open the website
    */    
	public void Website_MenuItem_actionPerformed(ActionEvent e)
	{
		XTTFrame.frame.Website_MenuItem_actionPerformed(e);
	}
    /**
    * call XTTFrame Run_MenuItem_actionPerformed
    */    
	public void Run_MenuItem_actionPerformed(ActionEvent e)
	{
		// Passes null rather than the event, so the frame's handler gets no event source from a
		// menu click.
		XTTFrame.frame.Run_MenuItem_actionPerformed(null);
	}
    /**
    * close current XTT 
    */    
	public void Close_MenuItem_actionPerformed(ActionEvent e)
	{
		XTTFrame.frame.Close_MenuItem_actionPerformed(null);
	}
    /**
    * call Save_MenuItem_actionPerformed 
    */    
	public void Save_MenuItem_actionPerformed(ActionEvent e)
	{
		XTTFrame.frame.Save_MenuItem_actionPerformed(null);
	}
    /**
    * save the current XTT as..
    */    
	public void SaveAs_MenuItem_actionPerformed(ActionEvent e)
	{
		XTTFrame.frame.SaveAs_MenuItem_actionPerformed(null);
	}
    /**
    * copy the selected node  
    */    
	public void Copy_MenuItem_actionPerformed(ActionEvent e)
	{
		XTTFrame.frame.Copy_MenuItem_actionPerformed(null);
	}
    /**
    * cut the selected node 
    */    
	public void Cut_MenuItem_actionPerformed(ActionEvent e)
	{
		XTTFrame.frame.Cut_MenuItem_actionPerformed(null);
	}
    /**
    * paste the highlighted tree node  
    */    
	public void Paste_MenuItem_actionPerformed(ActionEvent e)
	{
		XTTFrame.frame.Paste_MenuItem_actionPerformed(null);
	}
    /**
    * remove the selected node
    */    
	public void Remove_MenuItem_actionPerformed(ActionEvent e)
	{
		XTTFrame.frame.Remove_MenuItem_actionPerformed(null);
	}
    /**
    * add Element 
    */    
	public void Element_MenuItem_actionPerformed(ActionEvent e)
	{
		// The Insert > Element item reuses the toolbar's element handler.
		XTTFrame.frame.elementToolButton_actionPerformed(null);
	}
    /**
    * add Attribute 
    */    
	public void Attribute_MenuItem_actionPerformed(ActionEvent e)
	{
		// The Insert > Attribute item reuses the toolbar's attribute handler.
		XTTFrame.frame.attributeToolButton_actionPerformed(null);
	}
    /**
    * new an empty XTT  
    */    
	public void EmptyXTT_MenuItem_actionPerformed(ActionEvent e)
	{
		// The Empty XTT item reuses the toolbar's new-file handler.
		XTTFrame.frame.newToolButton_actionPerformed(null);
	}
    /**
    * open a previous XTT 
    */    
	public void Open_MenuItem_actionPerformed(ActionEvent e)
	{
		XTTFrame.frame.Open_MenuItem_actionPerformed(null);
	}
    /**
    * connect to the database
    */    
	public void Connect_MenuItem_actionPerformed(ActionEvent e)
	{
		// Delegates to the frame's connect handler, which has a different name from this item's.
		XTTFrame.frame.connectMenuitem_actionPerformed(null);
	}

    /**
    * disconnect from the database
    */    
	public void Disconnect_MenuItem_actionPerformed(ActionEvent e)
	{
		XTTFrame.frame.Disconnect_MenuItem_actionPerformed(null);
	}

    /**
    * show the preference menu  
    */    
	public void Preferences_MenuItem_actionPerformed(ActionEvent e)
	{
		XTTFrame.frame.preferenceMenuItemMenuItem_actionPerformed(null);
	}

    /**
    * call File_Exit_MenuItem_actionPerformed of XTTFrame
    */    
	public void File_Exit_MenuItem_actionPerformed(ActionEvent e)
	{
		XTTFrame.frame.File_Exit_MenuItem_actionPerformed(null);
	}

    /**
    * open the tree operations option menu  
    */    
	public void Tree_Operation_MenuItem_actionPerformed(ActionEvent e)
	{
		XTTFrame.frame.treeOperationOptionMenuItemMenuItem_actionPerformed(null);
	}

    /**
    * show the about menu      
    */    
	public void About_MenuItem_actionPerformed(ActionEvent e)
	{
		XTTFrame.frame.About_MenuItem_actionPerformed(e);
	}

    /**
    * set the Undo item enabled or not
    * @param b  
    */    
	public void setUndoEnabled(boolean b)
	{
		// The frame can call this to enable or disable the Undo item from outside the menu bar.
		Undo_MenuItem.setEnabled(b);
	}
	
	/**
	 * Reloads the bundle for the current locale and relabels every fixed menu and item using the
	 * same keys as the field initializers. The recent-file items are left alone because their
	 * labels are built from file names, not bundle keys.
	 */
	public void localeChanged(LocaleChangeEvent e)
	{
		res = ResourceBundle.getBundle("com.dravaza.xml.xtt.console.resource.Res", LocaleManager.getLocale());
		File_Menu.setText(res.getString("File"));
		New_Menu.setText(res.getString("New_an_XTT"));
		EmptyXTT_MenuItem.setText(res.getString("Empty_XTT"));
		DTD_Imported_MenuItem.setText(res.getString("With_imported_DTD"));
		XSD_Imported_MenuItem.setText(res.getString("With_imported_XSD"));
		XML_Imported_MenuItem.setText(res.getString("With_imported_XML"));
		Open_MenuItem.setText(res.getString("Open_XTT"));
		Close_MenuItem.setText(res.getString("Close"));
		Save_MenuItem.setText(res.getString("Save"));
		SaveAs_MenuItem.setText(res.getString("Save_As_"));
		Generate_DTD_MenuItem.setText(res.getString("Generate_DTD"));
		Generate_XSD_MenuItem.setText(res.getString("Generate_XSD"));
		File_Exit_MenuItem.setText(res.getString("Exit"));
		Database_Menu.setText(res.getString("Database"));
		Connect_MenuItem.setText(res.getString("Connect"));
		Disconnect_MenuItem.setText(res.getString("Disconnect"));
		Refresh_MenuItem.setText(res.getString("Refresh"));
		Operation_Menu.setText(res.getString("Operation"));
		Insert_Menu.setText(res.getString("Insert"));
		Element_MenuItem.setText(res.getString("Element"));
		Attribute_MenuItem.setText(res.getString("Attribute"));
		Find_MenuItem.setText(res.getString("Find"));
		Copy_MenuItem.setText(res.getString("Copy"));
		Cut_MenuItem.setText(res.getString("Cut"));
		Paste_MenuItem.setText(res.getString("Paste"));
		Remove_MenuItem.setText(res.getString("Remove"));
		Run_MenuItem.setText(res.getString("Run"));
		Validation_MenuItem.setText(res.getString("Validation"));
		Undo_MenuItem.setText(res.getString("Undo"));
		Option_Menu.setText(res.getString("Option"));
		Preferences_MenuItem.setText(res.getString("Preferences"));
		Tree_Operation_MenuItem.setText(res.getString("Tree_Operation"));
		Help_Menu.setText(res.getString("Help"));
		About_MenuItem.setText(res.getString("About"));
		Website_MenuItem.setText(res.getString("Website"));
		Help_MenuItem.setText(res.getString("Help"));
	}
    
    /**
     * return the Help menuitem for CSH
     */    
    public JMenuItem getHelpButton() 
    { 
        // Exposes the Help item so other code can work with it directly.
        return Help_MenuItem; 
    }

 
    /**
     * set the Help menuItem
     */
    public void setHelpButton(boolean first) 
    {
        // Without a help broker the Help item is disabled. With one, the item gets a CSH listener
        // built from that broker.
        if (XTTFrame.frame.mainHB!=null)
        {
            Help_MenuItem.setEnabled(true);
            if (first)
            {
                // The first call attaches a listener without removing anything.
                cshListener_menuitem = new CSH.DisplayHelpFromSource(XTTFrame.frame.mainHB);
                Help_MenuItem.addActionListener(cshListener_menuitem);
            }
            else
            {
                // update the helpbutton
                Help_MenuItem.removeActionListener(cshListener_menuitem);
                // Replaces the old listener instead of adding a second one, so a click opens help
                // from the current broker only once.
                cshListener_menuitem = new CSH.DisplayHelpFromSource(XTTFrame.frame.mainHB);
                Help_MenuItem.addActionListener(cshListener_menuitem);
            }
        }
        else
        {
            // Disabling leaves any earlier listener attached. It simply cannot fire while the item
            // is disabled.
            Help_MenuItem.setEnabled(false);
        }
    }
 }
