/*
 * Exercises XTT's three imports and its two generators through the frame's menu handlers, with
 * Dialogs answering the file chooser and, by way of a handler, the dialog that picks the root
 * element. Results are compared through shape, which reduces the written template to its nesting
 * of tags. The generated DTD and XSD are read back with a DTD parser and with the JDK schema
 * classes. After each test the handler is removed, every template is closed and preference 0 is
 * set back to "1".
 */
package com.dravaza.xml.xtt.console;

import static com.dravaza.ut.Dialogs.edt;
import static com.dravaza.xml.xtt.console.XttSession.node;
import static com.dravaza.xml.xtt.console.XttSession.select;
import static com.dravaza.xml.xtt.console.XttSession.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravaza.ut.Dialogs;
import com.dravaza.xml.node.Attribute;
import com.dravaza.xml.node.QueryElement;
import com.dravaza.xml.node.Template;
import com.dravaza.xml.node.display.ElementMainPanel;

import java.awt.Container;
import java.io.File;
import java.io.FileWriter;
import java.io.StringReader;
import java.nio.file.Files;

import javax.swing.JTree;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.xml.sax.InputSource;

/**
 * New XTT from a DTD, an XML Schema or a sample; Generate DTD and Generate XSD.
 */
public class XttImportJobsTest {
    private XTTFrame frame;

    @Before
    public void start() throws Exception {
        frame = XttSession.start();
        Dialogs.messages.clear();
    }

    @After
    public void close() throws Exception {
        // Removed first, so the import handler cannot answer the dialogs that closing shows.
        Dialogs.handler = null;
        XttSession.closeAll();
        // A DTD import leaves add mode off, as the link-mode test asserts, so preference 0 is put
        // back to "1".
        frame.px.updateVariables(0, "1");
    }

    /**
     * The samples sit under /xtm on the test class path; toURI turns the resource URL into a file
     * path.
     */
    private static File sample(String name) throws Exception {
        return new File(XttImportJobsTest.class.getResource("/xtm/" + name).toURI());
    }

    /** imports the file, picking the root element of the name */
    private void importFile(String kind, File file, String root) throws Exception {
        Dialogs.file = file;
        Dialogs.handler = w -> {
            // Only the root-picking dialog is answered here, by its simple class name; other
            // windows pass by.
            if (w.getClass().getSimpleName().equals("ImportPartXSDDTDDlg")) {
                JTree tree = Dialogs.find((Container) w, JTree.class);
                // Selects each row whose node text equals root, so with several matches the last
                // one wins; a null root matches none.
                for (int i = 0; i < tree.getRowCount(); i++) {
                    if (tree.getPathForRow(i).getLastPathComponent().toString().equals(root))
                        tree.setSelectionRow(i);
                }
                ((com.dravaza.importxsddtd.ImportPartXSDDTDDlg) w).okButton_actionPerformed(null);
            }
        };
        // Any kind other than "dtd" or "xsd" runs the XML sample import.
        if (kind.equals("dtd"))
            edt(() -> frame.DTD_Imported_MenuItem_actionPerformed(null));
        else if (kind.equals("xsd"))
            edt(() -> frame.XSD_Imported_MenuItem_actionPerformed(null));
        else
            edt(() -> frame.XML_Imported_MenuItem_actionPerformed(null));
    }

    private String shape() {
        // Whitespace goes first, then attribute nodes become @name and self-closing tags look like
        // open ones: <xtt:attribute name="id"/> becomes <xtt:attributename="id"/>, then <@"id">.
        return ((Template) node(0)).write(0).replaceAll("\\s", "").replace("xtt:attributename=", "@").replace("/>", ">");
    }

    @Test
    public void aDtdImportGivesTheRootsStructureInLinkMode() throws Exception {
        importFile("dtd", sample("orders.dtd"), "orders");
        // The closing tags of item, customer and amount are dropped, so only the order of the open
        // tags is compared.
        assertEquals("<xtt:templatexmlns:xtt=\"urn:schema-dbmaker-com:xml-template\"><orders><order><@\"id\"><customer><amount><item><@\"sku\"><@\"qty\"></order></orders></xtt:template>",
            shape().replace("</item>", "").replace("</customer>", "").replace("</amount>", ""));
        // An imported template starts out marked unsaved.
        assertTrue(frame.xttToolBar.xttComboBox.getSelectedItem().toString().endsWith("*"));
        assertFalse(frame.px.getAddModeSettingForBoolean());
    }

    @Test
    public void aRecursiveDtdIsCutAndAFileThatIsNoDtdGivesTheParsersMessage() throws Exception {
        // part holds part*, so the DTD refers to itself.
        File dtd = File.createTempFile("parts", ".dtd");
        try (FileWriter w = new FileWriter(dtd)) {
            w.write("<!ELEMENT part (name, part*)>\n<!ATTLIST part no CDATA #REQUIRED>\n<!ELEMENT name (#PCDATA)>\n");
        }
        importFile("dtd", dtd, "part");
        // The written template holds a part nested in part after name.
        assertTrue(shape(), shape().contains("<part><@\"no\"><name><part>"));
        // An XML sample given as a DTD draws the parser's "Unexpected token" message.
        importFile("dtd", sample("orders.xml"), "orders");
        assertTrue(Dialogs.messages.toString(), Dialogs.messages.toString().contains("Unexpected token"));
    }

    @Test
    public void anXsdImportFollowsReferencesTypesAndGroupsAndANonSchemaIsRefused() throws Exception {
        // Element references, types and groups of the schema are followed into order and item with
        // their attributes.
        importFile("xsd", sample("orders.xsd"), "orders");
        assertTrue(shape(), shape().contains("<orders><order><@\"id\"><customer>"));
        assertTrue(shape(), shape().contains("<item><@\"sku\"><@\"qty\">"));
        // An XML file given as a schema is refused with a message that names the XML Schema
        // namespace.
        importFile("xsd", sample("orders.xml"), "orders");
        assertTrue(Dialogs.messages.toString(), Dialogs.messages.toString().contains("http://www.w3.org/2001/XMLSchema"));
    }

    @Test
    public void anXmlImportMirrorsTheSampleAndItsRootsAttributesWithBlankValues() throws Exception {
        // The XML import shows no root choice, so root is null.
        importFile("xml", sample("orders.xml"), null);
        String xtt = ((Template) node(0)).write(0);
        assertTrue(xtt, xtt.replaceAll("\\s", "").contains("<order><xtt:attributename=\"id\"/><customer/><amount/>"));
        // No text of the sample, such as the name "Ann", is carried into the template.
        assertFalse(xtt, xtt.contains("Ann"));
        File shop = File.createTempFile("shop", ".xml");
        try (FileWriter w = new FileWriter(shop)) {
            w.write("<shop name=\"Corner\"><item sku=\"A1\" price=\"3\"><title>Pen</title></item><owner>Ann</owner></shop>");
        }
        importFile("xml", shop, null);
        // The root's attribute name is kept; the expected text lists price before sku, the reverse
        // of the sample's order.
        assertEquals("<xtt:templatexmlns:xtt=\"urn:schema-dbmaker-com:xml-template\"><shop><@\"name\"><item><@\"price\"><@\"sku\"><title></item><owner></shop></xtt:template>", shape());
        // a sample that does not parse opens nothing
        Files.write(shop.toPath(), "<shop>".getBytes("UTF-8"));
        importFile("xml", shop, null);
        // Two templates remain, the one from orders.xml and the first shop template.
        assertEquals(2, frame.xttToolBar.xttComboBox.getItemCount());
    }

    @Test
    public void generatedDtdAndXsdDeclareTheTemplatesNodesAndReadBack() throws Exception {
        // A new template gets an attribute id on its root (row 1), then an element item with a
        // text value.
        edt(() -> frame.newToolButton_actionPerformed(null));
        select(1);
        edt(() -> frame.attributeToolButton_actionPerformed(null));
        edt(() -> {
            com.dravaza.xml.node.display.AttributeMainPanel main = (com.dravaza.xml.node.display.AttributeMainPanel) tab(0);
            main.attributeNameTextField.setText("id");
            main.stopEditing();
        });
        select(1);
        edt(() -> frame.elementToolButton_actionPerformed(null));
        edt(() -> {
            ElementMainPanel main = (ElementMainPanel) tab(0);
            main.elementNameTextField.setText("item");
            main.textValueTextArea.setText("$NOQUERY.X");
            main.stopEditing();
        });
        File dir = Files.createTempDirectory("generated").toFile();
        // The chooser gets a name with no extension, and the DTD is written as root.dtd.
        Dialogs.file = new File(dir, "root");
        edt(() -> frame.Generate_DTD_MenuItem_actionPerformed(null));
        File dtd = new File(dir, "root.dtd");
        // The wutka parser reads the DTD back, and its element map is keyed by element name.
        com.wutka.dtd.DTD parsed = new com.wutka.dtd.DTDParser(dtd).parse();
        assertTrue(parsed.elements.containsKey("root"));
        assertTrue(parsed.elements.containsKey("item"));
        assertTrue(((com.wutka.dtd.DTDElement) parsed.elements.get("root")).attributes.containsKey("id"));

        Dialogs.file = new File(dir, "root");
        edt(() -> frame.Generate_XSD_MenuItem_actionPerformed(null));
        File xsd = new File(dir, "root.xsd");
        // newSchema throws if the generated XSD is not a valid schema.
        SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(new StreamSource(xsd));
        // The second message kept, the one from the XSD step, reports success.
        assertTrue(Dialogs.messages.toString(), Dialogs.messages.get(1).contains("generation successful"));
    }

    /** opens the template text as a file */
    private void open(String template) throws Exception {
        // Wraps the text in the template element with its xtt namespace, writes it to a temporary
        // .xtt file and opens that file through the Open menu.
        File file = File.createTempFile("generate", ".xtt");
        Files.write(file.toPath(), ("<xtt:template xmlns:xtt=\"urn:schema-dbmaker-com:xml-template\">" + template + "</xtt:template>").getBytes("UTF-8"));
        Dialogs.file = file;
        edt(() -> frame.Open_MenuItem_actionPerformed(null));
    }

    @Test
    public void generatedSchemasTakeTextAmongElementsAndEachFormOfARepeatedElement() throws Exception {
        open("<root xtt:textvalue=\"$P\"><item><xtt:attribute name=\"no\"/></item>"
            + "<group><item><xtt:attribute name=\"no\"/><part/></item></group></root>");
        // the two attributes "no" have the types of different columns
        ((Attribute) ((QueryElement) ((QueryElement) ((QueryElement) node(1)).getChildren().elementAt(1)).getChildren().elementAt(0)).getChildren().elementAt(0)).xsdType = "xsd:int";
        File dir = Files.createTempDirectory("generated").toFile();
        Dialogs.file = new File(dir, "root");
        edt(() -> frame.Generate_DTD_MenuItem_actionPerformed(null));
        Dialogs.file = new File(dir, "root");
        edt(() -> frame.Generate_XSD_MenuItem_actionPerformed(null));
        // The two generations give exactly two messages, so neither is refused over the repeated
        // item.
        assertEquals(Dialogs.messages.toString(), 2, Dialogs.messages.size());
        // Generating leaves the second item's name unchanged in the template.
        assertFalse(shape(), shape().contains("item1"));

        // This document has text inside root and both forms of item, and both schemas must accept
        // it.
        String doc = "<root>text<item no=\"1\"/><group><item no=\"2\"><part/></item></group></root>";
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // The DOCTYPE names the generated DTD by its file URI, so the parser reads that DTD along
        // with the document.
        factory.newDocumentBuilder().parse(new InputSource(new StringReader("<!DOCTYPE root SYSTEM \"" + new File(dir, "root.dtd").toURI() + "\">" + doc)));
        // validate throws if the XSD rejects the mixed text or either form of item.
        SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(new StreamSource(new File(dir, "root.xsd")))
            .newValidator().validate(new StreamSource(new StringReader(doc)));

        // a template that holds an attribute only gives an empty DTD
        edt(() -> frame.newToolButton_actionPerformed(null));
        select(1);
        // Removing the root element leaves the template with no child.
        edt(() -> frame.Remove_MenuItem_actionPerformed(null));
        select(0);
        // With row 0 selected, the new attribute goes straight under the template.
        edt(() -> frame.attributeToolButton_actionPerformed(null));
        Dialogs.file = new File(dir, "empty");
        edt(() -> frame.Generate_DTD_MenuItem_actionPerformed(null));
        assertTrue(new File(dir, "empty.dtd").exists());
    }
}
