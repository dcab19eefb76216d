package SylaNex;

/**
 * One recipient of a message. The type is the header it goes in: TO, CC or BCC, given by code
 * 0, 1 or 2 to the constructor.
 */
public class ListEntry
{
  static final String[] TYPES = {"TO", "CC", "BCC"};

  private String address = "";
  private String name = "";
  private String type = TYPES[0];
  private int flags;

  public ListEntry()
  {
  }

  public ListEntry(String address)
  {
    this.address = address;
  }

  public ListEntry(String address, int type)
  {
    this.address = address;
    this.type = TYPES[type];
  }

  public String getAddress()
  {
    return address;
  }

  public void setAddress(String value) throws ConfigException
  {
    address = value;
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

  public int getFlags()
  {
    return flags;
  }

  public void setFlags(int value) throws ConfigException
  {
    flags = value;
  }
}
