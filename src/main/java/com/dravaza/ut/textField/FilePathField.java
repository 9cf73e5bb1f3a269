/*
 * A compound input for a file path: a length-limited text field with a small "..." button to its
 * right that opens a file chooser. Browsing seeds the chooser from the typed path, and an approved
 * choice is written back into the text field. A single ActionListener is called with a null event
 * when the text field loses focus, when Enter or Tab is released in it, and after an approved
 * choice; any other key release calls the stored PropertyChangeListener with null instead.
 */
package com.dravaza.ut.textField;

import com.dravaza.ut.ZenveDexDef;
import com.dravaza.ut.comp.DbaFileChooser;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.ut.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;

/**
 * Gets file path
 */
public class FilePathField extends JPanel {
    
  String fileseparator = System.getProperty("file.separator");
  private CharField File_Path = new CharField(ZenveDexDef.LEN_FNAME,true);
  private JButton Browse_Button = new JButton();
  private String buttonText = null;
  private Component parent = null;
  private javax.swing.filechooser.FileFilter[] filter = null;
  ActionListener listener = null;
  private PropertyChangeListener pclistener = null;
  private int mode = JFileChooser.FILES_ONLY;
  
  public FilePathField(Component comp, String buttonText, javax.swing.filechooser.FileFilter[] filter)
  {
    // Without a component, the panel itself becomes the dialog parent.
    parent = (comp == null) ? this : comp;
    this.buttonText = buttonText;
    this.filter = filter;
    try {
      jbInit();
    }
    catch(Exception ex) {
        ex.printStackTrace();
    }
  }
  
  private void jbInit() throws Exception 
  {
    File_Path.setCaretPosition(0);
    Browse_Button.setMargin(new Insets(2, 2, 2, 2));
    Browse_Button.setText("...");
    Browse_Button.setPreferredSize(new Dimension(20, 20));
    // Browse_Button_actionPerformed is named here only as a string, so renaming that method needs
    // this literal changed too.
    Browse_Button.addActionListener(new ReflectionAction(this,"Browse_Button_actionPerformed"));
    File_Path.setBorder(null);
    File_Path.addKeyListener(new KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        File_Path_keyReleased(e);
      }
    });
    File_Path.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) 
      {
        if (listener != null) listener.actionPerformed(null);
      }
    });
    this.setLayout(new BorderLayout());
    this.add(File_Path, BorderLayout.CENTER);
    this.add(Browse_Button, BorderLayout.EAST);
  }
  
  public void setButtonText(String text)
  {
    buttonText = text;
  }
  
  public void setText(String text)
  {
    File_Path.setText(text);
  }
  
  public String getText()
  {
    return File_Path.getText();
  }
  
  public void setEnabled(boolean enable)
  {
    super.setEnabled(enable);
    File_Path.setEnabled(enable);
    Browse_Button.setEnabled(enable);
  }
  
  public void setFileSelectionMode (int mode)
  {
    this.mode = mode;
  }
  
  public void Browse_Button_actionPerformed(ActionEvent e) 
  {
    // A new chooser is built on each click, so filters, selection mode and button text set on this
    // panel take effect on the next browse.
    DBAResourceBundle res = new DBAResourceBundle("utproperties.Res",LocaleManager.getLocale());
    DbaFileChooser chooser = new DbaFileChooser();
    if (filter != null) {
      int size = filter.length;
      for (int i=0; i<size; i++) {
        chooser.addChoosableFileFilter(filter[i]);
      }
      // A non-null filter array needs at least one element, since its first entry becomes the
      // active filter.
      chooser.setFileFilter(filter[0]);
    }
    chooser.setLocale(LocaleManager.getLocale());
    
    String path = File_Path.getText();
    
    // The typed path is used as the start directory only when it contains the platform separator;
    // a bare name such as "a.txt" is not passed on.
    if (path != null && path.length() > 0 && path.indexOf(fileseparator) >= 0) {
      chooser.setCurrentDirectory(path);
    }
    else chooser.setCurrentDirectory((String)null);
    
    chooser.setFileSelectionMode (mode);
    chooser.setMultiSelectionEnabled(false);
    chooser.setFileHidingEnabled(false);
    
    // The localized "Open" label is stored in buttonText, so later dialogs reuse it until
    // setButtonText replaces it.
    if (buttonText == null) buttonText = res.getString("Open");
    
    int state = chooser.showDialog(parent, buttonText);
    if (state != JFileChooser.APPROVE_OPTION) return;
    
    File f = chooser.getSelectedFile();
    if (f == null || f.getPath() == null){
    }
    else {
      // A path over 254 characters only logs a message and leaves the text unchanged, yet the
      // listener below is still called.
      if (f.getPath().length() > 254) System.out.println("File path is longer than 254.");
      else {
        File_Path.setText(f.getPath());
        File_Path.setCaretPosition(0);
      }
      
      if (listener != null) listener.actionPerformed(null);
    }
  }

  void File_Path_keyReleased(KeyEvent e) 
  {
    // Enter and Tab count as committing the path; every other key release is treated as an edit.
    if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_TAB) {
    	if (listener != null) listener.actionPerformed(null);
    } else if (pclistener != null) pclistener.propertyChange(null);
  }

  /**
   * Keeps only the latest listener for key-driven calls, and also registers it on the inner text
   * field for that field's own property changes.
   */
  public void addPropertyChangeListener(PropertyChangeListener pclistener)
  {
    this.pclistener = pclistener;
    File_Path.addPropertyChangeListener(pclistener);
  }
  
  public void addActionListener(ActionListener l) {
    // Holds one listener; a second call replaces the first, and removeActionListener clears it
    // only when given that same instance.
    listener = l;
  }

  public void removeActionListener(ActionListener l) {
    if (listener == l) listener = null;
  }
  
  public void requestFocus ()
  {
    File_Path.requestFocus();
  }
}
