/*
 * Declares the callbacks a result writer implements: starting and ending tables, declaring columns
 * and schema, setting, appending or inserting values by index or column name, writing rows,
 * setting row counts and writing raw byte blocks. It carries no state or implementation of its
 * own.
 */
package SylaNex;

public interface AnalyticsResultWriter
{
	public abstract void writeAttribute(String flag, String attName, String attValue, String attType);
	public abstract void setColumnValue(String colName, String value);
	public abstract void setValue(int index, String value);
	public abstract void startTable(String table, int maxLength, String mustbeone);
	public abstract void appendValue(int index, String value);
	public abstract void appendColumnValue(String colname, String value);
	public abstract void setSchema(String table, boolean[] schema);
	public abstract void addColumn(String catalog, String schema, String table, String colname, String colType, boolean isArray);
	public abstract void endTable(String table, int maxLength, String mustbeone);
	public abstract void setRowCount(int rowCount);
	public abstract void writeRawData(int beginRow, long lastOffset, int length, byte[] theRawData);
	public abstract void writeRow(int rowToWrite);

	public abstract void insertValue(int index, String value);
}
