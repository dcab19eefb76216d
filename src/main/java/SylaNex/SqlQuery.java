package SylaNex;

import java.util.ArrayList;
import java.util.List;

/**
 * The parts of a statement: its table, select list, WHERE condition, ORDER BY, LIMIT and OFFSET,
 * and the values an INSERT or UPDATE sets or an EXEC passes.
 */
public class SqlQuery {
	public String table;
	/** The columns the statement reads, each once; "*" alone for SELECT *. */
	public final List<SelectColumn> columns = new ArrayList<SelectColumn>();
	/** The select list as written. */
	public final List<SelectColumn> outputs = new ArrayList<SelectColumn>();
	public Expression where;
	/** "column ASC" or "column DESC" items. */
	public final List<String> orderBy = new ArrayList<String>();
	public String limit;
	public String offset;
	public final List<String> names = new ArrayList<String>();
	public final List<QueryParameter> values = new ArrayList<QueryParameter>();
}
