package notes.gui;

import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import notes.database.GenericNode;

/**
 * Drag-and-drop for a JTree: one object acts as drag source and drop target. A node can be moved
 * only under a node that allows children.
 */
class DefaultTreeTransferHandler implements DragGestureListener, DragSourceListener, DropTargetListener {
	// composant de l'arbre
	private JTree jTree;

	// source
	private DragSource dragSource;

	// cible
	private DropTarget dropTarget;

	// le noeud
	private static DefaultMutableTreeNode draggedNode;

	// le parent du noeud déplacé
	private DefaultMutableTreeNode draggedNodeParent;

	/**
	 * Crée un "vrai" arbre qui permet de déplacer les noeuds (nodes, en
	 * anglais) entre eux.
	 * 
	 * @param tree
	 *            l'arbre concerné.
	 * @param action
	 *            le type de glisser/deplacer supporté.
	 * @param drawIcon
	 *            non utilisé.
	 */
	public DefaultTreeTransferHandler(JTree tree, int action, boolean drawIcon) {
		// drawIcon is accepted but never read.
		this.jTree = tree;
		this.dragSource = new DragSource();
		this.dragSource
				.createDefaultDragGestureRecognizer(tree, action, this);
		this.dropTarget = new DropTarget(tree, action, this);
	}

	// Methodes liées à DragSourceListener -----------------------------------

	public void dragDropEnd(DragSourceDropEvent dsde) {

		// Vérifie que le déplacement du noeud a bien fonctionné et qu'il
		// s'agissait d'un déplacement d'un noeud vers un autre et non d'une
		// copie
		if (dsde.getDropSuccess() && dsde.getDropAction() == DnDConstants.ACTION_MOVE && draggedNodeParent != null) {			
			((DefaultTreeModel) jTree.getModel()).nodeStructureChanged(draggedNodeParent);
		}
		// The drag is over: a later drag from outside the tree has no dragged node
		draggedNode = null;
	}

	public final void dragEnter(DragSourceDragEvent dsde) {
		setCursorOnAction(dsde);
	}

	public final void dragOver(DragSourceDragEvent dsde) {
		setCursorOnAction(dsde);
	}

	public final void dropActionChanged(DragSourceDragEvent dsde) {
		setCursorOnAction(dsde);
	}

	public final void dragExit(DragSourceEvent dse) {
		dse.getDragSourceContext().setCursor(DragSource.DefaultMoveNoDrop);
	}

	// Methodes liées à DragGestureListener -----------------------------------

	public final void dragGestureRecognized(DragGestureEvent dge) {
		// The drag starts from the current selection, not from the gesture point, and nothing is
		// dragged without a selection. The cursor starts as no-drop until the source listeners
		// update it.
		TreePath path = this.jTree.getSelectionPath();
		if (path != null) {
			// draggedNode is static, so all handlers share it. The drop check reads it, while the
			// move uses the transferred node.
			draggedNode = (DefaultMutableTreeNode) path.getLastPathComponent();
			// Kept so that dragDropEnd can refresh the old parent, because executeDrop detaches
			// the node without model events.
			draggedNodeParent = (DefaultMutableTreeNode) draggedNode.getParent();

			this.dragSource.startDrag(dge, DragSource.DefaultMoveNoDrop,
					new TransferableNode(draggedNode), this);
		}
	}

	// Methodes liées à DropTargetListener -----------------------------------

	public final void dragEnter(DropTargetDragEvent dtde) {
		acceptOrRejectDrag(dtde);
	}

	public final void dragExit(DropTargetEvent dte) {
	}

	public final void dragOver(DropTargetDragEvent dtde) {
		acceptOrRejectDrag(dtde);
	}

	public final void dropActionChanged(DropTargetDragEvent dtde) {
		acceptOrRejectDrag(dtde);
	}

	private void acceptOrRejectDrag(DropTargetDragEvent dtde) {
		Point point = dtde.getLocation();
		int action = dtde.getDropAction();

		// Re-evaluated on every enter, over and action change, so acceptance follows the pointer.
		if (canPerformAction(draggedNode, action, point)) {
			dtde.acceptDrag(action);
		} else {
			dtde.rejectDrag();
		}

		this.dropTarget.isActive();
	}

	private void setCursorOnAction(DragSourceDragEvent dsde) {
		int action = dsde.getDropAction();

		if (action == DnDConstants.ACTION_COPY) {
			dsde.getDragSourceContext().setCursor(DragSource.DefaultCopyDrop);
		} else if (action == DnDConstants.ACTION_MOVE) {
			dsde.getDragSourceContext().setCursor(DragSource.DefaultMoveDrop);
		} else {
			dsde.getDragSourceContext().setCursor(DragSource.DefaultMoveNoDrop);
		}
	}

	public final void drop(DropTargetDropEvent dtde) {
		DefaultMutableTreeNode draggedNode, parentNode;
		TreePath pathTarget;

		try {
			int action = dtde.getDropAction();
			Transferable transferable = dtde.getTransferable();
			Point point = dtde.getLocation();

			if (transferable
					.isDataFlavorSupported(TransferableNode.NODE_FLAVOR)
					&& canPerformAction(DefaultTreeTransferHandler.draggedNode, action, point)) {
				draggedNode = (DefaultMutableTreeNode) transferable
						.getTransferData(TransferableNode.NODE_FLAVOR);

				// Not null here, because canPerformAction returns true only when a row lies under
				// this same point.
				pathTarget = this.jTree.getPathForLocation(point.x, point.y);
				parentNode = (DefaultMutableTreeNode) pathTarget
						.getLastPathComponent();

				// executeDrop returns false for anything but a move, so only moves reach
				// acceptDrop.
				if (executeDrop(draggedNode, parentNode, action)) {
					dtde.acceptDrop(action);
					dtde.dropComplete(true);
				}
			} else {
				dtde.rejectDrop();
				dtde.dropComplete(false);
			}
		} catch (Exception e) {
			// Any failure, including one from getTransferData, ends in a rejected drop.
			System.out.println(e);
			dtde.rejectDrop();
			dtde.dropComplete(false);
		}
	}

	private boolean canPerformAction(DefaultMutableTreeNode draggedNode,
			int action, Point location) {
		boolean result = false;
		TreePath pathTarget = this.jTree.getPathForLocation(location.x,
				location.y);

		if (pathTarget == null) {
			// Side effect: the selection follows the row under the pointer and is cleared off any
			// row, which marks the drop target.
			this.jTree.setSelectionPath(null);
		} else {
			this.jTree.setSelectionPath(pathTarget);

			if (action == DnDConstants.ACTION_COPY) { // Copy action
				result = true;
			} else if (action == DnDConstants.ACTION_MOVE) { // Move action
				
				DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) pathTarget.getLastPathComponent();
				
				// A move is refused when the drag did not start in this tree, for the root and onto
				// the current parent. It is refused onto the node itself or a descendant, since
				// isNodeDescendant is true for the node itself and such a move would make a cycle.
				// It is also refused onto a node that does not allow children.
				if(draggedNode != null && !draggedNode.isRoot() && parentNode != draggedNode.getParent() && !draggedNode.isNodeDescendant(parentNode) && 
						((GenericNode) parentNode.getUserObject()).isAllowChildren())
					result = true;
			}
		}

		return result;
	}

	/**
	 * Changement de parent du noeud déplacé.
	 * 
	 * @param draggedNode
	 *            le noeud déplacé
	 * @param parentNode
	 *            le futur parent du noeud en question
	 * @param action
	 *            le type de changement d'etat du noeud en question
	 * @return le changement de parent a fonctionné
	 */
	private boolean executeDrop(DefaultMutableTreeNode draggedNode,
			DefaultMutableTreeNode parentNode, int action) {
		TreePath treePath;
		boolean result = false;

		if (action == DnDConstants.ACTION_MOVE) {
			// Detached directly, without model events; dragDropEnd later fires
			// nodeStructureChanged on the old parent. The node is then appended after the target's
			// existing children.
			draggedNode.removeFromParent();
			((GenericNode) draggedNode.getUserObject())
					.setParentNode((GenericNode) parentNode.getUserObject());
			((DefaultTreeModel) this.jTree.getModel()).insertNodeInto(
					draggedNode, parentNode, parentNode.getChildCount());
			treePath = new TreePath(draggedNode.getPath());
			this.jTree.scrollPathToVisible(treePath);
			this.jTree.setSelectionPath(treePath);
			result = true;
		}

		return result;
	}
}
