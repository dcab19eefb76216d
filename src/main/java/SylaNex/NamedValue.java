package SylaNex;

/**
 * One attachment of a message: its file name and content type.
 */
public class NamedValue
{
  private String name;
  private String type;

  public NamedValue(String name, String type)
  {
    this.name = name;
    this.type = type;
  }

  public String getName()
  {
    return name;
  }

  public void setName(String value) throws ConfigException
  {
    name = value;
  }

  public String getType()
  {
    return type;
  }

  public void setType(String value) throws ConfigException
  {
    type = value;
  }
}
