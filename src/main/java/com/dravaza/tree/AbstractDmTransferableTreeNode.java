/*
 * Makes a tree node its own drag-and-drop payload. It offers a single JVM-local object flavor and,
 * when asked for that flavor, hands back the node itself rather than a copy. Subclasses can
 * override isTransferable to refuse dragging, and DmTree checks it before any drag starts.
 */
package com.dravaza.tree;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

public abstract class AbstractDmTransferableTreeNode extends AbstractDmMutableTreeNode implements Transferable {

    public static final DataFlavor TREE_NODE_FLAVOR = new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType, "Tree node copy");

    static DataFlavor flavors[] = {
            TREE_NODE_FLAVOR
    };


    public boolean isDataFlavorSupported(DataFlavor df) {
        return df.equals(TREE_NODE_FLAVOR);
    }

    public Object getTransferData(DataFlavor df) throws UnsupportedFlavorException {
        if (df.equals(TREE_NODE_FLAVOR)) {
            return this;
        } else {
            throw new UnsupportedFlavorException(df);
        }
    }

    public DataFlavor[] getTransferDataFlavors() {
        return flavors;
    }

    public boolean isTransferable() {
        return true;
    }
}
