/*
 * Holds the fields of one mail connection and its message. The setters check coded values against
 * their ranges and report each change to the SettingsHolder. The session methods keep only a
 * connected flag (and, for setTarget, the folder path) and send status text to the holder; the
 * other session calls throw until connect has succeeded. loadFromStream parses raw message text:
 * splitHeaders and address fill the header fields and recipients, and readPart walks the MIME
 * parts recursively to fill the attachments and the body. The certificate calls parse PEM text
 * with the JDK's X.509 CertificateFactory.
 */
package SylaNex;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The settings and the message of one mail connection, owned by MailSettings. Every change made
 * while initializing is false is told to the holder as the status "Name changed". Coded values
 * outside their range are refused with ConfigException.
 *
 * Stand-in: no mail server or mail protocol engine is rebuilt here. The session calls (connect,
 * authenticate, startSession, setTarget, getTargetInfo, sendMessage, receiveMessage,
 * deleteMessage, saveDraft) keep the session's state and report it to the holder, and move no
 * mail. loadFromStream and the certificate calls do their work for real.
 */
public class ConnectionSettings
{
  /**
   * While true, changes are not told to the holder.
   */
  public boolean initializing = false;

  /**
   * Receives every status message, both the "Name changed" reports and the session texts.
   */
  private final SettingsHolder holder;
  private final Proxy proxy = new Proxy();
  /**
   * Filled by loadFromStream and emptied by reset; callers may also change it directly through
   * getRecipients.
   */
  private final Vector<ListEntry> recipients = new Vector<ListEntry>();
  private final Vector<NamedValue> attachments = new Vector<NamedValue>();
  private boolean debug;
  private int authMethod;
  private String username;
  private String password;
  private String domain;
  private String host;
  private String timeout;
  private int priority;
  private String subject;
  private String cc;
  private String bcc;
  private int importance;
  private String replyTo;
  private String replyToName;
  private String location;
  private String contact;
  private String signature;
  private int sensitivity;
  private String bodyType;
  private String bodyText;
  private int connectionTimeout;
  private boolean sslEnabled;
  private boolean startTlsEnabled;
  /**
   * Starts as "" rather than null, so getFolder works before any path is set.
   */
  private String folderPath = "";
  private byte[] payload;
  private String sender;
  private String fromName;
  private String fromAddress;
  private X509Certificate certificate;
  /**
   * Set only by connect and cleared by disconnect; session checks it before every session
   * operation.
   */
  private boolean connected;

  /**
   * owner is the object these settings belong to; MailSettings is both it and the holder.
   */
  public ConnectionSettings(SettingsHolder holder, Object owner)
  {
    this.holder = holder;
  }

  /**
   * Each setter calls this after storing its value, so a setter that throws first stores nothing
   * and reports nothing.
   */
  private void changed(String name)
  {
    if (!initializing)
      holder.notifyStatus(name + " changed");
  }

  /**
   * Bounds are inclusive: with max 3, the values 0 to 3 pass and 4 or −1 throw.
   */
  private static int range(String name, int value, int max) throws ConfigException
  {
    if (value < 0 || value > max)
      throw new ConfigException("The " + name + " value " + value + " is out of range.");
    return value;
  }

  /**
   * The proxy that the connection goes through; type 0 to 3 is none, tunnel, SOCKS4, SOCKS5.
   */
  public class Proxy
  {
    private int type;
    private String host = "";
    private String user = "";
    private int port;
    private String password = "";

    public int getType() { return type; }
    /**
     * A refused value leaves the earlier type in place, because range throws before the
     * assignment.
     */
    public void setType(int value) throws ConfigException { type = range("proxy type", value, 3); changed("ProxyType"); }
    public String getHost() { return host; }
    public void setHost(String value) throws ConfigException { host = value; changed("ProxyHost"); }
    public String getUser() { return user; }
    public void setUser(String value) throws ConfigException { user = value; changed("ProxyUser"); }
    public int getPort() { return port; }
    /**
     * Ports from 0 to 65535 are accepted, 0 included.
     */
    public void setPort(int value) throws ConfigException { port = range("proxy port", value, 65535); changed("ProxyPort"); }
    public String getPassword() { return password; }
    public void setPassword(String value) throws ConfigException { password = value; changed("ProxyPassword"); }
  }

  public Proxy getProxy() { return proxy; }
  public Vector<ListEntry> getRecipients() { return recipients; }
  public Vector<NamedValue> getAttachments() { return attachments; }

  public boolean isDebugEnabled() { return debug; }
  public void setDebugEnabled(boolean value) throws ConfigException { debug = value; changed("Debug"); }
  public int getAuthMethod() { return authMethod; }
  /** Codes run 0 to 7; MailSettings names all but 3 and 5. */
  public void setAuthMethod(int value) throws ConfigException { authMethod = range("auth method", value, 7); changed("AuthMethod"); }
  public String getUsername() { return username; }
  public void setUsername(String value) throws ConfigException { username = value; changed("Username"); }
  /**
   * This is an alias, so it reports "Username changed", not a change of Login.
   */
  public void setLogin(String value) throws ConfigException { setUsername(value); }
  public String getPassword() { return password; }
  public void setPassword(String value) throws ConfigException { password = value; changed("Password"); }
  public void setDomain(String value) throws ConfigException { domain = value; changed("Domain"); }
  public String getHost() { return host; }
  public void setHost(String value) throws ConfigException { host = value; changed("Host"); }
  /**
   * This is an alias for setHost and reports "Host changed".
   */
  public void setServerName(String value) throws ConfigException { setHost(value); }
  public String getTimeout() { return timeout; }
  /**
   * The text is stored as given, with no parsing.
   */
  public void setTimeoutText(String value) throws ConfigException { timeout = value; changed("Timeout"); }
  public int getPriority() { return priority; }
  public void setPriority(int value) throws ConfigException { priority = range("priority", value, 3); changed("Priority"); }
  public String getSubject() { return subject; }
  public void setSubject(String value) throws ConfigException { subject = value; changed("Subject"); }
  public String getCc() { return cc; }
  public void setCc(String value) throws ConfigException { cc = value; changed("Cc"); }
  public String getBcc() { return bcc; }
  public void setBcc(String value) throws ConfigException { bcc = value; changed("Bcc"); }
  public int getImportance() { return importance; }
  public void setImportance(int value) throws ConfigException { importance = range("importance", value, 3); changed("Importance"); }
  public String getReplyTo() { return replyTo; }
  public String getReplyToName() { return replyToName; }
  public void setReplyToName(String value) throws ConfigException { replyToName = value; changed("ReplyToName"); }
  public String getLocation() { return location; }
  public void setLocation(String value) throws ConfigException { location = value; changed("Location"); }
  public String getContact() { return contact; }
  public void setContact(String value) throws ConfigException { contact = value; changed("Contact"); }
  public String getSignature() { return signature; }
  public void setSignature(String value) throws ConfigException { signature = value; changed("Signature"); }
  public int getSensitivity() { return sensitivity; }
  public void setSensitivity(int value) throws ConfigException { sensitivity = range("sensitivity", value, 3); changed("Sensitivity"); }
  /**
   * This reads and writes the same field as getSensitivity and setSensitivity.
   */
  public int getSensitivityValue() { return sensitivity; }
  public void setSensitivityValue(int value) throws ConfigException { setSensitivity(value); }
  public String getBodyType() { return bodyType; }
  public void setBodyType(String value) throws ConfigException { bodyType = value; changed("BodyType"); }
  public String getBodyText() { return bodyText; }
  public void setBodyText(String value) throws ConfigException { bodyText = value; changed("BodyText"); }
  public int getConnectionTimeout() { return connectionTimeout; }
  /**
   * Any value from 0 to Integer.MAX_VALUE passes, so only negative values are refused.
   */
  public void setConnectionTimeout(int value) throws ConfigException { connectionTimeout = range("connection timeout", value, Integer.MAX_VALUE); changed("ConnectionTimeout"); }
  public boolean isSslEnabled() { return sslEnabled; }
  public void setSslEnabled(boolean value) throws ConfigException { sslEnabled = value; changed("SslEnabled"); }
  public boolean isStartTlsEnabled() { return startTlsEnabled; }
  public void setStartTlsEnabled(boolean value) throws ConfigException { startTlsEnabled = value; changed("StartTlsEnabled"); }
  /** The last segment of the folder path. */
  public String getFolder() { return folderPath.substring(folderPath.lastIndexOf('/') + 1); }
  public String getFolderPath() { return folderPath; }
  public void setFolderPath(String value) throws ConfigException { folderPath = value; changed("FolderPath"); }
  public byte[] getPayload() { return payload; }
  public void setPayload(byte[] value) throws ConfigException { payload = value; changed("Payload"); }
  public String getSender() { return sender; }
  public void setSender(String value) throws ConfigException { sender = value; changed("Sender"); }
  public String getFromName() { return fromName; }
  public void setFromName(String value) throws ConfigException { fromName = value; changed("FromName"); }
  public String getFromAddress() { return fromAddress; }

  /**
   * The defaults are applied in this order. If one is out of range, the earlier ones stay applied
   * and the later ones are skipped, and each applied value reports a change unless initializing is
   * true.
   */
  public void applyDefaults(DefaultSettings defaults) throws ConfigException
  {
    setAuthMethod(defaults.authMethod);
    proxy.setType(defaults.proxyType);
    setSslEnabled(defaults.sslEnabled);
    setStartTlsEnabled(defaults.startTlsEnabled);
    setConnectionTimeout(defaults.connectionTimeout);
  }

  /**
   * value is an X.509 certificate in PEM form; empty or null clears it.
   */
  public void setCertificate(String value) throws ConfigException
  {
    try
    {
      // The text is encoded as US-ASCII for the parser; a cast to X509Certificate assumes the
      // X.509 factory returns that type.
      certificate = value == null || value.isEmpty() ? null : (X509Certificate)CertificateFactory.getInstance("X.509")
        .generateCertificate(new ByteArrayInputStream(value.getBytes(StandardCharsets.US_ASCII)));
    }
    catch (CertificateException e)
    {
      throw new ConfigException("The certificate can't be read: " + e.getMessage());
    }
    // This is reached only after a successful parse or a clear, so a failed parse keeps the old
    // certificate and reports nothing.
    changed("Certificate");
  }

  /**
   * name is Subject, Issuer or SerialNumber (in hex), in any case.
   */
  public String getCertificateInfo(String name) throws ConfigException
  {
    if (certificate == null)
      throw new ConfigException("No certificate is set.");
    if (name.equalsIgnoreCase("Subject"))
      return certificate.getSubjectX500Principal().getName();
    if (name.equalsIgnoreCase("Issuer"))
      return certificate.getIssuerX500Principal().getName();
    // The serial number is in lower-case hex with no leading zeros; for example, 255 gives "ff".
    if (name.equalsIgnoreCase("SerialNumber"))
      return certificate.getSerialNumber().toString(16);
    throw new ConfigException("The certificate field '" + name + "' is unknown.");
  }

  //
  // Session (stand-in, see the top of this file)
  //

  public void connect() throws ConfigException
  {
    // Only an empty or null host is refused.
    if (host == null || host.isEmpty())
      throw new ConfigException("No host is set.");
    connected = true;
    holder.notifyStatus("Connected to " + host);
  }

  /**
   * This reports "Disconnected" even when no connection was open.
   */
  public void disconnect() throws ConfigException
  {
    connected = false;
    holder.notifyStatus("Disconnected");
  }

  /**
   * The connected check keeps close from reporting "Disconnected" when nothing is open.
   */
  public void close() throws ConfigException
  {
    if (connected)
      disconnect();
  }

  /**
   * Every session operation except connect and disconnect passes through here, so each needs
   * connect first and reports its name as a status.
   */
  private void session(String operation) throws ConfigException
  {
    if (!connected)
      throw new ConfigException(operation + " needs a connection.");
    holder.notifyStatus(operation);
  }

  public void authenticate() throws ConfigException { session("Authenticate"); }
  public void startSession() throws ConfigException { session("StartSession"); }
  public void sendMessage() throws ConfigException { session("SendMessage"); }
  public void receiveMessage() throws ConfigException { session("ReceiveMessage"); }
  public void deleteMessage() throws ConfigException { session("DeleteMessage"); }
  public void saveDraft() throws ConfigException { session("SaveDraft"); }

  /**
   * The check runs before the path is stored, so without a connection the folder path is
   * unchanged. On success the holder hears "SetTarget", then "FolderPath changed".
   */
  public void setTarget(String path) throws ConfigException
  {
    session("SetTarget");
    setFolderPath(path);
  }

  /**
   * No server is attached, so no folder has any information to give.
   */
  public String getTargetInfo(String path) throws ConfigException
  {
    session("GetTargetInfo");
    return "";
  }

  //
  // Message
  //

  /**
   * Clears the message: recipients, attachments, addresses, subject, body and payload.
   */
  public void reset() throws ConfigException
  {
    // Only message fields are cleared; the connection settings, proxy and certificate remain. The
    // fields are set without changed, so nothing is reported.
    recipients.clear();
    attachments.clear();
    // Setting "" rather than null lets readPart test bodyText.isEmpty() safely.
    subject = cc = bcc = bodyText = bodyType = "";
    sender = fromName = fromAddress = replyTo = replyToName = "";
    payload = null;
  }

  /**
   * Reads one message (RFC 822 headers, a body, MIME parts) in place of the current one: the To,
   * Cc and Bcc addresses become recipients, each part with a file name an attachment, and the
   * first other part the body. Bodies are kept as they are sent, with no transfer decoding.
   */
  public void loadFromStream(InputStream stream) throws ConfigException
  {
    String text;
    try
    {
      // Line ends are turned into "\n" so that splitHeaders can find the blank line as "\n\n" and
      // parse folded lines alike.
      text = new String(stream.readAllBytes(), StandardCharsets.UTF_8).replace("\r\n", "\n");
    }
    catch (IOException e)
    {
      throw new ConfigException("The message can't be read: " + e.getMessage());
    }
    // Runs after the read succeeds, so a stream that fails to read leaves the current message as
    // it was. It must run before readPart, which needs bodyText to be non-null.
    reset();
    // Header names are lower-cased by splitHeaders; a repeated header keeps only its last value.
    Map<String, String> headers = new HashMap<String, String>();
    String body = splitHeaders(text, headers);
    subject = headers.getOrDefault("subject", "");
    sender = headers.getOrDefault("sender", "");
    cc = headers.getOrDefault("cc", "");
    bcc = headers.getOrDefault("bcc", "");
    String[] from = address(headers.getOrDefault("from", ""));
    fromName = from[0];
    fromAddress = from[1];
    String[] reply = address(headers.getOrDefault("reply-to", ""));
    replyToName = reply[0];
    replyTo = reply[1];
    // The recipient type is the index into ListEntry.TYPES, and the header looked up is that entry
    // in lower case.
    for (int type = 0; type < ListEntry.TYPES.length; type++)
      for (String one : headers.getOrDefault(ListEntry.TYPES[type].toLowerCase(), "").split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)"))
        if (!one.trim().isEmpty())
        {
          String[] parts = address(one);
          ListEntry entry = new ListEntry(parts[1], type);
          entry.setName(parts[0]);
          recipients.add(entry);
        }
    // The top-level headers also describe the outermost part, so its Content-Type decides between
    // multipart and a single body.
    readPart(headers, body);
  }

  private void readPart(Map<String, String> headers, String body)
  {
    // With no Content-Type the part is plain text, which makes it a body candidate unless it names
    // a file.
    String type = headers.getOrDefault("content-type", "text/plain");
    String boundary = parameter(type, "boundary");
    if (boundary != null)
    {
      // parts[0] is the preamble before the first delimiter, which the loop skips by starting at
      // 1. The closing delimiter leaves a piece that begins with "--", where the loop stops, so
      // the epilogue is ignored.
      String[] parts = body.split("(^|\n)--" + Pattern.quote(boundary));
      for (int i = 1; i < parts.length && !parts[i].startsWith("--"); i++)
      {
        Map<String, String> partHeaders = new HashMap<String, String>();
        // Drops the rest of the delimiter line. Each part gets its own header map, and nested
        // multiparts recurse the same way.
        readPart(partHeaders, splitHeaders(parts[i].substring(parts[i].indexOf('\n') + 1), partHeaders));
      }
      // A multipart container contributes no body or attachment of its own, only its parts do.
      return;
    }
    // A filename in Content-Disposition wins over a name parameter in Content-Type.
    String file = parameter(headers.getOrDefault("content-disposition", ""), "filename");
    if (file == null)
      file = parameter(type, "name");
    if (file != null)
      attachments.add(new NamedValue(file, type.split(";")[0].trim()));
    else if (bodyText.isEmpty())
    {
      // Only the first part without a file name becomes the body; later such parts are dropped.
      bodyText = body;
      bodyType = type.split(";")[0].trim();
    }
  }

  /**
   * Puts the headers of text in headers, names in lower case, and returns the body after them.
   */
  private static String splitHeaders(String text, Map<String, String> headers)
  {
    // The leading "\n" lets a text that opens with a blank line split there, giving no headers and
    // the rest as body. The limit of 2 keeps blank lines inside the body. With no blank line at
    // all, everything is read as headers and the body is "".
    String[] halves = ("\n" + text).split("\n\n", 2);
    String name = null;
    // A line starting with a space or tab continues the previous header and is joined with one
    // space. Lines with no colon, or a colon at position 0, are skipped.
    for (String line : halves[0].split("\n"))
      if (name != null && (line.startsWith(" ") || line.startsWith("\t")))
        headers.put(name, headers.get(name) + " " + line.trim());
      else if (line.indexOf(':') > 0)
      {
        // Names are lower-cased here, which is why every lookup uses lower-case keys.
        name = line.substring(0, line.indexOf(':')).trim().toLowerCase();
        headers.put(name, line.substring(line.indexOf(':') + 1).trim());
      }
    return halves.length > 1 ? halves[1] : "";
  }

  /**
   * Splits "Name <address>" or a bare address into its name and address.
   */
  private static String[] address(String value)
  {
    // For example, "\"A B\" <x>" gives {"A B", "x"}. A value with no '<' is taken as a bare
    // address with an empty name.
    int open = value.indexOf('<');
    if (open < 0)
      return new String[] {"", value.trim()};
    // Everything from the first '>' on is dropped, so any text after the angle brackets is
    // ignored.
    return new String[] {value.substring(0, open).replace("\"", "").trim(), value.substring(open + 1).replaceAll(">.*", "").trim()};
  }

  private static String parameter(String header, String name)
  {
    // The leading ";\s*" means "name" does not match inside "filename=". Matching is
    // case-insensitive and returns the first match, with the value cut at a quote or semicolon;
    // null means the parameter is absent.
    Matcher m = Pattern.compile(";\\s*" + name + "=\"?([^\";]*)", Pattern.CASE_INSENSITIVE).matcher(header);
    return m.find() ? m.group(1).trim() : null;
  }
}
