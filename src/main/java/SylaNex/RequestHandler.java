/*
 * Answers one client request: the request text is parsed into a RequestSpec, an empty user is
 * replaced by the host's default, and the command picks a Commands helper. Informational commands
 * run without a connection and transaction commands produce nothing; the rest open a connection
 * for the user through the session. Parse and connection failures become ProtocolException 16 and
 * unknown commands 11. Any response rows are written before the closing tail.
 */
package SylaNex;

class RequestHandler extends RequestHandlerBase {
	private RequestConfig host;

	public RequestHandler(RequestConfig host) {
		this.host = host;
	}

	@Override
	public void handle(Session session, RequestParser parser, Object[] bindings) throws ProtocolException {
		RequestSpec url = null;
		Response response = null;
		
		try {
			url = RequestParser.parse(parser.getRequest());
		}
		catch (Exception e) {
			throw new ProtocolException(16, ErrorUtil.describe(e));
		}
			
		// After this, url.user can be null only when host.defaultUser is null, which is the one
		// case the user check below rejects.
		if (url.user == null || url.user.length() <= 0)
			url.user = host.defaultUser;
		
		// Get a response from the simple commands
    	if (url.matches(null, null, Commands.SERVER_INFO))
    		response = Commands.serverInfo(host.serverInfo);
		else if (url.matches(null, null, Commands.PING))
			response = Commands.ping();
		else if (url.matches(null, null, Commands.SERVER_TIME))
			response = Commands.serverTime();
		else if (url.matches(null, null, Commands.SERVER_STATUS))
    		response = Commands.serverStatus();
		else if (url.matches(null, null, Commands.SET_OPTIONS))
			response = Commands.setOptions((ColumnEntry[])bindings);
		else if (url.matches(null, null, Commands.CAPABILITIES))
			response = Commands.capabilities();
		else if (url.matches(null, null, Commands.BEGIN_TRANSACTION))
			response = null;
		else if (url.matches(null, null, Commands.COMMIT_TRANSACTION))
			response = null;
		else if (url.matches(null, null, Commands.ROLLBACK_TRANSACTION))
			response = null;
		else {
			Connection2 connection = null;
			
			// The remaining commands need a connection, which requires a user.
			if (url.user == null)
				throw new ProtocolException(16, MessageCatalog.USER_REQUIRED);
			
			// Get a connection
			try {
				// A connection is requested anew for every command that reaches this point.
				connection = session.openConnection(url.user);
			}
			catch (Exception e) {
				throw new ProtocolException(16, ErrorUtil.describe(e));
			}

    		if (url.matches(null, null, Commands.QUERY))
    			response = Commands.select(connection, (ColumnEntry[])bindings, host.rowLimit, url);
    		else if (url.matches(null, null, Commands.EXECUTE))
    			response = Commands.execute(connection, (ColumnEntry[])bindings, host.rowLimit, url);
    		else if (url.matches(null, null, Commands.INSERT))
    			response = Commands.insert(connection, (ColumnEntry[])bindings, url);
    		else if (url.matches(null, null, Commands.UPDATE))
    			response = Commands.update(connection, (ColumnEntry[])bindings, url);
    		else if (url.matches(null, null, Commands.DELETE))
				response = Commands.delete(connection, (ColumnEntry[])bindings, url);
    		else if (url.matches(null, null, Commands.CALL))
    			response = Commands.call(connection, (ColumnEntry[])bindings, url);
			else if (url.matches(null, null, Commands.LIST_TABLES))
				response = Commands.listTables(connection, host.catalog, (ColumnEntry[])bindings, url);
			else if (url.matches(null, null, Commands.LIST_COLUMNS))
				response = Commands.listColumns(connection, host.catalog, (ColumnEntry[])bindings, url);
		    else
		    	throw new ProtocolException(11, MessageCatalog.unknownCommand(url.command));
		}
		
		// Open a buffer for output
		PacketWriter out = new PacketWriter();

		int rowCount = 0;
		
		// Commands that left response null, such as the transaction ones, write no rows and go
		// straight to the tail with a count of 0.
		if (response != null) {
			rowCount = writeResponse(session, response, out, true);
		}
		
		// The tail goes only to a session still open after the rows; with no rows it is the whole
		// reply.
		if (!session.isClosed()) {
			writeTail(session, out, (short)0xE0, rowCount);
		}
	}
	
	@Override
	protected void writeTail(Session session, PacketWriter buff, short curCmd, int rowCount) throws ProtocolException {
		if (rowCount != 0) {
			sendPacket(session, Session.PACKET_REPLY, buff, false);
			TdsCodec.writeDoneInProc(buff, host.protocolVersion, (short)17, (short)193, rowCount);
		}

		TdsCodec.writeReturnStatus(buff, 0);
		TdsCodec.writeDoneProc(buff, host.protocolVersion, (short)0, (short)224, 0L);

		sendPacket(session, Session.PACKET_REPLY, buff, true);
	}
}
