/*
 * Encodes values into a PacketWriter as the counterpart of ValueReader, with the same base dates
 * and byte layouts. Nullable fixed-size types go through present, which writes the length byte (0
 * for null) and tells the caller whether to write the value. Types with a 2-byte length mark null
 * with 0xFFFF, and long text marks it with a single 0 byte. Money and decimal values are rebuilt
 * from their string form, so a numeric string or any Number works there. The last nine writers
 * throw a ProtocolException.
 */
package SylaNex;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.UUID;

/**
 * Writes values, names and strings in their TDS encodings, as ValueReader reads them. The types
 * that TdsCodec does not support in a type description are not written as values either.
 */
public class ValueWriter {
	private static void unsupported(String type) {
		throw new ProtocolException(0, MessageCatalog.typeNotSupported(type));
	}

	/** Writes the length byte of a nullable type, 0 for null; true when a value follows. */
	private static boolean present(PacketWriter w, int length, Object v) {
		// The length byte is written even for null, as 0, so the reader's length check sees the
		// null.
		w.writeByte(v == null ? 0 : length);
		return v != null;
	}

	/** Bytes after a 2-byte length, 0xFFFF for null. */
	private static void shortBytes(PacketWriter w, byte[] b) {
		// A length of 0xFFFF means null, the same null length that ValueReader.bytes is given.
		w.writeShort(b == null ? 0xFFFF : b.length);
		if (b != null)
			w.write(b);
	}

	private static byte[] encode(Object v, Charset charset) {
		return v == null ? null : PacketWriter.encode(v.toString(), charset);
	}

	/**
	 * Writes the low length bytes of v, least significant first: 10000 with length 3 gives 10 27
	 * 00 (hex). Any higher bytes are dropped.
	 */
	private static void unsigned(PacketWriter w, int length, long v) {
		for (int i = 0; i < length; i++)
			w.writeByte((int) (v >>> 8 * i));
	}

	private static void integer(PacketWriter w, int length, Object v) {
		unsigned(w, length, ((Number) v).longValue());
	}

	private static void floating(PacketWriter w, int length, Object v) {
		if (length == 4)
			w.writeInt(Float.floatToIntBits(((Number) v).floatValue()));
		else
			w.writeLong(Double.doubleToLongBits(((Number) v).doubleValue()));
	}

	private static void money(PacketWriter w, int length, Object v) {
		// Shifts the value four decimal places and rounds half up to whole ten-thousandths:
		// "12.34567" becomes 123456.7, which rounds to 123457.
		long units = new BigDecimal(v.toString()).movePointRight(4).setScale(0, RoundingMode.HALF_UP).longValue();
		// The 8-byte form writes the high 32 bits first, the order that ValueReader.money reads.
		if (length == 8)
			w.writeInt((int) (units >>> 32));
		w.writeInt((int) units);
	}

	private static LocalDateTime dateTime(Object v) {
		// A LocalDateTime is used as it is; any other value is cast to java.util.Date and
		// converted through its milliseconds, so other types fail the cast.
		return v instanceof LocalDateTime ? (LocalDateTime) v : new Timestamp(((java.util.Date) v).getTime()).toLocalDateTime();
	}

	private static void dateTime(PacketWriter w, int length, Object v) {
		LocalDateTime t = dateTime(v);
		// Days are counted from 1900-01-01, the same base that ValueReader.dateTime adds to.
		long days = ChronoUnit.DAYS.between(ValueReader.BASE_DATE, t.toLocalDate());
		if (length == 4) {
			w.writeShort((int) days);
			// The 4-byte form keeps only whole minutes and drops the seconds: 13:45:50 is written
			// as 825.
			w.writeShort(t.getHour() * 60 + t.getMinute());
		} else {
			w.writeInt((int) days);
			// Nanoseconds become 1/300-second ticks, rounded: noon, which is 43200 s, gives
			// 12960000 ticks.
			w.writeInt((int) Math.round(t.toLocalTime().toNanoOfDay() * 3 / 10000000.0));
		}
	}

	private static void time(PacketWriter w, int length, int scale, Object v) {
		LocalTime t = v instanceof LocalTime ? (LocalTime) v : dateTime(v).toLocalTime();
		// Integer division cuts the value down to the scale: at scale 3, 1.5004 s is written as
		// 1500.
		unsigned(w, length, t.toNanoOfDay() / (long) Math.pow(10, 9 - scale));
	}

	private static void date(PacketWriter w, Object v) {
		// Writes the days since 0001-01-01 in 3 little-endian bytes; the value is converted
		// through dateTime, so a LocalTime fails here.
		unsigned(w, 3, ChronoUnit.DAYS.between(ValueReader.FIRST_DATE, dateTime(v).toLocalDate()));
	}

	public static void writeBVarChar(PacketWriter w, String s) {
		String t = s == null ? "" : s;
		// The length byte counts characters, not bytes, to match readBVarChar, which doubles it; a
		// null string is written as empty.
		w.writeByte(t.length());
		w.write(PacketWriter.encode(t, Charsets.UNICODE));
	}

	public static void writeUsVarChar(PacketWriter w, String s) {
		String t = s == null ? "" : s;
		// Same layout, with a 2-byte character count.
		w.writeShort(t.length());
		w.write(PacketWriter.encode(t, Charsets.UNICODE));
	}

	public static void writeBVarBytes(PacketWriter w, byte[] b) {
		// A null array writes only a 0 length.
		w.writeByte(b == null ? 0 : b.length);
		if (b != null)
			w.write(b);
	}

	public static void writeNull(PacketWriter w, Object v) {
	}

	public static void writeTinyInt(PacketWriter w, Object v) {
		integer(w, 1, v);
	}

	public static void writeSmallInt(PacketWriter w, Object v) {
		integer(w, 2, v);
	}

	public static void writeInteger(PacketWriter w, Object v) {
		integer(w, 4, v);
	}

	public static void writeBigInt(PacketWriter w, Object v) {
		integer(w, 8, v);
	}

	public static void writeIntN(PacketWriter w, int maxLength, short precision, short scale, Object v) {
		// maxLength serves both as the length byte and as the number of value bytes written.
		if (present(w, maxLength, v))
			integer(w, maxLength, v);
	}

	public static void writeBit(PacketWriter w, Object v) {
		// Only Boolean.TRUE is written as 1; any other value, Boolean.FALSE included, is written
		// as 0.
		w.writeByte(Boolean.TRUE.equals(v) ? 1 : 0);
	}

	public static void writeBitN(PacketWriter w, int maxLength, Object v) {
		// A present value always gets a length byte of 1, whatever maxLength is.
		if (present(w, 1, v))
			writeBit(w, v);
	}

	public static void writeReal(PacketWriter w, Object v) {
		floating(w, 4, v);
	}

	public static void writeFloat(PacketWriter w, Object v) {
		floating(w, 8, v);
	}

	public static void writeFloatN(PacketWriter w, int maxLength, short precision, short scale, Object v) {
		if (present(w, maxLength, v))
			floating(w, maxLength, v);
	}

	public static void writeSmallMoney(PacketWriter w, Object v) {
		money(w, 4, v);
	}

	public static void writeMoney(PacketWriter w, Object v) {
		money(w, 8, v);
	}

	public static void writeMoneyN(PacketWriter w, int maxLength, short precision, short scale, Object v) {
		if (present(w, maxLength, v))
			money(w, maxLength, v);
	}

	public static void writeSmallDateTime(PacketWriter w, Object v) {
		dateTime(w, 4, v);
	}

	public static void writeDateTime(PacketWriter w, Object v) {
		dateTime(w, 8, v);
	}

	public static void writeDateTimeN(PacketWriter w, int maxLength, short precision, short scale, Object v) {
		if (present(w, maxLength, v))
			dateTime(w, maxLength, v);
	}

	public static void writeDate(PacketWriter w, Object v) {
		if (present(w, 3, v))
			date(w, v);
	}

	public static void writeTime(PacketWriter w, int maxLength, short scale, Object v) {
		if (present(w, maxLength, v))
			time(w, maxLength, scale, v);
	}

	/** The time of day in maxLength - 3 bytes, then the date. */
	public static void writeDateTime2(PacketWriter w, int maxLength, short scale, Object v) {
		if (present(w, maxLength, v)) {
			// The time takes maxLength - 3 bytes because the length byte also counts the 3 date
			// bytes, which is how readDateTime2 splits them.
			time(w, maxLength - 3, scale, v);
			date(w, v);
		}
	}

	/** A sign byte (1 for positive), then the unscaled magnitude in maxLength - 1 bytes. */
	public static void writeDecimalN(PacketWriter w, int maxLength, short precision, short scale, Object v) {
		if (present(w, maxLength, v)) {
			// The value is rounded half up to the column scale before its unscaled digits are
			// taken.
			BigDecimal d = new BigDecimal(v.toString()).setScale(scale, RoundingMode.HALF_UP);
			w.writeByte(d.signum() < 0 ? 0 : 1);
			// toByteArray is big-endian, so the loop reverses it and pads with zeros: 123.45 at
			// scale 2 is 12345, bytes 30 39, written as 39 30 00 00 for maxLength 5.
			byte[] m = d.unscaledValue().abs().toByteArray();
			for (int i = 0; i < maxLength - 1; i++)
				w.writeByte(i < m.length ? m[m.length - 1 - i] : 0);
		}
	}

	public static void writeGuid(PacketWriter w, Object v) {
		if (present(w, 16, v)) {
			UUID u = UUID.fromString(v.toString());
			long high = u.getMostSignificantBits();
			ByteBuffer b = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
			// The first three fields go out little-endian and the last eight bytes big-endian, the
			// layout that readGuid reverses.
			b.putInt((int) (high >>> 32)).putShort((short) (high >>> 16)).putShort((short) high);
			w.write(b.order(ByteOrder.BIG_ENDIAN).putLong(u.getLeastSignificantBits()).array());
		}
	}

	public static void writeBigVarBinary(PacketWriter w, long tdsVersion, int maxLength, short precision, short scale, Object v) {
		// The value must be a byte[] or null; null is written as the 0xFFFF length.
		shortBytes(w, (byte[]) v);
	}

	public static void writeBigBinary(PacketWriter w, int maxLength, short precision, short scale, Object v) {
		shortBytes(w, (byte[]) v);
	}

	public static void writeBigVarChar(PacketWriter w, long tdsVersion, Collation collation, int maxLength, short precision, short scale, Object v) {
		// Any value is written from its toString in the default charset.
		shortBytes(w, encode(v, Charsets.DEFAULT));
	}

	public static void writeBigChar(PacketWriter w, Collation collation, int maxLength, short precision, short scale, Object v) {
		shortBytes(w, encode(v, Charsets.DEFAULT));
	}

	public static void writeNVarChar(PacketWriter w, long tdsVersion, int maxLength, short precision, short scale, Object v) {
		shortBytes(w, encode(v, Charsets.UNICODE));
	}

	public static void writeNChar(PacketWriter w, int maxLength, short precision, short scale, Object v) {
		shortBytes(w, encode(v, Charsets.UNICODE));
	}

	/** Long text: a null is an empty text pointer; a value, after the pointer TdsCodec writes, has a 4-byte length. */
	private static void longText(PacketWriter w, byte[] b) {
		if (b == null) {
			// A single 0 byte is an empty text pointer, which stands for null.
			w.writeByte(0);
		} else {
			w.writeInt(b.length);
			w.write(b);
		}
	}

	public static void writeText(PacketWriter w, Collation collation, int maxLength, short precision, short scale, Object v) {
		longText(w, encode(v, Charsets.DEFAULT));
	}

	public static void writeNText(PacketWriter w, int maxLength, short precision, short scale, Object v) {
		longText(w, encode(v, Charsets.UNICODE));
	}

	/** A sql_variant of a whole number (bigint), another number (float) or text (nvarchar). */
	public static void writeVariant(PacketWriter w, int maxLength, short precision, short scale, Object v) {
		if (v == null) {
			// A total length of 0 is what readVariant reads as null.
			w.writeInt(0);
			return;
		}
		PacketWriter value = new PacketWriter();
		if (v instanceof Integer || v instanceof Long || v instanceof Short || v instanceof Byte) {
			// Whole numbers are written as 8 bytes under type code 127 with no property bytes, so
			// readVariant finds a value of length - 2 bytes.
			value.writeByte(127);
			value.writeByte(0);
			integer(value, 8, v);
		} else if (v instanceof Number) {
			// Any other Number, such as Double or BigDecimal, is written as an 8-byte double under
			// type code 62.
			value.writeByte(62);
			value.writeByte(0);
			floating(value, 8, v);
		} else {
			// Any non-number is written as UTF-16 text from its toString.
			byte[] text = encode(v, Charsets.UNICODE);
			value.writeByte(-25);
			// The property-length byte of 7 covers the 2-byte maximum length and the collation
			// info written after it.
			value.writeByte(7);
			value.writeShort(8000);
			TdsCodec.writeCollationInfo(value, 0, CollationRegistry.forId(Collation.LATIN1_GENERAL_CI_AS));
			value.write(text);
		}
		// The total length counts the type byte and the property bytes as well as the value,
		// because readVariant subtracts them.
		w.writeInt(value.size());
		w.write(value.toByteArray());
	}

	public static void writeUdt(PacketWriter w, int maxLength, short precision, short scale, Object v) {
		// Each writer from here to the end throws a ProtocolException that names its type, so
		// nothing is written.
		unsupported("UDTTYPE");
	}

	public static void writeXml(PacketWriter w, int maxLength, short precision, short scale, Object v) {
		unsupported("XMLTYPE");
	}

	public static void writeImage(PacketWriter w, int maxLength, short precision, short scale, Object v) {
		unsupported("IMAGETYPE");
	}

	public static void writeVarBinary(PacketWriter w, int maxLength, short precision, short scale, Object v) {
		unsupported("VARBINARYTYPE");
	}

	public static void writeVarChar(PacketWriter w, int maxLength, short precision, short scale, Object v) {
		unsupported("VARCHARTYPE");
	}

	public static void writeDateTimeOffset(PacketWriter w, int maxLength, short precision, short scale, Object v) {
		unsupported("DATETIMEOFFSETNTYPE");
	}

	public static void writeBinary(PacketWriter w, int maxLength, short precision, short scale, Object v) {
		unsupported("BINARYTYPE");
	}

	public static void writeChar(PacketWriter w, int maxLength, short precision, short scale, Object v) {
		unsupported("CHARTYPE");
	}

	public static void writeDecimal(PacketWriter w, int maxLength, short precision, short scale, Object v) {
		unsupported("DECIMALTYPE");
	}
}
