/*
 * Drives the running program's note tree through its menu actions, the editor and the Swing tree
 * itself, then checks each change against the tree read back from the database and, for deletes,
 * against SQL counts. All tests share one tree, one editor and the root found once before them, so
 * the nodes they add pile up across tests and each test checks only what it added itself. All but
 * the drag test run their checks inside Program.onEdt, while the Robot drag runs off the
 * event-dispatch thread because Robot.waitForIdle may not be called on it.
 */
package notes.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Enumeration;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.Test;

import notes.database.GenericNode;
import notes.gui.resources.NotesProperties;
import notes.main.Main;

public class TreeTest extends ProgramTest {
	private static DefaultMutableTreeNode root;

	@BeforeClass
	public static void findRoot() {
		root = (DefaultMutableTreeNode) tree.getModel().getRoot();
	}

	/**
	 * A null node passes a null path, which clears the selection.
	 */
	private static void select(DefaultMutableTreeNode treeNode) {
		tree.setSelectionPath(treeNode == null ? null : new TreePath(treeNode.getPath()));
	}

	/**
	 * Null when nothing is selected; the add actions and addNoteNode leave the new node selected,
	 * so this is how tests get hold of it.
	 */
	private static DefaultMutableTreeNode selected() {
		return (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
	}

	/**
	 * Every tree node's user object is taken to be a GenericNode; any other object fails this
	 * cast.
	 */
	private static GenericNode node(DefaultMutableTreeNode treeNode) {
		return (GenericNode) treeNode.getUserObject();
	}

	/** Adds a note or a folder as the menu does, without keeping the name edit. */
	private static DefaultMutableTreeNode add(boolean note, DefaultMutableTreeNode where) {
		// The action picks the parent from the current selection, so the selection has to be set
		// before the action runs.
		select(where);
		(note ? MainWindow.addNoteAction : MainWindow.addFolderAction).actionPerformed(null);
		// The action opens an in-place name edit (the first test checks isEditing); cancelling it
		// keeps the default name and ends the edit.
		tree.cancelEditing();
		return selected();
	}

	/** The node of that id in the tree a new start reads from the database, or null. */
	private static DefaultMutableTreeNode readBack(GenericNode node) {
		// A tree built anew from the database, so a match shows the change was stored and not just
		// drawn; the walk is breadth-first over every node and matches on id.
		Enumeration<?> all = notes.database.Tree.getTree().breadthFirstEnumeration();
		while (all.hasMoreElements()) {
			DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) all.nextElement();
			if (node(treeNode).getId() == node.getId())
				return treeNode;
		}
		// Callers pass the result straight to node(), so an id that was never stored fails the
		// test there.
		return null;
	}

	/**
	 * Binds id to the query's one parameter and returns the first column of the first row, as with
	 * a COUNT(*).
	 */
	private static int count(String sql, int id) throws Exception {
		PreparedStatement statement = Main.getDatabase().getConnection().prepareStatement(sql);
		statement.setInt(1, id);
		ResultSet result = statement.executeQuery();
		result.next();
		return result.getInt(1);
	}

	@Test
	public void addNoteUnderTheRootSelectsItAndEditsItsName() throws Exception {
		// Clearing the selection first is what sends the new note under the root.
		Program.onEdt(() -> {
			tree.clearSelection();
			MainWindow.addNoteAction.actionPerformed(null);
			assertTrue(tree.isEditing());
			tree.cancelEditing();

			DefaultMutableTreeNode added = selected();
			assertSame(root, added.getParent());
			assertEquals("New note", node(added).getName());
			assertTrue(editor.isVisible());

			DefaultMutableTreeNode read = readBack(node(added));
			assertTrue(node(read).isAttachedNote());
			assertEquals("New note", node(read).getName());
			// The stored parent is compared by id, and id 0 is the root, as the orphan query at
			// the end of the delete test also assumes.
			assertEquals(0, node((DefaultMutableTreeNode) read.getParent()).getId());
		});
	}

	@Test
	public void addFolderGoesUnderTheSelectedFolderOrTheSelectedNotesFolder() throws Exception {
		Program.onEdt(() -> {
			DefaultMutableTreeNode folder = add(false, root);
			assertSame(root, folder.getParent());
			assertTrue(node(folder).isAllowChildren());
			// A selected folder leaves the editor hidden, unlike a note.
			assertFalse(editor.isVisible());

			GenericNode note = tree.addNoteNode("inside");
			DefaultMutableTreeNode noteTreeNode = selected();
			assertSame(note, node(noteTreeNode));
			// With a note selected, a new folder goes into that note's folder, beside the note,
			// and not under the note itself.
			DefaultMutableTreeNode sibling = add(false, noteTreeNode);

			assertSame(folder, noteTreeNode.getParent());
			assertSame(folder, sibling.getParent());
			assertEquals("New folder", node(sibling).getName());
			DefaultMutableTreeNode read = readBack(node(folder));
			// The stored folder has exactly two children, the note and the sibling folder, because
			// it was new in this test.
			assertEquals(2, read.getChildCount());
			assertFalse(node(readBack(node(sibling))).isAttachedNote());
			assertEquals(node(folder).getId(), node((DefaultMutableTreeNode) readBack(note).getParent()).getId());
		});
	}

	@Test
	public void switchingNotesSavesTheTextAndShowsTheOther() throws Exception {
		Program.onEdt(() -> {
			tree.clearSelection();
			GenericNode first = tree.addNoteNode("first");
			DefaultMutableTreeNode firstTreeNode = selected();
			editor.setText("shopping list\nbread");
			// Selecting the second note saves the first note's text and shows the new, empty note.
			tree.addNoteNode("second");
			assertEquals("", editor.getText());

			// Text is compared trimmed, so whitespace added around it on the way through storage
			// or the editor does not count.
			assertEquals("shopping list\nbread", node(readBack(first)).getNote().trim());
			select(firstTreeNode);
			assertEquals("shopping list\nbread", editor.getText().trim());
			// Editor.saved is a static flag, and showing a stored note must leave it set.
			assertTrue("a note just shown is not unsaved", Editor.saved);
		});
	}

	/** The tooltip over the row of that tree node. */
	private static String toolTip(DefaultMutableTreeNode treeNode) {
		// Builds a synthetic mouse-move 5 px into the row and halfway down it, e.g. a row at y=40
		// with height 20 gives y=50, and asks the tree for the tooltip at that point.
		Rectangle row = tree.getPathBounds(new TreePath(treeNode.getPath()));
		return tree.getToolTipText(new MouseEvent(tree, MouseEvent.MOUSE_MOVED,
				0, 0, row.x + 5, row.y + row.height / 2, 0, false));
	}

	@Test
	public void theToolTipOfANoteIsItsFirstLineAndAFolderHasNone() throws Exception {
		Program.onEdt(() -> {
			DefaultMutableTreeNode folder = add(false, root);
			tree.addNoteNode("tooltip");
			DefaultMutableTreeNode note = selected();
			editor.setText("first line\nsecond line");
			// Writes the editor text into the note before the tooltip is read, so the tooltip has
			// the two lines to take from.
			tree.saveLastNote();

			assertEquals("first line", toolTip(note));
			assertNull(toolTip(folder));
		});
	}

	@Test
	public void aNameEditedInPlaceIsStored() throws Exception {
		Program.onEdt(() -> {
			tree.clearSelection();
			GenericNode note = tree.addNoteNode("old name");
			tree.startEditingAtPath(tree.getSelectionPath());
			// Program.find returns the tree's JTextField editor; stopEditing then commits its text
			// as the new name.
			Program.find(tree, JTextField.class).setText("new name");
			tree.stopEditing();

			assertSame(note, node(selected()));
			assertEquals("new name", note.getName());
			assertEquals("new name", node(readBack(note)).getName());

			// The column holds 100 characters; a longer name is cut rather than lost
			tree.startEditingAtPath(tree.getSelectionPath());
			Program.find(tree, JTextField.class).setText("x".repeat(120));
			tree.stopEditing();
			assertEquals("x".repeat(100), note.getName());
		});
	}

	@Test
	public void deletingAFolderDeletesAllUnderItButNeverTheRoot() throws Exception {
		Program.onEdt(() -> {
			DefaultMutableTreeNode folder = add(false, root);
			GenericNode note = tree.addNoteNode("doomed");
			DefaultMutableTreeNode subfolder = add(false, folder);
			GenericNode deepNote = tree.addNoteNode("doomed too");
			// Counted after the adds, so the asserts below see only the effect of the deletes.
			int children = root.getChildCount();

			select(folder);
			MainWindow.deleteAction.actionPerformed(null);
			assertEquals(children - 1, root.getChildCount());
			assertNull(folder.getParent());
			// The deleted folder's whole subtree leaves with it, and the selection moves to its
			// parent.
			assertSame(root, selected());

			// Deleting with the root selected, and then with nothing selected, leaves the root's
			// children as they were.
			select(root);
			MainWindow.deleteAction.actionPerformed(null);
			tree.clearSelection();
			MainWindow.deleteAction.actionPerformed(null);
			assertEquals(children - 1, root.getChildCount());

			try {
				// Each removed node, including the ones nested under the folder, has no row left
				// in node or in data.
				for (GenericNode gone : new GenericNode[] { node(folder), note, node(subfolder), deepNote })
					assertEquals(0, count("SELECT COUNT(*) FROM node WHERE id = ?", gone.getId())
							+ count("SELECT COUNT(*) FROM data WHERE node_id = ?", gone.getId()));
				// No node except the root (id 0) points at a parent_id that no longer exists, so
				// the delete left no orphans.
				assertEquals(0, count("SELECT COUNT(*) FROM node n WHERE n.id <> ? AND NOT EXISTS"
						+ " (SELECT * FROM node p WHERE p.id = n.parent_id)", 0));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	private static void drag(DefaultMutableTreeNode from, DefaultMutableTreeNode to) throws Exception {
		// Row points are read on the EDT, 10 px into each row and halfway down it, then converted
		// to screen coordinates for the Robot.
		Point[] points = Program.onEdt(() -> {
			Point[] rows = new Point[2];
			for (int i = 0; i < 2; i++) {
				Rectangle row = tree.getPathBounds(new TreePath((i == 0 ? from : to).getPath()));
				rows[i] = new Point(row.x + 10, row.y + row.height / 2);
				SwingUtilities.convertPointToScreen(rows[i], tree);
			}
			return rows;
		});
		Robot robot = new Robot();
		robot.setAutoDelay(20);
		robot.mouseMove(points[0].x, points[0].y);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		// Moving in 20 steps with the button held, e.g. from y=200 to y=260, gives y=203, 206, ...
		// 260, so the motion reads as a drag and not as a click.
		for (int i = 1; i <= 20; i++)
			robot.mouseMove(points[0].x + (points[1].x - points[0].x) * i / 20,
					points[0].y + (points[1].y - points[0].y) * i / 20);
		// One last move a pixel to the right, so that a motion over the target row comes right
		// before the release.
		robot.mouseMove(points[1].x + 1, points[1].y);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		// waitForIdle, the sleep and the empty onEdt call let the drop finish, and all queued EDT
		// work run, before the caller reads the tree.
		robot.waitForIdle();
		Thread.sleep(500);
		Program.onEdt(() -> {
		});
	}

	@Test
	public void dragAndDropMovesANoteIntoAFolderButNotOntoANote() throws Exception {
		DefaultMutableTreeNode[] nodes = Program.onEdt(() -> new DefaultMutableTreeNode[] {
				add(false, root), add(true, root), add(true, root) });
		DefaultMutableTreeNode folder = nodes[0], note = nodes[1], other = nodes[2];

		// Dropping a note onto a note is refused, so the note stays under the root.
		drag(note, other);
		assertSame(root, note.getParent());

		drag(note, folder);
		assertSame(folder, note.getParent());
		// The move into the folder is stored too, as the parent read back from the database shows.
		assertEquals(node(folder).getId(), node((DefaultMutableTreeNode) readBack(node(note)).getParent()).getId());
	}

	@Test
	public void theOptionsApplyToTheTree() throws Exception {
		NotesProperties properties = Main.getProperties();
		Program.onEdt(() -> {
			properties.setProperty("tree_font_size", "18");
			properties.setProperty("tree_background_color", String.valueOf(Color.PINK.getRGB()));
			MainWindow.update();
			// Clearing the settings after the update means the next update falls back to the
			// defaults, which the last asserts check.
			properties.getProperties().clear();

			assertEquals(18, tree.getFont().getSize());
			assertEquals(Color.PINK, tree.getBackground());
			DefaultTreeCellRenderer renderer = (DefaultTreeCellRenderer) tree.getCellRenderer();
			assertEquals(Color.PINK, renderer.getBackgroundNonSelectionColor());
			// The selection colours were not set, so they stay at their defaults.
			assertEquals(NotesProperties.DEFAULT_SELECTED_ELEMENT_BORDER_COLOR, renderer.getBackgroundSelectionColor());
			assertEquals(NotesProperties.DEFAULT_SELECTED_ELEMENT_TEXT_COLOR, renderer.getTextSelectionColor());

			MainWindow.update();
			assertEquals(NotesProperties.NODE_DEFAULT_FONT_SIZE, tree.getFont().getSize());
			assertEquals(NotesProperties.DEFAULT_TREE_BACKGROUND_COLOR, tree.getBackground());
		});
	}
}
