/*
 * Checks JavaVersion's part-by-part comparison against a required version, and that a required
 * version not starting with a digit is rejected.
 */
package notes.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class JavaVersionTest {
	@Test
	public void versionsCompareByTheirPartsInOrder() {
		String running = System.getProperty("java.version");
		// With 1.6.0_20 running, 1.5.9 passes because 6 > 5 in the second part, and 1.6.1 fails
		// because 0 < 1 in the third.
		System.setProperty("java.version", "1.6.0_20");
		try {
			JavaVersion version = new JavaVersion();
			assertTrue(version.checkJavaVersion("1.5.9"));
			assertFalse(version.checkJavaVersion("1.6.1"));
		} finally {
			// Restored in finally, so later tests see the real version even if an assert fails.
			System.setProperty("java.version", running);
		}
	}

	@Test
	public void aDottedReleaseIsTakenAsTheRequiredVersion() throws Exception {
		JavaVersion version = new JavaVersion();
		version.setRequiredVersion("1.6.0");
		assertTrue(version.checkJavaVersion());
		try {
			version.setRequiredVersion("a.6.0");
			fail("a version must begin with a digit");
		} catch (BadFormatVersionException e) {
		}
	}
}
