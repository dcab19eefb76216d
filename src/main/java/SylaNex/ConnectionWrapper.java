/*
 * Implements LanguageService by delegating each call to a wrapped Context for output, settings,
 * formatters, property targets and the value store.
 */
package SylaNex;

import java.io.IOException;

public class ConnectionWrapper implements LanguageService {
	private Context connection = null;

	public ConnectionWrapper(Context connection) {
		this.connection = connection;
	}

	public void writeToOutput(String output) throws IOException {
		// Output is silently dropped when the context has no stream; otherwise it is encoded and
		// flushed at once.
		if(this.connection.getOutputStream() != null) {
			this.connection.getOutputStream().write(TextCodec.toBytes(output));
			this.connection.getOutputStream().flush();
		}
	}

	public Settings getSettings(String name) {
		// Returns null when the context has no properties of that name; otherwise a read-only view
		// over them.
		Settings settings = null;
		PropertyTable srcProps = connection.getProperties(name);
		if (srcProps != null) {
			settings = new PropertySettings(srcProps);
			((PropertySettings) settings).setReadOnly(true);
		}
		return settings;
	}

	public String evaluateFunction(String name, String[] parameters, String[] types) throws CatalogException {
		// Yields an empty string rather than an error when no formatter has this name;
		// formatRecord does the same.
		String value = "";
		Formatter func = connection.getFormatter(name);
		if (func != null)
			value = func.evaluateTyped(parameters, types);

		return value;
	}

	public String formatRecord(String record, Settings settings, String[] tags) throws CatalogException {
		String value = "";
		RecordFormatter formatter = connection.getRecordFormatter(record);
		if(formatter != null)
			value = formatter.format(settings, tags);
		return value;
	}

	public String formatFeed(String feed, String format, String[] tags) throws CatalogException {
		this.connection.getFeed(feed);
		// The method always throws, after looking up the feed.
		throw new CatalogException("Not_Implemented", "The formatting for a feed has not yet been implemented in the language service.");
	}

	public void storeSettings(String identifier, Settings settings) throws CatalogException {
		// Accepts only PropertySettings, such as those getSettings returns; other implementations
		// fail the cast.
		PropertyTable properties = ((PropertySettings) settings).getProperties();
		this.connection.getPropertyTarget(identifier).setProperties(properties);
	}

	public void setStoredValue(String key, String name, String value) throws CatalogException {
		this.connection.getValueStore().setValue(key, name, value);
	}
}
