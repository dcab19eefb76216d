package SylaNex;

/**
 * Shared default values.
 */
final class Defaults {
	static final byte[] EMPTY_BYTES = new byte[0];
}
