package SylaNex;

/**
 * An error of the daemon's protocol, with the number a client is sent in its error token.
 */
public class ProtocolException extends ErrorUtil {
	public ProtocolException(int code, String message) {
		super(code, message);
	}
}
