/*
 * Shows one tab per AbstractDisplayPanel, using each panel's title. On a tab change it stops
 * editing in the previously selected panel, if the frame has a bottom panel, and while the tree is
 * frozen it switches back to that tab.
 */
package com.dravaza.misc;

import com.dravaza.xml.node.display.AbstractDisplayPanel;
import com.dravaza.xml.xtt.console.XTTFrame;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class XTTTabbedPane extends JTabbedPane {
	/**
	 * True while this pane reverts the selection, so the change event this fires only records the
	 * index.
	 */
	private boolean resetPane = false;

	/**
	 * Index of the last accepted tab, used both to stop editing there and as the tab to return to.
	 */
	private int pre_sel = 0;

	public XTTTabbedPane(AbstractDisplayPanel[] comps) {
		try {
			if (comps != null && comps.length > 0) {
				int size = comps.length;
				for (int i = 0; i < size; i++) {
					add(comps[i].getTitle(), comps[i]);
				}
			}
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				this_stateChanged(e);
			}
		});
	}

	void this_stateChanged(ChangeEvent e) {
		if (!resetPane) {
			if (XTTFrame.frame.getBottomPanel() != null)
				((AbstractDisplayPanel) getComponentAt(pre_sel)).stopEditing();
			// while the tree is frozen, switch back to the previous tab
			boolean freezeTree = XTTFrame.frame.getTreeTable().getFreezeTree();
			if (freezeTree) {
				// setSelectedIndex fires stateChanged again before returning, and the flag sends
				// that nested call to the else branch.
				resetPane = true;
				setSelectedIndex(pre_sel);
				resetPane = false;
			} else
				pre_sel = getSelectedIndex();
		} else {
			pre_sel = getSelectedIndex();
		}
	}
}
