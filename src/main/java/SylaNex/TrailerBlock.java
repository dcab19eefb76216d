package SylaNex;

/**
 * The last required block of a StateBlock: a SEQUENCE (tag 48) whose value holds its encoded elements.
 */
class TrailerBlock extends StateBase {
	public TrailerBlock() {
		tag = 48;
	}
}
