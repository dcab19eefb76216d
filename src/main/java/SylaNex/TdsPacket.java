package SylaNex;

/**
 * A TDS packet: its header and the bytes that follow it.
 */
public class TdsPacket {
	public final PacketHeader header;
	public byte[] payload;

	public TdsPacket(PacketHeader header) {
		this.header = header;
	}
}
