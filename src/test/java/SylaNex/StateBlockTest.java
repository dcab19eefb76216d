/*
 * Encodes a StateBlock to DER through DataStream, checks the exact bytes, and decodes them back.
 * The outer SEQUENCE holds an optional [0] block, an INTEGER, five SEQUENCEs (the last being the
 * trailer) and optional [1] to [3] blocks. Decoding truncated or mistyped input must fail with
 * error code 280.
 */
package SylaNex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import org.junit.Test;

public class StateBlockTest {
	/**
	 * Serializes the block into a fresh stream and returns its bytes.
	 */
	private static byte[] write(StateBlock block) throws ErrorUtil {
		DataStream out = new DataStream();
		block.writeTo(out);
		return StateBase.bytes(out);
	}

	private static StateBlock read(byte[] der) throws ErrorUtil {
		StateBlock block = new StateBlock();
		block.readFrom(new DataStream(der, 0, der.length));
		return block;
	}

	@Test
	public void writesAndReadsBackWithoutOptionalBlocks() throws ErrorUtil {
		StateBlock block = new StateBlock();
		// Without [0], the encoding starts directly with the INTEGER.
		block.block160.setPresent(false);
		block.identityBlock.value = new byte[] {5};
		byte[] der = write(block);
		// SEQUENCE of 13 bytes: INTEGER 5, then five empty SEQUENCEs.
		assertArrayEquals(new byte[] {48, 13, 2, 1, 5, 48, 0, 48, 0, 48, 0, 48, 0, 48, 0}, der);

		StateBlock back = read(der);
		assertFalse(back.block160.present);
		// The [1] to [3] blocks are absent unless set present.
		assertFalse(back.block161.isPresent() || back.block162.isPresent() || back.block163.isPresent());
		assertArrayEquals(new byte[] {5}, back.identityBlock.value);
	}

	@Test
	public void writesAndReadsBackWithEveryOptionalBlockAndALongLength() throws ErrorUtil {
		StateBlock block = new StateBlock();
		block.block160.source.value = new byte[] {2};
		// The trailer's 200 bytes are written as the SEQUENCE's content, so they must already be
		// valid DER: an OCTET STRING header with long-form length 197, then 197 content bytes.
		block.trailerBlock.value = new byte[200];
		block.trailerBlock.value[0] = 4; // OCTET STRING of 197 bytes
		block.trailerBlock.value[1] = (byte) 0x81;
		block.trailerBlock.value[2] = (byte) 197;
		block.block161.setPresent(true);
		block.block162.setPresent(true);
		// BIT STRING content: 7 unused bits, then 0x80, a single set bit.
		block.block162.value = new byte[] {7, (byte) 0x80};
		block.block163.setPresent(true);
		byte[] der = write(block);
		// 5 ([0] INTEGER) + 3 + 4 * 2 + 203 (trailer, long form) + 5 + 6 + 5 = 235 content bytes.
		assertEquals(238, der.length);
		// 235 exceeds 127, so the outer length takes the long form 0x81 235 and the total is 3 +
		// 235 = 238. [0] wraps INTEGER 2, and the INTEGER left unset encodes as 0.
		assertArrayEquals(new byte[] {48, (byte) 0x81, (byte) 235, (byte) 160, 3, 2, 1, 2, 2, 1, 0}, Arrays.copyOf(der, 11));
		// The trailer starts at offset 19, after the 3-byte header, the 5-byte [0], the 3-byte
		// INTEGER and four empty SEQUENCEs.
		assertArrayEquals(new byte[] {48, (byte) 0x81, (byte) 200, 4, (byte) 0x81, (byte) 197}, Arrays.copyOfRange(der, 19, 25));
		// The last 16 bytes are [1] and [3] as empty BIT STRINGs (zero unused bits) and [2]
		// holding its value.
		assertArrayEquals(new byte[] {(byte) 161, 3, 3, 1, 0, (byte) 162, 4, 3, 2, 7, (byte) 0x80, (byte) 163, 3, 3, 1, 0},
				Arrays.copyOfRange(der, 222, 238));

		StateBlock back = read(der);
		assertTrue(back.block160.present && back.block161.isPresent() && back.block162.isPresent() && back.block163.isPresent());
		assertArrayEquals(new byte[] {2}, back.block160.source.value);
		assertArrayEquals(block.trailerBlock.value, back.trailerBlock.value);
		assertArrayEquals(new byte[] {7, (byte) 0x80}, back.block162.value);
	}

	@Test
	public void truncatedOrMisplacedElementsAreRefused() throws ErrorUtil {
		StateBlock block = new StateBlock();
		block.block160.setPresent(false);
		byte[] der = write(block);
		// Dropping the last byte leaves the outer length promising more than is there.
		expectError(Arrays.copyOf(der, der.length - 1));
		der[2] = 4; // the INTEGER becomes an OCTET STRING
		expectError(der);
	}

	/**
	 * Passes only if decoding throws ErrorUtil with code 280.
	 */
	private static void expectError(byte[] der) {
		try {
			read(der);
			fail();
		} catch (ErrorUtil e) {
			assertEquals(280, e.code);
		}
	}
}
