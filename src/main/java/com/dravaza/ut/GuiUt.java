/*
 * Static Swing and string helpers. Each dialog method picks a constructor from the owner's type
 * and the platform, centers the dialog over its owner with setCenterLocation, and shows it. On
 * Windows the message-only constructors are used; elsewhere an empty title and modal true are
 * passed. Some helpers size one font to fit and install it under many UIManager keys. Others
 * format text for messages and SQL identifiers, launch an external Java tool, or build objects by
 * class name. Shared state is the out-of-memory dialog, which initOutOfMemoryErrorDlg must build
 * before showOutOfMemoryErrorDlg can show it, and a cached Java version string.
 */
package com.dravaza.ut;

import com.dravaza.ut.editorPanel.SQLTextPane;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.ut.resource.DBAResourceBundle;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

public final class GuiUt
{
	/**
	 * Stays null until initOutOfMemoryErrorDlg runs; each later showOutOfMemoryErrorDlg call
	 * reuses the same instance.
	 */
	private static ShowErrorDlg dlg = null;
	/**
	 * Filled on the first getJavaVersion call.
	 */
	private static String javaversion = null;
	public static String JDK13 = "1.3";
	
	/**
	 * The moreinfo argument is not used; the dialog is always built without detail text. A
	 * component that is neither a Frame nor a Dialog gets a dialog with no owner.
	 */
	public static void initOutOfMemoryErrorDlg(Component comp,String msg,String moreinfo)
	{
		if(isWindows())
		{
			if(comp == null || comp instanceof Frame)
			{
				dlg = new ShowErrorDlg((Frame)comp, msg, null);
			}
			else if(comp instanceof Dialog)
			{
				dlg = new ShowErrorDlg((Dialog)comp, msg, null);
			}
			else
			{
				dlg = new ShowErrorDlg((Frame)null, msg, null);
			}
		}
		else
		{
			if(comp == null || comp instanceof Frame)
			{
				dlg = new ShowErrorDlg((Frame)comp, "", true, msg, null);
			}
			else if(comp instanceof Dialog)
			{
				dlg = new ShowErrorDlg((Dialog)comp, "", true, msg, null);
			}
			else
			{
				dlg = new ShowErrorDlg((Frame)null, "", true, msg, null);
			}
		}
	}
	public static void showOutOfMemoryErrorDlg(OutOfMemoryError e)
	{
		if(e != null)
		{
			e.printStackTrace();
		}
		
		// If the dialog was never initialised, the error only reaches the console.
		if(dlg == null)
		{
			System.out.println("no out of memory error dialog has been created");
		}
		else
		{
			// The dialog's own parent is used for centering; with no owner, setCenterLocation
			// leaves the position unchanged.
			setCenterLocation(dlg.getParent(),dlg);
			dlg.show();
		}
	}
	
	public static void showErrorDlg(Component comp,String msg,String moreinfo)
	{

		ShowErrorDlg dlg = null;
		// a panel or other part of a window reports through its window
		if (comp != null && !(comp instanceof Frame) && !(comp instanceof JDialog))
		{
			// getWindowAncestor gives null for a component not yet placed in a window, so the
			// dialog is then built without an owner.
			comp = SwingUtilities.getWindowAncestor(comp);
		}
		
		if (isWindows())
		{
			if (comp == null)
			{
				dlg = new ShowErrorDlg((Frame)null, msg, moreinfo);
			}
			else if (comp instanceof Frame)
			{
				dlg = new ShowErrorDlg((Frame)comp, msg, moreinfo);
			}
			else if (comp instanceof JDialog)
			{
				dlg = new ShowErrorDlg((JDialog)comp, msg, moreinfo);
			}
		}
		else
		{
			if (comp == null)
			{
				dlg = new ShowErrorDlg((Frame)null, "", true, msg, moreinfo);
			}
			else if (comp instanceof Frame)
			{
				dlg = new ShowErrorDlg((Frame)comp, "", true, msg, moreinfo);
			}
			else if (comp instanceof JDialog)
			{
				dlg = new ShowErrorDlg((JDialog)comp, "", true, msg, moreinfo);
			}
		}
		// Reached when the resolved window is neither a Frame nor a JDialog; nothing is shown
		// then.
		if(dlg == null)
		{
			return;
		}

		// Centering uses the resolved window, not the component the caller passed.
		setCenterLocation(comp,dlg);
		dlg.show();
	}
	
	/**
	 * Every message in the getNextException chain is collected, one per line. A non-empty msg
	 * becomes the main text and the chain becomes the detail text. Otherwise the chain is the main
	 * text and there are no details. For example, chained messages "A" and "B" with an empty msg
	 * give main text "A\nB\n" and null details.
	 */
	public static void showSQLException(Component comp, String msg, SQLException e)
	{

		DBAResourceBundle mybundle = new DBAResourceBundle("utproperties.Res",LocaleManager.getLocale());
		Component mycomp = comp;

		String mainmsg = null;
		String moremsg = "";

		SQLException sqle = e;
		while (sqle != null)
		{
			moremsg = moremsg + sqle.getMessage() + "\n";
			sqle = sqle.getNextException();
		}
		if ((msg != null) && (msg.length() != 0))
		{
			mainmsg = msg;
		}
		else
		{
			mainmsg = moremsg;
			moremsg = null;
		}
		showErrorDlg(comp,mainmsg,moremsg);
	}
	
	/**
	 * Unlike showErrorDlg, comp is not replaced by its window, so a panel or other inner component
	 * gets no dialog at all.
	 */
	public static void showInformationDlg(Component comp,String msg)
	{

		ShowInformationDlg dlg = null;
		
		if (isWindows())
		{
			if (comp == null)
			{
				dlg = new ShowInformationDlg((Frame)null, msg);
			}
			// A null comp matches neither test, so the dialog built in the null branch is kept.
			if (comp instanceof Frame)
			{
				dlg = new ShowInformationDlg((Frame)comp, msg);
			}
			else if (comp instanceof JDialog)
			{
				dlg = new ShowInformationDlg((JDialog)comp, msg);
			}
		}
		else
		{
			if (comp == null)
			{
				dlg = new ShowInformationDlg((Frame)null, "", true, msg);
			}
			if (comp instanceof Frame)
			{
				dlg = new ShowInformationDlg((Frame)comp, "", true, msg);
			}
			else if (comp instanceof JDialog)
			{
				dlg = new ShowInformationDlg((JDialog)comp, "", true, msg);
			}
		}
		if(dlg == null)
		{
			return;
		}

		setCenterLocation(comp,dlg);
		dlg.show();
	}

	/**
	 * Returns the dialog's result field after show returns, then disposes the dialog, since a new
	 * one is built on every call. Mode 0 is passed to ShowOptionsDlg, where showOption3Dlg passes
	 * 1.
	 */
	public static int showOptionDlg(Component comp,String title,String msg)
	{

		ShowOptionsDlg dlg = null;
		int result = 0;
		
		if(isWindows())
		{
			if(comp == null || comp instanceof Frame)
			{
				dlg = new ShowOptionsDlg((Frame)comp, msg, 0);
			}
			else if (comp instanceof JDialog)
			{
				dlg = new ShowOptionsDlg((JDialog)comp, msg,0);
			}
			// On Windows the title is applied after construction, and only when it is non-null.
			// Elsewhere it goes to the constructor.
			if(dlg != null && title != null)
			{
				dlg.setTitle(title);
			}
		}	
		else
		{				
			if(comp == null || comp instanceof Frame)
			{
				dlg = new ShowOptionsDlg((Frame)comp, title, true, msg,0);
			}
			else if (comp instanceof JDialog)
			{
				dlg = new ShowOptionsDlg((JDialog)comp, title, true, msg, 0);
			}
		}
		if(dlg == null)
		{
			// 1 is returned without asking the user when comp is neither null, a Frame nor a
			// JDialog.
			return 1;
		}

		setCenterLocation(comp,dlg);
		dlg.show();
		result = dlg.result;
		dlg.dispose();
		return result;
	}

	/**
	 * Same flow as showOptionDlg, but passes mode 1 to ShowOptionsDlg.
	 */
	public static int showOption3Dlg(Component comp,String title,String msg)
	{

		ShowOptionsDlg dlg = null;
		int result=0;

		if(isWindows())
		{
			if(comp == null || comp instanceof Frame)
			{
				dlg = new ShowOptionsDlg((Frame)comp, msg, 1);
			}
			else if (comp instanceof JDialog)
			{
				dlg = new ShowOptionsDlg((JDialog)comp, msg, 1);
			}
			if(dlg != null && title != null)
			{
				dlg.setTitle(title);
			}
		}	
		else
		{				
			if(comp == null || comp instanceof Frame)
			{
				dlg = new ShowOptionsDlg((Frame)comp, title, true, msg, 1);
			}
			else if (comp instanceof JDialog)
			{
				dlg = new ShowOptionsDlg((JDialog)comp, title, true, msg, 1);
			}
		}
		if(dlg == null)
		{
			return 1;
		}
		setCenterLocation(comp,dlg);
		dlg.show();
		result = dlg.result;
		dlg.dispose();
		return result;
	}

	/**
	 * Same owner selection, title handling and result flow as showOptionDlg, but uses
	 * ShowWarningDlg; also returns 1 when no dialog could be built.
	 */
	public static int showWarningDlg(Component comp,String title,String msg)
	{

		ShowWarningDlg dlg = null;
		int result = 0;
		if(isWindows())
		{
			if(comp == null || comp instanceof Frame)
			{
				dlg = new ShowWarningDlg((Frame)comp, msg, 0);
			}
			else if (comp instanceof JDialog)
			{
				dlg = new ShowWarningDlg((JDialog)comp, msg, 0);
			}
			if(dlg != null && title != null)
			{
				dlg.setTitle(title);
			}
		}
		else
		{
			if(comp == null || comp instanceof Frame)
			{
				dlg = new ShowWarningDlg((Frame)comp, title, true, msg, 0);
			}
			else if (comp instanceof JDialog)
			{
				dlg = new ShowWarningDlg((JDialog)comp, title, true, msg, 0);
			}
		}
		if(dlg == null)
		{
			return 1;
		}
		setCenterLocation(comp,dlg);
		dlg.show();
		result = dlg.result;
		dlg.dispose();
		return result;
	}
	
	/**
	 * Same pattern with ShowRetryOptionsDlg; the caller gets its result field, or 1 when no dialog
	 * could be built.
	 */
	public static int showRetryOptionsDlg(Component comp,String title,String msg)
	{
		ShowRetryOptionsDlg dlg = null;
		int result = 0;

		if(isWindows())
		{
			if(comp == null || comp instanceof Frame)
			{
				dlg = new ShowRetryOptionsDlg((Frame)comp, msg, 0);
			}
			else if (comp instanceof JDialog)
			{
				dlg = new ShowRetryOptionsDlg((JDialog)comp, msg,0);
			}
			if(dlg != null && title != null)
			{
				dlg.setTitle(title);
			}
		}
		else
		{
			if(comp == null || comp instanceof Frame)
			{
				dlg = new ShowRetryOptionsDlg((Frame)comp, title, true, msg, 0);
			}
			else if (comp instanceof JDialog)
			{
				dlg = new ShowRetryOptionsDlg((JDialog)comp, title, true, msg, 0);
			}
		}
		if(dlg == null)
		{
			return 1;
		}
		setCenterLocation(comp,dlg);
		dlg.show();
		result = dlg.result;
		dlg.dispose();
		return result;
	}

	
	/**
	* Set the location of the child component so it is centered over its parent component.
	* if parent is null, nothing will be done
	*/
	public static void setCenterLocation(Component parent, Component child)
	{
		// The child's preferred size is used, not its current size. For example, a parent of
		// 800x600 at (100,50) and a child of 400x300 give x=(800-400)/2+100=300 and
		// y=(600-300)/2+50=200.
		if (parent != null)
		{
			  // screen wh
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			// child wh with components packed
			Dimension childSize = child.getPreferredSize();
			Dimension parentSize = parent.getSize();
			Point loc = parent.getLocation();
			
			int x = (parentSize.width - childSize.width) / 2 + loc.x;
			// A child that would run past the right edge is shifted left. The zero check comes
			// second, so a child wider than the screen ends at x=0.
			if ((x + childSize.width) > screenSize.width)
			{
				x = screenSize.width - childSize.width;
			}
			if (x < 0)
			{
				x = 0;
			}
			int y = (parentSize.height - childSize.height) / 2 + loc.y;
			if ((y + childSize.height) > screenSize.height)
			{
				y = screenSize.height - childSize.height;
			}
			if (y < 0)
			{
				y = 0;
			}
			child.setLocation(x,y);
		}
	}

	public static Font getDefaultFont()
	{
		Font defaultFont = (Font) UIManager.get("Label.font");
		return defaultFont;
	}
	
	/**
	 * A throwaway JFrame supplies the metrics. Returns null when the look and feel defines no
	 * Label.font.
	 */
	public static FontMetrics getFontMetrics()
	{
		JFrame jfm = new JFrame();
		Font defaultFont = (Font) UIManager.get("Label.font");
		if (defaultFont == null)
		{
			return null;
		}
		return jfm.getFontMetrics(defaultFont);
	}
	
	public static void initFont()
	{
		//setup default label font
		UIManager.put("Label.foreground", Color.black);

		JFrame jfm = new JFrame();
		Font defaultFont = (Font) UIManager.get("Label.font");

		if(defaultFont == null)
		{
			System.out.println("default font=null");
			return;
		}
		// set font as plain-12
		defaultFont = new Font(defaultFont.getName(),Font.PLAIN, 12);
		System.out.println ("default font="+defaultFont.toString());
		FontMetrics fm = jfm.getFontMetrics(defaultFont);

		//check str
		char[] checkstr = new char[52];
		int i=0;
		for(i=0;i< 26;i++)
		{
			char c = (char)('A'+i);
			char C1 = (char)('a'+i);
			checkstr[i] = c;
			checkstr[i+26] = C1;
		}

		// check string width use font
		int width=0;
		// Shrinks the font one point at a time until the 52 letters A-Z and a-z fit in 380 pixels.
		// For example, if size 12 measures 400 and size 11 measures 370, size 11 is kept.
		while(true)
		{
			width = fm.charsWidth(checkstr,0,checkstr.length);
			System.out.println ("FontSize="+defaultFont.getSize()+" width ="+width);
			if(width > 380)
			{
				defaultFont = new Font(defaultFont.getName(),Font.PLAIN,defaultFont.getSize()- 1);
				fm = jfm.getFontMetrics(defaultFont);
			}
			else
			{
				break;
			}
		}

		// Each font is wrapped in FontUIResource so components created after this call pick it up
		// as a look-and-feel default. Components that already exist are not updated.
		Font userEntryFont = defaultFont;

		// change entry area font
		UIManager.put("Text.font", new FontUIResource(userEntryFont));
		UIManager.put("TextField.font", new FontUIResource(userEntryFont));
		UIManager.put("TextArea.font", new FontUIResource(userEntryFont));	
		UIManager.put("TextPane.font", new FontUIResource(userEntryFont));
		UIManager.put("List.font", new FontUIResource(userEntryFont));
		UIManager.put("Table.font", new FontUIResource(userEntryFont));
		UIManager.put("ComboBox.font", new FontUIResource(userEntryFont));	

		// change label font
		UIManager.put("CheckBox.font", new FontUIResource(userEntryFont));
		UIManager.put("RadioButton.font", new FontUIResource(userEntryFont));
		UIManager.put("Button.font", new FontUIResource(userEntryFont));
		UIManager.put("Label.font", new FontUIResource(userEntryFont));

		// change menu font
		UIManager.put("MenuComponent.font", new FontUIResource(userEntryFont));
		UIManager.put("Menu.font", new FontUIResource(userEntryFont));
		UIManager.put("MenuBar.font", new FontUIResource(userEntryFont));
		UIManager.put("MenuItem.font", new FontUIResource(userEntryFont));
		UIManager.put("RadioButtonMenuItem.font", new FontUIResource(userEntryFont));

		// other .... change every font
		UIManager.put("ToolTip.font", new FontUIResource(userEntryFont));
		UIManager.put("ToggleButton.font", new FontUIResource(userEntryFont));
		UIManager.put("TitledBorder.font", new FontUIResource(userEntryFont));
		UIManager.put("PopupMenu.font", new FontUIResource(userEntryFont));

		UIManager.put("TableHeader.font", new FontUIResource(userEntryFont));
		UIManager.put("PasswordField.font", new FontUIResource(userEntryFont));

		UIManager.put("ToolBar.font", new FontUIResource(userEntryFont));
		UIManager.put("MenuBar.font", new FontUIResource(userEntryFont));
		UIManager.put("Panel.font", new FontUIResource(userEntryFont));
		UIManager.put("ProgressBar.font", new FontUIResource(userEntryFont));

		UIManager.put("TextPane.font", new FontUIResource(userEntryFont));
		UIManager.put("OptionPane.font", new FontUIResource(userEntryFont));
		UIManager.put("ScrollPane.font", new FontUIResource(userEntryFont));
		UIManager.put("EditorPane.font", new FontUIResource(userEntryFont));

		// extra
		UIManager.put("ColorChooser.font", new FontUIResource(userEntryFont));
		UIManager.put("TabbedPane.font", new FontUIResource(userEntryFont));
	}
	
	public static boolean isWindows()
	{
		return WebBrowser.isWindowsPlatform();
	}

	/**
	 * Each element is cast to String and fills the next remaining "%". For example, "Table % in %"
	 * with "A" and "B" becomes "Table  A  in  B ".
	 */
	public static String mapStringForProperty(String sourceStr, Vector v)
	{
		String final_str = sourceStr;
		int size = v.size();
		for(int i = 0 ; i < size ; i ++)
		{
			final_str = mapStringForProperty(final_str, (String) v.elementAt(i));
		}
		return final_str;
	}
	
	public static String mapStringForProperty(String sourceStr, String[] v)
	{
		String final_str = sourceStr;
		int size = v.length;
		for(int i = 0 ; i < size ; i ++)
		{
			final_str = mapStringForProperty(final_str, v[i]);
		}
		return final_str;
	}

	public static String mapStringForProperty(String sourceStr, String replaceStr)
	{
		return mapStringForProperty(sourceStr, replaceStr, true);
	}
	
	/**
	 * Only the first "%" is replaced. With no "%", the text is appended after a single space. A
	 * null source returns replaceStr unchanged. addspace puts one space on each side of the
	 * inserted text.
	 */
	public static String mapStringForProperty(String sourceStr, String replaceStr, boolean addspace)
	{
		String returnStr = null;
		if(sourceStr == null)
		{
			return replaceStr;
		}
		// If not find "%", return sourceStr+" "+replaceStr
		// If find "%", return replaceStr instead of "%"
		int index = sourceStr.indexOf("%");
		if(index<0)
		{
			returnStr = sourceStr + " " + replaceStr;
		}
		else
		{
			if(addspace)
			{
				returnStr = sourceStr.substring(0, index) + " " + replaceStr + " "
								+ sourceStr.substring(index + 1, sourceStr.length());
			}
			else
			{
				 
				returnStr = sourceStr.substring(0, index) + replaceStr
								+ sourceStr.substring(index + 1, sourceStr.length());
			}
		}	
		return returnStr;
	}

	
	/**
	* Remove the trailing spaces of the string, keeping any leading ones.
	* If str is null or contains only spaces, it is returned unchanged.
	*/
	public static String rightTrim(String str)
	{
		if(str == null || str.trim().length() == 0)
		{
			return str;
		}
		// trim also strips control characters below a space, not only spaces.
		String tmp = str.trim();
		// The trimmed text begins at the first non-blank character, so its first occurrence marks
		// where the leading blanks end. For example, "  ab  " gives i=2 and returns "  ab".
		int i = str.indexOf(tmp);
		if(i == 0)
		{
			return tmp;
		}
		else if(i > 0)
		{
			return str.substring(0,i+tmp.length());
		}
		return str;
	}


	/**
	*	Return the name usable in SQL. The name is put in double quotes (") if
	*		I. it contains a space,
	*		II. it contains a character other than an ASCII letter, or a digit
	*			at the first position,
	*		III. it is a keyword.
	*/

	public static String getIDString(String str)
	{
		String s = null;
		
		// str must be non-null. Only trailing blanks are dropped, so leading blanks still trigger
		// the space check and quoting.
		if(str.trim().length()>0)
		{
			s = GuiUt.rightTrim(str);
		}
		else
		{
			s=str;
		}
		
		if(s.indexOf(' ')>=0)
		{
			return "\""+s+"\"";
		}
		
		// letters anywhere, digits only after the first character
		int size = s.length();
		char[] ar = new char[size];
		s.getChars(0,size,ar,0);
		// '[' and '{' are the characters just after 'Z' and 'z'. For example, "ab_c" is quoted
		// because of '_', and "1abc" because it starts with a digit. An empty name passes the
		// check unquoted.
		for(int i=0;i<size;i++)
		{
			if( !((ar[i]>='A' && ar[i]<'[')||(ar[i]>='a' && ar[i]<'{')) && !(i>0&&(ar[i]>='0' && ar[i]<='9'))) 
			{
				s = "\""+s+"\"";	
				break;
			}
		}
		
		// check key word
		if(SQLTextPane.isKeyword(s))
		{
			return "\""+s+"\"";
		}
		return s;
	}
	
	/**
	 * varName must be non-null, and trailing blanks are removed first. Each single quote is
	 * doubled, so "O'Neil" becomes "O''Neil". The buffer is twice the byte length, which covers
	 * the case where every byte is a quote.
	 */
	public static String singleQuoteHandle(String varName)
	{
		String tmp = GuiUt.rightTrim(varName);
		
		// The string is processed as bytes in the platform default charset and decoded back with
		// that same charset.
		byte[] source = tmp.getBytes();
		byte[] dest = new byte[source.length*2];
		int j=0;
		for(int i=0;i<source.length;i++)
		{
			if(source[i]==0x27)	// if it is "'", add another "'" to it
			{
				dest[j++]=0x27;
			}
			dest[j++]=source[i];
		}

		return new String(dest,0,j);
	}
	
	public static void printByte(String str)
	{
		System.out.print("str=");
		if(str==null)
			return;
		
		// Bytes are printed as signed decimals with no separator. A null string prints only "str="
		// with no newline.
		byte[] b = str.getBytes();
		for(int i=0;i<b.length;i++)
		{
			System.out.print(b[i]);
		}
		System.out.println("");
	}
	
	public static String getJavaVersion()
	{
		if(javaversion == null)
		{
			javaversion = System.getProperty("java.version");
		}
		return javaversion;
	}
	
	/**
	 * On Windows the command runs javaw from the current Java home, with four jars from the
	 * working directory joined by ';'. Paths containing spaces are quoted. Elsewhere it runs plain
	 * "java". The process is started but not waited on; only an IOException from exec is reported.
	 */
	public static void startTool(String tool)
	{
		try
		{
			String cmd;
			if(isWindows())
			{
				String home = System.getProperty("java.home");
				String fileseparator = System.getProperty("file.separator");
				String userdir = System.getProperty("user.dir");
				String exefile = home + fileseparator + "bin" + fileseparator + "javaw";
				if(exefile.indexOf(' ')>0)
				{
					exefile ="\"" + exefile + "\"";
				}
				
				String[] jars = new String[4];
				jars[0] = "jtools.jar";
				jars[1] = "jh.jar";
				jars[2] = "dmjdbc20.jar";
				jars[3] = "jhelp.jar";
				
				String tmp = null;
				String classpath = "";
				for(int i = 0; i < jars.length; i++)
				{
					tmp = userdir + fileseparator + jars[i];
					if(tmp.indexOf(' ')>=0)
					{
						tmp="\""+tmp+"\"";
					}
	
					if(classpath.length()==0)
					{
						classpath = tmp;
					}
					else
					{
						classpath += ";" + tmp;
					}
				}
				cmd = exefile + " -classpath " + classpath + " " + tool;
			}
			else
			{
				cmd = "java " + tool;
			}
			System.out.println(cmd);
			Runtime.getRuntime().exec(cmd);
		}
		catch(IOException ex)
		{
			System.out.println("Error start "+tool+": "+ex.getMessage());
		}
	}
	
	/**
	 * Loads the class, finds the public constructor whose parameter types match paramtypes, and
	 * invokes it with paramvalues. Any failure is printed and null is returned, so callers must
	 * check for null.
	 */
	public static Object getNewInstance(String clsname, Class[] paramtypes,Object[] paramvalues)
	{
		try
		{
			Class cls = Class.forName(clsname);
			Constructor ctr = cls.getConstructor(paramtypes);
			return ctr.newInstance(paramvalues);
		}
		catch(ClassNotFoundException cnfe)
		{
			cnfe.printStackTrace();
			System.out.println(cnfe.getMessage());
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}
		return null;
	}
}
