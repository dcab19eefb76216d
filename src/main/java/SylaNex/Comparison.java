package SylaNex;

/**
 * column operator operand, the operator upper-cased: =, <>, !=, <, <=, >, >=, LIKE or NOT LIKE.
 */
public class Comparison extends Expression {
	public final SelectColumn column;
	public final String operator;
	public final QueryParameter operand;

	public Comparison(SelectColumn column, String operator, QueryParameter operand) {
		this.column = column;
		this.operator = operator;
		this.operand = operand;
	}
}
