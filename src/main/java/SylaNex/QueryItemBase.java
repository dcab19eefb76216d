package SylaNex;

import java.util.ArrayList;
import java.util.List;

/**
 * The query item of a statement: its table, selected columns, LIMIT, OFFSET and ORDER BY, by
 * name. Subclasses add parameters of their own.
 */
public abstract class QueryItemBase {
	public List<String> getParamNames() {
		List<String> names = new ArrayList<String>();
		names.add("table");
		names.add("selectcolumns");
		names.add("limit");
		names.add("offset");
		names.add("orderby");
		return names;
	}

	/**
	 * The value of a parameter, "" for an unknown one. selectcolumns is a comma-separated
	 * list of the columns read ("*" for all); orderby lists "column ASC" or "column DESC" items.
	 */
	public String getParam(String key, QueryContext state) throws CatalogException {
		SqlQuery q = state.statement.getQuery();
		if (key.equalsIgnoreCase("table"))
			return q.table;
		if (key.equalsIgnoreCase("limit"))
			return q.limit;
		if (key.equalsIgnoreCase("offset"))
			return q.offset;
		if (key.equalsIgnoreCase("orderby"))
			return String.join(",", q.orderBy);
		if (key.equalsIgnoreCase("selectcolumns")) {
			List<String> names = new ArrayList<String>();
			for (SelectColumn c : q.columns)
				names.add(c.name);
			return String.join(",", names);
		}
		return "";
	}
}
