/*
 * Runs the edit actions of MainWindow against the live editor and the system clipboard, and checks
 * that the Edit menu follows the kind of node selected. Each step runs on the event thread through
 * Program.onEdt, while the clipboard is read outside it, after the cut.
 */
package notes.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.junit.Test;

import notes.utils.actions.CopyAction;
import notes.utils.actions.CutAction;
import notes.utils.actions.PasteAction;
import notes.utils.actions.SelectAllAction;

public class EditMenuTest extends ProgramTest {
	private static String clipboard() throws Exception {
		return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
	}

	@Test
	public void cutCopyPasteAndSelectAllWorkOnTheEditorThroughTheClipboard() throws Exception {
		Program.onEdt(() -> {
			tree.addNoteNode("edited");
			editor.setText("abc def");
			// Selects "def", characters 4 to 7 of "abc def". Cutting it leaves "abc " and puts
			// "def" on the clipboard.
			editor.select(4, 7);
			MainWindow.cutAction.actionPerformed(null);
			assertEquals("abc ", editor.getText());
		});
		assertEquals("def", clipboard());

		Program.onEdt(() -> {
			MainWindow.selectAllAction.actionPerformed(null);
			assertEquals("abc ", editor.getSelectedText());
			MainWindow.copyAction.actionPerformed(null);
			// With "abc " copied, pasting at the end, offset 4, doubles the text.
			editor.setCaretPosition(4);
			MainWindow.pasteAction.actionPerformed(null);
			assertEquals("abc abc ", editor.getText());
		});
	}

	@Test
	public void theEditMenuIsOffForAFolderAndTheRightClickMenuOffersItsActions() throws Exception {
		Program.onEdt(() -> {
			// Row 0 holds a folder, so the menu and the copy action are off. Adding a note selects
			// it and turns them on.
			tree.setSelectionRow(0);
			assertFalse(MainWindow.getEditMenu().isEnabled());
			assertFalse(MainWindow.copyAction.isEnabled());
			tree.addNoteNode("right-clicked");
			assertTrue(MainWindow.getEditMenu().isEnabled());
			assertTrue(MainWindow.copyAction.isEnabled());

			// A right-button release at (20, 20) with the popup-trigger flag set. The popup it
			// opens is looked for afterwards, from outside the event thread.
			editor.dispatchEvent(new MouseEvent(editor, MouseEvent.MOUSE_RELEASED, 0, 0, 20, 20, 1, true,
					MouseEvent.BUTTON3));
		});
		JPopupMenu menu = Program.find(JPopupMenu.class);
		List<Class<?>> actions = new ArrayList<Class<?>>();
		for (JMenuItem item : Program.all(menu, JMenuItem.class))
			actions.add(item.getAction().getClass());
		// The popup's items must carry these four actions in this order.
		assertEquals(List.of(CutAction.class, CopyAction.class, PasteAction.class, SelectAllAction.class), actions);
	}
}
