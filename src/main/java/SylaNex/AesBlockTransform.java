package SylaNex;

/**
 * Block transform working on 8-byte blocks.
 */
class AesBlockTransform extends BlockTransform {
	/**
	 * The expanded key schedule for blocks.
	 */
	private int[] keySchedule = new int[32];
	
	/**
	 * Creates the transformer based on the secret key and IV provided.
	 * 
	 * @param key The secret key.
	 * @param salt Contains the IV for this cipher.
	 */
	AesBlockTransform(byte[] key, byte[] salt, int mode, int p) {
		// Both size arguments are 8, matching the 8-byte blocks.
		super(salt, 8, 8, mode, p);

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
