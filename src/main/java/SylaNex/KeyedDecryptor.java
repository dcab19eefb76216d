package SylaNex;

/**
 * Triple DES decryption: the encryptor's transform with its mode moved to the decrypting modes.
 */
class KeyedDecryptor extends KeyedEncryptor {
	KeyedDecryptor(byte[] key, byte[] iv, int mode, int padding) {
		super(key, iv, mode + 2, padding);
	}
}
