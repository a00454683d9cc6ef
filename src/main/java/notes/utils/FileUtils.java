package notes.utils;

import java.io.File;

/**
 * Small helpers on files.
 */
public class FileUtils {

    /**
     * The file's name less its last extension: "a.b.txt" gives "a.b", and a
     * name without a dot is kept whole.
     */
    public static String getFilenameWithoutExtension(File file) {
        String name = file.getName();
        int lastIndexOfDot = name.lastIndexOf('.');
        if(lastIndexOfDot != -1) {
            name = name.substring(0, lastIndexOfDot);
        }

        return name;
    }
}
