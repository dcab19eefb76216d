package SylaNex;

/**
 * Helpers for column expressions.
 */
public class ExpressionUtils {
   /**
    * True for an empty expression or the NULL literal.
    */
   public static boolean isNull(String expression) {
      return StringUtils.isNullOrEmpty(expression) || expression.trim().equalsIgnoreCase("NULL");
   }
}
