/*
 * Capitalizes the first letter of each word in its first argument. A missing, null or empty
 * argument gives an empty string. getDescription supplies the formatter's help text.
 */
package SylaNex;

public class CapitalizeFormatter extends FunctionBase implements Formatter {
	public String getDescription() {
		return "<rsb:info title='[rss:attr | capitalizeall()]' desc='Returns the original attribute value with the first character of all words capitalized.'>" +
			"<ns prefix=String         name=http://www.vendor.example/formatters/string />" +
			"<output desc='The attribute value with the first letter of all words capitalized.'/></rsb:info>";
	}

	@Override
	public String evaluateTyped(String[] args, String[] types) throws CatalogException {
		String value = args.length > 0 ? args[0] : null;
		if (StringUtils.isNullOrEmpty(value))
			return "";

		// Starts true so the very first letter of the value is capitalized.
		boolean capitalizeNext = true;
		StringBuffer rval = new StringBuffer();

		char[] chars = value.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			char ch = chars[i];
			// The flag is cleared only by a letter, so digits after a separator are passed over:
			// "1st place" becomes "1St Place".
			if (capitalizeNext && Character.isLetter(ch)) {
				rval.append(Character.toUpperCase(ch));
				capitalizeNext = false;
			}
			else
				rval.append(ch);

			// A separator starts a new word
			if (ch == ' ' || ch == '.' || ch == '\"' || ch == '\r' || ch == '\n')
				capitalizeNext = true;
		}

		return rval.toString();
	}
}
