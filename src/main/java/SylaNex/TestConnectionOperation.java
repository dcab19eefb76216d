/*
 * Checks that an OAuth access token is set, then runs a Management accounts listing capped at one
 * result with it; a failed listing is rethrown as a connection-failed error carrying its message,
 * and a successful one pushes a single row with Success set to true.
 */
package SylaNex;

/**
 * Tests the connection: the accounts list is asked for with the OAuth access token, and a
 * refused token fails.
 */
public class TestConnectionOperation extends OperationBase {
	public String describe() {
		return "<rsb:info desc='Tests the connection.'>" + AnalyticsConnector.oauthInput + "<output name='Success' /></rsb:info>";
	}

	public void execute(QueryParams params) throws CatalogException {
		initialize(params);
		if (StringUtils.isNullOrEmpty(item.get("oauthaccesstoken")))
			throw GoogleAnalyticsMessages.createError("TestConnectionException", GoogleAnalyticsMessages.ACCESS_TOKEN_REQUIRED);
		item.set("service", "Management");
		item.set("maxresults", "1");
		try {
			// The page handler ignores every row, because the test only depends on whether the
			// listing throws.
			context.runOperation(new AccountsListOperation(), item, new NextPageHandler() {
				public void onNextPage(Settings row) {
				}
			});
		} catch (CatalogException e) {
			throw GoogleAnalyticsMessages.createError("TestConnectionException", GoogleAnalyticsMessages.CONNECTION_FAILED, e.getMessage());
		}
		params.setOutput("Success", "true");
		params.pushRow();
	}
}
