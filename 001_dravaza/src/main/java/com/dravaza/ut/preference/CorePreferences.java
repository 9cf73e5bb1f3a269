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

public class CorePreferences {

	public final int LANGUAGE_CHOICE = 0;
	public final int LOGIN_DB_NAME = 1;
	public final int LOGIN_ID_NAME = 2;

	private static CorePreferences self = null;
	private static short language_choice = LocaleManager.getDefaultSystemLanguage();
	private static String login_db_name = "";
	private static String login_id_name = "";
	public static final String CONFIGNAME = ToolInfo.getToolConfigName();
	
	public CorePreferences() {
		try {
			init();
		} catch(Exception e) {
		}
	}

	private void init() throws Exception {
		String path = getWinInstallPath();
		init(path + CONFIGNAME);
	}

	private void init(String fileName) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setIgnoringElementContentWhitespace(true);
		factory.setNamespaceAware (true);
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document doc = builder.parse (new File(fileName));
		Transformer serializer = TransformerFactory.newInstance().
			newTransformer();
		serializer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

		String tmp = null;
		Node node = XPathAPI.selectSingleNode(doc, "/dravaza");
		if (node != null && node.getNodeType() == 1) {
			Element elm = (Element) node;
			tmp = elm.getAttribute("login_db_name");
			if (tmp != null && tmp.length() > 0) {
				login_db_name = tmp;
			}
			tmp = elm.getAttribute("login_id");
			if ( tmp != null && tmp.length() > 0 ) {
				login_id_name = tmp;
			}
			tmp = elm.getAttribute("language_choice");
			if (tmp != null && tmp.length() > 0) {
				language_choice = Short.parseShort(tmp);
				if (language_choice < 0)
					language_choice = 0;
			}
		}
	}

	public void resetDOM(Document doc) throws Exception {
		String temp = null;
		
		Node node = XPathAPI.selectSingleNode(doc, "/dravaza");

		if (node != null && node.getNodeType() == 1) {
			temp = ((Element) node).getAttribute("language_choice");
			if (temp != null && temp.length() > 0) {
				language_choice = Short.parseShort(temp);
			}
			temp = ((Element) node).getAttribute("login_db_name");
			if (temp != null && temp.length() > 0) {
				login_db_name = temp;
			}
			temp = ((Element) node).getAttribute("login_id_name");
			if (temp != null && temp.length() > 0) {
				login_id_name = temp;
			}
		}
		LocaleManager.getLocaleManager().resetLocale(language_choice);
	}

	public void setDOM(Document doc, int options, String attributeData) throws Exception {
		Element root = null;
		Element dravaza = null;

		NodeList nl = doc.getElementsByTagName("dravaza");

		if (nl.getLength() > 0) {
			dravaza = (Element) nl.item(0);
		} else {
			resetDOM(doc);
		}

		root = doc.getDocumentElement();
		if (root == null) {
			dravaza = doc.createElement("dravaza");
			doc.appendChild(dravaza);
		} else if (!root.getNodeName().equals("dravaza")) {
			dravaza = doc.createElement("dravaza");
			doc.replaceChild(dravaza, root);
		} else {
			dravaza = root;
		}

		switch(options) {
		case LANGUAGE_CHOICE:
			if( attributeData != null && attributeData.length() > 0 ) {
				dravaza.setAttribute("language_choice",  attributeData);
				language_choice = Short.parseShort( attributeData );
			}
			break;
		case LOGIN_DB_NAME:
			if( attributeData != null && attributeData.length() > 0 ) {
				dravaza.setAttribute("login_db_name", attributeData);
				login_db_name = attributeData;
			}
			break;
		case LOGIN_ID_NAME:
			if( attributeData != null && attributeData.length() > 0 ) {
				dravaza.setAttribute("login_id_name", attributeData);
				login_id_name = attributeData;
			}
			break;
		default:
			break;
		}
	}

	public void setDOM(Document doc) throws Exception {

		Element root = null;
		Element dravaza = null;

		NodeList nl = doc.getElementsByTagName("dravaza");

		if (nl.getLength() > 0) {
			dravaza = (Element) nl.item(0);
		} else {
			resetDOM(doc);
		}

		root = doc.getDocumentElement();
		if (root == null) {
			dravaza = doc.createElement("dravaza");
			doc.appendChild(dravaza);
		} else if (!root.getNodeName().equals("dravaza")) {
			dravaza = doc.createElement("dravaza");
			doc.replaceChild(dravaza, root);
		} else {
			dravaza = root;
		}

		dravaza.setAttribute("language_choice", Short.toString(
			language_choice));
		if (login_db_name != null && login_db_name.length() > 0)
			dravaza.setAttribute("login_db_name", login_db_name);
		if ( login_id_name != null && login_id_name.length() > 0 ) {
			dravaza.setAttribute("login_id_name", login_id_name );
		}
	}

	public static short getLanguageChoice() {
		return language_choice;
	}

	public static void setLanguageChoice(short language_choice) {
		CorePreferences.language_choice = language_choice;
	}

	public static String getLoginDbName() {
		return login_db_name;
	}

	public static void setLoginDbName(String login_db_name) {
		CorePreferences.login_db_name = login_db_name;
	}

	public static String getLoginIdName() {
		return login_id_name;
	}

	public static void setLoginIdName(String login_id) {
		CorePreferences.login_id_name = login_id;
	}

	public static String getConfigName() {
		String path = getWinInstallPath();
		return path + CONFIGNAME;
	}

	public static String getWinInstallPath() {
		String fileSeparator = System.getProperty("file.separator");
		JdmConfig config = new JdmConfig();
		String path = config.filePath("dmconfig.ini");

		int index = path.lastIndexOf(fileSeparator);
		if (index > 0) {
			return path.substring(0, index + 1);
		}
		else {
			return "";
		}
	}

	public static void initCorePreferences() {
		if (self == null)
			self = new CorePreferences();
	}

	public static CorePreferences getCorePreferences() {
		if (self == null) {
			self = new CorePreferences();
		}
		return self;
	}

	public void updateAttributes(Document doc, String attributeData, int options, boolean fileExist) {
		Element element = null;
		
		if (fileExist) {
			NodeList nl = doc.getElementsByTagName("dravaza");
			if (nl.getLength() > 0) {
				element = (Element) nl.item(0);
			}
			switch(options) {
			case LANGUAGE_CHOICE:
				if (attributeData != null && attributeData.length() > 0) {
					element.setAttribute("language_choice", attributeData);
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
			default:
				break;
			}
		} else {
			element = doc.createElement("dravaza");
			switch(options) {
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
			default:
				break;
			}
		}
	}

	private void save(String fileName) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setIgnoringElementContentWhitespace(true);
		factory.setNamespaceAware (true);
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document doc = null;
		Element dravaza_element = null;

		File file = new File(fileName);
		if (file.exists()) {
			doc = builder.parse (file);
			NodeList nl = doc.getElementsByTagName("dravaza");
			if (nl.getLength() > 0) {
				dravaza_element = (Element) nl.item(0);
			}
		} else {
			doc = builder.newDocument();
			dravaza_element = doc.createElement("dravaza");
			doc.appendChild(dravaza_element);
		}

		dravaza_element.setAttribute("language_choice", Short.toString(language_choice));
		if (login_db_name != null && login_db_name.length() > 0) {
			dravaza_element.setAttribute("login_db_name", login_db_name);
		}
		if (login_id_name != null && login_id_name.length() > 0) {
			dravaza_element.setAttribute("login_id_name", login_id_name);
		}

		FileOutputStream fos = new FileOutputStream(file);
		DefaultSAXOutputHandler handler = new DefaultSAXOutputHandler(fos, "UTF-8");
		TreeWalker tw = new TreeWalker(handler);
		tw.traverse (doc);
		fos.close();
	}

	public void save() throws Exception {
		String path = getWinInstallPath();
		save(path + CONFIGNAME);
	}
}
