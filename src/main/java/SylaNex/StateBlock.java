/*
 * Encodes and decodes a composite block with tag 48: an optional leading block tagged 160, six
 * sub-blocks in fixed order, then optional flag blocks tagged 161, 162 and 163. writeTo and
 * readFrom walk the same order, so a change to one must be matched in the other. On read, optional
 * blocks are recognised by peeking the next tag.
 */
package SylaNex;

class StateBlock extends StateBase {
	BlockHeader block160 = new BlockHeader(160);
	IdentityBlock identityBlock = new IdentityBlock();
	OptionsBlock optionsBlock = new OptionsBlock();
	FieldBlock fieldBlock = new FieldBlock();
	SettingsBlock settingsBlock = new SettingsBlock();
	FieldBlock fieldBlock2 = new FieldBlock();
	TrailerBlock trailerBlock = new TrailerBlock();
	FlagBlock block161 = new FlagBlock();
	FlagBlock block162 = new FlagBlock();
	FlagBlock block163 = new FlagBlock();
	
	public StateBlock() {
		tag = 48;

		block161.setTag(161);
		block162.setTag(162);
		block163.setTag(163);
		// The flag blocks start absent, so a new object writes none of them until one is marked
		// present or found by readFrom.
		block161.setPresent(false);
		block162.setPresent(false);
		block163.setPresent(false);
		
		block160.source = new DataSource();
	}
	
	@Override
	public void writeTo(DataStream out) throws ErrorUtil {
		// Write contents to a temp
		DataStream temp = new DataStream();
		if (block160.present)
			block160.writeTo(temp);
		identityBlock.writeTo(temp);
		optionsBlock.writeTo(temp);
		fieldBlock.writeTo(temp);
		settingsBlock.writeTo(temp);
		fieldBlock2.writeTo(temp);
		trailerBlock.writeTo(temp);
		
		// Optional bit blocks
		if (block161.isPresent()) {
			block161.setTag(161);
			block161.writeTo(temp);
		}
		
		if (block162.isPresent()) {
			block162.setTag(162);
			block162.writeTo(temp);
		}
		
		if (block163.isPresent()) {
			block163.setTag(163);
			block163.writeTo(temp);
		}
		temp.writeTag(tag);
		
		// Write from temp buffer into real stream
		out.append(temp.getBuffer(), temp.getOffset(), temp.getLength(), temp.getBitOffset());
	}
	
	@Override
	public void readFrom(DataStream in) throws ErrorUtil {
		DataStream temp = in.readBlock();
		
		// Make sure the next block is big enough to read
		checkAvailable(temp);

		// Without a 160 tag the leading block is marked absent, so writing the object back also
		// leaves it out.
		if (temp.peekTag() == 160)
			block160.readFrom(temp);
		else
			block160.setPresent(false);
		identityBlock.readFrom(temp);
		optionsBlock.readFrom(temp);
		fieldBlock.readFrom(temp);
		settingsBlock.readFrom(temp);
		fieldBlock2.readFrom(temp);
		trailerBlock.readFrom(temp);
		
		// Each check runs once, in ascending tag order, so a flag block that arrives out of order
		// is not read.
		if (temp.peekTag() == 161) {
			block161.setPresent(true);
			block161.readFrom(temp);
		}
		if (temp.peekTag() == 162) {
			block162.setPresent(true);
			block162.readFrom(temp);
		}
		if (temp.peekTag() == 163) {
			block163.setPresent(true);
			block163.readFrom(temp);
		}
	
		// Tell the input stream to read in padding
		temp.skipPadding();
	}
}
