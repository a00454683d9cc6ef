/*
 * Checks that getFilenameWithoutExtension drops only the part after the last dot of the file's
 * name, and that a dot in a directory name is ignored.
 */
package notes.utils;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

public class FileUtilsTest {
	@Test
	public void onlyTheLastExtensionIsTakenOff() {
		assertEquals("ideas", FileUtils.getFilenameWithoutExtension(new File("ideas.txt")));
		assertEquals("a.b", FileUtils.getFilenameWithoutExtension(new File("a.b.txt")));
		assertEquals("README", FileUtils.getFilenameWithoutExtension(new File("dir.d/README")));
	}
}
