/*
 * Builds protocol error texts by putting the given value into a fixed English sentence; none of
 * these methods translates the text or escapes the value.
 */
package SylaNex;

/**
 * The texts of the daemon's protocol errors.
 */
public class MessageCatalog {
	public static final String USER_REQUIRED = "This request needs a user: log in with one, or name one in the request.";

	public static String unknownCommand(String command) {
		return "Unknown command: " + command + ".";
	}

	public static String typeNotSupported(String type) {
		return "The data type " + type + " is not supported.";
	}

	public static String invalidType(byte type) {
		return "Invalid data type: " + type + ".";
	}

	public static String invalidData(String types) {
		return "Invalid data for " + types + ".";
	}

	public static String invalidOption(byte option) {
		// A byte prints as a signed decimal, so a wire value of 0xC8 reads as -56.
		return "Invalid pre-login option: " + option + ".";
	}

	public static String invalidRequestType(short type) {
		return "Invalid request type: " + type + ".";
	}

	public static String notSupportedBelow(String action, String version) {
		return "Cannot " + action + " with TDS version " + version + ".";
	}
}
