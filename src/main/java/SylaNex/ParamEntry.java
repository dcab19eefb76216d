package SylaNex;

/**
 * One column of a COLMETADATA token: user type, flags, type and name.
 */
public class ParamEntry {
	public int userType;
	public short flags;
	public SqlType type;
	public String name;
}
