/*
 * Stand-in for the offer wall's ad server (http://offer.example:8080/offerwall/...), which cannot be
 * had. It answers the client in com.calvidor.appoffer on 127.0.0.1:8080 with the offers of
 * offers.txt beside this file: device registration, the offer list paged by index/length, the
 * tracking calls (charge?p=ID&eventid=N, validation charge1?p=ID&eventid=4), and each offer's icon,
 * APK and detail page. Start from the repository root:  java stubs/offerserver/OfferServer.java
 * The client reaches it with -Djdk.net.hosts.file=stubs/hosts (127.0.0.1 offer.example).
 */
package offerserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

/**
 * Loads each non-blank line not starting with # as one offer of up to eight pipe-separated fields,
 * then serves every request from handle on four daemon worker threads. Handle takes the offer id
 * from the p query parameter, or else from the last path segment without its extension, so
 * "/offerwall/icon/7.png" looks up offer 7. The downloaded set is shared between those threads:
 * fetching an offer's APK adds its id, and only then does a charge1 call with eventid=4 answer
 * "1". The list clamps the index/length page to the loaded offers, so index 2 and length 3 over
 * four offers yields entries 2 and 3.
 */
public final class OfferServer {
	public static final String DATA = "stubs/offerserver/offers.txt";
	private static final String BASE = "http://offer.example:8080/offerwall/";

	/** id, adv_type, package, version, points, colour, name, brief: one array an offer. */
	private final List<String[]> offers = new ArrayList<>();
	/** Ids whose APK was fetched: only these pass the install validation. */
	private final Set<String> downloaded = ConcurrentHashMap.newKeySet();
	private HttpServer server;

	public static OfferServer start(String dataFile) throws IOException {
		OfferServer s = new OfferServer();
		for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8))
			if (!line.isBlank() && !line.startsWith("#"))
				s.offers.add(line.split("\\|", 8));
		s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
		s.server.createContext("/", s::handle);
		s.server.setExecutor(Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "offer-server");
			t.setDaemon(true);
			return t;
		}));
		s.server.start();
		return s;
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		Path data = Paths.get(args.length > 0 ? args[0] : DATA);
		if (!Files.exists(data))
			data = Paths.get("offers.txt");
		start(data.toString());
		System.out.println("offer server on http://127.0.0.1:8080/offerwall/ with " + data);
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String query = ex.getRequestURI().getQuery() == null ? "" : ex.getRequestURI().getQuery();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		System.out.println(ex.getRequestMethod() + " " + path + (query.isEmpty() ? "" : "?" + query) + " " + body);
		String id = param(query, "p");
		if (id == null)
			id = path.replaceAll("^.*/|\\..*$", "");
		String[] offer = find(id);
		if (path.equals("/offerwall/rest/device"))
			reply(ex, body.contains("\"public_id\"") ? 200 : 400, "application/json", "{}".getBytes());
		else if (path.equals("/offerwall/rest/adlist"))
			reply(ex, 200, "application/json", list(number(body, "index"), number(body, "length")));
		else if (path.equals("/offerwall/rest/charge") || path.equals("/offerwall/rest/charge1")) {
			boolean validation = path.endsWith("1") && "4".equals(param(query, "eventid"));
			boolean ok = offer != null && (!validation || downloaded.contains(id));
			reply(ex, 200, "text/plain", (ok ? "1" : "0").getBytes());
		} else if (offer == null)
			reply(ex, 404, "text/plain", "no such offer".getBytes());
		else if (path.startsWith("/offerwall/icon/"))
			reply(ex, 200, "image/png", icon(Integer.parseInt(offer[5], 16)));
		else if (path.startsWith("/offerwall/apk/")) {
			byte[] apk = apk(offer);
			downloaded.add(id);
			reply(ex, 200, "application/vnd.android.package-archive", apk);
		} else if (path.startsWith("/offerwall/detail/"))
			reply(ex, 200, "text/html; charset=utf-8", ("<html><body><h2>" + offer[6] + "</h2><p>" + offer[7]
					+ "</p><p>" + offer[4] + " points</p><p><a href=\"" + BASE + "apk/" + id + ".apk\">Download</a></p></body></html>")
					.getBytes(StandardCharsets.UTF_8));
		else
			reply(ex, 404, "text/plain", "not found".getBytes());
	}

	/** The offers [index, index+length) as the client's {"result":[...]}. */
	private byte[] list(int index, int length) {
		StringBuilder json = new StringBuilder("{\"result\":[");
		for (int i = Math.max(index, 0); i < Math.min(index + length, offers.size()); i++) {
			String[] o = offers.get(i);
			String page = BASE + "detail/" + o[0];
			json.append(i > index ? "," : "").append('{')
					.append(pair("adv_id", o[0])).append(',').append(pair("adv_type", o[1])).append(',')
					.append(pair("package", o[2])).append(',').append(pair("version", o[3])).append(',')
					.append(pair("pointnum", o[4])).append(',').append(pair("name", o[6])).append(',')
					.append(pair("brief_intro", o[7])).append(',').append(pair("icon_url", BASE + "icon/" + o[0] + ".png")).append(',')
					.append(pair("ad_url", o[1].equals("8") ? page : BASE + "apk/" + o[0] + ".apk")).append(',')
					.append(pair("url", page)).append(',')
					.append(pair("charge_url", BASE + "rest/charge?p=" + o[0])).append('}');
		}
		return json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
	}

	/** A 48x48 PNG of one colour. */
	private static byte[] icon(int rgb) throws IOException {
		BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 48; y++)
			for (int x = 0; x < 48; x++)
				image.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/** A placeholder package: a zip that names the offer's package and version. */
	private static byte[] apk(String[] offer) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			zip.putNextEntry(new ZipEntry("META-INF/offer.properties"));
			zip.write(("package=" + offer[2] + "\nversion=" + offer[3] + "\n").getBytes(StandardCharsets.UTF_8));
		}
		return out.toByteArray();
	}

	private String[] find(String id) {
		for (String[] o : offers)
			if (o[0].equals(id))
				return o;
		return null;
	}

	private static String pair(String key, String value) {
		return "\"" + key + "\":\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static int number(String json, String key) {
		Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*(\\d+)").matcher(json);
		return m.find() ? Integer.parseInt(m.group(1)) : 0;
	}

	private static String param(String query, String key) {
		for (String part : query.split("&"))
			if (part.startsWith(key + "="))
				return part.substring(key.length() + 1);
		return null;
	}

	private static void reply(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
