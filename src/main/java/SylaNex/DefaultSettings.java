package SylaNex;

/**
 * The connection defaults that ConnectionSettings.applyDefaults restores: user and password
 * login, no proxy, no SSL or STARTTLS, a 60 second connection timeout.
 */
public class DefaultSettings
{
  int authMethod = 0;
  int proxyType = 0;
  boolean sslEnabled = false;
  boolean startTlsEnabled = false;
  int connectionTimeout = 60;
}
