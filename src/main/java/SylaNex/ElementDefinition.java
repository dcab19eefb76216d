package SylaNex;

import java.util.Map;

/**
 * The definition that model elements are built from: a set of named attributes.
 */
public class ElementDefinition
{
	private Map<String, String> attributes;

	public ElementDefinition(Map<String, String> attributes)
	{
		this.attributes = attributes;
	}

	/**
	 * The attribute's value, or "" when it is not defined.
	 */
	public String getAttribute(String name)
	{
		String value = attributes.get(name);
		return value == null ? "" : value;
	}
}
