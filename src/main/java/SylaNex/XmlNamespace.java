package SylaNex;

public class XmlNamespace extends XmlItem {
	private String prefix;
	private String uri;
	private boolean selected;

	/**
	 * Creates an empty instance of <code>XmlNamespace</code>.
	 */
	public XmlNamespace() {
		// Defaults are empty strings rather than null, so toString can call prefix.equals.
		this("", "");
	}

	/**
	 * Creates a new instance of <code>XmlNamespace</code> initialized with the given prefix and uri.
	 * 
	 * @param prefix The prefix for this namespace.
	 * @param uri The URI for this namespace.
	 */
	public XmlNamespace(String prefix, String uri) {
		super();
		this.prefix = prefix;
		this.uri = uri;
	}

	/**
	 * Returns the prefix for this namespace.
	 * 
	 * @return The prefix for this namespace.
	 */
	public String getPrefix() {
		return prefix;
	}

	/**
	 * Returns the URI for this namespace.
	 * 
	 * @return The full URI for this namespace.
	 */
	public String getUri() {
		return uri;
	}

	/**
	 * Returns true if this prefix/uri pair has been selected for use.
	 * 
	 * @return true if this prefix/uri pair has been selected for use.
	 */
	public boolean isSelected() {
		return selected;
	}

	/**
	 * Set the prefix for this namespace.
	 * 
	 * @param prefix The prefix for this namespace.
	 */
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	/**
	 * Set the URI for this namespace.
	 * 
	 * @param uri The uri for this namespace.
	 */
	public void setUri(String uri) {
		this.uri = uri;
	}

	/**
	 * Mark this namespace as selected.
	 * 
	 * @param selected Whether this namespace's prefix/uri pair is selected.
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public boolean equals(Object o) {
		// A String is compared against the prefix, and both branches reduce to
		// value.equals(prefix). Any other object uses the inherited equality.
		if(o instanceof String) {
			String value = (String)o;
			if(value.indexOf(":") > 0) {
				return (uri + ":" + value).equals(uri + ":" + prefix);
			} else {
				return value.equals(prefix);
			}
		} else {
			return super.equals(o);
		}
	}

	@Override
	public int hashCode() {
		// Follows the inherited equality, so non-string comparisons stay consistent with hashing.
		return super.hashCode();
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("xmlns");
		// A prefix of xmlns produces xmlns="uri"; any other prefix produces xmlns:prefix="uri".
		if(!prefix.equals("xmlns")) {
			buffer.append(":" + prefix);
		}
		buffer.append("=\"" + uri + "\"");
		return buffer.toString();
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public boolean matchesNamespace(String pattern) {
		// Matches against the prefix field, not the uri.
		return WildcardMatcher.matches(this.prefix, pattern);
	}
}
