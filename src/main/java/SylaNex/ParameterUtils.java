package SylaNex;

import java.util.List;

/**
 * Finds bound parameters.
 */
public class ParameterUtils {
	/** The parameter bound to the marker of that name, or null. */
	public static QueryParameter find(List<QueryParameter> params, Object name) {
		for (QueryParameter p : params)
			if (p.name.equals(name))
				return p;
		return null;
	}

	/** The value of a statement value: a marker's bound value, or the literal itself. */
	public static Object valueOf(List<QueryParameter> params, QueryParameter p) {
		if (!p.isParameter())
			return p.value;
		QueryParameter bound = params == null ? null : find(params, p.name);
		return bound == null ? null : bound.value;
	}
}
