/*
 * Callbacks that MailSettings passes on to whoever listens: log entries, progress, errors, status
 * text, recipient and count reports, and transfer progress.
 */
package SylaNex;

/**
 * Hears the callbacks that MailSettings forwards.
 */
public interface ConnectionListener
{
  void onLog(String category, int severity, String message);

  void onProgress(int progress);

  void onError(int code, String message);

  void onStatus(String status);

  void onRecipient(int count, String address);

  void onCount(int count);

  void onTransfer(int written, long index, int length);
}
