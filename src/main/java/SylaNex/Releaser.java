package SylaNex;

/**
 * Wakes the threads waiting on an operation's payload once the operation has run.
 */
final class Releaser {
	static void release(Object payload) {
		if (payload == null)
			return;
		synchronized (payload) {
			payload.notifyAll();
		}
	}
}
