package SylaNex;

/**
 * MD5 digest, computed like Sha1Digest by the JDK's MessageDigest.
 */
class Md5Digest extends Sha1Digest {
    Md5Digest() throws CryptoException {
        super("MD5");
    }
}
