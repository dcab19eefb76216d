package SylaNex;

/**
 * Lists the views (profiles) the user has access to.
 */
public class ProfilesListOperation extends ReportingListBase {
	public String describe() {
		return "<rsb:info desc='Lists the views (profiles) the user has access to.'>" + AnalyticsConnector.connectorInputs + "</rsb:info>";
	}

	public void runQuery(QueryParams params) throws CatalogException {
		runList(params, "/analytics/v3/management/accounts/~all/webproperties/~all/profiles");
	}
}
