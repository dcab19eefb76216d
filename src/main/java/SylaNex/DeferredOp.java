/*
 * Holds at most one pending operation for an OpTarget. Each queue method stores its arguments and
 * sets the opcode, replacing any op not yet run. run performs the op on the owner, then passes
 * payload to Releaser.release even when nothing was queued.
 */
package SylaNex;

class DeferredOp {
	private OpTarget owner = null;
	private Object payload = null;

	/**
	 * 0 means idle; 1 to 4 select read, write, writeData and delete in run.
	 */
	private int opcode = 0;
	private int index = 0;
	private String key = "";
	private String value = "";
	private boolean encode = false;
	private long time = 0;
	private long offset = 0;
	private byte[] data = Defaults.EMPTY_BYTES;
	private String tag = "";
	
	DeferredOp(OpTarget owner, Object payload) {
		this.owner = owner;
		this.payload = payload;
	}

	void run() {
		int op = opcode;
		// Reset before the call, so isIdle already reports true while the target runs.
		opcode = 0;
		
		switch (op) {
			case 1: owner.read(index); break;
			case 2: owner.write(key, value, encode, time, tag); break;
			case 3: owner.writeData(index, offset, data); break;
			case 4: owner.delete(index); break;
		}
		
		Releaser.release(payload);
	}
	
	boolean isIdle() {
		return (opcode == 0);
	}
	
	void queueRead(int index) {
		this.index = index;
		opcode = 1;
	}
	
	void queueWrite(String key, String value, boolean encode, long time, String tag) {
		this.key = key;
		this.value = value;
		this.encode = encode;
		this.time = time;
		this.tag = tag;
		opcode = 2;
	}
	
	void queueWriteData(int index, long offset, byte[] data) {
		this.index = index;
		this.offset = offset;
		this.data = data;
		opcode = 3;
	}
	
	void queueDelete(int index) {
		this.index = index;
		opcode = 4;
	}
}
