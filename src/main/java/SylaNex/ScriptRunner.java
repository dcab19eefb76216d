package SylaNex;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs one table (.rsd) or procedure (.rsb) script of the ScriptCatalog, or of the folder in the
 * Location property. Its rsb:info declares the columns (attr), inputs and outputs. When it runs,
 * rsb:set sets a value of an item, rsb:script runs for its method only, rsb:call runs an
 * operation and its body once for each row the operation pushes, rsb:push adds an item to the
 * result, and rsb:throw fails. A value may name a value of an item as [item.name].
 */
public class ScriptRunner {
	private static final Pattern REFERENCE = Pattern.compile("\\[([^\\]]+)\\]");

	public final String title;
	/** The attr entries, the inputs and the outputs of rsb:info, each with the entry's attributes. */
	public final List<Settings> columns = new ArrayList<Settings>();
	public final List<Settings> inputs = new ArrayList<Settings>();
	public final List<Settings> outputs = new ArrayList<Settings>();
	private final XmlNode root;

	public ScriptRunner(String script) throws CatalogException {
		root = parse(script);
		XmlNode info = find(root, "rsb:info");
		title = info == null ? "" : attr(info, "title");
		for (int i = 0; info != null && i < info.getChildren().size(); i++) {
			XmlNode entry = info.getChild(i);
			PropertySettings s = new PropertySettings();
			for (int j = 0; j < entry.getAttrNames().size(); j++)
				s.set((String) entry.getAttrNames().get(j), (String) entry.getAttrValues().get(j));
			s.set("columnname", attr(entry, "name"));
			(entry.getName().equals("attr") ? columns : entry.getName().equals("input") ? inputs : outputs).add(s);
		}
	}

	/** An attribute of the script's rsb:info, such as desc. */
	public String info(String name) {
		XmlNode info = find(root, "rsb:info");
		return info == null ? "" : attr(info, name);
	}

	/** The value that an rsb:set of the script's body gives an attribute, such as service, or "". */
	public String setting(String name) {
		XmlNode body = find(root, "rsb:script");
		for (int i = 0; body != null && i < body.getChildren().size(); i++)
			if (body.getChild(i).getName().equals("rsb:set") && attr(body.getChild(i), "attr").equalsIgnoreCase(name))
				return attr(body.getChild(i), "value");
		return "";
	}

	/** The script of a table (".rsd") or procedure (".rsb"), or null when there is none. */
	public static ScriptRunner find(Connection2 connection, String name, String extension) throws CatalogException {
		String script = ScriptCatalog.getDefault().getScript(name + extension);
		File file = locate(connection, name + extension);
		if (script == null && file != null) {
			try {
				script = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
			} catch (IOException e) {
				throw new CatalogException("ScriptRunner", "The script " + file + " could not be read: " + ErrorUtil.describe(e));
			}
		}
		return script == null ? null : new ScriptRunner(script);
	}

	/** The names of every table or procedure script, without their extension. */
	public static List<String> names(Connection2 connection, String extension) throws CatalogException {
		List<String> names = new ArrayList<String>();
		for (String n : ScriptCatalog.getDefault().getScriptNames())
			if (n.endsWith(extension.toUpperCase()))
				names.add(n.substring(0, n.length() - extension.length()));
		File[] files = new File(connection.getProperty("Location")).listFiles();
		for (int i = 0; connection.getProperty("Location").length() > 0 && files != null && i < files.length; i++) {
			String n = files[i].getName();
			if (n.toLowerCase().endsWith(extension.toLowerCase()) && !ScriptCatalog.getDefault().hasScript(n))
				names.add(n.substring(0, n.length() - extension.length()));
		}
		return names;
	}

	private static File locate(Connection2 connection, String fileName) {
		File[] files = connection.getProperty("Location").length() == 0 ? null : new File(connection.getProperty("Location")).listFiles();
		for (int i = 0; files != null && i < files.length; i++)
			if (files[i].getName().equalsIgnoreCase(fileName))
				return files[i];
		return null;
	}

	/**
	 * Runs the script for a method (GET, POST, MERGE, DELETE, or null for a procedure) with the
	 * given inputs, after setting the inputs' defaults and checking the required ones. While the
	 * last row holds a rows@next value, the script runs again with it for the next page.
	 */
	public List<Settings> run(Context context, String method, Settings input) throws CatalogException {
		for (Settings in : inputs) {
			String name = in.get("name");
			if (input.get(name) == null && in.get("default") != null)
				input.set(name, in.get("default"));
			if (input.get(name) == null && StringUtils.toBoolean(in.get("required"), false))
				throw new CatalogException("ScriptRunner", "The input [" + name + "] is required by " + title + ".");
		}
		List<Settings> rows = new ArrayList<Settings>();
		String next;
		do {
			int before = rows.size();
			Map<String, Settings> items = new HashMap<String, Settings>();
			items.put("_input", input);
			items.put("_connection", new PropertySettings(context.getProperties("_connection")));
			execute(root, context, method, items, null, rows);
			next = rows.size() > before ? rows.get(rows.size() - 1).get("rows@next") : null;
			input.set("rows@next", next);
		} while (!StringUtils.isNullOrEmpty(next));
		return rows;
	}

	private void execute(XmlNode node, final Context context, final String method, final Map<String, Settings> items, final Settings row, final List<Settings> rows) throws CatalogException {
		for (int i = 0; i < node.getChildren().size(); i++) {
			final XmlNode e = node.getChild(i);
			String tag = e.getName();
			if (tag.equals("rsb:set")) {
				String target = attr(e, "attr");
				int dot = target.indexOf('.');
				Settings item = dot < 0 ? items.get("_input") : item(items, target.substring(0, dot));
				item.set(target.substring(dot + 1), resolve(attr(e, "value"), items));
			} else if (tag.equals("rsb:script")) {
				if (attr(e, "method").length() == 0 || attr(e, "method").equalsIgnoreCase(method))
					execute(e, context, method, items, row, rows);
			} else if (tag.equals("rsb:call")) {
				final String out = attr(e, "output").length() > 0 ? attr(e, "output") : attr(e, "out");
				final String prefix = attr(e, "ignoreprefix").length() > 0 ? attr(e, "ignoreprefix") + ":" : null;
				Settings in = attr(e, "in").length() > 0 ? item(items, attr(e, "in")) : items.get("_input");
				QueryParams params = new QueryParams(context, columns.toArray(new Settings[0]), in, new QueryParams.RowSink() {
					public void push(Settings pushed) throws CatalogException {
						Settings r = new PropertySettings();
						for (String n : pushed.getNames("*"))
							r.set(prefix != null && n.startsWith(prefix) ? n.substring(prefix.length()) : n, pushed.get(n));
						if (out.length() > 0)
							items.put(out.toLowerCase(), r);
						if (e.getChildren().isEmpty())
							rows.add(r);
						else
							execute(e, context, method, items, r, rows);
					}
				});
				operation(attr(e, "op")).runQuery(params);
			} else if (tag.equals("rsb:push")) {
				rows.add(attr(e, "item").length() > 0 ? item(items, attr(e, "item")) : row != null ? row : items.get("_input"));
			} else if (tag.equals("rsb:throw")) {
				throw new CatalogException(attr(e, "code"), resolve(attr(e, "desc"), items));
			} else if (!tag.equals("rsb:info")) {
				execute(e, context, method, items, row, rows);
			}
		}
	}

	/** The operation an rsb:call names. */
	static ReportingList operation(String name) throws CatalogException {
		if (name.equals("googleanalyticsadoGetAnalyticsData"))
			return new AnalyticsDataOperation();
		if (name.equals("googleanalyticsadoOAuth"))
			return new OAuthOperation();
		if (name.equals("googleanalyticsadoCreateSchema"))
			return new CreateSchemaOperation();
		if (name.equals("googleanalyticsadoTestConnection"))
			return new TestConnectionOperation();
		if (name.equals("googleanalyticsCloseHttpConnection"))
			return new CloseConnectionOperation();
		throw GoogleAnalyticsMessages.createError("ScriptRunner", GoogleAnalyticsMessages.UNKNOWN_OPERATION, name);
	}

	private static Settings item(Map<String, Settings> items, String name) {
		Settings item = items.get(name.toLowerCase());
		if (item == null) {
			item = new PropertySettings();
			items.put(name.toLowerCase(), item);
		}
		return item;
	}

	/** Replaces each [item.name] (or [name] of the input) with that value, "" when unset. */
	private static String resolve(String value, Map<String, Settings> items) {
		Matcher m = REFERENCE.matcher(value);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			String ref = m.group(1);
			int dot = ref.indexOf('.');
			String v = dot < 0 ? items.get("_input").get(ref) : item(items, ref.substring(0, dot)).get(ref.substring(dot + 1));
			m.appendReplacement(sb, Matcher.quoteReplacement(v == null ? "" : v));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	static String attr(XmlNode node, String name) {
		for (int i = 0; i < node.getAttrNames().size(); i++)
			if (((String) node.getAttrNames().get(i)).equalsIgnoreCase(name))
				return (String) node.getAttrValues().get(i);
		return "";
	}

	/** The first element of that name under node, depth first. */
	private static XmlNode find(XmlNode node, String name) {
		for (int i = 0; i < node.getChildren().size(); i++) {
			XmlNode found = node.getChild(i).getName().equals(name) ? node.getChild(i) : find(node.getChild(i), name);
			if (found != null)
				return found;
		}
		return null;
	}

	/**
	 * Reads the elements of a script into a tree under one "~empty~" root. Comments and text are
	 * skipped; an attribute value may be quoted with ' or " or written bare.
	 */
	private static XmlNode parse(String s) throws CatalogException {
		List<XmlNode> open = new ArrayList<XmlNode>();
		open.add(new XmlNode("~empty~"));
		int i = 0, n = s.length();
		while ((i = s.indexOf('<', i)) >= 0) {
			if (s.startsWith("<!--", i)) {
				int end = s.indexOf("-->", i);
				i = end < 0 ? n : end + 3;
				continue;
			}
			if (s.startsWith("</", i)) {
				int end = s.indexOf('>', i);
				if (open.size() > 1)
					open.remove(open.size() - 1);
				i = end < 0 ? n : end + 1;
				continue;
			}
			int j = i + 1;
			while (j < n && !Character.isWhitespace(s.charAt(j)) && s.charAt(j) != '>' && s.charAt(j) != '/')
				j++;
			XmlNode node = new XmlNode(s.substring(i + 1, j), "");
			while (true) {
				while (j < n && Character.isWhitespace(s.charAt(j)))
					j++;
				if (j >= n)
					throw new CatalogException("ScriptRunner", "The script ends inside <" + node.getName() + ">.");
				if (s.charAt(j) == '>' || s.startsWith("/>", j))
					break;
				int k = j;
				while (k < n && "=>/".indexOf(s.charAt(k)) < 0 && !Character.isWhitespace(s.charAt(k)))
					k++;
				String name = s.substring(j, k);
				String value = "";
				if (k < n && s.charAt(k) == '=') {
					k++;
					if (k < n && (s.charAt(k) == '"' || s.charAt(k) == '\'')) {
						int end = s.indexOf(s.charAt(k), k + 1);
						value = s.substring(k + 1, end);
						k = end + 1;
					} else {
						int start = k;
						while (k < n && s.charAt(k) != '>' && !s.startsWith("/>", k) && !Character.isWhitespace(s.charAt(k)))
							k++;
						value = s.substring(start, k);
					}
				}
				node.addAttr(name, value.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&"));
				j = k;
			}
			open.get(open.size() - 1).addChild(node);
			if (s.charAt(j) == '>')
				open.add(node);
			i = s.indexOf('>', j) + 1;
		}
		return open.get(0);
	}
}
