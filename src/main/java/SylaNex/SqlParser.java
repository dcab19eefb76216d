/*
 * A recursive-descent parser that walks an SqlInput's tokens with a forward-only pos and fills an
 * SqlStatement's query. It sets the table, outputs, read columns, names with their matching
 * values, the WHERE tree, ORDER BY, LIMIT and OFFSET. The markers field numbers each ? across the
 * whole statement. Every token up to END must be used, apart from one trailing semicolon.
 */
package SylaNex;

import SylaNex.SqlInput.Kind;
import SylaNex.SqlInput.Token;

/**
 * Parses SELECT (select list or *, FROM, WHERE with AND, OR and parentheses, ORDER BY, LIMIT,
 * OFFSET), INSERT, UPDATE, DELETE and EXEC statements.
 */
public class SqlParser {
	/** Words that are never a plain name; quote them to use them so. */
	private static final String RESERVED = " SELECT FROM WHERE AND OR NOT LIKE ORDER BY LIMIT OFFSET AS SET VALUES INTO ";

	private final SqlInput input;
	private int pos = 0;
	private int markers = 0;

	public SqlParser(SqlInput input) {
		this.input = input;
	}

	/** Fills the statement; the first word decides its type. */
	void parse(SqlStatement st) throws CatalogException {
		SqlQuery q = st.select;
		Token first = next();
		// The type is the first word in upper case; EXECUTE is later folded into EXEC.
		st.type = first.text.toUpperCase();
		if (first.is("SELECT")) {
			selectList(q);
			expect("FROM");
			q.table = tableName();
			if (accept("WHERE"))
				q.where = or();
			if (accept("ORDER")) {
				expect("BY");
				do {
					String col = name();
					// Direction defaults to ASC, and an explicit ASC is consumed, so ORDER BY a, b
					// DESC stores "a ASC" and "b DESC".
					String dir = accept("DESC") ? "DESC" : "ASC";
					if (!dir.equals("DESC"))
						accept("ASC");
					q.orderBy.add(col + " " + dir);
				} while (accept(","));
			}
			if (accept("LIMIT"))
				q.limit = number();
			if (accept("OFFSET"))
				q.offset = number();
		} else if (first.is("INSERT")) {
			expect("INTO");
			q.table = tableName();
			if (accept("(")) {
				do
					q.names.add(name());
				while (accept(","));
				expect(")");
			}
			expect("VALUES");
			expect("(");
			do
				q.values.add(value());
			while (accept(","));
			expect(")");
		} else if (first.is("UPDATE")) {
			q.table = tableName();
			expect("SET");
			do {
				q.names.add(name());
				expect("=");
				q.values.add(value());
			} while (accept(","));
			if (accept("WHERE"))
				q.where = or();
		} else if (first.is("DELETE")) {
			expect("FROM");
			q.table = tableName();
			if (accept("WHERE"))
				q.where = or();
		} else if (first.is("EXEC") || first.is("EXECUTE")) {
			st.type = "EXEC";
			q.table = tableName();
			// An EXEC with no arguments is allowed when the name is followed by the end or a
			// semicolon.
			if (peek().kind != Kind.END && !peek().is(";")) {
				do {
					// A leading @ is dropped from argument names, so EXEC p @a = 1 stores the name
					// a with the value 1.
					q.names.add(name().replaceFirst("^@", ""));
					expect("=");
					q.values.add(value());
				} while (accept(","));
			}
		} else {
			throw error(first);
		}
		accept(";");
		if (peek().kind != Kind.END)
			throw error(peek());
	}

	private void selectList(SqlQuery q) throws CatalogException {
		do {
			if (accept("*")) {
				// A * goes into the outputs and, only once, into the read columns.
				q.outputs.add(new SelectColumn("*", null));
				addColumn(q, "*");
				continue;
			}
			SelectColumn item = item(q);
			// An alias follows AS, or stands bare as a plain name other than FROM or as a quoted
			// name, so SELECT a b FROM t labels column a as b.
			if (accept("AS"))
				item.alias = name();
			else if (peek().kind == Kind.NAME && !peek().is("FROM") || peek().kind == Kind.QUOTED_NAME)
				item.alias = name();
			q.outputs.add(item);
		} while (accept(","));
	}

	/** A column or a function call; the columns it reads are added to q.columns. */
	private SelectColumn item(SqlQuery q) throws CatalogException {
		String n = name();
		if (!accept("(")) {
			addColumn(q, n);
			return new SelectColumn(n, null);
		}
		SelectColumn call = new SelectColumn(null, n);
		if (!accept(")")) {
			do {
				Token t = peek();
				// An argument that starts with a name is parsed as a column or a nested call, so a
				// bare word here is a column, not a value.
				if (t.kind == Kind.NAME || t.kind == Kind.QUOTED_NAME)
					call.args.add(item(q));
				else
					call.args.add(value());
			} while (accept(","));
			expect(")");
		}
		return call;
	}

	private void addColumn(SqlQuery q, String name) {
		for (SelectColumn c : q.columns)
			if (c.name.equalsIgnoreCase(name))
				return;
		q.columns.add(new SelectColumn(name, null));
	}

	private Expression or() throws CatalogException {
		Expression e = and();
		// Because or() calls and(), AND binds tighter: x = 1 OR y = 2 AND z = 3 becomes Or(x = 1,
		// And(y = 2, z = 3)).
		while (accept("OR"))
			e = new LogicalExpression(LogicalExpression.Operator.Or, e, and());
		return e;
	}

	private Expression and() throws CatalogException {
		Expression e = condition();
		while (accept("AND"))
			e = new LogicalExpression(LogicalExpression.Operator.And, e, condition());
		return e;
	}

	private Expression condition() throws CatalogException {
		if (accept("(")) {
			Expression e = or();
			expect(")");
			return e;
		}
		SelectColumn column = new SelectColumn(name(), null);
		Token op = next();
		String operator;
		if (op.is("NOT")) {
			expect("LIKE");
			operator = "NOT LIKE";
		} else if (op.is("LIKE") || op.kind == Kind.SYMBOL && "= <> != < <= > >=".contains(op.text)) {
			operator = op.text.toUpperCase();
		} else {
			throw error(op);
		}
		return new Comparison(column, operator, value());
	}

	/** A 'string', a number, a ? marker or a bare word such as Today. */
	private QueryParameter value() throws CatalogException {
		Token t = next();
		if (t.kind == Kind.MARKER) {
			// Markers are numbered in order of appearance, so the second ? in the statement
			// becomes ?2.
			String marker = "?" + (++markers);
			return new QueryParameter(marker, marker, true);
		}
		// A minus sign before a number joins it, giving -5 as one value.
		if (t.is("-") && peek().kind == Kind.NUMBER)
			return new QueryParameter(null, "-" + next().text, false);
		if (t.kind == Kind.STRING || t.kind == Kind.NUMBER || t.kind == Kind.NAME)
			return new QueryParameter(null, t.text, false);
		throw error(t);
	}

	private String tableName() throws CatalogException {
		String n = name();
		// Qualifiers are dropped, so db.dbo.t yields t.
		while (accept("."))
			n = name();
		return n;
	}

	private String name() throws CatalogException {
		Token t = next();
		// The reserved check applies only to plain names, so [FROM] is accepted as a name.
		if (t.kind != Kind.NAME && t.kind != Kind.QUOTED_NAME || t.kind == Kind.NAME && RESERVED.contains(" " + t.text.toUpperCase() + " "))
			throw error(t);
		return t.text;
	}

	private String number() throws CatalogException {
		Token t = next();
		if (t.kind != Kind.NUMBER)
			throw error(t);
		return t.text;
	}

	int markerCount() {
		return markers;
	}

	private Token peek() {
		return input.tokens.get(pos);
	}

	private Token next() {
		Token t = input.tokens.get(pos);
		// Because next never moves past END, reading beyond the statement keeps returning END, and
		// the error then reads as an unexpected end of statement.
		if (t.kind != Kind.END)
			pos++;
		return t;
	}

	private boolean accept(String word) {
		if (peek().is(word)) {
			pos++;
			return true;
		}
		return false;
	}

	private void expect(String word) throws CatalogException {
		if (!accept(word))
			throw error(peek());
	}

	private CatalogException error(Token t) {
		return new CatalogException("SqlParser", (t.kind == Kind.END ? "Unexpected end of statement" : "Unexpected [" + t.text + "]") + " in: " + input.sql);
	}
}
