package adserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the banner ad network's server, which can't be had here: a small HTTP server on
 * the JDK alone that answers the ad client's requests by path. The emulator reaches it as its
 * HTTP proxy (http.proxyHost=127.0.0.1, http.proxyPort=PORT), so the client's URLs stay as they
 * are.
 * <ul>
 * <li>connect.php: a new client id and refresh_min, as clientid=ID;refresh_min=10;</li>
 * <li>fetchads.php: the ad lines of the data file, read anew for each request</li>
 * <li>showpng.php: a blank placeholder PNG, for the banner and for the landing page's image</li>
 * <li>click.php: tracking, an empty answer</li>
 * </ul>
 * Run: java stubs/server/adserver/AdServer.java [port, 8080] [data file, stubs/server/adserver/ads.txt]
 */
public final class AdServer {
	/** Size of the placeholder banner, inside the screens' 40 px bands */
	public static final int BANNER_WIDTH = 216;
	public static final int BANNER_HEIGHT = 36;

	public static HttpServer start(int port, final File ads) throws IOException {
		final AtomicInteger clients = new AtomicInteger(1000);
		final byte[] png = placeholderPng();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String path = exchange.getRequestURI().getPath();
				byte[] body;
				if (path.endsWith("/connect.php")) {
					body = ("clientid=c" + clients.incrementAndGet() + ";refresh_min=10;").getBytes("UTF-8");
				} else if (path.endsWith("/fetchads.php")) {
					body = Files.readAllBytes(ads.toPath());
				} else if (path.endsWith("/showpng.php")) {
					exchange.getResponseHeaders().set("Content-Type", "image/png");
					body = png;
				} else if (path.endsWith("/click.php")) {
					body = new byte[0];
				} else {
					exchange.sendResponseHeaders(404, -1);
					exchange.close();
					return;
				}
				exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		return server;
	}

	private static byte[] placeholderPng() throws IOException {
		BufferedImage image = new BufferedImage(BANNER_WIDTH, BANNER_HEIGHT, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < BANNER_HEIGHT; y++) {
			for (int x = 0; x < BANNER_WIDTH; x++) {
				image.setRGB(x, y, 0xFFB74D);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		File ads = new File(args.length > 1 ? args[1] : "stubs/server/adserver/ads.txt");
		start(port, ads);
		System.out.println("Ad server stand-in on 127.0.0.1:" + port + ", ads from " + ads);
	}
}
