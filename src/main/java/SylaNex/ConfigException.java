package SylaNex;

/**
 * A setting or session call that ConnectionSettings refuses.
 */
public class ConfigException extends Exception
{
  public ConfigException(String message)
  {
    super(message);
  }
}
