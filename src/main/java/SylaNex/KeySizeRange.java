package SylaNex;

/**
 * Legal key sizes in bits: from min to max in steps of skip.
 */
public class KeySizeRange {
	private final int min;
	private final int max;
	private final int skip;

	public KeySizeRange(int min, int max, int skip) {
		this.min = min;
		this.max = max;
		this.skip = skip;
	}

	public boolean contains(int bits) {
		return bits >= min && bits <= max && (bits - min) % skip == 0;
	}
}
