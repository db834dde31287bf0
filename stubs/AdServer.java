/*
 * Stand-in for the ad server that MenuActivity's ads come from: a plain HTTP
 * server on this machine, not the real ad network. It serves
 *   /www/delivery/al.php?zoneid=N   a script that writes zone N's banner, or
 *                                   nothing for a zone without a banner
 *   /www/delivery/afr.php?zoneid=N  a small HTML page for zone N
 * Start it with: java stubs/AdServer.java [port]   (port 8077 by default,
 * the one the app's setting ad_base_url names)
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class AdServer {

	// The zones that have a banner, and what each one advertises
	static final Map<Integer, String> BANNERS = Map.of(62, "More puzzles for little drivers");

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8077;
		start(port);
		System.out.println("Ad server stand-in on http://127.0.0.1:" + port);
	}

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/www/delivery/", AdServer::answer);
		server.start();
		return server;
	}

	static void answer(HttpExchange exchange) throws IOException {
		String query = String.valueOf(exchange.getRequestURI().getQuery());
		int zone = Integer.parseInt(query.replaceAll(".*zoneid=(\\d+).*", "$1"));
		String banner = BANNERS.get(zone);
		String link = "http://127.0.0.1:" + exchange.getLocalAddress().getPort() + "/www/delivery/ck.php?zoneid=" + zone;
		String body;
		if (exchange.getRequestURI().getPath().endsWith("/afr.php"))
			body = "<html><body><a href=\"" + link + "\">" + (banner == null ? "Zone " + zone : banner) + "</a></body></html>";
		else if (banner == null)
			body = "";
		else
			body = "document.write('<div style=\"width:100%;height:100%;margin:0;padding:8px;"
					+ "box-sizing:border-box;background-color:#FFEB3B;border:2px solid #F57F17;border-radius:8px;"
					+ "line-height:1.4;"
					+ "font-family:sans-serif;font-size:18px;font-weight:bold;text-align:center;\">"
					+ "<a href=\"" + link + "\" style=\"color:#0D47A1;text-decoration:none;display:block;\">"
					+ banner + "</a><span style=\"color:#5D4037;font-size:12px;\">Ad for zone " + zone
					+ ", served by the stand-in ad server on this machine</span></div>');";
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", body.startsWith("<") ? "text/html" : "application/javascript");
		exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
