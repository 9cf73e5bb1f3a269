package com.dravaza.importxsddtd.xsd;

import com.dravaza.xml.node.Attribute;
import com.dravaza.xml.node.QueryElement;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Walks an element of an XML Schema: its type's particles (sequence, choice, all, groups,
 * extensions) and attributes (and attribute groups); a recursive element is cut at its
 * second appearance. What the walk builds is up to its Builder.
 */
public class XSDParser {

	/** the tree a walk builds */
	public interface Builder {
		/** the new element of the name under the parent, or null when the parent has it */
		Object element(Object parent, String name);

		/**
		 * Adds an attribute of the unprefixed name to the parent.
		 */
		void attribute(Object parent, String name);
	}

	/** builds QueryElements and Attributes, as XTT's import does */
	private static final Builder XTT = new Builder() {
		public Object element(Object parent, String name) {
			Vector children = ((QueryElement) parent).getChildren();
			// An element child of the same local name already there means no second one is added,
			// and the walk stops at that name.
			for (int i = 0; children != null && i < children.size(); i++) {
				if (children.elementAt(i) instanceof QueryElement
					&& ((QueryElement) children.elementAt(i)).getLocalName().equals(name))
					return null;
			}
			QueryElement qe = new QueryElement(name);
			((QueryElement) parent).addChild(qe);
			return qe;
		}

		public void attribute(Object parent, String name) {
			// the attributes stand before the child elements
			Vector children = ((QueryElement) parent).getChildren();
			int pos = 0;
			// The new attribute goes after the leading attributes, keeping their order: with [@a,
			// @b, x] a new @c lands at index 2.
			while (children != null && pos < children.size() && children.elementAt(pos) instanceof Attribute)
				pos++;
			((QueryElement) parent).addChildAt(new Attribute(name), pos);
		}
	};

	public static void getXSDElement(QueryElement parent, Element xsdElement, Element schemaRoot) {
		// Each top-level element starts a walk with an empty path.
		element(XTT, parent, xsdElement, schemaRoot, new Vector());
	}

	private static boolean isXsd(Node n, String localName) {
		// Schema elements are those in the namespace of the schema document's root, whatever
		// prefix they use; all others are skipped.
		return n.getNodeType() == Node.ELEMENT_NODE && n.getNamespaceURI() != null
			&& n.getNamespaceURI().equals(((Element) n).getOwnerDocument().getDocumentElement().getNamespaceURI())
			&& localName.equals(n.getLocalName());
	}

	/** the global definition of a kind (element, complexType, group, attributeGroup) named by a QName */
	private static Element global(Element schema, String kind, String qname) {
		// The prefix is dropped without checking its namespace: 'xs:item' and 'item' both find the
		// global named item.
		String name = qname.substring(qname.indexOf(':') + 1);
		// Only direct children of the schema root count; the first match wins, and the result is
		// null when none matches.
		for (Node n = schema.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (isXsd(n, kind) && name.equals(((Element) n).getAttribute("name")))
				return (Element) n;
		}
		return null;
	}

	/**
	 * Adds the element the definition declares or refers to under the parent.
	 *
	 * @param path the names of the elements above, to cut recursion
	 */
	public static void element(Builder builder, Object parent, Element def, Element schema, Vector path) {
		// A ref is followed to the global element; an unresolved ref adds nothing.
		if (def.hasAttribute("ref"))
			def = global(schema, "element", def.getAttribute("ref"));
		if (def == null)
			return;
		String name = def.getAttribute("name");
		Object node = builder.element(parent, name);
		// The builder adds the node before the path is checked, so a recursive element appears
		// once more as a leaf: a > b > a stops there.
		if (node == null || path.contains(name))
			return;
		// Each branch gets its own copy of the path, so siblings don't see each other's names.
		Vector inner = new Vector(path);
		inner.add(name);
		// A named type is walked before the declaration's own content. A type with no global
		// complexType of that name, such as a built-in simple type, adds nothing.
		Element type = def.hasAttribute("type") ? global(schema, "complexType", def.getAttribute("type")) : null;
		if (type != null)
			content(builder, node, type, schema, inner);
		content(builder, node, def, schema, inner);
	}

	private static void content(Builder builder, Object parent, Element def, Element schema, Vector path) {
		for (Node n = def.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() != Node.ELEMENT_NODE || !isXsd(n, n.getLocalName()))
				continue;
			Element c = (Element) n;
			String kind = c.getLocalName();
			if (kind.equals("element")) {
				element(builder, parent, c, schema, path);
			} else if (kind.equals("attribute")) {
				String name = c.hasAttribute("ref") ? c.getAttribute("ref") : c.getAttribute("name");
				builder.attribute(parent, name.substring(name.indexOf(':') + 1));
			} else if ((kind.equals("group") || kind.equals("attributeGroup")) && c.hasAttribute("ref")) {
				// Group and attribute group references are inlined into the parent.
				Element group = global(schema, kind, c.getAttribute("ref"));
				if (group != null)
					content(builder, parent, group, schema, path);
			} else if (kind.equals("extension") || kind.equals("restriction")) {
				Element base = c.hasAttribute("base") ? global(schema, "complexType", c.getAttribute("base")) : null;
				// Only an extension brings in the base type's content, ahead of its own; a
				// restriction gives only what it restates.
				if (base != null && kind.equals("extension"))
					content(builder, parent, base, schema, path);
				content(builder, parent, c, schema, path);
			} else if (!kind.equals("annotation")) {
				// Annotations are skipped. Any other schema element (sequence, choice, all,
				// complexContent, complexType and so on) is walked through as a container.
				content(builder, parent, c, schema, path);
			}
		}
	}
}
