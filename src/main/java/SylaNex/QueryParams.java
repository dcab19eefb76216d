package SylaNex;

/**
 * The inputs of one running operation, and its way back to the statement it runs for: services,
 * the script's columns, the data being mapped, and the rows it pushes. Rows go to the sink, or,
 * for an operation run by another through runOperation, to that one's NextPageHandler, which
 * passes a row on with requestNextPage.
 */
public class QueryParams extends PropertySettings {
	/** Receives the rows an operation pushes. */
	public interface RowSink {
		void push(Settings row) throws CatalogException;
	}

	private final Context context;
	private final Settings[] columns;
	private RowSink sink;
	private NextPageHandler handler;
	private QueryParams parent;
	private Settings pending;
	private Settings current;
	private Settings output = new PropertySettings();

	public QueryParams(Context context, Settings[] columns, Settings input, RowSink sink) {
		this.context = context;
		this.columns = columns;
		this.sink = sink;
		StringUtils.copySettings(input, this, false);
	}

	public Object getService(String name) {
		return context.getService(name);
	}

	/** The columns the running script declares. */
	public Settings[] getColumns(ColumnRequest request, Settings item) {
		return columns;
	}

	/** Runs another operation on item; each row it pushes goes to handler. */
	public void runOperation(ReportingList operation, Settings item, NextPageHandler handler) throws CatalogException {
		QueryParams sub = new QueryParams(context, columns, item, null);
		sub.handler = handler;
		sub.parent = this;
		operation.runQuery(sub);
	}

	/** Passes on the row last handed to the NextPageHandler of runOperation. */
	public void requestNextPage() throws CatalogException {
		pushRow(pending);
	}

	public Settings newSettings() {
		return new PropertySettings();
	}

	public Settings getCurrentData() {
		return current;
	}

	public void setCurrentData(Settings data) {
		current = data;
	}

	public void setOutput(String name, String value) {
		output.set(name, value);
	}

	/** Pushes the outputs set so far as one row, and starts a new one. */
	public void pushRow() throws CatalogException {
		Settings row = output;
		output = new PropertySettings();
		pushRow(row);
	}

	private void pushRow(Settings row) throws CatalogException {
		if (handler != null) {
			parent.pending = row;
			handler.onNextPage(row);
		} else {
			sink.push(row);
		}
	}
}
