package SylaNex;

/**
 * The identifying number of a StateBlock, an INTEGER (tag 2): value holds its two's complement bytes.
 */
class IdentityBlock extends StateBase {
	public IdentityBlock() {
		tag = 2;
		value = new byte[] {0};
	}
}
