package SylaNex;

/**
 * The type of a column or parameter as TDS describes it: its type byte, its length (or size),
 * and the precision, scale and collation the type may carry.
 */
public class SqlType {
	public byte tag;
	public long value;
	public short precision;
	public short scale;
	public Collation collation;
}
