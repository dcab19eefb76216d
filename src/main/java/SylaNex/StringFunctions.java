package SylaNex;

/**
 * String work shared by the SQL functions.
 */
public class StringFunctions {
	/** Replaces every occurrence of args[0] in value with args[1]. */
	public String replace(String value, String[] args) {
		return value.replace(args[0], args[1]);
	}
}
