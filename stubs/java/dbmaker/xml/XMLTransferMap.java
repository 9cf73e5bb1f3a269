/*
 * Stand-in for DBMaker's XSLT extension dbmaker.xml.XMLTransferMap, which can't be had.
 * An XTM file binds the prefix xtm to this class's name; Xalan then calls connect (and a table
 * or preparedStatement outside any connect) with the element, and this class does the work over
 * JDBC: each table inserts one row per node of its select, each preparedStatement runs its command
 * once per node, with the values of their column/setParameter children typed by the SQL types of
 * the statement's parameters; nested tables and statements run with that node as context.
 * The XPath function xtm:copy-of gives the XML text of a node-set.
 */
package dbmaker.xml;

import java.io.StringWriter;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.xalan.extensions.XSLProcessorContext;
import org.apache.xalan.templates.ElemExtensionCall;
import org.apache.xalan.templates.ElemTemplateElement;
import org.apache.xpath.XPath;
import org.apache.xpath.objects.XObject;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLTransferMap {
    public static final String NAMESPACE = "dbmaker.xml.XMLTransferMap";

    private Connection conn = null;

    /** opens the connection of the element, runs its children and commits */
    public void connect(XSLProcessorContext context, ElemExtensionCall elem) throws Exception {
        Class.forName(elem.getAttribute("driver"));
        Properties props = new Properties();
        String user = elem.getAttribute("user");
        if (user != null && user.length() > 0) {
            props.setProperty("user", user);
            props.setProperty("password", elem.getAttribute("password") == null ? "" : elem.getAttribute("password"));
        }
        conn = DriverManager.getConnection(elem.getAttribute("datasource"), props);
        try {
            conn.setAutoCommit(false);
            children(context, elem, context.getContextNode());
            conn.commit();
        } catch (Exception e) {
            conn.rollback();
            throw failure(e);
        } finally {
            conn.close();
            conn = null;
        }
    }

    public void table(XSLProcessorContext context, ElemExtensionCall elem) throws Exception {
        try {
            table(context, elem, context.getContextNode());
        } catch (Exception e) {
            throw failure(e);
        }
    }

    public void preparedStatement(XSLProcessorContext context, ElemExtensionCall elem) throws Exception {
        try {
            preparedStatement(context, elem, context.getContextNode());
        } catch (Exception e) {
            throw failure(e);
        }
    }

    /** Xalan stops the transformation only for a TransformerException; others are warnings */
    private static TransformerException failure(Exception e) {
        return e instanceof TransformerException ? (TransformerException) e : new TransformerException(e);
    }

    /** read by the table that holds it */
    public void column(XSLProcessorContext context, ElemExtensionCall elem) {
    }

    /** read by the statement that holds it */
    public void setParameter(XSLProcessorContext context, ElemExtensionCall elem) {
    }

    /** the XML text of the nodes */
    public static String copyOf(NodeList nodes) throws TransformerException {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        StringWriter out = new StringWriter();
        for (int i = 0; i < nodes.getLength(); i++)
            t.transform(new DOMSource(nodes.item(i)), new StreamResult(out));
        return out.toString();
    }

    private static boolean is(ElemTemplateElement e, String localName) {
        return e instanceof ElemExtensionCall && NAMESPACE.equals(((ElemExtensionCall) e).getNamespace())
                && localName.equals(((ElemExtensionCall) e).getLocalName());
    }

    private static XObject eval(XSLProcessorContext context, ElemTemplateElement elem, String expr, Node node)
            throws TransformerException {
        XPath xpath = new XPath(expr, elem, elem, XPath.SELECT);
        return xpath.execute(context.getTransformer().getXPathContext(), node, elem);
    }

    private void children(XSLProcessorContext context, ElemTemplateElement elem, Node node) throws Exception {
        for (ElemTemplateElement c = elem.getFirstChildElem(); c != null; c = c.getNextSiblingElem()) {
            if (is(c, "table"))
                table(context, (ElemExtensionCall) c, node);
            else if (is(c, "preparedStatement"))
                preparedStatement(context, (ElemExtensionCall) c, node);
        }
    }

    /** runs the statement once with the values of the elements' selects */
    private void execute(XSLProcessorContext context, String sql, List<ElemExtensionCall> values, Node node)
            throws Exception {
        if (conn == null)
            throw new TransformerException("<xtm:connect> is missing");
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            ParameterMetaData meta = ps.getParameterMetaData();
            for (int i = 0; i < values.size(); i++) {
                int type = meta.getParameterType(i + 1);
                String select = values.get(i).getAttribute("select");
                String value = (select == null || select.length() == 0) ? null
                        : eval(context, values.get(i), select, node).str();
                if (value == null)
                    ps.setNull(i + 1, type);
                else if (isNumeric(type))
                    ps.setObject(i + 1, new BigDecimal(value.trim()), type);
                else
                    ps.setObject(i + 1, value, type);
            }
            ps.executeUpdate();
        }
    }

    private static boolean isNumeric(int type) {
        return type == Types.BIGINT || type == Types.DECIMAL || type == Types.DOUBLE || type == Types.FLOAT
                || type == Types.INTEGER || type == Types.SMALLINT || type == Types.NUMERIC || type == Types.REAL
                || type == Types.TINYINT;
    }

    private NodeList rows(XSLProcessorContext context, ElemExtensionCall elem, Node node) throws TransformerException {
        return eval(context, elem, elem.getAttribute("select"), node).nodelist();
    }

    private void table(XSLProcessorContext context, ElemExtensionCall elem, Node node) throws Exception {
        List<ElemExtensionCall> columns = new ArrayList<>();
        StringBuilder names = new StringBuilder(), marks = new StringBuilder();
        for (ElemTemplateElement c = elem.getFirstChildElem(); c != null; c = c.getNextSiblingElem()) {
            if (is(c, "column")) {
                names.append(columns.isEmpty() ? "" : ",").append(((ElemExtensionCall) c).getAttribute("name"));
                marks.append(columns.isEmpty() ? "?" : ",?");
                columns.add((ElemExtensionCall) c);
            }
        }
        String owner = elem.getAttribute("owner");
        String sql = "INSERT INTO " + (owner == null || owner.length() == 0 ? "" : owner + ".")
                + elem.getAttribute("name") + " (" + names + ") VALUES (" + marks + ")";
        NodeList rows = rows(context, elem, node);
        for (int i = 0; i < rows.getLength(); i++) {
            execute(context, sql, columns, rows.item(i));
            children(context, elem, rows.item(i));
        }
    }

    private void preparedStatement(XSLProcessorContext context, ElemExtensionCall elem, Node node) throws Exception {
        String name = elem.getAttribute("name");
        List<ElemExtensionCall> parameters = new ArrayList<>();
        parameters(elem, name == null || name.length() == 0 ? null : name, parameters);
        NodeList rows = rows(context, elem, node);
        for (int i = 0; i < rows.getLength(); i++) {
            execute(context, elem.getAttribute("command"), parameters, rows.item(i));
            children(context, elem, rows.item(i));
        }
    }

    /** a statement's own setParameters, or those that name it anywhere below it */
    private static void parameters(ElemTemplateElement elem, String name, List<ElemExtensionCall> parameters) {
        for (ElemTemplateElement c = elem.getFirstChildElem(); c != null; c = c.getNextSiblingElem()) {
            String statement = is(c, "setParameter") ? ((ElemExtensionCall) c).getAttribute("statement") : null;
            if (is(c, "setParameter") && (name == null ? statement == null || statement.length() == 0 : name.equals(statement)))
                parameters.add((ElemExtensionCall) c);
            else if (name != null || !is(c, "preparedStatement"))
                parameters(c, name, parameters);
        }
    }
}
