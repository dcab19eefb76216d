package SylaNex;

/**
 * The options of a StateBlock: a SEQUENCE (tag 48) whose value holds its encoded elements.
 */
class OptionsBlock extends StateBase {
	public OptionsBlock() {
		tag = 48;
	}
}
