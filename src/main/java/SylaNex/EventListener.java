/*
 * Declares the callbacks a caller implements to receive events. These are status and warnings,
 * each in a plain and a named form, key/value pairs, flag arrays, detail strings, and raw data
 * chunks keyed by row and chunk index. The rest cover record descriptions, task codes, close with
 * a record count, errors and removals.
 */
package SylaNex;

public interface EventListener {
	public void onStatus(int resultCode, String resultDesc);
	public void onNamedStatus(String resultName, int taskId, String resultDesc);

	public void onWarning(int warnId, String warnDesc);
	public void onNamedWarning(String warnName, int warnId, String warnDesc);

	public void onPair(String key, String value);
	public void onFlags(String altKey, boolean[] flags);
	public void onDetails(String detail1, String detail2, String detail3, String detail4, String detail5, boolean ispath);
	public void onData(int rowIndex, long chunkIndex, int recordCode, byte[] data);
	public void onRecord(int rowIndex, String dataFriendlyName, String collectionName, String dataName, String dataType, String dataTypeName, String rowCount, String aux1, String aux2, String foundType);
	public void onCode(int taskId);

	public void onClose(int recordCount);
	public void onError(int errorCode, String errorDesc);

	public void onRemove(String altKey, String baseName);
}
