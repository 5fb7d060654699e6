// Stands in for the news, upgrade and QR servers (saasapi.newsapp.example, s.newsapp.example,
// dispatch.tvupgrade.example, qrcode.example) and the image, apk and video hosts that data.json
// names. It answers on 127.0.0.1 as an HTTP proxy, so clients keep the app's URLs and set
// http.proxyHost/http.proxyPort to it; every reply is computed from stubs/server/data.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class StubServer {

	/** 数据文件，相对于工作目录（Maven 在仓库根目录运行） */
	private static final String DATA_FILE = "stubs/server/data.json";
	private static final String IMAGE_HOST = "img.newsapp.example";
	private static final String SUBJECT_TAGID = "205";
	private static final int FEED_MAX = 20;

	private final HttpServer server;
	private final ExecutorService executor;

	private StubServer(HttpServer server, ExecutorService executor) {
		this.server = server;
		this.executor = executor;
	}

	public static void main(String[] args) throws IOException {
		StubServer stub = start(Integer.parseInt(args[0]));
		System.out.println("stub server: 127.0.0.1:" + stub.getPort() + ", data " + Paths.get(DATA_FILE).toAbsolutePath());
	}

	/**
	 * Starts the server on 127.0.0.1; port 0 picks a free port. Worker threads are daemons, the
	 * server's dispatcher thread keeps a plain JVM running until stop().
	 */
	public static StubServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		ExecutorService executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		});
		StubServer stub = new StubServer(server, executor);
		server.createContext("/", stub::handle);
		server.setExecutor(executor);
		server.start();
		return stub;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	/**
	 * Routes on host and path. Proxy requests carry an absolute URI; a plain request falls back
	 * to the Host header. The data file is read again for every request.
	 */
	private void handle(HttpExchange ex) throws IOException {
		try {
			URI uri = ex.getRequestURI();
			String host = uri.getHost();
			if (host == null) {
				host = ex.getRequestHeaders().getFirst("Host");
				host = host == null ? "" : host.replaceFirst(":\\d+$", "");
			}
			host = host.toLowerCase(Locale.ROOT);
			String path = uri.getPath() == null ? "/" : uri.getPath();
			Map<String, String> params = params(ex, uri.getRawQuery());
			JsonObject data = readData();

			switch (host + path) {
				case "dispatch.tvupgrade.example/api/Service/SoftwareUpgrade.json":
					sendJson(ex, upgrade(data, params));
					return;
				case "saasapi.newsapp.example/record/trecommend.php":
					sendJson(ex, headlines(data, params));
					return;
				case "saasapi.newsapp.example/record/tcategory.php":
					sendJson(ex, categoryNews(data, params));
					return;
				case "saasapi.newsapp.example/record/category.php":
					sendJson(ex, categories(data, params));
					return;
				case "s.newsapp.example/tvmfusion/v4/feed-rel/feed":
					sendXml(ex, data, related(data, params), params);
					return;
				case "s.newsapp.example/tvmfusion/v4/search/feed":
					sendXml(ex, data, search(data, params), params);
					return;
				case "qrcode.example/share/qrcode.php":
					qrcode(ex, params);
					return;
				default:
					break;
			}
			String url = "http://" + host + path;
			JsonObject app = data.getAsJsonObject("app");
			if (url.equals(str(app, "apk"))) {
				send(ex, 200, "application/vnd.android.package-archive", apk(app.get("apkSize").getAsInt()));
			} else if (isVideo(data, url)) {
				send(ex, 200, "video/mp4", video());
			} else if (IMAGE_HOST.equals(host) && path.matches(".+\\.(png|jpg|jpeg)")) {
				send(ex, 200, "image/png", image(path));
			} else {
				send(ex, 404, "text/plain; charset=utf-8", ("not found: " + url).getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	/** data.json as it is now on disk. */
	public static JsonObject readData() throws IOException {
		return JsonParser.parseString(Files.readString(Paths.get(DATA_FILE), StandardCharsets.UTF_8)).getAsJsonObject();
	}

	/** Query parameters, plus a form-encoded body if a POST sends one; both URL-decoded. */
	private static Map<String, String> params(HttpExchange ex, String rawQuery) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.contains("application/x-www-form-urlencoded")) {
			try (InputStream in = ex.getRequestBody()) {
				decodeInto(params, new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
		}
		decodeInto(params, rawQuery);
		return params;
	}

	private static void decodeInto(Map<String, String> params, String raw) {
		if (raw == null || raw.isEmpty()) {
			return;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	// ---------------------------------------------------------------- 升级

	/** result 0; client_software.url is the apk URL only when software_version is older than the latest. */
	private static JsonObject upgrade(JsonObject data, Map<String, String> params) {
		JsonObject app = data.getAsJsonObject("app");
		boolean older = compareVersions(params.getOrDefault("software_version", ""), str(app, "version")) < 0;
		JsonObject client = new JsonObject();
		client.addProperty("update", older ? "1" : "0");
		client.addProperty("url", older ? str(app, "apk") : "");
		JsonObject body = new JsonObject();
		body.add("client_software", client);
		JsonObject response = new JsonObject();
		response.addProperty("result", 0);
		response.add("data", body);
		JsonObject root = new JsonObject();
		root.add("response", response);
		return root;
	}

	/** Dotted numeric compare: "1.2" < "1.10", "1.0" == "1"; a missing part or digit counts as 0. */
	private static int compareVersions(String a, String b) {
		String[] pa = a.trim().split("\\.");
		String[] pb = b.trim().split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			long na = i < pa.length ? leadingNumber(pa[i]) : 0;
			long nb = i < pb.length ? leadingNumber(pb[i]) : 0;
			if (na != nb) {
				return na < nb ? -1 : 1;
			}
		}
		return 0;
	}

	private static long leadingNumber(String part) {
		String digits = part.replaceFirst("^(\\d*).*$", "$1");
		return digits.isEmpty() ? 0 : Long.parseLong(digits);
	}

	// ---------------------------------------------------------------- 新闻

	/** The top story of tid, and one page of its other headline items with their total. */
	private static JsonObject headlines(JsonObject data, Map<String, String> params) {
		String tid = params.get("tid");
		JsonObject top = null;
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonObject item : sortedNews(data)) {
			if (tid != null && !tid.equals(str(item, "tid"))) {
				continue;
			}
			if (top == null && flag(item, "top")) {
				top = item;
			} else if (flag(item, "headline")) {
				items.add(item);
			}
		}
		JsonObject msg = page(data, items, params);
		msg.add("top", top == null ? null : shareItem(data, top));
		return newsReply(msg);
	}

	/** Items of tid carrying tagid (205 = special subjects), newest first, one page with the total. */
	private static JsonObject categoryNews(JsonObject data, Map<String, String> params) {
		String tid = params.get("tid");
		String tagid = params.get("tagid");
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonObject item : sortedNews(data)) {
			if (tid != null && !tid.equals(str(item, "tid"))) {
				continue;
			}
			if (tagid != null && !contains(item.getAsJsonArray("tags"), tagid)) {
				continue;
			}
			items.add(item);
		}
		return newsReply(page(data, items, params));
	}

	/** {"code":200,"msg":[{"id","tid","title"}]} for the categories of tid. */
	private static JsonObject categories(JsonObject data, Map<String, String> params) {
		String tid = params.get("tid");
		JsonArray list = new JsonArray();
		for (JsonElement e : data.getAsJsonArray("categories")) {
			if (tid == null || tid.equals(str(e.getAsJsonObject(), "tid"))) {
				list.add(e);
			}
		}
		return newsReply(list);
	}

	/** {"code":200,"msg":msg}, the shape every saasapi reply has. */
	private static JsonObject newsReply(JsonElement msg) {
		JsonObject root = new JsonObject();
		root.addProperty("code", 200);
		root.add("msg", msg);
		return root;
	}

	/** page is 1-based (0 or less reads as 1), count defaults to 20; total counts all matches. */
	private static JsonObject page(JsonObject data, List<JsonObject> items, Map<String, String> params) {
		int count = intParam(params, "count", 20);
		if (count < 1) {
			count = 20;
		}
		int page = Math.max(1, intParam(params, "page", 1));
		JsonArray list = new JsonArray();
		for (JsonObject item : slice(items, page, count)) {
			list.add(shareItem(data, item));
		}
		JsonObject msg = new JsonObject();
		msg.addProperty("total", String.valueOf(items.size()));
		msg.add("data", list);
		return msg;
	}

	private static List<JsonObject> sortedNews(JsonObject data) {
		List<JsonObject> items = objects(data.getAsJsonArray("news"));
		items.sort((a, b) -> str(b, "created").compareTo(str(a, "created")));
		return items;
	}

	/** One news item in the share* shape that HeadLineBean, OtherNewsBean and SpecialSubjectDetailBean read. */
	private static JsonObject shareItem(JsonObject data, JsonObject item) {
		JsonObject o = new JsonObject();
		o.addProperty("shareid", str(item, "id"));
		o.addProperty("sharestatus", "1");
		o.addProperty("sharetitle", str(item, "title"));
		o.addProperty("sharesum", str(item, "sum"));
		o.addProperty("sharethumb", str(item, "thumb"));
		o.addProperty("sharetype", "video");
		o.addProperty("sharetid", str(item, "tid"));
		o.addProperty("sharecreated", str(item, "created"));
		o.addProperty("shareupdated", str(item, "created"));
		JsonArray sharecategory = new JsonArray();
		for (JsonElement tag : item.getAsJsonArray("tags")) {
			for (JsonElement c : data.getAsJsonArray("categories")) {
				if (tag.getAsString().equals(str(c.getAsJsonObject(), "id"))) {
					JsonObject cat = new JsonObject();
					cat.addProperty("id", tag.getAsString());
					cat.addProperty("title", str(c.getAsJsonObject(), "title"));
					sharecategory.add(cat);
				}
			}
		}
		o.add("sharecategory", sharecategory);
		JsonArray entries = new JsonArray();
		for (JsonElement e : item.getAsJsonArray("entries")) {
			entries.add(entry(data, item, e.getAsJsonObject()));
		}
		o.add("entry", entries);
		return o;
	}

	/** An entry: its video's url, size and duration (ms) from "videos", its thumbnail, and the item's label as props[0].propvalue. */
	private static JsonObject entry(JsonObject data, JsonObject item, JsonObject entry) {
		JsonObject video = data.getAsJsonObject("videos").getAsJsonObject(str(entry, "video"));
		JsonObject thumbnail = new JsonObject();
		thumbnail.addProperty("url", str(entry, "thumb"));
		JsonObject content = new JsonObject();
		content.addProperty("url", str(video, "url"));
		content.addProperty("filesize", str(video, "size"));
		content.addProperty("duration", str(video, "duration"));
		JsonObject media = new JsonObject();
		media.add("thumbnail", thumbnail);
		media.addProperty("from", str(item, "label"));
		media.add("content", content);
		JsonObject propvalue = new JsonObject();
		propvalue.addProperty("term", str(item, "label"));
		propvalue.addProperty("label", str(item, "label"));
		JsonObject prop = new JsonObject();
		prop.addProperty("term", "column");
		prop.addProperty("label", "栏目");
		prop.add("propvalue", propvalue);
		JsonArray props = new JsonArray();
		props.add(prop);
		JsonObject o = new JsonObject();
		o.addProperty("guid", str(entry, "guid"));
		o.addProperty("title", str(entry, "title"));
		o.addProperty("published", str(entry, "published"));
		o.addProperty("updated", str(entry, "published"));
		o.addProperty("summary", str(item, "sum"));
		o.addProperty("rtype", "video");
		o.add("media", media);
		o.add("props", props);
		return o;
	}

	// ---------------------------------------------------------------- 相关与搜索

	/** Feed items with a topic that occurs in q, newest first. */
	private static List<JsonObject> related(JsonObject data, Map<String, String> params) {
		String q = params.getOrDefault("q", "");
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject item : sortedFeed(data)) {
			for (JsonElement topic : item.getAsJsonArray("topics")) {
				if (q.contains(topic.getAsString())) {
					found.add(item);
					break;
				}
			}
		}
		return found;
	}

	/** Feed items whose title or pinyin initials contain q, ignoring case. */
	private static List<JsonObject> search(JsonObject data, Map<String, String> params) {
		String q = params.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject item : sortedFeed(data)) {
			if (str(item, "title").toLowerCase(Locale.ROOT).contains(q)
					|| str(item, "initials").toLowerCase(Locale.ROOT).contains(q)) {
				found.add(item);
			}
		}
		return found;
	}

	private static List<JsonObject> sortedFeed(JsonObject data) {
		List<JsonObject> items = objects(data.getAsJsonArray("feed"));
		items.sort((a, b) -> str(b, "published").compareTo(str(a, "published")));
		return items;
	}

	/** The feed XML that ReadConnXml reads: page startPage (1-based) of count items, at most 20, and the total. */
	private static void sendXml(HttpExchange ex, JsonObject data, List<JsonObject> found, Map<String, String> params)
			throws IOException {
		int count = Math.min(FEED_MAX, intParam(params, "count", FEED_MAX));
		if (count < 1) {
			count = FEED_MAX;
		}
		int page = Math.max(1, intParam(params, "startPage", 1));
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		xml.append("<feed total=\"").append(found.size()).append("\">\n");
		for (JsonObject item : slice(found, page, count)) {
			JsonObject video = data.getAsJsonObject("videos").getAsJsonObject(str(item, "video"));
			xml.append("\t<item>\n");
			element(xml, "title", str(item, "title"));
			element(xml, "published", str(item, "published"));
			element(xml, "mediaUrl", str(video, "url"));
			element(xml, "duration", str(video, "duration"));
			element(xml, "thumbnail", str(item, "thumb"));
			element(xml, "channel", str(item, "channel"));
			xml.append("\t</item>\n");
		}
		xml.append("</feed>\n");
		send(ex, 200, "text/xml; charset=utf-8", xml.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void element(StringBuilder xml, String name, String value) {
		String text = value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		xml.append("\t\t<").append(name).append('>').append(text).append("</").append(name).append(">\n");
	}

	// ---------------------------------------------------------------- 二维码、图片、apk、视频

	/**
	 * Decodes the Base64 url parameter (line breaks dropped, a '+' that URL decoding turned into a
	 * space restored) and answers its QR code as PNG, each module size pixels wide.
	 */
	private static void qrcode(HttpExchange ex, Map<String, String> params) throws IOException, WriterException {
		String encoded = params.get("url");
		String text = null;
		if (encoded != null) {
			encoded = encoded.replace(' ', '+').replaceAll("\\s", "");
			try {
				text = new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8).trim();
			} catch (IllegalArgumentException e) {
				text = null;
			}
		}
		if (text == null || text.isEmpty()) {
			send(ex, 400, "text/plain; charset=utf-8", "bad url parameter".getBytes(StandardCharsets.UTF_8));
			return;
		}
		int scale = Math.max(1, Math.min(20, intParam(params, "size", 4)));
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(EncodeHintType.MARGIN, 2);
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0, hints);
		int size = matrix.getWidth() * scale;
		BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				img.setRGB(x, y, matrix.get(x / scale, y / scale) ? 0x000000 : 0xFFFFFF);
			}
		}
		send(ex, 200, "image/png", png(img));
	}

	/** 320x180 PNG in one colour taken from the path's hash. */
	private static byte[] image(String path) throws IOException {
		int rgb = java.awt.Color.HSBtoRGB((path.hashCode() & 0xFFFF) / 65536f, 0.55f, 0.75f);
		BufferedImage img = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
		int[] pixels = new int[320 * 180];
		Arrays.fill(pixels, rgb);
		img.setRGB(0, 0, 320, 180, pixels, 0, 320);
		return png(img);
	}

	private static byte[] png(BufferedImage img) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/** size bytes starting with the zip signature, the rest a fixed pattern. */
	private static byte[] apk(int size) {
		byte[] body = new byte[size];
		for (int i = 0; i < size; i++) {
			body[i] = (byte) (i * 31 + 7);
		}
		byte[] zip = { 'P', 'K', 3, 4 };
		System.arraycopy(zip, 0, body, 0, Math.min(zip.length, size));
		return body;
	}

	private static boolean isVideo(JsonObject data, String url) {
		for (Map.Entry<String, JsonElement> v : data.getAsJsonObject("videos").entrySet()) {
			if (url.equals(str(v.getValue().getAsJsonObject(), "url"))) {
				return true;
			}
		}
		return false;
	}

	/** A small body that opens with an MP4 ftyp box. */
	private static byte[] video() {
		byte[] body = new byte[4096];
		byte[] ftyp = { 0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1' };
		System.arraycopy(ftyp, 0, body, 0, ftyp.length);
		return body;
	}

	// ---------------------------------------------------------------- 工具

	private static void sendJson(HttpExchange ex, JsonObject body) throws IOException {
		send(ex, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** Sends with Content-Length; a HEAD request gets the headers only. */
	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		if ("HEAD".equalsIgnoreCase(ex.getRequestMethod())) {
			ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
			ex.sendResponseHeaders(status, -1);
			return;
		}
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static <T> List<T> slice(List<T> items, int page, int count) {
		long from = (long) (page - 1) * count;
		if (from >= items.size()) {
			return new ArrayList<T>();
		}
		return items.subList((int) from, (int) Math.min(items.size(), from + count));
	}

	private static List<JsonObject> objects(JsonArray array) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : array) {
			list.add(e.getAsJsonObject());
		}
		return list;
	}

	private static boolean contains(JsonArray array, String value) {
		for (JsonElement e : array) {
			if (value.equals(e.getAsString())) {
				return true;
			}
		}
		return false;
	}

	private static boolean flag(JsonObject o, String name) {
		return o.has(name) && o.get(name).getAsBoolean();
	}

	private static String str(JsonObject o, String name) {
		JsonElement e = o == null ? null : o.get(name);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static int intParam(Map<String, String> params, String name, int fallback) {
		try {
			return Integer.parseInt(params.get(name).trim());
		} catch (RuntimeException e) {
			return fallback;
		}
	}
}
