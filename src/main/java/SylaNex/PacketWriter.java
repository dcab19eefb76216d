package SylaNex;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * Collects the bytes of a TDS message: little-endian numbers, with big-endian ones where the
 * protocol asks for them.
 */
public class PacketWriter extends ByteArrayOutputStream {
	public void writeByte(int b) {
		write(b);
	}

	public void writeShort(int v) {
		write(v);
		write(v >>> 8);
	}

	public void writeShortBE(int v) {
		write(v >>> 8);
		write(v);
	}

	public void writeInt(int v) {
		writeShort(v);
		writeShort(v >>> 16);
	}

	public void writeIntBE(int v) {
		writeShortBE(v >>> 16);
		writeShortBE(v);
	}

	public void writeLong(long v) {
		writeInt((int) v);
		writeInt((int) (v >>> 32));
	}

	@Override
	public void write(byte[] b) {
		write(b, 0, b.length);
	}

	public static byte[] encode(String s, Charset charset) {
		return s.getBytes(charset);
	}
}
