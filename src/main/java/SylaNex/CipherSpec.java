package SylaNex;

/**
 * Base of a symmetric cipher spec: its legal key sizes, key, cipher mode and padding.
 */
public abstract class CipherSpec {
	protected KeySizeRange[] legalKeySizes;
	protected int keySize;
	protected byte[] keyData;
	/** 1 is CBC, 2 is ECB. */
	protected int cipherMode = 1;
	/** 1 is no padding, 2 is PKCS7. */
	protected int paddingMode = 2;

	public abstract CryptoTransform createEncryptor(byte[] key, byte[] iv) throws CryptoException;

	public abstract CryptoTransform createDecryptor(byte[] key, byte[] iv) throws CryptoException;

	/**
	 * Sets the key, whose size must be one of the legal sizes.
	 * 
	 * @param key The key byte array.
	 */
	public void setKey(byte[] key) throws CryptoException {
		for (KeySizeRange range : legalKeySizes) {
			if (range.contains(key.length * 8)) {
				keyData = key.clone();
				keySize = key.length * 8;
				return;
			}
		}
		throw new CryptoException("Key size " + key.length * 8 + " is not legal for this cipher.");
	}

	/**
	 * Gives each byte of the 8-byte block at offset odd parity in its lowest bit, as DES keys carry it.
	 */
	protected static void adjustKeyBlock(byte[] key, int offset) {
		for (int i = offset; i < offset + 8; i++)
			key[i] = (byte) ((key[i] & 0xFE) | (Integer.bitCount(key[i] & 0xFE) + 1) % 2);
	}
}
