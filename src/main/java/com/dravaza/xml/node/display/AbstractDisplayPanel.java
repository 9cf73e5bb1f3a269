package com.dravaza.xml.node.display;

import javax.swing.JPanel;

/**
 * A tab of the panel that edits the selected node of a template.
 */
public abstract class AbstractDisplayPanel extends JPanel {

    /** the title of the tab */
    public abstract String getTitle();

    /** gives the focus to the component that edits the property */
    public abstract void grabComponentFocus(String property);

    /** commits the edit in progress */
    public abstract void stopEditing();
}
