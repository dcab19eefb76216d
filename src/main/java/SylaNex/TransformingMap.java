package SylaNex;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Map wrapper that allows the contents of the map to be transformed into a non-Object type.
 * 
 * @param <OUT_T> The type to output from this wrapper.
 * @param <IN_T> The type of the backing wrapper.
 */
public abstract class TransformingMap<OUT_T, IN_T> implements Map<Object, OUT_T> {
	/**
	 * The map being wrapped.
	 */
	private Map backingMap = null;
	
	/**
	 * Whether this map can be modified.
	 */
	protected boolean readOnly = false;
	
	/**
	 * Initializes the wrapper with the given map and mutability setting.
	 * 
	 * @param toWrap The map to wrap.
	 * @param setReadOnly If true, no change operations may occur on this wrapper instance.
	 */
	public TransformingMap(Map toWrap, boolean setReadOnly) {
		// The map is wrapped, not copied, so changes on either side show through the other.
		this.backingMap = toWrap;
		this.readOnly = setReadOnly;
	}
	
	/**
	 * Converts the given value in the map to the target type.
	 * 
	 * @param toConvert The object to convert to the target type.
	 * 
	 * @return A value of the target type.
	 */
	protected abstract OUT_T toOutput(IN_T toConvert);
	
	/**
	 * Converts the given value from the output type to the backing map's
	 * type.
	 * 
	 * @param toConvert The value in the current type to convert.
	 * 
	 * @return The value in the backing map's type.
	 */
	protected abstract IN_T toInput(OUT_T toConvert);
	
	/**
	 * Converts the given value back into output format.
	 * 
	 * @param toConvert The value to convert to target type.
	 * 
	 * @return The value passed in in the target type - or null if the input value is null.
	 */
	protected final OUT_T convertToOutput(IN_T toConvert) {
		// Null values never reach toOutput, so subclasses need not handle null here.
		return toConvert == null ? null : toOutput(toConvert); 
	}
	
	/**
	 * Converts the given value into the backing type.
	 * 
	 * @param toConvert The value to convert to target type.
	 * 
	 * @return The value passed in in the target type - or null if the input value is null.
	 */
	protected final IN_T convertToInput(OUT_T toConvert) {
		return toConvert == null ? null : toInput(toConvert); 
	}
	
	/**
	 * Removes all elements from the map.
	 */
	public void clear() {
		// Every mutating call checks readOnly before it touches the backing map.
		if(readOnly)
			throw new UnsupportedOperationException("Operation prohibited: map is read-only.");
		
		backingMap.clear();
	}

	/**
	 * Checks if the given key is in the map.
	 * 
	 * @param key The key value to check for.
	 * 
	 * @return True if the key is in the map.
	 */
	public boolean containsKey(Object key) {
		// Keys are never converted; only values pass through the transform.
		return backingMap.containsKey(key);
	}

	/**
	 * Converts the input value to the backing type before checking if it's in the backing map's value space.
	 * 
	 * @param value The value to check for in the map.
	 * 
	 * @return True if the input value is found in the map.
	 */
	public boolean containsValue(Object value) {
		// The cast is unchecked, so a value of the wrong type fails inside toInput rather than
		// here.
		return backingMap.containsValue(convertToInput((OUT_T)value));
	}

	/**
	 * Returns a wrapped set of Map.Entry instances by wrapping the backing map's instance values.
	 * 
	 * @return A set of wrapped map entries.
	 */
	public Set<Entry<Object, OUT_T>> entrySet() {
		// The set wraps the entry values with transformed versions so we can get at the output values.
		return new TransformingSet<Map.Entry<Object, OUT_T>, Map.Entry<Object, IN_T>>(backingMap.entrySet(), readOnly) {
			/**
			 * Wraps the given entry and provides conversion logic for the inner entry's input value.
			 */
			@Override
			protected Entry<Object, OUT_T> wrap(Entry<Object, IN_T> inner) {
				// Entries from the backing map are shown with converted values; setValue converts
				// back before writing.
				return new TransformedEntry<OUT_T, IN_T>(inner) {
					@Override
					protected OUT_T toOutput(IN_T toConvert) {
						return TransformingMap.this.convertToOutput(toConvert);
					}
					@Override
					protected IN_T toInput(OUT_T toConvert) {
						return TransformingMap.this.convertToInput(toConvert);
					}
				};
			}

			/**
			 * Wraps the given entry and provides conversion logic for the inner entry's output value.
			 */
			@Override
			protected Entry<Object, IN_T> unwrap(Entry<Object, OUT_T> inner) {
				// Turns an outward entry back into the backing type, with the converters swapped
				// relative to wrap.
				return new TransformedEntry<IN_T, OUT_T>(inner) {
					@Override
					protected IN_T toOutput(OUT_T toConvert) {
						return TransformingMap.this.convertToInput(toConvert);
					}
					@Override
					protected OUT_T toInput(IN_T toConvert) {
						return TransformingMap.this.convertToOutput(toConvert);
					}
				};
			}
		};
	}

	/**
	 * Returns the value for the given key if it exists in the backing map.
	 * 
	 * @param key The key to find the associated value for.
	 * 
	 * @return The value associated with the given key or null.
	 */
	public OUT_T get(Object key) {
		// An absent key and a stored null both come back as null.
		return convertToOutput((IN_T)backingMap.get(key));
	}

	/**
	 * Whether the backing map is empty.
	 * 
	 * @return True if there are no entries in the backing map.
	 */
	public boolean isEmpty() {
		return backingMap.isEmpty();
	}

	/**
	 * Simply returns the backing map's key set.
	 */
	public Set<Object> keySet() {
		return backingMap.keySet();
	}

	/**
	 * Stores the given key and value pair.
	 * 
	 * @param key The key to store.
	 * @param value The value to store.
	 */
	public OUT_T put(Object key, OUT_T value) {
		if(readOnly)
			throw new UnsupportedOperationException("Operation prohibited: map is read-only.");

		// Returns the previous value converted, or null when there was none.
		return convertToOutput((IN_T)backingMap.put(key, convertToInput(value)));
	}

	/**
	 * Iterates through the given map and adds each of its entries.
	 * 
	 * @param toCopy The map to copy entries from.
	 */
	public void putAll(Map<? extends Object, ? extends OUT_T> toCopy) {
		if(readOnly)
			throw new UnsupportedOperationException("Operation prohibited: map is read-only.");

		// Each entry goes through put, so every value is converted individually.
		for(Object currentKey : toCopy.keySet())
			put(currentKey, toCopy.get(currentKey));
	}

	/**
	 * Removes the value at the given key from the backing map then converts the value before returning.
	 */
	public OUT_T remove(Object key) {
		if(readOnly)
			throw new UnsupportedOperationException("Operation prohibited: map is read-only.");
		
		return convertToOutput((IN_T)backingMap.remove(key));
	}

	/**
	 * Returns the size of the backing map.
	 * 
	 * @return The size of the backing map.
	 */
	public int size() {
		return backingMap.size();
	}

	/**
	 * Provides a view of the backing values in converted form.
	 */
	public Collection<OUT_T> values() {
		return new TransformingCollection<OUT_T, IN_T>(backingMap.values(), readOnly) {
			@Override
			protected OUT_T wrap(IN_T toConvert) {
				return convertToOutput(toConvert);	
			}
			
			@Override
			protected IN_T unwrap(OUT_T toConvert) {
				return toInput(toConvert);
			}
		};
	}

	/**
	 * Allows for easy mapping of entries to new types.
	 * 
	 * @param <OUTVAL_T> The "target" map entry type.
	 * @param <INVAL_T> The "backing" map entry type.
	 */
	private abstract static class TransformedEntry<OUTVAL_T, INVAL_T> implements Map.Entry<Object, OUTVAL_T> {
		/**
		 * The entry this wrapper is mapping for.
		 */
		private Map.Entry<Object, INVAL_T> entry = null;
		
		/**
		 * Converts the given "internal" type to the output type of this entry.
		 * 
		 * @param toConvert The value to convert.
		 * @return The converted value.
		 */
		protected abstract OUTVAL_T toOutput(INVAL_T toConvert);
		/**
		 * Converts an outward value back to the wrapped entry's type for setValue.
		 */
		protected abstract INVAL_T toInput(OUTVAL_T toConvert);
		
		/**
		 * Constructor for the TransformedEntry.
		 * 
		 * @param toWrap The entry to wrap and convert into the other type.
		 */
		private TransformedEntry(Entry<Object, INVAL_T> toWrap) {
			super();
			
			this.entry = toWrap;
		}
		
		/**
		 * Returns the key for the wrapped entry.
		 * 
		 * @return The key.
		 */
		public Object getKey() {
			return entry.getKey();
		}

		/**
		 * Returns the value for the wrapped entry.
		 * 
		 * @return The wrapped entry's value
		 */
		public OUTVAL_T getValue() {
			return toOutput(entry.getValue());
		}

		public OUTVAL_T setValue(OUTVAL_T value) {
			// The new value is converted before it is written, and the old value is converted on
			// the way back.
			return toOutput(entry.setValue(toInput(value)));
		}
		
	}
}
