package SylaNex;

/**
 * Triple DES cipher spec accepting keys of 128 to 192 bits in 64-bit steps.
 */
public class TripleDesCipherSpec extends CipherSpec {
	public TripleDesCipherSpec() {
		// Only 128-bit and 192-bit keys are legal, and 128 is the default.
		legalKeySizes = new KeySizeRange[] {
			new KeySizeRange(128, 192, 64)	
		};
		keySize = 128;
	}
	
	/**
	 * Creates an encryption instance based on the current spec with the provided key and IV.
	 * 
	 * @param key The key to use for encryption.
	 * @param iv The IV to use for encryption.
	 * 
	 * @return The encryption instance.
	 */
	@Override
	public CryptoTransform createEncryptor(byte[] key, byte[] iv) throws CryptoException {
		// Uses the cipher mode and padding set on this spec at the time of the call.
		return new KeyedEncryptor(key, iv, cipherMode, paddingMode);
	}
	
	/**
	 * Creates a decryption instance based on the current spec with the provided key and IV.
	 * 
	 * @param key The key to use for decryption.
	 * @param iv The IV to use for decryption.
	 * 
	 * @return The decryption instance.
	 */
	@Override
	public CryptoTransform createDecryptor(byte[] key, byte[] iv) throws CryptoException {
		return new KeyedDecryptor(key, iv, cipherMode, paddingMode);
	}
	
	/**
	 * Sets the key for this cipher spec and adjusts each of its 8-byte blocks.
	 * 
	 * @param key The key byte array.
	 */
	@Override
	public void setKey(byte[] key) throws CryptoException {
		super.setKey(key);
		
		// A 16-byte key has two 8-byte blocks adjusted; a 24-byte key gets a third at offset 16.
		adjustKeyBlock(keyData, 0);
		adjustKeyBlock(keyData, 8);
		if(keyData.length == 24)
			adjustKeyBlock(keyData, 16);
	}
}
