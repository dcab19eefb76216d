/*
 * TransformingMap keeps one kind of value in a backing map and shows another; Numbers stores
 * strings and shows integers. The tests check that puts and each view write converted values
 * through to the backing map. They also check that a read-only map and its views throw on change,
 * and that null is passed through.
 */
package SylaNex;

import static org.junit.Assert.*;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class TransformingMapTest {
	private static class Numbers extends TransformingMap<Integer, String> {
		Numbers(Map backing, boolean readOnly) {
			super(backing, readOnly);
		}
		protected Integer toOutput(String text) {
			return Integer.valueOf(text);
		}
		protected String toInput(Integer number) {
			return number.toString();
		}
	}

	@Test
	public void convertsValuesBothWaysThroughItsViews() {
		Map<Object, Object> backing = new HashMap<>();
		Numbers map = new Numbers(backing, false);
		// Stored in the backing map as the string "1".
		map.put("a", 1);
		Map.Entry<Object, Integer> entry = map.entrySet().iterator().next();
		assertEquals(Integer.valueOf(1), entry.getValue());
		// Setting the value through the entry writes "2" into the backing map.
		entry.setValue(2);
		assertEquals("2", backing.get("a"));
		assertEquals(Integer.valueOf(2), map.values().iterator().next());
		assertEquals(Collections.singleton("a"), map.keySet());
		// Removing by the shown value 2 finds the stored "2" and removes the whole entry.
		map.values().remove(2);
		assertTrue(backing.isEmpty());
	}

	@Test
	public void readOnlyMapAndViewsRefuseChanges() {
		Map<Object, Object> backing = new HashMap<>(Map.of("a", "1"));
		Numbers map = new Numbers(backing, true);
		assertEquals(Integer.valueOf(1), map.get("a"));
		Runnable[] changes = { () -> map.put("b", 2), () -> map.entrySet().clear(), () -> map.values().remove(1) };
		for (Runnable change : changes) {
			try {
				change.run();
				fail();
			} catch (UnsupportedOperationException expected) {
			}
		}
		// The refused changes leave the backing map as it was.
		assertEquals(Map.of("a", "1"), backing);
	}

	@Test
	public void nullValuesAreListedAsNull() {
		Map<Object, Object> backing = new HashMap<>();
		backing.put("a", null);
		// Integer.valueOf would throw on null, so a null stored value is shown as null without
		// conversion.
		assertNull(new Numbers(backing, false).values().iterator().next());
	}
}
