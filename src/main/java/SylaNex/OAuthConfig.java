/*
 * Mutable holder for OAuth settings: endpoint URLs, client credentials, tokens, signing method,
 * grant type, extra parameters and headers, plus response data. Most string setters replace null
 * with EMPTY, and setVersion replaces it with "1.0", so those getters never return null. The
 * setters for the success and failure messages, other options and refresh token store null as
 * given. Both factories read the same keys; only fromConnectionProperties keeps its source.
 */
package SylaNex;

import java.util.Hashtable;

/**
 * Suppresses the warnings raised by the raw Hashtable fields and accessors.
 */
@SuppressWarnings("unchecked")
public class OAuthConfig
{
	/**
	 * Codes stored in signMethod; setSignMethod(String) maps the text forms to them.
	 */
	public static final int HMAC_SHA1 = 0;
	public static final int RSA_SHA1 = 1;
	public static final int PLAINTEXT = 2;
	public static final String EMPTY = "";

	private String accessTokenUrl = EMPTY;
	private String requestTokenUrl = EMPTY;
	private String authorizeUrl = EMPTY;
	private String verifier = EMPTY;
	/**
	 * Defaults to "1.0" and is reset to "1.0" when the setter receives null.
	 */
	private String version = "1.0";
	private String clientId = EMPTY;
	private String clientSecret = EMPTY;
	private String callbackUrl = EMPTY;

	private String token = EMPTY;
	private String tokenSecret = EMPTY;
	private int signMethod = HMAC_SHA1;
	private String grantType = EMPTY;
	private String postData = EMPTY;

	/**
	 * setParameters and setHeaders replace null with a new empty table, so these fields are never
	 * null.
	 */
	private Hashtable parameters = new Hashtable();
	private Hashtable headers = new Hashtable();
	private String nonce = EMPTY;
	private String successMessage = "OAuth Get Authorization Successful!";
	private String failureMessage = "OAuth Get Authorization Failed!";
	private String otherOptions = EMPTY;
	private String refreshToken = EMPTY;
	/**
	 * Stays -1 until a response code is set.
	 */
	private int responseCode = -1;
	private QueryParams connectionProperties;
	private byte[] rawBytes;

	public OAuthConfig()
	{
	}

	public String getAccessTokenUrl()
	{
		return accessTokenUrl;
	}

	public void setAccessTokenUrl(String accessTokenUrl)
	{
		if (accessTokenUrl == null)
			accessTokenUrl = EMPTY;
		this.accessTokenUrl = accessTokenUrl;
	}

	public String getRequestTokenUrl()
	{
		return requestTokenUrl;
	}

	public void setRequestTokenUrl(String requestTokenUrl)
	{
		if (requestTokenUrl == null)
			requestTokenUrl = EMPTY;
		this.requestTokenUrl = requestTokenUrl;
	}

	public String getAuthorizeUrl()
	{
		return authorizeUrl;
	}

	public void setAuthorizeUrl(String authorizeUrl)
	{
		if (authorizeUrl == null)
			authorizeUrl = EMPTY;
		this.authorizeUrl = authorizeUrl;
	}

	public String getVerifier()
	{
		return verifier;
	}

	public void setVerifier(String verifier)
	{
		if (verifier == null)
			verifier = EMPTY;
		this.verifier = verifier;
	}

	public String getVersion()
	{
		return version;
	}

	public void setVersion(String version)
	{
		if (version == null)
			version = "1.0";
		this.version = version;
	}

	public String getClientId()
	{
		return clientId;
	}

	public void setClientId(String clientId)
	{
		if (clientId == null)
			clientId = EMPTY;
		this.clientId = clientId;
	}

	public String getClientSecret()
	{
		return clientSecret;
	}

	public void setClientSecret(String clientSecret)
	{
		if (clientSecret == null)
			clientSecret = EMPTY;
		this.clientSecret = clientSecret;
	}

	public String getCallbackUrl()
	{
		return callbackUrl;
	}

	public void setCallbackUrl(String callbackUrl)
	{
		if (callbackUrl == null)
			callbackUrl = EMPTY;
		this.callbackUrl = callbackUrl;
	}

	public String getToken()
	{
		return token;
	}

	public void setToken(String token)
	{
		if (token == null)
			token = EMPTY;
		this.token = token;
	}

	public String getTokenSecret()
	{
		return tokenSecret;
	}

	public void setTokenSecret(String tokenSecret)
	{
		if (tokenSecret == null)
			tokenSecret = EMPTY;
		this.tokenSecret = tokenSecret;
	}

	public int getSignMethod()
	{
		return signMethod;
	}

	public void setSignMethod(int signMethod)
	{
		this.signMethod = signMethod;
	}

	/**
	 * Matching ignores case, so "hmac-sha1" selects HMAC_SHA1; null, empty or unrecognized text
	 * such as "RSA-SHA256" leaves the current method unchanged.
	 */
	public void setSignMethod(String signMethod)
	{
		if (signMethod == null)
			signMethod = EMPTY;
		if (!StringUtils.isNullOrEmpty(signMethod))
		{
			signMethod = signMethod.toUpperCase();
			if (signMethod.equals("HMAC-SHA1"))
				this.signMethod = HMAC_SHA1;
			else if (signMethod.equals("RSA-SHA1"))
				this.signMethod = RSA_SHA1;
			else if (signMethod.equals("PLAINTEXT"))
				this.signMethod = PLAINTEXT;
		}
	}

	public String getGrantType()
	{
		return grantType;
	}

	public void setGrantType(String grantType)
	{
		if (grantType == null)
			grantType = EMPTY;
		this.grantType = grantType;
	}

	public String getPostData()
	{
		return postData;
	}

	public void setPostData(String postData)
	{
		if (postData == null)
			postData = EMPTY;
		this.postData = postData;
	}

	/**
	 * Returns the live table, so changes made by the caller show up in this object.
	 */
	public Hashtable getParameters()
	{
		return parameters;
	}

	public void setParameters(Hashtable parameters)
	{
		if (parameters == null)
			parameters = new Hashtable();
		this.parameters = parameters;
	}

	public Hashtable getHeaders()
	{
		return headers;
	}

	public void setHeaders(Hashtable headers)
	{
		if (headers == null)
			headers = new Hashtable();
		this.headers = headers;
	}

	public String getNonce()
	{
		return nonce;
	}

	public void setNonce(String nonce)
	{
		if (nonce == null)
			nonce = EMPTY;
		this.nonce = nonce;
	}

	public String getSuccessMessage()
	{
		return successMessage;
	}

	public void setSuccessMessage(String successMessage)
	{
		this.successMessage = successMessage;
	}

	public String getFailureMessage()
	{
		return failureMessage;
	}

	public void setFailureMessage(String failureMessage)
	{
		this.failureMessage = failureMessage;
	}

	public String getOtherOptions()
	{
		return otherOptions;
	}

	public void setOtherOptions(String otherOptions)
	{
		this.otherOptions = otherOptions;
	}

	public String getRefreshToken()
	{
		return refreshToken;
	}

	public void setRefreshToken(String refreshToken)
	{
		this.refreshToken = refreshToken;
	}

	public int getResponseCode()
	{
		return responseCode;
	}

	public void setResponseCode(int responseCode)
	{
		this.responseCode = responseCode;
	}

	/**
	 * Reads lowercase underscore keys from cp, and every setter applies its own null handling.
	 * Entries matching "param:*" are gathered by collectParameters, and cp itself is kept for
	 * getConnectionProperties.
	 */
	public static OAuthConfig fromConnectionProperties(QueryParams cp) throws CatalogException
	{
		OAuthConfig result = new OAuthConfig();
		result.setAccessTokenUrl(cp.get("access_token_url"));
		result.setVerifier(cp.get("verifier"));
		result.setVersion(cp.get("version"));
		result.setClientId(cp.get("client_id"));
		result.setClientSecret(cp.get("client_secret"));
		result.setCallbackUrl(cp.get("callback_url"));
		result.setToken(cp.get("token"));
		result.setTokenSecret(cp.get("token_secret"));
		// If sign_method is absent, the method stays HMAC_SHA1.
		result.setSignMethod(cp.get("sign_method"));
		result.setGrantType(cp.get("grant_type"));
		result.setPostData(cp.get("post_data"));
		result.setParameters(StringUtils.collectParameters(cp, "param:*"));
		result.setAuthorizeUrl(cp.get("authorize_url"));
		result.setRequestTokenUrl(cp.get("request_token_url"));
		result.setOtherOptions(cp.get("other_options"));
		result.setRefreshToken(cp.get("refresh_token"));
		result.setConnectionProperties(cp);

		return result;
	}

	/**
	 * Reads the same keys as fromConnectionProperties but does not store the row, so
	 * getConnectionProperties returns null; neither factory sets headers, nonce or responseCode.
	 */
	public static OAuthConfig fromConnectionRow(Settings row) throws CatalogException
	{
		OAuthConfig result = new OAuthConfig();
		result.setAccessTokenUrl(row.get("access_token_url"));
		result.setVerifier(row.get("verifier"));
		result.setVersion(row.get("version"));
		result.setClientId(row.get("client_id"));
		result.setClientSecret(row.get("client_secret"));
		result.setCallbackUrl(row.get("callback_url"));
		result.setToken(row.get("token"));
		result.setTokenSecret(row.get("token_secret"));
		result.setSignMethod(row.get("sign_method"));
		result.setGrantType(row.get("grant_type"));
		result.setPostData(row.get("post_data"));
		result.setParameters(StringUtils.collectParameters(row, "param:*"));
		result.setAuthorizeUrl(row.get("authorize_url"));
		result.setRequestTokenUrl(row.get("request_token_url"));
		result.setOtherOptions(row.get("other_options"));
		result.setRefreshToken(row.get("refresh_token"));

		return result;
	}

	public byte[] getRawBytes()
	{
		return rawBytes;
	}

	/**
	 * The array is stored as given, and getRawBytes returns that same array.
	 */
	public void setRawBytes(byte[] rawBytes)
	{
		this.rawBytes = rawBytes;
	}

	public QueryParams getConnectionProperties()
	{
		return connectionProperties;
	}

	public void setConnectionProperties(QueryParams connectionProperties)
	{
		this.connectionProperties = connectionProperties;
	}
}
