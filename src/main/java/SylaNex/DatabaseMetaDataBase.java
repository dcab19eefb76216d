/*
 * Answers JDBC metadata queries by listing the connection's scripts. getTables and getColumns read
 * the .rsd scripts, and getProcedures and getProcedureColumns read the .rsb scripts. All four go
 * through scripts(), which checks the catalog and schema against the single fixed pair, loads
 * every script of the extension, keeps the titles that match the JDBC pattern and sorts them by
 * title. Rows are built as Object arrays and handed to result(), which wraps them in an in-memory
 * ListResultSet. The remaining methods return constants, and the only state is the connection
 * given at construction.
 */
package SylaNex;

import java.sql.*;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The DatabaseMetaData of a connection. The tables are the .rsd scripts, the procedures the .rsb
 * scripts of the ScriptCatalog and of the Location folder; the columns are the attr entries of a
 * table script's rsb:info, the procedure columns the input and output entries. The driver reads
 * only, without transactions; what it does not have is answered false, 0, "" or an empty result.
 */
public abstract class DatabaseMetaDataBase implements DatabaseMetaData {
	/**
	 * The one catalog name reported. inCatalog compares it case-blind, and it fills the first
	 * column of every table and procedure row.
	 */
	public static final String CATALOG = "GoogleAnalytics";
	/**
	 * The one schema name. A schema pattern is matched against it, so "Google%" or null selects it
	 * and anything else yields no rows.
	 */
	public static final String SCHEMA = "GoogleAnalytics";

	/**
	 * Supplies the internal connection from which scripts() and getURL load their data;
	 * getConnection returns this same object.
	 */
	protected final ConnectionBase connection;

	public DatabaseMetaDataBase(ConnectionBase connection) {
		this.connection = connection;
	}

	/**
	 * Types are taken from the first row only: a label gets "integer" when that row holds an
	 * Integer there, else "string". With no rows every column is "string", and a null in the first
	 * row makes the column "string" even if later rows hold integers.
	 */
	private static ResultSet result(String[] labels, List<Object[]> rows) {
		List<String> types = new ArrayList<String>();
		for (int i = 0; i < labels.length; i++)
			types.add(rows.isEmpty() || !(rows.get(0)[i] instanceof Integer) ? "string" : "integer");
		return new ListResultSet(Arrays.asList(labels), types, rows, null);
	}

	/**
	 * Has no labels as well as no rows. A lookup that merely finds nothing, such as getTables,
	 * still keeps its full set of labels.
	 */
	private static ResultSet empty() {
		return result(new String[0], new ArrayList<Object[]>());
	}

	/** A JDBC name pattern (% any text, _ one character; null for all) as a case-blind regex. */
	private static boolean matches(String pattern, String name) {
		// A null pattern selects every name. An empty pattern compiles to an empty regex and so
		// matches only an empty name.
		if (pattern == null)
			return true;
		StringBuilder re = new StringBuilder();
		for (char c : pattern.toCharArray())
			re.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
		// matches() requires the whole name to match, not a part of it. DOTALL lets % span line
		// breaks, and CASE_INSENSITIVE pairs with the case-blind catalog test and title sort.
		return Pattern.compile(re.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(name).matches();
	}

	private static boolean inCatalog(String catalog, String schemaPattern) {
		// An empty or null catalog is treated like a match. For example, catalog "googleanalytics"
		// with schema pattern "Google%" passes, while catalog "other" fails whatever the schema.
		return (catalog == null || catalog.length() == 0 || catalog.equalsIgnoreCase(CATALOG)) && matches(schemaPattern, SCHEMA);
	}

	/** The scripts of one kind whose titles match the pattern, in title order. */
	private List<ScriptRunner> scripts(String extension, String catalog, String schemaPattern, String namePattern) throws SQLException {
		List<ScriptRunner> result = new ArrayList<ScriptRunner>();
		// When the catalog or schema does not match, this returns before the internal connection
		// is touched, so no scripts are loaded.
		if (!inCatalog(catalog, schemaPattern))
			return result;
		try {
			Connection2 conn = connection.getInternalConnection();
			// Every script of the extension is loaded before filtering, because the pattern is
			// tested against the script's title and not against the name that names() returns.
			for (String name : ScriptRunner.names(conn, extension)) {
				ScriptRunner script = ScriptRunner.find(conn, name, extension);
				if (matches(namePattern, script.title))
					result.add(script);
			}
		} catch (CatalogException e) {
			// CatalogException from listing or loading scripts reaches JDBC callers as an
			// SQLException, with its message and the original as cause.
			throw new SQLException(e.getMessage(), e);
		}
		// Results are ordered by title, ignoring case, which gives getTables and getProcedures
		// their name order. getColumns and getProcedureColumns keep each script's own column order
		// within one title.
		result.sort((a, b) -> a.title.compareToIgnoreCase(b.title));
		return result;
	}

	public ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String[] types) throws SQLException {
		List<Object[]> rows = new ArrayList<Object[]>();
		// The type filter is an exact, case-sensitive "TABLE" lookup. An empty array, or one
		// holding only "VIEW", returns the labels with no rows.
		if (types == null || Arrays.asList(types).contains("TABLE"))
			for (ScriptRunner s : scripts(".rsd", catalog, schemaPattern, tableNamePattern))
				rows.add(new Object[] { CATALOG, SCHEMA, s.title, "TABLE", s.info("desc"), null, null, null, null, null });
		return result(new String[] { "TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "TABLE_TYPE", "REMARKS", "TYPE_CAT", "TYPE_SCHEM",
				"TYPE_NAME", "SELF_REFERENCING_COL_NAME", "REF_GENERATION" }, rows);
	}

	public ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException {
		List<Object[]> rows = new ArrayList<Object[]>();
		for (ScriptRunner s : scripts(".rsd", catalog, schemaPattern, tableNamePattern)) {
			// Resets to zero for each table, so ORDINAL_POSITION starts at 1 in every script.
			int position = 0;
			for (Settings c : s.columns) {
				// Counted before the name filter, so a filtered column keeps its place in the
				// script. With columns a, b and c and pattern "c", the one row returned has
				// position 3.
				position++;
				if (!matches(columnNamePattern, c.get("name")))
					continue;
				// The script's xs:type is mapped to a java.sql.Types code. JDBCType.valueOf(int)
				// accepts only codes that JDBCType defines and throws IllegalArgumentException for
				// any other.
				int type = ListResultSet.sqlType(c.get("xs:type"));
				// DECIMAL_DIGITS is 6 for DOUBLE and 0 for every other type, and NUM_PREC_RADIX is
				// 10. Every column is reported as nullable, with IS_NULLABLE "YES" and both
				// generated flags "NO".
				rows.add(new Object[] { CATALOG, SCHEMA, s.title, c.get("name"), type, JDBCType.valueOf(type).getName(), size(type), null,
						type == Types.DOUBLE ? 6 : 0, 10, columnNullable, c.get("desc"), null, null, null, null, position, "YES", null, null, null,
						null, "NO", "NO" });
			}
		}
		return result(new String[] { "TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "COLUMN_NAME", "DATA_TYPE", "TYPE_NAME", "COLUMN_SIZE",
				"BUFFER_LENGTH", "DECIMAL_DIGITS", "NUM_PREC_RADIX", "NULLABLE", "REMARKS", "COLUMN_DEF", "SQL_DATA_TYPE", "SQL_DATETIME_SUB",
				"CHAR_OCTET_LENGTH", "ORDINAL_POSITION", "IS_NULLABLE", "SCOPE_CATALOG", "SCOPE_SCHEMA", "SCOPE_TABLE", "SOURCE_DATA_TYPE",
				"IS_AUTOINCREMENT", "IS_GENERATEDCOLUMN" }, rows);
	}

	public ResultSet getProcedures(String catalog, String schemaPattern, String procedureNamePattern) throws SQLException {
		List<Object[]> rows = new ArrayList<Object[]>();
		// Each .rsb script becomes one procedure whose SPECIFIC_NAME equals its title. REMARKS
		// comes from the "description" info entry, whereas tables use "desc".
		for (ScriptRunner s : scripts(".rsb", catalog, schemaPattern, procedureNamePattern))
			rows.add(new Object[] { CATALOG, SCHEMA, s.title, null, null, null, s.info("description"), procedureReturnsResult, s.title });
		return result(new String[] { "PROCEDURE_CAT", "PROCEDURE_SCHEM", "PROCEDURE_NAME", "RESERVED1", "RESERVED2", "RESERVED3", "REMARKS",
				"PROCEDURE_TYPE", "SPECIFIC_NAME" }, rows);
	}

	public ResultSet getProcedureColumns(String catalog, String schemaPattern, String procedureNamePattern, String columnNamePattern) throws SQLException {
		List<Object[]> rows = new ArrayList<Object[]>();
		for (ScriptRunner s : scripts(".rsb", catalog, schemaPattern, procedureNamePattern)) {
			// Inputs come first, then outputs, in one list whose index i drives both the direction
			// and ORDINAL_POSITION. Reordering the two lists would change both values.
			List<Settings> entries = new ArrayList<Settings>(s.inputs);
			entries.addAll(s.outputs);
			for (int i = 0; i < entries.size(); i++) {
				Settings c = entries.get(i);
				if (!matches(columnNamePattern, c.get("name")))
					continue;
				// With 2 inputs and 3 outputs, i = 2 is the first output. That entry becomes
				// procedureColumnResult with ordinal 3, because numbering continues across both
				// lists.
				boolean in = i < s.inputs.size();
				// Only inputs can be required, when their "required" entry equals "true" ignoring
				// case. Outputs always report procedureNullable and "YES".
				boolean required = in && "true".equalsIgnoreCase(c.get("required"));
				// Every parameter is described as VARCHAR with precision, length and octet length
				// 2000 and scale 0. COLUMN_DEF comes from the entry's "default" and REMARKS from
				// its "desc".
				rows.add(new Object[] { CATALOG, SCHEMA, s.title, c.get("name"), in ? procedureColumnIn : procedureColumnResult, Types.VARCHAR,
						"VARCHAR", 2000, 2000, 0, 10, required ? procedureNoNulls : procedureNullable, c.get("desc"), c.get("default"), null, null,
						2000, i + 1, required ? "NO" : "YES", s.title });
			}
		}
		return result(new String[] { "PROCEDURE_CAT", "PROCEDURE_SCHEM", "PROCEDURE_NAME", "COLUMN_NAME", "COLUMN_TYPE", "DATA_TYPE",
				"TYPE_NAME", "PRECISION", "LENGTH", "SCALE", "RADIX", "NULLABLE", "REMARKS", "COLUMN_DEF", "SQL_DATA_TYPE", "SQL_DATETIME_SUB",
				"CHAR_OCTET_LENGTH", "ORDINAL_POSITION", "IS_NULLABLE", "SPECIFIC_NAME" }, rows);
	}

	private static int size(int type) {
		// Gives COLUMN_SIZE in getColumns: INTEGER is 10, DOUBLE 15, DATE 10 and TIMESTAMP 23. Any
		// other type code falls through to 2000.
		return type == Types.INTEGER ? 10 : type == Types.DOUBLE ? 15 : type == Types.DATE ? 10 : type == Types.TIMESTAMP ? 23 : 2000;
	}

	public ResultSet getTableTypes() {
		List<Object[]> rows = new ArrayList<Object[]>();
		// "TABLE" is the only type here, which agrees with the filter in getTables.
		rows.add(new Object[] { "TABLE" });
		return result(new String[] { "TABLE_TYPE" }, rows);
	}

	public ResultSet getCatalogs() {
		List<Object[]> rows = new ArrayList<Object[]>();
		rows.add(new Object[] { CATALOG });
		return result(new String[] { "TABLE_CAT" }, rows);
	}

	public ResultSet getSchemas() {
		return getSchemas(null, null);
	}

	public ResultSet getSchemas(String catalog, String schemaPattern) {
		List<Object[]> rows = new ArrayList<Object[]>();
		// Follows the same catalog and schema test as scripts(), so getSchemas and the table
		// lookups agree on which filters yield rows.
		if (inCatalog(catalog, schemaPattern))
			rows.add(new Object[] { SCHEMA, CATALOG });
		return result(new String[] { "TABLE_SCHEM", "TABLE_CATALOG" }, rows);
	}

	public Connection getConnection() { return connection; }
	/**
	 * Read from the internal connection on each call, not stored here.
	 */
	public String getURL() { return connection.getInternalConnection().connectionUrl; }
	public String getUserName() { return ""; }
	public String getDriverName() { return "Google Analytics JDBC Driver"; }
	/**
	 * The database reports the same version numbers as the driver, through getDriverMajorVersion
	 * and getDriverMinorVersion.
	 */
	public int getDatabaseMajorVersion() { return getDriverMajorVersion(); }
	public int getDatabaseMinorVersion() { return getDriverMinorVersion(); }
	public int getJDBCMajorVersion() { return 4; }
	public int getJDBCMinorVersion() { return 2; }
	public boolean isReadOnly() { return true; }
	public boolean allTablesAreSelectable() { return true; }
	public boolean allProceduresAreCallable() { return true; }
	public String getIdentifierQuoteString() { return "\""; }
	/**
	 * With no escape string, callers cannot match a literal % or _ in a name pattern.
	 */
	public String getSearchStringEscape() { return ""; }
	public String getCatalogTerm() { return "catalog"; }
	public String getSchemaTerm() { return "schema"; }
	public String getProcedureTerm() { return "procedure"; }
	public String getCatalogSeparator() { return "."; }
	public boolean isCatalogAtStart() { return true; }
	public int getDefaultTransactionIsolation() { return Connection.TRANSACTION_NONE; }
	/**
	 * Only TRANSACTION_NONE is accepted, which matches getDefaultTransactionIsolation.
	 */
	public boolean supportsTransactionIsolationLevel(int level) { return level == Connection.TRANSACTION_NONE; }
	public boolean supportsResultSetType(int type) { return type == ResultSet.TYPE_FORWARD_ONLY || type == ResultSet.TYPE_SCROLL_INSENSITIVE; }
	/**
	 * Read-only concurrency is accepted only together with a type that supportsResultSetType
	 * accepts, namely forward-only or scroll-insensitive.
	 */
	public boolean supportsResultSetConcurrency(int type, int concurrency) { return supportsResultSetType(type) && concurrency == ResultSet.CONCUR_READ_ONLY; }
	public boolean supportsResultSetHoldability(int holdability) { return true; }
	public int getResultSetHoldability() { return ResultSet.HOLD_CURSORS_OVER_COMMIT; }
	public boolean supportsMixedCaseIdentifiers() { return true; }
	public boolean storesMixedCaseIdentifiers() { return true; }
	public boolean supportsColumnAliasing() { return true; }
	public boolean supportsStoredProcedures() { return true; }
	public boolean supportsSchemasInDataManipulation() { return true; }
	public boolean supportsSchemasInTableDefinitions() { return true; }
	public boolean supportsCatalogsInDataManipulation() { return true; }
	public boolean supportsCatalogsInTableDefinitions() { return true; }
	public boolean supportsMinimumSQLGrammar() { return true; }
	public boolean nullPlusNonNullIsNull() { return true; }
	public RowIdLifetime getRowIdLifetime() { return RowIdLifetime.ROWID_UNSUPPORTED; }
	/**
	 * Only this metadata object is exposed; nothing else is wrapped, so unwrap succeeds exactly
	 * when this returns true.
	 */
	public boolean isWrapperFor(Class<?> iface) { return iface.isInstance(this); }
	public <T> T unwrap(Class<T> iface) throws SQLException {
		if (iface.isInstance(this))
			return iface.cast(this);
		// Reports the interface that was asked for, so a caller can see which type the object does
		// not implement.
		throw new SQLException("Not a wrapper for " + iface.getName());
	}

	// Everything else: not there.
	public boolean autoCommitFailureClosesAllResultSets() throws SQLException { return false; }
	/**
	 * The methods below report no support with false, 0, "" or empty(). The result sets from
	 * empty() have no columns at all.
	 */
	public boolean dataDefinitionCausesTransactionCommit() throws SQLException { return false; }
	public boolean dataDefinitionIgnoredInTransactions() throws SQLException { return false; }
	public boolean deletesAreDetected(int p1) throws SQLException { return false; }
	public boolean doesMaxRowSizeIncludeBlobs() throws SQLException { return false; }
	public boolean generatedKeyAlwaysReturned() throws SQLException { return false; }
	public ResultSet getAttributes(String p1, String p2, String p3, String p4) throws SQLException { return empty(); }
	public ResultSet getBestRowIdentifier(String p1, String p2, String p3, int p4, boolean p5) throws SQLException { return empty(); }
	public ResultSet getClientInfoProperties() throws SQLException { return empty(); }
	public ResultSet getColumnPrivileges(String p1, String p2, String p3, String p4) throws SQLException { return empty(); }
	public ResultSet getCrossReference(String p1, String p2, String p3, String p4, String p5, String p6) throws SQLException { return empty(); }
	public ResultSet getExportedKeys(String p1, String p2, String p3) throws SQLException { return empty(); }
	public String getExtraNameCharacters() throws SQLException { return ""; }
	public ResultSet getFunctionColumns(String p1, String p2, String p3, String p4) throws SQLException { return empty(); }
	public ResultSet getFunctions(String p1, String p2, String p3) throws SQLException { return empty(); }
	public ResultSet getImportedKeys(String p1, String p2, String p3) throws SQLException { return empty(); }
	public ResultSet getIndexInfo(String p1, String p2, String p3, boolean p4, boolean p5) throws SQLException { return empty(); }
	public int getMaxBinaryLiteralLength() throws SQLException { return 0; }
	public int getMaxCatalogNameLength() throws SQLException { return 0; }
	public int getMaxCharLiteralLength() throws SQLException { return 0; }
	public int getMaxColumnNameLength() throws SQLException { return 0; }
	public int getMaxColumnsInGroupBy() throws SQLException { return 0; }
	public int getMaxColumnsInIndex() throws SQLException { return 0; }
	public int getMaxColumnsInOrderBy() throws SQLException { return 0; }
	public int getMaxColumnsInSelect() throws SQLException { return 0; }
	public int getMaxColumnsInTable() throws SQLException { return 0; }
	public int getMaxConnections() throws SQLException { return 0; }
	public int getMaxCursorNameLength() throws SQLException { return 0; }
	public int getMaxIndexLength() throws SQLException { return 0; }
	public int getMaxProcedureNameLength() throws SQLException { return 0; }
	public int getMaxRowSize() throws SQLException { return 0; }
	public int getMaxSchemaNameLength() throws SQLException { return 0; }
	public int getMaxStatementLength() throws SQLException { return 0; }
	public int getMaxStatements() throws SQLException { return 0; }
	public int getMaxTableNameLength() throws SQLException { return 0; }
	public int getMaxTablesInSelect() throws SQLException { return 0; }
	public int getMaxUserNameLength() throws SQLException { return 0; }
	public String getNumericFunctions() throws SQLException { return ""; }
	public ResultSet getPrimaryKeys(String p1, String p2, String p3) throws SQLException { return empty(); }
	public ResultSet getPseudoColumns(String p1, String p2, String p3, String p4) throws SQLException { return empty(); }
	public String getSQLKeywords() throws SQLException { return ""; }
	public int getSQLStateType() throws SQLException { return 0; }
	public String getStringFunctions() throws SQLException { return ""; }
	public ResultSet getSuperTables(String p1, String p2, String p3) throws SQLException { return empty(); }
	public ResultSet getSuperTypes(String p1, String p2, String p3) throws SQLException { return empty(); }
	public String getSystemFunctions() throws SQLException { return ""; }
	public ResultSet getTablePrivileges(String p1, String p2, String p3) throws SQLException { return empty(); }
	public String getTimeDateFunctions() throws SQLException { return ""; }
	public ResultSet getTypeInfo() throws SQLException { return empty(); }
	public ResultSet getUDTs(String p1, String p2, String p3, int[] p4) throws SQLException { return empty(); }
	public ResultSet getVersionColumns(String p1, String p2, String p3) throws SQLException { return empty(); }
	public boolean insertsAreDetected(int p1) throws SQLException { return false; }
	public boolean locatorsUpdateCopy() throws SQLException { return false; }
	public boolean nullsAreSortedAtEnd() throws SQLException { return false; }
	public boolean nullsAreSortedAtStart() throws SQLException { return false; }
	public boolean nullsAreSortedHigh() throws SQLException { return false; }
	public boolean nullsAreSortedLow() throws SQLException { return false; }
	public boolean othersDeletesAreVisible(int p1) throws SQLException { return false; }
	public boolean othersInsertsAreVisible(int p1) throws SQLException { return false; }
	public boolean othersUpdatesAreVisible(int p1) throws SQLException { return false; }
	public boolean ownDeletesAreVisible(int p1) throws SQLException { return false; }
	public boolean ownInsertsAreVisible(int p1) throws SQLException { return false; }
	public boolean ownUpdatesAreVisible(int p1) throws SQLException { return false; }
	public boolean storesLowerCaseIdentifiers() throws SQLException { return false; }
	public boolean storesLowerCaseQuotedIdentifiers() throws SQLException { return false; }
	public boolean storesMixedCaseQuotedIdentifiers() throws SQLException { return false; }
	public boolean storesUpperCaseIdentifiers() throws SQLException { return false; }
	public boolean storesUpperCaseQuotedIdentifiers() throws SQLException { return false; }
	public boolean supportsANSI92EntryLevelSQL() throws SQLException { return false; }
	public boolean supportsANSI92FullSQL() throws SQLException { return false; }
	public boolean supportsANSI92IntermediateSQL() throws SQLException { return false; }
	public boolean supportsAlterTableWithAddColumn() throws SQLException { return false; }
	public boolean supportsAlterTableWithDropColumn() throws SQLException { return false; }
	public boolean supportsBatchUpdates() throws SQLException { return false; }
	public boolean supportsCatalogsInIndexDefinitions() throws SQLException { return false; }
	public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException { return false; }
	public boolean supportsCatalogsInProcedureCalls() throws SQLException { return false; }
	public boolean supportsConvert() throws SQLException { return false; }
	public boolean supportsConvert(int p1, int p2) throws SQLException { return false; }
	public boolean supportsCoreSQLGrammar() throws SQLException { return false; }
	public boolean supportsCorrelatedSubqueries() throws SQLException { return false; }
	public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException { return false; }
	public boolean supportsDataManipulationTransactionsOnly() throws SQLException { return false; }
	public boolean supportsDifferentTableCorrelationNames() throws SQLException { return false; }
	public boolean supportsExpressionsInOrderBy() throws SQLException { return false; }
	public boolean supportsExtendedSQLGrammar() throws SQLException { return false; }
	public boolean supportsFullOuterJoins() throws SQLException { return false; }
	public boolean supportsGetGeneratedKeys() throws SQLException { return false; }
	public boolean supportsGroupBy() throws SQLException { return false; }
	public boolean supportsGroupByBeyondSelect() throws SQLException { return false; }
	public boolean supportsGroupByUnrelated() throws SQLException { return false; }
	public boolean supportsIntegrityEnhancementFacility() throws SQLException { return false; }
	public boolean supportsLikeEscapeClause() throws SQLException { return false; }
	public boolean supportsLimitedOuterJoins() throws SQLException { return false; }
	public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException { return false; }
	public boolean supportsMultipleOpenResults() throws SQLException { return false; }
	public boolean supportsMultipleResultSets() throws SQLException { return false; }
	public boolean supportsMultipleTransactions() throws SQLException { return false; }
	public boolean supportsNamedParameters() throws SQLException { return false; }
	public boolean supportsNonNullableColumns() throws SQLException { return false; }
	public boolean supportsOpenCursorsAcrossCommit() throws SQLException { return false; }
	public boolean supportsOpenCursorsAcrossRollback() throws SQLException { return false; }
	public boolean supportsOpenStatementsAcrossCommit() throws SQLException { return false; }
	public boolean supportsOpenStatementsAcrossRollback() throws SQLException { return false; }
	public boolean supportsOrderByUnrelated() throws SQLException { return false; }
	public boolean supportsOuterJoins() throws SQLException { return false; }
	public boolean supportsPositionedDelete() throws SQLException { return false; }
	public boolean supportsPositionedUpdate() throws SQLException { return false; }
	public boolean supportsSavepoints() throws SQLException { return false; }
	public boolean supportsSchemasInIndexDefinitions() throws SQLException { return false; }
	public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException { return false; }
	public boolean supportsSchemasInProcedureCalls() throws SQLException { return false; }
	public boolean supportsSelectForUpdate() throws SQLException { return false; }
	public boolean supportsStatementPooling() throws SQLException { return false; }
	public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException { return false; }
	public boolean supportsSubqueriesInComparisons() throws SQLException { return false; }
	public boolean supportsSubqueriesInExists() throws SQLException { return false; }
	public boolean supportsSubqueriesInIns() throws SQLException { return false; }
	public boolean supportsSubqueriesInQuantifieds() throws SQLException { return false; }
	public boolean supportsTableCorrelationNames() throws SQLException { return false; }
	public boolean supportsTransactions() throws SQLException { return false; }
	public boolean supportsUnion() throws SQLException { return false; }
	public boolean supportsUnionAll() throws SQLException { return false; }
	public boolean updatesAreDetected(int p1) throws SQLException { return false; }
	public boolean usesLocalFilePerTable() throws SQLException { return false; }
	public boolean usesLocalFiles() throws SQLException { return false; }
}
