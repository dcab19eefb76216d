package SylaNex;

/**
 * The settings of a StateBlock: a SEQUENCE (tag 48) whose value holds its encoded elements.
 */
class SettingsBlock extends StateBase {
	public SettingsBlock() {
		tag = 48;
	}
}
