/*
 * Runs note export and import through the real file chooser and confirmation dialog. Export writes
 * the text shown in the editor, and keeps an existing file unless the replace question is answered
 * Yes. Import makes a note named after the file under the selected folder, and shows its text. The
 * test does not wait on the writing itself, so files and editor are polled.
 */
package notes.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.Test;

import notes.database.GenericNode;

public class NoteFileTest extends ProgramTest {
	private static File folder;

	@BeforeClass
	public static void makeFolder() throws Exception {
		folder = Files.createTempDirectory("notes-files").toFile();
	}

	/** The file's text once it is the one expected, or after five seconds. */
	private static String read(File file, String expected) throws Exception {
		// The text starts empty, so a missing file keeps the loop going. After 50 tries of 100 ms
		// it returns whatever was last read, and assertEquals reports the difference.
		String text = "";
		for (int i = 0; i < 50 && !text.equals(expected); i++) {
			Thread.sleep(100);
			if (file.isFile())
				text = new String(Files.readAllBytes(file.toPath()), "UTF-8").trim();
		}
		return text;
	}

	private static JFileChooser export() throws Exception {
		SwingUtilities.invokeLater(() -> MainWindow.exportNoteAction.actionPerformed(null));
		return Program.find(JFileChooser.class);
	}

	@Test
	public void exportWritesTheShownTextAndReplacesAFileOnlyAfterYes() throws Exception {
		File file = new File(folder, "report.txt");
		Program.onEdt(() -> {
			tree.addNoteNode("report");
			editor.setText("not saved yet");
		});
		// The chooser offers the note's name plus ".txt".
		assertEquals("report.txt", export().getSelectedFile().getName());
		Program.approve(file);
		assertEquals("not saved yet", read(file, "not saved yet"));

		Program.onEdt(() -> editor.setText("second version"));
		export();
		Program.approve(file);
		Program.answer(JOptionPane.NO_OPTION);
		// After No the file must not change. The pause gives any write time to land before
		// reading, and read returns at once because the old text already matches.
		Thread.sleep(500);
		assertEquals("not saved yet", read(file, "not saved yet"));

		export();
		Program.approve(file);
		// The question's message begins with the file's name.
		assertTrue(Program.answer(JOptionPane.YES_OPTION).getMessage().toString().startsWith("report.txt"));
		Thread.sleep(500);
		assertEquals("second version", read(file, "second version"));

		// With row 0, a folder, selected, export opens no chooser.
		Program.onEdt(() -> tree.setSelectionRow(0));
		SwingUtilities.invokeLater(() -> MainWindow.exportNoteAction.actionPerformed(null));
		Thread.sleep(500);
		assertNull(Program.showing(JFileChooser.class));
	}

	@Test
	public void importMakesANoteOfTheFileInTheSelectedFolder() throws Exception {
		File file = new File(folder, "ideas.txt");
		FileWriter writer = new FileWriter(file);
		writer.write("first idea\nsecond idea\n");
		writer.close();
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
		Program.onEdt(() -> tree.setSelectionPath(new TreePath(root)));

		SwingUtilities.invokeLater(() -> MainWindow.importNoteAction.actionPerformed(null));
		// The import filter accepts the text file and folders, so the user can browse, but not the
		// picture.
		FileFilter filter = Program.find(JFileChooser.class).getFileFilter();
		assertTrue(filter.accept(file));
		assertTrue(filter.accept(folder));
		assertFalse(filter.accept(new File(folder, "photo.png")));
		Program.approve(file);

		// The editor showing the second line is taken as the sign that the import has finished.
		for (int i = 0; i < 50 && !editor.getText().contains("second idea"); i++)
			Thread.sleep(100);
		Program.onEdt(() -> {
			DefaultMutableTreeNode imported = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
			assertSame(root, imported.getParent());
			GenericNode node = (GenericNode) imported.getUserObject();
			// The note is named after the file, less its extension.
			assertEquals("ideas", node.getName());
			assertEquals("first idea\nsecond idea", node.getNote().trim());
			assertEquals("first idea\nsecond idea", editor.getText().trim());
			assertTrue(editor.isVisible());
		});
	}
}
