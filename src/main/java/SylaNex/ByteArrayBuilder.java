package SylaNex;

import java.io.ByteArrayOutputStream;

/**
 * Collects bytes into one growing array.
 */
class ByteArrayBuilder extends ByteArrayOutputStream {
	void append(byte[] data, int offset, int length) {
		write(data, offset, length);
	}

	/**
	 * The first index from start on where pattern lies whole before end, or -1.
	 */
	static int indexOf(byte[] data, byte[] pattern, int start, int end) {
		search:
		for(int i = start; i <= end - pattern.length; i++) {
			for(int j = 0; j < pattern.length; j++) {
				if(data[i + j] != pattern[j])
					continue search;
			}
			return i;
		}
		return -1;
	}
}
