package SylaNex;

/**
 * Base of the XML parts. Cloneable, so a subclass's clone gives a field-by-field copy.
 */
public class XmlItem implements Cloneable {
}
