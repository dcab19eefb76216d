package SylaNex;

/**
 * A WHERE condition: a Comparison, or a LogicalExpression joining two conditions.
 */
public abstract class Expression {
}
