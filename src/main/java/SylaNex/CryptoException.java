package SylaNex;

/**
 * An error raised by a cipher or digest.
 */
public class CryptoException extends Exception {
	public CryptoException(String message) {
		super(message);
	}
}
