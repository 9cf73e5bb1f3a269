/*
 * Models an XML document as a Swing tree in which every node shares one namespace-to-prefix table,
 * and works out XPath strings between nodes. The table lives only on the root node:
 * getPrefixByNamespace forwards each call there and creates the table on first use, and
 * getProperPrefix makes up a free prefix when the requested one is taken. search finds a direct
 * child by namespace, local name and exact class. getXPath(String) compares this node's absolute
 * path with another path to build a relative one.
 */
package com.dravaza.xml.node;

import com.dravaza.tree.AbstractDmTransferableTreeNode;

import java.util.Hashtable;

public abstract class AbstractXmlMutableTreeNode extends AbstractDmTransferableTreeNode {

	private Hashtable namespaces = null;

	public abstract String getXPath();

	public abstract String getLocalName();

	public abstract void organize();

	public abstract boolean isSame(String ns, String lname);

	/**
	 * Scans direct children only and needs an exact class match, so a subclass of cls never
	 * matches; returns the first hit, or null when none matches.
	 */
	public AbstractXmlMutableTreeNode search(String ns, String lname, Class cls) {
		AbstractXmlMutableTreeNode temp = null;
		for (int count = getChildCount(), i = 0; i < count; i++) {
			temp = (AbstractXmlMutableTreeNode) getChildAt(i);
			if (temp.getClass() == cls && temp.isSame(ns, lname)) {
				return temp;
			}
		}
		return null;
	}

	public Hashtable getNamespaces() {
		return namespaces;
	}

	/**
	 * A namespace keeps the first prefix it gets: later calls return the stored value whatever
	 * prefix they ask for. For example, if "ns" is already bound to another URI, this URI gets
	 * "ns1".
	 */
	public String getPrefixByNamespace(String prefix, String ns) {
		AbstractXmlMutableTreeNode root = (AbstractXmlMutableTreeNode) getRoot();

		if (root != null && !root.equals(this)) {
			return root.getPrefixByNamespace(prefix, ns);
		}
		if (namespaces == null) {
			namespaces = new Hashtable();
		}

		String value = (String) namespaces.get(ns);
		if (value == null) {

			if ((prefix != null && namespaces.containsValue(prefix)) || prefix == null) {
				value = getProperPrefix(prefix);
			} else {
				value = prefix;
			}
			namespaces.put(ns, value);
		}
		return value;
	}

	private String getProperPrefix(String prefix) {
		String value = null;
		if (prefix != null) {

			value = prefix;
			// The value set on the line above is overwritten at once, so the result is always
			// prefix plus a number from 1 up, never the bare prefix.
			for (int index = 1; namespaces.containsValue(value = prefix + index); index++) {
				;
			}
		} else {

			// With no prefix, tries "a" to "z", then "a1" to "z1", then "a2" and so on, until one
			// is not yet a value in the table.
			boolean found = false;
			for (char ch = 'a'; ch <= 'z'; ch++) {
				if (!namespaces.containsValue(value = String.valueOf(ch))) {
					found = true;
					break;
				}
			}
			if (!found) {

				for (int index = 1; !found; index++) {

					for (char ch = 'a'; ch <= 'z'; ch++) {
						if (!namespaces.containsValue(value = String.valueOf(ch) + index)) {
							found = true;
							break;
						}
					}
				}
			}
		}
		return value;
	}

	public String getXPath(AbstractXmlMutableTreeNode parent) {
		return getXPath(parent.getXPath());
	}

	// Returns this node's path relative to the given parent path.
	public String getXPath(String parentPath) {

		String current = getXPath();
		if (current.compareTo(parentPath) == 0) {
			return ".";
		}

		// startsWith plus the equality check above mean current is strictly longer here, so charAt
		// cannot go out of range; the '/' check stops "/r/ab" counting as under "/r/a".
		if (current.startsWith(parentPath) && current.charAt(parentPath.length()) == '/') {
			return current.substring(parentPath.length() + 1);
		} else {

			// Example: current "/r/a/b", parent "/r/c" gives pos 2, and "/c" holds one slash, so
			// the result is "../a/b".
			int pos = getPathCompare(parentPath, current);
			if (pos > 0) {

				StringBuffer sb = new StringBuffer();

				int level = getSlashCount(parentPath.substring(pos));
				for (int i = 0; i < level; i++) {
					sb.append("../");
				}

				sb.append(current.substring(pos + 1));

				return sb.toString();
			} else {
				// pos 0 means the paths share nothing past the leading slash, so the absolute path
				// is returned.
				return current;
			}
		}
	}

	private int getSlashCount(String str) {
		char[] chars = str.toCharArray();
		int count = 0;
		for (int i = 0, size = chars.length; i < size; i++) {
			if (chars[i] == '/') {
				count++;
			}
		}
		return count;
	}

	// Index of the last '/' within the common leading part of both paths.
	private int getPathCompare(String p1, String p2) {
		char[] a1 = p1.toCharArray();
		char[] a2 = p2.toCharArray();
		int size1 = a1.length;
		int size2 = a2.length;
		// Stays 0 when no shared '/' is found, which the caller treats as no common ancestor.
		int last = 0;
		for (int i = 0; i < size1 && i < size2; i++) {
			if (a1[i] == a2[i]) {
				if (a1[i] == '/') {
					last = i;
				}
			} else {
				break;
			}
		}
		return last;
	}
}
