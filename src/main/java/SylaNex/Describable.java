package SylaNex;

/**
 * Something that describes itself in an rsb:info element.
 */
public interface Describable {
	String describe();
}
