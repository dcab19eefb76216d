/*
 * Runs SQL against connections from StandIn.connect through the driver's statement classes,
 * covering the Traffic report table and the Accounts, WebProperties, Profiles and Segments tables.
 * The tests cover default columns, paging, bound parameters, connection properties such as
 * DefaultFilter, Pagesize and Profile, how a WHERE clause becomes Google filter parameters,
 * client-side filtering of management rows, the error messages, and the row cap. The three static
 * helpers are shared with MetadataTest and ProcedureTest.
 */
package SylaNex;

import static org.junit.Assert.*;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.sql.*;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/** Reporting and management queries against the stand-in, behind the licence check. */
public class ReportingQueryTest {
	/**
	 * The more string is appended to the base connection properties, so "" uses the defaults and
	 * ";Pagesize=1" overrides one property.
	 */
	static ResultSet query(String more, String sql) throws Exception {
		return JdbcObjectFactory.createStatement((ConnectionBase) StandIn.connect(more)).executeQuery(sql);
	}

	/**
	 * Reads from the result's current row to its end, so a row already consumed with next() is
	 * left out of the list.
	 */
	static List<String> column(ResultSet rs, String name) throws SQLException {
		List<String> values = new ArrayList<String>();
		while (rs.next())
			values.add(rs.getString(name));
		return values;
	}

	/**
	 * Passes only if execute throws an SQLException whose message contains the given text. The SQL
	 * is used as the failure message when nothing is thrown.
	 */
	static void fails(String more, String sql, String message) throws Exception {
		try {
			JdbcObjectFactory.createStatement((ConnectionBase) StandIn.connect(more)).execute(sql);
			fail(sql);
		} catch (SQLException e) {
			assertTrue(e.getMessage(), e.getMessage().contains(message));
		}
	}

	@Test
	public void sumsTheSessionsOfACountry() throws Exception {
		// The single row for Germany holds 97 sessions, reported as INTEGER. LIMIT 5 still leaves
		// only one row because Country is filtered to one value.
		ResultSet rs = query("", "SELECT Country, Sessions FROM Traffic WHERE StartDate = '30daysAgo' AND EndDate = 'today' "
				+ "AND Country = 'Germany' ORDER BY Sessions DESC LIMIT 5");
		assertTrue(rs.next());
		assertEquals("Germany", rs.getString("Country"));
		assertEquals(97, rs.getInt(2));
		assertEquals(Types.INTEGER, rs.getMetaData().getColumnType(2));
		assertFalse(rs.next());
	}

	@Test
	public void selectsTheDefaultColumnsAndFollowsPages() throws Exception {
		String sql = "SELECT * FROM Traffic WHERE StartDate = '30daysAgo'";
		ResultSet all = query("", sql);
		// SELECT * returns all 35 Traffic columns. Rows carry the default dimensions such as
		// Source and Medium, while Country, which is not among them, reads as null.
		assertEquals(35, all.getMetaData().getColumnCount());
		List<String> sources = new ArrayList<String>();
		while (all.next()) {
			assertNotNull(all.getString("Medium"));
			assertTrue(all.getInt("Sessions") > 0);
			assertNull(all.getString("Country"));
			sources.add(all.getString("Source") + "/" + all.getString("Medium"));
		}
		assertTrue(sources.size() > 2);
		// assertEquals compares sources with itself only if Pagesize=2 yields as many Source
		// values as the unpaged query; otherwise it compares against null and fails. So this line
		// checks that every page is followed.
		assertEquals(sources, column(query(";Pagesize=2", sql), "Source").size() == sources.size() ? sources : null);
		// With one row per page, reaching a second row needs a second request. StartDate echoes
		// the WHERE value '30daysAgo', and EndDate is filled in although the query never set it.
		ResultSet paged = query(";Pagesize=1", "SELECT StartDate, EndDate, Country, Sessions FROM Traffic WHERE StartDate = '30daysAgo'");
		for (int rows = 0; rows < 2; rows++) {
			assertTrue(paged.next());
			assertEquals("30daysAgo", paged.getString("StartDate"));
			assertNotNull(paged.getString("EndDate"));
		}
	}

	@Test
	public void bindsParameters() throws Exception {
		PreparedStatement ps = JdbcObjectFactory.prepareStatement("SELECT Country, Sessions FROM Traffic WHERE StartDate = '30daysAgo' AND Country = ?",
				(ConnectionBase) StandIn.connect(""));
		// The same prepared statement is run twice with a new binding, and each run returns just
		// the bound country.
		for (String country : new String[] { "France", "Germany" }) {
			ps.setString(1, country);
			assertEquals(List.of(country), column(ps.executeQuery(), "Country"));
		}
	}

	@Test
	public void sendsGoogleTheDefaultFilterBoundDatesOffsetAndDefaultOverrides() throws Exception {
		String sql = "SELECT Browser, Sessions FROM Traffic WHERE StartDate = '30daysAgo'";
		// The DefaultFilter property adds Country = 'France' to a query whose WHERE never mentions
		// Country, and yields two browsers.
		assertEquals(List.of("Chrome", "Safari"), column(query(";DefaultFilter=Country = 'France'", sql), "Browser"));
		PreparedStatement ps = JdbcObjectFactory.prepareStatement("SELECT Country, Sessions FROM Traffic WHERE StartDate = ? AND EndDate = ? AND Country = ?",
				(ConnectionBase) StandIn.connect(""));
		ps.setString(1, "10daysAgo");
		ps.setString(2, "4daysAgo");
		ps.setString(3, "France");
		// With the bound dates 10daysAgo to 4daysAgo and the country France, there are 7 sessions.
		assertEquals(List.of("7"), column(ps.executeQuery(), "Sessions"));
		sql = "SELECT Country, Sessions FROM Traffic WHERE StartDate = '30daysAgo' LIMIT 2 OFFSET ";
		// OFFSET 1 skips the first country of the LIMIT 2 window. OFFSET 0 gives the same rows as
		// no offset.
		assertEquals(List.of("Germany", "United Kingdom"), column(query("", sql + "1"), "Country"));
		assertEquals(column(query("", sql.replace(" OFFSET ", "")), "Country"), column(query("", sql + "0"), "Country"));
		// With default metrics and dimensions off, only Sessions is requested, and the 10-day
		// total is one row of 296.
		assertEquals(List.of("296"), column(query(";UseDefaultMetrics=false;UseDefaultDimensions=false", "SELECT Sessions FROM Traffic WHERE StartDate='10daysAgo'"), "Sessions"));
	}

	@Test
	public void translatesTheWhereClause() throws Exception {
		// The default filter names Browser, DeviceCategory and StartDate.
		Connection2 conn = new Connection2();
		conn.setProperty("DefaultFilter", "Browser = 'Chrome' AND DeviceCategory <> 'mobile' AND StartDate = '7daysAgo'");
		String sql = "SELECT Country, Sessions FROM Traffic WHERE (Country LIKE '%land%' OR Browser NOT LIKE 'Fire%') AND Sessions >= ? "
				+ "AND City = 'a,b' ORDER BY Sessions DESC, Country";
		// The QueryContext is built from the Traffic script's columns, the parsed statement,
		// parameter ?1 bound to 3, and the connection, so the builder is tested without sending a
		// request.
		QueryContext state = new QueryContext(ScriptRunner.find(conn, "Traffic", ".rsd").columns, new SqlStatement(sql, new SqlParser(new SqlInput(sql))),
				List.of(new QueryParameter("?1", 3, false)), conn);
		AnalyticsQueryBuilder builder = new AnalyticsQueryBuilder();
		// LIKE '%land%' becomes =@land and NOT LIKE 'Fire%' becomes !~^Fire. OR joins with ',' and
		// AND with ';', the parameter becomes 3, and the comma in 'a,b' is escaped as \,. From the
		// default filter the DeviceCategory condition is appended, its StartDate becomes the start
		// date, and its Browser condition does not appear.
		assertEquals("ga:Country=@land,ga:Browser!~^Fire;ga:Sessions>=3;ga:City==a\\,b;ga:DeviceCategory!=mobile", builder.getParam("AnalyticsFilter", state));
		// DESC puts '-' before the field, and ascending order has no sign. The dimension select
		// columns are the lower-case name without the ga: prefix.
		assertEquals("-ga:Sessions,ga:Country", builder.getParam("AnalyticsOrderBy", state));
		assertEquals("7daysAgo", builder.getParam("AnalyticsStartDate", state));
		assertEquals("country", builder.getParam("AnalyticsDimensionsSelectCols", state));
		assertArrayEquals(new String[] { "sessions" }, StringUtils.split(builder.getParam("AnalyticsMetrics", state), true, ","));
	}

	@Test
	public void listsTheManagementTables() throws Exception {
		assertEquals(List.of("61250781", "72460190"), column(query("", "SELECT * FROM Accounts"), "Id"));
		// With a page size of 1 both web properties still arrive, so management lists are followed
		// page by page too.
		assertEquals(List.of("Demo Shop Web", "Demo Blog Web"), column(query(";Pagesize=1", "SELECT Name FROM WebProperties"), "Name"));
		assertEquals(3, column(query("", "SELECT * FROM Profiles"), "Id").size());
		assertTrue(column(query("", "SELECT * FROM Segments"), "Name").contains("Organic Traffic"));
		ResultSet rs = query("", "SELECT Permissions, ChildLink FROM Accounts LIMIT 1");
		assertTrue(rs.next());
		// Permissions are joined with commas, and ChildLink ends with the account's webproperties
		// path.
		assertEquals("COLLABORATE,EDIT,MANAGE_USERS,READ_AND_ANALYZE", rs.getString(1));
		assertTrue(rs.getString(2).endsWith("/accounts/61250781/webproperties"));
		assertFalse(rs.next());
	}

	@Test
	public void keepsTheManagementRowsThatMeetTheWhere() throws Exception {
		// These WHERE clauses filter the management rows after they are fetched: equality on Id,
		// AccountId and Name, OR with LIKE, and ProfileCount > 1.
		assertEquals(List.of("UA-72460190-1"), column(query("", "SELECT Id, Name FROM WebProperties WHERE AccountId = '72460190'"), "Id"));
		assertEquals(List.of("Demo Shop"), column(query("", "SELECT Name FROM Accounts WHERE Id = '61250781'"), "Name"));
		assertEquals(List.of("101000002"), column(query("", "SELECT Id, Name FROM Profiles WHERE Name = 'Shop Raw Data'"), "Id"));
		assertEquals(List.of("Organic Traffic", "German Chrome Sessions"),
				column(query("", "SELECT Name FROM Segments WHERE Type = 'CUSTOM' OR Name LIKE 'Organic%'"), "Name"));
		assertEquals(List.of("UA-61250781-1"), column(query("", "SELECT Id FROM WebProperties WHERE ProfileCount > 1"), "Id"));
		PreparedStatement ps = JdbcObjectFactory.prepareStatement("SELECT Name FROM Accounts WHERE Id = ?", (ConnectionBase) StandIn.connect(""));
		ps.setString(1, "72460190");
		assertEquals(List.of("Demo Blog"), column(ps.executeQuery(), "Name"));
		assertEquals(List.of("Demo Blog"), column(query("", "SELECT Name FROM Accounts WHERE Id = '72460190' LIMIT 1"), "Name"));
		// Id > '7' compares strings: '72460190' sorts after '7' while '61250781' does not, so only
		// Demo Blog is kept.
		assertEquals(List.of("Demo Blog"), column(query("", "SELECT Name FROM Accounts WHERE Id > '7' LIMIT 1"), "Name"));
		assertEquals(List.of("Demo Blog"), column(query("", "SELECT Name FROM Accounts LIMIT 1 OFFSET 1"), "Name"));
		assertEquals(1, column(query("", "SELECT Name FROM Accounts LIMIT 1"), "Name").size());
	}

	@Test
	public void resolvesAProfileByName() throws Exception {
		// Profile picks a view by name, so the countries differ from the default view's. An
		// unknown name fails with a message that quotes it.
		List<String> byName = column(query(";Profile=Blog Views", "SELECT Country, Sessions FROM Traffic WHERE StartDate = '30daysAgo'"), "Country");
		assertFalse(byName.isEmpty());
		assertNotEquals(column(query("", "SELECT Country, Sessions FROM Traffic WHERE StartDate = '30daysAgo'"), "Country"), byName);
		fails(";Profile=No Such View", "SELECT * FROM Traffic", "No profiles found for specified profile 'No Such View'");
	}

	@Test
	public void reportsErrors() throws Exception {
		// An empty access token is rejected with its own message. A wrong one fails on the server
		// with 401.
		fails(";OAuthAccessToken=", "SELECT * FROM Traffic", GoogleAnalyticsMessages.ACCESS_TOKEN_REQUIRED);
		fails(";OAuthAccessToken=wrong", "SELECT * FROM Accounts", "401");
		fails("", "SELECT Nothing FROM Traffic", "Unrecognized column Nothing.");
		// A dimension alone fails because a metric is required. The eleven metrics listed next
		// exceed the allowed count.
		fails("", "SELECT Country FROM Traffic", GoogleAnalyticsMessages.METRIC_REQUIRED);
		fails("", "SELECT Sessions, Users, NewUsers, BounceRate, PageviewsPerSession, AvgSessionDuration, GoalConversionRateAll, Transactions, "
				+ "RevenuePerTransaction, TransactionRevenue, TransactionRevenuePerSession FROM Traffic", GoogleAnalyticsMessages.METRIC_LIMIT_EXCEEDED);
		// '>' is refused on a dimension and LIKE on a metric.
		fails("", "SELECT * FROM Traffic WHERE Country > 'A'", "The operator '>' is not supported for Dimensions.");
		fails("", "SELECT * FROM Traffic WHERE Sessions LIKE '1%'", "The operator 'LIKE' is not supported for Metrics.");
		fails("", "SELECT * FROM Nowhere", "Unknown table: Nowhere");
		fails("", "DELETE FROM Accounts WHERE Id = '1'", "Not implemented");
		// Two start dates in one value are refused, and StartDate accepts only '='. A non-numeric
		// Pagesize is refused, and a SELECT with no columns is a parse error.
		fails("", "SELECT * FROM Traffic WHERE StartDate = '1daysAgo,2daysAgo'", GoogleAnalyticsMessages.START_DATE_MULTIPLE);
		fails("", "SELECT Country, Sessions FROM Traffic WHERE StartDate > 'x'", "Only 'equals' is supported for [startdate]");
		fails(";Pagesize=many", "SELECT * FROM Traffic", GoogleAnalyticsMessages.PAGE_SIZE_INVALID);
		fails("", "SELECT FROM Traffic", "Unexpected [FROM]");

		// A failed request whose body holds no error entries still fails.
		HttpServer down = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		down.createContext("/", e -> {
			e.sendResponseHeaders(503, 2);
			e.getResponseBody().write("{}".getBytes());
			e.close();
		});
		down.start();
		// The settings go straight to AnalyticsConnector.executeRequest with the Management
		// service and the local server's URL, so no SQL is involved.
		PropertySettings input = new PropertySettings();
		input.set("oauthaccesstoken", StandIn.TOKEN);
		input.set("service", "Management");
		input.set("url", "http://127.0.0.1:" + down.getAddress().getPort() + "/");
		try {
			new AnalyticsConnector().executeRequest(new QueryParams(null, new Settings[0], input, null), "");
			fail();
		} catch (CatalogException e) {
			// The message must name the HTTP status. The server is stopped in finally so its port
			// is released even if the assertion fails.
			assertTrue(e.getMessage(), e.getMessage().contains("HTTP 503"));
		} finally {
			down.stop(0);
		}
	}

	@Test
	public void capsRowsAtTheEvaluationLimit() throws Exception {
		Connection c = StandIn.connect("");
		((ConnectionBase) c).getInternalConnection().evaluationLimit = 1;
		ResultSet rs = JdbcObjectFactory.createStatement((ConnectionBase) c).executeQuery("SELECT * FROM Accounts");
		assertEquals(1, column(rs, "Id").size());
	}
}
