package SylaNex;

/**
 * The base of the SQL functions that Context.getFormatter knows.
 */
public abstract class FunctionBase implements Formatter {
}
