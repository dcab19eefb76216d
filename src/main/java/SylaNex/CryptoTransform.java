package SylaNex;

/**
 * A transform that digests, encrypts or decrypts data block by block.
 */
public interface CryptoTransform {
	/** Whether the transform may be used again after digest. */
	boolean isReusable();

	/** Whether hashInto takes several blocks at once. */
	boolean isBlockAligned();

	/** The size of an input block. */
	int getBlockSize();

	/** The size of an output block. */
	int getPadSize();

	/**
	 * Transforms whole blocks of input into hashOut at hashOffset.
	 * 
	 * @return The number of bytes written to hashOut.
	 */
	int hashInto(byte[] block, int offset, int length, byte[] hashOut, int hashOffset) throws CryptoException;

	/**
	 * Transforms the last input, which need not be whole blocks, and finishes the transform.
	 * 
	 * @return The final output.
	 */
	byte[] digest(byte[] block, int offset, int length) throws CryptoException;
}
