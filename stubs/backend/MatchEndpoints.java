package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

/**
 * Stand-in for the backend's match, who-liked-me, say-hi and free-call-offer endpoints. Likes and
 * passes are the "likes" rows (one per from>to) that MeEndpoints' user/social keeps, each stamped
 * here with its place in time. reco/users deals the signed-in user the others it has not liked or
 * passed yet; social_list lists who liked the user and is still unanswered,
 * newest first, paged by last_id. Hosts (users with chat_getpoint 1) are the say-hi and free-call
 * anchors: greet_reco offers the hosts not greeted yet, greet keeps each greeting in "greets" and
 * sends it through the IM server, a text from the user to the host,
 * free_anchor_reco pages the hosts while the user has a free call left today (one a day; a call
 * that used it is a row in "free_calls", keyed uid:day). For the free call itself (scene
 * free_experience) real_uid_by_reco answers the host as its own real user and chat_action's start
 * gives a channel and token with FREE_SECONDS free and uses up today's free call; a used one
 * answers 417 (too few coins). Everything else goes on to the call endpoints registered before.
 */
public final class MatchEndpoints {
    static final String SOCIAL = "likes";
    static final String GREETS = "greets";
    static final String FREE_CALLS = "free_calls";
    static final int FREE_CALLS_A_DAY = 1;
    static final int FREE_SECONDS = 30;
    static final String FREE_SCENE = "free_experience";
    private static final AtomicLong SEQUENCE = new AtomicLong();

    private MatchEndpoints() {
    }

    static void register() {
        BackendServer.route("api/app-api/reco/users", MatchEndpoints::users);
        BackendServer.route("api/app-api/user/social_list", MatchEndpoints::socialList);
        BackendServer.route("api/app-api/reco/greet_reco", MatchEndpoints::greetReco);
        BackendServer.route("api/app-api/chat/greet", MatchEndpoints::greet);
        BackendServer.route("api/app-api/chat/free_anchor_reco", MatchEndpoints::freeAnchorReco);
        // Each like or pass that user/social keeps gets its place in time, for social_list's order.
        BackendServer.Endpoint social = BackendServer.endpoint("api/app-api/user/social");
        BackendServer.route("api/app-api/user/social", (request, store) -> {
            Object answer = social.handle(request, store);
            Map<String, Object> row = store.table(SOCIAL).get(request.field("uid") + ">" + request.field("fuid"));
            if (row != null) {
                row.put("seq", SEQUENCE.incrementAndGet());
            }
            return answer;
        });
        // The caller's start of a free call; the rest goes on to the call endpoints routed before.
        BackendServer.Endpoint realUid = BackendServer.endpoint("api/app-api/chat/real_uid_by_reco");
        BackendServer.route("api/app-api/chat/real_uid_by_reco", (request, store) -> realUid != null
                && !request.field("scene").equals(FREE_SCENE) ? realUid.handle(request, store) : realUidByReco(request, store));
        BackendServer.Endpoint chatAction = BackendServer.endpoint("api/app-api/chat/chat_action");
        BackendServer.route("api/app-api/chat/chat_action", (request, store) -> chatAction != null
                && !(request.field("scene").equals(FREE_SCENE) && request.field("action").equals("start") && request.field("sid").isEmpty())
                ? chatAction.handle(request, store) : freeCallStart(request, store));
    }

    /** The action (like, dislike, sayhi) from one user to another, or null. */
    public static String action(String from, String to) {
        Map<String, Object> row = BackendServer.store().table(SOCIAL).get(from + ">" + to);
        return row == null ? null : (String) row.get("action");
    }

    /** Whether from greeted to. */
    public static boolean greeted(String from, String to) {
        return BackendServer.store().table(GREETS).containsKey(from + ":" + to);
    }

    /** Today's key for the free calls of uid: uid:yyyy-mm-dd (UTC). */
    public static String freeCallDay(String uid) {
        return uid + ":" + java.time.LocalDate.now(java.time.ZoneOffset.UTC);
    }

    private static Object users(BackendServer.Request request, BackendServer.Store store) {
        Map<String, Object> self = UserEndpoints.signedIn(request);
        if (self == null) {
            return BackendServer.Reply.fail(0, "not signed in");
        }
        String uid = (String) self.get("uid");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> user : others(uid)) {
            if (action(uid, (String) user.get("uid")) == null && list.size() < size(request, 10)) {
                list.add(user);
            }
        }
        return packList(list, "");
    }

    /** Who did action to the signed-in user and is not answered yet, newest first. */
    private static Object socialList(BackendServer.Request request, BackendServer.Store store) {
        Map<String, Object> self = UserEndpoints.signedIn(request);
        if (self == null) {
            return BackendServer.Reply.fail(0, "not signed in");
        }
        String uid = (String) self.get("uid");
        long lastId = request.longField("last_id");
        List<Map<String, Object>> rows = new ArrayList<>();
        store.table(SOCIAL).forEach((key, row) -> {
            String from = key.substring(0, key.indexOf('>'));
            long seq = row.get("seq") instanceof Long ? (Long) row.get("seq") : 0L;
            if (key.endsWith(">" + uid) && request.field("action").equals(row.get("action"))
                    && action(uid, from) == null && (lastId == 0 || seq < lastId)) {
                Map<String, Object> liked = new LinkedHashMap<>(row);
                liked.put("from", from);
                liked.put("seq", seq);
                rows.add(liked);
            }
        });
        rows.sort(Comparator.comparing(row -> -(Long) row.get("seq")));
        List<Map<String, Object>> list = new ArrayList<>();
        String next = "";
        for (Map<String, Object> row : rows.subList(0, Math.min(rows.size(), size(request, 20)))) {
            list.add(shown(UserEndpoints.user((String) row.get("from"))));
            next = String.valueOf(row.get("seq"));
        }
        return packList(list, rows.size() > list.size() ? next : "");
    }

    /** Hosts the signed-in user has not greeted yet. */
    private static Object greetReco(BackendServer.Request request, BackendServer.Store store) {
        Map<String, Object> self = UserEndpoints.signedIn(request);
        if (self == null) {
            return BackendServer.Reply.fail(0, "not signed in");
        }
        String uid = (String) self.get("uid");
        List<Map<String, Object>> users = new ArrayList<>();
        for (Map<String, Object> host : hosts(uid)) {
            if (!store.table(GREETS).containsKey(uid + ":" + host.get("uid")) && users.size() < size(request, 9)) {
                users.add(host);
            }
        }
        Map<String, Object> anchors = new LinkedHashMap<>();
        anchors.put("users", users);
        return anchors;
    }

    private static Object greet(BackendServer.Request request, BackendServer.Store store) {
        Map<String, Object> self = UserEndpoints.signedIn(request);
        if (self == null) {
            return BackendServer.Reply.fail(0, "not signed in");
        }
        String[] uids = request.field("greet_uids").split(",");
        for (String to : uids) {
            if (UserEndpoints.user(to.trim()) == null) {
                return BackendServer.Reply.fail(0, "no such user: " + to);
            }
        }
        for (String to : uids) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("from", self.get("uid"));
            row.put("to", to.trim());
            store.table(GREETS).put(self.get("uid") + ":" + to.trim(), row);
            RongIMClient.getInstance().sendFrom((String) self.get("uid"), Conversation.ConversationType.PRIVATE, to.trim(), TextMessage.obtain("Hi"));
        }
        return new LinkedHashMap<>();
    }

    /** Hosts to call free, a page (from 1) at a time, while today's free call is unused. */
    private static Object freeAnchorReco(BackendServer.Request request, BackendServer.Store store) {
        Map<String, Object> self = UserEndpoints.signedIn(request);
        if (self == null) {
            return BackendServer.Reply.fail(0, "not signed in");
        }
        String uid = (String) self.get("uid");
        int left = store.table(FREE_CALLS).containsKey(freeCallDay(uid)) ? 0 : FREE_CALLS_A_DAY;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("anchor_list", left > 0 ? page(hosts(uid), request) : new ArrayList<>());
        data.put("today_fe_times", left);
        data.put("tomorrow_fe_times", FREE_CALLS_A_DAY);
        return data;
    }

    private static Object realUidByReco(BackendServer.Request request, BackendServer.Store store) {
        Map<String, Object> self = UserEndpoints.signedIn(request);
        Object refused = refuseFreeCall(self, request, store);
        if (refused != null) {
            return refused;
        }
        Map<String, Object> real = new LinkedHashMap<>();
        real.put("uid", request.field("fuid"));
        real.put("combine_sid", self.get("uid") + "_" + request.field("fuid") + "_" + SEQUENCE.incrementAndGet());
        real.put("is_robot", 0);
        real.put("def_sku", "0");
        return real;
    }

    private static Object freeCallStart(BackendServer.Request request, BackendServer.Store store) {
        Map<String, Object> self = UserEndpoints.signedIn(request);
        Object refused = refuseFreeCall(self, request, store);
        if (refused != null) {
            return refused;
        }
        if (!request.field("action").equals("start") || !request.field("sid").isEmpty()) {
            return BackendServer.Reply.fail(0, "only a free call's start is served");
        }
        Map<String, Object> used = new LinkedHashMap<>();
        used.put("fuid", request.field("fuid"));
        store.table(FREE_CALLS).put(freeCallDay((String) self.get("uid")), used);
        return CallEndpoints.callData(CallEndpoints.place((String) self.get("uid"), request.field("fuid"), FREE_SCENE, "", FREE_SECONDS), (String) self.get("uid"));
    }

    /** Why a free call from self to fuid is refused, or null: the free call is all this serves. */
    private static Object refuseFreeCall(Map<String, Object> self, BackendServer.Request request, BackendServer.Store store) {
        if (self == null) {
            return BackendServer.Reply.fail(0, "not signed in");
        }
        if (UserEndpoints.user(request.field("fuid")) == null) {
            return BackendServer.Reply.fail(400, "no such user");
        }
        if (!request.field("scene").equals(FREE_SCENE)) {
            return BackendServer.Reply.fail(0, "only the free call is served");
        }
        if (store.table(FREE_CALLS).containsKey(freeCallDay((String) self.get("uid")))) {
            return BackendServer.Reply.fail(417, "no free call left today");
        }
        return null;
    }

    /** The other users (not deleted), as others see them, by uid. */
    private static List<Map<String, Object>> others(String uid) {
        List<Map<String, Object>> users = new ArrayList<>();
        for (Map<String, Object> user : BackendServer.store().table(AccountEndpoints.USERS).values()) {
            if (!uid.equals(user.get("uid")) && !Integer.valueOf(1).equals(user.get("is_delete"))) {
                users.add(shown(user));
            }
        }
        users.sort(Comparator.comparing(user -> (String) user.get("uid")));
        return users;
    }

    private static List<Map<String, Object>> hosts(String uid) {
        List<Map<String, Object>> hosts = new ArrayList<>();
        for (Map<String, Object> user : others(uid)) {
            if ("1".equals(String.valueOf(user.get("chat_getpoint")))) {
                hosts.add(user);
            }
        }
        return hosts;
    }

    /** A user as others see it: no token or phone. */
    private static Map<String, Object> shown(Map<String, Object> user) {
        Map<String, Object> copy;
        synchronized (user) {
            copy = new LinkedHashMap<>(user);
        }
        copy.remove("token");
        copy.remove("phone");
        return copy;
    }

    static int size(BackendServer.Request request, int fallback) {
        int size = (int) request.longField("size");
        return size > 0 ? size : fallback;
    }

    static <T> List<T> page(List<T> all, BackendServer.Request request) {
        int size = size(request, 20);
        int from = (int) Math.max(0, (request.longField("page") - 1) * size);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    private static Map<String, Object> packList(List<Map<String, Object>> list, String lastId) {
        Map<String, Object> pack = new LinkedHashMap<>();
        pack.put("list", list);
        pack.put("size", list.size());
        pack.put("has_more", lastId.isEmpty() ? 0 : 1);
        pack.put("last_id", lastId);
        return pack;
    }
}
