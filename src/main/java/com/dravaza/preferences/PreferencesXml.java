/*
 * Loads and saves the xtt part of a preferences XML document: the window size, two divider
 * positions and screen location, five numeric option flags, a chosen directory and up to four
 * recent file paths. Construction parses the file named by getConfigName() and copies values under
 * /dravaza/xtt into fields, keeping defaults for anything absent. Getters and updateVariables then
 * read or change those fields in memory only. save() first copies the live geometry from
 * XTTFrame.frame, then rebuilds one xtt element, swaps it into the existing document so other
 * content under the root survives, and writes the whole document back as UTF-8.
 */
package com.dravaza.preferences;

import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.ut.preference.CorePreferences;
import com.dravaza.xml.xtt.console.XTTFrame;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileOutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;

import org.apache.xalan.xsltc.runtime.DefaultSAXOutputHandler;
import org.apache.xml.utils.TreeWalker;
import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * <p>
 * Title: PreferencesXml.java
 * </p>
 * <p>
 * Description: This class is for XTT to store the frame layout, the editing
 * options and the recent files in the preferences file
 * </p>
 * 
 */
@SuppressWarnings({"unused", "unchecked"})
public class PreferencesXml extends CorePreferences
{
	// Default window size and divider positions; init(String) falls back to these same numbers
	// when the file holds a negative value.
	private int frame_width = 900;
	private int frame_height = 690;
	private int vertical = 500;
	private int horizontal = 370;
	// Top-left screen corner of the window. Loading replaces it only when a frame element exists,
	// and save() replaces it from the live frame.
	private Point position = new Point(0, 0);
	// Option flags stored as shorts; the ...ForBoolean getters treat only the value 1 as true, so
	// 0, 2 or -1 all read as false.
	private short add_mode = 1;
	private short node_as_child = 1;
	private short dnd_as_element = 1;
	private short view_running_result = 1;
	private short show_customized_node = 1;
	// Stays null unless the file or updateVariables supplies a value; save() omits the attribute
	// while it is null or empty.
	private String selected_directory = null;
	// Root element of the document built in save(); the new xtt element is attached under it.
	private Element dravaza = null;

	public static final short XTT_TEMPLATE = 0;
	public static final short XTT_QUERYELEMENT = 1;
	public static final short XTT_ATTRIBUTE = 2;

	public String orString = null;
	public boolean isWindows = true;
	// Recent file paths: slot i is read from and written to the attribute recent_file(i+1), so
	// slot 0 maps to recent_file1. Slots stay null until filled.
	public String[] editing_xtt = new String[4];

	public String user_dir = null;
	public String file_separator = null;

	// Selectors for updateVariables, each naming the field it changes.
	public static final int ADD_MODE = 0;
	public static final int NODE_AS_CHILD = 1;
	public static final int DND_AS_ELEMENT = 2;
	public static final int VIEW_RUNNING_RESULT_BY_BROWSER = 3;
	public static final int SHOW_CUSTOMIZED_DLG = 4;
	public static final int SELECTED_DIRECTORY = 5;

	private static PreferencesXml self = null;

	// Creates the shared instance on the first call, which parses the preferences file; later
	// calls do nothing.
	public static void initPreferencesXml()
	{
		if (self == null)
		{
			self = new PreferencesXml();
		}
	}

	// Returns the shared instance, creating and loading it first if initPreferencesXml has not
	// run.
	public static PreferencesXml getPreferencesXml()
	{
		if (self == null)
		{
			self = new PreferencesXml();
		}
		return self;
	}

	// Any failure while loading, such as a missing file or a non-numeric attribute, is printed
	// rather than thrown. Fields read before the failure keep their loaded values, and the rest
	// keep their defaults.
	public PreferencesXml()
	{
		try
		{
			init();
		}
		catch (Exception e)
		{
			// Runs only on the failure path, passing the language choice from CorePreferences to
			// LocaleManager.
			LocaleManager.getLocaleManager(getLanguageChoice());
			e.printStackTrace();
		}
	}

	private void init() throws Exception
	{
		file_separator = System.getProperty("file.separator");
		user_dir = System.getProperty("user.dir");
		// A backslash separator marks Windows; any other separator, such as '/', sets isWindows to
		// false.
		if (file_separator.equals("\\"))
		{
			isWindows = true;
		}
		else
		{
			isWindows = false;
		}
		init(getConfigName());
	}

	private void init(String fileName) throws Exception
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setIgnoringElementContentWhitespace(true);
		factory.setNamespaceAware(true);
		// External general and parameter entities are switched off, so the parser does not fetch
		// outside content the file refers to.
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document doc = builder.parse(new File(fileName));
		Transformer serializer = TransformerFactory.newInstance().newTransformer();
		serializer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		String temp = null;
		Node node = null;
		resetDOM(doc);

		// Each section is looked up separately and is optional; a missing element leaves its
		// fields unchanged. DOM getAttribute returns an empty string for an absent attribute, and
		// the length checks below skip it.
		node = XPathAPI.selectSingleNode(doc, "/dravaza/xtt");
		if (node != null && node.getNodeType() == Node.ELEMENT_NODE)
		{
			temp = ((Element) node).getAttribute("selected_directory");
			if (temp != null && temp.length() > 0)
			{
				selected_directory = temp;
			}
		}

		node = XPathAPI.selectSingleNode(doc, "/dravaza/xtt/frame");
		if (node != null && node.getNodeType() == Node.ELEMENT_NODE)
		{
			Element elm = (Element) node;
			temp = elm.getAttribute("width");
			if (temp != null && temp.length() > 0)
			{
				// Integer.parseInt throws NumberFormatException on text such as "wide", which
				// aborts the rest of loading. A negative number is replaced instead: width="-5"
				// becomes 900.
				frame_width = Integer.parseInt(temp);
				if (frame_width < 0)
				{
					frame_width = 900;
				}
			}
			temp = elm.getAttribute("height");
			if (temp != null && temp.length() > 0)
			{
				frame_height = Integer.parseInt(temp);
				if (frame_height < 0)
				{
					frame_height = 690;
				}
			}
			temp = elm.getAttribute("vertical");
			if (temp != null && temp.length() > 0)
			{
				vertical = Integer.parseInt(temp);
				if (vertical < 0)
				{
					vertical = 500;
				}
			}
			temp = elm.getAttribute("horizontal");
			if (temp != null && temp.length() > 0)
			{
				horizontal = Integer.parseInt(temp);
				if (horizontal < 0)
				{
					horizontal = 370;
				}
			}

			// Toolkit.getScreenSize throws HeadlessException when no display is available, which
			// also aborts loading.
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			int xpos = 0, ypos = 0;
			temp = elm.getAttribute("xpos");
			if (temp != null && temp.length() > 0)
			{
				xpos = Integer.parseInt(temp);
				// Only the corner is checked, against the whole screen. On a screen 1920 pixels
				// wide, xpos 2500 becomes 0, while 1900 is kept even though most of the window
				// then lies off screen.
				if (xpos < 0 || xpos > screenSize.getWidth())
				{
					xpos = 0;
				}
			}
			temp = elm.getAttribute("ypos");
			if (temp != null && temp.length() > 0)
			{
				ypos = Integer.parseInt(temp);
				if (ypos < 0 || ypos > screenSize.getHeight())
				{
					ypos = 0;
				}
			}
			// An absent xpos or ypos counts as 0 here rather than keeping the earlier position.
			position = new Point(xpos, ypos);
		} // end of frame element

		node = XPathAPI.selectSingleNode(doc, "/dravaza/xtt/options");
		if (node != null && node.getNodeType() == Node.ELEMENT_NODE)
		{
			temp = ((Element) node).getAttribute("add_mode");
			if (temp != null && temp.length() > 0)
			{
				// Values are parsed as shorts with no range check; non-numeric text or a number
				// outside -32768..32767 throws and stops loading.
				add_mode = Short.parseShort(temp);
			}
			temp = ((Element) node).getAttribute("node_as_child");
			if (temp != null && temp.length() > 0)
			{
				node_as_child = Short.parseShort(temp);
			}
			temp = ((Element) node).getAttribute("dnd_as_element");
			if (temp != null && temp.length() > 0)
			{
				dnd_as_element = Short.parseShort(temp);
			}
			temp = ((Element) node).getAttribute("view_running_result_by_browser");
			if (temp != null && temp.length() > 0)
			{
				view_running_result = Short.parseShort(temp);
			}
			temp = ((Element) node).getAttribute("show_customized_dlg");
			if (temp != null && temp.length() > 0)
			{
				show_customized_node = Short.parseShort(temp);
			}
		} // end of options element

		node = XPathAPI.selectSingleNode(doc, "/dravaza/xtt/recents");
		if (node != null && node.getNodeType() == Node.ELEMENT_NODE)
		{
			// Reads recent_file1 through recent_file4; an absent attribute leaves its slot
			// untouched rather than clearing it.
			for (int i = 0; i < 4; i++)
			{
				temp = ((Element) node).getAttribute("recent_file" + Integer.toString(i + 1));
				if (temp != null && temp.length() > 0)
				{
					editing_xtt[i] = temp;
				}
			}
		}
	}

	// Changes one in-memory setting chosen by options; nothing is written until save(). Numeric
	// settings parse value as a short and throw NumberFormatException on bad text.
	// SELECTED_DIRECTORY stores value as given, null included, and an unknown selector changes
	// nothing.
	public void updateVariables(int options, String value)
	{
		switch (options)
		{
			case ADD_MODE:
				add_mode = Short.parseShort(value);
				break;
			case NODE_AS_CHILD:
				node_as_child = Short.parseShort(value);
				break;
			case DND_AS_ELEMENT:
				dnd_as_element = Short.parseShort(value);
				break;
			case VIEW_RUNNING_RESULT_BY_BROWSER:
				view_running_result = Short.parseShort(value);
				break;
			case SHOW_CUSTOMIZED_DLG:
				show_customized_node = Short.parseShort(value);
				break;
			case SELECTED_DIRECTORY:
				selected_directory = value;
				break;
			default:
		}
	}

	// Returns the live array, not a copy, so writing into it changes what save() stores.
	public String[] getRecents()
	{
		return editing_xtt;
	}

	// Returns the stored Point itself; save() replaces it with the live frame location before
	// writing.
	public Point getLocation()
	{
		return position;
	}

	public int getFrameWidth()
	{
		return frame_width;
	}

	public int getFrameHeight()
	{
		return frame_height;
	}

	public int getVerticalDividerLocation()
	{
		return vertical;
	}

	public int getHorizontalDividerLocation()
	{
		return horizontal;
	}

	public short getAddModeSetting()
	{
		return add_mode;
	}

	// True only when the stored flag is exactly 1; the four other ...ForBoolean getters below
	// follow the same rule.
	public boolean getAddModeSettingForBoolean()
	{
		boolean b = true;
		if (add_mode == 1)
		{
			b = true;
		}
		else
		{
			b = false;
		}
		return b;
	}

	public short getNodeAsChildSetting()
	{
		return node_as_child;
	}

	public boolean getNodeAsChildSettingForBoolean()
	{
		boolean b = true;
		if (node_as_child == 1)
		{
			b = true;
		}
		else
		{
			b = false;
		}
		return b;
	}

	public short getDndAsElementSetting()
	{
		return dnd_as_element;
	}

	public boolean getDndAsElementSettingForBoolean()
	{
		boolean b = true;
		if (dnd_as_element == 1)
		{
			b = true;
		}
		else
		{
			b = false;
		}
		return b;
	}

	public short getViewRunningResult()
	{
		return view_running_result;
	}

	public boolean getViewRunningResultForBoolean()
	{
		boolean b = true;
		if (view_running_result == 1)
		{
			b = true;
		}
		else
		{
			b = false;
		}
		return b;
	}

	public short getShowCustomizedNode()
	{
		return show_customized_node;
	}

	public boolean getShowCustomizedNodeForBoolean()
	{
		boolean b = true;
		if (show_customized_node == 1)
		{
			b = true;
		}
		else
		{
			b = false;
		}
		return b;
	}

	public String getSelectedDirectory()
	{
		return selected_directory;
	}

	// Saves to whatever name getConfigName() returns at the time of the call.
	public void save()
	{
		save(getConfigName());
	}

	private void save(String fileName)
	{
		// The live frame is read first, so XTTFrame.frame must already exist; getLocationOnScreen
		// throws IllegalComponentStateException if the frame is not showing.
		frame_width = XTTFrame.frame.getWidth();
		frame_height = XTTFrame.frame.getHeight();
		vertical = XTTFrame.frame.getVerticalDividerLocation();
		horizontal = XTTFrame.frame.getHorizontalDividerLocation();
		position = XTTFrame.frame.getLocationOnScreen();

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setIgnoringElementContentWhitespace(true);
		factory.setNamespaceAware(true);
		DocumentBuilder builder = null;
		try
		{
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder = factory.newDocumentBuilder();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		Document doc = null;
		Element xtt = null;

		File file = new File(fileName);
		// An existing file is parsed again so that content outside xtt is kept. If it cannot be
		// parsed, an empty document is used instead, and that other content is lost when the file
		// is rewritten.
		if (file.exists())
		{
			try
			{
				doc = builder.parse(new File(fileName));
			}
			catch (Exception pe)
			{
				doc = builder.newDocument();
			}
		}
		else
		{
			doc = builder.newDocument();
		}

		setDOM(doc);
		dravaza = doc.getDocumentElement();
		if (dravaza == null)
		{
			System.out.println("CorePreferences fails to save <dravaza>");
		}

		// <xtt>
		xtt = doc.createElement("xtt");
		if (selected_directory != null && selected_directory.length() > 0)
		{
			xtt.setAttribute("selected_directory", selected_directory);
		}

		// <frame>
		Element frame = doc.createElement("frame");
		// Numbers are written as plain decimal text, the same form init(String) parses back.
		frame.setAttribute("width", Integer.toString(frame_width));
		frame.setAttribute("height", Integer.toString(frame_height));
		frame.setAttribute("vertical", Integer.toString(vertical));
		frame.setAttribute("horizontal", Integer.toString(horizontal));
		frame.setAttribute("xpos", Integer.toString((int) position.getX()));
		frame.setAttribute("ypos", Integer.toString((int) position.getY()));
		// </frame>
		// <options>
		Element options = doc.createElement("options");
		options.setAttribute("add_mode", Short.toString(add_mode));
		options.setAttribute("node_as_child", Short.toString(node_as_child));
		options.setAttribute("dnd_as_element", Short.toString(dnd_as_element));
		options.setAttribute("view_running_result_by_browser", Short.toString(view_running_result));
		options.setAttribute("show_customized_dlg", Short.toString(show_customized_node));
		// </options>

		xtt.appendChild(frame);
		xtt.appendChild(options);

		// <recents>
		Element recents = doc.createElement("recents");
		// At most four slots are written, matching the four attributes init reads, and null or
		// empty slots are skipped. The recents element is still added when every slot is empty.
		int size = editing_xtt.length;
		if (size > 0)
		{
			size = size > 4 ? 4 : size;
			for (int i = 0; i < size; i++)
			{
				if (editing_xtt[i] != null && editing_xtt[i].length() > 0)
				{
					recents.setAttribute("recent_file" + Integer.toString(i + 1), editing_xtt[i]);
				}
			}
			xtt.appendChild(recents);
		}
		Node orig = null;
		try
		{
			// Looks only for a direct xtt child of the root. The first match is replaced in place;
			// otherwise the new element is appended.
			orig = XPathAPI.selectSingleNode(dravaza, "xtt");
		}
		catch (Exception ee)
		{
			ee.printStackTrace();
		}
		if (orig != null && orig.getNodeType() == Node.ELEMENT_NODE)
		{
			dravaza.replaceChild(xtt, orig);
		}
		else
		{
			dravaza.appendChild(xtt);
		}

		// FileOutputStream truncates the file before writing, and try-with-resources closes it.
		// Any error is printed only, so the caller is never told that saving failed.
		try (FileOutputStream out = new FileOutputStream(file))
		{
			DefaultSAXOutputHandler handler = new DefaultSAXOutputHandler(out, "UTF-8");
			// TreeWalker walks the DOM and sends SAX events to the handler, which writes them as
			// UTF-8 text to the stream.
			TreeWalker tw = new TreeWalker(handler);
			tw.traverse(doc); // This is from Xalan
		}
		catch (Exception exc)
		{
			exc.printStackTrace();
		}
	} // end of save()

	// Looks up the attribute by its plain name first, then by the qualified name with the xtt
	// prefix: itemName "id" tries "id", then "xtt:id". Returns the empty string, not null, when
	// neither exists.
	public static String getAttributeValue(Element element, String itemName)
	{
		String attributeValue = null;
		attributeValue = element.getAttribute(itemName);
		if (attributeValue == null || attributeValue.length() == 0)
		{
			attributeValue = element.getAttribute("xtt:" + itemName);
		}
		return attributeValue;
	}

	// Same fallback with a caller-chosen prefix: prefix "p" and name "id" try "id", then "p:id".
	public static String getAttributeValue(Element element, String prefix, String attributeName)
	{
		String attributeValue = null;
		attributeValue = element.getAttribute(attributeName);
		if (attributeValue == null || attributeValue.length() == 0)
		{
			attributeValue = element.getAttribute(prefix + ":" + attributeName);
		}
		return attributeValue;
	}

}
