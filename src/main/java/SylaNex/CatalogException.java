package SylaNex;

/**
 * An error raised by the engine: a code naming where it arose and a message for the user.
 */
public class CatalogException extends Exception {
	private final String code;

	public CatalogException(String code, String message) {
		super(message);
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
