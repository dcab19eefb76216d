/*
 * Function that maps a 1-based month number to its English month name; describe supplies its
 * rsb:info metadata.
 */
package SylaNex;

public class MonthNameFunction extends FunctionBase implements Describable
{
	public String describe()
	{
		StringBuffer s = new StringBuffer();
		// The title is built from the runtime class name via StringUtils.getClassName.
		s.append("<rsb:info title='[rss:attr | " + StringUtils.getClassName(this) + "()]' desc='Returns the name of the month for the numeric value specified by the attribute value.'>");
		s
				.append("<ns prefix='Date'           name=http://www.vendor.example/formatters/date />");
		s.append("<output desc='The name of the month.' />");
		s.append("</rsb:info>");
		return s.toString();
	}

	@Override
	public String evaluateTyped(String[] parameters, String[] types)
			throws CatalogException
	{
	    // Only the first parameter is read, and types is ignored.
	    String monthAsNum = parameters.length > 0 ? parameters[0] : null;
	    final String[] months = {"January","February","March","April","May","June","July","August","September","October","November","December"};
	    
	    // Month numbers are 1-based, so "3" gives "March". Values that fall outside 1 to 12, such
	    // as "0", "13" or "", return the input unchanged.
	    int monthIndex = StringUtils.toInt(monthAsNum, 0) - 1;
	    if (monthIndex < 0 || monthIndex >= months.length)
	      return monthAsNum;
	    else return months[monthIndex];
	}
}
