/*
 * Swing panel that edits one query element's local name and text value, writes committed changes
 * back into the element and records each change on the shared undo machinery of XTTFrame.frame.
 * The constructor lays out the two fields, fills them from the element and attaches key listeners
 * and input verifiers. The name verifier, the text verifier and stopEditing all commit the same
 * way: set the new value on the element, trim the undo manager's queue starting at frame.from,
 * post a DocumentUndoEdit holding the old value, enable the Undo menu and move frame.from to the
 * new queue size. An illegal name is refused instead, and the tree table is frozen. The browse
 * button opens a modal dialog of the element's column data and inserts the chosen text at
 * caret_pos, which the text verifier and stopEditing save. Locale changes reload the bundle and
 * relabel the fields.
 */
package com.dravaza.xml.node.display;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.dravaza.misc.XMLImageResource;
import com.dravaza.misc.XTTUt;
import com.dravaza.undo.DocumentUndoEdit;
import com.dravaza.ut.GuiUt;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.locale.LocaleChangeEvent;
import com.dravaza.ut.locale.LocaleChangeListener;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.node.QueryElement;
import com.dravaza.xml.xtt.console.XTTFrame;
import com.dravaza.xml.xtt.dlg.ReferenceQueryObjectDlg;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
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
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.BadLocationException;
import javax.swing.undo.UndoableEdit;

/**
 * Element Main Panel is the main panel for Query Element that is shown in the
 * right hand side of query elements, text elements
 */
public class ElementMainPanel extends AbstractDisplayPanel implements LocaleChangeListener
{
    /**
     * Loaded with the locale current at construction and replaced in localeChanged. It is declared
     * before the labels because field initializers run in order and the labels read their text
     * from it.
     */
    private java.util.ResourceBundle res =
        java.util.ResourceBundle.getBundle("com.dravaza.xml.node.display.resource.Res",LocaleManager.getLocale()); //$NON-NLS-1$
    /**
     * Query Element data
     */
    public QueryElement qelm = null;
    /**
     * Text Value text area
     */
    public JTextArea textValueTextArea = new JTextArea();
    /**
     * Query Object button
     */
    private JButton queryObjectButton = new JButton("");
    /**
     * Element name text field
     */
    public JTextField elementNameTextField = new JTextField();
    /**
     * Cursor position in text area
     */
    int caret_pos = 0;
    /**
     * Flag of valid or invalid data
     */
    boolean isLegalElementName = true;
    /**
     * The text of both labels is set again in localeChanged, so they follow a later locale switch.
     */
    private JLabel label1 = new JLabel(res.getString("Name_"));
    private JLabel label3 = new JLabel(res.getString("Value_"));

    /**
     * Constructor of ElementMainPanel
     * @param qelm1 Query Element data
     */
    public ElementMainPanel(QueryElement qelm1)
    {
        // Registering here lets localeChanged relabel this panel whenever the LocaleManager
        // changes locale.
        LocaleManager.getLocaleManager().addLocaleChangeListener(this);
        qelm = qelm1;
        new JPanel(new FlowLayout(FlowLayout.LEFT));
        this.setLayout(new BorderLayout());

        JScrollPane scroll = new JScrollPane();
        // xPanel stacks the name row (panel2) above the value area (panel5) from the top.
        com.borland.jbcl.layout.VerticalFlowLayout xLayout =
            new com.borland.jbcl.layout.VerticalFlowLayout(
                com.borland.jbcl.layout.VerticalFlowLayout.TOP,
                5,
                3,
                true,
                true);
        JPanel xPanel = new JPanel(xLayout);
        JPanel panel1 = new JPanel(new BorderLayout());
        JPanel panel2 = new JPanel(new BorderLayout());
        JPanel panel3 = new JPanel(new BorderLayout());
        JPanel panel4 = new JPanel(new BorderLayout());
        JPanel panel5 = new JPanel(new BorderLayout());
        // Stacks the Value label above the browse button in the left column of the value area.
        JPanel multiLabel = new JPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP, 0, 10, false, false));

        // The browse icon is loaded as a resource relative to this class.
        queryObjectButton.setIcon(XMLImageResource.getResource(this.getClass(), "/xmlimages/Browse.gif"));
        elementNameTextField.setPreferredSize(new Dimension(280, 22));

        panel1.add(label1, BorderLayout.WEST);
        panel1.add(elementNameTextField, BorderLayout.CENTER);

        scroll.getViewport().add(textValueTextArea);
        panel3.add(scroll, BorderLayout.CENTER);
        elementNameTextField.setBorder(BorderFactory.createLoweredBevelBorder());
        textValueTextArea.setBorder(BorderFactory.createLoweredBevelBorder());

        multiLabel.add(label3);
        multiLabel.add(queryObjectButton);
        panel3.add(multiLabel, BorderLayout.WEST);

        // The name row sits at WEST so it keeps its preferred width of 280, while the empty panel4
        // in CENTER takes the remaining width.
        panel2.add(panel1, BorderLayout.WEST);
        panel2.add(panel4, BorderLayout.CENTER);

        panel5.add(panel3, BorderLayout.CENTER);

        queryObjectButton.setPreferredSize(new Dimension(30, 30));
        queryObjectButton.setBorder(BorderFactory.createRaisedBevelBorder());
        scroll.setBorder(null);
        xPanel.add(panel2);
        xPanel.add(panel5);

        this.add(xPanel, BorderLayout.CENTER);
        // The field starts from qelm.toString(), but the verifier compares the edited text against
        // qelm.getLocalName().
        elementNameTextField.setText(qelm.toString());
        elementNameTextField.addKeyListener(new KeyAdapter()
            {
                public void keyReleased(KeyEvent e)
                {
                    elementNameTextField_keyReleased(e);
                }
            });
        // Swing consults this verifier when focus tries to leave the name field, and a false
        // result keeps focus in the field.
        elementNameTextField.setInputVerifier(new InputVerifier()
            {
                public boolean verify(JComponent input)
                {
                    System.out.println("name field verify : start");
                    boolean result = false;
                    JTextField tf = (JTextField)input;
                    // The old name is captured before setLocalName so the undo edit can restore
                    // it.
                    String originalElementName = qelm.getLocalName();
                    String inStr = tf.getText();
                    // The result is stored in the shared field so that stopEditing and this
                    // verifier leave the same state behind.
                    isLegalElementName = XTTUt.isLegalElementName(inStr, qelm);
                    if (isLegalElementName)
                    {
                        // record an undoable edit when the name changed
                        if (!originalElementName.equals(inStr))
                        {
                            qelm.setLocalName(inStr);
                            // Example: with from = 3 and a queue size of 5, trimEdits(3, 4) is
                            // called, covering the entries queued at index 3 and after. A negative
                            // from starts the trim at index 0 instead.
                            if (XTTFrame.frame.from >= 0)
                            {
                                XTTFrame.frame.undoManager.trimEdits(
                                    XTTFrame.frame.from,
                                    XTTFrame.frame.undoManager.getUndoQueueSize() - 1);
                            }
                            else
                            {
                                XTTFrame.frame.undoManager.trimEdits(
                                    0,
                                    XTTFrame.frame.undoManager.getUndoQueueSize() - 1);
                            }
                            UndoableEdit edit = new DocumentUndoEdit(qelm, "localName", originalElementName);
                            XTTFrame.frame.undoSupport.postEdit(edit);
                            XTTFrame.frame.menubar.setUndoEnabled(true);
                            // Moving from to the queue size marks where the next commit starts
                            // trimming, just past the edit posted above.
                            XTTFrame.frame.from = XTTFrame.frame.undoManager.getUndoQueueSize();
                        }
                        // The tree view is refreshed even when the name did not change.
                        XTTFrame.frame.refreshXTT(qelm);
                        result = true;
                    }
                    else
                    {
                        // Freezing the tree table goes with the false result that holds focus on
                        // the illegal name.
                        XTTFrame.frame.getTreeTable().setFreezeTree(true);
                        result = false;
                    }
                    System.out.println("name field verify : end : " + result);
                    return result;
                }
            });

        // Unlike the name field, the value field is loaded straight from getTextValue.
        textValueTextArea.setText(qelm.getTextValue());
        textValueTextArea.addKeyListener(new KeyAdapter()
            {
                public void keyReleased(KeyEvent e)
                {
                    textValueTextArea_keyReleased(e);
                }
            });
        textValueTextArea.setInputVerifier(new InputVerifier()
            {
                public boolean verify(JComponent input)
                {
                    JTextArea tf = (JTextArea)input;
                    String originalTextValue = qelm.getTextValue();
                    String inStr = tf.getText();
                    // The caret is saved here because focus usually leaves the area for the browse
                    // button. queryObjectButton_actionPerformed inserts at this saved position.
                    caret_pos = tf.getCaretPosition();
                    // record an undoable edit when the text value changed
                    if (!originalTextValue.equals(inStr))
                    {
                        qelm.setTextValue(inStr);
                        if (XTTFrame.frame.from >= 0)
                        {
                            XTTFrame.frame.undoManager.trimEdits(
                                XTTFrame.frame.from,
                                XTTFrame.frame.undoManager.getUndoQueueSize() - 1);
                        }
                        else
                        {
                            XTTFrame.frame.undoManager.trimEdits(0, XTTFrame.frame.undoManager.getUndoQueueSize() - 1);
                        }
                        UndoableEdit edit = new DocumentUndoEdit(qelm, "textValue", originalTextValue);
                        XTTFrame.frame.undoSupport.postEdit(edit);
                        XTTFrame.frame.menubar.setUndoEnabled(true);
                        XTTFrame.frame.from = XTTFrame.frame.undoManager.getUndoQueueSize();
                    }
                    XTTFrame.frame.refreshXTT(qelm);
                    return true;
                }
            });
        // The handler is named by a string here, so it must stay in step with the name of the
        // public method below.
        queryObjectButton.addActionListener(new ReflectionAction(this, "queryObjectButton_actionPerformed"));
        elementNameTextField.setNextFocusableComponent(textValueTextArea);

        // Both documents also report their own edits to the frame's undoAdapter, alongside the
        // DocumentUndoEdit entries posted on commit.
        elementNameTextField.getDocument().addUndoableEditListener(XTTFrame.frame.undoAdapter);
        textValueTextArea.getDocument().addUndoableEditListener(XTTFrame.frame.undoAdapter);
    }
    /**
     * Key released event of Element name textfield
     * @param e Key event
     */
    void elementNameTextField_keyReleased(KeyEvent e)
    {

        // Enter commits the name at once through the same verifier used on focus loss, then sends
        // focus to the tree table.
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            elementNameTextField.getInputVerifier().verify(elementNameTextField);
            XTTFrame.frame.getTreeTable().grabFocus();
        }
    }
    /**
     * Key released event
     * @param e Key event
     */
    void textValueTextArea_keyReleased(KeyEvent e)
    {
    }
    /**
     * Open Query Object column selection panel
     * @param e Action event
     */
    public void queryObjectButton_actionPerformed(ActionEvent e)
    {

        Vector vv = new Vector();
        // Fills vv with the element's column data, which becomes the list of choices in the
        // dialog.
        qelm.getColumnData(vv, true, false);
        ReferenceQueryObjectDlg dlg = null;
        dlg = new ReferenceQueryObjectDlg(XTTFrame.frame, vv);
        GuiUt.setCenterLocation(XTTFrame.frame, dlg);
        // The dialog is modal, so show blocks until it closes and getResult is read only
        // afterwards.
        dlg.setModal(true);
        dlg.setSize(300, 420);
        dlg.show();
        // A null or empty result leaves the text untouched, but the dialog is still disposed
        // below.
        if (dlg.getResult() != null && dlg.getResult().length() > 0)
        {
            String content = textValueTextArea.getText();
            if (content != null && content.length() > 0)
            {
                try
                {
                    // caret_pos may be stale, so it is clamped to the current length. Example: a
                    // caret_pos of 12 with content length 8 inserts at 8, and the result is padded
                    // with a space on each side.
                    textValueTextArea.getDocument().insertString(
                        Math.min(caret_pos, content.length()),
                        new String(" " + dlg.getResult() + " "),
                        null);

                }
                catch (BadLocationException ble)
                {
                    System.out.println(ble.getMessage());
                    ble.printStackTrace();
                }
            }
            else
            {
                try
                {
                    // An empty area receives the result alone, without the surrounding spaces.
                    textValueTextArea.getDocument().insertString(0, dlg.getResult(), null);

                }
                catch (BadLocationException ble)
                {
                    System.out.println(ble.getMessage());
                    ble.printStackTrace();
                }
            }
            // Focus returns to the text area, so its verifier runs when focus next leaves and
            // commits the inserted text.
            textValueTextArea.grabFocus();
        }

        // Runs whether or not a result was inserted.
        dlg.dispose();
    }
    /**
     * The title is read from the current bundle, so it follows a locale switch made through
     * localeChanged.
     */
    public String getTitle()
    {
        return res.getString("Element"); //$NON-NLS-1$
    }
    /**
     * Get text field focus for editing in text area or name text field
     */
    public void grabComponentFocus(String property)
    {
        // The accepted strings match the property names used in the DocumentUndoEdit entries; any
        // other value does nothing, and a null property throws NullPointerException.
        if (property.equals("localName"))
        {
            elementNameTextField.grabFocus();
        }
        else if (property.equals("textValue"))
        {
            textValueTextArea.grabFocus();
        }
    }
    /**
     * Set data to tree node
     */
    public void stopEditing()
    {
        // Commits both fields in one pass using the same steps as the two verifiers. An illegal
        // name does not stop the text value from being committed.
        System.out.println("stopEditing : start");
        String inStr = elementNameTextField.getText();
        isLegalElementName = XTTUt.isLegalElementName(inStr, qelm);
        if (!isLegalElementName)
        {
            XTTFrame.frame.getTreeTable().setFreezeTree(true);
            // Asks the frame to send focus back to the name field so the illegal name can be
            // corrected.
            XTTFrame.frame.setNextFocus(elementNameTextField);
        }
        else
        {
            String originalElementName = qelm.getLocalName();
            if (!originalElementName.equals(inStr))
            {
                qelm.setLocalName(inStr);
                if (XTTFrame.frame.from >= 0)
                {
                    XTTFrame.frame.undoManager.trimEdits(
                        XTTFrame.frame.from,
                        XTTFrame.frame.undoManager.getUndoQueueSize() - 1);
                }
                else
                {
                    XTTFrame.frame.undoManager.trimEdits(0, XTTFrame.frame.undoManager.getUndoQueueSize() - 1);
                }
                UndoableEdit edit = new DocumentUndoEdit(qelm, "localName", originalElementName);
                XTTFrame.frame.undoSupport.postEdit(edit);
                XTTFrame.frame.menubar.setUndoEnabled(true);
                XTTFrame.frame.from = XTTFrame.frame.undoManager.getUndoQueueSize();
            }
        }
        inStr = textValueTextArea.getText();
        String originalTextValue = qelm.getTextValue();
        // The caret is saved here as well, so a later browse insert lands where the user stopped
        // typing.
        caret_pos = textValueTextArea.getCaretPosition();
        if (!originalTextValue.equals(inStr))
        {
            qelm.setTextValue(inStr);
            if (XTTFrame.frame.from >= 0)
            {
                XTTFrame.frame.undoManager.trimEdits(
                    XTTFrame.frame.from,
                    XTTFrame.frame.undoManager.getUndoQueueSize() - 1);
            }
            else
            {
                XTTFrame.frame.undoManager.trimEdits(0, XTTFrame.frame.undoManager.getUndoQueueSize() - 1);
            }
            UndoableEdit edit = new DocumentUndoEdit(qelm, "textValue", originalTextValue);
            XTTFrame.frame.undoSupport.postEdit(edit);
            XTTFrame.frame.menubar.setUndoEnabled(true);
            XTTFrame.frame.from = XTTFrame.frame.undoManager.getUndoQueueSize();
        }
        // The tree is refreshed once at the end, after both fields have been applied.
        XTTFrame.frame.refreshXTT(qelm);

        System.out.println("stopEditing : end");
    }
    public void localeChanged(LocaleChangeEvent e)
    {
        // Reloads the bundle for the new locale and resets the two label texts. Later getTitle
        // calls read the new bundle.
        res = ResourceBundle.getBundle("com.dravaza.xml.node.display.resource.Res",LocaleManager.getLocale());
        label1.setText(res.getString("Name_"));
        label3.setText(res.getString("Value_"));
    }
}
