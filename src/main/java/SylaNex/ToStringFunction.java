/*
 * Function that returns its first argument unchanged, or "" when called with no arguments;
 * describe supplies its rsb:info metadata.
 */
package SylaNex;

public class ToStringFunction extends FunctionBase implements Describable
{
	public String describe() {
		StringBuffer s = new StringBuffer();
		s.append("<rsb:info title='TOSTRING(string_value1)' desc='Converts the value of this instance to its equivalent string representation'>");
		s.append(
				"<ns prefix=SqlString         name=http://www.vendor.example/formatters/string />");
		s.append("<input name='string_value1' desc='The string to be converted.' req=true/>");
		s.append("<output desc='The string value.' />");
		s.append("</rsb:info>");
		return s.toString();
	}

	@Override
	public String evaluateTyped(String[] parameters, String[] types) throws CatalogException
	{
		// A null or empty parameter array yields ""; extra parameters and the types array are
		// ignored.
		if (parameters != null && parameters.length > 0)
		{
			return parameters[0];
		}
		else
		{
			return "";

		}
	}
}
