/*
 * Gives subclasses an index field that stays -1 until setIndex assigns a value.
 */
package SylaNex;

abstract class IndexedItem {
	protected int index = -1;
	
	public void setIndex(int value) {
		index = value;
	}
}
