/*
 * Checks the select-list functions in two ways. The first runs a query on the Traffic table and
 * compares each function column with the raw column it was computed from, on every row. The second
 * calls ConnectionWrapper.evaluateFunction directly to show the edge cases and the argument
 * checks.
 */
package SylaNex;

import static org.junit.Assert.*;

import java.sql.ResultSet;

import org.junit.Test;

/** SQL functions in the select list, evaluated on each row. */
public class SqlFunctionTest {
	@Test
	public void evaluatesEachFunctionOnEachRow() throws Exception {
		ResultSet rs = ReportingQueryTest.query("", "SELECT QUOTENAME(Country), REPLACE(Browser, 'Chrome', 'C'), LTRIM(Source), TOSTRING(Sessions), "
				+ "MONTHNAME(Month), CAPITALIZEALL(Medium) AS m, RAND(7), Country, Browser, Source, Sessions, Month, Medium FROM Traffic "
				+ "WHERE StartDate = '30daysAgo'");
		// A function column with no alias is labelled with its own text.
		assertEquals("QUOTENAME(Country)", rs.getMetaData().getColumnLabel(1));
		int rows = 0;
		while (rs.next()) {
			rows++;
			assertEquals("[" + rs.getString("Country") + "]", rs.getString(1));
			assertEquals(rs.getString("Browser").replace("Chrome", "C"), rs.getString(2));
			assertEquals(rs.getString("Source"), rs.getString(3));
			assertEquals(rs.getString("Sessions"), rs.getString(4));
			assertEquals(java.time.Month.of(rs.getInt("Month")).getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.ENGLISH), rs.getString(5));
			// The capitalised Medium lowercases back to the original, and its first letter, after
			// any opening parenthesis, is upper case.
			assertEquals(rs.getString("Medium"), rs.getString("m").toLowerCase());
			assertTrue(Character.isUpperCase(rs.getString("m").replace("(", "").charAt(0)));
			// Every row gets the first value of a java.util.Random seeded with 7.
			assertEquals(new java.util.Random(7).nextDouble(), rs.getDouble(7), 0);
		}
		// More than one row is needed to show that the functions run on each row.
		assertTrue(rows > 1);
		// REPLACE with a single argument is refused with a message about its argument count.
		ReportingQueryTest.fails("", "SELECT REPLACE(Country), Sessions FROM Traffic", "You must set three parameters.");
	}

	@Test
	public void appliesTheFunctionsRules() throws Exception {
		ConnectionWrapper functions = new ConnectionWrapper(new Context(new Connection2()));
		String[] none = new String[0];
		// Function names match in any case, and the quote character is doubled inside the value:
		// a"b becomes "a""b". With [ as the quote, the closing ] is the one that gets doubled.
		assertEquals("\"a\"\"b\"", functions.evaluateFunction("quotename", new String[] { "a\"b", "\"" }, none));
		assertEquals("[a]]b]", functions.evaluateFunction("QUOTENAME", new String[] { "a]b", "[" }, none));
		// A 129-character input gives null.
		assertNull(functions.evaluateFunction("QUOTENAME", new String[] { "x".repeat(129) }, none));
		// LTRIM removes leading blanks and tabs but keeps trailing ones.
		assertEquals("x  ", functions.evaluateFunction("LTRIM", new String[] { " \tx  " }, none));
		assertEquals("Hello World.Again", functions.evaluateFunction("CAPITALIZEALL", new String[] { "hello world.again" }, none));
		// MONTHNAME passes 13 and an empty string through unchanged, and an unknown function gives
		// an empty string.
		assertEquals("13", functions.evaluateFunction("MONTHNAME", new String[] { "13" }, none));
		assertEquals("", functions.evaluateFunction("MONTHNAME", new String[] { "" }, none));
		assertEquals("", functions.evaluateFunction("NOSUCH", new String[] { "x" }, none));
		// Too few, too many or non-numeric arguments raise a CatalogException with a message.
		String[][] wrong = { { "LTRIM" }, { "QUOTENAME", "a", "b", "c" }, { "RAND", "x" } };
		for (String[] call : wrong) {
			try {
				functions.evaluateFunction(call[0], java.util.Arrays.copyOfRange(call, 1, call.length), none);
				fail(call[0]);
			} catch (CatalogException e) {
				assertTrue(e.getMessage().length() > 0);
			}
		}
	}
}
