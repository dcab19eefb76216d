package SylaNex;

/**
 * A value in a statement: a literal, or a ? marker (named ?1, ?2... in order) whose value is
 * bound when the statement runs.
 */
public class QueryParameter {
	public final String name;
	public final Object value;
	private final boolean marker;

	public QueryParameter(String name, Object value, boolean marker) {
		this.name = name;
		this.value = value;
		this.marker = marker;
	}

	/** True for a ? marker, whose value is its name until bound. */
	public boolean isParameter() {
		return marker;
	}
}
