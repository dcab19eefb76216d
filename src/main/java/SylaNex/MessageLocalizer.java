package SylaNex;

/**
 * Fills a message, in the language MessageFormatter holds, with its {0}, {1}... parameters.
 */
public class MessageLocalizer {
	/** The one language the message tables translate to. */
	public static final String LOCALIZED_LANGUAGE = "ja";

	public static String format(LocalizedMessages messages, String text, Object... params) {
		String result = messages.localize(MessageFormatter.getLanguage(), text);
		for (int i = 0; params != null && i < params.length; i++)
			result = result.replace("{" + i + "}", String.valueOf(params[i]));
		return result;
	}

	public static CatalogException createException(LocalizedMessages messages, String key, String message, Object... params) {
		return new CatalogException(key, format(messages, message, params));
	}
}
