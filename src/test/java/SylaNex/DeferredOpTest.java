/*
 * Checks that a DeferredOp hands each queued read, write, data write or delete to its OpTarget
 * exactly once. A run with nothing queued adds nothing, and isIdle reports whether an operation is
 * still waiting.
 */
package SylaNex;

import static org.junit.Assert.*;

import org.junit.Test;

public class DeferredOpTest {
	@Test
	public void runsEachQueuedOperationOnceOnItsTarget() {
		StringBuilder log = new StringBuilder();
		// The target only appends each call and its arguments to the log, so the final string
		// shows both the order and the count of calls.
		OpTarget target = new OpTarget() {
			public void read(int index) {
				log.append("read " + index + ";");
			}
			public void write(String key, String value, boolean encode, long time, String tag) {
				log.append("write " + key + "=" + value + " " + encode + " " + time + " " + tag + ";");
			}
			public void writeData(int index, long offset, byte[] data) {
				log.append("data " + index + "@" + offset + ":" + data.length + ";");
			}
			public void delete(int index) {
				log.append("delete " + index + ";");
			}
		};
		DeferredOp op = new DeferredOp(target, new Object());
		op.queueRead(1);
		op.run();
		// This second run has nothing queued; the log still holds a single read 1, so a run does
		// not repeat an operation it has already handed over.
		op.run();
		op.queueWrite("k", "v", true, 7, "t");
		op.run();
		op.queueWriteData(2, 5, new byte[3]);
		op.run();
		op.queueDelete(4);
		// After queueDelete and before run, the operation still counts as pending.
		assertFalse(op.isIdle());
		op.run();
		assertTrue(op.isIdle());
		assertEquals("read 1;write k=v true 7 t;data 2@5:3;delete 4;", log.toString());
	}
}
