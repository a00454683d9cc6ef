package notes.database;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Some couples (pair of values) are often used in Note's project, we store it
 * in this class.
 */
class Couple {

	private DefaultMutableTreeNode treeNode = null;

	private int id;

	public Couple(DefaultMutableTreeNode treeNode, int id) {
		this.treeNode = treeNode;
		this.id = id;
	}

	public DefaultMutableTreeNode getTreeNode() {
		return treeNode;
	}

	public int getId() {
		return id;
	}

	// ****************USUALY
	// VERIFICATION*****************************************************

	/**
	 * Verify if the id in parameter is stored into the FIFO
	 * 
	 * @param id
	 * @param FIFO
	 * @return return true if the id is stored otherwise return false;
	 */
	public static boolean isIdInFIFO(int id, Vector<Couple> FIFO) {
		Iterator<Couple> newIt = FIFO.iterator();
		boolean isIdInFIFO = false;
		while (newIt.hasNext() && !isIdInFIFO) {
			Couple coupleFIFO = newIt.next();
			if (coupleFIFO.getId() == id)
				isIdInFIFO = true;
		}
		return isIdInFIFO;
	}
}
