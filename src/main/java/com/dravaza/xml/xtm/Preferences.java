/*
 * Keeps one shared set of user settings for the mapping tool and stores them under an <xtm>
 * element of the shared configuration XML file: the main frame's size, position and split-pane
 * dividers, the connect-section option, up to four recent projects and any extra JDBC drivers. The
 * private constructor seeds two built-in drivers and then reads the file through init, so loading
 * happens once, when the single instance is first requested. save first copies the live geometry
 * from XTMFrame.frame, then rebuilds the whole <xtm> subtree from the fields and writes the
 * document back. addProject keeps the project list most recent first, and both addProject and save
 * cap it at four.
 */
package com.dravaza.xml.xtm;

import com.dravaza.xml.xtm.gui.XTMFrame;
import com.dravaza.xml.xtm.jdbc.JdbcDriverDetail;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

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
import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.NodeIterator;

/**
 * The Preferences will save information and recover it
 *
 * @see     dbmaker.xml.Preferences
 */
public class Preferences extends com.dravaza.ut.preference.CorePreferences {
  /**
   * Allowed values for print_connect_sec_choice; save writes the chosen value as a plain number in
   * the connect_section attribute of <options>, and init parses it back with Short.parseShort.
   */
  public static final short PRT_CONNECT_SEC_ALL = 0;
  public static final short PRT_CONNECT_SEC_WITHOUT_USER_PSW = 1;
  public static final short OMIT_CONNECT_SEC = 2;

  /**
   * print_connect_sec_choice is the setting of generating the <connect_section> tag 
   * while generating jobs with XTM engine
   * (default value is PRT_CONNECT_SEC_WITHOUT_USER_PSW)
   */
  private short print_connect_sec_choice = PRT_CONNECT_SEC_WITHOUT_USER_PSW;
  /**
   * Initial layout values, used only when the file is missing or lacks the attribute; init
   * overwrites them from the file, and save overwrites them from the live frame.
   */
  private int frame_width = 900;
  private int frame_height = 690;
  private int vertical = 600;
  private int horizontal = 320;
  private Point position = new Point(0, 0);
  private Vector projects = new Vector();
  private Vector jdbcDrivers = new Vector();
  /**
   * The single shared instance, created lazily by initPreferences or getPreferences.
   */
  private static Preferences myself = null;

  /**
   * Forces the instance, and with it the reading of the configuration file, to happen now rather
   * than on first use.
   */
  public static void initPreferences() {
    if( myself == null )
      myself = new Preferences();
  }
  public static Preferences getPreferences() {
    if( myself == null )
      myself = new Preferences();
    return myself;
  }
  /**
   * The two built-in drivers are added before init runs, so any <jdbc> entries read from the file
   * are appended after them; any exception thrown during loading is swallowed, leaving the
   * defaults in place.
   */
  private Preferences() {
    jdbcDrivers.add(new JdbcDriverDetail(JdbcDriverDetail.DBMAKER_JDBC_DRIVER,JdbcDriverDetail.DBMAKER_PREFIX,null));
    jdbcDrivers.add(new JdbcDriverDetail(JdbcDriverDetail.SUN_JDBC_ODBC_DRIVER,JdbcDriverDetail.SUN_PREFIX,null));
    try {
      init();
    } catch(Exception e) {}
  }
/**
 * getLastProject is a method which
 * maintains the latest Xtm information in this object.
 *
 * @return the last project description.
 */
  public XtmInfo getLastProject() {
    // Index 0 is the most recent project, because addProject always inserts at the front and init
    // restores the list in saved order.
    if(projects.size() > 0)
      return (XtmInfo)projects.elementAt(0);
    else
      return null;
  }

/**
 * setPrintConnectSection is a method for setting up
 * the print_connect_sec_choice.
 *
 */
  public void setPrintConnectSection(short choice) {
    print_connect_sec_choice = choice;
  }

/**
 * getPrintConnectSection is a method for retrieving
 * the print_connect_sec_choice.
 *
 * @return print_connect_sec_choice
 */
  public short getPrintConnectSection() {
    return print_connect_sec_choice;
  }

  /**
   * Returns the live vector rather than a copy, so changes made by callers are what the next save
   * writes.
   */
  public Vector getProjects() {
    return projects;
  }

  public Point getLocation() {
    return position;
  }

  public int getFrameWidth() {
    return frame_width;
  }

  public int getFrameHeight() {
    return frame_height;
  }

  public int getVerticalDividerLocation() {
    return vertical;
  }

  public int getHorizontalDividerLocation() {
    return horizontal;
  }

  public Vector getJdbcDrivers() {
    return jdbcDrivers;
  }

  /**
   * save skips the two built-in drivers by class name, and the constructor always re-adds them, so
   * a replacement vector only needs to hold the extra drivers in order for them to persist.
   */
  public void setJdbcDrivers(Vector drivers) {
    jdbcDrivers = drivers;
  }

  /**
   * Matches on an exact, case-sensitive comparison of xtmfile and returns the first hit, or null
   * when no entry matches.
   */
  public XtmInfo searchProject(String xtmfile) {
    XtmInfo info = null;
    int size = projects.size();

    for(int i = 0; i < size; i++) {
      info = (XtmInfo) projects.elementAt(i);
      if(info.xtmfile.compareTo(xtmfile) == 0)
        return info;
    }
    return null;// can not found
  }

  /**
   * Moves an existing entry to the front instead of duplicating it. For example, with [A,B,C,D],
   * adding C gives [C,A,B,D], and adding a new E gives [E,C,A,B,D], which the loop trims to
   * [E,C,A,B].
   */
  public void addProject(XtmInfo project) {
    XtmInfo temp = searchProject(project.xtmfile);// is in project vector ?
    if (temp != null)
    {
      int index = projects.indexOf(temp);
      projects.remove(index);
    }

    projects.insertElementAt(project, 0);

    while(projects.size() > 4)
      projects.remove(projects.size() - 1);
  }

  /**
   * Writes a leading space and then name="value", escaping the five XML special characters; a null
   * value writes nothing at all, and the name itself is written unescaped. For example, name t
   * with value a<"b produces  t="a&lt;&quot;b".
   */
  public static void writeXmlAttribute(Writer out, String name, String value) 
    throws IOException {
    if(value == null) return;
    out.write(" " + name + "=\"");
    char l[] = value.toCharArray();
    int len = l.length;
    for( int i = 0; i < len; ++i )
      switch(l[i]) {
	case '<' :
          out.write("&lt;");
	  break;
	case '>' :
	  out.write("&gt;");
	  break;
	case '\'' :
	  out.write("&apos;");
	  break;
	case '"' :
	  out.write("&quot;");
	  break;
	case '&' :
	  out.write("&amp;");
	  break;
	default :
	  out.write(l[i]);
      }
    out.write("\"");
  }

  public void save() {
    save(com.dravaza.ut.preference.CorePreferences.getConfigName());
  }

  /**
   * Requires XTMFrame.frame to exist and be on screen, because its geometry is read before the try
   * block.
   */
  private void save(String filename) {
    frame_width = XTMFrame.frame.getWidth();
    frame_height = XTMFrame.frame.getHeight();
    vertical = XTMFrame.frame.getVerticalDividerLocation();
    horizontal = XTMFrame.frame.getHorizontalDividerLocation();
    position = XTMFrame.frame.getLocationOnScreen();

    // Disables external general and parameter entities while the existing file is parsed.
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setIgnoringElementContentWhitespace(true);
    factory.setNamespaceAware(true);

    try {
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      DocumentBuilder builder = factory.newDocumentBuilder();  
      Document doc = null;
      Element dravaza = null;
      File file = new File(filename);
      // An unreadable or malformed file is replaced by an empty document, so other sections stored
      // in it are not carried over.
      if( file.exists() ) {
        try {
          doc = builder.parse(file);
        } catch( Exception e ) {
          e.printStackTrace();
          doc = builder.newDocument();
        }
      } else
       doc = builder.newDocument();
      // If the document still has no root element after setDOM, the exception thrown below is
      // caught at the end of the method and nothing is written.
      super.setDOM(doc);
      dravaza = doc.getDocumentElement();
      if( dravaza == null ) 
        throw new Exception("CorePreferences fails to save <dravaza>");

      // A fresh <xtm> element is built from scratch and replaces the old one below, so entries no
      // longer held in memory disappear from the file.
      Element xtm = doc.createElement("xtm");

      Element frame = doc.createElement("frame");
      frame.setAttribute("width", Integer.toString(frame_width));
      frame.setAttribute("height", Integer.toString(frame_height));
      frame.setAttribute("vertical", Integer.toString(vertical));
      frame.setAttribute("horizontal", Integer.toString(horizontal));
      frame.setAttribute("xpos", Integer.toString((int)position.getX()));
      frame.setAttribute("ypos", Integer.toString((int)position.getY()));

      Element options = doc.createElement("options");
      options.setAttribute("connect_section", 
			Short.toString(print_connect_sec_choice));

      xtm.appendChild(frame);
      xtm.appendChild(options);

      Element project = null;
      XtmInfo info = null;
      int size = projects.size();
      // Caps the output at four projects, matching the limit kept by addProject.
      size = size > 4 ? 4 : size;
      for(int i = 0; i < size; i++) {
        info = (XtmInfo) projects.elementAt(i);
        project = doc.createElement("project"); 

	project.setAttribute("xtmfile", info.xtmfile);
	project.setAttribute("xmlfile", info.schemafile);
	project.setAttribute("type", Short.toString(info.type));
        // The name from the loaded XML tree takes priority over the stored string; if both are
        // null, the attribute is omitted.
        if( info.xmlRoot != null )
	  project.setAttribute("xmlRootName", 
			  info.xmlRoot.getText());
        else if( info.xmlRootName != null )
	  project.setAttribute("xmlRootName", info.xmlRootName);
	project.setAttribute("driver", info.driver);
	project.setAttribute("datasource", info.datasource);
	project.setAttribute("user", info.user);
	project.setAttribute("password", info.password);  

        xtm.appendChild(project);
      }

      Element jdbc = null;
      JdbcDriverDetail detail = null;
      String classname = null;
      Enumeration enumeration = jdbcDrivers.elements();
      while( enumeration.hasMoreElements() ) {
        detail = (JdbcDriverDetail)enumeration.nextElement();
        classname = detail.getClassname();
        // The built-in drivers are skipped because the constructor always re-adds them; writing
        // them would make init append duplicates on the next load.
        if((classname.compareTo(JdbcDriverDetail.DBMAKER_JDBC_DRIVER) == 0) ||
           (classname.compareTo(JdbcDriverDetail.SUN_JDBC_ODBC_DRIVER) == 0))
          continue;

        jdbc = doc.createElement("jdbc");
	jdbc.setAttribute("name", detail.getClassname());
        jdbc.setAttribute("prefix", detail.getPrefix());
	jdbc.setAttribute("path", detail.getClasspath());

        xtm.appendChild(jdbc);
      }
      // The relative path selects only a direct <xtm> child of the root, which is then replaced in
      // place or appended.
      Node orig = XPathAPI.selectSingleNode(dravaza, "xtm");

      if( orig != null && orig.getNodeType() == Node.ELEMENT_NODE)
        dravaza.replaceChild(xtm,orig);
      else
	dravaza.appendChild(xtm);

      // Overwrites the file and streams the whole DOM through a SAX handler as UTF-8.
      FileOutputStream out = new FileOutputStream(file);
      DefaultSAXOutputHandler handler = new DefaultSAXOutputHandler(out,"UTF-8");
      TreeWalker tw = new TreeWalker(handler);
      tw.traverse(doc);
      out.close();
      return;
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void init() {
    init(com.dravaza.ut.preference.CorePreferences.getConfigName());
  }
  private void init(String filename) {
    try {
      File file = new File(filename);
      // With no file, init keeps the field defaults and the built-in drivers.
      if( !file.exists() ) 
        return;
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setIgnoringElementContentWhitespace(true);
      factory.setNamespaceAware(true);
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      DocumentBuilder builder = factory.newDocumentBuilder();  
      Document doc = builder.parse(new File(filename));
      // Any NumberFormatException from the parse calls below ends loading through the outer catch,
      // and fields already read keep their new values.
      super.resetDOM(doc);
      Transformer serializer = TransformerFactory.newInstance().newTransformer();
      serializer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

/* Read settings from the cfg file */
      Node xtm = XPathAPI.selectSingleNode(doc, "/dravaza/xtm");
      if (xtm != null && xtm.getNodeType() == Node.ELEMENT_NODE) {
        String temp = null;

	Node node = XPathAPI.selectSingleNode(xtm,"frame");
	if( node != null && node.getNodeType() == Node.ELEMENT_NODE ) {
	  Element elm = (Element)node;
	  temp = elm.getAttribute("width");
        // DOM getAttribute returns an empty string for an absent attribute, so the length check
        // keeps the default; a negative value is replaced by a fallback.
        if ( temp != null && temp.length() > 0 ) {
	  frame_width = Integer.parseInt(temp);
          if ( frame_width < 0 )
           frame_width = 900;
        }

        temp = elm.getAttribute("height");
        if ( temp != null && temp.length() > 0 ) {
	  frame_height = Integer.parseInt(temp);
          if ( frame_height < 0 )
           frame_height = 600;
        }

        temp = elm.getAttribute("vertical");
        if ( temp != null && temp.length() > 0 ) {
          vertical = Integer.parseInt(temp);
          if( vertical < 0 )
           vertical = 600;
        } 

        temp = elm.getAttribute("horizontal");
        if ( temp != null && temp.length() > 0 ) {
          horizontal = Integer.parseInt(temp);
          if ( horizontal < 0 )
           horizontal = 320;
        }

/* Check load infomation must not over the screen */
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        int xpos = 0;
        int ypos = 0;
        temp = elm.getAttribute("xpos");
        if ( temp != null && temp.length() > 0 ) {
          xpos = Integer.parseInt(temp);
          if ( xpos < 0 || xpos > screenSize.getWidth())
           xpos = 0;
        }

        temp = elm.getAttribute("ypos");
        if ( temp != null && temp.length() > 0 ) {
          ypos = Integer.parseInt(temp);
          if ( ypos < 0 || ypos > screenSize.getHeight())
           ypos = 0;
        }

        position = new Point (xpos , ypos );

	}

        node = XPathAPI.selectSingleNode(xtm,"options");
        if( node != null && node.getNodeType() == Node.ELEMENT_NODE) {
          temp = ((Element)node).getAttribute("connect_section");
          if( temp != null && temp.length() > 0 )
            print_connect_sec_choice = Short.parseShort(temp);
        }

        XtmInfo project = null;
        NodeIterator nl = XPathAPI.selectNodeIterator(xtm,"project");
	while(( node = nl.nextNode()) != null) {
          if( node.getNodeType() == Node.ELEMENT_NODE ) {

            // Absent attributes come back as empty strings, not null, so the restored project
            // fields are "" in that case.
            project = new XtmInfo();
	    project.xtmfile = ((Element)node).getAttribute("xtmfile");
	    project.schemafile = ((Element)node).getAttribute("xmlfile");

	    temp = ((Element)node).getAttribute("type"); 
            if(temp != null && temp.length() > 0)
              project.type = Short.parseShort(temp);
	    project.xmlRootName = ((Element)node).getAttribute("xmlRootName");
	    project.driver = ((Element)node).getAttribute("driver");
	    project.datasource = ((Element)node).getAttribute("datasource");
	    project.user = ((Element)node).getAttribute("user");
	    project.password = ((Element)node).getAttribute("password");
            // Projects are appended in file order, which save wrote most recent first, so index 0
            // stays the last project.
            projects.add(project);
	  }
        }

        String classpath = null;
        String classname = null;
        String prefix = null;
	int nlist_size = 0;
	NodeList nlist = null;

	nl = XPathAPI.selectNodeIterator(xtm,"jdbc");
	while(( node = nl.nextNode()) != null) {
          if( node.getNodeType() == Node.ELEMENT_NODE ) {
	    classname = ((Element)node).getAttribute("name");
            prefix = ((Element)node).getAttribute("prefix");
	    classpath = ((Element)node).getAttribute("path");

            // Extra drivers are appended after the two built-ins added by the constructor.
            jdbcDrivers.add(new JdbcDriverDetail(classname,prefix,classpath));
	  }
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
