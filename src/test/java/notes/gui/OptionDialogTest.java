/*
 * Drives the options dialog of the running program. It checks that font sizes and colours take
 * effect at once, reach notes.properties at once and are cleared by reset. It checks that only
 * pointing at the auto-detect box asks for no restart. It checks that a chosen language is saved
 * and then used by a fresh program in a JVM of its own, even when that JVM's locale differs.
 * Dialogs are opened with invokeLater and found by polling, because the tests drive them from
 * outside the event thread.
 */
package notes.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;

import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicArrowButton;

import org.junit.Test;

import notes.gui.resources.NotesProperties;
import notes.gui.resources.NotesResourceBundle;

public class OptionDialogTest extends ProgramTest {
	/**
	 * Reads the settings file straight from the test home, so the assertions see what has reached
	 * disk rather than what is held in memory.
	 */
	private static Properties saved() throws Exception {
		Properties properties = new Properties();
		FileInputStream input = new FileInputStream(new File(Program.home, ".notes/notes.properties"));
		properties.load(input);
		input.close();
		return properties;
	}

	private static OptionDialog open() throws Exception {
		SwingUtilities.invokeLater(() -> MainWindow.optionAction.actionPerformed(null));
		return Program.find(OptionDialog.class);
	}

	private static void close(OptionDialog dialog) throws Exception {
		// The close event goes through invokeLater, because handling it may show a modal notice
		// that would block a waiting caller.
		SwingUtilities.invokeLater(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
	}

	/** Waits up to ten seconds for the dialog's windowClosing to save the settings and dispose of it. */
	private static void waitUntilDisposed(OptionDialog dialog) throws Exception {
		for (int i = 0; i < 100 && dialog.isDisplayable(); i++)
			Thread.sleep(100);
		assertFalse(dialog.isDisplayable());
	}

	@Test
	public void fontsAndColoursApplyAtOnceAreSavedAndReset() throws Exception {
		OptionDialog dialog = open();
		Program.onEdt(() -> {
			// The third combo box sets the editor font size and the slider sets the tree's. Both
			// show at once in the components and in the file, with no apply step.
			Program.all(dialog, JComboBox.class).get(2).setSelectedItem(18);
			Program.find(dialog, JSlider.class).setValue(16);
		});
		assertEquals(18, editor.getFont().getSize());
		assertEquals(16, tree.getFont().getSize());
		assertEquals("18", saved().getProperty("editor_font_size"));
		assertEquals("16", saved().getProperty("tree_font_size"));

		List<BasicArrowButton> colourButtons = Program.all(dialog, BasicArrowButton.class);
		// The third arrow button opens the tree background colour popup. Clicking its orange
		// swatch sets the colour, which the tree is then polled for over up to five seconds.
		Program.onEdt(() -> colourButtons.get(2).doClick());
		ColorPopup popup = Program.find(ColorPopup.class);
		Program.onEdt(() -> {
			for (JLabel colour : Program.all(popup, JLabel.class))
				if (colour.getBackground().equals(Color.ORANGE))
					colour.dispatchEvent(new MouseEvent(colour, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
		});
		for (int i = 0; i < 50 && !tree.getBackground().equals(Color.ORANGE); i++)
			Thread.sleep(100);
		assertEquals(Color.ORANGE, tree.getBackground());
		// The colour is stored as the decimal of Color.getRGB, which includes the alpha bits.
		assertEquals(String.valueOf(Color.ORANGE.getRGB()), saved().getProperty("tree_background_color"));

		Program.onEdt(() -> {
			for (JButton button : Program.all(dialog, JButton.class))
				if ("reset".equals(button.getText()))
					button.doClick();
		});
		assertEquals(NotesProperties.DEFAULT_TREE_BACKGROUND_COLOR, tree.getBackground());
		assertEquals(NotesProperties.NODE_DEFAULT_FONT_SIZE, tree.getFont().getSize());
		assertEquals(NotesProperties.EDITOR_DEFAULT_FONT_SIZE, editor.getFont().getSize());
		// Reset restores the defaults and leaves the file holding no settings at all.
		assertTrue(saved().isEmpty());

		close(dialog);
		waitUntilDisposed(dialog);
	}

	@Test
	public void pointingAtTheAutoDetectBoxNeedsNoRestart() throws Exception {
		OptionDialog dialog = open();
		Program.onEdt(() -> {
			ButtonModel box = Program.find(dialog, JCheckBox.class).getModel();
			// Rollover and arm, then release both, as a pointer crossing the box without a click
			// does. The box's value never changes, so closing must not ask for a restart.
			box.setRollover(true);
			box.setArmed(true);
			box.setArmed(false);
			box.setRollover(false);
		});
		close(dialog);
		// A restart notice would keep the dialog open
		waitUntilDisposed(dialog);
	}

	@Test
	public void theChosenLanguageIsSavedAndTheNextStartUsesIt() throws Exception {
		OptionDialog dialog = open();
		Program.onEdt(() -> {
			// Unticking auto-detect enables the language list. Choosing en_US and then fr_FR
			// leaves fr_FR as the choice.
			Program.find(dialog, JCheckBox.class).doClick();
			JComboBox<?> langage = Program.all(dialog, JComboBox.class).get(0);
			assertTrue(langage.isEnabled());
			langage.setSelectedItem("en_US");
			langage.setSelectedItem("fr_FR");
		});
		close(dialog);
		// The language change brings a restart notice, and the dialog is disposed only after that
		// notice is answered.
		assertEquals(NotesResourceBundle.getResource("option_restart"),
				Program.answer(JOptionPane.OK_OPTION).getMessage());
		waitUntilDisposed(dialog);
		assertEquals("false", saved().getProperty("auto_detect_langage"));
		assertEquals("fr_FR", saved().getProperty("langage"));

		// A new home gets a copy of the saved settings, and the new JVM is told its locale is
		// en_US. French menu names show that the saved language overrides the system locale.
		File home = Files.createTempDirectory("notes-next").toFile();
		new File(home, ".notes").mkdir();
		Files.copy(new File(Program.home, ".notes/notes.properties").toPath(),
				new File(home, ".notes/notes.properties").toPath());
		List<String> next = Program.run(home, "-Duser.language=en", "-Duser.country=US", "dump", "close");
		assertTrue(next.toString(), next.contains("menus: Fichier Édition Fenêtre Aide"));
	}
}
