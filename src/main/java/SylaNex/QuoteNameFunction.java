/*
 * Implements QUOTENAME, wrapping a string in delimiters and doubling any closing delimiter inside
 * it. The optional second argument's first character picks the delimiter, and brackets are the
 * default. A null or empty string, or one longer than 128 characters, gives null.
 */
package SylaNex;

public class QuoteNameFunction extends FunctionBase implements Formatter {
   public String getInfo() {
      return "<rsb:info title='QUOTENAME(character_string [, quote_character])' desc='Returns a valid SQL Server-delimited identifier by adding the necessary delimiters to the specified Unicode string.'><ns prefix=SqlString         name=http://www.rssbus.com/formatters/string /><input name='character_string' desc='The string of Unicode character data. The string is limited to 128 characters. Inputs greater than 128 characters return null.' req='true' /><input name='quote_character' desc='The optional single character to be used as the delimiter. Can be a single quotation mark, a left or right bracket, or a double quotation mark. If quote_character is not specified brackets are used.' /><output desc='The quoted string.'/></rsb:info>";
   }

   @Override
   public String evaluateTyped(String[] param, String[] types) throws CatalogException {
      if (param.length < 1) {
         throw FunctionErrors.create(StringUtils.getClassName(this), "At least one parameter is required.", new Object[0]);
      } else if (param.length > 2) {
         throw FunctionErrors.create(StringUtils.getClassName(this), "You must set two parameters.", new Object[0]);
      } else if (param[0] != null && param[0].length() > 0 && param[0].length() <= 128) {
         String src = param[0];
         char quote;
         if (param.length > 1 && param[1] != null && param[1].length() > 0) {
            quote = param[1].charAt(0);
         } else {
            quote = ']';
         }

         // Either bracket selects bracket quoting, with ']' as the closing character.
         if (quote == '[') {
            quote = ']';
         }

         StringBuffer sb = new StringBuffer();
         // Brackets open with '['; any other delimiter opens and closes with the same character.
         if (quote == ']') {
            sb.append('[');
         } else {
            sb.append(quote);
         }

         for(int i = 0; i < src.length(); ++i) {
            char c = src.charAt(i);
            // Only the closing character is doubled: "a]b" gives "[a]]b]", and "x'y" with "'"
            // gives "'x''y'".
            if (c == quote) {
               sb.append(c).append(c);
            } else {
               sb.append(c);
            }
         }

         sb.append(quote);
         return sb.toString();
      } else {
         return null;
      }
   }
}
