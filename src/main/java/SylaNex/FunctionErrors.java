package SylaNex;

/**
 * The error an SQL function raises for wrong arguments.
 */
public class FunctionErrors {
	public static CatalogException create(String function, String message, Object... params) {
		String text = message;
		for (int i = 0; i < params.length; i++)
			text = text.replace("{" + i + "}", String.valueOf(params[i]));
		return new CatalogException(function, text);
	}
}
