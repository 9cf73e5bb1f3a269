/*
 * Main window of a template editor that keeps several templates open at once, each as an
 * XTTFileInfoObject in xtt_cbm carrying its own tree table, undo manager and undo support.
 * Opening, importing or creating a template first sets root and then calls initTree, which builds
 * the view tree and registers and selects the entry. Choosing a combo entry copies that entry's
 * objects into the shared fields treeTable, undoManager, undoSupport and root. Each edit handler
 * changes the XTTTreeNodeInterface model and the DefaultMutableTreeNode view together, posts an
 * undo edit, marks the selected entry modified and calls refresh_XTTCombo to bring the title and
 * buttons back in step.
 */
package com.dravaza.xml.xtt.console;

import com.dravaza.importxsddtd.ImportPartXSDDTDDlg;
import com.dravaza.importxsddtd.XSDDTDDisabledTreeNode;
import com.dravaza.importxsddtd.XSDDTDTree;
import com.dravaza.importxsddtd.xsd.XSDParser;
import com.dravaza.misc.DTDHandler;
import com.dravaza.misc.XMLImageResource;
import com.dravaza.misc.XTTTabbedPane;
import com.dravaza.misc.XTTUt;
import com.dravaza.preferences.PreferencesDlg;
import com.dravaza.preferences.PreferencesXml;
import com.dravaza.preferences.TreeOperationOptionDlg;
import com.dravaza.sqleditor.SQLTextPane;
import com.dravaza.treetable.JTreeTable;
import com.dravaza.treetable.XTTTableModel;
import com.dravaza.undo.DeleteNodeUndoEdit;
import com.dravaza.undo.InsertNodeEdit;
import com.dravaza.undo.XTTUndoManager;
import com.dravaza.ut.AboutBox;
import com.dravaza.ut.DatabaseConnection;
import com.dravaza.ut.GuiUt;
import com.dravaza.ut.WebBrowser;
import com.dravaza.ut.comp.DbaButton;
import com.dravaza.ut.comp.DbaFileFilter;
import com.dravaza.ut.comp.XTTFileChooser;
import com.dravaza.ut.locale.LocaleChangeEvent;
import com.dravaza.ut.locale.LocaleChangeListener;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.ut.resource.HelpResourceBundle;
import com.dravaza.xml.node.Attribute;
import com.dravaza.xml.node.QueryElement;
import com.dravaza.xml.node.Template;
import com.dravaza.xml.node.display.AbstractDisplayPanel;
import com.dravaza.xml.node.display.AttributeMainPanel;
import com.dravaza.xml.node.display.ElementMainPanel;
import com.dravaza.xml.xtt.dlg.ErrorLogDlg;
import com.dravaza.xml.xtt.dlg.LoginDlg;
import com.dravaza.xml.xtt.dlg.ParameterDlg;
import com.dravaza.xml.xtt.dlg.ValidationInvalidPanel;
import com.dravaza.xml.xtt.dlg.ValidationResultDlg;
import com.dravaza.xml.xtt.tree.TableSchemaViewerTree;
import com.dravaza.xml.xtt.tree.XTTTree;
import com.dravaza.xml.xtt.xttobjects.DocumentInfoObject;
import com.dravaza.xml.xttinterface.XTTTreeNodeInterface;

import dbmaker.sql.JdbcOdbcConnection;
import dbmaker.xml.XTT;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.help.CSH;
import javax.help.DefaultHelpBroker;
import javax.help.HelpSet;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.undo.UndoableEdit;
import javax.swing.undo.UndoableEditSupport;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Title:        XML Transfer Template<p>
 */

public class XTTFrame extends JFrame implements LocaleChangeListener{

	/**
	 * Strings for menus, dialogs and tabs; loaded in jbInit and reloaded in localeChanged, so any
	 * getString after a language switch uses the new locale.
	 */
	private ResourceBundle res = null;
    private JPanel contentPane;

	private JPanel topPanel = new JPanel(new BorderLayout());
	private JPanel bottomPanel = new JPanel(new BorderLayout());
	private JLabel statusBar = new JLabel();

	private JScrollPane rightTopScrollPane = new JScrollPane();
	private JPanel leftPanel = new JPanel(new BorderLayout());
	private JPanel rightPanel = new JPanel(new BorderLayout());
	private JSplitPane verticalSplitPane = new JSplitPane();
	private JSplitPane horizontalSplitPane = new JSplitPane();
	private JTabbedPane xttpanels = new JTabbedPane();

	/**
	 * The window instance as other classes see it: set in the constructor, read by the static
	 * helpers setXTTModified and xttRefresh_xttCombo, and passed to dialogs as their owner. If a
	 * second XTTFrame were built, this would point at the newer one.
	 */
	public static XTTFrame frame = null;
	/**
	 * Template being edited. Each open, import or new command assigns it before calling initTree;
	 * a failed import leaves it null, which initTree takes to mean nothing was opened. Selecting a
	 * combo entry resets it to the user object of that entry's tree row 0.
	 */
	public Template root = null;
	private QueryElement importedRoot = null;
	public TableSchemaViewerTree tree1 = null;

	public XTTToolBar xttToolBar = null;
	public XTTMenuBar menubar = null;
	/**
	 * Model of the tool bar combo box. Every element is an XTTFileInfoObject for one open
	 * template, and the selected one is the entry that the save, close, run and edit handlers act
	 * on.
	 */
	DefaultComboBoxModel xtt_cbm = new DefaultComboBoxModel();
	/**
	 * Database connection used by Run and the schema tree; Disconnect_MenuItem_actionPerformed
	 * closes it and sets the field back to null.
	 */
	public DatabaseConnection conn = null;
	private JPanel designPanel = new JPanel(new BorderLayout());
	private JPanel sourcePanel = new JPanel(new BorderLayout());
	/**
	 * Tree table of the selected template only; xttComboBox_actionPerformed replaces it with the
	 * one stored in the newly selected entry, so a handler must not hold on to it across a
	 * selection change.
	 */
	private JTreeTable treeTable = null;
	private JPanel toolBarPanel = new JPanel(new BorderLayout());
	private JScrollPane sourceScroll = new JScrollPane();
	public XTTTableModel treeTableModel = null;
	private JScrollPane designScroll = new JScrollPane();

	/**
	 * Whether a database connection is open. connectMenuitem_actionPerformed reads it after the
	 * login dialog returns, and the combo and close handlers use it to decide whether run,
	 * validation, refresh and the drag-mode toggles are enabled.
	 */
	public boolean isConnect = false;

	/**
	 * Every untitled name handed out by getNextNewEditingFileName. An entry whose content is still
	 * one of these names has no real path yet, so Save routes to Save As and Close and Exit offer
	 * Save As; names are never removed, so none is reused within a session.
	 */
	private Vector emptyXTTVector = new Vector();
	private final String untitle = "untitle";
	private int untitle_serial = 0;
	private int xtt_selected_index = -1;

	/**
	 * Clipboard for copy, cut and paste. Copy stores a duplicate, cut stores the removed object
	 * itself, and paste duplicates it again each time, so one copy can be pasted any number of
	 * times without the pasted nodes sharing state.
	 */
	private XTTTreeNodeInterface transferXTT = null;
	private TreePath copyTreePath = null;
	private TreePath pasteTreePath = null;
	private DefaultMutableTreeNode copy_dmtn = null;
	private DefaultMutableTreeNode paste_dmtn = null;
	/**
	 * Numeric suffix tried by isExistQueryObjectName; it climbs while candidate names are taken
	 * and goes back to 0 once a free name is found.
	 */
	private int query_serial = 0;
	private int space_count = 0;
	/**
	 * Encoding used for Local Code and for entries with no declared encoding, chosen once from the
	 * JVM locale in setSystemEncoding.
	 */
	private String system_encoding;
	/**
	 * Query names collected by getTemplateData while a template is parsed. initTree copies them
	 * into the new tree table's query object vector, so every load path clears this first to keep
	 * names from an earlier file out.
	 */
	private Vector tmpVector = new Vector();
	private String schema_uri = null;
	/**
	 * Component that nextFocus will focus once and then forget; set through setNextFocus.
	 */
	private JComponent nextComp = null;
	/**
	 * Frame-level handles to the selected entry's undo objects. Handlers post edits to
	 * undoSupport; its UndoAdapter listener then adds them to whatever undoManager holds at that
	 * moment, which after a combo change is the newly selected entry's manager.
	 */
	public XTTUndoManager undoManager = null;
	public UndoableEditSupport undoSupport = null;
	public UndoAdapter undoAdapter = null;
	/**
	 * Undo queue size recorded right after each posted edit.
	 */
	public int from = -1;
	/**
	 * Shared preferences object; it supplies window geometry, the selected directory and the
	 * insert, add/replace and element/attribute modes read throughout this class, and it is saved
	 * by the toggle handlers and on exit.
	 */
	public PreferencesXml px = PreferencesXml.getPreferencesXml();

	/**
	 * Help set and broker built by initHelpSet; both stay null when the help set cannot be loaded,
	 * which turns enableDialogHelp into a no-op.
	 */
	private HelpSet mainHS = null;
	DefaultHelpBroker mainHB = null;
	private HelpResourceBundle helpres = null;
	private ActionListener cshListener_menuitem = null;

	private JLabel dbLabel = null;


    public XTTFrame() {
        // Window events must be enabled for processWindowEvent to receive WINDOW_CLOSING and run
        // the exit routine.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try {
			// Assigned before jbInit, so the static reference is already set while the menu bar,
			// tool bar and panels are being built.
			frame = this;
            jbInit();
        }
        catch(Exception e) {
            // A failure in jbInit is only printed; the constructor still returns a window that may
            // be only partly built.
            e.printStackTrace();
        }
    }
    //Component initialization
    private void jbInit() throws Exception  {

		// If no bundle exists for the current locale, the locale is reset to the system default
		// language, the bundle is loaded again and the stored language choice is set to English; a
		// second failure propagates out of jbInit.
		try{
			this.res = ResourceBundle.getBundle("com.dravaza.xml.xtt.console.resource.Res", LocaleManager.getLocale());
		}catch(MissingResourceException mre){
			LocaleManager.getLocaleManager().resetLocale(LocaleManager.getDefaultSystemLanguage());
			this.res = ResourceBundle.getBundle("com.dravaza.xml.xtt.console.resource.Res", LocaleManager.getLocale());
			PreferencesXml.setLanguageChoice(LocaleManager.ENGLISH);
		}

		dbLabel = new JLabel(res.getString("Database") + ":");

		// Registered so that localeChanged retitles menus, tabs, labels and the property tabs when
		// the language changes.
		LocaleManager.getLocaleManager().addLocaleChangeListener(this);
		menubar = new XTTMenuBar();
		xttToolBar = new XTTToolBar();
        setIconImage(XMLImageResource.getResource(getClass(), "/xmlimages/toolicon.gif").getImage());
        contentPane = (JPanel) this.getContentPane();
		rightTopScrollPane.setBorder(BorderFactory.createEtchedBorder());
        contentPane.setLayout(new BorderLayout());
        // Window size comes from preferences; the call goes through the overridden setSize, which
        // also gives the tool bar its taller band when the stored width is below 881.
        this.setSize(new Dimension(px.getFrameWidth(), px.getFrameHeight()));
        this.setTitle("XML Transfer Template");
        statusBar.setText(res.getString("No_database_connect"));
        statusBar.setBorder(BorderFactory.createLoweredBevelBorder());
		this.setJMenuBar(menubar);
		verticalSplitPane.setLeftComponent(leftPanel);
		verticalSplitPane.setRightComponent(rightPanel);
		// Divider positions come from preferences; getVerticalDividerLocation and
		// getHorizontalDividerLocation read the current positions back.
		verticalSplitPane.setDividerLocation(px.getVerticalDividerLocation());
		topPanel.add(verticalSplitPane, BorderLayout.CENTER);
		rightPanel.add(dbLabel, BorderLayout.NORTH);
		rightPanel.add(rightTopScrollPane, BorderLayout.CENTER);
		horizontalSplitPane.setDividerLocation(px.getHorizontalDividerLocation());
		horizontalSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
		horizontalSplitPane.setTopComponent(topPanel);
		horizontalSplitPane.setBottomComponent(bottomPanel);
		contentPane.add(statusBar, BorderLayout.SOUTH);
		contentPane.add(horizontalSplitPane, BorderLayout.CENTER);
		leftPanel.add(xttpanels);
		// Must run after menubar and xttToolBar exist, because it wires the help menu item and the
		// help tool button to the help broker.
		initHelpSet();
		// The combo box shows xtt_cbm, so adding or removing XTTFileInfoObject entries in the
		// model is what changes the list of open templates.
		xttToolBar.xttComboBox.setModel(xtt_cbm);
		toolBarPanel.add(xttToolBar,BorderLayout.CENTER);
		contentPane.add(toolBarPanel, BorderLayout.NORTH);
		xttpanels.add(res.getString("Design"), designPanel);
		xttpanels.add(res.getString("Source"), sourcePanel);
		// The Source tab stays disabled until initTree opens a template; Close disables it again
		// when the last template goes.
		xttpanels.setEnabledAt(1, false);
		// Switching tabs goes through xttpanels_stateChanged, which regenerates the source text
		// each time the Source tab is shown.
		xttpanels.addChangeListener( new ChangeListener(){
			public void stateChanged(ChangeEvent e){
				xttpanels_stateChanged(e);
			}
		});
		// Toggle buttons start in the states stored in preferences, so they match the modes that
		// the insert and paste handlers read.
		this.setToggleButtonStatus();
		//get system_encoding setting.
		setSystemEncoding();
		//-------------- disable toolbar button -----------------
		xttToolBar.closeToolButton.setEnabled(false);
		// Nothing is open and no database is connected yet, so every file, edit, run and drag-mode
		// control starts disabled; xttComboBox_actionPerformed, refresh_XTTCombo and
		// connectMenuitem_actionPerformed enable them later.
		xttToolBar.saveToolButton.setEnabled(false);
		xttToolBar.runToolButton.setEnabled(false);
		//-------------- disable menu button -------------------
		menubar.Disconnect_MenuItem.setEnabled(false);
		menubar.Validation_MenuItem.setEnabled(false);
		menubar.Refresh_MenuItem.setEnabled(false);

		xttToolBar.attributeToolButton.setEnabled(false);
		xttToolBar.elementToolButton.setEnabled(false);
		xttToolBar.upToolButton.setEnabled(false);
		xttToolBar.downToolButton.setEnabled(false);
		menubar.Close_MenuItem.setEnabled(false);
		menubar.Save_MenuItem.setEnabled(false);
		menubar.SaveAs_MenuItem.setEnabled(false);
		menubar.Generate_DTD_MenuItem.setEnabled(false);
		menubar.Generate_XSD_MenuItem.setEnabled(false);
		menubar.Undo_MenuItem.setEnabled(false);
        menubar.Run_MenuItem.setEnabled(false);
		menubar.Insert_Menu.setEnabled(false);

		menubar.Element_MenuItem.setEnabled(false);
		menubar.Attribute_MenuItem.setEnabled(false);
		menubar.Copy_MenuItem.setEnabled(false);
		menubar.Cut_MenuItem.setEnabled(false);
		menubar.Paste_MenuItem.setEnabled(false);
		menubar.Remove_MenuItem.setEnabled(false);

		xttToolBar.removeToolButton.setEnabled(false);

		xttToolBar.elementToggleButton.setEnabled(false);
		xttToolBar.attributeToggleButton.setEnabled(false);
		xttToolBar.addToggleButton.setEnabled(false);
		xttToolBar.replaceToggleButton.setEnabled(false);
		xttToolBar.showAgainToggleButton.setEnabled(false);

		// The design scroll pane uses a DesignViewport; the selected entry's tree table is added
		// to this viewport on each combo change.
		designScroll.setViewport(new DesignViewport());

		// Resize events go to an XTTFrameResizeAdapter that receives this frame.
		this.addComponentListener(new XTTFrameResizeAdapter(this));
   }

   /**
    * Picks the tool bar band height from the window width and lays the window out again: a width
    * of 880 gives a band 56 pixels high, 881 or more gives 30; the preferred width stays 1000 in
    * both cases.
    */
   final void resetToolBar(){
		int width = this.getWidth();

		if(width < 881){
			toolBarPanel.setMinimumSize(new Dimension(1000, 56));
			toolBarPanel.setPreferredSize(new Dimension(1000, 56));
		}else{
			toolBarPanel.setMinimumSize(new Dimension(1000, 30));
			toolBarPanel.setPreferredSize(new Dimension(1000, 30));
		}
		toolBarPanel.revalidate();
		toolBarPanel.repaint();
		contentPane.revalidate();
		contentPane.repaint();
   }

	/**
	 * <p>Gets the help set name depending on the locale.</p>
	 * <p> </p>
	 *
	 * @return java.lang.String
	 *  The name of help set
	 */
	private static String getHelpSetName(){
		// The help set file name depends only on the help file language: the Japanese setting
		// selects JXML.hs, any other value XML.hs.
		String s = "XML.hs";
		switch(LocaleManager.getHelpFileLanguage()){
			case LocaleManager.JAPANESE:
				s = "JXML.hs";
				break;
			default:
				s = "XML.hs";
				break;
		}
		return s;
	}

	/**
	 * <p>Initialize the help set. </p>
	 * <p> </p>
	 *
	 */
	private void initHelpSet(){
		// Loads the help set through this class's class loader, binds F1 on the root pane and on
		// the help menu item to the home topic, and makes the help menu item and tool button show
		// context help. Any failure while loading disables both controls and leaves mainHS and
		// mainHB null.
		String helpsetName = getHelpSetName();
		JMenuItem helpMenuItem = menubar.getHelpButton();
		DbaButton helpToolButton = xttToolBar.getHelpButton();
		try{
			// Cleared first, so a failure further down leaves both fields null rather than half
			// set.
			mainHS = null;
			mainHB = null;
			helpres = new HelpResourceBundle("com.dravaza.xml.xtt.console.resource.help");
			String helpid = helpres.getString("home");

			ClassLoader cl = XTTFrame.class.getClassLoader();
			URL url = HelpSet.findHelpSet(cl, helpsetName);
			mainHS = new HelpSet(cl, url);
			mainHB = (DefaultHelpBroker)mainHS.createHelpBroker();
			mainHB.enableHelpKey(this.getRootPane(), helpid, null);
			// One listener is shared by the help menu item and the help tool button; it shows help
			// for the component that fired the action.
			cshListener_menuitem = new CSH.DisplayHelpFromSource(mainHB);
			helpMenuItem.addActionListener(cshListener_menuitem);
			helpMenuItem.setEnabled(true);
			helpToolButton.addActionListener(cshListener_menuitem);
			helpToolButton.setEnabled(true);
			CSH.setHelpIDString(this, helpid);
			mainHB.enableHelpKey(helpMenuItem, helpid, null);
		}catch(Exception ex){
			System.out.println("Help Set " + helpsetName + " not found");
			ex.printStackTrace();
			helpMenuItem.setEnabled(false);
			helpToolButton.setEnabled(false);
		}
	}

	/**
	 * Lets a dialog register its own help topic: id is looked up in the help resource bundle, then
	 * F1 on comp and a click on button open that topic. Does nothing when help failed to load;
	 * either comp or button may be null to skip it.
	 */
	public void enableDialogHelp(Component comp, JButton button, String id){
		if(mainHB == null)
			return;
		String helpid = helpres.getString(id);
		if(comp != null)
			mainHB.enableHelpKey(comp, helpid, mainHS);
		if(button != null)
		mainHB.enableHelpOnButton(button, helpid, mainHS);
	}

	/**
	 * Chooses the encoding used for Local Code from the JVM locale. The specification version is
	 * parsed as a float, so 1.8 or 11 compare above 1.3 and the region comes from user.country,
	 * while a version of 1.3 itself reads user.region.
	 */
	private void setSystemEncoding(){
		String jvm_version = System.getProperty("java.specification.version");
		float fv = Float.parseFloat(jvm_version);
		String region = null;
		if(fv > 1.3)
			region = System.getProperty("user.country");
		else
			region = System.getProperty("user.region");
		String language = System.getProperty("user.language");
		System.getProperty("java.endorsed.dirs");
		System.getProperty("java.home");
		// Only three language and region pairs map to a national encoding: zh with TW gives BIG5,
		// zh with CN gives GB2312, ja with JP gives Shift_JIS. Any other pair, for instance en
		// with US or zh with HK, gives US-ASCII.
		if("TW".equals(region) && "zh".equals(language)){
			system_encoding = "BIG5";
		}else if("CN".equals(region) && "zh".equals(language)){
			system_encoding = "GB2312";
		}else if("JP".equals(region) && "ja".equals(language)){
			system_encoding = "Shift_JIS";
		}else
			system_encoding = "US-ASCII";
	}

	/**
	 * Selects and scrolls to the direct child of inNode whose user object equals xtt; deeper
	 * descendants are not searched, and when no child matches the selection is left as it was. The
	 * wait cursor is shown around the search.
	 */
	public void setAfterActionTreePath(DefaultMutableTreeNode inNode, XTTTreeNodeInterface xtt){
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		DefaultMutableTreeNode node = null;
		XTTTreeNodeInterface xttObject = null;
		int count = inNode.getChildCount();
		int row = 0;
		TreePath path = null;
		for(int i=0; i<count; i++){
			node = (DefaultMutableTreeNode)inNode.getChildAt(i);
			xttObject = (XTTTreeNodeInterface)node.getUserObject();
			if(xtt.equals(xttObject)){
				path = new TreePath(node.getPath());
				treeTable.getTree().makeVisible(path);
				row =  treeTable.getTree().getRowForPath(path);
				treeTable.getSelectionModel().setSelectionInterval(row, row);
				treeTable.getTree().scrollPathToVisible(path);
				break;
			}
		}
		this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Re-expands every node in the subtree whose object reports isExpand, depth first. refreshTree
	 * needs this because reloading a node in the DefaultTreeModel makes the JTree collapse
	 * everything below it, which would lose the user's expanded state.
	 */
	private void reloadTreeStatus(DefaultMutableTreeNode node){
		XTTTreeNodeInterface selfXTT = (XTTTreeNodeInterface)node.getUserObject();
		if(selfXTT.isExpand()){
			TreePath tp = new TreePath(node.getPath());
			treeTable.getTree().expandPath(tp);
		}
		int children_size = node.getChildCount();
		if(children_size > 0){
			DefaultMutableTreeNode childNode = null;
			XTTTreeNodeInterface xtt = null;
			for(int i=0; i<children_size; i++){
				childNode = (DefaultMutableTreeNode)node.getChildAt(i);
				if(childNode != null)
					reloadTreeStatus(childNode);
			}
		}else
			return;
	}

	/**
	 * Reloads node and, when given, its parent, then restores expansion from the parent if
	 * present, else from node itself, and repaints through refreshXTT. Cut passes the removed node
	 * and its former parent; the other callers pass the parent whose children changed and null.
	 */
	public void refreshTree(DefaultMutableTreeNode node, DefaultMutableTreeNode parentNode){
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		DefaultTreeModel model = (DefaultTreeModel)treeTable.getTree().getModel();
		model.reload(node);
		if(parentNode != null)
			model.reload(parentNode);
		if(parentNode != null)
			this.reloadTreeStatus(parentNode);
		else
			this.reloadTreeStatus(node);
		refreshXTT();
		this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Throws away the schema viewer tree and puts a fresh TableSchemaViewerTree into the
	 * right-hand pane, so its contents are read again.
	 */
	public void refreshToolButton_actionPerformed(ActionEvent e) {
		rightTopScrollPane.getViewport().removeAll();
		tree1 = new TableSchemaViewerTree();
		rightTopScrollPane.getViewport().add(tree1);
	}

	/**
	 * Walks down through the first child at each level, returning the first node whose object
	 * equals xtt, or the first leaf reached. For a chain Template, A, B with xtt equal to B's
	 * object, it checks A, then B, and returns B; siblings after the first child are never
	 * examined.
	 */
	private DefaultMutableTreeNode getInvalidDefaultMutableTreeNode(DefaultMutableTreeNode fromNode, XTTTreeNodeInterface xtt){
		DefaultMutableTreeNode node = null;
		XTTTreeNodeInterface xttObj = null;
		int childCount = fromNode.getChildCount();
		int i = 0;
		if(i >= childCount)
			return fromNode;
		node = (DefaultMutableTreeNode)fromNode.getChildAt(i);
		xttObj = (XTTTreeNodeInterface)node.getUserObject();
		if(xtt.equals(xttObj))
			return node;
		return getInvalidDefaultMutableTreeNode(node, xtt);
	}

	/**
	 * Undoes the latest edit of the selected template, then enables the Undo item only if another
	 * step remains; the manager used is the one swapped in for the selected entry.
	 */
	public void Undo_MenuItem_actionPerformed (ActionEvent e){
		if(undoManager.canUndo())
			undoManager.undo();
		if((undoManager == null) || (!undoManager.canUndo()))
			menubar.Undo_MenuItem.setEnabled(false);
		else
			menubar.Undo_MenuItem.setEnabled(true);
	}

	public void Find_MenuItem_actionPerformed (ActionEvent e){}

	/**
	 * Moves the selected node one place up by moving its previous sibling below it, in both the
	 * model and the view. Needs a selection with a previous sibling under a QueryElement parent,
	 * which setButtonStatus4UpDown ensures by enabling the button only then. Example: children [A,
	 * B] with B selected: A is removed at position 0 and re-added at 1, giving [B, A] in both
	 * trees.
	 */
	public void upToolButton_actionPerformed(ActionEvent e){
		DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode)treeTable.getTree().getSelectionPath().getLastPathComponent();
		XTTTreeNodeInterface xtt = (XTTTreeNodeInterface)dmtn.getUserObject();
		DefaultMutableTreeNode p_dmtn = dmtn.getPreviousSibling();
		XTTTreeNodeInterface p_xtt = (XTTTreeNodeInterface)p_dmtn.getUserObject();
		XTTTreeNodeInterface parentXTT = xtt.getParent();

		// Removing the view node directly does not notify the tree model; the insertNodeInto below
		// and the reload inside refreshTree bring the displayed rows back in line.
		p_dmtn.removeFromParent();
		int pos = parentXTT.getChildren().indexOf(p_xtt);
		((QueryElement)parentXTT).remove(p_xtt);
		((QueryElement)parentXTT).addChildAt(p_xtt, pos + 1);

		// Index of the selected node once the previous sibling has left, so index + 1 puts that
		// sibling right after it, matching pos + 1 in the model.
		int index = ((DefaultMutableTreeNode)dmtn.getParent()).getIndex(dmtn);
		((DefaultTreeModel)treeTable.getTree().getModel()).insertNodeInto(p_dmtn, (DefaultMutableTreeNode)dmtn.getParent(), index + 1);

		//refresh tree
		refreshTree((DefaultMutableTreeNode)dmtn.getParent(), null);
		// After the reload the moved node is made visible and selected again by its row, so it
		// stays selected at its new place; the entry is then marked modified and its title gains
		// the asterisk.
		TreePath p = new TreePath(dmtn.getPath());
		treeTable.getTree().makeVisible(p);
		int row = treeTable.getTree().getRowForPath(p);
		treeTable.getSelectionModel().setSelectionInterval(row, row);
		((AbstractTableModel)(treeTable.getModel())).fireTableChanged(new TableModelEvent(treeTable.getModel()));
		refreshXTT();
		((XTTFileInfoObject)xttToolBar.xttComboBox.getSelectedItem()).setModified(true);
		refresh_XTTCombo();
	}

	/**
	 * Mirror of the up move: the selected node itself is removed and re-added one place later.
	 * Example: children [A, B] with A selected: A leaves position 0, giving [B], and is added at 0
	 * + 1, giving [B, A]; in the view A is inserted after B's new index 0.
	 */
	public void downToolButton_actionPerformed(ActionEvent e){
		DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode)treeTable.getTree().getSelectionPath().getLastPathComponent();
		XTTTreeNodeInterface xtt = (XTTTreeNodeInterface)dmtn.getUserObject();
		DefaultMutableTreeNode n_dmtn = dmtn.getNextSibling();
		XTTTreeNodeInterface n_xtt = (XTTTreeNodeInterface)n_dmtn.getUserObject();
		XTTTreeNodeInterface parentXTT = xtt.getParent();
		dmtn.removeFromParent();
		int pos = parentXTT.getChildren().indexOf(xtt);
		((QueryElement)parentXTT).remove(xtt);
		((QueryElement)parentXTT).addChildAt(xtt, pos + 1);

		int index = ((DefaultMutableTreeNode)n_dmtn.getParent()).getIndex(n_dmtn);
		((DefaultTreeModel)treeTable.getTree().getModel()).insertNodeInto(dmtn, (DefaultMutableTreeNode)n_dmtn.getParent(), index + 1);

		//refresh tree
		refreshTree((DefaultMutableTreeNode)n_dmtn.getParent(), null);
		TreePath p = new TreePath(dmtn.getPath());
		treeTable.getTree().makeVisible(p);
		int row = treeTable.getTree().getRowForPath(p);
		treeTable.getSelectionModel().setSelectionInterval(row, row);
		((AbstractTableModel)(treeTable.getModel())).fireTableChanged(new TableModelEvent(treeTable.getModel()));
		refreshXTT();
		((XTTFileInfoObject)xttToolBar.xttComboBox.getSelectedItem()).setModified(true);
		refresh_XTTCombo();
	}

	/**
	 * Opens a file from the recent files list. A missing file only reports an error; a path
	 * already open just selects its combo entry, compared by absolute path. Otherwise the
	 * directory part goes to the preferences, the template is loaded into root and initTree
	 * registers it under its absolute path.
	 */
	public void openRecentFile(String ss){
		File f = new File(ss);

		if(!f.exists()){
			String s1 = res.getString("not_exist_");
			String s2 = GuiUt.mapStringForProperty(s1, f.getAbsolutePath());
			GuiUt.showErrorDlg(this, s2, null);
			return;
		}
		String s = f.getAbsolutePath();
		XTTFileInfoObject file_info = null;
		int combo_size = xttToolBar.xttComboBox.getItemCount();
		int i = 0;
		boolean b = false;
		for(; i<combo_size ; i++){
			file_info = (XTTFileInfoObject)xttToolBar.xttComboBox.getItemAt(i);
			if(s.equals(file_info.getContent())){
				b = true;
				break;
			}
		}
		if(b == true){
			xttToolBar.xttComboBox.setSelectedIndex(i);
			return;
		}

		String sx = f.getPath();
		// Directory part of the path: for /data/t/report.xtt, indexOf finds report.xtt at index 8,
		// leaving /data/t/.
		sx = sx.substring(0, sx.indexOf(f.getName()));
		px.updateVariables(5, sx);
		tmpVector.removeAllElements();
		importFromXTT(f.getAbsolutePath());
		// With an empty true file name initTree clears the modified flag it first set, so a
		// freshly opened file starts unmodified, and its encoding comes from its own XML
		// declaration.
		initTree(false, f.getAbsolutePath(), "");
    }

	/**
	 * Checks the template for invalid nodes and reports the result. The bottom panel's editor is
	 * stopped first so a value still being typed reaches the model before the check. Returns true
	 * when nothing is invalid; fromRun suppresses the success message so Run can go straight on,
	 * while failures always show the list of invalid nodes.
	 */
	private boolean validationXTT(boolean fromRun){
			if(xttToolBar.xttComboBox.getItemCount() <= 0){
				GuiUt.showWarningDlg(this, res.getString("Warning"), res.getString("No_any_xtt_file_be"));
				return false;
			}

			((AbstractDisplayPanel)((JTabbedPane)getBottomPanel()).getSelectedComponent()).stopEditing();
			this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			// Row 0 of the tree is always the Template, since initTree builds the view tree from
			// root.
			DefaultMutableTreeNode root_dmtn = (DefaultMutableTreeNode)treeTable.getTree().getPathForRow(0).getLastPathComponent();
			Template template = (Template)root_dmtn.getUserObject();
			Vector errorVector = new Vector();
			template.findInvalidNode(errorVector);
			if(errorVector.size() <= 0){
				this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				if(!fromRun)
					GuiUt.showInformationDlg(this, res.getString("Validation_success_"));
				return true;
			}else{
				this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				ValidationInvalidPanel panel = new ValidationInvalidPanel(errorVector);
				ValidationResultDlg vrDlg = new ValidationResultDlg(panel);
				GuiUt.setCenterLocation(frame, vrDlg);
				vrDlg.setSize(500,220);
				vrDlg.show();
				return false;
			}
	}

	/**
	 * Writes a DTD for the current template. The declaration names the chosen encoding, except
	 * that both UTF-16LE and UTF-16BE are declared as UTF-16 while the bytes are still written in
	 * the chosen order; Local Code becomes system_encoding, so on a Japanese system the header
	 * says Shift_JIS.
	 */
	public void Generate_DTD_MenuItem_actionPerformed(ActionEvent e){
		Vector v = new Vector();
		v.add("UTF-8");
		v.add("UTF-16LE");
		v.add("UTF-16BE");
		v.add("Local Code");
		XTTFileChooser chooser = null;
		if(px.getSelectedDirectory() != null && px.getSelectedDirectory().length() > 0){
			chooser = new XTTFileChooser(px.getSelectedDirectory(), v);
		}else{
			chooser = new XTTFileChooser(px.user_dir, v);
		}
		chooser.addChoosableFileFilter(new DbaFileFilter("dtd", "XML Document Type Definition Files (*.dtd)"));
	    chooser.setMultiSelectionEnabled(false);
        chooser.setFileHidingEnabled(false);

        int state = chooser.showDialog(this,res.getString("Generate_DTD"));
        File file = chooser.getSelectedFile();
		String fileFilter_desc = chooser.getEncodingItem();
		if(fileFilter_desc.equalsIgnoreCase("Local Code"))
			fileFilter_desc = system_encoding;
		String xsdContent = "<?xml version=\"1.0\" encoding=\"";
		int exist = fileFilter_desc.indexOf("UTF-16");
		if(exist < 0)
			xsdContent = xsdContent + fileFilter_desc + "\"?>\n";
		else
			xsdContent = xsdContent + "UTF-16\"?>\n";
		// Nothing is written unless the user approved a file; a .dtd suffix is added when missing,
		// so report becomes report.dtd, and an existing file is overwritten only after a Yes.
		if((file != null) && (state == JFileChooser.APPROVE_OPTION)){
			String filename = file.getAbsolutePath();
			if(!filename.endsWith(".dtd"))
				filename = filename + ".dtd";
			file = new File(filename);
			if(file.exists()){
				String s1 = res.getString("Do_you_want_to");
				String s2 = GuiUt.mapStringForProperty(s1, file.getAbsoluteFile().toString());
				int reply = GuiUt.showOptionDlg(this, res.getString("Question"), s2);
				if (reply != JOptionPane.YES_OPTION)
					return;
			}
			this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			String sx = file.getPath();
			sx = sx.substring(0, sx.indexOf(file.getName()));
			px.updateVariables(5, sx);
			String s = "";
			Vector documentV = new Vector();
			// scanTree4Generate collects one DocumentInfoObject per item to emit;
			// writeDuplicate(false) asks each for DTD text, while the XSD command passes true.
			root.scanTree4Generate(documentV);
			int size = documentV.size();
			DocumentInfoObject dio = null;
			for(int i=0; i<size; i++){
				dio = (DocumentInfoObject)documentV.elementAt(i);
				s = s + dio.writeDuplicate(false);
			}
			xsdContent = xsdContent + s;
			short rc = XTTUt.writeXTTFileContent(file, fileFilter_desc, xsdContent);
			this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			// The success message appears only when the write returns 0.
			if(rc == 0)
				GuiUt.showInformationDlg(this, GuiUt.mapStringForProperty(res.getString("xsddtd_generation_successful"), filename));
		}
	}

	/**
	 * Same flow as the DTD command, but the body produced with writeDuplicate(true) is wrapped in
	 * an xsd:schema element bound to the XML Schema namespace, and a .xsd suffix is added when
	 * missing.
	 */
	public void Generate_XSD_MenuItem_actionPerformed(ActionEvent e){
		Vector v = new Vector();
		v.add("UTF-8");
		v.add("UTF-16LE");
		v.add("UTF-16BE");
		v.add("Local Code");
		XTTFileChooser chooser = null;
		if(px.getSelectedDirectory() != null && px.getSelectedDirectory().length() > 0){
			chooser = new XTTFileChooser(px.getSelectedDirectory(), v);
		}else{
			chooser = new XTTFileChooser(px.user_dir, v);
		}
		chooser.addChoosableFileFilter(new DbaFileFilter("xsd", "XML Schema Files (*.xsd)"));
	    chooser.setMultiSelectionEnabled(false);
        chooser.setFileHidingEnabled(false);

        int state = chooser.showDialog(this,res.getString("Generate_XSD"));
        File file = chooser.getSelectedFile();
		String fileFilter_desc = chooser.getEncodingItem();
		if(fileFilter_desc.equalsIgnoreCase("Local Code"))
			fileFilter_desc = system_encoding;
		String xsdContent = "<?xml version=\"1.0\" encoding=\"";
		int exist = fileFilter_desc.indexOf("UTF-16");
		if(exist < 0)
			xsdContent = xsdContent + fileFilter_desc + "\"?>\n";
		else
			xsdContent = xsdContent + "UTF-16\"?>\n";
		xsdContent = xsdContent + "<xsd:schema xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">\n";
		if((file != null) && (state == JFileChooser.APPROVE_OPTION)){
			String filename = file.getAbsolutePath();
			if(!filename.endsWith(".xsd"))
				filename = filename + ".xsd";
			file = new File(filename);
			if(file.exists()){
				String s1 = res.getString("Do_you_want_to");
				String s2 = GuiUt.mapStringForProperty(s1, file.getAbsoluteFile().toString());
				int reply = GuiUt.showOptionDlg(this, res.getString("Question"), s2);
				if (reply != JOptionPane.YES_OPTION)
					return;
			}
			this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			String sx = file.getPath();
			sx = sx.substring(0, sx.indexOf(file.getName()));
			px.updateVariables(5, sx);
			String s = "";
			Vector documentV = new Vector();
			root.scanTree4Generate(documentV);
			int size = documentV.size();
			DocumentInfoObject dio = null;
			for(int i=0; i<size; i++){
				dio = (DocumentInfoObject)documentV.elementAt(i);
				s = s + dio.writeDuplicate(true);
			}
			xsdContent = xsdContent + s + "</xsd:schema>\n";
			short rc = XTTUt.writeXTTFileContent(file, fileFilter_desc, xsdContent);
			this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			if(rc == 0)
				GuiUt.showInformationDlg(this, GuiUt.mapStringForProperty(res.getString("xsddtd_generation_successful"), filename));
		}
	}

	/**
	 * Builds a new template from a DTD. DTDHandler turns the file into a tree, the import dialog
	 * lets the user pick the part to keep, and that choice becomes the only child of a fresh
	 * Template. It opens under a new untitled name with the DTD path as the true file name, so the
	 * entry stays marked modified and takes that file's declared encoding.
	 */
	public void DTD_Imported_MenuItem_actionPerformed(ActionEvent e){
		JFileChooser chooser = null;
		if(px.getSelectedDirectory() != null && px.getSelectedDirectory().length() > 0)
			chooser = new JFileChooser(px.getSelectedDirectory());
		else
			chooser = new JFileChooser(px.user_dir);
		chooser.setFileFilter(new DbaFileFilter("dtd", "XML Document Type Definition Files (*.dtd)"));
        int state = chooser.showDialog(this,res.getString("Import_from_DTD"));
		chooser = chooser;
		// 0 is JFileChooser.APPROVE_OPTION; cancel or error returns before anything changes.
		if (0 != state)
			return;
		File f = (File)chooser.getSelectedFile();
		String s = f.getAbsolutePath();
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		String sx = f.getPath();
		sx = sx.substring(0, sx.indexOf(f.getName()));
		px.updateVariables(5, sx);
		DTDHandler handler = new DTDHandler();
		handler.setRoot(new QueryElement());
		XSDDTDDisabledTreeNode xdtn = handler.getTreeNode(f.getAbsolutePath());		
		if(xdtn!=null){
			XSDDTDTree xsdTree = new XSDDTDTree(xdtn);
			ImportPartXSDDTDDlg dlg = null;
			dlg = new ImportPartXSDDTDDlg(frame, xsdTree, res.getString("Choose_a_DTD_dom_tree"), true);
			GuiUt.setCenterLocation(this, dlg);
			dlg.show();
			// A null result means the dialog was left without a choice, and the command ends
			// without opening anything.
			if(dlg.getResult() == null){
				this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				return;
			}
			root = new Template();
			root.addChild(dlg.getResult());
			String emptyStr = getNextNewEditingFileName();
			dlg.setVisible(false);
			dlg.dispose();
			dlg = null;
			tmpVector.removeAllElements();
			initTree(false, emptyStr, f.getAbsolutePath());
			// Once the template is open, the tool bar's replace and add toggle handlers run with a
			// null event.
			xttToolBar.replaceToggleButton_actionPerformed(null);
			xttToolBar.addToggleButton_actionPerformed(null);
		}
	}

	/**
	 * Builds a new template from an XML Schema along the same path as the DTD import:
	 * loadTemplateFromXSD parses the file into a QueryElement, XTTTree.getXSDTree turns it into a
	 * selectable tree, and the chosen part becomes the only child of a new Template opened under
	 * an untitled name. A null from the loader, after its error dialog, ends the command.
	 */
	public void XSD_Imported_MenuItem_actionPerformed(ActionEvent e){
		JFileChooser chooser = null;
		if(px.getSelectedDirectory() != null && px.getSelectedDirectory().length() > 0)
			chooser = new JFileChooser(px.getSelectedDirectory());
		else
			chooser = new JFileChooser(px.user_dir);
		chooser.setFileFilter(new DbaFileFilter("xsd", "XML Transfer Template Files (*.xsd)"));
        int state = chooser.showDialog(this,res.getString("Import_from_XSD"));
		chooser = chooser;
		if (0 != state)
			return;
		File f = (File)chooser.getSelectedFile();
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		String sx = f.getPath();
		sx = sx.substring(0, sx.indexOf(f.getName()));
		px.updateVariables(5, sx);
		QueryElement qe = loadTemplateFromXSD(f.getAbsolutePath());
		if(qe != null){
			XSDDTDDisabledTreeNode xdtn = XTTTree.getXSDTree(qe);
			XSDDTDTree xsdTree = new XSDDTDTree(xdtn);
			ImportPartXSDDTDDlg dlg = null;
			dlg = new ImportPartXSDDTDDlg(frame, xsdTree, res.getString("Choose_a_XSD_dom_tree"), false);
			GuiUt.setCenterLocation(this, dlg);
			dlg.show();
			if(dlg.getResult() == null){
				this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				return;
			}
			root = new Template();
			root.addChild(dlg.getResult());
			dlg.dispose();
			String trueFileName = f.getAbsolutePath();
			String s = getNextNewEditingFileName();
			tmpVector.removeAllElements();
			initTree(false, s, trueFileName);
			xttToolBar.replaceToggleButton_actionPerformed(null);
			xttToolBar.addToggleButton_actionPerformed(null);
		}
	}

	public void Validation_MenuItem_actionPerformed(ActionEvent e){
		validationXTT(false);
	}

	public void Website_MenuItem_actionPerformed(ActionEvent e){
		if(LocaleManager.getLanguageChoice() == LocaleManager.CHINESE)
			WebBrowser.displayURL(this, "http://www.vendor-tw.example");
		else if(LocaleManager.getLanguageChoice() == LocaleManager.ENGLISH || LocaleManager.getLanguageChoice() == LocaleManager.CHINA)
			WebBrowser.displayURL(this, "http://www.vendor.example");
		else
			WebBrowser.displayURL(this, "http://www.vendor-jp.example");
	}

	/**
	 * Runs the selected template against the open database and shows the output. Validation comes
	 * first without a success popup; then an untitled template goes through Save As and a modified
	 * one through Save, because the transfer reads the template from its saved path. If the entry
	 * is still untitled and modified afterwards, Save As was cancelled and nothing runs.
	 */
	public void Run_MenuItem_actionPerformed (ActionEvent e) {
		if(!this.validationXTT(true))
			return;
		if(xttToolBar.xttComboBox.getItemCount() <= 0){
			GuiUt.showWarningDlg(this, res.getString("Warning"), res.getString("No_any_xtt_file_be"));
			return;
		}
		XTTFileInfoObject file_info = (XTTFileInfoObject)xttToolBar.xttComboBox.getSelectedItem();
		if(file_info.getContent().startsWith(untitle))
			SaveAs_MenuItem_actionPerformed(null);
		else if(file_info.isModified())
			Save_MenuItem_actionPerformed(null);
		if(((XTTFileInfoObject)xttToolBar.xttComboBox.getSelectedItem()).getContent().startsWith(untitle) &&
				((XTTFileInfoObject)xttToolBar.xttComboBox.getSelectedItem()).isModified())
			return;
		// When the template declares parameters, the modal parameter dialog collects values and
		// its result string is passed to the transfer; otherwise an empty string is passed.
		String parameter = "";
		if(root.isParameters()){
			ParameterDlg dlg = null;
			dlg = new ParameterDlg(frame, root);
			GuiUt.setCenterLocation(this, dlg);
			dlg.setModal(true);
			dlg.setSize(350,350);
			dlg.show();
			dlg.dtm.setCellEditable(true);
			dlg.dtm.addEmptyRow();
			parameter = dlg.getResult();
			dlg.dispose();
		}
		XTT xmlTransfer = new XTT();
		String tmpFileAbsolutePath = null;
		File out = null;
		try{
			if(!((XTTFileInfoObject)xttToolBar.xttComboBox.getSelectedItem()).getContent().startsWith(untitle) ||
					!((XTTFileInfoObject)xttToolBar.xttComboBox.getSelectedItem()).isModified()){
				xmlTransfer.setXtt(((XTTFileInfoObject)xttToolBar.xttComboBox.getSelectedItem()).getContent());
				// Output goes to a new temporary .xml file whose name prefix is the current time
				// in milliseconds.
				out = File.createTempFile(Long.toString(new Date().getTime()), ".xml");
				tmpFileAbsolutePath = out.getAbsolutePath();
				xmlTransfer.setOutputXml(tmpFileAbsolutePath);
				xmlTransfer.setParameters(parameter);
				// The transfer uses the raw connection inside conn, cast to JdbcOdbcConnection;
				// Run is enabled only while isConnect is true.
				xmlTransfer.setDatabaseConnection((JdbcOdbcConnection)(conn.dbconn));
				int reply = xmlTransfer.run();
				System.out.println("reply = " + reply);
				// Return code 0 is success: the output opens in a browser or a plain text viewer
				// depending on the view preference. Any other code opens an error log dialog
				// showing the code and the transfer's error text.
				if(reply == 0){
					if(px.getViewRunningResultForBoolean())
						WebBrowser.displayURL(this, out.getAbsolutePath());
					else
						WebBrowser.displayNotepad(this, out.getAbsolutePath());
					return;
				}else{
					this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					ErrorLogDlg dlg = null;
					dlg = new ErrorLogDlg(frame, Integer.toString(reply) + " : " + xmlTransfer.getError());
					GuiUt.setCenterLocation(this, dlg);
					dlg.setModal(true);
					dlg.setSize(500,350);
					dlg.show();
				}
			}
		}
		catch(Exception ioe){
			// Exceptions from creating the temporary file or running the transfer are shown in an
			// error dialog with their message.
			this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			GuiUt.showErrorDlg(this, ioe.getMessage(), null);
		}
	}

    /**
     * Closes the selected template. A modified entry gets a Yes/No/Cancel prompt: Yes saves,
     * through Save As for untitled names, No discards, Cancel keeps the template open. The entry
     * is then removed from the combo model; if others remain the first is selected, otherwise the
     * title is reset and the file, edit and run controls and the panels are cleared.
     */
    public void Close_MenuItem_actionPerformed (ActionEvent e){
		XTTFileInfoObject file_info = (XTTFileInfoObject)xttToolBar.xttComboBox.getSelectedItem();
		int isEmpty = emptyXTTVector.indexOf(file_info.getContent());
		if(file_info.isModified()){
			String s1 = res.getString("Save_changed_to");
			String s2 = GuiUt.mapStringForProperty(s1, file_info.getContent());
			int reply = GuiUt.showOption3Dlg(this, "XML Transfer Template", s2);
			if(isEmpty >= 0){ //untitle
				if (reply == JOptionPane.YES_OPTION){
					SaveAs_MenuItem_actionPerformed(null);
				}else if (reply == JOptionPane.NO_OPTION){}
				else if (reply== JOptionPane.CANCEL_OPTION)
					return;
			}else{
				if(reply == JOptionPane.YES_OPTION){
					Save_MenuItem_actionPerformed(null);
				}else if (reply == JOptionPane.NO_OPTION){}
				else if (reply== JOptionPane.CANCEL_OPTION)
					return;
			}
			// a save that was cancelled or failed keeps the template open
			if(reply == JOptionPane.YES_OPTION && file_info.isModified())
				return;
		}
		// Reached only when there was nothing to save, the user chose No, or the save succeeded
		// and cleared the modified flag.
		int index = xttToolBar.xttComboBox.getSelectedIndex();
		xtt_cbm.removeElementAt(index);
		xttToolBar.xttComboBox.revalidate();
		xttToolBar.xttComboBox.repaint();
		repaint();
		if(xttToolBar.xttComboBox.getItemCount() > 0)
			xttToolBar.xttComboBox.setSelectedIndex(0);
		else{
			this.setTitle("XML Transfer Template");
			xttToolBar.saveToolButton.setEnabled(false);
			menubar.Save_MenuItem.setEnabled(false);
			menubar.SaveAs_MenuItem.setEnabled(false);
			menubar.Generate_DTD_MenuItem.setEnabled(false);
			menubar.Generate_XSD_MenuItem.setEnabled(false);
			menubar.Close_MenuItem.setEnabled(false);
			menubar.Undo_MenuItem.setEnabled(false);
			xttToolBar.closeToolButton.setEnabled(false);
			xttToolBar.runToolButton.setEnabled(false);
			// Disconnect stays available after the last template closes, as long as a connection
			// is open.
			if(!isConnect)
				menubar.Disconnect_MenuItem.setEnabled(false);
			else
				menubar.Disconnect_MenuItem.setEnabled(true);
			menubar.Validation_MenuItem.setEnabled(false);
			menubar.Run_MenuItem.setEnabled(false);
			xttToolBar.elementToolButton.setEnabled(false);
			xttToolBar.attributeToolButton.setEnabled(false);
			xttToolBar.upToolButton.setEnabled(false);
			xttToolBar.downToolButton.setEnabled(false);
			menubar.Insert_Menu.setEnabled(false);
			menubar.Copy_MenuItem.setEnabled(false);
			menubar.Cut_MenuItem.setEnabled(false);
			menubar.Paste_MenuItem.setEnabled(false);
			menubar.Remove_MenuItem.setEnabled(false);
			xttToolBar.removeToolButton.setEnabled(false);
			menubar.Element_MenuItem.setEnabled(false);
			menubar.Attribute_MenuItem.setEnabled(false);
			xttpanels.setSelectedIndex(0);
			xttpanels.setEnabledAt(1, false);
			bottomPanel.removeAll();
			bottomPanel.revalidate();
			bottomPanel.repaint();
			designPanel.removeAll();
		}
    }

	/**
	 * Copies the selected row's object to the clipboard as a duplicate, so later edits to the
	 * original do not change what gets pasted. Nothing is copied when no row is selected or the
	 * row is the Template.
	 */
	public void Copy_MenuItem_actionPerformed (ActionEvent e)
	{
		copyTreePath = treeTable.getTree().getPathForRow(treeTable.getSelectedRow());
		if(copyTreePath == null){
			GuiUt.showErrorDlg(this, res.getString("Please_select_a_tree"), null);
			return;
		}
		copy_dmtn = (DefaultMutableTreeNode)copyTreePath.getLastPathComponent();
		if(copy_dmtn.isRoot()){
			GuiUt.showErrorDlg(this, res.getString("Tree_root_node_cannot"), null);
			copy_dmtn = null;
			return;
		}
		transferXTT = ((XTTTreeNodeInterface)copy_dmtn.getUserObject()).duplicateSelf();
		// Copy leaves the modified flag as it is; for an unmodified entry it only refreshes the
		// combo and title.
		if(((XTTFileInfoObject)xttToolBar.xttComboBox.getSelectedItem()).isModified()){}else{
			((XTTFileInfoObject)xttToolBar.xttComboBox.getSelectedItem()).setModified(false);
			refresh_XTTCombo();
		}
	}

	/**
	 * Cut is a delete that keeps the removed object as the clipboard. View and model positions are
	 * taken before removal so DeleteNodeUndoEdit can put the node back at the same index in both.
	 * Afterwards the next sibling is selected, else the previous one, else the parent: with
	 * children [A, B, C], cutting B selects C, cutting C selects B, cutting an only child selects
	 * the parent.
	 */
	public void Cut_MenuItem_actionPerformed(ActionEvent e){
		copyTreePath = treeTable.getTree().getPathForRow(treeTable.getSelectedRow());
		if(copyTreePath == null){
			GuiUt.showErrorDlg(this, res.getString("Please_select_a_tree"), null);
			return;
		}
		copy_dmtn = (DefaultMutableTreeNode)copyTreePath.getLastPathComponent();
		if(copy_dmtn.isRoot()){
			GuiUt.showErrorDlg(this, res.getString("Tree_root_node_cannot"), null);
			copy_dmtn = null;
			return;
		}
		transferXTT = (XTTTreeNodeInterface)copy_dmtn.getUserObject();
		XTTTreeNodeInterface parentXTT = transferXTT.getParent();
		DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)copy_dmtn.getParent();
		DefaultMutableTreeNode sibling_dmtn = null;
		if(copy_dmtn.getSiblingCount() > 0){
			sibling_dmtn = copy_dmtn.getNextSibling();
			if(sibling_dmtn == null)
				sibling_dmtn = copy_dmtn.getPreviousSibling();
		}
		int dmtn_pos = parentNode.getIndex(copy_dmtn);
		int xtt_pos = parentXTT.getChildren().indexOf(transferXTT);
		parentNode.remove(copy_dmtn);
		parentXTT.remove(transferXTT);

		// The removed node and its former parent are reloaded, and expansion is restored from the
		// parent.
		refreshTree(copy_dmtn, parentNode);
		TreePath path = null;
		if(sibling_dmtn != null)
			path = new TreePath(sibling_dmtn.getPath());
		else
			path = new TreePath(parentNode.getPath());
		treeTable.getTree().makeVisible(path);
		treeTable.getTree().setSelectionRow(treeTable.getTree().getRowForPath(path));
		treeTable.getTree().scrollPathToVisible(path);
		((XTTFileInfoObject)xttToolBar.xttComboBox.getSelectedItem()).setModified(true);
		frame.refresh_XTTCombo();

		//CUT is delete
		UndoableEdit edit = new DeleteNodeUndoEdit(treeTable, transferXTT, parentXTT, dmtn_pos, xtt_pos);
		undoSupport.postEdit(edit);
		this.menubar.Undo_MenuItem.setEnabled(true);
		// Recorded after the edit is posted, so it equals the queue size including this cut.
		from = undoManager.getUndoQueueSize();
	}

	/**
	 * Saves the selected entry to its own path. An untitled entry goes to Save As instead, and an
	 * unmodified one is not written. A missing encoding falls back to system_encoding, and
	 * UTF-16LE and UTF-16BE are declared as UTF-16 in the header. If the write returns non-zero
	 * the entry stays modified, which is how Close and Exit tell that a save failed.
	 */
	public void Save_MenuItem_actionPerformed(ActionEvent e){
		XTTFileInfoObject file_info = (XTTFileInfoObject)xttToolBar.xttComboBox.getSelectedItem();
		int isEmpty = emptyXTTVector.indexOf(file_info.getContent());
		if(file_info.getEncoding().length() <= 0){
			file_info.setEncoding(system_encoding);
		}
		String xttContent = root.write(0);
		if(file_info.getEncoding().indexOf("UTF-16")< 0){
			xttContent = "<?xml version=\"1.0\" encoding=\"" + file_info.getEncoding() + "\"?>\n" + xttContent;
		}else{
			xttContent = "<?xml version=\"1.0\" encoding=\"UTF-16\"?>\n" + xttContent;
		}
		if(isEmpty >= 0){ // untitle
			if(file_info.isModified())
				SaveAs_MenuItem_actionPerformed(null);
		}else{
			if(file_info.isModified()){
				if(XTTUt.writeXTTFileContent(new File(file_info.getContent()), file_info.getEncoding(), xttContent) != 0)
					return;
				file_info.setModified(false);
				refresh_XTTCombo();
			}
		}
	}

	/**
	 * Saves the selected entry under a path the user chooses. The chooser starts in the preferred
	 * directory for untitled entries and on the current file otherwise; the encoding menu maps to
	 * UTF-8, UTF-16LE or UTF-16BE, and anything else, namely Local Code, to system_encoding.
	 */
	public void SaveAs_MenuItem_actionPerformed(ActionEvent e){
		XTTFileInfoObject file_info = (XTTFileInfoObject)xttToolBar.xttComboBox.getSelectedItem();
		XTTFileChooser chooser = null;
		Vector v = new Vector();
		v.add("UTF-8");
		v.add("UTF-16LE");
		v.add("UTF-16BE");
		v.add("Local Code");
		int isUntitle = emptyXTTVector.indexOf(file_info.getContent());
		if(isUntitle >= 0)
			chooser = new XTTFileChooser(px.getSelectedDirectory(), v);
		else{
			chooser = new XTTFileChooser(file_info.getContent(), v);
			File f = new File(file_info.getContent());
			chooser.setSelectedFile(f.getAbsoluteFile());
		}
		chooser.addChoosableFileFilter(new DbaFileFilter("xtt", "XML Transfer Template Files (*.xtt)"));
	    chooser.setMultiSelectionEnabled(false);
        chooser.setFileHidingEnabled(false);
        int state = chooser.showDialog(this,res.getString("Save_As_"));
        File file = chooser.getSelectedFile();
		String fileFilter_desc = chooser.getEncodingItem();
		if(fileFilter_desc.equalsIgnoreCase("UTF-8"))
			file_info.setEncoding("UTF-8");
		else if(fileFilter_desc.equalsIgnoreCase("UTF-16LE"))
			file_info.setEncoding("UTF-16LE");
		else if(fileFilter_desc.equalsIgnoreCase("UTF-16BE"))
			file_info.setEncoding("UTF-16BE");
		else
			file_info.setEncoding(system_encoding);
		String xttContent = root.write(0);
		if(file_info.getEncoding().indexOf("UTF-16")< 0){
			xttContent = "<?xml version=\"1.0\" encoding=\"" + file_info.getEncoding() + "\"?>\n" + xttContent;
		}else{
			xttContent = "<?xml version=\"1.0\" encoding=\"UTF-16\"?>\n" + xttContent;
		}
		if((file != null) && (state == JFileChooser.APPROVE_OPTION)){
			String filename = file.getAbsolutePath();
			// The .xtt suffix is added only when the chosen name has no dot at all: report becomes
			// report.xtt, while report.v2 is kept as it is.
			if(file.getName().indexOf(".") < 0)
				filename = filename + ".xtt";
			file = new File(filename);
			// A new path is written directly, an existing one only after the user confirms. On a
			// successful write the entry takes the new absolute path, so it no longer matches its
			// untitled name in emptyXTTVector and later saves go straight through Save; the
			// directory is stored and the path joins the recent files menu.
			if(!file.exists()){
				if(XTTUt.writeXTTFileContent(file, file_info.getEncoding(), xttContent) != 0)
					return;
				file_info.setContent(file.getAbsolutePath());
				file_info.setModified(false);
				refresh_XTTCombo();
				String sx = file_info.getContent();
				sx = sx.substring(0, sx.indexOf(file.getName()));
				px.updateVariables(5, sx);
				menubar.insertPreviousOpenFile(file_info.getContent());
			}else{
				String s1 = res.getString("Do_you_want_to");
				String s2 = GuiUt.mapStringForProperty(s1, file.getName());
				int reply = GuiUt.showOptionDlg(this, res.getString("Question"), s2);
				if (reply == JOptionPane.YES_OPTION){
					if(XTTUt.writeXTTFileContent(file, file_info.getEncoding(), xttContent) != 0)
						return;
					file_info.setContent(file.getAbsolutePath());
					file_info.setModified(false);
					refresh_XTTCombo();
					String sx = file_info.getContent();
					sx = sx.substring(0, sx.indexOf(file.getName()));
					px.updateVariables(5, sx);
					menubar.insertPreviousOpenFile(file_info.getContent());
				}
			}
		}
	}

	/**
	 * Pastes a fresh duplicate of the clipboard at the selected row, as the target's child or as
	 * its next sibling depending on the insert-as-child preference. Each refusal shows a message:
	 * the Template already has its one child; in sibling mode the target is the Template or a node
	 * directly under it, where a sibling would be a second child of the Template; in child mode
	 * the target is an Attribute; nothing has been copied yet.
	 */
	public void Paste_MenuItem_actionPerformed (ActionEvent e){
		int row = treeTable.getSelectedRow();
		pasteTreePath = treeTable.getTree().getPathForRow(row);
		if(pasteTreePath == null){
			GuiUt.showErrorDlg(this, res.getString("Please_select_a_tree1"), null);
			return;
		}

		paste_dmtn = (DefaultMutableTreeNode)pasteTreePath.getLastPathComponent();
		XTTTreeNodeInterface pasteXTT = (XTTTreeNodeInterface)paste_dmtn.getUserObject();
		int pasteNodeLevel = paste_dmtn.getLevel();
		if(pasteNodeLevel == 0){
			if(pasteXTT.getChildren() != null && pasteXTT.getChildren().size() == 1){
				if(px.getNodeAsChildSettingForBoolean())
					GuiUt.showErrorDlg(this, res.getString("XTT_template_node"), null);
				else
					GuiUt.showErrorDlg(this, res.getString("XTT_template_node1"), null);
				return;
			}
			if(!px.getNodeAsChildSettingForBoolean()){
				GuiUt.showErrorDlg(this, res.getString("XTT_template_node1"), null);
				return;
			}
		}
		if(pasteNodeLevel == 1 && !px.getNodeAsChildSettingForBoolean()){
			GuiUt.showErrorDlg(this, res.getString("XTT_template_root"), null);
			return;
		}
		if(pasteXTT instanceof Attribute && px.getNodeAsChildSettingForBoolean()){
			GuiUt.showErrorDlg(this, res.getString("Tree_ATTRIBUTE_node"), null);
			return;
		}
		if(transferXTT == null){
			GuiUt.showErrorDlg(this, res.getString("Please_do_a_COPY"), null);
			return;
		}
		// Each paste duplicates again and builds a view subtree for the copy, linking the copy to
		// its own tree node, so repeated pastes create independent nodes.
		XTTTreeNodeInterface tempTransferXTT = transferXTT.duplicateSelf();
		DefaultMutableTreeNode transfer_dmtn = XTTTree.getShortTree(tempTransferXTT);
		tempTransferXTT.setDefaultMutableTreeNode(transfer_dmtn);
		if(px.getNodeAsChildSettingForBoolean()){

			DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)paste_dmtn.getParent();
			XTTTreeNodeInterface parentXTT = null;
			if(parentNode != null)
				parentXTT = (XTTTreeNodeInterface)parentNode.getUserObject();
			// Child mode appends at the end by default. An Attribute goes before the first
			// QueryElement child so attributes stay ahead of elements: with children [att1, att2,
			// elemA, elemB] an attribute lands at index 2 and an element at index 4. The same
			// index is used in the model and in the view.
			int break_line = 0;
			int child_size = 0;
			if(pasteXTT.getChildren() != null)
				break_line = child_size = pasteXTT.getChildren().size();
			if(tempTransferXTT instanceof Attribute){
				for(int i=0; i<child_size; i++){
					if(pasteXTT.getChildren().elementAt(i) instanceof QueryElement){
						break_line = i;
						break;
					}
				}
				Attribute att = (Attribute)tempTransferXTT;
				if(px.getNodeAsChildSettingForBoolean()){
					// An attribute whose name already exists under the target is refused.
					if(XTTUt.isDuplicateAttributeNameInDropAction(att.getName(), pasteXTT)){
						GuiUt.showErrorDlg(this, res.getString("This_attribute_name"), null);
						return;
					}
				}else{
					if(pasteXTT.getParent() == null)
						pasteXTT.setParent(parentXTT);
					if(XTTUt.isDuplicateAttributeNameInDropAction(att.getName(), pasteXTT)){
						GuiUt.showErrorDlg(this, res.getString("This_attribute_name"), null);
						return;
					}
				}
			}
			QueryElement qe = null;
			Template template = null;
			if(pasteXTT instanceof Template){
				template = (Template)pasteXTT;
				template.addChild(tempTransferXTT);
			}
			else{
				qe = (QueryElement)pasteXTT;
				qe.addChildAt(tempTransferXTT, break_line);
			}
			((DefaultTreeModel)treeTable.getTree().getModel()).insertNodeInto(transfer_dmtn, paste_dmtn, break_line);
			TreePath p = new TreePath(transfer_dmtn.getPath());
			treeTable.getTree().makeVisible(p);
			int r = treeTable.getTree().getRowForPath(p);
			treeTable.getSelectionModel().setSelectionInterval(r, r);
			((AbstractTableModel)(treeTable.getModel())).fireTableChanged(new TableModelEvent(treeTable.getModel()));
			// The undo edit records the target row and the inserted object; the Undo item is
			// enabled at once.
			UndoableEdit edit = new InsertNodeEdit(treeTable, row, tempTransferXTT);
			undoSupport.postEdit(edit);
			this.menubar.Undo_MenuItem.setEnabled(true);
			from = undoManager.getUndoQueueSize();
		}else{
			// Sibling mode inserts the copy right after the target. The parent's child list
			// decides the position, and that index is reused for the view node so both trees list
			// the children in the same order. Attribute names are checked for duplicates under the
			// parent, since the copy becomes the parent's child.
			DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)paste_dmtn.getParent();
			XTTTreeNodeInterface parentXTT = (XTTTreeNodeInterface)parentNode.getUserObject();
			if(parentXTT instanceof Template && parentXTT.getChildren() != null && parentXTT.getChildren().size() >= 1){
				GuiUt.showWarningDlg(this, res.getString("Warning"), res.getString("Template_node_just"));
				return;
			}
			if(tempTransferXTT instanceof Attribute){
				Attribute att = (Attribute)tempTransferXTT;
				if(XTTUt.isDuplicateAttributeNameInDropAction(att.getName(), parentXTT)){
					GuiUt.showErrorDlg(this, res.getString("This_attribute_name"), null);
					return;
				}
			}
			// A target without a model parent first gets the view parent's object, so
			// addNextSibling has a parent list to insert into.
			if(pasteXTT.getParent() == null){
				pasteXTT.setParent(parentXTT);
			}
			pasteXTT.addNextSibling(tempTransferXTT);
			int item_pos = parentXTT.getChildren().indexOf(tempTransferXTT);
			((DefaultTreeModel)treeTable.getTree().getModel()).insertNodeInto(transfer_dmtn, parentNode, item_pos);
			TreePath p = new TreePath(transfer_dmtn.getPath());
			treeTable.getTree().makeVisible(p);
			int r = treeTable.getTree().getRowForPath(p);
			treeTable.getSelectionModel().setSelectionInterval(r, r);
			((AbstractTableModel)(treeTable.getModel())).fireTableChanged(new TableModelEvent(treeTable.getModel()));
			UndoableEdit edit = new InsertNodeEdit(treeTable, row, tempTransferXTT);
			undoSupport.postEdit(edit);
			this.menubar.Undo_MenuItem.setEnabled(true);
			from = undoManager.getUndoQueueSize();
		}
		((XTTFileInfoObject)xttToolBar.xttComboBox.getSelectedItem()).setModified(true);
		refresh_XTTCombo();
	}


	/**
	 * Enables up and down only when the neighbouring sibling is of the same kind, so elements and
	 * attributes never swap places: with [att1, att2, elemA], att2 can move up but not down, and
	 * elemA can move neither way. A side with no neighbour is disabled.
	 */
	private void setButtonStatus4UpDown(XTTTreeNodeInterface xtt){

		DefaultMutableTreeNode dmtn = xtt.getDefaultMutableTreeNode();
		DefaultMutableTreeNode sibling_dmtn = dmtn.getPreviousSibling();
		XTTTreeNodeInterface sibling_xtt = null;
		if(sibling_dmtn != null){
			sibling_xtt = (XTTTreeNodeInterface)sibling_dmtn.getUserObject();
			if(xtt instanceof QueryElement){
				if(sibling_xtt instanceof QueryElement){
					xttToolBar.upToolButton.setEnabled(true);
				}else if(sibling_xtt instanceof Attribute){

					xttToolBar.upToolButton.setEnabled(false);
				}
			}else if(xtt instanceof Attribute){
				if(sibling_xtt instanceof QueryElement){
					xttToolBar.upToolButton.setEnabled(false);
				}else if(sibling_xtt instanceof Attribute){
					xttToolBar.upToolButton.setEnabled(true);
				}
			}
		}else{
			xttToolBar.upToolButton.setEnabled(false);
		}
		sibling_dmtn = dmtn.getNextSibling();
		if(sibling_dmtn != null){
			sibling_xtt = (XTTTreeNodeInterface)sibling_dmtn.getUserObject();
			if(xtt instanceof QueryElement){
				if(sibling_xtt instanceof QueryElement){
					xttToolBar.downToolButton.setEnabled(true);
				}else if(sibling_xtt instanceof Attribute){

					xttToolBar.downToolButton.setEnabled(false);
				}
			}else if(xtt instanceof Attribute){
				if(sibling_xtt instanceof QueryElement){
					xttToolBar.downToolButton.setEnabled(false);
				}else if(sibling_xtt instanceof Attribute){
					xttToolBar.downToolButton.setEnabled(true);
				}
			}
		}else{
			xttToolBar.downToolButton.setEnabled(false);
		}
	}

	/**
	 * Sets the edit controls for the selected object. A Template can never be removed, copied, cut
	 * or moved; when it already has a child nothing can be added or pasted, and when empty only an
	 * element can be added, with Paste allowed in child mode. An element directly under the
	 * Template allows adding only in child mode and cannot move. An attribute allows adding only
	 * in sibling mode, as it takes no children here. Undo follows the undo manager.
	 */
	public void setButtonStatus(XTTTreeNodeInterface xtt){

		if(xtt instanceof Template){
			if(xtt.getChildren() != null && xtt.getChildren().size() > 0){
				if(xtt.getChildren().size() < 1){
					xttToolBar.elementToolButton.setEnabled(true);
					xttToolBar.attributeToolButton.setEnabled(true);
					menubar.Element_MenuItem.setEnabled(true);
					menubar.Attribute_MenuItem.setEnabled(true);
					if(px.getNodeAsChildSettingForBoolean())
						menubar.Paste_MenuItem.setEnabled(true);
					else
						menubar.Paste_MenuItem.setEnabled(false);
				}else{
					xttToolBar.elementToolButton.setEnabled(false);
					xttToolBar.attributeToolButton.setEnabled(false);
					menubar.Element_MenuItem.setEnabled(false);
					menubar.Attribute_MenuItem.setEnabled(false);
					menubar.Paste_MenuItem.setEnabled(false);
				}
			}else{
				xttToolBar.elementToolButton.setEnabled(true);
				xttToolBar.attributeToolButton.setEnabled(false);
				menubar.Element_MenuItem.setEnabled(true);
				menubar.Attribute_MenuItem.setEnabled(false);
				if(px.getNodeAsChildSettingForBoolean())
					menubar.Paste_MenuItem.setEnabled(true);
				else
					menubar.Paste_MenuItem.setEnabled(false);
			}
			menubar.Remove_MenuItem.setEnabled(false);
			xttToolBar.removeToolButton.setEnabled(false);
			menubar.Insert_Menu.setEnabled(false);
			menubar.Copy_MenuItem.setEnabled(false);
			menubar.Cut_MenuItem.setEnabled(false);
			xttToolBar.upToolButton.setEnabled(false);
			xttToolBar.downToolButton.setEnabled(false);
                } else if (xtt instanceof QueryElement) {
			if(xtt.getParent() instanceof Template){
				if(!px.getNodeAsChildSettingForBoolean()){
					xttToolBar.elementToolButton.setEnabled(false);
					xttToolBar.attributeToolButton.setEnabled(false);
					menubar.Element_MenuItem.setEnabled(false);
					menubar.Attribute_MenuItem.setEnabled(false);
				}else{
					xttToolBar.elementToolButton.setEnabled(true);
					xttToolBar.attributeToolButton.setEnabled(true);
					menubar.Element_MenuItem.setEnabled(true);
					menubar.Attribute_MenuItem.setEnabled(true);
				}
				xttToolBar.upToolButton.setEnabled(false);
				xttToolBar.downToolButton.setEnabled(false);
			}else{
				xttToolBar.elementToolButton.setEnabled(true);
				xttToolBar.attributeToolButton.setEnabled(true);
				menubar.Element_MenuItem.setEnabled(true);
				menubar.Attribute_MenuItem.setEnabled(true);
			}
			menubar.Remove_MenuItem.setEnabled(true);
			xttToolBar.removeToolButton.setEnabled(true);

			menubar.Insert_Menu.setEnabled(true);

			menubar.Copy_MenuItem.setEnabled(true);
			menubar.Cut_MenuItem.setEnabled(true);
			menubar.Paste_MenuItem.setEnabled(true);

			this.setButtonStatus4UpDown(xtt);
                } else if (xtt instanceof Attribute) {
			if(!px.getNodeAsChildSettingForBoolean()){
				xttToolBar.elementToolButton.setEnabled(true);
				xttToolBar.attributeToolButton.setEnabled(true);
				menubar.Element_MenuItem.setEnabled(true);
				menubar.Attribute_MenuItem.setEnabled(true);
			}else{
				xttToolBar.elementToolButton.setEnabled(false);
				xttToolBar.attributeToolButton.setEnabled(false);
				menubar.Element_MenuItem.setEnabled(false);
				menubar.Attribute_MenuItem.setEnabled(false);
			}
			menubar.Remove_MenuItem.setEnabled(true);
			xttToolBar.removeToolButton.setEnabled(true);

			menubar.Insert_Menu.setEnabled(true);

			menubar.Copy_MenuItem.setEnabled(true);
			menubar.Cut_MenuItem.setEnabled(true);
			menubar.Paste_MenuItem.setEnabled(true);

			this.setButtonStatus4UpDown(xtt);
                } else {
			xttToolBar.elementToolButton.setEnabled(false);
			xttToolBar.attributeToolButton.setEnabled(false);
			menubar.Remove_MenuItem.setEnabled(false);
			xttToolBar.removeToolButton.setEnabled(false);

			menubar.Element_MenuItem.setEnabled(false);
			menubar.Attribute_MenuItem.setEnabled(false);
			menubar.Insert_Menu.setEnabled(true);
			menubar.Copy_MenuItem.setEnabled(true);
			menubar.Cut_MenuItem.setEnabled(true);

			menubar.Paste_MenuItem.setEnabled(true);
			this.setButtonStatus4UpDown(xtt);
		}
		if(undoManager != null && undoManager.canUndo())
			this.menubar.Undo_MenuItem.setEnabled(true);
		else
			this.menubar.Undo_MenuItem.setEnabled(false);
  	}

	/**
	 * Inserts a new element or attribute relative to the selected node, following the
	 * insert-as-child preference as Paste does, then focuses the name field of the new node's
	 * first property tab. It returns before linking the new object to any parent when the selected
	 * node is a Template that already has a child, or in sibling mode when the parent is such a
	 * Template; elementToolButton and attributeToolButton test getParent() for null to detect
	 * that.
	 */
	public void addObjectInTreeTable(XTTTreeNodeInterface addingXTTObject, DefaultMutableTreeNode selectedNode){
			DefaultMutableTreeNode child_dmtn = new DefaultMutableTreeNode(addingXTTObject);
			// The object is linked to its view node before insertion, so later code can reach the
			// row through getDefaultMutableTreeNode.
			addingXTTObject.setDefaultMutableTreeNode(child_dmtn);
			XTTTreeNodeInterface xtt = (XTTTreeNodeInterface)selectedNode.getUserObject();
			if(xtt instanceof Template && xtt.getChildren() != null && xtt.getChildren().size() >= 1){
				GuiUt.showWarningDlg(this, res.getString("Warning"), res.getString("Template_node_just"));
				return;
			}
			if(px.getNodeAsChildSettingForBoolean()){
				int break_line = 0;
				int child_size = 0;
				if(xtt.getChildren() != null)
					break_line = child_size = xtt.getChildren().size();
				// Same placement rule as Paste: an attribute goes before the first element child,
				// anything else at the end.
				if(addingXTTObject instanceof Attribute){
					for(int i=0; i<child_size; i++){
						if(xtt.getChildren().elementAt(i) instanceof QueryElement){
							break_line = i;
							break;
						}
					}
				}
				//QUERY_ELEMENT
				if(xtt instanceof QueryElement){
					QueryElement qe = (QueryElement)xtt;
					qe.addChildAt(addingXTTObject, break_line);
                }
                //ROOT_ELEMENT
                else if(xtt instanceof Template){
					Template template = (Template)xtt;
					template.addChild(addingXTTObject);
                }

				((DefaultTreeModel)treeTable.getTree().getModel()).insertNodeInto(child_dmtn, selectedNode, break_line);
				TreePath p = new TreePath(child_dmtn.getPath());
				treeTable.getTree().makeVisible(p);
				int row = treeTable.getTree().getRowForPath(p);
				treeTable.getSelectionModel().setSelectionInterval(row, row);
				((AbstractTableModel)(treeTable.getModel())).fireTableChanged(new TableModelEvent(treeTable.getModel()));
			}else{
				DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)selectedNode.getParent();
				XTTTreeNodeInterface parentXTT = (XTTTreeNodeInterface)parentNode.getUserObject();
				if(parentXTT instanceof Template && parentXTT.getChildren() != null && parentXTT.getChildren().size() >= 1){
					GuiUt.showWarningDlg(this, res.getString("Warning"), res.getString("Template_node_just1"));
					return;
				}
				// Sibling mode sets the model parent on both nodes before addNextSibling, and the
				// new object's index in the parent's list is reused as the view index.
				if(xtt.getParent() == null){
					xtt.setParent(parentXTT);
				}
				addingXTTObject.setParent(parentXTT);
				xtt.addNextSibling(addingXTTObject);
				int item_pos = parentXTT.getChildren().indexOf(addingXTTObject);
				((DefaultTreeModel)treeTable.getTree().getModel()).insertNodeInto(child_dmtn, parentNode, item_pos);
				TreePath p = new TreePath(child_dmtn.getPath());
				treeTable.getTree().makeVisible(p);
				int row = treeTable.getTree().getRowForPath(p);
				treeTable.getSelectionModel().setSelectionInterval(row, row);
				((AbstractTableModel)(treeTable.getModel())).fireTableChanged(new TableModelEvent(treeTable.getModel()));
			}
			// Selecting the new row is expected to have rebuilt the bottom panel for the new node,
			// so its first tab is an ElementMainPanel for an element and an AttributeMainPanel
			// otherwise; the casts depend on that.
			if(addingXTTObject instanceof QueryElement){
				((JTabbedPane)bottomPanel.getComponent(0)).setSelectedIndex(0);
				((ElementMainPanel)((JTabbedPane)bottomPanel.getComponent(0)).getComponentAt(0)).elementNameTextField.grabFocus();
			}else{
				((JTabbedPane)bottomPanel.getComponent(0)).setSelectedIndex(0);
				((AttributeMainPanel)((JTabbedPane)bottomPanel.getComponent(0)).getComponentAt(0)).attributeNameTextField.grabFocus();
			}
	}

	/**
	 * Deletes the selected node from both trees and records a DeleteNodeUndoEdit with the view and
	 * model positions taken before removal. The selection then moves to the next sibling, else the
	 * previous one, else the parent, as in Cut. With no selection nothing happens; setButtonStatus
	 * keeps Remove disabled for the Template.
	 */
	public void Remove_MenuItem_actionPerformed(ActionEvent e){
		int row = treeTable.getSelectedRow();
		if(row == -1)
			return;
		DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode)treeTable.getValueAt(row, 0);

		if(dmtn == null)
			return;
		XTTTreeNodeInterface selfXTT = (XTTTreeNodeInterface)dmtn.getUserObject();

		DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)dmtn.getParent();
		XTTTreeNodeInterface parentXTT = (XTTTreeNodeInterface)parentNode.getUserObject();
		DefaultMutableTreeNode sibling_dmtn = null;
		if(dmtn.getSiblingCount() > 0){
			sibling_dmtn = dmtn.getNextSibling();
			if(sibling_dmtn == null)
				sibling_dmtn = dmtn.getPreviousSibling();
		}
		int dmtn_pos = parentNode.getIndex(dmtn);
		int xtt_pos = parentXTT.getChildren().indexOf(selfXTT);
		parentNode.remove(dmtn);
		parentXTT.remove(selfXTT);
		refreshTree(parentNode, null);
		TreePath path = null;
		if(sibling_dmtn != null)
			path = new TreePath(sibling_dmtn.getPath());
		else
			path = new TreePath(parentNode.getPath());
		treeTable.getTree().expandPath(path);
		row =  treeTable.getTree().getRowForPath(path);
		treeTable.getSelectionModel().setSelectionInterval(row, row);
		// Reset-tree mode is switched on only around the programmatic selection and off again
		// right after it.
		treeTable.setResetTree(true);

		treeTable.getTree().setSelectionPath(path);
		treeTable.setResetTree(false);
		((AbstractTableModel)(treeTable.getModel())).fireTableChanged(new TableModelEvent(treeTable.getModel()));
		refreshXTT();
		((XTTFileInfoObject)xttToolBar.xttComboBox.getSelectedItem()).setModified(true);
		frame.refresh_XTTCombo();
		//----------------- undo remove -------------------------
		UndoableEdit edit = new DeleteNodeUndoEdit(treeTable, selfXTT, parentXTT, dmtn_pos, xtt_pos);
		undoSupport.postEdit(edit);
		this.menubar.Undo_MenuItem.setEnabled(true);
		from = undoManager.getUndoQueueSize();
	}

	/**
	 * Adds a new element at the selected row. A Template target is refused in sibling mode, since
	 * the Template takes no siblings. When addObjectInTreeTable refuses, the object has no parent
	 * and nothing is marked modified or recorded for undo.
	 */
	public void elementToolButton_actionPerformed(ActionEvent e){
		int row = treeTable.getSelectedRow();
		DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode)treeTable.getValueAt(row, 0);
		XTTTreeNodeInterface xtt = (XTTTreeNodeInterface)dmtn.getUserObject();
		if(xtt instanceof Template && !px.getNodeAsChildSettingForBoolean()){
			GuiUt.showErrorDlg(this, res.getString("Template_node_must_be"), null);
			return;
		}
		QueryElement newQueryElement = new QueryElement();
		addObjectInTreeTable(newQueryElement, dmtn);
		if(newQueryElement.getParent() == null) return; // refused
		((XTTFileInfoObject)xttToolBar.xttComboBox.getSelectedItem()).setModified(true);
		refresh_XTTCombo();
		//------------ undo insert ---------------
		UndoableEdit edit = new InsertNodeEdit(treeTable, row, newQueryElement);
		undoSupport.postEdit(edit);
		this.menubar.Undo_MenuItem.setEnabled(true);
		from = undoManager.getUndoQueueSize();
	}

	/**
	 * Adds a new attribute at the selected row, with the same refusal check and undo recording as
	 * for elements.
	 */
	public void attributeToolButton_actionPerformed(ActionEvent e){
		int row = treeTable.getSelectedRow();
		DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode)treeTable.getValueAt(row, 0);
		Attribute att = new Attribute();

		addObjectInTreeTable(att, dmtn);
		if(att.getParent() == null) return; // refused
		((XTTFileInfoObject)xttToolBar.xttComboBox.getSelectedItem()).setModified(true);
		refresh_XTTCombo();
		//------------ undo insert ---------------
		UndoableEdit edit = new InsertNodeEdit(treeTable, row, att);
		undoSupport.postEdit(edit);
		this.menubar.Undo_MenuItem.setEnabled(true);
		from = undoManager.getUndoQueueSize();
	}

	// invoked when combobox's item change
	public void xttComboBox_actionPerformed(ActionEvent e){
		//------------------ remove current  ---------------
		designPanel.removeAll();
		// Runs whenever the combo selection changes: clears the design and source panels, returns
		// to the Design tab and enables the file commands, plus the run and drag-mode commands
		// when a database is connected.
		sourcePanel.removeAll();
		xttpanels.setSelectedIndex(0);
		designScroll.getViewport().removeAll();
		if(xtt_cbm.getSize() < 0){
			xttpanels.setEnabledAt(1, false);
			xttToolBar.saveToolButton.setEnabled(false);
			menubar.Save_MenuItem.setEnabled(false);
			menubar.SaveAs_MenuItem.setEnabled(false);
			menubar.Generate_DTD_MenuItem.setEnabled(false);
			menubar.Generate_XSD_MenuItem.setEnabled(false);
			menubar.Run_MenuItem.setEnabled(false);
			xttToolBar.runToolButton.setEnabled(false);
			if(!isConnect)
				menubar.Disconnect_MenuItem.setEnabled(false);
			else
				menubar.Disconnect_MenuItem.setEnabled(true);
			menubar.Validation_MenuItem.setEnabled(false);
			menubar.Close_MenuItem.setEnabled(false);
			menubar.Undo_MenuItem.setEnabled(false);
			xttToolBar.closeToolButton.setEnabled(false);
			menubar.Element_MenuItem.setEnabled(false);
			menubar.Attribute_MenuItem.setEnabled(false);
			menubar.Insert_Menu.setEnabled(false);
			menubar.Copy_MenuItem.setEnabled(false);
			menubar.Cut_MenuItem.setEnabled(false);
			menubar.Paste_MenuItem.setEnabled(false);
			menubar.Remove_MenuItem.setEnabled(false);
			xttToolBar.removeToolButton.setEnabled(false);
			xttToolBar.elementToolButton.setEnabled(false);
			xttToolBar.attributeToolButton.setEnabled(false);
			xttToolBar.upToolButton.setEnabled(false);
			xttToolBar.downToolButton.setEnabled(false);
			return;
		}

		menubar.SaveAs_MenuItem.setEnabled(true);
		menubar.Generate_DTD_MenuItem.setEnabled(true);
		menubar.Generate_XSD_MenuItem.setEnabled(true);
		menubar.Close_MenuItem.setEnabled(true);
		xttToolBar.closeToolButton.setEnabled(true);

		if(isConnect){
			menubar.Run_MenuItem.setEnabled(true);
			xttToolBar.runToolButton.setEnabled(true);
			menubar.Disconnect_MenuItem.setEnabled(true);
			menubar.Validation_MenuItem.setEnabled(true);
			menubar.Refresh_MenuItem.setEnabled(true);
			xttToolBar.elementToggleButton.setEnabled(true);
			xttToolBar.attributeToggleButton.setEnabled(true);
			xttToolBar.addToggleButton.setEnabled(true);
			xttToolBar.replaceToggleButton.setEnabled(true);
			xttToolBar.showAgainToggleButton.setEnabled(true);
		}else{
			menubar.Run_MenuItem.setEnabled(false);
			xttToolBar.runToolButton.setEnabled(false);
			menubar.Disconnect_MenuItem.setEnabled(false);
			menubar.Validation_MenuItem.setEnabled(false);
			menubar.Refresh_MenuItem.setEnabled(false);
			xttToolBar.elementToggleButton.setEnabled(false);
			xttToolBar.attributeToggleButton.setEnabled(false);
			xttToolBar.addToggleButton.setEnabled(false);
			xttToolBar.replaceToggleButton.setEnabled(false);
			xttToolBar.showAgainToggleButton.setEnabled(false);
		}

		// design panel
		if(xttToolBar.xttComboBox.getSelectedIndex() >= 0){
			// The selected entry's tree table and undo objects become the frame's shared fields,
			// so every later handler, UndoAdapter included, works on this template; root is taken
			// from the user object of row 0.
			treeTable = ((XTTFileInfoObject)xttToolBar.xttComboBox.getSelectedItem()).getTreeTable();
			undoManager = ((XTTFileInfoObject)xttToolBar.xttComboBox.getSelectedItem()).getUndoManager();
			undoSupport = ((XTTFileInfoObject)xttToolBar.xttComboBox.getSelectedItem()).getUndoSupport();
			treeTableModel = treeTable.treeTableModel;
			root = (Template)((DefaultMutableTreeNode)treeTable.getTree().getPathForRow(0).getLastPathComponent()).getUserObject();
			designScroll.getViewport().add(treeTable);
			designPanel.add(designScroll);
			treeTable.getTree().clearSelection();
			// Row 0, the Template, is selected so the controls start in the Template state; Save
			// is enabled only for a modified entry.
			treeTable.getTree().setSelectionPath(treeTable.getTree().getPathForRow(0));
			setButtonStatus((XTTTreeNodeInterface)((DefaultMutableTreeNode)treeTable.getTree().getPathForRow(treeTable.getSelectedRow()).getLastPathComponent()).getUserObject());
			this.setTitle("XML Transfer Template - [" + xttToolBar.xttComboBox.getSelectedItem() + "]");
			if(((XTTFileInfoObject)xttToolBar.xttComboBox.getSelectedItem()).isModified()){
				xttToolBar.saveToolButton.setEnabled(true);
				menubar.Save_MenuItem.setEnabled(true);
			}
			else{
				xttToolBar.saveToolButton.setEnabled(false);
				menubar.Save_MenuItem.setEnabled(false);
			}
			if(undoManager != null && undoManager.canUndo())
				menubar.Undo_MenuItem.setEnabled(true);
			else
				menubar.Undo_MenuItem.setEnabled(false);
		}
	}

	/**
	 * Repaints the combo, whose items display through XTTFileInfoObject.toString, so a modified
	 * entry shows a trailing asterisk, and puts the same text in the title, for example XML
	 * Transfer Template - [/data/t/report.xtt*]. Save follows the modified flag and Undo the undo
	 * manager. With no entries left, the title is reset and all file and edit controls are
	 * disabled.
	 */
	public void refresh_XTTCombo(){
		xttToolBar.xttComboBox.revalidate();
		xttToolBar.xttComboBox.repaint();
		repaint();
		if(xttToolBar.xttComboBox.getItemCount() > 0){
			this.setTitle("XML Transfer Template - [" + xttToolBar.xttComboBox.getSelectedItem() + "]");
			if(((XTTFileInfoObject)xttToolBar.xttComboBox.getSelectedItem()).isModified()){
				xttToolBar.saveToolButton.setEnabled(true);
				menubar.Save_MenuItem.setEnabled(true);
			}
			else{
				xttToolBar.saveToolButton.setEnabled(false);
				menubar.Save_MenuItem.setEnabled(false);
			}
			menubar.Close_MenuItem.setEnabled(true);
			xttToolBar.closeToolButton.setEnabled(true);
			if(undoManager != null && undoManager.canUndo())
				menubar.Undo_MenuItem.setEnabled(true);
			else
				menubar.Undo_MenuItem.setEnabled(false);
		}else{
			this.setTitle("XML Transfer Template");
			xttToolBar.saveToolButton.setEnabled(false);
			menubar.Save_MenuItem.setEnabled(false);
			menubar.SaveAs_MenuItem.setEnabled(false);
			menubar.Generate_DTD_MenuItem.setEnabled(false);
			menubar.Generate_XSD_MenuItem.setEnabled(false);
			menubar.Close_MenuItem.setEnabled(false);
			menubar.Undo_MenuItem.setEnabled(false);
			xttToolBar.closeToolButton.setEnabled(false);
			menubar.Element_MenuItem.setEnabled(false);
			menubar.Attribute_MenuItem.setEnabled(false);
			menubar.Insert_Menu.setEnabled(false);
			menubar.Copy_MenuItem.setEnabled(false);
			menubar.Cut_MenuItem.setEnabled(false);
			menubar.Paste_MenuItem.setEnabled(false);
			menubar.Remove_MenuItem.setEnabled(false);
			xttToolBar.removeToolButton.setEnabled(false);
			xttToolBar.runToolButton.setEnabled(false);
			if(!isConnect)
				menubar.Disconnect_MenuItem.setEnabled(false);
			else
				menubar.Disconnect_MenuItem.setEnabled(true);
			menubar.Validation_MenuItem.setEnabled(false);
			menubar.Run_MenuItem.setEnabled(false);
			xttToolBar.attributeToolButton.setEnabled(false);
			xttToolBar.elementToolButton.setEnabled(false);
			xttToolBar.upToolButton.setEnabled(false);
			xttToolBar.downToolButton.setEnabled(false);
		}
	}


	/**
	 * Returns the first name made of s and a number that the tree table's query object vector does
	 * not contain, trying query_serial upward by recursion. With s = query and query0, query1
	 * present, it tries query0, query1, then returns query2 and resets the counter to 0 for the
	 * next call.
	 */
	public String isExistQueryObjectName(String s){
		String qs = s + query_serial;
		int pos = treeTable.getQueryObjectVector().indexOf(qs);
		if(pos < 0){
			query_serial = 0;
			return qs;
		}
		query_serial++;
		return isExistQueryObjectName(s);
	}

	/**
	 * Returns the next untitled name and records it in emptyXTTVector. If untitle0 is already
	 * recorded and the counter is 0, the loop moves to untitle1, records it and leaves the counter
	 * at 2. Names are never removed, so each is used only once per session.
	 */
	private String getNextNewEditingFileName(){
		String s = untitle + untitle_serial;
		while(true){
			if(emptyXTTVector.indexOf(s) < 0){ //not exist
				emptyXTTVector.add(s);
				untitle_serial++;
				break;
			}
			untitle_serial++;
			s = untitle + untitle_serial;
		}
		return s;
	}

	/**
	 * Closes the database connection and puts the controls back in their not-connected state: the
	 * schema tree is emptied, the database label loses its name, and run, validation, refresh and
	 * the drag-mode toggles are disabled. conn must be non-null here, since its dbconn field is
	 * read first.
	 */
	void Disconnect_MenuItem_actionPerformed(ActionEvent e) {
		dbLabel.setText(res.getString("Database") + ":");
		rightTopScrollPane.getViewport().removeAll();
		if(conn.dbconn != null){
			conn.disconnect();
			conn = null;
		}
		isConnect = false;
		xttToolBar.runToolButton.setEnabled(false);
		menubar.Disconnect_MenuItem.setEnabled(false);
		menubar.Validation_MenuItem.setEnabled(false);
		menubar.Run_MenuItem.setEnabled(false);
		menubar.Refresh_MenuItem.setEnabled(false);
		xttToolBar.elementToggleButton.setEnabled(false);
		xttToolBar.attributeToggleButton.setEnabled(false);
		xttToolBar.addToggleButton.setEnabled(false);
		xttToolBar.replaceToggleButton.setEnabled(false);
		xttToolBar.showAgainToggleButton.setEnabled(false);
		this.setStatusBarDisc(res.getString("No_database_connect"));
		System.gc();
		repaint();
	}

	/**
	 * Shows the login dialog, then reads isConnect right after show() returns to enable or disable
	 * the database-dependent commands and set the status text. An OutOfMemoryError while
	 * connecting is reported in a dialog and the cursor is restored.
	 */
	public void connectMenuitem_actionPerformed(ActionEvent e){
		try{
		LoginDlg dlg = new LoginDlg(this);
		GuiUt.setCenterLocation(this, dlg);
		dlg.show();
		dlg = null;
		if(!isConnect){
			xttToolBar.runToolButton.setEnabled(false);
			menubar.Disconnect_MenuItem.setEnabled(false);
			menubar.Validation_MenuItem.setEnabled(false);
			menubar.Run_MenuItem.setEnabled(false);
			menubar.Refresh_MenuItem.setEnabled(false);
			xttToolBar.elementToggleButton.setEnabled(false);
			xttToolBar.attributeToggleButton.setEnabled(false);
			xttToolBar.addToggleButton.setEnabled(false);
			xttToolBar.replaceToggleButton.setEnabled(false);
			xttToolBar.showAgainToggleButton.setEnabled(false);
			return;
		}else{
			xttToolBar.runToolButton.setEnabled(true);
			menubar.Disconnect_MenuItem.setEnabled(true);
			menubar.Validation_MenuItem.setEnabled(true);
			menubar.Run_MenuItem.setEnabled(true);
			menubar.Refresh_MenuItem.setEnabled(true);
			xttToolBar.elementToggleButton.setEnabled(true);
			xttToolBar.attributeToggleButton.setEnabled(true);
			xttToolBar.addToggleButton.setEnabled(true);
			xttToolBar.replaceToggleButton.setEnabled(true);
			xttToolBar.showAgainToggleButton.setEnabled(true);
		}
		System.gc();
		this.setStatusBarDisc(res.getString("Login_database"));
		}catch(OutOfMemoryError oome){
			GuiUt.showOutOfMemoryErrorDlg(oome);
			setCursor(Cursor.getDefaultCursor());
		}
	}

	public void setStatusBarDisc(String s){
		statusBar.setText(s);
	}

	void preferenceMenuItemMenuItem_actionPerformed(ActionEvent e) {
		PreferencesDlg dlg = null;
		dlg = new PreferencesDlg(frame);
		GuiUt.setCenterLocation(this, dlg);
		dlg.setModal(true);
		dlg.show();
	}

	void treeOperationOptionMenuItemMenuItem_actionPerformed(ActionEvent e) {
		TreeOperationOptionDlg dlg = null;
		dlg = new TreeOperationOptionDlg(frame);
		GuiUt.setCenterLocation(this, dlg);
		dlg.setModal(true);
		dlg.show();
	}


	/**
	 * Stores the show-again toggle as preference variable 4, 1 when selected and 0 when not, and
	 * saves the preferences at once; a save failure is only printed.
	 */
	public void showAgainToggleButton_actionPerformed(ActionEvent e){
		if(xttToolBar.showAgainToggleButton.isSelected()){
			px.updateVariables(4, "1");
		}else{
			px.updateVariables(4, "0");
		}
		try	{
			px.save();
		}catch(Exception e1){
			e1.printStackTrace();
		}
	}

	/**
	 * Insert-as-next and insert-as-child write opposite values to the same preference variable 1,
	 * so the two buttons set one mode. The selected row's controls are recomputed at once, because
	 * setButtonStatus reads that mode.
	 */
	public void insertAsNextToggleButton_actionPerformed(ActionEvent e){
		if(xttToolBar.insertAsNextToggleButton.isSelected()){
			px.updateVariables(1, "0");
		}else{
			px.updateVariables(1, "1");
		}
		if(treeTable != null){
			TreePath tp = treeTable.getTree().getPathForRow(treeTable.getSelectedRow());
			if(tp != null){
				XTTTreeNodeInterface xtt = (XTTTreeNodeInterface)((DefaultMutableTreeNode)tp.getLastPathComponent()).getUserObject();
				setButtonStatus(xtt);
			}
		}

		try	{
			px.save();
		}catch(Exception e1){
			e1.printStackTrace();
		}
	}


	/**
	 * Counterpart of the insert-as-next handler: selecting this button writes 1 to variable 1, and
	 * the selected row's controls are refreshed for the new mode.
	 */
	public void insertAsChildToggleButton_actionPerformed(ActionEvent e){

		if(xttToolBar.insertAsChildToggleButton.isSelected()){
			px.updateVariables(1, "1");
		}else{
			px.updateVariables(1, "0");
		}
		if(treeTable != null){
			TreePath tp = treeTable.getTree().getPathForRow(treeTable.getSelectedRow());
			if(tp != null){
				XTTTreeNodeInterface xtt = (XTTTreeNodeInterface)((DefaultMutableTreeNode)tp.getLastPathComponent()).getUserObject();
				setButtonStatus(xtt);
			}
		}

		try{
			px.save();
		}catch(Exception e1){
			e1.printStackTrace();
		}
	}

	/**
	 * The attribute and element toggles write opposite values to preference variable 2, so the
	 * pair holds one setting; the preferences are saved at once.
	 */
	public void attributeToggleButton_actionPerformed(ActionEvent e){
		if(xttToolBar.attributeToggleButton.isSelected()){
			px.updateVariables(2, "0");
		}else{
			px.updateVariables(2, "1");
		}
		try{
			px.save();
		}catch(Exception e1){
			e1.printStackTrace();
		}
	}

	public void elementToggleButton_actionPerformed(ActionEvent e){
		if(xttToolBar.elementToggleButton.isSelected()){
			px.updateVariables(2, "1");
		}else{
			px.updateVariables(2, "0");
		}
		try{
			px.save();
		}catch(Exception e1){
			e1.printStackTrace();
		}
	}

	/**
	 * The replace and add toggles write opposite values to preference variable 0, so the pair
	 * holds one setting.
	 */
	public void replaceToggleButton_actionPerformed(ActionEvent e){
		if(xttToolBar.replaceToggleButton.isSelected()){
			px.updateVariables(0, "0");
		}else{
			px.updateVariables(0, "1");
		}
		try{	px.save();}catch(Exception e1){e1.printStackTrace();}
	}

	public void addToggleButton_actionPerformed(ActionEvent e){
		if(xttToolBar.addToggleButton.isSelected()){
			px.updateVariables(0, "1");
		}else{
			px.updateVariables(0, "0");
		}
		try{
			px.save();
		}catch(Exception e1){
			e1.printStackTrace();
		}
	}

	/**
	 * Copies the stored modes into the tool bar; each pair of buttons is set to opposite states,
	 * so exactly one button of each pair shows selected.
	 */
	public void setToggleButtonStatus(){
		if(px.getShowCustomizedNodeForBoolean())
			xttToolBar.showAgainToggleButton.setSelected(true);
		else
			xttToolBar.showAgainToggleButton.setSelected(false);
		if(px.getAddModeSettingForBoolean()){
			xttToolBar.addToggleButton.setSelected(true);
			xttToolBar.replaceToggleButton.setSelected(false);
		}else{
			xttToolBar.addToggleButton.setSelected(false);
			xttToolBar.replaceToggleButton.setSelected(true);
		}
		if(px.getNodeAsChildSettingForBoolean()){
			xttToolBar.insertAsChildToggleButton.setSelected(true);
			xttToolBar.insertAsNextToggleButton.setSelected(false);
		}else{
			xttToolBar.insertAsChildToggleButton.setSelected(false);
			xttToolBar.insertAsNextToggleButton.setSelected(true);
		}
		if(px.getDndAsElementSettingForBoolean()){
			xttToolBar.elementToggleButton.setSelected(true);
			xttToolBar.attributeToggleButton.setSelected(false);
		}else{
			xttToolBar.elementToggleButton.setSelected(false);
			xttToolBar.attributeToggleButton.setSelected(true);
		}
	}

	/**
	 * Before switching, the bottom panel's editor is stopped so a pending edit reaches the model.
	 * Showing the Source tab rebuilds its text from root every time; any other tab empties the
	 * source panel.
	 */
	public void xttpanels_stateChanged(ChangeEvent e){
		((AbstractDisplayPanel)((JTabbedPane)getBottomPanel()).getSelectedComponent()).stopEditing();
		int index = xttpanels.getSelectedIndex();
		switch(index){
			case 0:
				sourcePanel.removeAll();
				break;
			case 1:
				sourcePanel.removeAll();
				initFileContent();
				break;
			default:
				sourcePanel.removeAll();
				break;
		}
	}

	void parameterMenuItem_actionPerformed(ActionEvent e) {
		ParameterDlg dlg = null;
		dlg = new ParameterDlg(frame,root);
		GuiUt.setCenterLocation(this, dlg);
		dlg.setModal(true);
		dlg.setSize(350,350);
		dlg.show();
	}

	/**
	 * Builds a template skeleton from a plain XML document, recursing through element children.
	 * Every element becomes a QueryElement with text, query name and command set to empty strings,
	 * and each of its attributes becomes an Attribute child with its value cleared, so only the
	 * structure of the XML is kept. Elements whose local name is null are skipped.
	 */
	private void getTemplateData4XML(XTTTreeNodeInterface parent, org.w3c.dom.Node e){
		XTTTreeNodeInterface child = null;
		NodeList list = e.getChildNodes();
		Node node = null;
		Node temp = null;
		int size = list.getLength();

		String localName = null;
		String queryName = null;
		String queryCommand = null;
		e.getAttributes();

		for(int i=0; i<size; i++){
			node = list.item(i);
			if(node.getNodeType() == Node.ELEMENT_NODE){
				Element ele = (Element)node;
				localName = node.getLocalName();
				if(localName != null){
					boolean b;
					if(!node.hasAttributes()){
						child = new QueryElement(node);
						QueryElement qe = (QueryElement)child;
						qe.setTextValue("");
						qe.setQueryName("");
						qe.setCommand("");
						b = false;
						if(xttToolBar.xttComboBox.getSelectedItem() != null)
							b = ((XTTFileInfoObject)xttToolBar.xttComboBox.getSelectedItem()).isModified();
						parent.addChild(child);
					}else{
						child = new QueryElement(node);
						QueryElement qee = (QueryElement)child;
						qee.setTextValue("");
						qee.setQueryName("");
						qee.setCommand("");
						b = false;
						if(xttToolBar.xttComboBox.getSelectedItem() != null)
							b = ((XTTFileInfoObject)xttToolBar.xttComboBox.getSelectedItem()).isModified();
						parent.addChild(child);
						NamedNodeMap nnm1 = node.getAttributes();
						Node att_node = null;
						int nnm_len = nnm1.getLength();
						Attribute att = null;
						if(nnm_len > 0){
							for(int j=0; j<nnm_len; j++){
								att_node = nnm1.item(j);
								att = new Attribute(att_node.getNodeName(), att_node.getNodeValue());
								att.setAttributeValue("");
								child.addChild(att);
							}
						}else{
							child = new QueryElement(node);
							QueryElement qe = (QueryElement)child;
							qe.setTextValue("");
							qe.setQueryName("");
							qe.setCommand("");
							parent.addChild(child);
						}
					}
				getTemplateData4XML(child, node);
				}
			}
		}
	}

	/**
	 * Fills a template model from a template document, recursing through element children.
	 * Elements with the xtt prefix are directives: parameter adds a named parameter and its
	 * default to the Template, ignoring an empty name; header stores the trimmed text as the
	 * Template header; attribute and query become Attribute and QueryElement children. Any other
	 * element becomes a QueryElement holding its text, and its attributes other than xtt-prefixed
	 * ones become Attribute children.
	 */
	private void getTemplateData(XTTTreeNodeInterface parent, org.w3c.dom.Node e){
		XTTTreeNodeInterface child = null;
		NodeList list = e.getChildNodes();
		Node node = null;
		Node temp = null;
		int size = list.getLength();

		String prefix = null;
		String localName = null;
		String queryName = null;
		String queryCommand = null;
		e.getAttributes();

		for(int i=0; i<size; i++){
			node = list.item(i);
			if(node.getNodeType() == Node.ELEMENT_NODE){
				Element ele = (Element)node;
				prefix = node.getPrefix();
				localName = node.getLocalName();
				if(prefix == null && localName == null)
					continue;
				if(prefix != null && prefix.equals("xtt")){
					if(localName.equals("parameter")){
						if(parent instanceof Template){
							String parameterName = PreferencesXml.getAttributeValue (ele, "name");
							String parameterDefault = PreferencesXml.getAttributeValue (ele, "default");
							if(parameterName.length() >0)
								((Template)parent).addParameterObject(parameterName, parameterDefault);
						}
					}else if(localName.equals("header")){
						String header = getNodeValue(ele).trim();
						if(parent instanceof Template && (header != null && header.length() > 0)){
							((Template)parent).header = header;
						}
					}else if(localName.equals("attribute")){
						child = new Attribute(node);
						parent.addChild(child);
					}else if(localName.equals("query")){
						child = new QueryElement(node);
						parent.addChild(child);
					}
					getTemplateData(child, node);
				}else{//ele -> branch
					boolean b;
					if(!node.hasAttributes()){
						child = new QueryElement(node);
						QueryElement qe = (QueryElement)child;
						// Query names met while loading are collected so initTree can seed the
						// tree table's list of used names for isExistQueryObjectName.
						if(qe.getQueryName() != null && qe.getQueryName().length() != 0)
							tmpVector.add(qe.getQueryName());
						String textValue = getNodeValue(node);
						// The selected entry's modified flag is read before the text is set and
						// written back after, so loading text leaves that flag as it was.
						b = false;
						if(xttToolBar.xttComboBox.getSelectedItem() != null){
							b = ((XTTFileInfoObject)xttToolBar.xttComboBox.getSelectedItem()).isModified();
						}
						if(textValue != null && textValue.trim().length() > 0){
							qe.setTextValue(textValue);
							setXTTModified(b);
						}
						parent.addChild(child);
					}else{
						child = new QueryElement(node);
						QueryElement qee = (QueryElement)child;
						if(qee.getQueryName() != null && qee.getQueryName().length() != 0)
							tmpVector.add(qee.getQueryName());
						String textValue = getNodeValue(node);
						b = false;
						if(xttToolBar.xttComboBox.getSelectedItem() != null)
							b = ((XTTFileInfoObject)xttToolBar.xttComboBox.getSelectedItem()).isModified();
						if(textValue != null && textValue.trim().length() > 0){
							qee.setTextValue(textValue.trim());
							setXTTModified(b);
						}
						parent.addChild(child);
						NamedNodeMap nnm1 = node.getAttributes();
						Node att_node = null;
						int nnm_len = nnm1.getLength();
						Attribute att = null;
						if(nnm_len > 0){
							for(int j=0; j<nnm_len; j++){
								att_node = nnm1.item(j);
								if(att_node.getPrefix() == null || !att_node.getPrefix().equalsIgnoreCase("xtt")){
									att = new Attribute(att_node.getNodeName(), att_node.getNodeValue());
									child.addChild(att);
								}
							}
						}else{
							child = new QueryElement(node);
							QueryElement qe = (QueryElement)child;
							if(qe.getQueryName() != null && qe.getQueryName().length() != 0)
								tmpVector.add(qe.getQueryName());
							String value = getNodeValue(node);
							if(value != null && value.trim().length() > 0)
								qe.setTextValue(value);
							parent.addChild(child);
						}
					}
					getTemplateData(child, node);
				}
			}
		}
	}

	// Keeps the parser from resolving external entities; parsers without these features are left as they are.
	private static void disableExternalEntities(DocumentBuilderFactory factory){
		// Both features are set in one try, so if the first is refused the second is not attempted
		// and the factory keeps its own default for it.
		try{
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}catch(ParserConfigurationException pce){
			// feature not supported by this parser
		}
	}

	/**
	 * Parses an XML Schema file into a QueryElement built from its root. The root must be in the
	 * XML Schema namespace, compared ignoring case, with the local name schema; each top-level
	 * element declaration goes to XSDParser.getXSDElement together with the schema root. Parse,
	 * configuration and I/O errors, like a wrong root, show a dialog and return null, which the
	 * import command takes as the end.
	 */
	private QueryElement loadTemplateFromXSD(String fileName){
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setIgnoringElementContentWhitespace(true);
		factory.setNamespaceAware(true);
		disableExternalEntities(factory);
		try{
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.parse(new File(fileName));
			Element e = document.getDocumentElement();
			schema_uri = e.getNamespaceURI();
			if(schema_uri == null || schema_uri == null || !schema_uri.equalsIgnoreCase("http://www.w3.org/2001/XMLSchema")){
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				GuiUt.showErrorDlg(this, res.getString("XTT_just_accept_http"), null);
				return null;
			}

			String localname = e.getLocalName();
			if(localname == null || localname == null || !localname.equalsIgnoreCase("schema")){
				GuiUt.showErrorDlg(this, res.getString("Invalid_localname"), null);
				return null;
			}

			QueryElement qe = new QueryElement(e);
			for(Node node=e.getFirstChild(); node!=null; node=node.getNextSibling()){
				if(node.getNodeType() != Node.ELEMENT_NODE)
					continue;
				if(node.getNamespaceURI().equalsIgnoreCase(schema_uri) && node.getLocalName().equals("element")){
					XSDParser.getXSDElement(qe, (Element)node, e);
				}
			}
			return qe;
		}catch(SAXException sxe){
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			GuiUt.showErrorDlg(this, sxe.getMessage(), null);
			return null;
		}catch(ParserConfigurationException pce){
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			GuiUt.showErrorDlg(this, pce.getMessage(), null);
			return null;
		}catch(IOException ioe){
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			GuiUt.showErrorDlg(this, ioe.getMessage(), null);
			return null;
		}
	}

	/**
	 * Loads a template file, as opposed to an imported XML document.
	 */
	private XTTTreeNodeInterface loadTemplate(String fileName){
		return loadTemplate(false, fileName);
	}

	/**
	 * Parses a file into a model. With isImported true any XML is accepted: the root becomes a
	 * QueryElement whose attributes turn into Attribute children with cleared values, and
	 * getTemplateData4XML adds the rest. Otherwise the root must carry the xtt prefix and one of
	 * two template namespace URNs picked by a LocaleManager flag; it becomes a Template filled by
	 * getTemplateData. Every failure shows a message and returns null.
	 */
	private XTTTreeNodeInterface loadTemplate(boolean isImported, String fileName){
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setIgnoringElementContentWhitespace(true);
		factory.setNamespaceAware(true);
		disableExternalEntities(factory);
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.parse(new File(fileName));
			Element e = document.getDocumentElement();
			if(isImported){
				QueryElement q_importedRoot = new QueryElement(e);
				NamedNodeMap nnm = e.getAttributes();
				for(int j=0; j<nnm.getLength(); j++){
					Attribute att = new Attribute(nnm.item(j).getNodeName(), nnm.item(j).getNodeValue());
					att.setAttributeValue("");
					q_importedRoot.addChild(att);
				}
				if(q_importedRoot != null){
					getTemplateData4XML(q_importedRoot, e);
				}
				return q_importedRoot;
			}else{
				if(e.getPrefix() == null || !e.getPrefix().equalsIgnoreCase("xtt")){
					GuiUt.showErrorDlg(this, res.getString("Template_element_must"), null);
					return null;
				}
				String uriStr = "urn:schema-dbmaker-com:xml-template";
				if(!LocaleManager.getIsDBMaker()){
					uriStr = "urn:schema-dbmaster-com:xml-template";
				}
				if(e.getNamespaceURI() == null || !e.getNamespaceURI().equals(uriStr)){
					String str = res.getString("Template_name_space");
					if(!LocaleManager.getIsDBMaker()){
						// The namespace message is adapted to the other namespace by replacing the
						// first occurrence of the searched word; idx + 7 skips exactly that
						// seven-letter word.
						int idx = str.indexOf("DBMaker");
						if(idx >= 0){
							String tmp = str.substring(0, idx);
							tmp = tmp.concat("DBMaster");
							tmp = tmp + str.substring(idx+7, str.length());
							str = tmp;
						}
					}
					GuiUt.showErrorDlg(this, str, null);
					return null;
				}
				Template t_root = new Template(e);
				// add an additional empty row
				if(t_root != null){
					// Adds an empty row to the Template's default table for new input: with one
					// row it is added only when the first cell holds text, so a lone blank row is
					// not doubled; with two or more rows one is always added.
					if(t_root.get_dtmDefault().getRowCount() <= 1){
						if(t_root.get_dtmDefault().getValueAt(0, 0).toString().trim().length() > 0)
							t_root.get_dtmDefault().addEmptyRow();
					}
					else
						t_root.get_dtmDefault().addEmptyRow();
					getTemplateData(t_root, e);
				}
				return t_root;
			}
		}catch(SAXException sxe){
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			GuiUt.showErrorDlg(this, sxe.getMessage(), null);
			return null;
		}catch(ParserConfigurationException pce){
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			GuiUt.showErrorDlg(this, pce.getMessage(), null);
			return null;
		}catch(IOException ioe){
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			GuiUt.showErrorDlg(this, ioe.getMessage(), null);
			return null;
		}
	}

	/**
	 * Fills the Source tab with a read-only view of the template as it is in memory, written from
	 * root with a declaration naming the entry's stored encoding; the file on disk is not read, so
	 * unsaved edits show too.
	 */
	private void initFileContent(){
		new JPanel(new BorderLayout());
		SQLTextPane textArea = new SQLTextPane();
		textArea.setEditable(false);
		sourcePanel.add(sourceScroll, BorderLayout.CENTER);
		sourceScroll.getViewport().add(textArea);
		XTTFileInfoObject xttfio = (XTTFileInfoObject)xttToolBar.xttComboBox.getSelectedItem();
		textArea.setText("<?xml version=\"1.0\" encoding=\"" + ((XTTFileInfoObject)xttToolBar.xttComboBox.getSelectedItem()).getEncoding() + "\"?>\n" + root.write(0));
	}

	/**
	 * Shows the connected database's name in the label and builds the schema tree; does nothing
	 * when not connected.
	 */
	public void initDatabaseTree(){
		if(isConnect){
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			dbLabel.setText(res.getString("Database") + ":" + this.conn.getDatabaseName());
			tree1 = new TableSchemaViewerTree();
			rightTopScrollPane.getViewport().add(tree1, null);
			setCursor(Cursor.getDefaultCursor());
		}
	}

	/**
	 * Loads a template file into root and checks its root element again for the xtt prefix and the
	 * expected namespace. On any failure root ends up null, which makes the following initTree
	 * keep the template already shown instead of opening a new entry.
	 */
	private void importFromXTT(String importedXTT){
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		tmpVector.removeAllElements();
		XTTTreeNodeInterface xtt = loadTemplate(false, importedXTT);
		if(xtt != null){
			root = (Template)xtt;
			if((root.getNode().getPrefix() == null) || !(root.getNode().getPrefix().equalsIgnoreCase("xtt"))){
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				GuiUt.showErrorDlg(this, res.getString("Template_element_must"), null);
				root = null;
				return;
			}else{
				String urispace = "urn:schema-dbmaker-com:xml-template";
				if(!LocaleManager.getIsDBMaker()){
					urispace = "urn:schema-dbmaster-com:xml-template";
				}
				if(root.getNode().getNamespaceURI() == null || !root.getNode().getNamespaceURI().equals(urispace)){
					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					String str = res.getString("Template_name_space1");
					if(!LocaleManager.getIsDBMaker()){
						int idx = str.indexOf("DBMaker");
						if(idx >= 0){
							String tmp = str.substring(0, idx);
							tmp = tmp.concat("DBMaster");
							tmp = tmp + str.substring(idx+7, str.length());
							str = tmp;
						}
					}
					GuiUt.showErrorDlg(this, str, null);
					root = null;
					return;
				}
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		}else{
			tmpVector.removeAllElements();
			root = null;
			return;
		}
	}

	/**
	 * Loads any XML file as a skeleton: the parsed root becomes the only child of a new Template,
	 * opened under a new untitled name with the XML path as the true file name, so the entry stays
	 * modified and takes the XML file's declared encoding. A failed parse returns without opening
	 * anything.
	 */
	private void importFromXML(String importedXML){

		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		tmpVector.removeAllElements();
		XTTTreeNodeInterface xtt = loadTemplate(true, importedXML);
		importedRoot = (QueryElement)xtt;
		if(importedRoot == null){
			tmpVector.removeAllElements();
			return;
		}
		root = new Template();
		root.addChild(importedRoot);
		String import_file_name = getNextNewEditingFileName();
		initTree(false, import_file_name, importedXML);
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * An empty template is a Template holding a single element named root.
	 */
	private void newEmptyXTT(){
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		root = new Template();
		QueryElement qe = new QueryElement("root");
		root.addChild(qe);
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * New templates pass isEmptyXTT true and an empty true file name, so the entry starts
	 * unmodified and with system_encoding.
	 */
	public void newToolButton_actionPerformed(ActionEvent e){
		tmpVector.removeAllElements();
		newEmptyXTT();
		initTree(true, getNextNewEditingFileName(), "");
	}

	/**
	 * Clears the property area, then either selects the node's row when it is not the selected
	 * one, or, when it already is, recomputes the controls and fills the property area with the
	 * node's display components.
	 */
	public void setSelectedNode(DefaultMutableTreeNode node){
		frame.setBottomPanel(null);
		TreePath path = new TreePath(node.getPath());
		int row = treeTable.getTree().getRowForPath(path);
		if(row != treeTable.getSelectedRow()){
			treeTable.getSelectionModel().setSelectionInterval(row, row);
			treeTable.getTree().scrollPathToVisible(path);
		}else{
			XTTTreeNodeInterface obj = (XTTTreeNodeInterface)node.getUserObject();
			setButtonStatus(obj);
			AbstractDisplayPanel[] comps = obj.getDisplayComponent();
			XTTTabbedPane t = new XTTTabbedPane(comps);
			frame.setBottomPanel(t);
		}
	}

	/**
	 * Turns root into an open entry: builds the view tree and tree table, gives the entry its own
	 * undo manager and undo support with a new UndoAdapter, seeds the used query names from
	 * tmpVector, adds and selects the entry, settles its modified flag and encoding, and selects
	 * row 1, the element under the Template. When root is null it only restores root from the
	 * shown template and returns.
	 */
	public void initTree(boolean isEmptyXTT, String fileName, String trueFileName){
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		if(root == null){
			// nothing was opened: root stays the template shown
			if(xttToolBar.xttComboBox.getSelectedIndex() >= 0)
				root = (Template)((DefaultMutableTreeNode)treeTable.getTree().getPathForRow(0).getLastPathComponent()).getUserObject();
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			return;
		}
		DefaultMutableTreeNode cn = XTTTree.getShortTree(root);
		treeTableModel = new XTTTableModel(cn);
		treeTable = new JTreeTable(treeTableModel);
		undoManager = new XTTUndoManager();
		undoSupport = new UndoableEditSupport();
		undoAdapter = new UndoAdapter();
		undoSupport.addUndoableEditListener(undoAdapter);
		treeTable.getQueryObjectVector().addAll(tmpVector);
		designScroll.getViewport().add(treeTable);
		TableColumn column = null;
		TableColumnModel cmodel = treeTable.getColumnModel();
		column = cmodel.getColumn(1);
		// Column 1 gets its own renderer, QueryBackgroupTableCellRenderer.
		column.setCellRenderer(new QueryBackgroupTableCellRenderer());
		designPanel.add(designScroll, BorderLayout.CENTER);
		// The entry's constructor reads the encoding declared in fileName when that names an
		// existing file; untitled names leave it empty.
		XTTFileInfoObject xtt_file_info_object = new XTTFileInfoObject(fileName);
		if(!isEmptyXTT)
			xtt_file_info_object.setModified(true);
		int pos = xtt_cbm.getIndexOf(xtt_file_info_object);
		if(pos == -1){
			xtt_file_info_object.setTreeTable(treeTable);
			xtt_file_info_object.setUndoManager(undoManager);
			xtt_file_info_object.setUndoableEditSupport(undoSupport);
			xtt_cbm.addElement(xtt_file_info_object);
			xttToolBar.xttComboBox.setSelectedIndex(xttToolBar.xttComboBox.getItemCount()-1);
		}else{
			xttToolBar.xttComboBox.setSelectedIndex(pos);
		}
		// An import passes its source file as trueFileName: the encoding declared there replaces
		// the entry's, and the modified flag set above stays, so the user is asked to save. With
		// no true file name the flag is cleared and an empty encoding becomes system_encoding.
		if(trueFileName.length() > 0){
			XTTFileInfoObject xfio = new XTTFileInfoObject(trueFileName);
			String encode = xfio.getEncoding();
			if(encode != null && encode.length() > 0)
				xtt_file_info_object.setEncoding(encode);
		}else{
			xtt_file_info_object.setModified(false);
			String encodeStr = xtt_file_info_object.getEncoding();
			if(encodeStr.length() > 0)
				xtt_file_info_object.setEncoding(encodeStr);
			else
				xtt_file_info_object.setEncoding(system_encoding);
		}

		xttpanels.setEnabledAt(1, true);

		// Row 1 is the Template's first child; selecting it is expected to have shown its element
		// tab, whose name field then gets focus with its text selected.
		TreePath tp = treeTable.getTree().getPathForRow(1);
		treeTable.getTree().makeVisible(tp);
		treeTable.getTree().setSelectionPath(tp);
		treeTable.getTree().scrollPathToVisible(tp);
		((ElementMainPanel)((JTabbedPane)bottomPanel.getComponent(0)).getComponentAt(0)).elementNameTextField.grabFocus();
		((ElementMainPanel)((JTabbedPane)bottomPanel.getComponent(0)).getComponentAt(0)).elementNameTextField.selectAll();
		refresh_XTTCombo();
		setCursor(Cursor.getDefaultCursor());
	}

    /**
     * Exits the program after going through every modified entry. Each is selected first because
     * Save and Save As act on the selected entry, then a Yes/No/Cancel prompt follows. Cancel
     * removes the entries already answered No from the combo and returns, so the program keeps
     * running; a Yes whose save was cancelled or failed also stops the exit. Otherwise preferences
     * are saved and the JVM exits with status 0.
     */
    public void File_Exit_MenuItem_actionPerformed (ActionEvent e) {
		XTTFileInfoObject file_info = null;
		int size = xttToolBar.xttComboBox.getItemCount();
		if(size > 0){
			int isEmpty = 0;
			Vector v = new Vector();
			for(int i=0; i<size; i++){
				file_info = (XTTFileInfoObject)xttToolBar.xttComboBox.getItemAt(i);
				isEmpty = emptyXTTVector.indexOf(file_info.getContent());
				if(file_info.isModified()){
					xttToolBar.xttComboBox.setSelectedIndex(i); // Save acts on the selected file
					String s1 = res.getString("Save_changed_to");
					String s2 = GuiUt.mapStringForProperty(s1, file_info.getContent());
					int reply = GuiUt.showOption3Dlg(this, "XML Transfer Template", s2);
					if(isEmpty >= 0){
						if (reply == JOptionPane.YES_OPTION){
							SaveAs_MenuItem_actionPerformed(null);
						}else if (reply == JOptionPane.NO_OPTION)
							v.add(file_info);
						else if (reply== JOptionPane.CANCEL_OPTION){
							int v_size = v.size();
							for(int x=0; x<v_size; x++){
								xttToolBar.xttComboBox.removeItem(v.elementAt(x));
							}
							return;
						}
					}else{
						if(reply == JOptionPane.YES_OPTION){
							Save_MenuItem_actionPerformed(null);
						}else if (reply == JOptionPane.NO_OPTION)
							v.add(file_info);
						else if (reply== JOptionPane.CANCEL_OPTION){
							int v_size = v.size();
							for(int x=0; x<v_size; x++){
								xttToolBar.xttComboBox.removeItem(v.elementAt(x));
							}
							return;
						}
					}
					// a save that was cancelled or failed stops the exit
					if(reply == JOptionPane.YES_OPTION && file_info.isModified())
						return;
				}
			}
		}
		try{
			px.save();
		}catch(Exception ee){
			ee.printStackTrace();
		}
		System.exit(0);
    }
	 /**
	  * <p>Gets the vertical divider location between the left panel and the right panel.</p>
	  * <p> </p>
	  *
	  * @return int
	  */
	 public int getVerticalDividerLocation(){
		// Current position, which may differ from the one read from preferences at start-up once
		// the user drags the divider.
		return verticalSplitPane.getDividerLocation();
	 }

	 /**
	  * <p>Gets the horizontal divider location between the top panel and the bottom panel.</p>
	  * <p> </p>
	  *
	  * @return int
	  */
	 public int getHorizontalDividerLocation(){
		return horizontalSplitPane.getDividerLocation();
	 }

	 //About
	 public void About_MenuItem_actionPerformed(ActionEvent e)	{
        // On Windows the AboutBox is built with the short constructor, elsewhere with the longer
        // one taking a title and a modal flag.
        AboutBox dlg;
        if (px.isWindows) {
            dlg = new AboutBox(this, 2);
        }
        else {
            dlg = new AboutBox(this, "", true, 2);
        }
        GuiUt.setCenterLocation(this,dlg);
        dlg.setModal(true);
        dlg.show();
	 	dlg = null;
		System.gc();
	 }

	 //Overridden so we can exit when window is closed
    protected void processWindowEvent(WindowEvent e) {
        // Only WINDOW_CLOSING is handled, by the exit routine. The superclass handler is not
        // called, so window listeners get no events from here and no default close operation runs;
        // a cancelled exit therefore leaves the window open.
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			this.File_Exit_MenuItem_actionPerformed(null);
        }
    }

	public JTreeTable getTreeTable(){
		return treeTable;
	}

	/**
	 * Builds a skeleton template from any XML file. The directory is stored before the existence
	 * check, and a missing file only reports an error. Afterwards replace is selected and add
	 * cleared, and both frame handlers run, each writing 0 to preference variable 0 and saving, so
	 * the stored mode matches the buttons.
	 */
	public void XML_Imported_MenuItem_actionPerformed(ActionEvent e){
		JFileChooser chooser = null;
		if(px.getSelectedDirectory() != null && px.getSelectedDirectory().length() > 0)
			chooser = new JFileChooser(px.getSelectedDirectory());
		else
			chooser = new JFileChooser(px.user_dir);
		chooser.setFileFilter(new DbaFileFilter("xml", "XML Transfer Template Files (*.xml)"));
        int state = chooser.showDialog(this,res.getString("Import_from_XML"));
		chooser = chooser;
		if (0 != state)
			return;
		File f = (File)chooser.getSelectedFile();
		String sx = f.getPath();
		sx = sx.substring(0, sx.indexOf(f.getName()));
		px.updateVariables(5, sx);
		if(!f.exists()){
			String s1 = res.getString("not_exist_");
			String s2 = GuiUt.mapStringForProperty(s1, f.getAbsolutePath());
			GuiUt.showErrorDlg(this, s2, null);
			return;
		}
		importFromXML(f.getAbsolutePath());
		xttToolBar.replaceToggleButton.setSelected(true);
		xttToolBar.addToggleButton.setSelected(false);
		this.replaceToggleButton_actionPerformed(null);
		this.addToggleButton_actionPerformed(null);
	}

	/**
	 * Opens a template file. A missing path or a directory only reports an error; a path already
	 * open just selects its entry. Otherwise the path goes to the recent files menu, its directory
	 * to the preferences, and the file is loaded and opened unmodified.
	 */
	public void Open_MenuItem_actionPerformed(ActionEvent e){
		JFileChooser chooser = null;
		if(px.getSelectedDirectory() != null && px.getSelectedDirectory().length() > 0)
			chooser = new JFileChooser(px.getSelectedDirectory());
		else
			chooser = new JFileChooser(px.user_dir);
		chooser.setFileFilter(new DbaFileFilter("xtt", "XML Transfer Template Files (*.xtt)"));
		int state = chooser.showDialog(this,res.getString("open"));
		chooser = chooser;
		if (0 != state)
			return;
		File f = (File)chooser.getSelectedFile();
		if(!f.exists()){
			String s1 = res.getString("not_exist_");
			String s2 = GuiUt.mapStringForProperty(s1, f.getAbsolutePath());
			GuiUt.showErrorDlg(this, s2, null);
			return;
		}
		if(f.isDirectory()){
			String s1 = res.getString("is_not_a_file_");
			String s2 = GuiUt.mapStringForProperty(s1, f.getAbsolutePath());
			GuiUt.showErrorDlg(this, s2, null);
			return;
		}
		String s = f.getAbsolutePath();
		XTTFileInfoObject file_info = null;
		int combo_size = xttToolBar.xttComboBox.getItemCount();
		int i = 0;
		boolean b = false;
		for(; i<combo_size ; i++){
			file_info = (XTTFileInfoObject)xttToolBar.xttComboBox.getItemAt(i);
			if(s.equals(file_info.getContent())){
				b = true;
				break;
			}
		}
		if(b){
			xttToolBar.xttComboBox.setSelectedIndex(i);
			return;
		}

		menubar.insertPreviousOpenFile(f.getAbsolutePath());
		String sx = f.getPath();
		sx = sx.substring(0, sx.indexOf(f.getName()));
		px.updateVariables(5, sx);
		importFromXTT(f.getAbsolutePath());
		initTree(false, f.getAbsolutePath(), "");
	}

	/**
	 * Replaces whatever the property area shows with comp, or leaves the area empty for null.
	 */
	public void setBottomPanel(JComponent comp){
		bottomPanel.removeAll();
		if(comp != null)
			bottomPanel.add(comp,BorderLayout.CENTER);
		bottomPanel.revalidate();
		bottomPanel.repaint();
		repaint();
	}

	/**
	 * The property area's component, or null when it is empty; callers cast it to a tabbed pane,
	 * so they need a template to be open.
	 */
	public Component getBottomPanel(){
		if(bottomPanel.getComponentCount() <= 0)
			return null;
		else
			return bottomPanel.getComponent(0);
	}

	/**
	 * Static entry point for other classes to set the selected entry's modified flag; does nothing
	 * before the frame exists or when no entry is selected. The title is not refreshed here;
	 * xttRefresh_xttCombo does that.
	 */
	public static void setXTTModified(boolean b){
		if(frame == null || frame.xttToolBar.xttComboBox == null)
			return;
		Object obj = frame.xttToolBar.xttComboBox.getSelectedItem();
		if(obj != null){
			((XTTFileInfoObject)obj).setModified(b);
		}
	}

	public static void xttRefresh_xttCombo(){
		if(frame != null)
			frame.refresh_XTTCombo();
	}


	/**
	 * Maps a column type name to an XSD type, ignoring case: INTEGER gives xsd:int, short, double
	 * and float map to their xsd counterparts, and char, varchar or any unknown name such as date
	 * gives xsd:string.
	 */
	public static String mapDB2XSD(String type){
		String xsdStr = "xsd:string";
		if(type.equalsIgnoreCase("char") || type.equalsIgnoreCase("varchar"))
			xsdStr = "xsd:string";
		else if(type.equalsIgnoreCase("integer"))
			xsdStr = "xsd:int";
		else if(type.equalsIgnoreCase("short"))
			xsdStr = "xsd:short";
		else if(type.equalsIgnoreCase("double"))
			xsdStr = "xsd:double";
		else if(type.equalsIgnoreCase("float"))
			xsdStr = "xsd:float";
		else
			xsdStr = "xsd:string";
		return xsdStr;
	}

	/**
	 * Reloads strings for the new locale and passes the event to the menu bar, tool bar and tree
	 * table, then retitles the tabs, database label and status bar. When a template is open the
	 * property tabs are retitled for the selected object: a Template and a QueryElement have three
	 * tabs each, anything else two; with no selection, row 0 is selected first.
	 */
	public void localeChanged(LocaleChangeEvent e){

		this.res = ResourceBundle.getBundle("com.dravaza.xml.xtt.console.resource.Res", LocaleManager.getLocale());
		menubar.localeChanged(e);
		xttToolBar.localeChanged(e);
		if(treeTable != null)
			treeTable.localeChanged(e);
		xttpanels.setTitleAt(0, res.getString("Design"));
		xttpanels.setTitleAt(1, res.getString("Source"));
		if(isConnect)
			dbLabel.setText(res.getString("Database") + ":" + this.conn.getDatabaseName());
		else
			dbLabel.setText(res.getString("Database") + ":");

		if (isConnect)
			setStatusBarDisc(res.getString("Login_database"));
		else
			setStatusBarDisc(res.getString("No_database_connect"));
		if(treeTable == null || getBottomPanel() == null) // no template open
			return;
		TreePath tp = treeTable.getTree().getSelectionPath();
		if(tp == null){
			treeTable.getTree().setSelectionRow(0);
			tp = treeTable.getTree().getPathForRow(0);
		}
		Object obj = ((DefaultMutableTreeNode)tp.getLastPathComponent()).getUserObject();
		XTTTabbedPane xtp = (XTTTabbedPane)getBottomPanel();
		ResourceBundle res1 = ResourceBundle.getBundle("com.dravaza.xml.node.display.resource.Res", LocaleManager.getLocale());

		if(obj instanceof Template){
			xtp.setTitleAt(0, res1.getString("Template"));
			xtp.setTitleAt(1, res1.getString("Parameters"));
			xtp.setTitleAt(2, res1.getString("Display_properties"));
		}else if (obj instanceof QueryElement){
			xtp.setTitleAt(0, res1.getString("Element"));
			xtp.setTitleAt(1, res1.getString("Query"));
			xtp.setTitleAt(2, res1.getString("Display_properties"));
		}else{
			xtp.setTitleAt(0, res1.getString("Attribute"));
			xtp.setTitleAt(1, res1.getString("Display_properties"));
		}
	}

	/**
	 * <p>Gets the value of the last text node in an element.</p>
	 * <p> </p>
	 *
	 * @param node org.w3c.dom.Node
	 *  The node from which get the value
	 * @return java.lang.String
	 *  The value of the text node
	 */
	private String getNodeValue(Node node){
		// Returns null when the node has no direct text child; CDATA sections are a different node
		// type and are not counted.
		NodeList list = node.getChildNodes();
		int size = list.getLength();
		String value = null;
		Node childNode = null;
		String s = null;
		for(int i=0; i<size; i++){
			childNode = list.item(i);
			if(childNode.getNodeType() == Node.TEXT_NODE)
				s = childNode.getNodeValue();
		}
		return s;
	}

	/**
	 * Tells the model that one node changed, so only its row is redrawn; reset-tree mode is on
	 * only for that call.
	 */
	public void refreshXTT(XTTTreeNodeInterface obj){
		treeTable.setResetTree(true);
		treeTableModel.nodeChanged(obj.getDefaultMutableTreeNode());
		treeTable.setResetTree(false);
	}

	/**
	 * Matches Undo to the current undo manager and repaints the tree and table; undoManager must
	 * be set, so this is for use only while a template is open.
	 */
	public void refreshXTT(){
		if(!undoManager.canUndo())
			menubar.Undo_MenuItem.setEnabled(false);
		else
			menubar.Undo_MenuItem.setEnabled(true);
		treeTable.getTree().revalidate();
		treeTable.getTree().repaint();

		treeTable.validate();
		treeTable.repaint();
		repaint();
	}

	public void setNextFocus(JComponent c){
		nextComp = c;
	}

	/**
	 * Overridden so the initial size already picks the tool bar height: below 881 pixels wide the
	 * band is made 56 high. A wider size leaves the band unchanged; resetToolBar sets 30 for that
	 * case.
	 */
	public void setSize(Dimension d){
		super.setSize(d);
		if(d.getWidth() < 881){
			toolBarPanel.setMinimumSize(new Dimension(1000, 56));
			toolBarPanel.setPreferredSize(new Dimension(1000, 56));
		}
	}

	/**
	 * Focuses the component given to setNextFocus once and then forgets it, so a second call does
	 * nothing until another is set.
	 */
	public void nextFocus(){
		if(nextComp != null){
			nextComp.grabFocus();	
			nextComp = null;
		}
	}

	/**
	 * Objects of this class present the data structure of the file which will be opened.
	 *
	 */
    private class XTTFileInfoObject{
    	/**
		 * A flag for documenting whether the file is modified.
		 *
		 */
    	private boolean isModified = false;
    	/**
		 * The absolute path of the file name.
		 *
		 */
    	private String content = "";
        /**
		 * The encoding of the file name.
		 *
		 */
    	private String encoding = "";

    	/**
    	 * Each entry keeps its own tree table and undo objects, so switching entries restores that
    	 * template's view and undo history.
    	 */
    	private JTreeTable treeTable = null;
    	private XTTUndoManager undoManager = null;
    	private UndoableEditSupport undoSupport = null;
		/**
		 * <p>Constructs an object indicating a file name.</p>
		 * <p> </p>
		 * @param fileName java.lang.String
		 * The setting of a file name
		 */
    	public XTTFileInfoObject(String fileName){
    		// Reads the declared encoding from the first 100 bytes of an existing regular file. If
    		// the first two bytes are a UTF-16 byte order mark, 0xFF 0xFE or 0xFE 0xFF, seen as -1
    		// and -2 in signed bytes, the text is decoded as UTF-16, otherwise with the platform
    		// charset. The twelve characters after the word encoding are searched for two double
    		// quotes, and what lies between them is kept.
    		this.content = fileName;
			File f = new File(fileName);
			if(f.exists() && f.isFile()){
				try{
					DataInputStream dns = new DataInputStream(new BufferedInputStream(new FileInputStream(fileName)));
					byte[] bya = new byte[100];
					try{
						dns.read(bya, 0, 100);
					}finally{
						dns.close();
					}
					String all = null;
					if((bya[0] == -1 && bya[1] == -2) || (bya[0] == -2 && bya[1] == -1)){
						all = new String(bya, "UTF-16");
					}else{
						all = new String(bya);
					}
					// Example: for a declaration ending in encoding="UTF-8"?> the twelve
					// characters start with ="UTF-8"?>; the first pass drops everything up to the
					// first quote, the second finds the closing quote at index 5, so the encoding
					// is UTF-8.
					int index = all.indexOf("encoding");
					if(index > 0){
						String tmpStr = all.substring(index + 8, index+20);
						int count = 0;
						int end = 0;
						while((index = tmpStr.indexOf("\"")) >= 0  && count <= 1){
							if(count > 0)
								end = index;
							if(count == 0)
								tmpStr = tmpStr.substring(index+1, tmpStr.length());
							count++;
						}
						encoding = tmpStr.substring(0, end);
						// Only these eight names are kept; any other declared value leaves the
						// encoding empty, so callers fall back to system_encoding.
						if(!encoding.equals("UTF-8") && !encoding.equals("UTF-16LE") && !encoding.equals("BIG5") && !encoding.equals("GB2312") && !encoding.equals("UTF-16BE") && !encoding.equals("Shift_JIS") && !encoding.equals("US-ASCII") && !encoding.equals("UTF-16"))
							encoding = "";
					}
				}catch(IOException ioe){
					ioe.printStackTrace();
				}
			}
		}

		/**
		 * <p>Returns the file name for displaying.</p>
		 * <p> </p>
		 * @return java.lang.String
		 * The string for displaying in combo box
		 */
		public String toString(){
			// The combo box shows this text, so a modified entry appears with a trailing asterisk,
			// for example report.xtt*.
			if(isModified)
				return content + "*";
			else
				return content;
		}

		/**
		 * <p>Returns whether the file is modified.</p>
		 * <p> </p>
		 * @return boolean
		 * isModified
		 */
		public boolean isModified(){
			return isModified;
		}

		public void setModified(boolean b){
			isModified = b;
		}

		public String getContent(){
			return content;
		}

		public void setContent(String s){
			content = s;
		}

        public void setEncoding(String s){
			encoding = s;
		}

		public String getEncoding(){
			return encoding;
		}

		public void setTreeTable(JTreeTable treeTable){
			this.treeTable = treeTable;
		}
		public JTreeTable getTreeTable(){
			return treeTable;
		}

		public void setUndoManager(XTTUndoManager undoManager){
			this.undoManager = undoManager;
		}
		public XTTUndoManager getUndoManager(){
			return undoManager;
		}
		public void setUndoableEditSupport(UndoableEditSupport undoSupport){
			this.undoSupport = undoSupport;
		}
		public UndoableEditSupport getUndoSupport(){
			return undoSupport;
		}
	}

	/**
	 * Receives every edit posted to an entry's UndoableEditSupport and adds it to the frame's
	 * undoManager field as it stands when the edit arrives, which is the selected entry's manager.
	 */
	public class UndoAdapter implements UndoableEditListener {
		private UndoAdapter(){}
		public void undoableEditHappened(UndoableEditEvent evt){
			UndoableEdit edit = evt.getEdit();
			undoManager.addEdit(edit);
		}
	}
}
