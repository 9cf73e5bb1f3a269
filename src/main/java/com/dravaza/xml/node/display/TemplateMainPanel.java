/*
 * Swing panel that edits a Template's encoding and header text and records each change on the
 * shared undo stack held by XTTFrame.frame. The constructor fills the combo with a localized first
 * entry plus three fixed charset names, lays out the two rows and wires the listeners. An encoding
 * change is applied to the template on each combo action. A header change is applied when the text
 * area gives up focus through its InputVerifier, or when stopEditing is called, and both paths
 * trim the undo queue before posting. A locale change reloads the bundle and relabels the labels
 * and the first combo entry.
 */
package com.dravaza.xml.node.display;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.dravaza.undo.DisplaySettingUndoEdit;
import com.dravaza.undo.DocumentUndoEdit;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.locale.LocaleChangeEvent;
import com.dravaza.ut.locale.LocaleChangeListener;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.node.Template;
import com.dravaza.xml.xtt.console.XTTFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.InputVerifier;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.undo.UndoableEdit;

public class TemplateMainPanel extends AbstractDisplayPanel implements LocaleChangeListener {

   /**
    * Loaded for the locale current at construction; localeChanged swaps in a new bundle.
    */
   private ResourceBundle res = ResourceBundle.getBundle(
      "com.dravaza.xml.node.display.resource.Res", LocaleManager.getLocale());

   public Template template = null;

   private JComboBox encodingComboBox = new JComboBox();

   /**
    * Index 0 always holds the localized entry that stands for an empty encoding; localeChanged
    * replaces only that slot.
    */
   private DefaultComboBoxModel cbm = new DefaultComboBoxModel();

   public JTextArea headerTextPane = new JTextArea();

   JLabel label2 = new JLabel(res.getString("Encoding_"));

   JLabel label3 = new JLabel(res.getString("Header_"));

   public TemplateMainPanel(Template aTemplate) {
      LocaleManager.getLocaleManager().addLocaleChangeListener(this);
      template = aTemplate;
      JScrollPane scroll = new JScrollPane();
      JPanel xPanel = new JPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP, 5, 3, true, true));
      JPanel panel1 = new JPanel(new BorderLayout());
      JPanel panel2 = new JPanel(new BorderLayout());
      JPanel panel3 = new JPanel(new BorderLayout());
      JPanel panel6 = new JPanel(
         new VerticalFlowLayout(VerticalFlowLayout.TOP, 0, 10, false, false));
      this.setLayout(new VerticalFlowLayout(VerticalFlowLayout.TOP, 5, 3, true, true));
      JPanel panel7 = new JPanel(new BorderLayout());
      JPanel panel8 = new JPanel(new BorderLayout());
      cbm.addElement(res.getString("Database_Local"));
      cbm.addElement("UTF-8");
      cbm.addElement("UTF-16LE");
      cbm.addElement("UTF-16BE");
      encodingComboBox.setPreferredSize(new Dimension(280, 22));
      encodingComboBox.setMinimumSize(new Dimension(280, 22));
      encodingComboBox.setModel(cbm);
      // An uneditable JComboBox ignores values not in its list, so an empty stored encoding leaves
      // the first entry selected, since DefaultComboBoxModel selects the first element added.
      encodingComboBox.setSelectedItem(template.getEncoding());
      headerTextPane.setText(template.getHeader());
      panel7.add(label2, BorderLayout.WEST);
      panel8.setPreferredSize(new Dimension(380, 22));
      panel7.add(encodingComboBox, BorderLayout.CENTER);
      headerTextPane.setBorder(BorderFactory.createLoweredBevelBorder());
      panel6.add(label3);
      panel3.add(panel6, BorderLayout.WEST);
      scroll.getViewport().add(headerTextPane);
      panel3.add(scroll, BorderLayout.CENTER);
      scroll.setBorder(null);
      xPanel.add(panel7);
      xPanel.add(panel3);
      this.add(xPanel, BorderLayout.CENTER);
      // The listener is added after the initial selection, so setting up the combo posts no undo
      // edit.
      encodingComboBox.addActionListener(new ReflectionAction(this,
         "encodingComboBox_actionPerformed"));
      headerTextPane.addKeyListener(new java.awt.event.KeyAdapter() {

         public void keyReleased(KeyEvent e) {
            headerTextPane_keyReleased(e);
         }
      });
      // verify always returns true, so focus is never held back; the verifier only commits the
      // header when focus leaves the text area.
      headerTextPane.setInputVerifier(new InputVerifier() {
         public boolean verify(JComponent input) {
            JTextArea tf = (JTextArea) input;

            String originalHeader = template.getHeader();
            String inStr = tf.getText();
            if (!originalHeader.equals(inStr)) {
               template.setHeader(inStr);
               // Removes queued edits from index from to the end, or the whole queue when from is
               // negative, so the new edit follows the last posted one.
               if (XTTFrame.frame.from >= 0) {
                  XTTFrame.frame.undoManager.trimEdits(XTTFrame.frame.from,
                     XTTFrame.frame.undoManager.getUndoQueueSize() - 1);
               } else {
                  XTTFrame.frame.undoManager.trimEdits(0,
                     XTTFrame.frame.undoManager.getUndoQueueSize() - 1);
               }
               // The edit keeps the old header so undo can restore it.
               UndoableEdit edit = new DocumentUndoEdit(template, "header",
                  originalHeader);
               XTTFrame.frame.undoSupport.postEdit(edit);
               XTTFrame.frame.menubar.setUndoEnabled(true);
               // from records the queue size after posting, and the next header commit trims from
               // there.
               XTTFrame.frame.from = XTTFrame.frame.undoManager
                  .getUndoQueueSize();
            }
            return true;
         }
      });
      // Document-level edits made while typing also go to the frame's undo adapter.
      headerTextPane.getDocument().addUndoableEditListener(
         XTTFrame.frame.undoAdapter);
   }

   /**
    * Fires on each combo action and posts an edit holding the previous encoding. Picking
    * "UTF-16LE" stores "UTF-16LE", while picking the localized entry at index 0 stores "".
    */
   public void encodingComboBox_actionPerformed(ActionEvent e) {
      String originalEncoding = template.getEncoding();
      // Storing "" rather than the label text keeps the saved value independent of the UI
      // language.
      if (encodingComboBox.getSelectedIndex() == 0) {
         template.setEncoding("");
      } else {
         template.setEncoding(encodingComboBox.getSelectedItem().toString()
            .trim());
      }
      DisplaySettingUndoEdit edit = new DisplaySettingUndoEdit(template,
         originalEncoding, "encoding");
      XTTFrame.frame.undoSupport.postEdit(edit);
      XTTFrame.frame.menubar.setUndoEnabled(true);
      XTTFrame.frame.from = XTTFrame.frame.undoManager.getUndoQueueSize();
   }

   public String getTitle() {
      return res.getString("Template");
   }

   void headerTextPane_keyReleased(KeyEvent e) {
   }

   /**
    * Accepts the same property names the undo edits use; any other value does nothing.
    */
   public void grabComponentFocus(String property) {
      if (property.equals("encoding")) {
         encodingComboBox.grabFocus();
      } else if (property.equals("header")) {
         headerTextPane.grabFocus();
      }
   }

   /**
    * Runs the same commit as the verifier, for callers that end editing without a focus change.
    * For example, a header "A" typed to "AB" sets "AB" and posts an edit that remembers "A".
    */
   public void stopEditing() {
      String inStr = headerTextPane.getText();

      String originalHeader = template.getHeader();
      if (!originalHeader.equals(inStr)) {
         template.setHeader(inStr);
         if (XTTFrame.frame.from >= 0) {
            XTTFrame.frame.undoManager.trimEdits(XTTFrame.frame.from,
               XTTFrame.frame.undoManager.getUndoQueueSize() - 1);
         } else {
            XTTFrame.frame.undoManager.trimEdits(0,
               XTTFrame.frame.undoManager.getUndoQueueSize() - 1);
         }
         UndoableEdit edit = new DocumentUndoEdit(template, "header",
            originalHeader);
         XTTFrame.frame.undoSupport.postEdit(edit);
         XTTFrame.frame.menubar.setUndoEnabled(true);
         XTTFrame.frame.from = XTTFrame.frame.undoManager.getUndoQueueSize();
      }
   }

   public void localeChanged(LocaleChangeEvent e) {
      res = ResourceBundle.getBundle(
         "com.dravaza.xml.node.display.resource.Res", LocaleManager.getLocale());
      label2.setText(res.getString("Encoding_"));
      label3.setText(res.getString("Header_"));
      // The new label is inserted before the old one is removed. If the old entry was selected,
      // removing it at index 1 moves the selection to index 0, so the selection still means an
      // empty encoding.
      cbm.insertElementAt(res.getString("Database_Local"), 0);
      cbm.removeElementAt(1);
   }

}
