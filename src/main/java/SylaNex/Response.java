package SylaNex;

import java.sql.ResultSet;

/**
 * A command's answer: the rows to send, or none (null) and the count of rows the command changed.
 */
public class Response {
	public final ResultSet results;
	public final int count;

	public Response(ResultSet results, int count) {
		this.results = results;
		this.count = count;
	}
}
