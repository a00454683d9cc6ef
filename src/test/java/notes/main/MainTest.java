/*
 * Launches the program with a new home directory, JVM options and a list of commands, and checks
 * the output lines it returns. The first test shows that a first start creates the database and
 * the settings file, and that a second start on the same home shows the note saved by the first.
 * The second shows that the menus follow user.language unless notes.properties turns off detection
 * and names a language.
 */
package notes.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

import notes.gui.Program;

public class MainTest {
	/**
	 * The menu line the dump command prints when the program runs in English.
	 */
	private static final String ENGLISH_MENUS = "menus: File Edit Window Help";

	@Test
	public void firstStartMakesTheDatabaseAndTheNextShowsWhatItSaved() throws Exception {
		File home = Files.createTempDirectory("notes-start").toFile();

		List<String> first = Program.run(home, "-Duser.language=en", "-Duser.country=US",
				"dump", "note:Plan", "close");
		assertTrue(first.toString(), first.contains(ENGLISH_MENUS));
		assertTrue(first.contains("tree: root"));
		// The last output line is the exit status.
		assertEquals("exit 0", first.get(first.size() - 1));
		assertTrue(new File(home, ".notes/database/service.properties").isFile());
		assertTrue(new File(home, ".notes/notes.properties").isFile());

		List<String> second = Program.run(home, "-Duser.language=en", "-Duser.country=US",
				"dump", "close");
		// The note made by "note:Plan" in the first run is read back here from the stored
		// database.
		assertTrue(second.toString(), second.contains("tree:   Plan="));
	}

	@Test
	public void theLanguageIsTheSystemsUnlessTheSettingsChooseOne() throws Exception {
		File home = Files.createTempDirectory("notes-language").toFile();

		List<String> detected = Program.run(home, "-Duser.language=fr", "-Duser.country=FR",
				"dump", "close");
		assertTrue(detected.toString(), detected.contains("menus: Fichier Édition Fenêtre Aide"));

		// The .notes directory exists by now because the first run created it; the keys are
		// spelled "langage" as the program reads them.
		FileWriter settings = new FileWriter(new File(home, ".notes/notes.properties"));
		settings.write("auto_detect_langage=false\nlangage=en_US\n");
		settings.close();
		List<String> chosen = Program.run(home, "-Duser.language=fr", "-Duser.country=FR",
				"dump", "close");
		assertTrue(chosen.toString(), chosen.contains(ENGLISH_MENUS));
	}
}
