package SylaNex;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Turns text into bytes and bytes back into text.
 */
public class TextCodec {
	private final Charset charset;

	public TextCodec(Charset charset) {
		this.charset = charset;
	}

	public static byte[] toBytes(String text) {
		return text.getBytes(StandardCharsets.UTF_8);
	}

	public String decode(byte[] data) {
		return new String(data, charset);
	}
}
