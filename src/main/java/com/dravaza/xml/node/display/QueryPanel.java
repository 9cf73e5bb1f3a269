/*
 * Provides the Swing editor for one QueryElement: a name field, a SQL command editor, and a browse
 * button that inserts a reference picked from a dialog. Text is written back into the element when
 * a field's input verifier runs or when stopEditing is called. Each committed change to the name
 * or the command posts a DocumentUndoEdit to the main frame's undo manager and moves the frame's
 * from marker to the end of the queue. Committing the name also rebuilds the element's queryVector
 * of "$name.column" references, updates the tree table's list of query object names and refreshes
 * the tree.
 */
package com.dravaza.xml.node.display;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.dravaza.misc.XMLImageResource;
import com.dravaza.misc.XTTUt;
import com.dravaza.sqleditor.SQLTextPane;
import com.dravaza.undo.DocumentUndoEdit;
import com.dravaza.ut.GuiUt;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.locale.LocaleChangeEvent;
import com.dravaza.ut.locale.LocaleChangeListener;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.node.QueryElement;
import com.dravaza.xml.node.Template;
import com.dravaza.xml.xtt.console.XTTFrame;
import com.dravaza.xml.xtt.dlg.ReferenceQueryObjectDlg;
import com.dravaza.xml.xttinterface.XTTTreeNodeInterface;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.undo.UndoableEdit;

public class QueryPanel extends AbstractDisplayPanel implements LocaleChangeListener {
  /**
   * Replaced on each locale change; it is declared before the label fields, so it is already set
   * when their initializers call getString.
   */
  private ResourceBundle res = ResourceBundle.getBundle(
      "com.dravaza.xml.node.display.resource.Res", LocaleManager.getLocale());

  QueryElement queryElement = null;
  public JTextField Name_TextField = new JTextField();
  public SQLTextPane Command_Field = new SQLTextPane();
  private JButton queryObjectButton = new JButton("");

  /**
   * Caret offset in the command editor, saved whenever the command is verified or stopEditing
   * runs; the browse button inserts at this offset, because clicking the button takes focus from
   * the editor before the insert happens.
   */
  int caret_pos = 0;

  /**
   * Result of the last name check, written by the name verifier and by stopEditing.
   */
  boolean isLegalQueryName = true;

  public QueryPanel(QueryElement queryElement1) {
    LocaleManager.getLocaleManager().addLocaleChangeListener(this);

    queryElement = queryElement1;

    JScrollPane scroll = new JScrollPane();
	  scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    JPanel xPanel = new JPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP, 5, 3, true, true));
    this.setLayout(new BorderLayout());
	  JPanel centerPanel = new JPanel(new BorderLayout(5, 0));
    JPanel panel2 = new JPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP, 0,
                                                      10, false, false));

    queryObjectButton.setIcon(XMLImageResource.getResource(getClass(), "/xmlimages/Browse.gif"));

    Name_TextField.setText(queryElement.getQueryName());
    Command_Field.setText(queryElement.getCommand());

    JPanel panel1 = new JPanel(new BorderLayout(5,0));
    // nameLabel and commandLabel are declared at the end of the class, but field initializers run
    // before this constructor body, so both labels already exist here.
    panel1.add(nameLabel, BorderLayout.WEST);
	  queryObjectButton.setPreferredSize(new Dimension(30, 30));
    queryObjectButton.setBorder(BorderFactory.createRaisedBevelBorder());
    panel1.add(Name_TextField, BorderLayout.CENTER);

    scroll.getViewport().add(Command_Field);
	  centerPanel.add(scroll, BorderLayout.CENTER);

    Name_TextField.setBorder(BorderFactory.createLoweredBevelBorder());
	  Command_Field.setBorder(BorderFactory.createLoweredBevelBorder());
    panel2.add(commandLabel, null);
    panel2.add(queryObjectButton, null);
	  centerPanel.add(panel2, BorderLayout.WEST);

    xPanel.add(panel1);
    xPanel.add(centerPanel);
    scroll.setBorder(null);
    this.add(xPanel, BorderLayout.CENTER);

    Name_TextField.setText(queryElement.getQueryName());
    Command_Field.setText(queryElement.getCommand());

    // ReflectionAction is given the name of the public handler method below as a string, so
    // renaming that method means changing this string too.
    queryObjectButton.addActionListener(new ReflectionAction(this, "queryObjectButton_actionPerformed"));

    Name_TextField.setNextFocusableComponent(Command_Field);

    Name_TextField.addKeyListener(new KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        Name_TextField_keyReleased(e);
      }
    });

    // Runs when focus tries to leave the name field; returning false keeps focus in the field, so
    // an illegal name cannot be left behind.
    Name_TextField.setInputVerifier(new InputVerifier() {
      public boolean verify(JComponent input) {
        boolean result = false;
        JTextField tf = (JTextField) input;
        UndoableEdit edit;
        String inStr = tf.getText();

        isLegalQueryName = XTTUt.isLegalQueryObjectName(inStr, queryElement, XTTFrame.frame.root);

        if (isLegalQueryName) {
          String originalQueryName = queryElement.getQueryName();
          // The undo edit and the renaming of child references happen only when the name really
          // changed; the queryVector and tree-table updates below still run when it did not.
          if (!originalQueryName.equals(inStr)) {
            queryElement.setQueryName(inStr);

            // from marks the queue position just after the last edit posted here; the range from
            // there to the last queued edit is trimmed before the new edit is posted, and a
            // negative from trims from the first entry.
            if (XTTFrame.frame.from >= 0) {
              XTTFrame.frame.undoManager.trimEdits(XTTFrame.frame.from, XTTFrame.frame.undoManager.getUndoQueueSize()-1);
            }
            else {
              XTTFrame.frame.undoManager.trimEdits(0, XTTFrame.frame.undoManager.getUndoQueueSize()-1);
            }

            // The edit stores the old name under the key "queryName", the same key
            // grabComponentFocus accepts.
            edit = new DocumentUndoEdit(queryElement, "queryName", originalQueryName);

            // 往 undoManager 加入 Undo Edit 對象
            XTTFrame.frame.undoSupport.postEdit(edit);

            // 把 Undo menuitem 啟動
            XTTFrame.frame.menubar.setUndoEnabled(true);

            // 把 from 值最新化
            XTTFrame.frame.from = XTTFrame.frame.undoManager.getUndoQueueSize();

            // 更新 Queryobject 的屬性
            queryElement.setChildQueryObjectName(queryElement, originalQueryName, inStr, edit);
          }

          // 更新 queryVector
          if (queryElement.getCommand() != null && queryElement.getCommand().length() > 0) {
            // Each column becomes one reference string, so for name orders and column id the entry
            // is "$orders.id"; with a null or empty command the list is only emptied.
            queryElement.queryVector.removeAllElements();
            int column_size = queryElement.queryColumnVector.size();
            for (int i = 0; i < column_size; i++) {
              queryElement.queryVector.add("$" + queryElement.getQueryName() + "." + queryElement.queryColumnVector.elementAt(i));
            }
          }
          else {
            queryElement.queryVector.removeAllElements();
          }

          // Refresh XTT
          XTTFrame.frame.refreshXTT(queryElement);

          // 把就的 query object 名字從 treetable 中拿掉
          XTTFrame.frame.getTreeTable().getQueryObjectVector().remove(originalQueryName);

          // 把新的 query object 名字加在 treetable 中
          XTTFrame.frame.getTreeTable().getQueryObjectVector().add(inStr);

          XTTFrame.frame.refreshXTT();

          result = true;
        }
        else {
          // On an illegal name the tree table is frozen and the frame is told to send focus back
          // to this field, so the name must be corrected before editing elsewhere.
          XTTFrame.frame.getTreeTable().setFreezeTree(true);
          XTTFrame.frame.setNextFocus(Name_TextField);
          result = false;
        }
        return result;
      }
    });

    Command_Field.addKeyListener(new KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        Command_Field_keyReleased(e);
      }
    });

    // Unlike the name verifier this always returns true, so focus can always leave the command
    // editor; the text is committed only when it differs from the element's command.
    Command_Field.setInputVerifier(new InputVerifier() {
      public boolean verify(JComponent input) {
        UndoableEdit edit;
        String originalCommand = queryElement.getCommand();
        SQLTextPane editor = (SQLTextPane) input;
        String inStr = editor.getText();
        if (!originalCommand.equals(inStr)) {

          queryElement.setCommand(inStr);

          if (XTTFrame.frame.from >= 0) {
            XTTFrame.frame.undoManager.trimEdits(XTTFrame.frame.from, XTTFrame.frame.undoManager.getUndoQueueSize()-1);
          }
          else {
            XTTFrame.frame.undoManager.trimEdits(0, XTTFrame.frame.undoManager.getUndoQueueSize()-1);
          }

          // 產生 Undo Edit 對象
          edit = new DocumentUndoEdit(queryElement, "command", originalCommand);

          // 往 undoManager 加入 Undo Edit 對象
          XTTFrame.frame.undoSupport.postEdit(edit);

          // 把 Undo menuitem 啟動
          XTTFrame.frame.menubar.setUndoEnabled(true);

          // 把 from 值最新化
          XTTFrame.frame.from = XTTFrame.frame.undoManager.getUndoQueueSize();
        }
        // Saved on every verification, changed or not, so the browse button knows where the caret
        // was when the editor lost focus.
        caret_pos = editor.getCaretPosition();
        return true;
      }
    });

    // Keystroke-level edits in both fields also go to the frame's undo adapter, separate from the
    // DocumentUndoEdit objects posted on commit.
    Name_TextField.getDocument().addUndoableEditListener(XTTFrame.frame.undoAdapter);
    Command_Field.getDocument().addUndoableEditListener(XTTFrame.frame.undoAdapter);
  }

  void Name_TextField_keyReleased(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      // Enter commits the name at once; the verifier's return value is ignored here and focus is
      // then moved to the tree table.
      Name_TextField.getInputVerifier().verify(Name_TextField);
      XTTFrame.frame.getTreeTable().grabFocus();
    }

  }

  void Command_Field_keyReleased(KeyEvent e) {
  }

  /**
   * Builds the list of choices from the parent node: a parent QueryElement gives its column data,
   * a parent Template gives its parameter objects, and any other parent leaves the list empty.
   */
  public void queryObjectButton_actionPerformed(ActionEvent e) {

    Vector vv = new Vector();
    XTTTreeNodeInterface parentXTT = queryElement.getParent();

    if (parentXTT instanceof QueryElement) {
	((QueryElement) parentXTT).getColumnData(vv, true, false);
    }
    else if (parentXTT instanceof Template) {
      ((Template) parentXTT).getParameterObject(vv);
    }

    ReferenceQueryObjectDlg dlg = null;
    dlg = new ReferenceQueryObjectDlg(XTTFrame.frame, vv);
    GuiUt.setCenterLocation(XTTFrame.frame, dlg);
    dlg.setSize(300, 420);
    dlg.show();
    // A null or empty result leaves the command text untouched.
    if (dlg.getResult() != null && dlg.getResult().length() > 0) {
      String content = Command_Field.getText();
      if (content != null && content.length() > 0) {
        // the text may have shortened since the caret was saved
        caret_pos = Math.min(caret_pos, content.length());
        // The choice is padded with one space on each side and spliced in at the saved caret; for
        // content "SELECT FROM t", caret 7 and result "$a.b" the text becomes "SELECT  $a.b FROM
        // t". The element sees it only when the command is next verified or stopEditing runs.
        Command_Field.setText(content.substring(0, caret_pos) + " " +
                              dlg.getResult() + " " +
                              content.substring(caret_pos, content.length()));
      }
      else {
        Command_Field.setText(dlg.getResult());
      }
    }
    // The dialog is disposed whether or not anything was chosen.
    dlg.dispose();
  }

  public String getTitle() {
    return res.getString("Query");
  }

  /**
   * Accepts only "queryName" and "command", the property keys this panel's undo edits use; any
   * other value does nothing.
   */
  public void grabComponentFocus(String property) {
    if (property.equals("queryName")) {
      Name_TextField.grabFocus();
    }
    else if (property.equals("command")) {
      Command_Field.grabFocus();
    }
  }

  /**
   * Commits both fields without waiting for focus to move, repeating the verifiers' steps: the
   * name first, then the command. The command is committed even when the name is illegal, and the
   * caret is saved last, as in the command verifier.
   */
  public void stopEditing() {
    UndoableEdit edit;
    String inStr;

    inStr = Name_TextField.getText();

    isLegalQueryName = XTTUt.isLegalQueryObjectName(inStr, queryElement, XTTFrame.frame.root);

    if (!isLegalQueryName) {
      XTTFrame.frame.getTreeTable().setFreezeTree(true);
      XTTFrame.frame.setNextFocus(Name_TextField);
    }
    else {
      String originalQueryName = queryElement.getQueryName();
      if (!originalQueryName.equals(inStr)) {
        queryElement.setQueryName(inStr);

        if (XTTFrame.frame.from >= 0) {
          XTTFrame.frame.undoManager.trimEdits(XTTFrame.frame.from, XTTFrame.frame.undoManager.getUndoQueueSize()-1);
        }
        else {
          XTTFrame.frame.undoManager.trimEdits(0, XTTFrame.frame.undoManager.getUndoQueueSize()-1);
        }

        edit = new DocumentUndoEdit(queryElement, "queryName", originalQueryName);

        // 往 undoManager 加入 Undo Edit 對象
        XTTFrame.frame.undoSupport.postEdit(edit);

        // 把 Undo menuitem 啟動
        XTTFrame.frame.menubar.setUndoEnabled(true);

        // 把 from 值最新化
        XTTFrame.frame.from = XTTFrame.frame.undoManager.getUndoQueueSize();

        // 更新 Queryobject 的屬性
        queryElement.setChildQueryObjectName(queryElement, originalQueryName, inStr, edit);
      }

      // 更新 queryVector
      if (queryElement.getCommand() != null && queryElement.getCommand().length() > 0) {
        queryElement.queryVector.removeAllElements();
        int column_size = queryElement.queryColumnVector.size();
        for (int i = 0; i < column_size; i++) {
          queryElement.queryVector.add("$" + queryElement.getQueryName() + "." + queryElement.queryColumnVector.elementAt(i));
        }
      }
      else {
        queryElement.queryVector.removeAllElements();
      }


      // Refresh XTT
      XTTFrame.frame.refreshXTT(queryElement);

      // 把就的 query object 名字從 treetable 中拿掉
      XTTFrame.frame.getTreeTable().getQueryObjectVector().remove(originalQueryName);

      // 把新的 query object 名字加在 treetable 中
      XTTFrame.frame.getTreeTable().getQueryObjectVector().add(inStr);

      XTTFrame.frame.refreshXTT();
    }

    String originalCommand = queryElement.getCommand();
    inStr = Command_Field.getText();
    if (!originalCommand.equals(inStr)) {

      queryElement.setCommand(inStr);

      if (XTTFrame.frame.from >= 0) {
        XTTFrame.frame.undoManager.trimEdits(XTTFrame.frame.from, XTTFrame.frame.undoManager.getUndoQueueSize()-1);
      }
      else {
        XTTFrame.frame.undoManager.trimEdits(0, XTTFrame.frame.undoManager.getUndoQueueSize()-1);
      }

      // 產生 Undo Edit 對象
      edit = new DocumentUndoEdit(queryElement, "command", originalCommand);

      // 往 undoManager 加入 Undo Edit 對象
      XTTFrame.frame.undoSupport.postEdit(edit);

      // 把 Undo menuitem 啟動
      XTTFrame.frame.menubar.setUndoEnabled(true);

      // 把 from 值最新化
      XTTFrame.frame.from = XTTFrame.frame.undoManager.getUndoQueueSize();
    }

    caret_pos = Command_Field.getCaretPosition();
  }

  /**
   * Reloads the bundle for the new locale and relabels both labels; getTitle reads the new bundle
   * on its next call.
   */
  public void localeChanged(LocaleChangeEvent e) {
    res = ResourceBundle.getBundle("com.dravaza.xml.node.display.resource.Res", LocaleManager.getLocale());
    commandLabel.setText(res.getString("Command_"));
    nameLabel.setText(res.getString("Name_1"));
  }

  private JLabel commandLabel = new JLabel(res.getString("Command_"));
  private JLabel nameLabel = new JLabel(res.getString("Name_1"));
}
