/*
 * Builds an XML element tree in memory and writes it as indented text. Each node has a required
 * name, text, parallel attribute name and value vectors, and a vector of children. writeTo puts
 * child elements on their own lines and writes leaf text XML-encoded. A node named "~empty~" is
 * written with tags that carry no name.
 */
package SylaNex;

import java.util.Vector;

public class XmlNode {
	private String name;
	private String text;
	private Vector attrNames;
	private Vector attrValues;
	private Vector children;
	
	public XmlNode(String name) throws CatalogException {
		this(name, null, null, null);
	}
	public XmlNode(String name, String text) throws CatalogException {
		this(name, text, null, null);
	}
	public XmlNode(String name, String attrName, Vector children) throws CatalogException {
		this(name, null, attrName, children);
	}
	/**
	 * When attrName is given, text becomes that attribute's value and the element text is left
	 * empty. A supplied children vector is stored itself, not copied, so later changes the caller
	 * makes to it also change this node.
	 */
	public XmlNode(String name, String text, String attrName, Vector children) throws CatalogException {
		setName(name);

		// The fields are always null at this point, so both vectors are created here; writeTo
		// reads one value by index for every name, so they must stay the same length.
		if (attrNames == null) {
			attrNames = new Vector();
			attrValues = new Vector();
		}

		if (StringUtils.isNullOrEmpty(attrName)) {
			setText(text);
		}
		else {
			attrNames.add(attrName);
			attrValues.add(text);
			setText("");
		}

		if (children == null)
			this.children = new Vector();
		else
			this.children = children;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) throws CatalogException {
		if (StringUtils.isNullOrEmpty(name))
			throw new CatalogException("XmlNode Error", "You must specify an element name.");
		this.name = name;
	}
	
	public String getText() {
		return text;
	}
	
	public String getEncodedText() {
		if (StringUtils.isNullOrEmpty(text))
			return text;
		else
			return StringUtils.encodeXml(text);
	}
	
	public void setText(String text) {
		if (StringUtils.isNullOrEmpty(text))
			this.text = "";
		else
			this.text = text;
	}
	
	public Vector getAttrNames() {
		return attrNames;
	}
	
	public Vector getAttrValues() {
		return attrValues;
	}
	
	public Vector getChildren() {
		return children;
	}
	
	public XmlNode getChild(int i) {
		return (XmlNode)children.get(i);
	}
	
	public void addChild(XmlNode child) {
		getChildren().add(child);
	}
	
	public void addAttr(String attrName, String attrValue) {
		if (!StringUtils.isNullOrEmpty(attrName)) {
			attrNames.add(attrName);
			attrValues.add(attrValue);
		}
	}
	
	/**
	 * Example: node a holding child b with text x, written with prefix "" into an empty builder,
	 * gives <a>, a line break, two spaces and <b>x</b>, then a line break and </a>. A leaf with no
	 * text still gets a separate closing tag.
	 */
	public void writeTo(String prefix, StringBuilder out) {
		if (out.length() > 0)
			out.append("\r\n");
		
		out.append(prefix).append("<");
		if (!getName().equals("~empty~"))
			out.append(getName());

		String attrValue;
		for (int i = 0; i < getAttrNames().size(); i++) {
			String attrName = (String)attrNames.get(i);
			attrValue = (String)attrValues.get(i);

			if (!StringUtils.isNullOrEmpty(attrValue)) {
				attrValue = StringUtils.encodeXml(attrValue);
			}
			out.append(" ").append(attrName).append("=");
			out.append("\"").append(attrValue).append("\"");
		}

		out.append(">");
		if (getChildren().size() > 0) {
			for (int i = 0; i < getChildren().size(); i++)
				getChild(i).writeTo(prefix + "  ", out);

			out.append("\r\n").append(prefix).append("</");
			if (!getName().equals("~empty~"))
				out.append(getName());

			out.append(">");
		}
		else {
			out.append(getEncodedText());

			out.append("</");
			if (!getName().equals("~empty~"))
				out.append(getName());

			out.append(">");
		}
	}
}
