/*
 * Keeps three user preferences in static fields: language choice, login database name and login ID
 * name. They are persisted as attributes of a root "dravaza" element in an XML file in the same
 * directory as dmconfig.ini. The singleton constructor reads that file when it exists, and only
 * non-empty attributes override the defaults. save() re-parses or creates the file, writes the
 * current values and serializes it as UTF-8. setDOM, resetDOM and updateAttributes apply the same
 * mapping to a caller-supplied Document, and resetDOM also passes the language to LocaleManager.
 */
package com.dravaza.ut.preference;

import com.dravaza.ut.JdmConfig;
import com.dravaza.ut.locale.LocaleManager;

import java.io.File;
import java.io.FileOutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;

import org.apache.xalan.xsltc.runtime.DefaultSAXOutputHandler;
import org.apache.xml.utils.TreeWalker;
import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import startup.ToolInfo;

/**
 * <p>Title: CorePreferences</p>
 */
public class CorePreferences {
    /**
     * Option codes for updateAttributes, selecting which attribute it writes.
     */
    public final int LANGUAGE_CHOICE = 0;
    public final int LOGIN_DB_NAME = 1;
    public final int LOGIN_ID_NAME = 2;
    private static CorePreferences self = null;
    /**
     * Evaluated once when the class loads, so it is ENGLISH off Windows.
     */
    private static short language_choice = LocaleManager.getDefaultSystemLanguage();
    /**
     * An empty string means "not set": empty values are never written to the XML, and empty
     * attributes never override them.
     */
    private static String login_db_name = "";
    private static String login_id_name = "";
    /**
     * File name only; getConfigName prefixes it with the install directory.
     */
    public static final String CONFIGNAME = ToolInfo.getToolConfigName();

    /**
     * Constructor
     */
    public CorePreferences() {
        // Any failure during loading is swallowed, so the fields keep their defaults.
        try {
            init();
        } catch (Exception e) {
        }
    }

    private void init() {
        String path = CorePreferences.getWinInstallPath();
        this.init(path + this.CONFIGNAME);
    }
    public static String getConfigName() {
        String path = CorePreferences.getWinInstallPath();
        return path + CONFIGNAME;
    }
    private void init(String fileName) {
        java.io.File file = new File(fileName);
        // A missing file leaves every field at its default and creates nothing on disk.
        if (!file.exists())
            return;

        // Set up the DOM document
        DocumentBuilderFactory factory;
        factory = DocumentBuilderFactory.newInstance();
        // Same parser settings as save, so both read the file the same way.
        factory.setIgnoringElementContentWhitespace(true);
        factory.setNamespaceAware(true);
        DocumentBuilder builder = null;
        org.w3c.dom.Document doc = null;

        // If reading the document fails create a new one
        try {
            builder = factory.newDocumentBuilder();
            doc = builder.parse(new File(fileName));

            // Create a serializer that omits the XML declaration
            TransformerFactory transfactory = TransformerFactory.newInstance();
            Transformer serializer = transfactory.newTransformer();
            serializer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

        } catch (Exception e) {
            // The replacement holds only an empty root and is never saved, so the fields keep
            // their defaults.
            doc = createXmlDocument(builder);
            e.printStackTrace();
        }
        String tmp = null;
        Node node = null;
        // If the document exists it may not have the necessary DOM nodes
        // yet, verify that it is there and create it if necessary.
        try {
            // Matches only a document element named dravaza.
            node = XPathAPI.selectSingleNode(doc, "/dravaza");
            if (node != null && node.getNodeType() == Node.ELEMENT_NODE) {
                Element elm = (Element) node;

                // DOM returns an empty string for an absent attribute, so the length check keeps
                // the current value when the attribute is missing or empty.
                tmp = elm.getAttribute("login_db_name");
                if (tmp != null && tmp.length() > 0) {
                    login_db_name = tmp;
                }
                tmp = elm.getAttribute("login_id_name");
                if (tmp != null && tmp.length() > 0) {
                    login_id_name = tmp;
                }
                tmp = elm.getAttribute("language_choice");
                if (tmp != null && tmp.length() > 0) {
                    // A non-numeric value such as "ja" throws and lands in the catch below, after
                    // the two names have already been applied. A negative value such as "-1"
                    // becomes ENGLISH, while too-large values pass through unchanged.
                    language_choice = Short.parseShort(tmp);
                    if (language_choice < 0) {
                        language_choice = LocaleManager.ENGLISH;
                    }
                }
            } else {
                // The root is missing or has another name, so no field is changed.
                doc = createXmlDocument(builder);
            }
        } catch (Exception ee) {
            doc = createXmlDocument(builder);
            ee.printStackTrace();
        }
    }

    public void createRootElement(org.w3c.dom.Document doc) {
        Element dravaza = doc.createElement("dravaza");
        doc.appendChild(dravaza);
    }


    /**
     * Needs a non-null builder; the returned document has a single empty dravaza root.
     */
    public org.w3c.dom.Document createXmlDocument(DocumentBuilder builder) {

        org.w3c.dom.Document doc = builder.newDocument();
        this.createRootElement(doc);
        return doc;
    }

    /**
     * Reads the attributes of the given document into the static fields, without init's check for
     * negative values, then syncs LocaleManager.
     */
    public void resetDOM(org.w3c.dom.Document doc) {
        String temp = null;
        Node node = null;

        try {
            node = XPathAPI.selectSingleNode(doc, "/dravaza");

            if (node != null && node.getNodeType() == Node.ELEMENT_NODE) {
                temp = ((org.w3c.dom.Element) node).getAttribute("language_choice");
                if (temp != null && temp.length() > 0)
                    language_choice = Short.parseShort(temp);

                temp = ((org.w3c.dom.Element) node).getAttribute("login_db_name");
                if (temp != null && temp.length() > 0) {
                    login_db_name = temp;
                }
                temp = ((org.w3c.dom.Element) node).getAttribute("login_id_name");
                if (temp != null && temp.length() > 0) {
                    login_id_name = temp;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Creates the LocaleManager with this choice if none exists yet; the next line applies the
        // choice to an existing manager, where resetLocale ignores out-of-range values and
        // notifies no listeners.
        LocaleManager.getLocaleManager(getLanguageChoice());
        LocaleManager.getLocaleManager().resetLocale(language_choice);
    }


    /**
     * Writes the current fields into doc and makes sure its document element is dravaza, replacing
     * a root with another name together with its content.
     */
    public void setDOM(org.w3c.dom.Document doc) {

        Element dravaza = null;
        Element root = doc.getDocumentElement();

        if (root == null) {    // no root
            dravaza = doc.createElement("dravaza");
            doc.appendChild(dravaza);
        } else {
            if (!root.getNodeName().equals("dravaza")) {  // no dravaza
                dravaza = doc.createElement("dravaza");
                doc.replaceChild(dravaza, root);
            } else {
                dravaza = root;
            }
        }
        // The language is always written; the names are written only when non-empty, so names
        // already stored in the document survive.
        dravaza.setAttribute("language_choice", Short.toString(language_choice));
        if (login_db_name != null && login_db_name.length() > 0) {
            dravaza.setAttribute("login_db_name", login_db_name);
        }
        if (login_id_name != null && login_id_name.length() > 0) {
            dravaza.setAttribute("login_id_name", login_id_name);
        }
    }

    public static short getLanguageChoice() {
        return language_choice;
    }

    public static void setLanguageChoice(short language) {
        language_choice = language;
    }

    public static String getLoginDbName() {
        return login_db_name;
    }

    public static void setLoginDbName(String loginDbName) {
        login_db_name = loginDbName;
    }

    public static String getLoginIdName() {
        return login_id_name;
    }

    public static void setLoginIdName(String idName) {
        login_id_name = idName;
    }

    public static String getWinInstallPath()
    {
        // Returns the directory of the dmconfig.ini path from JdmConfig, keeping the trailing
        // separator so a file name can be appended. For example, "C:\app\dmconfig.ini" gives
        // "C:\app\". A path with no separator, or with one only at index 0, gives "".
        String fileSeparator = System.getProperty("file.separator");
        JdmConfig config = new JdmConfig();
        String path = config.filePath("dmconfig.ini");
        int index = path.lastIndexOf(fileSeparator);
        if (index > 0) {
            return path.substring(0, index+1);
        } else {
            return "";
        }
    }


    public static void initCorePreferences() {
        // Same lazy creation as getCorePreferences, but the instance is not returned.
        if (CorePreferences.self == null) {
            CorePreferences.self = new CorePreferences();
        }
    }

    public static CorePreferences getCorePreferences() {
        if (CorePreferences.self == null) {
            CorePreferences.self = new CorePreferences();
        }
        return CorePreferences.self;
    }

    /**
     * When fileExist is true, writes attributeData to the first dravaza element and mirrors it
     * into the field, but only if it is non-empty. When fileExist is false, appends a new dravaza
     * root and writes the current field instead, ignoring attributeData. Other option values do
     * nothing.
     */
    public void updateAttributes(Document doc, String attributeData, int options, boolean fileExist) {

        Element element = null;

        if (fileExist) {
            NodeList nl = doc.getElementsByTagName("dravaza");
            if (nl.getLength() > 0) {
                element = (Element) nl.item(0);
            }
            switch (options) {
                case LANGUAGE_CHOICE:
                    if (attributeData != null && attributeData.length() > 0) {
                        element.setAttribute("language_choice", attributeData);
                        // The attribute is set before parsing, so a non-numeric value stays in the
                        // document while NumberFormatException reaches the caller.
                        language_choice = Short.parseShort(attributeData);
                    }
                    break;
                case LOGIN_DB_NAME:
                    if (attributeData != null && attributeData.length() > 0) {
                        element.setAttribute("login_db_name", attributeData);
                        login_db_name = attributeData;
                    }
                    break;
                case LOGIN_ID_NAME:
                    if (attributeData != null && attributeData.length() > 0) {
                        element.setAttribute("login_id_name", attributeData);
                        login_id_name = attributeData;
                    }
                    break;
            }
        } else {
            element = doc.createElement("dravaza");
            doc.appendChild(element);
            switch (options) {
                case LANGUAGE_CHOICE:
                    element.setAttribute("language_choice", Short.toString(language_choice));
                    break;
                case LOGIN_DB_NAME:
                    if (login_db_name != null && login_db_name.length() > 0) {
                        element.setAttribute("login_db_name", login_db_name);
                    }
                    break;
                case LOGIN_ID_NAME:
                    if (login_id_name != null && login_id_name.length() > 0) {
                        element.setAttribute("login_id_name", login_id_name);
                    }
                    break;
            }
        }
    }
    /**
     * Re-reads the file instead of keeping a document, so other content of an existing file is
     * kept and only the three attributes are overwritten.
     */
    private void save(String fileName) throws Exception {

        DocumentBuilderFactory factory = null;

        factory = DocumentBuilderFactory.newInstance();
        factory.setIgnoringElementContentWhitespace(true);
        factory.setNamespaceAware(true);

        DocumentBuilder builder = factory.newDocumentBuilder();
        org.w3c.dom.Document doc = null;
        Element dravaza_element = null;

        File file = new File(fileName);
        if (file.exists()) {
            doc = builder.parse(file);
            NodeList nl = doc.getElementsByTagName("dravaza");
            if (nl.getLength() > 0) {
                dravaza_element = (Element) nl.item(0);
            }
        } else {
            doc = builder.newDocument();
            dravaza_element = doc.createElement("dravaza");
            doc.appendChild(dravaza_element);
        }


        // Example: with language 2 and an empty database name, language_choice becomes "2" and the
        // file's login_db_name stays as it was.
        dravaza_element.setAttribute("language_choice", Short.toString(language_choice));
        if (login_db_name != null && login_db_name.length() > 0) {
            dravaza_element.setAttribute("login_db_name", login_db_name);
        }
        if (login_id_name != null && login_id_name.length() > 0) {
            dravaza_element.setAttribute("login_id_name", login_id_name);
        }
        // Opening the stream truncates the file before the TreeWalker sends the DOM as SAX events
        // to the handler, which writes UTF-8.
        FileOutputStream fos = new FileOutputStream(file);

        DefaultSAXOutputHandler handler = new DefaultSAXOutputHandler(fos, "UTF-8");
        TreeWalker tw = new TreeWalker(handler);
        tw.traverse(doc);
        fos.close();
    }

    /**
     * Writes to the same path that init reads: install directory plus CONFIGNAME.
     */
    public void save() throws Exception {
        this.save(CorePreferences.getConfigName());
    }
}
