/*
 * Builds the XTT main window's tool bar and routes its clicks by method name. Plain buttons with a
 * method call the XTTFrame method of that name, and the drop-mode toggles call a same-named method
 * here that forwards to the frame. The field initializers and jbInit read XTTFrame.frame and its
 * menu bar, so both must exist before this bar is constructed; otherwise jbInit stops partway and
 * the exception is only printed. Locale changes reload the bundle and reapply every tooltip.
 */
package com.dravaza.xml.xtt.console;

import com.dravaza.misc.XMLImageResource;
import com.dravaza.ut.comp.DbaButton;
import com.dravaza.ut.comp.ImageToggleButton;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.comp.XTTSteppedComboBox;
import com.dravaza.ut.locale.LocaleChangeEvent;
import com.dravaza.ut.locale.LocaleChangeListener;
import com.dravaza.ut.locale.LocaleManager;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JToolBar;

/**
 * The tool bar of XTT: file, node and run buttons, the drag and drop mode toggles
 * and the combo box of the open templates.
 */
public class XTTToolBar extends JToolBar implements LocaleChangeListener {
	/**
	 * Not final, because localeChanged replaces it with the new locale's bundle.
	 */
	private ResourceBundle res = ResourceBundle.getBundle("com.dravaza.xml.xtt.console.resource.Res", LocaleManager.getLocale());
	/**
	 * Every button and toggle is 26 by 26 pixels.
	 */
	private static final Dimension SIZE = new Dimension(26, 26);

	/**
	 * The second argument is the name of the XTTFrame method the click runs, so it must change
	 * whenever that method is renamed.
	 */
	public DbaButton newToolButton = button("new_xtt", "newToolButton_actionPerformed");
	public DbaButton openToolButton = button("open_xtt", "Open_MenuItem_actionPerformed");
	public DbaButton saveToolButton = button("save_xtt", "Save_MenuItem_actionPerformed");
	public DbaButton closeToolButton = button("close_xtt", "Close_MenuItem_actionPerformed");
	public DbaButton connectToolButton = button("connect_db", "connectMenuitem_actionPerformed");
	public DbaButton refreshToolButton = button("refresh", "refreshToolButton_actionPerformed");
	public DbaButton elementToolButton = button("new_element", "elementToolButton_actionPerformed");
	public DbaButton attributeToolButton = button("new_attribute", "attributeToolButton_actionPerformed");
	public DbaButton removeToolButton = button("remove_treenode", "Remove_MenuItem_actionPerformed");
	public DbaButton upToolButton = button("move_up", "upToolButton_actionPerformed");
	public DbaButton downToolButton = button("move_down", "downToolButton_actionPerformed");
	public DbaButton runToolButton = button("run", "Run_MenuItem_actionPerformed");
	/**
	 * Has no action and is private, so other code reaches it only through getHelpButton.
	 */
	private DbaButton helpToolButton = button("help", null);

	/**
	 * Toggles call the same-named methods of this class, which forward to the frame. The add and
	 * link toggles first adjust their own state when they are called with a null event.
	 */
	public ImageToggleButton addToggleButton = toggle("add_mode", "addToggleButton_actionPerformed");
	public ImageToggleButton replaceToggleButton = toggle("link_mode", "replaceToggleButton_actionPerformed");
	public ImageToggleButton insertAsChildToggleButton = toggle("insert_child", "insertAsChildToggleButton_actionPerformed");
	public ImageToggleButton insertAsNextToggleButton = toggle("insert_sibling", "insertAsNextToggleButton_actionPerformed");
	public ImageToggleButton elementToggleButton = toggle("as_element", "elementToggleButton_actionPerformed");
	public ImageToggleButton attributeToggleButton = toggle("as_attribute", "attributeToggleButton_actionPerformed");
	public ImageToggleButton showAgainToggleButton = toggle("show_dlg", "showAgainToggleButton_actionPerformed");

	public XTTSteppedComboBox xttComboBox = new XTTSteppedComboBox();

	public XTTToolBar() {
		try {
			// A failure here is printed and swallowed, which leaves a partly built bar.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static ImageIcon icon(String name) {
		// Icons are loaded as /xmlimages/toolbar/<name>.gif through this class's resources.
		return XMLImageResource.getResource(XTTToolBar.class, "/xmlimages/toolbar/" + name + ".gif");
	}

	/** a button that calls the XTTFrame method of the given name */
	private static DbaButton button(String icon, String method) {
		// A null method leaves the button with no listener, as for help.
		DbaButton b = new DbaButton(SIZE);
		b.setIcon(icon(icon));
		if (method != null)
			b.addActionListener(new ReflectionAction(XTTFrame.frame, method));
		return b;
	}

	private ImageToggleButton toggle(String icon, String method) {
		// A toggle shows one icon when released and another when pressed, named with the _released
		// and _pressed suffixes.
		ImageToggleButton b = new ImageToggleButton(SIZE, icon(icon + "_released"), icon(icon + "_pressed"));
		// Unlike button, the target is this tool bar, so the forwarding method below is the one
		// invoked.
		b.addActionListener(new ReflectionAction(this, method));
		return b;
	}

	private void jbInit() throws Exception {
		setFloatable(false);
		// Buttons flow left with 2-pixel gaps, and the combo box joins the same row while there is
		// room.
		setLayout(new FlowLayout(FlowLayout.LEFT, 2, 2));
		add(newToolButton);
		add(openToolButton);
		add(saveToolButton);
		add(closeToolButton);
		addSeparator();
		add(connectToolButton);
		add(refreshToolButton);
		addSeparator();
		add(elementToolButton);
		add(attributeToolButton);
		add(removeToolButton);
		add(upToolButton);
		add(downToolButton);
		addSeparator();
		add(addToggleButton);
		add(replaceToggleButton);
		add(insertAsChildToggleButton);
		add(insertAsNextToggleButton);
		add(elementToggleButton);
		add(attributeToggleButton);
		add(showAgainToggleButton);
		addSeparator();
		add(runToolButton);
		add(helpToolButton);
		// Only the combo box is given a fixed preferred size, 240 by 24.
		xttComboBox.setPreferredSize(new Dimension(240, 24));
		add(xttComboBox);
		xttComboBox.addActionListener(new ReflectionAction(XTTFrame.frame, "xttComboBox_actionPerformed"));
		// the refresh button follows the menu's Refresh, enabled while connected
		XTTFrame.frame.menubar.Refresh_MenuItem.addPropertyChangeListener("enabled", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				// Only Boolean.TRUE enables the button; a null or non-Boolean new value disables
				// it.
				refreshToolButton.setEnabled(Boolean.TRUE.equals(e.getNewValue()));
			}
		});

		// Each pair is exclusive, so selecting one member deselects the other. The show-dialog
		// toggle is grouped with nothing and flips on its own.
		group(addToggleButton, replaceToggleButton);
		group(insertAsChildToggleButton, insertAsNextToggleButton);
		group(elementToggleButton, attributeToggleButton);
		// Tooltips are set here once and set again on each locale change.
		setToolTips();
		LocaleManager.getLocaleManager().addLocaleChangeListener(this);
	}

	private static void group(ImageToggleButton a, ImageToggleButton b) {
		ButtonGroup bg = new ButtonGroup();
		bg.add(a);
		bg.add(b);
	}

	private void setToolTips() {
		newToolButton.setToolTipText(res.getString("New_a_empty_XTT"));
		openToolButton.setToolTipText(res.getString("Open"));
		saveToolButton.setToolTipText(res.getString("Save"));
		closeToolButton.setToolTipText(res.getString("Close"));
		connectToolButton.setToolTipText(res.getString("Connect"));
		refreshToolButton.setToolTipText(res.getString("Refresh"));
		elementToolButton.setToolTipText(res.getString("Add_element_object"));
		attributeToolButton.setToolTipText(res.getString("Add_attribute_object"));
		removeToolButton.setToolTipText(res.getString("Remove_tree_node"));
		upToolButton.setToolTipText(res.getString("Move_to_up"));
		downToolButton.setToolTipText(res.getString("Move_to_down"));
		runToolButton.setToolTipText(res.getString("Run_transfer"));
		helpToolButton.setToolTipText(res.getString("Help"));
		addToggleButton.setToolTipText(res.getString("Add_a_new_node"));
		replaceToggleButton.setToolTipText(res.getString("Link_by_source"));
		insertAsChildToggleButton.setToolTipText(res.getString("Insert_as_child"));
		insertAsNextToggleButton.setToolTipText(res.getString("Insert_as_sibling"));
		elementToggleButton.setToolTipText(res.getString("All_as_element"));
		attributeToggleButton.setToolTipText(res.getString("All_as_attribute"));
		showAgainToggleButton.setToolTipText(res.getString("Show_customize_dialog"));
	}

	public DbaButton getHelpButton() {
		return helpToolButton;
	}

	public void localeChanged(LocaleChangeEvent e) {
		// Reads the locale currently set in LocaleManager rather than the one carried by the
		// event.
		res = ResourceBundle.getBundle("com.dravaza.xml.xtt.console.resource.Res", LocaleManager.getLocale());
		setToolTips();
	}

	/** the toggle's new state reaches the frame; called with null to switch to link mode */
	public void replaceToggleButton_actionPerformed(ActionEvent e) {
		// A null event means the call came from code, not a click: link mode is switched on before
		// the frame reacts, which deselects add mode through the group.
		if (e == null)
			replaceToggleButton.setSelected(true);
		XTTFrame.frame.replaceToggleButton_actionPerformed(e);
	}

	public void addToggleButton_actionPerformed(ActionEvent e) {
		// A call from code, with null, asks the add toggle to deselect before forwarding as a
		// click does.
		if (e == null)
			addToggleButton.setSelected(false);
		XTTFrame.frame.addToggleButton_actionPerformed(e);
	}

	/**
	 * The remaining toggle handlers pass the event, null included, unchanged to the same-named
	 * frame method.
	 */
	public void insertAsChildToggleButton_actionPerformed(ActionEvent e) {
		XTTFrame.frame.insertAsChildToggleButton_actionPerformed(e);
	}

	public void insertAsNextToggleButton_actionPerformed(ActionEvent e) {
		XTTFrame.frame.insertAsNextToggleButton_actionPerformed(e);
	}

	public void elementToggleButton_actionPerformed(ActionEvent e) {
		XTTFrame.frame.elementToggleButton_actionPerformed(e);
	}

	public void attributeToggleButton_actionPerformed(ActionEvent e) {
		XTTFrame.frame.attributeToggleButton_actionPerformed(e);
	}

	public void showAgainToggleButton_actionPerformed(ActionEvent e) {
		XTTFrame.frame.showAgainToggleButton_actionPerformed(e);
	}
}
