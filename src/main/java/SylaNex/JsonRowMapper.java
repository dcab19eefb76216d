package SylaNex;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps a JSON document to rows. Each element of the array (or the object) found at a root path
 * such as "/json/rows/" becomes the current data of the QueryParams, and the RowHandler turns it
 * into output. Nested names are joined with "_" (childLink/href gives childLink_href); an array
 * of plain values gives its name several values; a row that is itself an array puts its values
 * under "_". Copy tags add the value at a path to every row under a name of their own.
 */
public class JsonRowMapper {
	private final QueryParams params;
	private RowHandler handler;
	private boolean strict = true;
	private String text;
	private int pos;

	public JsonRowMapper(QueryParams params) {
		this.params = params;
	}

	public void setRowHandler(RowHandler handler) {
		this.handler = handler;
	}

	/** When strict, a root path that is missing from the document is an error. */
	public void setStrict(boolean strict) {
		this.strict = strict;
	}

	/** Maps the rows of each root in order; with skipEmpty, a null row is not mapped. */
	public void parse(String json, Hashtable<String, String> copyTags, ArrayList<String> copyRoots, boolean skipEmpty) throws CatalogException {
		Object doc = parse(json);
		for (String root : copyRoots) {
			Object found = find(doc, root);
			if (found == null) {
				if (strict)
					throw new CatalogException("JsonRowMapper", "The response has no element at " + root);
				continue;
			}
			List<?> rows = found instanceof List ? (List<?>) found : java.util.Collections.singletonList(found);
			for (Object row : rows) {
				if (row == null && skipEmpty)
					continue;
				PropertySettings data = new PropertySettings();
				for (Map.Entry<String, String> tag : copyTags.entrySet()) {
					Object v = find(doc, tag.getKey());
					if (v != null && !(v instanceof Map) && !(v instanceof List))
						data.set(tag.getValue(), v.toString());
				}
				flatten(row instanceof List ? "_" : "", row, data);
				params.setCurrentData(data);
				handler.mapRows(params);
			}
		}
	}

	private static void flatten(String name, Object value, PropertySettings data) {
		if (value instanceof Map) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet())
				flatten(name.length() == 0 ? (String) e.getKey() : name + "_" + e.getKey(), e.getValue(), data);
		} else if (value instanceof List) {
			List<?> list = (List<?>) value;
			for (int i = 0; i < list.size(); i++) {
				Object v = list.get(i);
				flatten(v instanceof Map || v instanceof List ? name + "_" + i : name, v, data);
			}
		} else if (value != null) {
			data.add(name, value.toString());
		}
	}

	/** The value at a path such as "/json/rows/" ("/json" is the document itself), or null. */
	private static Object find(Object doc, String path) {
		Object v = doc;
		for (String part : path.split("/")) {
			if (part.length() == 0 || part.equals("json"))
				continue;
			if (!(v instanceof Map))
				return null;
			v = ((Map<?, ?>) v).get(part);
		}
		return v;
	}

	/** Reads a JSON text into maps, lists, strings, numbers (as their text), booleans and null. */
	public static Object parseJson(String json) throws CatalogException {
		return new JsonRowMapper(null).parse(json);
	}

	private Object parse(String json) throws CatalogException {
		text = json;
		pos = 0;
		Object v = value();
		skip();
		if (pos < text.length())
			throw error("unexpected text");
		return v;
	}

	private Object value() throws CatalogException {
		skip();
		if (pos >= text.length())
			throw error("unexpected end");
		char c = text.charAt(pos);
		if (c == '{') {
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			pos++;
			skip();
			if (peek('}'))
				return map;
			do {
				skip();
				String key = string();
				skip();
				expect(':');
				map.put(key, value());
				skip();
			} while (peek(','));
			expect('}');
			return map;
		}
		if (c == '[') {
			List<Object> list = new ArrayList<Object>();
			pos++;
			skip();
			if (peek(']'))
				return list;
			do {
				list.add(value());
				skip();
			} while (peek(','));
			expect(']');
			return list;
		}
		if (c == '"')
			return string();
		int start = pos;
		while (pos < text.length() && "{}[],: \t\r\n".indexOf(text.charAt(pos)) < 0)
			pos++;
		String word = text.substring(start, pos);
		if (word.equals("null"))
			return null;
		if (word.equals("true") || word.equals("false") || word.matches("-?\\d+(\\.\\d+)?([eE][+-]?\\d+)?"))
			return word;
		throw error("unexpected value [" + word + "]");
	}

	private String string() throws CatalogException {
		expect('"');
		StringBuilder sb = new StringBuilder();
		while (pos < text.length() && text.charAt(pos) != '"') {
			char c = text.charAt(pos++);
			if (c == '\\' && pos < text.length()) {
				char e = text.charAt(pos++);
				switch (e) {
				case 'n': sb.append('\n'); break;
				case 't': sb.append('\t'); break;
				case 'r': sb.append('\r'); break;
				case 'b': sb.append('\b'); break;
				case 'f': sb.append('\f'); break;
				case 'u': sb.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16)); pos += 4; break;
				default: sb.append(e);
				}
			} else {
				sb.append(c);
			}
		}
		expect('"');
		return sb.toString();
	}

	private void skip() {
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos)))
			pos++;
	}

	private boolean peek(char c) {
		if (pos < text.length() && text.charAt(pos) == c) {
			pos++;
			return true;
		}
		return false;
	}

	private void expect(char c) throws CatalogException {
		if (!peek(c))
			throw error("'" + c + "' expected");
	}

	private CatalogException error(String what) {
		return new CatalogException("JsonRowMapper", "The response is not valid JSON: " + what + " at position " + pos + ".");
	}
}
