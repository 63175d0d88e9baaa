// Stand-in for the SDK's servers (APM, fuse, k3, media, log upload), which cannot be had here.
// It listens on 127.0.0.1 on the ports the test-model URLs name (their *.example hosts resolve to
// 127.0.0.1 through the hosts file given to the JVM as -Djdk.net.hosts.file) and answers each
// endpoint plainly from the request. Bodies the SDK encrypts with its built-in public keys cannot
// be read here: requests are routed on path and query, and checked as far as they can be.
package standin;

import android.util.Base64;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import cn.draritro.tools.encryption.Md5Utils;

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
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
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
        if (!path.equals("/") && !path.isEmpty()) {
            return NOT_FOUND;
        }
        String api = request.query.get("ct") + "/" + request.query.get("ac");
        switch (api) {
            // Fuse: the host list names the test host, then the API on it.
            case "host/list":
                return json(result("[\"fuse-test.example\"]"));
            case "host/downtime":
                return json(result("\"\""));
            case "sdk/init":
                return json(result("{\"union\":{\"init_notice\":{\"notice_id\":\"1\",\"title\":\"Welcome\",\"content\":\"Test server\"}},"
                        + "\"kkk\":{\"rh_game_group_id\":\"1\",\"gm_url\":\"http://api.example/?ct=KKK&ac=page\"}}"));
            case "user/login":
                return json(login());
            case "pay/order":
                return json(order());
            case "pay/notify":
                return payNotify(request);
            case "pay/status":
                return json(result("{\"status\":" + (lastOrderPaid() ? 2 : 0) + "}"));
            case "pay/getSign":
                return json(result("{\"sign\":\"" + md5(String.valueOf(request.body.length) + System.nanoTime()) + "\"}"));
            case "vivo/onlineVersion":
                return json("{\"code\":0,\"data\":{\"token\":\"" + UUID.randomUUID() + "\",\"versionCode\":\"1\"}}");
            case "user/realName":
                return json(result("{\"age\":18,\"is_exit\":0}"));
            case "sdk/pluginsUpdate":
            case "user/tencentRefreshToken":
            case "role/report":
            case "role/onlineTime":
            case "role/share":
            case "role/info":
            case "sdk/checkImei":
            case "sdk/securityCheck":
            case "pay/huaweiNotice":
            case "log/upload":
                return json(result("{}"));
            // k3: zones, the floating menu's red dot (by game group), the charge limit, the pages.
            case "KKK/cfgZone":
                return json(result("[{\"province\":\"广东\",\"city\":[\"广州\",\"深圳\"]},{\"province\":\"北京\"}]"));
            case "KKK/redDot":
                return json("{\"1\":\"" + System.currentTimeMillis() / 1000 + "\"}");
            case "KKK/cfgChargeLimit":
                return json(result("{\"charge_limit\":\"" + chargeLimit + "\"}"));
            case "KKK/chargeLimit":
                return saveChargeLimit(request);
            case "KKK/bindPhone":
                String phone = parseQuery(request.bodyText()).get("phone");
                return json(phone != null && phone.matches("1\\d{10}") ? result("{}") : "{\"code\":1,\"msg\":\"bad phone\"}");
            case "Kpay/wap":
            case "KKK/page":
                return new Answer(200, "text/html; charset=utf-8", "<html><body><h1>" + api + "</h1></body></html>");
            // Media attribution: every event is to be reported to the media SDK.
            case "client/eventReport":
                return json(result("{\"unique_device\":\"" + md5(new String(request.body, StandardCharsets.UTF_8)) + "\",\"event\":1}"));
            case "client/reportPolling":
                return json(result("{\"events\":[]}"));
            case "index/clientSdkReport":
                return json(result("{}"));
            default:
                return NOT_FOUND;
        }
    }

    private static volatile String chargeLimit = "200";

    /** The form post of the k3 API is plain: charge_limit is read from it. */
    private static Answer saveChargeLimit(Request request) {
        String limit = parseQuery(request.bodyText()).get("charge_limit");
        if (limit == null || !limit.matches("\\d+")) {
            return json("{\"code\":1,\"msg\":\"bad charge_limit\"}");
        }
        chargeLimit = limit;
        return json(result("{}"));
    }

    private static String result(String data) {
        return "{\"code\":0,\"msg\":\"ok\",\"data\":" + data + "}";
    }

    private static final AtomicInteger USERS = new AtomicInteger(10000);
    private static final AtomicInteger ORDERS = new AtomicInteger(0);
    private static final List<String> ISSUED_ORDERS = Collections.synchronizedList(new ArrayList<String>());
    private static final Set<String> PAID_ORDERS = Collections.synchronizedSet(new HashSet<String>());

    /** A login makes a new account: the body is encrypted with keys whose private half is not here. */
    private static String login() {
        String userId = String.valueOf(USERS.incrementAndGet());
        long time = System.currentTimeMillis() / 1000;
        return result("{\"user_id\":\"" + userId + "\",\"guid\":\"" + UUID.randomUUID() + "\",\"time\":" + time
                + ",\"sign\":\"" + md5(userId + time) + "\",\"agreement_state\":1,\"has_check\":true,"
                + "\"phone\":\"\",\"is_realname\":0,\"user_age\":18,\"is_reg_user\":1}");
    }

    private static String order() {
        String orderId = "T" + System.currentTimeMillis() + ORDERS.incrementAndGet();
        ISSUED_ORDERS.add(orderId);
        String notify = "http://fuse-test.example/?ct=pay&ac=notify";
        return result("{\"order_id\":\"" + orderId + "\",\"notify_url\":\"" + notify + "\","
                + "\"ext_channel_resp\":{\"signature\":\"" + md5(orderId) + "\",\"notifyUrl\":\"" + notify + "\"},"
                + "\"kkk\":{\"charge_type\":1,\"pay_channel_id\":1}}");
    }

    /** A channel's server tells that an order is paid: order_id in the query. */
    private static Answer payNotify(Request request) {
        String orderId = request.query.get("order_id");
        if (orderId == null || !ISSUED_ORDERS.contains(orderId)) {
            return json("{\"code\":1,\"msg\":\"no such order\"}");
        }
        PAID_ORDERS.add(orderId);
        return json(result("{}"));
    }

    /** Status queries are encrypted too, so they are answered for the newest order issued. */
    private static boolean lastOrderPaid() {
        synchronized (ISSUED_ORDERS) {
            return !ISSUED_ORDERS.isEmpty() && PAID_ORDERS.contains(ISSUED_ORDERS.get(ISSUED_ORDERS.size() - 1));
        }
    }

    private static String md5(String text) {
        return Md5Utils.encodeByMD5(text);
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
