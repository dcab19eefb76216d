/*
 * Round-trips TDS values through TdsCodec: each case writes a column type description and a value,
 * then reads the type back and reads the value through it. Further tests pin the exact bytes of
 * DATETIME, MONEY and GUID values, RPC option flags, return-value flags, text values and column
 * metadata at TDS 7.1. The last test checks that XML is refused.
 */
package SylaNex;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.UUID;

import org.junit.Test;

/** The value encodings TdsCodec reads and writes through ValueReader and ValueWriter. */
public class TdsCodecTest {
	static final long V = TdsCodec.TDS_VERSION_7_4;

	/**
	 * Builds a type from its tag, length, precision and scale; every type gets the same Latin1
	 * collation.
	 */
	static SqlType type(int tag, int length, int precision, int scale) {
		SqlType t = new SqlType();
		t.tag = (byte) tag;
		t.value = length;
		t.precision = (short) precision;
		t.scale = (short) scale;
		t.collation = CollationRegistry.forId(Collation.LATIN1_GENERAL_CI_AS);
		return t;
	}

	/** The value written with its type description, then read back through that description. */
	static Object roundTrip(SqlType type, Object value) {
		PacketWriter w = new PacketWriter();
		TdsCodec.writeColumnType(w, V, type);
		TdsCodec.writeValueWithType(w, V, type, value);
		PacketReader r = new PacketReader(w.toByteArray());
		Object read = TdsCodec.readValueForType(r, V, TdsCodec.readColumnType(r, V));
		// The reader must end exactly where the writer stopped, so a value that consumes too few
		// or too many bytes fails here.
		assertFalse(r.hasRemaining());
		return read;
	}

	@Test
	public void readsBackEachTypeAsWritten() {
		// Each pair is a TDS type tag and a value, and the value read back must be equal to it.
		// For boxed numbers that means the same class: 4- and 8-byte INTN give Integer and Long,
		// and the unsigned one-byte tag 48 gives 200 as a Short. Tag 98, sql_variant, carries both
		// a long and a string, and nulls come back as null.
		Object[][] cases = {
			{ type(38, 4, 0, 0), -5 }, { type(38, 8, 0, 0), -5L }, { type(38, 4, 0, 0), null },
			{ type(127, 0, 0, 0), Long.MIN_VALUE }, { type(52, 0, 0, 0), (short) -2 }, { type(48, 0, 0, 0), (short) 200 },
			{ type(109, 8, 0, 0), -1.5 }, { type(59, 0, 0, 0), 2.5f }, { type(104, 1, 0, 0), true },
			{ type(110, 8, 0, 0), new BigDecimal("-12.3456") }, { type(122, 0, 0, 0), new BigDecimal("7.0001") },
			{ type(111, 8, 0, 0), Timestamp.valueOf("2015-06-30 13:45:10.33") }, { type(58, 0, 0, 0), Timestamp.valueOf("1950-01-02 03:04:00") },
			{ type(40, 0, 0, 0), java.sql.Date.valueOf("2015-06-30") }, { type(41, 5, 0, 7), LocalTime.of(13, 45, 10, 123456700) }, { type(41, 3, 0, 0), LocalTime.of(13, 45, 10) },
			{ type(42, 7, 0, 3), Timestamp.valueOf("2015-06-30 13:45:10.123") }, { type(106, 9, 18, 2), new BigDecimal("-12345.67") },
			{ type(36, 16, 0, 0), UUID.fromString("01020304-0506-0708-090a-0b0c0d0e0f10") }, { type(-25, 8000, 0, 0), null },
			{ type(-89, 8000, 0, 0), "café" }, { type(98, 0, 0, 0), 42L }, { type(98, 0, 0, 0), "text" },
		};
		// The failure message names the tag and value of the failing case.
		for (Object[] c : cases)
			assertEquals(((SqlType) c[0]).tag + ": " + c[1], c[1], roundTrip((SqlType) c[0], c[1]));
	}

	@Test
	public void writesTheWireLayoutOfTdsValues() {
		PacketWriter w = new PacketWriter();
		// A DATETIME of length 8 is a 4-byte day count from 1900-01-01, then a 4-byte count of
		// 1/300 seconds, both little-endian. After the length byte 8, 1900-01-02 gives day 1, and
		// one second gives 300, stored as bytes 44 and 1.
		ValueWriter.writeDateTimeN(w, 8, (short) 0, (short) 0, Timestamp.valueOf("1900-01-02 00:00:01"));
		// MONEY counts ten-thousandths, so -0.0001 is -1, written as eight 0xFF bytes.
		ValueWriter.writeMoney(w, new BigDecimal("-0.0001"));
		// A GUID is preceded by its length 16; the first three groups are stored byte-reversed and
		// the last eight bytes in order.
		ValueWriter.writeGuid(w, "01020304-0506-0708-090a-0b0c0d0e0f10");
		assertArrayEquals(new byte[] { 8, 1, 0, 0, 0, 44, 1, 0, 0, -1, -1, -1, -1, -1, -1, -1, -1,
			16, 4, 3, 2, 1, 6, 5, 8, 7, 9, 10, 11, 12, 13, 14, 15, 16 }, w.toByteArray());
	}

	@Test
	public void readsAndWritesFlagsTextPointersAndUserTypesAsTheSpecDoes() {
		PacketWriter w = SessionTest.rpc("p");
		// Option flags 2 follow the procedure name as a little-endian short.
		w.write(new byte[] { 2, 0 });
		assertEquals(TdsCodec.PROC_FLAG_2, TdsCodec.readRpcRequest(new PacketReader(w.toByteArray()), V).optionFlags);
		w = new PacketWriter();
		TdsCodec.writeReturnValue(w, V, (short) 1, "", (byte) 1, 0, (short) 1, type(38, 4, 0, 0), 5);
		// In the RETURNVALUE token, the flags come after the token byte, the two-byte ordinal, the
		// empty name's length byte, the status and the four-byte user type. That puts the flags 1
		// at offsets 9 and 10.
		assertArrayEquals(new byte[] { 1, 0 }, Arrays.copyOfRange(w.toByteArray(), 9, 11));
		// Tag 99 with the largest text length is written and read back through the general value
		// methods.
		SqlType ntext = type(99, 0x7FFFFFFE, 0, 0);
		w = new PacketWriter();
		TdsCodec.writeValue(w, V, ntext.tag, ntext.collation, (int) ntext.value, (short) 0, (short) 0, "hi");
		assertEquals("hi", TdsCodec.readValueOrNull(new PacketReader(w.toByteArray()), V, ntext.tag, ntext.collation, (int) ntext.value, (short) 0, (short) 0));
		w = new PacketWriter();
		// A column count of 1 precedes the column; both writing and reading use the 7.1 layout.
		w.writeShort(1);
		TdsCodec.writeColumnMeta(w, TdsCodec.TDS_VERSION_7_1, null, "c", 0, type(-25, 8000, 0, 0), (short) 1);
		assertEquals("c", TdsCodec.readColumnMetadata(new PacketReader(w.toByteArray()), TdsCodec.TDS_VERSION_7_1).entries[0].name);
	}

	@Test
	public void refusesTheTypesItDoesNotDescribe() {
		try {
			// Tag -15 is refused with a ProtocolException whose message names XMLTYPE.
			roundTrip(type(-15, 0, 0, 0), "<a/>");
			fail();
		} catch (ProtocolException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("XMLTYPE"));
		}
	}
}
