/*
 * Holds the option values of a PRELOGIN message; connectionId, activityId and nonce start as
 * zeroed 16-, 20- and 32-byte arrays.
 */
package SylaNex;

/**
 * The options of a PRELOGIN message.
 */
public class EnvChange {
	public int version;
	public short subBuild;
	public byte encryption;
	public String instanceName;
	public int threadId;
	public byte mars;
	public byte[] connectionId = new byte[16];
	public byte[] activityId = new byte[20];
	public byte fedAuthRequired;
	public byte[] nonce = new byte[32];
}
