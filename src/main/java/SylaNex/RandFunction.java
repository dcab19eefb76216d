/*
 * Formatter for RAND that returns a pseudorandom double as text, seeded from the first argument
 * when one is given.
 */
package SylaNex;

public class RandFunction extends FunctionBase implements Formatter {
	public RandFunction() {
	}

	public String getInfo() {
		return "<rsb:info title='RAND ( [ seed ] )' desc='Returns a pseudorandom float value from 0 through 1, exclusive.'><ns prefix=SqlMath        name=http://www.connector-vendor.example/formatters/string /><input name='seed' desc='The optional integer expression that specifies the seed value. If seed is not specified, a seed value at random will be assigned.' /><output desc='The random number generated.' xs:type='double'/></rsb:info>";
	}

	@Override
	public String evaluateTyped(String[] vals, String[] types) throws CatalogException {
		if (vals.length == 0)
			return RandomFunctions.nextDouble()+"";
		
		// The one-element array is the out parameter for tryParseInt; an unparsable seed goes to
		// invalidArgument, and arguments after the first are ignored.
		int[] seed = new int[1];
		if (!RandomFunctions.tryParseInt(vals[0], seed))
			RandomFunctions.invalidArgument("RAND", vals[0]);
			
		return "" + RandomFunctions.nextDoubleWithSeed(seed[0]);
	}
}
