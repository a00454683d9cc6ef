/*
 * Loads localized UI strings from the ResourceBundle family in this package and serves them
 * through static methods. Each constructor registers itself as the shared instance, so the static
 * calls act on the most recently built one. One instance must be built before any static call.
 */
package notes.gui.resources;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

public class NotesResourceBundle {
    private static final String RESOURCE_NAME = 
        NotesResourceBundle.class.getPackage().getName() 
        + ".ResourceBundle";
    private Locale locale = null;
    private ResourceBundle resourceBundle = null;
    private static NotesResourceBundle instance = null;

    public NotesResourceBundle() {
        init(Locale.getDefault());
    }

    public NotesResourceBundle(Locale locale) {
        init(locale);
    }

    private void init(Locale locale) {
        instance = this;
        setLocale(locale);
    }

    public static void setLocale(Locale locale) {
        instance.locale = locale;
        // The bundle is reloaded for the new locale at once; if no bundle for the base name can be
        // found, getBundle throws MissingResourceException.
        instance.resourceBundle = 
            PropertyResourceBundle.getBundle(RESOURCE_NAME, locale);
    }

    public static String getResource(String key) {
        return getResource(key, "");
    }

    public static String getResource(String key, String defaultValue) {
        String result = defaultValue;

        // A missing key yields defaultValue, so getResource("x") with no "x" entry returns an
        // empty string.
        try {
            result = instance.resourceBundle.getString(key);
        }
        catch(MissingResourceException e) {
            result = null;
        }
        if(result == null) {
            result = defaultValue;
        }

        return result;
    }

    public static Locale getLocale() {
        return instance.locale;
    }
}
