package SylaNex;

import java.util.HashMap;
import java.util.Map;

/**
 * The options given on the command line, each with its value ("" for a flag).
 */
public class CommandLineOptions {
	private final Map<String, String> values = new HashMap<String, String>();

	void put(String name, String value) {
		values.put(name, value);
	}

	public boolean has(String name) {
		return values.containsKey(name);
	}

	public String get(String name, String defaultValue) {
		String v = values.get(name);
		return v == null ? defaultValue : v;
	}
}
