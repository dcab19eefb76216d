package SylaNex;

import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;

import stubs.GoogleAnalyticsStandIn;

/**
 * The one Google stand-in of a test run, started on a free loopback port, with the API root
 * pointed at it before the driver first reads it.
 */
public class StandIn {
	public static final String TOKEN = "test-token";
	private static GoogleAnalyticsStandIn server;

	public static synchronized String root() throws Exception {
		if (server == null) {
			server = GoogleAnalyticsStandIn.start(0, Paths.get("stubs/analytics-data.csv"), TOKEN);
			System.setProperty("googleanalytics.apiroot", server.root());
		}
		return server.root();
	}

	/** A connection made by DriverManager to the stand-in, with more properties after a ';'. */
	public static Connection connect(String more) throws Exception {
		root();
		Class.forName("cdata.jdbc.googleanalytics.GoogleAnalyticsDriver");
		return DriverManager.getConnection("jdbc:googleanalytics:Profile=101000001;OAuthAccessToken=" + TOKEN + more, new Properties());
	}
}
