package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.ServerHandshakeBuilder;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * Stand-in for the backend's long connection (the app's WebSocketConnector): ws/get_server
 * (NetService's API host, api/dradalio-api/ws/get_server) answers the address of a websocket
 * server on loopback (Java-WebSocket), at /channel/conn. A connection opens only for the uid and
 * token that the app's account signs in (else the handshake is refused). The app sends each
 * request as a text frame {mt:"REQ", seq, path, args}; the server answers each as a binary frame
 * {mt:"RESP", seq, path, s_time, status, msg, data}, computed by the handler routed at the path
 * (ws/front_tick and ws/app_state here; other parts add theirs with route). push sends
 * {mt:"PUSH", path, data} to a user's open connections, or keeps it until the user connects.
 */
public final class LongConnEndpoints {
    /** Per uid: the last front tick's and app state's args, as the server saw them. */
    public static final String PRESENCE = "long_conn_presence";
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Map<String, Handler> PATHS = new ConcurrentHashMap<>();
    private static final Map<String, List<WebSocket>> OPEN = new ConcurrentHashMap<>();
    private static final Map<String, List<String>> PENDING = new ConcurrentHashMap<>();
    private static Server server;

    /** Answers one request of a signed-in user: the data of a success, or a Failure. */
    public interface Handler {
        Object answer(String uid, Map<String, Object> args, BackendServer.Store store) throws Exception;
    }

    /** A request the server refuses, answered with this status (not 1) and message. */
    public static final class Failure {
        final int status;
        final String msg;

        public Failure(int status, String msg) {
            this.status = status;
            this.msg = msg;
        }
    }

    private LongConnEndpoints() {
    }

    static void register() {
        BackendServer.route("api/dradalio-api/ws/get_server", LongConnEndpoints::getServer);
        route("/ws/front_tick", LongConnEndpoints::frontTick);
        route("/ws/app_state", LongConnEndpoints::appState);
    }

    /** Routes the long connection's requests of path (e.g. "/chat/tick_im") to handler. */
    public static void route(String path, Handler handler) {
        PATHS.put(path, handler);
    }

    /** Sends a push of path (as PushMessageHandler dispatches it) with data to uid's connection. */
    public static void push(String uid, String path, Object data) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("mt", "PUSH");
        message.put("seq", null);
        message.put("path", path);
        message.put("s_time", System.currentTimeMillis() / 1000);
        message.put("status", 1);
        message.put("msg", "ok");
        message.put("data", data);
        String json = GSON.toJson(message);
        synchronized (OPEN) {
            List<WebSocket> sockets = OPEN.getOrDefault(uid, List.of());
            if (sockets.isEmpty()) {
                PENDING.computeIfAbsent(uid, k -> new ArrayList<>()).add(json);
            }
            for (WebSocket socket : sockets) {
                socket.send(json.getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /** How many connections uid has open now. */
    public static int openConnections(String uid) {
        return OPEN.getOrDefault(uid, List.of()).size();
    }

    /** Ends uid's open connections without a closing handshake, as a server restart would. */
    public static void drop(String uid) {
        for (WebSocket socket : OPEN.getOrDefault(uid, List.of())) {
            socket.closeConnection(CloseFrame.ABNORMAL_CLOSE, "server gone");
        }
    }

    private static synchronized Server server() throws InterruptedException {
        if (server == null) {
            Server started = new Server();
            started.setDaemon(true);
            started.setReuseAddr(true);
            started.start();
            started.ready.await();
            server = started;
        }
        return server;
    }

    private static Object getServer(BackendServer.Request request, BackendServer.Store store) throws Exception {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("ws_point", "ws://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server().getPort() + "/channel/conn");
        return answer;
    }

    private static Object frontTick(String uid, Map<String, Object> args, BackendServer.Store store) {
        store.table(PRESENCE).computeIfAbsent(uid, k -> new ConcurrentHashMap<>()).put("front_tick", args);
        // Online time counts while the user is on the call-wait page (on_show, sent only by users
        // who take calls).
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("in_counting_time", "1".equals(args.get("on_show")) ? 1 : 0);
        return answer;
    }

    private static Object appState(String uid, Map<String, Object> args, BackendServer.Store store) {
        Object state = args.get("state");
        if (state == null || state.toString().isEmpty()) {
            return new Failure(0, "missing state");
        }
        store.table(PRESENCE).computeIfAbsent(uid, k -> new ConcurrentHashMap<>()).put("app_state", state);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("state", state);
        return answer;
    }

    private static Map<String, String> query(String resource) {
        Map<String, String> fields = new LinkedHashMap<>();
        String raw = URI.create(resource).getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static final class Server extends WebSocketServer {
        final CountDownLatch ready = new CountDownLatch(1);

        Server() {
            super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        }

        @Override
        public ServerHandshakeBuilder onWebsocketHandshakeReceivedAsServer(WebSocket conn, Draft draft, ClientHandshake handshake)
                throws InvalidDataException {
            Map<String, String> fields = query(handshake.getResourceDescriptor());
            Map<String, Object> user = UserEndpoints.user(fields.getOrDefault("uid", ""));
            if (!URI.create(handshake.getResourceDescriptor()).getPath().startsWith("/channel/")
                    || user == null || fields.getOrDefault("token", "").isEmpty() || !fields.get("token").equals(user.get("token"))) {
                throw new InvalidDataException(CloseFrame.POLICY_VALIDATION, "not signed in");
            }
            conn.setAttachment(fields.get("uid"));
            return super.onWebsocketHandshakeReceivedAsServer(conn, draft, handshake);
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            String uid = conn.getAttachment();
            synchronized (OPEN) {
                OPEN.computeIfAbsent(uid, k -> new CopyOnWriteArrayList<>()).add(conn);
                List<String> pending = PENDING.remove(uid);
                for (String json : pending == null ? List.<String>of() : pending) {
                    conn.send(json.getBytes(StandardCharsets.UTF_8));
                }
            }
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            String uid = conn.getAttachment();
            if (uid != null) {
                OPEN.getOrDefault(uid, List.of()).remove(conn);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onMessage(WebSocket conn, String text) {
            Map<String, Object> request = GSON.fromJson(text, Map.class);
            String path = String.valueOf(request.get("path"));
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("mt", "RESP");
            reply.put("seq", request.get("seq"));
            reply.put("path", path);
            reply.put("s_time", System.currentTimeMillis() / 1000);
            Object data;
            try {
                Handler handler = PATHS.get(path);
                Object args = request.get("args");
                data = handler == null ? new Failure(0, "no such path: " + path)
                        : handler.answer(conn.getAttachment(), args instanceof Map ? (Map<String, Object>) args : new LinkedHashMap<>(), BackendServer.store());
            } catch (Exception e) {
                data = new Failure(0, String.valueOf(e));
            }
            boolean failed = data instanceof Failure;
            reply.put("status", failed ? ((Failure) data).status : 1);
            reply.put("msg", failed ? ((Failure) data).msg : "ok");
            reply.put("data", failed ? null : data);
            conn.send(GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public void onError(WebSocket conn, Exception e) {
            // a failed connection ends in onClose; the server itself keeps running
        }

        @Override
        public void onStart() {
            ready.countDown();
        }
    }
}
