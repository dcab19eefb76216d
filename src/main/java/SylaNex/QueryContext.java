package SylaNex;

import java.util.List;

/**
 * What a query item's parameters are computed from: the table's columns, the parsed statement,
 * the values bound to its ? markers, and the connection's properties.
 */
public class QueryContext {
	public final List<Settings> columns;
	public final SqlStatement statement;
	public final List<QueryParameter> parameters;
	public final Connection2 settings;

	public QueryContext(List<Settings> columns, SqlStatement statement, List<QueryParameter> parameters, Connection2 settings) {
		this.columns = columns;
		this.statement = statement;
		this.parameters = parameters;
		this.settings = settings;
	}
}
