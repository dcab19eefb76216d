package SylaNex;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One connection's properties and state. Property names are matched whatever their case.
 */
public class Connection2 {
	public String connectionUrl = "";
	public boolean keyCheckRequired = true;
	/** When above zero, the most rows a result set returns. */
	public int evaluationLimit = 0;

	private final Map<String, String> names = new LinkedHashMap<String, String>();
	private final Map<String, String> values = new LinkedHashMap<String, String>();
	private int verbosity = 1;

	public void setProperty(String name, String value) {
		String key = name.toLowerCase();
		if (!names.containsKey(key))
			names.put(key, name);
		values.put(key, value == null ? "" : value);
	}

	/** The value set under this name in any case, or "" when none is. */
	public String getProperty(String name) {
		String v = values.get(name.toLowerCase());
		return v == null ? "" : v;
	}

	/** The names as first set, in the order they were set. */
	public List<String> getPropertyNames() {
		return new ArrayList<String>(names.values());
	}

	public void initialize() throws CatalogException {
		String v = getProperty("Verbosity");
		try {
			verbosity = v.length() == 0 ? 1 : Integer.parseInt(v.trim());
		} catch (NumberFormatException e) {
			throw new CatalogException("Connection2", "The Verbosity property is not a valid integer: " + v);
		}
		log("Connection opened: " + connectionUrl, 1);
	}

	/** Appends the text to Logfile when level is within Verbosity. */
	public void log(String text, int level) {
		String file = getProperty("Logfile");
		if (file.length() == 0 || level > verbosity)
			return;
		try (FileWriter w = new FileWriter(file, true)) {
			w.write(java.time.LocalDateTime.now() + " [" + level + "] " + text + System.lineSeparator());
		} catch (IOException e) {
			// a log that cannot be written does not stop the connection
		}
	}
}
