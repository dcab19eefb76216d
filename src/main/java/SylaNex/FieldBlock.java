package SylaNex;

/**
 * A block of fields of a StateBlock: a SEQUENCE (tag 48) whose value holds its encoded elements.
 */
class FieldBlock extends StateBase {
	public FieldBlock() {
		tag = 48;
	}
}
