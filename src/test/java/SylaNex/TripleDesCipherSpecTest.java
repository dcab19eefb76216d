/*
 * Checks TripleDesCipherSpec against the JDK's DESede cipher: CBC with PKCS5 padding in both
 * directions for 16- and 24-byte keys, decryption fed in pieces, and ECB without padding. It also
 * checks a corrupted padding byte and the key rules of setKey. Each expected ciphertext comes from
 * jdk, so equal output means the same bytes the JDK produces.
 */
package SylaNex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.junit.Test;

public class TripleDesCipherSpecTest {
	/**
	 * Eight bytes, one DES block, as CBC needs.
	 */
	private static final byte[] IV = "8 bytes!".getBytes();
	/**
	 * 47 bytes, so PKCS5 padding adds one byte to make six blocks of 8.
	 */
	private static final byte[] MESSAGE = "A message that spans several eight-byte blocks.".getBytes();

	private static byte[] key(int length) {
		// Bytes i * 37 + 11, truncated to 8 bits, so every call with the same length gives the
		// same key.
		byte[] key = new byte[length];
		for (int i = 0; i < length; i++)
			key[i] = (byte) (i * 37 + 11);
		return key;
	}

	private static byte[] jdk(String transformation, byte[] key, byte[] data) throws Exception {
		// The JDK takes only 24-byte keys; a 16-byte key is the first 8 bytes again as the third key.
		byte[] full = Arrays.copyOf(key, 24);
		if (key.length == 16)
			System.arraycopy(key, 0, full, 16, 8);
		Cipher cipher = Cipher.getInstance(transformation);
		SecretKeySpec spec = new SecretKeySpec(full, "DESede");
		// ECB takes no IV, so only the other modes get one.
		if (transformation.contains("ECB"))
			cipher.init(Cipher.ENCRYPT_MODE, spec);
		else
			cipher.init(Cipher.ENCRYPT_MODE, spec, new IvParameterSpec(IV));
		return cipher.doFinal(data);
	}

	@Test
	public void encryptsLikeTheJdksTripleDesAndDecryptsBackWithBothKeySizes() throws Exception {
		for (int length : new int[] {16, 24}) {
			TripleDesCipherSpec spec = new TripleDesCipherSpec();
			byte[] encrypted = spec.createEncryptor(key(length), IV).digest(MESSAGE, 0, MESSAGE.length);
			assertArrayEquals(jdk("DESede/CBC/PKCS5Padding", key(length), MESSAGE), encrypted);
			assertArrayEquals(MESSAGE, spec.createDecryptor(key(length), IV).digest(encrypted, 0, encrypted.length));
		}
	}

	@Test
	public void decryptsBlockByBlockKeepingTheLastBlockForItsPaddingAndCanBeReused() throws Exception {
		byte[] encrypted = jdk("DESede/CBC/PKCS5Padding", key(24), MESSAGE);
		CryptoTransform decryptor = new TripleDesCipherSpec().createDecryptor(key(24), IV);
		for (int run = 0; run < 2; run++) {
			byte[] out = new byte[encrypted.length];
			// hashInto holds back the last block because it carries the padding, so the 48
			// encrypted bytes give 40 here.
			int written = decryptor.hashInto(encrypted, 0, encrypted.length, out, 0);
			assertEquals(encrypted.length - 8, written);
			// A digest with no new input decrypts the held block and strips its padding, giving
			// the last 7 bytes. The second run shows the decryptor starts over after that.
			byte[] last = decryptor.digest(encrypted, 0, 0);
			System.arraycopy(last, 0, out, written, last.length);
			assertArrayEquals(MESSAGE, Arrays.copyOf(out, written + last.length));
		}
	}

	@Test
	public void ecbWithoutPaddingMatchesTheJdkAndRefusesPartialBlocks() throws Exception {
		TripleDesCipherSpec spec = new TripleDesCipherSpec();
		spec.cipherMode = 2;
		spec.paddingMode = 1;
		// 40 bytes are five whole blocks; 39 leave a partial block that nothing pads, so it is
		// refused.
		byte[] data = Arrays.copyOf(MESSAGE, 40);
		assertArrayEquals(jdk("DESede/ECB/NoPadding", key(16), data), spec.createEncryptor(key(16), null).digest(data, 0, 40));
		try {
			spec.createEncryptor(key(16), null).digest(data, 0, 39);
			fail();
		} catch (CryptoException expected) {
		}
	}

	@Test
	public void wrongPaddingIsRefused() throws Exception {
		byte[] encrypted = jdk("DESede/CBC/PKCS5Padding", key(24), MESSAGE);
		// Changing the last ciphertext byte changes the whole decrypted last block, so its padding
		// no longer checks out.
		encrypted[encrypted.length - 1] ^= 1;
		try {
			new TripleDesCipherSpec().createDecryptor(key(24), IV).digest(encrypted, 0, encrypted.length);
			fail();
		} catch (CryptoException expected) {
		}
	}

	@Test
	public void setKeyTakesOnlyLegalSizesAndGivesEachKeyByteOddParity() throws Exception {
		TripleDesCipherSpec spec = new TripleDesCipherSpec();
		spec.setKey(key(24));
		// keySize counts bits, so 24 bytes give 192.
		assertEquals(192, spec.keySize);
		for (int i = 0; i < 24; i++) {
			// Only the low bit of each byte may change, and it is set so that the count of one
			// bits is odd.
			assertEquals(1, Integer.bitCount(spec.keyData[i] & 0xFF) % 2);
			assertEquals(key(24)[i] & 0xFE, spec.keyData[i] & 0xFE);
		}
		try {
			// An 8-byte key is not a legal size.
			spec.setKey(key(8));
			fail();
		} catch (CryptoException expected) {
		}
	}
}
