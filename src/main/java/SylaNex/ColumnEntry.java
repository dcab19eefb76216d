package SylaNex;

/**
 * A parameter of an RPC request: its name, status flags, type and value. The parameters of a
 * request are the arguments of the daemon's command.
 */
public class ColumnEntry {
	public String name;
	public byte status;
	public SqlType type;
	public Object value;
}
