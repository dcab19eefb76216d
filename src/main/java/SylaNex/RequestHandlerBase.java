package SylaNex;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Arrays;

/**
 * Answers the requests of one session: writes a response's rows as TDS tokens and sends them in
 * packets.
 */
public abstract class RequestHandlerBase {
	/** The most bytes a packet carries after its header: the default TDS packet size is 4096. */
	static final int PACKET_DATA_SIZE = 4096 - TdsCodec.PACKET_HEADER_SIZE;

	private int packets = 0;

	public abstract void handle(Session session, RequestParser parser, Object[] bindings) throws ProtocolException;

	/** Ends the answer to a request: what follows the rows, then the last packet. */
	protected abstract void writeTail(Session session, PacketWriter buff, short curCmd, int rowCount) throws ProtocolException;

	/** The TDS type a column of this java.sql.Types type is sent as. */
	static SqlType sqlType(int type) {
		SqlType t = new SqlType();
		switch (type) {
		case Types.INTEGER: t.tag = 38; t.value = 4; break; // INTN
		case Types.BIGINT: t.tag = 38; t.value = 8; break;
		case Types.DOUBLE: t.tag = 109; t.value = 8; break; // FLTN
		case Types.BOOLEAN: t.tag = 104; t.value = 1; break; // BITN
		case Types.DATE: case Types.TIME: case Types.TIMESTAMP: t.tag = 111; t.value = 8; break; // DATETIMN
		default: t.tag = -25; t.value = 8000; t.collation = CollationRegistry.forId(Collation.LATIN1_GENERAL_CI_AS); // NVARCHAR(4000)
		}
		return t;
	}

	/**
	 * Writes the response's rows, after the column metadata when metadata is true. Gives the
	 * number of rows, or the response's count when it has none.
	 */
	protected int writeResponse(Session session, Response response, PacketWriter out, boolean metadata) throws ProtocolException {
		ResultSet results = response.results;
		if (results == null)
			return response.count;
		long version = session.config.protocolVersion;
		try {
			ResultSetMetaData meta = results.getMetaData();
			SqlType[] types = new SqlType[meta.getColumnCount()];
			if (metadata) {
				out.writeByte(TdsCodec.TOKEN_COLMETADATA);
				out.writeShort(types.length);
			}
			for (int i = 0; i < types.length; i++) {
				types[i] = sqlType(meta.getColumnType(i + 1));
				if (metadata)
					TdsCodec.writeColumnMeta(out, version, null, meta.getColumnLabel(i + 1), 0, types[i], TdsCodec.FLAG_NULLABLE);
			}
			int rows = 0;
			for (; results.next(); rows++) {
				out.writeByte(TdsCodec.TOKEN_ROW);
				for (int i = 0; i < types.length; i++)
					TdsCodec.writeValueWithType(out, version, types[i], results.getObject(i + 1));
			}
			return rows;
		} catch (SQLException e) {
			throw new ProtocolException(1, ErrorUtil.describe(e));
		}
	}

	/**
	 * Sends what the buffer holds as packets of this type, and empties it; with last, its final
	 * packet ends the message.
	 */
	protected void sendPacket(Session session, short type, PacketWriter buff, boolean last) throws ProtocolException {
		byte[] data = buff.toByteArray();
		buff.reset();
		int offset = 0;
		try {
			do {
				int length = Math.min(PACKET_DATA_SIZE, data.length - offset);
				short status = (short) (last && offset + length == data.length ? 1 : 0);
				session.write(TdsCodec.buildPacket(type, status, (short) 0, (short) ++packets, Arrays.copyOfRange(data, offset, offset + length), length));
				offset += length;
			} while (offset < data.length);
		} catch (IOException e) {
			throw new ProtocolException(1, ErrorUtil.describe(e));
		}
	}
}
