package SylaNex;

/**
 * Carries out the operations that a DeferredOp queues.
 */
interface OpTarget {
	void read(int index);

	void write(String key, String value, boolean encode, long time, String tag);

	void writeData(int index, long offset, byte[] data);

	void delete(int index);
}
