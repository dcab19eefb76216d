package SylaNex;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The character sets of TDS text: UCS-2 for names and N-types, and the code page of the
 * default collation (Latin1_General) for single-byte text.
 */
public class Charsets {
	public static final Charset UNICODE = StandardCharsets.UTF_16LE;
	public static final Charset DEFAULT = Charset.forName("windows-1252");
}
