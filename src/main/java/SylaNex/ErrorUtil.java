package SylaNex;

/**
 * An error with a numeric code, and the text that describes any error to a client.
 */
public class ErrorUtil extends RuntimeException {
	public final int code;

	public ErrorUtil(int code, String message) {
		super(message);
		this.code = code;
	}

	/** The message of e, or its class name when it has none. */
	public static String describe(Throwable e) {
		return e.getMessage() != null ? e.getMessage() : e.getClass().getName();
	}
}
