package SylaNex;

/**
 * Writes a record of settings in a format named by Context.getRecordFormatter.
 */
public interface RecordFormatter {
	String format(Settings settings, String[] tags) throws CatalogException;
}
