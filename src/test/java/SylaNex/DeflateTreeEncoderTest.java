/*
 * Checks how DeflateTreeEncoder turns a table of code lengths into tokens: runs of a repeated
 * length become token 16, zero runs become 17 or 18, and each gets an extra value and bit count.
 * It also checks how the tokens are counted into a HuffmanTree and written through a BitWriter.
 */
package SylaNex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import org.junit.Test;

public class DeflateTreeEncoderTest {
	/**
	 * Sets lengths directly and tokenizes, so the tests control the input table without running
	 * the rest of the encoder.
	 */
	private static DeflateTreeEncoder tokenized(byte... lengths) {
		DeflateTreeEncoder encoder = new DeflateTreeEncoder(lengths.length, 15);
		encoder.lengths = lengths;
		encoder.tokenize();
		return encoder;
	}

	@Test
	public void runsBecomeRepeatTokensCountedAndWrittenWithTheirCanonicalCodes() {
		// Indexes 0 to 4 hold 8: one literal 8, then 16 for four repeats, extra value 4 - 3 = 1 in
		// 2 bits. Indexes 5 to 8 are four zeros: 17, extra value 4 - 3 = 1 in 3 bits. Index 9 is a
		// literal 5. Indexes 10 to 21 are twelve zeros: 18, extra value 12 - 11 = 1 in 7 bits.
		// Index 22 is a literal 5. The two zeros at 23 and 24 give no token, so count is 6.
		byte[] lengths = new byte[25];
		Arrays.fill(lengths, 0, 5, (byte) 8);
		lengths[9] = 5;
		lengths[22] = 5;
		DeflateTreeEncoder encoder = tokenized(lengths);
		assertEquals(6, encoder.count);
		assertArrayEquals(new byte[] {8, 16, 17, 5, 18, 5}, Arrays.copyOf(encoder.tokens, 6));
		assertArrayEquals(new int[] {0, 1, 1, 0, 1, 0}, Arrays.copyOf(encoder.extraValues, 6));
		assertArrayEquals(new int[] {0, 2, 3, 0, 7, 0}, Arrays.copyOf(encoder.extraBits, 6));

		HuffmanTree codes = new HuffmanTree(19, 7);
		encoder.countCodes(codes);
		// Two literal 5 tokens and one 18 token, so the frequencies are 2 and 1.
		assertEquals(2, codes.frequencies[5]);
		assertEquals(1, codes.frequencies[18]);
		// Canonical codes: 5 = 00, 8 = 01, 16 = 10, 17 = 110, 18 = 111, each sent from its first bit.
		codes.lengths[5] = codes.lengths[8] = codes.lengths[16] = 2;
		codes.lengths[17] = codes.lengths[18] = 3;
		BitWriter out = new BitWriter();
		encoder.writeTo(out, codes);
		// Bits in order, a byte a group: 01 10 10 11 | 0 100 00 11 | 1 1000000 | 00
		assertEquals(26, out.bitCount);
		assertArrayEquals(new byte[] {(byte) 0xD6, (byte) 0xC2, 0x03, 0}, Arrays.copyOf(out.bytes, 4));
	}

	@Test
	public void zeroRunsStopAt138AndAnAllZeroTableKeepsOneToken() {
		// 140 zeros then a 1: token 18 covers 138 zeros with extra value 138 - 11 = 127, and the
		// two zeros left over are sent as literal zeros.
		byte[] lengths = new byte[141];
		lengths[140] = 1;
		DeflateTreeEncoder encoder = tokenized(lengths);
		assertArrayEquals(new byte[] {18, 0, 0, 1}, Arrays.copyOf(encoder.tokens, encoder.count));
		assertEquals(127, encoder.extraValues[0]);

		// A table of 30 zeros still yields one token, not none.
		assertEquals(1, tokenized(new byte[30]).count);
	}

	@Test
	public void aSecondTokenizeStartsAgainFromTheCurrentLengths() {
		// The first table gives tokens that a second tokenize must discard. The new table
		// 5,0,0,0,6 gives 5, then 17 for three zeros, then 6, with count 3.
		DeflateTreeEncoder encoder = tokenized((byte) 3, (byte) 4);
		encoder.lengths = new byte[] {5, 0, 0, 0, 6};
		encoder.tokenize();
		assertArrayEquals(new byte[] {5, 17, 6}, Arrays.copyOf(encoder.tokens, encoder.count));
	}
}
