package notes.gui;

import org.junit.BeforeClass;

/**
 * Tests that drive the program started in this JVM, through its tree and its
 * editor.
 */
public abstract class ProgramTest {
	protected static Tree tree;
	protected static Editor editor;

	@BeforeClass
	public static void startProgram() throws Exception {
		Program.start();
		tree = MainWindow.getTree();
		editor = MainWindow.getEditor();
	}
}
