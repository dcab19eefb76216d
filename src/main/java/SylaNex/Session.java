package SylaNex;

import cdata.jdbc.googleanalytics.GoogleAnalyticsDriver;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * One client of the daemon. It reads the client's TDS messages: a LOGIN7, then RPC requests whose
 * procedure name is the request and whose parameters are its arguments. The login's user is the
 * user of the requests that name none; the login's database field is the connection string
 * (Name=Value;..., as in the driver's URL) of the connections the session opens.
 */
public class Session implements Runnable {
	static final byte PACKET_RPC = 3;
	static final byte PACKET_LOGIN = 16;
	static final byte PACKET_REPLY = 4;

	final RequestConfig config = new RequestConfig();
	private final RequestHandler handler = new RequestHandler(config);
	private final Socket socket;
	private final Map<String, Connection2> connections = new HashMap<String, Connection2>();
	private String connectionString = "";

	public Session(Socket socket, String serverInfo) {
		this.socket = socket;
		config.serverInfo = serverInfo;
	}

	public boolean isClosed() {
		return socket.isClosed();
	}

	void write(byte[] packet) throws IOException {
		socket.getOutputStream().write(packet);
	}

	/** The user's connection, opened the first time the user needs one. */
	public Connection2 openConnection(String user) throws SQLException {
		Connection2 connection = connections.get(user);
		if (connection == null) {
			ConnectionBase c = (ConnectionBase) new GoogleAnalyticsDriver().connect("jdbc:googleanalytics:" + connectionString, new Properties());
			connection = c.getInternalConnection();
			connections.put(user, connection);
		}
		return connection;
	}

	/** Answers each message until the client leaves. */
	public void run() {
		try (Socket s = socket) {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			while (true) {
				PacketWriter message = new PacketWriter();
				TdsPacket packet;
				do {
					byte[] header = new byte[TdsCodec.PACKET_HEADER_SIZE];
					in.readFully(header);
					PacketReader h = new PacketReader(header);
					h.skip(2);
					byte[] data = Arrays.copyOf(header, h.readShortBE());
					in.readFully(data, header.length, data.length - header.length);
					packet = TdsCodec.readPacket(data);
					message.write(packet.payload);
				} while ((packet.header.status & 1) == 0);
				answer(packet.header.type, new PacketReader(message.toByteArray()));
			}
		} catch (Exception e) {
			// the client has left, or sent what is not TDS: the session ends
		}
	}

	private void answer(short type, PacketReader message) {
		long version = config.protocolVersion;
		PacketWriter out = new PacketWriter();
		try {
			if (type == PACKET_LOGIN) {
				ServerInfo login = TdsCodec.readLogin7(message);
				config.defaultUser = login.userName.isEmpty() ? null : login.userName;
				config.protocolVersion = version = login.tdsVersion;
				connectionString = login.database;
				TdsCodec.writeLoginAck(out, version, (byte) 1, config.serverInfo, 0x0F001614); // the driver's version, 15.0.5652
				TdsCodec.writeDone(out, version, (short) 0, (short) 0, 0L);
			} else if (type == PACKET_RPC) {
				TableInfo request = TdsCodec.readRpcRequest(message, version);
				handler.handle(this, new RequestParser(request.procName), request.params);
				return;
			} else {
				throw new ProtocolException(1, MessageCatalog.invalidRequestType(type));
			}
		} catch (ProtocolException e) {
			out.reset();
			TdsCodec.writeError(out, version, e.code, (byte) 1, (byte) 16, e.getMessage(), config.serverInfo, "", 1);
			TdsCodec.writeDone(out, version, (short) 2, (short) 0, 0L);
		}
		handler.sendPacket(this, PACKET_REPLY, out, true);
	}
}
