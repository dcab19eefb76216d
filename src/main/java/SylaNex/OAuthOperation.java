/*
 * Runs one of two OAuth steps, chosen by the operation input without regard to case: building the
 * URL where a user grants access, or trading a verifier code or refresh token for an access token.
 * execute first copies the connection inputs under the names the OAuth config is read from, then
 * checks the operation and client credentials. Each successful branch sets its outputs and pushes
 * one row through params.
 */
package SylaNex;

import java.util.Hashtable;
import java.util.Map;

/**
 * The OAuth procedures: the URL where a user grants access (operation
 * googleanalyticsGetUserAuthorizationURL), and the access token for a verifier code
 * (grant_type CODE) or a refresh token (grant_type REFRESH) from the token endpoint under the API
 * root (operation googleanalyticsGetOAuthAccessToken).
 */
public class OAuthOperation extends OperationBase {
	public static final String AUTHORIZE_URL = "https://accounts.google.com/o/oauth2/auth";

	public String describe() {
		return "<rsb:info desc='Gets the OAuth authorization URL or an access token.'>"
				+ "<input name='operation' required='true' /><input name='grant_type' values='CODE,REFRESH' />"
				+ "<output name='URL' /><output name='OAuthAccessToken' /><output name='OAuthRefreshToken' /><output name='ExpiresIn' />"
				+ "</rsb:info>";
	}

	public void execute(QueryParams params) throws CatalogException {
		// These copies have to be made before the config is built from params below, or the config
		// would not see them.
		params.set("client_id", params.get("oauthclientid"));
		params.set("client_secret", params.get("oauthclientsecret"));
		params.set("callback_url", params.get("callbackurl"));
		params.set("refresh_token", params.get("oauthrefreshtoken"));
		params.set("access_token_url", ReportingListBase.apiRoot + "/oauth2/v4/token");
		params.set("authorize_url", AUTHORIZE_URL);
		params.set("param:scope", params.get("scope"));
		// lower turns a missing value into an empty string, so these entries are never null.
		params.set("param:access_type", lower(params.get("accesstype")));
		params.set("param:approval_prompt", lower(params.get("approvalprompt")));
		params.set("param:state", params.get("state"));
		OAuthConfig oauth = OAuthConfig.fromConnectionProperties(params);
		String operation = params.get("operation");
		boolean tokenCall = "googleanalyticsGetOAuthAccessToken".equalsIgnoreCase(operation);
		// Any other operation name, null included, is rejected before the credentials are looked
		// at.
		if (!tokenCall && !"googleanalyticsGetUserAuthorizationURL".equalsIgnoreCase(operation))
			throw GoogleAnalyticsMessages.createError("OAuthException", GoogleAnalyticsMessages.UNKNOWN_OPERATION, operation);
		// Both branches need the client id. Only the token call needs the secret, because && binds
		// tighter than ||.
		if (StringUtils.isNullOrEmpty(oauth.getClientId()) || tokenCall && StringUtils.isNullOrEmpty(oauth.getClientSecret()))
			throw GoogleAnalyticsMessages.createError("OAuthException", GoogleAnalyticsMessages.CLIENT_CREDENTIALS_REQUIRED);

		if (!tokenCall) {
			StringBuilder url = new StringBuilder(oauth.getAuthorizeUrl());
			url.append("?client_id=").append(StringUtils.urlEncode(oauth.getClientId()));
			url.append("&redirect_uri=").append(StringUtils.urlEncode(oauth.getCallbackUrl()));
			// A missing response_type becomes an empty value here.
			url.append("&response_type=").append(lower(params.get("response_type")));
			// Each extra parameter with a non-empty value is appended URL-encoded, in the table's
			// own order. Empty ones are left out.
			for (Map.Entry<?, ?> p : ((Hashtable<?, ?>) oauth.getParameters()).entrySet())
				if (((String) p.getValue()).length() > 0)
					url.append('&').append(p.getKey()).append('=').append(StringUtils.urlEncode((String) p.getValue()));
			params.setOutput("URL", url.toString());
			params.pushRow();
			return;
		}

		// Any grant type other than REFRESH, including none, takes the authorization-code path.
		boolean refresh = "REFRESH".equalsIgnoreCase(oauth.getGrantType());
		// For REFRESH the body starts grant_type=refresh_token&refresh_token=<encoded token>.
		// Otherwise it carries the code and the same redirect_uri that the grant URL used.
		StringBuilder body = new StringBuilder(refresh ? "grant_type=refresh_token&refresh_token=" + StringUtils.urlEncode(oauth.getRefreshToken())
				: "grant_type=authorization_code&code=" + StringUtils.urlEncode(oauth.getVerifier()) + "&redirect_uri=" + StringUtils.urlEncode(oauth.getCallbackUrl()));
		body.append("&client_id=").append(StringUtils.urlEncode(oauth.getClientId()));
		body.append("&client_secret=").append(StringUtils.urlEncode(oauth.getClientSecret()));
		// A separate settings object holds just the token endpoint and timeout for this one
		// request.
		Settings settings = params.newSettings();
		settings.set("url", oauth.getAccessTokenUrl());
		settings.set("timeout", params.get("timeout"));
		RestClient client = new RestClient(settings, null);
		client.setContentType("application/x-www-form-urlencoded");
		client.setRequestData(body.toString());
		Map<?, ?> answer;
		try {
			client.execute();
			answer = (Map<?, ?>) JsonRowMapper.parseJson(client.getResponse());
		} catch (CatalogException e) {
			// When the response body is JSON with an error_description, that text replaces the
			// request error's message. Any failure to read the body keeps the original message.
			String detail = e.getMessage();
			try {
				Object error = ((Map<?, ?>) JsonRowMapper.parseJson(client.getResponse())).get("error_description");
				detail = error != null ? (String) error : detail;
			} catch (Exception ignored) {
				// no JSON answer: the request's own error is the detail
			}
			throw GoogleAnalyticsMessages.createError("OAuthException", GoogleAnalyticsMessages.AUTH_FAILED_DETAIL, detail);
		}
		// An answer that parses but has no access_token is still an error.
		if (answer.get("access_token") == null)
			throw GoogleAnalyticsMessages.createError("OAuthException", GoogleAnalyticsMessages.TOKEN_RETRIEVAL_FAILED);
		params.setOutput("OAuthAccessToken", (String) answer.get("access_token"));
		// When the answer carries no new refresh token, the one that was sent is output instead.
		params.setOutput("OAuthRefreshToken", answer.get("refresh_token") != null ? (String) answer.get("refresh_token") : oauth.getRefreshToken());
		params.setOutput("ExpiresIn", (String) answer.get("expires_in"));
		params.pushRow();
	}

	/**
	 * Lowercases with the default locale; null becomes an empty string.
	 */
	private static String lower(String s) {
		return s == null ? "" : s.toLowerCase();
	}
}
