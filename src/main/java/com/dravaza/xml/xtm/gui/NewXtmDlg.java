/*
 * Collects a new mapping's source schema file, its root element and a JDBC connection, then hands
 * them to the main frame as an XtmInfo. The schema is parsed once per path by parse, which
 * rootButton and okButton both call first. okButton then opens the connection with connect, takes
 * the chosen root out of the parsed tree and passes the result to XTMFrame.frame. setXtm, called
 * before the dialog is shown, preloads an existing XTM file's connection.
 */
package com.dravaza.xml.xtm.gui;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.dravaza.ut.GuiUt;
import com.dravaza.ut.comp.DbaButton;
import com.dravaza.ut.comp.DbaFileFilter;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.dialog.JdbcConnectionDlg;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.ut.resource.DBAImageResource;
import com.dravaza.ut.textField.FilePathField;
import com.dravaza.xml.node.AbstractXmlMutableTreeNode;
import com.dravaza.xml.treeBuilder.SourceTreeBuilder;
import com.dravaza.xml.xtm.XtmInfo;
import com.dravaza.xml.xtm.jdbc.JdbcDriverDetail;
import com.dravaza.xml.xtm.node.XslTemplateNode;
import com.dravaza.xml.xtm.node.XtmConnectNode;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Driver;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.filechooser.FileFilter;

/**
 * Asks for the source schema of a new mapping (an XML sample, a DTD or an XML Schema)
 * with its root element, and for the database connection, then opens the mapping.
 */
public class NewXtmDlg extends JDialog {

    private ResourceBundle res = ResourceBundle.getBundle("com.dravaza.xml.xtm.gui.resource.Res",LocaleManager.getLocale());

    /**
     * The three filters offer XML sample, DTD and XSD files; getType later picks the parser from
     * the extension, not from the chosen filter.
     */
    FilePathField schemaField = new FilePathField(XTMFrame.frame, null, new FileFilter[]{
            new DbaFileFilter("xml", res.getString("XML_Document_Type")),
            new DbaFileFilter("dtd", res.getString("DTD_Document_dtd_")),
            new DbaFileFilter("xsd", res.getString("XSD_Document_xsd_"))
        });
    /**
     * Not editable; it is filled by parse when there is one candidate, or by the chooser.
     */
    JTextField rootField = new JTextField();
    /**
     * Used only for its input panel and its stored connection values, not shown as a dialog here.
     */
    JdbcConnectionDlg jdbc = new JdbcConnectionDlg();

    /**
     * The action names its handler method as a string, so that string has to keep matching the
     * method's name below.
     */
    private DbaButton rootButton = new DbaButton(res.getString("Choose_root_element"), 'R', new ReflectionAction(this, "rootButton_actionPerformed"));
    private DbaButton okButton = new DbaButton(res.getString("Ok"), 'O', new ReflectionAction(this, "okButton_actionPerformed"));
    private DbaButton cancelButton = new DbaButton(res.getString("Cancel"), 'C', new ReflectionAction(this, "cancelButton_actionPerformed"));
    /**
     * Has no action of its own; jbInit hands it to enableDialogHelp.
     */
    private DbaButton helpButton = new DbaButton(res.getString("Help"), 'H');

    // the schema file parsed, and its tree of root elements
    private String parsed = null;
    /**
     * After a successful OK, getRoot has removed the chosen root from this tree while parsed still
     * names the file.
     */
    private AbstractXmlMutableTreeNode dummy = null;
    // an opened XTM file that has no project yet
    private String xtmfile = null;
    private XslTemplateNode xtmRoot = null;

    /**
     * Used outside Windows. The empty title is replaced in jbInit. A failure in jbInit is printed
     * and the dialog is still returned.
     */
    private NewXtmDlg(Frame frame, boolean modal) {
        super(frame, "", modal);
        try {
            jbInit();
            pack();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Used on Windows: owned by the main frame, with modality set after construction.
     */
    private NewXtmDlg() {
        super(XTMFrame.frame);
        setModal(true);
        try {
            jbInit();
            pack();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static NewXtmDlg createNewXtmDlg() {
        NewXtmDlg dlg = null;
        if (GuiUt.isWindows())
            dlg = new NewXtmDlg();
        else
            dlg = new NewXtmDlg(XTMFrame.frame, true);
        return dlg;
    }

    /**
     * Stacks the schema panel, the JDBC input panel and the button row vertically.
     */
    void jbInit() throws Exception {
        okButton.setIcon(DBAImageResource.getResource(getClass(), "/images/ut/ok.gif"));
        cancelButton.setIcon(DBAImageResource.getResource(getClass(), "/images/ut/cancel.gif"));
        helpButton.setIcon(DBAImageResource.getResource(getClass(), "/images/ut/help.gif"));

        setTitle(res.getString("New_XTM_file"));
        XTMFrame.frame.enableDialogHelp(getRootPane(), helpButton, "newxtmdlg");

        rootField.setEditable(false);
        // The button shows ... and moves its label into the tooltip.
        rootButton.setText("...");
        rootButton.setToolTipText(res.getString("Choose_root_element"));
        JPanel rootPanel = new JPanel(new BorderLayout());
        rootPanel.add(rootField, BorderLayout.CENTER);
        rootPanel.add(rootButton, BorderLayout.EAST);

        JPanel panel1 = new JPanel(new VerticalFlowLayout());
        panel1.setBorder(BorderFactory.createTitledBorder(res.getString("Source_schema")));
        panel1.add(getPanel(new JLabel(res.getString("File_path_")), schemaField));
        panel1.add(getPanel(new JLabel(res.getString("Root_element_")), rootPanel));

        // The same driver list that connect searches for a driver's class path.
        jdbc.setDrivers(XTMFrame.frame.getPreferences().getJdbcDrivers());
        JPanel panel2 = jdbc.getInputPanel();
        panel2.setBorder(BorderFactory.createTitledBorder(res.getString("Database")));

        JPanel panel3 = new JPanel(new FlowLayout(FlowLayout.CENTER));
        panel3.add(okButton);
        panel3.add(cancelButton);
        panel3.add(helpButton);

        JPanel panel = new JPanel(new VerticalFlowLayout());
        panel.add(panel1);
        panel.add(panel2);
        panel.add(panel3);
        getContentPane().add(panel);
    }

    /**
     * Fixes label and field at 100 and 300 pixels wide, both 22 high, so the rows line up.
     */
    private JPanel getPanel(JLabel l, JComponent c) {
        JPanel panel = new JPanel(new BorderLayout());
        l.setPreferredSize(new Dimension(100, 22));
        c.setPreferredSize(new Dimension(300, 22));
        panel.add(l, BorderLayout.WEST);
        panel.add(c, BorderLayout.CENTER);
        return panel;
    }

    /**
     * An XTM file to open once its source schema and connection are given.
     */
    public void setXtm(String xtmfile, XslTemplateNode xtmRoot) {
        this.xtmfile = xtmfile;
        this.xtmRoot = xtmRoot;
        if (xtmRoot.getChildCount() > 0) {
            // Expects the template's first child to be its connect node; a template without
            // children leaves the connection fields as they were.
            XtmConnectNode connect = (XtmConnectNode) xtmRoot.getChildAt(0);
            jdbc.setConnection(connect.getDriver(), connect.getDatasource(), connect.getUesr(), connect.getPassword());
        }
    }

    private static short getType(String file) {
        // The check ignores case, so a.XSD is an XML Schema; any other name, with or without an
        // extension, is read as an XML sample.
        String name = file.toLowerCase();
        if (name.endsWith(".dtd"))
            return XtmInfo.SOURCE_DTD;
        if (name.endsWith(".xsd"))
            return XtmInfo.SOURCE_XSD;
        return XtmInfo.SOURCE_XML;
    }

    /**
     * Parses the schema file once; a missing or unreadable one shows its message.
     */
    private boolean parse() {
        // Skips parsing when this path was parsed before, even if the file has changed since. A
        // failed attempt leaves parsed and dummy as they were, so the next call tries again.
        String file = schemaField.getText();
        if (file.equals(parsed))
            return true;
        try {
            if (!new File(file).isFile())
                throw new Exception(GuiUt.mapStringForProperty(res.getString("not_exist_"), file));
            dummy = SourceTreeBuilder.getSchemaTree(file, getType(file));
            parsed = file;
            // An XML sample always has one candidate and fills the root at once. With several
            // candidates, the root text from before is kept.
            if (dummy.getChildCount() == 1)
                rootField.setText(((AbstractXmlMutableTreeNode) dummy.getChildAt(0)).getLocalName());
            return true;
        } catch (Exception ex) {
            GuiUt.showErrorDlg(this, ex.getMessage(), null);
            return false;
        }
    }

    public void rootButton_actionPerformed(ActionEvent e) {
        if (!parse())
            return;
        JTree tree = new JTree(dummy);
        // The unnamed holder is hidden so its children show as top-level choices.
        tree.setRootVisible(false);
        SchemaChooseRootDlg dlg = SchemaChooseRootDlg.createWorkspaceDlg(this, tree, null);
        GuiUt.setCenterLocation(this, dlg);
        dlg.show();
        // A closed chooser with no selection leaves the root text unchanged.
        if (dlg.getSelection() != null)
            rootField.setText(dlg.getSelection().getLocalName());
    }

    public void okButton_actionPerformed(ActionEvent e) {
        if (!parse())
            return;
        XtmInfo info = new XtmInfo();
        info.schemafile = parsed;
        info.type = getType(parsed);
        info.xmlRootName = rootField.getText();
        info.dummy = dummy;
        // Commits the panel's input before its values are read.
        jdbc.confirm();
        info.driver = jdbc.getDriver();
        info.datasource = jdbc.getDatasource();
        info.user = jdbc.getUser();
        info.password = jdbc.getPassword();
        try {
            // A failed connection stops here before the tree is touched, so the root can still be
            // chosen again.
            connect(info);
        } catch (Exception ex) {
            GuiUt.showErrorDlg(this, res.getString("Connection_fail_"), ex.getMessage());
            return;
        }
        try {
            // Done after connecting, so a bad root name closes the connection just opened before
            // the error shows.
            info.xmlRoot = SourceTreeBuilder.getRoot(dummy, info.xmlRootName);
        } catch (Exception ex) {
            info.close();
            GuiUt.showErrorDlg(this, ex.getMessage(), null);
            return;
        }
        info.xtmfile = xtmfile;
        info.xtmRoot = xtmRoot;
        // Hidden before the frame takes over the project.
        setVisible(false);
        XTMFrame.frame.setXtmInfo(info);
        XTMFrame.frame.setActionStatus();
    }

    public void cancelButton_actionPerformed(ActionEvent e) {
        // Only hides the dialog; nothing parsed or typed is cleared.
        setVisible(false);
    }

    /**
     * Opens the connection of a project through its JDBC driver, loaded from the
     * driver's class path when it has one.
     */
    public static void connect(XtmInfo info) throws Exception {
        // Opens info.conn from info.driver, info.datasource, info.user and info.password. The
        // driver class is loaded from the class path stored with that driver in the preferences,
        // when there is one. Driver.connect is then called directly.
        String classpath = null;
        Vector drivers = XTMFrame.frame.getPreferences().getJdbcDrivers();
        for (int i = 0; i < drivers.size(); i++) {
            JdbcDriverDetail detail = (JdbcDriverDetail) drivers.elementAt(i);
            // The loop does not stop at a match, so with duplicate entries the last one's class
            // path is used.
            if (detail.getClassname().equals(info.driver))
                classpath = detail.getClasspath();
        }
        ClassLoader loader = NewXtmDlg.class.getClassLoader();
        if (classpath != null && classpath.length() > 0) {
            // Split on the platform separator. On Unix /opt/a.jar:/opt/b.jar gives two URLs.
            String[] paths = classpath.split(File.pathSeparator);
            URL[] urls = new URL[paths.length];
            for (int i = 0; i < paths.length; i++)
                urls[i] = new File(paths[i]).toURI().toURL();
            // The application loader is the parent, so classes it already has are found there
            // before the listed files are searched.
            loader = new URLClassLoader(urls, loader);
        }
        Driver driver = (Driver) Class.forName(info.driver, true, loader).getDeclaredConstructor().newInstance();
        Properties props = new Properties();
        // Properties rejects null values, so a missing user or password goes in as an empty
        // string.
        props.setProperty("user", info.user == null ? "" : info.user);
        props.setProperty("password", info.password == null ? "" : info.password);
        // Driver.connect returns null when the URL is not one the driver accepts. That case is
        // thrown with the datasource as its message, which okButton shows under Connection_fail_.
        info.conn = driver.connect(info.datasource, props);
        if (info.conn == null)
            throw new Exception(info.datasource);
    }
}
