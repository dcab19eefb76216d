/*
 * Declares a single callback that receives a result code and its description.
 */
package SylaNex;

public interface ResultListener {
	public void onResult(int resultCode, String resultDesc);
}
