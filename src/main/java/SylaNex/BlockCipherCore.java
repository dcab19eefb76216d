/*
 * Encrypts and decrypts single 8-byte blocks with DES. expandKey must fill a 32-entry schedule
 * before forwardTransform or reverseTransform can use it. The schedule is the only state passed
 * between those calls; the permutation tables are built once in the static block. Every step is a
 * bit permutation done by permute on a long, with the most significant bit numbered 1.
 */
package SylaNex;

/**
 * The DES block function (FIPS 46-3) on 8-byte blocks. A key schedule holds the 16 round keys
 * of 48 bits, each as two 24-bit entries.
 */
class BlockCipherCore {
	private static final byte[] PC1 = {
		57, 49, 41, 33, 25, 17, 9, 1, 58, 50, 42, 34, 26, 18, 10, 2, 59, 51, 43, 35, 27, 19, 11, 3, 60, 52, 44, 36,
		63, 55, 47, 39, 31, 23, 15, 7, 62, 54, 46, 38, 30, 22, 14, 6, 61, 53, 45, 37, 29, 21, 13, 5, 28, 20, 12, 4
	};
	private static final byte[] PC2 = {
		14, 17, 11, 24, 1, 5, 3, 28, 15, 6, 21, 10, 23, 19, 12, 4, 26, 8, 16, 7, 27, 20, 13, 2,
		41, 52, 31, 37, 47, 55, 30, 40, 51, 45, 33, 48, 44, 49, 39, 56, 34, 53, 46, 42, 50, 36, 29, 32
	};
	private static final byte[] P = {
		16, 7, 20, 21, 29, 12, 28, 17, 1, 15, 23, 26, 5, 18, 31, 10, 2, 8, 24, 14, 32, 27, 3, 9, 19, 13, 30, 6, 22, 11, 4, 25
	};
	// The eight S-boxes, 4 rows of 16 hex digits each.
	private static final String SBOX =
		"E4D12FB83A6C5907" + "0F74E2D1A6CB9538" + "41E8D62BFC973A50" + "FC8249175B3EA06D" +
		"F18E6B34972DC05A" + "3D47F28EC01A69B5" + "0E7BA4D158C6932F" + "D8A13F42B67C05E9" +
		"A09E63F51DC7B428" + "D709346A285ECBF1" + "D6498F30B12C5AE7" + "1AD069874FE3B52C" +
		"7DE3069A1285BC4F" + "D8B56F03472C1AE9" + "A690CB7DF13E5284" + "3F06A1D8945BC72E" +
		"2C417AB6853FD0E9" + "EB2C47D150FA3986" + "421BAD78F9C5630E" + "B8C71E2D6F09A453" +
		"C1AF92680D34E75B" + "AF427C9561DE0B38" + "9EF528C3704A1DB6" + "432C95FABE17608D" +
		"4B2EF08D3C975A61" + "D0B7491AE35C2F86" + "14BDC37EAF680592" + "6BD814A7950FE23C" +
		"D2846FB1A93E50C7" + "1FD8A374C56B0E92" + "7B419CE206ADF358" + "21E74A8DFC90356B";
	/**
	 * IP and FP are computed in the static block rather than listed, and FP is built there as the
	 * inverse of IP.
	 */
	private static final byte[] IP = new byte[64];
	private static final byte[] FP = new byte[64];
	/**
	 * E lists 48 positions taken from the 32-bit right half, so some bits are used twice.
	 */
	private static final byte[] E = new byte[48];

	static {
		for (int i = 0; i < 64; i++) {
			// For example, i = 0 gives 58, i = 1 gives 50, and i = 8 gives 60; from i = 32 on the
			// base drops to 49, so i = 32 gives 57.
			IP[i] = (byte) ((i < 32 ? 58 : 49) + 2 * (i / 8) - 8 * (i % 8));
			// If IP moves bit i+1 to position IP[i], FP moves it back, so FP undoes IP.
			FP[IP[i] - 1] = (byte) (i + 1);
		}
		// For example, i = 0 gives (0 + 0 + 31) % 32 + 1 = 32 and i = 1 gives 1, so each group of
		// six wraps around the 32 bits.
		for (int i = 0; i < 48; i++)
			E[i] = (byte) ((4 * (i / 6) + i % 6 + 31) % 32 + 1);
	}

	/**
	 * Expands the 8-byte key at offset into the 32-entry schedule.
	 */
	static void expandKey(byte[] key, int offset, int[] schedule) {
		// PC1 yields 56 bits, and C is the upper 28 bits and D the lower 28.
		long cd = permute(read(key, offset), 64, PC1);
		long c = cd >>> 28, d = cd & 0xFFFFFFF;
		for (int round = 0; round < 16; round++) {
			// The shifts add up to 4·1 + 12·2 = 28, so after round 15 both halves have made one
			// full 28-bit turn.
			int shift = round < 2 || round == 8 || round == 15 ? 1 : 2;
			c = (c << shift | c >>> (28 - shift)) & 0xFFFFFFF;
			d = (d << shift | d >>> (28 - shift)) & 0xFFFFFFF;
			long roundKey = permute(c << 28 | d, 56, PC2);
			// The 48-bit round key is stored as two 24-bit ints, and transform joins them again as
			// (high << 24 | low).
			schedule[2 * round] = (int) (roundKey >>> 24);
			schedule[2 * round + 1] = (int) (roundKey & 0xFFFFFF);
		}
	}

	/** Encrypts the 8-byte block in place. */
	static void forwardTransform(byte[] block, int[] schedule) {
		transform(block, schedule, false);
	}

	/** Decrypts the 8-byte block in place. */
	static void reverseTransform(byte[] block, int[] schedule) {
		transform(block, schedule, true);
	}

	private static void transform(byte[] block, int[] schedule, boolean reverse) {
		long data = permute(read(block, 0), 64, IP);
		long left = data >>> 32, right = data & 0xFFFFFFFFL;
		for (int round = 0; round < 16; round++) {
			// Decryption is the same network with the round keys in reverse order.
			int k = reverse ? 15 - round : round;
			long x = permute(right, 32, E) ^ ((long) schedule[2 * k] << 24 | schedule[2 * k + 1]);
			long f = 0;
			for (int s = 0; s < 8; s++) {
				// This takes the s-th 6-bit group of the 48-bit value, beginning at the top.
				int six = (int) (x >>> (42 - 6 * s)) & 63;
				// The row is the outer two bits (bit 5 moved to bit 1, plus bit 0), and the column
				// is the middle four bits. For example, six = 33 (binary 100001) gives row 3 and
				// column 0, which is character 64·s + 48.
				f = f << 4 | Character.digit(SBOX.charAt(64 * s + 16 * ((six >> 4 & 2) | (six & 1)) + (six >> 1 & 15)), 16);
			}
			long next = left ^ permute(f, 32, P);
			left = right;
			right = next;
		}
		// The halves are joined swapped, so the last round's swap is undone before FP.
		data = permute(right << 32 | left, 64, FP);
		for (int i = 7; i >= 0; i--, data >>>= 8)
			block[i] = (byte) data;
	}

	/**
	 * This reads big-endian, so it needs offset + 8 bytes to be present.
	 */
	private static long read(byte[] bytes, int offset) {
		long value = 0;
		for (int i = 0; i < 8; i++)
			value = value << 8 | (bytes[offset + i] & 0xFF);
		return value;
	}

	/** Picks the bits that table numbers from 1, the most significant of width bits. */
	private static long permute(long value, int width, byte[] table) {
		long out = 0;
		for (byte bit : table)
			out = out << 1 | (value >>> (width - bit) & 1);
		return out;
	}
}
