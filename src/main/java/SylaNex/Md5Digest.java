package SylaNex;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest, computed by the JDK's MessageDigest.
 */
class Md5Digest extends DigestBase {
    private final MessageDigest digest;

    Md5Digest() throws CryptoException {
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new CryptoException(e.getMessage());
        }
    }

    public void reset() {
        digest.reset();
        this.processed = 0;
    }

    protected void update(byte[] block, int offset, int length) {
        digest.update(block, offset, length);
        this.processed += length;
    }

    protected byte[] finish() {
        return digest.digest();
    }
}
