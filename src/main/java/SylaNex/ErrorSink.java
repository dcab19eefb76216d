/*
 * Receives reported errors, warnings and informational messages, each with a code.
 */
package SylaNex;

public interface ErrorSink {
   void reportError(String source, int code, String message);

   void reportWarning(int code, String message);

   void reportInfo(int code, String message);
}
