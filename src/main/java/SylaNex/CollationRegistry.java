package SylaNex;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The collations met on the wire, one object for each id.
 */
public class CollationRegistry {
	private static final Map<Long, Collation> collations = new ConcurrentHashMap<Long, Collation>();

	public static Collation forId(long id) {
		return collations.computeIfAbsent(id, Collation::new);
	}
}
