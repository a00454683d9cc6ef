/*
 * Checks that About opens modal over the main window and closes by both its button and its close
 * box. It also checks that closing the main window saves the note being edited, shuts the database
 * down and exits with status 0.
 */
package notes.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class MainWindowTest {
	@Test
	public void aboutOpensOverTheMainWindowAndCloses() throws Exception {
		Program.start();
		// This uses invokeLater: a modal dialog blocks the call that shows it, so the test finds
		// the dialog from this thread instead.
		SwingUtilities.invokeLater(() -> MainWindow.aboutAction.actionPerformed(null));
		AboutDialog about = Program.find(AboutDialog.class);
		assertTrue(about.isModal());
		assertSame(MainWindow.getInstance(), about.getOwner());
		assertEquals("About Notes", about.getTitle());
		Program.onEdt(() -> Program.find(about, JButton.class).doClick());
		assertFalse(about.isShowing());

		SwingUtilities.invokeLater(() -> MainWindow.aboutAction.actionPerformed(null));
		AboutDialog again = Program.find(AboutDialog.class);
		Program.onEdt(() -> again.dispatchEvent(new WindowEvent(again, WindowEvent.WINDOW_CLOSING)));
		assertFalse(again.isShowing());
	}

	@Test
	public void closeSavesTheNoteBeingEditedAndEndsWithStatusZero() throws Exception {
		File home = Files.createTempDirectory("notes-close").toFile();
		List<String> closed = Program.run(home, "note:Diary", "text:dear diary", "close");
		assertEquals("exit 0", closed.get(closed.size() - 1));
		assertTrue(closed.get(closed.size() - 2).endsWith("Database shuts down normally"));

		// A second JVM on the same home must read the note saved by the first.
		List<String> next = Program.run(home, "dump", "close");
		// The extra indent under "tree: " puts Diary one level below the root.
		assertTrue(next.toString(), next.contains("tree:   Diary=dear diary"));
	}
}
