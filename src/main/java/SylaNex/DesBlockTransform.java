package SylaNex;

/**
 * DES block transform working on 8-byte blocks.
 */
class DesBlockTransform extends BlockTransform {
	/**
	 * The expanded key schedule for blocks.
	 */
	private int[] keySchedule = new int[32];
	
	/**
	 * Creates the transformer based on the secret key and IV provided.
	 * 
	 * @param key The secret key.
	 * @param iv The IV for this cipher.
	 */
	DesBlockTransform(byte[] key, byte[] iv, int mode, int padding) {
		// Both size arguments are 8, matching the 8-byte blocks.
		super(iv, 8, 8, mode, padding);

		// The 32-entry schedule is expanded once and reused for every block.
		BlockCipherCore.expandKey(key, 0, keySchedule);
		
		canTransformMultipleBlocks = true;
		
		canReuseTransform = true;
	}

	/**
	 * Transforms the internal block according to the mode.
	 */
	@Override
	protected void processBlock() throws Exception {
		// Modes 3 and 4 run the reverse transform; every other mode runs forward.
		if(mode != 4 && mode != 3) {
			BlockCipherCore.forwardTransform(block, keySchedule);	
		} else {
			BlockCipherCore.reverseTransform(block, keySchedule);
		}
	}
}
