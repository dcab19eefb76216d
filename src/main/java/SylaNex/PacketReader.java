package SylaNex;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

/**
 * Reads the bytes of a TDS message: little-endian numbers, with big-endian ones where the
 * protocol asks for them. Reading past the end fails.
 */
public class PacketReader {
	private final ByteBuffer buffer;
	private int marked = 0;

	public PacketReader(byte[] data) {
		buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
	}

	public int readByte() {
		return buffer.get() & 0xFF;
	}

	public int readShort() {
		return buffer.getShort() & 0xFFFF;
	}

	public int readShortBE() {
		return Short.reverseBytes(buffer.getShort()) & 0xFFFF;
	}

	public int readInt() {
		return buffer.getInt();
	}

	public int readIntBE() {
		return Integer.reverseBytes(buffer.getInt());
	}

	public long readLong() {
		return buffer.getLong();
	}

	public byte[] readBytes(int length) {
		byte[] b = new byte[length];
		buffer.get(b);
		return b;
	}

	public void readFully(byte[] b, int length) {
		buffer.get(b, 0, length);
	}

	/** length bytes of single-byte text. */
	public String readString(int length) {
		return decode(readBytes(length), 0, length, Charsets.DEFAULT);
	}

	/** The rest of the message as UCS-2 text. */
	public String readToEnd() {
		int length = buffer.remaining();
		return decode(readBytes(length), 0, length, Charsets.UNICODE);
	}

	public boolean hasRemaining() {
		return buffer.hasRemaining();
	}

	public void mark() {
		marked = buffer.position();
	}

	public void reset() {
		buffer.position(marked);
	}

	public void seek(int position) {
		buffer.position(position);
	}

	public void skip(int count) {
		buffer.position(buffer.position() + count);
	}

	public static String decode(byte[] b, int offset, int length, Charset charset) {
		return new String(b, offset, length, charset);
	}
}
