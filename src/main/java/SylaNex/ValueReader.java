/*
 * Decodes TDS values from a PacketReader, one public method per type, most of them passing a fixed
 * or length-prefixed byte count to a shared private helper. For most nullable types a zero length
 * byte means null. Multi-byte counts that the code assembles itself (dates, times, decimal
 * magnitudes) are little-endian. Dates count days from the two base constants, which ValueWriter
 * also uses. The readers at the end throw a ProtocolException for types that have no decoding
 * here.
 */
package SylaNex;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.UUID;

/**
 * Reads the TDS encodings of values, names and login fields. The types that TdsCodec does not
 * support in a type description are not read as values either.
 */
public class ValueReader {
	/**
	 * Day zero of the 4- and 8-byte date-time encodings; ValueWriter counts from the same
	 * constant, so both sides agree.
	 */
	static final LocalDate BASE_DATE = LocalDate.of(1900, 1, 1);
	/**
	 * Day zero of the 3-byte day counts read by readDate and readDateTime2.
	 */
	static final LocalDate FIRST_DATE = LocalDate.of(1, 1, 1);

	/** length bytes, or null when length is the null length given. */
	private static byte[] bytes(PacketReader r, int length, int nullLength) {
		return length == nullLength ? null : r.readBytes(length);
	}

	private static String text(byte[] b, Charset charset) {
		return b == null ? null : PacketReader.decode(b, 0, b.length, charset);
	}

	private static Object unsupported(String type) {
		throw new ProtocolException(0, MessageCatalog.typeNotSupported(type));
	}

	/**
	 * Builds the number little-endian, byte by byte: the bytes 10 27 00 (hex) give 0x2710, which
	 * is 10000. Used for the 3-byte date and the variable-length time.
	 */
	private static long unsigned(PacketReader r, int length) {
		long v = 0;
		for (int i = 0; i < length; i++)
			v |= (long) r.readByte() << 8 * i;
		return v;
	}

	/**
	 * Chooses the reader by byte count; a 0 length from readIntN means null, and any count other
	 * than 0, 1, 2 or 4 reads 8 bytes.
	 */
	private static Object integer(PacketReader r, int length) {
		switch (length) {
		case 0: return null;
		case 1: return (short) r.readByte();
		case 2: return (short) r.readShort();
		case 4: return r.readInt();
		default: return r.readLong();
		}
	}

	private static Object floating(PacketReader r, int length) {
		return length == 0 ? null : length == 4 ? (Object) Float.intBitsToFloat(r.readInt()) : (Object) Double.longBitsToDouble(r.readLong());
	}

	/** Money: a count of ten-thousandths, the high half first when it is 8 bytes. */
	private static Object money(PacketReader r, int length) {
		// In the 8-byte form the first int is the high half, shifted up 32 bits, and the second is
		// masked so it stays unsigned; the count then gets 4 decimal places, so 123456 becomes
		// 12.3456.
		return length == 0 ? null : BigDecimal.valueOf(length == 4 ? r.readInt() : (long) r.readInt() << 32 | r.readInt() & 0xFFFFFFFFL, 4);
	}

	/** Days since 1900-01-01, then minutes (4 bytes) or three-hundredths of a second (8 bytes). */
	private static Object dateTime(PacketReader r, int length) {
		if (length == 0)
			return null;
		// 4-byte form: a 2-byte day count, then a 2-byte count of minutes after midnight.
		if (length == 4)
			return Timestamp.valueOf(BASE_DATE.atStartOfDay().plusDays(r.readShort()).plusMinutes(r.readShort()));
		// 8-byte form: ticks of 1/300 second become nanoseconds as ticks * 10^7 / 3, so 300 ticks
		// give 10^9 ns, which is one second.
		return Timestamp.valueOf(BASE_DATE.atStartOfDay().plusDays(r.readInt()).plusNanos(r.readInt() * 10000000L / 3));
	}

	/** A time of day in units of 10^-scale seconds. */
	private static LocalTime time(PacketReader r, int length, int scale) {
		// Converts to nanoseconds by multiplying by 10^(9 - scale): at scale 3 a stored 1500
		// becomes 1.5 s, and at scale 7 each unit is 100 ns.
		return LocalTime.ofNanoOfDay(unsigned(r, length) * (long) Math.pow(10, 9 - scale));
	}

	private static Object decimal(PacketReader r, int length, int scale) {
		if (length == 0)
			return null;
		// A sign byte of 1 means positive; any other value is read as negative.
		boolean positive = r.readByte() == 1;
		byte[] magnitude = r.readBytes(length - 1);
		BigInteger v = BigInteger.ZERO;
		// The bytes are taken from last to first, so the magnitude is little-endian: with length
		// 5, the bytes 39 30 00 00 (hex) give 12345, which at scale 2 is 123.45.
		for (int i = magnitude.length - 1; i >= 0; i--)
			v = v.shiftLeft(8).or(BigInteger.valueOf(magnitude[i] & 0xFF));
		return new BigDecimal(positive ? v : v.negate(), scale);
	}

	public static String readBVarChar(PacketReader r) {
		// The length byte counts characters of two bytes each, so it is doubled to get the byte
		// count.
		return text(r.readBytes(2 * r.readByte()), Charsets.UNICODE);
	}

	public static String readProcName(PacketReader r) {
		// Same layout as readBVarChar, but with a 2-byte character count.
		return text(r.readBytes(2 * r.readShort()), Charsets.UNICODE);
	}

	public static String readTransactionName(PacketReader r) {
		return readBVarChar(r);
	}

	public static byte[] readDtcData(PacketReader r) {
		// Here the 2-byte length counts bytes, not characters.
		return r.readBytes(r.readShort());
	}

	/** A string of length characters at offset of the login record; the position is kept. */
	public static String readLoginString(PacketReader r, int offset, int length) {
		return text(readLoginBytes(r, offset, 2 * length), Charsets.UNICODE);
	}

	public static String readLoginPassword(PacketReader r, int offset, int length) throws Exception {
		return TdsCodec.decodePassword(readLoginBytes(r, offset, 2 * length));
	}

	public static byte[] readLoginBytes(PacketReader r, int offset, int length) {
		// Marking before the seek and resetting after the read lets fields at fixed offsets be
		// read in any order without moving the reader.
		r.mark();
		r.seek(offset);
		byte[] b = r.readBytes(length);
		r.reset();
		return b;
	}

	public static Object readNull(PacketReader r) {
		return null;
	}

	public static Object readTinyInt(PacketReader r) {
		return integer(r, 1);
	}

	public static Object readSmallInt(PacketReader r) {
		return integer(r, 2);
	}

	public static Object readInteger(PacketReader r) {
		return integer(r, 4);
	}

	public static Object readBigInt(PacketReader r) {
		return integer(r, 8);
	}

	public static Object readIntN(PacketReader r) {
		return integer(r, r.readByte());
	}

	public static Object readBit(PacketReader r) {
		return r.readByte() != 0;
	}

	public static Object readBitN(PacketReader r) {
		// The first byte is a length; 0 means null, and otherwise readBit reads the value byte
		// that follows.
		return r.readByte() == 0 ? null : readBit(r);
	}

	public static Object readReal(PacketReader r) {
		return floating(r, 4);
	}

	public static Object readFloat(PacketReader r) {
		return floating(r, 8);
	}

	public static Object readFloatN(PacketReader r) {
		return floating(r, r.readByte());
	}

	public static Object readSmallMoney(PacketReader r) {
		return money(r, 4);
	}

	public static Object readMoney(PacketReader r) {
		return money(r, 8);
	}

	public static Object readMoneyN(PacketReader r) {
		return money(r, r.readByte());
	}

	public static Object readSmallDateTime(PacketReader r) {
		return dateTime(r, 4);
	}

	public static Object readDateTime(PacketReader r) {
		return dateTime(r, 8);
	}

	public static Object readDateTimeN(PacketReader r) {
		return dateTime(r, r.readByte());
	}

	/** Days since 0001-01-01 in 3 bytes. */
	public static Object readDate(PacketReader r) {
		// The first byte is the length; 0 means null, and otherwise 3 little-endian bytes of days
		// follow.
		return r.readByte() == 0 ? null : java.sql.Date.valueOf(FIRST_DATE.plusDays(unsigned(r, 3)));
	}

	public static Object readTime(PacketReader r, short scale) {
		int length = r.readByte();
		return length == 0 ? null : time(r, length, scale);
	}

	/** The time of day, then the date in 3 bytes. */
	public static Object readDateTime2(PacketReader r, short scale) {
		int length = r.readByte();
		if (length == 0)
			return null;
		// The length byte covers both parts, so the time takes length - 3 bytes and the 3-byte
		// date comes after it.
		LocalTime t = time(r, length - 3, scale);
		return Timestamp.valueOf(LocalDateTime.of(FIRST_DATE.plusDays(unsigned(r, 3)), t));
	}

	public static Object readDecimalN(PacketReader r, short precision, short scale) {
		// The length byte, which includes the sign byte, sets how many magnitude bytes decimal
		// reads; precision is not used to size anything.
		return decimal(r, r.readByte(), scale);
	}

	/** 16 bytes: three little-endian fields, then eight bytes in order. */
	public static Object readGuid(PacketReader r) {
		if (r.readByte() == 0)
			return null;
		// The first three fields are read little-endian and packed into the high 64 bits; the
		// buffer then switches to big-endian so the last eight bytes keep their order as the low
		// 64 bits.
		ByteBuffer b = ByteBuffer.wrap(r.readBytes(16)).order(ByteOrder.LITTLE_ENDIAN);
		long high = (long) b.getInt() << 32 | (b.getShort() & 0xFFFFL) << 16 | b.getShort() & 0xFFFFL;
		return new UUID(high, b.order(ByteOrder.BIG_ENDIAN).getLong());
	}

	public static Object readBigVarBinary(PacketReader r, long tdsVersion, int maxLength) {
		// A 2-byte length comes first, and a length equal to 0xFFFF marks null.
		return bytes(r, r.readShort(), 0xFFFF);
	}

	public static Object readBigBinary(PacketReader r) {
		return bytes(r, r.readShort(), 0xFFFF);
	}

	public static Object readBigVarChar(PacketReader r, Collation collation) {
		return text(bytes(r, r.readShort(), 0xFFFF), Charsets.DEFAULT);
	}

	public static Object readBigChar(PacketReader r, Collation collation) {
		return readBigVarChar(r, collation);
	}

	public static Object readNVarChar(PacketReader r) {
		return text(bytes(r, r.readShort(), 0xFFFF), Charsets.UNICODE);
	}

	public static Object readNChar(PacketReader r) {
		return readNVarChar(r);
	}

	/** Long text: its length in 4 bytes, after the text pointer TdsCodec reads. */
	public static Object readText(PacketReader r, Collation collation) {
		// The text pointer has already been read, so only the 4-byte byte count and the bytes
		// remain.
		return text(r.readBytes(r.readInt()), Charsets.DEFAULT);
	}

	public static Object readNText(PacketReader r) {
		return text(r.readBytes(r.readInt()), Charsets.UNICODE);
	}

	/**
	 * A sql_variant: its length in 4 bytes (0 for null), the base type, the type's properties
	 * (precision and scale, or length and collation), then the value; the value is read as its
	 * type, given the length byte that a sql_variant leaves out.
	 */
	public static Object readVariant(PacketReader r) {
		// The 4-byte length counts the type byte, the property-length byte, the properties and the
		// value, so the value takes length - 2 - p.length bytes.
		int length = r.readInt();
		if (length == 0)
			return null;
		byte type = (byte) r.readByte();
		byte[] p = r.readBytes(r.readByte());
		byte[] value = r.readBytes(length - 2 - p.length);
		switch (type) {
		// These type codes are returned directly: the first pair as UTF-16 text, the second pair
		// as text in the default charset, and the third pair as raw bytes.
		case -25: case -17: return text(value, Charsets.UNICODE);
		case -89: case -81: return text(value, Charsets.DEFAULT);
		case -91: case -83: return value;
		}
		PacketWriter v = new PacketWriter();
		// For these type codes the value reader expects a leading length byte, so one is built
		// from the value's size before the bytes are passed through TdsCodec.readValue.
		if (type == 36 || type >= 40 && type <= 42 || type == 106 || type == 108)
			v.writeByte(value.length);
		v.write(value);
		// With two or more property bytes, the first is passed as precision; the last property
		// byte, if there is one, is passed as scale.
		return TdsCodec.readValue(new PacketReader(v.toByteArray()), 0, type, null, 0, p.length > 1 ? p[0] : 0, p.length > 0 ? p[p.length - 1] : 0);
	}

	public static Object readUdt(PacketReader r) {
		// Each reader from here to the end throws a ProtocolException that names its type.
		return unsupported("UDTTYPE");
	}

	public static Object readXml(PacketReader r) {
		return unsupported("XMLTYPE");
	}

	public static Object readImage(PacketReader r) {
		return unsupported("IMAGETYPE");
	}

	public static Object readVarBinary(PacketReader r) {
		return unsupported("VARBINARYTYPE");
	}

	public static Object readVarChar(PacketReader r) {
		return unsupported("VARCHARTYPE");
	}

	public static Object readDateTimeOffset(PacketReader r) {
		return unsupported("DATETIMEOFFSETNTYPE");
	}

	public static Object readBinary(PacketReader r) {
		return unsupported("BINARYTYPE");
	}

	public static Object readChar(PacketReader r) {
		return unsupported("CHARTYPE");
	}

	public static Object readDecimal(PacketReader r) {
		return unsupported("DECIMALTYPE");
	}
}
