/*
 * Loads an XTM file, an XSL stylesheet, into a tree rooted at its first xsl:template, then fills
 * in SQL types from a live connection. initXtmColumn walks every XtmTableNode and copies each
 * column's type from the database metadata. initXtmSetParameter prepares each statement's command
 * and gives its setParameter nodes the parameter types in order. Both type passes need a loaded
 * tree and an open connection and do nothing when either is null.
 */
package com.dravaza.xml.treeBuilder;

import com.dravaza.ut.GuiUt;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.schema.node.ColumnNode;
import com.dravaza.xml.schema.node.TableNode;
import com.dravaza.xml.xtm.XtmDef;
import com.dravaza.xml.xtm.jdbc.WrapParameterMetaData;
import com.dravaza.xml.xtm.node.AbstractXtmMutableTreeNode;
import com.dravaza.xml.xtm.node.XslTemplateNode;
import com.dravaza.xml.xtm.node.XtmColumnNode;
import com.dravaza.xml.xtm.node.XtmPreparedStatementNode;
import com.dravaza.xml.xtm.node.XtmSetParameterNode;
import com.dravaza.xml.xtm.node.XtmTableNode;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads an XTM file into its tree, and gives the tree's columns and parameters
 * their SQL types from the database (the file does not hold them).
 */
public class XtmTreeBuilder {

	private static ResourceBundle res() {
		return ResourceBundle.getBundle("com.dravaza.xml.xtm.gui.resource.Res", LocaleManager.getLocale());
	}

	/**
	 * @return the xsl:template of the XTM file as its tree
	 */
	public static XslTemplateNode loadXtm(String filename) throws Exception {
		File file = new File(filename);
		// A missing path or a directory fails here with the not_exist_ message, before any
		// parsing.
		if (!file.isFile())
			throw new Exception(GuiUt.mapStringForProperty(res().getString("not_exist_"), filename));
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Document doc = factory.newDocumentBuilder().parse(file);
			Element root = doc.getDocumentElement();
			// Only an xsl:stylesheet root is read, and the first xsl:template child wins; any
			// later templates are ignored.
			if (XtmDef.XSL_NAMESPACE.equals(root.getNamespaceURI()) && "stylesheet".equals(root.getLocalName())) {
				for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
					if (n.getNodeType() == Node.ELEMENT_NODE && XtmDef.XSL_NAMESPACE.equals(n.getNamespaceURI())
						&& "template".equals(n.getLocalName()))
						return new XslTemplateNode((Element) n);
				}
			}
		} catch (Exception e) {
			// Parse errors and errors from the XslTemplateNode constructor are printed and end in
			// the not_valid_xsl_file message below, like a file without a template.
			e.printStackTrace();
		}
		throw new Exception(GuiUt.mapStringForProperty(res().getString("not_valid_xsl_file"), filename));
	}

	public static void initXtmColumn(AbstractXtmMutableTreeNode root, Connection conn) {
		if (root == null || conn == null)
			return;
		// Every node is visited, so tables nested at any depth get their types.
		Enumeration e = root.breadthFirstEnumeration();
		while (e.hasMoreElements()) {
			Object node = e.nextElement();
			if (!(node instanceof XtmTableNode))
				continue;
			XtmTableNode table = (XtmTableNode) node;
			// Columns in the database that the file does not name are skipped; columns in the file
			// that the database lacks keep the type they had.
			Vector columns = TableNode.getColumns(conn, table.getOwner(), table.getName());
			for (int i = 0; i < columns.size(); i++) {
				ColumnNode column = (ColumnNode) columns.elementAt(i);
				XtmColumnNode child = table.searchChild(column.getText());
				if (child != null)
					child.setType(column.getType());
			}
		}
	}

	public static void initXtmSetParameter(AbstractXtmMutableTreeNode root, Connection conn) {
		if (root == null || conn == null)
			return;
		Enumeration e = root.breadthFirstEnumeration();
		while (e.hasMoreElements()) {
			Object node = e.nextElement();
			if (!(node instanceof XtmPreparedStatementNode))
				continue;
			XtmPreparedStatementNode stmt = (XtmPreparedStatementNode) node;
			// a named statement shows "name: command"
			String text = stmt.getText();
			// Expects the text to be either the command or name, colon, space and command. For q1:
			// SELECT 1 the lengths are 12 and 8, so 12 - 8 - 2 = 2 and the name is q1.
			String name = text.equals(stmt.getCommand()) ? null : text.substring(0, text.length() - stmt.getCommand().length() - 2);
			Vector params = new Vector();
			parameters(stmt, name, params);
			try (PreparedStatement pstmt = conn.prepareStatement(stmt.getCommand())) {
				WrapParameterMetaData pmd = WrapParameterMetaData.getParameterMetaData(pstmt);
				// Markers and setParameter nodes are paired by position, and only as many as both
				// sides have; 3 markers with 2 nodes type the first 2.
				int count = Math.min(pmd.getParameterCount(), params.size());
				// JDBC numbers parameters from 1, hence i + 1.
				for (int i = 0; i < count; i++)
					((XtmSetParameterNode) params.elementAt(i)).setType(pmd.getParameterType(i + 1));
			} catch (Exception ex) {
				// A statement whose command cannot be prepared or described keeps its old types,
				// and the loop moves on to the next statement.
				System.out.println(ex.getMessage());
			}
		}
	}

	/** the setParameters of a statement, in the order its script writes them */
	private static void parameters(AbstractXtmMutableTreeNode current, String name, Vector params) {
		// Walks the children depth first, in document order. For an unnamed statement it takes
		// setParameter nodes that name no statement, without entering nested prepared statements
		// or setParameter nodes. For a named one it takes setParameter nodes naming it anywhere
		// below, entering every other node, nested statements included.
		for (int i = 0; i < current.getChildCount(); i++) {
			AbstractXtmMutableTreeNode child = (AbstractXtmMutableTreeNode) current.getChildAt(i);
			String statement = child instanceof XtmSetParameterNode ? ((XtmSetParameterNode) child).getStatement() : null;
			if (name == null && child instanceof XtmSetParameterNode) {
				if (statement == null || statement.length() == 0)
					params.add(child);
			} else if (name != null && name.equals(statement)) {
				params.add(child);
			} else if (name != null || !(child instanceof XtmPreparedStatementNode)) {
				parameters(child, name, params);
			}
		}
	}
}
