package SylaNex;

/**
 * Receives the messages that a context's components log.
 */
public interface LogSink {
	void log(String source, String level, String message);
}
