package SylaNex;

/**
 * A context-tagged block (160 heads a StateBlock) holding one element, its source.
 */
class BlockHeader extends StateBase {
	DataSource source;

	public BlockHeader(int tag) {
		this.tag = tag;
	}

	@Override
	public void writeTo(DataStream out) throws ErrorUtil {
		DataStream temp = new DataStream();
		source.writeTo(temp);
		writeElement(out, temp, tag);
	}

	@Override
	public void readFrom(DataStream in) throws ErrorUtil {
		source.readFrom(readContent(in, tag));
	}
}
