package notes.main;

import java.io.File;
import java.sql.SQLException;
import java.util.Locale;

import javax.swing.UIManager;

import notes.database.Database;
import notes.database.DerbyDatabase;
import notes.database.Tree;
import notes.gui.MainWindow;
import notes.gui.resources.NotesProperties;
import notes.gui.resources.NotesResourceBundle;
import notes.utils.JavaVersion;
import notes.utils.Trace;

/**
 * Start of Notes: loads the settings, opens the database and shows the main
 * window. Data lives in the folder ".notes" of the user's home.
 */
public class Main {
	// La connection vers la base de donnee
	private static Database database = null;
	// Les options de l'utilisateur
	private static NotesProperties properties = null;

	public static void main(String[] args) {
		if (!new JavaVersion().checkJavaVersionAndAction("1.6"))
			return;

		File folder = new File(System.getProperty("user.home"), ".notes");
		folder.mkdirs();
		properties = new NotesProperties(new File(folder, "notes.properties").getPath(), true);

		database = new DerbyDatabase(new File(folder, "database"));
		try {
			database.connect();
		} catch (SQLException notYetCreated) {
			try {
				database.createAndConnect();
				database.createTable();
			} catch (SQLException e) {
				Trace.printSQLError(e, "Main");
				return;
			}
		}

		// La langue du systeme, ou celle choisie dans les options
		Locale locale = Locale.getDefault();
		if (!Boolean.valueOf(properties.getProperty("auto_detect_langage", "true"))) {
			String[] langage = properties.getProperty("langage", locale.toString()).split("_", 2);
			locale = new Locale(langage[0], langage.length > 1 ? langage[1] : "");
		}
		new NotesResourceBundle(locale);

		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			Trace.warning("Cannot set the system look and feel: " + e);
		}

		new MainWindow(Tree.getTree());
	}

	public static Database getDatabase() {
		return database;
	}

	public static NotesProperties getProperties() {
		return properties;
	}

	public static boolean isMacPlatform() {
		return System.getProperty("mrj.version") != null;
	}
}
