/*
 * Toolbar whose buttons each wrap an action fetched from the menu bar by index, so each toolbar
 * button and its menu command use the same action object. Buttons are laid out left to right in
 * three groups separated by separators: file commands, editing with undo and redo, then run and
 * refresh. Tooltip texts come from the shared resource bundle and are set again when the locale
 * changes.
 */
package com.dravaza.xml.xtm.gui;

import com.dravaza.ut.comp.DmToolBarButton;
import com.dravaza.ut.locale.LocaleChangeEvent;
import com.dravaza.ut.locale.LocaleChangeListener;
import com.dravaza.ut.locale.LocaleManager;

import java.awt.FlowLayout;
import java.util.ResourceBundle;

import javax.swing.JToolBar;

public class XTMToolBar extends JToolBar implements LocaleChangeListener {
	private ResourceBundle res =
		ResourceBundle.getBundle("com.dravaza.xml.xtm.gui.resource.Res", LocaleManager.getLocale());
	private XTMMenubar menubar = null;

	/**
	 * Package-private so other classes in this package can reach the buttons.
	 */
	DmToolBarButton closeFileButton = null;
	DmToolBarButton saveFileButton = null;
	DmToolBarButton openFileButton = null;
	DmToolBarButton newFileButton = null;
	DmToolBarButton addStmtButton = null;
	DmToolBarButton deleteButton = null;
	DmToolBarButton runButton = null;
	DmToolBarButton refreshButton = null;
	DmToolBarButton undoButton = null;
	DmToolBarButton redoButton = null;

	//Construct the toolbar
	public XTMToolBar(XTMMenubar menubar) {
		this.menubar = menubar;
		// A failure during setup is only printed, leaving a toolbar that may have only some of its
		// buttons.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//Component initialization
	private void jbInit() throws Exception {
		// The order of the getAction calls does not decide button placement; the add calls below
		// do.
		closeFileButton =
			new DmToolBarButton(
				menubar.getAction((short) 4));
		saveFileButton =
			new DmToolBarButton(
				menubar.getAction((short) 2));
		openFileButton =
			new DmToolBarButton(
				menubar.getAction((short) 1));
		newFileButton =
			new DmToolBarButton(
				menubar.getAction((short) 0));
		addStmtButton =
			new DmToolBarButton(
				menubar.getAction((short) 6));
		deleteButton =
			new DmToolBarButton(
				menubar.getAction((short) 7));
		runButton =
			new DmToolBarButton(
				menubar.getAction((short) 8));
		refreshButton =
			new DmToolBarButton(
				menubar.getAction((short) 9));
		undoButton =
			new DmToolBarButton(
				menubar.getAction((short) 12));
		redoButton =
			new DmToolBarButton(
				menubar.getAction((short) 13));

		closeFileButton.setToolTipText(res.getString("Close_file"));
		saveFileButton.setToolTipText(res.getString("Save_file"));
		openFileButton.setToolTipText(res.getString("Open_file"));
		newFileButton.setToolTipText(res.getString("New_file"));
		addStmtButton.setToolTipText(res.getString("Add_new_table"));
		deleteButton.setToolTipText(res.getString("Delete_node"));
		runButton.setToolTipText(res.getString("Run"));
		refreshButton.setToolTipText(res.getString("Refresh_database"));
		undoButton.setToolTipText(res.getString("Undo"));
		redoButton.setToolTipText(res.getString("Redo"));

		// Fixed in place, left-aligned, with 2-pixel gaps between buttons.
		this.setFloatable(false);
		this.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 2));
		this.add(newFileButton, null);
		this.add(openFileButton, null);
		this.add(saveFileButton, null);
		this.add(closeFileButton, null);
		addSeparator();
		this.add(addStmtButton, null);
		this.add(deleteButton, null);
		this.add(undoButton, null);
		this.add(redoButton, null);
		addSeparator();
		this.add(runButton, null);
		this.add(refreshButton, null);

		//listen to the locale changes
		LocaleManager.getLocaleManager().addLocaleChangeListener(this);

	}

	/**
	 * Reloads the bundle and reapplies the same tooltip keys used in jbInit, so the two lists must
	 * stay in step. The listener is registered at the end of jbInit, so if jbInit fails earlier,
	 * this is never called.
	 */
	public void localeChanged(LocaleChangeEvent e) {
		res =
			ResourceBundle.getBundle("com.dravaza.xml.xtm.gui.resource.Res", LocaleManager.getLocale());
		closeFileButton.setToolTipText(res.getString("Close_file"));
		saveFileButton.setToolTipText(res.getString("Save_file"));
		openFileButton.setToolTipText(res.getString("Open_file"));
		newFileButton.setToolTipText(res.getString("New_file"));
		addStmtButton.setToolTipText(res.getString("Add_new_table"));
		deleteButton.setToolTipText(res.getString("Delete_node"));
		runButton.setToolTipText(res.getString("Run"));
		refreshButton.setToolTipText(res.getString("Refresh_database"));
		undoButton.setToolTipText(res.getString("Undo"));
		redoButton.setToolTipText(res.getString("Redo"));
	}
}
