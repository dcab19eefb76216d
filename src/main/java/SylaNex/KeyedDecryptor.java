package SylaNex;

/**
 * Triple DES decryption: the encryptor's transform with its mode moved to the decrypting modes.
 */
class KeyedDecryptor extends KeyedEncryptor {
	KeyedDecryptor(byte[] key, byte[] salt, int mode, int p) {
		super(key, salt, mode + 2, p);
	}
}
