package SylaNex;

/**
 * Implements LTRIM: it checks for exactly one argument and returns it with leading blanks removed,
 * delegating to a LeftTrimFormatter given no format arguments. getInfo supplies the descriptor
 * markup for the function's title, input and output.
 */
public class LtrimFunction extends FunctionBase implements Formatter {
   /**
    * One static formatter is shared by every instance.
    */
   private static final LeftTrimFormatter trimmer = new LeftTrimFormatter();

   public String getInfo() {
      return "<rsb:info title='LTRIM(character_expression)' desc='Returns the character expression with leading blanks removed.'><ns prefix=String         name=http://www.rssbus.com/formatters/string /><input name='character_expression' desc='The character expression.' req='true'/><output desc='The character expression with leading blanks removed.'/></rsb:info>";
   }

   @Override
   public String evaluateTyped(String[] param, String[] types) throws CatalogException {
      if (param.length != 1) {
         throw FunctionErrors.create(StringUtils.getClassName(this), "You must set one parameter.", new Object[0]);
      } else {
         return trimmer.format(param[0], new String[0]);
      }
   }
}
