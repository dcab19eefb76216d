/*
 * Computes a SHA-1 hash by handing the bytes to the JDK's MessageDigest, while keeping the
 * processed byte count inherited from DigestBase; the protected constructor lets a subclass pass
 * another algorithm name.
 */
package SylaNex;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA1 digest, computed by the JDK's MessageDigest; subclasses name another algorithm.
 */
class Sha1Digest extends DigestBase {
    private final MessageDigest digest;

    Sha1Digest() throws CryptoException {
        this("SHA-1");
    }

    protected Sha1Digest(String algorithm) throws CryptoException {
        try {
            digest = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            // A missing algorithm surfaces as a CryptoException that carries only the JDK's
            // message.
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
