/*
 * Main window of the mapping editor. It shows three views of one project: the mapping tree table
 * on the left, and on the right a split with the XML schema tree above the database schema tree.
 * setXtmInfo fills the views in a fixed order (database tree, XML tree, then mapping table)
 * because the mapping table subscribes to transfer updates from both schema trees, so they must
 * already be stored in XtmInfo. Window size, position and divider locations come from Preferences
 * at construction, and preferences are saved on close. Undo and edit calls are forwarded to the
 * menu bar, which owns the actions and the edit history.
 */
package com.dravaza.xml.xtm.gui;

import com.dravaza.tree.AbstractDmMutableTreeNode;
import com.dravaza.tree.DmTree;
import com.dravaza.ut.locale.LocaleChangeEvent;
import com.dravaza.ut.locale.LocaleChangeListener;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.ut.resource.DBAImageResource;
import com.dravaza.ut.resource.HelpResourceBundle;
import com.dravaza.xml.treeBuilder.SchemaTreeBuilder;
import com.dravaza.xml.treeBuilder.XtmTreeBuilder;
import com.dravaza.xml.xtm.Preferences;
import com.dravaza.xml.xtm.XtmInfo;
import com.dravaza.xml.xtm.node.XslTemplateNode;
import com.dravaza.xml.xtm.node.XtmConnectNode;
import com.dravaza.xml.xtm.treetable.XpathTableCellRenderer;
import com.dravaza.xml.xtm.treetable.XtmTreeTable;
import com.dravaza.xml.xtm.treetable.XtmTreeTableModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.ResourceBundle;

import javax.help.CSH;
import javax.help.DefaultHelpBroker;
import javax.help.HelpSet;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.UndoableEditListener;
import javax.swing.table.TableColumn;
import javax.swing.tree.TreeSelectionModel;
import javax.swing.undo.UndoableEdit;

public class XTMFrame extends JFrame implements LocaleChangeListener {
	private ResourceBundle res =
		ResourceBundle.getBundle("com.dravaza.xml.xtm.gui.resource.Res", LocaleManager.getLocale());
	/**
	 * Each constructor call sets this to the new window, and other code reaches the frame through
	 * it (setXtmInfo reads preferences via frame).
	 */
	static public XTMFrame frame = null;
	/**
	 * The open project, or null when none is loaded; clear() resets it to null.
	 */
	private XtmInfo info = null;
	private Preferences pref = Preferences.getPreferences();
	
	//the menubar in the frame
	private XTMMenubar menubar = null;
	private XTMToolBar toolbar = null;
	/**
	 * Despite the names, "vertical" is a left/right split holding the mapping panel and the
	 * "horizontal" top/bottom split.
	 */
	private JSplitPane vertical = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
	private JSplitPane horizontal = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

	/**
	 * Each of these panels has its content replaced whenever its tree is reloaded.
	 */
	private JPanel xtmTPanel = new JPanel(new BorderLayout());
	private JPanel xmlTPanel = new JPanel(new BorderLayout());
	private JPanel dbTPanel = new JPanel(new BorderLayout());
	private JLabel statusBar = new JLabel(" ");
	private JLabel xtmFilenameLabel = new JLabel(" ");
	/**
	 * loadXml and loadDataSource replace these two labels with new instances, so localeChanged
	 * updates whichever label is currently shown.
	 */
	private JLabel xmlSchemaLabel = new JLabel(" ");
	private JLabel dbSchemaLabel = new JLabel(" ");

	//help
	private HelpSet mainHS = null;
	private DefaultHelpBroker mainHB = null;
	private HelpResourceBundle helpres = null;
	private ActionListener cshListener_menuitem = null;

	public XTMFrame() {
		// Set before the rest of construction, so until the constructor returns, frame points at a
		// window that is only partly built.
		frame = this;
		//setup the frame
		this.setIconImage(DBAImageResource.getResource(this.getClass(), "/images/tree/xtm/xtm.gif").getImage());
		this.setSize(pref.getFrameWidth(), pref.getFrameHeight());
		this.setLocation(pref.getLocation());

		menubar = new XTMMenubar();
		// The toolbar takes its actions from the menu bar, so the menu bar must be created first.
		toolbar = new XTMToolBar(menubar);
		this.setTitle(res.getString("XML_Transfer_Mapping"));
		this.setJMenuBar(menubar);

		horizontal.add(xmlTPanel, JSplitPane.TOP);
		horizontal.add(dbTPanel, JSplitPane.BOTTOM);

		vertical.add(xtmTPanel, JSplitPane.LEFT);
		vertical.add(horizontal, JSplitPane.RIGHT);

		vertical.setDividerLocation(pref.getVerticalDividerLocation());
		horizontal.setDividerLocation(pref.getHorizontalDividerLocation());

		//help
		initHelpSet();

		// No project is loaded yet (info is null), so this sets the actions' initial enabled
		// state.
		menubar.setActionStatus();
		getContentPane().add(toolbar, BorderLayout.NORTH);
		getContentPane().add(vertical, BorderLayout.CENTER);
		getContentPane().add(statusBar, BorderLayout.SOUTH);

		//listen to the locale changes
		LocaleManager.getLocaleManager().addLocaleChangeListener(this);

	}
	/**
	 * Chooses the help set file from the help-file language: JAPANESE gives "JXML.hs", and any
	 * other value gives "XML.hs".
	 */
	private static String getHelpSetName(){
		String helpFileLanguage ;
		int lang = LocaleManager.getHelpFileLanguage();
		switch ( lang ) {
		   case LocaleManager.JAPANESE: helpFileLanguage = "JXML.hs";
			 break;
		   default: helpFileLanguage = "XML.hs";
		}
		return helpFileLanguage;
	}
	/**
	 * Locates the help set through the class loader, creates its broker, and binds the "home" help
	 * id to the root pane's help key and to the help menu item. On any exception the menu item is
	 * disabled; if the failure happens before the broker exists, mainHB stays null and
	 * enableDialogHelp does nothing.
	 */
	private void initHelpSet() {
		String helpsetName = getHelpSetName();
		JMenuItem helpMenuItem =menubar.getHelpButton();
		try {
			// Reset first so that a failed load leaves null rather than an earlier help set.
			mainHS = null;
			mainHB = null;
			helpres = new HelpResourceBundle("com.dravaza.xml.xtm.gui.resource.help");
			String helpid = helpres.getString("home");

			ClassLoader cl = XTMFrame.class.getClassLoader();
			URL url = HelpSet.findHelpSet(cl, helpsetName);
			mainHS = new HelpSet(cl, url);

			mainHB = (DefaultHelpBroker) mainHS.createHelpBroker();
			mainHB.enableHelpKey(getRootPane(), helpid, null);

			//initialize menuitem help
			cshListener_menuitem = new CSH.DisplayHelpFromSource(mainHB);
			helpMenuItem.addActionListener(cshListener_menuitem);
			helpMenuItem.setEnabled(true);
			CSH.setHelpIDString(this, helpid);
			mainHB.enableHelpKey(helpMenuItem, helpid, null);

		} catch (Exception ex) {
			System.out.println("Help Set " + helpsetName + " not found");
			System.out.println(ex.getMessage());
			ex.printStackTrace();
			helpMenuItem.setEnabled(false);
		}
	}

	//enable dialog help
	public void enableDialogHelp(Component comp, JButton button, String id) {
		if (mainHB == null) {
			return;
		}
		String helpid = helpres.getString(id);
		if (comp != null)
			mainHB.enableHelpKey(comp, helpid, mainHS);
		if (button != null) {
			mainHB.enableHelpOnButton(button, helpid, mainHS);
		}
	}

	/**
	 * Reloads the bundle and retitles the window; the labels are only refreshed when a project is
	 * open, and each schema label only when its source value is set.
	 */
	public void localeChanged(LocaleChangeEvent e) {
		res =
			ResourceBundle.getBundle("com.dravaza.xml.xtm.gui.resource.Res", LocaleManager.getLocale());
		this.setTitle(res.getString("XML_Transfer_Mapping"));
		if (info != null) {
			if (info.schemafile != null)
				xmlSchemaLabel.setText(res.getString("XML_schema_") + info.schemafile);
			if (info.datasource != null)
				dbSchemaLabel.setText(res.getString("Data_source_") + info.datasource);
			setXtmFilename();
		}
	}
	public int getVerticalDividerLocation() {
		return vertical.getDividerLocation();
	}
	public int getHorizontalDividerLocation() {
		return horizontal.getDividerLocation();
	}
	public XTMMenubar getXTMMenuBar() {
		return menubar;
	}
	public Preferences getPreferences() {
		return pref;
	}

	/**Overridden so we can exit when window is closed*/
	protected void processWindowEvent(WindowEvent e) {
		// Preferences are saved first; a save failure is printed and does not stop the project
		// from closing or the process from exiting.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			//save the preferences
			try {
				pref.save();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			if (info != null)
				info.close();
			System.exit(0);
		}
	}

	/**
	 * Expands every current row, and recurses while a pass added rows, for at most max - cur more
	 * passes. Expanding row i shifts the rows below it, so one pass can leave rows collapsed; with
	 * cur = 1 and max = Integer.MAX_VALUE, passes continue until a pass adds no rows, which leaves
	 * the tree fully expanded.
	 */
	private static void expandTree(JTree tree, int max, int cur) {
		if (cur >= max)
			return;
		int count = tree.getRowCount();
		for (int i = 0; i < count; i++)
			tree.expandRow(i);
		if (tree.getRowCount() != count)
			expandTree(tree, max, cur + 1);
	}

	public XtmInfo getXtmInfo() {
		return info;
	}
	/**
	 * Revalidate and repaint make the emptied panels disappear on screen; the undo history is
	 * discarded because it refers to the project that was dropped.
	 */
	public void clear() {
		if (info != null) {
			info.clear();
			info = null;
		}
		xmlTPanel.removeAll();
		xtmTPanel.removeAll();
		dbTPanel.removeAll();
		xmlTPanel.revalidate();
		xtmTPanel.revalidate();
		dbTPanel.revalidate();
		xmlTPanel.repaint();
		xtmTPanel.repaint();
		dbTPanel.repaint();
		menubar.setActionStatus();
		menubar.removeAllEdits();
	}
	public void setXtmFilename() {
		if (info == null)
			return;
		// A trailing "*" marks unsaved changes.
		if (info.getDirty())
			xtmFilenameLabel.setText(
				res.getString("XTM_file_") + info.xtmfile + "*");
		else
			xtmFilenameLabel.setText(res.getString("XTM_file_") + info.xtmfile);
	}
	public void setXtmInfo(XtmInfo info) {
		// The dirty flag is saved first and restored at the end, so whatever the loading steps do
		// to it, the project keeps the state it arrived with.
		boolean dirty = info.getDirty();
		this.info = info;
		loadDataSource();
		loadXml();
		// A null file name means a new mapping: it gets a generated name and a fresh mapping tree.
		if (info.xtmfile == null) {
			info.xtmfile = info.getNextNewEditingFileName();
			newXtm();
		} else {
			loadXtm();
		}
		// Names starting with "untitle" are left out of the recent-projects list; for the others
		// the recent-file menu is rebuilt.
		if (!info.xtmfile.startsWith("untitle")) { //update the previous file

			Preferences pref = frame.getPreferences();
			pref.addProject(info);
			menubar.initPreviousFiles(pref.getProjects());
		}
		info.setDirty(dirty);
		repaint();
	}
	private void loadXml() {
		// The tree is stored in info.xmltree so that loadXtm can register the mapping table as a
		// listener on it.
		DmTree tree = new DmTree(info.xmlRoot, true);
		expandTree(tree, Integer.MAX_VALUE, 1);

		tree.getSelectionModel().setSelectionMode(
			TreeSelectionModel.SINGLE_TREE_SELECTION);
		JScrollPane panel = new JScrollPane();
		panel.getViewport().add(tree);
		info.xmltree = tree;
		xmlTPanel.removeAll();
		xmlTPanel.add(panel, BorderLayout.CENTER);
		xmlSchemaLabel =
			new JLabel(res.getString("XML_schema_") + info.schemafile);
		xmlTPanel.add(xmlSchemaLabel, BorderLayout.NORTH);
		xmlTPanel.revalidate();
	}

	/**
	 * Builds the smallest mapping tree: a template root with a single connection node.
	 */
	private void newXtm() {
		XslTemplateNode node1 = new XslTemplateNode();
		XtmConnectNode node2 = new XtmConnectNode(info);

		node1.add(node2);
		info.xtmRoot = node1;
		loadXtm();
	}
	private void loadXtm() {
		// Column and set-parameter data are initialised from the project connection before the
		// table model is built.
		XtmTreeBuilder.initXtmColumn(info.xtmRoot, info.conn);
		XtmTreeBuilder.initXtmSetParameter(info.xtmRoot, info.conn);
		XtmTreeTable treeTable = new XtmTreeTable(new XtmTreeTableModel(info.xtmRoot));

		//modify the column widths
		TableColumn col = treeTable.getColumnModel().getColumn(0);
		col.setPreferredWidth(300);
		col = treeTable.getColumnModel().getColumn(1);
		col.setPreferredWidth(100);
		col.setCellRenderer(new XpathTableCellRenderer());

		// With the root hidden, the rows start at the root's children; the connection node added
		// by newXtm gives at least one row.
		treeTable.getTree().setRootVisible(false);
		expandTree(treeTable.getTree(), Integer.MAX_VALUE, 1);
		// setRowSelectionInterval(0, 0) throws if the table has no rows.
		treeTable.setRowSelectionInterval(0, 0);
		info.xtmTree = treeTable;
		//update the associated xmltree
		if (info.xmltree != null) {
			// The mapping table is notified of transfers from whichever schema trees exist.
			info.xmltree.addTransferableUpdateListener(treeTable);
		}
		//update the associated dbtree
		if (info.dbtree != null) {
			info.dbtree.addTransferableUpdateListener(treeTable);
		}
		treeTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Action state is refreshed only once a selection change has finished, not at each
				// intermediate step.
				if (!e.getValueIsAdjusting()) {
					menubar.setActionStatus();
				}
			}
		});
		xtmTPanel.removeAll();
		JScrollPane panel = new JScrollPane();
		panel.getViewport().add(treeTable);
		// The label text is brought up to date before the label is added.
		setXtmFilename();
		xtmTPanel.add(xtmFilenameLabel, BorderLayout.NORTH);
		xtmTPanel.add(panel, BorderLayout.CENTER);
		xtmTPanel.revalidate();
	}

	public void setActionStatus(){
		menubar.setActionStatus();
	}
	public void loadDataSource() {
		AbstractDmMutableTreeNode sNode = null;

		// With no project or no connection, the panel and info.dbtree are left as they were; the
		// same happens when the schema builder returns null.
		if (info == null || info.conn == null){
			return;
		}
			sNode =SchemaTreeBuilder.getSchema(info.conn, info.driver, info.datasource, info.user, info.password);
			if (sNode == null)
				return;
			DmTree tree = new DmTree(sNode, true);

			info.dbNode = sNode;
			dbTPanel.removeAll();
			JScrollPane panel = new JScrollPane();
			panel.getViewport().add(tree);
			info.dbtree = tree;
			dbTPanel.add(panel, BorderLayout.CENTER);
			dbSchemaLabel =
				new JLabel(
					res.getString("Data_source_") + info.datasource);
			dbTPanel.add(dbSchemaLabel, BorderLayout.NORTH);

			dbTPanel.revalidate();
			dbTPanel.repaint();
	}

	/**
	 * Shows the text in the status bar and sounds the system beep.
	 */
	public void setWarning(String text) {
		statusBar.setText(text);		
         getToolkit().beep();
	}

	/**
	 * Editing calls are passed to the menu bar, which owns the undo history and the Undo/Redo
	 * action state.
	 */
	public void postEdit(UndoableEdit edit){
		menubar.postEdit(edit);
	}
	public UndoableEditListener getUndoableEditListener(){
		return menubar.getUndoableEditListener();
	}
	public void startDocumentEdit(){
		menubar.startDocumentEdit();
	}
	public void endDocumentEdit(){
		menubar.endDocumentEdit();
	}
}
