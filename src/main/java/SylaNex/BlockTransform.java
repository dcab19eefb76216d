package SylaNex;

import java.util.Arrays;

/**
 * Base of a block cipher transform: chaining, padding and the CryptoTransform calls around the
 * engine's processBlock, which transforms block in place. Mode 1 is CBC and 2 is ECB when
 * encrypting, 3 is CBC and 4 is ECB when decrypting. Padding 2 is PKCS7, any other is none.
 */
abstract class BlockTransform implements CryptoTransform {
	protected byte[] block;
	protected int mode;
	protected boolean canTransformMultipleBlocks;
	protected boolean canReuseTransform;
	// Set by an engine once its key and cipher are ready.
	protected boolean keyInitialized;
	protected boolean cipherInitialized;

	private final byte[] iv;
	private final int inputSize;
	private final int outputSize;
	private final int padding;
	private byte[] chain;
	// A decryptor that removes padding holds back the last block until digest.
	private byte[] held;

	protected BlockTransform(byte[] iv, int inputSize, int outputSize, int mode, int padding) {
		this.iv = iv;
		this.inputSize = inputSize;
		this.outputSize = outputSize;
		this.mode = mode;
		this.padding = padding;
		block = new byte[inputSize];
		restart();
	}

	protected abstract void processBlock() throws Exception;

	public boolean isReusable() {
		return canReuseTransform;
	}

	public boolean isBlockAligned() {
		return canTransformMultipleBlocks;
	}

	public int getBlockSize() {
		return inputSize;
	}

	public int getPadSize() {
		return outputSize;
	}

	public int hashInto(byte[] block, int offset, int length, byte[] hashOut, int hashOffset) throws CryptoException {
		if (length % inputSize != 0)
			throw new CryptoException("Input length " + length + " is not a multiple of the block size.");
		int written = 0;
		for (int i = 0; i < length; i += inputSize)
			written += step(block, offset + i, hashOut, hashOffset + written);
		return written;
	}

	public byte[] digest(byte[] block, int offset, int length) throws CryptoException {
		int padLength = !decrypting() && padding == 2 ? inputSize - length % inputSize : 0;
		byte[] in = Arrays.copyOfRange(block, offset, offset + length + padLength);
		Arrays.fill(in, length, in.length, (byte) padLength);
		byte[] out = new byte[in.length + inputSize];
		int written = hashInto(in, 0, in.length, out, 0);
		if (held != null) {
			int pad = held[inputSize - 1];
			boolean valid = pad >= 1 && pad <= inputSize;
			for (int i = 1; valid && i <= pad; i++)
				valid = held[inputSize - i] == pad;
			if (!valid)
				throw new CryptoException("The padding is not valid.");
			System.arraycopy(held, 0, out, written, inputSize - pad);
			written += inputSize - pad;
		} else if (decrypting() && padding == 2) {
			throw new CryptoException("No data to remove the padding from.");
		}
		restart();
		return Arrays.copyOf(out, written);
	}

	private boolean decrypting() {
		return mode == 3 || mode == 4;
	}

	private void restart() {
		chain = iv == null ? new byte[inputSize] : iv.clone();
		held = null;
	}

	/** Transforms one block from in and writes what is ready to out. */
	private int step(byte[] in, int offset, byte[] out, int outOffset) throws CryptoException {
		boolean cbc = mode == 1 || mode == 3;
		byte[] input = Arrays.copyOfRange(in, offset, offset + inputSize);
		System.arraycopy(input, 0, block, 0, inputSize);
		if (cbc && !decrypting())
			xor(block, chain);
		try {
			processBlock();
		} catch (Exception e) {
			throw new CryptoException(ErrorUtil.describe(e));
		}
		if (cbc && decrypting())
			xor(block, chain);
		if (cbc)
			chain = decrypting() ? input : block.clone();
		if (!decrypting() || padding != 2) {
			System.arraycopy(block, 0, out, outOffset, outputSize);
			return outputSize;
		}
		byte[] ready = held;
		held = block.clone();
		if (ready == null)
			return 0;
		System.arraycopy(ready, 0, out, outOffset, outputSize);
		return outputSize;
	}

	private static void xor(byte[] data, byte[] with) {
		for (int i = 0; i < data.length; i++)
			data[i] ^= with[i];
	}
}
