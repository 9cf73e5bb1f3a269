/*
 * Wraps XTT node data for drag-and-drop or clipboard transfer inside one JVM. Its single flavor
 * uses the JVM-local object MIME type, and a request for that flavor returns this object itself.
 */
package com.dravaza.datatransfer;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * support transfer of XTT node information
 */
public class XTTDatatransfer implements Transferable, Serializable {
	/**
	 * A JVM-local flavor passes the object reference, not a serialized copy.
	 */
	public final static DataFlavor XTT_FLAVOR = new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType, "XTT NODE");
	static DataFlavor flavors[] = { XTT_FLAVOR };

	public boolean isDataFlavorSupported(DataFlavor df) {
		return (df.equals(XTT_FLAVOR));
	}

	public Object getTransferData(DataFlavor df) throws UnsupportedFlavorException, IOException {
		// Returns this same instance, so the receiver sees the sender's object, not a copy.
		if (df.equals(XTT_FLAVOR))
			return this;

		throw new UnsupportedFlavorException(df);
	}

	public DataFlavor[] getTransferDataFlavors() {
		return flavors;
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
	}
}
