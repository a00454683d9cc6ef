/*
 * Checks, against a running program and its database, that Tree.getTree reads back the nodes made
 * through Node, and that moving a node rewrites the stored position of it and of everything below
 * it. The program is started once, and the node with id 0 is taken as root. Both tests add to the
 * same database, so nodes are looked up by name rather than by index.
 */
package notes.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.BeforeClass;
import org.junit.Test;

import notes.gui.Program;
import notes.main.Main;

public class TreeTest {
	private static Node root;

	@BeforeClass
	public static void startProgram() throws Exception {
		Program.start();
		root = new Node(0);
	}

	private static GenericNode node(DefaultMutableTreeNode treeNode) {
		return (GenericNode) treeNode.getUserObject();
	}

	/**
	 * Reads the position column straight from the database, so the test sees what was written and
	 * not what Node holds.
	 */
	private static int position(Node node) throws Exception {
		PreparedStatement statement = Main.getDatabase().getConnection()
				.prepareStatement("SELECT position FROM node WHERE id = ?");
		statement.setInt(1, node.getId());
		ResultSet result = statement.executeQuery();
		result.next();
		return result.getInt(1);
	}

	@Test
	public void getTreeRebuildsEveryLevel() {
		Node a = new Node(root, "a");
		Node b = new Node(a, "b");
		new Node(b, "c", true);
		new Node(a, "empty");
		new Node(a, "d", true);
		new Node(root, "e", true);

		DefaultMutableTreeNode tree = Tree.getTree();
		assertEquals(0, node(tree).getId());
		DefaultMutableTreeNode readA = Program.child(tree, "a");
		DefaultMutableTreeNode readB = Program.child(readA, "b");
		// The three children of a are b, empty and d.
		assertEquals(3, readA.getChildCount());
		assertTrue(node(Program.child(readB, "c")).isAttachedNote());
		assertEquals(0, Program.child(readA, "empty").getChildCount());
		// A folder with no children still allows them, while a note does not, so it is allowing
		// children, not having them, that tells the two apart.
		assertTrue(node(Program.child(readA, "empty")).isAllowChildren());
		assertFalse(node(Program.child(readA, "d")).isAllowChildren());
		assertTrue(node(Program.child(tree, "e")).isAttachedNote());
	}

	@Test
	public void aMovedFolderTakesItsDescendantsOneLevelBelowEachOther() throws Exception {
		Node x = new Node(root, "x");
		Node y = new Node(x, "y");
		Node z = new Node(y, "z", true);
		Node w = new Node(root, "w");
		Node v = new Node(w, "v");
		Node note = new Node(root, "note", true);

		x.setParentNode(v);
		note.setParentNode(y);
		// Root is level 0, w is 1 and v is 2, so x moved under v is 3, then y is 4 and z is 5. The
		// note moved under y also lands at 5, beside z.
		assertEquals(3, position(x));
		assertEquals(4, position(y));
		assertEquals(5, position(z));
		assertEquals(5, position(note));

		DefaultMutableTreeNode readY = Program.child(Program.child(Program.child(Program.child(
				Tree.getTree(), "w"), "v"), "x"), "y");
		// y now holds z and the moved note.
		assertEquals(2, readY.getChildCount());
	}
}
