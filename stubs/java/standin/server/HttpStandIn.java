/*
 * STAND-IN for the tracing server's HTTP side (see TraceServer): the update XML, built from the
 * version it is started with, the APK it names, and the multipart image upload, which it stores in
 * memory and acknowledges with "1" (or refuses with an HTTP error when no file part came).
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HttpStandIn {
	public static final int DEFAULT_PORT = 8003;

	private HttpServer server;
	/** the version the update XML names */
	public volatile String version;
	public volatile String description = "修复已知问题";
	/** the APK served, a placeholder of a few bytes */
	public volatile byte[] apk = "stand-in apk".getBytes(StandardCharsets.UTF_8);
	/** uploaded files: the file name the client gave to its bytes */
	public final Map<String, byte[]> uploads = new ConcurrentHashMap<String, byte[]>();

	public HttpStandIn(String version) {
		this.version = version;
	}

	/** Starts on 127.0.0.1 (port 0: a free one) and returns the port. */
	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		if ("POST".equals(ex.getRequestMethod())) {
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			int b = type == null ? -1 : type.indexOf("boundary=");
			boolean stored = b >= 0 && store(readAll(ex.getRequestBody()), type.substring(b + 9));
			send(ex, stored ? 200 : 400, stored ? "1" : "0", "text/plain");
		} else if (path.endsWith(".apk")) {
			send(ex, 200, apk, "application/vnd.android.package-archive");
		} else if (path.endsWith(".xml")) {
			String host = "http://127.0.0.1:" + server.getAddress().getPort();
			send(ex, 200, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<updateinfo><version>" + version
					+ "</version><url>" + host + "/CpzsHandset.apk</url><description>" + description
					+ "</description><must>0</must></updateinfo>", "text/xml; charset=UTF-8");
		} else {
			send(ex, 404, "not found", "text/plain");
		}
	}

	/** Keeps each file part of a multipart body under its filename. */
	private boolean store(byte[] body, String boundary) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		String delim = "--" + boundary;
		boolean any = false;
		for (String part : text.split(java.util.regex.Pattern.quote(delim))) {
			int head = part.indexOf("\r\n\r\n");
			int name = part.indexOf("filename=\"");
			if (head < 0 || name < 0 || name > head) {
				continue;
			}
			String file = part.substring(name + 10, part.indexOf('"', name + 10));
			String data = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
			uploads.put(new String(file.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8),
					data.getBytes(StandardCharsets.ISO_8859_1));
			any = true;
		}
		return any;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			bos.write(buf, 0, n);
		}
		return bos.toByteArray();
	}

	private static void send(HttpExchange ex, int code, String body, String type) throws IOException {
		send(ex, code, body.getBytes(StandardCharsets.UTF_8), type);
	}

	private static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}
}
