/*
 * Runs a reporting query for a profile and hands the response text to processResponse. It either
 * follows a continuation link or builds a URL from required and optional parameters. describe
 * returns info markup that wraps shared header, input and footer text.
 */
package SylaNex;

public class ReportingListQuery extends ReportingListBase implements ReportingList {
	public String describe() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("<rsb:info desc='Queries session data using the core reporting API.'>");
		buffer.append(infoHeader);
		buffer.append(AnalyticsConnector.connectorInputs);
		buffer.append(ReportingListBase.infoFooter);
		buffer.append("</rsb:info>");
		return buffer.toString();
	}
	
	public void runQuery(QueryParams params) throws CatalogException {
		String nextLinkUrl = "";
		
		final String cNextLink = "nextlink";
		String nextLink = params.get(cNextLink);
		
		String responseString;
		// A non-empty nextlink takes priority: it is sent as the whole URL, and every other
		// parameter, including the required ones, is ignored.
		if (!StringUtils.isNullOrEmpty(nextLink)) {
			responseString = sendRequest(params, nextLink);
		} else {	
			String url = ReportingListBase.reportingUrl;
			StringBuilder queryString = new StringBuilder();
	
			final String cProfileId = "profileid";
			
			// Required parameters are checked in the order profileid, startdate, enddate, metrics.
			// The first missing one stops the call before any request is sent.
			if (StringUtils.isNullOrEmpty(params.get(cProfileId)))
				throw GoogleAnalyticsMessages.createError("ReportingListException",
						"You must specify a profile Id to retrieve data from a Google Analytics profile.",
						new Object[0]);
			
			queryString.append("ids=" + StringUtils.urlEncode(params.get(cProfileId)));
			
			final String cStartDate = "startdate";
			
			if (StringUtils.isNullOrEmpty(params.get(cStartDate)))
				throw GoogleAnalyticsMessages.createError("ReportingListException", "No start date specified.", new Object[0]);
			
			queryString.append("&start-date=" + params.get(cStartDate));
			
			final String cEndDate = "enddate";
			if (StringUtils.isNullOrEmpty(params.get(cEndDate)))
				throw new CatalogException("Google Analytics Error", "No end date specified.");
					
			queryString.append("&end-date=" + params.get(cEndDate));
		
			final String cMetrics = "metrics";
			if (StringUtils.isNullOrEmpty(params.get(cMetrics)))
				throw GoogleAnalyticsMessages.createError("ReportingListException", "No metrics specified.", new Object[0]);
					
			queryString.append("&metrics=" + StringUtils.urlEncode(params.get(cMetrics)));
		
			final  String cDimensions = "dimensions";
			// Optional parameters are added only when non-empty. dimensions, filter and segment
			// are URL-encoded, while sort, samplingLevel, maxresults and startindex are appended
			// as given. filter is sent under the name "filters".
			if (!StringUtils.isNullOrEmpty(params.get(cDimensions)))
				queryString.append("&dimensions=" + StringUtils.urlEncode(params.get(cDimensions)));
			
			final String cSort = "sort";
			if (!StringUtils.isNullOrEmpty(params.get(cSort)))
				queryString.append("&sort=" + params.get(cSort));
			
			final String cFilter = "filter";
			if (!StringUtils.isNullOrEmpty(params.get(cFilter)))
				queryString.append("&filters=" + StringUtils.urlEncode(params.get(cFilter)));
			
			final String cSegment = "segment";
			if (!StringUtils.isNullOrEmpty(params.get(cSegment)))
				queryString.append("&segment=" + StringUtils.urlEncode(params.get(cSegment)));
			
			final String cSamplingLevel = "samplingLevel";
			if (!StringUtils.isNullOrEmpty(params.get(cSamplingLevel)))
				queryString.append("&samplingLevel=" + params.get(cSamplingLevel));
			
			final String cMaxResults = "maxresults";
			if (!StringUtils.isNullOrEmpty(params.get(cMaxResults)))
				queryString.append("&max-results=" + params.get(cMaxResults));
			
			final String cStartIndex = "startindex";
			if (!StringUtils.isNullOrEmpty(params.get(cStartIndex)))
				queryString.append("&start-index=" + params.get(cStartIndex));
					
			// With only profileid p, startdate s, enddate e and metrics m, url becomes
			// reportingUrl + "?ids=" + encoded p + "&start-date=s&end-date=e&metrics=" + encoded
			// m.
			if (queryString.length() > 0) url = url + "?" + queryString.toString();
			responseString = sendRequest(params, url);
		} 
		
	    // Both paths pass the raw response text and the original params to processResponse.
	    processResponse(responseString, params);
	}
}
