/*
 * Checks that DesCipher can encrypt a header and a data stream and decrypt them back, while
 * filling an array of DigestBase checks over header plus data. It also checks that
 * DigestBase.create refuses a digest name it does not know.
 */
package SylaNex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import org.junit.Test;

public class DesCipherTest {
	@Test
	public void streamRoundTripsWithSha1AndMd5ChecksOfHeaderAndData() throws Exception {
		byte[] header = "header".getBytes();
		byte[] data = new byte[5000];
		// i % 251 cycles through the values 0 to 250, so the 5000 data bytes are not all the same.
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) (i % 251);
		// The key is 24 bytes and the IV 8 bytes.
		byte[] key = "twenty-four byte key!!!!".getBytes();
		byte[] iv = "8 bytes!".getBytes();
		// DigestBase.create() with no name yields SHA-1, as the assertion on checks[0] shows. The
		// null slot between the two digests must not make encryptStream fail.
		DigestBase[] checks = {DigestBase.create(), null, DigestBase.create("MD5")};

		ByteArrayOutputStream encrypted = new ByteArrayOutputStream();
		DesCipher.encryptStream(header, new ByteArrayInputStream(data), encrypted, key, iv, checks);
		ByteArrayOutputStream decrypted = new ByteArrayOutputStream();
		// Decryption takes no header argument, yet its output must start with the header, so the
		// header travels inside the encrypted stream.
		DesCipher.decryptStream(new ByteArrayInputStream(encrypted.toByteArray()), decrypted, key, iv);

		ByteArrayOutputStream expected = new ByteArrayOutputStream();
		expected.write(header);
		expected.write(data);
		assertArrayEquals(expected.toByteArray(), decrypted.toByteArray());
		assertArrayEquals(MessageDigest.getInstance("SHA-1").digest(expected.toByteArray()), checks[0].getBuffer());
		assertArrayEquals(MessageDigest.getInstance("MD5").digest(expected.toByteArray()), checks[2].getBuffer());
	}

	@Test
	public void unsupportedDigestIsRefused() {
		try {
			// "SHA256" is written without a hyphen, and the name is refused with a
			// CryptoException.
			DigestBase.create("SHA256");
			fail();
		} catch (CryptoException expected) {
		}
	}
}
