package SylaNex;

import java.io.IOException;

/**
 * A failure while reading a stream, with a numeric code.
 */
class StreamException extends ErrorUtil {
	StreamException(int code, String message) {
		super(code, message);
	}

	StreamException(IOException cause) {
		super(305, describe(cause));
		initCause(cause);
	}
}
