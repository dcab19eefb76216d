/*
 * Runs a Google Analytics operation in several steps. execute reads the _query and _connection
 * settings from the language service and checks that an operation and an OAuth access token are
 * present. It then sets the page size and start index and fetches the column metadata.
 * resolveColumnFlags decides whether default metrics and dimensions apply, and splitColumns sorts
 * the selected columns. For the reporting service, execute also fills in the profile, filter,
 * sort, metrics, dimensions and dates on item. It then hands off to the operation that
 * createOperation picks. The fields query, connection, columns, selectColumns and the two default
 * flags are set during execute and read by the build helpers, so columns must be fetched before
 * resolveColumnFlags runs, and resolveColumnFlags must run before buildMetrics and
 * buildDimensions. onNextPage counts rows and stores a "link|count" marker, which a later execute
 * uses to resume paging and to keep the limit across pages.
 */
package SylaNex;

import java.util.Vector;

public class AnalyticsDataOperation extends OperationBase implements ReportingList, NextPageHandler
{
	/**
	 * Query and connection settings captured in execute; every helper reads them, so helpers must
	 * not run before execute sets them.
	 */
	private Settings query;
	private Settings connection;
	/**
	 * Column metadata from context.getColumns; the helpers read columnname, other:dimension,
	 * other:defaultmetric and other:defaultdimension from each entry.
	 */
	private Settings[] columns;
	/**
	 * Split lazily from the query's "selectcolumns" by whichever helper runs first; a first entry
	 * of "*" means all columns.
	 */
	private String[] selectColumns;
	/**
	 * Both flags start true and are recomputed by resolveColumnFlags; they decide which branch
	 * buildMetrics, buildDimensions and splitColumns take.
	 */
	private boolean useDefaultMetrics = true;
	private boolean useDefaultDimensions = true;
	/**
	 * Rows counted by onNextPage; restored from the count part of rows@next when paging resumes.
	 */
	private int rowsRead = 0;
	/**
	 * Row limit from the query; 0 (or an unparsable value with the 0 default) means no limit.
	 */
	private int limit = 0;

	public AnalyticsDataOperation()
	{
	}

	/**
	 * Returns rsb:info markup describing the operation's inputs and outputs.
	 */
	public String describe()
	{
		StringBuffer sb = new StringBuffer();
		sb.append(
				"<rsb:info                     desc='Perform a Google Analytics operation for the Core Reporting API.'>"
						+ "<input name='*'               desc='Inputs may vary for various operations.' />"
						+ "<output name='id'             desc='Id of the returned entity.' />"
						+ "<output name='*'              desc='Entities may be returned with many values.' />"
						+ "</rsb:info>");
		return sb.toString();
	}

	public void execute(QueryParams params) throws CatalogException
	{
		// Initialize the operation with the query parameters
		this.initialize(params);

		// Get the language service and query and connection objects
		LanguageService ls = (LanguageService)this.context.getService("language.service");
		query = ls.getSettings("_query");
		connection = ls.getSettings("_connection");
		item.set("query:table", query.get("table"));
		item.set("connectionobject", connection.get("connectionobject"));

		// Get mandatory parameters
		String operation = this.context.get("operation");
		String service = this.context.get("service");
		item.set("service", service);

		// The token is read from item, so it must already be on item by the time this check runs.
		if (StringUtils.isNullOrEmpty(operation))
			throw GoogleAnalyticsMessages.createError("GetAnalyticsDataException", "No operation specified", new Object[0]);

		else if (StringUtils.isNullOrEmpty(item.get("oauthaccesstoken")))
			throw GoogleAnalyticsMessages.createError("GetAnalyticsDataException",
					"An OAuth Access Token must be set to retrieve data from Google Analytics.", new Object[0]);

		// Set the maximum results (rows to read)
		int maxResults = 10000;
		// pagesize defaults to 10000 when absent; an invalid integer raises a CatalogException,
		// which is rethrown with a clearer message.
		try
		{
			maxResults = StringUtils.toInt(connection.get("pagesize"), 10000);
		}
		catch (CatalogException ex)
		{
			throw GoogleAnalyticsMessages.createError("GetAnalyticsDataException",
					"The PageSize specified in the connection is not set to a valid integer.", new Object[0]);
		}

		limit = StringUtils.toInt(query.get("limit"), 0);
		// A positive limit below the page size shrinks the page: pagesize 10000 with limit 500
		// gives maxresults 500, while limit 20000 or 0 leaves 10000.
		if (limit > 0 && limit < maxResults)
			maxResults = limit;
		item.set("maxresults", "" + maxResults);

		// The query offset is 0-based and startindex is 1-based, so offset 20 becomes startindex
		// 21.
		if (!StringUtils.isNullOrEmpty(query.get("offset")))
			item.set("startindex", "" + (StringUtils.toInt(query.get("offset"), 0) + 1));

		// Retrieve the columns and establish the default query parameters based on the connection and query properties
		columns = context.getColumns(new ColumnRequest(), item);
		// Must follow getColumns, because resolveColumnFlags walks the columns array.
		resolveColumnFlags();

		// Split the columns into dimensions and metrics
		StringBuilder dimensions = new StringBuilder();
		StringBuilder metrics = new StringBuilder();
		// splitColumns writes bare lowercased names without the "ga:" prefix, unlike buildMetrics
		// and buildDimensions.
		splitColumns(dimensions, metrics);
		item.set("selectdimensioncolumns", dimensions.toString());
		item.set("selectmetriccolumns", metrics.toString());

		// A stored rows@next value has the form "link|count". The link resumes paging and the
		// count restores rowsRead, so the limit applies across pages. The reporting parameters are
		// still set, so every page echoes the StartDate and EndDate of the query.
		if (!StringUtils.isNullOrEmpty(context.get("rows@next")))
		{
			// Check for pagination
			String[] nextData = StringUtils.split(context.get("rows@next"), true, "|");
			// For "link|123", nextLink becomes "link" and rowsRead becomes 123.
			item.set("nextLink", nextData[0]);
			rowsRead = StringUtils.toInt(nextData[1], 0);
		}
		// The service name is compared case-insensitively; any other service skips the profile,
		// filter and date setup.
		if (service != null && service.toLowerCase().equals("reporting"))
		{
			String profileId = getProfileId(context, item);

			// Verify mandatory fields are set
			if (StringUtils.isNullOrEmpty(profileId))
				throw GoogleAnalyticsMessages.createError("GetAnalyticsDataException",
						"You must specify a profile Id to retrieve data from a Google Analytics profile.", new Object[0]);

			// Set the Analytics parameters
			item.set("profileid", "ga:" + profileId);

			String filter = query.get("AnalyticsFilter");
			// Exactly one trailing separator is removed, so "ga:country==US;" becomes
			// "ga:country==US".
			if (filter.length() > 0 && (filter.endsWith(";") || filter.endsWith(",")))
				filter = filter.substring(0, filter.length() - 1);
			item.set("filter", filter);
			item.set("segment", params.get("segments"));
			item.set("sort", query.get("AnalyticsOrderBy"));
			item.set("samplinglevel", connection.get("samplinglevel"));
			item.set("metrics", this.buildMetrics());
			item.set("dimensions", this.buildDimensions());

			// Get the start and end dates
			String startDate = query.get("AnalyticsStartDate");
			String endDate = query.get("AnalyticsEndDate");

			// Validate input
			if (startDate != null && startDate.indexOf(',') > 0)
				throw GoogleAnalyticsMessages.createError("GetAnalyticsDataException", "Only one value can be set for StartDate.", new Object[0]);
			if (endDate != null && endDate.indexOf(',') > 0)
				throw GoogleAnalyticsMessages.createError("GetAnalyticsDataException", "Only one value can be set for EndDate.", new Object[0]);

			// Reformat as yyyy-MM-dd where possible
			try
			{
				startDate = StringUtils.formatDate(startDate, "yyyy-MM-dd");
			}
			catch (Exception ex)
			{
			}
			try
			{
				endDate = StringUtils.formatDate(endDate, "yyyy-MM-dd");
			}
			catch (Exception ex)
			{
			}

			// Default to yesterday through today if missing
			CalendarDate dNow = CalendarDate.now(), dYesterday = CalendarDate.now();
			dYesterday.addDays(-1);
			if (StringUtils.isNullOrEmpty(startDate))
				startDate = dYesterday.format("yyyy-MM-dd");
			if (StringUtils.isNullOrEmpty(endDate))
				endDate = dNow.format("yyyy-MM-dd");

			// The value is lowercased and then "daysago" is restored to "daysAgo", so "7DaysAgo"
			// becomes "7daysAgo" and "TODAY" becomes "today".
			item.set("startdate", startDate.toLowerCase().replace("daysago", "daysAgo"));
			item.set("enddate", endDate.toLowerCase().replace("daysago", "daysAgo"));
		}

		// Stop once the requested limit has been read
		if (limit > 0 && rowsRead >= limit)
			return;

		// Create the operation object and perform the query
		this.context.runOperation(createOperation(operation), item, this);
	}

	/**
	 * Builds a comma-separated "ga:" metric list from one of three sources and requires between 1
	 * and 10 entries.
	 */
	private String buildMetrics() throws CatalogException
	{
		StringBuilder metrics = new StringBuilder();
		short totalMetrics = 0;

		Vector<String> metricNames = new Vector<String>();
		// Metric names from the WHERE clause, lowercased.
		String[] mNames = StringUtils.split(query.get("AnalyticsMetrics"), true, ",");
		for (String s : mNames)
			metricNames.add(s.toLowerCase());

		// Get the selectcolumns option
		if (selectColumns == null)
			this.selectColumns = StringUtils.split(query.get("selectcolumns"), true, ",");

		// Default (*) or query?
		boolean isAllColumns = (selectColumns.length > 0 && selectColumns[0].equals("*"));
		// In default mode only columns flagged other:defaultmetric are used, and the WHERE-clause
		// metrics are ignored.
		if (useDefaultMetrics)
		{
			for (Settings column : columns)
			{
				if (StringUtils.toBoolean(column.get("other:defaultmetric"), false))
				{
					if (metrics.length() > 0)
						metrics.append(",");
					metrics.append("ga:" + column.get("ColumnName").toLowerCase());
					totalMetrics++;
				}
			}
		}
		else if (!useDefaultMetrics && isAllColumns)
		{
			// Return all non-dimension columns
			for (Settings column : columns)
			{
				boolean isDimension = StringUtils.toBoolean(column.get("other:dimension"), false);
				if (!isDimension)
				{
					if (metrics.length() > 0)
						metrics.append(",");
					metrics.append("ga:" + column.get("ColumnName").toLowerCase());
					totalMetrics++;
				}
			}

			// Append any additional metrics specified in the WHERE clause
			for (String name : metricNames)
			{
				if (metrics.length() > 0)
					metrics.append(",");
				metrics.append("ga:" + name.toLowerCase());
				totalMetrics++;
			}
		}
		else
		{
			// Append any additional metrics specified in the WHERE clause
			for (String name : metricNames)
			{
				if (metrics.length() > 0)
					metrics.append(",");
				metrics.append("ga:" + name.toLowerCase());
				totalMetrics++;
			}
		}

		// For example, 11 metrics or 0 metrics both raise an error.
		if (totalMetrics == 0)
			throw GoogleAnalyticsMessages.createError("GetAnalyticsDataException", "At least one metric must be specified in the query.", new Object[0]);

		if (totalMetrics > 10)
			throw GoogleAnalyticsMessages.createError("GetAnalyticsDataException", "At most ten metrics can be specified in the query.", new Object[0]);

		return metrics.toString();
	}

	/**
	 * Builds a comma-separated "ga:" dimension list from one of four sources; zero dimensions is
	 * allowed, more than seven is not.
	 */
	private String buildDimensions() throws CatalogException
	{
		StringBuilder dimensions = new StringBuilder();
		short totalDimensions = 0;

		String[] dNames = StringUtils.split(query.get("AnalyticsDimensionsWhere"), true, ",");

		// Get the selectcolumns option
		if (selectColumns == null)
			this.selectColumns = StringUtils.split(query.get("selectcolumns"), true, ",");

		// Default (*) or query?
		boolean isAllColumns = (selectColumns.length > 0 && selectColumns[0].equals("*"));

		// The default dimensions are simply those specified
		if (useDefaultDimensions && dNames != null && dNames.length > 0)
		{
			for (String name : dNames)
			{
				if (dimensions.length() > 0)
					dimensions.append(",");
				dimensions.append("ga:" + name.toLowerCase());
				totalDimensions++;
			}
		}
		else if (useDefaultDimensions && dNames == null)
		{
			for (Settings column : columns)
			{
				boolean isDefaultDim = StringUtils.toBoolean(column.get("other:defaultdimension"), false);
				if (isDefaultDim)
				{
					String name = column.get("ColumnName").toLowerCase();
					if (dimensions.length() > 0)
						dimensions.append(",");
					dimensions.append("ga:" + name);
					totalDimensions++;
				}
			}
		}
		else if (!useDefaultDimensions && isAllColumns)
		{
			// Return all dimensions in the design meta data
			for (Settings column : columns)
			{
				boolean isDimension = StringUtils.toBoolean(column.get("other:dimension"), false);
				if (isDimension)
				{
					String name = column.get("ColumnName").toLowerCase();
					if (dimensions.length() > 0)
						dimensions.append(",");
					dimensions.append("ga:" + name);
					totalDimensions++;
				}
			}

			// Append any additional dimensions specified in the WHERE clause
			if (dNames != null)
			{
				for (String name : dNames)
				{
					if (dimensions.length() > 0)
						dimensions.append(",");
					dimensions.append("ga:" + name.toLowerCase());
					totalDimensions++;
				}
			}
		}
		else
		{
			// Query selected non-default columns
			String[] tNames = StringUtils.split(query.get("AnalyticsDimensionsSelectCols"), true, ",");

			if (tNames != null)
			{
				for (String name : tNames)
				{
					if (dimensions.length() > 0)
						dimensions.append(",");
					dimensions.append("ga:" + name.toLowerCase());
					totalDimensions++;
				}
			}

			// Append any additional dimensions specified in the WHERE clause
			if (dNames != null)
			{
				for (String name : dNames)
				{
					if (dimensions.length() > 0)
						dimensions.append(",");
					dimensions.append("ga:" + name.toLowerCase());
					totalDimensions++;
				}
			}
		}

		// Eight dimensions raise an error.
		if (totalDimensions > 7)
			throw GoogleAnalyticsMessages.createError("GetAnalyticsDataException", "At most seven dimensions can be specified in the query.", new Object[0]);

		return dimensions.toString();
	}

	/**
	 * Computes useDefaultMetrics and useDefaultDimensions from the select list and the column
	 * metadata, then lets connection properties override them.
	 */
	private void resolveColumnFlags() throws CatalogException
	{
		// Without a connection and query no defaults are used
		if (connection == null || query == null)
		{
			this.useDefaultMetrics = false;
			this.useDefaultDimensions = false;
			return;
		}

		// Get the selectcolumns option
		if (this.selectColumns == null)
			this.selectColumns = StringUtils.split(query.get("selectcolumns"), true, ",");

		// Default (*) or query?
		if (selectColumns.length > 0 && selectColumns[0].equals("*"))
		{
			useDefaultMetrics = true;
			this.useDefaultDimensions = true;
		}
		else
		{
			// Defaults stay on only if every named metadata column appears in the select list; the
			// first missing one turns both off.
			for (Settings column : columns)
			{
				boolean isFound = false;
				String cName = column.get("columnname");
				boolean isDim = StringUtils.toBoolean(column.get("other:dimension"), false);;
				if (cName != null)
				{
					cName = cName.toLowerCase();

					// Any column missing from the select columns disables the defaults
					for (int i = 0; i < selectColumns.length; i++)
					{
						if (selectColumns[i].toLowerCase().equals(cName))
						{
							isFound = true;
							break;
						}
					}

					if (!isFound)
					{
						useDefaultMetrics = false;
						this.useDefaultDimensions = false;
						break;
					}
				}
			}

			// Verify columns in select?
			boolean hasDimension = false;
			// Every selected name must match a metadata column, otherwise an "Unrecognized column"
			// error is raised; the loop also records whether any selected column is a dimension.
			for (int i = 0; i < selectColumns.length; i++)
			{
				boolean isFound = false;
				String colPart = selectColumns[i];
				for (Settings column : columns)
				{
					if (colPart.toLowerCase().equals(column.get("columnname").toLowerCase()))
					{
						if (!hasDimension)
							hasDimension = StringUtils.toBoolean(column.get("other:dimension"), false);
						isFound = true;
						break;
					}
				}

				if (!isFound)
					throw GoogleAnalyticsMessages.createError("GetAnalyticsDataException", "Unrecognized column {0}.", new Object[]{colPart});
			}

			// If no dimension was selected, default dimensions are turned back on.
			if (!hasDimension)
				this.useDefaultDimensions = true;
		}

		// Connection overrides?
		if (!StringUtils.isNullOrEmpty(connection.get("usedefaultmetrics")))
		{
			try
			{
				useDefaultMetrics = StringUtils.toBoolean(connection.get("usedefaultmetrics"), false);
			}
			catch (CatalogException ex)
			{
				throw GoogleAnalyticsMessages.createError("GetAnalyticsDataException",
						"Value for UseDefaultMetrics connection property is not set to a valid boolean.", new Object[0]);
			}
		}
		if (!StringUtils.isNullOrEmpty(connection.get("usedefaultdimensions")))
		{
			try
			{
				this.useDefaultDimensions = StringUtils.toBoolean(connection.get("usedefaultdimensions"), false);
			}
			catch (CatalogException ex)
			{
				throw GoogleAnalyticsMessages.createError("GetAnalyticsDataException",
						"Value for UseDefaultDimensions connection property is not set to a valid boolean.", new Object[0]);
			}
		}
	}

	/**
	 * Fills the two builders with lowercased column names, sorted by their other:dimension flag.
	 */
	private void splitColumns(StringBuilder dimensions, StringBuilder metrics) throws CatalogException
	{
		// Select default metrics/dimensions?
		if (useDefaultMetrics && useDefaultDimensions)
		{
			for (Settings column : columns)
			{
				String name = column.get("columnname").toLowerCase();
				// Skip query parameters
				if (name.equals("startdate") || name.equals("enddate") || name.equals("dimensions")
						|| name.equals("metrics"))
					continue;

				boolean isDimension = StringUtils.toBoolean(column.get("other:dimension"), false);
				if (isDimension)
				{
					if (dimensions.length() > 0)
						dimensions.append(",");
					dimensions.append(name);
				}
				else
				{
					if (metrics.length() > 0)
						metrics.append(",");
					metrics.append(name);
				}
			}
		}
		else
		{
			// Calculate dimensions and metrics independently of default preferences
			if (this.selectColumns == null)
				this.selectColumns = StringUtils.split(query.get("selectcolumns"), true, ",");
			for (String colName : selectColumns)
			{
				String lowerName = colName.toLowerCase();
				// Skip query parameters
				if (lowerName.equals("startdate") || lowerName.equals("enddate") || lowerName.equals("dimensions")
						|| lowerName.equals("metrics"))
					continue;

				boolean isDimension = false;
				// A selected name with no matching column stays a metric. For example, with
				// Country as a dimension, "Country,Sessions" yields dimensions "country" and
				// metrics "sessions".
				for (Settings column : columns)
				{
					if (lowerName.equals(column.get("columnname").toLowerCase()))
					{
						isDimension = StringUtils.toBoolean(column.get("other:dimension"), false);
						break;
					}
				}

				if (isDimension)
				{
					if (dimensions.length() > 0)
						dimensions.append(",");
					dimensions.append(lowerName);
				}
				else
				{
					if (metrics.length() > 0)
						metrics.append(",");
					metrics.append(lowerName);
				}
			}

		}
	}

	/**
	 * Create an operation object to retrieve the data.
	 */
	private ReportingList createOperation(String operationName) throws CatalogException
	{
		// Names are matched case-sensitively; any other name raises "Unknown operation".
		ReportingList operation = null;

		if (operationName.equals("googleanalyticsReportingList"))
			operation = new ReportingListQuery();
		else if (operationName.equals("googleanalyticsAccountsList"))
			operation = new AccountsListOperation();
		else if (operationName.equals("googleanalyticsProfilesList"))
			operation = new ProfilesListOperation();
		else if (operationName.equals("googleanalyticsSegmentsList"))
			operation = new SegmentsListOperation();
		else if (operationName.equals("googleanalyticsWebPropertiesList"))
			operation = new WebPropertiesListOperation();
		else
			throw GoogleAnalyticsMessages.createError("GetAnalyticsDataException", "Unknown operation: {0}", new Object[]{operationName});

		return operation;
	}

	/**
	 * When requested, track to the max page size unless a specific amount was requested in the query.
	 */
	public void onNextPage(Settings row) throws CatalogException
	{
		// Handle limit
		if (limit > 0 && rowsRead >= limit)
			return;

		rowsRead++;

		// Append next link if set
		String nextLink = row.get("nextLink");
		// With nextLink "abc" and rowsRead 50, this stores "abc|50", which execute later splits to
		// resume.
		if (!StringUtils.isNullOrEmpty(nextLink))
			row.set("rows@next", nextLink + "|" + rowsRead);

		// Invoke the next page as appropriate
		context.requestNextPage();
	}
}
