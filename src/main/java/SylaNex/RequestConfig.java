package SylaNex;

/**
 * What a session answers its requests with: the daemon's name and catalog, and the user and TDS
 * version of the session's login.
 */
public class RequestConfig {
	/** The user of a request that names none: the login's. */
	public String defaultUser;
	public String serverInfo;
	/** The most rows a query gives; 0 for all. */
	public int rowLimit = 0;
	public String catalog = DatabaseMetaDataBase.CATALOG;
	public long protocolVersion = TdsCodec.TDS_VERSION_7_4;
}
