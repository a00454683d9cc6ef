/*
 * Contract for moving a database between zipped and unzipped paths, where each direction can fail
 * with IOException. It also has a boolean-returning removal of the unzipped copy.
 */
package notes.utils;

import java.io.File;
import java.io.IOException;

public interface ZippedDatabase {
    public abstract File unZip(String zippedDatabasePath, String unzippedDatabasePath) throws IOException;
    public abstract void zip(String unZippedDatabasePath, String zippedDatabasePath) throws IOException;
    public abstract boolean deleteUnzippedDatabase();
}
