/*
 * Swing tree that, when built with the drag-source flag, lets the user drag the whole selection
 * out as one MultipleTransferableItems bundle. The gesture listener collects the selected nodes,
 * starts the drag and hands the bundle to every registered TransferableUpdateListener. The source
 * listener resets them to null when the drop ends, so listeners hold the bundle only while a drag
 * is in progress. A custom DragSource and context choose the drag cursor, and tooltips show the
 * text of the node under the mouse.
 */
package com.dravaza.tree;

import com.dravaza.ut.resource.DBAImageResource;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.InvalidDnDOperationException;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.plaf.TreeUI;
import javax.swing.plaf.metal.MetalTreeUI;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class DmTree extends JTree {

    /**
     * Set only by the two-argument node constructor; when it is false, init skips all drag setup
     * and the three drag fields stay null.
     */
    private boolean isDragSource = false;
    private DragSource dragSource;
    private DragGestureListener dgListener;
    private DragSourceListener dsListener;

    /**
     * Listeners are notified in the order they were added; a listener added twice is kept twice
     * and told twice.
     */
    private Vector tuListeners = new Vector();

    /**
     * Constructor
     *
     * @param model data model for the tree
     */
    public DmTree(TreeModel model) {
        // A tree built from a model never becomes a drag source, since isDragSource keeps its
        // default false here.
        super(model);
        init();
    }

    public DmTree(TreeNode node) {
       this( node, false);
    }


    public DmTree(TreeNode node, boolean isDragSource) {
        super(node);
        this.isDragSource = isDragSource;
        init();

    }

    private void init() {
        setCellRenderer(new DmTreeCellRenderer());

        initTreeUI();

        // Any non-null text registers the tree with the tooltip manager, so the per-node
        // getToolTipText(MouseEvent) override is consulted.
        setToolTipText("");

        if (!isDragSource) {
            return;
        }

        dragSource = new eDragSource(this);
        dgListener = new DGListener();
        dsListener = new DSListener();
        // The recognizer uses the custom eDragSource, so every drag it starts gets its context,
        // and therefore its cursor logic, from eDragSourceContext.
        dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_COPY_OR_MOVE, dgListener);
    }

    /**
     * 加入一個傳輸元件
     *
     * @param listener TransferableUpdateListener
     */

    public void addTransferableUpdateListener(TransferableUpdateListener listener) {
        tuListeners.add(listener);
    }

    /**
     * 移除傳輸元件
     *
     * @param listener TransferableUpdateListener
     */
    public void removeTransferableUpdateListener(TransferableUpdateListener listener) {
        // Vector.remove drops only the first matching entry, so a listener added twice stays
        // registered once.
        tuListeners.remove(listener);
    }


    public String getToolTipText(MouseEvent evt) {
        // Empty space below the last row gives no tooltip.
        if (getRowForLocation(evt.getX(), evt.getY()) == -1)
            return null;
        TreePath curPath = getPathForLocation(evt.getX(), evt.getY());
        // Assumes every node in the model is an AbstractDmMutableTreeNode; the tooltip is the same
        // text the node renders with through toString.
        return ((AbstractDmMutableTreeNode) curPath.getLastPathComponent()).getText();
    }


    private void initTreeUI() {
        putClientProperty("JTree.lineStyle", "Angled");
        setShowsRootHandles(true);

        TreeUI treeUI = getUI();
        // Custom plus and minus icons are installed only under MetalTreeUI; other look-and-feels
        // keep their own expand icons.
        if (treeUI instanceof MetalTreeUI) {
            MetalTreeUI mTreeUI = (MetalTreeUI) treeUI;

            ImageIcon icon = DBAImageResource.getResource(getClass(), "/images/tree/minus.gif");
            mTreeUI.setExpandedIcon(icon);
            icon = DBAImageResource.getResource(getClass(), "/images/tree/plus.gif");
            mTreeUI.setCollapsedIcon(icon);

        }

    }


    /**
     * 用DragGestureListener監聽拖拉動作的開始
     *
     * @see DragGestureListener
     * @see DnDConstants
     * @see Transferable
     */
    class DGListener implements DragGestureListener {
        /**
         * 當開始拖拉事件被認定為正確的反應後,在這裡進行處理
         * DragGestureEvent e為拖拉事件,包括DragSource,DragSourceContext,和Transferable
         */
        public void dragGestureRecognized(DragGestureEvent e) {
            TreePath[] ps = getSelectionPaths();
            // With nothing selected there is nothing to drag, so the gesture is ignored.
            if (ps == null || ps.length == 0) return;

            Object obj = null;
            MultipleTransferableItems v = new MultipleTransferableItems();
            for (int i = 0; i < ps.length; i++) {
                obj = ps[i].getLastPathComponent();
                // One selected node that is not Transferable, or that refuses transfer, cancels
                // the whole drag; a partial selection is never dragged.
                if (!(obj instanceof Transferable)) return;
                else if (!((AbstractDmTransferableTreeNode) obj).isTransferable()) return;
                v.add(obj);
            }

            try {
                // Listeners are notified only after startDrag returns, so if starting fails the
                // exception skips the loop and leaves them untouched.
                e.startDrag(DragSource.DefaultCopyNoDrop, v, dsListener);
                int size = tuListeners.size();
                for (int i = 0; i < size; i++)
                    ((TransferableUpdateListener) tuListeners.elementAt(i)).setTransferable(v);

            } catch (InvalidDnDOperationException idoe) {
                System.err.println(idoe);
            }
        }

    }

    /**
     * 繼承DragSourceListener類別來實做DragSourceListener介面
     *
     * @see DragSourceListener
     * @see DnDConstants
     * @see Transferable
     */
    class DSListener implements DragSourceListener {
        /**
         * 當拖曳動作進入目標時
         *
         * @param e DragSourceDragEvent
         */
        public void dragEnter(DragSourceDragEvent e) {
            
        }

        /**
         * 當拖曳動作再已經進入的狀況下,在目標上移動時
         *
         * @param e DragSourceDragEvent
         */
        public void dragOver(DragSourceDragEvent e) {
        }

        /**
         * 當按鍵被按下或代替按鍵的動作等事件發生時
         *
         * @param e DragSourceDragEvent
         */
        public void dropActionChanged(DragSourceDragEvent e) {
            
        }

        /**
         * 當拖曳動作離開目標時
         *
         * @param e DragSourceEvent
         */
        public void dragExit(DragSourceEvent e) {
            
        }

        /**
         * 當拖曳結束,在目標上作了Drop的動作
         *
         * @param e DragSourceDropEvent
         */
        public void dragDropEnd(DragSourceDropEvent e) {
            // Runs whether or not the drop succeeded, resetting each listener to null so none
            // keeps a stale bundle.
            int size = tuListeners.size();
            for (int i = 0; i < size; i++)
                ((TransferableUpdateListener) tuListeners.elementAt(i)).setTransferable(null);
        }

    }

    /**
     * DragSource whose only change is to build eDragSourceContext objects, which decide the
     * cursor.
     */
    static class eDragSource extends DragSource {

        private final DmTree tree;

        eDragSource(DmTree tree) {
            this.tree = tree;
            
        }
        
        public DragSourceContext createDragSourceContext(DragGestureEvent dgl, Cursor myCursor, Image img, Point offset, Transferable t, DragSourceListener dsl) {


            return new eDragSourceContext(tree, dgl, myCursor, img, offset, t, dsl);
        }
        
    }

    static class eDragSourceContext extends DragSourceContext {

        private final DmTree tree;
        
        public eDragSourceContext(DmTree tree, DragGestureEvent dgl,
                                  Cursor cursor, Image img, Point offset, Transferable t,
                                  DragSourceListener dsl) {
            super(dgl, cursor, img, offset, t, dsl);
            this.tree = tree;
        }
        
        
        /**
         * If status is not COPY (1), MOVE (2) or COPY_OR_MOVE (3), targetAct is forced to NONE,
         * and the no-drop cursor follows.
         */
        protected void updateCurrentCursor(int dropOp, int targetAct, int status) {
            Cursor c = null;
            switch (status) {
            case DnDConstants.ACTION_COPY:
            case DnDConstants.ACTION_MOVE:
            case DnDConstants.ACTION_COPY_OR_MOVE:
            break;

            default:
            targetAct = DnDConstants.ACTION_NONE;
            }

            // For example, dropOp COPY_OR_MOVE (3) with targetAct MOVE (2) gives 3 & 2 = 2, the
            // drop cursor; dropOp COPY (1) with MOVE (2) gives 0, the no-drop cursor.
            int ra = dropOp & targetAct;

            if (ra == DnDConstants.ACTION_NONE) {
                c = DragSource.DefaultMoveNoDrop;
            } else {
                c = DragSource.DefaultMoveDrop;
            }
            setCursor(c);
        }
    }

}
