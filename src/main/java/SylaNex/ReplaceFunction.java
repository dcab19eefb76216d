/*
 * Formatter for REPLACE that substitutes a pattern in a string, passing the work to a
 * StringFunctions helper shared by all instances.
 */
package SylaNex;

public class ReplaceFunction extends FunctionBase implements Formatter {
    private static final StringFunctions helper = new StringFunctions();

    public String getInfo() {
        return "<rsb:info title='REPLACE(string_expression, string_pattern, string_replacement)' desc='Replaces all occurrences of a string with another string.'><ns prefix=SqlString         name=http://www.connector-vendor.example/formatters/string /><input name='string_expression' desc='The string expression to be searched. Can be a character or binary data type.' req='true' /><input name='string_pattern' desc='The substring to be found. Cannot be an empty string.' req='true'/><input name='string_replacement' desc='The replacement string.' req='true'/><output desc='The new string.'/></rsb:info>";
    }

    @Override
    public String evaluateTyped(String[] vals, String[] types) throws CatalogException {
        // Exactly three arguments are required; a missing or extra one throws with the class name
        // as the error source.
        if(vals == null || vals.length != 3)
            throw FunctionErrors.create(StringUtils.getClassName(this), "You must set three parameters.", new Object[0]);

        // Any null argument makes the result null rather than an error.
        if(vals[0] == null || vals[1] == null || vals[2] == null)
            return null;
        
        // The pattern and replacement reach the helper as a two-element array, in that order.
        return helper.replace(vals[0], new String[] { vals[1], vals[2] });
    }
}
