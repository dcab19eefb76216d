package SylaNex;

/**
 * Holds the language that messages are given in.
 */
public class MessageFormatter {
	private static String language = "en";

	public static void setLanguage(String lang) {
		language = lang == null ? "en" : lang;
	}

	public static String getLanguage() {
		return language;
	}
}
