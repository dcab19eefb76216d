package SylaNex;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

/**
 * A view of a backing collection: elements are shown through wrap and stored back through unwrap.
 * 
 * @param <OUT_T> The type shown by this view.
 * @param <IN_T> The type of the backing collection.
 */
public abstract class TransformingCollection<OUT_T, IN_T> extends AbstractCollection<OUT_T> {
	private Collection<IN_T> backing = null;
	private boolean readOnly = false;

	public TransformingCollection(Collection<IN_T> toWrap, boolean setReadOnly) {
		this.backing = toWrap;
		this.readOnly = setReadOnly;
	}

	protected abstract OUT_T wrap(IN_T inner);

	protected abstract IN_T unwrap(OUT_T outer);

	public Iterator<OUT_T> iterator() {
		final Iterator<IN_T> inner = backing.iterator();
		return new Iterator<OUT_T>() {
			public boolean hasNext() {
				return inner.hasNext();
			}

			public OUT_T next() {
				return wrap(inner.next());
			}

			public void remove() {
				checkWritable();
				inner.remove();
			}
		};
	}

	public int size() {
		return backing.size();
	}

	public boolean add(OUT_T value) {
		checkWritable();
		return backing.add(unwrap(value));
	}

	public boolean remove(Object value) {
		checkWritable();
		return backing.remove(unwrap((OUT_T)value));
	}

	private void checkWritable() {
		if(readOnly)
			throw new UnsupportedOperationException("Operation prohibited: collection is read-only.");
	}
}
