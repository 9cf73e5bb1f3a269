/*
 * Turns a source document type into a tree of candidate root elements under an unnamed node. That
 * tree is built from a DTD through the wutka parser and dtdElement, from an XML sample as its
 * document element, or from an XML Schema's global elements through XSDParser and the XTM builder.
 * getRoot then takes the chosen element out of that tree.
 */
package com.dravaza.xml.treeBuilder;

import com.dravaza.ut.GuiUt;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.node.AbstractXmlMutableTreeNode;
import com.dravaza.xml.node.AttributeNode;
import com.dravaza.xml.node.ElementNode;
import com.dravaza.xml.xtm.XtmInfo;

import com.dravaza.importxsddtd.dtd.DTDParser;
import com.dravaza.importxsddtd.xsd.XSDParser;

import com.wutka.dtd.DTD;
import com.wutka.dtd.DTDAttlist;
import com.wutka.dtd.DTDAttribute;
import com.wutka.dtd.DTDElement;

import java.io.File;
import java.io.FileReader;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Builds the tree of the source XML document type: from an XML sample, or from
 * each element a DTD declares or each global element of an XML Schema.
 */
public class SourceTreeBuilder {
	/**
	 * A root in this namespace with local name schema marks an XML Schema.
	 */
	public static final String XSD_NAMESPACE = "http://www.w3.org/2001/XMLSchema";

	private static ResourceBundle res() {
		return ResourceBundle.getBundle("com.dravaza.xml.xtm.resource.Res", LocaleManager.getLocale());
	}

	/**
	 * @return a root without a name, holding the elements the root can be chosen from
	 */
	public static AbstractXmlMutableTreeNode getSchemaTree(String file, short type) throws Exception {
		// The unnamed holder whose children are the elements a root can be chosen from.
		ElementNode dummy = new ElementNode("");
		if (type == XtmInfo.SOURCE_DTD) {
			DTD dtd;
			// try-with-resources closes the reader even when parsing fails.
			try (FileReader reader = new FileReader(file)) {
				dtd = new com.wutka.dtd.DTDParser(reader).parse();
			}
			// Each element the DTD declares becomes its own fully expanded child of dummy, so a
			// DTD with five element declarations gives five candidates.
			for (int i = 0; i < dtd.items.size(); i++) {
				if (dtd.items.elementAt(i) instanceof DTDElement)
					dtdElement(dummy, ((DTDElement) dtd.items.elementAt(i)).getName(), dtd, new Vector());
			}
			return dummy;
		}
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Needed for getNamespaceURI and getLocalName below; a parser that is not namespace aware
		// leaves getLocalName null.
		factory.setNamespaceAware(true);
		Document doc = factory.newDocumentBuilder().parse(new File(file));
		Element root = doc.getDocumentElement();
		// An XML sample offers exactly one candidate, its document element, built with its content
		// by the ElementNode constructor.
		if (type == XtmInfo.SOURCE_XML) {
			dummy.add(new ElementNode(root));
			return dummy;
		}
		// Anything that is not an XSD schema root is refused with the xtm_just_accept message.
		if (!XSD_NAMESPACE.equals(root.getNamespaceURI()) || !"schema".equals(root.getLocalName()))
			throw new Exception(res().getString("xtm_just_accept"));
		// Only element declarations directly under the schema root are global; nested ones are
		// reached through XSDParser.
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE && "element".equals(n.getLocalName()))
				XSDParser.element(XTM, dummy, (Element) n, root, new Vector());
		}
		return dummy;
	}

	/**
	 * Takes the root element of the given name out of the tree of getSchemaTree.
	 */
	public static AbstractXmlMutableTreeNode getRoot(AbstractXmlMutableTreeNode dummy, String name) throws Exception {
		// Matches on local name or displayed text. Removing the match from dummy means a second
		// call with the same name finds nothing and throws.
		for (int i = 0; i < dummy.getChildCount(); i++) {
			AbstractXmlMutableTreeNode node = (AbstractXmlMutableTreeNode) dummy.getChildAt(i);
			if (node.getLocalName().equals(name) || node.getText().equals(name)) {
				node.removeFromParent();
				node.organize();
				return node;
			}
		}
		// A null name matches no node, because equals(null) is false, so it always ends here, with
		// an empty name in the message.
		throw new Exception(GuiUt.mapStringForProperty(res().getString("invalid_root_element"), name == null ? "" : name));
	}

	/** builds ElementNodes and AttributeNodes from an XML Schema */
	private static final XSDParser.Builder XTM = new XSDParser.Builder() {
		// When the parent's search finds an ElementNode of that name, nothing is added and null is
		// returned to XSDParser.
		public Object element(Object parent, String name) {
			if (((ElementNode) parent).search(null, name, ElementNode.class) != null)
				return null;
			ElementNode node = new ElementNode(name);
			((ElementNode) parent).add(node);
			return node;
		}

		// Attributes are appended without a check for duplicates.
		public void attribute(Object parent, String name) {
			((ElementNode) parent).add(new AttributeNode(name));
		}
	};

	/**
	 * Adds name under parent, then its attributes and the child elements its content model names,
	 * recursing with path as the chain of ancestor names.
	 */
	private static void dtdElement(ElementNode parent, String name, DTD dtd, Vector path) {
		ElementNode node = new ElementNode(name);
		parent.add(node);
		// The node is added before this check, so an element that contains itself shows once more
		// as a leaf and the recursion stops; for section inside section the inner section has no
		// children.
		if (path.contains(name))
			return;
		for (int i = 0; i < dtd.items.size(); i++) {
			Object item = dtd.items.elementAt(i);
			// Every ATTLIST for this element is scanned, so attributes spread over several
			// declarations are merged.
			if (item instanceof DTDAttlist && name.equals(((DTDAttlist) item).getName())) {
				DTDAttribute[] attrs = ((DTDAttlist) item).getAttribute();
				for (int j = 0; j < attrs.length; j++)
					node.add(new AttributeNode(attrs[j].getName()));
			}
		}
		// An element that is referenced but not declared gives null here and becomes a leaf.
		DTDElement element = (DTDElement) dtd.elements.get(name);
		// A copy per call, so the path seen by one branch never includes its siblings.
		Vector inner = new Vector(path);
		inner.add(name);
		Vector names = new Vector();
		if (element != null)
			DTDParser.childNames(element.getContent(), names);
		for (int i = 0; i < names.size(); i++)
			dtdElement(node, (String) names.elementAt(i), dtd, inner);
	}
}
