/*
 * Holds a relationship between two roles of a model element. The constructor that takes a parent
 * reads the Relationship, FromRole and ToRole attributes from the ElementDefinition, and those
 * three fields have getters only. The labels, names, counts, types and relationship name are plain
 * fields with getters and setters.
 */
package SylaNex;

public class AnalyticsRelationship extends ModelElement
{
	/**
	 * Set only by the two-argument constructor; the no-argument constructor leaves it and the
	 * other role fields as "".
	 */
	private String relationship = "";
	private String fromRole = "";
	private String fromRoleLabel = "";
	private String toRoleLabel = "";
	private int fromRoleCount = 0;
	private String toRoleName = "";
	private int toRoleCount = 0;
	private String toRole = "";
	private String fromRoleName = "";
	private String toRoleType = "";
	private int fromRoleType = 0;
	private String relationshipName = "";

	public String getFromRole()
	{
		return fromRole;
	}

	public String getFromRoleLabel()
	{
		return fromRoleLabel;
	}

	public void setFromRoleLabel(String value)
	{
		fromRoleLabel = value;
	}

	public String getToRoleLabel()
	{
		return toRoleLabel;
	}

	public void setToRoleLabel(String value)
	{
		toRoleLabel = value;
	}

	public int getFromRoleCount()
	{
		return fromRoleCount;
	}

	public void setFromRoleCount(int value)
	{
		fromRoleCount = value;
	}

	public String getToRoleName()
	{
		return toRoleName;
	}

	public void setToRoleName(String value)
	{
		toRoleName = value;
	}

	public int getToRoleCount()
	{
		return toRoleCount;
	}

	public void setToRoleCount(int value)
	{
		toRoleCount = value;
	}

	public String getRelationshipDisplay()
	{
		// Passes the raw relationship attribute through ModelElement's resolveValue, rather than
		// returning it as stored.
		return this.resolveValue(relationship);
	}

	public String getToRole()
	{
		return toRole;
	}

	public String getFromRoleName()
	{
		return fromRoleName;
	}

	public void setFromRoleName(String value)
	{
		fromRoleName = value;
	}

	public String getToRoleType()
	{
		return toRoleType;
	}

	public void setToRoleType(String value)
	{
		toRoleType = value;
	}

	public int getFromRoleType()
	{
		return fromRoleType;
	}

	public void setFromRoleType(int value)
	{
		fromRoleType = value;
	}

	public String getRelationshipName()
	{
		return relationshipName;
	}

	public void setRelationshipName(String value)
	{
		relationshipName = value;
	}

	public AnalyticsRelationship()
	{
	}

	public AnalyticsRelationship(String name, ElementDefinition parent)
	{
		super(name, parent);
		relationship = parent.getAttribute("Relationship");
		fromRole = parent.getAttribute("FromRole");
		toRole = parent.getAttribute("ToRole");
	}

	public String getRelationship()
	{
		return relationship;
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		// Declared public and simply returns super.clone().
		return super.clone();
	}
}
