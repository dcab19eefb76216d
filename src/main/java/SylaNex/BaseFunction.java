/*
 * Abstract base for functions that adds nothing to FunctionBase.
 */
package SylaNex;

public abstract class BaseFunction extends FunctionBase {
}
