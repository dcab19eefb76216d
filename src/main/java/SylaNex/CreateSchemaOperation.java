/*
 * execute checks the folder and table name, then builds an XmlNode tree of the script and writes
 * it out. The tree has an rsb:info node with a column for each listed dimension and metric, four
 * fixed internal columns and two inputs. A set of the service follows it, then a GET script that
 * sets the operation and calls an op whose output is pushed as rows. The tree is rendered to text
 * with writeTo and saved under folder/TableName.rsd. One output row then reports success and the
 * file's absolute path. A missing folder or table name, or a failed write, raises an error under
 * the CreateSchemaException code.
 */
package SylaNex;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

/**
 * Writes TableName.rsd, a table script like the catalog's reporting scripts, with the given
 * dimensions and metrics as its default columns, to OutputFolder or else the Location property.
 */
public class CreateSchemaOperation extends OperationBase {
	public String describe() {
		return "<rsb:info desc='Creates a custom schema file.'><input name='TableName' /><input name='Description' /><input name='OutputFolder' />"
				+ "<input name='Dimensions' /><input name='Metrics' /><output name='Success' /><output name='SchemaFile' /></rsb:info>";
	}

	public void execute(QueryParams params) throws CatalogException {
		// A null or empty outputfolder input falls back to the location property.
		String folder = StringUtils.isNullOrEmpty(params.get("outputfolder")) ? params.get("location") : params.get("outputfolder");
		String table = params.get("tablename");
		if (StringUtils.isNullOrEmpty(folder))
			throw GoogleAnalyticsMessages.createError("CreateSchemaException", GoogleAnalyticsMessages.OUTPUT_FOLDER_MISSING);
		if (StringUtils.isNullOrEmpty(table))
			throw GoogleAnalyticsMessages.createError("CreateSchemaException", GoogleAnalyticsMessages.TABLE_NAME_EMPTY);

		XmlNode info = new XmlNode("rsb:info", "");
		info.addAttr("title", table);
		info.addAttr("desc", params.get("description") == null ? "" : params.get("description"));
		// Dimensions become string columns flagged other:dimension True and marked as default
		// dimensions.
		for (String d : StringUtils.split(params.get("dimensions") == null ? "" : params.get("dimensions"), true, ","))
			info.addChild(column(d, "string", "other:dimension", "True", "other:defaultdimension"));
		// Metrics become double columns flagged other:dimension False and marked as default
		// metrics.
		for (String m : StringUtils.split(params.get("metrics") == null ? "" : params.get("metrics"), true, ","))
			info.addChild(column(m, "double", "other:dimension", "False", "other:defaultmetric"));
		// These four internal columns are added whatever dimensions and metrics are given.
		for (String internal : new String[] { "StartDate", "EndDate", "Dimensions", "Metrics" })
			info.addChild(column(internal, "string", "other:internalcolumn", "true", null));
		for (String input : new String[] { "Rows@Next", "Segments" }) {
			XmlNode in = new XmlNode("input", "");
			in.addAttr("name", input);
			info.addChild(in);
		}
		XmlNode get = new XmlNode("rsb:script", "");
		get.addAttr("method", "GET");
		get.addChild(set("operation", "googleanalyticsReportingList"));
		XmlNode call = new XmlNode("rsb:call", "");
		call.addAttr("op", "googleanalyticsadoGetAnalyticsData");
		call.addAttr("output", "gaout");
		call.addAttr("ignoreprefix", "ga");
		XmlNode push = new XmlNode("rsb:push", "");
		push.addAttr("item", "gaout");
		call.addChild(push);
		get.addChild(call);
		Vector<XmlNode> parts = new Vector<XmlNode>();
		parts.add(info);
		parts.add(set("service", "Reporting"));
		parts.add(get);
		// The root element carries the rsb namespace, and its children keep the order info,
		// service set, GET script.
		XmlNode script = new XmlNode("rsb:script", "http://www.rssbus.com/ns/rsbscript/2/", "xmlns:rsb", parts);

		File file = new File(folder, table + ".rsd");
		StringBuilder text = new StringBuilder();
		script.writeTo("", text);
		// FileWriter opened without append replaces any file of the same name.
		try (FileWriter w = new FileWriter(file)) {
			w.write(text.toString());
		} catch (IOException e) {
			// The write failure is reported under the same error code, with the IO error's
			// description added.
			throw GoogleAnalyticsMessages.createError("CreateSchemaException", GoogleAnalyticsMessages.FILE_WRITE_ERROR, ErrorUtil.describe(e));
		}
		params.setOutput("Success", "true");
		params.setOutput("SchemaFile", file.getAbsolutePath());
		params.pushRow();
	}

	private static XmlNode column(String name, String type, String flag, String value, String defaultFlag) throws CatalogException {
		XmlNode attr = new XmlNode("attr", "");
		// A leading "ga:" is removed once, so "ga:sessions" becomes the column "sessions"; other
		// names stay as given.
		attr.addAttr("name", name.replaceFirst("^ga:", ""));
		attr.addAttr("xs:type", type);
		attr.addAttr("readonly", "true");
		attr.addAttr(flag, value);
		// Internal columns pass null here, so they get no default attribute.
		if (defaultFlag != null)
			attr.addAttr(defaultFlag, "True");
		return attr;
	}

	private static XmlNode set(String attr, String value) throws CatalogException {
		XmlNode set = new XmlNode("rsb:set", "");
		set.addAttr("attr", attr);
		set.addAttr("value", value);
		return set;
	}
}
