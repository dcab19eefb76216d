package SylaNex;

/**
 * The columns of a COLMETADATA token.
 */
public class ParamList {
	public ParamEntry[] entries;
}
