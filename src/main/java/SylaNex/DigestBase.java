/*
 * Base for hash algorithms, created by name through the factory. Subclasses supply reset, update
 * and finish; hash and hashStream run them in that order and store the finished digest in buffer.
 */
package SylaNex;

import java.io.IOException;
import java.io.InputStream;

public abstract class DigestBase implements CryptoTransform {
    /**
     * Counters and pending-data buffer for subclasses; only processed is exposed, through
     * getProcessed.
     */
    protected int processed = 0;
    /**
     * Holds the last finished digest and starts out empty.
     */
    protected byte[] buffer = new byte[0];
    protected int bufferLength = 0;

    public static DigestBase create() throws CryptoException {
        return create("SHA1");
    }

    public static DigestBase create(String digest) throws CryptoException {
        // Names are matched exactly and case-sensitively, so "sha1" is rejected.
        if (digest.equals("SHA1")) {
            return new Sha1Digest();
        } else if (digest.equals("MD5")) {
            return new Md5Digest();
        } else {
            throw new CryptoException("Hash algorithm " + digest + " is not supported.");
        }
    }

    public boolean isReusable() {
        // Each hash call resets first, so one instance can be reused.
        return true;
    }

    public boolean isBlockAligned() {
        return true;
    }

    public int getBlockSize() {
        return 0;
    }

    public int getPadSize() {
        return 0;
    }

    public int getProcessed() {
        return this.processed;
    }

    public byte[] getBuffer() {
        return this.buffer;
    }

    public int hashInto(byte[] block, int offset, int length, byte[] hashOut, int hashOffset) throws CryptoException {
        // Adds the range to the running state without resetting it.
        this.update(block, offset, length);
        System.arraycopy(block, offset, hashOut, hashOffset, length);
        return length;
    }

    public byte[] digest(byte[] block, int offset, int length) throws CryptoException {
        this.update(block, offset, length);
        // After this call getBuffer returns the finished digest.
        this.buffer = this.finish();
        byte[] result = new byte[length];
        System.arraycopy(block, offset, result, 0, length);
        return result;
    }

    public abstract void reset() throws CryptoException;

    public byte[] hash(byte[] block) throws CryptoException {
        return this.hash(block, 0, block.length);
    }

    public byte[] hash(byte[] block, int offset, int length) throws CryptoException {
        this.reset();
        this.update(block, offset, length);
        this.buffer = this.finish();
        // Returns a copy, so changes by the caller do not alter the stored digest.
        return this.buffer.clone();
    }

    public byte[] hashStream(InputStream input) throws CryptoException, IOException {
        this.reset();
        byte[] buffer = new byte[32768];
        int l;
        // Reads 32768-byte chunks until read returns zero or less. The stream is not closed here.
        while ((l = input.read(buffer, 0, buffer.length)) > 0) {
            this.update(buffer, 0, l);
        }
        this.buffer = this.finish();
        return this.buffer.clone();
    }

    protected abstract void update(byte[] block, int offset, int length) throws CryptoException;

    protected abstract byte[] finish() throws CryptoException;
}
