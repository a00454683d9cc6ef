/*
 * Loads icons by name: getIcon("save") reads save.png relative to this class's package and returns
 * null when that resource is absent.
 */
package notes.gui.resources;

import java.net.URL;

import javax.swing.ImageIcon;

public class NotesResources {
    private static NotesResources instance = new NotesResources();
   
    public static ImageIcon getIcon(String key) {
        ImageIcon icon = null;
        key = key + ".png";

        URL iconURL = instance.getClass().getResource(key);
        if(iconURL != null) {
            icon = new ImageIcon(iconURL);
        }

        return icon;
    }
}
