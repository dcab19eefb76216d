package SylaNex;

/**
 * An SQL function: its value from its arguments and their types.
 */
public interface Formatter {
	String evaluateTyped(String[] parameters, String[] types) throws CatalogException;
}
