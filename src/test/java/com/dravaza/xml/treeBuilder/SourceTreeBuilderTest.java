/*
 * Builds source trees from XML sample, DTD and XSD files and compares them as compact strings
 * produced by `shape`. `root` chains `getSchemaTree`, `getRoot` and `shape`, so each assertion
 * reads one tree.
 */
package com.dravaza.xml.treeBuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.dravaza.xml.node.AttributeNode;
import com.dravaza.xml.xtm.XtmInfo;

import java.io.File;
import java.io.FileWriter;

import javax.swing.tree.TreeNode;

import org.junit.Test;

/**
 * The source tree a mapping is drawn from, built from the three kinds of schema file.
 */
public class SourceTreeBuilderTest {

    private static String sample(String name) {
        // Resolves a file under the `/xtm/` test resources to an absolute path, as the builder
        // expects a path.
        return new File(SourceTreeBuilderTest.class.getResource("/xtm/" + name).getFile()).getAbsolutePath();
    }

    private static String shape(TreeNode node) {
        String s = (node instanceof AttributeNode ? "@" : "") + node;
        if (node.getChildCount() == 0)
            return s;
        s += "(";
        for (int i = 0; i < node.getChildCount(); i++)
            s += (i > 0 ? "," : "") + shape(node.getChildAt(i));
        return s + ")";
    }

    private static String root(String file, short type, String name) throws Exception {
        return shape(SourceTreeBuilder.getRoot(SourceTreeBuilder.getSchemaTree(file, type), name));
    }

    @Test
    public void aSampleADtdAndAnXsdGiveTheSameTree() throws Exception {
        String expected = "orders(order(@id,customer,amount,item(@sku,@qty)))";
        // the DOM of a sample keeps its attributes in name order
        assertEquals(expected.replace("@sku,@qty", "@qty,@sku"), root(sample("orders.xml"), XtmInfo.SOURCE_XML, "orders"));
        assertEquals(expected, root(sample("orders.dtd"), XtmInfo.SOURCE_DTD, "orders"));
        assertEquals(expected, root(sample("orders.xsd"), XtmInfo.SOURCE_XSD, "orders"));
        // Choosing `item` as the root returns only that subtree.
        assertEquals("item(@sku,@qty)", root(sample("orders.dtd"), XtmInfo.SOURCE_DTD, "item"));
    }

    @Test
    public void aSampleMergesTheChildrenOfARepeatedElementInTheirOrder() throws Exception {
        File xml = File.createTempFile("repeated", ".xml");
        try (FileWriter w = new FileWriter(xml)) {
            // The first `order` has only `id` and the second has `id,customer,amount`. The merged
            // element keeps the children in that order without repeating `id`.
            w.write("<orders><order><id/></order><order><id/><customer/><amount/></order></orders>");
        }
        assertEquals("orders(order(id,customer,amount))", root(xml.getAbsolutePath(), XtmInfo.SOURCE_XML, "orders"));
    }

    @Test
    public void aRecursiveElementIsCutAtItsSecondAppearance() throws Exception {
        File dtd = File.createTempFile("parts", ".dtd");
        try (FileWriter w = new FileWriter(dtd)) {
            w.write("<!ELEMENT part (name, (part | name)*)>\n<!ELEMENT name (#PCDATA)>\n");
        }
        // `part` may contain `part`. The inner `part` shows with no children, which stops the
        // recursion after one level.
        assertEquals("part(name,part)", root(dtd.getAbsolutePath(), XtmInfo.SOURCE_DTD, "part"));
    }

    @Test
    public void anXsdOutsideTheW3cNamespaceAndAnUnknownRootAreRefused() throws Exception {
        try {
            // An XML sample read as XSD is refused with the namespace message.
            SourceTreeBuilder.getSchemaTree(sample("orders.xml"), XtmInfo.SOURCE_XSD);
            fail();
        } catch (Exception e) {
            assertEquals("XTM just accept \"http://www.w3.org/2001/XMLSchema\" URI", e.getMessage());
        }
        try {
            root(sample("orders.dtd"), XtmInfo.SOURCE_DTD, "invoice");
            fail();
        } catch (Exception e) {
            // The message contains a double space and a trailing space around the name, and the
            // assertion matches it exactly.
            assertEquals("Invalid root element  invoice ", e.getMessage());
        }
    }
}
