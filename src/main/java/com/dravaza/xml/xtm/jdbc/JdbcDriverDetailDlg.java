/*
 * Shows a modal dialog that creates or edits one JDBC driver entry. The caller gets the dialog
 * from the factory method, calls show, and after show returns reads getJdbcDriverDetail. A null
 * result means Cancel was pressed. OK copies the three fields into the entry passed in, or into a
 * new entry when none was given. OK stays disabled until both class name and class path contain
 * non-blank text.
 */
package com.dravaza.xml.xtm.jdbc;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.dravaza.ut.GuiUt;
import com.dravaza.ut.comp.DbaButton;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.ut.resource.DBAImageResource;
import com.dravaza.ut.textField.FilePathField;
import com.dravaza.xml.xtm.gui.XTMFrame;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * JDBC driver detail dialog.
 */
public class JdbcDriverDetailDlg extends JDialog {

  /**
   * Field initializers run in declaration order, so res must be assigned before the button fields
   * that read labels from it.
   */
  private ResourceBundle res = ResourceBundle.getBundle("com.dravaza.xml.xtm.jdbc.resource.Res", LocaleManager.getLocale());
  /**
   * The string names the public handler method below, so keep it in step with that method's name.
   */
  private DbaButton okButton = new DbaButton(res.getString("Ok"), 'O', new ReflectionAction(this, "okButton_actionPerformed"));
  private DbaButton cancelButton = new DbaButton(res.getString("Cancel"), 'C', new ReflectionAction(this, "cancelButton_actionPerformed"));
  /**
   * This button has no action of its own here; jbInit connects it to help through
   * enableDialogHelp.
   */
  private DbaButton helpButton = new DbaButton(res.getString("Help"), 'H');

  // detail
  private JdbcDriverDetail detail = null;

  // field
  private JTextField classnameField = new JTextField();
  private JTextField prefixField = new JTextField();
  private FilePathField classpathField = new FilePathField(this, res.getString("select"), null);

  /**
   * Both branches return a modal dialog. On Windows it is made with the parent-only constructor,
   * which then calls setModal(true); elsewhere modal is passed to the constructor. Pass a null
   * detail to create a new entry.
   */
  public static JdbcDriverDetailDlg createJdbcDriverDetailDlg(JDialog parent, JdbcDriverDetail detail) {

    JdbcDriverDetailDlg dlg = null;

    if (GuiUt.isWindows())
      dlg = new JdbcDriverDetailDlg(parent, detail);
    else
      dlg = new JdbcDriverDetailDlg(parent, true, detail);
    return dlg;
  }

  private JdbcDriverDetailDlg(Dialog parent, boolean modal, JdbcDriverDetail detail) {
    super(parent, "", modal);
    this.detail = detail;
    // If jbInit or pack throws, the exception is printed and the constructor still returns the
    // dialog.
    try {
      jbInit();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private JdbcDriverDetailDlg(Dialog parent, JdbcDriverDetail detail) {
    super(parent);
    setModal(true);
    this.detail = detail;
    try {
      jbInit();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * The listeners are attached before the initial setText calls, so filling classnameField already
   * fires a document event. The closing setButtonStatus covers the case where detail is null and
   * no event fires. classpathField is watched only through property-change and action events, not
   * through its document.
   */
  void jbInit() throws Exception {
    setResizable(false);

    // setup image
    okButton.setIcon(DBAImageResource.getResource(getClass(), "/images/ut/ok.gif"));
    cancelButton.setIcon(DBAImageResource.getResource(getClass(), "/images/ut/cancel.gif"));
    helpButton.setIcon(DBAImageResource.getResource(getClass(), "/images/ut/help.gif"));

    setTitle(res.getString("JDBC_driver_detail"));
    TextFieldChangedListener listener = new TextFieldChangedListener();
    classpathField.addPropertyChangeListener(listener);
    classnameField.addPropertyChangeListener(listener);
    classnameField.getDocument().addDocumentListener(listener);
    classpathField.addActionListener(listener);

    JPanel panel1 = new JPanel(new BorderLayout(5, 5));
    JPanel panel2 = new JPanel(new FlowLayout());
    panel2.add(okButton);
    panel2.add(cancelButton);
    panel2.add(helpButton);
    // XTMFrame.frame must already be set, or this line throws NullPointerException while the
    // dialog is built.
    XTMFrame.frame.enableDialogHelp(getRootPane(), helpButton, "jdbcdriverdetaildlg");

    classpathField.setBorder(BorderFactory.createEtchedBorder());
    classpathField.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);

    // panel3
    JPanel panel3 = new JPanel(new VerticalFlowLayout());
    panel3.add(getPanel(new JLabel(res.getString("Class_name_")), classnameField));
    panel3.add(getPanel(new JLabel(res.getString("Prefix_for_data")), prefixField));
    panel3.add(getPanel(new JLabel(res.getString("Class_path_")), classpathField));

    // panel1
    panel1.add(panel3, BorderLayout.CENTER);
    panel1.add(panel2, BorderLayout.SOUTH);

    // initial value
    if (detail != null) {
      classnameField.setText(detail.getClassname());
      prefixField.setText(detail.getPrefix());
      classpathField.setText(detail.getClasspath());
    }
    getContentPane().add(panel1);
    setButtonStatus();
  }

  private JPanel getPanel(JLabel label, JComponent comp) {
    JPanel panel = new JPanel(new BorderLayout());

    // Every row uses the same fixed widths, 160 for the label and 240 for the field, so the three
    // rows line up.
    label.setPreferredSize(new Dimension(160, 22));
    comp.setPreferredSize(new Dimension(240, 22));

    panel.add(label, BorderLayout.WEST);
    panel.add(comp, BorderLayout.CENTER);
    return panel;
  }

  /**
   * In edit mode the caller's own object is changed in place, so a list that holds it sees the new
   * values without replacing it. The prefix is not checked and may be empty.
   */
  public void okButton_actionPerformed(ActionEvent e) {

    String classname = classnameField.getText();
    String prefix = prefixField.getText();
    String classpath = classpathField.getText();

    if (detail == null)
      detail = new JdbcDriverDetail(classname, prefix, classpath);
    else {
      detail.setClassname(classname);
      detail.setPrefix(prefix);
      detail.setClasspath(classpath);
    }
    setVisible(false);
    return;
  }

  public void cancelButton_actionPerformed(ActionEvent e) {
    // Clearing detail also applies in edit mode. The caller then gets null and the object it
    // passed in stays unchanged.
    detail = null;
    setVisible(false);
    return;
  }

  /**
   * Call this only after show returns. Before OK or Cancel it returns whatever object was passed
   * to the factory.
   */
  public JdbcDriverDetail getJdbcDriverDetail() {
    return detail;
  }

  /**
   * Because of trim, whitespace-only input counts as empty: a class path of "  " trims to length 0
   * and disables OK.
   */
  private void setButtonStatus() {
    String classname = classnameField.getText();
    String classpath = classpathField.getText();

    // classname or classpath is empty
    if (classname.trim().length() == 0 || classpath.trim().length() == 0)
      okButton.setEnabled(false);
    else
      okButton.setEnabled(true);
  }

  /**
   * Routes every kind of change event to setButtonStatus, so each watched field re-checks the OK
   * button the same way.
   */
  private class TextFieldChangedListener implements PropertyChangeListener, ActionListener, DocumentListener {

    public void actionPerformed(ActionEvent e) {
      setButtonStatus();
    }

    // typing in a text field fires no property change
    public void insertUpdate(DocumentEvent e) {
      setButtonStatus();
    }

    public void removeUpdate(DocumentEvent e) {
      setButtonStatus();
    }

    public void changedUpdate(DocumentEvent e) {
      setButtonStatus();
    }

    public void propertyChange(PropertyChangeEvent e) {
      setButtonStatus();
    }
  }
}
