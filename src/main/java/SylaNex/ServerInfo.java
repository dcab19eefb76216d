/*
 * Holds a client's LOGIN7 login record as public fields filled by TdsCodec.readLogin7. Session
 * uses userName as the default user (empty means none), tdsVersion as the protocol version of its
 * replies, and database as the connection string.
 */
package SylaNex;

/**
 * A LOGIN7 record: what a client tells the server when it logs in.
 */
public class ServerInfo {
	public int length;
	public long tdsVersion;
	public int packetSize;
	public int clientProgVersion;
	public int clientPid;
	public int connectionId;
	public byte optionFlags1;
	public byte optionFlags2;
	public byte typeFlags;
	public byte optionFlags3;
	public int clientTimeZone;
	public byte[] clientLcid = new byte[4];
	public String hostName;
	public String userName;
	public String password;
	public String appName;
	public String serverName;
	public String clientInterfaceName;
	public String language;
	public String database;
	public byte[] clientId = new byte[6];
	public byte[] sspi;
	public String attachDbFile;
	public String changePassword;
	public int sspiLength;
}
