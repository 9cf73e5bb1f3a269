/*
 * Stand-in for DBMaker's XML template engine dbmaker.xml.XTT, which can't be had.
 * It reads a saved .xtt template, takes its parameters (the defaults, overridden by
 * NAME="value",... pairs), runs each element's query over the given connection with its
 * $-references substituted textually (parameters and the current rows of the enclosing
 * queries: master/detail) and writes the XML document: the header, one element per row,
 * attributes and text values, honouring the display settings (abbreviation, indent, line
 * breaks, display mode, null handling, large-object mode) of each node, else the template's.
 * A query on the template's root element writes one root element per row, unchanged.
 * The connection is left open. run() answers 0, or a negative code with getError().
 */
package dbmaker.xml;

import dbmaker.sql.JdbcOdbcConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XTT {
    private static final String[] NAMESPACES = {"urn:schema-dbmaker-com:xml-template", "urn:schema-dbmaster-com:xml-template"};
    private static final String[] SETTINGS = {"abbreviation", "indent", "linebreak", "linebreakchar", "display_mode",
        "null_handling", "lo_mode"};
    /** the system defaults of the settings, in the order of SETTINGS */
    private static final String[] DEFAULTS = {"0", "2", "2", "2", "0", "0", "0"};

    private String xtt;
    private String outputXml;
    private String parameters = "";
    private JdbcOdbcConnection conn;
    private String error = "";

    private String namespace;
    private Element template;
    private Writer out;
    private int lobs = 0;

    /** a large object of a row: bytes, or the characters of a CLOB */
    private static class Lob {
        byte[] data;
        String text;
    }

    /** a failure with its return code */
    private static class Failure extends Exception {
        int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public void setXtt(String xtt) {
        this.xtt = xtt;
    }

    public void setOutputXml(String outputXml) {
        this.outputXml = outputXml;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters == null ? "" : parameters;
    }

    public void setDatabaseConnection(JdbcOdbcConnection conn) {
        this.conn = conn;
    }

    public String getError() {
        return error;
    }

    public int run() {
        try {
            Map<String, Object> params = new HashMap<>();
            Element root = read(params);
            String encoding = template.getAttribute("encoding");
            Charset charset = encoding.length() == 0 ? Charset.defaultCharset() : Charset.forName(encoding);
            out = new OutputStreamWriter(new FileOutputStream(outputXml), charset);
            try {
                out.write("<?xml version=\"1.0\" encoding=\"" + charset.name() + "\"?>" + lineBreak(template));
                for (Node n = template.getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (isXtt(n, "header") && n.getTextContent().trim().length() > 0)
                        out.write(n.getTextContent().trim() + lineBreak(template));
                }
                if (root != null)
                    emit(root, params, 0);
            } finally {
                out.close();
            }
            return 0;
        } catch (Failure f) {
            error = f.getMessage();
            return f.code;
        } catch (SQLException e) {
            error = e.getMessage();
            return -3;
        } catch (Exception e) {
            error = e.toString();
            return -4;
        }
    }

    /** parses the template and its parameters; answers its root element */
    private Element read(Map<String, Object> params) throws Failure {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            template = factory.newDocumentBuilder().parse(new File(xtt)).getDocumentElement();
        } catch (Exception e) {
            throw new Failure(-1, xtt + " : " + e.getMessage());
        }
        namespace = template.getNamespaceURI();
        if (!"template".equals(template.getLocalName())
                || !(NAMESPACES[0].equals(namespace) || NAMESPACES[1].equals(namespace)))
            throw new Failure(-1, xtt + " is not an XTT template.");
        Element root = null;
        for (Node n = template.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (isXtt(n, "parameter"))
                params.put(((Element) n).getAttribute("name").toUpperCase(), ((Element) n).getAttribute("default"));
            else if (n.getNodeType() == Node.ELEMENT_NODE && !isXtt(n, "header"))
                root = (Element) n;
        }
        // NAME="value" pairs, separated by commas
        String s = parameters;
        int i = 0;
        while (i < s.length()) {
            int eq = s.indexOf('=', i);
            if (eq < 0 || eq + 1 >= s.length() || s.charAt(eq + 1) != '"')
                throw new Failure(-2, "Invalid parameters: " + parameters);
            int end = s.indexOf('"', eq + 2);
            if (end < 0)
                throw new Failure(-2, "Invalid parameters: " + parameters);
            params.put(s.substring(i, eq).trim().toUpperCase(), s.substring(eq + 2, end));
            i = end + 1;
            while (i < s.length() && (s.charAt(i) == ',' || s.charAt(i) == ' '))
                i++;
        }
        return root;
    }

    private boolean isXtt(Node n, String localName) {
        return n.getNodeType() == Node.ELEMENT_NODE && namespace.equals(n.getNamespaceURI()) && localName.equals(n.getLocalName());
    }

    private String xttAttribute(Element e, String name) {
        String v = e.getAttributeNS(namespace, name);
        return v.length() > 0 ? v : e.getAttribute(name);
    }

    /** the node's display setting, else the template's, else the system default */
    private int setting(Element e, String name) {
        String v = e == null ? "" : xttAttribute(e, name);
        if (v.length() == 0)
            v = xttAttribute(template, name);
        if (v.length() == 0)
            v = DEFAULTS[java.util.Arrays.asList(SETTINGS).indexOf(name)];
        return Integer.parseInt(v.trim());
    }

    private String lineBreak(Element e) {
        switch (setting(e, "linebreakchar")) {
        case 0: return "\r";
        case 1: return "\n";
        default: return "\r\n";
        }
    }

    /** one element per row of its query, or once */
    private void emit(Element e, Map<String, Object> ctx, int level) throws Exception {
        String query = xttAttribute(e, "query");
        String command = xttAttribute(e, "command");
        if (query.length() == 0 || command.length() == 0) {
            emitOne(e, ctx, level);
            return;
        }
        try (Statement st = conn.createStatement(); ResultSet rs = st.executeQuery(expand(command, ctx, true, e))) {
            ResultSetMetaData md = rs.getMetaData();
            while (rs.next()) {
                Map<String, Object> row = new HashMap<>(ctx);
                for (int i = 1; i <= md.getColumnCount(); i++)
                    row.put(query.toUpperCase() + "." + md.getColumnLabel(i).toUpperCase(), value(rs, i));
                if (isXtt(e, "query"))
                    children(e, row, level);
                else
                    emitOne(e, row, level);
            }
        }
    }

    private static Object value(ResultSet rs, int i) throws SQLException {
        Object o = rs.getObject(i);
        Lob lob = new Lob();
        if (o instanceof Blob)
            lob.data = ((Blob) o).getBytes(1, (int) ((Blob) o).length());
        else if (o instanceof byte[])
            lob.data = (byte[]) o;
        else if (o instanceof Clob)
            lob.text = ((Clob) o).getSubString(1, (int) ((Clob) o).length());
        else
            return o == null ? null : rs.getString(i);
        return lob;
    }

    private void children(Element e, Map<String, Object> ctx, int level) throws Exception {
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && !isXtt(n, "attribute"))
                emit((Element) n, ctx, level);
        }
    }

    private void emitOne(Element e, Map<String, Object> ctx, int level) throws Exception {
        StringBuilder attrs = new StringBuilder();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!isXtt(n, "attribute"))
                continue;
            Element a = (Element) n;
            String v = expand(a.getAttribute("value"), ctx, false, a);
            int nulls = setting(a, "null_handling");
            if (v == null && nulls == 0)
                continue;
            v = v == null ? (nulls == 2 ? "NULL" : "") : v;
            attrs.append(' ').append(a.getAttribute("name")).append("=\"").append(escape(v, true)).append('"');
        }
        String textValue = xttAttribute(e, "textvalue");
        String text = null;
        boolean hasText = textValue.length() > 0;
        if (hasText) {
            text = expand(textValue, ctx, false, e);
            if (text == null) {
                int nulls = setting(e, "null_handling");
                if (nulls == 0)
                    return;
                text = nulls == 2 ? "NULL" : "";
            }
        }
        StringBuilder kids = new StringBuilder();
        Writer saved = out;
        out = new java.io.StringWriter();
        children(e, ctx, level + 1);
        kids.append(out.toString());
        out = saved;

        String content = text == null ? "" : display(text, setting(e, "display_mode"));
        int abbreviation = setting(e, "abbreviation");
        if (abbreviation == 2 && content.length() == 0 && kids.length() == 0)
            return;
        String name = e.getLocalName();
        String indent = " ".repeat(setting(e, "indent") * level);
        int breaks = setting(e, "linebreak");
        String br = lineBreak(e);
        if (breaks > 0)
            out.write(indent);
        if (abbreviation == 1 && content.length() == 0 && kids.length() == 0) {
            out.write("<" + name + attrs + "/>" + (breaks > 0 ? br : ""));
            return;
        }
        out.write("<" + name + attrs + ">" + content);
        if (kids.length() > 0) {
            if (breaks == 2)
                out.write(br);
            out.write(kids.toString());
            if (breaks == 2)
                out.write(indent);
        }
        out.write("</" + name + ">" + (breaks > 0 ? br : ""));
    }

    private static String display(String text, int mode) {
        if (mode == 1)
            return "<![CDATA[" + text + "]]>";
        return mode == 2 ? text : escape(text, false);
    }

    private static String escape(String s, boolean attribute) {
        StringBuilder b = new StringBuilder();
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

    /**
     * Replaces the $-references of a text or an SQL command by their values. A text that is
     * just one NULL reference answers null; in SQL a NULL is NULL, or empty inside quotes.
     */
    private String expand(String text, Map<String, Object> ctx, boolean sql, Element node) throws Exception {
        StringBuilder b = new StringBuilder();
        List<String> refs = new ArrayList<>();
        boolean quoted = false;
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c != '$') {
                if (c == '\'')
                    quoted = !quoted;
                b.append(c);
                i++;
                continue;
            }
            if (i + 1 >= text.length())
                throw new Failure(-2, "A $ ends " + text);
            String name;
            if (text.charAt(i + 1) == '$') {
                b.append('$');
                i += 2;
                continue;
            } else if (text.charAt(i + 1) == '{') {
                int end = text.indexOf('}', i);
                if (end < 0)
                    throw new Failure(-2, "${ is not closed in " + text);
                name = text.substring(i + 2, end);
                i = end + 1;
            } else {
                // NAME, or QUERY.COLUMN
                int end = word(text, i + 1);
                if (end + 1 < text.length() && text.charAt(end) == '.' && word(text, end + 1) > end + 1)
                    end = word(text, end + 1);
                name = text.substring(i + 1, end);
                i = end;
            }
            String key = name.toUpperCase();
            if (!ctx.containsKey(key))
                throw new Failure(-2, "$" + name + " is not a parameter or a column of the queries above " + node.getLocalName());
            refs.add(key);
            String value = string(ctx.get(key), node);
            if (sql)
                b.append(value == null ? (quoted ? "" : "NULL") : (quoted ? value.replace("'", "''") : value));
            else
                b.append(value == null ? (setting(node, "null_handling") == 2 ? "NULL" : "") : value);
        }
        if (!sql && refs.size() == 1 && ctx.get(refs.get(0)) == null && text.trim().matches("\\$\\{?[\\w.]+\\}?"))
            return null;
        return b.toString();
    }

    /** the end of the letters, digits and _ from start */
    private static int word(String text, int start) {
        int end = start;
        while (end < text.length() && (Character.isLetterOrDigit(text.charAt(end)) || text.charAt(end) == '_'))
            end++;
        return end;
    }

    /** a value as text; a large object by the node's LOB mode */
    private String string(Object v, Element node) throws Exception {
        if (!(v instanceof Lob))
            return (String) v;
        Lob lob = (Lob) v;
        if (setting(node, "lo_mode") == 0)
            return lob.text != null ? lob.text : Base64.getEncoder().encodeToString(lob.data);
        File file = new File(outputXml + "." + (++lobs) + (lob.text != null ? ".txt" : ".bin"));
        try (FileOutputStream f = new FileOutputStream(file)) {
            f.write(lob.text != null ? lob.text.getBytes("UTF-8") : lob.data);
        }
        return file.getName();
    }
}
