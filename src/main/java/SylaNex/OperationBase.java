package SylaNex;

/**
 * An operation that works on a copy of its inputs, item, and reaches its caller through context.
 */
public abstract class OperationBase implements ReportingList {
	protected QueryParams context;
	protected Settings item;

	public void runQuery(QueryParams params) throws CatalogException {
		execute(params);
	}

	public abstract void execute(QueryParams params) throws CatalogException;

	protected void initialize(QueryParams params) {
		context = params;
		item = new PropertySettings();
		StringUtils.copySettings(params, item, false);
	}

	/**
	 * The view id of the Profile property. A number is used as it is; a name is looked up in the
	 * profiles list, and none found is an error.
	 */
	protected String getProfileId(QueryParams params, Settings item) throws CatalogException {
		final String profile = item.get("profile");
		if (StringUtils.isNullOrEmpty(profile) || profile.matches("\\d+"))
			return profile;
		Settings lookup = new PropertySettings();
		StringUtils.copySettings(item, lookup, false);
		lookup.set("service", "Management");
		lookup.remove("maxresults");
		final String[] found = new String[1];
		final String[] next = new String[1];
		do {
			next[0] = null;
			params.runOperation(new ProfilesListOperation(), lookup, new NextPageHandler() {
				public void onNextPage(Settings row) {
					if (found[0] == null && profile.equalsIgnoreCase(row.get("name")))
						found[0] = row.get("id");
					next[0] = row.get("nextlink");
				}
			});
			lookup.set("nextlink", next[0]);
		} while (found[0] == null && !StringUtils.isNullOrEmpty(next[0]));
		if (found[0] == null)
			throw GoogleAnalyticsMessages.createError("GetAnalyticsDataException", GoogleAnalyticsMessages.PROFILE_NOT_FOUND, profile);
		return found[0];
	}
}
