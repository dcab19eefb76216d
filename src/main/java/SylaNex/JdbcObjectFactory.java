/*
 * Creates the driver's JDBC objects: a Connection2 is wrapped in a GoogleAnalyticsConnection, and
 * every statement kind is a ScriptStatement built from the connection.
 */
package SylaNex;

import cdata.jdbc.googleanalytics.GoogleAnalyticsConnection;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;

/**
 * Makes the driver's JDBC objects.
 */
public class JdbcObjectFactory {
	public static Connection createConnection(Connection2 connection) {
		return new GoogleAnalyticsConnection(connection);
	}

	/**
	 * Passes null as the SQL text, unlike the prepared and callable kinds.
	 */
	public static Statement createStatement(ConnectionBase connection) {
		return new ScriptStatement(connection, null);
	}

	public static PreparedStatement prepareStatement(String sql, ConnectionBase connection) {
		return new ScriptStatement(connection, sql);
	}

	/**
	 * Built the same way as a prepared statement.
	 */
	public static CallableStatement prepareCall(String sql, ConnectionBase connection) {
		return new ScriptStatement(connection, sql);
	}
}
