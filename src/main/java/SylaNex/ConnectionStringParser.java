/*
 * parse walks the string once with the index i. Each pass either skips an empty segment, reads one
 * name and its value, or stops at the end. Names are trimmed but keep their case. A name that
 * comes again replaces its earlier value in the Hashtable. For example, "A=1;;B='x''y'" gives A as
 * "1" and B as "x'y".
 */
package SylaNex;

import java.util.Hashtable;

/**
 * Parses a connection string: Name=Value pairs joined by ';'. A value may be quoted with ' or ",
 * a doubled quote standing for one.
 */
public class ConnectionStringParser {
	public static Hashtable<String, String> parse(String cs) throws CatalogException {
		Hashtable<String, String> result = new Hashtable<String, String>();
		int i = 0, n = cs.length();
		while (i < n) {
			int eq = cs.indexOf('=', i);
			int semi = cs.indexOf(';', i);
			// A ';' that comes before the next '=' closes a segment with no name; only blank
			// segments such as the middle of ";;" are skipped, any other text is an error.
			if (semi >= 0 && (eq < 0 || semi < eq)) {
				if (cs.substring(i, semi).trim().length() > 0)
					throw new CatalogException("ConnectionString", "Missing '=' after [" + cs.substring(i, semi).trim() + "] in the connection string.");
				i = semi + 1;
				continue;
			}
			if (eq < 0) {
				if (cs.substring(i).trim().length() > 0)
					throw new CatalogException("ConnectionString", "Missing '=' after [" + cs.substring(i).trim() + "] in the connection string.");
				break;
			}
			String name = cs.substring(i, eq).trim();
			if (name.length() == 0)
				throw new CatalogException("ConnectionString", "A property name is missing before '=' at position " + eq + " of the connection string.");
			i = eq + 1;
			// Leading spaces of a value are dropped, but the trailing spaces of an unquoted value
			// are kept.
			while (i < n && cs.charAt(i) == ' ')
				i++;
			StringBuilder value = new StringBuilder();
			if (i < n && (cs.charAt(i) == '\'' || cs.charAt(i) == '"')) {
				char q = cs.charAt(i++);
				while (true) {
					if (i >= n)
						throw new CatalogException("ConnectionString", "The value of [" + name + "] has no closing quote.");
					char c = cs.charAt(i++);
					// A doubled quote inside the quoted value adds one quote and goes on, so
					// 'x''y' reads as x'y; a single quote ends the value.
					if (c == q && i < n && cs.charAt(i) == q) {
						value.append(q);
						i++;
					} else if (c == q) {
						break;
					} else {
						value.append(c);
					}
				}
				// After the closing quote only spaces may come before the next ';' or the end of
				// the string.
				while (i < n && cs.charAt(i) != ';') {
					if (cs.charAt(i++) != ' ')
						throw new CatalogException("ConnectionString", "Unexpected text after the quoted value of [" + name + "].");
				}
			} else {
				int end = cs.indexOf(';', i);
				if (end < 0)
					end = n;
				value.append(cs, i, end);
				i = end;
			}
			result.put(name, value.toString());
			// Steps past the ';' (or past the end) so the next pass starts at the next pair.
			i++;
		}
		return result;
	}
}
