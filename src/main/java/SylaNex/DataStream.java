package SylaNex;

import java.util.Arrays;

/**
 * A buffer of DER bytes: written by appending, read from the front. A stream that readBlock
 * returns shares its parent's buffer.
 */
class DataStream {
	private byte[] buffer;
	private int offset;
	private int length;
	private int bitOffset;

	public DataStream() {
		this(new byte[32], 0, 0);
	}

	public DataStream(byte[] buffer, int offset, int length) {
		this.buffer = buffer;
		this.offset = offset;
		this.length = length;
	}

	public byte[] getBuffer() {
		return buffer;
	}

	public int getOffset() {
		return offset;
	}

	public int getLength() {
		return length;
	}

	/** The unused bits of the last byte, as a BIT STRING counts them; 0 when every byte is whole. */
	public int getBitOffset() {
		return bitOffset;
	}

	public void append(byte[] data, int start, int count, int bitOffset) {
		if (offset + length + count > buffer.length) {
			buffer = Arrays.copyOfRange(buffer, offset, offset + Math.max(2 * buffer.length, length + count));
			offset = 0;
		}
		System.arraycopy(data, start, buffer, offset + length, count);
		length += count;
		this.bitOffset = bitOffset;
	}

	/** Puts the tag and the DER length of all that is written so far in front of it, making it one element. */
	public void writeTag(int tag) {
		int size = 0;
		for (int rest = length; rest > 0; rest >>>= 8)
			size++;
		byte[] header = new byte[length < 128 ? 2 : 2 + size];
		header[0] = (byte) tag;
		header[1] = (byte) (length < 128 ? length : 0x80 | size);
		for (int i = 2; i < header.length; i++)
			header[i] = (byte) (length >>> 8 * (header.length - 1 - i));
		byte[] joined = new byte[header.length + length];
		System.arraycopy(header, 0, joined, 0, header.length);
		System.arraycopy(buffer, offset, joined, header.length, length);
		buffer = joined;
		offset = 0;
		length = joined.length;
	}

	/** The tag of the next element, or -1 at the end. */
	public int peekTag() {
		return length > 0 ? buffer[offset] & 0xFF : -1;
	}

	/** Reads the next element and gives its content as a stream of its own. */
	public DataStream readBlock() throws ErrorUtil {
		int end = offset + length;
		int pos = offset + 2;
		if (length < 2)
			throw new ErrorUtil(280, "DER data ends before the next element.");
		int size = buffer[pos - 1] & 0xFF;
		if (size > 127) {
			int count = size & 0x7F;
			if (count == 0 || count > 4 || pos + count > end)
				throw new ErrorUtil(280, "DER length is not valid.");
			size = 0;
			while (count-- > 0)
				size = size << 8 | buffer[pos++] & 0xFF;
		}
		if (size < 0 || size > end - pos)
			throw new ErrorUtil(280, "DER element is longer than its data.");
		DataStream block = new DataStream(buffer, pos, size);
		offset = pos + size;
		length = end - offset;
		return block;
	}

	/** Passes over what is left of the stream: bytes that no part reads. */
	public void skipPadding() {
		offset += length;
		length = 0;
	}
}
