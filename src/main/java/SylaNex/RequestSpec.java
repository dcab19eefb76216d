package SylaNex;

/**
 * A request read by RequestParser: the command, the user it runs for (null when it names none),
 * and the scheme and host its URL may carry.
 */
public class RequestSpec {
	public String scheme;
	public String host;
	public String user;
	public String command;

	/** Whether the request has this scheme, host and command, a null one matching any; case is ignored. */
	public boolean matches(String scheme, String host, String command) {
		return same(scheme, this.scheme) && same(host, this.host) && same(command, this.command);
	}

	private static boolean same(String wanted, String value) {
		return wanted == null || wanted.equalsIgnoreCase(value);
	}
}
