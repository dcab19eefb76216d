/*
 * A stand-in for Google's Analytics servers, which can't be had here; for runs and tests of the
 * driver only. A small HTTP server (the JDK's com.sun.net.httpserver) that answers, under one root,
 * the Core Reporting data call, the management lists (accounts, web properties, profiles, segments)
 * and the OAuth token call, computing every answer from its data file (stubs/analytics-data.csv,
 * whose first lines describe its format). Every call but the token call needs
 * "Authorization: Bearer <token>" with the token given at its start or one it issued.
 *
 * Start: java stubs/GoogleAnalyticsStandIn.java <port> <datafile> [<token>]
 * and run the driver with -Dgoogleanalytics.apiroot=http://127.0.0.1:<port>
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.DateTimeException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.WeekFields;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.UTF_8;

public class GoogleAnalyticsStandIn {
	private static final Pattern MANAGEMENT = Pattern.compile(
			"/analytics/v3/management/(?:accounts(?:/([^/]+)/webproperties(?:/([^/]+)/profiles)?)?|segments)");
	private static final Pattern CONDITION = Pattern.compile("(ga:\\w+)(==|!=|>=|<=|=@|!@|=~|!~|>|<)(.*)", Pattern.DOTALL);
	private static final List<String> CHAIN = List.of("accounts", "webproperties", "profiles", "goals");
	private static final DateTimeFormatter YYYYMMDD = DateTimeFormatter.BASIC_ISO_DATE;

	/** A dimension (type null) or a metric: a summed column (index) or a ratio (expr). */
	private record Field(String name, int index, String type, String expr) {
		boolean metric() { return type != null; }
	}

	private record Condition(Field field, String op, String value) {}

	/** An error answer; reason is the Google error reason, or the OAuth error code on the token call. */
	private static final class Failure extends IllegalArgumentException {
		final int status;
		final String reason;

		Failure(int status, String reason, String message) {
			super(message);
			this.status = status;
			this.reason = reason;
		}
	}

	private final Map<String, Field> fields = new HashMap<>();
	private final List<String[]> rows = new ArrayList<>();
	private final Map<String, List<Map<String, String>>> lists = new HashMap<>();
	private final Set<String> tokens = ConcurrentHashMap.newKeySet();
	private final Set<String> refreshTokens = ConcurrentHashMap.newKeySet();
	private final SecureRandom random = new SecureRandom();
	private int viewIndex, dateIndex, width;
	private HttpServer server;

	public static void main(String[] args) throws IOException {
		GoogleAnalyticsStandIn standIn = start(Integer.parseInt(args[0]), Path.of(args[1]), args.length > 2 ? args[2] : null);
		System.out.println("Google Analytics stand-in listening on " + standIn.root());
	}

	/** Loads the data file and serves on the loopback address; port 0 takes a free one. */
	public static GoogleAnalyticsStandIn start(int port, Path dataFile, String token) throws IOException {
		GoogleAnalyticsStandIn standIn = new GoogleAnalyticsStandIn();
		standIn.load(dataFile);
		if (token != null)
			standIn.tokens.add(token);
		standIn.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		standIn.server.createContext("/", standIn::handle);
		standIn.server.start();
		return standIn;
	}

	public String root() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void load(Path file) throws IOException {
		String[] header = null;
		List<String> derived = new ArrayList<>();
		Map<String, String[]> listFields = new HashMap<>();
		for (String line : Files.readAllLines(file, UTF_8)) {
			if (line.startsWith("#ratio ")) {
				int eq = line.indexOf('='), colon = line.lastIndexOf(':', eq);
				String name = line.substring(7, colon);
				fields.put(name.toLowerCase(), new Field(name, -1, line.substring(colon + 1, eq), line.substring(eq + 1)));
			} else if (line.startsWith("@")) {
				String[] words = line.substring(1).split(" ", 2), names = listFields.get(words[0]);
				if (names == null) {
					listFields.put(words[0], words[1].split(","));
					continue;
				}
				String[] values = words[1].split(",", names.length);
				Map<String, String> item = new LinkedHashMap<>();
				for (int i = 0; i < names.length; i++)
					item.put(names[i], values[i]);
				lists.computeIfAbsent(words[0], k -> new ArrayList<>()).add(item);
			} else if (line.startsWith("#") || line.isBlank()) {
				continue;
			} else if (header == null) {
				header = line.split(",");
				for (int i = 0; i < header.length; i++) {
					String[] parts = header[i].split(":");
					String name = parts[0] + ":" + (parts.length > 1 ? parts[1] : "");
					if (parts.length > 1)
						fields.put(name.toLowerCase(), new Field(name, i, parts.length > 2 ? parts[2] : null, null));
				}
				viewIndex = Arrays.asList(header).indexOf("view");
				dateIndex = Arrays.asList(header).indexOf("ga:date");
				for (String part : List.of("ga:year", "ga:month", "ga:day", "ga:week"))
					if (!fields.containsKey(part)) {
						fields.put(part, new Field(part, header.length + derived.size(), null, null));
						derived.add(part);
					}
				width = header.length + derived.size();
			} else {
				String[] row = Arrays.copyOf(line.split(",", header.length), width);
				LocalDate date = date(row[dateIndex]);
				row[dateIndex] = date.format(YYYYMMDD);
				for (int i = 0; i < derived.size(); i++)
					row[header.length + i] = datePart(date, derived.get(i));
				rows.add(row);
			}
		}
	}

	private static String datePart(LocalDate date, String part) {
		switch (part) {
			case "ga:year": return String.valueOf(date.getYear());
			case "ga:month": return String.format("%02d", date.getMonthValue());
			case "ga:day": return String.format("%02d", date.getDayOfMonth());
			default: return String.format("%02d", date.get(WeekFields.of(DayOfWeek.SUNDAY, 1).weekOfYear()));
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath(), method = exchange.getRequestMethod();
		boolean tokenCall = path.equals("/oauth2/v4/token");
		int status = 200;
		String body;
		try {
			if (tokenCall && method.equals("POST")) {
				body = token(form(new String(exchange.getRequestBody().readAllBytes(), UTF_8)));
			} else {
				String authorization = exchange.getRequestHeaders().getFirst("Authorization");
				if (authorization == null || !authorization.startsWith("Bearer ") || !tokens.contains(authorization.substring(7)))
					throw new Failure(401, "authError", "A valid bearer token is required.");
				Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
				Matcher management = MANAGEMENT.matcher(path);
				if (path.equals("/analytics/v3/data/ga") && method.equals("GET"))
					body = report(exchange, query);
				else if (management.matches() && method.equals("GET"))
					body = management(exchange, query, path.substring(path.lastIndexOf('/') + 1), management.group(1), management.group(2));
				else
					throw new Failure(404, "notFound", "Not found: " + method + " " + path);
			}
		} catch (IllegalArgumentException e) {
			Failure failure = e instanceof Failure f ? f : new Failure(400, tokenCall ? "invalid_request" : "badRequest", e.getMessage());
			status = failure.status;
			body = tokenCall
					? "{\"error\":" + json(failure.reason) + ",\"error_description\":" + json(failure.getMessage()) + "}"
					: "{\"error\":{\"errors\":[{\"domain\":\"global\",\"reason\":" + json(failure.reason) + ",\"message\":" + json(failure.getMessage())
							+ "}],\"code\":" + status + ",\"message\":" + json(failure.getMessage()) + "}}";
		}
		byte[] bytes = body.getBytes(UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/**
	 * This accepts any non-empty client_id and client_secret and, for authorization_code, any
	 * non-empty code. Google's token endpoint checks each of these against the registered client
	 * and the code it issued.
	 */
	private String token(Map<String, String> form) {
		if (empty(form.get("client_id")) || empty(form.get("client_secret")))
			throw new Failure(400, "invalid_client", "client_id and client_secret are required.");
		String grant = String.valueOf(form.get("grant_type")), refresh = null;
		if (grant.equals("authorization_code")) {
			if (empty(form.get("code")))
				throw new Failure(400, "invalid_grant", "The authorization code is missing.");
			refreshTokens.add(refresh = newToken());
		} else if (!grant.equals("refresh_token")) {
			throw new Failure(400, "unsupported_grant_type", "Unsupported grant_type: " + grant);
		} else if (!refreshTokens.contains(String.valueOf(form.get("refresh_token")))) {
			throw new Failure(400, "invalid_grant", "The refresh token is not valid.");
		}
		// Issued access tokens stay valid for the life of the server, although the answer says
		// expires_in 3600. Google's stop working after that hour.
		String access = newToken();
		tokens.add(access);
		return "{\"access_token\":" + json(access) + ",\"token_type\":\"Bearer\",\"expires_in\":3600"
				+ (refresh == null ? "" : ",\"refresh_token\":" + json(refresh)) + "}";
	}

	private String newToken() {
		byte[] bytes = new byte[24];
		random.nextBytes(bytes);
		return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
	}

	private String report(HttpExchange exchange, Map<String, String> query) {
		for (String name : List.of("ids", "start-date", "end-date", "metrics"))
			if (empty(query.get(name)))
				throw new Failure(400, "badRequest", "Required parameter: " + name);
		String ids = query.get("ids"), view = ids.substring(ids.indexOf(':') + 1);
		if (!ids.startsWith("ga:") || find("profiles", "id", view) == null)
			throw new Failure(400, "badRequest", "Invalid value '" + ids + "' for ids parameter.");
		String from = date(query.get("start-date")).format(YYYYMMDD), to = date(query.get("end-date")).format(YYYYMMDD);
		if (from.compareTo(to) > 0)
			throw new Failure(400, "badRequest", "start-date is after end-date.");
		List<Field> dimensions = fields(query.get("dimensions"), false), requested = new ArrayList<>(dimensions);
		requested.addAll(fields(query.get("metrics"), true));
		List<List<Condition>> filters = filters(query.get("filters"));
		if (!empty(query.get("segment"))) {
			// Only segment ids listed in the data file are accepted here. Google's API also takes
			// dynamic segments written as conditions in this parameter.
			Map<String, String> segment = find("segments", "segmentId", query.get("segment"));
			if (segment == null)
				throw new Failure(400, "badRequest", "Invalid value '" + query.get("segment") + "' for segment parameter.");
			filters.addAll(filters(segment.get("definition")));
		}
		// Dimension filters select data rows; metric filters select the summed groups.
		List<List<Condition>> rowFilters = new ArrayList<>(), groupFilters = new ArrayList<>();
		for (List<Condition> clause : filters) {
			boolean metric = clause.get(0).field().metric();
			if (clause.stream().anyMatch(c -> c.field().metric() != metric))
				throw new Failure(400, "badRequest", "Dimension and metric filters can't be combined with OR.");
			(metric ? groupFilters : rowFilters).add(clause);
		}

		Map<List<String>, double[]> groups = new LinkedHashMap<>();
		for (String[] row : rows) {
			if (!row[viewIndex].equals(view) || row[dateIndex].compareTo(from) < 0 || row[dateIndex].compareTo(to) > 0
					|| !matches(rowFilters, f -> row[f.index()]))
				continue;
			double[] sums = groups.computeIfAbsent(dimensions.stream().map(f -> row[f.index()]).collect(Collectors.toList()), k -> new double[width]);
			for (Field field : fields.values())
				if (field.metric() && field.expr() == null)
					sums[field.index()] += Double.parseDouble(row[field.index()]);
		}
		List<String[]> result = new ArrayList<>();
		groups.forEach((key, sums) -> {
			if (matches(groupFilters, f -> number(value(f, sums)))) {
				List<String> values = new ArrayList<>(key);
				for (Field field : requested.subList(key.size(), requested.size()))
					values.add(number(value(field, sums)));
				result.add(values.toArray(new String[0]));
			}
		});

		Comparator<String[]> order = (a, b) -> 0;
		if (!empty(query.get("sort")))
			for (String name : query.get("sort").split(",")) {
				boolean descending = name.startsWith("-");
				int i = requested.indexOf(field(descending ? name.substring(1) : name));
				if (i < 0)
					throw new Failure(400, "badRequest", "Sort field " + name + " is not in the requested dimensions or metrics.");
				Comparator<String[]> by = requested.get(i).metric() ? Comparator.comparingDouble(r -> Double.parseDouble(r[i])) : Comparator.comparing(r -> r[i]);
				order = order.thenComparing(descending ? by.reversed() : by);
			}
		for (int d = 0; d < dimensions.size(); d++) {
			int i = d;
			order = order.thenComparing(r -> r[i]);
		}
		result.sort(order);

		// The answer carries only kind, columnHeaders, the paging fields and rows. Google's also
		// includes totalsForAllResults, profileInfo, query and containsSampledData.
		StringBuilder head = new StringBuilder("\"kind\":\"analytics#gaData\",\"columnHeaders\":[");
		for (Field field : requested)
			head.append(field == requested.get(0) ? "" : ",").append("{\"name\":").append(json(field.name()))
					.append(",\"columnType\":\"").append(field.metric() ? "METRIC" : "DIMENSION")
					.append("\",\"dataType\":").append(json(field.metric() ? field.type() : "STRING")).append('}');
		head.append(']');
		return page(exchange, query, head.toString(), "rows",
				result.stream().map(r -> Arrays.stream(r).map(GoogleAnalyticsStandIn::json).collect(Collectors.joining(",", "[", "]"))).collect(Collectors.toList()));
	}

	private String management(HttpExchange exchange, Map<String, String> query, String list, String account, String property) {
		String root = "http://" + host(exchange) + "/analytics/v3/management/";
		List<String> items = new ArrayList<>();
		for (Map<String, String> item : lists.getOrDefault(list, List.of()))
			if (within(account, item.get("accountId")) && within(property, item.get("webPropertyId")))
				items.add(item(list, item, root));
		return page(exchange, query, "\"kind\":\"analytics#" + list + "\"", "items", items);
	}

	private static boolean within(String pathId, String value) {
		return pathId == null || pathId.equals("~all") || pathId.equals(value);
	}

	private String item(String list, Map<String, String> item, String root) {
		int level = CHAIN.indexOf(list);
		String parent = level < 1 ? "" : "accounts/" + item.get("accountId") + (level > 1 ? "/webproperties/" + item.get("webPropertyId") : "");
		String self = root + (parent.isEmpty() ? "" : parent + "/") + list + "/" + item.get("id");
		StringBuilder out = new StringBuilder("{\"id\":").append(json(item.get("id")))
				.append(",\"kind\":").append(json("analytics#" + singular(list))).append(",\"selfLink\":").append(json(self));
		item.forEach((name, value) -> {
			if (!name.equals("id"))
				out.append(',').append(json(name)).append(':').append(!name.equals("permissions") ? json(value)
						: Arrays.stream(value.split(" ")).map(GoogleAnalyticsStandIn::json).collect(Collectors.joining(",", "{\"effective\":[", "]}")));
		});
		if (level == 1)
			out.append(",\"profileCount\":").append(lists.getOrDefault("profiles", List.of()).stream().filter(p -> item.get("id").equals(p.get("webPropertyId"))).count());
		if (level > 0)
			out.append(",\"parentLink\":").append(link("analytics#" + singular(CHAIN.get(level - 1)), root + parent));
		if (level >= 0)
			out.append(",\"childLink\":").append(link("analytics#" + CHAIN.get(level + 1), self + "/" + CHAIN.get(level + 1)));
		return out.append('}').toString();
	}

	private static String singular(String list) {
		return list.replaceFirst("ies$", "y").replaceFirst("s$", "");
	}

	private static String link(String type, String href) {
		return "{\"type\":" + json(type) + ",\"href\":" + json(href) + "}";
	}

	/** One page of items by start-index (1-based) and max-results, with a nextLink while more remain. */
	private String page(HttpExchange exchange, Map<String, String> query, String head, String array, List<String> items) {
		// max-results has no upper bound here. For report rows, Google's Core Reporting API caps
		// it at 10,000 per page.
		int max = count(query, "max-results", 1000), start = count(query, "start-index", 1);
		int end = (int) Math.min((long) start - 1 + max, items.size());
		List<String> page = items.subList(Math.min(start - 1, end), end);
		StringBuilder out = new StringBuilder("{").append(head).append(",\"totalResults\":").append(items.size())
				.append(",\"startIndex\":").append(start).append(",\"itemsPerPage\":").append(max);
		if (!page.isEmpty())
			out.append(",\"").append(array).append("\":[").append(String.join(",", page)).append(']');
		if (end < items.size()) {
			query.put("start-index", String.valueOf(end + 1));
			out.append(",\"nextLink\":").append(json("http://" + host(exchange) + exchange.getRequestURI().getRawPath() + "?"
					+ query.entrySet().stream().map(e -> URLEncoder.encode(e.getKey(), UTF_8) + "=" + URLEncoder.encode(e.getValue(), UTF_8)).collect(Collectors.joining("&"))));
		}
		return out.append('}').toString();
	}

	private String host(HttpExchange exchange) {
		String host = exchange.getRequestHeaders().getFirst("Host");
		return host != null ? host : root().substring(7);
	}

	private static int count(Map<String, String> query, String name, int fallback) {
		String value = query.get(name);
		try {
			int n = empty(value) ? fallback : Integer.parseInt(value);
			if (n >= 1)
				return n;
		} catch (NumberFormatException e) {
		}
		throw new Failure(400, "badRequest", "Invalid value '" + value + "' for " + name + " parameter.");
	}

	private Map<String, String> find(String list, String name, String value) {
		return lists.getOrDefault(list, List.of()).stream().filter(item -> value.equals(item.get(name))).findFirst().orElse(null);
	}

	private Field field(String name) {
		Field field = fields.get(name.trim().toLowerCase());
		if (field == null)
			throw new Failure(400, "badRequest", "Unknown dimension or metric: " + name);
		return field;
	}

	private List<Field> fields(String names, boolean metrics) {
		List<Field> out = new ArrayList<>();
		if (!empty(names))
			for (String name : names.split(",")) {
				Field field = fields.get(name.trim().toLowerCase());
				if (field == null || field.metric() != metrics)
					throw new Failure(400, "badRequest", "Unknown " + (metrics ? "metric" : "dimension") + ": " + name);
				out.add(field);
			}
		return out;
	}

	/** Parses a filter expression: ';' joins clauses by AND, ',' conditions by OR; "\," and "\;" are plain. */
	private List<List<Condition>> filters(String expression) {
		List<List<Condition>> and = new ArrayList<>();
		if (empty(expression))
			return and;
		List<Condition> or = new ArrayList<>();
		StringBuilder text = new StringBuilder();
		for (int i = 0; i <= expression.length(); i++) {
			char c = i < expression.length() ? expression.charAt(i) : ';';
			if (c == '\\' && i + 1 < expression.length() && ",;".indexOf(expression.charAt(i + 1)) >= 0) {
				text.append(expression.charAt(++i));
			} else if (c == ',' || c == ';') {
				Matcher m = CONDITION.matcher(text);
				if (!m.matches())
					throw new Failure(400, "badRequest", "Invalid filter: " + text);
				Condition condition = new Condition(field(m.group(1)), m.group(2), m.group(3));
				if (condition.op().contains("~"))
					Pattern.compile(condition.value());
				else if (condition.field().metric() && !condition.op().contains("@"))
					Double.parseDouble(condition.value());
				or.add(condition);
				text.setLength(0);
				if (c == ';') {
					and.add(or);
					or = new ArrayList<>();
				}
			} else {
				text.append(c);
			}
		}
		return and;
	}

	private static boolean matches(List<List<Condition>> and, Function<Field, String> values) {
		return and.stream().allMatch(or -> or.stream().anyMatch(c -> test(c, values.apply(c.field()))));
	}

	private static boolean test(Condition c, String value) {
		switch (c.op()) {
			case "=@": return value.contains(c.value());
			case "!@": return !value.contains(c.value());
			case "=~": return Pattern.compile(c.value()).matcher(value).find();
			case "!~": return !Pattern.compile(c.value()).matcher(value).find();
		}
		int cmp = c.field().metric() ? Double.compare(Double.parseDouble(value), Double.parseDouble(c.value())) : value.compareTo(c.value());
		switch (c.op()) {
			case "==": return cmp == 0;
			case "!=": return cmp != 0;
			case ">": return cmp > 0;
			case ">=": return cmp >= 0;
			case "<": return cmp < 0;
			default: return cmp <= 0;
		}
	}

	private double value(Field field, double[] sums) {
		return field.expr() == null ? sums[field.index()] : new Ratio(field.expr(), sums).sum();
	}

	/** Evaluates a ratio: + - * / and parentheses over numbers and field names; x/0 gives 0. */
	private final class Ratio {
		private final String text;
		private final double[] sums;
		private int pos;

		Ratio(String text, double[] sums) {
			this.text = text;
			this.sums = sums;
		}

		double sum() {
			double v = product();
			while (pos < text.length() && "+-".indexOf(text.charAt(pos)) >= 0)
				v = text.charAt(pos++) == '+' ? v + product() : v - product();
			return v;
		}

		double product() {
			double v = atom();
			while (pos < text.length() && "*/".indexOf(text.charAt(pos)) >= 0) {
				boolean divide = text.charAt(pos++) == '/';
				double w = atom();
				v = !divide ? v * w : w == 0 ? 0 : v / w;
			}
			return v;
		}

		double atom() {
			if (text.charAt(pos) == '(') {
				pos++;
				double v = sum();
				pos++;
				return v;
			}
			int start = pos;
			while (pos < text.length() && "+-*/()".indexOf(text.charAt(pos)) < 0)
				pos++;
			String token = text.substring(start, pos);
			return token.startsWith("ga:") ? value(field(token), sums) : Double.parseDouble(token);
		}
	}

	/** A date parameter: YYYY-MM-DD, today, yesterday or NdaysAgo. */
	private static LocalDate date(String text) {
		LocalDate today = LocalDate.now();
		try {
			return text.equals("today") ? today : text.equals("yesterday") ? today.minusDays(1)
					: text.matches("\\d+daysAgo") ? today.minusDays(Long.parseLong(text.substring(0, text.length() - 7))) : LocalDate.parse(text);
		} catch (DateTimeException e) {
			throw new Failure(400, "badRequest", "Invalid date: " + text);
		}
	}

	private static String number(double value) {
		return BigDecimal.valueOf(value).setScale(6, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
	}

	private static Map<String, String> form(String raw) {
		Map<String, String> values = new LinkedHashMap<>();
		if (raw != null)
			for (String pair : raw.split("&"))
				if (!pair.isEmpty()) {
					int eq = pair.indexOf('=');
					values.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
				}
		return values;
	}

	private static boolean empty(String value) {
		return value == null || value.isEmpty();
	}

	private static String json(String value) {
		StringBuilder out = new StringBuilder("\"");
		for (char c : value.toCharArray())
			out.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		return out.append('"').toString();
	}
}
