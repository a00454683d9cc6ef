/*
 * Rebuilds the note hierarchy as a Swing tree from the database, and keeps stored depths
 * consistent when a node changes parent. getTree reads nodes one depth level at a time, from
 * DBUtils.getMaximumPosition down to 0, and attaches each level's nodes under parents created on
 * the level above. moveNode stores the new parent, then updateChildPosition rewrites the position
 * of every descendant that it reaches.
 */
package notes.database;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

import notes.utils.Trace;

public class Tree {
	
	/**
	 * Works upward: FIFO1 holds the tree nodes of the current level and FIFO2 gathers the level
	 * above. Each pass ends by moving FIFO2 into FIFO1. A parent shared by several children is
	 * created once, because each child looks for it in FIFO2 first. After level 0, the first node
	 * left in FIFO1 is returned as the root; if FIFO1 is empty there, firstElement throws
	 * NoSuchElementException.
	 */
	public static DefaultMutableTreeNode getTree() {
		
		DefaultMutableTreeNode rootNode = null,
							   treeNode = null,
							   parentTreeNode = null;
							   
		Node parentNode = null;
		GenericNode node = null;
		
		Vector<Couple> FIFO1 = new Vector<Couple>(),
					   FIFO2 = new Vector<Couple>();
		Iterator<Couple> it,
				 newIt;
		
		int position = DBUtils.getMaximumPosition(),
			ids[] = DBUtils.getId(position),
			parentId,
			idFIFO2[];
		boolean isParentIdInFIFO2,
				isIdInFIFO2;
		Couple coupleFIFO2;
		
		for(int i = 0; i < ids.length; i++) {			
			treeNode = new DefaultMutableTreeNode(new Node(ids[i]));
			Trace.trace("Get back: " + treeNode.getUserObject().toString(), Trace.ALGO_PRIORITY);
			FIFO1.add(new Couple(treeNode, ids[i]));
		}
		
		// On parcours les feuilles de l'arbre
		while(position > 0) {
			// Pour chaque branche, on recherche son parent et on le crée
			if(!FIFO1.isEmpty()) {
				it = FIFO1.iterator();
				
				while(it.hasNext()) {
					treeNode = it.next().getTreeNode();
					node = (GenericNode) treeNode.getUserObject();
					parentId = DBUtils.getParentId(node.getId());
					parentNode = new Node(parentId);
					parentTreeNode = new DefaultMutableTreeNode(parentNode);
					
					newIt = FIFO2.iterator();
					isParentIdInFIFO2 = false;
					while(newIt.hasNext() && !isParentIdInFIFO2) {
						coupleFIFO2 = newIt.next();
						if(coupleFIFO2.getId() == parentId) {
							coupleFIFO2.getTreeNode().add(treeNode);
							isParentIdInFIFO2 = true;
						}
					}
					if(!isParentIdInFIFO2) {
						parentTreeNode.add(treeNode);
						FIFO2.add(new Couple(parentTreeNode, parentId));
						Trace.trace("Get back: " + parentTreeNode.getUserObject().toString(), Trace.ALGO_PRIORITY);
					}
				}
			}
			
			position--;
			// Nodes at this level that have no children were not reached through any child, so
			// they are added here. Ids already in FIFO2 are skipped so that no node appears twice.
			idFIFO2 = DBUtils.getId(position);
			for(int i = 0; i < idFIFO2.length; i++) {
				treeNode = new DefaultMutableTreeNode(new Node(idFIFO2[i]));
				
				newIt = FIFO2.iterator();
				isIdInFIFO2 = false;
				while(newIt.hasNext() && !isIdInFIFO2) {
					coupleFIFO2 = newIt.next();
					if(coupleFIFO2.getId() == idFIFO2[i])
						isIdInFIFO2 = true;
				}
				if(!isIdInFIFO2) {
					FIFO2.add(new Couple(treeNode, idFIFO2[i]));
					Trace.trace("Get back " + treeNode.getUserObject().toString(), Trace.ALGO_PRIORITY);
				}
			}
			FIFO1.clear();
			it = FIFO2.iterator();
			while(it.hasNext())
				FIFO1.add(it.next());
			FIFO2.clear();
		}
		
		rootNode = FIFO1.firstElement().getTreeNode();
	
		return rootNode;
	}
	
	/**
	 * Descendants are renumbered only when the moved node allows children, starting from the
	 * position that setParentId returns.
	 */
	protected static void moveNode(int nodeID, int newParentID) {
		int position = DBUtils.setParentId(nodeID, newParentID);
		if(DBUtils.isAllowChildren(nodeID))
			updateChildPosition(nodeID, position);
	}
	
	/**
	 * Breadth-first: each level of descendants gets a position one higher than the level before
	 * it. For example, a node at 2 gives its children 3 and its grandchildren 4. Only ids that
	 * allow children are expanded to the next level.
	 */
	private static void updateChildPosition(int nodeID, int nodePosition) {
		ArrayList<Integer> FIFO1 = new ArrayList<Integer>(),
						   FIFO2 = new ArrayList<Integer>();
		int position = nodePosition + 1;
		
		FIFO1 = DBUtils.getChildrenId(nodeID);
		while(!FIFO1.isEmpty()) {
			
			for(int id : FIFO1) {
				DBUtils.setPositionId(id, position);
				
				if(DBUtils.isAllowChildren(id))
					FIFO2.add(id);
			}
			FIFO1.clear();
			
			Iterator<Integer> it = FIFO2.iterator();
			while(it.hasNext())
				FIFO1.addAll(DBUtils.getChildrenId(it.next()));
			
			FIFO2.clear();
			position++;
		}
	}
}
