package SylaNex;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * The daemon's commands. The SQL ones take the statement as their first argument and its ?
 * parameters as the others, in order; call takes the procedure's name, then its parameters by
 * name (@Name).
 */
public class Commands {
	public static final String PING = "ping";
	public static final String SERVER_INFO = "serverinfo";
	public static final String SERVER_TIME = "servertime";
	public static final String SERVER_STATUS = "serverstatus";
	public static final String SET_OPTIONS = "setoptions";
	public static final String CAPABILITIES = "capabilities";
	public static final String BEGIN_TRANSACTION = "begintransaction";
	public static final String COMMIT_TRANSACTION = "committransaction";
	public static final String ROLLBACK_TRANSACTION = "rollbacktransaction";
	public static final String QUERY = "query";
	public static final String EXECUTE = "execute";
	public static final String INSERT = "insert";
	public static final String UPDATE = "update";
	public static final String DELETE = "delete";
	public static final String CALL = "call";
	public static final String LIST_TABLES = "listtables";
	public static final String LIST_COLUMNS = "listcolumns";

	/** One column of the given script type, a row for each value. */
	private static Response rows(String label, String type, Object... values) {
		List<Object[]> rows = new ArrayList<Object[]>();
		for (Object v : values)
			rows.add(new Object[] { v });
		return new Response(new ListResultSet(List.of(label), List.of(type), rows, null), 0);
	}

	private static String text(ColumnEntry[] args, int index) {
		return args.length > index && args[index].value != null ? args[index].value.toString() : null;
	}

	public static Response ping() {
		return new Response(null, 0);
	}

	public static Response serverInfo(String serverInfo) {
		return rows("ServerInfo", "string", serverInfo);
	}

	public static Response serverTime() {
		return rows("ServerTime", "datetime", new Timestamp(System.currentTimeMillis()));
	}

	public static Response serverStatus() {
		return rows("Status", "string", "Running");
	}

	/** The daemon keeps no session options: they are accepted and change nothing. */
	public static Response setOptions(ColumnEntry[] options) {
		return new Response(null, 0);
	}

	public static Response capabilities() {
		return rows("Capability", "string", PING, SERVER_INFO, SERVER_TIME, SERVER_STATUS, SET_OPTIONS, CAPABILITIES, BEGIN_TRANSACTION,
				COMMIT_TRANSACTION, ROLLBACK_TRANSACTION, QUERY, EXECUTE, INSERT, UPDATE, DELETE, CALL, LIST_TABLES, LIST_COLUMNS);
	}

	public static Response select(Connection2 connection, ColumnEntry[] args, int rowLimit, RequestSpec url) throws ProtocolException {
		return run(connection, text(args, 0), args, rowLimit, true);
	}

	public static Response execute(Connection2 connection, ColumnEntry[] args, int rowLimit, RequestSpec url) throws ProtocolException {
		return run(connection, text(args, 0), args, rowLimit, false);
	}

	public static Response insert(Connection2 connection, ColumnEntry[] args, RequestSpec url) throws ProtocolException {
		return run(connection, text(args, 0), args, 0, false);
	}

	public static Response update(Connection2 connection, ColumnEntry[] args, RequestSpec url) throws ProtocolException {
		return run(connection, text(args, 0), args, 0, false);
	}

	public static Response delete(Connection2 connection, ColumnEntry[] args, RequestSpec url) throws ProtocolException {
		return run(connection, text(args, 0), args, 0, false);
	}

	public static Response call(Connection2 connection, ColumnEntry[] args, RequestSpec url) throws ProtocolException {
		StringBuilder sql = new StringBuilder("EXEC " + text(args, 0));
		for (int i = 1; i < args.length; i++)
			sql.append(i == 1 ? " " : ", ").append(args[i].name).append(" = ?");
		return run(connection, sql.toString(), args, 0, false);
	}

	/** Runs the SQL through the engine, with args after the first as its parameters. */
	private static Response run(Connection2 connection, String sql, ColumnEntry[] args, int rowLimit, boolean query) throws ProtocolException {
		try {
			PreparedStatement s = JdbcObjectFactory.prepareStatement(sql, (ConnectionBase) JdbcObjectFactory.createConnection(connection));
			for (int i = 1; i < args.length; i++)
				s.setObject(i, args[i].value);
			s.setMaxRows(rowLimit);
			if (query)
				return new Response(s.executeQuery(), 0);
			return s.execute() ? new Response(s.getResultSet(), 0) : new Response(null, s.getUpdateCount());
		} catch (SQLException e) {
			throw new ProtocolException(1, ErrorUtil.describe(e));
		}
	}

	/** The tables whose names match the first argument (a JDBC pattern; all when none is given). */
	public static Response listTables(Connection2 connection, String catalog, ColumnEntry[] args, RequestSpec url) throws ProtocolException {
		try {
			return new Response(JdbcObjectFactory.createConnection(connection).getMetaData().getTables(catalog, null, text(args, 0), null), 0);
		} catch (SQLException e) {
			throw new ProtocolException(1, ErrorUtil.describe(e));
		}
	}

	/** The columns of the tables the first argument names (a JDBC pattern; all when none is given). */
	public static Response listColumns(Connection2 connection, String catalog, ColumnEntry[] args, RequestSpec url) throws ProtocolException {
		try {
			return new Response(JdbcObjectFactory.createConnection(connection).getMetaData().getColumns(catalog, null, text(args, 0), "%"), 0);
		} catch (SQLException e) {
			throw new ProtocolException(1, ErrorUtil.describe(e));
		}
	}
}
