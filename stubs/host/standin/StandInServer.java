/*
 * Stands in for the servers the app talks to (patch CDN, content files, membership and product
 * API, PID login, push, web log). One HTTPS server on port 443 (plus plain HTTP on 80) of a
 * loopback address of this machine; the code's `.example` hosts reach it through the JDK's
 * `-Djdk.net.hosts.file` (pom argLine), which this class writes when it starts, and its
 * certificate (stubs/tls/server.p12) is trusted through `-Djavax.net.ssl.trustStore`.
 *
 * A small route table: route(method, host, pathPrefix, handler); the longest matching prefix
 * wins. serveFiles(...) adds a route that serves a folder with Range support. Every request is
 * kept in requests() so tests can see what the app sent.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

    /** What a route answers a request with; an exception it throws is answered 500. */
    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    /** A request as it reached the server. */
    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, List<String>> headers;
        public final byte[] body;

        Request(String method, String host, String path, Map<String, String> query,
                Map<String, List<String>> headers, byte[] body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        /** First value of a header, case-insensitive; null when absent. */
        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }

        /** The token of an `Authorization: Bearer` header; null without one. */
        public String bearer() {
            String auth = header("Authorization");
            return auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** Fields of an application/x-www-form-urlencoded body. */
        public Map<String, String> form() {
            return parseQuery(bodyText());
        }

        @Override
        public String toString() {
            return method + " https://" + host + path + (query.isEmpty() ? "" : "?" + query);
        }
    }

    /** An answer: a status, headers, and a body from bytes or from a slice of a file. */
    public static final class Response {
        public final int status;
        public final Map<String, String> headers = new LinkedHashMap<>();
        final byte[] bytes;
        final Path file;
        final long offset;
        final long length;

        private Response(int status, byte[] bytes, Path file, long offset, long length) {
            this.status = status;
            this.bytes = bytes;
            this.file = file;
            this.offset = offset;
            this.length = length;
        }

        public static Response bytes(int status, String contentType, byte[] body) {
            Response r = new Response(status, body, null, 0, body.length);
            r.headers.put("Content-Type", contentType);
            return r;
        }

        public static Response text(int status, String body) {
            return bytes(status, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        }

        public static Response json(int status, String json) {
            return bytes(status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        /** A JSON error answer, {"error":"message"}. */
        public static Response error(int status, String message) {
            return json(status, "{\"error\":\"" + message + "\"}");
        }

        public static Response status(int status) {
            return new Response(status, new byte[0], null, 0, 0);
        }

        static Response fileSlice(int status, Path file, long offset, long length) {
            return new Response(status, null, file, offset, length);
        }

        public Response header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    private static final class Route {
        final String method;
        final String host;
        final String prefix;
        final Handler handler;

        Route(String method, String host, String prefix, Handler handler) {
            this.method = method;
            this.host = host;
            this.prefix = prefix;
            this.handler = handler;
        }
    }

    private static final String PASSWORD = "standin";
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");
    private static StandInServer instance;

    private final List<Route> routes = new CopyOnWriteArrayList<>();
    private final List<Request> requests = new CopyOnWriteArrayList<>();
    private final InetAddress address;
    private final HttpsServer https;
    private final HttpServer http;
    private final ExecutorService executor;

    private StandInServer(InetAddress address, HttpsServer https, HttpServer http) {
        this.address = address;
        this.https = https;
        this.http = http;
        this.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in server");
            t.setDaemon(true);
            return t;
        });
        https.createContext("/", this::exchange);
        http.createContext("/", this::exchange);
        https.setExecutor(executor);
        http.setExecutor(executor);
        https.start();
        http.start();
    }

    /**
     * Starts the server once per class loader (later calls return the running one, routes kept)
     * and points the code's hosts at it by writing the hosts file.
     */
    public static synchronized StandInServer start() throws IOException {
        if (instance == null) {
            instance = bind();
        }
        instance.writeHostsFile();
        return instance;
    }

    /** stubs/ of the project, where data files for the routes lie. */
    public static Path stubsDir() {
        return Paths.get(System.getProperty("basedir", System.getProperty("user.dir")), "stubs");
    }

    /** Adds a route; method or host null means any. The longest matching path prefix wins. */
    public StandInServer route(String method, String host, String pathPrefix, Handler handler) {
        routes.add(new Route(method, host, pathPrefix, handler));
        return this;
    }

    /**
     * Serves the files of dir under pathPrefix on host (null: any host), GET and HEAD, with
     * Content-Length and `Range: bytes=N-`/`bytes=N-M` (206 with Content-Range; 416 past the end).
     */
    public StandInServer serveFiles(String host, String pathPrefix, Path dir) {
        Path root = dir.toAbsolutePath().normalize();
        return route(null, host, pathPrefix, req -> {
            if (!req.method.equals("GET") && !req.method.equals("HEAD")) {
                return Response.status(405);
            }
            Path file = root.resolve(req.path.substring(pathPrefix.length())).normalize();
            if (!file.startsWith(root) || !Files.isRegularFile(file)) {
                return Response.text(404, "no such file: " + req.path);
            }
            long size = Files.size(file);
            String range = req.header("Range");
            if (range == null) {
                return Response.fileSlice(200, file, 0, size).header("Accept-Ranges", "bytes");
            }
            Matcher m = RANGE.matcher(range.trim());
            if (!m.matches() || (m.group(1).isEmpty() && m.group(2).isEmpty())) {
                return Response.status(416).header("Content-Range", "bytes */" + size);
            }
            long first;
            long last;
            if (m.group(1).isEmpty()) {
                first = Math.max(0, size - Long.parseLong(m.group(2)));
                last = size - 1;
            } else {
                first = Long.parseLong(m.group(1));
                last = m.group(2).isEmpty() ? size - 1 : Math.min(size - 1, Long.parseLong(m.group(2)));
            }
            if (first >= size || last < first) {
                return Response.status(416).header("Content-Range", "bytes */" + size);
            }
            return Response.fileSlice(206, file, first, last - first + 1)
                    .header("Accept-Ranges", "bytes")
                    .header("Content-Range", "bytes " + first + "-" + last + "/" + size);
        });
    }

    /** Every request received so far, oldest first. */
    public List<Request> requests() {
        return Collections.unmodifiableList(new ArrayList<>(requests));
    }

    /** Drops the routes and the kept requests (for a test's setup). */
    public void reset() {
        routes.clear();
        requests.clear();
    }

    private static StandInServer bind() throws IOException {
        SSLContext ssl;
        try {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(stubsDir().resolve("tls/server.p12"))) {
                keys.load(in, PASSWORD.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, PASSWORD.toCharArray());
            // The first provider: under Robolectric that is Conscrypt, which breaks SunJSSE's EC setup.
            ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
        } catch (Exception e) {
            throw new IOException("stand-in TLS key", e);
        }
        // Other test JVMs (other worktrees) may hold 443 on one loopback address: take the next.
        BindException last = null;
        for (int n = 1; n < 64; n++) {
            InetAddress address = InetAddress.getByAddress(new byte[] {127, 0, 0, (byte) n});
            HttpsServer https;
            try {
                https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
            } catch (BindException e) {
                last = e;
                continue;
            }
            try {
                HttpServer http = HttpServer.create(new InetSocketAddress(address, 80), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(ssl));
                return new StandInServer(address, https, http);
            } catch (BindException e) {
                https.stop(0);
                last = e;
            }
        }
        throw last;
    }

    private void writeHostsFile() throws IOException {
        String path = System.getProperty("jdk.net.hosts.file");
        if (path == null) {
            throw new IllegalStateException("-Djdk.net.hosts.file is not set (see the pom's argLine)");
        }
        StringBuilder sb = new StringBuilder("127.0.0.1 localhost\n");
        for (String host : Files.readAllLines(stubsDir().resolve("tls/hosts.txt"))) {
            if (!host.isBlank()) {
                sb.append(address.getHostAddress()).append(' ').append(host.trim()).append('\n');
            }
        }
        Path file = Paths.get(path);
        if (!Files.exists(file) || !Files.readString(file).equals(sb.toString())) {
            Files.createDirectories(file.toAbsolutePath().getParent());
            Files.writeString(file, sb.toString());
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String hostHeader = ex.getRequestHeaders().getFirst("Host");
            String host = hostHeader == null ? "" : hostHeader.replaceFirst(":\\d+$", "");
            byte[] body = ex.getRequestBody().readAllBytes();
            Request req = new Request(ex.getRequestMethod(), host, ex.getRequestURI().getRawPath(),
                    parseQuery(ex.getRequestURI().getRawQuery()), ex.getRequestHeaders(), body);
            requests.add(req);
            Route best = null;
            for (Route r : routes) {
                if ((r.method == null || r.method.equalsIgnoreCase(req.method))
                        && (r.host == null || r.host.equalsIgnoreCase(host))
                        && req.path.startsWith(r.prefix)
                        && (best == null || r.prefix.length() > best.prefix.length())) {
                    best = r;
                }
            }
            Response res;
            try {
                res = best == null ? Response.text(404, "no route: " + req) : best.handler.handle(req);
            } catch (Exception e) {
                res = Response.text(500, String.valueOf(e));
            }
            send(ex, res);
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, Response res) throws IOException {
        res.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
        if (head || res.length == 0) {
            if (head) {
                ex.getResponseHeaders().set("Content-Length", Long.toString(res.length));
            }
            ex.sendResponseHeaders(res.status, -1);
            return;
        }
        ex.sendResponseHeaders(res.status, res.length);
        OutputStream out = ex.getResponseBody();
        if (res.bytes != null) {
            out.write(res.bytes);
        } else {
            try (RandomAccessFile f = new RandomAccessFile(res.file.toFile(), "r")) {
                f.seek(res.offset);
                byte[] buf = new byte[64 * 1024];
                long left = res.length;
                while (left > 0) {
                    int n = f.read(buf, 0, (int) Math.min(buf.length, left));
                    if (n < 0) {
                        break;
                    }
                    out.write(buf, 0, n);
                    left -= n;
                }
            }
        }
        out.close();
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }
}
