/*
 * Checks that XmlNode writes escaped, indented XML and that XmlNamespace matches and prints its
 * prefix.
 */
package SylaNex;

import static org.junit.Assert.*;

import org.junit.Test;

public class XmlNodeTest {
	@Test
	public void writesTreeWithEscapedAttributesAndText() throws Exception {
		// The value a<b lands in the attribute named by the third argument; children are indented
		// two spaces and lines end in CRLF.
		XmlNode row = new XmlNode("row", "a<b", "name", null);
		row.addChild(new XmlNode("col", "x & \"y\""));
		StringBuilder out = new StringBuilder();
		row.writeTo("", out);
		assertEquals("<row name=\"a&lt;b\">\r\n  <col>x &amp; &quot;y&quot;</col>\r\n</row>", out.toString());
	}

	@Test
	public void namespaceMatchesItsPrefixAgainstAPattern() {
		XmlNamespace ns = new XmlNamespace("xs", "http://www.w3.org/2001/XMLSchema");
		// The pattern is tested against the prefix, not the URI.
		assertTrue(ns.matchesNamespace("x?"));
		assertFalse(ns.matchesNamespace("http*"));
	}

	@Test
	public void namespaceWritesItsPrefixAsTheAttributeNameAndItsUriAsTheValue() {
		assertEquals("xmlns:ga=\"http://example.com/ga\"", new XmlNamespace("ga", "http://example.com/ga").toString());
		// The prefix xmlns writes the default namespace declaration.
		assertEquals("xmlns=\"http://example.com/ga\"", new XmlNamespace("xmlns", "http://example.com/ga").toString());
	}
}
