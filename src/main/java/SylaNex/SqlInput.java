/*
 * Splits an SQL text into tokens in the constructor, skipping whitespace and -- comments. The list
 * always ends with exactly one END token, so SqlParser can peek at the current token without
 * checking bounds.
 */
package SylaNex;

import java.util.ArrayList;
import java.util.List;

/**
 * The tokens of an SQL text: names (plain, [bracketed] or "quoted"), 'strings', numbers, ?
 * markers and symbols.
 */
public class SqlInput {
	public enum Kind { NAME, QUOTED_NAME, STRING, NUMBER, MARKER, SYMBOL, END }

	public static class Token {
		public final Kind kind;
		public final String text;

		Token(Kind kind, String text) {
			this.kind = kind;
			this.text = text;
		}

		/** A plain name or symbol equal to word, whatever its case. */
		public boolean is(String word) {
			return (kind == Kind.NAME || kind == Kind.SYMBOL) && text.equalsIgnoreCase(word);
		}
	}

	final String sql;
	final List<Token> tokens = new ArrayList<Token>();

	public SqlInput(String sql) throws CatalogException {
		this.sql = sql;
		int i = 0, n = sql.length();
		while (i < n) {
			char c = sql.charAt(i);
			if (Character.isWhitespace(c)) {
				i++;
			} else if (c == '-' && i + 1 < n && sql.charAt(i + 1) == '-') {
				// The newline itself is left for the whitespace branch on the next pass.
				while (i < n && sql.charAt(i) != '\n')
					i++;
			} else if (Character.isLetter(c) || c == '_' || c == '@' || c == '#') {
				int s = i;
				// A name may go on with digits and _ @ # $, so @p1 and #tmp are each a single NAME
				// token.
				while (i < n && (Character.isLetterOrDigit(sql.charAt(i)) || "_@#$".indexOf(sql.charAt(i)) >= 0))
					i++;
				tokens.add(new Token(Kind.NAME, sql.substring(s, i)));
			} else if (Character.isDigit(c) || (c == '.' && i + 1 < n && Character.isDigit(sql.charAt(i + 1)))) {
				int s = i;
				// Any run of digits and dots is one NUMBER and is not checked, so .5 and 1.2.3
				// each stay one token.
				while (i < n && (Character.isDigit(sql.charAt(i)) || sql.charAt(i) == '.'))
					i++;
				tokens.add(new Token(Kind.NUMBER, sql.substring(s, i)));
			} else if (c == '\'' || c == '"' || c == '[') {
				char close = c == '[' ? ']' : c;
				StringBuilder sb = new StringBuilder();
				i++;
				while (true) {
					// Reaching the end of the text before the closing character fails the whole
					// text.
					if (i >= n)
						throw new CatalogException("SqlParser", "Unclosed " + c + " in: " + sql);
					char d = sql.charAt(i++);
					// A doubled closing character stands for one literal copy of it: 'it''s' gives
					// it's, and [a]]b] gives a]b.
					if (d == close && i < n && sql.charAt(i) == close) {
						sb.append(d);
						i++;
					} else if (d == close) {
						break;
					} else {
						sb.append(d);
					}
				}
				// Only single quotes give a STRING; double quotes and brackets give a QUOTED_NAME.
				tokens.add(new Token(c == '\'' ? Kind.STRING : Kind.QUOTED_NAME, sb.toString()));
			} else if (c == '?') {
				tokens.add(new Token(Kind.MARKER, "?"));
				i++;
			} else {
				String two = i + 1 < n ? sql.substring(i, i + 2) : "";
				// Two-character operators are tried first, so <= is not split into < and =.
				if (two.equals("<>") || two.equals("!=") || two.equals("<=") || two.equals(">=")) {
					tokens.add(new Token(Kind.SYMBOL, two));
					i += 2;
				} else if ("=<>(),;*.-+".indexOf(c) >= 0) {
					tokens.add(new Token(Kind.SYMBOL, String.valueOf(c)));
					i++;
				} else {
					throw new CatalogException("SqlParser", "Unexpected character '" + c + "' in: " + sql);
				}
			}
		}
		tokens.add(new Token(Kind.END, ""));
	}
}
