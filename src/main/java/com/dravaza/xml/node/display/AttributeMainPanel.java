/*
 * Edits one attribute's name and value through a text field and a text area, committing each
 * change both to the Attribute and to the frame-wide undo history held by XTTFrame.frame. A commit
 * runs from one of the two InputVerifiers when focus leaves a field, from Enter in the name field,
 * or from stopEditing. Each commit that sees a change stores the new value, trims the undo queue
 * from the frame's from index, posts a DocumentUndoEdit holding the old value, and then sets from
 * to the new queue size. The browse button opens a ReferenceQueryObjectDlg and inserts its result
 * into the value text at the last recorded caret position.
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
import com.dravaza.xml.node.Attribute;
import com.dravaza.xml.xtt.console.XTTFrame;
import com.dravaza.xml.xtt.dlg.ReferenceQueryObjectDlg;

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
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.BadLocationException;
import javax.swing.undo.UndoableEdit;

public class AttributeMainPanel extends AbstractDisplayPanel implements LocaleChangeListener {
	private ResourceBundle res = ResourceBundle.getBundle("com.dravaza.xml.node.display.resource.Res",
			LocaleManager.getLocale());

	Attribute attribute = null;

	private JButton queryObjectButton = new JButton("");

	public JTextField attributeNameTextField = new JTextField();

	public JTextArea valueTextArea = new JTextArea();

	/**
	 * Caret offset in the value area, captured at each value commit and 0 until the first one;
	 * queryObjectButton_actionPerformed inserts at this offset.
	 */
	int caret_pos = 0;

	/**
	 * Result of the latest name check, written by both the name verifier and stopEditing.
	 */
	boolean isLegalAttributeName = true;

	private JLabel label1 = new JLabel(res.getString("Name_"));

	private JLabel label3 = new JLabel(res.getString("Value_"));

	public AttributeMainPanel(Attribute attribute) {
		LocaleManager.getLocaleManager().addLocaleChangeListener(this);
		this.attribute = attribute;
		this.setLayout(new BorderLayout());
		JScrollPane scroll = new JScrollPane();
		queryObjectButton.setIcon(XMLImageResource.getResource(getClass(), "/xmlimages/Browse.gif"));

		JPanel xPanel = new JPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP, 5, 3, true, true));
		JPanel panel1 = new JPanel(new BorderLayout());
		JPanel panel2 = new JPanel(new BorderLayout());
		JPanel panel3 = new JPanel(new BorderLayout());
		JPanel panel4 = new JPanel(new BorderLayout());
		JPanel panel5 = new JPanel(new BorderLayout());
		JPanel panel6 = new JPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP, 0, 10, false, false));
		queryObjectButton.setPreferredSize(new Dimension(30, 30));
		queryObjectButton.setBorder(BorderFactory.createRaisedBevelBorder());
		attributeNameTextField.setPreferredSize(new Dimension(280, 22));
		attributeNameTextField.setMinimumSize(new Dimension(280, 22));

		panel1.add(label1, BorderLayout.WEST);
		panel1.add(attributeNameTextField, BorderLayout.CENTER);

		scroll.getViewport().add(valueTextArea);
		panel3.add(scroll, BorderLayout.CENTER);
		attributeNameTextField.setBorder(BorderFactory.createLoweredBevelBorder());
		valueTextArea.setBorder(BorderFactory.createLoweredBevelBorder());

		panel6.add(label3, null);
		panel6.add(queryObjectButton, null);

		panel3.add(panel6, BorderLayout.WEST);

		panel2.add(panel1, BorderLayout.WEST);
		panel2.add(panel4, BorderLayout.CENTER);

		panel5.add(panel3, BorderLayout.CENTER);

		xPanel.add(panel2);
		xPanel.add(panel5);
		scroll.setBorder(null);

		this.add(xPanel, BorderLayout.CENTER);

		attributeNameTextField.setText(attribute.getName());
		attributeNameTextField.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				attributeNameTextField_keyReleased(e);
			}
		});
		// Under Swing's InputVerifier rules, returning false keeps focus in the name field, so an
		// illegal name cannot be left behind; the tree is also frozen in that case.
		attributeNameTextField.setInputVerifier(new InputVerifier() {
			public boolean verify(JComponent input) {
				boolean result = false;
				JTextField tf = (JTextField) input;
				String inStr = tf.getText();
				isLegalAttributeName = XTTUt.isLegalElementName(inStr, attribute);
				String originalAttributeName = attribute.getName();
				if (isLegalAttributeName) {
					// A value is stored and recorded only when it has changed, so tabbing through
					// an unchanged field adds no undo step.
					if (!originalAttributeName.equals(inStr)) {
						attribute.setName(inStr);
						// Discards queued edits from index from (or from 0 when from is negative)
						// up to the last index before the new edit is posted; for example, with
						// from 3 and a queue size of 5, the range 3..4 is passed.
						if (XTTFrame.frame.from >= 0)
							XTTFrame.frame.undoManager.trimEdits(XTTFrame.frame.from, XTTFrame.frame.undoManager
									.getUndoQueueSize() - 1);
						else
							XTTFrame.frame.undoManager.trimEdits(0, XTTFrame.frame.undoManager.getUndoQueueSize() - 1);
						UndoableEdit edit = new DocumentUndoEdit(attribute, "name", originalAttributeName);
						XTTFrame.frame.undoSupport.postEdit(edit);
						XTTFrame.frame.menubar.setUndoEnabled(true);
						// Records the queue size after the post, so the next commit trims only
						// edits added after this one.
						XTTFrame.frame.from = XTTFrame.frame.undoManager.getUndoQueueSize();
					}
					// The tree is refreshed on every legal commit, whether or not the name
					// changed.
					XTTFrame.frame.refreshXTT(attribute);
					result = true;
				} else {
					XTTFrame.frame.getTreeTable().setFreezeTree(true);
					result = false;
				}
				return result;
			}
		});
		valueTextArea.setText(attribute.getFullDisplay());
		valueTextArea.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				valueTextArea_keyReleased(e);
			}
		});
		valueTextArea.setInputVerifier(new InputVerifier() {
			public boolean verify(JComponent input) {
				JTextArea tf = (JTextArea) input;
				String originalValue = attribute.getValue();
				// The caret is captured before the comparison, so the browse insertion point
				// updates even when the text is unchanged.
				caret_pos = tf.getCaretPosition();
				String inStr = tf.getText();
				if (!originalValue.equals(inStr)) {
					attribute.setAttributeValue(inStr);
					if (XTTFrame.frame.from >= 0)
						XTTFrame.frame.undoManager.trimEdits(XTTFrame.frame.from, XTTFrame.frame.undoManager
								.getUndoQueueSize() - 1);
					else
						XTTFrame.frame.undoManager.trimEdits(0, XTTFrame.frame.undoManager.getUndoQueueSize() - 1);
					UndoableEdit edit = new DocumentUndoEdit(attribute, "attributeValue", originalValue);
					XTTFrame.frame.undoSupport.postEdit(edit);
					XTTFrame.frame.menubar.setUndoEnabled(true);
					XTTFrame.frame.from = XTTFrame.frame.undoManager.getUndoQueueSize();
				}
				XTTFrame.frame.refreshXTT(attribute);
				// Any value is accepted, so focus always leaves the value area; only the name has
				// a legality check.
				return true;
			}
		});
		this.queryObjectButton.addActionListener(new ReflectionAction(this, "queryObjectButton_actionPerformed"));
		attributeNameTextField.setNextFocusableComponent(valueTextArea);
		// Both documents also report their own edits to the frame's undo adapter, in addition to
		// the DocumentUndoEdits posted at commit time.
		attributeNameTextField.getDocument().addUndoableEditListener(XTTFrame.frame.undoAdapter);
		valueTextArea.getDocument().addUndoableEditListener(XTTFrame.frame.undoAdapter);
	}

	void attributeNameTextField_keyReleased(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			// Enter runs the same commit as losing focus by calling verify directly, and then
			// moves focus to the tree table.
			attributeNameTextField.getInputVerifier().verify(attributeNameTextField);
			XTTFrame.frame.getTreeTable().grabFocus();
		}
	}

	void valueTextArea_keyReleased(KeyEvent e) {
	}

	public void queryObjectButton_actionPerformed(ActionEvent e) {
		// Candidate values come from attribute.getColumnData and are passed to the dialog; its
		// result is read as soon as show returns.
		Vector vv = new Vector();
		attribute.getColumnData(vv, true, false);
		ReferenceQueryObjectDlg dlg = null;
		dlg = new ReferenceQueryObjectDlg(XTTFrame.frame, vv);
		GuiUt.setCenterLocation(XTTFrame.frame, dlg);
		dlg.setSize(300, 420);
		dlg.show();
		if (dlg.getResult() != null && dlg.getResult().length() > 0) {
			String content = valueTextArea.getText();
			// Non-empty text gets the result padded with a space on each side, inserted at
			// caret_pos clamped to the text length. With text "abc" and caret_pos 7 the insert
			// goes at 3, giving "abc X " for result X. Only the text area changes here; the
			// attribute is updated at the next commit.
			if (content != null && content.length() > 0) {
				try {
					valueTextArea.getDocument().insertString(Math.min(caret_pos, content.length()),
							new String((new StringBuffer()).append(" ").append(dlg.getResult()).append(" ")
									.toString()), null);
				} catch (BadLocationException ble) {
					System.out.println(ble.getMessage());
					ble.printStackTrace();
				}
			} else {
				try {
					// Empty text gets the bare result at offset 0, without padding.
					valueTextArea.getDocument().insertString(0, dlg.getResult(), null);
				} catch (BadLocationException ble) {
					System.out.println(ble.getMessage());
					ble.printStackTrace();
				}
			}
		}
		dlg.dispose();
	}

	public String getTitle() {
		return res.getString("Attribute");
	}

	/**
	 * The property names match those recorded in DocumentUndoEdit, "name" and "attributeValue";
	 * any other name leaves focus where it is.
	 */
	public void grabComponentFocus(String property) {
		if (property.equals("name")) {
			attributeNameTextField.grabFocus();
		} else if (property.equals("attributeValue"))
			valueTextArea.grabFocus();
	}

	/**
	 * Commits both fields the same way the verifiers do, for callers that end editing without a
	 * change of focus.
	 */
	public void stopEditing() {
		String inStr = attributeNameTextField.getText();
		isLegalAttributeName = XTTUt.isLegalElementName(inStr, attribute);
		// An illegal name is neither stored nor recorded: the tree is frozen and focus is queued
		// back to the name field, while the value below is still committed.
		if (!isLegalAttributeName) {
			XTTFrame.frame.getTreeTable().setFreezeTree(true);
			XTTFrame.frame.setNextFocus(attributeNameTextField);
		} else {
			String originalAttributeName = attribute.getName();
			if (!originalAttributeName.equals(inStr)) {
				attribute.setName(inStr);
				if (XTTFrame.frame.from >= 0)
					XTTFrame.frame.undoManager.trimEdits(XTTFrame.frame.from, XTTFrame.frame.undoManager
							.getUndoQueueSize() - 1);
				else
					XTTFrame.frame.undoManager.trimEdits(0, XTTFrame.frame.undoManager.getUndoQueueSize() - 1);
				UndoableEdit edit = new DocumentUndoEdit(attribute, "name", originalAttributeName);
				XTTFrame.frame.undoSupport.postEdit(edit);
				XTTFrame.frame.menubar.setUndoEnabled(true);
				XTTFrame.frame.from = XTTFrame.frame.undoManager.getUndoQueueSize();
			}
			XTTFrame.frame.refreshXTT(attribute);
		}
		inStr = valueTextArea.getText();
		String originalValue = attribute.getValue();
		caret_pos = valueTextArea.getCaretPosition();
		if (!originalValue.equals(inStr)) {
			attribute.setAttributeValue(inStr);
			if (XTTFrame.frame.from >= 0)
				XTTFrame.frame.undoManager.trimEdits(XTTFrame.frame.from, XTTFrame.frame.undoManager
						.getUndoQueueSize() - 1);
			else
				XTTFrame.frame.undoManager.trimEdits(0, XTTFrame.frame.undoManager.getUndoQueueSize() - 1);
			UndoableEdit edit = new DocumentUndoEdit(attribute, "attributeValue", originalValue);
			XTTFrame.frame.undoSupport.postEdit(edit);
			XTTFrame.frame.menubar.setUndoEnabled(true);
			XTTFrame.frame.from = XTTFrame.frame.undoManager.getUndoQueueSize();
		}
		XTTFrame.frame.refreshXTT(attribute);
	}

	/**
	 * Only the two labels carry text; the browse button shows just its icon, so nothing else needs
	 * relabelling.
	 */
	public void localeChanged(LocaleChangeEvent e) {
		res = ResourceBundle.getBundle("com.dravaza.xml.node.display.resource.Res", LocaleManager.getLocale());
		label1.setText(res.getString("Name_"));
		label3.setText(res.getString("Value_"));
	}
}
