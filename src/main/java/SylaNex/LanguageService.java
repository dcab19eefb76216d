package SylaNex;

import java.io.IOException;

/**
 * What a running operation may ask of the statement it runs for, through
 * QueryParams.getService("language.service").
 */
public interface LanguageService {
	void writeToOutput(String output) throws IOException;

	Settings getSettings(String name);

	String evaluateFunction(String name, String[] parameters, String[] types) throws CatalogException;

	String formatRecord(String record, Settings settings, String[] tags) throws CatalogException;

	String formatFeed(String feed, String format, String[] tags) throws CatalogException;

	void storeSettings(String identifier, Settings settings) throws CatalogException;

	void setStoredValue(String key, String name, String value) throws CatalogException;
}
