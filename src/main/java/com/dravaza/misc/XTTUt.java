/*
 * Static helpers for a tree-based XML and query editor. The name checks test each character and
 * show a localized error dialog through GuiUt on the shared XTTFrame.frame before returning false,
 * and some of them also search the tree for duplicate names. searchSuitableElement climbs the
 * Swing tree until it finds a query element whose SQL already selects a given column, or can be
 * extended to select it. It checks the SQL by preparing it on the frame's shared connection and
 * records any rewrite in the undo edit. The rest are output helpers: file writing in a chosen
 * encoding, XML escaping and a plain ASCII name test.
 */
package com.dravaza.misc;

import com.dravaza.undo.DnDDocumentUndoEdit;
import com.dravaza.ut.DbaObject;
import com.dravaza.ut.GuiUt;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.node.Attribute;
import com.dravaza.xml.node.QueryElement;
import com.dravaza.xml.schema.node.Column;
import com.dravaza.xml.xtt.console.XTTFrame;
import com.dravaza.xml.xttinterface.XTTTreeNodeInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Holds no state; all methods are static, and the dialogs and the database connection they use
 * come from XTTFrame.frame.
 */
public class XTTUt
{
  /**
   * Check legality of element or attribute name
   *
   * @param name   the name for checking
   * @param xttTreeNodeInterface the node being named (selects the error message and the duplicate check)
   */
  public static boolean isLegalElementName(String name, XTTTreeNodeInterface xttTreeNodeInterface)
  {
    // The bundle is looked up on every call with the current LocaleManager locale, so messages
    // follow a locale change without a restart.
    ResourceBundle res = ResourceBundle.getBundle("com.dravaza.misc.resource.Res", LocaleManager.getLocale());

    boolean result = true;

    // An empty name is rejected here; a null name would throw on length().
    if (name.length() <= 0)
    {
      //element name can not be blank
      if (xttTreeNodeInterface instanceof QueryElement)
      {
        GuiUt.showErrorDlg(XTTFrame.frame, res.getString("Element_name_can_not"), null);
      }
      //attribute name can not be blank
      else
      {
        GuiUt.showErrorDlg(XTTFrame.frame, res.getString("Attribute_name_can_not"), null);
      }
      result = false;
      return result;
    }

    // The first character must be a letter or '_'; later characters may be letters, digits, '_',
    // '-' or '.'. For example "_a1.b-c" passes, "1abc" stops at '1' and "a b" stops at the space.
    // The first failing character ends the check, so only one dialog is shown.
    for (int i = 0; i < name.length(); i++)
    {
      char ch = name.charAt(i);

      if (i == 0 && (Character.isLetter(ch) || ch == '_'))
      {
        result = true;
      }
      else
      {
        if (i == 0)
        {
          // Only QueryElement nodes get the element wording; every other node type gets the
          // attribute wording.
          if (xttTreeNodeInterface instanceof QueryElement)
          {
            GuiUt.showErrorDlg(XTTFrame.frame, res.getString("Element_name_cannot") + ch, null);
          }
          else
          {
            GuiUt.showErrorDlg(XTTFrame.frame, res.getString("Attribute_name_cannot") + ch, null);
          }
          result = false;
          return result;
        }
        else if (Character.isSpaceChar(ch))
        {
          if (xttTreeNodeInterface instanceof QueryElement)
          {
            GuiUt.showErrorDlg(XTTFrame.frame, res.getString("Element_name_cannot1"), null);
          }
          else
          {
            GuiUt.showErrorDlg(XTTFrame.frame, res.getString("Attribute_name_cannot1"), null);
          }
          result = false;
          return result;
        }
        else if (Character.isLetterOrDigit(ch) || ch == '_' || ch == '-' || ch == '.')
        {
          result = true;
        }
        else
        {
          if (xttTreeNodeInterface instanceof QueryElement)
          {
            GuiUt.showErrorDlg(XTTFrame.frame, res.getString("Element_name_cannot2") + ch, null);
          }
          else
          {
            GuiUt.showErrorDlg(XTTFrame.frame, res.getString("Attribute_name_cannot2") + ch, null);
          }
          result = false;
          return result;
        }
      }
    }
    // Only attributes get a duplicate check here, against their siblings; elements may share
    // names.
    if (result && xttTreeNodeInterface instanceof Attribute)
    {
      //check for duplicate attribute name
      if (isDuplicateAttributeName(name, xttTreeNodeInterface))
      {
        GuiUt.showErrorDlg(XTTFrame.frame, res.getString("This_attribute_name"), null);
        result = false;
        return result;
      }
    }
    return result;

  }

  /**
   * Check the legality of query name (alias name)
   */
  public static boolean isLegalQueryObjectName(String name)
  {
    ResourceBundle res = ResourceBundle.getBundle("com.dravaza.misc.resource.Res", LocaleManager.getLocale());

    boolean result = true;

    // Query names are stricter than element names: '-' and '.' are rejected. An empty name skips
    // the loop and returns true.
    for (int i = 0; i < name.length(); i++)
    {
      char ch = name.charAt(i);

      if (i == 0 && (Character.isLetter(ch) || ch == '_'))
      {
        result = true;
      }
      else
      {
        if (i == 0)
        {
          GuiUt.showErrorDlg(XTTFrame.frame, res.getString("Query_name_cannot") + ch, null);
          result = false;
          return result;
        }
        else if (Character.isSpaceChar(ch))
        {
          GuiUt.showErrorDlg(XTTFrame.frame, res.getString("Query_name_cannot_has"), null);
          result = false;
          return result;
        }
        else if (Character.isLetterOrDigit(ch) || ch == '_')
        {
          result = true;
        }
        else
        {
                    GuiUt.showErrorDlg(XTTFrame.frame, res.getString("Query_name_cannot_has1") + ch, null);
          result = false;
          return result;
        }
      }
    }

    return result;

  }

  /**
   * Same character rules as the one-argument version, plus a duplicate check over the whole tree
   * below root when the node is a QueryElement.
   */
  public static boolean isLegalQueryObjectName(String name, XTTTreeNodeInterface xttTreeNodeInterface, XTTTreeNodeInterface root)
  {
    ResourceBundle res = ResourceBundle.getBundle("com.dravaza.misc.resource.Res", LocaleManager.getLocale());

    boolean result = true;

    for (int i = 0; i < name.length(); i++)
    {
      char ch = name.charAt(i);

      if (i == 0 && (Character.isLetter(ch) || ch == '_'))
      {
        result = true;
      }
      else
      {
        if (i == 0)
        {
          GuiUt.showErrorDlg(XTTFrame.frame, res.getString("Query_name_cannot") + ch, null);
          result = false;
          return result;
        }
        else if (Character.isSpaceChar(ch))
        {
          GuiUt.showErrorDlg(XTTFrame.frame, res.getString("Query_name_cannot_has"), null);
          result = false;
          return result;
        }
        else if (Character.isLetterOrDigit(ch) || ch == '_')
        {
          result = true;
        }
        else
        {
          GuiUt.showErrorDlg(XTTFrame.frame, res.getString("Query_name_cannot_has1") + ch, null);

          result = false;
          return result;
        }
      }
    }
    if (result && xttTreeNodeInterface instanceof QueryElement)
    {
      //check for duplicate query name (alias name)
      if (isDuplicateQueryObjectName(name, root, xttTreeNodeInterface))
      {

        GuiUt.showErrorDlg(XTTFrame.frame, res.getString("This_query_name_is"), null);
        result = false;
        return result;
      }
    }
    return result;

  }

  /**
   * Depth-first search for a QueryElement whose non-blank query name equals name exactly. The
   * first match ends the search. The node passed in is tested itself, and its children are
   * searched recursively.
   */
  public static boolean isDuplicateQueryObjectName(String name, XTTTreeNodeInterface xttTreeNodeInterface, XTTTreeNodeInterface selfXTT)
  {
    XTTTreeNodeInterface childXTT = null;

    if (xttTreeNodeInterface instanceof QueryElement)
    {
      QueryElement qe = (QueryElement)xttTreeNodeInterface;
      //if a existed node's query name is equal to the new name, return true; a blank one is looked under
      if (qe.getQueryName().trim().length() > 0 && qe.getQueryName().equals(name))
      {
        return true;
      }
    }

    //if the children vector of current node is null, return false
    Vector children = xttTreeNodeInterface.getChildren();
    if (children == null)
    {
      return false;
    }

    int size = children.size();
    // indexOf gives -1 when selfXTT is not among these children, so then nothing is skipped. When
    // it is found, selfXTT and its whole subtree are left out of the search.
    int pos = children.indexOf(selfXTT);

    for (int i = 0; i < size; i++)
    {
      //skip the node being named
      if (i != pos)
      {
        childXTT = (XTTTreeNodeInterface)children.elementAt(i);
        if (isDuplicateQueryObjectName(name, childXTT, selfXTT))
        {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * Unlike isDuplicateAttributeName, this scans the given node's own children, i.e. the drop
   * target's attributes. It returns true at the first Attribute whose name matches and false
   * otherwise, including when there are no children.
   */
  public static boolean isDuplicateAttributeNameInDropAction(String name, XTTTreeNodeInterface xttTreeNodeInterface)
  {
    boolean result = false;

    Vector children = xttTreeNodeInterface.getChildren();
    XTTTreeNodeInterface child = null;
    int pos = children.indexOf(xttTreeNodeInterface);
    for (int i = 0; i < children.size(); i++)
    {
      if (i != pos)
      {
        child = (XTTTreeNodeInterface)children.elementAt(i);
        if (child instanceof Attribute)
        {
          Attribute childAtt = (Attribute)child;
          if (name.equals(childAtt.getName()))
          {
            result = true;
            return result;
          }
          else
          {
            result = false;
          }
        }
        else
        {
          result = false;
        }
      }
    }
    return result;
  }

  /**
   * Check for duplicated attribute name
   */
  public static boolean isDuplicateAttributeName(String name, XTTTreeNodeInterface xttTreeNodeInterface)
  {
    XTTTreeNodeInterface parent = null;
    boolean result = false;
    // The siblings are the parent's children. A node without a parent cannot clash, and the node's
    // own entry is skipped so it never matches itself.
    parent = xttTreeNodeInterface.getParent();

    if (parent == null)
    {
      return false;
    }

    Vector children = parent.getChildren();
    XTTTreeNodeInterface child = null;
    int pos = children.indexOf(xttTreeNodeInterface);

    for (int i = 0; i < children.size(); i++)
    {
      if (i != pos)
      {
        child = (XTTTreeNodeInterface)children.elementAt(i);

        if (child instanceof Attribute)
        {
          Attribute childAtt = (Attribute)child;
          if (name.equals(childAtt.getName()))
          {
            result = true;
            return result;
          }
          else
          {
            result = false;
          }
        }
        else
        {
          result = false;
        }
      }
    }

    return result;
  }
  
  
  /**
   *search upward from the given node for a query element whose SQL command selects,
   *or can be extended to select, the given column
   *@param node tree node to start the search from
   **/
  public static DefaultMutableTreeNode searchSuitableElement(DefaultMutableTreeNode node, Column column, DnDDocumentUndoEdit edit)
  {
		ResourceBundle res = ResourceBundle.getBundle("com.dravaza.misc.resource.Res", LocaleManager.getLocale());

    // The user object of the Swing node decides the branch. Each upward step moves both the Swing
    // node and the model node to their parents, so the two trees must have the same shape.
    XTTTreeNodeInterface sourceDXTT = (XTTTreeNodeInterface)node.getUserObject();
    XTTTreeNodeInterface parentDXTT = null;
    DefaultMutableTreeNode parentDNode = null;
    // An attribute cannot carry SQL, so the search restarts at its enclosing element.
    if (sourceDXTT instanceof Attribute)
    {
      parentDNode = (DefaultMutableTreeNode)node.getParent();
      parentDXTT = sourceDXTT.getParent();
      if(parentDXTT == null)
      {
				GuiUt.showErrorDlg(XTTFrame.frame, res.getString("No_any_suitable"), null);
      	return null;
      }else
      {
        return searchSuitableElement(parentDNode, column, edit);
      }
    }else if (sourceDXTT instanceof QueryElement)
    {
      //a query element without query name or command is skipped in favour of its parent
      XTTTreeNodeInterface qXTT = (XTTTreeNodeInterface)sourceDXTT;
      QueryElement qe = (QueryElement)qXTT;
      // An element needs both a query name and a command to be usable. Otherwise the search goes
      // up one level, and reaching the top shows the "No_any_suitable" dialog and returns null.
      if(qe.getQueryName() == null || qe.getQueryName().length() <= 0 || qe.getCommand() == null || qe.getCommand().length() <= 0)
      {
        parentDXTT = qe.getParent();
        parentDNode = (DefaultMutableTreeNode)node.getParent();
				parentDNode.getLevel();

        if(parentDXTT == null)
        {
					GuiUt.showErrorDlg(XTTFrame.frame, res.getString("No_any_suitable"), null);
        	return null;
        } else
        {
          return searchSuitableElement(parentDNode, column, edit);
        }
      }
      String command = qe.getCommand();
      //collect the columns selected by the existing SQL command
      PreparedStatement p_stmt = null;
      ResultSetMetaData rsmd = null;
      Vector v = new Vector();
      XTTTableInfoObject tio = null;
      int column_count = 0;
      String sqlStr = "";
      try
      {
        // The command is turned into a prepared-statement string and only prepared, never
        // executed. Its result-set metadata gives the schema, table and column of each select-list
        // position, numbered from 1.
        sqlStr = QueryParser.getPreparedStmt(command).trim();
        XTTFrame.frame.conn.dbconn.setAutoCommit(false);

        p_stmt = XTTFrame.frame.conn.dbconn.prepareStatement(sqlStr);

        rsmd = p_stmt.getMetaData();
        column_count = rsmd.getColumnCount();
        for (int i = 1; i <= column_count; i++)
        {
          tio = new XTTTableInfoObject(rsmd.getSchemaName(i), rsmd.getTableName(i), rsmd.getColumnName(i));
          v.add(tio);
        }
        DbaObject.close(p_stmt);
        // The connection goes back to auto-commit on both paths, because other code shares it.
        XTTFrame.frame.conn.dbconn.rollback();
        XTTFrame.frame.conn.dbconn.setAutoCommit(true);
      }
      catch (SQLException sqle)
      {
        // If preparing fails, v stays empty or partial. columnNameCheck then fails and the code
        // falls through to rewriting the command.
        System.out.println("sqle.getMessage() = " + sqle.getMessage());
        DbaObject.close(p_stmt);
        DbaObject.rollback(XTTFrame.frame.conn.dbconn);
        DbaObject.setAutoCommit(XTTFrame.frame.conn.dbconn, true);
      }
      if (!(columnNameCheck(v, column)))
      {
        //insert the column in front of the FROM clause
        String upper_command = command.toUpperCase();
        int from_pos = 0;
        int previous_pos = 0;
        // Each pass cuts the text just after the 'F' of the next "FROM", so the loop ends with
        // previous_pos at the last "FROM" in any case. For "SELECT a FROM t" (length 15), "FROM"
        // is at 9, the remainder "ROM t" has length 5, and previous_pos = 15 - 5 - 1 = 9. The
        // search is plain text, so letters inside identifiers or literals count too.
        while ( (from_pos = upper_command.indexOf("FROM")) >= 0)
        {
          upper_command = upper_command.substring(from_pos + 1, upper_command.length());
          previous_pos = command.length() - upper_command.length() - 1;
        }
        String modified_sql = "";
        // A previous_pos of 0 means no "FROM" was found, or it starts the text. Then null is
        // returned without a dialog or going up the tree.
        if (previous_pos > 0)
        {
          if (column.getColumnAliasName() != null)
          {
            // The quoted table and column are spliced in before FROM. "SELECT a FROM t" becomes
            // SELECT a ,"T"."C" FROM t, or SELECT a ,"T"."C" as X FROM t when the column has an
            // alias.
            modified_sql = command.substring(0, previous_pos) + ",\"" + column.getTableName() + "\".\"" + column.getColumnName() + "\" as " + column.getColumnAliasName() + " " + command.substring(previous_pos, command.length());
          }
          else
          {
            modified_sql = command.substring(0, previous_pos) + ",\"" + column.getTableName() + "\".\"" + column.getColumnName() + "\" " + command.substring(previous_pos, command.length());
          }
        }
        else
        {
									return null;
        }
        PreparedStatement pstmt = null;
        try
        {
        XTTFrame.frame.conn.dbconn.setAutoCommit(false);
        // Preparing the rewritten SQL is the validity test. Only when it prepares is the command
        // changed and the old text stored in the undo edit.
        sqlStr = QueryParser.getPreparedStmt(modified_sql).trim();
          pstmt = XTTFrame.frame.conn.dbconn.prepareStatement(sqlStr);
          DbaObject.close(pstmt);
          //modify the query as a suitable query element
          qe.setCommand(modified_sql);
          edit.setXTT( (XTTTreeNodeInterface)qe);
          edit.setOldData(command);
          XTTFrame.frame.conn.dbconn.rollback();
          XTTFrame.frame.conn.dbconn.setAutoCommit(true);
          XTTFrame.frame.refreshXTT();
          return node;
        }
        catch (SQLException ex)
        {
          DbaObject.close(pstmt);
          DbaObject.rollback(XTTFrame.frame.conn.dbconn);
          DbaObject.setAutoCommit(XTTFrame.frame.conn.dbconn, true);
          //the modified command is invalid, try the parent instead
          parentDXTT = qe.getParent();
          parentDNode = (DefaultMutableTreeNode)node.getParent();
					parentDNode.getLevel();

          if(parentDXTT == null)
	        {
						GuiUt.showErrorDlg(XTTFrame.frame, res.getString("No_any_suitable"), null);
	        	return null;
	        } else
	        {
	          return searchSuitableElement(parentDNode, column, edit);
	        }
        }
      }
      else
      {
        return node;
      }
    }
    else
    {
			// Any other user-object type ends the search with a dialog and null.
			GuiUt.showErrorDlg(XTTFrame.frame, res.getString("No_any_suitable"), null);
      return null;
    }
  }
  /**
  *used for internal search method
  **/
  public static boolean columnNameCheck(Vector v, Column column)
  {
    // Returns true when some collected entry has exactly the column's table name and its alias, or
    // its column name when there is no alias. Both comparisons are case-sensitive. An empty vector
    // gives false.
    int size = v.size();
    XTTTableInfoObject xtt_tio = null;
    boolean result = false;
    String column_name = (column.getColumnAliasName() != null) ? column.getColumnAliasName() : column.getColumnName();
    for (int i = 0; i < size; i++)
    {
      xtt_tio = (XTTTableInfoObject)v.elementAt(i);
      if(column.getTableName().equals(xtt_tio.getTable()) && column_name.equals(xtt_tio.getColumn()))
      {
        result = true;
				break;
      }
      else
      {
        result = false;
      }
    }
    return result;
  }
  /**
  *schema, table and column name of a selected column
  **/
  private static class XTTTableInfoObject
  {
    /**
     * One instance per select-list position, filled straight from ResultSetMetaData; only table
     * and column are used in matching.
     */
    private String owner_name = null;
    private String table_name = null;
    private String column_name = null;
    public XTTTableInfoObject(String owner, String table, String column)
    {
      owner_name = owner;
      table_name = table;
      column_name = column;
    }
    public String getOwner()
    {
      return owner_name;
    }
    public String getTable()
    {
      return table_name;
    }
    public String getColumn()
    {
      return column_name;
    }
  }

  /**
   * Builds the string by repeated concatenation; zero or a negative count yields "".
   */
  public static String buildSpaceString(int space_count)
  {
    String space = "";
    for(int i=0;i<space_count;i++)
    {
      space += " ";
    }
    return space;
  }

	/**
	 * Returns 0 on success and -1 after showing the IOException message. An unsupported encoding
	 * name also ends up here, because UnsupportedEncodingException is an IOException. A null
	 * encoding would throw on trim().
	 */
	public static short writeXTTFileContent(File writedFile, String encoding, String content)
	{
		try
		{
			OutputStreamWriter writer = null;
	
			// Blank means only whitespace or empty; the platform default charset is then used.
			if(encoding.trim().length() == 0)
			{
				// when no encoding is provided, the platform default encoding is used
				writer = new OutputStreamWriter(new FileOutputStream(writedFile));
			}else if(encoding.equals("UTF-16LE"))
			{
				//LE: Little Endian, BE: Big Endian
				content = new String("\ufeff") + content;
				// The unmarked charsets write no byte-order mark of their own. The U+FEFF
				// prepended here is encoded in the chosen byte order, so the file gets exactly one
				// mark, bytes FF FE for little-endian and FE FF for big-endian.
				writer = new OutputStreamWriter(new FileOutputStream(writedFile), "UnicodeLittleUnmarked");
			}else if(encoding.equals("UTF-16BE"))
			{
				//LE: Little Endian, BE: Big Endian
				content = new String("\ufeff") + content;
				writer = new OutputStreamWriter(new FileOutputStream(writedFile), "UnicodeBigUnmarked");
			}else
			{
				// Any other name, including plain "UTF-16", is handed to the JDK as is, so the
				// JDK's own rules for that charset decide whether a mark is written.
				writer = new OutputStreamWriter(new FileOutputStream(writedFile), encoding);
			}
	
			writer.write(content);
	    	writer.close();
		}catch(IOException ioe)
		{
			GuiUt.showErrorDlg(XTTFrame.frame, ioe.getMessage(), null);
			return -1;
		}
		
		return 0;
  }
  
  /**
  Replace '<', '>', '&', ''', '"' with &lt;, &gt;, &amp;, &apos;, &quot;;
  for attribute values also replace '\n', space characters and '\r' with &#xA;, &#x20;, &#xD;
  **/
  public static String mapXMLData(String sourceStr, boolean isAttribute)
  {
  	// Escapes one character at a time. With isAttribute true, "a b<" becomes "a&#x20;b&lt;"; with
  	// false it becomes "a b&lt;". Both quote kinds are always escaped, so the text fits either
  	// quote style.
  	int i = 0;
  	int sourceStr_len = sourceStr.length();
  	String destStr = "";
  	String tmpStr = "";
  	char ch;

  	while(i < sourceStr_len)
  	{
			ch = sourceStr.charAt(i);
			
			if(ch == '<')
			{
				tmpStr = "&lt;";
			}else if(ch == '>')
			{
				tmpStr = "&gt;";
			}else if(ch == '&')
			{
				tmpStr = "&amp;";
			}else if(ch == '\'')
			{
				tmpStr = "&apos;";
			}else if(ch == '"')
			{
				tmpStr = "&quot;";
			}else if(isAttribute)
			{
				if(ch == '\n')
				{
					tmpStr = "&#xA;";
				}else if(Character.isSpaceChar(ch))
				{
					tmpStr = "&#x20;";
				}else if(ch == '\r')
				{
					tmpStr = "&#xD;";
				}else
				{
					tmpStr = "";
					tmpStr += ch;
				}
			}else
			{
				tmpStr = "";
				tmpStr += ch;
			}
			
			i++;
			destStr += tmpStr;
		}
		
  	return destStr;
  }
  
  /**
  Test a string if it only contains ASCII digits, ASCII letters and '_'
  **/
	public static boolean isDbObjectNameAsAscii(String objName)
	{
		// Only the ASCII ranges count, so accented or other non-Latin letters that
		// Character.isLetter accepts fail here. An empty string returns true.
		char[] chars = objName.toCharArray();
		int len = chars.length;
		boolean result = true;
		
		for(int i = 0;i < len;i++)
		{
			if(!((chars[i] >= 'a' && chars[i]<='z') || (chars[i] >= 'A' && chars[i] <= 'Z') || (chars[i] >= '0' && chars[i] <= '9') ||
			chars[i] == '_'))
			{
				result = false;
				break;
			}
		}
		
		return result;
  }
}
