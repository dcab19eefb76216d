package SylaNex;

/**
 * The connection defaults that ConnectionSettings.applyDefaults restores: user and password
 * login, no proxy, no SSL or STARTTLS, a 60 second connection timeout.
 */
public class DefaultSettings
{
  int authMethod = MailSettings.authUserPassword;
  int proxyType = MailSettings.proxyNone;
  boolean sslEnabled = false;
  boolean startTlsEnabled = false;
  int connectionTimeout = 60;
}
