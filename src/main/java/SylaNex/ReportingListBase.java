package SylaNex;

/**
 * The base of the operations that read one Google Analytics list: where the API is, how a request
 * is sent and how its answer becomes rows.
 */
public abstract class ReportingListBase implements ReportingList {
	/** Every Google address this driver calls starts with this root. */
	public static final String apiRoot = System.getProperty("googleanalytics.apiroot", "https://www.googleapis.com");
	public static final String reportingUrl = apiRoot + "/analytics/v3/data/ga";
	public static final String infoFooter = "<output name='*' desc='The dimensions and metrics requested, each in its own column.' />"
			+ "<output name='dimensions' desc='The values of the dimensions not selected as columns.' />"
			+ "<output name='metrics' desc='The values of the metrics not selected as columns.' />"
			+ "<output name='nextlink' desc='The link to the next page of results.' />";

	protected String infoHeader = "<input name='profileid' desc='The view (profile) Id, as ga:Id.' required='true' />"
			+ "<input name='startdate' desc='The first day of the report.' required='true' />"
			+ "<input name='enddate' desc='The last day of the report.' required='true' />"
			+ "<input name='metrics' desc='A comma-separated list of metrics.' required='true' />"
			+ "<input name='dimensions' desc='A comma-separated list of dimensions.' />"
			+ "<input name='sort' desc='The dimensions and metrics to sort by.' />"
			+ "<input name='filter' desc='The filters on dimensions and metrics.' />"
			+ "<input name='segment' desc='The segment of the data.' />"
			+ "<input name='samplingLevel' desc='The sampling level.' values='DEFAULT,FASTER,HIGHER_PRECISION' />"
			+ "<input name='startindex' desc='The first row to return, counting from 1.' />";

	private final AnalyticsConnector connector = new AnalyticsConnector();

	/** Sends a request to url with the inputs of params and gives the answer. */
	protected String sendRequest(QueryParams params, String url) throws CatalogException {
		params.set("url", url);
		return connector.executeRequest(params, "");
	}

	protected void processResponse(String response, QueryParams params) throws CatalogException {
		connector.handleResponse(response, params);
	}

	/** Reads the list at a path under the API root, or the page nextlink names. */
	protected void runList(QueryParams params, String path) throws CatalogException {
		String url = params.get("nextlink");
		if (StringUtils.isNullOrEmpty(url)) {
			url = apiRoot + path;
			if (!StringUtils.isNullOrEmpty(params.get("maxresults")))
				url += "?max-results=" + StringUtils.urlEncode(params.get("maxresults"));
		}
		processResponse(sendRequest(params, url), params);
	}
}
