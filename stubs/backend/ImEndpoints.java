package backend;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the backend's calls of the IM pages. misc/feedback (NetService.Misc), where the
 * chat's report goes when no other part routed it: the entry is kept in the "feedback" table with
 * the fields sent and the reporting user (from_uid), and its id answered.
 */
public final class ImEndpoints {
    static final String FEEDBACK = "feedback";
    private static final String MISC = "api/app-api/misc/";

    private ImEndpoints() {
    }

    static void register() {
        if (BackendServer.endpoint(MISC + "feedback") == null) {
            BackendServer.route(MISC + "feedback", ImEndpoints::feedback);
        }
    }

    private static Object feedback(BackendServer.Request request, BackendServer.Store store) {
        Map<String, Object> user = UserEndpoints.signedIn(request);
        if (user == null) {
            return BackendServer.Reply.http(401, 0, "not signed in");
        }
        if (request.field("msg_b64").isBlank()) {
            return BackendServer.Reply.fail(0, "empty feedback");
        }
        Map<String, Object> entry = new LinkedHashMap<>(request.fields);
        entry.remove("token");
        entry.put("from_uid", user.get("uid"));
        int id;
        synchronized (store.table(FEEDBACK)) {
            id = store.table(FEEDBACK).size() + 1;
            entry.put("feedback_id", id);
            store.table(FEEDBACK).put(String.valueOf(id), entry);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("feedback_id", id);
        return answer;
    }
}
