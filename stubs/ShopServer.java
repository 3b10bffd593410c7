/*
 * Stand-in for the shop's servers: answers are computed from the request and stubs/catalogue.tsv.
 * The app reaches it through the JVM's HTTP proxy.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ShopServer {
	// Product rows: id, category, title, now price, original price, sold count. Banner rows: title, url, picture.
	static final List<String[]> products = new ArrayList<>(), banners = new ArrayList<>();
	static final String PRODUCT = "{\"num_iid\":\"%s\",\"title\":\"%s\",\"pic_url\":\"%s\",\"now_price\":\"%s\","
			+ "\"origin_price\":\"%s\",\"discount\":\"%.1f\",\"sold_num\":\"%s\"}";
	static final String BRAND_PRODUCT = "{\"item_id\":\"%s\",\"title\":\"%s\",\"pic_path\":\"%s\","
			+ "\"price_with_rate\":\"%s\",\"price\":\"%s\",\"discount\":\"%.1f\"}";
	static final String BANNER = "{\"title\":\"%s\",\"url\":\"%s\",\"pic\":\"%s\"}";

	public static HttpServer start(int port) throws IOException {
		products.clear();
		banners.clear();
		for (String line : Files.readAllLines(Paths.get("stubs/catalogue.tsv"))) {
			String[] row = line.split("\t");
			(row.length == 3 ? banners : products).add(row);
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", ShopServer::answer);
		server.start();
		return server;
	}

	static void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getQuery();
		String body = null;
		if (path.endsWith("/list_api.php")) {
			body = json(pick(param(query, "cid"), 0, 9.9), PRODUCT);
		} else if (path.endsWith("/tmzk19_9_api.php")) {
			body = json(pick(param(query, "cid"), 9.9, 19.9), PRODUCT);
		} else if (path.endsWith("/paiming.php") && param(query, "lei") != null) {
			boolean cheap = param(query, "lei").equals("jkj");
			List<String[]> ranked = pick(null, cheap ? 0 : 9.9, cheap ? 9.9 : 19.9);
			ranked.sort(Comparator.comparingInt((String[] p) -> -Integer.parseInt(p[5])));
			body = json(ranked, PRODUCT);
		} else if (path.endsWith("/guang.php")) {
			body = json(page(products, param(query, "page")), PRODUCT);
		} else if (path.endsWith("/pinpai.php")) {
			List<String[]> byDiscount = new ArrayList<>(products);
			byDiscount.sort(Comparator.comparingDouble(ShopServer::discount));
			body = "{\"list\":" + json(page(byDiscount, param(query, "page")), BRAND_PRODUCT) + "}";
		} else if (path.endsWith("/spzt.php")) {
			body = json(banners, BANNER);
		}
		byte[] bytes = path.startsWith("/pic/") ? Files.readAllBytes(Paths.get("stubs/picture.png"))
				: body == null ? null : body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
		if (bytes != null) {
			exchange.getResponseBody().write(bytes);
		}
		exchange.close();
	}

	static String param(String query, String name) {
		Matcher m = Pattern.compile("(^|&)" + name + "=([^&]*)").matcher(query == null ? "" : query);
		return m.find() ? m.group(2) : null;
	}

	/** Products of a category (null: all) priced above low and at most high. */
	static List<String[]> pick(String cid, double low, double high) {
		List<String[]> picked = new ArrayList<>();
		for (String[] p : products) {
			double now = Double.parseDouble(p[3]);
			if ((cid == null || cid.equals(p[1])) && now > low && now <= high) {
				picked.add(p);
			}
		}
		return picked;
	}

	/** Page N (from 1) of ten; past the last page, none. */
	static List<String[]> page(List<String[]> all, String number) {
		int from = (Integer.parseInt(number) - 1) * 10;
		return from < 0 || from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(from + 10, all.size()));
	}

	static double discount(String[] p) {
		return Double.parseDouble(p[3]) / Double.parseDouble(p[4]) * 10;
	}

	static String json(List<String[]> rows, String format) {
		StringJoiner json = new StringJoiner(",", "[", "]");
		for (String[] r : rows) {
			json.add(r.length == 3 ? String.format(format, r[0], r[1], r[2]) : String.format(Locale.ROOT, format,
					r[0], r[2], "http://img.shop.example/pic/" + r[0] + ".jpg", r[3], r[4], discount(r), r[5]));
		}
		return json.toString();
	}
}
