package SylaNex;

import java.util.Arrays;

/**
 * An element of a DER structure: its tag, its content octets, and whether it is written at all.
 * Subclasses set the tag; those made of parts write the parts in place of value.
 */
abstract class StateBase {
	int tag;
	byte[] value = {};
	boolean present = true;

	public void setTag(int tag) {
		this.tag = tag;
	}

	public void setPresent(boolean present) {
		this.present = present;
	}

	public boolean isPresent() {
		return present;
	}

	public void writeTo(DataStream out) throws ErrorUtil {
		DataStream temp = new DataStream();
		temp.append(value, 0, value.length, 0);
		writeElement(out, temp, tag);
	}

	public void readFrom(DataStream in) throws ErrorUtil {
		value = bytes(readContent(in, tag));
	}

	/** Writes content to out as one element under the tag. */
	static void writeElement(DataStream out, DataStream content, int tag) {
		content.writeTag(tag);
		out.append(content.getBuffer(), content.getOffset(), content.getLength(), content.getBitOffset());
	}

	/** Reads the next element, which must carry the expected tag, and gives its content. */
	DataStream readContent(DataStream in, int expected) throws ErrorUtil {
		checkAvailable(in);
		if (in.peekTag() != expected)
			throw new ErrorUtil(280, "Expected DER tag " + expected + " but found " + in.peekTag() + ".");
		return in.readBlock();
	}

	static byte[] bytes(DataStream in) {
		return Arrays.copyOfRange(in.getBuffer(), in.getOffset(), in.getOffset() + in.getLength());
	}

	/** Fails unless the stream holds at least a tag and a length. */
	void checkAvailable(DataStream in) throws ErrorUtil {
		if (in.getLength() < 2)
			throw new ErrorUtil(280, "DER data ends before the next element.");
	}
}
