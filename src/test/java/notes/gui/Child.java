package notes.gui;

import java.awt.event.WindowEvent;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import notes.database.GenericNode;
import notes.main.Main;

/**
 * Starts the program in this JVM, then takes each argument as a step:
 * "note:NAME" adds a note, "text:TEXT" types into the editor, "dump" prints the
 * menus and the tree with each note's text, "close" uses the window's close box.
 */
public class Child {
	public static void main(String[] args) throws Exception {
		SwingUtilities.invokeAndWait(() -> Main.main(new String[0]));
		for (String arg : args)
			SwingUtilities.invokeAndWait(() -> step(arg));
	}

	private static void step(String arg) {
		if (arg.startsWith("note:"))
			MainWindow.getTree().addNoteNode(arg.substring(5));
		else if (arg.startsWith("text:"))
			MainWindow.getEditor().setText(arg.substring(5));
		else if (arg.equals("dump")) {
			StringBuilder menus = new StringBuilder("menus:");
			for (int i = 0; i < MainWindow.getInstance().getJMenuBar().getMenuCount(); i++)
				menus.append(' ').append(MainWindow.getInstance().getJMenuBar().getMenu(i).getText());
			System.out.println(menus);
			dump((DefaultMutableTreeNode) MainWindow.getTree().getModel().getRoot(), "tree: ");
		} else if (arg.equals("close"))
			MainWindow.getInstance().dispatchEvent(
					new WindowEvent(MainWindow.getInstance(), WindowEvent.WINDOW_CLOSING));
	}

	private static void dump(DefaultMutableTreeNode treeNode, String indent) {
		GenericNode node = (GenericNode) treeNode.getUserObject();
		System.out.println(indent + node.getName()
				+ (node.isAttachedNote() ? "=" + node.getNote().trim() : ""));
		for (int i = 0; i < treeNode.getChildCount(); i++)
			dump((DefaultMutableTreeNode) treeNode.getChildAt(i), indent + "  ");
	}
}
