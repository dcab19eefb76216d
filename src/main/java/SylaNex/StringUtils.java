package SylaNex;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * String helpers shared by the engine.
 */
public class StringUtils {
	public static boolean isNullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** Escapes the five XML special characters. */
	public static String encodeXml(String s) {
		if (s == null)
			return "";
		StringBuilder sb = new StringBuilder();
		for (char c : s.toCharArray()) {
			switch (c) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Splits s at each occurrence of the delimiter, trimming the parts when asked; empty parts are
	 * left out. A null s gives null.
	 */
	public static String[] split(String s, boolean trim, String delimiter) {
		if (s == null)
			return null;
		List<String> parts = new ArrayList<String>();
		int start = 0;
		while (s.length() > 0) {
			int end = s.indexOf(delimiter, start);
			String part = s.substring(start, end < 0 ? s.length() : end);
			if ((trim ? part.trim() : part).length() > 0)
				parts.add(trim ? part.trim() : part);
			if (end < 0)
				break;
			start = end + delimiter.length();
		}
		return parts.toArray(new String[0]);
	}

	/** "true" or "false" in any case; null or empty gives the default, anything else fails. */
	public static boolean toBoolean(String s, boolean defaultValue) throws CatalogException {
		if (isNullOrEmpty(s))
			return defaultValue;
		if (s.trim().equalsIgnoreCase("true"))
			return true;
		if (s.trim().equalsIgnoreCase("false"))
			return false;
		throw new CatalogException("StringUtils", "Not a valid boolean: " + s);
	}

	/** An integer; null or empty gives the default, anything else fails. */
	public static int toInt(String s, int defaultValue) throws CatalogException {
		if (isNullOrEmpty(s))
			return defaultValue;
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			throw new CatalogException("StringUtils", "Not a valid integer: " + s);
		}
	}

	/** Rewrites an ISO date (or date-time) in the given pattern; anything else fails. */
	public static String formatDate(String date, String pattern) throws DateTimeParseException {
		DateTimeFormatter out = DateTimeFormatter.ofPattern(pattern);
		String d = date == null ? "" : date.trim();
		return d.length() > 10 ? LocalDateTime.parse(d).format(out) : LocalDate.parse(d).format(out);
	}

	public static String urlEncode(String s) {
		return URLEncoder.encode(s, StandardCharsets.UTF_8);
	}

	/** The simple name of the object's class. */
	public static String getClassName(Object o) {
		return o.getClass().getSimpleName();
	}

	/**
	 * Copies every value of from into to. With append, the values are added to those to holds;
	 * otherwise they replace them.
	 */
	public static void copySettings(Settings from, Settings to, boolean append) {
		for (String name : from.getNames("*")) {
			if (!append)
				to.remove(name);
			for (int i = 0; i < from.count(name); i++) {
				if (to instanceof PropertySettings)
					((PropertySettings) to).add(name, from.getAt(name, i));
				else
					to.set(name, from.getAt(name, i));
			}
		}
	}

	/** The values whose names match a "prefix*" pattern, keyed by the name without the prefix. */
	public static Hashtable<String, String> collectParameters(Settings settings, String pattern) {
		Hashtable<String, String> result = new Hashtable<String, String>();
		int prefix = pattern.length() - 1;
		for (String name : settings.getNames(pattern)) {
			String v = settings.get(name);
			if (v != null)
				result.put(name.substring(prefix), v);
		}
		return result;
	}
}
