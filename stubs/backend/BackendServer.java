// Stand-in for the app's backend server, which can't be had: a small HTTP server on 127.0.0.1
// that answers from a data folder. The reply to a request for /x/y.lm (any method but PUT, any
// query) is the file x/y.lm under the folder, or 404 when there is none; other files (images,
// pages, downloads) are served the same way. A PUT stores its body under its path, as the OSS
// SDK's path-style /bucket/key uploads need. Every request is appended as one line to
// requests.log in the folder: method, path, query and body, tab-separated.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

public class BackendServer {

    public static final String LOG = "requests.log";

    private final Path root;
    private final HttpServer server;

    /**
     * Binds to 127.0.0.1 at the given port, or at a free one when port is 0.
     */
    public BackendServer(File dataDir, int port) throws IOException {
        root = dataDir.toPath().toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The base URL, ending in a slash: http://localhost:PORT/. A host name, not an IP: with an IP
     * endpoint the OSS SDK sends no Host header and fails before the request.
     */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        byte[] body = readAll(exchange.getRequestBody());
        String bodyType = exchange.getRequestHeaders().getFirst("Content-Type");
        log(method + "\t" + path + "\t" + (query == null ? "" : decode(query)) + "\t" + bodyText(body, bodyType));

        Path file = root.resolve(path.replaceFirst("^/+", "")).normalize();
        if (!file.startsWith(root) || file.equals(root.resolve(LOG))) {
            reply(exchange, 404, null, null);
        } else if ("PUT".equals(method)) {
            Files.createDirectories(file.getParent());
            Files.write(file, body);
            reply(exchange, 200, null, null);
        } else if (Files.isRegularFile(file)) {
            byte[] data = Files.readAllBytes(file);
            String type = contentType(file, data);
            if ("HEAD".equals(method)) {
                exchange.getResponseHeaders().set("Content-Length", String.valueOf(data.length));
                data = null;
            }
            reply(exchange, 200, type, data);
        } else {
            reply(exchange, 404, null, null);
        }
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(status, data == null || data.length == 0 ? -1 : data.length);
        if (data != null && data.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data);
            }
        }
        exchange.close();
    }

    private static String contentType(Path file, byte[] data) {
        String type = URLConnection.guessContentTypeFromName(file.getFileName().toString());
        if (type == null && file.toString().endsWith(".apk")) {
            type = "application/vnd.android.package-archive";
        }
        if (type == null && data.length > 0 && (data[0] == '{' || data[0] == '[')) {
            type = "application/json; charset=utf-8";
        }
        if (type == null && data.length > 0 && data[0] == '<') {
            type = "text/html";
        }
        if (type != null && type.startsWith("text/")) {
            type += "; charset=utf-8";
        }
        return type == null ? "application/octet-stream" : type;
    }

    /**
     * Forms and JSON are written as text, anything else as its size and type.
     */
    private static String bodyText(byte[] body, String type) {
        if (body.length == 0) {
            return "";
        }
        String t = type == null ? "" : type.toLowerCase();
        String text = new String(body, StandardCharsets.UTF_8);
        if (t.startsWith("application/x-www-form-urlencoded")) {
            return decode(text);
        }
        if (t.contains("json") || t.startsWith("text/")) {
            return text.replaceAll("\\s*[\\r\\n]+\\s*", " ");
        }
        return "[" + body.length + " bytes " + (type == null ? "" : type) + "]";
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private synchronized void log(String line) throws IOException {
        // Decoded forms and queries may hold line breaks: keep one request to a line.
        Files.write(root.resolve(LOG), (line.replaceAll("[\\r\\n]", " ") + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * java backend.BackendServer DATA_FOLDER [PORT]
     */
    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: BackendServer DATA_FOLDER [PORT]");
            System.exit(2);
        }
        BackendServer server = new BackendServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        server.start();
        System.out.println(server.url());
    }
}
