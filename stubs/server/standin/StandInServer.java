package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's own HTTP API server, which cannot be had here: a small in-memory server
 * (JDK HttpServer + Gson) seeded with sample data ({@link Store}) that answers every call of the
 * app's {@code ApiService}. Each answer is computed from the request and the current state and
 * wrapped as {@code {"code": int, "message": String, "data": ...}} (code 0 = success; a business
 * error carries its own code and a readable Chinese message).
 *
 * <p>How to start it:
 * <ul>
 * <li>In a test: {@code StandInServer server = StandInServer.start(0);} then
 * {@code System.setProperty("chainm.api.base", server.baseUrl());} before the app's {@code Api}
 * is first used; {@code server.stop()} at the end.</li>
 * <li>Alone: {@code java -cp <test-classes>:<gson.jar> standin.StandInServer [port]} (default
 * port 18080).</li>
 * </ul>
 *
 * <p>Sample logins: phone 13800000000 with password abc12345 (user 1, has moments, notices,
 * registrations and a WeChat binding made with the code {@code wx_known}), phone 13900000000 with
 * password abc12345 (user 2), and 13700000000 (user 3, no password). A captcha code sent to a
 * phone is printed to stdout and can be read with {@link #lastCaptcha(String)}. A WeChat code
 * names the WeChat account: the same code always stands for the same account.
 *
 * <p>QR sign-in: {@link #qrAddress(int)} gives the address printed on a party's sign-in QR code,
 * {@code http://dev.partyapp.example:PORT/activity/qrcode/sign/<key>/<partyId>/}; the app fetches
 * it itself, so runs map {@code dev.partyapp.example} to this machine (for instance with
 * {@code -Djdk.net.hosts.file}). Every request whose Host is that name is a sign-in scan.
 */
public class StandInServer {

    /** The host name printed in sign-in QR codes. */
    public static final String QR_HOST = "dev.partyapp.example";

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    final Store store;
    private final List<Route> routes = new ArrayList<>();

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store = new Store(this);
        AccountApi.register(this);
        PartyApi.register(this);
        ContentApi.register(this);
        http.createContext("/", this::handle);
        // one thread: requests are answered one after another, so the state needs no locks
        http.setExecutor(executor);
        http.start();
    }

    /** Starts a server on the given port (0 = any free port) and returns it running. */
    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server cannot listen on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The address the app's {@code Api} takes as its base, ending with "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last captcha code sent to this phone number (without area code), or null. */
    public String lastCaptcha(String phone) {
        return store.lastCaptcha(phone);
    }

    /** Logs a known user in as a finished login would and returns the access token (for tests and runs). */
    public String issueToken(String phone) {
        return store.issueTokens(store.userByPhone(phone))[0];
    }

    /** The address a party's sign-in QR code holds (path segment 4 is the party id). */
    public String qrAddress(int partyId) {
        return "http://" + QR_HOST + ":" + port() + "/activity/qrcode/sign/" + Store.qrKey(partyId) + "/" + partyId + "/";
    }

    /** Runs the server alone: {@code standin.StandInServer [port]} (default 18080). */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        StandInServer server = start(port);
        System.out.println("[stand-in] serving " + server.baseUrl() + " ; QR sign-in of party 1: " + server.qrAddress(1));
    }

    // ------------------------------------------------------------------ routing

    /** Answers one call; returns the "data" part (a JsonElement, never null) or a {@link Raw}. */
    interface Handler {
        Object handle(Req req);
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final boolean auth;
        final Handler handler;

        Route(String method, String path, boolean auth, Handler handler) {
            this.method = method;
            this.parts = trim(path).split("/");
            this.auth = auth;
            this.handler = handler;
        }

        /** The values of the "{}" segments, or null when the path does not match. */
        List<String> match(String method, String[] path) {
            if (!this.method.equals(method) || path.length != parts.length) {
                return null;
            }
            List<String> args = new ArrayList<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].equals("{}")) {
                    args.add(path[i]);
                } else if (!parts[i].equals(path[i])) {
                    return null;
                }
            }
            return args;
        }
    }

    /** A route open to everyone; a token, when sent, still names the user. */
    void pub(String method, String path, Handler handler) {
        routes.add(new Route(method, path, false, handler));
    }

    /** A route that needs a valid login token. */
    void auth(String method, String path, Handler handler) {
        routes.add(new Route(method, path, true, handler));
    }

    private static String trim(String path) {
        return path.replaceAll("^/+|/+$", "");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req req = new Req(this, ex);
            String host = ex.getRequestHeaders().getFirst("Host");
            Object data;
            if (host != null && host.toLowerCase().startsWith(QR_HOST)) {
                // Whatever the path, a call to the QR host is a sign-in scan.
                req.requireUser();
                data = PartyApi.qrScan(req);
            } else {
                data = dispatch(req);
            }
            if (data instanceof Raw) {
                Raw raw = (Raw) data;
                send(ex, 200, raw.contentType, raw.bytes);
            } else {
                sendJson(ex, 200, 0, "success", data);
            }
        } catch (ApiError e) {
            sendJson(ex, e.http, e.code, e.getMessage(), new JsonObject());
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 500, 50000, "服务器内部错误", new JsonObject());
        } finally {
            ex.close();
        }
    }

    private Object dispatch(Req req) {
        String[] path = trim(req.path).split("/");
        boolean pathKnown = false;
        for (Route route : routes) {
            List<String> args = route.match(req.method, path);
            if (args == null) {
                if (route.match(route.method, path) != null) {
                    pathKnown = true;
                }
                continue;
            }
            req.args = args;
            if (route.auth) {
                req.requireUser();
            }
            return route.handler.handle(req);
        }
        if (pathKnown) {
            throw new ApiError(405, 40500, "请求方式不支持");
        }
        throw new ApiError(404, 40400, "请求的地址不存在");
    }

    private void sendJson(HttpExchange ex, int status, int code, String message, Object data) throws IOException {
        JsonObject env = new JsonObject();
        env.addProperty("code", code);
        env.addProperty("message", message);
        env.add("data", (JsonElement) data);
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ------------------------------------------------------------------ helpers for the handlers

    /** A business error: its code and readable message go into the envelope. */
    static final class ApiError extends RuntimeException {
        final int http;
        final int code;

        ApiError(int http, int code, String message) {
            super(message);
            this.http = http;
            this.code = code;
        }
    }

    static ApiError error(int code, String message) {
        return new ApiError(200, code, message);
    }

    /** A non-JSON answer (an image, a web page). */
    static final class Raw {
        final String contentType;
        final byte[] bytes;

        Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** Page size of every list. */
    static final int PAGE_SIZE = 10;

    /**
     * One page of a list as {@code {count, next, results}}, paged by the query
     * parameter "page" (from 1); {@code next} is an absolute address or null on the last page.
     */
    JsonObject page(Req req, List<JsonObject> all, int size) {
        int page = Math.max(1, req.intParam("page", 1));
        int from = Math.min(all.size(), (page - 1) * size);
        int to = Math.min(all.size(), from + size);
        JsonArray results = new JsonArray();
        for (JsonObject o : all.subList(from, to)) {
            results.add(o);
        }
        JsonObject list = new JsonObject();
        list.addProperty("count", all.size());
        list.addProperty("next", to < all.size() ? req.urlWithPage(page + 1) : null);
        list.add("results", results);
        return list;
    }

    JsonObject page(Req req, List<JsonObject> all) {
        return page(req, all, PAGE_SIZE);
    }

    /**
     * A JSON object from name/value pairs: a String, Number, Boolean, JsonElement, a list of
     * Strings (an array) or null (a JSON null).
     */
    static JsonObject obj(Object... nameValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < nameValues.length; i += 2) {
            String name = (String) nameValues[i];
            Object v = nameValues[i + 1];
            if (v == null) {
                o.add(name, null);
            } else if (v instanceof String) {
                o.addProperty(name, (String) v);
            } else if (v instanceof Number) {
                o.addProperty(name, (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty(name, (Boolean) v);
            } else if (v instanceof JsonElement) {
                o.add(name, (JsonElement) v);
            } else if (v instanceof List) {
                JsonArray a = new JsonArray();
                for (Object e : (List<?>) v) {
                    a.add(String.valueOf(e));
                }
                o.add(name, a);
            } else {
                throw new IllegalArgumentException(name);
            }
        }
        return o;
    }

    /** A list that is never paged: {@code {count, next: null, results}}. */
    static JsonObject whole(List<JsonObject> all) {
        JsonArray results = new JsonArray();
        for (JsonObject o : all) {
            results.add(o);
        }
        JsonObject list = new JsonObject();
        list.addProperty("count", all.size());
        list.add("next", null);
        list.add("results", results);
        return list;
    }

    /** One request: method, path, parameters from the query, a form, a multipart or a JSON body. */
    static final class Req {
        final StandInServer server;
        final String method;
        final String path;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> form = new LinkedHashMap<>();
        final Map<String, Part> files = new LinkedHashMap<>();
        JsonElement json;
        List<String> args = new ArrayList<>();
        final Store.User user;
        final String token;

        Req(StandInServer server, HttpExchange ex) throws IOException {
            this.server = server;
            this.method = ex.getRequestMethod().toUpperCase();
            this.path = ex.getRequestURI().getRawPath() == null ? "/" : decode(ex.getRequestURI().getRawPath());
            parseUrlEncoded(ex.getRequestURI().getRawQuery(), query);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type == null) {
                type = "";
            }
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8), form);
            } else if (type.startsWith("multipart/")) {
                parseMultipart(type, body);
            } else if (body.length > 0 && (type.contains("json") || body[0] == '{' || body[0] == '[')) {
                try {
                    json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                } catch (RuntimeException e) {
                    throw error(40001, "请求内容格式错误");
                }
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            this.token = auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : null;
            this.user = server.store.userByToken(token);
        }

        /** The logged-in user; a missing or unknown token is refused with code 20007. */
        Store.User requireUser() {
            if (user == null) {
                throw new ApiError(401, 20007, "登录已失效，请重新登录");
            }
            return user;
        }

        /** A parameter from the query or the form (or a top-level JSON string), or null. */
        String param(String name) {
            if (query.containsKey(name)) {
                return query.get(name);
            }
            if (form.containsKey(name)) {
                return form.get(name);
            }
            if (json != null && json.isJsonObject() && json.getAsJsonObject().has(name)
                    && json.getAsJsonObject().get(name).isJsonPrimitive()) {
                return json.getAsJsonObject().get(name).getAsString();
            }
            return null;
        }

        /** A parameter that must be present and non-blank; else the answer asks to fill in the label. */
        String need(String name, String label) {
            String v = param(name);
            if (v == null || v.trim().isEmpty()) {
                throw error(40002, "请填写" + label);
            }
            return v.trim();
        }

        int intParam(String name, int def) {
            String v = param(name);
            if (v == null || v.trim().isEmpty()) {
                return def;
            }
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw error(40003, "参数格式错误：" + name);
            }
        }

        /** The i-th "{}" segment of the route as an int. */
        int argInt(int i) {
            try {
                return Integer.parseInt(args.get(i));
            } catch (NumberFormatException e) {
                throw new ApiError(404, 40400, "请求的地址不存在");
            }
        }

        String arg(int i) {
            return args.get(i);
        }

        /** This request's absolute address with "page" set to the given value. */
        String urlWithPage(int page) {
            StringBuilder sb = new StringBuilder(server.baseUrl()).append(trim(path));
            if (path.endsWith("/")) {
                sb.append('/');
            }
            Map<String, String> q = new LinkedHashMap<>(query);
            q.put("page", String.valueOf(page));
            char sep = '?';
            for (Map.Entry<String, String> e : q.entrySet()) {
                sb.append(sep).append(encode(e.getKey())).append('=').append(encode(e.getValue()));
                sep = '&';
            }
            return sb.toString();
        }

        private void parseMultipart(String type, byte[] body) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (!m.find()) {
                throw error(40001, "请求内容格式错误");
            }
            byte[] delim = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                start += 2; // CRLF after the boundary
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, delim, start);
                if (headEnd < 0 || next < 0) {
                    break;
                }
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                Matcher ctype = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(head);
                String partName = name.find() ? name.group(1) : "";
                if (file.find()) {
                    files.put(partName, new Part(file.group(1), ctype.find() ? ctype.group(1).trim() : "application/octet-stream", content));
                } else {
                    form.put(partName, new String(content, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }
    }

    /** An uploaded file part. */
    static final class Part {
        final String filename;
        final String contentType;
        final byte[] bytes;

        Part(String filename, String contentType, byte[] bytes) {
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseUrlEncoded(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        // A "+" stays a plus sign: OkHttp sends spaces as %20.
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
