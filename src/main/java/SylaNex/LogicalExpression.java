/*
 * Holds one node of an expression tree that joins two operand expressions with AND or OR; all
 * three parts are fixed when it is built.
 */
package SylaNex;

/**
 * Two conditions joined by AND or OR.
 */
public class LogicalExpression extends Expression {
	public enum Operator { And, Or }

	public final Operator operator;
	public final Expression left;
	public final Expression right;

	public LogicalExpression(Operator operator, Expression left, Expression right) {
		this.operator = operator;
		this.left = left;
		this.right = right;
	}
}
