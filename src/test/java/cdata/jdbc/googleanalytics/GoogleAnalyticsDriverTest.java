/*
 * JUnit tests that drive the Google Analytics JDBC driver through DriverManager and its own
 * classes. They check how the connection string is parsed and which source wins, the sorted
 * property list, the licence gate on statements, the metadata strings, log verbosity, and the
 * command-line, installer and daemon entry points. Most tests reach the internal Connection2
 * through GoogleAnalyticsConnection to read the settled properties, so they depend on connect
 * returning that class. Several tests expect the "No valid license" refusal, so they pass only
 * where no licence is installed.
 */
package cdata.jdbc.googleanalytics;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.sql.*;
import java.util.Properties;

import org.junit.Test;

import SylaNex.CommandLine;
import SylaNex.Connection2;
import SylaNex.LicenseManager;

public class GoogleAnalyticsDriverTest {
	private static Connection connect(String url, Properties props) throws SQLException {
		return DriverManager.getConnection(url, props);
	}

	/**
	 * The cast fails with ClassCastException if DriverManager gave the URL to another driver.
	 */
	private static Connection2 internal(Connection c) {
		return ((GoogleAnalyticsConnection) c).getInternalConnection();
	}

	@Test
	public void connectsWithUrlAndPropertiesUrlWinning() throws Exception {
		// Property names are expected to match regardless of case and spaces ("Page Size",
		// "Pagesize", "PROFILE"), and the URL's Profile=1234 must override the props' profile=999.
		Properties props = new Properties();
		props.setProperty("Page Size", "50");
		props.setProperty("profile", "999");
		// The quoted value 'a;b' must keep its semicolon rather than split into two settings.
		Connection c = connect("jdbc:googleanalytics:Profile=1234;OAuthAccessToken=abc;Other='a;b'", props);
		assertTrue(c instanceof GoogleAnalyticsConnection);
		Connection2 conn = internal(c);
		assertEquals("1234", conn.getProperty("PROFILE"));
		assertEquals("abc", conn.getProperty("oauthaccesstoken"));
		assertEquals("50", conn.getProperty("Pagesize"));
		assertEquals("a;b", conn.getProperty("Other"));
		// Neither source sets DefaultFilter, so this checks a built-in default.
		assertEquals("EndDate=Today", conn.getProperty("DefaultFilter"));
	}

	@Test
	public void refusesBadUrlsAndForeignOnes() throws Exception {
		// Per JDBC, a foreign subprotocol must give false and null so DriverManager can try the
		// next driver, while a malformed string of this subprotocol must throw.
		GoogleAnalyticsDriver driver = new GoogleAnalyticsDriver();
		assertFalse(driver.acceptsURL("jdbc:mysql://x"));
		assertNull(driver.connect("jdbc:mysql://x", new Properties()));
		try {
			driver.connect("jdbc:googleanalytics:Profile", new Properties());
			fail();
		} catch (SQLException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("Missing '='"));
		}
		try {
			driver.connect("jdbc:googleanalytics:Profile='12", new Properties());
			fail();
		} catch (SQLException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("no closing quote"));
		}
	}

	@Test
	public void listsPropertiesSorted() throws Exception {
		Properties props = new Properties();
		props.setProperty("pagesize", "7");
		props.setProperty("timeout", "5");
		// Timeout is given in both the URL (9) and props (5), and the loop below expects the URL
		// value. The strict ascending check also rules out duplicate names, and the lookups show
		// that names are listed in lowercase.
		DriverPropertyInfo[] info = new GoogleAnalyticsDriver().getPropertyInfo("jdbc:googleanalytics:Timeout=9", props);
		for (int i = 1; i < info.length; i++)
			assertTrue(info[i - 1].name.compareTo(info[i].name) < 0);
		assertEquals(38, info.length);
		for (DriverPropertyInfo p : info) {
			if (p.name.equals("pagesize"))
				assertEquals("7", p.value);
			if (p.name.equals("timeout"))
				assertEquals("9", p.value);
		}
		Properties listed = new Properties();
		// Both a null Properties and the mixed-case "GoogleAnalytics" prefix must be accepted.
		for (DriverPropertyInfo p : new GoogleAnalyticsDriver().getPropertyInfo("jdbc:GoogleAnalytics:Profile=5;Pagesize=7", null))
			listed.setProperty(p.name, p.value);
		assertEquals("5", listed.getProperty("profile"));
		assertEquals("7", listed.getProperty("pagesize"));
	}

	@Test
	public void statementsMeetTheLicenceCheck() throws Exception {
		// Each of the three statement kinds must be refused on both URLs, with and without an RTK
		// value, and the connection must be left flagged keyCheckRequired.
		for (String url : new String[] { "jdbc:googleanalytics:Profile=1", "jdbc:googleanalytics:Profile=1;RTK=ABCDEF123456" }) {
			Connection c = connect(url, new Properties());
			for (int i = 0; i < 3; i++) {
				try {
					if (i == 0)
						c.createStatement();
					else if (i == 1)
						c.prepareStatement("SELECT * FROM Traffic");
					else
						c.prepareCall("EXEC GetOAuthAuthorizationURL");
					fail();
				} catch (SQLException e) {
					assertTrue(e.getMessage(), e.getMessage().contains("No valid license"));
				}
			}
			assertTrue(internal(c).keyCheckRequired);
		}
		assertEquals("", GoogleAnalyticsDriver.getRTK());
		try {
			// Only SQLFeatureNotSupportedException is caught, so the result-set type must be
			// checked before the licence, or the licence error would escape and fail the test.
			connect("jdbc:googleanalytics:", new Properties()).createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
			fail();
		} catch (SQLFeatureNotSupportedException e) {
			assertTrue(e.getMessage().contains("result set type"));
		}
	}

	@Test
	public void answersProductAndVersions() throws Exception {
		// Metadata must be readable without a licence, even on an empty connection string.
		DatabaseMetaData md = connect("jdbc:googleanalytics:", new Properties()).getMetaData();
		assertEquals("Northwind JDBC Driver for Google Analytics 2015", md.getDatabaseProductName());
		assertEquals("15.0.5652", md.getDatabaseProductVersion());
		assertEquals("15.0", md.getDriverVersion());
	}

	@Test
	public void logsWithinVerbosity() throws Exception {
		File log = File.createTempFile("driver", ".log");
		// With Verbosity=2, the level-3 message must be dropped and the level-2 one written, and
		// the connect itself must log "Connection opened" at a level that passes.
		Connection c = connect("jdbc:googleanalytics:Logfile=" + log + ";Verbosity=2", new Properties());
		internal(c).log("detail", 3);
		internal(c).log("summary", 2);
		// The file is read straight after the log calls, without closing the connection, so each
		// write must already be on disk.
		String text = new String(Files.readAllBytes(log.toPath()));
		assertTrue(text.contains("Connection opened") && text.contains("summary") && !text.contains("detail"));
		try {
			// A non-numeric Verbosity must be rejected at connect time, with a message naming the
			// setting.
			connect("jdbc:googleanalytics:Verbosity=x", new Properties());
			fail();
		} catch (SQLException e) {
			assertTrue(e.getMessage().contains("Verbosity"));
		}
	}

	@Test
	public void commandLineRefusesWithoutLicence() throws Exception {
		assertTrue(CommandLine.parse(new String[] { "-Version" }).has(CommandLine.VERSION));
		assertEquals("99", CommandLine.parse(new String[] { "-port", "99" }).get(CommandLine.PORT, ""));
		try {
			CommandLine.parse(new String[] { "-x" });
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage().startsWith("Unknown option: -x"));
		}
		// The node id must be four dash-separated groups of four uppercase hex digits, and the
		// same on every call.
		assertTrue(LicenseManager.LIC_GETNODEID().matches("[0-9A-F]{4}(-[0-9A-F]{4}){3}"));
		assertEquals(LicenseManager.LIC_GETNODEID(), LicenseManager.LIC_GETNODEID());

		// System.out is swapped to capture the installer's prompts and restored in finally, so
		// later tests print normally even when install throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			googleanalytics2015LicenseInstaller installer = new googleanalytics2015LicenseInstaller();
			// The three lines answer the installer's prompts in order, and the third, KEY-1, is
			// the product key that must be refused.
			installer.setResponseReader(new StringReader("Ann\nann@example.com\nKEY-1\n"));
			installer.install();
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage().contains("[KEY-1] is not valid"));
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("Product key:"));
		try {
			// Without a licence the daemon must refuse to start.
			new googleanalytics2015Daemon().start();
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage().contains("No valid license"));
		}
	}
}
