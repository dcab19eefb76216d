/*
 * Builds the parameters of an analytics report request from a parsed SQL query: a filter string,
 * the dimension and metric lists, the date range and the sort order. getParam asks computeParam
 * for a named key and falls back to the base class when the result is empty. Columns are sorted
 * into dimensions and metrics by the "other:dimension" setting of each catalog row in
 * state.columns. Instance state carries over between keys: dimensions and metrics gathered for the
 * select keys are left out when WHERE pseudo-columns add more names, and hasDimensionFilter, once
 * set by any key, changes what later whereKey and selectColsKey calls return.
 */
package SylaNex;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class AnalyticsQueryBuilder extends QueryItemBase {
   /**
    * Parameter names added by getParamNames; computeParam matches them case-insensitively.
    */
   private static String filterKey = "AnalyticsFilter";
   private static String selectColsKey = "AnalyticsDimensionsSelectCols";
   private static String whereKey = "AnalyticsDimensionsWhere";
   private static String metricsKey = "AnalyticsMetrics";
   private static String startDateKey = "AnalyticsStartDate";
   private static String endDateKey = "AnalyticsEndDate";
   private static String orderByKey = "AnalyticsOrderBy";
   /**
    * Set once a dimension is selected or any "dimensions = ..." term is seen; nothing here sets it
    * back to false.
    */
   private boolean hasDimensionFilter = false;
   /**
    * Lowercase column name to true when the catalog marks it as a dimension. An empty map counts
    * as not loaded, so loadDimensionFlags fills it lazily.
    */
   private Hashtable<String, Boolean> dimensionFlags = new Hashtable();
   /**
    * Lowercase names of columns already written as filter terms, so the default filter does not
    * add a second term for a column the query already filters.
    */
   private Vector<String> seenColumns = new Vector();
   /**
    * Lowercase names written by the selectColsKey branch; appendDimensionWhere leaves these out of
    * the "dimensions" list.
    */
   private Vector<String> selectedDimensions = new Vector();
   /**
    * Lowercase names written by the metricsKey branch; appendDimensionWhere leaves these out of
    * the "metrics" list.
    */
   private Vector<String> selectedMetrics = new Vector();

   @Override
   public List<String> getParamNames() {
      // Appends the seven analytics keys after whatever names the base class lists.
      List<String> r = super.getParamNames();
      r.add(filterKey);
      r.add(selectColsKey);
      r.add(whereKey);
      r.add(metricsKey);
      r.add(startDateKey);
      r.add(endDateKey);
      r.add(orderByKey);
      return r;
   }

   @Override
   public String getParam(String key, QueryContext state) throws CatalogException {
      String r = this.computeParam(key, state);
      if (r == null || r.length() <= 0) {
         // With no dimension filter found, whereKey yields null instead of the base class value,
         // so no dimension clause is sent.
         if (!this.hasDimensionFilter && key.equalsIgnoreCase(whereKey)) {
            return null;
         }

         r = super.getParam(key, state);
      }

      return r;
   }

   private String computeParam(String key, QueryContext state) throws CatalogException {
      // Catalog rows, each with a "columnname" and an "other:dimension" setting.
      List<Settings> columns = state.columns;
      String where;
      if (key.equalsIgnoreCase(filterKey)) {
         StringBuilder w = new StringBuilder();
         StringBuilder d = new StringBuilder();
         if (state.statement != null && state.statement.getQuery() != null) {
            // Flags must be loaded before appendWhere, which reads them to pick dimension or
            // metric operators.
            this.loadDimensionFlags(state);
            // The query's own terms go first, with parameters substituted and no duplicate
            // skipping, so every column they filter is recorded in seenColumns before the default
            // filter runs.
            this.appendWhere(state.statement.getQuery().where, w, state.parameters, false);
         }

         String defaultFilter = state.settings.getProperty("defaultFilter");
         if (!StringUtils.isNullOrEmpty(defaultFilter)) {
            // The "defaultFilter" setting is parsed as a WHERE clause, gets no parameters, and
            // skips columns the query already filtered.
            this.appendWhere(this.parseQuery(defaultFilter).getQuery().where, d, null, true);
         }

         where = w.toString();
         String def = d.toString();
         // A trailing separator is left when a pseudo-column term follows a delimiter. "country =
         // 'US' AND dimensions = 'ga:city'" builds "ga:country==US;", which becomes
         // "ga:country==US".
         if (where.length() > 0 && (where.endsWith(";") || where.endsWith(","))) {
            where = where.substring(0, where.length() - 1);
         }

         if (def.length() > 0 && (def.endsWith(";") || def.endsWith(","))) {
            def = def.substring(0, def.length() - 1);
         }

         // The two parts are joined as an AND. For example, "ga:country==US" and
         // "ga:browser==Chrome" give "ga:country==US;ga:browser==Chrome". An empty part adds no
         // separator.
         return where.length() > 0 && def.length() > 0 ? where + ";" + def : where + def;
      } else if (key.equalsIgnoreCase(whereKey)) {
         // Gathers the names given by "dimensions = '...'" terms, from the default filter into d
         // and from the query into w.
         StringBuilder w = new StringBuilder();
         StringBuilder d = new StringBuilder();
         String defaultFilter = state.settings.getProperty("defaultFilter");
         if (!StringUtils.isNullOrEmpty(defaultFilter)) {
            this.appendDimensionWhere(this.parseQuery(defaultFilter).getQuery().where, d, null, "dimensions");
            if (d.length() > 0) {
               // The default filter alone can turn on the dimension filter, even when the query
               // names no dimensions.
               this.hasDimensionFilter = true;
            }
         }

         this.loadDimensionFlags(state);
         if (state.statement != null && state.statement.getQuery() != null) {
            // appendDimensionWhere sets hasDimensionFilter itself for any "dimensions" term in the
            // query.
            this.appendDimensionWhere(state.statement.getQuery().where, w, state.parameters, "dimensions");
         }

         // The query's list replaces the default list rather than merging with it; null when no
         // dimension source was found.
         return this.hasDimensionFilter ? (w.length() > 0 ? w.toString() : d.toString()) : null;
      } else if (key.equalsIgnoreCase(selectColsKey)) {
         StringBuilder w = new StringBuilder();
         this.loadDimensionFlags(state);
         // Keeps SELECT columns flagged as dimensions, in select order, lowercased and
         // comma-joined, recording each in selectedDimensions.
         Iterator it = state.statement.select.columns.iterator();

         while(it.hasNext()) {
            SelectColumn c = (SelectColumn)it.next();
            where = c.name.toLowerCase();
            if (this.dimensionFlags.containsKey(where) && this.dimensionFlags.get(where)) {
               if (w.length() > 0) {
                  w.append(",");
               }

               this.selectedDimensions.add(where);
               w.append(where);
               this.hasDimensionFilter = true;
            }
         }

         // Gives "" rather than null when an earlier key found a dimension filter but no selected
         // column is a dimension.
         return this.hasDimensionFilter ? (w.length() > 0 ? w.toString() : "") : null;
      } else if (key.equalsIgnoreCase(metricsKey)) {
         StringBuilder w = new StringBuilder();
         // Local map, lowercase column name to the negation of its "other:dimension" flag, so a
         // column counts as a metric when that flag reads false.
         Hashtable<String, Boolean> isMetric = new Hashtable();
         Iterator it = columns.iterator();

         while(it.hasNext()) {
            Settings row = (Settings)it.next();
            isMetric.put(row.get("columnname").toLowerCase(), !StringUtils.toBoolean(row.get("other:dimension"), true));
         }

         it = state.statement.select.columns.iterator();

         while(it.hasNext()) {
            SelectColumn c = (SelectColumn)it.next();
            where = c.name.toLowerCase();
            if (isMetric.containsKey(where) && isMetric.get(where)) {
               if (w.length() > 0) {
                  w.append(",");
               }

               this.selectedMetrics.add(where);
               w.append(where);
            }
         }

         // Extra names from "metrics = '...'" terms follow the selected metrics; names already
         // selected are left out.
         this.appendDimensionWhere(state.statement.getQuery().where, w, state.parameters, "metrics");
         return w.toString();
      } else if (!key.equalsIgnoreCase(startDateKey) && !key.equalsIgnoreCase(endDateKey)) {
         if (key.equalsIgnoreCase(orderByKey)) {
            StringBuilder w = new StringBuilder();
            // The sort list comes from the base class "orderby" parameter, not from the parsed
            // statement.
            String orderBy = super.getParam("orderby", state);
            // Each item is "column direction". ASC, or no direction word, gives "ga:col" and
            // anything else gives "-ga:col", so "sessions DESC, country" becomes
            // "-ga:sessions,ga:country".
            String[] orders = StringUtils.split(orderBy, true, ",");
            for(int k = 0; k < orders.length; ++k) {
               String order = orders[k];
               String[] oc = StringUtils.split(order, true, " ");
               if (w.length() > 0) {
                  w.append(",");
               }

               // The column name is prefixed as written, without lowercasing.
               w.append(oc.length < 2 || oc[1].trim().toUpperCase().equals("ASC") ? "ga:" + oc[0] : "-ga:" + oc[0]);
            }

            return w.toString();
         } else {
            // Unknown keys give "", which makes getParam fall back to the base class.
            return "";
         }
      } else {
         // Both date keys read pseudo-column terms named "startdate" or "enddate" from the WHERE
         // clause.
         String field = key.equalsIgnoreCase(startDateKey) ? "startdate" : "enddate";
         StringBuilder w = new StringBuilder();
         StringBuilder d = new StringBuilder();
         String defaultFilter = state.settings.getProperty("defaultFilter");
         if (!StringUtils.isNullOrEmpty(defaultFilter)) {
            this.appendDimensionWhere(this.parseQuery(defaultFilter).getQuery().where, d, null, field);
         }

         this.appendDimensionWhere(state.statement.getQuery().where, w, state.parameters, field);
         where = w.toString();
         String def = d.toString();
         if (where.length() > 0 && where.endsWith(",")) {
            where = where.substring(0, where.length() - 1);
         }

         if (def.length() > 0 && def.endsWith(",")) {
            def = def.substring(0, def.length() - 1);
         }

         // A query value wins over the default filter's value. Several terms for the same field
         // come out comma-joined.
         return where.length() > 0 ? where : def;
      }
   }

   // Translates a WHERE expression into Google Analytics filter syntax.
   private void appendWhere(Expression raw, StringBuilder w, List<QueryParameter> params, boolean skipDuplicates) throws CatalogException {
      if (raw != null) {
         if (raw instanceof LogicalExpression) {
            LogicalExpression re = (LogicalExpression)raw;
            String delim = "";
            // AND becomes ";" and OR becomes ","; any other operator leaves the delimiter empty.
            switch(re.operator) {
            case And:
               delim = ";";
               break;
            case Or:
               delim = ",";
            }

            // A delimiter is only added after existing content that does not already end in a
            // separator, so the result never starts with one or doubles one.
            if (w.length() > 0 && !w.toString().endsWith(",") && !w.toString().endsWith(";")) {
               w.append(delim);
            }

            this.appendWhere(re.left, w, params, skipDuplicates);
            if (w.length() > 0 && !w.toString().endsWith(",") && !w.toString().endsWith(";")) {
               w.append(delim);
            }

            this.appendWhere(re.right, w, params, skipDuplicates);
         } else {
            // Any leaf that is not a LogicalExpression is cast to Comparison.
            Comparison cond = (Comparison)raw;
            String op = cond.operator.toUpperCase();
            String col = cond.column.name;
            String val = cond.operand.value.toString();
            // A bound parameter's non-null value replaces the placeholder; otherwise the operand's
            // own text is used.
            if (cond.operand.isParameter() && params != null) {
               QueryParameter param = ParameterUtils.find(params, cond.operand.value);
               if (param != null && param.value != null) {
                  val = param.value.toString();
               }
            }

            // Pseudo-columns produce no filter term here; the dimension, metric and date keys read
            // them through appendDimensionWhere.
            if (!col.equalsIgnoreCase("dimensions") && !col.equalsIgnoreCase("metrics") && !col.equalsIgnoreCase("startdate") && !col.equalsIgnoreCase("enddate") && !col.equalsIgnoreCase("segments")) {
               // A column missing from the catalog is treated as a dimension.
               boolean isDimension = true;
               if (this.dimensionFlags.containsKey(col.toLowerCase())) {
                  isDimension = this.dimensionFlags.get(col.toLowerCase());
               }

               String gaoper;
               if (isDimension) {
                  if (op.equals("=")) {
                     gaoper = "==";
                  } else if (!op.equals("<>") && !op.equals("!=")) {
                     // '%abc%' gives "=@abc", '%abc' gives "=~abc$", 'abc%' gives "=~^abc", and a
                     // value with no % gives "==". Every % is then removed, inner ones included.
                     if (op.equals("LIKE")) {
                        if (val.startsWith("%") && val.endsWith("%")) {
                           gaoper = "=@";
                        } else if (val.startsWith("%")) {
                           gaoper = "=~";
                           val = val + "$";
                        } else if (val.endsWith("%")) {
                           gaoper = "=~";
                           val = "^" + val;
                        } else {
                           gaoper = "==";
                        }

                        val = val.replace("%", "");
                     } else {
                        // NOT LIKE maps the same way to "!@", "!~" and "!="; ordering operators
                        // and any others are rejected for dimensions.
                        if (!op.equals("NOT LIKE")) {
                           if (op.equals(">=") || op.equals("<=") || op.equals("<") || op.equals(">")) {
                              throw GoogleAnalyticsMessages.createError("QueryItemImplException", "The operator '{0}' is not supported for Dimensions.", new Object[]{op});
                           }

                           throw GoogleAnalyticsMessages.createError("QueryItemImplException", "Unrecognized operator in WHERE clause: '{0}'.", new Object[]{op});
                        }

                        if (val.startsWith("%") && val.endsWith("%")) {
                           gaoper = "!@";
                        } else if (val.startsWith("%")) {
                           gaoper = "!~";
                           val = val + "$";
                        } else if (val.endsWith("%")) {
                           gaoper = "!~";
                           val = "^" + val;
                        } else {
                           gaoper = "!=";
                        }

                        val = val.replace("%", "");
                     }
                  } else {
                     gaoper = "!=";
                  }
               } else if (op.equals("=")) {
                  gaoper = "==";
               } else if (!op.equals("<>") && !op.equals("!=")) {
                  if (op.equals(">=")) {
                     gaoper = ">=";
                  } else if (op.equals("<=")) {
                     gaoper = "<=";
                  } else if (op.equals("<")) {
                     gaoper = "<";
                  } else {
                     if (!op.equals(">")) {
                        if (op.equals("LIKE") || op.equals("NOT LIKE")) {
                           throw GoogleAnalyticsMessages.createError("QueryItemImplException", "The operator '{0}' is not supported for Metrics.", new Object[]{op});
                        }

                        throw new CatalogException("QueryItemImplException", "Unrecognised operator in WHERE clause: '" + op + "'.");
                     }

                     gaoper = ">";
                  }
               } else {
                  gaoper = "!=";
               }

               // Backslashes are escaped before commas and semicolons, so the escapes added for
               // those are not doubled; "a,b" becomes "a\,b".
               String expr = val.replace("\\", "\\\\").replace(",", "\\,").replace(";", "\\;");
               // In the default-filter pass, a column already written is skipped. Every written
               // column is recorded, whichever pass wrote it.
               if (!skipDuplicates || !this.seenColumns.contains(col.toLowerCase())) {
                  w.append("ga:" + col + gaoper + expr);
                  this.seenColumns.add(col.toLowerCase());
               }
            }
         }
      }

   }

   /**
    * Collects the comma-separated values of one pseudo-column (colname) from its comparisons; all
    * other comparisons are ignored.
    */
   private void appendDimensionWhere(Expression raw, StringBuilder w, List<QueryParameter> params, String colname) throws CatalogException {
      if (raw != null) {
         if (raw instanceof LogicalExpression) {
            LogicalExpression re = (LogicalExpression)raw;
            String delim = "";
            // AND and OR both give ",", since the result is a plain name list.
            switch(re.operator) {
            case And:
               delim = ",";
               break;
            case Or:
               delim = ",";
            }

            if (w.length() > 0 && !w.toString().endsWith(",")) {
               w.append(delim);
            }

            this.appendDimensionWhere(re.left, w, params, colname);
            if (w.length() > 0 && !w.toString().endsWith(",")) {
               w.append(delim);
            }

            this.appendDimensionWhere(re.right, w, params, colname);
         } else {
            Comparison cond = (Comparison)raw;
            String col = cond.column.name;
            String val = cond.operand.value.toString();
            if (cond.operand.isParameter() && params != null) {
               QueryParameter param = ParameterUtils.find(params, cond.operand.value);
               if (param != null && param.value != null) {
                  val = param.value.toString();
               }
            }

            // Matches the pseudo-column name case-insensitively.
            if (col.equalsIgnoreCase(colname.toLowerCase())) {
               if (!cond.operator.toUpperCase().equals("=")) {
                  throw GoogleAnalyticsMessages.createError("QueryItemImplException", "Only 'equals' is supported for [{0}] in the WHERE clause.", new Object[]{colname});
               }

               Iterator it;
               String s;
               if (col.equalsIgnoreCase("dimensions")) {
                  this.hasDimensionFilter = true;
                  // 'ga:city, ga:country' with "ga:city" already selected appends only
                  // "ga:country". The flag is set even when every item was already selected.
                  String[] parts = StringUtils.split(val, true, ",");
                  it = Arrays.asList(parts).iterator();

                  while(it.hasNext()) {
                     s = (String)it.next();
                     if (!this.selectedDimensions.contains(s.toLowerCase())) {
                        if (w.length() > 0 && !w.toString().endsWith(",")) {
                           w.append(",");
                        }

                        w.append(s.trim());
                     }
                  }
               } else if (col.equalsIgnoreCase("metrics")) {
                  String[] parts = StringUtils.split(val, true, ",");
                  it = Arrays.asList(parts).iterator();

                  while(it.hasNext()) {
                     s = (String)it.next();
                     if (!this.selectedMetrics.contains(s.toLowerCase())) {
                        if (w.length() > 0 && !w.toString().endsWith(",")) {
                           w.append(",");
                        }

                        w.append(s.trim());
                     }
                  }
               } else {
                  // For the date fields, the whole value is appended, trimmed.
                  if (w.length() > 0 && !w.toString().endsWith(",")) {
                     w.append(",");
                  }

                  w.append(val.trim());
               }
            }
         }
      }

   }

   private SqlStatement parseQuery(String query) throws CatalogException {
      try {
         // The text is wrapped as the WHERE clause of a placeholder SELECT so the default filter
         // goes through the same parser as the query.
         SqlInput input = new SqlInput("SELECT * FROM Foo WHERE " + query);
         SqlParser parser = new SqlParser(input);
         return new SqlStatement("SELECT * FROM Foo WHERE " + query, parser);
      } catch (Exception e) {
         // Any parse failure is rethrown as a catalog error carrying the cause's description.
         throw GoogleAnalyticsMessages.createError("QueryItemImplException", "The SQL could not be parsed: {0}", new Object[]{ErrorUtil.describe(e)});
      }
   }

   private void loadDimensionFlags(QueryContext state) throws CatalogException {
      // Filled only once; later calls keep the first map even if state.columns changes.
      if (this.dimensionFlags == null || this.dimensionFlags.size() == 0) {
         this.dimensionFlags = new Hashtable();
         Iterator it = state.columns.iterator();

         while(it.hasNext()) {
            Settings row = (Settings)it.next();
            this.dimensionFlags.put(row.get("columnname").toLowerCase(), StringUtils.toBoolean(row.get("other:dimension"), false));
         }
      }

   }
}
