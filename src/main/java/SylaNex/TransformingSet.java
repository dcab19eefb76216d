package SylaNex;

import java.util.Set;

/**
 * A TransformingCollection over a backing set.
 */
public abstract class TransformingSet<OUT_T, IN_T> extends TransformingCollection<OUT_T, IN_T> implements Set<OUT_T> {
	public TransformingSet(Set<IN_T> toWrap, boolean setReadOnly) {
		super(toWrap, setReadOnly);
	}
}
