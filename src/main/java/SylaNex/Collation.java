package SylaNex;

/**
 * A collation of text columns: the five bytes TDS sends for it (locale id and flags, then sort
 * id), read as one number.
 */
public class Collation {
	/** The collation of the daemon's text: locale 0x0409, case-insensitive, accent-sensitive. */
	public static final long LATIN1_GENERAL_CI_AS = 0x0904D00000L;

	private final long id;

	public Collation(long id) {
		this.id = id;
	}

	public long getId() {
		return id;
	}
}
