package SylaNex;

/**
 * Base of the query items. Cloneable, so a subclass's clone gives a field-by-field copy.
 */
public class BaseItem implements Cloneable {
}
