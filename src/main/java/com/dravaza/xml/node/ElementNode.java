/*
 * Builds a tree that sums up an XML document's structure from a DOM Element. Sibling elements with
 * the same namespace and local name fold into one node, and their attributes and children merge
 * into it. Attribute children are kept before element children. organize then sets prefixes for
 * the whole subtree, and it only reaches the shared root table once the node is attached under its
 * final root.
 */
package com.dravaza.xml.node;

import com.dravaza.tree.AbstractDmMutableTreeNode;
import com.dravaza.ut.resource.DBAImageResource;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class ElementNode extends AbstractXmlMutableTreeNode {

	private static ImageIcon icon = null;

	private static String imagefilename = "/images/tree/xml/element.gif";

	private String namespace = null;

	private String localname = null;

	private String prefix = null;

	/**
	 * Sets this node's prefix before its children's, so prefixes are handed out from the root
	 * table in tree order.
	 */
	public void organize() {

		if (namespace != null) {
			prefix = getPrefixByNamespace(prefix, namespace);
		}

		for (int i = 0, count = getChildCount(); i < count; i++) {
			((AbstractXmlMutableTreeNode) getChildAt(i)).organize();
		}
	}

	public String getLocalName() {
		return localname;
	}

	public ElementNode(String name) {
		localname = name;
	}

	public ElementNode(Element elm) {

		namespace = elm.getNamespaceURI();
		localname = elm.getLocalName();
		prefix = elm.getPrefix();

		NamedNodeMap attrs = elm.getAttributes();
		Attr attr = null;
		String ns = null;
		String l = null;
		for (int i = 0, size = attrs.getLength(); i < size; i++) {
			attr = (Attr) attrs.item(i);
			ns = attr.getNamespaceURI();

			// Skips namespace declarations (attributes in the xmlns namespace), since prefixes
			// come from the shared table instead.
			if (ns == null || !ns.equals("http://www.w3.org/2000/xmlns/")) {
				add(new AttributeNode(attr));
			}
		}

		ElementNode another = null;
		for (Node node = elm.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				// A repeated element merges into the existing node: for <a><b x="1"/><b
				// y="2"/></a>, a has one b child holding attributes x and y.
				another = (ElementNode) search(node.getNamespaceURI(), node.getLocalName(), ElementNode.class);
				if (another == null) {
					add(new ElementNode((Element) node));
				} else {
					another.merge((Element) node);
				}
			}
		}
	}

	// Attributes are kept before the first child element.
	public int getLastAttrPosition() {
		for (int i = 0, size = getChildCount(); i < size; i++) {
			if (getChildAt(i) instanceof ElementNode) {
				return i;
			}
		}
		return getChildCount();
	}

	/**
	 * Attributes are inserted just before the first element child, so they stay in front whatever
	 * order they are added in.
	 */
	public void add(DefaultMutableTreeNode node) {
		if (node instanceof AttributeNode) {

			int i = getLastAttrPosition();
			super.insert(node, i);

		} else {
			super.add(node);
		}
	}

	public void merge(Element elm) {

		NamedNodeMap attrs = elm.getAttributes();

		Attr attr = null;
		String ns = null;
		String lname = null;
		for (int i = 0, size = attrs.getLength(); i < size; i++) {
			attr = (Attr) attrs.item(i);
			ns = attr.getNamespaceURI();
			lname = attr.getLocalName();

			// Adds an attribute only if no attribute with this namespace and name is present yet;
			// declarations are still skipped.
			if (search(ns, lname, AttributeNode.class) == null) {
				if (ns == null || !ns.equals("http://www.w3.org/2000/xmlns/")) {
					add(new AttributeNode(attr));
				}
			}
		}

		ElementNode lastmatch = null;
		ElementNode temp = null;
		// Walks children from last to first, and lastmatch is the node that follows in document
		// order. For example, existing children b, c merged with b, x, c: c matches, x is inserted
		// at c's index, and b matches, giving b, x, c. New elements with no match after them are
		// appended.
		for (Node node = elm.getLastChild(); node != null; node = node.getPreviousSibling()) {

			if (node.getNodeType() == Node.ELEMENT_NODE) {
				ns = node.getNamespaceURI();
				lname = node.getLocalName();
				temp = (ElementNode) search(ns, lname, ElementNode.class);
				if (temp != null) {
					lastmatch = temp;
				} else {
					ElementNode newNode = new ElementNode((Element) node);
					if (lastmatch != null) {
						insert(newNode, getIndex(lastmatch));
						lastmatch = newNode;
					} else {
						add(newNode);
						lastmatch = newNode;
					}
				}
			}
		}
	}

	public boolean isSame(String ns, String lname) {
		return (namespace != null && namespace.equals(ns) || namespace == null && ns == null)
				&& localname.equals(lname);
	}

	public ImageIcon getImageIcon() {
		if (icon == null) {
			icon = DBAImageResource.getResource(getClass(), imagefilename);
		}
		return icon;
	}

	public String getText() {
		if (prefix != null) {
			return prefix + ":" + localname;
		} else {
			return localname;
		}
	}

	/**
	 * Joins the text of every node from the root down and skips null or empty texts, so a root
	 * with no label adds nothing to the path.
	 */
	public String getXPath() {
		TreeNode[] path = this.getPath();
		StringBuffer sb = new StringBuffer();
		String temp = null;
		for (int i = 0, size = path.length; i < size; i++) {
			temp = ((AbstractDmMutableTreeNode) path[i]).getText();
			if (temp != null && temp.length() > 0) {
				sb.append('/');
				sb.append(temp);
			}
		}
		return sb.toString();
	}

	/**
	 * Compares the local name only, ignoring namespace and case, across both attribute and element
	 * children; returns the first match or null.
	 */
	public AbstractXmlMutableTreeNode searchChild(String name) {
		if (getChildCount() == 0) {
			return null;
		}
		AbstractXmlMutableTreeNode child = (AbstractXmlMutableTreeNode) getFirstChild();
		while (child != null) {
			if (child.getLocalName().compareToIgnoreCase(name) == 0) {
				return child;
			}
			child = (AbstractXmlMutableTreeNode) child.getNextSibling();
		}
		return null;
	}
}
