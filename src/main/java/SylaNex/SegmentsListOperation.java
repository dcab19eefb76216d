package SylaNex;

/**
 * Lists the segments the user has access to.
 */
public class SegmentsListOperation extends ReportingListBase {
	public String describe() {
		return "<rsb:info desc='Lists the segments the user has access to.'>" + AnalyticsConnector.connectorInputs + "</rsb:info>";
	}

	public void runQuery(QueryParams params) throws CatalogException {
		runList(params, "/analytics/v3/management/segments");
	}
}
