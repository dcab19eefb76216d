/*
 * Checks WildcardMatcher.matches against *, ?, sets, ranges, escapes and the case-insensitive
 * flag.
 */
package SylaNex;

import static org.junit.Assert.*;

import org.junit.Test;

public class WildcardMatcherTest {
	@Test
	public void matchesStarsMarksSetsRangesAndEscapes() {
		assertTrue(WildcardMatcher.matches("report.csv", "*.csv"));
		assertFalse(WildcardMatcher.matches("report.csv", "*.txt"));
		assertTrue(WildcardMatcher.matches("ga1", "ga?"));
		assertFalse(WildcardMatcher.matches("ga", "ga?"));
		assertTrue(WildcardMatcher.matches("b7", "[abc][0-9]"));
		assertFalse(WildcardMatcher.matches("d7", "[abc][0-9]"));
		// A reversed range still matches the letters between its ends.
		assertTrue(WildcardMatcher.matches("m", "[z-a]"));
		assertTrue(WildcardMatcher.matches("a*b", "a\\*b"));
		assertFalse(WildcardMatcher.matches("axb", "a\\*b"));
		// The third argument makes the match ignore case.
		assertTrue(WildcardMatcher.matches("GA1", "ga?", true));
	}
}
