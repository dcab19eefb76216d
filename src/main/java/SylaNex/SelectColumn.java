package SylaNex;

import java.util.ArrayList;
import java.util.List;

/**
 * A column named in a statement, or an item of the select list: a column, "*", or a function
 * call whose arguments are SelectColumns (columns) and QueryParameters (values).
 */
public class SelectColumn {
	public final String name;
	public final String function;
	public final List<Object> args = new ArrayList<Object>();
	public String alias = null;

	public SelectColumn(String name, String function) {
		this.name = name;
		this.function = function;
	}

	/** The label of the result column. */
	public String label() {
		if (alias != null)
			return alias;
		if (function == null)
			return name;
		StringBuilder sb = new StringBuilder(function.toUpperCase()).append('(');
		for (int i = 0; i < args.size(); i++) {
			Object a = args.get(i);
			sb.append(i > 0 ? ", " : "");
			if (a instanceof SelectColumn)
				sb.append(((SelectColumn) a).label());
			else if (((QueryParameter) a).isParameter() || ((QueryParameter) a).value instanceof Number)
				sb.append(((QueryParameter) a).value);
			else
				sb.append('\'').append(((QueryParameter) a).value).append('\'');
		}
		return sb.append(')').toString();
	}
}
