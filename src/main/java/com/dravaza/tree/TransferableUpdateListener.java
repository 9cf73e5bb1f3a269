package com.dravaza.tree;

import java.awt.datatransfer.Transferable;

/**
 * Told by a DmTree which items a drag carries (null when the drag ends),
 * so that a drop target can accept or reject them while they pass over it.
 */
public interface TransferableUpdateListener {

    /**
     * Called with the items after a drag starts, and with null when it ends.
     */
    public void setTransferable(Transferable transferable);
}
