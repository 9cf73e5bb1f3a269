/*
 * Modal picker that shows the entries of a Vector in a list and returns the selected ones joined
 * by ", ". jbInit builds the list and buttons, disables OK and then preselects the first entry if
 * there is one. list_valueChanged keeps OK enabled only while something is selected. OK builds
 * result from the selection and hides the dialog, Cancel hides it without touching result, and the
 * caller reads getResult afterwards.
 */
package com.dravaza.xml.xtt.dlg;

import com.dravaza.misc.XMLImageResource;
import com.dravaza.ut.comp.DbaButton;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.comp.ReflectionListSelection;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.xtt.console.HelpButton;
import com.dravaza.xml.xtt.console.XTTFrame;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;

public class ReferenceQueryObjectDlg extends JDialog {


	private ResourceBundle res= ResourceBundle.getBundle("com.dravaza.xml.xtt.dlg.resource.Res",LocaleManager.getLocale());
   private  DbaButton okButton = new DbaButton(res.getString("Ok"), 'O');
    private  DbaButton cancelButton = new DbaButton(res.getString("Cancel"), 'C');
    /**
     * Must not be null, because jbInit calls size on it.
     */
    private Vector queryVector = null;
    /**
     * Stays null until OK is pressed with a selection.
     */
    String result = null;
    JList list = null;

    public ReferenceQueryObjectDlg(Frame frame, String title, boolean modal, Vector v) {
        super(frame, title, true);
        try {
            queryVector = v;

            jbInit();
            pack();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public ReferenceQueryObjectDlg(Frame frame, Vector v) {
        super(frame);
        this.setModal(true);
        try {
                		queryVector = v;

            jbInit();
            pack();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    void jbInit() {
        this.setTitle(res.getString("Query_object_nodes"));
        HelpButton helpButton = new HelpButton();
		XTTFrame.frame.enableDialogHelp(this.getRootPane(), helpButton, "referencequeryobjectdlg");
        JPanel bottomPanel = new JPanel();
        JPanel centerPanel = new JPanel(new BorderLayout());
        JScrollPane scrollPane = new JScrollPane();

      
        list = new JList(queryVector);

        bottomPanel.add(okButton);
        bottomPanel.add(cancelButton);
        bottomPanel.add(helpButton);
      
        scrollPane.getViewport().add(list);


        centerPanel.add(scrollPane, BorderLayout.CENTER);
      
        getContentPane().add(bottomPanel, BorderLayout.SOUTH);
        getContentPane().add(centerPanel, BorderLayout.CENTER);


        okButton.addActionListener(new ReflectionAction(this, "okButton_actionPerformed"));
        cancelButton.addActionListener(new ReflectionAction(this, "cancelButton_actionPerformed"));


        okButton.setIcon(XMLImageResource.getResource(getClass(), "/xmlimages/ut/ok.gif"));
        cancelButton.setIcon(XMLImageResource.getResource(getClass(), "/xmlimages/ut/cancel.gif"));
        helpButton.setIcon(XMLImageResource.getResource(getClass(), "/xmlimages/ut/help.gif"));

        list.addListSelectionListener(new ReflectionListSelection(this, "list_valueChanged"));

        // OK starts disabled; selecting index 0 then triggers list_valueChanged, which enables it
        // again, because the listener was added just before.
        okButton.setEnabled(false);
        if (queryVector.size() > 0) {
            list.setSelectedIndex(0);
        }
    }

    public void list_valueChanged(ListSelectionEvent e) {
        okButton.setEnabled(list.getSelectedValues().length > 0);
    }

    public void okButton_actionPerformed(ActionEvent e) {
        // With nothing selected the result is null and the loop below does not run.
        if (list.isSelectionEmpty()) {
            result = null;
        }
        Object[] selected_items = list.getSelectedValues();
        int size = selected_items.length;
        for (int i = 0; i < size; i++) {
            // The first item resets result, so a new OK replaces an earlier result. For example,
            // "a", "b", "c" selected gives "a, b, c".
            if (i == 0) {
                result = "";
            }
            if (i == (size - 1)) {
                result = result + selected_items[i].toString();
            } else {
                result = result + selected_items[i].toString() + ", ";
            }

        }
        this.setVisible(false);
    }

    /**
     * Leaves result unchanged, so it is null unless OK ran earlier.
     */
    public void cancelButton_actionPerformed(ActionEvent e) {
        this.setVisible(false);
    }

    public String getResult() {
        return result;
    }
}
