/*
 * Stand-in for org.apache.xalan.xsltc.runtime.DefaultSAXOutputHandler, which no served xalan jar holds:
 * a SAX ContentHandler that writes the events org.apache.xml.utils.TreeWalker sends as XML text,
 * and flushes at the end of the document (the callers close the stream themselves).
 */
package org.apache.xalan.xsltc.runtime;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

public class DefaultSAXOutputHandler implements ContentHandler {
    private final Writer out;
    private final String encoding;
    private boolean open = false; // a start tag waits for its '>' or '/>'

    public DefaultSAXOutputHandler(OutputStream stream, String encoding) throws IOException {
        this.out = new BufferedWriter(new OutputStreamWriter(stream, encoding));
        this.encoding = encoding;
    }

    private void write(String s) throws SAXException {
        try {
            out.write(s);
        } catch (IOException e) {
            throw new SAXException(e);
        }
    }

    private void closeStart() throws SAXException {
        if (open) {
            write(">");
            open = false;
        }
    }

    private static String escape(String s, boolean attribute) {
        StringBuilder b = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
            case '&': b.append("&amp;"); break;
            case '<': b.append("&lt;"); break;
            case '>': b.append("&gt;"); break;
            case '"': b.append(attribute ? "&quot;" : "\""); break;
            default: b.append(c);
            }
        }
        return b.toString();
    }

    public void startDocument() throws SAXException {
        write("<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>\n");
    }

    public void endDocument() throws SAXException {
        closeStart();
        try {
            out.flush();
        } catch (IOException e) {
            throw new SAXException(e);
        }
    }

    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
        closeStart();
        write("<" + qName);
        for (int i = 0; i < atts.getLength(); i++) {
            write(" " + atts.getQName(i) + "=\"" + escape(atts.getValue(i), true) + "\"");
        }
        open = true;
    }

    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (open) {
            write("/>");
            open = false;
        } else {
            write("</" + qName + ">");
        }
    }

    public void characters(char[] ch, int start, int length) throws SAXException {
        closeStart();
        write(escape(new String(ch, start, length), false));
    }

    public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
        characters(ch, start, length);
    }

    public void processingInstruction(String target, String data) throws SAXException {
        closeStart();
        write("<?" + target + " " + data + "?>");
    }

    public void setDocumentLocator(Locator locator) {
    }

    public void startPrefixMapping(String prefix, String uri) {
    }

    public void endPrefixMapping(String prefix) {
    }

    public void skippedEntity(String name) {
    }
}
