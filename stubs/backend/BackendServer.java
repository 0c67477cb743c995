package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's backend (the *.service.example hosts and the debug server), which cannot
 * be had here. A real HTTP server on the loopback interface (the JDK's HttpServer) that answers
 * the endpoints the app calls, each answer computed from the request and from what the server has
 * stored. Point the app at it with the system property NetService.BACKEND_PROPERTY
 * ("app.backend.url") set to the base URL that start() returns.
 *
 * Endpoints are added with route(path, endpoint); paths are relative to the base URL, e.g.
 * "api/dev/device/get_did2".
 */
public final class BackendServer {

    /** Handles one request; returns a Reply, or any other object sent as the data of a success. */
    public interface Endpoint {
        Object handle(Request request, Store store) throws Exception;
    }

    /** A request as the endpoints see it: form fields (request_data already decrypted) and query. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final Map<String, String> fields = new LinkedHashMap<>();
        public byte[] body = new byte[0];

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String field(String name) {
            String value = fields.get(name);
            return value == null ? "" : value;
        }

        public long longField(String name) {
            try {
                return Long.parseLong(field(name).trim());
            } catch (NumberFormatException e) {
                return 0L;
            }
        }
    }

    /** What an endpoint answers: the app's envelope {status, msg, data}, or a bare JSON object. */
    public static final class Reply {
        final int httpCode;
        final Object json;
        String contentType = "application/json; charset=utf-8";

        private Reply(int httpCode, Object json) {
            this.httpCode = httpCode;
            this.json = json;
        }

        /** An envelope under another HTTP status (e.g. 401 for a session the server does not know). */
        public static Reply http(int httpCode, int status, String msg) {
            return new Reply(httpCode, envelope(status, msg, null).json);
        }

        /** Bytes sent as they are (e.g. a stored file), with their content type. */
        public static Reply bytes(String contentType, byte[] body) {
            Reply reply = new Reply(200, body);
            reply.contentType = contentType;
            return reply;
        }

        /** status 1 is what the app's ResponseEntry/Result read as success. */
        public static Reply ok(Object data) {
            return envelope(1, "ok", data);
        }

        public static Reply fail(int status, String msg) {
            return envelope(status, msg, null);
        }

        /** A body that is not wrapped in the envelope (e.g. the debug server's own format). */
        public static Reply bare(Object json) {
            return new Reply(200, json);
        }

        static Reply envelope(int status, String msg, Object data) {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("status", status);
            json.put("msg", msg);
            json.put("data", data);
            return new Reply(200, json);
        }
    }

    /** What the server keeps between requests: named tables of records, keyed by id. */
    public static final class Store {
        private final Map<String, Map<String, Map<String, Object>>> tables = new ConcurrentHashMap<>();

        public Map<String, Map<String, Object>> table(String name) {
            return tables.computeIfAbsent(name, k -> new ConcurrentHashMap<>());
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Map<String, Endpoint> ROUTES = new ConcurrentHashMap<>();
    private static HttpServer server;
    private static int lastPort;
    private static ExecutorService executor;
    private static Store store = new Store();

    /**
     * Looks up the AES key the app names by a key char in request_data. The app's key table is
     * read from app.crypto.KeyTables when that class is in the build; a test may set its own.
     */
    private static volatile Function<Character, String> keyLookup = BackendServer::appKey;

    static {
        UserEndpoints.register();
        ActivationEndpoints.register();
        DebugEndpoints.register();
        ConfigEndpoints.register();
        AccountEndpoints.register();
        StartEndpoints.register();
        UploadEndpoints.register();
        InviteEndpoints.register();
        SessionEndpoints.register();
        ImEndpoints.register();
        CallEndpoints.register();
        VideoMatchEndpoints.register();
        MeEndpoints.register();
        PostEndpoints.register();
        LongConnEndpoints.register();
        HomeEndpoints.register();
        PayEndpoints.register();
        LogUploadEndpoints.register();
        MatchEndpoints.register();
        GiftEndpoints.register();
        VerifyEndpoints.register();
        OfflineEndpoints.register();
        WebEndpoints.register();
    }

    private BackendServer() {
    }

    public static void route(String path, Endpoint endpoint) {
        ROUTES.put(trimPath(path), endpoint);
    }

    /** The endpoint routed at path, or null (lets a later endpoint hand on what it does not answer). */
    public static Endpoint endpoint(String path) {
        return ROUTES.get(trimPath(path));
    }

    public static void setKeyLookup(Function<Character, String> lookup) {
        keyLookup = lookup;
    }

    public static Store store() {
        return store;
    }

    /**
     * Starts the server on the loopback interface (port 0 takes a free port) with an empty store
     * and returns its base URL, ending with "/".
     */
    public static synchronized String start(int port) throws IOException {
        stop();
        store = new Store();
        // A restart with port 0 takes the last port again: the app keeps its services (and their
        // base URL) for the life of the JVM, across test classes.
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port == 0 ? lastPort : port), 0);
        } catch (java.net.BindException e) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        }
        lastPort = server.getAddress().getPort();
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "backend-standin");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", BackendServer::serve);
        server.start();
        return baseUrl();
    }

    public static synchronized String baseUrl() {
        if (server == null) {
            return null;
        }
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    /** Runs the stand-in alone: args[0] is the port (default 8080). */
    public static void main(String[] args) throws Exception {
        String url = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in at " + url + " (run the app with -Dapp.backend.url=" + url + ")");
        Thread.currentThread().join();
    }

    private static void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = read(exchange);
            Endpoint endpoint = ROUTES.get(request.path);
            if (endpoint == null) {
                reply = new Reply(404, Reply.fail(0, "no such endpoint: " + request.path).json);
            } else {
                Object result = endpoint.handle(request, store);
                reply = result instanceof Reply ? (Reply) result : Reply.ok(result);
            }
        } catch (Exception e) {
            reply = new Reply(500, Reply.fail(0, String.valueOf(e)).json);
        }
        byte[] bytes = reply.json instanceof byte[] ? (byte[]) reply.json : GSON.toJson(reply.json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.httpCode, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Request read(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange.getRequestMethod(), trimPath(exchange.getRequestURI().getPath()));
        exchange.getRequestHeaders().forEach((name, values) -> request.headers.put(name.toLowerCase(), values.get(0)));
        request.body = readAll(exchange.getRequestBody());
        parseForm(exchange.getRequestURI().getRawQuery(), request.fields);
        String type = request.headers.getOrDefault("content-type", "");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(request.body, StandardCharsets.UTF_8), request.fields);
        }
        // The app's EncryptedFormInterceptor sends every field inside request_data as one JSON
        // object; its plain fields are read as they come.
        String encrypted = request.fields.remove("request_data");
        if (encrypted != null) {
            String json = decrypt(encrypted);
            if (json != null) {
                Map<?, ?> inner = GSON.fromJson(json, Map.class);
                if (inner != null) {
                    inner.forEach((k, v) -> request.fields.putIfAbsent(String.valueOf(k), v == null ? "" : String.valueOf(v)));
                }
            } else {
                request.fields.put("request_data", encrypted);
            }
        }
        return request;
    }

    /**
     * The app's request cipher: Base64 of AES/CBC/NoPadding (key as IV, zero padded) followed by
     * the char that names the key. Returns null when the key is unknown.
     */
    public static String decrypt(String value) {
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(value);
            if (bytes.length < 2) {
                return null;
            }
            String key = keyLookup.apply((char) bytes[bytes.length - 1]);
            if (key == null || key.isEmpty()) {
                return null;
            }
            byte[] raw = key.getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(raw, "AES"), new IvParameterSpec(raw));
            byte[] plain = cipher.doFinal(bytes, 0, bytes.length - 1);
            int end = 0;
            while (end < plain.length && plain[end] != 0) {
                end++;
            }
            return new String(plain, 0, end, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** A field the app encrypted on its own (e.g. "di"); the value as sent when it cannot be read. */
    public static String plain(String value) {
        String decoded = value == null || value.isEmpty() ? null : decrypt(value);
        return decoded != null ? decoded : value == null ? "" : value;
    }

    private static String appKey(Character keyChar) {
        try {
            Class<?> tables = Class.forName("app.crypto.KeyTables");
            Object instance = tables.getField("INSTANCE").get(null);
            Map<?, ?> map = (Map<?, ?>) tables.getMethod("getKeyMap").invoke(instance);
            Object key = map.get(keyChar);
            return key == null ? null : key.toString();
        } catch (Throwable e) {
            return null;
        }
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String trimPath(String path) {
        String trimmed = path == null ? "" : path;
        while (trimmed.startsWith("/")) {
            trimmed = trimmed.substring(1);
        }
        while (trimmed.endsWith("/")) {
            trimmed = trimmed.substring(0, trimmed.length() - 1);
        }
        return trimmed;
    }
}
