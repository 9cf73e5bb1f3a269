/*
 * Shows a modal dialog that borrows a caller's JTree so the user can pick a root element from its
 * top two levels. jbInit moves the tree into the dialog's scroll pane and selects the caller's
 * node, or the first row when none is given. It also installs a selection listener that reverts
 * deeper selections and a renderer that greys out those deeper nodes. OK stores the selected node
 * for getSelection, and Cancel clears it.
 */
package com.dravaza.xml.xtm.gui;

import com.dravaza.tree.AbstractDmMutableTreeNode;
import com.dravaza.ut.GuiUt;
import com.dravaza.ut.comp.DbaButton;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.ut.resource.DBAImageResource;
import com.dravaza.xml.node.AbstractXmlMutableTreeNode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * Contains a JTree, this dialog asks the user to choose a root element from it.
 */
public class SchemaChooseRootDlg extends JDialog {
    private ResourceBundle res = ResourceBundle.getBundle("com.dravaza.xml.xtm.gui.resource.Res",LocaleManager.getLocale());

    private DbaButton okButton = new DbaButton(res.getString("Ok"), 'O');
    private DbaButton cancelButton = new DbaButton(res.getString("Cancel"), 'C');
    private DbaButton helpButton = new DbaButton(res.getString("Help"), 'H');

    /**
     * Holds the node chosen with OK. It is null after Cancel, when nothing was selected, or before
     * either button is pressed.
     */
    private AbstractXmlMutableTreeNode result = null;

    private JTree tree = null;
    /**
     * Last accepted selection path, put back whenever the user selects a node that is too deep.
     */
    private TreePath previous = null;
    private DefaultMutableTreeNode selection = null;

    /**
     * Both branches give a modal dialog owned by parent. GuiUt.isWindows() decides only which
     * constructor sets the modality.
     */
    public static SchemaChooseRootDlg createWorkspaceDlg( Dialog parent ,
    		JTree tree, DefaultMutableTreeNode selection ) {
        SchemaChooseRootDlg dlg = null;

        if( GuiUt.isWindows() ) 
          dlg=new SchemaChooseRootDlg(parent, tree ,selection );
        else dlg=new SchemaChooseRootDlg( parent, true ,tree ,selection ) ;
        return dlg;
    }

    private SchemaChooseRootDlg( Dialog dlg, boolean b, JTree t, DefaultMutableTreeNode sel ) {
    	
    	super( dlg, "", b );
        try {
        	tree = t;
        	selection = sel;
        	jbInit(); 
        	pack();
        	// The fixed 350x350 size replaces the size that pack computed.
        	setSize(350,350);
        }
        catch( Exception ex ) {
        	ex.printStackTrace();
        }
    }

    private SchemaChooseRootDlg( Dialog dlg, JTree t, DefaultMutableTreeNode sel ) {
        super( dlg );
        setModal( true );
        try {
        	tree = t;
        	selection = sel;
            jbInit();
            pack();
            setSize(350,350);
        }
        catch( Exception ex ) {
            ex.printStackTrace();
        }
    }

    void jbInit(){
        setResizable(false);
        setTitle(res.getString("Choose_root_element"));
        okButton.setIcon(DBAImageResource.getResource(getClass(), "/images/ut/ok.gif"));
        cancelButton.setIcon( DBAImageResource.getResource( getClass(), "/images/ut/cancel.gif" ) );
        helpButton.setIcon( DBAImageResource.getResource( getClass(), "/images/ut/help.gif" ) );

        if( selection!=null )
          previous = new TreePath( selection.getPath() );
        else
          previous = tree.getPathForRow( 0 );
        tree.setSelectionPath( previous );

        XTMFrame.frame.enableDialogHelp( getRootPane(), helpButton, "schemachooserootdlg" );

        JPanel centerPanel = new JPanel( new BorderLayout() );
        JScrollPane scrollPane = new JScrollPane();
        JPanel bottomPanel = new JPanel();

        bottomPanel.add( okButton );
        bottomPanel.add( cancelButton );
        bottomPanel.add( helpButton );

        // Adding the tree to this viewport removes it from any container the caller had put it in.
        // The listener and renderer below are added to the caller's own tree.
        scrollPane.getViewport().add( tree );

        centerPanel.add( scrollPane, BorderLayout.CENTER );

        getContentPane().add( bottomPanel, BorderLayout.SOUTH );
        getContentPane().add( centerPanel, BorderLayout.CENTER );

        okButton.addActionListener( new ReflectionAction( this, "okButton_actionPerformed" ) );
        cancelButton.addActionListener( new ReflectionAction( this, "cancelButton_actionPerformed" ) );

        tree.addTreeSelectionListener( new TreeSelectionListener() {
          public void valueChanged( TreeSelectionEvent e ) {
            tree_valueChanged( e );
          }
        } );

        tree.setCellRenderer( new RootTreeCellRenderer( this ) );
    }

    /**
     * A path of length 1 is the root and length 2 is a direct child. For example, root > a > b has
     * length 3, so the selection goes back to previous, while selecting root > a stores that path
     * as the new previous.
     */
    public void tree_valueChanged(TreeSelectionEvent e) {
	TreePath tp = e.getPath();
	// only the first two levels may be selected; deeper selections revert
	if (tp.getPath().length > 2) {
		tree.setSelectionPath( previous );
	}
	else {
	    previous = tp;
	}
    }

    public void okButton_actionPerformed( ActionEvent e ) {
    	// getLastSelectedPathComponent returns null when nothing is selected. Any selected node
    	// must be an AbstractXmlMutableTreeNode, or the cast fails.
    	result= (AbstractXmlMutableTreeNode) tree.getLastSelectedPathComponent() ;
    	setVisible( false );
    }

    public void cancelButton_actionPerformed( ActionEvent e ) {
    	result = null;
        setVisible( false );
    }

    public AbstractXmlMutableTreeNode getSelection() {
    	return result ;
    }

    /**
     * Draws each node with its own text. Nodes at level 2 or deeper, below the root's children,
     * get the disabled icon in gray, matching the selections tree_valueChanged refuses. Every node
     * must be an AbstractDmMutableTreeNode.
     */
    public static class RootTreeCellRenderer extends DefaultTreeCellRenderer {
      private final SchemaChooseRootDlg dialog ;
      public RootTreeCellRenderer( SchemaChooseRootDlg dialog ) {
        this.dialog = dialog;
      }
      public Component getTreeCellRendererComponent( JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus ) {
        super.getTreeCellRendererComponent( tree, value, sel, expanded, leaf, row, hasFocus );

        AbstractDmMutableTreeNode xNode = ( AbstractDmMutableTreeNode ) value ;
        setText( xNode.getText() );
        if( xNode.getLevel() > 1 ) {
          setIcon( xNode.getDisableImageIcon() );
          setForeground( Color.gray );
        }
          else {
            setIcon( xNode.getImageIcon() );
            setForeground( Color.black );
          }

        return this;
      }
    }


}
