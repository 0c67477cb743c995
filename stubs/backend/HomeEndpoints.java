package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the backend's main-screen endpoints (NetService.Misc, api/app-api/misc/...):
 * home bundles the answers of the paths it is asked for ("/reco/photo_users": a page of the other
 * users the server holds, "/misc/common_conf": the asked sections), common_conf answers the asked
 * sections, info_profile what others see of a user. A section's entries are the records of the "common_conf" table whose "section" field
 * names it (each sent as conf_key and conf_val). Section client_conf's "chat" (ChatConfig) holds the
 * chat prices, written on first use; the IM and call stand-ins charge by them (chatPrice).
 */
public final class HomeEndpoints {
    private static final String PREFIX = "api/app-api/misc/";
    /** What the server keeps of a user and does not show to others. */
    private static final String[] PRIVATE = {"token", "phone", "ry_token", "sim_cou", "invite_uid"};
    /** The record of client_conf's "chat" in the "common_conf" table. */
    private static final String CHAT = "client_conf:chat";

    private HomeEndpoints() {
    }

    @SuppressWarnings("unchecked")
    static void register() {
        BackendServer.route(PREFIX + "home", HomeEndpoints::home);
        BackendServer.route(PREFIX + "common_conf", (request, store) -> sections(request.field("sections"), store));
        // An info_profile routed before (the signed-in check, the me area's album and follows) is
        // handed on, and what it answers about another user is shown as others see it.
        BackendServer.Endpoint before = BackendServer.endpoint("api/app-api/user/info_profile");
        BackendServer.route("api/app-api/user/info_profile", before == null ? HomeEndpoints::profile : (request, store) -> {
            Object answer = before.handle(request, store);
            Map<String, Object> asker = UserEndpoints.signedIn(request);
            boolean own = asker != null && request.field("fuid").equals(asker.get("uid"));
            return answer instanceof Map && !own ? shown((Map<String, Object>) answer) : answer;
        });
    }

    /** What others see of the user fuid (the video intro and profile screens). */
    private static Object profile(BackendServer.Request request, BackendServer.Store store) {
        Map<String, Object> user = UserEndpoints.user(request.field("fuid"));
        return user == null ? BackendServer.Reply.fail(0, "no such user") : shown(user);
    }

    private static Map<String, Object> shown(Map<String, Object> user) {
        Map<String, Object> shown = new LinkedHashMap<>(user);
        for (String key : PRIVATE) {
            shown.remove(key);
        }
        return shown;
    }

    private static Object home(BackendServer.Request request, BackendServer.Store store) {
        Map<String, Object> answer = new LinkedHashMap<>();
        for (String path : request.field("paths").split(",")) {
            Map<String, Object> data = null;
            if (path.equals("/reco/photo_users")) {
                data = new LinkedHashMap<>();
                data.put(request.field("data_key"), users(request, store));
            } else if (path.equals("/misc/common_conf")) {
                data = sections(request.field("sections"), store);
            }
            if (data != null) {
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("data", data);
                answer.put(path, entry);
            }
        }
        return answer;
    }

    /** Page "page" (from 1) of "size" users, in uid order, leaving out the one the token signs in. */
    private static List<Map<String, Object>> users(BackendServer.Request request, BackendServer.Store store) {
        List<Map<String, Object>> others = new ArrayList<>();
        for (Map<String, Object> user : store.table(AccountEndpoints.USERS).values()) {
            if (!request.field("token").equals(user.get("token")) && user.get("uid") != null) {
                others.add(shown(user));
            }
        }
        others.sort(Comparator.comparing(user -> String.valueOf(user.get("uid"))));
        int size = (int) Math.max(1, request.longField("size"));
        int from = (int) Math.min(others.size(), Math.max(0, request.longField("page") - 1) * size);
        return new ArrayList<>(others.subList(from, Math.min(others.size(), from + size)));
    }

    /** A chat price of client_conf's "chat" (gems_per_pic, gems_per_minute_when_video_chat), in coins. */
    @SuppressWarnings("unchecked")
    public static int chatPrice(BackendServer.Store store, String key) {
        Map<String, Object> record = store.table("common_conf").computeIfAbsent(CHAT, k -> new LinkedHashMap<>(Map.of(
                "section", "client_conf", "conf_key", "chat", "conf_val",
                Map.of("gems_per_pic", 40, "gems_per_minute_when_video_chat", 40))));
        return ((Number) ((Map<String, Object>) record.get("conf_val")).get(key)).intValue();
    }

    private static Map<String, Object> sections(String names, BackendServer.Store store) {
        chatPrice(store, "gems_per_pic"); // the chat config's record, written before the sections are read
        Map<String, Object> data = new LinkedHashMap<>();
        for (String name : names.split(",")) {
            List<Map<String, Object>> entries = new ArrayList<>();
            // In the order of the records' keys.
            for (Map<String, Object> record : new java.util.TreeMap<>(store.table("common_conf")).values()) {
                if (name.equals(record.get("section"))) {
                    Map<String, Object> entry = new LinkedHashMap<>();
                    entry.put("conf_key", record.get("conf_key"));
                    entry.put("conf_val", record.get("conf_val"));
                    entries.add(entry);
                }
            }
            data.put(name, entries);
        }
        return data;
    }
}
