package SylaNex;

/**
 * The INTEGER (tag 2) inside a BlockHeader: value holds its two's complement bytes.
 */
class DataSource extends StateBase {
	public DataSource() {
		tag = 2;
		value = new byte[] {0};
	}
}
