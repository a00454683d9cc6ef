/*
 * Checks NotesResourceBundle: building one for a locale makes the static getResource answer in
 * that locale, and a key it lacks gives back the default passed in.
 */
package notes.gui.resources;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

public class NotesResourceBundleTest {
	@Test
	public void aKeyNotInTheBundleGivesTheDefault() {
		new NotesResourceBundle(Locale.FRANCE);
		assertEquals("Fichier", NotesResourceBundle.getResource("filemenu", "none"));
		assertEquals("none", NotesResourceBundle.getResource("no_such_key", "none"));
		assertEquals("", NotesResourceBundle.getResource("no_such_key"));
	}
}
