package SylaNex;

/**
 * The 8-byte header of a TDS packet.
 */
public class PacketHeader {
	public short type;
	/** Bit 1 marks the last packet of a message. */
	public short status;
	public int length;
	public int channel;
	public short packetNumber;
	public byte window;
}
