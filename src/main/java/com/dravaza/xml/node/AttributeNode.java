/*
 * Tree leaf for one XML attribute, built from a DOM Attr or from a bare name. organize swaps the
 * attribute's own prefix for the one held in the root's shared table, and the label and XPath both
 * use that prefix.
 */
package com.dravaza.xml.node;

import com.dravaza.tree.AbstractDmMutableTreeNode;
import com.dravaza.ut.resource.DBAImageResource;

import javax.swing.ImageIcon;
import javax.swing.tree.TreeNode;

import org.w3c.dom.Attr;

public class AttributeNode extends AbstractXmlMutableTreeNode {

	private static ImageIcon icon = null;

	private static String imagefilename = "/images/tree/xml/attribute.gif";

	private String localname = null;

	private String namespace = null;

	private String prefix = null;

	public String getLocalName() {
		return localname;
	}

	/**
	 * Namespaces match when both are null or equal; localname must be non-null, which the Attr
	 * constructor does not check.
	 */
	public boolean isSame(String ns, String lname) {
		return (namespace != null && namespace.equals(ns) || namespace == null && ns == null)
				&& localname.equals(lname);
	}

	public void organize() {

		if (namespace != null) {
			prefix = getPrefixByNamespace(prefix, namespace);
		}
	}

	public AttributeNode(String name) {
		localname = name;
	}

	public AttributeNode(Attr attr) {
		localname = attr.getLocalName();
		namespace = attr.getNamespaceURI();
		prefix = attr.getPrefix();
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

	public String getXPath() {
		TreeNode[] path = this.getPath();
		StringBuffer sb = new StringBuffer();
		int size = path.length - 1;
		for (int i = 0; i < size; i++) {
			sb.append('/');
			sb.append(((AbstractDmMutableTreeNode) path[i]).getText());
		}

		sb.append("/@");
		sb.append(((AbstractDmMutableTreeNode) path[size]).getText());

		return sb.toString();
	}
}
