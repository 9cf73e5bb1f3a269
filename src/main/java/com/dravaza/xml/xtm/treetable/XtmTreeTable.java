/*
 * Shows XTM nodes as a two-column tree table and connects editing, insertion, removal and
 * drag-and-drop to the application frame's undo and dirty tracking. Insertions, removals and
 * structure changes in the tree model mark the document dirty. Edits to the second column, removal
 * of the selected node and each drop are posted to the frame as undoable edits. During a drag,
 * dragOver selects the row under the pointer, and in drop that selected node decides through
 * isAcceptable, and applies through accept, every carried item. The second column is edited
 * through an XPathCellEditor around an XPathTextField, which attaches the frame's undo listener to
 * the field's document while an edit is open.
 */
package com.dravaza.xml.xtm.treetable;

import com.dravaza.tree.AbstractDmTransferableTreeNode;
import com.dravaza.tree.MultipleTransferableItems;
import com.dravaza.tree.TransferableUpdateListener;
import com.dravaza.treetable.JTreeTable;
import com.dravaza.treetable.TreeTableModelAdapter;
import com.dravaza.xml.xtm.gui.XTMFrame;
import com.dravaza.xml.xtm.node.AbstractXtmMutableTreeNode;
import com.dravaza.xml.xtm.undo.DropEdit;
import com.dravaza.xml.xtm.undo.RemoveNodeEdit;
import com.dravaza.xml.xtm.undo.UpdateNodeEdit;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.Autoscroll;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.undo.UndoableEdit;

public class XtmTreeTable extends JTreeTable implements Autoscroll, TransferableUpdateListener
{
   
	private DropTarget dropTarget;
	private DropTargetListener dtListener;
	/**
	 * Lets the inner drop listener pass this table to node.accept and repaint it.
	 */
	private XtmTreeTable myself = null;
	private XtmTreeTableModel treeTableModel = null;
    /**
     * Set from outside through setTransferable; while it is non-null, dragOver checks its items
     * against the node under the pointer.
     */
    private Transferable transferable = null;
      
	public XtmTreeTable(XtmTreeTableModel treeTableModel)
	{
		super(treeTableModel);
		this.treeTableModel = treeTableModel;
		// With reordering off, view column 1 always stays the xpath column that the editor below
		// is installed on.
		this.getTableHeader().setReorderingAllowed(false);
		// Single selection matters because popups, drag checks and drops all act on the one
		// last-selected node.
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		myself = this;
		dtListener = new DTListener();

        // Setup drop target
        // ----------------------------------------------------------------------------------------------------------
		dropTarget = new DropTarget(this, DnDConstants.ACTION_COPY_OR_MOVE,
										dtListener, true);
										
			
		
		((DefaultTreeModel)tree.getModel()).addTreeModelListener(new TreeModelListener()
			{
				// Value changes alone do not mark the document dirty here, because setValueAt sets
				// the flag itself.
				public void treeNodesChanged(TreeModelEvent e){}
				
				public void treeNodesInserted(TreeModelEvent e)
				{
					XTMFrame.frame.getXtmInfo().setDirty(true);
				}	
				
				public void treeNodesRemoved(TreeModelEvent e)
				{
					XTMFrame.frame.getXtmInfo().setDirty(true);
				}	
				
				public void treeStructureChanged(TreeModelEvent e){
					XTMFrame.frame.getXtmInfo().setDirty(true);
				}
			});											
		
		// Add adapter for popups
		// ----------------------------------------------------------------------------------------------------------		
		this.addMouseListener(new MouseAdapter()
		{
			public void mouseReleased(MouseEvent e)
			{
				if (e.getModifiers() == MouseEvent.BUTTON3_MASK)
				{
					int row = rowAtPoint(e.getPoint());
	 				int col = columnAtPoint(e.getPoint());
	 				
	 				// The popup comes from the selected node, not from the row under the pointer;
	 				// with no selection, nothing is shown.
	 				AbstractXtmMutableTreeNode node = (AbstractXtmMutableTreeNode)tree.getLastSelectedPathComponent();
	 				if (node != null)
	 					node.showPopup(e);
	 			}
			}
		});
	 
		getColumnModel().getColumn(1).setCellEditor(new XPathCellEditor(this, new XPathTextField()));

		tree.setToolTipText(null);
		// A non-null tooltip on the table registers it with Swing's tooltip manager, so
		// getToolTipText(MouseEvent) is consulted for each cell; the tree's own tooltip is
		// cleared.
		setToolTipText(" ");
	}


	/**
	 * Tells the model that the node's content changed, then lays out and repaints so the new text
	 * shows.
	 */
	public void nodeChanged(TreeNode node)
	{
		treeTableModel.nodeChanged(node);
		revalidate();
		repaint();
	}

	/**
	 * @see javax.swing.JComponent#getToolTipText(MouseEvent)
	 */
	public String getToolTipText(MouseEvent evt)
	{
		int row = rowAtPoint(evt.getPoint());
	 	int col = columnAtPoint(evt.getPoint());
		// no tip outside the rows and columns
		Object value = (row < 0 || col < 0) ? null : getValueAt(row, col);
		return value == null ? null : value.toString();	
	}	

		
	/**
	 * @see javax.swing.JTable#setValueAt(Object, int, int)
	 */
	public void setValueAt(Object obj, int row, int col)
	{
		// The old value is read before any change so the undo edit can carry it alongside the new
		// one.
		String orig = (String)getValueAt(row,col);
		// Only column 1 skips an unchanged value; e.g. entering the same XPath again posts no edit
		// and leaves the dirty flag alone.
		if (col == 1 && ((Comparable)orig).compareTo(obj) == 0)
			return;
		
		TreeTableModelAdapter model = (TreeTableModelAdapter)super.getModel();
		AbstractXtmMutableTreeNode target = (AbstractXtmMutableTreeNode)model.nodeForRow(row);

		XTMFrame.frame.getXtmInfo().setDirty(true);			

		// Make sure to do the change to the node first
 		super.setValueAt(obj, row, col);

	  	// Then post this action to the undo facility
		UpdateNodeEdit edit = new UpdateNodeEdit(this, target, orig, obj, "XPath", true);
	  	edit.end();
	  	postEdit(edit);						
	  		
	  	// The frame's action status is refreshed after the post, so it can reflect the new undo
	  	// entry.
	  	XTMFrame.frame.setActionStatus();
	}

	public void insertNodeInto(DefaultMutableTreeNode child, DefaultMutableTreeNode parent, int index, boolean changeFocus)
	{
		((DefaultTreeModel)tree.getModel()).insertNodeInto(child, parent, index);
		
		// With changeFocus, the new child is expanded and selected, so it becomes the node for
		// later popups and drops.
		if (changeFocus)
		{
			TreePath path = new TreePath(child.getPath());
			tree.expandPath(path);
			setSelectionPath(path);
		}
		
		revalidate();
		repaint();
	}
	
	/**
	 * @return AbstractXtmMutableTreeNode
	 */
	public AbstractXtmMutableTreeNode getLastSelectedPathComponent()
	{
		return (AbstractXtmMutableTreeNode)tree.getLastSelectedPathComponent();
	}


	/**
	 * Remove the currently selected node from the tree
	 */
	public void removeSelectedNode()
	{
		TreePath path = tree.getSelectionPath();
		if(path == null)
		  return;		
		
		DefaultMutableTreeNode child = (DefaultMutableTreeNode)path.getLastPathComponent();
		DefaultMutableTreeNode parent = (DefaultMutableTreeNode)child.getParent();
		
		// The index is taken before removal, while the child still has a position in parent, and
		// it is passed to RemoveNodeEdit.
		int pos = parent.getIndex(child);
		
		removeNodeFromParent(child, true);

		postEdit(new RemoveNodeEdit(this, parent, child, pos, true));
	}

	/** 
	 * Remove the given node from its parent
	 */
	public void removeNodeFromParent(DefaultMutableTreeNode node, boolean changeFocus)
	{
		DefaultMutableTreeNode next = null;
		
		// The next selection is chosen before removal, while siblings are still linked: next
		// sibling, else previous, else parent; e.g. removing the middle of three children selects
		// the last, and removing an only child selects the parent.
		if (changeFocus)
		{
			next = node.getNextSibling();
			if (next == null)
				next = node.getPreviousSibling();

			if (next == null)
				next = (DefaultMutableTreeNode)node.getParent();
		}
			
		((DefaultTreeModel)tree.getModel()).removeNodeFromParent(node);
		
		revalidate();
		repaint();
		
		// With changeFocus false, next stays null and the selection is left as the tree model's
		// removal leaves it.
		if (next != null)
			setSelectionNode(next);
	}

	/**
	 * Make the tree be expanded at path and select the node
	 * that this path represents
	 */
	public void setSelectionPath(TreePath path)
	{
		tree.setSelectionPath(path);
	}


	public void setSelectionNode(DefaultMutableTreeNode node)
	{
		setSelectionPath(new TreePath(node.getPath()));
	}



	/**
	 * Receives drags over the table; the node that dragOver selects is the node that drop later
	 * uses as the target.
	 */
	class DTListener implements	DropTargetListener
	{
		public void dragEnter(DropTargetDragEvent e){}

		public void dragOver(DropTargetDragEvent e)
		{
			int current = getSelectedRow();

			// Determine effective target row
			int row = rowAtPoint(e.getLocation());		

			// Don't do anything if we aren't over a row
			if (row >= 0 && row < getRowCount() && row != current)
				tree.setSelectionInterval(row, row);
	
			// With no transferable set, every drag is accepted here, and drop then checks the
			// items itself.
			boolean acceptable = true;

			if (transferable != null)
			{
				MultipleTransferableItems items =
					(MultipleTransferableItems)transferable;
					
				AbstractXtmMutableTreeNode node =
					(AbstractXtmMutableTreeNode)tree.getLastSelectedPathComponent();
            
				AbstractDmTransferableTreeNode tr = null;
				
				int size = items.size();
			
				for (int i=0; i<size; i++)
				{
					tr = (AbstractDmTransferableTreeNode)items.elementAt(i);
				
					// One unacceptable item rejects the whole drag.
					if (!node.isAcceptable(tr))
					{
						acceptable = false;
						break;
					}
				}

			}
			
			if (acceptable)
				e.acceptDrag(e.getDropAction());
			else
				e.rejectDrag();
			
			invalidate();
        }


		public void dropActionChanged(DropTargetDragEvent e){}

		public void dragExit(DropTargetEvent e){}


		public void drop(DropTargetDropEvent e)
		{
			// The drop is accepted as a move before its data is read.
			e.acceptDrop(DnDConstants.ACTION_MOVE);

			try
			{
				MultipleTransferableItems items =
					(MultipleTransferableItems)e.getTransferable().
					getTransferData(AbstractDmTransferableTreeNode.TREE_NODE_FLAVOR);
   			
				if (!items.isDataFlavorSupported(AbstractDmTransferableTreeNode.TREE_NODE_FLAVOR))
				{
					e.rejectDrop();
					return;
				}

				AbstractXtmMutableTreeNode node =
					(AbstractXtmMutableTreeNode)tree.getLastSelectedPathComponent();
                
				
				AbstractDmTransferableTreeNode tr = null;
				
				int size = items.size();
				
				// Every item is checked before any is applied, so the drop is either refused
				// entirely or applied for all items.
				for (int i=0; i<size; i++)
				{
					tr = (AbstractDmTransferableTreeNode)items.elementAt(i);
				
					if (!node.isAcceptable(tr))
					{
						e.rejectDrop();
						return;
					}
				}
				
				// Bundle all edits caused by the drop into one.
				DropEdit edit = null;
				// The DropEdit is posted first and closed with end() after the loop, and the edit
				// returned by each accept call is posted in between.
				postEdit(edit = new DropEdit());
				
				for (int i=0; i<size; i++)
				{
					tr = (AbstractDmTransferableTreeNode)items.elementAt(i);
				
					postEdit(node.accept(tr, myself));
				}
			
				edit.end();
				e.getDropTargetContext().dropComplete(true);
				
				myself.invalidate();
				myself.repaint();			
				
			} catch (Exception ex)
			{
				// Any failure while reading or applying the data is only printed, and dropComplete
				// is then not called.
				System.out.println	(ex.getMessage());
				ex.printStackTrace();
			}
		}
  }
	

  /**
   * Edits the xpath column with the given text field and stops editing when that field loses
   * focus.
   */
  static class XPathCellEditor extends DefaultCellEditor
  {
		final XtmTreeTable xtmTreeTable;

		XPathCellEditor(XtmTreeTable xtmTreeTable, JTextField textField)
		{
				super(textField);
				this.xtmTreeTable = xtmTreeTable;
				
				textField.addFocusListener(new FocusAdapter()
				{
					public void focusLost(FocusEvent e)
					{
						try
						{
							// getCellEditor() is null once editing has already ended, so that
							// NullPointerException is swallowed and the focus loss is ignored.
							XPathCellEditor.this.xtmTreeTable.getCellEditor().stopCellEditing();
						}
						catch(java.lang.NullPointerException exc){}
					}			
				});
				
		}
		
		public Component getTableCellEditorComponent(JTable table, Object value,
		boolean isSelected, int row, int column)
		{
			// Each time editing starts, the frame's undo listener is added and startDocumentEdit
			// is called; stopCellEditing and cancelCellEditing reverse both, so every start must
			// end in one of them.
			Component cmp = super.getTableCellEditorComponent(table, value, isSelected, row, column);

			if (cmp instanceof JTextField)
			{
				((JTextField)getComponent()).getDocument().addUndoableEditListener(XTMFrame.frame.getUndoableEditListener());

				XTMFrame.frame.startDocumentEdit();

				final JTextField textField = ((JTextField)cmp);
					
				// Focus is requested after the current event has been handled, by which time the
				// editor component has been placed in the table.
				SwingUtilities.invokeLater( new Runnable(){
					public void run()
					{
						textField.grabFocus();	
					}
				});
				
			}
		
			return cmp;
  }
	
		public boolean stopCellEditing()
		{
			((JTextField)getComponent()).getDocument().removeUndoableEditListener(XTMFrame.frame.getUndoableEditListener());
			XTMFrame.frame.endDocumentEdit();

			return super.stopCellEditing();
		}

		public void cancelCellEditing()
		{
			((JTextField)getComponent()).getDocument().removeUndoableEditListener(XTMFrame.frame.getUndoableEditListener());
			XTMFrame.frame.endDocumentEdit();

			super.cancelCellEditing();
		}

	}
		
  /**
   * On focus loss during an edit, attaches the frame's undo listener to the table's child at index
   * 1 and stops editing when that child later loses focus; otherwise it ends editing.
   */
  static class XtmTableFocusListener extends FocusAdapter
  {
		final XtmTreeTable xtmTreeTable;

		XtmTableFocusListener(XtmTreeTable xtmTreeTable)
		{
			this.xtmTreeTable = xtmTreeTable;
		}

		public void focusLost(FocusEvent e)
		{
			try
			{
				super.focusLost(e);
							
				if (xtmTreeTable.isEditing())
				{
					Component cmp = xtmTreeTable.getComponent(1);
				
					if (cmp instanceof JTextField)
					{
						((JTextField)cmp).getDocument().addUndoableEditListener(XTMFrame.frame.getUndoableEditListener());
						
						XTMFrame.frame.startDocumentEdit();
					}
					
					cmp.addFocusListener(new FocusAdapter()		
					{
						public void focusLost(FocusEvent e)
						{
							try
							{
								xtmTreeTable.getCellEditor().stopCellEditing();
							}
							catch(java.lang.NullPointerException exc){}
						}			
					});
				}
				else
				{	
					// Called with null because no change event is at hand; it ends any edit still
					// pending in the table.
					xtmTreeTable.editingStopped(null);
				}

				xtmTreeTable.revalidate();
				xtmTreeTable.repaint();

			}
			catch(java.lang.NullPointerException exc)
			{
			}
		}			
	}

	private void postEdit(UndoableEdit edit)
	{
		XTMFrame.frame.postEdit(edit);
	}


	// Stuff to implement autoscrolling from drag and drop

	static int autoscrollMargin = 20;
	/**
	 * One instance is reused, and each getAutoscrollInsets call overwrites it.
	 */
	Insets autoscrollInsets = new Insets(0,0,0,0);

	/**
	 * Moves the visible rectangle by the margin toward each edge the drag point is within the
	 * margin of, but only if more content lies beyond that edge; e.g. with a visible area from y
	 * 100 to 400 in a table 1000 high, a drag at y 390 is 10 from the bottom, within 20, so the
	 * view scrolls down 20.
	 */
	public void autoscroll( Point dragScreen)
	{
		int topX = 0;
		int bottomX = 0;
		int leftX = 0;
		int rightX = 0;
		
		Dimension size = this.getSize();
		Rectangle rect = this.getVisibleRect();
		int bottom = rect.y+rect.height;
		int right = rect.x+rect.width;
		
		if (dragScreen.y - rect.y <= autoscrollMargin && rect.y > 0)
			topX = autoscrollMargin;
	
		if (dragScreen.x - rect.x <= autoscrollMargin && rect.x > 0)
			leftX = autoscrollMargin;

		if (bottom - dragScreen.y <= autoscrollMargin && bottom < size.height)
			bottomX = autoscrollMargin;

		if (right - dragScreen.x <= autoscrollMargin && right < size.width)
			rightX = autoscrollMargin;

		rect.x += (rightX - leftX);
		rect.y += (bottomX - topX);

		this.scrollRectToVisible(rect);
  }


	/**
	 * Insets are measured from the full table bounds, so each one is the hidden extent on that
	 * side plus the margin; e.g. a visible y of 100 gives a top inset of 120, which makes 100 to
	 * 120 the scroll band.
	 */
	public Insets getAutoscrollInsets()
	{
		Dimension size = this.getSize();
		Rectangle rect = this.getVisibleRect();

		autoscrollInsets.top = rect.y + autoscrollMargin;
		autoscrollInsets.left = rect.x + autoscrollMargin;

		autoscrollInsets.bottom = (size.height - (rect.y + rect.height)) + autoscrollMargin;
		autoscrollInsets.right = (size.width - (rect.x + rect.width)) + autoscrollMargin;

		return autoscrollInsets;
  }


	public void setTransferable(Transferable transferable)
	{
  	this.transferable = transferable;	
	}

	public Transferable getTransferable()
	{
		return transferable;
	}

}
