// Stand-in for the SDK's servers (APM, fuse, k3, media, log upload), which cannot be had here.
// It listens on 127.0.0.1 on the ports the test-model URLs name (their *.example hosts resolve to
// 127.0.0.1 through the hosts file given to the JVM as -Djdk.net.hosts.file) and answers each
// endpoint plainly from the request. Bodies the SDK encrypts with its built-in public keys cannot
// be read here: requests are routed on path and query, and checked as far as they can be.
package standin;

import android.util.Base64;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

public class StandInServer {
    public static final int PORT = 80;
    private static HttpServer server;
    private static final List<Request> REQUESTS = Collections.synchronizedList(new ArrayList<Request>());

    /** One request as the server saw it. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final byte[] body;

        Request(String method, String path, Map<String, String> query, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        @Override
        public String toString() {
            return method + " " + path + " " + query;
        }
    }

    /** Starts the server once for this process. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", StandInServer::handle);
        server.start();
    }

    public static List<Request> requests() {
        synchronized (REQUESTS) {
            return new ArrayList<>(REQUESTS);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        Request request = new Request(exchange.getRequestMethod(), path, query, body);
        REQUESTS.add(request);
        Answer answer = route(request);
        byte[] bytes = answer.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer.type);
        exchange.sendResponseHeaders(answer.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static class Answer {
        final int status;
        final String type;
        final String body;

        Answer(int status, String type, String body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private static Answer ok(String body) {
        return new Answer(200, "text/plain; charset=utf-8", body);
    }

    private static Answer json(String body) {
        return new Answer(200, "application/json; charset=utf-8", body);
    }

    private static final Answer NOT_FOUND = new Answer(404, "text/plain", "not found");
    private static final Answer BAD_REQUEST = new Answer(400, "text/plain", "bad request");

    private static Answer route(Request request) {
        String path = request.path;
        if (path.endsWith("/a.gif")) {
            return apmUpload(request);
        }
        if (path.endsWith("/ep.gif")) {
            return ok(base64("{\"ver\":1,\"china\":{\"domains\":[\"staging.example\"],\"ip2area\":{}},"
                    + "\"global\":{\"domains\":[\"staging.example\"],\"ip2area\":{}}}"));
        }
        if (path.endsWith("/ops.gif")) {
            return ok(base64("{\"options\":{\"enable.report\":true,\"disable.perf.report\":\"0\"}}"));
        }
        return NOT_FOUND;
    }

    /** APM rows: the AES key is RSA-wrapped, so only the query and the gzip framing are checked. */
    private static Answer apmUpload(Request request) {
        if (!APM_PREFIXES.contains(request.path.substring(0, request.path.length() - "/a.gif".length()))) {
            return NOT_FOUND;
        }
        if (!"POST".equals(request.method) || request.query.get("mpn") == null || request.query.get("encmask") == null
                || !"gzip".equals(request.query.get("cmpr"))) {
            return BAD_REQUEST;
        }
        try {
            byte[] plain = readAll(new GZIPInputStream(new ByteArrayInputStream(request.body)));
            return plain.length % 16 == 0 ? ok("{\"code\":0}") : BAD_REQUEST;
        } catch (IOException e) {
            return BAD_REQUEST;
        }
    }

    private static final List<String> APM_PREFIXES = java.util.Arrays.asList("", "/expand", "/inside", "/outside", "/net");

    private static String base64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (Exception e) {
                query.put(pair, "");
            }
        }
        return query;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
