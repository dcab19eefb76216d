package SylaNex;

/**
 * The owner of a ConnectionSettings, told of each change made after initialization.
 */
public interface SettingsHolder
{
  void notifyStatus(String status);
}
