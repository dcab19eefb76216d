package SylaNex;

/**
 * Carries a ConfigException to callers of MailSettings, which declare no checked exceptions.
 */
public class ConfigRuntimeException extends RuntimeException
{
  public ConfigRuntimeException(ConfigException cause)
  {
    super(cause.getMessage(), cause);
  }
}
