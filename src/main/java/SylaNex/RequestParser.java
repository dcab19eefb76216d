package SylaNex;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * The request of an RPC message: its procedure name, a URL of the form
 * [scheme:][//[user@]host/]command, such as "ping" or "//alice@localhost/query".
 */
public class RequestParser {
	private final String request;

	public RequestParser(String request) {
		this.request = request;
	}

	public String getRequest() {
		return request;
	}

	public static RequestSpec parse(String request) throws URISyntaxException {
		URI url = new URI(request);
		RequestSpec spec = new RequestSpec();
		spec.scheme = url.getScheme();
		spec.host = url.getHost();
		spec.user = url.getUserInfo();
		spec.command = url.getPath() == null ? "" : url.getPath().replaceFirst("^/", "");
		return spec;
	}
}
