package notes.database;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Vector;

import notes.main.Main;
import notes.utils.Trace;

/**
 * DataBase Utility, here we wrapp the static SQL queries. This class is used
 * with static method.
 */
public class DBUtils {

	private static Database database = Main.getDatabase();
	private static Connection connection = database.getConnection();

	// check the maximum name
	protected static String checkStringName(String name) {
		if (name.length() > 100)
			name = name.substring(0, 100);
		return name;
	}

	protected static int getMaximumPosition() {
		int maximumPosition = 0;

		try {
			// create the Statement
			Statement statement = database.createStatement();

			// query executing
			ResultSet result = statement
					.executeQuery("SELECT MAX(position) FROM node");

			// get result of the query
			result.next();
			maximumPosition = result.getInt(1);

			// clean up JDBC objects
			result.close();
			statement.close();
		} catch (SQLException event) {
			// printing error
			Trace.printSQLError(event, "static DBUtils");
	
			// if we have SQLException, we return 0
			maximumPosition = 0;
		}
		return maximumPosition;

	}

	// return the array of the table which the position is "position"
	protected static int[] getId(int position) {
		int[] ids = null;
		Vector<Integer> temporyVector = null;
		try {
			// create the Statement
			Statement statement = database.createStatement();

			// query executing
			ResultSet result = statement
					.executeQuery("SELECT id FROM node WHERE position = "
							+ position);

			// get result of the query
			temporyVector = new Vector<Integer>();

			while (result.next()) {
				int id = result.getInt(1);
				temporyVector.add(id);
			}

			// clean up JDBC objects
			result.close();
			statement.close();
		} catch (SQLException event) {
			// printing error
			Trace.printSQLError(event, "static DBUtils");

			// if we have SQLException, we return null
			ids = null;
		}
		if (temporyVector != null) {
			ids = new int[temporyVector.size()];
			for (int i = 0; i < temporyVector.size(); i++)
				ids[i] = temporyVector.elementAt(i);
		}
		return ids;

	}

	protected static ArrayList<Integer> getChildrenId(int parentId) {
		ArrayList<Integer> temporyVector = null;
		try {
			// create the Statement
			Statement statement = database.createStatement();

			// query executing
			ResultSet result = statement
					.executeQuery("SELECT id FROM node WHERE parent_id = "
							+ parentId);

			temporyVector = new ArrayList<Integer>();
			while (result.next()) {

				int i = result.getInt(1);
				if (i != 0) {
					temporyVector.add(i);
				}
			}

			// clean up JDBC objects
			result.close();
			statement.close();
		} catch (SQLException event) {
			// printing error
			Trace.printSQLError(event, "static DBUtils");

			temporyVector = null;
		}
		return temporyVector;
	}

	// Give the value name for the id "id"
	protected static String getName(int id) {
		String name = null;
		try {
			// create the Statement
			Statement statement = database.createStatement();

			// query executing
			ResultSet result = statement
					.executeQuery("SELECT name FROM node WHERE id = " + id);

			result.next();
			name = result.getString(1);

			// clean up JDBC objects
			result.close();
			statement.close();
		} catch (SQLException event) {
			// printing error
			Trace.printSQLError(event, "static DBUtils");
		}
		return name;

	}

	// return parent id of the node nodeID
	protected static int getParentId(int nodeID) {
		int parentId = 0;

		try {
			// create the Statement
			Statement statement = database.createStatement();

			// query executing
			ResultSet result = statement
					.executeQuery("SELECT parent_id FROM node WHERE id = "
							+ nodeID);

			// get result of the query
			result.next();
			parentId = result.getInt(1);

			// clean up JDBC objects
			result.close();
			statement.close();
		} catch (SQLException event) {
			// printing error
			Trace.printSQLError(event, "static DBUtils");

			// if we have SQLException, we return 0
			parentId = 0;
		}
		return parentId;
	}

	// set the parent id of the node nodeID
	protected static int setParentId(int nodeID, int newParentID) {

		int position = 0;

		try {
			position = getPosition(newParentID) + 1;
			// create the prepared the update statement
			PreparedStatement preparedStatement = connection
					.prepareStatement("UPDATE node SET parent_id = ?, position = ? WHERE id ="
							+ nodeID);
			preparedStatement.setInt(1, newParentID);
			preparedStatement.setInt(2, position);
			preparedStatement.execute();
			preparedStatement.close();
			connection.commit();
		} catch (SQLException event) {
			position = 0;
			Trace.printSQLError(event, "static DBUtils");
		}
		return position;
	}

	// modify the position of the node
	protected static void setPositionId(int nodeID, int position) {

		try {
			// create the prepared the update statement
			PreparedStatement preparedStatement = connection
					.prepareStatement("UPDATE node SET position = ? WHERE id ="
							+ nodeID);
			preparedStatement.setInt(1, position);
			preparedStatement.execute();
			preparedStatement.close();
			connection.commit();
		} catch (SQLException event) {
			Trace.printSQLError(event, "static DBUtils");
		}
	}

	// gives if the node allow or not children
	protected static boolean isAllowChildren(int id) {
		boolean answer = true;

		try {
			// create the Statement
			Statement statement = database.createStatement();

			// query executing
			ResultSet result = statement
					.executeQuery("SELECT note FROM node WHERE id = " + id);

			// get result of the query
			result.next();
			if (result.getInt(1) == 1)
				answer = false;

			// clean up JDBC objects
			result.close();
			statement.close();
		} catch (SQLException event) {
			// printing error
			Trace.printSQLError(event, "static DBUtils");

			// if we have SQLException, we return true
			answer = true;
		}
		return answer;
	}

	protected static String getNotePreview(int nodeID) {
		String data = null;
		try {
			// create the Statement
			Statement statement = database.createStatement();

			// query executing
			ResultSet result = statement
					.executeQuery("SELECT contain FROM data WHERE node_id ="
							+ nodeID);

			// get clob data of the result
			Clob note = null;

			while (result.next()) {
				note = result.getClob(1);
			}

			if (note == null) {
				data = "";
			} else {
				// create the reader
				BufferedReader bufferedReader = new BufferedReader(note
						.getCharacterStream());
				// reading the first line of the note
				data = bufferedReader.readLine();
				if (data != null) {
					if (data.length() > 51)
						data = data.substring(0, 50) + "...";
				} else {
					data = "";
				}
				bufferedReader.close();

			}

			// clean up JDBC objects
			result.close();
			statement.close();
		} catch (SQLException event) {
			Trace.trace("SQLException", Trace.ERROR_PRIORITY);
			// printing error
			Trace.printSQLError(event, "DBUtils");

		} catch (IOException ioException) {
			Trace.trace("IOException", Trace.ERROR_PRIORITY);
		}

		return data;
	}

	// Give the value data for the node "nodeID"
	protected static String getNote(int nodeID) {
		String data = null;
		try {
			// create the Statement
			Statement statement = database.createStatement();

			// query executing
			ResultSet result = statement
					.executeQuery("SELECT contain FROM data WHERE node_id ="
							+ nodeID);

			// get clob data of the result
			Clob note = null;

			while (result.next()) {
				note = result.getClob(1);
			}

			if (note == null) {
				data = "";
			} else {
				// create a writer
				StringBuffer stringBuffer = new StringBuffer();
				// create the reader
				BufferedReader bufferedReader = new BufferedReader(note
						.getCharacterStream());

				// string reading at all buffer's lenght and
				// writing it into the writer

				while ((data = bufferedReader.readLine()) != null) {
					stringBuffer.append(data
							+ System.getProperty("line.separator"));
				}

				bufferedReader.close();
				// cast it as a string object.
				data = stringBuffer.toString();
			}

			// clean up JDBC objects
			result.close();
			statement.close();
		} catch (SQLException event) {
			Trace.trace("SQLException", Trace.ERROR_PRIORITY);
			// printing error
			Trace.printSQLError(event, "DBUtils");

		} catch (IOException ioException) {
			Trace.trace("IOException", Trace.ERROR_PRIORITY);
		}

		return data;

	}

	// set the data of the table
	protected static void setNote(String noteToStore, int id) {
		try {

			// create the prepared the update statement
			PreparedStatement preparedStatement = connection
					.prepareStatement("UPDATE data SET contain = ? WHERE node_id ="
							+ id);
			// bind the parameter
			StringReader note = new StringReader(noteToStore);

			preparedStatement.setCharacterStream(1, note, noteToStore.length());

			// execute the statement
			preparedStatement.execute();
			preparedStatement.close();
			connection.commit();
		} catch (SQLException e) {
			Trace.trace("SQLException", Trace.ERROR_PRIORITY);
			Trace.printSQLError(e, "DBUtils");
			// the caller must not take the note as stored
			throw new IllegalStateException(e);
		}
	}

	// delete the data into the structure
	protected static void deleteNote(int noteID) {
		try {
			Statement statement;
			statement = database.createStatement();
			statement.execute("DELETE FROM data WHERE id = " + noteID);
			statement.close();
			database.getConnection().commit();
		} catch (SQLException e) {
			Trace.printSQLError(e, "DBUtils");
		}
	}

	// insert a node row with its name, parent and position
	protected static void createNode(String name, int nodeID, int parentID,
			boolean isAllowChildren) {

		int positionID = getPosition(parentID) + 1;
		int isNote = 0;

		if (!isAllowChildren) {
			isNote = 1;
		}
		try {
			PreparedStatement preparedStatement1 = connection
					.prepareStatement("INSERT INTO node VALUES (? , ? , ? , ? , ? , ? , ?)");
			preparedStatement1.setInt(1, nodeID);
			preparedStatement1.setString(2, checkStringName(name));
			preparedStatement1.setInt(3, parentID);
			preparedStatement1.setInt(4, positionID);
			preparedStatement1.setInt(5, isNote);
			preparedStatement1.setInt(6, 0);
			preparedStatement1.setInt(7, 0);
			preparedStatement1.execute();
			preparedStatement1.close();
			connection.commit();
		} catch (SQLException e) {
			Trace.printSQLError(e, "DBUtils");
		}
	}

	// insert an empty note linked to the node nodeID
	protected static void createNote(int noteID, int nodeID) {
		try {
			PreparedStatement preparedStatement = connection
					.prepareStatement("INSERT INTO data VALUES (? , ? , ?)");
			preparedStatement.setInt(1, noteID);
			preparedStatement.setString(2, "");
			preparedStatement.setInt(3, nodeID);
			preparedStatement.execute();
			preparedStatement.close();
			connection.commit();
		} catch (SQLException e) {
			Trace.printSQLError(e, "DBUtils");
		}
	}

	protected static void deleteNode(int nodeID) {
		try {
			Statement statement;
			statement = database.createStatement();
			statement.execute("DELETE FROM node WHERE id = " + nodeID);
			statement.close();
			database.getConnection().commit();
		} catch (SQLException e) {
			Trace.printSQLError(e, "DBUtils");
		}
	}

	// modify the name of the node
	protected static void setNodeName(String newName, int nodeID) {

		try {
			// create the prepared the update statement
			PreparedStatement preparedStatement = connection
					.prepareStatement("UPDATE node SET name = ? WHERE id ="
							+ nodeID);
			preparedStatement.setString(1, checkStringName(newName));
			preparedStatement.execute();
			preparedStatement.close();
			connection.commit();
		} catch (SQLException e) {
			Trace.printSQLError(e, "DBUtils");
		}
	}

	// modify the data's id of the node
	private static void setDataID(int dataID, int nodeID) {
		try {
			// create the prepared the update statement
			PreparedStatement preparedStatement = connection
					.prepareStatement("UPDATE node SET data_id = ? WHERE id ="
							+ nodeID);
			preparedStatement.setInt(1, dataID);
			preparedStatement.execute();
			preparedStatement.close();
			connection.commit();
		} catch (SQLException e) {
			Trace.printSQLError(e, "DBUtils");
		}
	}

	// put a note to Node
	protected static void associateNote(int dataID, int nodeID) {
		// modify the node table nodeID to put or change the data
		setDataID(dataID, nodeID);
	}

	// give the position of the node
	private static int getPosition(int nodeID) {
		int position = 0;
		try {
			// create the Statement
			Statement statement = database.createStatement();

			// query executing
			ResultSet result = statement
					.executeQuery("SELECT position FROM node WHERE id = "
							+ nodeID);

			// get result of the query
			result.next();
			position = result.getInt(1);
			result.close();
			statement.close();
		} catch (SQLException e) {

			// printing error
			Trace.printSQLError(e, "DBUtils");
		}
		return position;
	}

	// give the maximum of keys into a table
	private static int getMaxKey(String sqlKeyName) {
		int max = 0;
		try {
			// create the Statement
			Statement statement = database.createStatement();

			// query executing
			ResultSet result = statement
					.executeQuery("SELECT MAX(id) FROM " + sqlKeyName);

			// get result of the query
			result.next();
			max = result.getInt(1);

			// clean up JDBC objects
			result.close();
			statement.close();
		} catch (SQLException e) {

			// printing error
			Trace.printSQLError(e, "DBUtils");
		}
		return max;
	}

	// give newNoteID != those stored into the DataBase
	protected static int getNewNoteID() {
		return getMaxKey("data") + 1;
	}

	// give nodeID != those stored into the DataBase
	protected static int getNewNodeID() {
		return getMaxKey("node") + 1;
	}

	// give data's id for a Node, looking into the table
	public static int getNoteID(int nodeID) {
		int noteID = 0;
		try {
			// create the Statement
			Statement statement = database.createStatement();

			// query executing
			ResultSet result = statement
					.executeQuery("SELECT data_id FROM node WHERE id = "
							+ nodeID);

			result.next();
			noteID = result.getInt(1);

			// clean up JDBC objects
			result.close();
			statement.close();

		} catch (SQLException event) {
			// printing error
			Trace.printSQLError(event, "static DBUtils");

			// if we have SQLException, we return 0
			noteID = 0;
		}
		return noteID;
	}

	public static int getColor(int nodeID) {
		int color = 0;

		try {
			// create the Statement
			Statement statement = database.createStatement();

			// query executing
			ResultSet result = statement
					.executeQuery("SELECT color FROM node WHERE id = " + nodeID);

			// get result of the query
			result.next();
			color = result.getInt(1);

			// clean up JDBC objects
			result.close();
			statement.close();
		} catch (SQLException event) {
			// printing error
			Trace.printSQLError(event, "static DBUtils");

			// if we have SQLException, we return 0
			color = 0;
		}
		return color;
	}

	protected static void setColor(int color, int nodeID) {
		try {
			// create the prepared the update statement
			PreparedStatement preparedStatement = connection
					.prepareStatement("UPDATE node SET color = ? WHERE id =" + nodeID);
			preparedStatement.setInt(1, color);
			preparedStatement.execute();
			preparedStatement.close();
			connection.commit();
		} catch (SQLException e) {

			Trace.printSQLError(e, "DBUtils");
		}
	}

}
