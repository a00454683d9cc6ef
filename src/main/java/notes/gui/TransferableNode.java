package notes.gui;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Carries one tree node from the drag to the drop, inside this JVM.
 */
class TransferableNode implements Transferable {
	// Le type de donnee transporte: un noeud de l'arbre
	public static final DataFlavor NODE_FLAVOR = new DataFlavor(
			DataFlavor.javaJVMLocalObjectMimeType + ";class="
					+ DefaultMutableTreeNode.class.getName(), "Node");

	private DefaultMutableTreeNode node;

	public TransferableNode(DefaultMutableTreeNode node) {
		this.node = node;
	}

	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] { NODE_FLAVOR };
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return NODE_FLAVOR.equals(flavor);
	}

	public Object getTransferData(DataFlavor flavor)
			throws UnsupportedFlavorException {
		if (!isDataFlavorSupported(flavor))
			throw new UnsupportedFlavorException(flavor);
		return node;
	}
}
