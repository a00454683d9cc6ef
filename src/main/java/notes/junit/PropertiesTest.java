/*
 * Manual check that builds a NotesProperties, creating its file if absent, and prints that file's
 * "os.name" entry.
 */
package notes.junit;

import notes.gui.resources.NotesProperties;

public class PropertiesTest {
    public static void main(String[] args) {
        NotesProperties NProp = new NotesProperties("/Users/user/Desktop/test.properties", true);
        System.out.println(NProp.getProperties().getProperty("os.name"));
    }
}
