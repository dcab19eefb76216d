package SylaNex;

/**
 * A SQL batch request: its headers and its text.
 */
public class ReturnValue {
	public DataChunk headers;
	public String text;
}
