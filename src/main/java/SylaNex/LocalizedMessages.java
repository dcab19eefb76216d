package SylaNex;

/**
 * A table of message texts: the text for a language, or the default text.
 */
public interface LocalizedMessages {
	String localize(String language, String defaultText);
}
