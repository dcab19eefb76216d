/*
 * Runs the OAuth procedures, CreateCustomSchema and the sys_connect and Sys_Disconnect tables
 * through JDBC calls on a connection from StandIn.connect. The tests check the values returned and
 * the errors for missing or bad inputs.
 */
package SylaNex;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.Test;

/** The procedures and system tables, behind the licence check. */
public class ProcedureTest {
	/**
	 * Appends more to the connection properties, binds each value as a string by 1-based index,
	 * and returns the result positioned on its first row, failing if there is none.
	 */
	static ResultSet call(String more, String sql, String... values) throws Exception {
		CallableStatement cs = JdbcObjectFactory.prepareCall(sql, (ConnectionBase) StandIn.connect(more));
		for (int i = 0; i < values.length; i++)
			cs.setString(i + 1, values[i]);
		ResultSet rs = cs.executeQuery();
		assertTrue(rs.next());
		return rs;
	}

	@Test
	public void buildsTheAuthorizationUrl() throws Exception {
		ResultSet rs = call(";OAuthClientId=my app", "EXEC GetOAuthAuthorizationURL @CallbackURL = ?, @State = 'xyz', @AccessType = 'OFFLINE'", "http://localhost/cb");
		// indexOf from 100 skips the '&' at index 99 before response_type, so the prefix ends just
		// after response_type=code. The space in "my app" is sent as '+', and ':' and '/' in the
		// callback are percent-encoded.
		assertEquals("https://accounts.google.com/o/oauth2/auth?client_id=my+app&redirect_uri=http%3A%2F%2Flocalhost%2Fcb&response_type=code",
				rs.getString("URL").substring(0, rs.getString("URL").indexOf("&", 100)));
		// The remaining parameters are checked only for presence, in any order. 'OFFLINE' is sent
		// in lower case.
		assertTrue(rs.getString("URL").contains("&access_type=offline") && rs.getString("URL").contains("&state=xyz")
				&& rs.getString("URL").contains("&scope=https%3A%2F%2Fwww.googleapis.com%2Fauth%2Fanalytics+") && rs.getString("URL").contains("&approval_prompt=auto"));
		// With no OAuthClientId the call fails before any URL is built.
		ReportingQueryTest.fails("", "EXEC GetOAuthAuthorizationURL", GoogleAnalyticsMessages.CLIENT_CREDENTIALS_REQUIRED);
	}

	@Test
	public void getsAndRefreshesTokens() throws Exception {
		String app = ";OAuthClientId=app;OAuthClientSecret=secret";
		// The verifier code-1 is exchanged for tokens that expire in 3600 seconds.
		ResultSet token = call(app, "EXEC GetOAuthAccessToken @Verifier = ?, @CallbackURL = 'http://localhost/cb'", "code-1");
		String access = token.getString("OAuthAccessToken");
		assertEquals("3600", token.getString("ExpiresIn"));
		// Refreshing returns a new access token but keeps the same refresh token. The new access
		// token must then work for a real query against Accounts.
		ResultSet refreshed = call(app, "EXEC RefreshOAuthAccessToken @OAuthRefreshToken = ?", token.getString("OAuthRefreshToken"));
		assertNotEquals(access, refreshed.getString("OAuthAccessToken"));
		assertEquals(token.getString("OAuthRefreshToken"), refreshed.getString("OAuthRefreshToken"));
		assertTrue(call(";OAuthAccessToken=" + refreshed.getString("OAuthAccessToken"), "SELECT * FROM Accounts").getString("Id").length() > 0);

		// A client id without a secret gives the same credentials error. A refresh token that was
		// never issued fails authentication, and a missing one fails as a required input.
		ReportingQueryTest.fails(";OAuthClientId=app", "EXEC GetOAuthAccessToken @Verifier = 'c'", GoogleAnalyticsMessages.CLIENT_CREDENTIALS_REQUIRED);
		ReportingQueryTest.fails(app, "EXEC RefreshOAuthAccessToken @OAuthRefreshToken = 'never-issued'", "Authentication failed: ");
		ReportingQueryTest.fails(app, "EXEC RefreshOAuthAccessToken", "The input [OAuthRefreshToken] is required");
	}

	@Test
	public void createsASchemaThatCanBeQueried() throws Exception {
		// The temporary folder is passed as Location, so the new schema file lands there and the
		// connection can query it.
		File folder = Files.createTempDirectory("schemas").toFile();
		String location = ";Location=" + folder;
		// The metrics list mixes "ga:sessions" and "users", with and without the prefix. The
		// result reports Success and the absolute path of TableName.rsd.
		ResultSet rs = call(location, "EXEC CreateCustomSchema @TableName = ?, @Metrics = ?, @Dimensions = ?", "ByBrowser", "ga:sessions,users", "browser");
		assertEquals("true", rs.getString("Success"));
		assertEquals(new File(folder, "ByBrowser.rsd").getAbsolutePath(), rs.getString("SchemaFile"));
		ResultSet rows = ReportingQueryTest.query(location, "SELECT * FROM ByBrowser WHERE StartDate = '30daysAgo'");
		assertTrue(rows.next());
		// In each row the new table's sessions must be at least its users.
		assertTrue(rows.getString("browser").length() > 0 && rows.getInt("sessions") >= rows.getInt("users"));
		// The new table also shows up in the connection's metadata.
		assertTrue(ReportingQueryTest.column(StandIn.connect(location).getMetaData().getTables(null, null, "ByBrowser", null), "TABLE_NAME").size() == 1);

		File other = Files.createTempDirectory("out").toFile();
		// With no Location, OutputFolder decides where the file goes. With neither set, the call
		// fails.
		call("", "EXEC CreateCustomSchema @TableName = 'T2', @Metrics = 'sessions', @OutputFolder = ?", other.getPath());
		assertTrue(new File(other, "T2.rsd").exists());
		ReportingQueryTest.fails("", "EXEC CreateCustomSchema @TableName = 'T', @Metrics = 'sessions'", "An output folder was not specified.");
		// An empty table name and a missing table name give different errors.
		ReportingQueryTest.fails(location, "EXEC CreateCustomSchema @TableName = '', @Metrics = 'sessions'", GoogleAnalyticsMessages.TABLE_NAME_EMPTY);
		ReportingQueryTest.fails(location, "EXEC CreateCustomSchema @Metrics = 'sessions'", "The input [TableName] is required");
	}

	@Test
	public void testsAndClosesTheConnection() throws Exception {
		// The test passes only if sys_connect returns a row. A bad access token makes it fail with
		// "Connection failed: ".
		assertEquals("true", ReportingQueryTest.query("", "SELECT * FROM sys_connect").next() ? "true" : "false");
		ReportingQueryTest.fails(";OAuthAccessToken=bad", "SELECT * FROM sys_connect", "Connection failed: ");
		ResultSet rs = ReportingQueryTest.query("", "SELECT * FROM Sys_Disconnect");
		assertTrue(rs.next());
		assertEquals("true", rs.getString("Success"));
	}

	/**
	 * An unknown procedure name surfaces as an SQLException.
	 */
	@Test(expected = SQLException.class)
	public void refusesAnUnknownProcedure() throws Exception {
		call("", "EXEC NoSuchProcedure");
	}
}
