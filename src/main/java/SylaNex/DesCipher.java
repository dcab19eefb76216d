/*
 * Wraps javax.crypto Triple DES (DESede) in CBC mode with PKCS5 padding, building a fresh Cipher
 * from the given key and IV on every call. The byte-array methods process a whole buffer in one
 * doFinal. The stream methods read 1 MB chunks, write each update to dest and finish with doFinal,
 * so padding is added or removed only at the end.
 */
package SylaNex;

import java.io.InputStream;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {
	public static byte[] encrypt(byte[] sourceData, byte[] secretKey, byte[] iv) throws Exception {
		SecretKeySpec specKey = new SecretKeySpec(secretKey, "DESede");
		Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, specKey, new IvParameterSpec(iv));
		return cipher.doFinal(sourceData);
	}
	
	public static byte[] decrypt(byte[] sourceData, byte[] secretKey, byte[] iv) throws Exception {
		SecretKeySpec specKey = new SecretKeySpec(secretKey, "DESede");
		Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, specKey, new IvParameterSpec(iv));
		return cipher.doFinal(sourceData);
	}

	/**
	 * Encrypts header followed by all of src into dest. Each non-null entry of check is reset,
	 * then fed the header and every chunk in the order they enter the cipher. digest is called on
	 * each entry before the final block is written.
	 */
	public static void encryptStream(byte[] header, InputStream src, OutputStream dest, byte[] secretKey, byte[] iv, DigestBase[] check) throws Exception {
		SecretKeySpec specKey = new SecretKeySpec(secretKey, "DESede");
		Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, specKey, new IvParameterSpec(iv));
		
		cipher.getBlockSize();
		
		for (int i = 0; i < check.length; i++) {
			if (check[i] != null) {
				check[i].reset();
				check[i].hashInto(header, 0, header.length, header, 0);
			}
		}

		dest.write(cipher.update(header));
		
		int bytesRead;
		byte[] buff = new byte[1048576];
		// read returns -1 at end of stream, which ends the loop; update can return fewer bytes
		// than it was given while it holds back a partial block.
		while ((bytesRead = src.read(buff)) > 0) {
			for (int i = 0; i < check.length; i++) {
				if (check[i] != null) {
					check[i].hashInto(buff, 0, bytesRead, buff, 0);
				}
			}
			dest.write(cipher.update(buff, 0, bytesRead));
		}

		for (int i = 0; i < check.length; i++) {
			if (check[i] != null) {
				check[i].digest(buff, 0, 0);
			}
		}
		dest.write(cipher.doFinal());
	}
	
	public static void decryptStream(InputStream src, OutputStream dest, byte[] secretKey, byte[] iv) throws Exception {
		SecretKeySpec specKey = new SecretKeySpec(secretKey, "DESede");
		Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, specKey, new IvParameterSpec(iv));
		
		int bytesRead;
		byte[] buff = new byte[1048576];
		while ((bytesRead = src.read(buff)) > 0) {
			dest.write(cipher.update(buff, 0, bytesRead));
		}
		dest.write(cipher.doFinal());
	}
	
	public static int getBlockSize(byte[] secretKey, byte[] iv) throws Exception {
		SecretKeySpec specKey = new SecretKeySpec(secretKey, "DESede");
		Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, specKey, new IvParameterSpec(iv));
		
		return cipher.getBlockSize();
	}
}
