package SylaNex;

import java.util.Random;

/**
 * The random numbers of RAND.
 */
public class RandomFunctions {
	private static final Random random = new Random();

	public static double nextDouble() {
		return random.nextDouble();
	}

	/** The first value of a generator seeded so: the same seed gives the same value. */
	public static double nextDoubleWithSeed(int seed) {
		return new Random(seed).nextDouble();
	}

	public static boolean tryParseInt(String s, int[] result) {
		try {
			result[0] = Integer.parseInt(s.trim());
			return true;
		} catch (RuntimeException e) {
			return false;
		}
	}

	public static void invalidArgument(String function, String value) throws CatalogException {
		throw FunctionErrors.create(function, "The argument [{0}] of {1} is not a valid integer.", value, function);
	}
}
