package notes.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import notes.database.GenericNode;
import notes.main.Main;

/**
 * Starts the program as Main does, in a home folder of its own, and drives it
 * from the tests.
 */
public class Program {
	static File home;

	/** Starts the program once in this JVM. */
	public static synchronized void start() throws Exception {
		if (home == null) {
			home = Files.createTempDirectory("notes-home").toFile();
			System.setProperty("user.home", home.getPath());
			onEdt(() -> Main.main(new String[0]));
		}
	}

	public static void onEdt(Runnable runnable) throws Exception {
		SwingUtilities.invokeAndWait(runnable);
	}

	public static <T> T onEdt(Callable<T> callable) throws Exception {
		AtomicReference<T> result = new AtomicReference<T>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(callable.call());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		return result.get();
	}

	/** Waits up to ten seconds for a showing component of that type. */
	public static <T extends Component> T find(Class<T> type) throws Exception {
		for (int i = 0; i < 100; i++) {
			T found = showing(type);
			if (found != null)
				return found;
			Thread.sleep(100);
		}
		throw new AssertionError("no " + type.getSimpleName() + " showing");
	}

	/** A showing component of that type, or null. */
	public static <T extends Component> T showing(Class<T> type) throws Exception {
		return onEdt(() -> {
			T found = null;
			for (Window window : Window.getWindows())
				if (found == null && window.isShowing())
					found = find(window, type);
			return found;
		});
	}

	public static <T extends Component> T find(Component component, Class<T> type) {
		List<T> found = all(component, type);
		return found.isEmpty() ? null : found.get(0);
	}

	/** Every component of that type in the component, in the order they were added. */
	public static <T extends Component> List<T> all(Component component, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(component))
			found.add(type.cast(component));
		if (component instanceof Container)
			for (Component child : ((Container) component).getComponents())
				found.addAll(all(child, type));
		return found;
	}

	/** Chooses the file in the open file chooser, as its approve button does. */
	public static void approve(File file) throws Exception {
		JFileChooser chooser = find(JFileChooser.class);
		onEdt(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
	}

	/** Answers the open question, as its button does. */
	public static JOptionPane answer(int value) throws Exception {
		JOptionPane question = find(JOptionPane.class);
		onEdt(() -> question.setValue(value));
		return question;
	}

	/** The child of that name, or null. */
	public static DefaultMutableTreeNode child(TreeNode parent, String name) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			DefaultMutableTreeNode child = (DefaultMutableTreeNode) parent.getChildAt(i);
			if (((GenericNode) child.getUserObject()).getName().equals(name))
				return child;
		}
		return null;
	}

	/**
	 * Runs the program in a JVM of its own with that home, doing the steps of
	 * {@link Child}; "-D" arguments go to the JVM. Returns its output, and its
	 * exit status as the last line.
	 */
	public static List<String> run(File home, String... args) throws Exception {
		List<String> command = new ArrayList<String>(Arrays.asList(
				new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), "-Duser.home=" + home,
				"-Dfile.encoding=UTF-8", "-Dsun.stdout.encoding=UTF-8"));
		for (String arg : args)
			if (arg.startsWith("-D"))
				command.add(arg);
		command.add(Child.class.getName());
		for (String arg : args)
			if (!arg.startsWith("-D"))
				command.add(arg);

		File output = File.createTempFile("notes-run", ".txt");
		Process process = new ProcessBuilder(command).redirectErrorStream(true)
				.redirectOutput(output).start();
		if (!process.waitFor(90, TimeUnit.SECONDS)) {
			process.destroyForcibly();
			throw new AssertionError("the program did not end: " + Files.readAllLines(output.toPath()));
		}
		List<String> lines = new ArrayList<String>(Files.readAllLines(output.toPath()));
		lines.add("exit " + process.exitValue());
		return lines;
	}
}
