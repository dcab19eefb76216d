/*
 * Public facade over one ConnectionSettings object that holds the mail, proxy, recipient and
 * attachment properties and performs the connect, authenticate, send, receive, delete and save
 * operations. Every getter reads from that object, either directly or through a value getter in
 * this class. Most setters and operations call it and rethrow any ConfigException as a
 * ConfigRuntimeException, so callers deal with a single wrapped type. Enum-like properties come in
 * an int form and a name form: name setters match strings to the int constants case-insensitively
 * and pass them to the int setter, and name getters map the stored int back to a string. The
 * listener is optional, and the notify methods forward events to it only while it is set.
 */
package SylaNex;

import java.io.InputStream;

public class MailSettings  implements SettingsHolder
{   
  /**
   * The auth constants are not contiguous: 3 and 5 have no name, so the name methods reject them.
   */
  public static final int authUserPassword = 0;
  public static final int authCramMd5 = 1;
  public static final int authNtlm = 2;
  public static final int authSaslPlain = 4;
  public static final int authKerberos = 6;
  public static final int authXoauth2 = 7;
  public static final int proxyNone = 0;
  public static final int proxyTunnel = 1;
  public static final int proxySocks4 = 2;
  public static final int proxySocks5 = 3;
  public static final int priorityUnspecified = 0;
  public static final int priorityHigh = 1;
  public static final int priorityNormal = 2;
  public static final int priorityLow = 3;
  public static final int importanceUnspecified = 0;
  public static final int importanceNormal = 1;
  public static final int importanceUrgent = 2;
  public static final int importanceNonUrgent = 3;
  
  /**
   * Backing store for every property and operation in this class. It is assigned only in the
   * constructor.
   */
  private ConnectionSettings settings = null;
  /**
   * Receiver for the notify methods. While it is null, those methods drop their events.
   */
  private ConnectionListener listener = null;
  
  public MailSettings()
  {
    // Starts with no listener, so callbacks are ignored until setListener supplies one.
    this(null);
  }
  
  public MailSettings(ConnectionListener listener)
  {
    this.listener = listener;
    try 
    { 
      // ConnectionSettings receives this object in both of its constructor arguments.
      settings = new ConnectionSettings(this, this);
      // The flag is raised before the default writes below and lowered after them at the end of
      // the constructor.
      settings.initializing = true;
      settings.setDebugEnabled(false);
      settings.setAuthMethod(authUserPassword);
      settings.setUsername("");
      settings.setPassword("");
      settings.setHost("");
      settings.setTimeoutText("");
      settings.setPriority(priorityUnspecified);
      settings.setSubject("");
      settings.setCc("");
      settings.setImportance(importanceUnspecified);
      settings.setReplyToName("");
      settings.setLocation("");
      settings.setContact("");
      settings.setSignature("");
      // Sensitivity 0 is the value that getSensitivityName reports as UNSPECIFIED.
      settings.setSensitivity(0);
      settings.setBodyType("");
      // 0x3C is 60, which getConnectionTimeout returns until setConnectionTimeout changes it.
      settings.setConnectionTimeout(0x3C);
    }
    catch (ConfigException e)
    {
    }
    // This line runs even when a default setter threw, because that ConfigException is swallowed
    // above. In that case the defaults after the failing call were never applied.
    settings.initializing = false;
  }
  
  public void setListener(ConnectionListener listener)
  {
    // The listener can be swapped at any time, because each notify method reads this field when it
    // is called.
    this.listener = listener;
  }
  
  public boolean isSslEnabled()
  {
    // Read straight from ConnectionSettings, so the value reflects any change made through
    // setSslEnabled or by ConnectionSettings itself.
    return settings.isSslEnabled();
  }
  
  public void setSslEnabled(boolean enable)
  {
    try {
      // Any ConfigException from ConnectionSettings is rethrown wrapped, which is the pattern
      // every wrapping setter below follows.
      settings.setSslEnabled(enable);
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }    
  }
  
  public int getAuthMethodValue()
  {
    return settings.getAuthMethod();
  }
  
  public String getAuthMethodName()
  {
    try
    {
      // Reads the int through the public getter, so the name always describes the same value
      // getAuthMethodValue returns.
      int value = getAuthMethodValue();
      // Maps the stored int back to a name. For example, 4 gives "SASLPLAIN", while an unnamed
      // value such as 3 throws a ConfigException that is rethrown wrapped below.
      switch (value)
      {
        case authUserPassword: return "USER_PASSWORD";
        case authCramMd5: return "CRAMMD5";
        case authNtlm: return "NTLM";
        case authSaslPlain: return "SASLPLAIN";
        case authKerberos: return "KERBEROS";
        case authXoauth2: return "XOAUTH2";
        default: throw new ConfigException("The Enum value '" + value + "' is invalid.");
      }
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }
  }
 
  public void setAuthMethodValue(int value)
  {
    try {
      // No range check is made here. Whether a value outside the named constants is refused is
      // left to ConnectionSettings.
      settings.setAuthMethod(value);
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }
  }
  
  public void setAuthMethodName(String value)
  {
    try
    {
      // Null is rejected before the comparisons, which would otherwise throw a
      // NullPointerException on value.equalsIgnoreCase.
      if (value == null)
        throw new ConfigException("The Enum string value can't be null.");
      // Matching ignores case, so "crammd5" or "CramMD5" both select authCramMd5 (1). Any error
      // raised by ConnectionSettings arrives already wrapped by setAuthMethodValue.
      if (value.equalsIgnoreCase("USER_PASSWORD"))
        setAuthMethodValue(authUserPassword);
      else if (value.equalsIgnoreCase("CRAMMD5"))
        setAuthMethodValue(authCramMd5);
      else if (value.equalsIgnoreCase("NTLM"))
        setAuthMethodValue(authNtlm);
      else if (value.equalsIgnoreCase("SASLPLAIN"))
        setAuthMethodValue(authSaslPlain);
      else if (value.equalsIgnoreCase("KERBEROS"))
        setAuthMethodValue(authKerberos);
      else if (value.equalsIgnoreCase("XOAUTH2"))
        setAuthMethodValue(authXoauth2);
      else
        throw new ConfigException("The Enum string value '" + value + "' is invalid.");
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }    	
  }  
  
  public String getPassword()
  {
    return settings.getPassword();
  }
  
  public void setUsername(String value)
  {
    try {
      // The constructor stores "" for username, password, host and similar text properties, so
      // these read back as empty rather than null until they are set.
      settings.setUsername(value);
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }
  }

  public String getUsername()
  {
    return settings.getUsername();
  }
  
  public void setPassword(String value)
  {
    try {
      settings.setPassword(value);
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }
  }
  
  public void setDomain(String value)
  {
    try {
      // There is no getDomain in this class, so this value can only be written from here.
      settings.setDomain(value);
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }
  }
  
  public boolean isStartTlsEnabled()
  {
    return settings.isStartTlsEnabled();
  }
  
  public void setStartTlsEnabled(boolean enable)
  {
    try {
      settings.setStartTlsEnabled(enable);
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }
  }
  
  public String getHost()
  {
    return settings.getHost();
  }
  
  public void setHost(String value)
  {
    try {
      settings.setHost(value);
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }
  }
  
  public void setupDefaults()
  {
    try {
      // A new DefaultSettings is built on each call, so no instance is shared between calls.
      settings.applyDefaults(new DefaultSettings());
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }    
  }
  
  public int getProxyValue()
  {
    // Proxy properties live on the object returned by getProxy(). Each proxy accessor fetches that
    // object again instead of caching it.
    return settings.getProxy().getType();
  }
  
  public String getProxyName()
  {
    try
    {
      int value = getProxyValue();
      // Values 0 to 3 map to NONE, TUNNEL, SOCKS4 and SOCKS5. For example, a stored 2 returns
      // "SOCKS4", and any other value throws wrapped.
      switch (value)
      {
        case proxyNone: return "NONE";
        case proxyTunnel: return "TUNNEL";
        case proxySocks4: return "SOCKS4";
        case proxySocks5: return "SOCKS5";
        default: throw new ConfigException("The Enum value '" + value + "' is invalid.");
      }
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }
  }
 
  public void setProxyValue(int value)
  {
    try {
      // The int is passed on unchecked. setProxyName is the route that restricts input to the four
      // named values.
      settings.getProxy().setType(value);
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }
  }
  
  public void setProxyName(String value)
  {
    try
    {
      // Null and unknown names are both turned into a ConfigException, so the caller sees a single
      // wrapped error type either way.
      if (value == null)
        throw new ConfigException("The Enum string value can't be null.");
      if (value.equalsIgnoreCase("NONE"))
        setProxyValue(proxyNone);
      else if (value.equalsIgnoreCase("TUNNEL"))
        setProxyValue(proxyTunnel);
      else if (value.equalsIgnoreCase("SOCKS4"))
        setProxyValue(proxySocks4);
      else if (value.equalsIgnoreCase("SOCKS5"))
        setProxyValue(proxySocks5);
      else
        throw new ConfigException("The Enum string value '" + value + "' is invalid.");
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }    	
  }  
    
  public String getProxyHost()
  {
    return settings.getProxy().getHost();
  }
  
  public void setProxyHost(String value)
  {
    try {
      settings.getProxy().setHost(value);
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }
  }
  
  public String getProxyUser()
  {
    return settings.getProxy().getUser();
  }
  
  public void setProxyUser(String value)
  {
    try {
      settings.getProxy().setUser(value);
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }
  }
  
  public int getProxyPort()
  {
    return settings.getProxy().getPort();
  }
  
  public void setProxyPort(int value)
  {
    try {
      settings.getProxy().setPort(value);
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }
  }
  
  public String getProxyPassword()
  {
    return settings.getProxy().getPassword();
  }
  
  public void setProxyPassword(String value)
  {
    try {
      settings.getProxy().setPassword(value);
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }
  }
  
  public String getTimeout()
  {
    // Read side of setTimeoutText. It returns the stored text, which the constructor sets to "".
    return settings.getTimeout();
  }
  
  public void setTimeoutText(String value)
  {
    try {
      settings.setTimeoutText(value);
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }
  }
 
  public boolean isDebugEnabled()
  {
    // The only write to this flag in this class is the constructor's setDebugEnabled(false).
    return settings.isDebugEnabled();
  }
  
  public int getPriorityValue()
  {
    return settings.getPriority();
  }
  
  public String getPriorityName()
  {
    try
    {
      int value = getPriorityValue();
      // UNSPECIFIED is 0 and is the constructor's default. HIGH, NORMAL and LOW are 1, 2 and 3, so
      // a stored 2 returns "NORMAL".
      switch (value)
      {
        case priorityUnspecified: return "UNSPECIFIED";
        case priorityHigh: return "HIGH";
        case priorityNormal: return "NORMAL";
        case priorityLow: return "LOW";
        default: throw new ConfigException("The Enum value '" + value + "' is invalid.");
      }
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }
  }
 
  public void setPriorityValue(int value)
  {
    try {
      settings.setPriority(value);
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }
  }
  
  public void setPriorityName(String value)
  {
    try
    {
      if (value == null)
        throw new ConfigException("The Enum string value can't be null.");
      // Case is ignored, so "high" sets priorityHigh (1) through setPriorityValue.
      if (value.equalsIgnoreCase("UNSPECIFIED"))
        setPriorityValue(priorityUnspecified);
      else if (value.equalsIgnoreCase("HIGH"))
        setPriorityValue(priorityHigh);
      else if (value.equalsIgnoreCase("NORMAL"))
        setPriorityValue(priorityNormal);
      else if (value.equalsIgnoreCase("LOW"))
        setPriorityValue(priorityLow);
      else
        throw new ConfigException("The Enum string value '" + value + "' is invalid.");
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }    	
  }
  
  public String getFolder()
  {
    // getFolder and getFolderPath read two separate ConnectionSettings accessors. Only the path
    // has a setter here.
    return settings.getFolder();
  }
  
  public String getFolderPath()
  {
    return settings.getFolderPath();
  }
  
  public void setFolderPath(String value)
  {
    try {
      settings.setFolderPath(value);
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }
  }
  
  public int getSensitivityValue()
  {
    // Uses ConnectionSettings' getSensitivityValue, which is a separate accessor from
    // getSensitivity below. The name methods use getSensitivity.
    return settings.getSensitivityValue();
  }
  
  public void setSensitivityValue(int value)
  {
    try {
      settings.setSensitivityValue(value);
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }
  }
  
  public String getSubject()
  {
    return settings.getSubject();
  }
  
  public void setSubject(String value)
  {
    try {
      settings.setSubject(value);
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }
  }
  
  public byte[] getPayload()
  {
    // Returns the array ConnectionSettings hands back, and this method makes no copy of its own.
    return settings.getPayload();
  }
  
  public void setPayload(byte[] value)
  {
    try {
      // Stores a clone, so later writes to the caller's array do not reach the stored payload. A
      // null argument is passed on as null.
      settings.setPayload(value != null ? value.clone() : null);
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }
  }

  public void setPayloadRange(byte[] value, int start, int len)
  {
    try {
      // The range is cut out by ByteUtils.slice before it is stored. Unlike setPayload, no clone()
      // is taken here.
      settings.setPayload(ByteUtils.slice(value, start, len));
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }
  }

  public void setPayloadText(String value)
  {
    try
    {
      // value must not be null, because getBytes() on null throws a NullPointerException, which
      // the catch does not handle. The bytes come from the platform default charset.
      settings.setPayload(value.getBytes());
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }
  }
  
  public String getBodyText()
  {
    return settings.getBodyText();
  }
  
  public void setBodyText(String value)
  {
    try {
      settings.setBodyText(value);
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }
  }
  
  public int getAttachmentCount()
  {
    // Upper bound for the index argument of the attachment accessors below.
    return settings.getAttachments().size();
  }
  
  /**
   * index must run from 0 to getAttachmentCount() - 1.
   */
  public String getAttachmentName(int index)
  {
    return settings.getAttachments().elementAt(index).getName();
  }
  
  public void setAttachmentName(int index, String value)
  {
    try {
      // Only a ConfigException from setName is wrapped. Anything thrown while looking up the index
      // propagates unchanged.
      settings.getAttachments().elementAt(index).setName(value);
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }
  }
  
  public String getAttachmentType(int index)
  {
    return settings.getAttachments().elementAt(index).getType();
  }
  
  public void setAttachmentType(int index, String value)
  {
    try {
      settings.getAttachments().elementAt(index).setType(value);
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }
  }
  
  public String getReplyTo()
  {
    return settings.getReplyTo();
  }
  
  public String getSender()
  {
    return settings.getSender();
  }
  
  public void setSender(String value)
  {
    try {
      settings.setSender(value);
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }
  }
  
  public void removeRecipientAt(int index)
  {
    // Recipient list edits are not wrapped in a try. Whatever the list throws for a bad index
    // reaches the caller as is.
    settings.getRecipients().removeElementAt(index);
  }
  
  public void clearRecipients()
  {
    settings.getRecipients().clear();
  }
  
  public void addRecipient()
  {
    // Adds an entry built by ListEntry's no-argument constructor, which is then filled in by index
    // through the setRecipient methods.
    settings.getRecipients().add(new ListEntry());
  }
  
  public void addRecipientAddress(String address)
  {
    settings.getRecipients().add(new ListEntry(address));
  }
  
  public void addRecipientWithType(String address, int type)
  {
    // The type is an int here, while getRecipientType and setRecipientType work with a String.
    settings.getRecipients().add(new ListEntry(address, type));
  }

  public int getRecipientCount()
  {
    // Bounds the index accepted by the per-recipient getters and setters below.
    return settings.getRecipients().size();
  }
  
  public String getRecipientAddress(int index)
  {
    return settings.getRecipients().elementAt(index).getAddress();
  }
  
  public void setRecipientAddress(int index, String value)
  {
    try {
      settings.getRecipients().elementAt(index).setAddress(value);
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }
  }
  
  public String getRecipientName(int index)
  {
    return settings.getRecipients().elementAt(index).getName();
  }
  
  public void setRecipientName(int index, String value)
  {
    try {
      settings.getRecipients().elementAt(index).setName(value);
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }
  }
  
  public String getRecipientType(int index)
  {
    return settings.getRecipients().elementAt(index).getType();
  }
  
  public void setRecipientType(int index, String value)
  {
    try {
      settings.getRecipients().elementAt(index).setType(value);
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }
  }
  
  public int getRecipientFlags(int index)
  {
    return settings.getRecipients().elementAt(index).getFlags();
  }
  
  public void setRecipientFlags(int index, int value)
  {
    try {
      // Flags are stored per recipient entry. This class gives them no meaning and passes the int
      // through unchanged.
      settings.getRecipients().elementAt(index).setFlags(value);
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }
  }

  public String getCc()
  {
    return settings.getCc();
  }
  
  public void setCc(String value)
  {
    try {
      settings.setCc(value);
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }
  }

  public String getBcc()
  {
    return settings.getBcc();
  }
  
  public void setBcc(String value)
  {
    try {
      settings.setBcc(value);
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }
  }
  
  public String getFromName()
  {
    return settings.getFromName();
  }
  
  public void setFromName(String value)
  {
    try {
      settings.setFromName(value);
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }
  }
  
  public int getImportance()
  {
    return settings.getImportance();
  }
  
  public String getImportanceName()
  {
    try
    {
      int value = getImportance();
      // Note the NON_URGENT spelling with an underscore. setImportanceName must match it, so 3 and
      // "NON_URGENT" stay paired on both sides.
      switch (value)
      {
        case importanceUnspecified: return "UNSPECIFIED";
        case importanceNormal: return "NORMAL";
        case importanceUrgent: return "URGENT";
        case importanceNonUrgent: return "NON_URGENT";
        default: throw new ConfigException("The Enum value '" + value + "' is invalid.");
      }
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }
  }
 
  public void setImportance(int value)
  {
    try {
      // Shares the int form with getImportance. The name methods translate through the importance
      // constants.
      settings.setImportance(value);
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }
  }
  
  public void setImportanceName(String value)
  {
    try
    {
      if (value == null)
        throw new ConfigException("The Enum string value can't be null.");
      // Case is ignored, so "urgent" stores importanceUrgent (2).
      if (value.equalsIgnoreCase("UNSPECIFIED"))
        setImportance(importanceUnspecified);
      else if (value.equalsIgnoreCase("NORMAL"))
        setImportance(importanceNormal);
      else if (value.equalsIgnoreCase("URGENT"))
        setImportance(importanceUrgent);
      else if (value.equalsIgnoreCase("NON_URGENT"))
        setImportance(importanceNonUrgent);
      else
        throw new ConfigException("The Enum string value '" + value + "' is invalid.");
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }    	
  } 
  
  public String getReplyToName()
  {
    return settings.getReplyToName();
  }
  
  public void setReplyToName(String value)
  {
    try {
      settings.setReplyToName(value);
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }
  }
  
  public String getLocation()
  {
    return settings.getLocation();
  }
  
  public void setLocation(String value)
  {
    try {
      settings.setLocation(value);
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }
  }
  
  public String getContact()
  {
    return settings.getContact();
  }
  
  public void setContact(String value)
  {
    try {
      settings.setContact(value);
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }
  }
  
  public String getSignature()
  {
    return settings.getSignature();
  }
  
  public void setSignature(String value)
  {
    try {
      settings.setSignature(value);
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }
  }
  
  public int getSensitivity()
  {
    return settings.getSensitivity();
  }
  
  public String getSensitivityName()
  {
    try
    {
      int value = getSensitivity();
      // There are no sensitivity constants, so literal 0 to 3 are used. setSensitivityName must
      // keep the same pairs, for example PRIVATE is 2 on both sides.
      switch (value)
      {
        case 0: return "UNSPECIFIED";
        case 1: return "PERSONAL";
        case 2: return "PRIVATE";
        case 3: return "COMPANY_CONFIDENTIAL";
        default: throw new ConfigException("The Enum value '" + value + "' is invalid.");
      }
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }
  }
 
  public void setSensitivity(int value)
  {
    try {
      settings.setSensitivity(value);
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }
  }
  
  public void setSensitivityName(String value)
  {
    try
    {
      if (value == null)
        throw new ConfigException("The Enum string value can't be null.");
      // Mirrors the switch in getSensitivityName. A name that is added on one side needs the same
      // number on the other.
      if (value.equalsIgnoreCase("UNSPECIFIED"))
        setSensitivity(0);
      else if (value.equalsIgnoreCase("PERSONAL"))
        setSensitivity(1);
      else if (value.equalsIgnoreCase("PRIVATE"))
        setSensitivity(2);
      else if (value.equalsIgnoreCase("COMPANY_CONFIDENTIAL"))
        setSensitivity(3);
      else
        throw new ConfigException("The Enum string value '" + value + "' is invalid.");
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }    	
  }
  
  public String getBodyType()
  {
    return settings.getBodyType();
  }
  
  public void setBodyType(String value)
  {
    try {
      settings.setBodyType(value);
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }
  }
  
  public int getConnectionTimeout()
  {
    return settings.getConnectionTimeout();
  }
  
  public void setConnectionTimeout(int value)
  {
    try {
      settings.setConnectionTimeout(value);
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }
  }
  
  public String getFromAddress()
  {
    return settings.getFromAddress();
  }
  
  public void setCertificate(String value)
  {
    try {
      settings.setCertificate(value);
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }      
  }
  
  public String getCertificateInfo(String name)
  {
    try 
    {
      // Unlike the plain getters, this lookup can raise a ConfigException, so it is wrapped like a
      // setter.
      return settings.getCertificateInfo(name);	
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }      
  }
  
  public void connect()
  {
    try {
      // Operations follow the same pattern as the setters: the call goes to ConnectionSettings and
      // any ConfigException is rethrown wrapped.
      settings.connect();
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }
  }
  
  public void disconnect()
  {
    try {
      settings.disconnect();
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }
  }
  
  public void reset()
  {
    try {
      settings.reset();
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }      
  }
  
  public void setLogin(String value)
  {
    try {
      settings.setLogin(value);
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }      
  }
  
  public void authenticate()
  {
    try {
      settings.authenticate();
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }      
  }
    
  public void setTarget(String path)
  {
    try {
      settings.setTarget(path);
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }      
  }
  
  public String getTargetInfo(String path)
  {
    try {
      // A path-based lookup that can fail, which is why it is wrapped like the operations.
      return settings.getTargetInfo(path);
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }      
  }	  
  
  public void startSession()
  {
    try {
      settings.startSession();
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }
  }
  
  public void sendMessage()
  {
    try {
      settings.sendMessage();
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }
  }
  
  public void receiveMessage()
  {
    try {
      settings.receiveMessage();
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }
  }
  
  public void deleteMessage()
  {
    try {
      settings.deleteMessage();
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }
  }
  
  public void saveDraft()
  {
    try {
      settings.saveDraft();
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }
  }
  
  public void loadFromStream(InputStream stream)
  {
    try {
      // The stream is handed straight to ConnectionSettings. This method neither reads nor closes
      // it.
      settings.loadFromStream(stream);
    }
    catch (ConfigException ce)
    {
      throw new ConfigRuntimeException(ce);
    }
  }
  
  public void setServerName(String serverName)
  {
   try {
	   settings.setServerName(serverName);
   }
   catch (ConfigException ce) {
	   throw new ConfigRuntimeException(ce);
   }   
  }
  
  public void close() {
	  try {
		  // settings is null-checked only here. When it is null, close does nothing.
		  if (settings != null) 
			  settings.close();
	  } catch (ConfigException ce) {
		  throw new ConfigRuntimeException(ce);
	  }
  }

  //
  // Callbacks forwarded to the listener, if one is set
  //
  
  public void notifyLog(String category, int severity, String message)
  {
    // Each notify method reads the listener at call time. A listener installed later through
    // setListener receives the events that follow, and with no listener the event is dropped.
    if (listener != null)
      listener.onLog(category, severity, message);
  }
  
  public void notifyProgress(int progress)
  {
    if (listener != null)
      listener.onProgress(progress);
  }
  
  public void notifyError(int code, String message)
  {
    if (listener != null)
      listener.onError(code, message);
  }
  
  public void notifyStatus(String status)
  {
    if (listener != null)
      listener.onStatus(status);
  }
  
  public void notifyRecipient(int count, String address)
  {
    if (listener != null)
      listener.onRecipient(count, address);
  }
  
  public void notifyCount(int count)
  {
    if (listener != null)
      listener.onCount(count);
  }
  
  /**
   * index is a long, while written and length are ints, and all three are forwarded unchanged.
   */
  public void notifyTransfer(int written, long index, int length)
  {
    if (listener != null)
      listener.onTransfer(written, index, length);
  }
  
}
