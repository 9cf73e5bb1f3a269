/*
 * Shows a modal dialog that lists the configured JDBC drivers and lets the user add, edit or
 * remove entries. The list is filled from XTMFrame.frame's Preferences in jbInit. Add and Edit
 * open JdbcDriverDetailDlg, and every button state comes from setButtonStatus, based on the
 * selected entry. OK writes the whole list back to Preferences in its shown order. Cancel only
 * hides the dialog.
 */
package com.dravaza.xml.xtm.jdbc;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.dravaza.ut.GuiUt;
import com.dravaza.ut.comp.DbaButton;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.ut.resource.DBAImageResource;
import com.dravaza.xml.xtm.Preferences;
import com.dravaza.xml.xtm.gui.XTMFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * JDBC driver select dialog.
 */
public class JdbcDriverDlg extends JDialog {

  private ResourceBundle res = ResourceBundle.getBundle("com.dravaza.xml.xtm.jdbc.resource.Res", LocaleManager.getLocale());
  private DbaButton okButton = new DbaButton(res.getString("Ok"), 'O', new ReflectionAction(this, "okButton_actionPerformed"));
  private DbaButton cancelButton = new DbaButton(res.getString("Cancel"), 'C', new ReflectionAction(this, "cancelButton_actionPerformed"));
  private DbaButton helpButton = new DbaButton(res.getString("Help"), 'H');

  // button
  private DbaButton addButton = new DbaButton(res.getString("Add"), 'A', new ReflectionAction(this, "addButton_actionPerformed"));
  private DbaButton editButton = new DbaButton(res.getString("Edit"), 'E', new ReflectionAction(this, "editButton_actionPerformed"));
  private DbaButton removeButton = new DbaButton(res.getString("Remove"), 'R', new ReflectionAction(this, "removeButton_actionPerformed"));

  // list
  private JList list = null;
  /**
   * Holds JdbcDriverDetail objects, which the JList shows by their class name through toString.
   */
  private DefaultListModel listModel = new DefaultListModel();

  /**
   * Follows the same platform split as JdbcDriverDetailDlg, with XTMFrame.frame as the owner in
   * both branches.
   */
  public static JdbcDriverDlg createJdbcDriverDlg() {

    JdbcDriverDlg dlg = null;

    if (GuiUt.isWindows())
      dlg = new JdbcDriverDlg();
    else
      dlg = new JdbcDriverDlg(XTMFrame.frame, true);
    return dlg;
  }

  private JdbcDriverDlg(Frame frame, boolean modal) {
    super(frame, "", modal);
    try {
      jbInit();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private JdbcDriverDlg() {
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

  /**
   * list must be created before the final setButtonStatus call, which reads its selection. Nothing
   * is selected at that point, so Edit and Remove start out disabled.
   */
  void jbInit() throws Exception {
    setResizable(false);

    // setup image
    okButton.setIcon(DBAImageResource.getResource(getClass(), "/images/ut/ok.gif"));
    cancelButton.setIcon(DBAImageResource.getResource(getClass(), "/images/ut/cancel.gif"));
    helpButton.setIcon(DBAImageResource.getResource(getClass(), "/images/ut/help.gif"));

    addButton.setIcon(DBAImageResource.getResource(getClass(), "/images/ut/add.gif"));
    removeButton.setIcon(DBAImageResource.getResource(getClass(), "/images/ut/remove.gif"));
    editButton.setIcon(DBAImageResource.getResource(getClass(), "/images/ut/edit.gif"));

    setTitle(res.getString("JDBC_Drivers"));

    JPanel panel1 = new JPanel(new BorderLayout(5, 5));
    JPanel panel2 = new JPanel(new FlowLayout());
    panel2.add(okButton);
    panel2.add(cancelButton);
    panel2.add(helpButton);
    XTMFrame.frame.enableDialogHelp(getRootPane(), helpButton, "jdbcdriverdlg");

    JPanel panel3 = new JPanel(new BorderLayout());
    JPanel panel4 = new JPanel(new VerticalFlowLayout());
    panel4.add(addButton);
    panel4.add(editButton);
    panel4.add(removeButton);

    // list
    Preferences preferences = XTMFrame.frame.getPreferences();
    // Copies the stored drivers into the model in their stored order.
    Enumeration enumeration = preferences.getJdbcDrivers().elements();
    while (enumeration.hasMoreElements())
      listModel.addElement(enumeration.nextElement());

    list = new JList(listModel);
    list.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        setButtonStatus();
      }
    });
    JScrollPane scollPane = new JScrollPane();
    scollPane.getViewport().add(list);
    scollPane.setPreferredSize(new Dimension(200, 240));

    // panel3
    panel3.add(scollPane, BorderLayout.CENTER);
    panel3.add(panel4, BorderLayout.EAST);

    // panel1
    panel1.add(panel3, BorderLayout.CENTER);
    panel1.add(panel2, BorderLayout.SOUTH);

    panel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

    getContentPane().add(panel1);
    setButtonStatus();
  }

  /**
   * Built-in drivers return false from isEditable, so selecting one keeps Edit and Remove
   * disabled.
   */
  private void setButtonStatus() {
    JdbcDriverDetail item = (JdbcDriverDetail) list.getSelectedValue();
    if (item == null || !item.isEditable()) {
      removeButton.setEnabled(false);
      editButton.setEnabled(false);
    }
    else {
      removeButton.setEnabled(true);
      editButton.setEnabled(true);
    }
  }

  /**
   * A new Vector in list order replaces the driver list held by Preferences, so additions,
   * removals and reordering all take effect together.
   */
  public void okButton_actionPerformed(ActionEvent e) {
    // update Preferences
    Vector v = new Vector();
    ListModel model = list.getModel();
    int size = model.getSize();
    for (int i = 0; i < size; i++)
      v.add(model.getElementAt(i));

    Preferences preferences = XTMFrame.frame.getPreferences();
    preferences.setJdbcDrivers(v);
    setVisible(false);
  }

  /**
   * Added or removed entries changed only listModel, so they are dropped here.
   */
  public void cancelButton_actionPerformed(ActionEvent e) {
    setVisible(false);
  }

  public void addButton_actionPerformed(ActionEvent e) {

    // A null detail makes the child dialog create a new entry. Because the dialog is modal, show
    // blocks until it closes, and a null result means the user cancelled.
    JdbcDriverDetailDlg dlg = JdbcDriverDetailDlg.createJdbcDriverDetailDlg(this, null);
    GuiUt.setCenterLocation(this, dlg);
    dlg.show();

    JdbcDriverDetail detail = dlg.getJdbcDriverDetail();
    if (detail == null)
      return;
    listModel.addElement(detail);
    // The new entry is appended and then selected as the last index. For example, with 3 entries
    // it is selected at index 3, and the selection listener updates the buttons.
    list.setSelectedIndex(listModel.getSize() - 1);
  }

  public void editButton_actionPerformed(ActionEvent e) {
    JdbcDriverDetail item = (JdbcDriverDetail) list.getSelectedValue();
    if (item == null)
      return;

    // The selected object itself is passed in, so OK in the child dialog changes it in place and
    // the model needs no update. repaint redraws the list so a changed class name shows.
    JdbcDriverDetailDlg dlg = JdbcDriverDetailDlg.createJdbcDriverDetailDlg(this, item);
    GuiUt.setCenterLocation(this, dlg);
    dlg.show();

    repaint();
  }

  public void removeButton_actionPerformed(ActionEvent e) {
    // This runs only while removeButton is enabled, which needs a selected entry, so index is not
    // -1 here.
    int index = list.getSelectedIndex();
    listModel.remove(index);
    // Selection moves to the previous entry: removing index 3 selects index 2. Removing index 0
    // selects nothing.
    if (index > 0)
      list.setSelectedIndex(index - 1);
  }

}
