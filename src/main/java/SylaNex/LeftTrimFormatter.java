package SylaNex;

/**
 * Removes the leading blanks of a value.
 */
public class LeftTrimFormatter {
	public String format(String value, String[] args) {
		return value == null ? null : value.replaceFirst("^\\s+", "");
	}
}
