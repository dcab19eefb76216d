package SylaNex;

/**
 * A set of named values, each name holding one value or several.
 */
public interface Settings {
	/** The first value of the name, or null. */
	String get(String name);

	/** Replaces every value of the name with this one. */
	void set(String name, String value);

	/** The names matching "*", "prefix*" or one exact name. */
	String[] getNames(String pattern);

	int count(String name);

	String getAt(String name, int index);

	/** Removes the names matching the pattern. */
	void remove(String pattern);
}
