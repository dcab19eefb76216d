/*
 * Checks MailSettings: default values, name-to-value mapping for auth method, proxy and priority,
 * the recipient list, and status callbacks sent to a listener. It also checks parsing of a stored
 * multipart message, the order of connect, send, receive and close calls, reading of certificate
 * fields, and payload slicing. Each refused call must throw a ConfigRuntimeException whose cause
 * is a ConfigException.
 */
package SylaNex;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class MailSettingsTest {
	/**
	 * A PEM certificate used by certificateInfoAndPayloadRange; its subject and serial number are
	 * the values asserted there.
	 */
	private static final String CERT = "-----BEGIN CERTIFICATE-----\n"
		+ "MIIBNjCB3qADAgECAgkAhsOAmHPnXBQwCgYIKoZIzj0EAwIwDzENMAsGA1UEAxME\n"
		+ "TWFpbDAgFw0yNjEyMTcyMzQwNDlaGA8yMTI2MTEyMzIzNDA0OVowDzENMAsGA1UE\n"
		+ "AxMETWFpbDBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABBbJqYDTQoawisEhM2IN\n"
		+ "ZEDAPD2WBMrYZFy/zPf+I7q2aclXmTVDvplKrRCZAixkM2Aj1Tb7d0yVvM7L88M7\n"
		+ "Xb6jITAfMB0GA1UdDgQWBBR2UjdSreIT/xhKTcR9dRddrhY71TAKBggqhkjOPQQD\n"
		+ "AgNHADBEAiB/59Lu3yPJNzILCXSRCf+SDoTzi/AHQLXg8A3XD4a4cAIgFn4pTnu4\n"
		+ "mkQ3lU7jvXy6rFQkCBCRFdFubZ1fY1IzG5k=\n"
		+ "-----END CERTIFICATE-----\n";

	/** Records the status callbacks it hears. */
	static class Heard implements ConnectionListener {
		/**
		 * Only status strings are kept; the other callbacks are ignored.
		 */
		final List<String> status = new ArrayList<String>();
		public void onLog(String category, int severity, String message) {}
		public void onProgress(int progress) {}
		public void onError(int code, String message) {}
		public void onStatus(String s) { status.add(s); }
		public void onRecipient(int count, String address) {}
		public void onCount(int count) {}
		public void onTransfer(int written, long index, int length) {}
	}

	/**
	 * Passes only when the call throws ConfigRuntimeException wrapping a ConfigException;
	 * returning normally or any other exception fails the test.
	 */
	private static void refused(Runnable call) {
		try {
			call.run();
			fail("no ConfigRuntimeException");
		} catch (ConfigRuntimeException e) {
			assertTrue(e.getCause() instanceof ConfigException);
		}
	}

	@Test
	public void defaultsNamesRecipientsAndListener() {
		Heard heard = new Heard();
		MailSettings m = new MailSettings(heard);
		// Building with a listener sends no status.
		assertTrue(heard.status.isEmpty());
		assertEquals("USER_PASSWORD", m.getAuthMethodName());
		assertEquals(60, m.getConnectionTimeout());
		assertEquals("", m.getHost());
		// Lower-case "ntlm" is accepted and maps to the authNtlm constant, and "Socks5" is stored
		// as "SOCKS5", so names are matched without regard to case.
		m.setAuthMethodName("ntlm");
		assertEquals(MailSettings.authNtlm, m.getAuthMethodValue());
		m.setProxyName("Socks5");
		assertEquals("SOCKS5", m.getProxyName());
		m.setPriorityValue(MailSettings.priorityLow);
		assertEquals("LOW", m.getPriorityName());
		// An unknown priority name, a null auth name and port 70000, which is above 65535, are
		// each refused.
		refused(() -> m.setPriorityName("urgent"));
		refused(() -> m.setAuthMethodName(null));
		refused(() -> m.setProxyPort(70000));
		// A raw value of 3 is accepted by the setter but has no name, so reading the name is
		// refused while the value still reads back as 3.
		m.setAuthMethodValue(3);
		refused(() -> m.getAuthMethodName());
		assertEquals(Integer.valueOf(3), Integer.valueOf(m.getAuthMethodValue()));

		// The list goes a, b (type 2), a blank entry, and then index 2 becomes c. Removing index 0
		// leaves b and c, so the count is 2 and type 2 reads as BCC.
		m.addRecipientAddress("a@x.org");
		m.addRecipientWithType("b@x.org", 2);
		m.addRecipient();
		m.setRecipientAddress(2, "c@x.org");
		m.removeRecipientAt(0);
		assertEquals(2, m.getRecipientCount());
		assertEquals("BCC", m.getRecipientType(0));
		assertEquals("c@x.org", m.getRecipientAddress(1));

		m.setSubject("Hi");
		// Each setter that changes a field reports a status such as "Subject changed". With the
		// listener set to null, a later change sends nothing and the count stays the same.
		assertEquals("Subject changed", heard.status.get(heard.status.size() - 1));
		int count = heard.status.size();
		m.setListener(null);
		m.setSubject("Bye");
		assertEquals(count, heard.status.size());
	}

	@Test
	public void loadFromStreamReadsAddressesBodyAndAttachments() {
		// Display names contain commas inside quotes, the alternative part's boundary is on a
		// folded header line, and the attachment names x.csv in Content-Type but data.csv in
		// Content-Disposition.
		String message = "From: \"Doe, Jo\" <jo@x.org>\r\nReply-To: r@x.org\r\nSubject: Report\r\n"
			+ "To: \"Lee, Al\" <al@x.org>, bo@x.org\r\nCc: cy@x.org\r\n"
			+ "Content-Type: multipart/mixed; boundary=\"m1\"\r\n\r\n"
			+ "--m1\r\nContent-Type: multipart/alternative;\r\n boundary=a1\r\n\r\n"
			+ "--a1\r\nContent-Type: text/plain\r\n\r\nHello\r\n--a1\r\nContent-Type: text/html\r\n\r\n<b>Hello</b>\r\n--a1--\r\n"
			+ "--m1\r\nContent-Type: text/csv; name=x.csv\r\nContent-Disposition: attachment; filename=\"data.csv\"\r\n\r\na,b\r\n--m1--\r\n";
		MailSettings m = new MailSettings();
		m.loadFromStream(new ByteArrayInputStream(message.getBytes(StandardCharsets.UTF_8)));
		assertEquals("Doe, Jo", m.getFromName());
		assertEquals("jo@x.org", m.getFromAddress());
		assertEquals("r@x.org", m.getReplyTo());
		// Two To addresses and one Cc address give three recipients in header order; the third has
		// type CC.
		assertEquals(3, m.getRecipientCount());
		assertEquals("Lee, Al", m.getRecipientName(0));
		assertEquals("bo@x.org", m.getRecipientAddress(1));
		assertEquals("CC", m.getRecipientType(2));
		// The body comes from the text/plain alternative, not the HTML one.
		assertEquals("Hello", m.getBodyText());
		assertEquals("text/plain", m.getBodyType());
		assertEquals(1, m.getAttachmentCount());
		// The attachment name comes from the Content-Disposition filename, and its type is given
		// without the name parameter.
		assertEquals("data.csv", m.getAttachmentName(0));
		assertEquals("text/csv", m.getAttachmentType(0));
	}

	@Test
	public void sessionNeedsHostAndConnection() {
		Heard heard = new Heard();
		MailSettings m = new MailSettings(heard);
		// Connecting with no host and sending before a connection are both refused.
		refused(m::connect);
		refused(m::sendMessage);
		m.setServerName("mail.test");
		m.connect();
		m.setTarget("Inbox/Work");
		// Only the last segment of the target path becomes the folder.
		assertEquals("Work", m.getFolder());
		m.close();
		assertTrue(heard.status.contains("Connected to mail.test"));
		assertEquals("Disconnected", heard.status.get(heard.status.size() - 1));
		// After close, receiving is refused.
		refused(m::receiveMessage);
	}

	@Test
	public void certificateInfoAndPayloadRange() {
		MailSettings m = new MailSettings();
		// Without a certificate, reading any field is refused. A string that is not a certificate
		// cannot be set.
		refused(() -> m.getCertificateInfo("Subject"));
		refused(() -> m.setCertificate("not a certificate"));
		m.setCertificate(CERT);
		// The field name is matched regardless of case. The serial number comes back as lower-case
		// hex, and an unknown field such as "Owner" is refused.
		assertEquals("CN=Mail", m.getCertificateInfo("subject"));
		assertEquals("86c3809873e75c14", m.getCertificateInfo("SerialNumber"));
		refused(() -> m.getCertificateInfo("Owner"));
		// Offset 2 and length 3 keep bytes 2, 3 and 4 of the array.
		m.setPayloadRange(new byte[] {0, 1, 2, 3, 4, 5}, 2, 3);
		assertArrayEquals(new byte[] {2, 3, 4}, m.getPayload());
	}
}
