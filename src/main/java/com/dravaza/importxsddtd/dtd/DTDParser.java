/*
 * Turns a DTD stream into calls on a DTDHandler. parse reads the whole stream with the wutka DTD
 * parser, then walks its declarations in document order. Each element declaration becomes a
 * QueryElement whose direct children are the names childNames finds in its content model. Each
 * attribute list becomes an AttListDecl of name-only Attributes. The handler must be set with
 * setHandle before parse, since parse calls it for every such declaration.
 */
package com.dravaza.importxsddtd.dtd;

import com.dravaza.misc.DTDHandler;
import com.dravaza.xml.node.Attribute;
import com.dravaza.xml.node.QueryElement;

import com.wutka.dtd.DTD;
import com.wutka.dtd.DTDAttlist;
import com.wutka.dtd.DTDAttribute;
import com.wutka.dtd.DTDContainer;
import com.wutka.dtd.DTDElement;
import com.wutka.dtd.DTDItem;
import com.wutka.dtd.DTDName;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * Reads a DTD and tells its handler each <!ELEMENT> (with the child elements its
 * content model names, in order, once each) and each <!ATTLIST>.
 */
public class DTDParser {
	private InputStream in;
	private DTDHandler handler = null;

	public DTDParser(InputStream in) {
		this.in = in;
	}

	public void setHandle(DTDHandler handler) {
		this.handler = handler;
	}

	/** the element names a content model holds, in order, once each */
	public static void childNames(DTDItem item, Vector names) {
		if (item instanceof DTDName) {
			if (!names.contains(((DTDName) item).getValue()))
				names.add(((DTDName) item).getValue());
		} else if (item instanceof DTDContainer) {
			DTDItem[] items = ((DTDContainer) item).getItems();
			for (int i = 0; i < items.length; i++)
				childNames(items[i], names);
		}
	}

	public void parse() throws ParseException {
		DTD dtd;
		try {
			dtd = new com.wutka.dtd.DTDParser(new InputStreamReader(in)).parse();
		} catch (IOException e) {
			// Only IOException is wrapped, and only its message is kept.
			throw new ParseException(e.getMessage());
		}
		for (int i = 0; i < dtd.items.size(); i++) {
			Object item = dtd.items.elementAt(i);
			if (item instanceof DTDElement) {
				DTDElement element = (DTDElement) item;
				QueryElement qe = new QueryElement(element.getName());
				Vector names = new Vector();
				// The children get no grandchildren here; each element's own declaration supplies
				// its content.
				childNames(element.getContent(), names);
				for (int j = 0; j < names.size(); j++)
					qe.addChild(new QueryElement((String) names.elementAt(j)));
				handler.elementDecl(qe);
			} else if (item instanceof DTDAttlist) {
				AttListDecl decl = new AttListDecl(((DTDAttlist) item).getName());
				DTDAttribute[] attributes = ((DTDAttlist) item).getAttribute();
				for (int j = 0; j < attributes.length; j++)
					decl.add(new Attribute(attributes[j].getName()));
				handler.attListDecl(decl);
			}
		}
	}
}
