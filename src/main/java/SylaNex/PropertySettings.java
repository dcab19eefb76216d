/*
 * Presents a multi-valued, case-insensitive PropertyTable through the single-value Settings
 * interface. Every write goes through checkWritable, so after setReadOnly(true) the set, add and
 * remove calls throw, while reads still work.
 */
package SylaNex;

import java.util.List;

/**
 * Settings kept in a PropertyTable; a read-only view refuses changes.
 */
public class PropertySettings implements Settings {
	private final PropertyTable properties;
	private boolean readOnly = false;

	public PropertySettings() {
		this(new PropertyTable());
	}

	public PropertySettings(PropertyTable properties) {
		// The table is held, not copied, so changes made through either side are seen by both.
		this.properties = properties;
	}

	public PropertyTable getProperties() {
		return properties;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public String get(String name) {
		List<String> v = properties.values(name);
		// Only the first value is returned, so values added later are reachable only through count
		// and getAt.
		return v == null || v.isEmpty() ? null : v.get(0);
	}

	public void set(String name, String value) {
		checkWritable();
		properties.set(name, value);
	}

	/** Adds one more value to the name. */
	public void add(String name, String value) {
		checkWritable();
		properties.add(name, value);
	}

	public String[] getNames(String pattern) {
		return properties.names(pattern).toArray(new String[0]);
	}

	public int count(String name) {
		List<String> v = properties.values(name);
		return v == null ? 0 : v.size();
	}

	public String getAt(String name, int index) {
		return properties.values(name).get(index);
	}

	public void remove(String pattern) {
		checkWritable();
		// names builds a new list before the loop runs, so removing entries does not change what
		// is being iterated.
		for (String n : properties.names(pattern))
			properties.remove(n);
	}

	private void checkWritable() {
		if (readOnly)
			throw new UnsupportedOperationException("These settings are read-only.");
	}
}
