/*
 * Sends a JSON request to the analytics service with an OAuth bearer token and turns the JSON
 * response into output rows. executeRequest posts the body and returns the raw text;
 * handleResponse feeds that text to a JsonRowMapper, which calls back mapRows as the registered
 * RowHandler. For the reporting service, header entries fill the columnNames and columnTypes
 * lists, and each data row is then matched against them by position. Other services flatten each
 * item's attributes into one output per attribute root. The dimension, metric and column lists are
 * instance state that this class only ever appends to.
 */
package SylaNex;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

public class AnalyticsConnector implements RowHandler {
	public static String nsDeclaration = "<ns prefix='ga' name='http://www.connector-vendor.example/ns?AnalyticsOps/v1/' />";
	public static String oauthInput = "<input name=oauthaccesstoken            desc='The OAuth Access Token.' />";
	public static String paginationInputs = "<input name='maxresults'  desc='The maximum number of accounts to include in this response. ' /><input name='nextlink'    desc='Next link for this account collection. ' />";

	public static String connectorInputs = oauthInput + paginationInputs + "<input name='timeout'           desc='Timeout, in seconds, for the operation to complete. Zero (0) means no timeout.' default='60' />" + "<input name='firewall_server'   desc='IP Address or host name of the firewall.' source='firewall_host' />" + "<input name='firewall_port'     desc='Port number of the firewall.' source='firewall_port' />" + "<input name='firewall_user'     desc='User ID used to authenticate with the firewall.' source='firewall_user' />" + "<input name='firewall_password' desc='Password used to authenticate with the firewall.' source='firewall_password' />" + "<input name='firewall_type'     desc='The type of the firewall.' values='NONE,TUNNEL,SOCKS4,SOCKS5' source='firewall_type' default='NONE'/>" + "<input name='proxy_server'      desc='IP Address or host name of the proxy server used for the request.' source='proxy_server' />" + "<input name='proxy_auto'        desc='Whether or not Proxy should be detected from Windows system settings. This takes precedence over other proxy settings and is not available in Java.' source='proxy_auto' value='TRUE,FALSE' default='FALSE' />" + "<input name='proxy_port'        desc='Port number of the proxy server.' source='proxy_port' />" + "<input name='proxy_user'        desc='User ID used to authenticate with the proxy server.' source='proxy_user' />" + "<input name='proxy_password'    desc='Password used to authenticate with the proxy server.' source='proxy_password' />" + "<input name='proxy_authscheme'  desc='The proxy server's authentication scheme.'  values='BASIC, DIGEST, PROPRIETARY, NONE, NTLM' def='BASIC' />" + "<input name='proxy_authtoken'   desc='The proxy authentication token.' />" + "<input name='proxy_ssltype'     desc='The proxy server's SSL type.'  values='AUTO, ALWAYS, NEVER, TUNNEL' def='AUTO'/>" + "<input name='logfile'           desc='The connector will log the exchange/transferred data to this file.'/>"
			+ "<input name=sslcert             desc='The SSL certificate to be accepted from the server. Any other certificate will be rejected. This can take the form of a full PEM certificate, the path to a file containing the certificate, the public key, the MD5 thunbprint or the SHA1 thumbprint. If not specified any valid certificate will be accepted.' def='TRUSTED'/>";
	public static String jsonRowsPath = "/json/rows/";
	/**
	 * Names from selectdimensioncolumns; a dimension column listed here keeps its own output
	 * instead of joining the dimensions list.
	 */
	private Vector<String> dimensionNames = new Vector<String>();
	/**
	 * Names from selectmetriccolumns, used the same way for metric columns.
	 */
	private Vector<String> metricNames = new Vector<String>();
	/**
	 * Header names in response order, lowercased and without a ga: prefix; index i pairs with
	 * columnTypes and with value i of each data row.
	 */
	private Vector<String> columnNames = new Vector<String>();
	private Vector<String> columnTypes = new Vector<String>();

	private static String vendorName = "connector-vendor";
	private static String serviceName = "ANALYTICS";

	/**
	 * Returns the raw body without parsing it; only the failure path calls handleResponse here.
	 */
	public String executeRequest(QueryParams params, String json) throws CatalogException {
		String authorization = params.get("oauthaccesstoken");
		if (StringUtils.isNullOrEmpty(authorization))
			throw GoogleAnalyticsMessages.createError("AnalyticsCoreException", "An OAuth Access Token must be set to retrieve data from Google Analytics.", new Object[0]);

		String response = "";

		if (!StringUtils.isNullOrEmpty(authorization)) {
			// The token is sent as a bearer credential in the Authorization header set below.
			authorization = "Bearer " + authorization;
			
			Settings clientSettings = params.newSettings();
			StringUtils.copySettings(params, clientSettings, false);
			// Replaces any authscheme, user and password copied from params with basic and empty
			// values, so the header is the credential supplied.
			clientSettings.set("authscheme", "basic");
			clientSettings.set("user", "");
			clientSettings.set("password", "");

			String connection = null;
			// When usehttpkeepalive is true (default false), the user connection id from the
			// language service's _connection settings goes to RestClient; otherwise null is
			// passed.
			if ( StringUtils.toBoolean(params.get("usehttpkeepalive"), false) ) {
				LanguageService conn = (LanguageService) params.getService("language.service");
				connection = conn.getSettings("_connection").get("_userconnection");
			}

			RestClient client = new RestClient(clientSettings, connection);
			client.setContentType("application/json; charset=utf-8");
			client.setRequestData(json);
			client.addHeader("Authorization", authorization);
			try {
				client.execute();
			} catch (CatalogException ce) {
				// After a failed request the body is still parsed. Error rows reach mapRows, which
				// throws with the service message, and that text is appended to the original
				// error; a body without them leaves the original error.
				try {
					handleResponse(client.getResponse(), params);
				} catch (CatalogException ce2) {
					throw new CatalogException("AnalyticsCoreException",	ce.getMessage() + " " + ce2.getMessage());
				}
				// Reached only when handleResponse finished without throwing, and the original
				// exception then propagates unchanged.
				throw ce;
			} finally {
				// Runs on success and failure alike; a client reporting keep-alive stays
				// connected.
				if(!client.isKeepAlive())
					client.disconnect();
			}

			response = client.getResponse();
		} else {
			throw GoogleAnalyticsMessages.createError("AnalyticsCoreException", "The authorization token could not be retrieved.", new Object[0]);
		}

		return response;
	}

	/**
	 * Throws on a null or empty body before any parsing; every mapper error is rethrown under the
	 * AnalyticsCoreException code with its message kept.
	 */
	public void handleResponse(String response, QueryParams params) throws CatalogException {
		if (StringUtils.isNullOrEmpty(response))
			throw GoogleAnalyticsMessages.createError("AnalyticsCoreException", "The response from Google Analytics was null or empty.", new Object[0]);

		try {
			JsonRowMapper jsonMapper = new JsonRowMapper(params);
			// Registers this object so the mapper calls mapRows for the copied elements.
			jsonMapper.setRowHandler(this);

			ArrayList<String> copyRoots = new ArrayList<String>();
			Hashtable<String, String> copyTags = new Hashtable<String, String>();

			String service = params.get("service");

			String dimensions = params.get("selectdimensioncolumns");
			String metrics = params.get("selectmetriccolumns");

			if (service == null)
				throw GoogleAnalyticsMessages.createError("AnalyticsCoreException", "Service is null. Ensure the Service input is set in the schema file.", new Object[0]);

			// Error entries are copied for every service, so mapRows sees an error's message and
			// throws it.
			copyRoots.add("/json/error/errors/");
			// Map the nextLink of any response.
			copyTags.put("/json/nextLink", "nextlink");

			if (service.toLowerCase().equals("reporting")) {
				// Only the reporting service reads the select lists; each comma-separated name is
				// appended to the instance lists.
				if (!StringUtils.isNullOrEmpty(dimensions))
					for (String dimensionName : StringUtils.split(dimensions, true, ","))
						dimensionNames.add(dimensionName);
				if (!StringUtils.isNullOrEmpty(metrics))
					for (String metricName : StringUtils.split(metrics, true, ","))
						metricNames.add(metricName);
				// Headers are copied with the rows because mapRows pairs row values with headers
				// by position.
				copyRoots.add("/json/columnHeaders/");
				copyRoots.add("/json/rows/");
			} else {
				copyRoots.add("/json/items/");
			}

			jsonMapper.setStrict(false);
			jsonMapper.parse(response, copyTags, copyRoots, true);

		} catch (CatalogException e) {
			throw new CatalogException("AnalyticsCoreException", e.getMessage());
		}
	}

	/**
	 * Flattens an attribute into one comma list: if names matching attr_* exist, each is handled
	 * recursively; otherwise every non-empty value of attr is appended. With tags_a holding x and
	 * tags_b holding y and z, the output is x,y,z. A comma is added only when output already has
	 * text, so there is no leading comma and empty values leave no gaps.
	 */
	private void appendValues(Settings settings, String attr, StringBuilder output) throws CatalogException {
		String[] indexes = settings.getNames(attr + "_*");
		if (indexes.length > 0) {
			for (int i = 0; i < indexes.length; i++) {
				appendValues(settings, indexes[i], output);
			}
		} else {
			int attrCount = settings.count(attr);
			for (int i = 0; i < attrCount; i++) {
				if (!StringUtils.isNullOrEmpty(settings.getAt(attr, i))){
					if(output.length() > 0)
						output.append(",");
					output.append(settings.getAt(attr, i));
				}
			}
		}
	}

	/**
	 * An element carrying a message, as error entries do, aborts the mapping with that message.
	 */
	public void mapRows(QueryParams params) throws CatalogException {
		Settings data = params.getCurrentData();

		if (!StringUtils.isNullOrEmpty(data.get("message")))
			throw new CatalogException("AnalyticsCoreException", data.get("message"));

		String service = params.get("service");
		// The row is copied and the current data emptied, so the outputs are built from the copy.
		Settings reportingRowsDoc = params.newSettings();
		StringUtils.copySettings(data, reportingRowsDoc, false);
		data.remove("*");

		if (service.toLowerCase().equals("reporting")) {
			// A columnType marks a header entry, which records its name and type and pushes no
			// row; for example ga:sessions is stored as sessions.
			if (reportingRowsDoc.get("columnType") != null) {
				String colName = reportingRowsDoc.get("name").toLowerCase();
				if (colName.startsWith("ga:"))
					columnNames.add(colName.substring(3, colName.length()));
				else
					columnNames.add(colName);
				columnTypes.add(reportingRowsDoc.get("columnType").toLowerCase());
			} else {
				// A data row: value i of the _ list belongs to column i, so headers must already
				// be mapped, and a row with more values than headers makes columnNames.get throw.
				Hashtable<String, String> dimensionsAndMetrics = new Hashtable<String, String>();
				for (int i = 0; i < reportingRowsDoc.count("_"); i++) {
					String colName = columnNames.get(i);
					String colType = columnTypes.get(i);
					String value = reportingRowsDoc.getAt("_", i);
					// Date values keep their first eight characters, split 4-2-2 with dashes, so
					// 12345678 becomes 1234-56-78; shorter values throw.
					if (colName.toLowerCase().equals("date")) {
						if (value.length() >= 8)
							value = value.substring(0, 4) + "-" + value.substring(4, 6)	+ "-" + value.substring(6, 8);
						else
							throw GoogleAnalyticsMessages.createError("AnalyticsCoreException",	"The date value [{0}] could not be parsed.", new Object[] { value });
					}
					// A dimension or metric not named in the select lists joins a comma list under
					// dimensions or metrics; selected columns and columns of other types keep
					// their own key.
					if (colType.equals("dimension") && !dimensionNames.contains(colName)) {
						String dValue = dimensionsAndMetrics.get("dimensions");
						dimensionsAndMetrics.put("dimensions", (dValue == null ? value	: dValue + "," + value));
					} else if (colType.equals("metric")	&& !metricNames.contains(colName)) {
						String dValue = dimensionsAndMetrics.get("metrics");
						dimensionsAndMetrics.put("metrics", (dValue == null ? value		: dValue + "," + value));
					} else {
						dimensionsAndMetrics.put(colName, value);
					}
				}
				// Every header gets an output, so a column folded into a list outputs null. For
				// columns country, city and sessions, with only country selected and values a, b
				// and 5, the outputs are country=a, city and sessions null, dimensions=b and
				// metrics=5.
				for (int i = 0; i < columnNames.size(); i++)
					params.setOutput(columnNames.get(i), dimensionsAndMetrics.get(columnNames.get(i)));

				if (dimensionsAndMetrics.containsKey("dimensions"))
					params.setOutput("dimensions", dimensionsAndMetrics.get("dimensions"));
				if (dimensionsAndMetrics.containsKey("metrics"))
					params.setOutput("metrics", dimensionsAndMetrics.get("metrics"));

				// Each row also repeats the request's date range and the nextlink value that the
				// copy tag mapping may have placed in the row.
				params.setOutput("startdate", params.get("startdate"));
				params.setOutput("enddate", params.get("enddate"));
				params.setOutput("nextlink", reportingRowsDoc.get("nextlink"));

				params.pushRow();
			}
		} else {

			// Each attribute except xml:repeatelementorder and names starting with _ is output
			// under its root, the text before its first underscore. Attributes sharing a root set
			// that one output repeatedly with the same value.
			for (String attrName : reportingRowsDoc.getNames("*")) {
				if (!(attrName).equals("xml:repeatelementorder")
						&& !attrName.startsWith("_")) {
					String rootAttr = attrName;

					if (rootAttr.contains("_"))
						rootAttr = rootAttr.substring(0, rootAttr.indexOf("_"));

					String colValue = "";
					// For childLink and parentLink, in any case, only the href sub-value is used,
					// for example childLink_href.
					if (rootAttr.toLowerCase().equals("childlink")
							|| rootAttr.toLowerCase().equals("parentlink"))
						colValue = reportingRowsDoc.get(rootAttr + "_" + "href");
					else {
						// Are there multiple elements for this attribute? If so
						// get them all.
						if (reportingRowsDoc.getNames(rootAttr + "_*").length > 0) {
							StringBuilder values = new StringBuilder();
							appendValues(reportingRowsDoc, rootAttr, values);
							colValue = values.toString();
						} else {
							for (int i = 0; i < reportingRowsDoc.count(rootAttr); i++) {
								if (!colValue.equals(""))
									colValue += ",";
								colValue += reportingRowsDoc.getAt(rootAttr, i);
							}
						}
					}

					params.setOutput(rootAttr, colValue);
				}
			}
			// One row is pushed per item, even when no attribute qualified.
			params.pushRow();
		}
	}
}
