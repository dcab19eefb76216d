package SylaNex;

/**
 * A named element of a model, built under a parent definition. Cloneable, so a subclass's clone
 * gives a field-by-field copy.
 */
public class ModelElement implements Cloneable
{
	private String name = "";
	private ElementDefinition parent = null;

	public ModelElement()
	{
	}

	public ModelElement(String name, ElementDefinition parent)
	{
		this.name = name;
		this.parent = parent;
	}

	/**
	 * A value that names one of the parent's attributes resolves to that attribute's value; any
	 * other value stands for itself.
	 */
	protected String resolveValue(String value)
	{
		String resolved = parent == null ? "" : parent.getAttribute(value);
		return resolved.isEmpty() ? value : resolved;
	}
}
