package SylaNex;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One HTTP request to the address in the "url" setting: a GET, or a POST when request data is
 * set. "timeout" gives the seconds to wait (0 for no limit). With a connection id, the HTTP
 * client is kept under that id for later requests until close is called for it.
 */
public class RestClient {
	private static final Map<String, HttpClient> kept = new ConcurrentHashMap<String, HttpClient>();

	private final Settings settings;
	private final String connection;
	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	private String contentType = null;
	private String requestData = "";
	private String response = null;

	public RestClient(Settings settings, String connection) {
		this.settings = settings;
		this.connection = connection;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public void setRequestData(String data) {
		this.requestData = data == null ? "" : data;
	}

	public void addHeader(String name, String value) {
		headers.put(name, value);
	}

	public String getResponse() {
		return response;
	}

	public boolean isKeepAlive() {
		return connection != null;
	}

	public void disconnect() {
	}

	/** Forgets the client kept under a connection id. */
	public static void close(String connection) {
		if (connection != null)
			kept.remove(connection);
	}

	/** Sends the request; an answer outside 2xx is an error, its body kept as the response. */
	public void execute() throws CatalogException {
		String url = settings.get("url");
		int timeout = StringUtils.toInt(settings.get("timeout"), 60);
		HttpClient client = connection == null ? HttpClient.newHttpClient()
				: kept.computeIfAbsent(connection, k -> HttpClient.newHttpClient());
		try {
			HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(url));
			if (timeout > 0)
				request.timeout(Duration.ofSeconds(timeout));
			for (Map.Entry<String, String> h : headers.entrySet())
				request.header(h.getKey(), h.getValue());
			if (requestData.length() > 0) {
				if (contentType != null)
					request.header("Content-Type", contentType);
				request.POST(HttpRequest.BodyPublishers.ofString(requestData));
			}
			HttpResponse<String> answer = client.send(request.build(), HttpResponse.BodyHandlers.ofString());
			response = answer.body();
			if (answer.statusCode() / 100 != 2)
				throw new CatalogException("RestClient", "HTTP " + answer.statusCode() + " from " + url + ".");
		} catch (CatalogException e) {
			throw e;
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new CatalogException("RestClient", "The request to " + url + " was interrupted.");
		} catch (Exception e) {
			throw new CatalogException("RestClient", "The request to " + url + " failed: " + ErrorUtil.describe(e));
		}
	}
}
