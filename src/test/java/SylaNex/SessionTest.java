/*
 * Starts the daemon once per class on a free loopback port and talks TDS to it over a real socket.
 * listen prepares StandIn's server, then runs DaemonBase.start on a background thread. Each Client
 * retries its connection until the daemon accepts, logs in with a Login7 packet, and then sends
 * RPC requests whose procedure name is the command and whose parameters are its arguments.
 * Client.send reassembles the reply packets and parses their tokens into rows, column descriptions
 * and the last error number, which the tests check after each request.
 */
package SylaNex;

import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/** The daemon's listener, as DaemonBase.start opens it behind the licence check, and a TDS client. */
public class SessionTest {
	static final long V = TdsCodec.TDS_VERSION_7_4;
	static final Collation TEXT = CollationRegistry.forId(Collation.LATIN1_GENERAL_CI_AS);
	static final String GERMANY = "SELECT Country, Sessions FROM Traffic WHERE StartDate = '30daysAgo' AND EndDate = 'today' AND Country = ?";
	static int port;

	@BeforeClass
	public static void listen() throws Exception {
		// Must run before the daemon starts, so any connection the daemon makes goes to StandIn's
		// server.
		StandIn.root();
		// Binds an ephemeral port only to learn a free number, then closes it so the daemon can
		// bind that same port.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		DaemonBase daemon = new DaemonBase() {};
		daemon.name = "Test daemon";
		daemon.options.put(CommandLine.PORT, String.valueOf(port));
		// start runs on its own thread so the test can go on while the daemon listens; a failure
		// ends that thread with the wrapped exception.
		Thread t = new Thread(() -> {
			try {
				daemon.start();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		// A daemon thread does not keep the JVM alive once the tests finish.
		t.setDaemon(true);
		t.start();
	}

	/** An RPC request's headers (one transaction descriptor) and procedure name. */
	static PacketWriter rpc(String procedure) {
		PacketWriter w = new PacketWriter();
		// 22 is the whole ALL_HEADERS length: its own 4 bytes plus one 18-byte header made of
		// length (4), type 2 (2), a zero transaction descriptor (8) and an outstanding-request
		// count of 1 (4).
		w.writeInt(22); // headers: one transaction descriptor
		w.writeInt(18);
		w.writeShort(2);
		w.writeLong(0);
		w.writeInt(1);
		// The procedure name follows as a US_VARCHAR: a two-byte character count, then the
		// characters.
		ValueWriter.writeUsVarChar(w, procedure);
		return w;
	}

	/** A client made of TdsCodec's writers and readers, logged in as the user with the stand-in's connection string. */
	static class Client {
		Socket socket;
		/**
		 * Reused by every send and cleared for each answer, so a list returned by request changes
		 * with the next request.
		 */
		final List<Object[]> rows = new ArrayList<Object[]>();
		/**
		 * Kept from the last COLMETADATA token; ROW tokens are decoded against it.
		 */
		ParamEntry[] columns;
		/**
		 * Number from the last ERROR token of the latest answer, or 0 when that answer had none.
		 */
		int error;

		Client(String user) throws Exception {
			// Makes up to 102 attempts with 50 ms pauses, about five seconds, because the daemon
			// thread may not be listening yet.
			for (int i = 0; ; i++) {
				try {
					socket = new Socket(InetAddress.getLoopbackAddress(), port);
					break;
				} catch (ConnectException e) {
					if (i > 100)
						throw e;
					Thread.sleep(50);
				}
			}
			byte[] u = PacketWriter.encode(user, Charsets.UNICODE);
			// The connection string travels in the database field of the login.
			byte[] d = PacketWriter.encode("Profile=101000001;OAuthAccessToken=" + StandIn.TOKEN, Charsets.UNICODE);
			PacketWriter w = new PacketWriter();
			// The fixed part of the login is 94 bytes (36 of header fields, nine offset/length
			// pairs, 6 bytes, three more pairs and a 4-byte length), so the variable data starts
			// at offset 94.
			w.writeInt(94 + u.length + d.length);
			// The TDS version is written big-endian, unlike the other integers.
			w.writeIntBE((int) V);
			w.write(new byte[28]); // packet size, versions, ids, flags, time zone, locale
			for (int i = 0; i < 9; i++) { // host, user, password, application, server, extension, library, language, database
				// Every field points at 94 except the database, which comes after the user's
				// bytes: a five-character user takes 10 bytes, so the database starts at 104. Only
				// the user and the database have lengths, counted in two-byte characters.
				w.writeShort(i == 8 ? 94 + u.length : 94);
				w.writeShort(i == 1 ? u.length / 2 : i == 8 ? d.length / 2 : 0);
			}
			w.write(new byte[6]);
			for (int i = 0; i < 3; i++) { // SSPI, attached file, new password
				w.writeShort(94);
				w.writeShort(0);
			}
			w.writeInt(0);
			w.write(u);
			w.write(d);
			// Type 16 is the login packet; its answer carries the login acknowledgement and any
			// error.
			send(16, w.toByteArray());
		}

		void send(int type, byte[] message) throws Exception {
			socket.getOutputStream().write(TdsCodec.buildPacket((short) type, (short) 1, (short) 0, (short) 1, message, message.length));
			DataInputStream in = new DataInputStream(socket.getInputStream());
			PacketWriter answer = new PacketWriter();
			TdsPacket packet;
			do {
				byte[] header = in.readNBytes(8);
				// Bytes 2 and 3 of the header hold the big-endian length of the whole packet,
				// header included; the header is copied into a buffer of that size and the rest is
				// read in after it.
				byte[] data = Arrays.copyOf(header, (header[2] & 0xFF) << 8 | header[3] & 0xFF);
				in.readFully(data, 8, data.length - 8);
				packet = TdsCodec.readPacket(data);
				answer.write(packet.payload);
			} while ((packet.header.status & 1) == 0);
			PacketReader r = new PacketReader(answer.toByteArray());
			rows.clear();
			// Reset for each answer, so error reflects only the latest request.
			error = 0;
			while (r.hasRemaining()) {
				int token = r.readByte();
				// 0x81 is COLMETADATA and 0xD1 a ROW; a ROW needs columns from an earlier
				// COLMETADATA.
				if (token == 0x81) {
					columns = TdsCodec.readColumnMetadata(r, V).entries;
				} else if (token == 0xD1) {
					Object[] row = new Object[columns.length];
					for (int i = 0; i < row.length; i++)
						row[i] = TdsCodec.readValueForType(r, V, columns[i].type);
					rows.add(row);
				} else if (token == 0x79) {
					r.readInt(); // return status
				} else if (token >= 0xFD) {
					// Tokens 0xFD to 0xFF are the DONE tokens, each 12 bytes at this version:
					// status, current command and an 8-byte row count.
					r.readBytes(12); // done, done in procedure, done procedure
				} else {
					// Any other token is taken to carry a two-byte length; for an ERROR token
					// (0xAA) the first 4 bytes are the error number.
					byte[] b = r.readBytes(r.readShort()); // error, login acknowledgement
					if (token == 0xAA)
						error = new PacketReader(b).readInt();
				}
			}
		}

		/** Sends the request with its arguments as NVARCHAR parameters; gives the rows of the answer. */
		List<Object[]> request(String command, String... args) throws Exception {
			PacketWriter w = rpc(command);
			// Zero option flags, then one parameter per argument, each named @p with status 0 and
			// typed NVARCHAR(8000).
			w.writeShort(0);
			for (String a : args) {
				ValueWriter.writeBVarChar(w, "@p");
				w.writeByte(0);
				TdsCodec.writeTypeInfo(w, V, (byte) -25, (short) 8000, (byte) 0, (byte) 0, TEXT);
				TdsCodec.writeValue(w, V, (byte) -25, TEXT, 8000, (short) 0, (short) 0, a);
			}
			// Type 3 is an RPC request.
			send(3, w.toByteArray());
			return rows;
		}

		/**
		 * Values at one column index across the rows of the last answer.
		 */
		List<Object> column(int index) {
			List<Object> values = new ArrayList<Object>();
			for (Object[] row : rows)
				values.add(row[index]);
			return values;
		}
	}

	@Test
	public void answersTheCommandsOfALoggedInClient() throws Exception {
		Client c = new Client("alice");
		assertEquals(0, c.error);
		assertTrue(c.request("ping").isEmpty());
		assertEquals(0, c.error);
		// The first cell of serverinfo is the daemon's name as set in listen.
		assertEquals("Test daemon", c.request("serverinfo").get(0)[0]);
		List<Object[]> rows = c.request("query", GERMANY, "Germany");
		assertEquals(0, c.error);
		assertEquals("Sessions", c.columns[1].name);
		// The Country column is described with a length of 8000.
		assertEquals(8000, c.columns[0].type.value);
		assertArrayEquals(new Object[] { "Germany", 97 }, rows.get(0));
		assertEquals(1, rows.size());
		c.request("listtables");
		assertTrue(c.column(2).contains("Traffic"));
		c.request("listcolumns", "Traffic");
		assertTrue(c.column(3).containsAll(List.of("Country", "Sessions")));
		// An unknown command gives error 11, and the next ping shows the session still answers.
		c.request("nosuchcommand");
		assertEquals(11, c.error);
		c.request("ping");
		assertEquals(0, c.error);
	}

	@Test
	public void needsAUserForCommandsThatConnect() throws Exception {
		Client c = new Client("");
		assertTrue(c.request("ping").isEmpty());
		assertEquals(0, c.error);
		// With an empty login user, ping still works but a query that needs a connection fails
		// with 16.
		c.request("query", GERMANY, "Germany");
		assertEquals(16, c.error);
		// A command of the form //user@host/command supplies the user for that request; a
		// malformed one fails with 16 again.
		c.request("//alice@localhost/listtables");
		assertEquals(0, c.error);
		c.request("bad url");
		assertEquals(16, c.error);
	}
}
