package SylaNex;

/**
 * A parsed statement: its type (SELECT, INSERT, UPDATE, DELETE or EXEC) and its parts.
 */
public class SqlStatement {
	public final String sql;
	public String type;
	public final SqlQuery select = new SqlQuery();
	/** The number of ? markers. */
	public final int parameterCount;

	public SqlStatement(String sql, SqlParser parser) throws CatalogException {
		this.sql = sql;
		parser.parse(this);
		parameterCount = parser.markerCount();
	}

	public SqlQuery getQuery() {
		return select;
	}
}
