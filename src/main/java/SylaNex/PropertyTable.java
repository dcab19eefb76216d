package SylaNex;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Named values in the order they were first set. A name is found whatever its case, keeps the
 * spelling it was first set with, and may hold several values.
 */
public class PropertyTable {
	private final Map<String, String> names = new LinkedHashMap<String, String>();
	private final Map<String, List<String>> values = new LinkedHashMap<String, List<String>>();

	public List<String> values(String name) {
		return values.get(name.toLowerCase());
	}

	public void add(String name, String value) {
		String key = name.toLowerCase();
		if (!values.containsKey(key)) {
			names.put(key, name);
			values.put(key, new ArrayList<String>());
		}
		values.get(key).add(value);
	}

	public void set(String name, String value) {
		remove(name);
		add(name, value);
	}

	public void remove(String name) {
		names.remove(name.toLowerCase());
		values.remove(name.toLowerCase());
	}

	/** The names matching a pattern: "*" for all, "prefix*" for those starting so, else one name. */
	public List<String> names(String pattern) {
		List<String> result = new ArrayList<String>();
		String p = pattern.toLowerCase();
		for (Map.Entry<String, String> e : names.entrySet()) {
			if (p.endsWith("*") ? e.getKey().startsWith(p.substring(0, p.length() - 1)) : e.getKey().equals(p))
				result.add(e.getValue());
		}
		return result;
	}

	/** Replaces this table's values with a copy of another's. */
	public void setProperties(PropertyTable other) {
		names.clear();
		values.clear();
		for (String n : other.names("*"))
			for (String v : other.values(n))
				add(n, v);
	}
}
