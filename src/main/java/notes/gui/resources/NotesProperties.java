/*
 * Holds the application's settings in a java.util.Properties map backed by one file. The
 * constructor loads the file, and the file is written back only when saveProperties is called.
 * Callers read and write keys through getProperty and setProperty, then persist the whole map at
 * once. A missing key reads as an empty string, which the color getters and getFontSize treat as
 * unset and replace with the public default constants. The static constants also give fixed values
 * such as the Derby driver settings, the locale codes and the file extensions.
 */
package notes.gui.resources;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

import notes.main.Main;
import notes.utils.Trace;

public class NotesProperties {
    // Default values if properties haven't been init yet
    public static final String driver = "org.apache.derby.jdbc.EmbeddedDriver";
    public static final String protocol = "jdbc:derby:";
    public static final Color DEFAULT_TREE_BACKGROUND_COLOR = new Color(  230,  240, 255 );
    public static final Color DEFAULT_SELECTED_ELEMENT_BORDER_COLOR = new Color( 108,  166,  205);
    public static final Color DEFAULT_SELECTED_ELEMENT_TEXT_COLOR= Color.WHITE;
    public static final int NODE_DEFAULT_FONT_SIZE = 12;
    public static final Color DEFAULT_EDITOR_BACKGROUND_COLOR = Color.WHITE;
    public static final Color DEFAULT_EDITOR_TEXT_COLOR = Color.BLACK;
    public static final int EDITOR_DEFAULT_FONT_SIZE = 12;
    public static final String EDITOR_DEFAULT_FONT = "";
    public static final String[] availableLangage = {"fr_FR", "en_US"};
	public static final String[] extensions = {"txt", "srt", "rtf", "html", "xml", "css", "java", "zsh", "py", "sh", "c"};
    /**
     * In-memory settings: loadProperties fills this map and saveProperties writes all of it, so
     * setProperty changes reach the file only through a later save.
     */
    private Properties properties = null;
    private String propertiesFilePath = null;
    
    public NotesProperties(String propertiesFilePath, boolean writeIfFileNotFound) {
        properties = new Properties();
        this.propertiesFilePath = propertiesFilePath;
        // The load result is ignored, so a failed load simply leaves the map empty.
        loadProperties(writeIfFileNotFound);
    }
    
    public Properties getProperties() {
        return properties;
    }
    
    /**
     * Later saves go to the new path, but nothing is reloaded from it.
     */
    public void setPropertiesFilePath(String newPropertiesFilePath) {
        propertiesFilePath = newPropertiesFilePath;
    }
    
    /**
     * Returns true only when a file was read. That is either the existing file or, when
     * writeIfFileNotFound is set, a newly created empty file that loads as no entries. A null
     * path, a missing file without creation, or a read error each log through Trace and return
     * false.
     */
    private boolean loadProperties(boolean writeIfFileNotFound) {
        boolean succeed = false;
        
        if(propertiesFilePath != null) {
            try (FileInputStream input = new FileInputStream(propertiesFilePath)) {
                properties.load(input);
                succeed = true;
            }
            catch(FileNotFoundException e) {
                if(writeIfFileNotFound) {
                    Trace.trace(propertiesFilePath + " not found" + ", Notes creates it", Trace.MESSAGE_PRIORITY);
                    File file = new File(propertiesFilePath);
                    try {
                        file.createNewFile();
                        FileInputStream input = new FileInputStream(propertiesFilePath);
                        properties.load(input);
                        input.close();
                        succeed = true;
                    } catch (IOException e1) {
                        Trace.trace("Cannot create " + propertiesFilePath, Trace.WARNING_PRIORITY);
                    }
                }
                else {
                    Trace.trace(propertiesFilePath + " not found", Trace.WARNING_PRIORITY);
                }
            }
            catch (IOException e) {
                Trace.trace("Cannot read: " + propertiesFilePath, Trace.ERROR_PRIORITY);
            }
        }
        else {
            Trace.trace("The path of properties file is null !", Trace.WARNING_PRIORITY);
        }
        
        return succeed;
    }
    
    /**
     * Overwrites the whole file with the current map. Properties.store writes the comments as a
     * header line, then a timestamp line, then the entries. Returns false and logs when the file
     * cannot be opened or written.
     */
    public boolean saveProperties(String comments) {
        boolean succeed = false;
        
        try {
            OutputStream output = new FileOutputStream(propertiesFilePath);
            properties.store(output, comments);
            output.flush();
            output.close();
            succeed = true;
        }
        catch (FileNotFoundException e) {
            Trace.trace(propertiesFilePath + " not found", Trace.WARNING_PRIORITY);
        }
        catch (IOException e) {
            Trace.trace("Cannot write in " + propertiesFilePath, Trace.ERROR_PRIORITY);
        }
        
        return succeed;
    }
    
    public void displayProperties() {
        //get properties keys:
        Set keys = properties.keySet();
        Iterator it = keys.iterator();

        //for each key:
        while(it.hasNext()) {
            //get property key and value:
            String propertyName = (String)it.next();
            String propertyValue = properties.getProperty(propertyName);
            
            //print:
            System.out.println(propertyName + "=" + propertyValue);
        }
    }

    /**
     * A missing key gives an empty string rather than null, and the length checks in the getters
     * below rely on that.
     */
    public String getProperty(String key) {
        return getProperty(key, "");
    }

    public String getProperty(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }
    
    public void setProperty(String key, String value) {
        properties.setProperty(key, value);
    }
    
    /**
     * Saving right after clearing leaves the file holding only the header comment and timestamp,
     * so the color getters fall back to their defaults afterwards.
     */
    public void resetAllProperties() {
        properties.clear();
        saveProperties("raz");
    }

    // Color properties
    public Color getEditorBackgroundColor() {
        Color backgroundColor = DEFAULT_EDITOR_BACKGROUND_COLOR;
        String backgroundST = 
            Main.getProperties().getProperty("editor_background_color");
        if(backgroundST.length() > 0) {
            backgroundColor = new Color(Integer.parseInt(backgroundST));
        }

        return backgroundColor;
    }

    /**
     * Same scheme as the editor background: a stored "0" gives black, and an unset key gives the
     * light-blue default (230, 240, 255).
     */
    public Color getTreeBackgroundColor() {
        Color elementColor = DEFAULT_TREE_BACKGROUND_COLOR;
        String elementST = 
            Main.getProperties().getProperty("tree_background_color");
        if(elementST.length() > 0) {
            elementColor = new Color(Integer.parseInt(elementST));
        }

        return elementColor;
    }
    
    public Color getEditorTextColor() {
        Color elementColor = DEFAULT_EDITOR_TEXT_COLOR;
        String elementST = 
            Main.getProperties().getProperty("editor_text_color");
        if(elementST.length() > 0) {
            elementColor = new Color(Integer.parseInt(elementST));
        }

        return elementColor;
    }

    // Font properties
    public static int getFontSize(String propertySize, int defaultSize) {
        if(propertySize.length() > 0) {
            defaultSize = new Integer(propertySize);
        }

        return defaultSize;
    }
}
