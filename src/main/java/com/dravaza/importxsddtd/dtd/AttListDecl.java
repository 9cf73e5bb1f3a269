package com.dravaza.importxsddtd.dtd;

import java.util.Enumeration;
import java.util.Vector;

/**
 * An <!ATTLIST> declaration: the attributes of one element.
 */
public class AttListDecl {
	private String elementName;
	/**
	 * Kept in declaration order, which DTDHandler.organize keeps when it puts them in front of the
	 * element's children.
	 */
	private Vector attributes = new Vector();

	AttListDecl(String elementName) {
		this.elementName = elementName;
	}

	void add(Object attribute) {
		attributes.add(attribute);
	}

	/**
	 * Exact, case-sensitive match with the element name this ATTLIST declares.
	 */
	public boolean isEqual(String name) {
		return elementName.equals(name);
	}

	/** the declared attributes, as com.dravaza.xml.node.Attribute */
	public Enumeration getAttributes() {
		return attributes.elements();
	}
}
