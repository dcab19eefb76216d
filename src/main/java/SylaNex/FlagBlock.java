package SylaNex;

/**
 * An optional block of flags: a BIT STRING (tag 3) inside the context tag (161 to 163) that
 * StateBlock sets. value is the BIT STRING's content: the count of unused bits, then the bits.
 */
class FlagBlock extends StateBase {
	public FlagBlock() {
		value = new byte[] {0};
	}

	@Override
	public void writeTo(DataStream out) throws ErrorUtil {
		DataStream temp = new DataStream();
		temp.append(value, 0, value.length, value[0]);
		temp.writeTag(3);
		writeElement(out, temp, tag);
	}

	@Override
	public void readFrom(DataStream in) throws ErrorUtil {
		value = bytes(readContent(readContent(in, tag), 3));
	}
}
