package notes.database;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Database interface it's the interface who implemente {@link DerbyDatabase}
 * 
 * @see notes.main.Main
 */
public interface Database {

	public void connect() throws SQLException;

	public void createAndConnect() throws SQLException;

	public Connection getConnection();

	public Statement createStatement() throws SQLException;

	public void disconnect() throws IOException;

	public void createTable() throws SQLException;

	public boolean isDatabase();

}
