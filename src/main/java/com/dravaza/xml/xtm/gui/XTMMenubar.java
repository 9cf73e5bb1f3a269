/*
 * Builds the application's menu bar and the fifteen shared actions, and runs the project lifecycle
 * (new, open, recent, save, close, exit, run) against the XtmInfo held by XTMFrame.frame. Each
 * handler that changes the project or the selection ends in setActionStatus, which enables actions
 * and relabels Undo and Redo. Undo and Redo go to two managers: the mapping's XtmUndoManager,
 * which gets edits through postEdit, and a text-edit manager that exists only between
 * startDocumentEdit and endDocumentEdit. The recent-project items sit in the File menu between
 * recentSeparator and Exit, and are rebuilt after each save.
 */
package com.dravaza.xml.xtm.gui;

import com.dravaza.ut.GuiUt;
import com.dravaza.ut.WebBrowser;
import com.dravaza.ut.ZenveDexDef;
import com.dravaza.ut.comp.DbaFileChooser;
import com.dravaza.ut.comp.DbaFileFilter;
import com.dravaza.ut.comp.DbaMenu;
import com.dravaza.ut.comp.DmMenuItem;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.dialog.AboutBox;
import com.dravaza.ut.locale.LocaleChangeEvent;
import com.dravaza.ut.locale.LocaleChangeListener;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.ut.resource.DBAImageResource;
import com.dravaza.xml.treeBuilder.SourceTreeBuilder;
import com.dravaza.xml.treeBuilder.XtmTreeBuilder;
import com.dravaza.xml.xtm.Preferences;
import com.dravaza.xml.xtm.XtmDef;
import com.dravaza.xml.xtm.XtmInfo;
import com.dravaza.xml.xtm.jdbc.JdbcDriverDlg;
import com.dravaza.xml.xtm.node.AbstractXtmMutableTreeNode;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.ErrorListener;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;

/**
 * The menus of XTM, and the actions its tool bar and popups share with them.
 */
public class XTMMenubar extends JMenuBar implements LocaleChangeListener {
	/**
	 * Loaded with the locale current at construction and reloaded in localeChanged, so every later
	 * label lookup follows the chosen language.
	 */
	private ResourceBundle res =
		ResourceBundle.getBundle("com.dravaza.xml.xtm.gui.resource.Res", LocaleManager.getLocale());

	// the actions by index, as the tool bar and the popups ask for them
	private static final String[] names = { "New", "Open", "Save", "Save_as", "Close", "Exit", "Insert",
		"Remove", "Run", "Refresh", "About", "Website", "Undo", "Redo", "JDBC_Drivers" };
	/**
	 * Runs parallel to names: icons[i] is the image of action i, and the indices are also the ones
	 * getAction and the hard-coded actions[n] below use, so an entry can only be added or moved in
	 * both arrays together.
	 */
	private static final String[] icons = { "new", "open", "save", "save_as", "close", "exit", "insert",
		"remove", "run", "refresh", "about", "website", "undo", "redo", "jdbc" };
	/**
	 * Filled in jbInit. Until then every slot is null, so setActionStatus must not run before
	 * that.
	 */
	private ReflectionAction[] actions = new ReflectionAction[names.length];

	private DbaMenu fileMenu = new DbaMenu();
	private DbaMenu operationsMenu = new DbaMenu();
	private DbaMenu optionsMenu = new DbaMenu();
	private DbaMenu helpMenu = new DbaMenu();
	private JMenuItem helpMenuItem = new JMenuItem();
	private JMenuItem preferencesMenuItem = new JMenuItem();
	/**
	 * recentSeparator marks where the recent items begin. recentEndSeparator is in the menu only
	 * while at least one recent item is shown.
	 */
	private JSeparator recentSeparator = new JSeparator();
	private JSeparator recentEndSeparator = new JSeparator();
	/**
	 * Kept index for index with recentProjects: the item at position i opens the project at
	 * position i. Only the first four projects get items.
	 */
	private Vector recentMenuItems = new Vector();
	private Vector recentProjects = new Vector();

	/**
	 * Holds the mapping's node edits, which come in through postEdit. removeAllEdits empties it.
	 */
	private XtmUndoManager undoManager = new XtmUndoManager();
	// the text edits of the xpath being edited, undone first while the editor is open
	private UndoManager documentEdits = null;
	/**
	 * Edits that come in while documentEdits is null, that is outside a
	 * startDocumentEdit/endDocumentEdit pair, are dropped.
	 */
	private UndoableEditListener undoableEditListener = new UndoableEditListener() {
		public void undoableEditHappened(UndoableEditEvent e) {
			if (documentEdits != null) {
				documentEdits.addEdit(e.getEdit());
				setActionStatus();
			}
		}
	};

	/**
	 * A failure while building is printed, not thrown, so the bar can come up only partly built.
	 */
	public XTMMenubar() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * For i = 3, "Save_as" gives the method name "save_as_actionPerformed", the label res
	 * "Save_as" and the icon /images/menu/save_as.gif. "JDBC_Drivers" likewise gives
	 * jdbc_drivers_actionPerformed.
	 */
	private void jbInit() throws Exception {
		for (int i = 0; i < names.length; i++) {
			actions[i] = new ReflectionAction(this, names[i].toLowerCase() + "_actionPerformed", res.getString(names[i]),
				DBAImageResource.getResource(getClass(), "/images/menu/" + icons[i] + ".gif"));
		}
		fileMenu.setMnemonic('F');
		operationsMenu.setMnemonic('O');
		optionsMenu.setMnemonic('P');
		helpMenu.setMnemonic('H');

		fileMenu.add(new DmMenuItem(actions[0]));
		fileMenu.add(new DmMenuItem(actions[1]));
		fileMenu.add(new DmMenuItem(actions[2]));
		fileMenu.add(new DmMenuItem(actions[3]));
		fileMenu.add(new DmMenuItem(actions[4]));
		// The recent items are inserted right after this separator, before Exit, so it has to be
		// in the menu before initPreviousFiles runs.
		fileMenu.add(recentSeparator);
		fileMenu.add(new DmMenuItem(actions[5]));

		operationsMenu.add(new DmMenuItem(actions[6]));
		operationsMenu.add(new DmMenuItem(actions[7]));
		operationsMenu.addSeparator();
		operationsMenu.add(new DmMenuItem(actions[12]));
		operationsMenu.add(new DmMenuItem(actions[13]));
		operationsMenu.addSeparator();
		operationsMenu.add(new DmMenuItem(actions[8]));
		operationsMenu.add(new DmMenuItem(actions[9]));

		optionsMenu.add(new DmMenuItem(actions[14]));
		// Preferences is not one of the indexed actions, so getAction cannot reach it and setTexts
		// labels it directly.
		preferencesMenuItem.addActionListener(new ReflectionAction(this, "preferences_actionPerformed"));
		optionsMenu.add(preferencesMenuItem);

		// No listener is added here. getHelpButton exposes the item so help can be attached to it
		// elsewhere.
		helpMenu.add(helpMenuItem);
		helpMenu.add(new DmMenuItem(actions[11]));
		helpMenu.addSeparator();
		helpMenu.add(new DmMenuItem(actions[10]));

		add(fileMenu);
		add(operationsMenu);
		add(optionsMenu);
		add(helpMenu);
		// setTexts ends in setActionStatus, which copes with XTMFrame.frame still being null at
		// this point.
		setTexts();

		// This comes after add(fileMenu) and the separators, because initPreviousFiles looks up
		// recentSeparator's position in the popup.
		initPreviousFiles(Preferences.getPreferences().getProjects());
		LocaleManager.getLocaleManager().addLocaleChangeListener(this);
	}

	private void setTexts() {
		fileMenu.setText(res.getString("File"));
		operationsMenu.setText(res.getString("Operations"));
		optionsMenu.setText(res.getString("Options"));
		helpMenu.setText(res.getString("Help"));
		helpMenuItem.setText(res.getString("Help"));
		preferencesMenuItem.setText(res.getString("Preferences"));
		// This resets Undo and Redo to their plain labels. setActionStatus then puts the edit
		// names back on them.
		for (int i = 0; i < names.length; i++)
			actions[i].putValue(Action.NAME, res.getString(names[i]));
		setActionStatus();
	}

	public void localeChanged(LocaleChangeEvent e) {
		// The bundle has to be replaced before setTexts, otherwise the labels would be read in the
		// old language.
		res = ResourceBundle.getBundle("com.dravaza.xml.xtm.gui.resource.Res", LocaleManager.getLocale());
		setTexts();
	}

	public ReflectionAction getAction(short index) {
		// index must be 0 to 14, in the order of names. Any other value throws
		// ArrayIndexOutOfBoundsException.
		return actions[index];
	}

	public JMenuItem getHelpButton() {
		return helpMenuItem;
	}

	/**
	 * Enables the actions that fit the project and the selected node.
	 */
	public void setActionStatus() {
		// XTMFrame.frame is null while the bar is being built inside the frame, so no project
		// counts as open then.
		XtmInfo info = XTMFrame.frame == null ? null : XTMFrame.frame.getXtmInfo();
		boolean open = info != null;
		actions[2].setEnabled(open);
		actions[3].setEnabled(open);
		actions[4].setEnabled(open);
		actions[8].setEnabled(open);
		// Refresh needs an open project and a connection. The && keeps info.conn from being read
		// when info is null.
		actions[9].setEnabled(open && info.conn != null);

		AbstractXtmMutableTreeNode node = (open && info.xtmTree != null) ? info.xtmTree.getLastSelectedPathComponent() : null;
		actions[6].setEnabled(node != null && node.isAddible());
		actions[7].setEnabled(node != null && node.isRemovabel());

		UndoManager edits = currentEdits();
		actions[12].setEnabled(open && edits.canUndo());
		actions[13].setEnabled(open && edits.canRedo());
		// Only the mapping's manager gives the edit's name. When text edits are current, or
		// nothing can be undone, the label stays the plain res "Undo". Otherwise it becomes the
		// undo bundle's "Undo" with the edit's presentation name appended.
		UndoableEdit undo = edits == undoManager && undoManager.canUndo() ? undoManager.editToBeUndone() : null;
		UndoableEdit redo = edits == undoManager && undoManager.canRedo() ? undoManager.editToBeRedone() : null;
		ResourceBundle undoRes = ResourceBundle.getBundle("com.dravaza.xml.xtm.undo.resource.Res", LocaleManager.getLocale());
		actions[12].putValue(Action.NAME, undo == null ? res.getString("Undo") : undoRes.getString("Undo") + undo.getPresentationName());
		actions[13].putValue(Action.NAME, redo == null ? res.getString("Redo") : undoRes.getString("Redo") + redo.getPresentationName());
	}

	public void removeAllEdits() {
		// Text edits are dropped as well, so no edit from a closed project stays reachable by
		// Undo.
		undoManager.discardAllEdits();
		documentEdits = null;
		setActionStatus();
	}

	public void postEdit(UndoableEdit edit) {
		if (edit == null)
			return;
		undoManager.addEdit(edit);
		setActionStatus();
	}

	public UndoableEditListener getUndoableEditListener() {
		return undoableEditListener;
	}

	/**
	 * A new manager each time, so text edits from an earlier editing session cannot be undone.
	 * Action status is not refreshed here; the first edit does that.
	 */
	public void startDocumentEdit() {
		documentEdits = new UndoManager();
	}

	public void endDocumentEdit() {
		documentEdits = null;
		setActionStatus();
	}

	/**
	 * Lists the recent projects (at most four) in the File menu.
	 */
	public void initPreviousFiles(Vector projects) {
		// This clears the previous list before rebuilding it. Removing recentEndSeparator when it
		// is not in the menu (on the first call, or when the list was empty) changes nothing.
		for (int i = 0; i < recentMenuItems.size(); i++)
			fileMenu.remove((JMenuItem) recentMenuItems.elementAt(i));
		fileMenu.remove(recentEndSeparator);
		recentMenuItems.clear();
		// A copy, so later changes to the caller's vector cannot shift the item-to-project
		// mapping.
		recentProjects = new Vector(projects);
		int index = fileMenu.getPopupMenu().getComponentIndex(recentSeparator) + 1;
		for (int i = 0; i < recentProjects.size() && i < 4; i++) {
			JMenuItem item = new JMenuItem((i + 1) + ". " + ((XtmInfo) recentProjects.elementAt(i)).xtmfile);
			item.setMnemonic('1' + i);
			item.addActionListener(new ReflectionAction(this, "recentMenuItem_actionPerformed"));
			fileMenu.insert(item, index++);
			recentMenuItems.add(item);
		}
		// The closing separator is inserted only when there are items, so an empty list leaves a
		// single separator before Exit.
		if (recentMenuItems.size() > 0)
			fileMenu.getPopupMenu().insert(recentEndSeparator, index);
	}

	public void new_actionPerformed(ActionEvent e) {
		// If the user cancels the save prompt the current project stays open and no dialog
		// appears.
		if (!closeProject())
			return;
		NewXtmDlg dlg = NewXtmDlg.createNewXtmDlg();
		GuiUt.setCenterLocation(XTMFrame.frame, dlg);
		dlg.show();
	}

	public void open_actionPerformed(ActionEvent e) {
		DbaFileChooser chooser = new DbaFileChooser();
		chooser.addChoosableFileFilter(new DbaFileFilter("xsl", res.getString("XSL_Document_Type")));
		// The file is chosen before the current project is closed, so cancelling the chooser
		// leaves the project untouched.
		if (chooser.showOpenDialog(XTMFrame.frame) != JFileChooser.APPROVE_OPTION)
			return;
		if (!closeProject())
			return;
		String file = chooser.getSelectedFile().getAbsolutePath();
		// A file the preferences already know reopens with its stored schema and connection
		// instead of going through the New dialog.
		XtmInfo project = XTMFrame.frame.getPreferences().searchProject(file);
		if (project != null) {
			openProject(project);
			return;
		}
		try {
			// the file holds no source schema: the New dialog asks for it
			NewXtmDlg dlg = NewXtmDlg.createNewXtmDlg();
			dlg.setXtm(file, XtmTreeBuilder.loadXtm(file));
			GuiUt.setCenterLocation(XTMFrame.frame, dlg);
			dlg.show();
		} catch (Exception ex) {
			GuiUt.showErrorDlg(XTMFrame.frame, ex.getMessage(), null);
		}
	}

	public void recentMenuItem_actionPerformed(ActionEvent e) {
		// If the source is not one of the current recent items, indexOf gives -1 and nothing
		// happens.
		int index = recentMenuItems.indexOf(e.getSource());
		if (index >= 0 && closeProject())
			openProject((XtmInfo) recentProjects.elementAt(index));
	}

	/**
	 * Opens a project as the preferences keep it: its XTM file, source schema and connection.
	 */
	public boolean openProject(XtmInfo project) {
		// Only the stored settings are copied. The trees and connection loaded below go into this
		// new XtmInfo, not into the preference entry.
		XtmInfo info = new XtmInfo();
		info.xtmfile = project.xtmfile;
		info.type = project.type;
		info.schemafile = project.schemafile;
		info.xmlRootName = project.xmlRootName;
		info.driver = project.driver;
		info.datasource = project.datasource;
		info.user = project.user;
		info.password = project.password;
		try {
			// Any failure (XTM load, missing schema file, schema tree, root or connection) shows
			// its message and returns false before the frame gets the new info.
			info.xtmRoot = XtmTreeBuilder.loadXtm(info.xtmfile);
			if (!new File(info.schemafile).isFile())
				throw new Exception(GuiUt.mapStringForProperty(res.getString("not_exist_"), info.schemafile));
			info.dummy = SourceTreeBuilder.getSchemaTree(info.schemafile, info.type);
			info.xmlRoot = SourceTreeBuilder.getRoot(info.dummy, info.xmlRootName);
			NewXtmDlg.connect(info);
		} catch (Exception ex) {
			GuiUt.showErrorDlg(XTMFrame.frame, ex.getMessage(), null);
			return false;
		}
		XTMFrame.frame.setXtmInfo(info);
		XTMFrame.frame.setActionStatus();
		return true;
	}

	/**
	 * Closes the project, asking first to save its changes.
	 *
	 * @return false when the user cancels
	 */
	public boolean closeProject() {
		XtmInfo info = XTMFrame.frame.getXtmInfo();
		// With no project open there is nothing to save, so the caller may go on.
		if (info == null)
			return true;
		if (info.getDirty()) {
			int reply = GuiUt.showOption3Dlg(XTMFrame.frame, res.getString("Question"),
				res.getString("Save_changes_to") + info.xtmfile + " ?");
			// Cancel, or Yes followed by a failed or cancelled save, keeps the project. No
			// discards the changes and clears.
			if (reply == JOptionPane.CANCEL_OPTION || (reply == JOptionPane.YES_OPTION && !save()))
				return false;
		}
		XTMFrame.frame.clear();
		return true;
	}

	public void close_actionPerformed(ActionEvent e) {
		closeProject();
	}

	public void save_actionPerformed(ActionEvent e) {
		save();
	}

	public void save_as_actionPerformed(ActionEvent e) {
		saveAs();
	}

	private boolean save() {
		XtmInfo info = XTMFrame.frame.getXtmInfo();
		// A name starting with XtmInfo.UNTITLE has never been saved, so the user is asked for a
		// file.
		if (info.xtmfile.startsWith(XtmInfo.UNTITLE))
			return saveAs();
		return saveAs(info.xtmfile);
	}

	private boolean saveAs() {
		DbaFileChooser chooser = new DbaFileChooser();
		chooser.addChoosableFileFilter(new DbaFileFilter("xml", res.getString("XML_Document_Type")));
		chooser.addChoosableFileFilter(new DbaFileFilter("xsl", res.getString("XSL_Document_Type")));
		if (chooser.showSaveDialog(XTMFrame.frame) != JFileChooser.APPROVE_OPTION)
			return false;
		File file = chooser.getSelectedFile();
		// An existing file is overwritten only after Yes. Any other answer returns false, as a
		// cancelled chooser does.
		if (file.exists() && GuiUt.showOptionDlg(XTMFrame.frame, res.getString("Question"),
				GuiUt.mapStringForProperty(res.getString("Do_you_want_to"), file.getName())) != JOptionPane.YES_OPTION)
			return false;
		return saveAs(file.getAbsolutePath());
	}

	/**
	 * Writes the mapping as an XTM stylesheet and makes it the project's file.
	 */
	public boolean saveAs(String filename) {
		XtmInfo info = XTMFrame.frame.getXtmInfo();
		// The file is opened for writing before anything is written. If writing fails the error is
		// shown, false is returned and info.xtmfile keeps its old name.
		try (Writer out = new OutputStreamWriter(new FileOutputStream(filename), "UTF-8")) {
			out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
			out.write("<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"" + XtmDef.XSL_NAMESPACE + "\"");
			Preferences.writeXmlAttribute(out, "xmlns:xtm", XtmDef.getXTMNAMESPACE());
			// The keys are namespace URIs and the values their prefixes: a key "urn:a" with the
			// value "a" writes xmlns:a="urn:a".
			Hashtable namespaces = info.xmlRoot == null ? null : info.xmlRoot.getNamespaces();
			if (namespaces != null) {
				for (Enumeration e = namespaces.keys(); e.hasMoreElements();) {
					String ns = (String) e.nextElement();
					Preferences.writeXmlAttribute(out, "xmlns:" + namespaces.get(ns), ns);
				}
			}
			// This declares the xtm prefix as an XSLT extension-element prefix, so its elements
			// are handled as extensions rather than copied to the output.
			out.write(" extension-element-prefixes=\"xtm\">\n");
			info.xtmRoot.writeXtm(out);
			out.write("</xsl:stylesheet>\n");
		} catch (Exception ex) {
			GuiUt.showErrorDlg(XTMFrame.frame, ex.getMessage(), null);
			return false;
		}
		// After a successful write the stylesheet becomes the project's file, the dirty flag is
		// cleared and the project is put in the preferences, which rebuilds the recent list.
		info.xtmfile = filename;
		info.setDirty(false);
		XTMFrame.frame.setXtmFilename();
		Preferences pref = XTMFrame.frame.getPreferences();
		pref.addProject(info);
		initPreviousFiles(pref.getProjects());
		return true;
	}

	public void exit_actionPerformed(ActionEvent e) {
		XtmInfo info = XTMFrame.frame.getXtmInfo();
		if (info != null && info.getDirty()) {
			int reply = GuiUt.showOption3Dlg(XTMFrame.frame, res.getString("Question"),
				res.getString("Save_changes_to") + info.xtmfile + " ?");
			if (reply == JOptionPane.CANCEL_OPTION || (reply == JOptionPane.YES_OPTION && !save()))
				return;
		}
		// The frame is closed through its own window-closing event rather than by disposing it
		// here.
		XTMFrame.frame.dispatchEvent(new WindowEvent(XTMFrame.frame, WindowEvent.WINDOW_CLOSING));
	}

	public void refresh_actionPerformed(ActionEvent e) {
		XTMFrame.frame.loadDataSource();
	}

	public void run_actionPerformed(ActionEvent e) {
		ExecuteXtmDlg dlg = ExecuteXtmDlg.createExecuteXtmDlg();
		GuiUt.setCenterLocation(XTMFrame.frame, dlg);
		dlg.show();
		// The choice and file names are read after show returns and passed on to run.
		run(dlg.getChoice(), dlg.getXtmFilename(), dlg.getScriptFilename(), dlg.getXmlFilename());
	}

	/**
	 * Writes the SQL script of the mapping over the source XML, or saves the mapping
	 * and transforms the source XML with it, which puts the data into the database.
	 */
	public void run(int choice, String xtmfile, String scriptfile, String xmlfile) {
		if (choice == ExecuteXtmDlg.CANCEL)
			return;
		XtmInfo info = XTMFrame.frame.getXtmInfo();
		// A missing source XML stops the run before info.xmlfile is changed.
		if (!new File(xmlfile).isFile()) {
			GuiUt.showErrorDlg(XTMFrame.frame, GuiUt.mapStringForProperty(res.getString("not_exist_"), xmlfile), null);
			return;
		}
		info.xmlfile = xmlfile;
		try {
			// The script path needs no saved mapping. It parses the source namespace-aware and
			// lets the mapping tree write SQL over it.
			if (choice == ExecuteXtmDlg.AS_SCRIPT) {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				factory.setNamespaceAware(true);
				Document doc = factory.newDocumentBuilder().parse(new File(xmlfile));
				try (Writer out = new OutputStreamWriter(new FileOutputStream(scriptfile), "UTF-8")) {
					info.xtmRoot.writeScript(out, doc);
				}
				GuiUt.showInformationDlg(XTMFrame.frame, res.getString("Complete_SQL_script"));
			} else if (saveAs(xtmfile)) {
				Transformer transformer = TransformerFactory.newInstance().newTransformer(new StreamSource(new File(xtmfile)));
				// an error of the mapping stops the run
				transformer.setErrorListener(new ErrorListener() {
					public void warning(TransformerException te) {
						System.out.println(te.getMessageAndLocation());
					}
					public void error(TransformerException te) throws TransformerException {
						throw te;
					}
					public void fatalError(TransformerException te) throws TransformerException {
						throw te;
					}
				});
				// The transform's text output is collected and thrown away.
				transformer.transform(new StreamSource(new File(xmlfile)), new StreamResult(new StringWriter()));
				GuiUt.showInformationDlg(XTMFrame.frame, res.getString("Transformation"));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Throwable cause = ex;
			// The loop stops at the first SQLException in the cause chain or at its end. A
			// TransformerException wrapping an SQLException therefore gets the SQL dialog, and
			// anything else gets the top message.
			while (cause.getCause() != null && !(cause instanceof SQLException))
				cause = cause.getCause();
			if (cause instanceof SQLException)
				GuiUt.showSQLException(XTMFrame.frame, null, (SQLException) cause);
			else
				GuiUt.showErrorDlg(XTMFrame.frame, ex.getMessage(), null);
		}
	}

	public void preferences_actionPerformed(ActionEvent e) {
		XtmPreferencesDlg dlg = XtmPreferencesDlg.createXtmPreferencesDlg();
		GuiUt.setCenterLocation(XTMFrame.frame, dlg);
		dlg.show();
	}

	public void jdbc_drivers_actionPerformed(ActionEvent e) {
		JdbcDriverDlg dlg = JdbcDriverDlg.createJdbcDriverDlg();
		GuiUt.setCenterLocation(XTMFrame.frame, dlg);
		dlg.show();
	}

	public void about_actionPerformed(ActionEvent e) {
		AboutBox dlg = new AboutBox(XTMFrame.frame, ZenveDexDef.ABOUTBOX_XTM);
		GuiUt.setCenterLocation(XTMFrame.frame, dlg);
		dlg.show();
	}

	public void website_actionPerformed(ActionEvent e) {
		// The page opened depends on the language choice: Chinese and Japanese each get their own
		// page, and every other choice gets the default one.
		if (LocaleManager.getLanguageChoice() == LocaleManager.CHINESE)
			WebBrowser.displayURL(XTMFrame.frame, "http://www.vendor-tw.example");
		else if (LocaleManager.getLanguageChoice() == LocaleManager.JAPANESE)
			WebBrowser.displayURL(XTMFrame.frame, "http://www.vendor-jp.example");
		else
			WebBrowser.displayURL(XTMFrame.frame, "http://www.vendor.example");
	}

	public void insert_actionPerformed(ActionEvent e) {
		AbstractXtmMutableTreeNode node = XTMFrame.frame.getXtmInfo().xtmTree.getLastSelectedPathComponent();
		// The node is checked again, so a stale enabled state cannot insert under a node that
		// takes no children.
		if (node != null && node.isAddible())
			XtmNodeDlg.createNewXtmNodeDlg(node).show();
	}

	public void remove_actionPerformed(ActionEvent e) {
		XTMFrame.frame.getXtmInfo().xtmTree.removeSelectedNode();
		setActionStatus();
	}

	/** the text edits of the open xpath editor first, then the mapping's */
	private UndoManager currentEdits() {
		// Text edits win only while they have something to undo or redo. With the editor open but
		// nothing typed, Undo reaches the mapping's last edit.
		return (documentEdits != null && documentEdits.canUndoOrRedo()) ? documentEdits : undoManager;
	}

	public void undo_actionPerformed(ActionEvent e) {
		currentEdits().undo();
		setActionStatus();
	}

	public void redo_actionPerformed(ActionEvent e) {
		currentEdits().redo();
		setActionStatus();
	}

	/** tells the edits that Undo and Redo would take, for their labels */
	static class XtmUndoManager extends UndoManager {
		/**
		 * UndoManager declares these protected. The public overrides let setActionStatus read the
		 * pending edits' names.
		 */
		public UndoableEdit editToBeUndone() {
			return super.editToBeUndone();
		}

		public UndoableEdit editToBeRedone() {
			return super.editToBeRedone();
		}
	}
}
