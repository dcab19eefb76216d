/*
 * Receives byte ranges or boolean flags tagged with name, content type and encoding.
 */
package SylaNex;

public interface RecordSink {
   void onChunk(byte[] data, String name, String contentType, String encoding, int offset, int length);

   void onFlag(byte[] data, String name, String contentType, String encoding, boolean flag);
}
