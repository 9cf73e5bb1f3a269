/*
 * Shows a modal dialog in which the user chooses how to run the current XTM: save it as an XTM
 * file and run it, or save it as a SQL script. Both choices take a source XML file. jbInit builds
 * the layout and fills in the XTM and XML paths from XTMFrame.frame's XtmInfo. Radio clicks, path
 * field actions and path field property changes all lead to setStatus, which enables only the
 * active output field and enables OK only when both needed paths are set. Once the dialog hides,
 * the caller reads getChoice and the filename getters.
 */
package com.dravaza.xml.xtm.gui;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.dravaza.ut.GuiUt;
import com.dravaza.ut.comp.DbaButton;
import com.dravaza.ut.comp.DbaFileFilter;
import com.dravaza.ut.comp.DmRadioButton;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.ut.resource.DBAImageResource;
import com.dravaza.ut.text.DmPlainTextArea;
import com.dravaza.ut.textField.FilePathField;
import com.dravaza.xml.xtm.XtmInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

public class ExecuteXtmDlg extends JDialog {
	
    /**
     * Field initializers run in order, so res must stay declared above every component that reads
     * a label from it.
     */
    private ResourceBundle res = ResourceBundle.getBundle("com.dravaza.xml.xtm.gui.resource.Res",LocaleManager.getLocale());

    /**
     * getChoice returns one of these values: CANCEL when the user backed out, or AS_XTM or
     * AS_SCRIPT after a confirmed OK.
     */
    public static int CANCEL = -1;
    public static int AS_XTM = 0;
    public static int AS_SCRIPT = 1;

    private DmRadioButton xtmRadioButton = new DmRadioButton(res.getString("Save_as_XTM_and_run"));
    private DmRadioButton scriptRadioButton = new DmRadioButton(res.getString("Save_as_SQL_script"));

    FilePathField xtmField = new FilePathField(XTMFrame.frame, null, new FileFilter[]{
            new DbaFileFilter("xsl", res.getString("XSL_Document_Type")),
            new DbaFileFilter("xml", res.getString("XML_Document_Type"))
        });

    private FilePathField scriptField = new FilePathField(XTMFrame.frame, null, new FileFilter[]{
            new DbaFileFilter("sql", res.getString("SQL_script_sql_"))
        });
        
    private FilePathField xmlField = new FilePathField(XTMFrame.frame, null, new FileFilter[]{
            new DbaFileFilter("xml", res.getString("XML_Document_Type"))
        });
        
    /**
     * OK and Cancel use MyReflectionAction, so setStatus also runs after their handlers.
     * helpButton has no action here and is only passed to enableDialogHelp in jbInit.
     */
    private DbaButton okButton = new DbaButton(res.getString("Ok"), 'O', new MyReflectionAction(this, this, "okButton_actionPerformed"));
    private DbaButton cancelButton = new DbaButton(res.getString("Cancel"), 'C', new MyReflectionAction(this, this, "cancelButton_actionPerformed"));
    private DbaButton helpButton = new DbaButton(res.getString("Help"), 'H');

    /**
     * Starts as CANCEL and is changed only by the OK and Cancel handlers, so closing the window
     * before pressing either button reports CANCEL.
     */
    private int choice = CANCEL;

    /**
     * Used off Windows. Any exception from jbInit is only printed, which leaves a partly built
     * dialog.
     */
    private ExecuteXtmDlg(Frame frame, boolean modal) {
        super(frame, "", modal);
        try {
            jbInit();
            pack();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private ExecuteXtmDlg() {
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
     * Both branches give a modal dialog owned by XTMFrame.frame. The no-argument constructor sets
     * modality through setModal instead of the constructor flag.
     */
    public static ExecuteXtmDlg createExecuteXtmDlg() {
        ExecuteXtmDlg dlg = null;
        if (GuiUt.isWindows())
            dlg = new ExecuteXtmDlg();
        else
            dlg = new ExecuteXtmDlg(XTMFrame.frame, true);
        return dlg;

    }

    /**
     * Builds the dialog from top to bottom: explanation text, the bordered pair of output choices,
     * the source XML row and the button row. After that it fills in the paths and attaches the
     * listeners.
     */
    void jbInit() throws Exception {
        okButton.setIcon(DBAImageResource.getResource(getClass(), "/images/ut/ok.gif"));
        cancelButton.setIcon(DBAImageResource.getResource(getClass(),
                                                          "/images/ut/cancel.gif"));
        helpButton.setIcon(DBAImageResource.getResource(getClass(), "/images/ut/help.gif"));

        setTitle(res.getString("Execute_XTM"));
        setResizable(false);

        XTMFrame.frame.enableDialogHelp(getRootPane(), helpButton,
                              "executextmdlg");

        JPanel panel1 = new JPanel(new VerticalFlowLayout());

        JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.CENTER));
        panel2.add(okButton);
        panel2.add(cancelButton);
        panel2.add(helpButton);

        xtmField.setBorder( BorderFactory.createEtchedBorder());
        scriptField.setBorder( BorderFactory.createEtchedBorder());
        xmlField.setBorder( BorderFactory.createEtchedBorder());

        // An action from any path field reaches textField_actionPerformed, and then
        // MyReflectionAction calls setStatus a second time.
        scriptField.addActionListener(new MyReflectionAction(this, this,
            "textField_actionPerformed"));
        xmlField.addActionListener(new MyReflectionAction(this, this, "textField_actionPerformed"));
        xtmField.addActionListener(new MyReflectionAction(this, this, "textField_actionPerformed"));

        // The group keeps the two choices exclusive, which lets setStatus and
        // okButton_actionPerformed test only xtmRadioButton.
        ButtonGroup bg = new ButtonGroup();

        bg.add(xtmRadioButton);
        bg.add(scriptRadioButton);

        JPanel panel3 = getPanel(xtmRadioButton, xtmField);
        JPanel panel4 = getPanel(scriptRadioButton, scriptField);

        JPanel panel5 = new JPanel(new VerticalFlowLayout());
        panel5.setBorder(BorderFactory.createCompoundBorder(BorderFactory.
            createEtchedBorder(Color.white, new Color(148, 145, 140)),
            BorderFactory.createEmptyBorder(2, 5, 2, 5)));
        panel5.add(panel3);
        panel5.add(panel4);
        
      JPanel panel6 = new JPanel(new VerticalFlowLayout());
      // The source XML row has a plain label instead of a radio button because both choices need
      // the XML file.
      panel6.add(getPanel(new JLabel(res.getString("Source_XML")), xmlField));
      panel6.setBorder(BorderFactory.createCompoundBorder(BorderFactory.
          createEtchedBorder(Color.white, new Color(148, 145, 140)),
          BorderFactory.createEmptyBorder(2, 5, 2, 5)));

        DmPlainTextArea text = new DmPlainTextArea(res.getString("You_can_either_save_in_XTM"));
        text.setPreferredSize(new Dimension(420, 60));

        panel1.add(text);
        panel1.add(panel5);
        panel1.add(panel6);
        panel1.add(panel2);

        // The XTM path is filled in unless the open file's name starts with "untitle". The XML
        // path is filled in only when one is set. Both happen before the property change listeners
        // below are attached.
        XtmInfo info = XTMFrame.frame.getXtmInfo();
        if (!info.xtmfile.startsWith("untitle"))
          xtmField.setText(info.xtmfile);
        if (info.xmlfile != null && info.xmlfile.length() > 0)
          xmlField.setText(info.xmlfile);
        xtmRadioButton.addActionListener(new MyReflectionAction(this, this, "radioButton_actionPerformed"));
        scriptRadioButton.addActionListener(new MyReflectionAction(this, this,
            "radioButton_actionPerformed"));

        scriptField.addPropertyChangeListener(new TextFieldChangedListener());
        xtmField.addPropertyChangeListener(new TextFieldChangedListener());
        xmlField.addPropertyChangeListener(new TextFieldChangedListener());

        xtmRadioButton.setSelected(true);

        getContentPane().add(panel1);

        // focus moves from the help button back to the first radio button
        helpButton.setNextFocusableComponent(xtmRadioButton);

        // Every activation of the window requests focus for the XTM path field.
        addWindowListener(new WindowAdapter() {
            public void windowActivated(WindowEvent evt) {
                getFocusFor(xtmField);
            }
        });
  }

    /**
     * invokeLater defers the focus request until the current event, such as the window activation,
     * has been handled.
     */
    final void getFocusFor(final JComponent comp) {
        SwingUtilities.invokeLater(new Runnable() {

          public void run() {
              comp.setRequestFocusEnabled(true);
              comp.requestFocus();
            }
        } );
  }

    private class TextFieldChangedListener implements PropertyChangeListener {
        public void propertyChange(PropertyChangeEvent e) {
            setStatus();
        }
    }


    /**
     * Runs the method named in the constructor on the target, then calls the dialog's setStatus.
     * In every use here the dialog and the target are the same object.
     */
    private static class MyReflectionAction extends ReflectionAction
    {
      private final ExecuteXtmDlg dialog;
      
      public MyReflectionAction(ExecuteXtmDlg dialog, Object target, String methodname) {
        super(target, methodname);
        this.dialog = dialog; 
      }
      
      public void actionPerformed(ActionEvent e) {
           super.actionPerformed(e);
           dialog.setStatus();
        }
        
    }

    /**
     * Builds one row with the left component fixed at 170x22 on the west and the right one at
     * 240x22 in the center. right may be null for a single-component row.
     */
    private JPanel getPanel(JComponent left, JComponent right) {
        JPanel panel = new JPanel(new BorderLayout());
        left.setPreferredSize(new Dimension(170, 22));
        panel.add(left, BorderLayout.WEST);
        if (right != null) {
            right.setPreferredSize(new Dimension(240, 22));
            panel.add(right, BorderLayout.CENTER);
        }
        return panel;
    }

    /**
     * Example: with the script choice selected, a script path of "out.sql" and an empty XML path,
     * the XTM field is disabled, the script field is enabled and OK stays disabled until an XML
     * path is entered.
     */
    public void setStatus() {
        if (xtmRadioButton.isSelected()) {
            scriptField.setEnabled(false);
            xtmField.setEnabled(true);
            if (xtmField.getText().length() > 0 && xmlField.getText().length() > 0)
                okButton.setEnabled(true);
            else
              okButton.setEnabled(false);
        }
        else {
            scriptField.setEnabled(true);
            xtmField.setEnabled(false);
            if (scriptField.getText().length() > 0 && xmlField.getText().length() > 0)
                okButton.setEnabled(true);
            else
              okButton.setEnabled(false);
        }
    }

    public void textField_actionPerformed(ActionEvent e) {
        setStatus();
    }

    public void radioButton_actionPerformed(ActionEvent e) {
        setStatus();
    }

    /**
     * Records the choice and reads the matching path. If that file exists, the user must confirm
     * the overwrite, unless it is the open XTM file. Any reply other than YES_OPTION resets choice
     * to CANCEL and keeps the dialog shown.
     */
    public void okButton_actionPerformed(ActionEvent e) {
        choice = xtmRadioButton.isSelected() ? AS_XTM : AS_SCRIPT;
        String filename = null;
        if (choice == AS_XTM) {
            filename = getXtmFilename();
        }
        else {
            filename = getScriptFilename();
        }
        // filename is not null here because the getter called matches the selected radio button.
        File f = new File(filename);
        if (f.exists()) {
          XtmInfo info = XTMFrame.frame.getXtmInfo();
          if (choice==AS_XTM && filename.compareTo(info.xtmfile) == 0) {
            // overwriting the currently opened XTM file needs no confirmation
          }
          else { 
          String s2 = GuiUt.mapStringForProperty(res.getString("Do_you_want_to"),
                f.getAbsolutePath());
        int reply = GuiUt.showOptionDlg(this, res.getString("Question"),
                                        s2);
        if (reply != JOptionPane.YES_OPTION) {
            choice = CANCEL;
            return;
        }
      }
    }
        // Hiding the modal dialog lets the caller's setVisible(true) return, and the caller then
        // reads getChoice.
        setVisible(false);
    }

    public void cancelButton_actionPerformed(ActionEvent e) {
        choice = CANCEL;
        setVisible(false);
    }

    public int getChoice() {
        return choice;
    }

    /**
     * Returns the path only while its own choice is selected and null otherwise. getScriptFilename
     * mirrors this for the script choice.
     */
    public String getXtmFilename() {
        if (xtmRadioButton.isSelected())
            return xtmField.getText();
        else
            return null;
    }

    public String getScriptFilename() {
        if (scriptRadioButton.isSelected())
            return scriptField.getText();
        else
            return null;
    }
        
    public String getXmlFilename() {
        return xmlField.getText();
    }
}
