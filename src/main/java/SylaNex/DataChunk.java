package SylaNex;

/**
 * The ALL_HEADERS block that starts a request: its first header, the transaction descriptor
 * (type 2) or the raw data of another type.
 */
public class DataChunk {
	public long totalLength;
	public long headerLength;
	public int headerType;
	public long transactionDescriptor;
	public int outstandingRequestCount;
	public byte[] data;
}
