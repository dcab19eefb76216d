/*
 * Checks the JDBC metadata served by the connection's script catalog: the table list and name
 * patterns, a table's columns with types and remarks, and the procedures with their parameters.
 */
package SylaNex;

import static org.junit.Assert.*;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.List;

import org.junit.Test;

/** Tables, columns and procedures from the script catalog. */
public class MetadataTest {
	@Test
	public void listsTablesColumnsAndProcedures() throws Exception {
		// An empty string adds no connection properties to what StandIn.connect supplies.
		DatabaseMetaData md = StandIn.connect("").getMetaData();
		List<String> tables = ReportingQueryTest.column(md.getTables(null, null, "%", null), "TABLE_NAME");
		assertEquals(15, tables.size());
		// The list includes the system tables, spelled sys_connect and Sys_Disconnect.
		assertTrue(tables.containsAll(List.of("Traffic", "Accounts", "sys_connect", "Sys_Disconnect")));
		// The lower-case pattern "site%" matches names that start with "Site", so matching ignores
		// case. The three matches come back in name order.
		assertEquals(List.of("SiteContent", "SiteSearch", "SiteSpeed"), ReportingQueryTest.column(md.getTables(null, null, "site%", null), "TABLE_NAME"));
		// A pattern without wildcards must match a whole name. Any catalog other than null returns
		// no tables.
		assertFalse(md.getTables(null, null, "Nothing", null).next());
		assertFalse(md.getTables("OtherCatalog", null, "%", null).next());

		ResultSet cols = md.getColumns(null, null, "Traffic", "%");
		// The first row is Date at position 1. column() then reads from the second row onward, so
		// it sees the other 34 columns starting with Year, and Traffic has 35 in all.
		assertTrue(cols.next());
		assertEquals("Date", cols.getString("COLUMN_NAME"));
		assertEquals(Types.DATE, cols.getInt("DATA_TYPE"));
		assertEquals(1, cols.getInt("ORDINAL_POSITION"));
		List<String> names = ReportingQueryTest.column(cols, "COLUMN_NAME");
		assertEquals(34, names.size());
		assertEquals("Year", names.get(0));
		assertEquals("Sessions", names.get(18));
		// In JDBC patterns '_' matches any one character, so "Bounce_ate" matches the BounceRate
		// column.
		ResultSet bounce = md.getColumns(null, null, "Traffic", "Bounce_ate");
		assertTrue(bounce.next());
		assertEquals(Types.DOUBLE, bounce.getInt("DATA_TYPE"));
		assertEquals("The percentage of single-page session.", bounce.getString("REMARKS"));

		// The four procedures come back in name order.
		assertEquals(List.of("CreateCustomSchema", "GetOAuthAccessToken", "GetOAuthAuthorizationURL", "RefreshOAuthAccessToken"),
				ReportingQueryTest.column(md.getProcedures(null, null, "%"), "PROCEDURE_NAME"));
		ResultSet params = md.getProcedureColumns(null, null, "RefreshOAuthAccessToken", "%");
		// The first row is the OAuthRefreshToken input, which is an IN parameter that cannot be
		// null. The remaining three rows are OAuthAccessToken, OAuthRefreshToken and ExpiresIn, so
		// that name appears twice.
		assertTrue(params.next());
		assertEquals("OAuthRefreshToken", params.getString("COLUMN_NAME"));
		assertEquals(DatabaseMetaData.procedureColumnIn, params.getInt("COLUMN_TYPE"));
		assertEquals(DatabaseMetaData.procedureNoNulls, params.getInt("NULLABLE"));
		assertEquals(List.of("OAuthAccessToken", "OAuthRefreshToken", "ExpiresIn"), ReportingQueryTest.column(params, "COLUMN_NAME"));
	}
}
