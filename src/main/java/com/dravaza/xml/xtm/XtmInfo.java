/*
 * Holds the state of one open mapping project: database connection settings, connection and tree;
 * the XML source file, its kind and its tree; and the xtm file with its root node and tree table.
 * Preferences saves and restores the file names, type, root name and connection strings. The dirty
 * flag notifies the main frame whenever it changes.
 */
package com.dravaza.xml.xtm;

import com.dravaza.tree.AbstractDmMutableTreeNode;
import com.dravaza.tree.DmTree;
import com.dravaza.xml.node.AbstractXmlMutableTreeNode;
import com.dravaza.xml.xtm.gui.XTMFrame;
import com.dravaza.xml.xtm.node.AbstractXtmMutableTreeNode;
import com.dravaza.xml.xtm.treetable.XtmTreeTable;

import java.sql.Connection;
import java.sql.SQLException;

public class XtmInfo {
  public static final String UNTITLE = "untitle";
  /**
   * Static, so untitled names are numbered across all instances: untitle0, untitle1 and so on.
   */
  private static int untitle_serial = 0;

  public static short SOURCE_XML = 0;
  public static short SOURCE_DTD = 1;
  public static short SOURCE_XSD = 2;
  
  private boolean dirty = false;
  public boolean getDirty() { return dirty; }
  /**
   * Calls the frame only when the value actually changes, which requires XTMFrame.frame to be set.
   */
  public void setDirty(boolean b) { 
    if( b != dirty ) {
      dirty = b;
      XTMFrame.frame.setXtmFilename(); 
    }
  }
  public String driver = null;
  public String datasource = null;
  public String user = null;
  public String password = null;
  public Connection conn = null;

  public AbstractDmMutableTreeNode	dbNode = null;
  public DmTree 	 dbtree = null;
  
  public short type = SOURCE_XML;
  public String schemafile = null;
  public String xmlRootName = null;

  public AbstractXmlMutableTreeNode xmlRoot = null;
  public AbstractXmlMutableTreeNode dummy = null;
  public String xmlfile = null;
  public DmTree xmltree = null;

  public boolean	useXtmFile = true;
  public String	xtmfile = null;
  public AbstractXtmMutableTreeNode xtmRoot = null;
  public String	prefix = "xtm";

  public XtmTreeTable	xtmTree = null;

  public String getNextNewEditingFileName() {
    return UNTITLE + (untitle_serial++);
  }

  /**
   * conn is cleared only after a successful close; if close throws, the reference is kept.
   */
  public void close() {
    if( conn != null ) {
      try 
      {
        conn.close();
        conn = null;
      } 
      catch(SQLException e) 
      {
        System.out.println(e.getMessage());
        e.printStackTrace();
      }
    }
  }
  protected void finalize() {
    close();
  }

  /**
   * Releases the connection and drops the trees, but keeps the file names and connection strings,
   * so the same settings can be loaded again.
   */
  public void clear() {
    close();
    dirty = false;
    dbNode = null;
    dbtree = null;
    xmlRoot = null;
    xmltree = null;
    xtmRoot = null;
    xtmTree = null;
  }
}
