package SylaNex;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The environment a statement runs in: its connection, its named property tables (_connection,
 * _query and those stored by operations), its services and the SQL functions it knows.
 */
public class Context {
	LogSink logSink = null;
	SettingsNode owner = null;

	private final Connection2 connection;
	private final Map<String, PropertyTable> tables = new HashMap<String, PropertyTable>();

	public Context(Connection2 connection) {
		this.connection = connection;
	}

	public Connection2 getConnection() {
		return connection;
	}

	/** The table of that name, made empty on first use. */
	public PropertyTable getProperties(String name) {
		PropertyTable t = tables.get(name.toLowerCase());
		if (t == null) {
			t = new PropertyTable();
			tables.put(name.toLowerCase(), t);
		}
		return t;
	}

	public PropertyTable getPropertyTarget(String name) {
		return getProperties(name);
	}

	public PropertyTable getFeed(String name) {
		return getProperties(name);
	}

	public Context getValueStore() {
		return this;
	}

	public void setValue(String table, String name, String value) {
		getProperties(table).set(name, value);
	}

	public Object getService(String name) {
		return name.equalsIgnoreCase("language.service") ? new ConnectionWrapper(this) : null;
	}

	/** Statements of this driver write to no output stream. */
	public OutputStream getOutputStream() {
		return null;
	}

	/** No record formats are defined for this driver. */
	public RecordFormatter getRecordFormatter(String name) {
		return null;
	}

	/** The SQL function of that name, whatever its case, or null. */
	public Formatter getFormatter(String name) {
		switch (name.toUpperCase()) {
		case "LTRIM": return new LtrimFunction();
		case "RAND": return new RandFunction();
		case "REPLACE": return new ReplaceFunction();
		case "QUOTENAME": return new QuoteNameFunction();
		case "TOSTRING": return new ToStringFunction();
		case "CAPITALIZEALL": return new CapitalizeFormatter();
		case "MONTHNAME": return new MonthNameFunction();
		default: return null;
		}
	}
}
