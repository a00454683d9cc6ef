package notes.database;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import notes.utils.Trace;

/**
 * DerbyDatabase is a print of the derby database, on witch we had specific
 * functions. To be more exact we create a connection to the database and create
 * stements. This class is used with the {@link Database} interface, store here
 * a Connection object.
 */

public class DerbyDatabase implements Database {
	private String databaseName; // name of the database
	private static File databaseDirectory;
	private Connection connection; // Connection object to the database

	public DerbyDatabase(File file) {
		Trace.trace("Loading the appropriate driver");

		// define the database directory
		databaseDirectory = file.getParentFile();
		defineDerbySystemHome();

		databaseName = file.getName();
		connection = null;

		try {
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
		} catch (InstantiationException e) {

			e.printStackTrace();
		} catch (IllegalAccessException e) {

			e.printStackTrace();
		} catch (ClassNotFoundException e) {

			e.printStackTrace();
		}
	}

	public void connect() throws SQLException {
		if (connection == null) {
			Trace.trace("Connecting to the database");
			connection = DriverManager.getConnection("jdbc:derby:"
					+ databaseName + ";create=false");
			connection.setAutoCommit(false);
		}
	}

	// If the database not exist, we create one
	public void createAndConnect() throws SQLException {
		if (connection == null) {
			Trace.trace("Creating database and connecting to it");
			connection = DriverManager.getConnection("jdbc:derby:"
					+ databaseName + ";create=true");
			connection.setAutoCommit(false);
		}
	}

	public Connection getConnection() {
		return connection;
	}

	public Statement createStatement() throws SQLException {
		// return to "caller" new statement.
		Statement statementHandle = null;
		if (connection != null) {
			statementHandle = connection.createStatement();
		}
		return statementHandle;
	}

	// Shuts down database.
	public void disconnect() throws IOException {
		try {
			Trace.trace("Closing connection to the database");
			this.connection.close();
		} catch (SQLException e) {
			Trace.trace("Connection did not close itself properly, we retry");
		}
		// a later connect opens a new connection
		connection = null;

		boolean gotSQLExc = false;
		try {
			DriverManager.getConnection("jdbc:derby:;shutdown=true");
		} catch (SQLException se) {
			if (se.getSQLState().equals("XJ015")) {
				// we got the expected exception
				gotSQLExc = true;
			}
		}
		if (!gotSQLExc) {
			Trace.trace("Database did not shut down normally");
		} else {
			Trace.trace("Database shuts down normally");
		}
	}

	// Define the directory path fot derby system.
	private void defineDerbySystemHome() {
		System.setProperty("derby.system.home", databaseDirectory
				.getAbsolutePath());
	}

	// Create table in database
	public void createTable() throws SQLException {
		Statement statement = this.createStatement();

		if (statement != null) {
			statement
					.execute("CREATE TABLE node(id INT, name VARCHAR(100), parent_id INT, position INT, note INT, color INT, data_id INT)");
			statement
					.execute("CREATE TABLE data(id INT, contain CLOB(2 G), node_id INT)");

			statement.execute("INSERT INTO node VALUES(" + 0 + ", '" + "root"
					+ "', " + 0 + ", " + 0 + ", " + 0 + ", " + 0 + ", " + 0
					+ ")");

			statement.execute("INSERT INTO data VALUES(" + 0 + ", '"
					+ "Welcome on Notes" + "', " + 0 + ")");
			getConnection().commit();
			statement.close();
		}
	}

	public boolean isDatabase() {
		return itsSeemsToBeDerbyDatabase();
	}

	// Determine if the selected directory is a derby database.
	public static boolean itsSeemsToBeDerbyDatabase() {

		boolean stopTest = false;

		// Definition of the file and directory which they must normaly be in the database.
		String neededFile = "service.properties";
		String[] neededDir = { "log", "seg0" };

		// Slecting the content of the selected file.
		File[] contain = databaseDirectory.listFiles();

		// Searching the file and the directory into the content of the selected file choosed.
		if (databaseDirectory.list() != null && contain.length >= 3) {

			boolean stopTestFile = false;
			boolean[] stopTestDir = { false, false };
			for (int i = 0; i < contain.length; i++) {

				// Searching the file
				if (contain[i].isFile() && !stopTestFile) {
					if (contain[i].getName().equals(neededFile)) {
						stopTestFile = true;
					}
				}

				// Searching the two directory.
				else if (contain[i].isDirectory() && !(stopTestDir[0]
						&& stopTestDir[1])) {
					for (int j = 0; j < 2; j++) {
						if (contain[i].getName().equals(neededDir[j])) {
							stopTestDir[j] = true;
						}
					}
				}

				if (stopTestFile && stopTestDir[0] && stopTestDir[1]) {
					stopTest = true;
				}
			}
		}

		return stopTest;
	}

}
