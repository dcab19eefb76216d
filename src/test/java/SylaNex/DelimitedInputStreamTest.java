/*
 * Checks DelimitedInputStream, which splits a byte stream at a delimiter. A source that returns at
 * most three bytes per read makes delimiters fall across buffer refills. The whole part can be
 * read decoded or as bytes, or the stream can be read byte by byte, where -2 marks a delimiter and
 * -1 marks the end.
 */
package SylaNex;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.junit.Test;

public class DelimitedInputStreamTest {
	/** A source that hands out at most three bytes a read, so delimiters fall across refills. */
	private static InputStream trickle(String text) {
		// The override caps each bulk read at three bytes, so "--" can be split between two
		// refills.
		return new ByteArrayInputStream(text.getBytes(UTF_8)) {
			@Override
			public synchronized int read(byte[] b, int off, int len) {
				return super.read(b, off, Math.min(len, 3));
			}
		};
	}

	@Test
	public void splitsAtTheDelimiterAcrossRefills() throws Exception {
		DelimitedInputStream in = new DelimitedInputStream(trickle("one--two--three"), "--".getBytes(UTF_8));
		assertEquals("one", in.readDecoded(new TextCodec(UTF_8)));
		assertArrayEquals("two".getBytes(UTF_8), in.readPartBytes());
		// The final part "three" has no delimiter after it, so skipping to a delimiter reports
		// false, and the next read gives the end of stream.
		assertFalse(in.skipToDelimiter());
		assertEquals(-1, in.read());
	}

	@Test
	public void singleByteReadsGiveHighBytesAndMarkTheDelimiter() throws Exception {
		// The character U+00FF encodes in UTF-8 as the two bytes 0xC3 0xBF. read returns them as
		// values 0 to 255, not as negative bytes, so they cannot be confused with -1 or -2.
		DelimitedInputStream in = new DelimitedInputStream(trickle("\u00ff--x"), "--".getBytes(UTF_8));
		assertEquals(0xC3, in.read());
		assertEquals(0xBF, in.read());
		assertEquals(-2, in.read());
		assertEquals('x', in.read());
		assertEquals(-1, in.read());
	}

	@Test
	public void singleByteReadsRefillAfterADelimiterAtTheBufferEnd() throws Exception {
		// This source has no three-byte cap, so the whole input arrives in one refill and the last
		// delimiter sits at the buffer's end. The read after it must refill and then report the
		// end.
		DelimitedInputStream in = new DelimitedInputStream(new ByteArrayInputStream("a--b--".getBytes(UTF_8)), "--".getBytes(UTF_8));
		for (int expected : new int[] {'a', -2, 'b', -2, -1})
			assertEquals(expected, in.read());
		in = new DelimitedInputStream(new ByteArrayInputStream("a--\r\nb--".getBytes(UTF_8)), "--".getBytes(UTF_8));
		// With strict boundary set, the CRLF after the first delimiter comes back as two ordinary
		// bytes, '\r' then '\n'.
		in.setStrictBoundary(true);
		for (int expected : new int[] {'a', -2, '\r', '\n', 'b', -2, -1})
			assertEquals(expected, in.read());
	}
}
