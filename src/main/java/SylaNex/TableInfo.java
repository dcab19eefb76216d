package SylaNex;

/**
 * An RPC request: the procedure, by name or by id, its option flags and its parameters.
 */
public class TableInfo {
	public DataChunk headers;
	public short procId;
	public String procName;
	public short optionFlags;
	public ColumnEntry[] params;
}
