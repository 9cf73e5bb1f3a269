package com.dravaza.misc;

import com.dravaza.importxsddtd.XSDDTDDisabledTreeNode;
import com.dravaza.importxsddtd.dtd.AttListDecl;
import com.dravaza.importxsddtd.dtd.DTDParser;
import com.dravaza.importxsddtd.dtd.ParseException;
import com.dravaza.ut.GuiUt;
import com.dravaza.xml.node.Attribute;
import com.dravaza.xml.node.QueryElement;
import com.dravaza.xml.xtt.console.XTTFrame;
import com.dravaza.xml.xttinterface.XTTTreeNodeInterface;

import java.awt.Cursor;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

/**
 * This is only a simple DTD Parser class
 */
public class DTDHandler {
	/**
	 * All elements decalred in current DTD
	 */
	private Vector elements = new Vector();

	/**
	 * The attributes of the corresponding elements
	 */
	private Vector attrlists = new Vector();

	/**
	 * The only one root element.
	 */
	private QueryElement rootQE = null;

	/**
	 * Create default DTDHandler
	 */
	public DTDHandler() {
	}

	/**
	 * Receive the attribute fragment declared in the current DTD
	 * 
	 * @param list
	 *            the attribute fragment
	 */
	public void attListDecl(AttListDecl list) {
		// Kept in arrival order. organize matches them to elements only after the whole DTD has
		// been read, so an ATTLIST may come before its ELEMENT.
		attrlists.add(list);
	}

	/**
	 * Receive the element declared in the current DTD
	 * 
	 * @param e
	 *            the element
	 */
	public void elementDecl(QueryElement e) {
		elements.add(e);
	}

	/**
	 * Judge if the current string has been in the stack
	 * 
	 * @return true, the current string has already in the stack
	 * @return false, otherwise
	 */
	private boolean isRecursive(Stack s, String str1) {
		// The name counts anywhere on the path, not only at its top.
		if (s.indexOf(str1) < 0)
			return false;
		return true;
	}

	/**
	 * When the element map to multipul chldren, we should clone the element
	 * 
	 * @param dest
	 *            destination element
	 * @param src
	 *            source element
	 */
	private void copyElement(QueryElement dest, QueryElement src, Stack stack) {
		// Copies the declared children one level deep. Each element child becomes a new, empty
		// QueryElement of its name, and each attribute a new Attribute with its name and value. An
		// element child whose name is on the path is left out.
		Vector v = src.getChildren();
		if (v == null || v.size() == 0)
			return;

		// dest's own name joins the path for the check, so an element that lists itself is not
		// copied under itself; the name is popped at the end.
		stack.push(dest.getLocalName());

		Enumeration enumeration = v.elements();
		XTTTreeNodeInterface child = null;
		QueryElement e = null;
		Attribute a = null;
		while (enumeration.hasMoreElements()) {
			child = (XTTTreeNodeInterface) enumeration.nextElement();
			if (child instanceof QueryElement) {
				e = (QueryElement) child;
				if (!isRecursive(stack, e.getLocalName())) {
					dest.addChild(new QueryElement(e.getLocalName()));
				}
			} else if (child instanceof Attribute) {
				a = (Attribute) child;
				dest.addChild(new Attribute(a.getName(), a.getValue()));
			}
		}
		stack.pop();
	}

	/**
	 * Transfer the current DTD to XTT tree
	 * 
	 * @param dtdfilename
	 *            the name of DTD file
	 * @return the reference of XTT tree
	 */
	public XSDDTDDisabledTreeNode getTreeNode(String dtdfilename) {
		XSDDTDDisabledTreeNode root;

		System.out.println("start parse " + new Date());
		// The whole file is loaded into memory before parsing.
		try (FileInputStream in = new FileInputStream(dtdfilename)) {
			DTDParser parser;
			int size = in.available();
			byte[] ba = new byte[size];
			in.read(ba);
			parser = new DTDParser(new ByteArrayInputStream(ba));
			parser.setHandle(this);
			parser.parse();
			parser = null;
		} catch (IOException ioe) {
			// The wait cursor is cleared before the error dialog; null tells the caller nothing
			// was imported.
			XTTFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			GuiUt.showErrorDlg(XTTFrame.frame, ioe.getMessage(), null);
			return null;
		} catch (ParseException pe) {
			XTTFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			GuiUt.showErrorDlg(XTTFrame.frame, pe.getMessage(), null);
			return null;
		}
		System.out.println("start organize " + new Date());

		// Attributes must be attached to the declarations before the tree is built, since
		// copyElement copies them from there.
		organize();

		// rootQE stays null unless setRoot was called before this.
		root = new XSDDTDDisabledTreeNode(rootQE);

		XSDDTDDisabledTreeNode node = null;
		QueryElement e = null;

		int size = elements.size();
		// Each declared element becomes a top-level node, in declaration order, with a fresh path.
		for (int i = 0; i < size; i++) {
			e = (QueryElement) elements.elementAt(i);
			node = getTreeNode(e, 0, new Stack());
			// null means memory ran out; the nodes built so far are returned.
			if (node == null)
				break;
			root.add(node);
		}

		return root;
	}

	/**
	 * Create XTT tree node according to the DTD declaration
	 * 
	 * @param current
	 *            current element
	 * @param scope
	 *            whe should support the recursion
	 * @param s
	 *            names of the elements on the current path
	 * @return the reference of XSDDTDDisabledTreeNode
	 */
	private XSDDTDDisabledTreeNode getTreeNode(QueryElement current, int scope, Stack s) {
		try {
			XSDDTDDisabledTreeNode treenode = new XSDDTDDisabledTreeNode(current);
			// Links the element to its tree node.
			current.setDefaultMutableTreeNode(treenode);
			s.push(current.getLocalName());
			Vector v = current.getChildren();

			if (v != null) {
				XTTTreeNodeInterface child = null;
				QueryElement e = null;
				QueryElement e2 = null;
				Enumeration enumeration = v.elements();
				while (enumeration.hasMoreElements()) {
					child = (XTTTreeNodeInterface) enumeration.nextElement();
					if (child instanceof Attribute) {
						treenode.add(new XSDDTDDisabledTreeNode(child));
					} else if (child instanceof QueryElement) {
						e = (QueryElement) child;
						// A child already on the path is dropped. With a declared as (b) and b as
						// (a), a shows b, and that b shows nothing.
						if (isRecursive(s, e.getLocalName()))
							continue;
						// The child holds only a name. Its content comes from its own declaration,
						// and an undeclared child stays a leaf.
						e2 = searchElement(e.getLocalName());
						if (e2 != null) {
							copyElement(e, e2, s);
						}
						treenode.add(getTreeNode(e, scope + 1, s));
					}
				}
			}
			s.pop();
			return treenode;
		} catch (OutOfMemoryError e) {
			XTTFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			GuiUt.showErrorDlg(XTTFrame.frame, e.getMessage(), null);
			return null;
		}
	}

	/**
	 * Set the root element
	 * 
	 * @param qe
	 *            the root element
	 */
	public void setRoot(QueryElement qe) {
		rootQE = qe;
	}

	/**
	 * search the specified element in this DTD
	 * 
	 * @param str
	 *            element name
	 * @return the reference which equals the specified element name
	 */
	private QueryElement searchElement(String str) {
		if (elements == null || elements.size() == 0)
			return null;

		QueryElement e = null;
		String name = null;
		Enumeration enumeration = elements.elements();
		while (enumeration.hasMoreElements()) {
			e = (QueryElement) enumeration.nextElement();
			name = e.getLocalName();
			// Exact, case-sensitive match; the first declaration of the name wins.
			if (name.compareTo(str) == 0)
				return e;
		}
		return null;
	}

	/**
	 * Organize the current element
	 */
	private void organize() {
		Vector children = null;
		int size = 0;
		Enumeration enumeration = null;
		int k = 0;

		String name = null;

		QueryElement e = null;
		QueryElement e2 = null;
		QueryElement e3 = null;

		AttListDecl a = null;

		int e_size = elements.size();
		int a_size = attrlists.size();
		for (int j = 0; j < e_size; j++) {
			e = (QueryElement) elements.elementAt(j);
			name = e.getLocalName();
			for (int i = 0; i < a_size; i++) {
				a = (AttListDecl) attrlists.elementAt(i);
				// Every ATTLIST for the element applies, not just the first.
				if (a.isEqual(name)) {
					k = 0;
					enumeration = a.getAttributes();
					while (enumeration.hasMoreElements()) {
						// Attributes go in front of the content children in ATTLIST order. k
						// restarts for each ATTLIST, so a second list for the same element lands
						// before the first: [b1, a1, a2, ...].
						e.addChildAt((XTTTreeNodeInterface) enumeration.nextElement(), k++);
					}
				}
			}
		}
	}
}
