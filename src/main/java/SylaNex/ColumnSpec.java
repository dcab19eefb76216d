/*
 * Holds one column's name, alias, expression, source table and description. It also keeps an
 * isNull flag that follows the expression: each setExpression recomputes it from ExpressionUtils,
 * and setNull(true) clears the expression.
 */
package SylaNex;

public class ColumnSpec extends BaseItem {
   private String name;
   private String alias;
   private String expression;
   private String sourceTable;
   private boolean isNull;
   private String description;

   public ColumnSpec() {
   }

   /**
    * The name is left null; only alias and expression are set.
    */
   public ColumnSpec(String alias, String expression) {
      this.setAlias(alias);
      this.setExpression(expression);
   }

   public String getName() {
      return this.name;
   }

   public void setName(String name) {
      this.name = name;
   }

   public String getAlias() {
      return this.alias;
   }

   public void setAlias(String alias) {
      this.alias = alias;
   }

   public String getExpression() {
      return this.expression;
   }

   public void setExpression(String expression) {
      this.expression = expression;
      this.isNull = ExpressionUtils.isNull(expression);
   }

   public String getSourceTable() {
      return this.sourceTable;
   }

   /**
    * Package-private, so only code in this package sets the source table.
    */
   void setSourceTable(String tablename) {
      this.sourceTable = tablename;
   }

   public boolean isNull() {
      return this.isNull;
   }

   /**
    * Setting true also empties the expression. Setting false leaves the current expression as it
    * is.
    */
   public void setNull(boolean isNull) {
      this.isNull = isNull;
      if (isNull) {
         this.expression = "";
      }

   }

   public String getDescription() {
      return this.description;
   }

   public void setDescription(String description) {
      this.description = description;
   }

   @Override
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }
}
