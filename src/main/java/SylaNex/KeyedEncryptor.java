package SylaNex;

/**
 * Triple DES transform (encrypt, decrypt, encrypt) for 16- and 24-byte keys. The inherited
 * schedule holds the first key; a 16-byte key uses the first key again as the third.
 */
class KeyedEncryptor extends DesBlockTransform {
	private int[] secondSchedule = new int[32];
	private int[] thirdSchedule = new int[32];

	KeyedEncryptor(byte[] key, byte[] iv, int mode, int padding) {
		super(key, iv, mode, padding);
		BlockCipherCore.expandKey(key, 8, secondSchedule);
		BlockCipherCore.expandKey(key, key.length == 24 ? 16 : 0, thirdSchedule);
	}

	/**
	 * Encrypts with the first key, decrypts with the second and encrypts with the third; decrypting
	 * runs these steps backwards.
	 */
	@Override
	protected void processBlock() throws Exception {
		if (mode != 4 && mode != 3) {
			super.processBlock();
			BlockCipherCore.reverseTransform(block, secondSchedule);
			BlockCipherCore.forwardTransform(block, thirdSchedule);
		} else {
			BlockCipherCore.reverseTransform(block, thirdSchedule);
			BlockCipherCore.forwardTransform(block, secondSchedule);
			super.processBlock();
		}
	}
}
