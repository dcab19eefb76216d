package SylaNex;

/**
 * A transaction manager request: its type and the values that type carries.
 */
public class RpcParam {
	public DataChunk headers;
	public short requestType;
	public byte[] dtcData;
	public byte isolationLevel;
	public String transactionName;
	public byte flags;
}
