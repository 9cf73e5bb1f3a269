package com.dravaza.xml.treeBuilder;

import com.dravaza.ut.GuiUt;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.node.AbstractXmlMutableTreeNode;
import com.dravaza.xml.node.AttributeNode;
import com.dravaza.xml.node.ElementNode;
import com.dravaza.xml.xtm.XtmInfo;

import com.wutka.dtd.DTD;
import com.wutka.dtd.DTDAttlist;
import com.wutka.dtd.DTDAttribute;
import com.wutka.dtd.DTDContainer;
import com.wutka.dtd.DTDElement;
import com.wutka.dtd.DTDItem;
import com.wutka.dtd.DTDName;
import com.wutka.dtd.DTDParser;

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
	public static final String XSD_NAMESPACE = "http://www.w3.org/2001/XMLSchema";

	private static ResourceBundle res() {
		return ResourceBundle.getBundle("com.dravaza.xml.xtm.resource.Res", LocaleManager.getLocale());
	}

	/**
	 * @return a root without a name, holding the elements the root can be chosen from
	 */
	public static AbstractXmlMutableTreeNode getSchemaTree(String file, short type) throws Exception {
		ElementNode dummy = new ElementNode("");
		if (type == XtmInfo.SOURCE_DTD) {
			DTD dtd = new DTDParser(new FileReader(file)).parse();
			for (int i = 0; i < dtd.items.size(); i++) {
				if (dtd.items.elementAt(i) instanceof DTDElement)
					dtdElement(dummy, ((DTDElement) dtd.items.elementAt(i)).getName(), dtd, new Vector());
			}
			return dummy;
		}
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Document doc = factory.newDocumentBuilder().parse(new File(file));
		Element root = doc.getDocumentElement();
		if (type == XtmInfo.SOURCE_XML) {
			dummy.add(new ElementNode(root));
			return dummy;
		}
		if (!XSD_NAMESPACE.equals(root.getNamespaceURI()) || !"schema".equals(root.getLocalName()))
			throw new Exception(res().getString("xtm_just_accept"));
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (isXsd(n, "element"))
				xsdElement(dummy, (Element) n, root, new Vector());
		}
		return dummy;
	}

	/**
	 * Takes the root element of the given name out of the tree of getSchemaTree.
	 */
	public static AbstractXmlMutableTreeNode getRoot(AbstractXmlMutableTreeNode dummy, String name) throws Exception {
		for (int i = 0; i < dummy.getChildCount(); i++) {
			AbstractXmlMutableTreeNode node = (AbstractXmlMutableTreeNode) dummy.getChildAt(i);
			if (node.getLocalName().equals(name) || node.getText().equals(name)) {
				node.removeFromParent();
				node.organize();
				return node;
			}
		}
		throw new Exception(GuiUt.mapStringForProperty(res().getString("invalid_root_element"), name == null ? "" : name));
	}

	private static boolean has(ElementNode parent, String name) {
		return parent.search(null, name, ElementNode.class) != null;
	}

	private static void dtdElement(ElementNode parent, String name, DTD dtd, Vector path) {
		ElementNode node = new ElementNode(name);
		parent.add(node);
		if (path.contains(name))
			return;
		for (int i = 0; i < dtd.items.size(); i++) {
			Object item = dtd.items.elementAt(i);
			if (item instanceof DTDAttlist && name.equals(((DTDAttlist) item).getName())) {
				DTDAttribute[] attrs = ((DTDAttlist) item).getAttribute();
				for (int j = 0; j < attrs.length; j++)
					node.add(new AttributeNode(attrs[j].getName()));
			}
		}
		DTDElement element = (DTDElement) dtd.elements.get(name);
		Vector inner = new Vector(path);
		inner.add(name);
		if (element != null)
			dtdItem(node, element.getContent(), dtd, inner);
	}

	private static void dtdItem(ElementNode parent, DTDItem item, DTD dtd, Vector path) {
		if (item instanceof DTDName) {
			String name = ((DTDName) item).getValue();
			if (!has(parent, name))
				dtdElement(parent, name, dtd, path);
		} else if (item instanceof DTDContainer) {
			DTDItem[] items = ((DTDContainer) item).getItems();
			for (int i = 0; i < items.length; i++)
				dtdItem(parent, items[i], dtd, path);
		}
	}

	private static boolean isXsd(Node n, String localName) {
		return n.getNodeType() == Node.ELEMENT_NODE && XSD_NAMESPACE.equals(n.getNamespaceURI())
			&& localName.equals(n.getLocalName());
	}

	/** the global definition of a kind (element, complexType, group, attributeGroup) named by a QName */
	private static Element global(Element schema, String kind, String qname) {
		String name = qname.substring(qname.indexOf(':') + 1);
		for (Node n = schema.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (isXsd(n, kind) && name.equals(((Element) n).getAttribute("name")))
				return (Element) n;
		}
		return null;
	}

	private static void xsdElement(ElementNode parent, Element def, Element schema, Vector path) {
		if (def.hasAttribute("ref"))
			def = global(schema, "element", def.getAttribute("ref"));
		if (def == null || has(parent, def.getAttribute("name")))
			return;
		String name = def.getAttribute("name");
		ElementNode node = new ElementNode(name);
		parent.add(node);
		if (path.contains(name))
			return;
		Vector inner = new Vector(path);
		inner.add(name);
		Element type = def.hasAttribute("type") ? global(schema, "complexType", def.getAttribute("type")) : null;
		if (type != null)
			xsdContent(node, type, schema, inner);
		xsdContent(node, def, schema, inner);
	}

	private static void xsdContent(ElementNode parent, Element def, Element schema, Vector path) {
		for (Node n = def.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() != Node.ELEMENT_NODE || !XSD_NAMESPACE.equals(n.getNamespaceURI()))
				continue;
			Element c = (Element) n;
			String kind = c.getLocalName();
			if (kind.equals("element")) {
				xsdElement(parent, c, schema, path);
			} else if (kind.equals("attribute")) {
				String name = c.hasAttribute("ref") ? c.getAttribute("ref") : c.getAttribute("name");
				parent.add(new AttributeNode(name.substring(name.indexOf(':') + 1)));
			} else if ((kind.equals("group") || kind.equals("attributeGroup")) && c.hasAttribute("ref")) {
				Element group = global(schema, kind, c.getAttribute("ref"));
				if (group != null)
					xsdContent(parent, group, schema, path);
			} else if (kind.equals("extension") || kind.equals("restriction")) {
				Element base = c.hasAttribute("base") ? global(schema, "complexType", c.getAttribute("base")) : null;
				if (base != null && kind.equals("extension"))
					xsdContent(parent, base, schema, path);
				xsdContent(parent, c, schema, path);
			} else if (!kind.equals("annotation")) {
				xsdContent(parent, c, schema, path);
			}
		}
	}
}
